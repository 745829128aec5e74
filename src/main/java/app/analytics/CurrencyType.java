/*
 * Lists the two currencies a payment report can be tagged with: renminbi and US dollars.
 */
package app.analytics;

public enum CurrencyType {
	/**
	 * 人民幣
	 */
	ACCurrencyRmb,

	/**
	 * 美元
	 */
	ACCurrencyUsd,
}
