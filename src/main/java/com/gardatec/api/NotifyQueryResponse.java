package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;

import java.util.Map;

/**
 * 财付通通知校验返回类.
 */
public class NotifyQueryResponse extends CommonResponse {
	private static final long serialVersionUID = 7572713212784622263L;

	/**构造函数，初始化要请求的参数.
	 * @param paraMap 返回set
	 * @param md5Key 密钥
	 */
	protected NotifyQueryResponse(Map<String, String> paraMap, String md5Key) {
		super(paraMap, md5Key);
	}

	/**
	 * 是否返回正常.
	 * @return true表示确实返回了，把流水记录
	 */
	@Override
	public boolean isPayed() {
		return super.isPayed();
	}

	/**
	 * 传递特殊的值.
	 * @param key 名称
	 * @return 对应的内容
	 */
	@Override
	public String getParameter(String key) {
		return super.getParameter(key);
	}

	/**
	 * 供查询流水使用
	 * 包括 transaction_id，total_fee，pay_info 这三个值.
	 * @return 支付信息
	 */
	@Override
	public String getPayInfo() {
		return super.getPayInfo();
	}
}
