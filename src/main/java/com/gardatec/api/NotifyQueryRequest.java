/*
 * Verifies a notification id. It calls the gateway's verify path through retXmlHttpCall and wraps
 * the resulting parameter map, with the secret key, in a NotifyQueryResponse.
 */
package com.gardatec.api;

import com.gardatec.api.common.RetXmlRequest;

/**
 * 财付通通知校验请求类.
 */
public class NotifyQueryRequest extends RetXmlRequest {
	private static final long serialVersionUID = 1991911174578878344L;

	/**
	 * 构造查询对象.
	 * 
	 * @param secretKey 身份识别key,例如商户号
	 */
	public NotifyQueryRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 发送请求，获取返回. 
	 * @return 返回NotifyQueryResponse
	 */
	@Override
	public NotifyQueryResponse send() {
		return new NotifyQueryResponse(retXmlHttpCall("/gateway/verifynotifyid.xml"), getSecretKey());
	}
}
