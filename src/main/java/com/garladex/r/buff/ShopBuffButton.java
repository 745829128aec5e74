/*
 * Shop grid cell for one ShopBuff. It looks up the matching WorldBuff by id, lets WorldBuffView
 * draw the icon, title and detail text, and puts the price in the left value.
 */
package com.garladex.r.buff;

import android.content.Context;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.text.Descriptions;

import empire.common.data.ShopBuff;
import empire.common.data.WorldBuff;

public final class ShopBuffButton extends WorldBuffView {
	private ShopBuff shopItem;

	public ShopBuffButton(Context context) {
		// The two drawables become the panel and focus images that WorldBuffView hands to
		// InfoPanel.
		super(context, R.drawable.icon_pick, R.drawable.bn_arrow);

		// Shop entries show totals and validity, without the expanded colors
		canExpand = false;
		showDetail = true;
	}

	@Override
	public final void bindData(Object data) {
		if (data == null)
			return;

		if (!(data instanceof ShopBuff))
			return;

		ShopBuff shopBuff = (ShopBuff) data;
		if (shopBuff == null)
			return;

		shopItem = shopBuff;
		// If no cached WorldBuff has this id, the cell stays without buff content, although
		// shopItem has already been stored.
		WorldBuff worldBuff = GameDataCache.getInstance2().getWorldBuff(
				shopItem.buffId);
		if (worldBuff == null)
			return;

		super.setBuff(worldBuff);

		// The three money amounts are joined into one price string, the same way confirmBuffBuy
		// builds its price line.
		String panelValue = Descriptions.joinStats(shopItem.money1,
				shopItem.money2, shopItem.money3, -16777216);
		setLeftValue(panelValue);
	}

	@Override
	public final String toString() {
		return "ShopBuffButton: " + shopItem.toString();
	}
}
