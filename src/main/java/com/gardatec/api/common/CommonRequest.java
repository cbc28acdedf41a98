package com.gardatec.api.common;

import com.gardatec.api.common.util.CommonUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付中心请求基类：保存参数并生成带签名的参数串.
 */
public abstract class CommonRequest implements Serializable {
	private static final long serialVersionUID = 4437352140155296147L;

	/** 支付中心正式地址. */
	private static final String DOMAIN = "https://wallet.gardatec.com"; //$NON-NLS-1$

	/** 支付中心测试地址. */
	private static final String SANDBOX_DOMAIN = "http://sandwallet.gardatec.com"; //$NON-NLS-1$

	/** 密钥. */
	private final String secretKey;

	/** 请求参数，按名称排序. */
	private final Map<String, String> parameters = new TreeMap<String, String>();

	/**
	 * @param secretKey 密钥
	 */
	public CommonRequest(String secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * 设置请求参数.
	 * @param key 名称
	 * @param value 内容
	 */
	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	/**
	 * @param key 名称
	 * @return 参数内容，未设置时为null
	 */
	public String getParameter(String key) {
		return parameters.get(key);
	}

	/**
	 * 生成按名称排序、值按输入字符集编码、以sign结尾的参数串.
	 * @return 参数串
	 */
	protected String genParaStr() {
		String charset = getInputCharset();
		StringBuilder sbd = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				sbd.append(entry.getKey()).append("=") //$NON-NLS-1$
						.append(URLEncoder.encode(entry.getValue(), charset)).append("&"); //$NON-NLS-1$
			}
		} catch (UnsupportedEncodingException e) {
			throw new SDKRuntimeException("不支持的字符集:" + charset, e); //$NON-NLS-1$
		}
		return sbd.append("sign=").append(CommonUtil.genSign(parameters, secretKey, charset)).toString(); //$NON-NLS-1$
	}

	/**
	 * 支付中心地址：系统属性gardatec.domain，未设置时为正式或测试地址.
	 * @return 地址
	 */
	protected String getDomain() {
		String domain = System.getProperty("gardatec.domain"); //$NON-NLS-1$
		if (domain != null) {
			return domain;
		}
		return isInSandBox() ? SANDBOX_DOMAIN : DOMAIN;
	}

	/**
	 * @return 系统属性gardatec.sandbox为true时使用测试环境
	 */
	protected boolean isInSandBox() {
		return Boolean.getBoolean("gardatec.sandbox"); //$NON-NLS-1$
	}

	/**
	 * @return 密钥
	 */
	protected String getSecretKey() {
		return secretKey;
	}

	/**
	 * @return 参数input_charset，未设置时为UTF-8
	 */
	protected String getInputCharset() {
		String charset = parameters.get("input_charset"); //$NON-NLS-1$
		return charset == null ? "UTF-8" : charset; //$NON-NLS-1$
	}

	/**
	 * @return 连接超时(毫秒)
	 */
	protected int getConnectTimeout() {
		return 10000;
	}

	/**
	 * @return 读取超时(毫秒)
	 */
	protected int getReadTimeout() {
		return 30000;
	}

	/**
	 * 发送请求，获取返回.
	 * @return 返回
	 * @throws IOException 通讯失败
	 */
	protected abstract CommonResponse send() throws IOException;
}
