/*
 * Static helpers: genSign builds the hex MD5 signature that outgoing parameter strings end with
 * and incoming replies are checked against; the other two turn servlet parameters and blank text
 * into the map and null values callers expect.
 */
package com.gardatec.api.common.util;

import com.gardatec.api.common.SDKRuntimeException;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 公用工具类.
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * 取请求的参数，每个参数取第一个值.
	 * @param request 请求
	 * @return 参数
	 */
	public static Map<String, String> getParaMap(HttpServletRequest request) {
		Map<String, String> paraMap = new HashMap<String, String>();
		for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			// The servlet API gives the first value of a repeated name here; later values of that
			// name are dropped.
			paraMap.put(name, request.getParameter(name));
		}
		return paraMap;
	}

	/**
	 * @param str 字符串
	 * @return 去掉首尾空白的字符串，null或空白时为null
	 */
	public static String trimString(String str) {
		String trimmed = str == null ? null : str.trim();
		return trimmed == null || trimmed.length() == 0 ? null : trimmed;
	}

	/**
	 * 签名：按名称排序的非空参数(sign除外)以&amp;连接，再接&amp;key=密钥，按字符集取MD5(十六进制).
	 * @param parameters 参数
	 * @param secretKey 密钥
	 * @param charset 字符集
	 * @return 签名
	 */
	public static String genSign(Map<String, String> parameters, String secretKey, String charset) {
		StringBuilder sbd = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(parameters).entrySet()) {
			// The TreeMap copy sorts names for any map passed; sign and null or empty values are
			// skipped, so desc="" changes the URL but not the signature.
			if (!"sign".equals(entry.getKey()) && entry.getValue() != null && entry.getValue().length() > 0) { //$NON-NLS-1$
				sbd.append(entry.getKey()).append("=").append(entry.getValue()).append("&"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		sbd.append("key=").append(secretKey); //$NON-NLS-1$
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sbd.toString().getBytes(Charset.forName(charset))); //$NON-NLS-1$
			// Signum 1 keeps the digest non-negative and %032x keeps leading zeros, giving exactly
			// 32 lowercase hex characters.
			return String.format("%032x", new BigInteger(1, digest)); //$NON-NLS-1$
		} catch (NoSuchAlgorithmException e) {
			throw new SDKRuntimeException("MD5不可用", e); //$NON-NLS-1$
		}
	}
}
