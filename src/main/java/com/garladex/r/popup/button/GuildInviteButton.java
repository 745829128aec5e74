/*
 * Panel for a guild-related BattleAction. The title is the actor's name followed by a message
 * chosen by the action's type, with an icon layer beside it.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;

import empire.common.data.BattleAction;

public final class GuildInviteButton extends InfoPanel {
	public GuildInviteButton(Context context, PanelSize size) {
		super(context, size, true, false);
	}

	@Override
	public final void bindData(Object data) {
		if (data != null && (data instanceof BattleAction)) {
			BattleAction entry = (BattleAction) data;
			if (entry != null) {
				// tap_mail is kept for types 2, 3 and 4; type 1 and any unknown type switch to the
				// other icon resource.
				int icon = R.drawable.tap_mail;

				StringBuffer buffer = new StringBuffer();
				buffer.append(entry.actorName);
				switch (entry.type) {
				case 1:
					buffer.append(Descriptions.resourceString(R.string.inviteregistGuild));
					icon = 2130837945;
					break;
				case 2:
					buffer.append(Descriptions.resourceString(R.string.approvedRegistGuild));
					break;
				case 3:
					buffer.append(Descriptions.resourceString(R.string.rejectRegistGuild));
					break;
				case 4:
					// Type 4 puts the extra field in parentheses, so extra "7" gives the actor
					// name followed by "邀请入公会(7)".
					buffer.append("邀请入公会(" + entry.extra + ")");
					break;
				// Unknown types append nothing, so the title is the actor name alone.
				default:
					icon = 2130837945;
					break;
				}

				// A new icon layer is created and attached on each bind.
				ImageLayer iconLayer = new ImageLayer(getContext());
				iconLayer.setBackgroundResource(icon);
				attachContent(iconLayer);
				setTitle(buffer.toString());
			}
		}
	}
}
