package com.gardatec.api.util;

/**
 * 断言工具类.
 */
public final class AssertUtil {

	private AssertUtil() {
	}

	/**
	 * @param text 待检查的字符串
	 * @param message 为null或空白时的异常信息
	 */
	public static void hasText(String text, String message) {
		if (text == null || text.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}
}
