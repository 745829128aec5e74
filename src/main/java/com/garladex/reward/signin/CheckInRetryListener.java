/*
 * Back-button handler of CheckInRetryDialog that dispatches event 2, logs a debug entry and
 * reloads the owning dialog. Unlike the confirm handlers, it sends no network message.
 */
package com.garladex.reward.signin;

import app.util.Logger;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

// 签到提示弹窗的按钮事件
final class CheckInRetryListener implements View.OnClickListener {
    final CheckInRetryDialog owner;

    CheckInRetryListener(CheckInRetryDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        Logger.logDebug();
        this.owner.reloadContent();
    }
}
