/*
 * Names the integer identifiers of the app's colour resources, one constant per colour, such as
 * hint, info and title-button colours and a transparent colour. Code passes these constants to
 * resource lookups so the raw numbers appear only here.
 */
package com.garladex.activity.Dorrevik;

public final class R$color {
	public static final int charge_line = 2131034124;
	public static final int hint = 2131034115;
	public static final int info_bg = 2131034118;
	public static final int info_button = 2131034121;
	public static final int info_line = 2131034123;
	public static final int info_text = 2131034120;
	public static final int info_title_text = 2131034119;
	public static final int info_title_text_choosed = 2131034122;
	public static final int login_line = 2131034117;
	public static final int text_status = 2131034116;
	public static final int title_button_choosed = 2131034112;
	public static final int title_button_tag = 2131034114;
	public static final int title_button_unchoosed = 2131034113;
	public static final int transparent = 2131034125;
}
