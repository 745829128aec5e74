/*
 * Builds the pet enhancement popup: a pet preview, a line showing how many enhancements the pet
 * has used out of 20, and a grid of the item types in ITEM_IDS whose taps go to
 * EnhanceItemListener. The constructor builds views only when item stats exist for those types and
 * a pet is given. onShow rebuilds the count text and reloads the item stats, so the counts reflect
 * any use since the last showing.
 */
package com.garladex.pet.ui;

import android.content.Context;

import java.util.List;

import com.garladex.R;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.r.filter.ItemStats;
import com.garladex.ui.list.FilteredPickerList;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.text.Descriptions;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupSize;

import empire.common.data.PetData;
import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenLayout;
import app.ui.text.ShadowTextLayout;

public final class EnhanceDialog extends BaseDialog {
	
	/**
	 * Item type ids looked up through ItemStats.statsForTypes, both at construction and on every
	 * show.
	 */
	protected static final int[] ITEM_IDS = {50006, 50007, 50008, 50009, 50010};
	
	private PetImproveCompositePanel petView;
	private FilteredPickerList itemGrid;
	protected ShadowTextLayout infoLabel;

	private MenuGridViewListener itemListener;

	PetData pet;
	
	public EnhanceDialog(Context context, PetData base) {
		super(context, Descriptions.resourceString(R.string.popup_title_pet_enhance), PopupSize.BIG, false);

		this.itemListener = new EnhanceItemListener(this);
		this.pet = base;
		List<ItemStats> items = ItemStats.statsForTypes(ITEM_IDS);
		// An empty or missing list stops construction before any view is made, so petView,
		// infoLabel and itemGrid stay null.
		if (items == null || items.size() <= 0) {
			Logger.logError();
			return;
		}
		
		if (this.pet == null) {
			return;
		}
		
		this.petView = new PetImproveCompositePanel(getContext(), false, false);
		this.petView.refreshPet(this.pet);
		this.addContentView(this.petView);
		
		int useFruitCount = this.pet.useFruitCount;
		String label = buildLevelText();
		this.infoLabel = UiHelper.createOrSetText(this, this.infoLabel, label, 2, Colors.darkBrown, Colors.gold,
				17, 480, 30, 0, 680);
		this.infoLabel.setGravity(1);
		
		this.itemGrid = new FilteredPickerList(this.getContext(), items,
				PanelSize.POPUP_HALF, ItemMenuType.PET_ITEM);
		this.itemGrid.setListener(this.itemListener);
		this.addView(this.itemGrid, ScreenLayout.createLayoutParams(383, 225, 48, 435));
	}

	/**
	 * Joins the resource label with the count and the cap of 20, the same cap EnhanceItemListener
	 * enforces; with useFruitCount 7 the text ends in "：7 / 20".
	 */
	private String buildLevelText() {
		return Descriptions.resourceString(R.string.c_bs) + "：" + this.pet.useFruitCount + " / " + 20;
	}
	
	@Override
	public final void render(Canvas2 g) {
		this.petView.render(g);
	}

	@Override
	public final void onShow() {
		if (this.pet == null) {
			return;
		}
		
		this.petView.refreshPet(this.pet);

		int useFruitCount = this.pet.useFruitCount;

		String string = buildLevelText();
		this.infoLabel.setText(string);
		if (this.itemGrid != null) {
			List<ItemStats> items = ItemStats.statsForTypes(ITEM_IDS);
			this.itemGrid.setItems(items);
		}
	}


}
