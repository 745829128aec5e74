/*
 * Click handler for LadderBattleScreen's button: id 1 calls screen.startBattle, which calls the
 * controller's requestExit; other ids do nothing.
 */
package com.garladex.leaderboard;

import android.view.View;

final class StartBattleClickListener implements View.OnClickListener {
    final LadderBattleScreen screen;

    StartBattleClickListener(final LadderBattleScreen bs) {
        this.screen = bs;
    }

    @Override
    public void onClick(View actor) {
        switch (actor.getId()) {
            case 1: {
                this.screen.startBattle();
            }
        }
    }
}
