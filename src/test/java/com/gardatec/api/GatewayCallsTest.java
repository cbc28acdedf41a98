/*
 * Runs the gateway requests end to end against a local WalletGatewayStub server started once for
 * the class, with the domain system property pointing every request at it. Orders are opened by
 * fetching a pay URL and flipped to paid through the stub, whose state lasts for the whole class.
 */
package com.gardatec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gardatec.api.common.SDKRuntimeException;
import com.gardatec.api.common.util.HttpClientUtil;
import com.gardatec.stub.WalletGatewayStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * 访问支付中心的作业，对着本机的支付中心替身.
 */
public class GatewayCallsTest {
	private static final String KEY = "merchant-key";
	private static WalletGatewayStub gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new WalletGatewayStub(KEY);
		// Set before any request is built; the property overrides the sandbox choice in each URL.
		System.setProperty("gardatec.domain", gateway.getDomain());
	}

	@AfterClass
	public static void stopGateway() {
		// Cleared so other test classes in the JVM, which expect the production address, are not
		// redirected.
		System.clearProperty("gardatec.domain");
		gateway.stop();
	}

	/** The buyer's browser opens the pay URL, which opens the order. */
	private static void openOrder(String spBillno) throws Exception {
		PayRequest pay = new PayRequest(KEY);
		pay.setParameter("sp_billno", spBillno);
		pay.setParameter("total_fee", "100");
		pay.setParameter("desc", "测试商品");
		// Fetching the pay URL makes the stub open the order unpaid; the returned page is ignored.
		HttpClientUtil.httpCall(pay.getURL(), 5000, 5000, "UTF-8");
	}

	@Test
	public void orderQueryTellsUnpaidThenPaid() throws Exception {
		openOrder("B7");
		OrderQueryRequest query = new OrderQueryRequest(KEY);
		query.setParameter("sp_billno", "B7");
		OrderQueryResponse order = query.send();
		assertFalse(order.isPayed());
		assertEquals("100", order.getParameter("total_fee"));
		gateway.markPaid("B7");
		order = query.send();
		assertTrue(order.isPayed());
		// transaction_id is a dashless UUID, hence 32 characters; getPayInfo joins it with
		// total_fee and pay_info in that order.
		assertEquals("transaction_id=" + order.getParameter("transaction_id") + "&total_fee=100&pay_info=OK", order.getPayInfo());
		assertEquals(32, order.getParameter("transaction_id").length());
	}

	@Test
	public void notifyIdOfPayNotifyChecksOut() throws Exception {
		openOrder("B8");
		MockHttpServletRequest request = new MockHttpServletRequest();
		// markPaid returns the notify id the buyer's payment would send to the merchant.
		request.addParameter("notify_id", gateway.markPaid("B8"));
		PayResponse notify = new PayResponse(request, new MockHttpServletResponse(), KEY);
		NotifyQueryRequest check = new NotifyQueryRequest(KEY);
		check.setParameter("notify_id", notify.getNotifyId());
		NotifyQueryResponse checked = check.send();
		assertTrue(checked.isPayed());
		assertTrue(checked.getPayInfo().contains("&total_fee=100&pay_info=OK"));
		// An unknown notify id finds no order, so the reply has retcode 1 and isPayed is false
		// instead of an exception.
		check.setParameter("notify_id", "unknown");
		assertFalse(check.send().isPayed());
	}

	@Test
	public void deliveryAddressesComeBackWithAllFields() {
		gateway.addAddress("U9", "深圳市南山区1号", "13800000001", "张三", "0755-1", "518000");
		gateway.addAddress("U9", "北京市海淀区2号", "13800000002", "李四", "010-2", "100080");
		DeliveryAddressQueryRequest query = new DeliveryAddressQueryRequest(KEY);
		query.setParameter("user_id", "U9");
		query.setParameter("appid", "A1");
		DeliveryAddressQueryRespone reply = query.send();
		assertTrue(reply.isRetCodeOK());
		assertEquals("U9", reply.getUser_id());
		assertEquals("A1", reply.getApp_id());
		List<DeliveryAddressInfo> list = reply.getDeliveryAddresss();
		assertEquals(2, list.size());
		DeliveryAddressInfo first = list.get(0);
		assertEquals("深圳市南山区1号|13800000001|张三|0755-1|518000", String.join("|", first.getAddress(),
				first.getMobilePhone(), first.getName(), first.getTelPhone(), first.getZipCode()));
		assertEquals("李四", list.get(1).getName());
		query.setParameter("user_id", "U0");
		// A user without stored addresses still gets a signed retcode 0 reply, read as an empty
		// list.
		assertTrue(query.send().getDeliveryAddresss().isEmpty());
	}

	@Test
	public void wapPayGivesPayPageOrGatewayMessage() throws Exception {
		WapPayRequest wapPay = new WapPayRequest(KEY);
		wapPay.setParameter("sp_billno", "B10");
		wapPay.setParameter("total_fee", "100");
		assertTrue(wapPay.getURL().startsWith(gateway.getDomain() + "/gateway/wappay.htm?token="));
		WapPayRequest noFee = new WapPayRequest(KEY);
		noFee.setParameter("sp_billno", "B11");
		// The stub answers a missing total_fee with retcode 1 and a message, which getURL must
		// raise as SDKRuntimeException.
		assertTrue(assertThrows(SDKRuntimeException.class, noFee::getURL).getMessage().endsWith("缺少参数: total_fee"));
	}

	@Test
	public void replySignedWithAnotherKeyIsRefused() {
		OrderQueryRequest query = new OrderQueryRequest("another-key");
		query.setParameter("sp_billno", "B7");
		// The stub signs with the merchant key, so checking its reply with another key fails.
		assertTrue(assertThrows(SDKRuntimeException.class, query::send).getMessage().startsWith("签名校验失败"));
	}
}
