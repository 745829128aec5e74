/*
 * Forwards a tapped opponent slot's view id to LadderScreen.selectEnemy; refreshEnemies sets each
 * slot's id to its index.
 */
package com.garladex.leaderboard;

import android.view.View;

final class EnemyClickListener implements View.OnClickListener {
    final LadderScreen screen;

    EnemyClickListener(final LadderScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View p1) {
        final int id = p1.getId();

        this.screen.selectEnemy(id);
    }
}
