/*
 * Panel that shows a dungeon looked up by an Integer id: its title, an icon, and a right-hand line
 * with the required level and energy.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.ui.ResourceIcons;

import app.util.Logger;
import empire.common.data.Dungeon;

public final class DungeonButton extends InfoPanel {
	public DungeonButton(Context context) {
		super(context, PanelSize.POPUP_FULL, true, true);
	}

	@Override
	public final void bindData(Object data) {
		// Non-Integer data is ignored. An id with no cached dungeon only logs an error and leaves
		// the panel as it was.
		if (data != null && (data instanceof Integer)) {
			int id = (Integer) data;
			Dungeon dungeon = GameDataCache.getInstance2().getDungeon(id);
			if (dungeon == null) {
				String log = "DungeonMenuButton dungeon is null, id = " + id;
				Logger.logError();
			} else {
				setContentImageSquare(ResourceIcons.getPetIcon(id));
				setTitle(dungeon.name);
				String detail = "";
				if (dungeon != null) {
					String info1 = "等级：LV" + dungeon.reqLevel + " ";
					String info2 = "消耗活力：" + dungeon.reqEnergy + "点";
					// For example, reqLevel 10 and reqEnergy 5 give "等级：LV10 消耗活力：5点".
					detail = info1 + info2;
				}
				setRightValue(detail);
			}
		}
	}
}
