/*
 * Helper tab of the team window, made of a HelperDetailPanel header, two notes and an
 * AssistantPickerList of the player's followers. When a player exists, onShow reloads the
 * followers, selects row 0 and hands the first follower to the header through its tag and refresh.
 * This keeps the detail panel in step with the list's first row.
 */
package com.garladex.team;

import android.content.Context;
import android.view.Gravity;

import app.util.StringUtil;
import app.util.ViewFactory;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import com.garladex.ui.list.AssistantPickerList;

import java.util.List;

public final class HelperPopup extends ListDialog
{
	public HelperPopup(Context context, List items)
	{
		super(context, PopupType.POPUP_BIG);
		setHeader(new HelperDetailPanel(context));
		// Placed at getHeaderHeight(), so the 46-pixel note sits directly below the header.
		ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "·组队时助手不会参战；<br/>"+
				StringUtil.colorize("·助手已满时", Colors.indigo)+
				"，剧情NPC将无法加入您的队伍", popupWidth, 46, 0, getHeaderHeight());
		// 助手选择列表
		AssistantPickerList assistantPickerList = new AssistantPickerList(context, items, PanelSize.POPUP_HALF);
		setContentFitted(assistantPickerList);
		// A y of popupHeight - 46 with a height of 46 puts this note flush with the bottom edge.
		ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "·您最多雇佣"+StringUtil.colorize("4个", Colors.indigo)+"助手", popupWidth, 46, 0, popupHeight-46).setGravity(Gravity.CENTER);
	}

	@Override
	public final void onShow()
	{
		if (content != null){
			// update helper list
			PlayerView player = WorldManager.getInstance().player;
			if (player != null){
				List helpers = player.getFollowers();
				content.setItems(helpers);
				content.setSelectedIndex(0);
				Object helper = null;
				// With no followers, helper stays null, so the header is given a null tag.
				if (helpers != null && helpers.size() > 0)
					helper = helpers.get(0);
				// show the first helper
				if (header != null)
				{
					header.setTag(helper);
					header.refresh();
				}
			}
		}
	}
}
