/*
 * Panel that plays a ladder battle. The constructor loads the LadderData rankings into a
 * BattleController, registers BattleListener, and pauses the battle if start succeeds; it then
 * adds a round label and a button with id 1. Drawing goes through render to dispatchEvent, reset
 * drives update, and release stops the battle. The button's StartBattleClickListener calls
 * startBattle, which calls the controller's requestExit. Message 1 refreshes the round label.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.core.ActionPool;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.ScaleMode;

import com.garladex.actor.LadderData;
import com.garladex.base.PanelContainer;
import com.garladex.battle2.BattleController;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import java.util.List;

public final class LadderBattleScreen extends PanelContainer {

    private BattleListener battleListener = new BattleListener(this);
    private BattleController battle;
    private View.OnClickListener clickListener = new StartBattleClickListener(this);
    private ShadowTextLayout roundLabel;

    public LadderBattleScreen(Context context) {
        super(context);

        List list = LadderData.getInstance().getRankings();
        this.battle = new BattleController();
        this.battle.setListener(this.battleListener);
        // When start returns false the screen shows a toast and calls ActionPool.obtain(131), the
        // same call BattleListener makes at battle end. The label and button are still built
        // afterwards.
        if (this.battle.start(list)) {
            this.battle.pause();
        } else {
            Dialogs.showToast("\u6218\u6597\u6570\u636e\u6709\u8bef!");
            ActionPool.obtain(131);
        }

        final ShadowTextLayout label = UiHelper.createStyledLabel(this, 4, -16777216, -1, 24, "", 17, 480, 60, 0, 0);
        this.roundLabel = label;
        WidgetFactory.createAlignedIconButton(this, this.clickListener, 1, 2130838807, 2130838808, 80, 60, 200, 660, Anchor.CENTER, ScaleMode.AUTO);
    }

    @Override
    public final void render(Canvas2 canvas) {
        if(this.battle != null) {
            this.battle.dispatchEvent(canvas);
        }
    }

    @Override
    public final void reset() {
        if(this.battle != null) {
            this.battle.update();
        }
    }

    @Override
    public final void onUnhandledMessage(int id, Object data) {
        switch(id) {
        // Message 1 is the id BattleListener.onBattleStart sends through Stage. Progress is shown
        // one-based, so progress 0 reads as round 1.
        case 1:
            if(this.battle != null) {
                this.roundLabel.setText(String.format("\u7b2c %d \u56de\u5408", Integer.valueOf(this.battle.getProgress() + 1)));
            }

            break;
        }
    }

    @Override
    public final void release() {
        if(this.battle != null) {
            this.battle.stop();
        }
    }

    public final void startBattle() {
        if(this.battle != null) {
            this.battle.requestExit();
        }
    }
}
