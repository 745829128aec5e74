package app.analytics;

/**
 * StatsManager.init picks this from the channel id; AccountOther is the fallback.
 */
public enum AccountType {
	/**
	 * 認証方式:騰訊qq
	 */
	AccountQQ,
	/**
	 * 認証方式 新浪微博
	 */
	AccountSina,
	/**
	 * 認証方式 91認証
	 */
	Account91,
	/**
	 * 認証方式：騰訊微博
	 */
	AccountTencent,
	/**
	 * 認証方式:uc
	 */
	AccountUC,
	/**
	 * 認証方式:非以上的任何認証
	 */
	AccountOther,
}
