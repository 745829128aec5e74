/*
 * Encodes a code-1 battle command with a skill index byte and an int skill id.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

/**
 * 使用技能
 */
public final class UseSkillCommand extends BattleCommand {

	public byte skillIndex;
	public int skillId;

	public UseSkillCommand(byte skillIndex, int skillId) {
		super((byte) 1);
		this.skillIndex = skillIndex;
		this.skillId = skillId;
	}

	/**
	 * Order after the code byte is index, then id.
	 */
	public final byte[] toBytes() throws IOException {
		ByteWriter bos = new ByteWriter();
		writeHeader(bos);

		bos.writeByte(skillIndex);
		bos.writeInt(skillId);
		return bos.toBytes();
	}
}
