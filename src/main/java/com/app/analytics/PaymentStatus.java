/*
 * Payment outcome together with the integer code an event reports: 1 for a request and 2 for
 * success.
 */
package com.app.analytics;

/**
 * 支付状态, 用来标示一次支付的执行结果 
 */
public enum PaymentStatus {
	/** 请求 */
	REQUEST(1), 
	/** 成功 */
	SUCCESS(2);
	
	private final int value;
	
	private PaymentStatus(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
}
