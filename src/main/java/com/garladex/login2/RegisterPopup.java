/*
 * Registration form with four labelled text fields in rows 60 px apart from y 30. The second and
 * third fields are masked as passwords, and every field but the fourth gets a red star. The submit
 * button, id 0, goes to RegisterClickListener, which reads the fields back through getInput().
 */
package com.garladex.login2;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.ui.Colors;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;

public final class RegisterPopup extends PopupBase {
	public RegisterPopup( Context ctx ) {
		super( ctx, PopupType.POPUP_BIG );
		int margin = 10;
		int fullWidth = popupWidth;
		int fieldWidth = fullWidth - margin * 2;
		int currentY = 30;
		inputFields = new EditText[ FIELD_COUNT ];
		for ( int i = 0; i < inputFields.length; i++ ) {
			TextView label = ViewFactory.addTextWithBounds( this, Colors.darkBrown, 24, FIELD_TEXTS[ i ], 100, 70, margin, currentY );
			// Gravity 21 is RIGHT | CENTER_VERTICAL, so each label ends just before its field.
			label.setGravity( 21 );
			int inputX = margin + 110;
			// The field width is popupWidth - 160; with popupWidth 440 it is 280, from x 120, and
			// the star then starts at x 400.
			int inputWidth = fieldWidth - 100 - 40;
			// 50 px high and 10 px below the row top, so it sits centred in the 70 px label row.
			inputFields[ i ] = ViewFactory.addEditTextWithHint( this, R.drawable.img_journal_tip, true, "", "\u8bf7\u8f93\u5165", inputWidth, 50, inputX, currentY + 10 );
			inputFields[ i ].setTextColor( Color.WHITE );
			if ( i == PASSWORD_ORDER || i == CONFIRM_ORDER ) {
				inputFields[ i ].setTransformationMethod( new PasswordTransformationMethod() );
			}
			// The mail field is optional and gets no required mark
			if ( i != MAIL_ORDER ) {
				TextView star = ViewFactory.addTextWithBounds( this, Colors.red, 24, "*", 30, 70, inputWidth + inputX, currentY );
				star.setGravity( 17 );
			}
			currentY += 60;
		}
		LayoutHelper.createButtonAt( this, submitListener, BUTTON_ID_SUBMIT, "\u786e\u5b9a", ( popupWidth - 240 ) / 2, 335, false );
	}

	/**
	 * Returns the trimmed text of field idx, or "" for a missing array, an out-of-range index, a
	 * null field or no editable text, so callers never receive null.
	 */
	String getInput( int idx ) {
		String value = "";
		if ( inputFields == null ) {
			return value;
		}
		if ( idx < 0 || idx >= inputFields.length ) {
			return value;
		}
		EditText text = inputFields[ idx ];
		if ( text == null ) {
			return value;
		}
		Editable editable = text.getEditableText();
		if ( editable == null ) {
			return value;
		} else {
			value = editable.toString().trim();
			return value;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists when the
	 * constructor creates the button.
	 */
	private View.OnClickListener submitListener = new RegisterClickListener( this );
	private EditText[] inputFields;

	private static final int FIELD_COUNT = 4;
	private static final int BUTTON_ID_SUBMIT = 0;
	private static final String[] FIELD_TEXTS = new String[] { "\u5e10\u53f7", "\u5bc6\u7801", "\u786e\u8ba4\u5bc6\u7801", "\u90ae\u7bb1" };
	/**
	 * Shared with RegisterClickListener's constants; both follow the row order of FIELD_TEXTS.
	 */
	private static final int PASSWORD_ORDER = 1;
	private static final int CONFIRM_ORDER = 2;
	private static final int MAIL_ORDER = 3;
}
