/*
 * Turns each posted Message into one UI action chosen by its what code: 0 and 1 show and dismiss
 * the shared progress dialog, 2 shows a toast through UiHelper.showMessage, 3 and 5 open a dialog
 * from a four-string array, 4 calls onShow on a PanelContainer, and 6 to 10 show, hide or fill
 * speaker views. Each sender and this switch must agree on the code and on the type of obj; an
 * unknown code does nothing.
 */
package com.garladex.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.View;

import app.util.ViewFactory;

import com.garladex.base.PanelContainer;
import com.garladex.display.format.ItemTextFormatter;
import com.garladex.r.ad.hud.SpeakerPanelView;
import com.garladex.r.ad.hud.SpeakerTextView;

import empire.common.data.ChatMessage;

// runs UI work posted by UiHelper on the main thread, keyed by message.what
public final class UiMessageHandler extends Handler
{
	@Override
	public final void handleMessage(final Message message) {
		final Object obj = message.obj;
		switch (message.what) {
		case 0:
			// A payload that is not a String opens the dialog with null text.
			ViewFactory.showProgressDialog((obj != null && obj instanceof String) ? ((String)obj) : null);
			break;
		case 1:
			ViewFactory.dismissProgressDialog();
			break;
		case 2:
			if (obj == null && !(obj instanceof String)) {
				break;
			}
			// arg1 carries the y offset chosen by sendErrorMessage.
			UiHelper.showMessage((String)message.obj, message.arg1);
			break;
		case 3:
		case 5: {
			if (obj == null && !(obj instanceof String[])) {
				break;
			}
			final String[] array = (String[])obj;
			// Other lengths are dropped, so a dialog needs exactly title, message, positive and
			// negative.
			if (array != null && array.length == 4) {
				// what is reused as the dialog type: 3 exits the game, 5 kills the process.
				UiHelper.showDialog(array[0], array[1], array[2], array[3], message.what);
			}
			break;
		}
		case 4:
			if (obj == null && !(obj instanceof PanelContainer)) {
				break;
			}
			((PanelContainer)obj).onShow();
			break;
		case 6:
			if (obj == null && !(obj instanceof SpeakerTextView)) {
				break;
			}
			((SpeakerTextView)obj).setVisibility(View.GONE);
			break;
		case 7: {
			// Expects the {view, message} array built by sendRichText.
			final Object[] array = (Object[])obj;
			if (array == null && array.length != 2) {
				break;
			}
			final Object viewObject = array[0];
			if (viewObject == null && !(viewObject instanceof SpeakerTextView)) {
				break;
			}
			final SpeakerTextView speakerTextView = (SpeakerTextView)viewObject;
			final Object messageObject = array[1];
			if (messageObject == null && !(messageObject instanceof ChatMessage)) {
				break;
			}
			final Spanned spanned = ItemTextFormatter.formatItemDetail((ChatMessage)messageObject, false, false);
			speakerTextView.setVisibility(View.VISIBLE);
			speakerTextView.showText(spanned);
			break;
		}
		case 8:
			if (obj == null && !(obj instanceof SpeakerPanelView)) {
				break;
			}
			((SpeakerPanelView)obj).setVisibility(View.VISIBLE);
			break;
		case 9:
			if (obj == null && !(obj instanceof SpeakerPanelView)) {
				break;
			}
			((SpeakerPanelView)obj).setVisibility(View.GONE);
			break;
		case 10:
			if (obj == null && !(obj instanceof SpeakerTextView)) {
				break;
			}
			((SpeakerTextView)obj).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
