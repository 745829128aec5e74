/*
 * Advances the current battle's round when a battle animation packet names a different next round.
 * On that change, if the current stage is a ComposeState, it hands the packet's animation list to
 * that stage as message 1.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import com.garladex.battle.BattleInfo;
import com.garladex.gesture.WorldManager;
import com.garladex.stage.ComposeState;
import empire.common.control.ControlMessage;
import empire.common.control2.BattleAnim;
import empire.common.control3.PacketHolder;

public final class MapStateHandler extends PacketHolder {
	
	public MapStateHandler(ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		
		if (this.packet == null || !(packet instanceof BattleAnim)) {
			return 0;
		}
		
		BattleAnim ba = (BattleAnim) this.packet;
		BattleInfo battle = WorldManager.getInstance().battleInfo;
		
		if (battle == null)
			return 0;

		// A repeated round number, for example 3 followed by 3, sends nothing, so the animation
		// list goes out only when the round changes.
		if (battle.round != ba.nextRound) {
			battle.round = ba.nextRound;
			Stage s = GameThread.getInstance().getCurrentStage();
			if (s != null && s instanceof ComposeState)
				ComposeState.sendMessage(1, ba.animList);
		}
		
		return 0;
	}

	public static boolean enabled = false;
}
