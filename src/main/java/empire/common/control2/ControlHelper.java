/*
 * Decodes operations on a player's helper, type code 118. After a one-byte op and a 32-bit player
 * id, op 1 reads a full Helper object and op 2 builds a Helper from only its id and spirit. Op 3
 * reads just the id of the helper to remove. toString prints the fields of the matching op.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.Helper;

import java.io.IOException;

/**
 * 对神兵操作通知
 * 
 */
public final class ControlHelper extends ControlMessage {
    /**
     * 操作类型
     * op 1: Helper		; 完整的神兵信息
     * op 2: int, int	; 神兵Id与spirit
     * op 3: int		; 去除神兵
     */
    public static final byte OP_ADD_ALL = 1,
			 				 OP_ADD_BASE = 2;
	public static final byte OP_REMOVE = 3;
	public byte op;
	
	/** 玩家Id */
	public int playerId;
	public Helper helper;

	public int helperId;
	
    public ControlHelper() {
        super((short) 118);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        this.msgType = in.readShort();
        this.op = in.readByte();
		this.playerId = in.readInt();
		// An unknown op reads nothing after the player id and leaves helper and helperId as they
		// were.
		switch(op){
		case OP_ADD_ALL:
			this.helper = (Helper)in.readObject(Helper.class);
			break;
		case OP_ADD_BASE:
			this.helper = new Helper();
			this.helper.id = in.readInt();
			this.helper.spirit = in.readInt();
			break;
		case OP_REMOVE:
			this.helperId = in.readInt();
			break;
		}
    }
    
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" ControlHelper: op=").append(op);
		sb.append(" playerID=").append(playerId);
		switch(op){
		case OP_ADD_ALL:
			sb.append(" OP_ADD_ALL: helper=").append(helper);
			break;
		case OP_ADD_BASE:
			// This branch reads helper directly and relies on fromBytes having built it for this
			// op.
			sb.append(" OP_ADD_BASE: helperId=").append(helper.id);
			sb.append(" spirit=").append(helper.spirit);
			break;
		case OP_REMOVE:
			sb.append(" OP_REMOVE: helperId=").append(helperId);
			break;
		}
		return sb.toString();
	}

}
