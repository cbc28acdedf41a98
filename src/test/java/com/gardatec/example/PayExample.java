/*
 * Walks a merchant's calls against a local WalletGatewayStub server: builds and opens a pay URL,
 * queries the order, lists a user's delivery addresses and builds a WAP pay URL, printing each
 * result. The domain system property points all requests at that server, and the finally block
 * stops it even when a call throws.
 */
package com.gardatec.example;

import com.gardatec.api.DeliveryAddressInfo;
import com.gardatec.api.DeliveryAddressQueryRequest;
import com.gardatec.api.OrderQueryRequest;
import com.gardatec.api.OrderQueryResponse;
import com.gardatec.api.PayRequest;
import com.gardatec.api.WapPayRequest;
import com.gardatec.api.common.util.HttpClientUtil;
import com.gardatec.stub.WalletGatewayStub;

/**
 * README的示例：对着本机的支付中心替身走一遍商户的调用.
 */
public class PayExample {

	public static void main(String[] args) throws Exception {
		String key = "example-key";
		WalletGatewayStub gateway = new WalletGatewayStub(key);
		System.setProperty("gardatec.domain", gateway.getDomain());
		try {
			PayRequest pay = new PayRequest(key);
			pay.setParameter("sp_billno", "20261217001");
			pay.setParameter("total_fee", "100");
			pay.setParameter("desc", "测试商品");
			String url = pay.getURL();
			System.out.println("pay URL: " + url);
			// Opening the URL is what creates the order on the server; without it the server would
			// answer the query below with retcode 1.
			System.out.println("the buyer's browser gets: " + HttpClientUtil.httpCall(url, 5000, 5000, "UTF-8"));

			OrderQueryRequest query = new OrderQueryRequest(key);
			query.setParameter("sp_billno", "20261217001");
			OrderQueryResponse order = query.send();
			// Nothing in this flow marks the order paid, so isPayed prints false here.
			System.out.println("order paid: " + order.isPayed() + ", total_fee " + order.getParameter("total_fee"));

			gateway.addAddress("U1", "深圳市南山区1号", "13800000001", "张三", "0755-1", "518000");
			gateway.addAddress("U1", "北京市海淀区2号", "13800000002", "李四", "010-2", "100080");
			DeliveryAddressQueryRequest addressQuery = new DeliveryAddressQueryRequest(key);
			addressQuery.setParameter("user_id", "U1");
			for (DeliveryAddressInfo address : addressQuery.send().getDeliveryAddresss()) {
				System.out.println("delivery address: " + address.getName() + ", " + address.getAddress() + ", "
						+ address.getZipCode() + ", " + address.getMobilePhone() + ", " + address.getTelPhone());
			}

			WapPayRequest wapPay = new WapPayRequest(key);
			wapPay.setParameter("sp_billno", "20261217002");
			wapPay.setParameter("total_fee", "200");
			System.out.println("WAP pay URL: " + wapPay.getURL());
		} finally {
			gateway.stop();
		}
	}
}
