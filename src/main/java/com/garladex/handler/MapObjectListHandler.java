/*
 * Passes the server's next group of battle models to the current battle info. It does nothing
 * without battle info and logs an error for a null list. Every path returns 0.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.battle.BattleInfo;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlBattleNextGroup;
import empire.common.control3.PacketHolder;
import java.util.List;

public final class MapObjectListHandler extends PacketHolder {
	
	public MapObjectListHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlBattleNextGroup))
			return 0;
		
		final ControlBattleNextGroup c = (ControlBattleNextGroup) this.packet;
		
		final BattleInfo battle = WorldManager.getInstance().battleInfo;
		if (battle == null) {
			return 0;
		} else {
			// The list is passed to setNextGroup unchanged, with no check of its elements here.
			final List battleModelList = c.battleModelList;
			if (battleModelList == null)
				Logger.logError();
			else
				battle.setNextGroup(battleModelList);
		}
		
		return 0;
	}
}
