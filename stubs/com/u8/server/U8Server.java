// Stand-in for the game's U8 server (a game's server is not rebuilt): answers the U8 client's
// login, order and extra calls on loopback from what it is sent. The public fields are its state.
package com.u8.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.utils.EncryptUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class U8Server {
	public static volatile int loginState = 1; // 15: login closed
	public static volatile int orderState = 1; // 13: recharge closed, other: order refused
	public static volatile String payType = "30"; // recorded for each issued order: "29" Xsolla, "30" googlePay
	public static volatile int gameVersion; // published version, 0: none
	public static volatile String packetPath = "";
	public static final Map<String, String> commodities = new ConcurrentHashMap<>(); // game -> channel product id

	private static final Map<String, Integer> users = new HashMap<>(); // "channel/uid" -> userID
	private static final Map<String, String> orders = new HashMap<>(); // orderID -> pay type
	private static long lastOrder = System.currentTimeMillis();
	private static String appKey;
	private static HttpServer server;

	/** Starts afresh (all state reset) on 127.0.0.1:port; appKey checks the clients' signs. */
	public static synchronized void start(int port, String key) throws IOException {
		stop();
		loginState = orderState = 1;
		payType = "30";
		gameVersion = 0;
		packetPath = "";
		commodities.clear();
		users.clear();
		orders.clear();
		appKey = key;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		handle("/u8server/user/getToken", U8Server::getToken);
		handle("/u8server/pay/getOrderID", U8Server::getOrderID);
		handle("/u8server/extra/getCommodityList", p -> p.containsKey("appID") && p.containsKey("channelID")
				? new JSONObject().fluentPut("code", 0).fluentPut("info", JSON.toJSONString(commodities))
				: new JSONObject().fluentPut("code", 1));
		handle("/u8server/extra/getPayType", p -> orders.containsKey(p.get("orderId"))
				? new JSONObject().fluentPut("code", 0).fluentPut("payType", orders.get(p.get("orderId")))
				: new JSONObject().fluentPut("code", 1));
		handle("/u8server/extra/getGameVersion", U8Server::getGameVersion);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static JSONObject state(int state) {
		return new JSONObject().fluentPut("state", state);
	}

	private static JSONObject getToken(Map<String, String> p) {
		String ext = p.getOrDefault("extension", "");
		String channel = p.get("channelID");
		if (!EncryptUtils.md5("appID=" + p.get("appID") + "channelID=" + channel + "extension=" + ext + appKey).equals(p.get("sign"))) {
			return state(0);
		}
		if (loginState != 1) return state(loginState);
		JSONObject login = JSON.parseObject(ext);
		String uid = login.getString("uid");
		if (uid == null || uid.isEmpty()) return state(0);
		Integer userID = users.get(channel + "/" + uid);
		if (userID == null) {
			userID = users.size() + 1;
			users.put(channel + "/" + uid, userID);
		}
		JSONObject data = new JSONObject().fluentPut("userID", userID).fluentPut("sdkUserID", uid)
				.fluentPut("username", channel + "_" + uid).fluentPut("sdkUsername", login.getString("displayuid"))
				.fluentPut("nickName", login.getString("displayuid")).fluentPut("token", UUID.randomUUID().toString())
				.fluentPut("extension", ext);
		return state(1).fluentPut("data", data);
	}

	private static JSONObject getOrderID(Map<String, String> p) {
		if (orderState != 1) return state(orderState);
		if (p.getOrDefault("userID", "").isEmpty() || p.getOrDefault("productID", "").isEmpty()) return state(0);
		String orderID = String.valueOf(++lastOrder);
		orders.put(orderID, payType);
		return state(1).fluentPut("data", new JSONObject().fluentPut("orderID", orderID).fluentPut("extension", p.get("extension")));
	}

	private static JSONObject getGameVersion(Map<String, String> p) {
		if (!EncryptUtils.md5("channelID=" + p.get("channelID") + appKey).equals(p.get("sign")) || gameVersion <= 0) return state(0);
		return state(1).fluentPut("data", new JSONObject().fluentPut("version", gameVersion).fluentPut("packetPath", packetPath));
	}

	private static void handle(String path, Function<Map<String, String>, JSONObject> handler) {
		server.createContext(path, ex -> answer(ex, handler));
	}

	private static void answer(HttpExchange ex, Function<Map<String, String>, JSONObject> handler) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		JSONObject reply;
		try {
			reply = handler.apply(params);
		} catch (RuntimeException e) { // e.g. a login extension that is not JSON
			reply = state(0);
		}
		byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
