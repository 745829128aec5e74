/*
 * Encodes a code-2 battle command naming an item by index and id, with a count.
 */
package empire.common.battle.command;

import empire.common.codec.ByteWriter;

import java.io.IOException;

/**
 * 使用道具
 */
public final class UseItemCommand extends BattleCommand {

	public byte itemIndex;
	public short itemId;
	public int itemCount;

	public UseItemCommand(byte itemIndex, short itemId, int itemCount) {
		super((byte) 2);
		this.itemIndex = itemIndex;
		this.itemId = itemId;
		this.itemCount = itemCount;
	}

	/**
	 * After the code byte come index, id and count, in that order.
	 */
	public final byte[] toBytes() throws IOException {
		ByteWriter bos = new ByteWriter();
		writeHeader(bos);

		bos.writeByte(itemIndex);
		bos.writeShort(itemId);
		bos.writeInt(itemCount);
		return bos.toBytes();
	}
}
