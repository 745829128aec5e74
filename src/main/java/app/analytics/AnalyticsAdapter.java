package app.analytics;

import android.app.Activity;

import java.util.HashMap;

/**
 * 委派基類 負責實現與統計系統的實質交互
 *
 */
public interface AnalyticsAdapter {
	
	/**
	 * 統計管理器初始化完成時調用
	 */
	void onInit(StatsManager statsManager);

	/**
	 * 獲取GappId
	 */
	String getGappId(Activity activity);

	/**
	 * 用於上傳當前用戶等級
	 */
	void reportLevel();

	/**
	 * 登錄的時候調用，登錄方式（騰訊QQ、新浪微博等）、userId、等級等信息
	 */
	public void onAccountLogin(StatsManager statsManager, String accountName, String userId, int userLevel);

	/**
	 * 支付時調用的，統計支付數據
	 * @param statsManager
	 * @param orderId
	 * @param itemName
	 * @param currencyType
	 * @param totalPriceInCurrency
	 * @param buyMoneyAmount
	 * @param userLevel
	 */
	public void onPayment(StatsManager statsManager, String orderId, String itemName, CurrencyType currencyType, double totalPriceInCurrency, int buyMoneyAmount, int userLevel);

	/**
	 * 自定義事件統計
	 * @param statsManager
	 * @param eventId
	 * @param label
	 * @param args
	 */
	public void onEvent(StatsManager statsManager, String eventId, String label, HashMap args);

	/**
	 * 記錄支付成功
	 * @param eventName
	 */
	public void onCustomEvent(String eventName);
}
