/*
 * Dialog listing four slot rows in which the player can store the chosen skill's id, or zero, at a
 * slot index. Each SkillSlotView reports taps through SkillSlotEventAdapter, which calls
 * selectSlot or notifySkillChanged here. Both pass the mode, a skill id and the slot id to the
 * SkillLevelHandler given by setLevelHandler. refreshSlots reads the slot array for the current
 * mode from WorldManager and fills or clears each row. It runs at the end of construction and
 * otherwise only when called from outside.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import empire.common.data.Skill;

public final class SkillLevelDialog extends BaseDialog {

    private Skill skill;
    private SkillSlotView[] slots;

    private TextView titleLabel;
    private TextView skillLabel;

    /**
     * Mode 1 reads slots from the player model's extraValues and uses star icons; mode 2 reads
     * battle setting skills and uses rank icons. Nothing in the dialog changes it from 1.
     */
    private byte skillMode= 1;
    protected SkillLevelHandler levelHandler;
    public SkillLevelDialog(Context context, Skill skill) {
        super(context, "施法顺序", PopupSize.MID, false);
        this.skill = skill;


        createLayout();

        // Labels and rows are inset 15 pixels on each side of the content width lastX, which
        // createLayout must have set first.
        int margin = 15;
        int width = lastX - margin * 2;
        int y = 10;
        int h = 24;
        AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(width, h, margin, y);
        String text = "information";
        // -16777216 is opaque black as an ARGB int; gravity 49 is Gravity.TOP combined with
        // CENTER_HORIZONTAL.
        TextView view = ViewFactory.addText(contentLayout, -16777216, 18.0F, text, layoutParams);
        view.setGravity(49);
        titleLabel = view;

        y = 44;
        h = 25;
        layoutParams = ScreenLayout.createLayoutParams(width, h, margin, y);
        text = "Skill";
        view = ViewFactory.addText(contentLayout, -16777216, 22.0F, text, layoutParams);
        // Gravity 17 centers the skill line both ways.
        view.setGravity(17);
        skillLabel = view;

        // Create 4 skill slots
        byte mode= this.skillMode;
        int slotWidth = lastX - 15 * 2;
        byte slotMode= this.skillMode;
        int defaultHeight = 70;
        int gap = 9;
        // Rows start at y = 70 + 9 = 79 and step by 80, so the four 70-high rows sit at y 79, 159,
        // 239 and 319.
        int startY = defaultHeight + gap;
        slots=new SkillSlotView[4];
        // One adapter instance is shared by all four rows; it tells them apart by view id.
        SkillSlotActionListener listener=new SkillSlotEventAdapter(this);
        for (int i = 0; i < slots.length; i++) {
            SkillSlotView slot = new SkillSlotView(getContext(),slotWidth);
            // The view id is the slot index 0 to 3 that the handler finally receives as slotIndex.
            slot.setId(i);
            slot.setActionListener(listener);
            AbsoluteLayout.LayoutParams layoutParams2 = ScreenLayout.createLayoutParams(slotWidth, defaultHeight, margin, startY);
            contentLayout.addView(slot, layoutParams2);
            byte iconType=(skillMode==1)?(byte)1:(byte)2;
            // Icons are numbered 1 to 4 by row, star style in mode 1 and rank style otherwise.
            slot.setIconImage(iconType, 1+i);
            slot.clearSkill();
            this.slots[i] = slot;
            startY+=80;

        }

        byte mt= this.skillMode;
        text = "点击格子进行设置，已设置的将被覆盖。";

        ViewFactory.setHtmlText(titleLabel, text);
        Skill sk=this.skill;
        // A null skill shows a placeholder name instead of a lookup.
        String skillName=(sk==null)?"??":GameUtil.getSkillName(sk.id);


        text="已选技能："+Descriptions.colorize(Colors.indigo, skillName);
        ViewFactory.setHtmlText(skillLabel, text);
        refreshSlots();
    }
    public final void setLevelHandler(SkillLevelHandler levelListener) {
        this.levelHandler=levelListener;
    }


    /**
     * A button tap ends here and always sends skill id 0 for the slot, so the handler stores zero
     * there; with no handler set only an error is logged.
     */
    protected final void selectSlot(int slotId) {
        SkillLevelHandler levelListener=levelHandler;
        if(levelListener==null){
            Logger.logError();
        }
        else{
            int skillId=0;
            byte mode=skillMode;
            levelListener.onLevelEvent(mode, skillId, slotId);

        }
    }

    /**
     * An icon tap ends here and sends the dialog's own skill id; skill is read without a null
     * check, so the dialog must have been built with a skill.
     */
    protected final void notifySkillChanged(int slotId) {
        SkillLevelHandler levelListener=levelHandler;
        if(levelListener==null){
            Logger.logError();
        }
        else{
            Skill skill = this.skill;
            levelListener.onLevelEvent(skillMode, skill.id, slotId);
        }
    }


    /**
     * A missing array, an index past its end, or an id of zero or below all show as an empty row;
     * for example, the array {5, 0} fills row 0 with skill 5 and clears rows 1 to 3.
     */
    public final void refreshSlots() {
        int[] skillSlots=null;
        switch(this.skillMode) {
            case 1:
                skillSlots = WorldManager.getInstance().player.model.extraValues;

                break;
            case 2:
                skillSlots = WorldManager.getInstance().getBattleSettingSkills();

                break;
        }

        for(int slotId=0;slotId<slots.length;slotId++){
            int skillId=0;
            if(skillSlots!=null){
                if(slotId>=0&&slotId<skillSlots.length) {
                    skillId = skillSlots[slotId];
                }
            }
            SkillSlotView slot=slots[slotId];
            if(skillId<=0) {
                slot.clearSkill();
            }
            else {
                slot.setSkill(skillId);
            }
        }
    }


}
