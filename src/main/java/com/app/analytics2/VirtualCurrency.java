package com.app.analytics2;

import java.util.HashMap;

import com.app.analytics.Logger;
import com.app.analytics.PaymentEvent;
import com.app.analytics.PaymentStatus;
import com.app.analytics.SessionManager;

/**
 * 充值. chargeRequest 记录请求, chargeSuccess 把同一订单记录为成功并立即发送.
 */
public final class VirtualCurrency {
	/** 已请求而未成功的充值, 以订单号为键 */
	private static final HashMap requests = new HashMap();

	public static void chargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, int virtualCurrencyAmount, String paymentType) {
		if (!Tracker.checkInit()) {
			return;
		}
		PaymentEvent event = new PaymentEvent(SessionManager.sessionId, GameAccount.current,
				Mission.currentMissionId, orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType, PaymentStatus.REQUEST);
		requests.put(orderId, event);
		Tracker.send(9, event);
	}

	public static void chargeSuccess(String orderId) {
		if (!Tracker.checkInit()) {
			return;
		}
		PaymentEvent event = (PaymentEvent) requests.remove(orderId);
		if (event == null) {
			Logger.error("chargeSuccess: no charge request for order ", orderId);
			return;
		}
		Tracker.send(7, event);
	}
}
