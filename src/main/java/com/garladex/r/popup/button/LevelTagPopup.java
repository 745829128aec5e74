/*
 * Shows a MapArea's name and its getPosZ value as an LV level. It also stores the area as the
 * view's tag, which getTag returns.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.map.model2.MapArea;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;

/**
 * 等级面板
 */
public final class LevelTagPopup extends InfoPanel {

	public LevelTagPopup(Context context, PanelSize param) {
		super(context, param, false, true);
	}

	@Override
	public final void bindData(Object inData) {
		if (inData != null && inData instanceof MapArea) {
			MapArea data = (MapArea) inData;
			setTitleAt(data.getMapName(), 186);
			setLeftValue("LV" + data.getPosZ());
			setTag(data);
		}
	}
}
