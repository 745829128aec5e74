/*
 * Bottom-button handler of CumulativePromptDialog. After it dispatches event 2, ToPayment mode
 * selects the shop's default tab and recycles a new Packet(109) into ActionPool. Ok mode only
 * reloads the owning panel.
 */
package com.garladex.reward.cumulative;

import app.core.ActionPool;
import app.core.Packet;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.r.shop.ShopDialog;

// 累计奖励充值点击事件
final class PaymentClickListener implements View.OnClickListener {
    final CumulativePromptDialog owner;

    PaymentClickListener(CumulativePromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        if (owner.mode == PromptMode.ToPayment) {
            ShopDialog.selectDefaultTab();
            ActionPool.recycle(new Packet(109));
        } else {
            this.owner.reloadContent();
        }
    }
}
