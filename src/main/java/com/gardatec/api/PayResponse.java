package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;
import com.gardatec.api.common.util.CommonUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * 财付通请求支付返回类.
 *
 */
public class PayResponse extends CommonResponse {
	private static final long serialVersionUID = 2316278913233667473L;

	/** 应答输出类实例. */
	private transient HttpServletResponse respone;

	/** 系统给接口返回的唯一id，用于验证是否重复通知. */
	private static String NOTIFYID = "notify_id"; //$NON-NLS-1$

	/** 系统给接口返回的唯一id，用于验证是否重复通知. */
	private String notifyID;

	/**
	 * 构造函数，初始化要请求的参数. 权限为由于各种简单流程中包括了异步流程，因此有一部分交易类接口也需要允许使用传递明文的接口。
	 * @param request 请求
	 * @param respone 返回
	 * @param md5Key 密钥
	 */
	public PayResponse(HttpServletRequest request,
			HttpServletResponse respone, String md5Key) {
		super(CommonUtil.getParaMap(request), md5Key, false);
		this.respone = respone;
		
		// notify_id must be read before the clear below empties the plaintext parameters. After
		// that, getNotifyId is the only way to reach it.
		this.notifyID = getParameter(NOTIFYID);
		parameters.clear(); 	//覆盖掉之前的明文传递的值
	}

	/**
	 * 获取通知信息的id，用于检验是否重复通知.
	 * @return 通知信息的id，用于检验是否重复通知
	 */
	public String getNotifyId() {
		return notifyID;
	}

	/**
	 * 系统验证成功时应答“success”该方法会发送success答复，交易系统重复通知会停止.
	 * @return 是否通知成功
	 * @throws IOException
	 *             提交通知失败在错误 也有可能是系统信息不完整
	 */
	public boolean acknowledgeSuccess() throws IOException {
		respone.getWriter().write("success"); //$NON-NLS-1$
		respone.getWriter().flush();
		return true;
	}
}
