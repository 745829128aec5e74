/*
 * Creates the panel for each PetDialog tab index and stores it in the matching owner field, which
 * is how PetDialog's message handler later reaches each page. Index 0 also hooks a DialogCallback
 * to the slot panel, and an index outside 0 to 3 returns null.
 */
package com.garladex.pet.ui;

import com.garladex.base.PanelContainer;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PanelFactory;
import com.garladex.dialog.PopupBase;
import com.garladex.gesture.WorldManager;

/** 宠物tab页的视图管理 */
final class PageFactory implements PanelFactory {
	final PetDialog owner;

	PageFactory(PetDialog owner) {
		this.owner = owner;
	}

	@Override
	public final PanelContainer createView(int index) {

		PopupBase view = null;

		switch (index) {

		case 0:
			owner.dataPage = new PetSlotPanel(owner.getContext());
			owner.dataPage
					.setCallback(new DialogCallback(owner));
			view = owner.dataPage;
			break;
		case 1:
			owner.itemPage = new SkillInheritDialog(owner.getContext());
			view = owner.itemPage;
			break;
		case 2:
			PlayerView player = WorldManager.getInstance().player;
			// Player stat 1 becomes the list's level argument, 0 when no player exists.
			int maxLvl = player == null ? 0 : player.getStat(1);
			owner.statPage = new PetListDialog(owner.getContext(), maxLvl);
			view = owner.statPage;
			break;
		case 3:
			owner.skillPage = new PetImproveDialog(owner.getContext());
			view = owner.skillPage;
			break;
		}
		return view;
	}
}
