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

final class Accounts {

	/** The newest client and its download page (GameServer.setNewestClient). */
	static String newestClient = "5.0.0", clientPage = "http://res.example:9100/client/";

	/** Account name -> { password, mail }. */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();

	static synchronized void reset() {
		accounts.clear();
		newestClient = "5.0.0";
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
			HttpURLConnection c = (HttpURLConnection) new URL("http://connect.sdk.example/open/member/?act=accountinfo&mid="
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
