/*
 * Shows a MapActor: its sprite, or a placeholder image when it has none, and its name. An actor
 * with a name also gets level and job text, a team-role icon and a camp marker. A null name shows
 * only 已离开 as the right title.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.util.StringUtil;
import com.garladex.R;
import com.garladex.actor.MapActor;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.AttributeText;

/**
 * 玩家信息面板
 * @see FollowStatusPopup
 */
public final class PlayerStatusPopup extends InfoPanel {
	public PlayerStatusPopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(Object obj) {
		if (obj != null && obj instanceof MapActor) {
			MapActor actor = (MapActor) obj;
			if (actor != null) {
				if (actor.sprite == null) {
					setContentImageSquare(R.drawable.what_64);
				}
				else {
					setSpriteContent(actor.sprite);
				}
				
				
			}

			if (actor != null) {
				String actorName = actor.getName();

				if (actorName == null) {
					setRightTitle("已离开");
					
				}  else {
					setRightTitle(actorName);

					String detail = "";
					// Stats 1, 5 and 63 are read as level, job id and camp. Level and job name are
					// joined with no separator, so level 12 gives LV12 followed directly by the
					// job name.
					detail += "LV" + actor.getStat(1);

					detail += AttributeText.getLevelName(actor.getStat(5));
					setLeftValue(detail);

					
					// 队长 or 队员 标识
					if (actor.isTeamLeader()) {
						// A team leader gets the leader icon and a follower gets the follow icon.
						// An actor that is neither gets no role icon.
						setContentImageSized(R.drawable.group32d, 64, 64);
					} else if (actor.isTeamFollower()) {
						setContentImageSized(R.drawable.follow_32, 64, 64);
					}
					
					
					int camp = actor.getStat(63);
					
					// Only camp 1 gets the sword marker.
					if (camp == 1) {
						setRightValueAt(StringUtil.imgTag(R.drawable.sword), 64);
					}
					
				}

			}
		}
	}
}
