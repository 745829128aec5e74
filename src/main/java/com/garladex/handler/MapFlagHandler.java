/*
 * Marks the current battle as over when a battle result arrives, and stores the result code and
 * reward data on the battle info. With no battle info the packet is ignored. Every path returns 0.
 */
package com.garladex.handler;

import com.garladex.battle.BattleInfo;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.BattleResult;
import empire.common.control3.PacketHolder;

public final class MapFlagHandler extends PacketHolder {
	
	public MapFlagHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof BattleResult))
			return 0;
		
		final BattleResult c = (BattleResult) this.packet;
		final BattleInfo battle = WorldManager.getInstance().battleInfo;
		
		if (battle != null) {
			battle.isEnd = true;
			battle.result = c.result;
			battle.data = c.battleReward;
		}
		
		return 0;
	}
}
