/*
 * A reward slot button whose byte state is 0 for deselected, 1 for selected and 2 for filled with
 * an item, each with its own background. isSelected is true only for state 1, so a slot filled by
 * setItem no longer counts as selected.
 */
package com.garladex.r.dungeon;

import android.content.Context;
import android.view.Gravity;

import app.ui.text.StateImageButton;
import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.data.Item;

/**
 * 奖励物品
 * 
 */
public final class RewardItemView extends StateImageButton {

    private byte state; // 状态

    public RewardItemView(Context context) {
        super(context);
        // Starts deselected so the slot has a background before any tap.
        deselect();
    }

    /**
     * fillRewards calls this for selected slots. An item id missing from the cache logs an error
     * and adds no icon or name, but the state still becomes 2.
     */
    public final void setItem(int itemId, int amount) {
        state = 2;
        setBackgroundResource(R.drawable.slotbg3);
        setPadding(0, 0, 0, 0);
        // set reward, add item icon only.
        // 添加物品
        final Item prototype = GameDataCache.getInstance2().getItem(itemId);
        if (prototype == null) {
            String message = "addItemUI, item not exist, itemiD=" + itemId;
            Logger.logError();
        } else {
            UiHelper.addItemIcon(this, itemId, amount, 28, 23);
            // 物品描述
            ViewFactory.addTextWithBounds(this, Colors.TEXT, 16, prototype.name, 101, 44, 10, 87).setGravity(Gravity.CENTER);
        }
    }

    public final void select() {
        state = 1;
        setBackgroundResource(R.drawable.slotbg2);
    }

    public final void deselect() {
        state = 0;
        setBackgroundResource(R.drawable.slotbg);
    }

    public final boolean isSelected() {
        return state == 1;
    }
}
