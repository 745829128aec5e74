/*
 * Panel for a PlayerRelation entry that passes isType3: an online or offline icon, the name as
 * title, and the job's level name with the level on the right.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.AttributeText;

import app.util.Logger;
import empire.common.data.PlayerRelation;

public final class SkillInfoButton extends InfoPanel {
	public SkillInfoButton(Context context) {
		super(context, PanelSize.POPUP_FULL, true, true);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof PlayerRelation)) {
			PlayerRelation entry = (PlayerRelation) data;
			if (entry != null) {
				// Any other relation kind is logged and the panel stays unbound.
				if (entry.isType3() == false) {
					Logger.logError();
					return;
				}
				if (entry != null) {
					this.setContentImageSquare(entry.isOnline ? R.drawable.online : R.drawable.offline);
				}

				if (entry != null) {
					String title = entry.name;
					StringBuffer ref = new StringBuffer();
					ref.append(AttributeText.getLevelName(entry.job));
					// For example, level 8 appends " LV8" after the level name.
					ref.append(" LV").append(entry.level);
					this.setTitle(title);
					this.setRightValue(ref.toString());
				}
			}
		}
	}

}
