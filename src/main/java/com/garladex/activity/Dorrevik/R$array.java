/*
 * Names the integer identifiers of four array resources, so code can pass a constant to resource
 * lookups instead of a raw number.
 */
package com.garladex.activity.Dorrevik;

public final class R$array {
	public static final int cpid_0 = 2131230720;
	public static final int cpid_30238 = 2131230722;
	public static final int cpid_30239 = 2131230723;
	public static final int cpid_32012 = 2131230721;
}
