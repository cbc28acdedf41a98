package com.gardatec.api.common;

import com.gardatec.api.common.util.CommonUtil;
import com.gardatec.api.common.util.XmlParseUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付中心返回基类.
 */
public abstract class CommonResponse implements Serializable {
	private static final long serialVersionUID = -1066232180962180264L;

	/** 返回参数. */
	protected Map<String, String> parameters;

	/**
	 * 构造并校验签名.
	 * @param paraMap 返回参数
	 * @param secretKey 密钥
	 */
	public CommonResponse(Map<String, String> paraMap, String secretKey) {
		this(paraMap, secretKey, true);
	}

	/**
	 * @param paraMap 返回参数
	 * @param secretKey 密钥
	 * @param verifySign 是否校验签名，false时直接取明文参数
	 */
	public CommonResponse(Map<String, String> paraMap, String secretKey, boolean verifySign) {
		this.parameters = new HashMap<String, String>(paraMap);
		if (verifySign && !CommonUtil.genSign(parameters, secretKey, "UTF-8").equals(parameters.get("sign"))) { //$NON-NLS-1$ //$NON-NLS-2$
			throw new SDKRuntimeException("签名校验失败:" + parameters); //$NON-NLS-1$
		}
	}

	/**
	 * @param xml 返回的xml
	 * @param inputCharset 字符集
	 * @param secretKey 密钥
	 * @param openapiXml 按根元素下各子元素解析
	 * @param verifySign 是否校验签名
	 */
	public CommonResponse(String xml, String inputCharset, String secretKey, boolean openapiXml,
			boolean verifySign) {
		this(parseXml(xml, inputCharset), secretKey, verifySign);
	}

	/**
	 * 解析xml，失败时抛出带原文的SDKRuntimeException.
	 */
	static Map<String, String> parseXml(String xml, String inputCharset) {
		try {
			return XmlParseUtil.openapiXmlToMap(xml, inputCharset);
		} catch (Exception e) {
			throw new SDKRuntimeException("解析xml失败:" + xml, e); //$NON-NLS-1$
		}
	}

	/**
	 * @param key 名称
	 * @return 内容
	 */
	protected String getParameter(String key) {
		return parameters.get(key);
	}

	/**
	 * @return retcode为0时为true
	 */
	protected boolean isRetCodeOK() {
		return "0".equals(getParameter("retcode")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return 返回正常且pay_result为0时为true
	 */
	protected boolean isPayed() {
		return isRetCodeOK() && "0".equals(getParameter("pay_result")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return transaction_id，total_fee，pay_info 三个值
	 */
	protected String getPayInfo() {
		return "transaction_id=" + getParameter("transaction_id") //$NON-NLS-1$ //$NON-NLS-2$
				+ "&total_fee=" + getParameter("total_fee") //$NON-NLS-1$ //$NON-NLS-2$
				+ "&pay_info=" + getParameter("pay_info"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
