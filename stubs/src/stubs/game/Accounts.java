// Stand-in for the login server's client version check and its account store: the game's own accounts (registered, quick-registered,
// recovered through the game's account dialog) with their passwords and mail, and the check of an SDK
// sign-in (account = the SDK's member id, password = its token), which the login server asks the SDK's
// server about, as a game server checks a token with its SDK.
package stubs.game;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class Accounts {

	/** The newest client, its build (the resource check's cv) and its download page (GameServer.setNewestClient). */
	static String newestClient = "5.0.0", clientPage = "https://res.example:9100/client/";
	static int newestBuild = 24;

	/** Account name -> { password, mail }. */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private static final Random random = new Random();

	static synchronized void reset() {
		accounts.clear();
		newestClient = "5.0.0";
		newestBuild = 24;
	}

	/** ResponseEnemy: an empty url when the client's version is the newest, else the newer client's page. */
	static synchronized Wire version(String client) {
		String[] mine = client.split("\\."), newest = newestClient.split("\\.");
		for (int i = 0; i < newest.length; i++) {
			long a = i < mine.length ? Game.num(mine, i) : 0, b = Game.num(newest, i);
			if (a != b)
				return a > b ? Wire.ok(29).u("") : Wire.reply(29, 0, "发现新版本" + newestClient + "，请下载新的客户端").u(clientPage + newestClient);
		}
		return Wire.ok(29).u("");
	}

	/** The resource check's answer to a client of that build: null when its build is the newest's, else the text requiring the new one. */
	static synchronized String clientRequired(int build) {
		return build < newestBuild ? "发现新版本" + newestClient + "，请下载新的客户端后再进入游戏" : null;
	}

	/** MsgAccount 58:op: 1 register H(account):H(password):H(mail), 2 quick register, 3 recover H(mail) -> ResponseAccount (57). */
	static synchronized Wire request(String[] f) {
		int op = Game.num(f, 1);
		if (op == 1)
			return register(1, Game.hex(f, 2).trim(), Game.hex(f, 3), Game.hex(f, 4).trim());
		if (op == 2) {
			String account;
			do
				account = "g" + (100000 + random.nextInt(900000));
			while (accounts.containsKey(account));
			return register(2, account, String.valueOf(100000 + random.nextInt(900000)), "");
		}
		if (op != 3)
			return Wire.reply(57, -4, "未知的请求").b(op);
		String mail = Game.hex(f, 2).trim();
		for (Map.Entry<String, String[]> a : accounts.entrySet())
			if (!mail.isEmpty() && mail.equalsIgnoreCase(a.getValue()[1]))
				return Wire.reply(57, 0, "帐号" + a.getKey() + "的密码已发送到" + mail).b(3);
		return Wire.reply(57, -3, "没有绑定这个邮箱的帐号").b(3);
	}

	/** An account name of digits only is an SDK member id's. */
	private static Wire register(int op, String account, String password, String mail) {
		if (account.isEmpty() || account.length() > 16 || password.length() < 6)
			return Wire.reply(57, -1, "帐号不能为空，密码至少6位").b(op);
		if (accounts.containsKey(account) || account.matches("[0-9]+"))
			return Wire.reply(57, -2, "帐号已存在").b(op);
		accounts.put(account, new String[] { password, mail });
		return Wire.ok(57).b(op).u(account).u(password);
	}

	/** Null when the account may log in with the password, else the refusal the client shows. */
	static synchronized String login(String account, String password) {
		if (account.isEmpty() || password.isEmpty())
			return "账号或密码错误";
		String[] a = accounts.get(account);
		if (a != null)
			return a[0].equals(password) ? null : "密码错误";
		return sdkSignedIn(account, password) ? null : "账号不存在";
	}

	/** The SDK's account info for that member id and token: it answers the member's id only to its signed-in token. */
	private static boolean sdkSignedIn(String mid, String token) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("https://connect.sdk.example/open/member/?act=accountinfo&mid="
					+ URLEncoder.encode(mid, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(3000);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"memberId\":" + Long.parseLong(mid) + ",");
			}
		} catch (Exception e) {
			return false;
		}
	}
}
