/*
 * A full popup for passing skills between two pets. The player picks a left and a right pet, sees
 * their distinct skills in up to four icon slots, keeps at most two of them selected, and reads
 * the price before pressing combine. SkillInheritClickListener and PetSelectListener change
 * leftPet, rightPet and the selection through package fields, then call refresh. refresh rebuilds
 * the skill slots, reselects the first two, shows the list GameDataCache returns for a
 * same-quality pair, and updates the hint and price. selectedSkills and selectionTracker are
 * shared with the click listener, which reads them when sending.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.gesture.BoundedIntSet;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.base.PanelContainer;
import com.garladex.r.popup.SkillIconView;
import com.garladex.util.CheckResult;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.GameCfg;
import empire.common.data.PetData;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SkillInheritDialog extends ListDialog
{
	private PetSelectPanel petPanel;
	private PetInfoPanelView petSlotLeft;
	private PetInfoPanelView petSlotRight;
	/**
	 * Start x of the first skill slot, indexed by skill count 0 to 4, so fewer skills begin
	 * further right. For example, two skills put the slots at x 150 and 240.
	 */
	private static final int[] skillSlotWidths = {454, 195, 150, 105, 60};
	private TextView hintLabel;
	private TextView priceLabel;
	private SkillIconView[] skillSlots;
	private TextView[] skillLabels;
	PetData leftPet;
	PetData rightPet;
	/**
	 * Holds the distinct skills of both pets, at most two from each, so at most four in total.
	 */
	List selectedSkills = new ArrayList();
	/**
	 * True unless the guide path in the constructor clears it. The click listener reads and sets
	 * it.
	 */
	boolean pendingSend = true;
	
	private OnClickListener clickListener = new SkillInheritClickListener(this);
	private SelectionCallback selectListener = new PetSelectListener(this);

	public SkillInheritDialog(Context context)
	{
		super(context, PopupType.FULL);
		
		// Centers the 437-wide background in the popup.
		int left = (popupWidth - 437) / 2;
		
		this.layoutParams = ScreenLayout.createAnchoredLayoutParams(437, 293, left, 0, Anchor.CENTER, ScaleMode.AUTO);
		ViewFactory.addImageResource(this, 2130837605, this.layoutParams);

		// With scaleUniform equal to scaleY, slotOffset(40) is 252 and slotOffset(11) is 281. That
		// makes positionTop -29 and titleTop + 20 equal to 272.
		int titleTop = slotOffset(40);
		int positionTop = titleTop - slotOffset(11);
		ViewFactory.addPanelAnchored(this, 0, Colors.deepBrown, Color.rgb(108, 82, 47), 18, "选择继承技能（最多两种）",
			17, 437, positionTop, left, titleTop + 20, Anchor.CENTER, ScaleMode.AUTO);
		
		int bodyLeft0 = (popupWidth - 437) / 2 + 16;
		
		// pet slots
		this.petSlotLeft = new PetInfoPanelView(getContext());
		this.petSlotLeft.setOnClickListener(clickListener);
		this.petSlotLeft.setId(0);
		this.petSlotLeft.attachTo(this, bodyLeft0);


		// The right slot sits 218 pixels to the right of the left one inside the same panel.
		int bodyLeft1 = (popupWidth - 437) / 2 + 218 + 16;
		this.petSlotRight = new PetInfoPanelView(getContext());
		this.petSlotRight.setOnClickListener(clickListener);
		this.petSlotRight.setId(1);
		this.petSlotRight.attachTo(this, bodyLeft1);
		
		// hint label
		this.hintLabel = UiHelper.createTextLabel(this, Color.rgb(108, 82, 47),
			22, "", 454, 50, 0, 323);
		this.hintLabel.setGravity(Gravity.CENTER);

		// Starts with the one-skill x position. refresh rebuilds the slots at the x for the real
		// skill count.
		buildSlots(skillSlotWidths[1]);
		
		// price
		String price = buildPriceText();
		this.priceLabel = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 22, price, 454, 50, 0, 535);
		this.priceLabel.setGravity(Gravity.CENTER);
		
		// combine button
		WidgetFactory.createDefaultToggle(this, clickListener, 2, Descriptions.resourceString(2131100206), 152, 61, 162, 580);
		
		// guide step 8: preselect a compose pair
		if(!GuideManager.getInstance().hasCompleted(8)){
			if(WorldManager.gameReady){
				ArrayList compose = WorldManager.getModelsExcluding(leftPet, rightPet);
				if(compose != null && compose.size() >= 2){
					this.leftPet = (PetData)compose.get(0);
					this.rightPet = (PetData)compose.get(1);
					refresh();
				}else{
					Logger.logError();

					GuideManager.getInstance().dismiss();
				}
				
				pendingSend = false;
			}
		}
	}
	
	private static int slotOffset(int toAdd){
		// This works out to 146 + 293 * scaleUniform / (2 * scaleY), truncated. With equal scales,
		// 292.5 becomes 292.
		int panelTop = (int)(146 - 293.0F * ScreenLayout.scaleUniform 
			/ (2 * ScreenInfo.scaleY) + 293.0F * ScreenLayout.scaleUniform
			/ ScreenInfo.scaleY);
				
		return panelTop - toAdd;
	}
	
	/**
	 * At most two slots stay selected. A third choice drops the oldest, and clicking a selected
	 * slot changes nothing. The id is the slot index that refresh stores in the tag; a slot that no
	 * refresh has tagged yet (no pet chosen) changes nothing either.
	 */
	void onSlotClicked(SkillIconView slot)
	{
		if (slot == null || slot.getTag() == null) return;

		int id = ((Integer) slot.getTag()).intValue();
		
		String message = "###id=" + id;
		Logger.logDebug();

		if(selectionTracker.contains(id))
		{
			// it's already selected, so nothing to do.
			return;
		}

		// add to selection
		if(selectionTracker.isFull())
		{
			// disable the oldest selection
			int firstId = selectionTracker.first();
			// Only slot indexes 0 to 3 exist. Any other value returns without selecting the new
			// slot.
			if(firstId >= 0 && firstId < 4)
			{
				skillSlots[firstId].setStatus(CheckResult.OK);
			}
			else return;
		}

		slot.setStatus(CheckResult.SELECT);
		selectionTracker.add(id);
	}

	/**
	 * refresh clears this tracker and refills it through onSlotClicked. The click listener reads
	 * it when more than two skills exist.
	 */
	BoundedIntSet selectionTracker = new BoundedIntSet(2);

	/**
	 * Skips null skills and any skill already listed with the same id and level, so a skill owned
	 * by both pets shows only once.
	 */
	private void addSkill(Skill skill)
	{
		if(skill == null) return;

		Iterator iterator = selectedSkills.iterator();

		while(iterator.hasNext())
		{
			Skill checkSkill = (Skill) iterator.next();

			if(checkSkill != null && checkSkill.id == skill.id && checkSkill.level == skill.level)
			{
				return;
			}
		}

		selectedSkills.add(skill);
	}

	/**
	 * Makes four new slots at x0, x0+90, x0+180 and x0+270, at y 310. Each slot gets a 110-wide
	 * label at x-23, which centers it under the 64-wide icon.
	 */
	private void buildSlots(int x0)
	{
		int itemWidth = 64;
		int spacing = 90;
		int y0 = 310;
		
		this.skillSlots = new SkillIconView[4];
		this.skillLabels = new TextView[4];
		
		// add slots & labels
		for(int i = 0; i < 4; i ++)
		{
			SkillIconView slot = new SkillIconView(getContext());
			this.skillSlots[i] = slot;
			this.skillSlots[i].setId(3);
			this.skillSlots[i].setOnClickListener(clickListener);
			layoutParams = ScreenLayout.createLayoutParams(64, 64, x0 + i*spacing, y0);
		
			addView(slot, layoutParams);
		
			layoutParams = ScreenLayout.createLayoutParams(itemWidth, itemWidth, x0 + i*spacing, y0);
			this.skillLabels[i] = UiHelper.createShadowLabel(this, Color.BLACK,
				16, "", 17, 110, 20, x0 + i*spacing - 23, 372);
		}
	}

	/**
	 * The id, 1 or 2, is set on the picker and read back by PetSelectListener to choose the side.
	 * Pets already chosen on either side are left out of the list. An empty list shows a toast and
	 * opens nothing.
	 */
	void showPetSelector(int id)
	{
		{
			PanelContainer pMgr = this.getParentPanel();
			
			if(pMgr != null)
			{
				if(pMgr != null && pMgr.hasAnyId(new int[] {1, 1}))
				{
					Logger.logDebug();
					return;
				}
			}
			
		}

		PanelContainer pMgr = this.getParentPanel();
		
		if(pMgr == null)
		{
			return;
		}

		ArrayList pets = WorldManager.getModelsExcluding(this.leftPet, this.rightPet);
		if(pets == null || pets.size() <= 0)
		{
			Dialogs.showToast(Descriptions.resourceString(2131100212));
			return;
		}

		PetPickDialog dialog = new PetPickDialog(getContext(), Descriptions.resourceString(2131100193), pets, PanelSize.POPUP_FULL);
		dialog.setId(id);
		dialog.setListener(this.selectListener);
		pMgr.addPanel(dialog);
	}
	
	@Override
	public final void render(Canvas2 c){
		if(petSlotLeft != null){
			petSlotLeft.render(c);
		}
		
		if(petSlotRight != null){
			petSlotRight.render(c);
		}
		
		if(petPanel != null){
			petPanel.release();			
		}
	}

	/**
	 * The checks run in order. A petComposeCount of 0 gives the free text, and no pets give an
	 * empty string. Two pets of different quality give the refusal text. Otherwise the price for
	 * the left pet's quality, or the right pet's if the left is empty, is shown with an image tag.
	 */
	private String buildPriceText()
	{
		int skillInheritFreeTimes = WorldManager.getInstance().player.getPlayer().petComposeCount;
		String strPrice;

		if(skillInheritFreeTimes == 0)
		{
			strPrice = "本次合成免费";
		}
		else if (leftPet == null && rightPet == null)
		{
			strPrice = "";
		}
		else if (leftPet != null && rightPet != null && leftPet.quality != rightPet.quality)
		{
			strPrice = "不同品质不能合成";
		}
		else
		{
			byte quality = (leftPet != null) ? leftPet.quality : rightPet.quality;
			int price = GameCfg.getComposePetCostMoney(quality);
			
			String message = "compose quality="+quality+" price="+price;
			Logger.logDebug();
			
			String moneyIcon = Descriptions.imgTag(2130838112);
			strPrice = Descriptions.resourceString(2131100191) + " " + moneyIcon + " " + price;
		}

		return strPrice;
	}

	public final void refresh()
	{
		// refresh pet slots
		this.petSlotLeft.setPet(this.leftPet);
		this.petSlotRight.setPet(this.rightPet);

		// refresh skill slots

		final PetData left = this.leftPet;
		final PetData right = this.rightPet;

		// The list is rebuilt from scratch each time, with the left pet's skills first, so slot
		// order follows pet order.
		this.selectedSkills.clear();
		{
			if (left != null)
			{
				addSkill(left.getSkill(left.skill1));
				addSkill(left.getSkill(left.skill2));
			}

			if (right != null)
			{
				addSkill(right.getSkill(right.skill1));
				addSkill(right.getSkill(right.skill2));
			}
		}

		final List list = this.selectedSkills;

		// The old views are hidden before buildSlots makes a fresh set at the x for the new count.
		for (SkillIconView skillslot : this.skillSlots)
		{
			skillslot.setVisibility(GONE);
		}
		
		for (TextView label : skillLabels)
		{
			label.setVisibility(GONE);
		}
		
		this.skillSlots = null;
		this.skillLabels = null;
		
		int skillCount = this.selectedSkills.size();
		int firstx = 1;
		
		// selectedSkills holds at most four skills, so with five widths this lookup always
		// succeeds.
		if(skillCount < skillSlotWidths.length){
			firstx = skillSlotWidths[skillCount];
		}
		else {
			firstx = 10;	//	default
		}
		
		String message = "skillCount="+skillCount+"x="+skillSlotWidths[skillCount];
		Logger.logDebug();
		
		//buildslots
		buildSlots(firstx);
		
		//	set skill icons and labels.
		
		for (int i = 0; i < 4; i++)
		{
			final Skill skill = i < this.selectedSkills.size() ? (Skill) this.selectedSkills.get(i) : null;

			this.skillSlots[i].setSkill(skill);
			// The tag is the slot index 0 to 3, which onSlotClicked reads as the selection id.
			this.skillSlots[i].setTag(0xFFFF & i);
		
			if(skill == null)
			{
				this.skillSlots[i].setVisibility(GONE);
				this.skillLabels[i].setVisibility(GONE);
			}
			else
			{
				this.skillSlots[i].setVisibility(VISIBLE);
				this.skillLabels[i].setVisibility(VISIBLE);
				this.skillLabels[i].setText(skill.name);
			}
		}
		
		//	MAX SELECT
		this.selectionTracker.clear();
		for (int i = 0; i < 2 && i < this.skillSlots.length; i++)
		{
			onSlotClicked(this.skillSlots[i]);
		}
		
		//	hint.
		if(this.hintLabel != null){
			this.hintLabel.setText("");
		}
		
		
		String sizeMessage = "skillList size=" + this.selectedSkills.size();
		Logger.logDebug();
		
		// Two pets with no skill between them show a hint in place of the icons.
		if(this.leftPet != null && this.rightPet != null && this.selectedSkills.size() == 0){
			this.hintLabel.setText(Descriptions.resourceString(2131100209));
		}
		
		// A same-quality pair shows the compose list. The panel is created once at y 402 and
		// reused afterward, and it is hidden for any other pair.
		if(this.leftPet != null && this.rightPet != null && this.leftPet.quality == this.rightPet.quality){
			List ids = GameDataCache.getInstance2().getComposePetModels(this.leftPet.modelId, this.rightPet.modelId);

			if(this.petPanel == null){
				int width = 450;
				int x = (popupWidth - width) / 2;
					
				this.petPanel = new PetSelectPanel(getContext(), ids);
					
				addView(this.petPanel, ScreenLayout.createLayoutParams(width, 128, x, 402));
			}else{
				this.petPanel.setVisibility(VISIBLE);
				this.petPanel.setPets(ids);
			}
		}else{
			if(this.petPanel != null){
				this.petPanel.setVisibility(GONE);
			}
		}
		
		// The price text may hold an image tag, so it goes through fromHtml here.
		if(this.priceLabel != null){
			String price = buildPriceText();
			Spanned str = ViewFactory.fromHtml(price);
			this.priceLabel.setText(str);
		}
	}
}
