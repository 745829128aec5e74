/*
 * Builds a full-screen panel of five pet slots and fills them from the player's equipped pet ids;
 * each slot is unlocked once the given level reaches its threshold. Every slot view takes its
 * position as its view id. That id ties together the slot list, the pet picker opened by
 * PetSlotClickListener2 and the messages the other listeners send. A title line shows the player's
 * leadership as required over maximum, and refresh rereads both it and the slots' pets. With no
 * player at construction, no slots or title are created.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.Logger;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.UiHelper;
import empire.common.data.Player;
import empire.common.data.PetData;

import java.util.ArrayList;
import java.util.List;

public final class PetListDialog extends PopupBase {
    /**
     * Slot 0 sits at y 285, between the others, which run 120 apart from 45 to 525; x is 0 for
     * all.
     */
    public static final int[][] slotPositions = {{0, 285},{0, 45},{0, 165},{0, 405},{0, 525}};
    /**
     * Level needed for each slot, in slot order: level 25 unlocks slots 0, 1 and 2.
     */
    public static final int[] slotLevels = {0, 10, 20, 30, 40};
    TextView titleText = null;
    /**
     * Slot views in position order, so each index equals that slot's view id.
     */
    List petSlots;
    private int level;
    private View.OnClickListener filledSlotClickListener = new PetListClickListener(this);
    SelectionCallback petItemListener = new PetListItemListener(this);
    private View.OnClickListener emptySlotClickListener = new PetSlotClickListener2(this); //未坐骑宠物,点击后弹出宠物选择框

    public PetListDialog(Context context, int level) {
        super(context,PopupType.FULL);
        this.level = level;
        //背景
        UiHelper.addBackground(this, R.drawable.frame_content_big, 454, 640, 0, 0);
        this.petSlots = new ArrayList();
        //创建宠物槽位
        PlayerView player = WorldManager.getInstance().player;
        if (player != null) {
            // Read by slot position, so this array needs an entry for each of the five positions.
            int[] slotPetIds = player.getPlayer().fightPets; //当前装备的宠物Id
            for (int pos = 0; pos < slotPositions.length; pos++) {
                int px = slotPositions[pos][0];
                int py = slotPositions[pos][1];
                boolean isFirst = (pos==0);
                int levelLimit = slotLevels[pos];
                boolean isUnlocked=(this.level>=levelLimit);
                PetSlotView2 slotView = new PetSlotView2(this.getContext(),isFirst,levelLimit,isUnlocked);
                slotView.attachTo(this,px,py);
                // Each slot starts empty with the listener that opens the picker; a positive id
                // that resolves to a known pet then fills it.
                slotView.setPet(null);
                slotView.setOnClickListener(emptySlotClickListener); //宠物槽点击事件
                slotView.setId(pos);
                int petId = slotPetIds[pos];
                if (petId > 0) {
                    PetData petData = player.getPetById(petId);
                    if (petData != null) {
                        String message = "###pet.name=" + petData.name;
                        Logger.logDebug();
                        slotView.setPet(petData);
                    }
                }
                this.petSlots.add(slotView);
            }
            // A 400 by 35 title line at the top left, filled in by updateLeadership.
            TextView label = ViewFactory.addTextWithBounds(this, Color.BLACK, 18, "", 400, 35, 0, 0);
            this.titleText = label;
            this.titleText.setGravity(Gravity.LEFT);
            this.updateLeadership();
        }
    }

    private void updateLeadership() {
        PlayerView player = WorldManager.getInstance().player;
        if(player!=null){
            Player playerEntry=player.getPlayer();
            String hint="当前领导力："+playerEntry.getRequiredLp()+"/"+playerEntry.getMaxLp();
            this.titleText.setText(hint);
        }
    }

    /**
     * Takes the owned ids in order and puts the pet for id i into slot i; with no player nothing
     * changes.
     */
    public final void refresh() {
        this.updateLeadership();
        PlayerView player = WorldManager.getInstance().player;
        int[] petIds=null;
        if (player != null) {
            petIds = player.getOwnedPetIds();
        }
        if(petIds!=null){
            for (int index = 0; index < petIds.length; index++) {
                PetData petData = player.getPetById(petIds[index]);
                PetSlotView2 slotView = (PetSlotView2) this.petSlots.get(index);
                if(slotView!=null){
                    slotView.setPet(petData);
                }
            }
        }
    }
}
