package com.garladex.trade;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.TradeListPopup;
import com.garladex.gesture.WorldManager;
import com.garladex.pet.ui.PetDetailDialog;
import empire.common.data.PetData;

import java.util.List;

/**
 * 选择要出售的宠物的窗口
 */
public final class PetSelectWindow extends BaseDialog {

	/**
	 * Set in the constructor; later uses still guard against null.
	 */
	TradeListPopup petList = null;
	
	public PetSelectWindow(Context context) {
		// Starts with the pets WorldManager holds at construction time.
		this(context, WorldManager.getInstance().player.getPetList());
	}

	private PetSelectWindow(Context context, List pets) {
		super(context, "选择宠物", PopupSize.BIG);

		// create empty list
		AbsoluteLayout layout = this.createLayout();

		petList = new TradeListPopup(this.getContext());
		// An index of -1 appends the list after any existing children.
		layout.addView(petList, -1);

		if (petList != null) {
			// The middle entry has id -1 and an empty label; the other two ids are matched in
			// PetSelectClickListener.
			petList.addButtons(clickListener, new int[] { VIEW_DETAIL_BTN, -1,
					SELL_BUTTON_ID }, new String[] { "查看详细", "", "寄卖" });
		}
		
		setPetList(pets);
	}

	void showPetDetail(PetData pet) {
		if (pet != null)
			addPanel(new PetDetailDialog(getContext(),
					"查看", pet,
					false));
	}

	/**
	 * Opened in this window's parent container; nothing opens without one.
	 */
	void showSellDialog(PetData pet) {
		if (pet != null) {
			SellItemDialog popup = new SellItemDialog(getContext(),
					pet);
			PanelContainer panel = getParentPanel();
			if (panel != null)
				panel.addPanel(popup);
		}
	}

	/**
	 * set pet list to select
	 * 
	 * @param petList
	 *            list of pets
	 */
	public final void setPetList(List petList) {
		// Passes the list straight through, null included.
		if (this.petList != null)
			this.petList.showItems(petList);
	}

	/**
	 * Override Panel interface. Update content for the window.
	 */
	@Override
	public final void render(Canvas2 canvas) {
		// Base render first, then the list, then the dialogs on top, all on the same canvas.
		super.render(canvas);

		if (this.petList != null) {
			this.petList.render(canvas);
		}

		dispatchEvent(canvas);
	}

	
	/* UI Button id */
	final static int VIEW_DETAIL_BTN = 1;
	final static int SELL_BUTTON_ID = 2;
	
	
	/*** Click Listener */
	private View.OnClickListener clickListener = new PetSelectClickListener(this);

}
