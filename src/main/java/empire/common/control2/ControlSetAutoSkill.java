/*
 * Decodes auto-skill settings, type 135: an op byte, a pet id when op is 2, a short-counted list
 * of int skill ids and a one-key skill id.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.util.StringUtil;

import java.io.IOException;

/**
 * 设置自动技能
 * 
 * 
 */
public final class ControlSetAutoSkill extends ControlMessage {

	public byte op;
	public int petId;
	/**
	 * Four zeros until decoding replaces it with an array sized from the data.
	 */
	public int[] autoSkills = new int[4];
	public int battleSkill; // 一键技能

	public ControlSetAutoSkill() {
		super((short) 135);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();

		switch (op) {
			case 2:
				petId = bis.readInt();
				break;
			default:
				break;
		}

		// The count sizes the array: 0 gives an empty array with battleSkill read next, 2 reads
		// two ints then battleSkill; a negative count throws NegativeArraySizeException.
		int len = bis.readShort();
		int[] buf = new int[len];
		for (int i = 0; i < len; i++) {
			buf[i] = bis.readInt();
		}
		autoSkills = buf;

		battleSkill = bis.readInt();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlSetAutoSkill: op=").append(op);

		switch (op) {
			case 2:
				sb.append(" [OP_PET]");
				sb.append(" petId=").append(petId);
				break;
			default:
				break;
		}

		sb.append(" autoSkillList=").append(StringUtil.join(autoSkills, ","));
		sb.append(" battleSkill=").append(battleSkill);

		return sb.toString();
	}

}
