/*
 * Names the integer identifiers of the views declared in the layouts, one constant per view: the
 * web views and progress bars, the layout roots, and the pay_ widgets such as title, message, card
 * number, password, count selection and OK and back buttons. Code passes these values to view
 * lookups to reach a particular widget, so a renamed view needs its constant renamed here as well.
 */
package com.garladex.activity.Dorrevik;

public final class R$id {
	public static final int FeaturedAppProgressBar = 2131296277;
	public static final int FeaturedAppWebView = 2131296276;
	public static final int LinearLayout01 = 2131296256;
	public static final int OfferProgressBar = 2131296259;
	public static final int RelativeLayout01 = 2131296257;
	public static final int imageView1 = 2131296274;
	public static final int offersWebView = 2131296258;
	public static final int pay_Bbtnback = 2131296270;
	public static final int pay_Bbtnok = 2131296269;
	public static final int pay_Iline1 = 2131296265;
	public static final int pay_Ilogo1 = 2131296275;
	public static final int pay_Imsg = 2131296264;
	public static final int pay_Tmsg = 2131296273;
	public static final int pay_Ttitle = 2131296263;
	public static final int pay_cardnum = 2131296267;
	public static final int pay_count_selection = 2131296266;
	public static final int pay_msg = 2131296272;
	public static final int pay_okMsg = 2131296271;
	public static final int pay_password = 2131296268;
	public static final int pay_scroll = 2131296261;
	public static final int pay_top = 2131296262;
	public static final int proTV = 2131296260;
}
