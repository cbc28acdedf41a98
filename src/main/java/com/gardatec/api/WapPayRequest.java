/*
 * Obtains a WAP payment URL in two steps. It calls the gateway's pay-init XML path over HTTP,
 * converts the XML reply into a map and wraps it in a WapPayInitResponse. It then returns the URL
 * that response carries. getURL therefore makes a network call every time it runs.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonRequest;
import com.gardatec.api.common.CommonResponse;
import com.gardatec.api.common.SDKRuntimeException;
import com.gardatec.api.common.util.HttpClientUtil;
import com.gardatec.api.common.util.XmlParseUtil;

import java.io.IOException;

/**
 * Wap端支付请求类.
 * 
 *
 */
public class WapPayRequest extends CommonRequest {
	private static final long serialVersionUID = 6463049083989401969L;

	/**
	 * 根据密钥构造WapPayRequest.
	 * 
	 * @param secretKey
	 *            密钥
	 */
	public WapPayRequest(String secretKey) {
		super(secretKey);
	}

	/**
	 * 提供给wap初始化类的请求url.
	 * 
	 * @return url
	 * @throws Exception
	 *             抛出异常
	 */
    public String getURL() throws Exception {
		String paraString = genParaStr();
		String domain = getDomain();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(domain).append("/gateway/wappayinit.xml") //$NON-NLS-1$
				.append("?").append(paraString); //$NON-NLS-1$

		WapPayInitResponse wapPayInitResponse = null;
		try {
			wapPayInitResponse = new WapPayInitResponse(
					XmlParseUtil.openapiXmlToMap(HttpClientUtil.httpCall(
							stringBuilder.toString(), getConnectTimeout(),
							getReadTimeout(), this.getInputCharset()), this
							.getInputCharset()), super.getSecretKey());
		} catch (Exception e) {
			// Connection, timeout and XML-conversion failures all surface as SDKRuntimeException,
			// with the cause attached.
			throw new SDKRuntimeException("Wap支付中心连接异常."+e.getMessage(), e);
		}

		if (wapPayInitResponse.isRetCodeOK()) {
			return wapPayInitResponse.getURL();
		}
		// A reply whose return code is not OK becomes an exception carrying the gateway's message
		// field, never a null URL.
		throw new SDKRuntimeException("Wap支付中心初始化返回异常."
				+ wapPayInitResponse.getMessage());
	}

	/*
	 * (non-Javadoc)
	 * @see com.gardatec.api.common.CommonRequest#send()
	 */
	@Override
	protected CommonResponse send() throws IOException {
		return null;
	}
}
