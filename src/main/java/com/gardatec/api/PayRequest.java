/*
 * Produces the payment URL: the gateway domain, the pay page path, then ? and the generated
 * parameter string. Nothing is sent; send returns null, so getURL is the only way to use this
 * request.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonRequest;
import com.gardatec.api.common.CommonResponse;

/**
 * 提供给外部跳转请求支付的请求类.
 */
public class PayRequest extends CommonRequest {
	private static final long serialVersionUID = -1484411291453723522L;

	/**
	 * 使用财付通密钥构造请求对象.
	 * 
	 * @param secretKey 密钥
	 */
	public PayRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 提供给外部跳转请求支付的请求url.
	 * @return url
	 */
	public String getURL() {
		String paraString = genParaStr();
		String domain = getDomain();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(domain).append("/gateway/pay.htm") //$NON-NLS-1$
				.append("?").append(paraString); //$NON-NLS-1$
		return stringBuilder.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.gardatec.api.common.CommonRequest#send()
	 */
	@Override
	protected CommonResponse send() {
		return null;
	}

}
