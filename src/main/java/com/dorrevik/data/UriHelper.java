/*
 * Builds request URIs for a remote account and payment web API, as static helpers over shared
 * static configuration. init stores the merchant, app, server and key values plus a channel and
 * key read from the Context, and it must run before any builder because every builder reads those
 * fields. Each builder joins the api base, a path prefix and an act value with per-call query
 * pairs; every builder that takes a token also adds a sig from Util.md5 over token and appKey. All
 * builders but the feedback one append the common fragment from getParameters, and the two payment
 * builders also sign an order number, amount and timestamp.
 */
package com.dorrevik.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrevik.util.KeyUtil;
import com.dorrevik.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All members are static, so the configuration is process-wide: a second init call replaces the
 * values used by every later builder call.
 */
public class UriHelper {
	/**
	 * Sent as redirect_uri by getChargeUri; it is appended without URL encoding, so its ':' and
	 * '/' characters appear literally in the query.
	 */
	public static final String PAYMENT_REDIRECT_URI = "djconnect://payment_finish";

	/**
	 * Used by getInfoUri as a path segment after "open/member/", not as an act value like the
	 * other constants.
	 */
	private static final String INFO = "info";
	public static final String LOGOUT = "logout";
	private static final String ACCOUNTINFO = "accountinfo";
	private static final String LOGIN = "loginv20";
	private static final String REGISTER = "register";
	private static final String SENDVERIFYCODE = "sendVerifyCode";
	private static final String BINDNUMBER = "bindNumber";
	private static final String PAYACCOUNTINFO = "payaccountinfo";
	private static final String MODIFYPASSWORD = "modifyPassword";
	private static final String ADDFREEDBACK = "addfeedback";
	private static final String LISTGOODGAMES = "listgoodgames";
	private static final String CONSUME = "consume";
	private static final String NEWCONSUMEHISTORY = "newconsumehistory";
	private static final String NEWCHARGEHISTORY = "newchargehistory";
	private static final String SET_PSW = "set_psw";
	private static final String LISTMSG = "listmsg";
	private static final String CHANGEPWDPROTECT = "changepwdprotect";
	private static final String VERIFYPWDPROTECT = "verifypwdprotect";
	private static final String CHECKOLDPAYPSW = "checkoldpaypsw";
	private static final String SENDFINDPWDSMS = "sendfindpwdsms";
	/**
	 * The three QIESTFINDPSW steps map to getProvingUserUri (1), getGetbackProvingCodeUri (2) and
	 * the two-argument getResetPasswordUri (3).
	 */
	private static final String QIESTFINDPSW_1 = "quesFindPsw_1";
	private static final String QIESTFINDPSW_2 = "quesFindPsw_2";
	private static final String QIESTFINDPSW_3 = "quesFindPsw_3";
	/**
	 * Path prefixes end in "/" and are appended straight after api, which also ends in "/", so the
	 * pair forms a valid path without extra separators.
	 */
	private static final String OPEN_MEMBER = "open/member/";
	private static final String OPEN_PAY = "open/pay-async/";
	private static final String OPEN_COMMON = "open/common/";
	
	/**
	 * Read only by getOrderNo here, where it becomes the first segment of an order number.
	 */
	public static String merchantId;
	public static String appId;
	private static String serverId;
	/**
	 * Mixed into every sig and pay_sig hash input; no builder appends it to a URL directly.
	 */
	private static String appKey;
	/**
	 * The "dj" default holds only until init overwrites it with Util.getPackageChannel(context).
	 */
	private static String channel = "dj";
	private static String platform = "android";
	/**
	 * Filled from KeyUtil.getKey in init and sent as the key= pair of the common fragment; it is a
	 * separate value from appKey.
	 */
	private static String key;

	private static String api = "https://connect.sdk.example/";

	private static String parameters;

	/**
	 * Builders only read these static fields, so calling them before init appends the text "null"
	 * for unset strings, and a sig hashes token + "|null".
	 */
	public static void init(Context context, String merchantId, String appId, String serverId, String appKey) {
		// Clearing the cache first ensures the common fragment reflects the new serverId, channel
		// and key rather than values from an earlier init.
		parameters = null;
		UriHelper.merchantId = merchantId;
		UriHelper.appId = appId;
		UriHelper.serverId = serverId;
		UriHelper.appKey = appKey;
		UriHelper.channel = Util.getPackageChannel(context);
		UriHelper.key = KeyUtil.getKey(context);
		// The return value is discarded; the call only runs the fragment builder once with the
		// freshly set fields.
		getParameters();
	}

