/*
 * Reports each ControlPay order to StatsManager at most once per process. The order id is turned
 * into a string and kept in a static set after reporting, so a repeat message for that order is
 * skipped. The paid item is looked up from TaskManager by payId and reported with the pay way.
 */
package com.garladex.handler;

import app.analytics.StatsManager;
import app.util.Logger;

import com.garladex.actor.TaskManager;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlPay;
import empire.common.data.ShopItem;
import empire.common.control3.PacketHolder;

import java.util.HashSet;

public final class HandlerPayAnalytic extends PacketHolder {
	public HandlerPayAnalytic(ControlMessage packet) { super(packet); }

	/**
	 * Static and never cleared here, so it gains one entry per distinct order for as long as the
	 * class is loaded.
	 */
	private static HashSet reportedOrders = new HashSet();

	@Override
	public int getType() {
		if (this.packet != null && this.packet instanceof ControlPay) {
			ControlPay cPay = (ControlPay)this.packet;
			int payId = cPay.payId;
			int chargeType = cPay.payWay;
			String orderId = String.valueOf(cPay.payOrderId);
			if (!reportedOrders.contains(orderId)) {
				TaskManager tm = TaskManager.getInstance();
				ShopItem payInfo = tm.findById(payId);
				String payText = "CHandlerPayAnalytic: payInfo=" + payInfo.toString() + " chargeType=" + chargeType;
				Logger.logDebug();
				StatsManager.getInstance().trackPayment(orderId, payInfo, chargeType);
				StatsManager.getInstance().trackEvent(orderId);
				reportedOrders.add(orderId);
			}
		}
		return 0;
	}
}
