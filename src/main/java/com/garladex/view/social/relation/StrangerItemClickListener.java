/*
 * Picking a stranger row goes straight to the confirmDelete dialog, with no action popup. A null
 * or non-PlayerRelation selection only logs an error.
 */
package com.garladex.view.social.relation;

import app.util.Logger;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.PlayerRelation;

final class StrangerItemClickListener implements MenuGridViewListener {
	final StrangerMenu menu;
	StrangerItemClickListener(StrangerMenu m){
		menu = m;
	}
	@Override
	public final void onSelected(MenuGridView list) {

		Object item = list.getSelectedItem();
		if(item == null || !(item instanceof PlayerRelation)){
			Logger.logError();
		}else {
			PlayerRelation r = (PlayerRelation) item;					
			menu.confirmDelete(r, menu.actionListener);
		}		
	}
}
