/*
 * Handles the two buttons of QuickPhraseDialog, dispatching event 2 through EventDispatcher before
 * each. Id 6 copies the six text fields into QuickChat and saves. Id 5 restores QuickChat from the
 * dialog's byte snapshot and refreshes the fields.
 */
package com.garladex.r.settings;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.garladex.actor.QuickChat;
import com.garladex.bgm.EventDispatcher;

final class QuickPhraseClickListener implements View.OnClickListener {
    final QuickPhraseDialog dialog;

    QuickPhraseClickListener(final QuickPhraseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        EventDispatcher.getInstance().dispatch(2);
        switch (view.getId()) {
            case 6: {
                // All six slots are always written: a missing array, slot or text becomes an empty
                // string, and text is trimmed, so a field holding only spaces stores an empty
                // phrase.
                for (int i = 0; i < 6; ++i) {
                    String s;
                    if (this.dialog.phraseInputs == null) {
                        s = "";
                    } else if (i < 0 || i >= this.dialog.phraseInputs.length) {
                        s = "";
                    } else {
                        final EditText editText = this.dialog.phraseInputs[i];
                        if (editText == null) {
                            s = "";
                        } else {
                            final Editable text = editText.getText();
                            String trim;
                            if (text == null) {
                                trim = "";
                            } else {
                                trim = text.toString().trim();
                            }
                            s = trim;
                        }
                    }
                    QuickChat.getInstance().setPhrase(s, i);
                }
                // Saving once after the loop stores all six phrases together.
                QuickChat.getInstance().save();
                break;
            }
            case 5: {
                // The snapshot is from when the dialog was built, so this undoes edits since then
                // in memory; save is not called here.
                QuickChat.getInstance().readFrom(this.dialog.savedPhrases);
                this.dialog.onShow();
                break;
            }
        }
    }
}
