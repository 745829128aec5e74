/*
 * Names the integer identifiers of the layout resources, one per screen layout, including the main
 * layout, progress, offers and payment screens.
 */
package com.garladex.activity.Dorrevik;

public final class R$layout {
	public static final int layout_progress = 2130903040;
	public static final int main = 2130903041;
	public static final int offers_web_view = 2130903042;
	public static final int pay_card_with_count = 2130903043;
	public static final int pay_main = 2130903044;
	public static final int pay_shenzhou = 2130903045;
	public static final int pay_sms = 2130903046;
	public static final int pay_unit_top = 2130903047;
	public static final int tapjoy_featured_app_web_view = 2130903048;
	public static final int tapjoy_offers_web_view = 2130903049;
}
