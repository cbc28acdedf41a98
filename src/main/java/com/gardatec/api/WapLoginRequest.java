/*
 * Builds the WAP login URL from a CGI address that depends on sandbox mode, plus the generated
 * parameter string. The constructor seeds four parameters: key id 0, version 1.0, chtype 0 and
 * input charset GBK. Nothing is sent; send returns null.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonRequest;
import com.gardatec.api.common.CommonResponse;

import java.io.IOException;

/**
 * wap端登陆类.
 */
public class WapLoginRequest extends CommonRequest {
	private static final long serialVersionUID = 17438016780420756L;

	/** 加密的key_id，非必须字段，如果不字典,默认为0. */
	private static final String SIGN_ENCRYPT_KEYID = "sign_encrypt_keyid"; //$NON-NLS-1$

	/** 交易接口版本号，非必须字段 如果不传入，默认为1.0. */
	private static final String VERSION = "version"; //$NON-NLS-1$

	/** 加密类型. */
	private static final String CHTYPE = "chtype"; //$NON-NLS-1$

	/**
	 * wap端登陆正式地址.
	 */
	protected static final String WAP_LOGIN_ADDRESS = "https://wap.gardatec.com/cgi-bin/wapmainv2.0/loginsh_gate.cgi"; //$NON-NLS-1$

	/**
	 * wap端登陆测试地址.
	 */
	protected static final String SANDBOX_WAP_LOGIN_ADDRESS = "http://sandwap.gardatec.com/cgi-bin/wapmainv2.0/loginsh_gate.cgi"; //$NON-NLS-1$

	/**
	 * 构造函数配置商户号和key 拥有密钥的构造.
	 * @param secretKey 密钥
	 */
	public WapLoginRequest(String secretKey) {
		super(secretKey);
		// Seeded in the constructor, so these values are in place before the caller adds any
		// parameters of its own.
		super.setParameter(SIGN_ENCRYPT_KEYID, "0"); //$NON-NLS-1$
		super.setParameter(VERSION, "1.0"); //$NON-NLS-1$
		super.setParameter(CHTYPE, "0"); //$NON-NLS-1$
		// input_charset is an ordinary query parameter here, fixed to GBK.
		super.setParameter("input_charset", "GBK");  //$NON-NLS-1$//$NON-NLS-2$
	}

	/**
	 * 为了让测试简单,因此提供URL的服务器地址.
	 * @return 取得url地址
	 */
	@Override
	protected String getDomain() {
		String domain = null;
		// Sandbox mode selects the http test gate; otherwise the https production gate is used.
		if (isInSandBox()) {
			domain = WapLoginRequest.SANDBOX_WAP_LOGIN_ADDRESS;
		} else {
			domain = WapLoginRequest.WAP_LOGIN_ADDRESS;
		}
		return domain;
	}

	/**
	 * 提供给wap跳转wap页的请求url.
	 * @return url
	 */
	public String getURL() {
		// getDomain already contains the full CGI path, so only ? and the parameters are appended.
		StringBuilder sbd = new StringBuilder(getDomain());
		sbd.append("?").append(genParaStr()); //$NON-NLS-1$
		return sbd.toString();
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
