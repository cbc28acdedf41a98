package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;

import java.util.Map;

/**
 * 财付通订单查询返回类.
 */
public class OrderQueryResponse extends CommonResponse {
	private static final long serialVersionUID = -5210210507649885539L;

    /**
     * 构造函数，初始化要请求的参数.
     * 
     * @param paraMap
     *            请求的事件等
     * @param secretKey
     *            密钥
     */
    protected OrderQueryResponse(Map<String, String> paraMap, String secretKey) {
        super(paraMap, secretKey);
    }

    /**
     * 是否返回正常.
     * 
     * @return true表示确实返回了，把流水记录
     */
    @Override
    public boolean isPayed() {
        return super.isPayed();
    }

    /**
     * 传递特殊的值.
     * 
     * @param key
     *            名称
     * @return 内容
     */
    @Override
    public String getParameter(String key) {
        return super.getParameter(key);
    }

    /**
     * 供查询流水使用
     * 包括 transaction_id，total_fee，pay_info 这三个值.
     * 
     * @return 支付信息
     */
    @Override
    public String getPayInfo() {
        return super.getPayInfo();
    }
}
