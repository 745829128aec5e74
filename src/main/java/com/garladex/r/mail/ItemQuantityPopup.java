/*
 * A popup that shows one player item in an ItemInfoPanel and lets the user enter a quantity before
 * pressing a single button, whose clicks go to the listener the caller supplies. The panel fills a
 * 150-pixel strip at the top. The quantity row and the button are centred vertically in the space
 * below it. onDataBound binds an item and hides the quantity row for non-stackable items, and
 * getQuantity reads the field back as a byte.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.PlayerItem;
import empire.common.util.StringUtil;

public final class ItemQuantityPopup extends FrameView {

    private View.OnClickListener clickListener;
    private TextView titleLabel;
    /**
     * Only digits are accepted, at most two of them, so the value stays within 0 to 99.
     */
    EditText quantityField;
    /**
     * Set only when a non-null item is bound; binding null hides the panel but keeps the previous
     * item here.
     */
    PlayerItem selectedItem;
    private ItemInfoPanel itemView;

    public ItemQuantityPopup(Context context, View.OnClickListener clickListener) {
        super(context, FrameKind.POPUP_SMALL, (byte) 0);
        this.clickListener = clickListener;
        int top = 150;
        // bottom is the height left under the 150-pixel info strip, where the quantity row and the
        // button are placed.
        int bottom = height - top;
        // Centres the 384-wide panel; for example, a popup width of 500 gives x = (500 - 384) / 2
        // = 58.
        int x = (width - 384) / 2;
        this.itemView = new ItemInfoPanel(getContext(), 384, top, false);
        this.itemView.setPriceVisible(false);
        layoutParams = ScreenLayout.createLayoutParams(384, top, x, 5);
        addView(this.itemView, layoutParams);

        int button_width = 114;
        // x is reused so the 114-wide button's right edge sits 20 pixels inside the popup's right
        // edge.
        x = width - button_width - 20;
        // Centres the 62-high button in the lower area; for example, a height of 400 gives bottom
        // 250 and y = (250 - 62) / 2 + 150 = 244.
        int y = (bottom - 62) / 2 + top;
        titleLabel = UiHelper.addTextAt(this, -1, 22, Descriptions.resourceString(2131100130), 22, y+13);

        this.quantityField = UiHelper.addEditText(this, 2130838720, true, "", 95, 35, 70, y+10);
        // Starts at 1, so the quantity is 1 if the user never edits the field.
        this.quantityField.setText("1");
        ViewFactory.setScaledTextSize(this.quantityField, 18F);
        this.quantityField.setTextColor(-1);
        this.quantityField.setPadding(5, 2, 5, 0);
        this.quantityField.setOnKeyListener(new QuantityKeyListener(this));
        this.quantityField.setKeyListener(new DigitsKeyListener(false, false));
        this.quantityField.setGravity(Gravity.CENTER);
        InputFilter amount_filter[] = new InputFilter[1];
        amount_filter[0] = new InputFilter.LengthFilter(2);
        this.quantityField.setFilters(amount_filter);
        WidgetFactory.createDefaultToggle(this, this.clickListener, 1, Descriptions.resourceString(2131099868), button_width, 62, x, y);

    }

    @Override
    public final void onDataBound(Object obj) {
        PlayerItem playeritem;
        if(obj != null && (obj instanceof PlayerItem))
            playeritem = (PlayerItem)obj;
        else
            playeritem = null;
        // Without an itemView nothing changes at all, including selectedItem and the quantity row.
        if(this.itemView != null)
            if(playeritem == null)
            {
                this.itemView.setVisibility(View.GONE);//8
            } else
            {
                this.itemView.setItemData(playeritem);
                this.itemView.setVisibility(View.VISIBLE);
                if(!playeritem.isStackable())
                {
                    // Non-stackable items hide the row and reset the field to 1, so getQuantity
                    // returns 1 for them.
                    titleLabel.setVisibility(View.GONE);//8
                    this.quantityField.setVisibility(View.GONE);//8
                    this.quantityField.setText("1");
                } else
                {
                    titleLabel.setVisibility(View.VISIBLE);
                    this.quantityField.setVisibility(View.VISIBLE);
                }
                this.selectedItem = playeritem;
            }
    }

    public final byte getQuantity() {
        int i = StringUtil.parseIntOrDefault(quantityField.getText().toString(), 1);
        // The two-digit limit keeps the parsed value at 99 or below, so this byte cast does not
        // wrap for typed input.
        return (byte)i;
    }

}
