/*
 * Callback that MountChooser invokes with an option that has passed BattleUtil.canExecute.
 */
package com.garladex.battle3;

public interface MountPickCallback {
    void onMountPicked(BattleOption option);
}
