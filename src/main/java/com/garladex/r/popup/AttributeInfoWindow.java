/*
 * Builds a big scrolling dialog that lists each id in attrIds as a two-column row of attribute
 * name and help text. Rows follow attrIds order. Each text comes from a fixed per-id template
 * whose [p0]/[p1] placeholders are filled with values computed from a BattleModel, and the result
 * goes through Descriptions.translate. The model is the one passed in, or the current player's
 * when that is null; with no model at all the placeholders stay in the text. All rows are handed
 * to the table in one setCells call at the end of the constructor.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.ValueTableView;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import app.util.ScreenLayout;
import empire.common.data.BattleModel;

public final class AttributeInfoWindow extends BaseDialog {
	/**
	 * Display order of the rows. Every id here has a case in the description switch, so no row
	 * gets an empty text.
	 */
	public static final short[] attrIds = new short[] { 26, 27, 30, 28, 29, 57, 36, 41, 42, 43, 44, 46, 40, 47, 48,
		38, 35, 49, 50, 51, 37, 39, 52 };

	/**
	 * Table height at 50 per row: the 23 ids give 1150.
	 */
	public static final int listHeight = attrIds.length * 50;
	private BattleModel playerData = null;

	private ValueTableView attrList;

	public AttributeInfoWindow(Context context, BattleModel playerData) {
		super(context, "属性说明", PopupSize.BIG, false);
		this.playerData = playerData;
		this.createScrollLayout();

		ValueTableView list = new ValueTableView(this.getContext(), 352, listHeight, 18, 0xff000000, 2, attrIds.length, 4, 4,
												 new int[] { 60 });
		// TOP and LEFT use distinct bits, so adding them is the same as OR-ing them.
		list.setCellGravity(Gravity.TOP + Gravity.LEFT);
		AbsoluteLayout.LayoutParams tableLP = ScreenLayout.createLayoutParams(352,
																			  listHeight, 0, 0);
		this.contentLayout.addView(list, tableLP);
		this.attrList = list;

		String[][] data = new String[attrIds.length][];

		// falls back to the current player's model when none is given
		BattleModel model = this.playerData;
		if (model == null) {
			PlayerView hero = WorldManager.getInstance().player;
			// If there is no current player either, model stays null and no parameters are
			// computed.
			if (hero != null) {
				model = hero.getPlayer();
			}
		}

		for (int i = 0; i < attrIds.length; i++) {
			short attrId = attrIds[i];

			String name = Descriptions.attributeName(attrId);
			String description = "";
			switch (attrId) {
			case 26:
				description = "主要影响：近攻； 小量影响：远攻，近防及HP总量。";
				break;
			case 27:
				description = "主要影响：HP总量，近防及远防。";
				break;
			case 28:
				description = "主要影响：魔攻； 小量影响：魔防及MP总量。";
				break;
			case 29:
				description = "主要影响：MP总量及魔防； 小量影响：魔攻。";
				break;
			case 30:
				description = "主要影响：远攻及出手速度； 小量影响：近攻及远防。";
				break;
			case 35:
				description = "护甲提供 [p0] 近身或远程伤害减免。";
				break;
			case 36:
				description = "出手的速度，越高越是先手。";
				break;
			case 37:
				description = "闪避来自对方的近身或远程攻击，越高越容易闪避。";
				break;
			case 38:
				description = "使用近身或远程攻击时忽略对方 [p0] 护甲。";
				break;
			case 39:
				description = "减少受到的暴击伤害 [p0] 。";
				break;
			case 40:
				description = "使用魔法攻击时忽略对方 [p0] 魔法抗性。";
				break;
			case 41:
				description = "近身攻击力，加上近身武伤是最终伤害。";
				break;
			case 42:
				description = "远程攻击力，加上远程武伤是最终伤害。";
				break;
			case 43:
				description = "魔法攻击力。";
				break;
			case 44:
				description = "近身和远程攻击的命中率。";
				break;
			case 46:
				description = "魔法攻击的命中率。";
				break;
			case 47:
				description = "近身和远程攻击暴击几率提高 [p0] 。";
				break;
			case 48:
				description = "魔法攻击的暴击几率提高 [p0] 。";
				break;
			case 49:
				description = "近身防御力，越高越能减少受到的近身伤害。";
				break;
			case 50:
				description = "远程防御力，越高越能减少受到的远程伤害。";
				break;
			case 51:
				description = "魔法防御力，越高越能减少受到的魔法伤害。";
				break;
			case 52:
				description = "魔抗提供 [p0] 魔法伤害减免，同时提供 [p1] 魔法闪避。";
				break;
			case 57:
				description = "武器提供的伤害。";
				break;
			default:
				break;
			}

			// Only ids 35, 38, 39, 40, 47, 48 and 52 get parameters; the rest keep parms null.
			int expPercent = 0;
			String[] parms = null;
			if (model != null) {
				switch (attrId) {
				// The percent is capped at 75. With attr 4000 and attr 1 at 240:
				// 4000*100/((240/240+1)*20000) = 10.00%.
				case 35: {
					float percent = Math.min(
						75.0f,
						model.getAttr(attrId) * 100.0f / ((model.getAttr(1) / 240.0f + 1.0f) * 20000.0f));
					parms = new String[] { String.format("%2.2f", percent) + "%" };
					break;
				}
				case 38:
					parms = new String[] { String.valueOf(model.getAttr(attrId)) + "点" };
					break;

				// The raw value is divided by 900, so 900 shows as 1.00%.
				case 39:
					expPercent = model.getAttr(attrId);
					parms = new String[] { String.format("%2.2f", (expPercent / 900f)) + "%" };
					break;

				case 40:
					parms = new String[] { String.valueOf(model.getAttr(attrId)) + "点" };
					break;

				// The raw value is in hundredths of a percent, so 250 shows as 2.50%.
				case 47:
					expPercent = model.getAttr(attrId);
					parms = new String[] { String.format("%2.2f", (expPercent / 100f)) + "%" };
					break;

				case 48:
					expPercent = model.getAttr(attrId);
					parms = new String[] { String.format("%2.2f", (expPercent / 100f)) + "%" };
					break;

				case 52: {
					int magicPoints = model.getAttr(attrId);
					// With 1200 points and attr 1 at 0: 1200*100/(1200+1200) = 50.00%, and [p1] is
					// 1200/10 = 120点.
					float parm2 = magicPoints * 100.0f / ((model.getAttr(1) / 250.0f + 1.0f) * 1200.0f + magicPoints);
					int parm3 = magicPoints / 10;
					parms = new String[] { String.format("%2.2f", parm2) + "%", String.valueOf(parm3) + "点" };
					break;
				}
				default:
					parms = null;
					break;
				}
			}
			// Placeholders are substituted before translation, so translate receives the colorized
			// values.
			data[i] = new String[] { name, Descriptions.translate(replacePlaceholders(description, parms)) };
		}

		this.attrList.setCells(data);
	}

	/**
	 * Replaces [p0], [p1] and so on in index order, with each parameter colored indigo. With null
	 * params the text comes back unchanged.
	 */
	private static String replacePlaceholders(String text, String[] params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				text = text.replace("[p" + i + "]", Descriptions.colorize(Colors.indigo, params[i]));
			}
		}
		return text;
	}

}
