/*
 * Shows a GuildMember in a full-screen info panel. A head image is chosen by sex and online state.
 * The name goes in the right title, the job name with level in the right value, and the guild
 * title label in the left value.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.AttributeText;

import empire.common.data.GuildMember;

/**
 * 成员信息面板
 */
public final class CharacterStatusPopup extends InfoPanel {

	public CharacterStatusPopup(Context context) {
		super(context, PanelSize.FULLSCREEN_FULL, true, true);
	}

	@Override
	public final void bindData(final Object inData) {
		if (inData != null && inData instanceof GuildMember) {
			GuildMember guildMember = (GuildMember) inData;

			if (guildMember != null) {

				if (guildMember != null) {
					// A sex value other than 0 or 1 leaves headIcon at 0, and that 0 is still
					// passed to setContentImageSquare.
					int headIcon = 0;
					byte sex = guildMember.sex;
					boolean isOnline = guildMember.isOnline;

					if (sex == 1) {
						headIcon =  isOnline ? R.drawable.girl_heads3
								: R.drawable.girl_heads1;
					} else if (sex == 0) {
						headIcon = isOnline ? R.drawable.boy_heads3
								: R.drawable.boy_heads1;
					}

					setContentImageSquare(headIcon);
				}

				if (guildMember != null) {
					String name = guildMember.name;
					StringBuffer buffer = new StringBuffer();
					short job = guildMember.job;
					String occName = AttributeText.getLevelName(job);

					buffer.append(occName).append(" LV")
							.append(guildMember.level);

					setRightTitle(name);
					setRightValue(buffer.toString());

					// Titles 1 and 2 set a label and title 10 clears the left value. Any other
					// title leaves the left value as it already was.
					int title = guildMember.title;
					switch (title) {
						case 1:
							setLeftValue("会长");
							break;
						case 2:
							setLeftValue("骑士");
							break;
						case 10:
							setLeftValue("");
							break;
					}

				}
			}
		}
	}


}
