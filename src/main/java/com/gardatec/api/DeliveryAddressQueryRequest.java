/*
 * Queries delivery addresses. It sends the request's parameters to the gateway's address-query
 * path, then wraps the returned XML string and the request's input charset in a
 * DeliveryAddressQueryRespone.
 */
package com.gardatec.api;

import com.gardatec.api.common.RetXmlRequest;

/**
 * 财付通配送地址查询请求类.
 */
public class DeliveryAddressQueryRequest extends RetXmlRequest {
	private static final long serialVersionUID = -6545305216093606670L;

	/**
	 * 构造查询对象.
	 * 
	 * @param secretKey 身份识别key,例如商户号
	 */
	public DeliveryAddressQueryRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 发送请求，获取返回. 
	 * @return 返回DeliveryAddressQueryRespone
	 */
	@Override
	public DeliveryAddressQueryRespone send() {
		return new DeliveryAddressQueryRespone(
		        httpCallRetXmlStr("/gateway/querydeliveryaddress.xml"),
		        getInputCharset());
	}
}
