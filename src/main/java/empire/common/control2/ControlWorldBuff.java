/*
 * Decodes operations on world buffs, type code 114. OP_ADD reads a whole WorldBuff object,
 * OP_REMOVE reads only its 32-bit id, and OP_UPDATE reads the id followed by a 32-bit count.
 * toString labels the op and prints just that op's fields.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.WorldBuff;

import java.io.IOException;

/**
 * <pre>
 * 	   对世界增益状态的操作
 * </pre>
 * */
public final class ControlWorldBuff extends ControlMessage{

    // ControlWorldBuff Ops
    public final static byte OP_ADD = 1;
    public final static byte OP_REMOVE = 2;
    public final static byte OP_UPDATE = 3;

    /** 操作类型 */
    public byte op;

    /** OP_ADD */
    public WorldBuff worldBuff;

    /** OP_REMOVE, OP_UPDATE */
    public int worldBuffId;

    /** OP_UPDATE */
    public int count;

    public ControlWorldBuff() {
        super((short) 114);
    }

    /**
     * 从bytes还原消息对象。
     */
    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        msgType = in.readShort();
        op = in.readByte();
        // An op outside 1 to 3 reads nothing after the op byte and leaves every payload field as
        // it was.
        switch(op){
        case OP_ADD:
            worldBuff = (WorldBuff)in.readObject(WorldBuff.class);
            break;
        case OP_REMOVE:
            worldBuffId = in.readInt();
            break;
        case OP_UPDATE:
            worldBuffId = in.readInt();
            count = in.readInt();
            break;
        }
    }
    
    @Override
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("ControlWorldBuff: op=");
    	sb.append(op);
    	switch(op){
    	case OP_ADD:
    		sb.append(" [ADD]: worldBuff=");
    		sb.append(worldBuff);
    		break;
    	case OP_REMOVE:
    		sb.append(" [REMOVE]: worldBuffId=");
    		sb.append(worldBuffId);
    		break;
    	case OP_UPDATE:
    		sb.append(" [UPDATE]: worldBuffId=");
    		sb.append(worldBuffId);
    		sb.append(" count=");
    		sb.append(count);
    		break;
    	}
    	return sb.toString();
    }

}
