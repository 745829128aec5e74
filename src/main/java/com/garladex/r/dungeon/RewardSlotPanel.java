/*
 * Holds the dungeon-clear dialog's six reward slots in a three-column grid, under a caption giving
 * how many may be chosen. The selector's capacity is the owner's totalRewards, which
 * RewardSlotClickListener uses to limit and complete the selection. fillRewards later puts the
 * given items into the slots that were selected.
 */
package com.garladex.r.dungeon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.util.ScreenLayout;
import app.util.StringUtil;
import app.util.ViewFactory;

import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.gesture.BoundedIntSet;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import java.util.List;

final class RewardSlotPanel extends FrameView {

    final DungeonClearDialog owner;

    BoundedIntSet selector = null; // 物品选择
    private View.OnClickListener itemClickListener;
    RewardItemView slots[];

    public RewardSlotPanel(DungeonClearDialog owner, Context context) {
        super(context, FrameKind.POPUP_BIG, (byte) 0);
        this.itemClickListener = new RewardSlotClickListener(this);
        this.owner = owner;
        // Needs owner.totalRewards already set; DungeonClearDialog computes it before creating
        // this panel.
        selector = new BoundedIntSet(owner.totalRewards);
        String m = "";
        // The caption is written only when a player exists, as the base count plus any positive
        // extra, e.g. "3+1".
        if (WorldManager.getInstance().player != null) {
            m = "·请选择" + StringUtil.colorize("副本奖励", Colors.VALUE) + "，你可选择";
            String s = owner.baseReward + "";

            if (owner.extraReward > 0) {
                s += "+" + owner.extraReward;
            }
            s = StringUtil.colorize(s, Colors.VALUE);
            m += s + "个·";
        }

        // 副本收集物品介绍
        ViewFactory.addTextWithBounds(this, -1, 18, m, width, 50, 0, 10).setGravity(Gravity.CENTER);

        // 创建6个奖励格子，3列
        slots = new RewardItemView[6];
        for (int i = 0; i < slots.length; i++) {
            // Slot i goes to column i % 3 and row i / 3; e.g. slot 4 sits at x 131, y 205.
            final int x = i % 3 * 121 + 10, y = i / 3 * 155 + 50;
            final RewardItemView item = new RewardItemView(getContext());
            // The id is the slot index that the click listener stores in the selector and uses to
            // index slots.
            item.setId(i); // 用id表示奖励项索引
            item.setOnClickListener(itemClickListener);
            layoutParams = ScreenLayout.createLayoutParams(121, 155, x, y);
            addView(item, layoutParams);
            slots[i] = item;
        }
    }

    public final void fillRewards(List<int[]> items) {
        // j advances only on selected slots, in slot order, so items needs at least one entry per
        // selected slot. An entry whose length is not 2 leaves its slot unfilled.
        for (int i = 0, j = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                continue;
            }
            if (slots[i].isSelected()) {
                // 填充已选择奖励
                int[] s = items.get(j++);
                if (s != null && s.length == 2) {
                    slots[i].setItem(s[0], s[1]);
                }
            }
        }
    }
}
