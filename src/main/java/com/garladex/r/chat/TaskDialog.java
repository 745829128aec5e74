/*
 * Mission talk dialog built on TaskPanel. The constructor fills the NPC name, the mission name,
 * the sprite, the reward text and one action button from a DialogMessage, and its dialogType
 * chooses the variant. Types 2 and 3 also set state to 1 or 2. Each later reset adds the frame
 * delta to elapsed and may start guide 2 or 3 through GuideManager. rewarded is a one-way latch
 * shared with TaskDialogClickListener: once a button press, a key press or a guide start sets it,
 * this dialog starts no more guides.
 */
package com.garladex.r.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import app.config.Canvas2;
import app.core.GameThread;
import app.mission.io.DialogMessage;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import app.role.data.RoleTable;

import com.garladex.actor.NpcSprite;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.text.Descriptions;
import com.garladex.text.MissionText;
import com.garladex.ui.Colors;

public final class TaskDialog extends TaskPanel {
	public static final String colorTag = Colors.toHexString(Colors.paleGreen);
	/**
	 * #name# is replaced with a role name from RoleTable, and colorTag wraps that name in an HTML
	 * font colour.
	 */
	public static final String joinMessage = "(<font color=" + colorTag + ">#name#</font>将加入队伍)";
	public static final String leaveMessage = "(<font color=" + colorTag + ">#name#</font>将离开队伍)";

	protected NpcSprite team = null;
	private View.OnClickListener clickListener = new TaskDialogClickListener(this);
	protected DialogMessage dialogMessage;
	/**
	 * This is 1 for type 2 and 2 for type 3, and otherwise stays 0. reset uses it to choose which
	 * guide to try.
	 */
	private int state;
	boolean rewarded = false;
	/**
	 * This is the sum of GameThread delta times, added by reset only while rewarded is false.
	 */
	private float elapsed = 0.0f;

	public TaskDialog(Context context, DialogMessage message, int missionId, NpcSprite source) {
		super(context, 3, "任务");
		this.dialogMessage = message;
		this.team = source;
		setTask(MissionManager.getMission(missionId));
		setSubtitle(this.team == null ? "" : this.team.getName());
		setDescription(this.task == null ? "" : this.task.getName());
		setSprite(this.team == null ? null : this.team.sprite);

		StringBuffer mission = new StringBuffer();
		MissionInfo task = this.task;
		// Type 2 uses the mission's own description as the intro. Every other type uses the dialog
		// message text.
		byte type = dialogMessage.dialogType;
		String desc;
		// Without a mission, the body is a fixed dotted string and no team line is added.
		if (task == null) {
			desc = "....";
		} else {
			StringBuilder description = new StringBuilder();
			String intro = (type == 2) ?
					Descriptions.translate(task.getDescription()) :
					Descriptions.translate(dialogMessage.message);
			if (intro.length() > 0) {
				description.append(intro).append("<br/>");
			}
			// type 2 announces a joining member, type 3 a leaving one
			String extra = "";
			if (task != null) {
				if (2 == type) {
					short startId = task.getStartStage();
					// A stage id of 0 or less produces no member line. A positive id is looked up
					// as a role name.
					if (startId > 0) {
						String teamName = RoleTable.getName(startId);
						extra = joinMessage.replace("#name#", teamName);
					}
				} else if (3 == type) {
					short endId = task.getEndStage();
					if (endId > 0) {
						String teamName = RoleTable.getName(endId);
						extra = leaveMessage.replace("#name#", teamName);
					}
				}
			}
			if (extra.length() > 0) {
				description.append(extra).append("<br/>");
			}
			desc = description.toString();
		}
		if (desc.length() > 0)
			mission.append(desc).append("<br/>\n");
		boolean describeMission;
		// Types 3 and 4 leave out the MissionText mission description. All other types append it
		// after the intro.
		switch (dialogMessage.dialogType) {
			case 3:
			case 4:
				describeMission = false;
				break;
			default:
				describeMission = true;
		}
		if (describeMission) {
			desc = MissionText.describeMission(this.task);
			if (desc.length() > 0) {
				mission.append(desc);
			}
		}
		setReward(mission.toString());
		showRewards();

		if (dialogMessage.dialogType == 4 && this.task != null) {
			// Type 4 adds a red, centred line at row 160 below the background, filled with the
			// mission's getRewardExp value.
			addText(String.format("（任务等级需求：%d ）", Integer.valueOf(this.task.getRewardExp())), 0, 160, width, 30, Colors.red, 18).setGravity(Gravity.CENTER);
		}

		String button;
		int buttonId;
		// buttonId becomes the view id that TaskDialogClickListener switches on: 1 and 2 are
		// forwarded to selectPanel, and -1 closes the dialog.
		switch (dialogMessage.dialogType) {
			case 2:
				button = Descriptions.resourceString(2131100134);
				buttonId = 1;
				state = 1;
				break;
			case 3:
				button = Descriptions.resourceString(2131100135);
				buttonId = 2;
				state = 2;
				break;
			case 4:
				button = Descriptions.resourceString(2131100137);
				buttonId = -1;
				break;
			default:
				button = Descriptions.resourceString(2131100136);
				buttonId = -1;
		}
		// For joining or leaving dialogs, the close control is hidden when
		// WorldManager.hasEquipItems is true, which leaves the action button as the way out.
		if (dialogMessage.dialogType == 2 || dialogMessage.dialogType == 3) {
			WorldManager.getInstance();
			if (WorldManager.hasEquipItems()) {
				setCloseVisibility(View.GONE);
			}
		}
		addActionButton(button, buttonId, 0, clickListener);
	}

	/**
	 * A guide that is not yet completed starts at once. A completed guide starts only after
	 * elapsed reaches 5.
	 */
	private void tryShowGuide(int guideId) {
		if (!GuideManager.getInstance().hasCompleted(guideId)) {
			startGuide(guideId);
		} else if (elapsed >= 5.0f) {
			startGuide(guideId);
		}
	}

	private void startGuide(int guideId) {
		// The rewarded check around tryStart means each dialog starts at most one guide.
		if (!rewarded) {
			rewarded = true;
			GuideManager.getInstance().tryStart(guideId);
		}
	}

	@Override public final void draw(Canvas2 canvas) {
		super.draw(canvas);
	}

	@Override public final void reset() {
		super.reset();
		if (!rewarded) {
			elapsed += GameThread.getInstance().getDeltaTime();
			if (state == 1) {
				tryShowGuide(2);
			} else if (state == 2) {
				tryShowGuide(3);
			}
		}
	}

	/**
	 * Every key, including back, is consumed here. It sets rewarded and dismisses the guide but
	 * does not close the dialog, unlike PanelDialog.onKeyDown.
	 */
	@Override public final boolean onKeyDown(int key, KeyEvent event) {
		rewarded = true;
		GuideManager.getInstance().dismiss();
		return true;
	}
}
