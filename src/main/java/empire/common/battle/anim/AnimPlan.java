/*
 * Decodes one actor's planned animation in a battle round. A fixed header (actor, target, plan
 * type, actor status, message, dialog) is followed by fields chosen by planType, then by a list of
 * AnimAffect entries. toString walks the same planType branches, so both switches must be kept in
 * step when a plan type gains fields.
 */
package empire.common.battle.anim;

import empire.common.codec.ByteReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动画方案
 * 
 */
public final class AnimPlan extends AnimBase {

	public byte planType;

	public byte actor; // 动作者
	public byte status = 0; // 动作者状态

	public String dialog;

	public int readyAniId; // 技能预备动画ID
	public int skillReadySprId; // 技能预备动画贴图ID

	public byte actorMoveType; // 攻击位移类型 
	public int attackAniId; // 攻击动画ID
	public byte actorAtkColType; // 攻击者碰撞类型

	/**
	 * Starts empty so toString works before decoding; fromBytes replaces it with the decoded list.
	 */
	public List animAffectList = new ArrayList();

	public AnimPlan() {}

	public AnimPlan(byte[] data) throws IOException {
		this();
		fromBytes(data);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		actor = bis.readByte();
		target = bis.readByte();
		planType = bis.readByte();
		status = bis.readByte();

		msg = bis.readString();
		dialog = bis.readString();

		// Only types 0 and 1 carry extra fields; 2 to 5 and any unknown value read nothing here,
		// so the affect list follows the dialog string directly. For a type-0 plan the block after
		// dialog is three bytes, then the list.
		switch (planType) {
			// 普通攻击
			case 0:
				actorMoveType = bis.readByte();
				atkHitType = bis.readByte();
				actorAtkColType = bis.readByte();
				break;
			// 使用技能
			case 1:
				// Skill plans read no atkHitType, so it keeps its prior value.
				readyAniId = bis.readInt();
				skillReadySprId = bis.readInt();
				actorMoveType = bis.readByte();
				attackAniId = bis.readInt();
				actorAtkColType = bis.readByte();
				break;
			// 使用道具
			case 2:
				break;
			// 防御
			case 3:
				break;
			// 逃跑
			case 4:
				break;
			// 捕捉宠物
			case 5:
				break;
		}

		// 受攻击列表
		animAffectList = bis.readList(AnimAffect.class);
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AnimPlan: actor=").append(actor);
		sb.append(" target=").append(target);
		sb.append(" planType=").append(planType);
		sb.append(" status=").append(status);
		sb.append(" msg=").append(msg);
		sb.append(" dialog=").append(dialog);

		switch (planType) {
			// 普通攻击
			case 0:
				sb.append(" [ATTACK]");
				sb.append(" actorMoveType=").append(actorMoveType);
				sb.append(" atkHitType=").append(atkHitType);
				sb.append(" actorAtkColType=").append(actorAtkColType);
				break;
			// 使用技能
			case 1:
				sb.append(" [USE_SKILL]");
				sb.append(" actorReadyAniID=").append(readyAniId);
				sb.append(" actorSkillReadySprID=").append(skillReadySprId);
				sb.append(" actorMoveType=").append(actorMoveType);
				sb.append(" actorAttackAniID=").append(attackAniId);
				sb.append(" actorAtkColType=").append(actorAtkColType);
				break;
			// 使用道具
			case 2:
				sb.append(" [USE_ITEM]");
				break;
			// 防御
			case 3:
				sb.append(" [DEFEND]");
				break;
			// 逃跑
			case 4:
				sb.append(" [ESCAPE]");
				break;
			// 捕捉宠物
			case 5:
				sb.append(" [CATCH_PET]");
				break;
		}

		sb.append(" animAffectList=[").append(animAffectList).append("] ");
		return sb.toString();
	}

}
