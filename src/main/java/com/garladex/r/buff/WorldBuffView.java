package com.garladex.r.buff;

import android.content.Context;

import app.util.Logger;

import com.garladex.dialog.InfoPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;

import empire.common.data.WorldBuff;

/**
 * Panel for one world buff. showDetail switches the description from the remaining amount to
 * totals and validity. canExpand picks the expanded title and value colors.
 */
public class WorldBuffView extends InfoPanel {
	protected WorldBuff buff;

	protected boolean canExpand = true;

	protected boolean showDetail = false;

	public WorldBuffView(Context paramContext) {
		this(paramContext, 0, 0);

		canExpand = true;
		showDetail = false;
	}

	public WorldBuffView(Context paramContext, int paramInt1, int paramInt2) {
		super(paramContext, paramInt1, paramInt2, 383, 75, true, false);
		setCompact();
	}

	/**
	 * Builds the buff's description: totals and validity in detail mode,
	 * otherwise what is left of the buff.
	 */
	private String addInfoIcon() {
		WorldBuff worldBuff = this.buff;
		boolean showingDetail = showDetail;
		boolean hasSubBuff = canExpand;

		if (worldBuff == null) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(worldBuff.desc);
		stringBuffer.append("<BR/>");

		if (showingDetail) {
			// show buff detail description
			String str1 = "";
			String str2 = "";
			switch (worldBuff.getType()) {
			case 1:
				str1 = "总量";
				str2 = String.valueOf(worldBuff.totalValue) + "点";
				break;
			case 2:
				str1 = "时效";
				// ownTime is treated as minutes: 90 becomes 90 * 60 * 1000 = 5,400,000 ms.
				str2 = Descriptions
						.formatRemaining(worldBuff.ownTime * 60L * 1000L);
				break;
			case 3:
				str1 = "有效期";
				str2 = Descriptions.formatDate(worldBuff.expireDate);
				break;
			default:
				break;
			}
			stringBuffer.append(new StringBuffer().append(str1).append("：")
					.append(Descriptions.colorizeFor(str2, hasSubBuff)).toString());
		} else {
			// show remaining amount or time
			String str2 = "";
			switch (worldBuff.getType()) {
			case 1:
				int i = worldBuff.count;
				// A count of zero or below shows the consumed label instead of a number.
				if (i <= 0) {
					str2 = "已消耗";
				} else {
					str2 = String.valueOf(i) + "点";
				}
				break;
			case 2:
			case 3:
				long l = worldBuff.expireTime;
				// Measured against the device clock, so the value shrinks on every refresh and
				// goes negative once expireTime has passed.
				str2 = Descriptions.formatRemainingParts(l
						- System.currentTimeMillis(), true);
				break;
			default:
				break;
			}
			stringBuffer.append(new StringBuffer().append("剩余").append("：")
					.append(Descriptions.colorizeFor(str2, hasSubBuff)).toString());
		}

		return stringBuffer.toString();
	}

	public final void setBuff(WorldBuff paramWorldBuff) {
		if (paramWorldBuff == null) {
			Logger.logError();
			return;
		}

		this.buff = paramWorldBuff;
		setContentImageSquare(ResourceIcons.getVipIcon(this.buff.power));

		setTitle(buff.name);
		setValueTextSize(16);

		// The text depends on canExpand and showDetail. Subclasses must set them before setBuff
		// runs, as ShopBuffButton does in its constructor.
		String str = addInfoIcon();
		String logString = "WorlBuff.desc=" + str;
		Logger.logDebug();

		setRightValue(str);

		allowMultiLine();

		if (canExpand) {
			setTitleColor(-1);
			setValueWhite();
		}
	}

	@Override
	public void bindData(Object obj) {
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
		// Recomputes only the description, for example the time remaining. The title and colors
		// stay as setBuff left them.
		setRightValue(addInfoIcon());
	}
}
