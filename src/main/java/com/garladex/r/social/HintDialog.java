/*
 * Builds a small tip popup on a shadow background, with title, name, hint and instruction text
 * views and a 50x50 icon laid out once in the constructor. showTargetInfo then fills them from a
 * Hint and fades the popup in. Tapping the background runs the dialog's tab click listener.
 */
package com.garladex.r.social;

import app.util.ViewFactory;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.actor.Hint;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

/**
 * A small popup that displays a tip with an icon, name, hint text and
 * operating instructions. Dismissed by tapping the screen.
 */
public final class HintDialog extends BaseDialog {
    private TextView nameText;
    private TextView hintText;
    private TextView stepText;
    private ImageView hintIcon;

    public HintDialog(Context context) {
        super(context, "提示", PopupSize.SMALL, false, false);
        createLayout();
        setBackgroundColor(Colors.shadowAlpha100);
        String title = Descriptions.resourceString(R.string.pop_title_hint);
        // -16777216 is opaque black as an Android ARGB colour int; each text view here uses it.
        ViewFactory.addTextWithBounds(this.contentLayout, -16777216, 18, title, 376, 30, 8, 8);
        this.nameText = ViewFactory.addTextWithBounds(this.contentLayout, -16777216, 24, "Name", 326, 50, 66, 44);
        // Gravity 19 is CENTER_VERTICAL | LEFT, so the name sits left-aligned and vertically
        // centred beside the icon.
        this.nameText.setGravity(19);
        this.hintText = ViewFactory.addTextWithBounds(this.contentLayout, -16777216, 22, "Hint", 376, 60, 8, 100);
        this.stepText = ViewFactory.addTextWithBounds(this.contentLayout, -16777216, 18, "How to", 376, 60, 8, 166);
        this.hintIcon = ViewFactory.addImageView(this.contentLayout, 50, 50, 10, 44);
        // Places the tap-to-continue caption 40 units below the popup's bottom edge (top + height)
        // in white with centred gravity (17), and fades it.
        UiHelper.fadeView(ViewFactory.addPanelWithSize(this, 4, -16777216, -1, 22, "请点击屏幕继续", 17, 300, 50, 90,
                this.top + this.height + 40));
        // The background can be null, so the listener is attached only when it exists.
        if (this.background != null) {
            this.background.setOnClickListener(this.tabClickListener);
        }
    }

    /**
     * A null hint changes nothing and the dialog is not faded in. MainView's tip path removes the
     * dialog itself when no tip is available.
     */
    public final void showTargetInfo(Hint hintx) {
        if (hintx != null) {
            ViewFactory.setHtmlText(this.nameText, hintx.name);
            ViewFactory.setHtmlText(this.hintText, hintx.message);
            // The instruction view gets a fixed label prefix followed by the hint's own howtoMsg.
            String howtoText = "操作说明：" + hintx.howtoMsg;
            ViewFactory.setHtmlText(this.stepText, howtoText);
            this.hintIcon.setImageResource(hintx.icon);
            ViewFactory.fadeView(this, 0.0f, 1000, 0);
        }
    }
}
