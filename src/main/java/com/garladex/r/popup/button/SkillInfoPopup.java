/*
 * Given an Integer id, looks up a MissionInfo through MissionManager. When a local player is
 * present, it shows a status icon, the mission name as a large title, and target text for that
 * status.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.core.GameThread;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;

public final class SkillInfoPopup extends InfoPanel {

	private MissionInfo skill;

	public SkillInfoPopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(final Object inData) {
		if (inData != null && inData instanceof Integer) {
			final int skillIntId = ((Integer) inData).intValue();
			MissionInfo skillData = MissionManager.getMission(skillIntId);
			if (skillData != null) {
				skill = skillData;

				if (skillData != null) {
					
					PlayerView pv =WorldManager.getInstance().player;
					// Without a local player nothing is drawn, even though a mission was found and
					// stored.
					if (pv != null) {
						// The one status computed for the local player picks both the icon and the
						// target text, so the two always match.
						int status = MissionHelper.getMissionStatus(pv, skillData.getId());

						int id = MissionHelper.getIconResource(status);
						
						ImageLayer image = new ImageLayer(GameThread.context);
						image.setBackgroundResource(id);
						attachContent(image);


						setTitle(skillData.getName());
						setTitleLarge();

						String s = MissionHelper.getMissionTargetText(skillData, status);
						setRightValue(s);
						
						setValueTextSize(16);
					}
				}
			}
		}
	}

}
