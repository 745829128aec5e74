/*
 * Read-only mission view on TaskPanel, built without the head sprite. The constructor sets the
 * name of the mission's first prerequisite NPC, the mission name, a progress text built from the
 * requirements, and the reward rows. With showButtons, it adds two buttons that share one
 * TaskInfoClickListener. Otherwise it adds a single button wired to the base dialog's
 * tabClickListener.
 */
package com.garladex.r.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.mission.model.MissionInfo;
import game.npc.data.NpcRecord;
import game.data.loader.NpcManager;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import com.garladex.text.Descriptions;
import com.garladex.text.MissionText;
import com.garladex.ui.ButtonState;

public final class TaskInfoDialog extends TaskPanel {
	protected static final int accentColor = Color.rgb(0xFF, 0x69, 0x2E);
	protected static final int textColor = Color.rgb(0x21, 0x0D, 0x06);

	private View.OnClickListener clickListener;
	protected int[] ids;
	private boolean showActions;

	public TaskInfoDialog(Context context, MissionInfo task, int[] requirements) {
		this(context, task, requirements, true, true);
	}

	public TaskInfoDialog(Context context, MissionInfo task, int[] requirements,
						  boolean showButtons, boolean topRight)
	{
		super(context, 0, "查看任务", false, topRight);
		this.clickListener = null;
		setTask(task);
		ids = requirements;
		// A null requirements array is replaced by four zeros before it reaches
		// describeMissionProgress.
		if (ids == null)
			ids = new int[4];
		this.showActions = showButtons;

		String speaker;
		{
			int npc;
			if (this.task == null) {
				npc = 0;
			} else {
				// getFirstPrerequisite is used as an NPC id. A value of 0, or an NPC that
				// NpcManager does not know, leaves the subtitle empty.
				npc = this.task.getFirstPrerequisite();
			}
			String name;
			if (npc == 0) {
				name = "";
			} else {
				NpcRecord npcRecord = NpcManager.getNpc(npc);
				name = npcRecord == null ? "" : npcRecord.name;
			}
			speaker = name;
		}

		setSubtitle(speaker);
		setDescription(this.task == null ? "" : this.task.getName());

		String mission = MissionText.describeMissionProgress(this.task, ids);
		// An empty progress text leaves the reward box with its initial empty text.
		if (mission.length() != 0) {
			setReward(mission);
		}
		showRewards();

		if (this.showActions) {
			View.OnClickListener click;
			if (clickListener != null) {
				click = clickListener;
			} else {
				// The listener is created only here, when buttons are wanted, so both buttons
				// share the same instance.
				clickListener = new TaskInfoClickListener(this);
				click = clickListener;
			}

			boolean complete;
			PlayerView player = WorldManager.getInstance().player;
			if (player != null && this.task != null) {
				// Completion is checked only when both the player and the mission exist. Otherwise
				// the first button gets the not-done label.
				complete = MissionHelper.isMissionDone(player, this.task.getId());
			} else {
				complete = false;
			}

			String message = Descriptions.resourceString(complete ? 2131100144 : 2131100145);
			addActionButton(message, 10001, 2, click, ButtonState.NORMAL);

			String text;
			boolean mainTask = WorldManager.getInstance().isCurrentMission(this.task);
			ButtonState style;
			int action;
			// When isCurrentMission returns true the button gets id 10003, which the listener
			// answers with a toast. Otherwise 10002 is forwarded.
			if (mainTask) {
				style = ButtonState.DISABLE;
				action = 10003;
			} else {
				style = ButtonState.NORMAL;
				action = 10002;
			}
			text = Descriptions.resourceString(2131100146);
			addActionButton(text, action, 1, click, ButtonState.WARN);
		} else {
			addActionButton("知道了", -1, 0, tabClickListener, ButtonState.NORMAL);
		}
	}
}
