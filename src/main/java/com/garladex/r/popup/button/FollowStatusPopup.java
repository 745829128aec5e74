/*
 * Shows a team member from a Member: a sprite built from its icon, and its name, tagged when it is
 * the local player. A follow status and icon are added only when the local player exists and has a
 * team.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.Member;
import empire.common.data.Team;

/**
 * 组队时, 队员信息面板
 */
public final class FollowStatusPopup extends InfoPanel {
	public FollowStatusPopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(Object obj) {

		if (obj != null && obj instanceof Member) {
			Member data = (Member) obj;
			if (data != null) {

				if (data != null) {
					PlayerSprite sprite = PlayerSprite.createPlayerSprite(data.icon, false);
					if (sprite != null) {
						setSpriteContent(sprite);
					}

				}

				if (data != null) {

					String name = data.name;

					// The local player is matched by id against WorldManager.playerId and gets the
					// (自己) suffix.
					boolean isSelf = (data.id == WorldManager.playerId);
					if (isSelf) {
						name += "(自己)";
					}
					
					// The title position handed to setTitleAt is the text width minus 50.
					int w = getTextWidth();
					
					setTitleAt(name, w - 50);

					String status = null;
					int iconState =0;
					PlayerView pv =WorldManager.getInstance().player;
					if (pv != null) {
						Team team = pv.getTeam();
						
						// With no local player or no team, neither the left value nor the status
						// image is set. The team leader gets an empty status and the leader icon.
						// Every other member shows whether they follow, with the follow icon.
						if (team != null) {
							if (!team.isLeader(data.id)) {
								if (data.isFollow()) {
									status = "跟随";
								}
								else {
									status = "不跟随";
								}
								iconState = R.drawable.follow_32;
							}
							else {
								status = "";
								iconState = R.drawable.group32d;
								
							}

							setLeftValue(status);
							setContentImageSized(iconState, 50, 50);
						}
						
					}
				
				}
			}
		}

	}
}
