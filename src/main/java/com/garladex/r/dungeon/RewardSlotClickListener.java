/*
 * Lets the player pick reward slots until the choice is final, using each slot's view id as its
 * index. When the selector is full, the slot at selector.first() loses its highlight before the
 * new slot is added. Filling the selector enables the dialog's claim button.
 */
package com.garladex.r.dungeon;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

final class RewardSlotClickListener implements View.OnClickListener {
    final RewardSlotPanel owner;

    RewardSlotClickListener(RewardSlotPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        // Taps do nothing once setRewards has marked the choice as made.
        if (owner.owner.rewardChosen) {
            return;
        }
        if (view instanceof RewardItemView) {
            // 选择
            RewardItemView item = (RewardItemView) view;
            int index = item.getId();
            // Tapping a slot that is already chosen changes nothing.
            if (owner.selector.contains(index)) {
                return; // 当前已选中
            }
            if (owner.selector.isFull()) {
                int previous = owner.selector.first();
                // An index outside the six slots, 0 to 5, stops the tap without selecting
                // anything.
                if (previous < 0 || previous >= 6) {
                    return;
                }
                owner.slots[previous].deselect();
            }
            // set reward
            item.select();
            owner.selector.add(index); // 记录索引

            // 如果集满，更改领取按钮状态
            if (owner.selector.isFull()) {
                // The claim button is enabled only when the selection reaches the selector's
                // capacity, totalRewards.
                WidgetFactory.applyState(owner.owner.claimButton, ButtonState.NORMAL);
            }
        }
    }
}
