/*
 * Stand-in of the wallet gateway (支付中心), for the tests and the README's example only: the real
 * gateway is a payment service that can't be had here. It serves the paths that the library calls on
 * 127.0.0.1, checks each request's sign and signs its XML replies with the one merchant key it is
 * started with. Every order stays unpaid until a test's own call of markPaid.
 */
package com.gardatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class WalletGatewayStub {
	private final String key;
	private final HttpServer server;
	/** sp_billno -> the order's fields. */
	private final Map<String, Map<String, String>> orders = new HashMap<>();
	/** notify_id -> sp_billno. */
	private final Map<String, String> notifyIds = new HashMap<>();
	/** user_id -> delivery addresses. */
	private final Map<String, List<Map<String, String>>> addresses = new HashMap<>();

	public WalletGatewayStub(String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/gateway/", this::handle);
		server.start();
	}

	/** The address to give gardatec.domain. */
	public String getDomain() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** A test's own call: the buyer paid the order. Gives the notify_id sent to the merchant's notify URL. */
	public synchronized String markPaid(String spBillno) {
		Map<String, String> order = orders.get(spBillno);
		order.put("pay_result", "0");
		order.put("pay_info", "OK");
		order.put("transaction_id", UUID.randomUUID().toString().replace("-", ""));
		String notifyId = UUID.randomUUID().toString();
		notifyIds.put(notifyId, spBillno);
		return notifyId;
	}

	public synchronized void addAddress(String userId, String address, String mobilePhone, String name,
			String telPhone, String zipCode) {
		Map<String, String> item = new TreeMap<>();
		item.put("address", address);
		item.put("mobilePhone", mobilePhone);
		item.put("name", name);
		item.put("telPhone", telPhone);
		item.put("zipCode", zipCode);
		addresses.computeIfAbsent(userId, id -> new ArrayList<>()).add(item);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> request = readQuery(exchange.getRequestURI().getRawQuery());
		Map<String, String> reply = new TreeMap<>();
		StringBuilder items = new StringBuilder();
		reply.put("retcode", "0");
		reply.put("retmsg", "ok");
		if (!sign(request, request.getOrDefault("input_charset", "UTF-8")).equals(request.get("sign"))) {
			reply.put("retcode", "88");
			reply.put("retmsg", "签名错误");
		} else if (path.equals("/gateway/pay.htm")) {
			openOrder(request);
			send(exchange, "text/html", "<html><body>订单 " + request.get("sp_billno") + " 待支付</body></html>");
			return;
		} else if (path.equals("/gateway/normalorderquery.xml")) {
			putOrder(reply, orders.get(request.get("sp_billno")));
		} else if (path.equals("/gateway/verifynotifyid.xml")) {
			putOrder(reply, orders.get(notifyIds.get(request.get("notify_id"))));
		} else if (path.equals("/gateway/querydeliveryaddress.xml")) {
			reply.put("user_id", request.get("user_id"));
			reply.put("appid", request.get("appid"));
			for (Map<String, String> item : addresses.getOrDefault(request.get("user_id"), Collections.emptyList())) {
				items.append("<item>").append(elements(item)).append("</item>");
			}
		} else if (path.equals("/gateway/wappayinit.xml")) {
			String missing = request.containsKey("sp_billno") ? request.containsKey("total_fee") ? null : "total_fee" : "sp_billno";
			if (missing == null) {
				reply.put("url", getDomain() + "/gateway/wappay.htm?token=" + openOrder(request).get("token"));
			} else {
				reply.put("retcode", "1");
				reply.put("message", "缺少参数: " + missing);
			}
		} else {
			reply.put("retcode", "404");
			reply.put("retmsg", "no such path");
		}
		reply.put("sign", sign(reply, "UTF-8"));
		send(exchange, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + elements(reply) + items + "</root>");
	}

	private Map<String, String> openOrder(Map<String, String> request) {
		Map<String, String> order = new HashMap<>();
		order.put("sp_billno", request.get("sp_billno"));
		order.put("total_fee", request.get("total_fee"));
		order.put("pay_result", "1");
		order.put("token", UUID.randomUUID().toString());
		orders.put(request.get("sp_billno"), order);
		return order;
	}

	private static void putOrder(Map<String, String> reply, Map<String, String> order) {
		if (order == null) {
			reply.put("retcode", "1");
			reply.put("retmsg", "订单不存在");
			return;
		}
		for (String name : new String[] {"sp_billno", "total_fee", "transaction_id", "pay_result", "pay_info"}) {
			reply.put(name, order.getOrDefault(name, ""));
		}
	}

	/** The query's values, decoded in its input_charset (UTF-8 when none). */
	private static Map<String, String> readQuery(String rawQuery) throws IOException {
		Map<String, String> raw = new TreeMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			raw.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
		}
		String charset = raw.getOrDefault("input_charset", "UTF-8");
		for (Map.Entry<String, String> entry : raw.entrySet()) {
			entry.setValue(URLDecoder.decode(entry.getValue(), charset));
		}
		return raw;
	}

	/** MD5 of the sorted non-empty name=value pairs but sign, then &key=, in the charset. */
	private String sign(Map<String, String> fields, String charset) {
		StringBuilder text = new StringBuilder();
		new TreeMap<>(fields).forEach((name, value) -> {
			if (!name.equals("sign") && value != null && !value.isEmpty()) {
				text.append(name).append('=').append(value).append('&');
			}
		});
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.append("key=").append(key).toString().getBytes(charset))) {
				hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String elements(Map<String, String> fields) {
		StringBuilder xml = new StringBuilder();
		fields.forEach((name, value) -> xml.append('<').append(name).append('>')
				.append(value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(name).append('>'));
		return xml.toString();
	}

	private static void send(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
