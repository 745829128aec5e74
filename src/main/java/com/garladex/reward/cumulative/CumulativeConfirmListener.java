/*
 * Click handler for the cumulative reward dialog's claim button. It dispatches event 2, sends the
 * MsgSimpleOp.createOp4() message through NetworkConnection, reloads the owning
 * CumulativeRewardDialog and then shows the default notice, in that order.
 */
package com.garladex.reward.cumulative;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgSimpleOp;

// 累计奖励确定事件
final class CumulativeConfirmListener implements View.OnClickListener {
    final CumulativeRewardDialog owner;

    CumulativeConfirmListener(CumulativeRewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        NetworkConnection.send(MsgSimpleOp.createOp4());
        this.owner.reloadContent();
        UiHelper.showDefaultNotice();
    }
}
