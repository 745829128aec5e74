/*
 * Builds the friend action popup for a picked row. Entries appear in the order they are added, and
 * FriendSelectListener matches their labels as text.
 */
package com.garladex.view.social.relation;

import app.util.Logger;

import com.garladex.actor.RelationList;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.r.filter.FilterEntry;
import com.garladex.r.ad.actionmenu.FeatureGate;

import empire.common.data.PlayerRelation;

import java.util.ArrayList;

final class FriendItemClickListener implements MenuGridViewListener {
	final FriendMenu menu;

	FriendItemClickListener(FriendMenu m) {
		menu = m;
	}

	@Override
	public final void onSelected(MenuGridView list) {

		Object item = list.getSelectedItem();
		// A null or non-PlayerRelation selection only logs an error and opens nothing.
		if (item == null || !(item instanceof PlayerRelation)) {
			Logger.logError();
		} else {
			PlayerRelation r = (PlayerRelation) item;
			RelationList.getInstance();
			ArrayList entries = new ArrayList();

			entries.add(new FilterEntry("传送", 2130838065));
			FeatureGate.getInstance();
			// "发送邮件" is offered only when FeatureGate.hasLevel(15) holds, so the popup has either
			// four or five entries.
			if (FeatureGate.hasLevel(15)) {
				entries.add(new FilterEntry("发送邮件",
						2130838256));
			}
			entries.add(new FilterEntry("聊天", 2130837970));
			entries.add(new FilterEntry("邀请组队",
					2130838031));
			entries.add(new FilterEntry("删除好友",
					2130837987));
			menu.showMenu(r, entries, menu.selectListener);
		}
	}
}
