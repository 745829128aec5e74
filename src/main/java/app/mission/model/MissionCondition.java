/*
 * Holds the five integer values of one mission condition; the full constructor caps the amount at
 * 1 for kind 3.
 */
package app.mission.model;

/**
 * 任务条件
 */
public final class MissionCondition {
	
	/** 条件种类 */
	public int kind;
	
	/** 目标编号 */
	public int targetId;
	
	/** 数量 */
	public int amount;

	public int param1;
	
	public int param2;

	/** 创建一个默认的任务条件 */
	public MissionCondition() {
		//	do nothing
	}

	public MissionCondition(int kind, int targetId, int amount, int param1, int param2) {
		this.kind = kind;
		this.targetId = targetId;
		this.amount = amount;
		this.param1 = param1;
		this.param2 = param2;
		//	种类 3 的数量最多为 1
		if ( this.kind == 3 ) {
			// Only amounts above 1 change: kind 3 with amount 5 stores 1, while amounts of 0 or
			// below stay as given.
			if (amount > 1) this.amount = 1;
		}
	}
}
