package com.garladex.r.player;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;
import com.garladex.skill.ui.ModelPanel;
import com.garladex.pet.ui.PetImproveCompositePanel;

/**
 * Creates a new panel for each tab index, filled from the dialog's player: 0 gives the model
 * panel, 1 the equipment popup and 2 the pet panel. Any other index returns null.
 */
final class PlayerTabFactory implements PanelFactory {
	final PlayerDialog dialog;

	PlayerTabFactory(PlayerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final PanelContainer createView(int index) {
		PanelContainer widget;
		switch (index) {
		case 0: {
			ModelPanel modelPanel = new ModelPanel(this.dialog.getContext(), true);
			widget = modelPanel;
			modelPanel.setSnapshot(this.dialog.player);
			break;
		}
		case 1: {
			ItemPopup itemPopup = new ItemPopup(this.dialog.getContext());
			widget = itemPopup;
			itemPopup.showPlayer(this.dialog.player);
			break;
		}
		case 2: {
			PetImproveCompositePanel petPanel = new PetImproveCompositePanel(
					this.dialog.getContext(), true, false);
			widget = petPanel;
			// Reads player.pet directly, so the dialog's player must be non-null here; index 1
			// passes the player on unchanged.
			petPanel.refreshPet(this.dialog.player.pet);
			break;
		}
		default:
			widget = null;
			break;
		}
		return widget;
	}
}
