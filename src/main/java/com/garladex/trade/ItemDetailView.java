package com.garladex.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.GameView;
import app.core.Packet;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.gesture.WorldManager;
import com.garladex.pet.ui.PetDetailDialog;
import com.garladex.base.PanelContainer;
import com.garladex.r.popup.button.TradeGoodMenuButton;
import com.garladex.r.popup.button.TradeMode;
import com.garladex.text.ItemTooltip;
import com.garladex.text.TradeText;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.PetData;
import empire.common.data.PlayerItem;
import empire.common.data.TradeGood;

/**
 * Detail panel of the selected trade good: its row, a description, and the buttons that
 * ActionClickListener routes by id. A good of another player can be bought (1); one's own good
 * is taken back (3 while on sale, status 1; 2 once expired, status 3) or its money collected
 * (4, status 2). Pets can be viewed (5) and items compared with the equipped one (6).
 */
public final class ItemDetailView extends GameView {

	private static final int PANEL_WIDTH = 454;

	private static final int PANEL_HEIGHT = 330;

	private static final String[] buttonLabels = { null, "购买", "取回", "取消寄卖", "领取", "查看宠物", "对比" };

	ItemActionListener callback;

	TradeGood item;

	boolean comparing;

	private final View.OnClickListener clickListener = new ActionClickListener(this);

	private final TextLabel[] buttons = new TextLabel[buttonLabels.length];

	private TradeGoodMenuButton row;

	private final TextView infoText;

	public ItemDetailView(Context context) {
		super(context);
		ViewFactory.addImage(this, R.drawable.bigpopup_middle8, PANEL_WIDTH, PANEL_HEIGHT, 0, 0);
		infoText = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "", PANEL_WIDTH - 20, 160, 10, 90);
		for (int i = 1; i < buttonLabels.length; i++) {
			buttons[i] = WidgetFactory.createStateToggle(this, clickListener, i, ButtonState.NORMAL, buttonLabels[i], 130, 40, 0, PANEL_HEIGHT - 60);
			buttons[i].setVisibility(View.GONE);
		}
	}

	public final int getPanelWidth() {
		return PANEL_WIDTH;
	}

	public final int getPanelHeight() {
		return PANEL_HEIGHT;
	}

	public final void setActionListener(ItemActionListener listener) {
		callback = listener;
	}

	/**
	 * Shows the first good of a new list, or hides the panel when there is none.
	 */
	public final void onDataBound(Object data) {
		if (data instanceof TradeGood) {
			setItem((TradeGood) data);
			setVisibility(View.VISIBLE);
		} else {
			item = null;
			setVisibility(View.GONE);
		}
	}

	public final void setItem(TradeGood good) {
		if (good == null) {
			return;
		}
		item = good;
		comparing = false;
		boolean own = good.seller == WorldManager.playerId;
		if (row != null) {
			removeView(row);
		}
		row = new TradeGoodMenuButton(getContext(), own ? TradeMode.SELL : TradeMode.BUY);
		row.setItem(good);
		addView(row, ScreenLayout.createLayoutParams(row.getPanelWidth(), row.getPanelHeight(), 1, 10));

		boolean[] shown = new boolean[buttonLabels.length];
		if (!own) {
			shown[1] = true;
		} else if (good.status == 2) {
			shown[4] = true;
		} else if (good.status == 3) {
			shown[2] = true;
		} else {
			shown[3] = true;
		}
		shown[5] = good.goodType == 2;
		shown[6] = good.goodType == 1 && getTradeItem() != null && getTradeItem().enableEquip();
		// The shown buttons sit side by side from the left.
		int x = 10;
		for (int i = 1; i < buttons.length; i++) {
			buttons[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
			if (shown[i]) {
				buttons[i].setLayoutParams(ScreenLayout.createLayoutParams(130, 40, x, PANEL_HEIGHT - 60));
				x += 145;
			}
		}
		updateCompareButton();
	}

	private Item getTradeItem() {
		return item == null ? null : GameDataCache.getInstance2().getItem(item.goodId);
	}

	/**
	 * Writes the description, with the comparison to the equipped item while comparing.
	 */
	final void updateCompareButton() {
		if (item == null) {
			return;
		}
		buttons[6].setText(comparing ? "取消对比" : "对比");
		StringBuilder text = new StringBuilder();
		Item tradeItem = item.goodType == 1 ? getTradeItem() : null;
		if (tradeItem != null) {
			text.append(comparing ? ItemTooltip.getEquipCompare(new PlayerItem(tradeItem))
					: ItemTooltip.getItemDescription(tradeItem));
		} else {
			text.append(TradeText.getTradeGoodName(item));
		}
		text.append("<BR/>").append("卖家：").append(item.sellerName);
		ViewFactory.setHtmlText(infoText, text.toString());
	}

	/**
	 * Shows a pet good that the server sent; the cache holds it by pet id.
	 */
	public final void showSet(PetData pet) {
		if (pet != null && item != null && item.goodId == pet.id) {
			displaySetInfo(pet);
		}
	}

	/**
	 * Without the pet's data, asks the server for it (packet 111); the reply comes back through
	 * showSet.
	 */
	final void displaySetInfo(PetData pet) {
		if (pet == null) {
			if (item != null) {
				Packet packet = new Packet(111);
				packet.value = item.goodId;
				ActionPool.recycle(packet);
			}
			return;
		}
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof TradePage)) {
			parent = parent.getParent();
		}
		PanelContainer panel = parent == null ? null : ((TradePage) parent).getParentPanel();
		if (panel != null) {
			panel.addPanel(new PetDetailDialog(getContext(), "查看", pet, false));
		}
	}

	/**
	 * Draws the pet sprite of the shown row.
	 */
	public final void applyStyle(Canvas2 canvas) {
		if (row != null) {
			row.render(canvas);
		}
	}

	@Override
	public final void render(Canvas2 canvas) {
		applyStyle(canvas);
	}

	@Override
	public final void release() {
	}

	@Override
	public final void reset() {
	}
}
