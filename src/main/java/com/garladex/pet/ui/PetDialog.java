/*
 * Hosts the four-tab pet screen, whose panels PageFactory builds and stores back into the page
 * fields here. Two static flags carry requests into the next construction: initialTab chooses the
 * opening tab, and refreshPending makes the constructor select the fighting pet in the slot panel
 * once. Messages the base class leaves unhandled are routed by id to those pages or to the open
 * detail panel.
 */
package com.garladex.pet.ui;

import android.content.Context;

import com.garladex.R;
import com.garladex.guide.GuideManager;
import com.garladex.ui.Dialogs;
import com.garladex.actor.PlayerView;
import com.garladex.text.Descriptions;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;

import empire.common.data.PetData;
import app.config.Canvas2;
import app.util.Logger;

public final class PetDialog extends GameScreenView {
	
	
	private static final String[] TAB_NAMES = new String[]{
			Descriptions.resourceString(R.string.popup_title_all_pet),
			Descriptions.resourceString(R.string.popup_title_pet_data),
			Descriptions.resourceString(R.string.popup_title_pet_rank),
			Descriptions.resourceString(R.string.popup_title_pet_skill),
	};
	/**
	 * Static, so a request made before the dialog exists reaches the next constructor, which
	 * clears it.
	 */
	private static boolean refreshPending = false;

	private static int initialTab = 0;
	private PanelFactory tabListener;
	private OnMessageBoxConfirmListener closeListener;
	private PetDetailDialog detailDialog;
	PetSlotPanel dataPage;
	PetImproveDialog skillPage;
	PetListDialog statPage;
	SkillInheritDialog itemPage;
	
	public static void setInitialTabSkill() {
		initialTab = 1;
	}
	public static void markRefreshPending() {
		refreshPending = true;
	}
	public PetDialog(Context context) {
		super(context, Descriptions.resourceString(R.string.popup_title_pet));
		this.tabListener = new PageFactory(this);
		this.closeListener = new ButtonClickListener(this);
		this.loadTabs(TAB_NAMES, initialTab, this.tabListener);
		initialTab = 0;

		// While guide step 8 is incomplete and the game is ready, tab 1 opens whatever initialTab
		// asked for.
		if (!GuideManager.getInstance().hasCompleted(8)
				&& WorldManager.gameReady) {
			this.setTabIndex(1);
		}

		if (refreshPending) {
			refreshPending = false;
			PlayerView player = WorldManager.getInstance().player;
			PetData pet = player.getFightPet();
			// dataPage is set only once PageFactory has built tab 0; otherwise nothing is
			// selected.
			if (pet != null && dataPage != null) {
				dataPage.setSelectedPet(pet);
			}

		}
	}
	
	@Override
	public final void render(Canvas2 g) {
		super.render(g);
		this.dispatchEvent(g);
	}
	
	
	@Override
	public final void onUnhandledMessage(int messageId, Object data) {
		switch (messageId) {
		case 1:
			if (this.detailDialog != null) {
				this.detailDialog.refreshInfo();
			}
			break;
		case 2:
			if (this.dataPage != null) {
				this.dataPage.refreshList2();
			}
			break;
		case 3:
			if (this.detailDialog != null) {
				this.detailDialog.refreshTrain();
			}
			break;
		case 4:
			if (this.dataPage != null) {
				this.dataPage.reload();
			}
			break;
		case 5:
			if (this.detailDialog != null) {
				this.detailDialog.removeFromParent();
			}
			break;
		case 6:
			if (this.detailDialog != null) {
				this.detailDialog.onTrainAction();
				this.detailDialog.removeFromParent();
			}
			break;

		case 7:
			if (this.detailDialog != null) {
				this.detailDialog.reloadPet();
			}
			break;
		case 8:
			Logger.logDebug();
			if (this.statPage != null) {
				this.statPage.refresh();
			}
			break;
		case 9:
			Logger.logDebug();
			// data is cast unchecked, so a sender of id 9 must pass a PetData or null.
			this.addPanel(new SkillConfigDialog(this.getContext(),
					(PetData) data));
			break;
		}
	}
	
	@Override
	public final void reset() {
		super.reset();
		this.updateAll();
	}
	
	public final void showDetail(PetData petData) {
		
		if (petData == null) {
			return;
		}
		
		// A detail panel that is still attached is kept, so selecting another pet while it is open
		// does not replace it.
		if (this.detailDialog != null
				&& this.containsPanel(this.detailDialog)) {
			Logger.logDebug();
		} else {
			this.detailDialog = new PetDetailDialog(
					this.getContext(), petData.name, petData);
			this.addPanel(this.detailDialog);
		}
	}
	
	/**
	 * Opens a box with id 0 and the position as an Integer tag, the pair ButtonClickListener
	 * checks before buying the slot.
	 */
	public final void containsTab(int position) {
		StringBuilder sbDialogMsg = new StringBuilder();

		sbDialogMsg.append(Descriptions.resourceString(R.string.purchase_item_add_slot))
			.append(Descriptions.formatSkillBonus((short) 8, position))
			.append("<BR/>")
			.append(Descriptions.resourceString(R.string.slot_buy_confirm));
		Dialogs.showMessageWithListener(this, "\u63d0\u793a",
				sbDialogMsg.toString(), 0, this.closeListener)
				.setTag(Integer.valueOf(position));
	}

}
