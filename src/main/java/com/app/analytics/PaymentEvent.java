package com.app.analytics;

import com.app.analytics2.GameAccount;

/**
 * 支付事件. 用来描述与应用支付有关的事件信息
 */
public final class PaymentEvent extends Event {
	private String userId;
	private int level;
	private String sessionId;	
	private String gameServer;
	private String mission;
	private String orderId;
	private String iapId;
	private double currencyAmount;
	private String currencyType;
	private double virtualCurrencyAmount;
	private String paymentType;
	private PaymentStatus status;	
		
	/**
	 * 
	 * @param sessionId item session unique id
	 * @param gameAccount current game account
	 * @param mission user mission
	 * @param orderId transaction id
	 * @param iapId item name
	 * @param currencyAmount amount in real world currency.
	 * @param currencyType real world currency type.
	 * @param virtualCurrencyAmount amount received in virtual currency.
	 * @param paymentType payment channel
	 * @param status payment status
	 */
	public PaymentEvent(String sessionId, GameAccount gameAccount,
			String mission, String orderId,
			String iapId, double currencyAmount, 
			String currencyType,
			double virtualCurrencyAmount,
			String paymentType,
			PaymentStatus status) {
		// "G9" marks payment events; the account fields are read once here.
		super("G9");		
		this.sessionId = sessionId;
		this.userId = gameAccount.getAccountId();
		this.level = gameAccount.getUserLevel();
		this.gameServer = gameAccount.getGameServer();
		this.mission = mission;
		this.orderId = orderId;
		this.iapId = iapId;
		this.currencyAmount = currencyAmount;
		this.currencyType = currencyType;
		this.virtualCurrencyAmount = virtualCurrencyAmount;
		this.paymentType = paymentType;
		// status must be non-null, since populate calls getValue on it.
		this.status = status;
	}

	@Override
	protected final void populate() {
		// The status goes out as its int code, 1 for a request and 2 for a success; the amounts
		// are written as doubles.
		put("gameSessionID", sessionId)
		.put("userID", userId)
		.put("level", level)
		.put("gameServer", gameServer)
		.put("mission", mission)
		.put("orderId", orderId)
		.put("iapId", iapId)
		.put("currencyAmount", currencyAmount)
		.put("virtualCurrencyAmount", virtualCurrencyAmount)
		.put("currencyType", currencyType)
		.put("paymentType", paymentType)
		.put("status", status.getValue());
	}

	/**
	 * EventHandler sets SUCCESS here before saving on message 7, so the stored JSON holds the
	 * status at save time.
	 */
	public final void setStatus(PaymentStatus status) {
		this.status = status;
	}
}
