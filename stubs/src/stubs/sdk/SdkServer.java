// Stand-in for the account and payment SDK's server connect.sdk.example (https, port 443), which com.dorrevik calls
// through UriHelper: sign-in, registration, account security and the wallet/payment API under /open/.
// Keeps its accounts (with the messages sent to each), verification codes, orders and the games list in memory and
// answers with the JSON that com.dorrevik.data.ResParser reads. Payment is never taken: every order stays unpaid until a
// test calls setPaid, which tells the game's server (onPaid) as the payment service does. The charge page is a plain
// form for the order.
package stubs.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Tls;

public final class SdkServer implements HttpHandler {

	/** An account of the store. */
	public static final class Account {
		public final long mid;
		public final String userName;
		String password;
		public String nickName;
		public String mobile;
		String pendingMobile;
		public String question;
		String answer;
		String payPassword;
		String token;
		String code;
		boolean verified;
		int walletMoney;
		/** When the account last signed in (yyyy-MM-dd HH:mm), which the member centre's account page shows. */
		public String lastLogin;
		final List<String> feedback = new ArrayList<>();
		/** The member centre's messages to the account: createdByInfo, createdDate, content. */
		final List<Object> messages = new ArrayList<>();

		Account(long mid, String userName, String password) {
			this.mid = mid;
			this.userName = userName;
			this.password = password;
			this.nickName = userName;
		}
	}

	/** An order the client asked to be paid. */
	public static final class Order {
		public final String orderNo;
		public final long mid;
		public final String money;
		public final String productName;
		/** The game's own reference for the order (eif), which the game's server is told with the payment. */
		public final String extInfo;
		public volatile boolean paid;

		Order(String orderNo, long mid, String money, String productName, String extInfo) {
			this.orderNo = orderNo;
			this.mid = mid;
			this.money = money;
			this.productName = productName;
			this.extInfo = extInfo;
		}
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	/** The games the member centre's games list (精品) offers, the same to every account. */
	private final List<Object> games = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private long nextMid = 10001;
	private HttpServer server;
	/** Told of each order that setPaid marks paid, as the payment service tells the game's server. */
	public volatile java.util.function.Consumer<Order> onPaid;

	/** Serves /open/ over HTTPS (the stand-ins' certificate, Tls) on 127.0.0.1:port (the code's port is 443). */
	public static SdkServer start(int port) throws IOException {
		SdkServer sdk = new SdkServer();
		sdk.server = Tls.create(new InetSocketAddress("127.0.0.1", port));
		sdk.server.createContext("/open/", sdk);
		sdk.server.start();
		return sdk;
	}

	public void stop() {
		server.stop(0);
	}

	/** Creates an account as the register call does. */
	public synchronized Account addAccount(String userName, String password) {
		Account a = new Account(nextMid++, userName, password);
		accounts.put(userName, a);
		return a;
	}

