/*
 * Decodes a map NPC notice, type code 134, whose only payload is a 16-bit NPC index read right
 * after the type code.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 	地图NPC通知
 *
 */
public final class ControlMapNPC extends ControlMessage {

	public short npcIndex;

    public ControlMapNPC() {
        super((short) 134);
    }
    @Override
    public void fromBytes(byte[] bytes) throws IOException {
    	ByteReader in = new ByteReader(bytes);
    	this.msgType = in.readShort();
    	this.npcIndex = in.readShort();
    }
    @Override
    public String toString(){
    	return "ControlMapNPC: npcIndex=" + npcIndex;
    }
}
