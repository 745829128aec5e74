package empire.common.data;

import empire.common.GameData;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

/**
 * 模型(角色、宠物)已有的技能: the skill id and level, and where it came from.
 */
public class ModelSkill implements Decodable {
	/** the model type that owns it, as BattleModel.type */
	public byte owner;
	public int skillId;
	public byte level;
	/** 0 while not yet learned */
	public byte learned;
	/** 0 when learned by the model itself */
	public byte source;

	public ModelSkill() {
	}

	public ModelSkill(byte owner, int skillId, byte level) {
		this.owner = owner;
		this.skillId = skillId;
		this.level = level;
	}

	/**
	 * Returns null while GameData is not set or holds no such skill level.
	 */
	public Skill getSkill() {
		GameData gd = GameData.getInstance();
		return gd == null ? null : gd.getSkill(skillId, level);
	}

	/**
	 * Wire order: i8 owner, i32 skillId, i8 level, i8 learned, i8 source.
	 */
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader reader = new ByteReader(bytes);
		owner = reader.readByte();
		skillId = reader.readInt();
		level = reader.readByte();
		learned = reader.readByte();
		source = reader.readByte();
	}

	public String toString() {
		return "ModelSkill: owner=" + owner + " skillId=" + skillId + " level=" + level
				+ " learned=" + learned + " source=" + source;
	}
}
