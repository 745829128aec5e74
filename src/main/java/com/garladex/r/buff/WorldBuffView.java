/*
 * Info panel for one WorldBuff. setBuff sets the icon, title and a multi-line description; refresh
 * rebuilds only the description. showDetail chooses between totals and validity and what is left
 * of the buff. canExpand is passed as the colouring flag and turns on white title and value
 * styling. Subclasses such as ShopBuffButton change these flags in their constructor, before any
 * buff is set.
 */
package com.garladex.r.buff;

import android.content.Context;

import app.util.Logger;

import com.garladex.dialog.InfoPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;

import empire.common.data.WorldBuff;

public class WorldBuffView extends InfoPanel {
	protected WorldBuff buff;

	/**
	 * Besides its name, buildDescription passes this to colorizeFor, and setBuff uses it to apply
	 * the white title and value.
	 */
	protected boolean canExpand = true;

	protected boolean showDetail = false;

	public WorldBuffView(Context context) {
		this(context, 0, 0);

		canExpand = true;
		showDetail = false;
	}

	public WorldBuffView(Context context, int panelId, int focusId) {
		super(context, panelId, focusId, 383, 75, true, false);
		setCompact();
	}

	/**
	 * Builds the buff's description: totals and validity in detail mode,
	 * otherwise what is left of the buff.
	 */
	private String buildDescription() {
		WorldBuff worldBuff = this.buff;
		boolean showingDetail = showDetail;
		boolean hasSubBuff = canExpand;

		// Before any buff is set, refresh produces empty text.
		if (worldBuff == null) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(worldBuff.desc);
		stringBuffer.append("<BR/>");

		if (showingDetail) {
			// show buff detail description
			String label = "";
			String value = "";
			// Type 1 shows totalValue in points; type 2 shows ownTime times 60000 as milliseconds,
			// so 30 gives 1800000; type 3 shows the expiry date. Any other type leaves the label
			// and value empty, which leaves just a colon.
			switch (worldBuff.getType()) {
			case 1:
				label = "总量";
				value = String.valueOf(worldBuff.totalValue) + "点";
				break;
			case 2:
				label = "时效";
				value = Descriptions
						.formatRemaining(worldBuff.ownTime * 60L * 1000L);
				break;
			case 3:
				label = "有效期";
				value = Descriptions.formatDate(worldBuff.expireDate);
				break;
			default:
				break;
			}
			stringBuffer.append(new StringBuffer().append(label).append("：")
					.append(Descriptions.colorizeFor(value, hasSubBuff)).toString());
		} else {
			// show remaining amount or time
			String value = "";
			// Type 1 shows the remaining count, or the consumed label at zero or below. Types 2
			// and 3 show the time left until expireTime; the difference is negative once that time
			// has passed.
			switch (worldBuff.getType()) {
			case 1:
				int i = worldBuff.count;
				if (i <= 0) {
					value = "已消耗";
				} else {
					value = String.valueOf(i) + "点";
				}
				break;
			case 2:
			case 3:
				long l = worldBuff.expireTime;
				value = Descriptions.formatRemainingParts(l
						- System.currentTimeMillis(), true);
				break;
			default:
				break;
			}
			stringBuffer.append(new StringBuffer().append("剩余").append("：")
					.append(Descriptions.colorizeFor(value, hasSubBuff)).toString());
		}

		return stringBuffer.toString();
	}

	/**
	 * A null buff is logged and ignored, and any earlier buff stays in place.
	 */
	public final void setBuff(WorldBuff worldBuff) {
		if (worldBuff == null) {
			Logger.logError();
			return;
		}

		this.buff = worldBuff;
		// The icon is picked from the buff's power through ResourceIcons.
		setContentImageSquare(ResourceIcons.getVipIcon(this.buff.power));

		setTitle(buff.name);
		setValueTextSize(16);

		// This must come after buff is assigned, because buildDescription reads the field.
		String str = buildDescription();
		String logString = "WorlBuff.desc=" + str;
		Logger.logDebug();

		setRightValue(str);

		allowMultiLine();

		// This runs after the text has been set; with canExpand false, as in ShopBuffButton, the
		// default colours stay.
		if (canExpand) {
			setTitleColor(-1);
			setValueWhite();
		}
	}

	@Override
	public void bindData(Object obj) {
		// null and non-WorldBuff data are both ignored without a log.
		if (obj == null)
			return;

		if (!(obj instanceof WorldBuff))
			return;

		WorldBuff worldBuff = (WorldBuff) obj;
		if (worldBuff == null)
			return;

		setBuff(worldBuff);
	}

	@Override
	public final void refresh() {
		// The time-based text is computed against the current clock, so calling this updates the
		// remaining time without rebinding the buff.
		setRightValue(buildDescription());
	}
}
