/*
 * Opens the action popup for an enemy when a row is picked. A null or non-PlayerRelation selection
 * only logs an error.
 */
package com.garladex.view.social.relation;

import app.util.Logger;

import com.garladex.actor.RelationList;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.r.filter.FilterEntry;

import empire.common.data.PlayerRelation;

import java.util.ArrayList;

final class EnemyItemClickListener implements MenuGridViewListener {
	final EnemyMenu menu;

	EnemyItemClickListener(EnemyMenu m) {
		menu = m;
	}
	@Override
	public final void onSelected(MenuGridView list) {
		Object item = list.getSelectedItem();
		if (item == null || !(item instanceof PlayerRelation)) {
			Logger.logError();
		} else {
			PlayerRelation r = (PlayerRelation) item;		
			RelationList.getInstance();
			ArrayList entries = new ArrayList();
			// EnemySelectListener matches these labels as text, so renaming one here needs the
			// same change there. The numbers are passed through unchanged as each FilterEntry's
			// second argument.
			entries.add(new FilterEntry("传送", 2130838065));
			entries.add(new FilterEntry("删除仇人", 2130837987));
			menu.showMenu(r, entries, menu.selectListener);
		}
	}
}
