/*
 * Base for gateway requests answered with XML: the domain, path and signed parameter string form a
 * GET URL, and the reply body is parsed into a name-to-text map in the input charset.
 */
package com.gardatec.api.common;

import com.gardatec.api.common.util.HttpClientUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 返回xml的支付中心请求基类.
 */
public abstract class RetXmlRequest extends CommonRequest {
	private static final long serialVersionUID = -3307869011766484584L;

	/**
	 * @param secretKey 密钥
	 */
	public RetXmlRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 请求支付中心，把返回的xml解析为参数.
	 * @param path 接口路径
	 * @return 返回参数
	 */
	protected Map<String, String> retXmlHttpCall(String path) {
		return CommonResponse.parseXml(httpCallRetXmlStr(path), getInputCharset());
	}

	/**
	 * 以GET请求支付中心.
	 * @param path 接口路径
	 * @return 返回的xml
	 */
	protected String httpCallRetXmlStr(String path) {
		try {
			return HttpClientUtil.httpCall(getDomain() + path + "?" + genParaStr(), //$NON-NLS-1$
					getConnectTimeout(), getReadTimeout(), getInputCharset());
		} catch (IOException e) {
			// Connection failures surface as unchecked SDKRuntimeException, so neither method
			// declares IOException.
			throw new SDKRuntimeException("支付中心连接异常." + e.getMessage(), e); //$NON-NLS-1$
		}
	}
}
