/*
 * Decodes a notice that one attribute of a given player changed, type code 103. The body is read
 * in a fixed order: a 32-bit player id, a one-byte attribute id and a 32-bit change value.
 * toString echoes all three for logging.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 角色主要属性的修改通知
 * 
 */
public final class ControlAlterIcon extends ControlMessage {

    /**
     * 角色ID
     */
    public int playerId;

    /**
     * 属性ID
     */
    public byte attrId;

    /**
     * 属性改变值
     */
    public int changeValue;

    public ControlAlterIcon() {
        super((short) 103);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        msgType = in.readShort();
        playerId = in.readInt();
        attrId = in.readByte();
        changeValue = in.readInt();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ControlAlterIcon: playerID=");
        sb.append(playerId);
        sb.append(" attrID=");
        sb.append(attrId);
        sb.append(" changeValue=");
        sb.append(changeValue);
        return sb.toString();
    }
}
