/*
 * Edits the skills of one pet on a working copy: one chosen skill id plus four slot values cloned
 * from the pet. The icon and clear buttons go through SkillConfigClickListener and the slot panel
 * through SkillSlotListener. Both pickers report back to SkillPickListener, which writes into
 * skillId or skillSlots. reloadContent closes the dialog and sends a type 99 packet with the
 * edits, but only when they differ from the pet's values. With a null pet nothing is built and
 * nothing is sent.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.leaderboard.IntEventListener;
import com.garladex.leaderboard.SkillSelectCallback;
import com.garladex.leaderboard.SkillSlotPanel;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;
import empire.common.data.PetData;
import empire.common.data.Skill;

public final class SkillConfigDialog extends BaseDialog {

    /**
     * Chosen skill id, starting at the pet's evolveStage; it becomes 0 after clearing.
     */
    int skillId;
    // 4个槽位
    int[] skillSlots;
    PetData pet;
    SkillSlotPanel skillSlotView;
    private ImageView iconView4;
    /**
     * The listeners hold this dialog and write into skillId, skillSlots and skillSlotView
     * directly.
     */
    private View.OnClickListener buttonListener = new SkillConfigClickListener(this);
    private IntEventListener slotListener = new SkillSlotListener(this);
    SkillSelectCallback skillPickListener = new SkillPickListener(this);

    public SkillConfigDialog(Context context, PetData petData) {
        super(context, "配置技能", PopupSize.MID, false, false);
        if (petData != null) {
            this.pet = petData;
            this.skillId = petData.evolveStage;
            // A copy, so slot edits leave pet.extraValues untouched and the later comparison can
            // detect changes.
            this.skillSlots = petData.extraValues.clone();
            String message = "###SKILL INIT ="+skillId+","+StringUtil.joinInts(skillSlots, ",");
            Logger.logDebug();
            // Content starts 40 + 15 = 55 below the dialog top.
            int topY = this.top + 40 + 15;
            int leftX = this.left;
            {
                int iconSize = 64;
                ImageView iconView = ViewFactory.addImage(this, R.drawable.skill_icon_dup,
                        iconSize, iconSize, leftX + 15, topY);
                iconView.setOnClickListener(this.buttonListener);
                // Id 1 routes this icon to the active-skill picker in SkillConfigClickListener.
                iconView.setId(1);
                ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "点击设置主动技能",
                        348, iconSize, leftX + 15 + iconSize, topY);
                iconView4=iconView;
                // Shows the starting skill's icon now that iconView4 is set; before that,
                // refreshIcon does nothing.
                this.refreshIcon();
            }
            {
                // The clear button sits 20 below the 64-high icon row, and the slot panel starts
                // 64 below the button.
                int btn3Y=topY+64+20; 
                int btn3Width=64;
                int btn3Height=40;
                boolean state=true;
                // Id 3 makes this button reset skillId to 0.
                WidgetFactory.createSizedToggle(this, this.buttonListener, 3, R.drawable.fangqi_dup, 2130837700, state, "清除", btn3Width, btn3Height, leftX+17,btn3Y);
                topY = btn3Y + 64;
            }
            {
                // The panel is given the pet's own extraValues; later picks reach it through
                // setEquippedIds with the copy.
                SkillSlotPanel skillSlotView = new SkillSlotPanel(this.getContext(), this.pet.extraValues, petData);
                skillSlotView.setListener(slotListener);
                skillSlotView.attachTo(this,leftX, topY);
                this.skillSlotView=skillSlotView;
            }
        }
    }
    
    /**
     * Looks up the current skillId on the pet and shows its icon; a missing skill passes icon -1
     * to ResourceIcons.
     */
    final void refreshIcon(){
        if(this.pet!=null&&this.iconView4!=null){
            String message = "###SKILLID = "+this.skillId;
            Logger.logDebug();
            Skill skill = this.pet.getSkill(this.skillId);
            short icon=-1;
            if(skill!=null){
                icon=skill.icon;
                String iconMessage = "### icon IS "+(int) icon;
                Logger.logDebug();
            }
            int iconResID=ResourceIcons.getSkillIconRes(icon);
            String resMessage = "### iconResID IS "+iconResID;
            Logger.logDebug();
            this.iconView4.setBackgroundResource(iconResID);
        }
    }
    
    @Override
    public final void reloadContent() {
        // The dialog leaves its parent before the check, whether or not anything is sent.
        this.removeFromParent();
        if (this.pet != null) {
            boolean changed = false;
            // Any difference counts: a new skill id, or any slot that differs from extraValues,
            // e.g. slots {5,0,0,0} against {5,7,0,0}.
            if (this.pet.evolveStage != this.skillId) {
                changed = true;
            }
            if(!changed){
                for (int index = 0; index < this.skillSlots.length; index++) {
                    if (this.skillSlots[index] != this.pet.extraValues[index] ){
                        changed = true;
                    }
                }
            }
            if (changed) {
                // Type 99 carries the pet id, the chosen skill id and the edited slot array.
                Packet message = new Packet(99);
                message.arg1 = this.pet.id;
                message.arg2 = this.skillId;
                message.payload = this.skillSlots;
                ActionPool.recycle(message);
                System.gc();
            }
        }
    }
}