	// Common query parameters appended to every request; rebuilt on each call
	private static String getParameters() {
		if (parameters != null)
			return parameters;
		// Example with serverId "S", channel "C" and key "K": the result is
		// "&serverId=S&platform=android&version=v20&channel=C&key=K". Callers add their own "&"
		// before it, so the final query holds "&&serverId=".
		StringBuffer sb = new StringBuffer();
		sb.append("&serverId=").append(serverId).append("&");
		sb.append("platform=").append(platform).append("&");
		sb.append("version=v20&");
		sb.append("channel=").append(channel).append("&");
		sb.append("key=").append(key);
		return sb.toString();
	}

	public static Uri getBindPhoneUri(long mid, String token, String number) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(BINDNUMBER);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&code=").append(number);
		// sig is Util.md5 over token + "|" + appKey; the same expression recurs in every
		// token-taking builder.
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getBindQuestionUri(long mid, String token, String questionId, String answer) {
		try {
			// UTF-8 is a charset every Java platform must support, so the empty catch is not
			// reached in practice; a null answer would still make encode throw
			// NullPointerException.
			answer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(CHANGEPWDPROTECT);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		// Only the answer is URL-encoded here; questionId goes into the query as given.
		sb.append("&question=").append(questionId);
		sb.append("&answer=").append(answer);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * 获取已绑定手机验证码 参数： mid number
	 */
	public static Uri getBindedPhoneCodeUri(long mid, String number) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		// This builder sends no token or sig, only mid, app_id and number plus the common
		// fragment.
		sb.append("?act=").append("getverfifyaccountprotectcode");
		sb.append("&mid=").append(mid);
		sb.append("&app_id=").append(appId);
		sb.append("&number=").append(number);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getChangePhoneProvingUri(long mid, String questionId, String code) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append("verifyaccoountprotect");
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&").append(getParameters());
		// The answer takes precedence over the code: with answer "x" and code "123" only answer=x
		// is sent; with an empty answer, verifycode=123 is sent; if both are empty, neither pair
		// is appended.
		if (!TextUtils.isEmpty(questionId)) {
			try {
				questionId = URLEncoder.encode(questionId, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			sb.append("&").append("answer=").append(questionId);
		} else if (!TextUtils.isEmpty(code)) {
			sb.append("&").append("verifycode=").append(code);
		}
		return Uri.parse(sb.toString());
	}

	public static Uri getChargeHistoryUri(long mid, String token, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(NEWCHARGEHISTORY);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		// Converts a 1-based page into an offset: pageNo 3 with pageSize 20 gives startpos 40, and
		// pageNo 1 gives 0. pageNo 0 would give a negative offset.
		sb.append("&startpos=").append((pageNo - 1) * pageSize);
		sb.append("&limit=").append(pageSize);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * Unlike getPayUri this targets the "open/payment/go_charge.html" page, adds redirect_uri, and
	 * returns the raw String instead of a Uri.
	 */
	public static String getChargeUri(long mid, String token, float amout, String callback, String productName,
			String paymentPassword) {
		String product_name = productName;
		String notify_uri = callback;
		String pay_pwd = paymentPassword;
		try {
			// Product name, callback and payment password are all encoded inside one try block, so
			// their initial raw values remain only if encoding fails.
			product_name = URLEncoder.encode(productName, "UTF-8");
			notify_uri = URLEncoder.encode(callback, "UTF-8");
			pay_pwd = URLEncoder.encode(paymentPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// time is formatted from its own new Date() call, separate from the timestamp getOrderNo
		// embeds in order_no.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = simpleDateFormat.format(new Date());
		String order_no = getOrderNo(mid);
		// pay_sig hashes "order_no=<order>&money=<amount>&time=<time>&key=<appKey>". money uses
		// the same float-to-text conversion as the money= pair, so an amount of 6 appears as "6.0"
		// in both places.
		String pay_sig = Util.md5("order_no=" + order_no + "&" + "money=" + amout + "&" + "time=" + time + "&" + "key="
				+ appKey);
		StringBuffer sb = new StringBuffer();
		sb.append(api).append("open/payment/go_charge.html");
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&money=").append(amout);
		sb.append("&time=").append(time);
		sb.append("&order_no=").append(order_no);
		// The encoded callback is sent under the key eif.
		sb.append("&eif=").append(notify_uri);
		sb.append("&product_name=").append(product_name);
		sb.append("&pay_pwd=").append(pay_pwd);
		sb.append("&pay_sig=").append(pay_sig);
		sb.append("&redirect_uri=").append(UriHelper.PAYMENT_REDIRECT_URI);
		sb.append("&").append(getParameters());
		return sb.toString();
	}

	public static Uri getConsumeHistoryUri(long mid, String token, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(NEWCONSUMEHISTORY);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		// Same offset rule as the charge history: startpos = (pageNo - 1) * pageSize, for example
		// pageNo 2 with pageSize 10 gives 10.
		sb.append("&startpos=").append((pageNo - 1) * pageSize);
		sb.append("&limit=").append(pageSize);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getFreedbackUri(long mid, String token, String message) {
		try {
			// The feedback text is URL-encoded, while token goes in as given.
			message = URLEncoder.encode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(ADDFREEDBACK);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&content=").append(message);
		// No "&" plus common fragment is appended after sig here, so serverId, platform, version,
		// channel and key are absent from this URI.
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		return Uri.parse(sb.toString());
	}

	/**
	 * Second-step SMS request for password recovery; it carries mid and number but no token or
	 * sig.
	 */
	public static Uri getGetbackPhoneCodeUri(long mid, String number) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(SENDFINDPWDSMS);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&number=").append(number);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getGetbackProvingCodeUri(long mid, String answer, String code) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(QIESTFINDPSW_2);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&").append(getParameters());
		// Same precedence as getChangePhoneProvingUri: a non-empty answer wins, otherwise a
		// non-empty code is sent as verifycode, and with both empty nothing extra is added.
		if (!TextUtils.isEmpty(answer)) {
			try {
				answer = URLEncoder.encode(answer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			sb.append("&").append("answer=").append(answer);
		} else if (!TextUtils.isEmpty(code)) {
			sb.append("&").append("verifycode=").append(code);
		}
		return Uri.parse(sb.toString());
	}

	public static Uri getIndexUri(String token, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(LISTGOODGAMES);
		sb.append("&app_id=").append(appId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		// pageNo and pageSize are sent as given, with no conversion to an offset as in the history
		// builders.
		sb.append("&pageNo=").append(pageNo);
		sb.append("&pageSize=").append(pageSize);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getInfoUri(long mid, String token) {
		StringBuffer sb = new StringBuffer();
		// Path-style endpoint: the action is the path segment "info", so there is no act= pair and
		// the query starts with "?app_id=".
		sb.append(api).append("open/member/").append(INFO);
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getIngameUri(long mid) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_COMMON);
		sb.append("?act=ingame");
		sb.append("&app_id=").append(appId);
		// mid is sent under the key userId, and no token or sig is included.
		sb.append("&userId=").append(mid);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getLoginOutUrl(long mid, String token) {
		StringBuffer sb = new StringBuffer();
		// Same path style as getInfoUri, with "logout" as the final path segment.
		sb.append(api).append("open/member/").append("logout");
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * userId and password are URL-encoded, so characters such as '&' or '=' in a password cannot
	 * break the query.
	 */
	public static Uri getLoginUri(String userId, String password) {
		try {
			userId = URLEncoder.encode(userId, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(LOGIN);
		// This builder and getRegisterUri send the app id under "appId", while the other builders
		// use "app_id".
		sb.append("&appId=").append(appId);
		sb.append("&userId=").append(userId);
		sb.append("&password=").append(password);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getMsgUri(long mid, String token, int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(LISTMSG);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&pageNo=").append(pageNo);
		sb.append("&pageSize=").append(pageSize);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * Example with merchantId "M", appId "A", serverId "S" and mid 42: the result is "M_A_S_42_"
	 * followed by a 14-digit yyyyMMddHHmmss local time. Two calls for the same mid within one
	 * second return the same order number.
	 */
	public static String getOrderNo(long mid) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = simpleDateFormat.format(new Date());
		return merchantId + "_" + appId + "_" + serverId + "_" + mid + "_" + time;
	}

	/**
	 * Same inputs, encoding and pay_sig as getChargeUri, but posts to the pay-async consume act,
	 * omits redirect_uri and wraps the result in a Uri.
	 */
	public static Uri getPayUri(long mid, String token, float amout, String callback, String productName,
			String paymentPassword) {
		String product_name = productName;
		String notify_uri = callback;
		String pay_pwd = paymentPassword;
		try {
			product_name = URLEncoder.encode(productName, "UTF-8");
			notify_uri = URLEncoder.encode(callback, "UTF-8");
			pay_pwd = URLEncoder.encode(paymentPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = simpleDateFormat.format(new Date());
		String order_no = getOrderNo(mid);
		String pay_sig = Util.md5("order_no=" + order_no + "&" + "money=" + amout + "&" + "time=" + time + "&" + "key="
				+ appKey);
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(CONSUME);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&money=").append(amout);
		sb.append("&eif=").append(notify_uri);
		sb.append("&product_name=").append(product_name);
		sb.append("&time=").append(time);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&order_no=").append(order_no);
		sb.append("&pay_pwd=").append(pay_pwd);
		sb.append("&pay_sig=").append(pay_sig);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * 获取手机验证码
	 */
	public static Uri getPhoneCodeUri(long mid, String number, String token) {
		// Sends an SMS code request for a new number, signed with token and appKey.
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(SENDVERIFYCODE);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&number=").append(number);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * First password-recovery step: only the URL-encoded username identifies the account, with no
	 * mid or token.
	 */
	public static Uri getProvingUserUri(String username) {
		try {
			username = URLEncoder.encode(username, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(QIESTFINDPSW_1);
		sb.append("&app_id=").append(appId);
		sb.append("&username=").append(username);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getRegisterUri(String userId, String password, String mobile) {
		try {
			userId = URLEncoder.encode(userId, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(REGISTER);
		sb.append("&appId=").append(appId);
		sb.append("&userId=").append(userId);
		sb.append("&password=").append(password);
		// The same encoded password is sent both as password and as repass, so the server's
		// confirmation check always sees matching values.
		sb.append("&repass=").append(password);
		sb.append("&").append(getParameters());
		// mobile comes after the common fragment and is sent only when non-empty, without URL
		// encoding.
		if (!TextUtils.isEmpty(mobile)) {
			sb.append("&mobile=").append(mobile);
		}
		return Uri.parse(sb.toString());
	}

	/**
	 * Third recovery step, identified by mid alone, with no token or old password; the overload
	 * below is the signed, logged-in change.
	 */
	public static Uri getResetPasswordUri(long mid, String password) {
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(QIESTFINDPSW_3);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&password=").append(password);
		sb.append("&rePass=").append(password);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * Logged-in password change: old and new passwords are both encoded, and the new one is
	 * repeated as rePass.
	 */
	public static Uri getResetPasswordUri(long mid, String token, String old, String password) {
		try {
			old = URLEncoder.encode(old, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(MODIFYPASSWORD);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&oldPassword=").append(old);
		sb.append("&password=").append(password);
		sb.append("&rePass=").append(password);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * Sets the payment password through the pay-async path, again sending the value twice as
	 * password and rePass.
	 */
	public static Uri getSetPayPasswordUri(long mid, String token, String password) {
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(SET_PSW);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&password=").append(password);
		sb.append("&rePass=").append(password);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	public static Uri getUserInfoUri(long mid, String token) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(ACCOUNTINFO);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * questionId is sent as pwdprotectanswer without encoding, while only the payment password is
	 * URL-encoded.
	 */
	public static Uri getVerifyPayPasswordUri(long mid, String token, String questionId, String password) {
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(CHECKOLDPAYPSW);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&pwdprotectanswer=").append(questionId);
		sb.append("&paypassword=").append(password);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * 验证已绑定手机 ->已绑定手机 新密码保护问题
	 */
	public static Uri getVerifyQuestionUri(long mid, String token, String questionId) {
		// The encoded questionId is sent under the key answer, matching how the other protection
		// builders name the answer pair.
		try {
			questionId = URLEncoder.encode(questionId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_MEMBER);
		sb.append("?act=").append(VERIFYPWDPROTECT);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&answer=").append(questionId);
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}

	/**
	 * Requests the account's payment balance info from the pay-async path, signed like the other
	 * token builders.
	 */
	public static Uri getWallerMoneyUri(long mid, String token) {
		StringBuffer sb = new StringBuffer();
		sb.append(api).append(OPEN_PAY);
		sb.append("?act=").append(PAYACCOUNTINFO);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getParameters());
		return Uri.parse(sb.toString());
	}
}
