/*
 * Dialog for choosing the skills in the player's slots and, when premium, the fighting pet's. Each
 * side has a main slot icon and a SkillSlotPanel bar, both read from LadderData. Icon clicks go to
 * SlotClickListener and bar events go to the two slot callbacks; each opens a SkillPickerDialog
 * built from filterSkills and tied to skillSelectCallback, which writes LadderData and calls
 * refresh. The constructor loads LadderData, and reloadContent saves it before closing.
 */
package com.garladex.leaderboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.LadderData;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import empire.common.data.BattleModel;
import empire.common.data.ModelSkill;
import empire.common.data.PetData;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Map;

/**
 * Dialog for configuring the skill slots of the player and, in the big
 * layout, of the pet.
 */
public final class SkillSettingView extends BaseDialog {

	/**
	 * Field initialisers run before the constructor body, so every listener exists when the slots
	 * are built.
	 */
	private View.OnClickListener slotClickListener = new SlotClickListener(this);
	private IntEventListener activeSlotCallback = new ActiveSlotCallback(this);
	private IntEventListener petSlotCallback = new PetSlotCallback(this);
	SkillSelectCallback skillSelectCallback = new SkillSelectCallbackImpl(this);

	private ImageView activeSlotIcon;
	private ImageView petSlotIcon;
	private SkillSlotPanel activeSkillBar;
	private SkillSlotPanel petSkillBar;

	public SkillSettingView(Context context, boolean premium) {
		// init layers
		super(context, "配置技能", premium ? PopupSize.BIG : PopupSize.MID);

		// LadderData is loaded before the icons and bars read their values.
		LadderData.getInstance().load();

		// init slots
		final PlayerView pv = WorldManager.getInstance().player;
		// Without a player the dialog stays empty. The icons and bars stay null, so every refresh
		// method returns early.
		if (pv == null)
			return;

		// With top = 0 the main icon row sits at y = 55 and the bar at 119; in premium mode the
		// divider goes at 329, the pet icon at 344 and the pet bar at 408.
		int y = top + 40;
		final int ih = 64;

		y += 15;

		final int gap = 15;
		final int x = left;
		// Id 1 here and id 2 for the pet icon are the cases SlotClickListener switches on.
		activeSlotIcon = this.createSlotIcon(x, y, 1, false);
		refreshActiveIcon();

		y += ih;
		int[] ladder = LadderData.getInstance().getOtherScores();
		activeSkillBar = this.createSkillBar(x, y, pv.model, ladder, activeSlotCallback);

		if (premium) {
			// divider between the player and the pet section
			y += 210;
			UiHelper.addDivider(this, width, x, y);

			// pet slot panel
			y += gap;
			petSlotIcon = this.createSlotIcon(x, y, 2, true);
			refreshPetIcon();

			// pet bar panel
			y += ih;
			final int[] petLadder = LadderData.getInstance().getOtherServerScores();
			petSkillBar = this.createSkillBar(x, y, pv.getFightPet(), petLadder, petSlotCallback);
		}
	}

	private ImageView createSlotIcon(int x, int y, int id, boolean isPet) {

		// The icon is 64x64 at x + 15, and its 348-wide HTML caption starts right after it at x +
		// 79.
		final ImageView button = ViewFactory.addImage(this, 2130838382, 64, 64, x + 15, y);
		button.setOnClickListener(slotClickListener);
		button.setId(id);

		final String skillKind = isPet ? "宠物主动技能" : "主动技能";
		final String str = "点击设置" + StringUtil.colorize(skillKind, Colors.indigo) + "<br/>"
				+ "（" + StringUtil.colorize("定身、混乱", Colors.indigo) + "技能" + StringUtil.colorize("不可使用", Colors.indigo) + "）";

		ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, str, 348, 64, x + 15 + 64, y);

		return button;
	}

	private SkillSlotPanel createSkillBar(int x, int y, BattleModel model, int[] ladder, IntEventListener listener) {
		final SkillSlotPanel panel = new SkillSlotPanel(getContext(), ladder, model);
		panel.setListener(listener);
		panel.attachTo(this, x, y);
		return panel;
	}

	// skills of the given type, leaving out those with active power status 4 or 5
	static ArrayList filterSkills(Map smap, int type) {
		// A null map gives null, which every caller treats like an empty list and answers with a
		// toast.
		if (smap == null)
			return null;
		// Order follows the map's values iteration; null entries and null skills are skipped.
		final ArrayList dataList = new ArrayList();
		for (java.util.Iterator it = smap.values().iterator(); it.hasNext();) {
			final ModelSkill entry = (ModelSkill) it.next();
			if (entry == null)
				continue;
			final Skill skill = entry.getSkill();
			if (skill == null)
				continue;
			if (type != skill.type)
				continue;
			if (skill.isActivePowerStatus(4))
				continue;
			if (skill.isActivePowerStatus(5))
				continue;

			dataList.add(entry);
		}
		return dataList;
	}

	// icon of the skill in the player's main slot
	private void refreshActiveIcon() {
		if (activeSlotIcon == null)
			return;

		final PlayerView pv = WorldManager.getInstance().player;
		if (pv == null)
			return;

		// selected skill
		final int topSkill = LadderData.getInstance().getTopScore();
		// The top score is used as the skill id looked up on the player.
		final Skill skill = pv.getSkill(topSkill);

		// -1 when the skill is missing
		int resId = ResourceIcons.getSkillIcon(skill != null ? skill.icon : -1);
		activeSlotIcon.setBackgroundResource(resId);
	}

	final void refreshActiveBar() {
		if (activeSkillBar == null)
			return;

		// The bar gets the current LadderData scores, so a pick or a clear shows at once.
		final int[] ladder = LadderData.getInstance().getOtherScores();
		activeSkillBar.setEquippedIds(ladder);
	}

	// icon of the skill in the pet's main slot
	private void refreshPetIcon() {
		if (petSlotIcon == null)
			return;

		final PlayerView pv = WorldManager.getInstance().player;
		if (pv == null)
			return;

		final PetData pet = pv.getFightPet();
		if (pet == null)
			return;

		// Works like the player icon, but uses the top server score and the pet's own skill
		// lookup.
		final int topSkill = LadderData.getInstance().getTopServerScore();
		final Skill skill = pet.getSkill(topSkill);

		// -1 when the skill is missing
		int resId = ResourceIcons.getSkillIcon(skill != null ? skill.icon : -1);
		petSlotIcon.setBackgroundResource(resId);
	}

	final void refreshPetBar() {
		if (petSkillBar == null)
			return;

		final int[] ladder = LadderData.getInstance().getOtherServerScores();
		petSkillBar.setEquippedIds(ladder);
	}

	// //////////////////////////////////////////////////////////
	// BaseDialog content

	@Override
	public final void refresh() {
		refreshActiveIcon();
		refreshActiveBar();

		// petSlotIcon exists only in a premium dialog that had a player, so otherwise the pet part
		// is skipped.
		if (this.petSlotIcon != null) {
			refreshPetIcon();
			refreshPetBar();
		}
	}

	@Override
	public final void reloadContent() {
		// The slot choices are saved before the dialog removes itself.
		LadderData.getInstance().save();
		this.removeFromParent();
		System.gc();
	}

}
