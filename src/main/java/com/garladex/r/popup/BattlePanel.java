/*
 * Shows two grids of battle attribute values. The constructor sizes the panel from page metrics
 * for the chosen mode and places a main grid and a sub grid at mode-specific pixel positions.
 * setData stores a BattleModel and fills each grid with one formatted label per attribute id,
 * using the pet id table in PetModel mode. createDetailButton adds a caption button whose shared
 * DetailClickListener opens an attribute window from that same stored data.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.ui.text.TextLabel;
import app.util.ScreenLayout;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.ValueTableView;
import com.garladex.text.AttributeText;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.PageType;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.BattleModel;
import app.config.Canvas2;

public final class BattlePanel extends PanelContainer {
	/**
	 * Each table lists attribute ids in cell order: the main and pet tables hold 12 entries for
	 * the 4-row, 3-column main grid, and the sub table holds 9 for the 3 by 3 sub grid.
	 */
	public static final int[] mainActionIds = { 57, 0,
			36, 41, 42, 43, 44, 46, 40, 47, 48, 38 };
	public static final int[] subActionIds = { 35, 0,
			0, 49, 50, 51, 37, 39, 52 };
	public static final int[] petActionIds = { 36, 0,
			0, 41, 42, 43, 44, 46, 40, 47, 48, 38 };
	private ValueTableView mainList;
	private ValueTableView subList;
	protected PanelMode mode;
	protected int panelWidth;
	protected int panelHeight;
	BattleModel data;
	private View.OnClickListener detailClickListener;

	public BattlePanel(Context context, PanelMode mode) {
		super(context);
		this.mode = mode;
		int[] resourceData = null;
		switch (mode) {
		case MyPlayer:
			resourceData = UiHelper.getPageMetrics(PageType.PlayerBattle);
			break;
		default:
			resourceData = UiHelper.getPageMetrics(PageType.ModelBattle);
			break;
		}
		// Metrics are read as width, height and background resource; with fewer than three values
		// the size stays 0 and no background is set.
		if (resourceData != null && resourceData.length >= 3) {
			int w = resourceData[0];
			int h = resourceData[1];
			int bg = resourceData[2];
			this.panelWidth = w;
			this.panelHeight = h;
			this.setBackgroundResource(bg);
		}

		// Runs twice, main grid first. For MyPlayer the main grid is 345x120 at (35,50) and the
		// sub grid is 345x90 at (35,225).
		for (boolean forMainAction : new boolean[] { true, false }) {
			int row = forMainAction ? 4 : 3;
			int column = 3;
			int w, h, x, y;
			switch (mode) {
			case MyPlayer:
				x = 35;
				y = forMainAction ? 50 : 225;
				w = 345;
				h = forMainAction ? 120 : 90;
				break;
			case PetModel:
			case PlayerModel:
			default:
				x = 10;
				y = forMainAction ? 35 : 142;
				w = 340;
				h = forMainAction ? 80 : 60;
				break;
			}
			int[] actionSize = { row, column, w, h, x, y };
			int w1 = actionSize[2];
			int h1 = actionSize[3];
			int x1 = actionSize[4];
			int y1 = actionSize[5];
			int backingFontSize = mode == PanelMode.MyPlayer ? 18 : 16;
			ValueTableView list = new ValueTableView(getContext(), w1, h1,
					backingFontSize, 0xff000000, column, row);
			addView(list, ScreenLayout.createLayoutParams(w1, h1, x1, y1));
			if (forMainAction) {
				this.mainList = list;
			} else {
				this.subList = list;
			}
		}
	}

	/**
	 * Returns one label per id in the same order, so cell i shows ids[i] formatted from the data
	 * field, which setData assigns before calling this.
	 */
	private String[] resolveLabels(int[] ids) {
		String[] labels = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			int attributeID = ids[i];
			String text = AttributeText.formatAttribute(data, attributeID,
					false);
			labels[i] = text;
		}
		return labels;
	}

	public final TextLabel createDetailButton(PanelContainer holder) {
		// Right-aligns the 80-wide button with a 10-pixel margin, so a 400-wide panel puts it at x
		// 310.
		int x = panelWidth - 80 - 10;
		View.OnClickListener listener;
		// The listener is created on first use and reused for every later detail button of this
		// panel.
		if (detailClickListener != null) {
			listener = detailClickListener;
		} else {
			listener = detailClickListener = new DetailClickListener(this);
		}
		TextLabel btn = WidgetFactory.createStateToggle(this, listener, 0,
				ButtonState.SPECIAL, "说明", 80, 30, x, 10);
		btn.setLargeText();
		btn.setTag(holder);
		btn.setTextColor(Colors.darkBrown);
		return btn;
	}

	public final AbsoluteLayout.LayoutParams createLayoutParams(int top) {
		return ScreenLayout.createLayoutParams(panelWidth, panelHeight, 0, top);
	}

	public final void setData(BattleModel battleData) {
		this.data = battleData;
		if (mainList != null) {
			int[] mainActions = mode == PanelMode.PetModel ? petActionIds
					: mainActionIds;
			mainList.setCellsFromList(resolveLabels(mainActions));
		}
		if (subList != null) {
			subList.setCellsFromList(resolveLabels(subActionIds));
		}
	}

	public final int getPanelHeight() {
		return panelHeight;
	}

	@Override
	public final void render(Canvas2 c) {
	}

	@Override
	public final void release() {
	}

}
