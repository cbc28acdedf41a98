/*
 * Builds the WAP client-login jump URL: a complete CGI address chosen by sandbox mode, followed by
 * ? and the generated parameter string. Here getDomain returns a full endpoint, not just a host,
 * so getURL appends no path. send returns null, and the URL is the only output.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonRequest;
import com.gardatec.api.common.CommonResponse;

import java.io.IOException;

/**
 * wap端跳转请求地址类.
 */
public class WapJumpToTenpayRequest extends CommonRequest {
	private static final long serialVersionUID = 5867685410743939231L;
	/**
     * wap端跳转接口正式地址.
     */
    protected static final String WAP_JUMP_TO_TENPAY_ADDRESS = "https://wap.gardatec.com/cgi-bin/wapmainv2.0/wm_clientlogin.cgi";
    /**
     * wap端跳转接口测试地址.
     */
    protected static final String SANDBOX_WAP_JUMP_TO_TENPAY_ADDRESS = "http://sandwap.gardatec.com/cgi-bin/wapmainv2.0/wm_clientlogin.cgi";

    /**
     * @param secretKey 密钥
     */
    public WapJumpToTenpayRequest(String secretKey) {
        super(secretKey);
    }

    /**
     * 为了让测试简单,因此提供URL的服务器地址.
     * @return 取得url地址
     */
    @Override
    protected String getDomain() {
        // Sandbox mode picks the plain-http test endpoint; otherwise the https production address
        // is used.
        String domain = null;
        if (isInSandBox()) {
            domain = WapJumpToTenpayRequest.SANDBOX_WAP_JUMP_TO_TENPAY_ADDRESS;
        } else {
            domain = WapJumpToTenpayRequest.WAP_JUMP_TO_TENPAY_ADDRESS;
        }
        return domain;
    }

    /**
     * 提供给wap跳转wap页的请求url.
     * @return url
     */
    public String getURL() {
        StringBuilder sbd = new StringBuilder(getDomain());
        // The sandbox flag is read on each call, so switching modes changes the next URL built.
        sbd.append("?").append(genParaStr());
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
