/*
 * Base for the buy and consign tabs: a full-size popup that subclasses fill by calling setTitle,
 * addButton, createInfoText, setupListView and createSellPanel. Three listeners link the parts:
 * choosing a row opens the detail panel on that good, the panel's buttons go to
 * PageItemActionListener, and confirm boxes report to ConfirmResultListener. Views are placed with
 * absolute layout params from ScreenLayout.
 */
package com.garladex.trade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.LabeledButton;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.MenuListViewListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.r.popup.button.TradeMode;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

import empire.common.data.PetData;

public class TradePage extends PopupBase {

	protected TextView infoText;

	protected LabeledButton actionButton;

	protected ItemDetailView sellPanel;

	protected PullLoadListView listView;

	private MenuListViewListener listSelectListener;

	private ItemActionListener itemActionListener;

	/**
	 * Package-visible so PageItemActionListener can hand it to the confirm dialogs it opens.
	 */
	OnMessageBoxConfirmListener dialogResultListener;

	public TradePage(Context context) {
		super(context, PopupType.FULL);
		listSelectListener = new ItemSelectListener2(this);
		itemActionListener = new PageItemActionListener(this);
		dialogResultListener = new ConfirmResultListener(this);
	}

	protected final void setButtonState(ButtonState buttonstate) {
		if (actionButton != null) {
			WidgetFactory.applyState(actionButton, buttonstate);
		}
	}

	protected final void setupListView(LoadMoreListener loadmorelistener,
			TradeMode tradeMode) {
		listView = new PullLoadListView(getContext(), tradeMode);
		listView.bindAdapter();
		listView.setListener(listSelectListener);
		// Without a load-more listener the footer never gets a click handler or expanded state.
		if (loadmorelistener != null) {
			listView.setLoadMoreListener(loadmorelistener);
			listView.enableLoadMore();
		}
		// The footer starts hidden until a subclass calls showFooter.
		listView.hideFooter();
		// Full popup width and 240 high, placed 390 down from the top.
		layoutParams = ScreenLayout.createLayoutParams(getPopupWidth(), 240, 0,
				390);
		addView(listView, layoutParams);
	}

	/**
	 * Has no effect before createSellPanel has run.
	 */
	public final void addSellItem(PetData petdata) {
		if (sellPanel != null) {
			sellPanel.showSet(petdata);
		}
	}

	protected final void setTitle(String s) {
		layoutParams = ScreenLayout.createLayoutParams(232, 54, 28, 30);
		ViewFactory.addText(this, Colors.darkBrown, 22F, s, layoutParams);
	}

	protected final void addButton(String s, View.OnClickListener onclicklistener) {
		actionButton = WidgetFactory.createLabeledButton(this, onclicklistener, 1, s, 160, 40, 12, 340);
	}

	@Override
	public void render(Canvas2 canvas2) {
		// Each part is rendered only if it has been created.
		if (sellPanel != null) {
			sellPanel.applyStyle(canvas2);
		}
		if (listView != null) {
			listView.applyStyle(canvas2);
		}
	}

	protected final void createInfoText(String s) {
		int i = getPopupWidth();
		int j = i - 182;
		int k = j - 10;
		infoText = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, s, k, 40, 182, 340);
		// 5 | 0x50 is Gravity.RIGHT | Gravity.BOTTOM, so the text sits at the lower right of its
		// box.
		infoText.setGravity(5 | 0x50);
	}

	protected final void setInfoText(String s) {
		// The first call's text goes in unparsed through createInfoText; later calls run through
		// fromHtml, so markup shows only then.
		if (infoText == null) {
			createInfoText(s);
		} else {
			infoText.setText(ViewFactory.fromHtml(s));
		}
	}

	protected final void addBackground() {
		int i = getPopupWidth();
		// Centres the 450-wide background: with a popup 800 wide, x is (800 - 450) / 2 = 175.
		int j = (i - 450) / 2;
		ViewFactory.addImage(this, 0x7f02007b, 450, 340, j, 0);
		String s = "addBag: x=" + j;
		Logger.logDebug();
	}

	protected final void createSellPanel() {
		sellPanel = new ItemDetailView(getContext());
		sellPanel.setActionListener(itemActionListener);
		int width = sellPanel.getPanelWidth();
		int height = sellPanel.getPanelHeight();
		// Centred horizontally, 5 pixels from the top.
		int x = (getPopupWidth() - width) / 2;
		int y = 5;
		layoutParams = ScreenLayout.createLayoutParams(width, height, x, y);
		addView(sellPanel, layoutParams);
		// Hidden until ItemSelectListener2 makes it visible for a chosen good.
		sellPanel.setVisibility(View.GONE);
	}

	/**
	 * Only clears the list's loading state; callers supply the new items separately.
	 */
	public final void refreshList() {
		if (listView != null) {
			listView.finishLoading();
		}
	}
}
