/*
 * A three-tab schedule dialog for tasks, activities and dungeons, whose tab views TabFactory
 * builds from the tab index. The task tab reports picks through TaskSelectListener, which calls
 * showTaskDetail to open a TaskInfoDialog; handleTaskAction takes an action code from such a
 * dialog and either sends a path-finding request for its mission or opens a confirmation box
 * tagged with the mission id. Listener fields are package-visible so the tabs and helper classes
 * can reach them: closeCallback closes this dialog after an activity teleport, and confirmListener
 * handles the confirmation box.
 */
package com.garladex.r.events;

import android.content.Context;

import app.core.ActionPool;
import app.core.Packet;
import app.mission.model.MissionInfo;
import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelListener;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.TabChangeListener;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.r.chat.TaskInfoDialog;
import com.garladex.r.ad.actionmenu.FeatureGate;

import empire.common.data.PlayerMission;

import java.util.ArrayList;

public final class SchedulePopup extends BaseDialog {

    /**
     * Tab indices follow this order, 0 tasks, 1 activities, 2 dungeons, matching the cases in
     * TabFactory.createView.
     */
    private static final String[] tabNames = new String[]{"任务", "活动", "副本"};
    private PanelFactory tabProvider = new TabFactory(this);
    private TabChangeListener itemListener = new ItemActionListener(this);

   /**
     * Handler for activity close action
     */
   ActionListener closeCallback = new CloseListener(this);
   private PanelListener entryListener = new PanelActionListener(this);


    /**
     * Passed to the confirmation box that action 10002 opens.
     */
    OnMessageBoxConfirmListener confirmListener = new SendPacketListener(this);

    public SchedulePopup(Context context) {
        super(context, "日程", PopupSize.BIG, true, false);


        loadTabsAtFirst(tabNames, tabProvider);


        FeatureGate.getInstance();
        // Without the advanced feature, setTabIds receives only 1 and 2, the activity and dungeon
        // indices; index 0, the task tab, is not among them.
        if (!FeatureGate.canUseAdvancedFull()) {
            setTabIds(new int[]{1, 2});
        }

    }

    /**
     * Display task detail dialog
     */
    void showTaskDetail(MissionInfo mission) {
        if (mission == null) {
            Logger.logError();
        } else {
            // Four slots, one per mission target counter; a mission the player does not hold shows
            // all zeros.
            int[] taskProgress = new int[4];
            PlayerView player = WorldManager.getInstance().player;
            // With no player in the world, no detail dialog is opened.
            if (player != null) {
                PlayerMission playerMission = player.getMission(mission.getId());
                if (playerMission != null) {
                    taskProgress[0] = playerMission.targetNow1;
                    taskProgress[1] = playerMission.targetNow2;
                    taskProgress[2] = playerMission.targetNow3;
                    taskProgress[3] = playerMission.targetNow4;
                } else {
                    taskProgress[0] = 0;
                    taskProgress[1] = 0;
                    taskProgress[2] = 0;
                    taskProgress[3] = 0;
                }

                TaskInfoDialog detailDialog = new TaskInfoDialog(getContext(), mission, taskProgress);
                detailDialog.setListener(entryListener);
                addPanel(detailDialog);
            }
        }
    }

    /**
     * Handles an action from the task detail dialog: 10001 finds a path to the
     * first mission target, 10002 asks for confirmation with the mission id as tag.
     */
    void handleTaskAction(TaskInfoDialog dialog, int action) {
        if (dialog != null) {
            MissionInfo mission = dialog.getTask();
            if (mission != null) {
                int missionId = mission.getId();
                if (action == 10001) {
                    // Only the first path target is used; its map and required ids become the
                    // request.
                    ArrayList targets = MissionHelper.findPathTargets(WorldManager.getInstance().player, missionId);
                    if (targets != null && targets.size() > 0) {
                        com.garladex.gesture.MissionInfo target = (com.garladex.gesture.MissionInfo) targets.get(0);
                        int mapId = target.mapId;
                        int[] points = target.requiredIds;
                        // Same packet type 29 as DungeonDetailView.sendTeleport, but secondParam
                        // holds the mission id and thirdParam is 1 instead of 3.
                        Packet packet = new Packet(29);
                        packet.firstParam = mapId;
                        packet.intArrayParam = points;
                        packet.secondParam = missionId;
                        packet.thirdParam = 1;
                        ActionPool.recycle(packet);
                    } else {
                        Dialogs.showToast("任务没有目标, 不能寻路");
                    }
                    // The popup closes after action 10001 whether or not a target was found.
                    removeFromParent();
                } else if (action == 10002) {
                    MessageBox box = Dialogs.showConfirmBox(this, "提示", Descriptions.getString(2131100150), 1, true,
                            confirmListener);
                    if (box != null) {
                        // The mission id is stored on the box's tag before show(), so it is in
                        // place when the box appears.
                        box.setTag(Integer.valueOf(missionId));
                        box.show();
                    }
                }
            }
        }
    }

    @Override
    protected final void onTabUpdated(int index) {
        // Every tab update shows the same toast, taken from string resource 2131100713.
        Dialogs.showToast(Descriptions.getString(2131100713));
    }

    public final void selectTab(int tabIdx) {
        setTabIndex(tabIdx);
    }

}
