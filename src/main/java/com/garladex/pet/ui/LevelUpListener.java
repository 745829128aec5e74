/*
 * Callback that PetLevelUpView calls once, when its third effect sprite reaches its last frame.
 */
package com.garladex.pet.ui;

public interface LevelUpListener {

	abstract void onLevelUpFinished();
}
