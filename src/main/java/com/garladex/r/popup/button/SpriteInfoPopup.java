/*
 * Shows an NpcSprite's name and sprite plus one marker icon. Shops get a shop icon, and NPCs with
 * a shop event get a guide icon. Any other NPC gets a quest icon chosen by QuestIconResolver for
 * the local player.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.QuestIconResolver;
import com.garladex.gesture.WorldManager;

public final class SpriteInfoPopup extends InfoPanel {
	public SpriteInfoPopup(Context context, PanelSize size) {
		super(context, size, true, false);
	}

	@Override
	public final void bindData(Object obj) {

		if (obj != null && obj instanceof NpcSprite) {
			NpcSprite data = (NpcSprite) obj;

			if (data != null) {
				String name = data.getName();
				
				// The title position passed is the panel width minus 128.
				setTitleAt(name, panelWidth - 128);
				
				setSpriteContent(data.sprite);
				
				int imageId;
				
				
				if (data.isShop()) {
					imageId = R.drawable.icon_shop;
					setContentImageSized(imageId, 64, 64);
				}
				else if (data.hasShopEvent()) {
					imageId = R.drawable.guide45;
					setContentImageSized(imageId, 64, 64);
				}  else {
					PlayerView pv =WorldManager.getInstance().player;
					
					int iconId = QuestIconResolver.iconForNpc(data, pv);
					// A resolved id of 0 or below means no marker is added.
					if (iconId > 0) {
						setContentImageSized(iconId, 64, 64);
					}	
				}
				
			}

		}
	}
}
