package com.app.analytics2;

/**
 * 账号性别, 以 getValue() 上报; 新账号为 UNKNOWN.
 */
public enum Gender {
	UNKNOWN(0),
	MALE(1);

	private final int value;

	private Gender(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
