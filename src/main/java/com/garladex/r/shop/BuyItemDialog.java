/*
 * Detail panel of a shop. It shows the selected ShopItem2's item info, a digits-only count field,
 * and a price line that QuantityWatcher keeps at unit price times count. onDataBound switches
 * between an empty-state overlay and the item view. The buy flow through BuyClickListener2 and
 * BuyConfirmCallback reads selectedItem, ownerId and getCount from here.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.ShopItem2;

public final class BuyItemDialog extends FrameView {
    /**
     * Set by onDataBound and read by the buy listeners and QuantityWatcher. Nothing in this class
     * sets it back to null.
     */
    ShopItem2 selectedItem;
    private final int kind;
    /**
     * Copied into the packet's ownerId when a purchase is confirmed.
     */
    int ownerId;
    private ItemInfoPanel itemView;
    private TextView countLabel;
    EditText countInput;
    TextView priceText;
    private AbsoluteLayout emptyHint;

    public BuyItemDialog(Context context, int ownerId) {
        super(context, FrameKind.FULL_MID, (byte) 0);
        this.kind = 2;
        this.ownerId = ownerId;
        this.itemView = new ItemInfoPanel(getContext(), 456, 250, false);
        this.itemView.setPriceVisible(false);
        this.itemView.setItem((Item) null);
        addView(this.itemView);
        ViewFactory.addAnchoredImage(this, 2130838438, this.width, 14, 0, 240, Anchor.CENTER, ScaleMode.X);
        WidgetFactory.createDefaultToggle(this, new BuyClickListener2(this), 0, Descriptions.resourceString(2131100127), 122, 61, 320, 258);
        this.countLabel = UiHelper.addTextAtPosition(this, -1, 22, String.valueOf(Descriptions.resourceString(2131100130)) + ":", 20, 258);
        this.countInput = UiHelper.addEditText(this, 2130838720, true, "", 120, 34, 70, 255);
        this.countInput.setTextColor(-1);
        this.countInput.setGravity(17);
        this.countInput.setPadding(10, 0, 10, 0);
        // Accepts digits only, with no sign or decimal point, so typed counts cannot be negative.
        this.countInput.setKeyListener(new DigitsKeyListener(false, false));
        // The watcher caps the text at two characters and reprices on each edit.
        this.countInput.addTextChangedListener(new QuantityWatcher(this));
        UiHelper.addTextAtPosition(this, -1, 22, String.valueOf(Descriptions.resourceString(2131100129)) + ":", 20, 288);
        this.priceText = UiHelper.addTextWithBounds(this, -1, 22, "", 250, 34, 70, 288);
        this.priceText.setSingleLine();
        // Overlay shown until an item is bound, and shown again when null is bound.
        this.emptyHint = new PopupBase(getContext(), PopupType.FULL);
        ViewFactory.addImage(this.emptyHint, 2130837627, 464, 333, (getFrameWidth() - 464) / 2, 0);
        String resourceString = Descriptions.resourceString(2131100643);
        layoutParams = ScreenLayout.createLayoutParams(232, 54, 100, 40);
        ViewFactory.addText(this.emptyHint, Colors.darkBrown, 22.0f, resourceString, layoutParams);
        addView(this.emptyHint);
        this.emptyHint.setOnClickListener(null);
        this.emptyHint.setVisibility(0);
    }

    /**
     * Multiplies each of the three unit amounts by count; for example, money1 15 with count 4
     * gives 60. A null item gives an empty string.
     */
    static String formatPrice(ShopItem2 item, int count, int color) {
        return item == null ? "" : Descriptions.joinStats(item.money1 * count, item.money2 * count, item.money3 * count, color);
    }

    @Override
    public final void onDataBound(Object obj) {
        if (obj == null) {
            Logger.logDebug();
            this.emptyHint.setVisibility(0);
            return;
        }
        // Other types leave both the overlay and the selection as they were.
        if (!(obj instanceof ShopItem2)) {
            Logger.logDebug();
            return;
        }
        this.emptyHint.setVisibility(8);
        // Stored before the cache lookup, so an item missing from the cache still becomes the
        // selection while the item view keeps its old content.
        this.selectedItem = (ShopItem2) obj;
        Item item = GameDataCache.getInstance2().getItem(this.selectedItem.itemId);
        if (item == null) {
            Logger.logDebug();
            return;
        }
        this.itemView.setItem(item);
        this.priceText.setText(ViewFactory.fromHtml(Descriptions.joinStats(this.selectedItem.money1, this.selectedItem.money2, this.selectedItem.money3, -1)));
        // Each new item resets the count to 1. This also fires QuantityWatcher, which reprices for
        // one unit.
        this.countInput.setText("1");
        // Non-stackable items hide the count field, which leaves getCount at 1.
        if (!item.isStackable()) {
            this.countInput.setVisibility(8);
            this.countLabel.setVisibility(8);
        } else {
            this.countInput.setVisibility(0);
            this.countLabel.setVisibility(0);
        }
    }

    public final int getCount() {
        // Passes 0 as parseIntSafe's second argument; QuantityWatcher passes 1 instead.
        return StringUtil.parseIntSafe(this.countInput.getText().toString(), 0);
    }

    public final void clearItem() {
        if (this.itemView != null) {
            this.itemView.setItem((Item) null);
        }
    }
}
