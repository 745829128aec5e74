/*
 * Encodes a code-5 battle command with the caught pet's index, model id and catch rate; the values
 * are fixed at construction and exposed through getters.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

public final class CatchPetCommand extends BattleCommand {

	private byte petIndex; //被捕捉宠物的索引 
	private short petModelId; //被捕捉宠物的modleid
	private int petCatchRate; //被捕捉宠物的概率

	public CatchPetCommand(byte petIndex, short petModelId, int petCatchRate) {
		super((byte) 5);
		this.petIndex = petIndex;
		this.petModelId = petModelId;
		this.petCatchRate = petCatchRate;
	}

	/**
	 * Fields are written index, model id, rate after the code byte; changing this order changes
	 * the wire layout.
	 */
	public final byte[] toBytes() throws IOException {
		ByteWriter bos = new ByteWriter();
		writeHeader(bos);

		bos.writeByte(petIndex);
		bos.writeShort(petModelId);
		bos.writeInt(petCatchRate);
		return bos.toBytes();
	}

	public final byte getPetIndex() {
		return petIndex;
	}

	public final short getPetModelId() {
		return petModelId;
	}

	public final int getPetCatchRate() {
		return petCatchRate;
	}

}
