/*
 * Argument check: hasText throws IllegalArgumentException with the caller's message when the text
 * is null, empty or only whitespace.
 */
package com.gardatec.api.util;

import com.gardatec.api.common.util.CommonUtil;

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
		if (CommonUtil.trimString(text) == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
