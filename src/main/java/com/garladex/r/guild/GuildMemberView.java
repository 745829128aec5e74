/*
 * Full-screen guild member list. setMembers fills a GuildMainPage and updates the member-count
 * text. A row tap goes through GuildMemberSelectListener to showMemberMenu, and
 * GuildMemberMenuListener routes the menu's result back to the static actions here. Each action
 * either sends a typed request through LoginPacketSender, showing the default notice on success,
 * or builds a Packet or ItemListMessage with a numeric type and hands it to ActionPool.recycle.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.core.ActionPool;
import app.core.Packet;
import app.util.ScreenLayout;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.login.LoginPacketSender;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.data.GuildMember;

import java.util.List;

public final class GuildMemberView extends PopupBase {
	private List members;
	private MenuListViewListener memberListener = new GuildMemberSelectListener(
			this);
	SelectionCallback menuListener = new GuildMemberMenuListener(this);
	/**
	 * Field initializers run before the constructor body, so this count label is added before the
	 * list. It stays empty until setMembers.
	 */
	private TextView countText = UiHelper.addTextAtPosition(this, Color.BLACK, 18, "", 10, 5);
	private GuildMainPage memberList;

	public GuildMemberView(Context context) {
		super(context, PopupType.FULL);

		memberList = new GuildMainPage(context);
		memberList.setListener(memberListener);

		addView(memberList, ScreenLayout.createLayoutParams(454, 600, 0, 40));
	}

	/**
	 * The same request as cancelKnight, with type byte 2 instead of 10.
	 */
	public static void setKnight(int playerId) {
		if (LoginPacketSender.sendTypedRequest(playerId,
				(byte) 2)) {
			UiHelper.showDefaultNotice();
		}
	}

	static void showMemberMenu(GuildMemberView view, GuildMember member,
			boolean isLeader) {
		if (member != null) {
			GuildMemberMenu menu = new GuildMemberMenu(view.getContext(),
					member, isLeader);
			menu.setListener(view.menuListener);
			menu.setTag(member);
			// The menu is added to the parent panel, not to this view. With no parent panel it is
			// built but never added.
			PanelContainer panel = view.getParentPanel();
			if (panel != null) {
				panel.addPanel(menu);
			}
		}
	}

	public static void startPrivateChat(boolean isOnline, int playerId,
			String name) {
		// Offline members only get a toast and nothing is dispatched.
		if (!isOnline) {
			Dialogs.showToast("你不能和离线的会友聊天。");
		} else {
			ItemListMessage msg = new ItemListMessage(94);
			msg.playerId = playerId;
			msg.playerName = name;
			ActionPool.recycle(msg);
		}
	}

	public static void cancelKnight(int playerId) {
		if (LoginPacketSender.sendTypedRequest(playerId,
				(byte) 10)) {
			UiHelper.showDefaultNotice();
		}
	}

	public static void viewDetail(int playerId) {
		Packet detailIntent = new Packet(98);
		detailIntent.arg1 = playerId;
		ActionPool.recycle(detailIntent);
	}

	public static void addFriend(int playerId) {
		Packet friendIntent = new Packet(92);
		friendIntent.arg1 = playerId;
		friendIntent.arg2 = 1;
		ActionPool.recycle(friendIntent);
	}

	public static void kickMember(int playerId) {
		Packet kickIntent = new Packet(153);
		kickIntent.arg1 = playerId;
		ActionPool.recycle(kickIntent);
	}

	/**
	 * members must not be null, since size() is called on it. The list listener is registered
	 * again after setItems. For example, 12 members shows "公会人数：12人".
	 */
	public final void setMembers(List members) {
		this.members = members;
		memberList.setItems(members);
		memberList.setListener(memberListener);

		int count = members.size();
		StringBuffer sb = new StringBuffer();
		sb.append("公会人数：").append(count).append("人");
		countText.setText(sb.toString());
	}
}
