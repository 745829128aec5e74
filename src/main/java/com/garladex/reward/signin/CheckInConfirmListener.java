/*
 * Click handler for CheckInDialog's claim button. In this order, it logs a debug entry, dispatches
 * event 2, sends the MsgSimpleOp.createOp2() message through NetworkConnection, reloads the owning
 * dialog and shows the default notice.
 */
package com.garladex.reward.signin;

import app.util.Logger;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgSimpleOp;

// 签到确定事件
final class CheckInConfirmListener implements View.OnClickListener {
    final CheckInDialog owner;

    CheckInConfirmListener(CheckInDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug();
        EventDispatcher.getInstance().dispatch(2);
        NetworkConnection.send(MsgSimpleOp.createOp2());
        this.owner.reloadContent();
        UiHelper.showDefaultNotice();
    }
}
