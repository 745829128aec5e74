/*
 * Keeps the buy dialog's count field at no more than two characters and keeps its price text in
 * step with it. onTextChanged truncates longer text and restores the cursor. Its setText call
 * re-enters the watcher with the shortened text, and afterTextChanged reprices from that.
 */
package com.garladex.r.shop;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.util.StringUtil;
import app.util.ViewFactory;

final class QuantityWatcher implements TextWatcher {
    final BuyItemDialog dialog;

    QuantityWatcher(BuyItemDialog buyPopup) {
        this.dialog = buyPopup;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Editable text = this.dialog.countInput.getText();
        // Reads the field itself rather than the passed editable. With at most two digits, the
        // count is 0 to 99.
        if (text.length() <= 2) {
            // Passes 1 as parseIntSafe's second argument, where getCount passes 0.
            int parseIntSafe = StringUtil.parseIntSafe(text.toString(), 1);
            if (this.dialog.selectedItem != null) {
                this.dialog.priceText.setText(ViewFactory.fromHtml(BuyItemDialog.formatPrice(this.dialog.selectedItem, parseIntSafe, -1)));
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Editable text = this.dialog.countInput.getText();
        // Keep the count to at most two digits, preserving the cursor where possible
        if (text.length() > 2) {
            // For example, typing a third digit to get 123 with the cursor at 3 sets the text to
            // 12 and clamps the cursor to 2.
            int selectionEnd = Selection.getSelectionEnd(text);
            String substring = text.toString().substring(0, 2);
            this.dialog.countInput.setText(substring);
            Editable text2 = this.dialog.countInput.getText();
            if (selectionEnd > text2.length()) {
                selectionEnd = text2.length();
            }
            Selection.setSelection(text2, selectionEnd);
        }
    }
}
