/*
 * Forwards a picked mount option to the owning battle view's applyAction.
 */
package com.garladex.battle3;

final class ActionForwarder implements MountPickCallback {
	final BattleView owner;

	ActionForwarder(BattleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onMountPicked(BattleOption option) {
		this.owner.applyAction(option);
	}
}
