/*
 * Confirm handler for TextEditDialog: on id 1 it sends the edit box text, or an empty string when
 * there is no box, in a MsgWorldAction.createType16 message.
 */
package com.garladex.r.guild;

import android.view.View;

import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgWorldAction;

final class EditDialogClickListener implements View.OnClickListener {
    final TextEditDialog dialog;

    EditDialogClickListener(final TextEditDialog dl) {
        this.dialog = dl;
    }

    @Override
    public void onClick(View actor) {
        switch (actor.getId()) {
	        case 1: {
	        	String text = this.dialog.editText == null ? "" : this.dialog.editText.getText().toString();
	            // The dialog shows the default notice and closes only when send returns true;
	            // otherwise it stays open with the text intact.
	            if (NetworkConnection.send(MsgWorldAction.createType16(text))) {
	                UiHelper.showDefaultNotice();
	                this.dialog.removeFromParent();
	            }
	        }
	    }
    }
}
