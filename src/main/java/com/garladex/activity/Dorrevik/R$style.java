/*
 * Names the integer identifiers of the style resources, such as the transparent activity theme,
 * dialog styles, progress style and the pay_ text, title, button and background styles in portrait
 * and landscape variants.
 */
package com.garladex.activity.Dorrevik;

public final class R$style {
	public static final int Activity_Transparent = 2131165187;
	public static final int BokuModal = 2131165196;
	public static final int dialog_login = 2131165184;
	public static final int dialog_waiting = 2131165185;
	public static final int pay_background = 2131165188;
	public static final int pay_background_land = 2131165189;
	public static final int pay_button = 2131165195;
	public static final int pay_content = 2131165193;
	public static final int pay_line = 2131165194;
	public static final int pay_text = 2131165190;
	public static final int pay_text_land = 2131165191;
	public static final int pay_title = 2131165192;
	public static final int progress_loading = 2131165186;
}
