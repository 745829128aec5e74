/*
 * Shows one helper in a small popup frame, with a portrait on the left, text on the right and a 解雇
 * button. Each onDataBound call with a Helper rebinds all three parts, creating the portrait and
 * button on first use and only updating them after that. Any other argument, including the
 * constructor's null, just sets an empty label. The bound helper is kept in selectedHelper, which
 * HelperRecruitClickListener reads on a click.
 */
package com.garladex.team;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.ui.text.TextLabel;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.StringUtil;
import app.util.ViewFactory;

import com.garladex.actor.NpcSprite;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ScrollingText;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Helper;

public final class HelperDetailPanel extends FrameView{

	private SpriteView portrait;
	private ScrollingText infoText;
	private TextLabel recruitButton;

	/**
	 * Shares this panel with the listener, so a click acts on whichever helper was bound last.
	 */
	private View.OnClickListener recruitClickListener = new HelperRecruitClickListener(this);

	public HelperDetailPanel(Context context) {
		super(context, FrameKind.POPUP_SMALL, (byte) 0);
		ViewFactory.addAnchoredImage(this, 2130838438, width, 14, 0, 150, Anchor.CENTER, ScaleMode.X);
		onDataBound(null);
	}

	Helper selectedHelper = null;

	@Override
	public final void onDataBound(Object helper) {
		if (helper != null &&  helper instanceof Helper){
			removeLabel();
			selectedHelper = (Helper)helper;
			// player portrait
			PlayerSprite face = NpcSprite.createSprite(selectedHelper.modelId);
			// When no sprite exists for the model id, the previous portrait stays on screen.
			if (face != null){
				int size = 128;
				// load portrait for button
				if (portrait == null){
					// create portrait
					int x = (width/2 - size) /2;
					int y = 6;
					// The portrait is built once, and x centres the 128-pixel image in the left
					// half: width 400 gives (200 - 128) / 2 = 36.
					portrait = UiHelper.addDefaultPanel(this, face, size, size, x, y);
				}
				portrait.setSprite(face);
			}
			// player information
			String text;
			if (selectedHelper == null)
				text = "";
			else{
				StringBuffer buffer = new StringBuffer();
				buffer.append(selectedHelper.name+"<br/>");
				buffer.append(StringUtil.colorize("Lv "+selectedHelper.getAttr(1), Colors.gold));
				// A sortOrder of 1 adds （助手） and 2 adds （佣兵）; any other value adds no suffix.
				if (selectedHelper.sortOrder == 1)
					buffer.append(StringUtil.colorize("（助手）", Colors.gold));
				else if (selectedHelper.sortOrder == 2)
					buffer.append(StringUtil.colorize("（佣兵）", Colors.gold));
				buffer.append("<br/>").append("时限：<br/>").append(Descriptions.formatExpiry(selectedHelper.expireTime));
				buffer.append("<br/>").append("介绍："+selectedHelper.info);
				text = buffer.toString();
			}
			// Keeps the returned label so the next bind updates it in place.
			infoText = UiHelper.updateTextLabel(this, infoText, text, width/2+20, 140, width/2-25, 5);
			// 解雇按钮
			ButtonState state = null;
			// Only sortOrder 2 enables the button, the same check HelperRecruitClickListener
			// makes; id 1 below is the case it handles.
			if (selectedHelper.sortOrder == 2)
				state = ButtonState.NORMAL;
			else
				state = ButtonState.DISABLE;
			if (recruitButton == null){
				recruitButton = WidgetFactory.createStateToggle(this, recruitClickListener, 1, state, "解雇", 122, 61, width-150, 160);
			}
			else
				WidgetFactory.applyState(recruitButton, state);
		}
		else
			setLabel("");
	}

	@Override
	public final void render(Canvas2 g) {
		if (portrait != null)
			portrait.loadSprite(g);
	}
}
