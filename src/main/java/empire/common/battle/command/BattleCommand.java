/*
 * Base for battle commands encoded as one code byte followed by a payload that each subclass
 * writes in toBytes.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

public abstract class BattleCommand {

	public byte extra = -1;
	public byte code;

	public BattleCommand(byte code) {
		this.code = code;
	}

	protected final void writeHeader(ByteWriter bos) throws IOException {
		bos.writeByte(code);
	}

	public abstract byte[] toBytes() throws IOException;
}
