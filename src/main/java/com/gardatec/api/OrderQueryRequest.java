/*
 * Queries an order. It calls the gateway's normal order-query path through retXmlHttpCall and
 * wraps the resulting parameter map, with the secret key, in an OrderQueryResponse.
 */
package com.gardatec.api;

import com.gardatec.api.common.RetXmlRequest;

/**
 * 财付通订单查询请求类.
 */
public class OrderQueryRequest extends RetXmlRequest {
	private static final long serialVersionUID = 1681671244691891235L;

	/**
	 * 构造查询对象.
	 * @param secretKey 身份识别key,例如商户号
	 */
	public OrderQueryRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 发送请求，获取返回.
	 * @return 返回OrderQueryResponse
	 */
	@Override
	public OrderQueryResponse send() {
		return new OrderQueryResponse(retXmlHttpCall("/gateway/normalorderquery.xml"), getSecretKey());
	}
}
