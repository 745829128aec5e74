/*
 * Tabbed dialog holding the relation tabs. The order in menuLabels (friend, stranger, enemy)
 * matches the indexes RelationPageFactory maps to FriendMenu, StrangerMenu and EnemyMenu.
 */
package com.garladex.view.social.relation;

import android.content.Context;

import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.PanelFactory;
import com.garladex.text.Descriptions;

public final class RelationMenuPanel extends BaseDialog {

	public static final String menuLabels[] = {
			Descriptions.resourceString(R.string.relationFriend),
			Descriptions.resourceString(R.string.relationStranger),
			Descriptions.resourceString(R.string.relationEnemy), };

	public RelationMenuPanel(Context context) {
		super(context, Descriptions.resourceString(R.string.menuText106),
				PopupSize.BIG, true);
		// pageFactory is declared below, but as a field initialiser it is already set when this
		// line runs.
		this.loadTabsAtFirst(menuLabels, pageFactory);

	}
	
	@Override
	public final void onUnhandledMessage(int first, Object data) {
		PanelContainer container = this.getCurrentTab();
		if(container != null){
			container.onShow();
		}
	}

	private PanelFactory pageFactory = new RelationPageFactory(this);	

}