	/** Sends the account a message, as the SDK's operator does; the member centre lists it under 消息. */
	public synchronized void addMessage(String userName, String from, String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("createdByInfo", from);
		m.put("createdDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		m.put("content", content);
		accounts.get(userName).messages.add(m);
	}

	/** Adds a game to the games list. */
	public synchronized void addGame(String name, String description, String version, String url) {
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("gameName", name);
		g.put("description", description);
		g.put("version", version);
		g.put("url", url);
		games.add(g);
	}

	public synchronized Account account(String userName) {
		return accounts.get(userName);
	}

	public synchronized List<Order> orders() {
		return new ArrayList<>(orders.values());
	}

	/** The only way an order becomes paid. */
	public void setPaid(String orderNo) {
		Order o;
		synchronized (this) {
			o = orders.get(orderNo);
			o.paid = true;
		}
		if (onPaid != null) {
			onPaid.accept(o);
		}
	}

	/** The last verification code "sent" to the account's phone. */
	public synchronized String codeFor(String userName) {
		return accounts.get(userName).code;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		if (path.equals("/open/payment/go_charge.html")) {
			charge(exchange, q);
			return;
		}
		String act = path.endsWith("/info") ? "accountinfo" : path.endsWith("/logout") ? "logout" : q.get("act");
		Map<String, Object> reply;
		synchronized (this) {
			reply = answer(path, act == null ? "" : act, q);
		}
		byte[] body = json(reply).getBytes(StandardCharsets.UTF_8);
		System.out.println("sdk: " + path + " " + act + " -> " + (reply.containsKey("token") ? "(user)" : json(reply)));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Map<String, Object> answer(String path, String act, Map<String, String> q) {
		switch (act) {
		case "loginv20": {
			Account a = accounts.get(q.get("userId"));
			if (a == null) {
				return error(101, "用户名不存在");
			}
			if (!a.password.equals(q.get("password"))) {
				return error(103, "密码错误");
			}
			a.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			a.lastLogin = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
			return user(a);
		}
		case "register": {
			String name = q.get("userId");
			String pass = q.get("password");
			if (name == null || name.isEmpty() || pass == null || pass.length() < 6) {
				return error(104, "用户名或密码不合法");
			}
			if (!pass.equals(q.get("repass"))) {
				return error(104, "两次输入的密码不一致");
			}
			if (accounts.containsKey(name)) {
				return error(105, "用户名已存在");
			}
			Account a = addAccount(name, pass);
			a.mobile = q.get("mobile");
			return user(a);
		}
		case "quesFindPsw_1": {
			Account a = accounts.get(q.get("username"));
			if (a == null) {
				return error(101, "用户名不存在");
			}
			if (a.mobile == null && a.question == null) {
				return error(102, null);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("memberId", a.mid);
			r.put("member_num", a.mobile);
			r.put("pwd_question", a.question == null ? null : enc(a.question));
			return r;
		}
		case "ingame":
			return ok();
		case "listgoodgames": {
			// the request names no account, only a signed-in token
			boolean signedIn = false;
			for (Account a : accounts.values()) {
				signedIn |= a.token != null && a.token.equals(q.get("token"));
			}
			return signedIn ? page("goodgames", games, q) : error(401, "登录已失效，请重新登录");
		}
		}
		Account a = byMid(q.get("mid"));
		if (a == null) {
			return error(101, "用户不存在");
		}
		switch (act) {
		case "sendfindpwdsms":
		case "getverfifyaccountprotectcode":
			if (a.mobile == null || !a.mobile.equals(q.get("number"))) {
				return error(106, "手机号码与绑定的不一致");
			}
			a.code = newCode();
			return ok();
		case "quesFindPsw_2":
		case "verifyaccoountprotect":
			a.verified = q.containsKey("answer") ? q.get("answer").equals(a.answer)
					: q.get("verifycode") != null && q.get("verifycode").equals(a.code);
			return a.verified ? ok() : error(107, "验证失败");
		case "quesFindPsw_3":
			if (!a.verified) {
				return error(107, "请先验证身份");
			}
			a.verified = false;
			a.password = q.get("password");
			return ok();
		}
		if (a.token == null || !a.token.equals(q.get("token"))) {
			return error(401, "登录已失效，请重新登录");
		}
		switch (act) {
		case "accountinfo": {
			Map<String, Object> r = user(a);
			r.remove("token");
			return r;
		}
		case "logout":
			a.token = null;
			return ok();
		case "sendVerifyCode":
			a.pendingMobile = q.get("number");
			a.code = newCode();
			return ok();
		case "bindNumber":
			if (a.pendingMobile == null || q.get("code") == null || !q.get("code").equals(a.code)) {
				return error(107, "验证码错误");
			}
			a.mobile = a.pendingMobile;
			return ok();
		case "modifyPassword":
			if (!a.password.equals(q.get("oldPassword"))) {
				return error(103, "原密码错误");
			}
			a.password = q.get("password");
			return ok();
		case "changepwdprotect":
			a.question = q.get("question");
			a.answer = q.get("answer");
			return ok();
		case "verifypwdprotect":
			return q.get("answer") != null && q.get("answer").equals(a.answer) ? ok() : error(107, "密保答案错误");
		case "addfeedback":
			a.feedback.add(q.get("content"));
			return ok();
		case "listmsg":
			return page("messages", a.messages, q);
		case "payaccountinfo": {
			Map<String, Object> r = ok();
			r.put("walletMoney", a.walletMoney);
			boolean unpaid = false;
			for (Order o : orders.values()) {
				unpaid |= o.mid == a.mid && !o.paid;
			}
			r.put("HAVE_UNPAY_ORDER", unpaid ? 1 : 0);
			r.put("NEED_PAY_PASSWORD", a.payPassword != null ? 1 : 0);
			return r;
		}
		case "set_psw":
			a.payPassword = q.get("password");
			return ok();
		case "checkoldpaypsw":
			return q.get("paypassword") != null && q.get("paypassword").equals(a.payPassword) ? ok()
					: error(107, "支付密码错误");
		case "consume": {
			if (a.payPassword != null && !a.payPassword.equals(q.get("pay_pwd"))) {
				return error(107, "支付密码错误");
			}
			Order o = order(q, a);
			if (!o.paid) {
				return error(201, "订单未支付");
			}
			Map<String, Object> r = ok();
			r.put("order_no", o.orderNo);
			r.put("pay_reuslt", "success");
			return r;
		}
		case "newchargehistory":
		case "newconsumehistory": {
			List<Object> rows = new ArrayList<>();
			for (Order o : orders.values()) {
				if (o.mid == a.mid && o.paid) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("orderNo", o.orderNo);
					row.put("walletMoney", (int) Math.round(Double.parseDouble(o.money) * 100));
					row.put("appName", o.productName);
					rows.add(row);
				}
			}
			Map<String, Object> r = ok();
			r.put("histories", rows);
			return r;
		}
		}
		return error(404, "unknown act " + act);
	}

	/**
	 * The charge page: records the order and shows it with a form to pay it; the form (act=pay) sends the browser to
	 * the SDK's finish URI with the order's state. A stale login goes to the finish URI at once.
	 */
	private void charge(HttpExchange exchange, Map<String, String> q) throws IOException {
		String location = null;
		StringBuilder page = new StringBuilder();
		synchronized (this) {
			Account a = byMid(q.get("mid"));
			if (a == null || a.token == null || !a.token.equals(q.get("token"))) {
				location = q.get("redirect_uri") + "?error_code=401&error_msg=" + enc("登录已失效，请重新登录");
			} else if ("pay".equals(q.get("act"))) {
				Order o = order(q, a);
				location = q.get("redirect_uri") + "?order_no=" + o.orderNo
						+ (o.paid ? "&error_code=0" : "&error_code=201&error_msg=" + enc("订单未支付"));
			} else {
				Order o = order(q, a);
				page.append("<html><head><title>充值</title></head><body><p>订单号：").append(o.orderNo).append("</p><p>商品：")
						.append(o.productName).append("</p><p>金额：").append(o.money).append("元</p>")
						.append("<form action=\"/open/payment/go_charge.html\" method=\"get\">");
				for (String k : new String[] { "mid", "token", "order_no", "redirect_uri" }) {
					page.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(q.get(k)).append("\"/>");
				}
				page.append("<input type=\"hidden\" name=\"act\" value=\"pay\"/><input type=\"submit\" value=\"确认支付\"/></form></body></html>");
			}
		}
		System.out.println("sdk: go_charge " + q.get("act") + " -> " + (location != null ? location : "the form"));
		if (location != null) {
			exchange.getResponseHeaders().set("Location", location);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The page (pageNo from 1, pageSize) of rows that the request asks for, under key. */
	private static Map<String, Object> page(String key, List<Object> rows, Map<String, String> q) {
		int size = Integer.parseInt(q.get("pageSize")), from = (Integer.parseInt(q.get("pageNo")) - 1) * size;
		Map<String, Object> r = ok();
		r.put(key, new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
		return r;
	}

	private Order order(Map<String, String> q, Account a) {
		String no = q.get("order_no");
		Order o = orders.get(no);
		if (o == null) {
			o = new Order(no, a.mid, q.get("money"), q.get("product_name"), q.get("eif"));
			orders.put(no, o);
		}
		return o;
	}

	private Account byMid(String mid) {
		for (Account a : accounts.values()) {
			if (String.valueOf(a.mid).equals(mid)) {
				return a;
			}
		}
		return null;
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private static Map<String, Object> user(Account a) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("memberId", a.mid);
		r.put("token", a.token);
		r.put("username", enc(a.userName));
		r.put("nickname", enc(a.nickName));
		r.put("is_bind_num", a.mobile != null ? 1 : 0);
		r.put("member_num", a.mobile);
		r.put("pwd_question", a.question == null ? null : enc(a.question));
		r.put("pay_password", a.payPassword != null ? 1 : 0);
		r.put("last_login_time", a.lastLogin);
		return r;
	}

	private static Map<String, Object> ok() {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("error_code", 0);
		return r;
	}

	private static Map<String, Object> error(int code, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("error_code", code);
		if (msg != null) {
			r.put("error_msg", msg);
		}
		return r;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), dec(pair.substring(eq + 1)));
				}
			}
		}
		return q;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/** JSON text of maps, lists, numbers, strings and null. */
	private static String json(Object v) {
		if (v == null) {
			return "null";
		}
		if (v instanceof Number) {
			return v.toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 1) {
					sb.append(',');
				}
				sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			sb.append('[');
			for (Object o : (List<?>) v) {
				if (sb.length() > 1) {
					sb.append(',');
				}
				sb.append(json(o));
			}
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : v.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
