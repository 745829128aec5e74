/*
 * Fills an info panel from a GuildInfo. The packed icon int is split into three bytes, and each
 * byte selects one emblem image: shading, rim or pattern. The three images are layered in one
 * TripleImageView. The name, level, liveness, and camp with member count fill the panel's title
 * and value slots. Input of any other type is ignored and leaves the panel unchanged.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.r.guild.EmblemPart;
import com.garladex.r.guild.TripleImageView;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;

import empire.common.data.GuildInfo;

public final class CharacterAppearancePopup extends InfoPanel {
	public CharacterAppearancePopup(Context context, PanelSize size) {
		super(context, size, true, true);
	}

	@Override
	public final void bindData(Object obj) {
		if (obj != null && obj instanceof GuildInfo) {
			GuildInfo data = (GuildInfo) obj;

			int icon = data.icon;
			
			// The three unpack calls read the same icon int, and each result picks exactly one
			// emblem layer.
			byte pShading = PackedColor.getInstance().unpackLow(icon);
			byte pRim = PackedColor.getInstance().unpackMid(icon);
			byte pPattern = PackedColor.getInstance().unpackHigh(icon);
			
			
			int emblemShading = ResourceIcons.getShadingIcon(
					EmblemPart.SHADING, pShading);
			
			int emblemRim = ResourceIcons.getShadingIcon(
					EmblemPart.RIM, pRim);
			
			int emblemPattern = ResourceIcons.getShadingIcon(
					EmblemPart.PATTERN, pPattern);
	
			TripleImageView iv = new TripleImageView(getContext());
			iv.setBackgroundResource(R.drawable.dialog_rd_img_id);
			
			// Layers are passed in the same order they were unpacked: shading, then rim, then
			// pattern.
			iv.setBackgrounds(emblemShading, emblemRim, emblemPattern);
			attachContent(iv);
		
			
			setRightTitle(data.name);
			setTitleHalf("LV" + data.level);
			setLeftValue("活跃度：" + Descriptions.imgTag(R.drawable.icon_points) + data.liveness);

			// Camps 1 and 2 get a label. Any other camp leaves the text empty, so the value then
			// shows empty brackets before the member count.
			String unionText = "";
			switch (data.camp) {
				case 1:
					unionText = "联盟";
					break;
				case 2:
					unionText = "帝国";
					break;
			}

			short num = data.memberCount;
			setRightValue("（" + unionText + "）  会员：" + num);
			
		}
	}
}
