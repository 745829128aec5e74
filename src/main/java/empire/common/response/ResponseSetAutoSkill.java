/*
 * Decodes the reply to setting an automatic skill: after the header come an operation byte and a
 * petId int, both read on every reply.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 设置自动技能的响应
 */
public final class ResponseSetAutoSkill extends ControlMsgResponse {

	public byte operation;

	public int petId;

	public ResponseSetAutoSkill() {
		super((short) 28, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
		
		operation = reader.readByte();
		petId = reader.readInt();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseSetAutoSkill: ");
		buf.append("op=").append(operation);

		// Operation 1 adds the OP_PLAYER tag and operation 2 adds OP_PET plus petId, so op 2 with
		// pet 7 prints op=2 [OP_PET] petId=7; other values add no tag.
		switch (operation) {
			case 1:
				buf.append(" [OP_PLAYER]");
				break;

			case 2:
				buf.append(" [OP_PET]");
				buf.append(" petId=").append(petId);
				break;
		}
		buf.append(" rtCode=").append(rtCode);
		buf.append(" rtText=").append(rtText);
		return buf.toString();
	}
}
