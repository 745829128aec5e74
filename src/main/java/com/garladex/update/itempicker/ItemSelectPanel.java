/*
 * Big dialog for choosing an item, with an icon, a centered caption, an ItemGridView and a detail
 * panel for the tapped item. Grid taps reach toggleItem through PanelItemListener. Tapping the
 * same item again, or tapping the detail panel (through CloseClickListener), removes the detail
 * and clears the selection. The detail panel is built on demand and dropped by clearDetail, so the
 * next selection builds a fresh one.
 */
package com.garladex.update.itempicker;

import app.core.GameThread;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.r.popup.ItemInfoPanel;

import empire.common.data.Item;

import java.util.List;

// 选择物品的界面
public class ItemSelectPanel extends BaseDialog {
	protected ItemGridView itemGrid;
	protected TextLabel bottomButton;
	protected TextView titleView;
	private ItemInfoPanel itemDetail = null;
	private Item selectedItem = null;

	public ItemSelectPanel(Context context, String title) {
		super(context, title, PopupSize.BIG);
		UiHelper.addIconAt(this, R.drawable.icon_item_grid, getInnerWidth(),
				getContentHeight() / 2, 48, 125);

		String text = Descriptions.resourceString(R.string.panel_item_select_title3);
		layoutParams = ScreenLayout.createLayoutParams(238, 70, 60, 148);
		titleView = ViewFactory.addText(
				this,
				Colors.darkBrown, 22.0F,
				text,
				layoutParams);
		titleView.setGravity(Gravity.CENTER);

		itemGrid = new ItemGridView(getContext());
		itemGrid.setSelectListener(new PanelItemListener(this));
		addView(itemGrid,
				ScreenLayout.createLayoutParams(383, 238, 48, 392));
		UiHelper.addIconAt(this, R.drawable.paopaotishi5_mask, 407, 83,
				38, 355);
		// Subclasses override createBottomButton; the base version returns null, so here
		// bottomButton is null.
		bottomButton = this.createBottomButton();
		createLayout();
	}

	/**
	 * 创建底部按钮
	 * 
	 * @return
	 */
	public TextLabel createBottomButton() {
		return null;
	}

	/**
	 * 设置标题
	 * */
	public final void setTitle3(String title) {
		titleView.setText(title);
	}

	public final void toggleItem(Item item) {
		// This is an identity comparison: a different Item instance with equal data counts as a
		// new selection.
		if (item == selectedItem) {
			clearDetail();
		} else {
			if (itemDetail == null) {
				ItemInfoPanel panel = new ItemInfoPanel(GameThread.context);
				addView(panel, panel.layoutAt(150));
				panel.setOnClickListener(new CloseClickListener(this));
				itemDetail = panel;
			}
			itemDetail.setItem(item);
			selectedItem = item;
		}
	}

	/**
	 * Replacing the grid contents also closes any open detail, so no detail from the previous list
	 * stays open.
	 */
	public void setItems(List items) {
		itemGrid.setItems(items);
		clearDetail();
	}

	public final void clearDetail() {
		if (itemDetail != null) {
			removeView(itemDetail);
		}
		// Resetting both fields lets toggleItem build a new panel and treat the next tap as a new
		// selection.
		itemDetail = null;
		selectedItem = null;
	}
}
// ItemSelectPanel
