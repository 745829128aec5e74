/*
 * Passes StatsManager's analytics calls on to the Tracker, GameAccount and VirtualCurrency
 * classes. onInit starts Tracker with the manager's app and channel ids. onAccountLogin creates
 * the shared account that level updates rely on. Payments and charge successes go to
 * VirtualCurrency, and custom events go to Tracker with the current level attached.
 */
package app.analytics;

import android.app.Activity;

import app.util.Logger;

import com.stats.sdk.AccountChannel;
import com.app.analytics2.GameAccount;
import com.app.analytics2.Gender;
import com.app.analytics2.Tracker;
import com.app.analytics2.VirtualCurrency;

import com.garladex.ui.MetaDataHelper;

import java.util.HashMap;

/**
 * A single static account is shared. Level updates in reportLevel and onPayment only take effect
 * after onAccountLogin has set it.
 */
public final class TalkingDataAdapter implements AnalyticsAdapter {
	
	private String userId = "";
	private String userName = "";

	@Override
	public final String getGappId(Activity activity) {
		// Reads TD_GAPP_ID from the activity's metadata; a missing or empty value yields the
		// placeholder id.
		String gappId = MetaDataHelper.getMetaDataString(activity, "TD_GAPP_ID");
		if (gappId== null || gappId.length() == 0) {
			gappId = "YOUR_TD_GAPP_ID";
		}
		return gappId;
	}

	private static GameAccount account;
	private static final Gender gender = Gender.MALE; // all gender are male

	@Override
	public final void reportLevel() {
		if (account != null) {
			int level = StatsManager.getLevel();
			account.setUserLevel(level);
		}
	}

	@Override
	public final void onInit(StatsManager sm) {
		if (sm != null) {
			// Uses the gappId and channelId that StatsManager.init sets just before calling here.
			Tracker.init(StatsManager.getActivity(), sm.gappId, sm.channelId);
		}
	}

	@Override
	public final void onAccountLogin(StatsManager sm, String accName, String gappId,
									 int level) {
		if (sm == null) {
			Logger.logError();
		} else {
			// TYPE10 covers AccountOther and any type not listed in the switch.
			AccountChannel channel = AccountChannel.TYPE10;
			AccountType type = sm.getAccountType();
			switch (type) {
				case AccountQQ:
					channel = AccountChannel.QQ;
					break;
				case AccountTencent:
					channel = AccountChannel.QQ_WEIBO;
					break;
				case AccountSina:
					channel = AccountChannel.SINA_WEIBO;
					break;
				case Account91:
					channel = AccountChannel.ND91;
					break;
				case AccountUC:
					channel = AccountChannel.TYPE1;
					break;
			}
			// Each login replaces the account. Its fields are set only when login returns
			// non-null.
			account = GameAccount.login(accName);
			if (account != null) {
				account.setAccountType(channel);
				account.setUserLevel(level);
				account.markAsAdult();
				// The third argument, which StatsManager passes as the user id, is stored as the
				// account name, while accName is the login key.
				account.setAccountName(gappId);
			}
		}
	}

	@Override
	public final void onPayment(StatsManager sm, String eventId, String currencyName, CurrencyType currencyType,
								 double totalPriceInCurrency, int amount, int level) {
		if (sm == null) {
			return;
		}

		// Any currency other than USD is reported as CNY.
		String type = "CNY";
		switch (currencyType) {
			case ACCurrencyUsd:
				type = "USD";
				break;
		}

		if (account != null) {
			// The account level comes from the live player stat; the level argument is sent only
			// as the last chargeRequest field.
			account.setUserLevel(StatsManager.getLevel());
		}
		VirtualCurrency.chargeRequest(eventId, currencyName, totalPriceInCurrency, type,
				amount, String.valueOf(level));
	}
	@Override
	public final void onEvent(StatsManager sm, String eventId, String label,
							   HashMap extras) {
		if (sm == null || eventId == null) {
			return;
		}

		int userLevel = StatsManager.getLevel();

		// A given map is changed in place, and level and step replace any entries with those keys:
		// level 5 with label x yields level=5 and step=x.
		if (extras == null) {
			extras = new HashMap();
		}

		extras.put("level", String.valueOf(userLevel));
		extras.put("step", label);

		final String message = "onEvent: eventName=" + eventId + " step=" + label
				+ " level=" + userLevel;
		Logger.logDebug();

		Tracker.onEvent(eventId, extras);
	}

	@Override
	public final void onCustomEvent(String eventId) {
		// Reached through StatsManager.trackEvent; reports the given id as a completed charge.
		VirtualCurrency.chargeSuccess(eventId);
	}


}
