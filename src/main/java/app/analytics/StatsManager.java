/*
 * Single entry point through which game code reports analytics, forwarding each call to one
 * AnalyticsAdapter that getInstance installs. init must run before login or payment reports. It
 * reads the app id and the CHANNEL_ID metadata and derives the account type from the channel. Only
 * then does it call the adapter's onInit, which reads those fields back. Every tracking method
 * does nothing while adapter is null.
 */
package app.analytics;

import android.app.Activity;

import app.core.GameThread;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.MetaDataHelper;

import empire.common.data.ShopItem;

import java.util.HashMap;

public final class StatsManager {

	/**
	 * Read only by reportLevelIfEnabled; when false, level reports are skipped.
	 */
	public static boolean loggingEnabled = false;

	/**
	 * 統計應用ID
	 */
	public String gappId = "";

	/**
	 * 渠道號id, 用來區分不同渠道包，未配置時爲 debug
	 */
	public String channelId = "";

	private String eventTag;
	private String eventCategory;
	private String eventLabel;

	private void setEventInfo(String eventTag, String eventCategory, String eventLabel) {
		this.eventTag = eventTag;
		this.eventCategory = eventCategory;
		this.eventLabel = eventLabel;
	}

	/**
	 * 當前帳號在遊戲中的等級
	 */
	public static int getLevel() {
		PlayerView player = WorldManager.getInstance().player;
		// Stat index 1 is taken as the level; with no player yet the level is 0.
		return player == null ? 0 : player.getStat(1);
	}

	/**
	 * 獲取當前遊戲的Activity
	 */
	public static Activity getActivity() {
		return GameThread.activity;
	}

	public final void onPause() {
		if (this.adapter != null) {
			AnalyticsAdapter adapter = this.adapter;
		}
	}

	public final void init() {
		if (adapter != null) {
			String gappId = adapter != null ? adapter.getGappId(GameThread.activity) : "xxxx";
			String channelId = MetaDataHelper.getMetaDataString(GameThread.activity, "CHANNEL_ID");
			// A missing or empty CHANNEL_ID falls back to debug, which maps to AccountOther below.
			if (channelId == null || channelId.length() == 0) {
				channelId = "debug";
			}

			this.gappId = gappId;
			this.channelId = channelId;

			// Exact, case-sensitive match of the channel id: sina gives AccountSina, while Sina or
			// any unlisted id gives AccountOther.
			this.accountType = "qq".equals(this.channelId) ? AccountType.AccountQQ : "tencent".equals(this.channelId) ? AccountType.AccountTencent : "sina".equals(this.channelId) ? AccountType.AccountSina : "91".equals(this.channelId) ? AccountType.Account91 : "uc".equals(this.channelId) ? AccountType.AccountUC : AccountType.AccountOther;

			adapter.onInit(this);
		}
	}

	/**
	 * @param eventId
	 */
	public final void trackEvent(String eventId) {
		if (adapter != null) {
			adapter.onCustomEvent(eventId);
		}
	}

	public final void reportLevelIfEnabled() {
		if (adapter != null) {
			if (StatsManager.loggingEnabled) {
				adapter.reportLevel();
			}
		}
	}

	/**
	 * 支付接口統計調用
	 *
	 * @param salesId  訂單ID
	 * @param item     購買的商品
	 * @param costType 傳給統計組件的附加值
	 */
	public final void trackPayment(String salesId, ShopItem item, int costType) {

		// Only items whose costType is 0 are reported; a null item or any other cost type returns
		// without a call.
		if (item == null || item.costType != 0) {
			return;
		}

		// Builds the label from item id, a dot, the price and a currency name. itemId 12 with
		// buyMoneyValue 60 and buyMoneyType 0 gives 12.60元, and a buyMoneyType outside 0 to 3 gets
		// no suffix.
		StringBuffer buff = new StringBuffer();
		buff.append(item.itemId);
		buff.append(".");
		buff.append(item.buyMoneyValue);
		switch (item.buyMoneyType) {
			case 0:
				buff.append("元");
				break;
			case 1:
				buff.append(Descriptions.currencyName((short) 7));
				break;
			case 2:
				buff.append(Descriptions.currencyName((short) 8));
				break;
			case 3:
				buff.append(Descriptions.currencyName((short) 9));
				break;
		}

		String extra = buff.toString();
		// The currency is always reported as RMB, with costValue as the price.
		CurrencyType currencyType = CurrencyType.ACCurrencyRmb;
		double
				amount = item.costValue;
		byte type = item.buyMoneyType;
		int id = item.buyMoneyValue;
		if (adapter != null) {
			// buyMoneyValue goes in as the amount, and the costType argument fills the adapter's
			// level slot.
			adapter.onPayment(this, salesId, extra, currencyType, amount, id, costType);
		}
	}

	/**
	 * 登錄調用接口
	 *
	 * @param eventId 事件标识
	 * @param label   事件标签
	 * @param user    用戶信息
	 * @param level   用戶等級
	 */
	public final void trackStep(String eventId, String label, String user,
								int level) {
		if (adapter != null) {
			// eventId becomes the account name and label becomes the user id passed to the
			// adapter; user is only kept in the stored event info.
			setEventInfo(eventId, label, user);
			adapter.onAccountLogin(this, eventId, label, level);
		}
	}

	/**
	 * 記錄事件統計數據
	 *
	 * @param eventId 事件标识
	 * @param label   事件标签
	 * @param items   事件属性列表，可选
	 */
	public final void trackEventMap(String eventId, String label,
									HashMap items) {
		if (adapter != null) {
			adapter.onEvent(this, eventId, label, items);
		}
	}

	public AnalyticsAdapter adapter = null;

	private StatsManager() {
	}

	private static StatsManager instance = null;

	public static StatsManager getInstance() {
		if (instance == null) {
			instance = new StatsManager();
			instance.adapter = new TalkingDataAdapter();
		}
		return instance;
	}

	public final void trackTutorial(String eventId) {
		// Tutorial steps share one event name, and each step is carried as the label.
		trackEventMap("新手教程", eventId, null);
	}

	public AccountType accountType = AccountType.AccountOther;

	public AccountType getAccountType() {
		return accountType;
	}

	public final void resetEventInfo() {
		if (adapter != null) {
			setEventInfo("", "", "");
		}
	}
}
