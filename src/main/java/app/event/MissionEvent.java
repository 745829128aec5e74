/*
 * Mission event linked to a mission by a short ID. Its evaluate applies the base condition check
 * first, then narrows the status using the mission record, the player's current missions and the
 * mission's own actions. getTitle falls back to the mission's name when no title is set.
 */
package app.event;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import game.data.loader.ConditionEvaluator;
import game.npc.data.Condition;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 任务事件
 */
public final class MissionEvent extends Event {
	/** 任务的id */
	public int missionID = 0;

	@Override
	public final int getType() {
		return 8;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		missionID = dis.readShort();
	}

	@Override
	public final void evaluate(ConditionEvaluator checker) {
		super.evaluate(checker);
		if (!this.status)
			return;

		MissionInfo mission = MissionManager.getMission(missionID);
		if (mission == null) {
			System.out.println("MissionEvent.evaluate: mission is null: missionID="
					+ this.missionID);
			return;
		}

		// 检查该任务的状态条件
		boolean bExist = mission == null ? false : checker.evaluate(new Condition(
				80, (byte) 1, mission.getId()));

		// If the evaluator confirms the mission condition built above but the mission has not been
		// accepted, the event is disabled.
		if (bExist && !mission.isAccepted()) {
			this.status = false;
			return;
		}

		// 1.等级判断
		// 2.当前任务能否进行
		boolean ret = mission == null ? false : mission.hasPrerequisite(this.level);
		PlayerView player = WorldManager.getInstance().player;
		// The event is disabled only when the prerequisites fail at this level and the player does
		// not already hold the mission; otherwise the mission's actions decide the status.
		if (!ret && !player.hasMission(missionID)) {
			this.status = false;
			return;
		}

		// 由任务自身的条件决定状态
		this.status = checker.evaluate(mission.getActions());
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" missionID=").append(missionID);
		return sb.toString();
	}

	@Override
	public final String getTitle() {
		String ret = super.getTitle();
		if (ret.trim().length() > 0)
			return ret.trim();

		MissionInfo mission = MissionManager.getMission(this.missionID);
		if (mission == null)
			return "任务-" + this.missionID;

		return mission.getName();
	}
}
