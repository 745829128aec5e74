/*
 * Panel that shows an item taken from either an ItemStats or a PlayerItem: an item badge with its
 * count, the item name as title, and a right-hand text picked by the menu type given at
 * construction.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.r.filter.ItemStats;
import com.garladex.r.popup.ItemBadge;

import app.core.GameThread;
import empire.common.GameData;
import empire.common.data.Item;
import empire.common.data.PlayerItem;

public final class ItemSlotButton extends InfoPanel {
	/**
	 * Must be non-null: bindData switches on it, and a switch on a null enum throws
	 * NullPointerException.
	 */
	private ItemMenuType type;

	public ItemSlotButton(Context context, PanelSize size, ItemMenuType type) {
		super(context, size, true, true);
		this.type = type;
	}

	@Override
	public final void bindData(Object data) {
		if (data != null) {
			Item item;
			// Stays -1 for data of any other type. Nothing is shown if getItem returns null for
			// the id.
			int itemID = -1;
			int count = 0;
			if (data instanceof ItemStats) {
				ItemStats entry = (ItemStats) data;
				itemID = entry.type;
				count = entry.total;
			} else if (data instanceof PlayerItem) {
				PlayerItem entry = (PlayerItem) data;
				itemID = entry.itemId;
				count = entry.itemCount;
			}
			item = GameData.getInstance().getItem(itemID);
			if (item != null) {

				if (item != null) {
					ItemBadge badge = new ItemBadge(GameThread.context);
					badge.setItem(item);
					if (count >= 0) {
						badge.setCount(count);
					}
					attachContent(badge);
				}

				// PET_ITEM, CAN_DECOMPOSE, TRADE_ITEM, IMPROVE_ITEM and BAG show the colored type
				// and requirement text. GEM shows its first power and value at text size 14.
				// WORLD_USE and BATTLE_USE fall to default and show item.info.
				switch (type) {
				case PET_ITEM:
				case CAN_DECOMPOSE:
				case TRADE_ITEM:
				case IMPROVE_ITEM:
				case BAG:
					setTitle(item.name);
					String info = ItemTooltip.getTypeAndReqColored(item);
					setRightValue(info);
					break;
				case GEM:
					setTitle(item.name);
					setRightValue(Descriptions.formatValue(item.power1, item.powerValue1));
					setValueTextSize(14);
					break;
				default:
					setTitle(item.name);
					setRightValue(item.info);
					break;
				}
			}
		}
	}
}
