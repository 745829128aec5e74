/*
 * Panel for a ShopSoldier: its sprite, name and level, plus a badge marking soldiers the current
 * player has hired.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.ShopSoldier;

public final class PlayerCardButton extends InfoPanel {
	public PlayerCardButton(Context context, PanelSize size) {
		super(context, size, true, true);
		// The badge is created once here; bindData only switches it visible.
		this.addBadge();
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof ShopSoldier)) {
			ShopSoldier entry = (ShopSoldier) data;

			if (entry != null) {
				PlayerSprite sprite = NpcSprite.createSprite(entry.spirit);
				this.setSpriteContent(sprite);
				this.setTitle(entry.name);
				// Level 5 reads "Lv 5".
				this.setRightValue("Lv " + entry.level);

				PlayerView hero = WorldManager.getInstance().player;
				// With no current player, the badge is left as it is.
				if (hero != null && hero.isHired(entry)) {
					this.setBadgeVisible(true);
				}
			}
		}
	}
}
