package com.garladex.login2;

import android.content.Context;
import android.view.View;

import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;

/**
 * Large popup whose confirm clicks are handled by LoginPopupClickListener.
 */
public final class LoginPopup extends PopupBase {
	private static final String[] labels = { "\u5e10\u53f7", "\u5bc6\u7801" };
	private View.OnClickListener confirmListener = new LoginPopupClickListener( this );

	public LoginPopup( Context ctx ) {
		super( ctx, PopupType.POPUP_BIG );
	}
}
