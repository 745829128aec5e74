/*
 * Lays out up to twenty pet slots for one page of a pet list on a four-column, five-row grid and
 * maps touch points back to slots. The constructor works out which pets belong to the page, builds
 * a PetSlotView for each and places it by row and column. GridTouchListener then uses slotAt to
 * find the touched slot.
 */
package com.garladex.pet.handbook;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.core.GameView;
import app.util.Logger;
import app.util.ScreenLayout;

import com.garladex.actor.PetCache;

import empire.common.data.PetModel;

import java.util.List;

public final class PetGridView extends GameView {
	private PetSlotView[] slots;
	PetSlotSelectListener listener;
	private List pets;
	private int page;
	private int petCount;
	

	public PetGridView(Context context, int page, List petList) {
		super(context);
		pets = petList;
		petCount = pets == null ? 0 : pets.size();
		this.page = page;
		int startPet = petIndexAt(0);
		// These are the pets left from this page's first one, capped at one page: 25 pets on page
		// 1 start at index 20, leaving 5 slots. The page must not start past the last pet, or this
		// count goes negative.
		int count = petCount - startPet;
		if (count > PetHandbookPage.ITEM_PER_PAGE) {
			count = PetHandbookPage.ITEM_PER_PAGE;
		}
		slots = new PetSlotView[count];
		int maxRow = PetHandbookPage.IMG_MAX_ROW;
		int maxColumn = PetHandbookPage.IMG_MAX_COLUMN;
		for (int row = 0; row < maxRow; ++row) {
			for (int col = 0; col < maxColumn; ++col) {
				int pageIndex = row * maxColumn + col;
				if (pageIndex >= count) {
					// This leaves only the column loop; later rows break at once, since their
					// indices are larger still.
					break;
				}
				PetModel petModel = null;
				if (pets != null) {
					int petIndex = petIndexAt(pageIndex);
					if (petIndex >= 0 && petIndex < petCount) {
						petModel = (PetModel) pets.get(petIndex);
					}
				}
				if (petModel == null) {
					String message = "addWikiSlotView petModel is null! pageIndex = " + pageIndex;
					Logger.logError();
					continue;
				}
				int x, y, width, height;
				// Column 2 of row 1 lands at x = 2*112+12 = 236 and y = 105+8 = 113.
				x = col * PetHandbookPage.IMG_SLOT_DX + PetHandbookPage.IMG_MARGIN_X;
				y = row * PetHandbookPage.IMG_SLOT_DY + PetHandbookPage.IMG_MARGIN_Y;
				width = PetHandbookPage.IMG_ITEM_WIDTH;
				height = PetHandbookPage.IMG_ITEM_HEIGHT;
				// creates slot view
				int headID = 0;
				int qualityID = 0;
				int raceID = 0;
				// Pets that PetCache does not hold keep ids of 0, which PetSlotView treats as no
				// head, the default frame and no race icon.
				if (PetCache.getInstance().containsPetId(petModel)) {
					headID = petModel.icon;
					qualityID = petModel.quality;
					raceID = petModel.race;
				}
				int serial = petModel.serialID;
				PetSlotView slot = new PetSlotView(getContext(), headID, qualityID, raceID, serial);
				slot.setTag(petModel);
				LayoutParams lp = ScreenLayout.createLayoutParams(width, height, x, y);
				if (this != null)
					addView(slot, lp);
				slots[pageIndex] = slot;

			}
		}

		setOnTouchListener(new GridTouchListener(this));
	}

	private int petIndexAt(int pageIndex) {
		return page * PetHandbookPage.ITEM_PER_PAGE + pageIndex;
	}
	protected final PetSlotView slotAt(int x, int y) {
		if (slots == null) {
			return null;
		}
		for (PetSlotView each : slots) {
			if (each != null) {
				int left = each.getLeft();
				int top = each.getTop();
				int right = each.getRight();
				int bottom = each.getBottom();
				if (x >= left && x <= right && y >= top && y <= bottom) {
					// The first slot under the point decides: a hidden one yields null without
					// checking the others.
					return each.getVisibility() == View.VISIBLE ? each : null;
				}
			}
		}
		return null;
	}
	@Override
	public final void render(Canvas2 canvas) {

	}

	@Override
	public final void reset() {

	}

	@Override
	public final void release() {
	}

	public final void attachTo(AbsoluteLayout layout) {
		if (layout != null) {
			// This is the same 460 by 534 size as the pager in PetHandbookPage, so one grid fills
			// one page.
			int width = 460;
			int height = 534;
			layoutParams = ScreenLayout.createLayoutParams(width, height, 0, 0);
			layout.addView(this, layoutParams);
		}
	}
	public final void setListener(PetSlotSelectListener listener) {
		this.listener = listener;
	}
}
