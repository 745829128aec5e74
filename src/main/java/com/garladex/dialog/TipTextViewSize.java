package com.garladex.dialog;

/**
 * Tip Text View의 사이즈 종류.
 */
public enum TipTextViewSize {
	/**
	 * TipTextViewSize1 maps to a 400-wide tip and TipTextViewSize2 to a 280-wide one.
	 */
	TipTextViewSize1,
	TipTextViewSize2;
}
