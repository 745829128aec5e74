package com.garladex.reward.signin;

import android.view.MotionEvent;
import android.view.View;

// 签到选项的触摸事件
final class SlotTouchListener implements View.OnTouchListener {
    final CheckInGridView owner;

    SlotTouchListener(CheckInGridView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 (up) or 3 (cancel) hides the detail and action 0 (down) shows it.
        if (event.getAction() == 1 || event.getAction() == 3) {
            this.owner.hideDetail();
        }
        if (event.getAction() == 0) {
            this.owner.showDetail(view);
        }
        // Returning true consumes the down, so the up still reaches this listener.
        return true;
    }
}
