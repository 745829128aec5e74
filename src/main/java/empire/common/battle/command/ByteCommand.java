/*
 * Encodes a code-0 battle command whose payload is one target byte, giving a two-byte message.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

public final class ByteCommand extends BattleCommand {

	public byte target;

	public ByteCommand(byte target) {
		super((byte) 0);
		this.target = target;
	}

	public final byte[] toBytes() throws IOException {
		ByteWriter bos = new ByteWriter();
		writeHeader(bos);

		bos.writeByte(target);
		return bos.toBytes();
	}
}
