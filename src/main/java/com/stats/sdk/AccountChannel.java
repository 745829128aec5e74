package com.stats.sdk;

/**
 * 账号类型, 以 getValue() 上报; 未登录的设备账号为 ANONYMOUS.
 */
public enum AccountChannel {
	ANONYMOUS(0),
	ND91(1),
	QQ(2),
	QQ_WEIBO(3),
	SINA_WEIBO(4),
	TYPE1(5),
	TYPE10(6);

	private final int value;

	private AccountChannel(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
