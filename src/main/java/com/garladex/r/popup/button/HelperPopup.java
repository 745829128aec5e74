/*
 * Shows a Helper as an NPC sprite with its name and level. If no sprite can be created from npcId,
 * an error is logged and nothing is set, so the title and value keep their earlier content.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.actor.NpcSprite;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.sprite.PlayerSprite;

import app.util.Logger;
import empire.common.data.Helper;

/**
 * 小助手表情视图
 */
public final class HelperPopup extends InfoPanel {
	public HelperPopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(Object obj) {
		if (obj != null && obj instanceof Helper) {
			Helper data = (Helper) obj;

			if (data != null) {
				PlayerSprite sprite = NpcSprite.createSprite(data.npcId);
				if (sprite == null) {
					String log = "HelperMenuButton, helper sprite is null, helperID="
							+ data.id;
					Logger.logError();
				} else {
					setSpriteContent(sprite);
					setTitle(data.name);
					// The level shown is getAttr(1), e.g. "Lv 5".
					setRightValue("Lv " + data.getAttr(1));
				}
			}
		}
	}

}
