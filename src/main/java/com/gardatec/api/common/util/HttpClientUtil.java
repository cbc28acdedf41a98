package com.gardatec.api.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http请求工具类.
 */
public final class HttpClientUtil {

	private HttpClientUtil() {
	}

	/**
	 * 以GET请求url.
	 * @param url 地址
	 * @param connectTimeout 连接超时(毫秒)
	 * @param readTimeout 读取超时(毫秒)
	 * @param charset 返回内容的字符集
	 * @return 返回内容
	 * @throws IOException 请求失败
	 */
	public static String httpCall(String url, int connectTimeout, int readTimeout, String charset)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString(charset);
		} finally {
			conn.disconnect();
		}
	}
}
