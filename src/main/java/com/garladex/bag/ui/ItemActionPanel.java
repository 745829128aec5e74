/*
 * Shows one bag item's details and up to three action buttons, and turns clicks into callbacks on
 * an ItemActionListener. setItem stores the item and calls onShow. onShow fills the info panel and
 * relabels the buttons from the item's kind, giving each button its setting id as view id. A
 * button click reaches handleSetting through ButtonClickListener: compare toggles are handled here
 * by switching the info view and relabelling button 1, and other ids go to notifyAction. Clicking
 * the info panel asks for binding, clicking its icon closes the panel, and the frame swallows
 * stray clicks.
 */
package com.garladex.bag.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.garladex.dialog.FrameView;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.util.GameUtil;

import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;

import empire.common.data.PlayerItem;

public final class ItemActionPanel extends FrameView {

	public static final int SETTING_EQUIP = 1;

	public static final int SETTING_UNEQUIP = 2;

	public static final int SETTING_USE = 3;

	public static final int SETTING_THROW = 4;

	public static final int SETTING_SELL = 5;

	public static final int SETTING_BIND = 6;

	/** アイテムを比較表示 */
	public static final int SETTING_SHOW_COMPARE = 7;

	/** アイテムの比較を非表示 */
	public static final int SETTING_HIDE_COMPARE = 8;

	public static final int SETTING_SEAL = 9;

	/**
	 * Static, so the choice between compare view and description is shared by every panel and kept
	 * between items.
	 */
	public static boolean compareShown = false;

	public static boolean alternateMode = false;

	/**
	 * 選択されているアイテム
	 */
	private PlayerItem item;

	/**
	 * Null until setListener is called; notifyAction and onCancel do nothing without it.
	 */
	private ItemActionListener listener = null;

	private boolean showButtons;
	private ItemInfoPanel compareView;

	private TextLabel[] actionButtons;

	private View.OnClickListener cancelListener = new BackClickListener(
			this);

	private View.OnClickListener confirmListener = new ConfirmClickListener(
			this);

	public ItemActionPanel(Context context) {
		// Default size is 454 by 300, with the button row shown.
		this(context, 454, 300, true);
	}

	public ItemActionPanel(Context context, int width, int height,
			boolean showButtons) {
		super(context, width, height);
		final int PADDING = 5;
		this.showButtons = showButtons;
		// The info panel fills the frame inside a 5-pixel margin, less 100 pixels of height for
		// the button row when buttons are shown.
		width = getFrameWidth() - (PADDING * 2);
		int h = getFrameHeight() - (this.showButtons ? 100 : 0) - PADDING;
		ItemInfoPanel info = new ItemInfoPanel(getContext(), width, h, false, 2);
		info.setActionsEnabled(true);
		info.setIconClickListener(this.cancelListener);
		info.setPanelClickListener(this.confirmListener);
		this.addView(info, ScreenLayout.createLayoutParams(width, h, PADDING,
				PADDING));
		this.compareView = info;

		// Buttons are created hidden with placeholder text; onShow gives them ids, labels and
		// visibility.
		if (this.showButtons) {
			// The row is sized from the outer width and height, not the frame size.
			width = this.width - 40;
			h = this.height - 100;
			final int nActionButtons = 3;

			UiHelper.showPlayIcon(this, this.width - 20, 10, h);
			this.actionButtons = new TextLabel[nActionButtons];
			View.OnClickListener l = new ButtonClickListener(this);
			AbsoluteLayout.LayoutParams[] layoutParams = ScreenLayout
					.createTopButtonRow(width, h);
			for (int i = 0; i < layoutParams.length; i++) {
				this.actionButtons[i] = WidgetFactory
						.createLabelToggleWithParams(this, l, 0, "xx",
								layoutParams[i]);
				this.actionButtons[i].setVisibility(View.INVISIBLE);
			}
		}
		this.setOnClickListener(new PanelClickListener(this));
	}

	/**
	 * An out-of-range index or missing buttons only logs, and a null setting hides the button.
	 * Otherwise the view id becomes settingId so ButtonClickListener can pass it on. SETTING_SEAL
	 * and SETTING_USE get the WARN look.
	 */
	private void setActionButton(int i, ItemSetting s) {
		TextLabel btn = null;
		if (actionButtons != null && i >= 0 && i < actionButtons.length) {
			btn = actionButtons[i];
		}
		if (btn == null) {
			String message = "setButtonWithSettin: idx=" + i + " btn=" + btn;
			Logger.logDebug();
			return;
		}

		if (s == null) {
			btn.setVisibility(View.INVISIBLE);
		} else {
			btn.setId(s.settingId);
			btn.setText(s.settingName);
			btn.setVisibility(View.VISIBLE);
			if (s.settingId == SETTING_SEAL || s.settingId == SETTING_USE) {
				WidgetFactory.applyState(btn, ButtonState.WARN);
			} else {
				WidgetFactory.applyState(btn, ButtonState.NORMAL);
			}
		}
	}

