/*
 * Builds an HTML snippet: a stylesheet link plus an anchor that opens the gateway's microblog
 * share page in a new window. toHTML requires a non-empty content parameter, then calls getURL.
 * getURL fills fromUrl from the held servlet request when it is absent, then appends the generated
 * parameter string to the gateway domain. send is unsupported, so HTML is the only output.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonRequest;
import com.gardatec.api.common.CommonResponse;
import com.gardatec.api.util.AssertUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * 微博转播请求类.
 */
public class MicroBlogSendRequest extends CommonRequest {
	private static final long serialVersionUID = -6949609732502344014L;
	/** QQ微博转播地址. */
    public static final String QQ_MICROBLOG_URL = "/gateway/microBlogSendConfirm.htm"; //$NON-NLS-1$

    /** 请求参数. */
    private HttpServletRequest request;

    /**
     * 构造发送微博内容查询对象The constructor.
     * @param secretKey 密钥
     * @param request 微博请求信息
     */
    public MicroBlogSendRequest(String secretKey, HttpServletRequest request) {
        super(secretKey);
        this.request = request;
    }

    /**
     * 将url转为需要跳转的html代码.
     * @return 跳转html代码
     */
    public String toHTML() {
        String microBlogContent = getParameter("content"); //$NON-NLS-1$
        // Checked before any URL is built, so missing content fails fast. getURL itself does not
        // check it.
        AssertUtil.hasText(microBlogContent, "microBlogContent不能为空!"); //$NON-NLS-1$

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("<link href=\"https://wallet.gardatec.com/mblog/css/release_button.css\" rel=\"stylesheet\" type=\"text/css\" />"); //$NON-NLS-1$
        stringBuilder
                .append("<a href=\"").append(getURL()).append("\" target=\"_blank\"  class=\"release-txmblog\" title=\"转播到腾讯微博\">").append("<span>转播到腾讯微博</span>").append("</a>") //$NON-NLS-1$ //$NON-NLS-2$
        ;
        return stringBuilder.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.gardatec.api.common.CommonRequest#getInputCharset()
     */
    @Override
    public String getInputCharset() {
        return super.getInputCharset();
    }

    /**
     * 生成转播地址，未设置fromUrl时取当前请求地址.
     * @return 转播url
     */
    protected String getURL() {
        // Setting fromUrl changes this request's parameters, so the generated query string and any
        // later toHTML call both include the default address.
        String fromUrl = getParameter("fromUrl"); //$NON-NLS-1$
        if (fromUrl == null) {
            setParameter("fromUrl", getRequestURL(request)); //$NON-NLS-1$
        }

        String paraString = genParaStr();
        String domain = getDomain();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(domain).append(QQ_MICROBLOG_URL).append("?").append( //$NON-NLS-1$
                paraString);
        return stringBuilder.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.gardatec.api.common.CommonRequest#send()
     */
    @Override
    protected CommonResponse send() throws IOException {
        // This request is only rendered as HTML and is never sent.
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see com.gardatec.api.common.CommonRequest#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String key, String value) {
        super.setParameter(key, value);
    }

    /**
     * 获取URL.
     * @param request 待获取的Http请求
     * @return 当前URL
     */
    private String getRequestURL(HttpServletRequest request) {

        StringBuilder builder = new StringBuilder();
        builder.append(request.getScheme()).append("://") //$NON-NLS-1$
                .append(request.getServerName());

        if (request.getServerPort() > 0 && request.getServerPort() != 80) {
            builder.append(":").append(request.getServerPort()); //$NON-NLS-1$
        }
        builder.append(request.getRequestURI());

        return builder.toString();
    }
}
