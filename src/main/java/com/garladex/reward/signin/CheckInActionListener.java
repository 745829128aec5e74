/*
 * Footer-button handler for CheckInGridView that branches on the clicked view's id. Id 1 calls
 * ActionPool.obtain(130), id 2 removes the grid from its parent, and any other id does nothing.
 */
package com.garladex.reward.signin;

import app.core.ActionPool;

import android.view.View;

// 签到底部按钮的点击事件
final class CheckInActionListener implements View.OnClickListener {
    final CheckInGridView owner;

    CheckInActionListener(CheckInGridView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 1:   // 领取奖励
                ActionPool.obtain(130);
                break;
            case 2:   // 今天已签到
                this.owner.removeFromParent();
                break;
            default:
                break;
        }
    }
}
