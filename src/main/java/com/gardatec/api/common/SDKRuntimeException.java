package com.gardatec.api.common;

/**
 * SDK运行时异常.
 */
public class SDKRuntimeException extends RuntimeException {
	private static final long serialVersionUID = -2903316476306911738L;

	/**
	 * @param message 异常信息
	 */
	public SDKRuntimeException(String message) {
		super(message);
	}

	/**
	 * @param message 异常信息
	 * @param cause 原因
	 */
	public SDKRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
