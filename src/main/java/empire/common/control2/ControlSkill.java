/*
 * Decodes a skill change for a model, type 107. After the type come an op byte, a model type byte
 * and a model id, then a ModelSkill for op 1 or a skill id for op 2.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.ModelSkill;

import java.io.IOException;

/**
 * 技能
 * 
 * 
 */
public final class ControlSkill extends ControlMessage {

	public byte op;
	public byte modelType;
	public int modelId;
	public int skillId;

	public ModelSkill skill;

	public ControlSkill() {
		super((short) 107);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();
		modelType = bis.readByte();
		modelId = bis.readInt();

		// Other ops end here, keeping skill and skillId as before; toString prints both whatever
		// the op.
		switch (op) {
			case 1:
				skill = (ModelSkill) bis.readObject(ModelSkill.class);
				break;
			case 2:
				skillId = bis.readInt();
				break;
			default:
				break;
		}
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlSkill: op=").append(op);
		sb.append(" modelType=").append(modelType);
		sb.append(" modelId=").append(modelId);
		sb.append(" skillId=").append(skillId);
		sb.append(" skill=").append(skill);

		return sb.toString();
	}
}
