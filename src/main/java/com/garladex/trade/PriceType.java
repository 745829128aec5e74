/*
 * Plain enum with two constants, MONEY3 and ITEM, in that ordinal order.
 */
package com.garladex.trade;

public enum PriceType {
	
	MONEY3,
	ITEM
	
}
