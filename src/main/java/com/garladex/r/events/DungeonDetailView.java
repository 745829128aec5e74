/*
 * Shows the chosen activity's text and, depending on its type, a teleport button or an exchange
 * button with a code field. onDataBound rebuilds the display for each bound Activity2, creating
 * the button and the owner's code field once and reusing them on later binds. The button carries
 * the activity as its tag and 0 or 1 as its id, and ItemClickListener reads these to choose
 * between a teleport request and sending the typed code.
 */
package com.garladex.r.events;

import android.content.Context;
import android.view.View;

import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ScrollingText;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;

import empire.common.data.Activity2;

/**
 * Detail view for the selected activity
 */
public final class DungeonDetailView extends FrameView {

    final DungeonFilterPopup owner;
    /**
     * One listener serves the action button in both modes; it tells them apart by the view id set
     * in onDataBound.
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);

    private ScrollingText rewardView;
    private TextLabel actionButton;

    public DungeonDetailView(DungeonFilterPopup owner, Context context) {
        super(context, FrameKind.POPUP_SMALL, (byte) 0);
        this.owner = owner;

        UiHelper.showPlayIcon(this, width, 0, 145);
    }

    /**
     * Send teleport packet to dungeon location
     */
    public static void sendTeleport(int mapId, int[] teleportTargets, int npcId) {
        // Packet type 29 with thirdParam 3; SchedulePopup.handleTaskAction builds the same type
        // with thirdParam 1 for mission path-finding.
        Packet packet = new Packet(29);
        packet.firstParam = mapId;
        packet.intArrayParam = teleportTargets;
        packet.secondParam = npcId;
        packet.thirdParam = 3;
        ActionPool.recycle(packet);
    }

    /**
     * Handle data changes - update display with activity info
     */
    @Override
    public final void onDataBound(Object data) {
        if (data != null && data instanceof Activity2) {
            // Drops any label left by an earlier null bind before the activity is shown.
            removeLabel();
            Activity2 activity = (Activity2) data;
            
            // Update description text
            rewardView = UiHelper.updateTextLabel(this, rewardView, 
                activity.info, getFrameWidth() - 20, 140, 10, 10);

            // Setup action buttons based on activity type
            int buttonX = getFrameWidth() - 120 - 20;
            byte activityType = activity.type;

            // The button is built only on the first bind that needs one and is reused afterward.
            // Its x is the frame width minus its 120-pixel width and a 20-pixel margin, so a
            // 500-wide frame puts it at 360.
            if (actionButton == null) {
                if (activityType == 0) {
                    // Teleport button
                    ButtonState normalState = ButtonState.NORMAL;
                    // A teleport needs both a map and an NPC; without them no button is made on
                    // this bind.
                    if (activity.mapId > 0 && activity.npcId > 0) {
                        actionButton = WidgetFactory.createStateToggle(this, clickListener, 0, 
                            normalState, "传送", 120, 61, buttonX, 160);
                    }
                }
                if (activityType == 1) {
                    // Exchange button
                    actionButton = WidgetFactory.createStateToggle(this, clickListener, 1, 
                        ButtonState.NORMAL, "兑换", 120, 61, buttonX, 160);
                }
            }

            // Text and id are reset on every bind because a button made for one type may now be
            // showing the other.
            if (actionButton != null) {
                actionButton.setVisibility(View.VISIBLE);
                
                if (activityType == 1) {
                    actionButton.setText("兑换");
                    actionButton.setId(1);
                }
                if (activityType == 0) {
                    // A teleport activity with no map or NPC hides the reused button rather than
                    // removing it.
                    if (activity.mapId <= 0 || activity.npcId <= 0) {
                        actionButton.setVisibility(View.GONE);
                    }
                    actionButton.setText("传送");
                    actionButton.setId(0);
                }

                // ItemClickListener reads the activity back from this tag.
                actionButton.setTag(activity);
            }

            // Setup code input field
            if (activity != null) {
                byte activityType2 = activity.type;
                
                // The code field is stored on the owner popup so ItemClickListener can reach it
                // through owner; it is created on the first bind and reused.
                if (owner.codeInput == null) {
                    owner.codeInput = UiHelper.createEditText(this, 2130838720, 
                        true, "", "输入兑换码", 220, 61, 10, 160);
                    owner.codeInput.setTextColor(-1);
                }

                if (activityType2 == 1) {
                    owner.codeInput.setVisibility(View.VISIBLE);
                }
                if (activityType2 == 0) {
                    owner.codeInput.setVisibility(View.GONE);
                }

                // Emptied on every bind so a code typed for one activity is not sent for the next.
                owner.codeInput.setText("");
            }
        } else {
            // With null or non-Activity2 data only this label is set; the button and code field
            // keep their last visibility.
            setLabel("暂无");
        }

    }
}