	/**
	 * Each toggle label names the action the next click will take.
	 */
	private static ItemSetting showCompareSetting() {
		return new ItemSetting(SETTING_SHOW_COMPARE, 2131100678);
	}

	private static ItemSetting hideCompareSetting() {
		return new ItemSetting(SETTING_HIDE_COMPARE, 2131100680);
	}

	public final void setListener(ItemActionListener l) {
		this.listener = l;
	}

	/**
	 * Always redraws, even for the same item or a null one.
	 */
	public final void setItem(PlayerItem item) {
		this.item = item;
		this.onShow();
	}

	// 比較表示の切り替え以外は true を返し、リスナーへ通知させる
	protected final boolean handleSetting(int id) {
		boolean unhandled = false;
		switch (id) {
		// Button 1 now offers hiding, so the next click lands in the other case.
		case SETTING_SHOW_COMPARE: {
			compareView.showCompareInfo();
			ItemSetting s = hideCompareSetting();
			String message = "showCompareInfo. setting=" + s;
			Logger.logDebug();
			setActionButton(1, s);
			compareShown = true;
			break;
		}

		case SETTING_HIDE_COMPARE: {
			compareView.showDescription();
			ItemSetting s = showCompareSetting();
			String message = "showCompareInfo. setting=" + s;
			Logger.logDebug();
			setActionButton(1, s);
			compareShown = false;
			break;
		}

		default: {
			unhandled = true;
			break;
		}
		}
		return unhandled;
	}

	@Override
	public final void onShow() {
		// A null item hides the info panel.
		if (item == null) {
			compareView.setVisibility(View.INVISIBLE);
		} else {
			compareView.setItemData(item);
			// Compare info appears only for items not in an equip position, in a consumable slot,
			// and while compareShown is set; every other item shows its description.
			if (item != null && !GameUtil.isEquipPosition(item)
					&& GameUtil.isConsumableSlot(item) && compareShown) {
				compareView.showCompareInfo();
			} else {
				compareView.showDescription();
			}
			compareView.setVisibility(View.VISIBLE);
		}

		PlayerItem item = this.item;
		if (item == null) {
			if (actionButtons != null)
				for (TextLabel btn : actionButtons)
					btn.setVisibility(View.INVISIBLE);
		} else {
			ItemSetting[] settings;
			boolean isEquip = GameUtil.isEquipPosition(item);
			boolean isConsumable = GameUtil.isConsumableSlot(item);
			byte count = item.itemCount;
			// The ids act as ItemActionListener2 reads them. Equipped items: button 0 empty, 1 repair,
			// 2 unequip. Others: 0 sell; 1 the compare toggle for equipment, sell all when more than
			// one is stacked, else hidden; 2 equip for equipment, use otherwise.
			if (isEquip) {
				// Equip-position items: button 0 hidden, button 1 SETTING_EQUIP, button 2
				// SETTING_UNEQUIP.
				settings = new ItemSetting[] {
						null,
						new ItemSetting(SETTING_EQUIP, 2131100676),
						new ItemSetting(SETTING_UNEQUIP, 2131100675), };
			} else {
				// Other items: button 0 SETTING_USE. Button 1 is the compare toggle for
				// consumable-slot items, SETTING_SEAL for stacks above one, else hidden. Button 2
				// is SETTING_THROW or SETTING_SELL. Example: a non-consumable stack of 3 shows
				// USE, SEAL, SELL; a single one shows USE, hidden, SELL.
				settings = new ItemSetting[] {
						new ItemSetting(SETTING_USE, 2131100139),
						isConsumable ? (compareShown ? hideCompareSetting()
								: showCompareSetting())
								: count > 1 ? new ItemSetting(SETTING_SEAL,
										2131100679) : null,
						isConsumable ? new ItemSetting(SETTING_THROW,
								2131100674) : new ItemSetting(
								SETTING_SELL, 2131100681), };
			}
			// Every branch builds three settings, so all three buttons are updated.
			for (int i = 0; i < settings.length; i++) {
				setActionButton(i, settings[i]);
			}
		}
	}

	/**
	 * Sends the stored item, so nothing is reported while no item is shown.
	 */
	protected final void notifyAction(int id) {
		if (this.listener != null && item != null) {
			this.listener.onAction(id, item);
		}
	}

	/**
	 * 状態をリセット
	 */
	@Override
	public final void reset() {
		super.reset();
	}

	/**
	 * A null item returns false silently. An already bound or unbindable item shows a toast and
	 * returns false.
	 */
	protected final boolean canBindItem() {
		boolean canbind = false;
		if (item != null) {
			if (item.isBind()) {
				Dialogs.showToast("物品已绑定");
			} else if (!GameUtil.isBindable(item.getItem())) {
				Dialogs.showToast("物品不能被绑定！");
			} else {
				canbind = true;
			}
		}
		if (canbind) {
			return true;
		}
		return false;
	}

	/**
	 * Reached from the info panel's icon click through BackClickListener.
	 */
	protected final void onCancel() {
		if (this.listener != null) {
			listener.onClose();
		}
	}

}
