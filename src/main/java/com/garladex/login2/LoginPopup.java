package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.ViewFactory;

import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.ui.Colors;

/**
 * Large popup whose confirm clicks are handled by LoginPopupClickListener.
 */
public final class LoginPopup extends PopupBase {
	private static final String[] labels = { "\u5e10\u53f7", "\u5bc6\u7801" };
	private View.OnClickListener confirmListener = new LoginPopupClickListener( this );
	/** The account and the password that the quick register made, in the rows of labels. */
	private TextView[] values = new TextView[ labels.length ];

	public LoginPopup( Context ctx ) {
		super( ctx, PopupType.POPUP_BIG );
		// Rows as LoginDialog's, 60 px apart from y=30; the values wait for the server's reply.
		for ( int i = 0; i < labels.length; i++ ) {
			ViewFactory.addTextWithBounds( this, Colors.darkBrown, 24, labels[ i ], 80, 70, 10, 30 + 60 * i ).setGravity( Gravity.CENTER );
			values[ i ] = ViewFactory.addTextWithBounds( this, Colors.darkBrown, 24, "", popupWidth - 100, 70, 90, 30 + 60 * i );
			values[ i ].setGravity( Gravity.CENTER_VERTICAL );
		}
		LayoutHelper.createButtonAt( this, confirmListener, 0, "\u767b\u5f55", ( popupWidth - 240 ) / 2, 270, false );
	}

	/** Shows the account the server made for the player, who logs in with it by the button. */
	final void showAccount( String account, String password ) {
		values[ 0 ].setText( account );
		values[ 1 ].setText( password );
	}
}
