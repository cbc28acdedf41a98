/*
 * Reads a shared login state from the parameters of an incoming servlet request. The parameter map
 * goes to CommonResponse along with the secret key. Construction fails with SDKRuntimeException
 * when trimString of user_id yields null.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;
import com.gardatec.api.common.SDKRuntimeException;
import com.gardatec.api.common.util.CommonUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 分享登陆态类.
 *
 */
public class ShareLoginState extends CommonResponse {
    private static final long serialVersionUID = -5621660275851695120L;

    private static String USER_ID = "user_id"; //$NON-NLS-1$

    /**
     * @param request
     *            请求对象
     * @param secretKey
     *            密钥
     */
    public ShareLoginState(HttpServletRequest request, String secretKey) {
        super(CommonUtil.getParaMap(request), secretKey, false);
        if (CommonUtil.trimString(getUserId()) == null) {
            throw new SDKRuntimeException("财付通用户id未传入!"); //$NON-NLS-1$
        }
    }

    /**
     * 获取财付通用户Id
     * 
     * @return 财付通用户Id
     */
    public String getUserId() {
        return getParameter(USER_ID);
    }

    /*
     * (non-Javadoc)
     * @see com.gardatec.api.common.CommonResponse#getParameter(java.lang.String)
     */
    @Override
    public String getParameter(String key) {
        // Reads the parent's parameters map directly, so the constructor's user_id check sees the
        // raw map entry.
        return parameters.get(key);
    }

}
