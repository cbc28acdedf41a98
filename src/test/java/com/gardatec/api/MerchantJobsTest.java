/*
 * Checks the jobs that make no gateway call: signed pay, login, share and WAP URLs, and reading
 * and answering a pay notification. Expected signs are recomputed with a local md5, so any change
 * to the signing rule fails here.
 */
package com.gardatec.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gardatec.api.common.SDKRuntimeException;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * 不访问支付中心的作业：支付url、支付通知、登陆态、微博转播、wap登陆与跳转.
 */
public class MerchantJobsTest {
	private static final String KEY = "merchant-key";

	/**
	 * Independent MD5 in the same 32-digit lowercase hex form genSign produces, used to compute
	 * expected signs.
	 */
	static String md5(String text, String charset) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(charset))));
	}

	@After
	public void clearSettings() {
		// Tests switch the sandbox property on mid-test; clearing it after each keeps later tests
		// on the production address.
		System.clearProperty("gardatec.sandbox");
	}

	@Test
	public void payUrlIsSortedEncodedAndSignedWithoutEmptyValues() throws Exception {
		PayRequest pay = new PayRequest(KEY);
		pay.setParameter("total_fee", "100");
		pay.setParameter("sp_billno", "B1");
		pay.setParameter("desc", "");
		pay.setParameter("attach", "a b");
		// desc is empty, so it is left out of the signed text yet still sent as desc=; the space
		// in attach is signed raw and sent as +.
		String sign = md5("attach=a b&sp_billno=B1&total_fee=100&key=" + KEY, "UTF-8");
		assertEquals("https://wallet.gardatec.com/gateway/pay.htm?attach=a+b&desc=&sp_billno=B1&total_fee=100&sign=" + sign,
				pay.getURL());
		System.setProperty("gardatec.sandbox", "true");
		assertTrue(pay.getURL().startsWith("http://sandwallet.gardatec.com/gateway/pay.htm?"));
	}

	@Test
	public void payNotifyKeepsOnlyNotifyIdAndAcknowledges() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("notify_id", "N1");
		request.addParameter("total_fee", "100");
		MockHttpServletResponse response = new MockHttpServletResponse();
		PayResponse notify = new PayResponse(request, response, KEY) {
			{
				// An instance initializer runs after the super constructor, so this proves
				// total_fee was not kept.
				assertNull(getParameter("total_fee"));
			}
		};
		assertEquals("N1", notify.getNotifyId());
		assertTrue(notify.acknowledgeSuccess());
		// acknowledgeSuccess is expected to write the plain text success to the servlet response.
		assertEquals("success", response.getContentAsString());
	}

	@Test
	public void shareLoginStateNeedsUserId() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("user_id", "U1");
		assertEquals("U1", new ShareLoginState(request, KEY).getUserId());
		request.setParameter("user_id", " ");
		// A whitespace-only user_id counts as missing and is rejected when constructing.
		assertThrows(SDKRuntimeException.class, () -> new ShareLoginState(request, KEY));
	}

	@Test
	public void microBlogLinkCarriesContentAndPageUrl() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/shop/item.jsp");
		request.setServerName("shop.example.com");
		request.setServerPort(8080);
		MicroBlogSendRequest share = new MicroBlogSendRequest(KEY, request);
		// No content yet, so toHTML is expected to refuse with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, share::toHTML);
		share.setParameter("content", "好物");
		assertTrue(share.toHTML().contains("href=\"https://wallet.gardatec.com/gateway/microBlogSendConfirm.htm?content="
				+ URLEncoder.encode("好物", "UTF-8") + "&fromUrl=" + URLEncoder.encode("http://shop.example.com:8080/shop/item.jsp", "UTF-8") + "&sign="));
		// Port 80 is expected to be dropped from fromUrl, while 8080 above was kept.
		request.setServerPort(80);
		share = new MicroBlogSendRequest(KEY, request);
		share.setParameter("content", "好物");
		assertTrue(share.toHTML().contains("fromUrl=" + URLEncoder.encode("http://shop.example.com/shop/item.jsp", "UTF-8") + "&"));
	}

	@Test
	public void wapLoginUrlHasGbkDefaultsThatCallerOverrides() throws Exception {
		WapLoginRequest login = new WapLoginRequest(KEY);
		login.setParameter("version", "2.0");
		login.setParameter("nick", "中文");
		String paras = "chtype=0&input_charset=GBK&nick=%s&sign_encrypt_keyid=0&version=2.0";
		// chtype, input_charset=GBK and sign_encrypt_keyid are defaults not set here; GBK governs
		// both the encoding of nick and the bytes hashed for the sign.
		assertEquals(WapLoginRequest.WAP_LOGIN_ADDRESS + "?" + String.format(paras, "%D6%D0%CE%C4") + "&sign="
				+ md5(String.format(paras, "中文") + "&key=" + KEY, "GBK"), login.getURL());
		System.setProperty("gardatec.sandbox", "true");
		assertTrue(login.getURL().startsWith(WapLoginRequest.SANDBOX_WAP_LOGIN_ADDRESS + "?chtype=0&"));
	}

	@Test
	public void wapJumpUrlIsSignedOnProductionOrSandbox() throws Exception {
		WapJumpToTenpayRequest jump = new WapJumpToTenpayRequest(KEY);
		jump.setParameter("request_token", "T1");
		// The same signed parameter string is expected on both addresses; only the base address
		// follows the sandbox property.
		String paras = "?request_token=T1&sign=" + md5("request_token=T1&key=" + KEY, "UTF-8");
		assertEquals(WapJumpToTenpayRequest.WAP_JUMP_TO_TENPAY_ADDRESS + paras, jump.getURL());
		System.setProperty("gardatec.sandbox", "true");
		assertEquals(WapJumpToTenpayRequest.SANDBOX_WAP_JUMP_TO_TENPAY_ADDRESS + paras, jump.getURL());
	}
}
