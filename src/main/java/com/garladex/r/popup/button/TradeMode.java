/*
 * Chooses the price text in TradeGoodMenuButton: BUY shows the trade item text, SELL the goods
 * description.
 */
package com.garladex.r.popup.button;

public enum TradeMode {
	BUY, SELL,
}
