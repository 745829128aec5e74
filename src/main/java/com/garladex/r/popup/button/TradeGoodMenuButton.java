/*
 * Full-screen panel for a TradeGood listing. setItem picks the icon, title and left-hand
 * description by goodType, then calls applyPrice for the right-hand text, whose wording depends on
 * the BUY or SELL mode given at construction. After the type switch, it writes a status line on
 * the left for any non-null good: a not-for-trading image, a permanent image, or the remaining
 * time.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.graphics.Color;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.text.TradeText;
import com.garladex.r.popup.ItemBadge;

import app.core.GameThread;
import app.util.Logger;
import app.util.StringUtil;
import empire.common.data.Item;
import empire.common.data.TradeGood;

public final class TradeGoodMenuButton extends InfoPanel {
	private TradeMode mode;

	public TradeGoodMenuButton(Context context, TradeMode mode) {
		super(context, PanelSize.FULLSCREEN_FULL, true, true);
		this.mode = mode;
	}

	/**
	 * BUY shows the trade item text and any other mode shows the goods description, both in black.
	 * A null good sets nothing.
	 */
	private void applyPrice(TradeGood good) {
		String value = null;

		if (good != null) {
			if (this.mode == TradeMode.BUY) {
				value = TradeText.getTradeItemText(good, Color.BLACK);
			} else {
				value = TradeText.getTradeGoodDesc(good, Color.BLACK);
			}
			this.setRightValueFull(value);
		}
	}

	public final void setItem(TradeGood good) {
		if (good != null) {
			switch (good.goodType) {
			// Type 1 is an item looked up by goodId. If it is missing, the error is logged and the
			// switch is left, but the status line below is still written.
			case 1: {
				if (good != null) {
					int itemId = good.goodId;
					Item item = GameDataCache.getInstance().getItem(itemId);
					if (item == null) {
						String log = "TradeGoodMenuButton.setItem(), item not exist, itemID=" + itemId;
						Logger.logError();
						break;
					}
					String title = TradeText.getTradeGoodName(good);
					String desc = ItemTooltip.getTypeAndReq(item);

					ItemBadge badge = new ItemBadge(GameThread.context);
					badge.setItem(item);

					this.attachContent(badge);
					this.setTitle(title);
					this.setLeftValue(desc);
					this.applyPrice(good);
				}
				break;
			}
			case 2: {
				if (good != null) {
					// Type 2 draws a pet sprite from itemGem1 and appends the suffix for itemGem3,
					// cast to a byte, to the search name. Level 20 gives "宠物 LV20".
					int spirit = good.itemGem1;
					String name = good.searchName;
					String renown = Descriptions.roundSuffix((byte) good.itemGem3);
					String desc = "宠物 LV" + good.searchLevel;

					this.attachContent(PetListPopup.createSpriteView(spirit));
					this.setTitle(name + renown);
					this.setLeftValue(desc);
					this.applyPrice(good);
				}
				break;
			}
			case 3: {
				if (good != null) {
					String title = TradeText.getTradeGoodName(good);
					this.setContentImageSquare(R.drawable.equipment_gem);
					this.setTitle(title);
					this.applyPrice(good);
					this.setLeftValue(Descriptions.resourceString(2131100589));
				}
				break;
			}
			// Other types add no content, but they still get the text size and the status line.
			default:

				break;
			}
			this.setValueTextSize(16);
			if (good != null) {
				String str = null;
				// Status 3 takes precedence over the remaining time. A negative remainingTime
				// shows the for_ever image; otherwise 90, for example, becomes "剩余" plus
				// formatMinutes(90).
				if (good.status == 3) {
					str = StringUtil.imgTag(R.drawable.not_for_trading);
				} else {
					int remaingValue = good.remainingTime;
					if (remaingValue < 0) {
						str = StringUtil.imgTag(R.drawable.for_ever);
					} else {
						str = "剩余" + Descriptions.formatMinutes(remaingValue);
					}
				}
				// This runs after the type-specific setLeftValue calls, so the status text is the
				// last value passed.
				this.setLeftValue(str);
			}
		}
	}

	@Override
	public final void bindData(Object data) {
		// Only TradeGood data is bound; anything else is ignored.
		if (data != null && (data instanceof TradeGood)) {
			TradeGood entry = (TradeGood) data;
			this.setItem(entry);
		}
	}
}
