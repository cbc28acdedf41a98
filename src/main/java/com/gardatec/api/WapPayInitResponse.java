package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;

import java.util.Map;

/**
 * Wap支付请求初始化类.
 * 
 *
 */
public class WapPayInitResponse extends CommonResponse {
	private static final long serialVersionUID = -6343534412212614956L;

	/**
	 * 构造函数，初始化要请求的参数.
	 * 
	 * @param paraMap
	 *            返回的set
	 * @param md5Key
	 *            密钥
	 */
	protected WapPayInitResponse(Map<String, String> paraMap, String md5Key) {
		super(paraMap, md5Key);
	}

	/**
	 * 是否返回正常
	 * 如果交易失败，这个方法很重要.
	 * 
	 * @return true表示确实返回了
	 */
	@Override
	protected boolean isRetCodeOK() {
		return super.isRetCodeOK();
	}

	/**
	 * 返回url成功时
	 * 
	 * @return url
	 */
	protected String getURL() {
		return super.getParameter("url"); //$NON-NLS-1$
	}

	/**
	 * 获取msg
	 * 可作为失败原因.
	 * @return msg
	 */
	protected String getMessage() {
		return super.getParameter("message"); //$NON-NLS-1$
	}
}
