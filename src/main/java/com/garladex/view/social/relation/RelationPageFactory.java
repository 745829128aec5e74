/*
 * Maps a tab index to a new relation tab built with the dialog's context: 0 for friends, 1 for
 * strangers, 2 for enemies. Any other index returns null.
 */
package com.garladex.view.social.relation;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;

final class RelationPageFactory implements PanelFactory {
	final RelationMenuPanel panel;
	
	RelationPageFactory(RelationMenuPanel p){
		panel = p;
	}
	@Override
	public final PanelContainer createView(int index) {
		PanelContainer container = null;
		switch (index) {
		case 0:
			container = new FriendMenu(panel.getContext());
			break;
		case 1:
			container = new StrangerMenu(panel.getContext());
			break;
		case 2:
			container = new EnemyMenu(panel.getContext());
			break;
		default:
		}
		return container;
	}

}
