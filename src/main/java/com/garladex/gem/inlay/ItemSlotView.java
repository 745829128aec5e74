/*
 * A slot view of width w and height 90. It shows a 50x50 icon centred at the top and a 40-high
 * text label below it. setItem with null highlights the icon and shows a yellow placeholder text.
 * With an item it shows the item's power1 value in light green. The constructor ends with
 * setItem(null), so every new slot starts in the empty state.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.r.popup.ItemBadge;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import empire.common.data.Item;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.core.GameView;

public final class ItemSlotView extends GameView
{

    public ItemSlotView(Context context, int w) {
        super(context);
        width = w;
        height = 90;
        // 90 - 40 = 50 for the icon side; with w = 196, x = (196 - 50) / 2 = 73.
        int iconW = height - 40;
        int iconH = height - 40;
        int x = (width - iconW) / 2;
        int y = 0;
        icon = new ItemBadge(getContext());
        icon.setImageWidth(iconW);
        icon.setImageHeight(iconH);
        AbsoluteLayout.LayoutParams layout = ScreenLayout.createLayoutParams(iconW, iconH, x, y);
        addView(icon, layout);
        // name label below the icon
        int labelW = width;
        int labelH = 40;
        int labelX = 0;
        // The label starts at y 50, just under the icon, and fills the remaining 40 pixels.
        int labelY = height - 40 + 0;
        TextView nameLabel = ViewFactory.addTextWithBounds(this, -1, 16, "ITEM NAME", labelW, labelH, labelX, labelY);
        nameLabel.setGravity(Gravity.CENTER | Gravity.TOP);
        this.nameLabel = nameLabel;
        // This call needs icon and nameLabel to be assigned first, which is why it comes last.
        setItem(null);
    }

    @Override
    public final void render(Canvas2 canvas) {
    }

    public final void setItem(Item i) {
        // capture
        item = i;
        // With null the icon switches to its highlight instead of receiving an item.
        if(item == null)
            icon.showHighlight();
        else
            icon.setItem(item);
    
        // format
        String tag = null; {
            int textColor;
            String valueText;
        if(item == null) {
            textColor = Colors.TEXT_YELLOW;
            tag = Descriptions.colorize(textColor, "未镶嵌");
        } else {
            // Formats the item's first power type with its value.
            valueText = Descriptions.formatValue(item.power1, item.powerValue1);
            textColor = Colors.TEXT_LIGHTGREEN;
            tag = Descriptions.colorize(textColor, valueText);
        }
        }
    
        // apply
        ViewFactory.setHtmlText(nameLabel, tag);
    }

    @Override
    public final void release(){
    } 

    @Override
    public final void reset() {
    }

    /**
     * These fields have no initializers, so the constructor's assignments are what set them.
     */
    protected int width;

    private Item item;
    protected ItemBadge icon;
    private TextView nameLabel;
    protected int height;
}
