/*
 * Handles a tap on the level-up screen's continue prompt by dispatching event 2 through
 * EventDispatcher and passing an ItemListMessage with code 157 to ActionPool.recycle.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.base.ItemListMessage;

import app.core.ActionPool;

final class LevelUpButtonListener implements android.view.View.OnClickListener {
    final PetLevelUpView owner;

    LevelUpButtonListener(PetLevelUpView petLevelUpView) {
        this.owner = petLevelUpView;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        ActionPool.recycle(new ItemListMessage(157));
    }
}
