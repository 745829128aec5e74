/*
 * Click handler shared by the item icons of one EquipmentChoiceView. It reads the Item from the
 * icon's tag and converts the icon's position into unscaled layout coordinates. It then asks the
 * owner to toggle that item's detail view on the owner's parent.
 */
package com.garladex.r.ad.upgrade;

import app.core.GameView;
import app.util.ScreenInfo;

import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;

import com.garladex.bgm.EventDispatcher;

import empire.common.data.Item;

final class ItemClickListener implements View.OnClickListener {
    final EquipmentChoiceView owner;

    ItemClickListener(EquipmentChoiceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        Object tag = v.getTag();
        // Views without an Item tag are ignored.
        if (tag != null && (tag instanceof Item)) {
            EventDispatcher.getInstance().dispatch(2);
            Item item = (Item) tag;
            // Pixel positions are divided by the screen scale. x is the mean of the scaled left
            // and right edges: left 100, right 200, owner left 50 and scaleX 2 give (75+125)/2 =
            // 100.
            int y = (int) ((v.getTop() + owner.getTop()) / ScreenInfo.scaleY);
            int x = ((int) ((v.getLeft() + owner.getLeft()) / ScreenInfo.scaleX)
                    + (int) ((v.getRight() + owner.getLeft()) / ScreenInfo.scaleX)) / 2;

            ViewParent pP = owner.getParent();
            // Detail only toggles when the strip sits directly in a GameView; otherwise the click
            // is dropped.
            if (pP != null && (pP instanceof GameView)) {
                owner.toggleDetail((AbsoluteLayout) pP, item, x, y);
            }
        }
    }
}
