/*
 * Decodes message type 43. The layout is a short type, a short result code and a UTF string, then
 * one length-prefixed PetData record.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.PetData;

import java.io.IOException;

public final class ResponsePetInfo extends ControlMsgResponse {
	public PetData pet;

	public ResponsePetInfo() {
		super((short) 43, "");
	}

	public final void fromBytes(byte[] bytes) throws IOException {
		ByteReader reader = new ByteReader(bytes);
		this.msgType = reader.readShort();
		this.rtCode = reader.readShort();
		this.rtText = reader.readString();
		// pet is null before fromBytes runs. It also ends up null when the record's length is zero
		// or below, or when PetData construction or decoding fails.
		this.pet = ((PetData) reader.readObject(PetData.class));
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ReponsePetInfo:");
		buffer.append(" rtCode=").append(this.rtCode);
		buffer.append(" rtText=").append(this.rtText);
		buffer.append(" pet=").append(this.pet);
		return buffer.toString();
	}
}
