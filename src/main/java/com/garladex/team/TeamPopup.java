/*
 * Team tab showing a TeamMemberList of current members. When built with a player and at least one
 * member, it also adds a 离队 button (id 0) and a 解散队伍 button (id 1). Clicks go through
 * TeamPopupClickListener and grid taps through TeamSelectListener, and both forward to the
 * listener given by setListener. onShow reloads the members and re-applies the disband button's
 * state.
 */
package com.garladex.team;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

import java.util.List;

/**
 * 队伍
 */
public final class TeamPopup extends PopupBase{

	/**
	 * Null until setListener is called; both listener classes drop events while it is null.
	 */
	TeamActionListener listener;
	private TextLabel disbandButton;
	private MenuGridViewListener memberSelectListener = new TeamSelectListener(this);
	
	/** 班底 */
	private TeamMemberList memberList;

	public TeamPopup(Context context, List memberList) {
		super(context, PopupType.POPUP_BIG);
		this.memberList = new TeamMemberList(getContext(), memberList, PanelSize.POPUP_FULL);
		this.memberList.setListener(memberSelectListener);
		// Leaves 70 pixels under the grid for the button row, which needs 61 plus a 4-pixel
		// margin.
		int contentHeight = popupHeight - (50 + 20);
		layoutParams = ScreenLayout.createLayoutParams(this.memberList.getButtonWidth(), contentHeight, 0, 0);
		addView(this.memberList, layoutParams);
		PlayerView player = WorldManager.getInstance().player;
		if (player != null){
			if (memberList != null && memberList.size() > 0){
				int buttonWidth = 121;
				// 添加操作按钮
				int buttonHeight = 61;
				// Centres a 121-wide button in each half: a popupWidth of 600 gives (300 - 121) /
				// 2 = 89, so the buttons sit at x 89 and 389.
				int space = (popupWidth/2 - buttonWidth) / 2;
				int buttonY = popupHeight - (buttonHeight + 4);
				// buttonClickListener is declared below but is already set here, because field
				// initializers run before the constructor body.
				WidgetFactory.createDefaultToggle(this, buttonClickListener, 0, "离队", buttonWidth, buttonHeight, space, buttonY);
				// Disband is enabled only for the team leader.
				ButtonState state = (player.isTeamLeader()) ? (ButtonState.NORMAL) : (ButtonState.DISABLE);
				disbandButton = WidgetFactory.createStateToggle(this, buttonClickListener, 1, state, "解散队伍", buttonWidth, buttonHeight, popupWidth/2+space, buttonY);
			}
		}
	}

	public final void setListener(TeamActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onShow()
	{
		List memberList = WorldManager.getInstance().getTeamMembers();
		this.memberList.setItems(memberList);
		// 更新解散按钮状态
		PlayerView player = WorldManager.getInstance().player;
		if (player != null)
		{
			ButtonState state = (player.isTeamLeader()) ? (ButtonState.NORMAL) : (ButtonState.DISABLE);
			WidgetFactory.applyState(disbandButton, state);
		}
	}

	/**
	 * 离队和解散按钮点击事件
	 */
	private View.OnClickListener buttonClickListener = new TeamPopupClickListener(this);

	@Override
	public final void render(Canvas2 canvas)
	{
		memberList.render(canvas);
	}
}
