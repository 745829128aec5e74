/*
 * A 90x80 view showing an item icon, an owned/required count and the item's name. setItem fixes
 * the required count and resets the owned count to 0. refreshOwned reads the real owned count from
 * WorldManager. Both redraw the count through updateCount, which switches the text color when
 * fewer are owned than required.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.r.popup.ItemBadge;
import com.garladex.gesture.WorldManager;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.UiHelper;

import empire.common.data.Item;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.core.GameView;
import app.ui.text.ShadowTextLayout;

public final class ItemDetailView extends GameView {
    
    protected ItemBadge icon;
    
    private TextView nameLabel;
    private ShadowTextLayout countLabel;

    private Item item;
    private int maxCount;    
    private int ownedCount;

    /**
     * The field initializers run before the constructor body, so the layout math below uses 90 by
     * 80.
     */
    protected int width = 90;
    protected int height = 80;

    public ItemDetailView(Context context) {
        super(context);

        // rect
        int w = height - 30;
        // 80 - 30 = 50, giving a 50x50 icon; x = (90 - 50) / 2 = 20 centres it.
        int h = height - 30;
        int x = (width - w) / 2;
        int y = 0;

        icon = new ItemBadge(getContext());
        icon.setImageWidth(w);
        icon.setImageHeight(h);

        AbsoluteLayout.LayoutParams layout = ScreenLayout.createLayoutParams(w, h, x, y);
        addView(icon, layout);

        int countH = 20;
        String txt = "???/???";
        
        w = width;
        h = height;
        x = 0;
        // y = 80 - 30 - 20 = 30, so the bottom-aligned 20-high count overlays the lower part of
        // the icon.
        y = h - 30 - countH;

        countLabel = UiHelper.addShadowText(this, 2, -16777216,
                                -1, 16, txt, Gravity.CENTER
                                | Gravity.BOTTOM, w, countH, x, y);

        {
        // rect
        int nameW = 90;
        int nameH = 30;
        // The name label takes the last 30 pixels, from y 50 to 80.
        int nameY = h - 30; 
        // text
        int textW = nameW;
        int textH = nameH;
        int textX = 0;
        int textY = nameY + 0;

        TextView nameLabel = ViewFactory.addTextWithBounds(this, -1, 16, "ITEM NAME", textW, textH, textX, textY);
        nameLabel.setGravity(Gravity.CENTER | Gravity.TOP);
        this.nameLabel = nameLabel;
        }
    }

    private void updateCount() {
        String txt = null;
        int txtColor = -1;
        int bgColor = -16777216;

        int max = maxCount;
        int own = ownedCount;
        // For example, max 3 and own 1 give "1/3" in color -65536; own 3 keeps color -1.
        if (max > own) {
            txtColor = -65536;
        }

        txt = String.format("%d/%d", new Object[] { own, max });
        countLabel.setTextColors(bgColor, txtColor);
        countLabel.setText(txt);
    }

    public final void setItem(Item itemInfo, int count) {
        // A null item leaves the previous item and counts in place.
        if (itemInfo != null) {
            item = itemInfo;
            maxCount = count;
            ownedCount = 0;
            icon.setItem(item);
            ViewFactory.setHtmlText(nameLabel, ItemTooltip.getItemTitle(item));
            updateCount();
        }
    }

    public final void refreshOwned() {
        // Before any setItem call there is nothing to count.
        if (item == null)
            return;

        ownedCount = WorldManager.getInstance().getItemCountById(item.id);
        updateCount();
    }

    /**
     * Drawing is left to the child views, so this and the lifecycle hooks below are empty.
     */
    @Override
    public final void render(Canvas2 canvas) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
    }
}
