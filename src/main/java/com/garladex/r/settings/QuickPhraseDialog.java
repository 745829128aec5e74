/*
 * Builds a popup with six text fields, one per QuickChat phrase, plus two buttons handled by
 * QuickPhraseClickListener. A byte snapshot of QuickChat taken at construction backs the reset
 * button. onShow reloads each field from QuickChat.
 */
package com.garladex.r.settings;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.actor.QuickChat;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

public final class QuickPhraseDialog extends PopupBase {
    /**
     * Package-visible so QuickPhraseClickListener can read the edited text; holds six entries
     * after construction.
     */
    EditText[] phraseInputs;
    private View.OnClickListener clickListener;
    /**
     * Snapshot taken once in the constructor; restoring it is how reset works.
     */
    byte[] savedPhrases;

    public QuickPhraseDialog(final Context context) {
        super(context, PopupType.POPUP_BIG);
        this.clickListener = new QuickPhraseClickListener(this);
        this.savedPhrases = QuickChat.getInstance().toBytes();
        // Height left after 102 of margin and 270 for six 45-high fields, split by integer
        // division into six gaps; a height of 600 leaves 228, so each row starts 38 + 45 = 83
        // below the previous one, the first at y 25.
        final int spareHeight = (this.getPopupHeight() - 102) - 270;
        this.phraseInputs = new EditText[6];
        for (int i = 0; i < 6; ++i) {
            final EditText[] phraseInputs = this.phraseInputs;
            final int editor = i;
            final int inputWidth = this.getPopupWidth() - 12;
            final EditText phraseInput = ViewFactory.addEditText((PanelContainer)this, 2130838720, true, QuickChat.getInstance().getPhrase(i), inputWidth, 45, 6, i * (spareHeight / 6 + 45) + 25);
            phraseInput.setTextColor(-1);
            ViewFactory.setScaledTextSize(phraseInput, 18.0f);
            phraseInput.setHint("\u8f93\u5165\u5feb\u6377\u7528\u8bed");
            // Each phrase is capped at 20 characters while typing.
            phraseInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            phraseInputs[editor] = phraseInput;
        }
        // The buttons use ids 5 and 6, the reset and save cases in QuickPhraseClickListener.
        final int buttonY = this.getPopupHeight() - 62 - 6;
        // The debug message is built, but the logger call takes no arguments.
        final StringBuilder sb = new StringBuilder("addActionButton(), y=");
        sb.append(buttonY);
        Logger.logDebug();
        WidgetFactory.createStateToggle((PanelContainer)this, this.clickListener, 5, ButtonState.NORMAL, "\u91cd\u7f6e", 112, 62, 10, buttonY);
        WidgetFactory.createStateToggle((PanelContainer)this, this.clickListener, 6, ButtonState.NORMAL, "\u4fdd\u5b58", 112, 62, this.getPopupWidth() - 112 - 10, buttonY);
    }

    @Override
    public final void onShow() {
        // Skips any null slot; runs on display and again after reset.
        for (int i = 0; i < 6; ++i) {
            final EditText editText = this.phraseInputs[i];
            if (editText != null) {
                editText.setText(QuickChat.getInstance().getPhrase(i));
            }
        }
    }
}
