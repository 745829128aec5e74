/*
 * Encodes a code-4 battle command that has no payload, so its bytes are just the header code.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

public final class EscapeCommand extends BattleCommand {

	public EscapeCommand() {
		super((byte) 4);
	}

	public final byte[] toBytes() throws IOException {
		ByteWriter bos = new ByteWriter();
		writeHeader(bos);
		return bos.toBytes();
	}
}
