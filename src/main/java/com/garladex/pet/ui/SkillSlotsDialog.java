/*
 * Lets the unit's skill be placed into one of four slots of a skill holder's bar, either the
 * shortcut bar or the auto-skill bar depending on settingType. The slot icons and the clear
 * buttons below them share SlotClickListener, which edits the array from getSkillIds. refreshSlots
 * redraws the icons and names from that same array whenever the dialog shows. Nothing is built
 * when unit or skillHolder is null.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;

import empire.common.data.BattleModel;
import empire.common.data.ModelSkill;
import empire.common.data.PetData;
import empire.common.data.Player;
import empire.common.data.Skill;
import app.util.StringUtil;
import app.util.ViewFactory;
import app.ui.text.TextLabel;

public final class SkillSlotsDialog extends BaseDialog {
	
	/**
	 * Shared by all eight clickable views, which it tells apart by id: the icons get 0 to 3, and
	 * the clear buttons are passed 4 to 7.
	 */
	public View.OnClickListener clickListener;
	private ImageView[] iconSlots;
	private TextView[] nameSlots;
	private TextLabel[] clearButtons;
	ModelSkill unit;
	BattleModel skillHolder;
	SkillSettingType settingType;
	
	public SkillSlotsDialog(Context context, String tag, ModelSkill unit,
			BattleModel skillHolder, SkillSettingType settingType) {
		super(context, tag, PopupSize.SMALL);
		clickListener = new SlotClickListener(this);
		this.unit = unit;
		this.skillHolder = skillHolder;
		this.settingType = settingType;
		
		if (this.unit == null || this.skillHolder == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();

		String label = "快捷键";
		if (this.settingType == SkillSettingType.SETTING_AUTO_SKILL) {
			label = "自动技能";
		}
		
		sb.append("点选格子设置").append(StringUtil.colorize(label, Colors.indigo)).append("<br/>").append("已设置的").append(StringUtil.colorize(label, Colors.indigo)).append("可以被").append(StringUtil.colorize("覆盖", Colors.indigo));
		
		ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18,
				sb.toString(), 412, 44,
				this.left + 15, this.top + 40 + 15);

		this.iconSlots = new ImageView[4];
		this.nameSlots = new TextView[4];
		this.clearButtons = new TextLabel[4];
		
		for (int i = 0; i < 4; i++) {
			// Slots are 100 apart: slot 2's icon sits at x 255, and its 100-wide name label at x
			// 237 is centred under the 64-wide icon, both centres at 287.
			this.iconSlots[i] = ViewFactory.addImage(this, 2130838382, 64, 64,
					55 + i * 100, 375);
			this.iconSlots[i].setOnClickListener(this.clickListener);
			this.iconSlots[i].setId(i);
			int d = i + 1;
			d = ResourceIcons.getRankIcon(d);
			// Shortcut slots get their overlay from getRankIcon(i + 1), auto slots from
			// getStarIcon(i + 1).
			if (this.settingType == SkillSettingType.SETTING_AUTO_SKILL) {
				d = ResourceIcons.getStarIcon(i + 1);
			}
			
			ViewFactory.addImage(this, d, 25, 28, 55 + i * 100, 375);
			this.nameSlots[i] = ViewFactory.addTextWithBounds(this,
					Colors.darkBrown, 18, "", 100, 30, 37 + i * 100, 440);
			this.nameSlots[i].setGravity(17);
			this.clearButtons[i] = WidgetFactory.createStateToggle(
					this, this.clickListener, 4 + i,
					ButtonState.WARN, "\u6e05\u9664", 64, 50, 55 + i * 100, 470);
			// -1 is opaque white as an ARGB colour int.
			this.clearButtons[i].setTextColor(-1);
		}

		this.refreshSlots();
	}

	/**
	 * For the shortcut setting, a PetData or Player holder gives its battleSetting.skillIds, or
	 * null when it has no battleSetting. Any other case, including every auto-skill request, gives
	 * extraValues. The array returned is the holder's own field, so writes to it change the
	 * holder.
	 */
	final int[] getSkillIds() {
		int[] skillIds = this.skillHolder.extraValues;
		if (this.settingType == SkillSettingType.SETTING_ACTIVE_SKILL) {
			if (this.skillHolder instanceof PetData) {
				PetData pet = (PetData) this.skillHolder;
				if (pet.battleSetting == null) {
					skillIds = null;
				} else {
					skillIds = pet.battleSetting.skillIds;
				}
			} else if (this.skillHolder instanceof Player) {
				Player player = (Player) this.skillHolder;
				if (player.battleSetting == null) {
					skillIds = null;
				} else {
					skillIds = player.battleSetting.skillIds;
				}
			}
		}
		
		
		return skillIds;
	}

	@Override
	public final void onShow() {
		this.refreshSlots();
	}

	/** 刷新快捷键和自动技能的显示 */
	private void refreshSlots() {
		
		// Without a unit or holder the slot views were never built.
		if (this.iconSlots == null) {
			return;
		}
		int[] skillIds = this.getSkillIds();
		// Only an array of exactly four ids matches the four slots; anything else leaves the slots
		// as they are.
		if (skillIds == null || skillIds.length != 4) {
			return;
		}
		
		for (int i = 0; i < 4; i++) {

			int skillId = skillIds[i];
			Skill skill = this.skillHolder.getSkill(skillId);
			String name = "";
			// An empty slot or unknown id yields a null skill, so the icon lookup gets -1 and the
			// name is blank.
			short skillIcon = -1;
			if (skill != null) {
				skillIcon = skill.icon;
				name = skill.name;
			}

			int iconId = ResourceIcons.getSkillIcon(skillIcon);
			this.iconSlots[i].setBackgroundResource(iconId);
			this.nameSlots[i].setText(name);
		}
	}
}
