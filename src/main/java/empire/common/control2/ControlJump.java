/*
 * Decodes a map transfer notice, type code 105, which always begins with a one-byte op and a
 * 64-bit map id. Jumping in reads the list of players on the map and the team, and jumping out
 * reads only the 32-bit id of the player who left. Any other op is logged and nothing more is
 * read.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.MapPlayer;
import empire.common.data.Team;
import empire.common.util.Log2;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

/**
 * 玩家跳转地图的通知
 */
public final class ControlJump extends ControlMessage {

	public final static byte OP_JUMP_IN = 0;
	public final static byte OP_JUMP_OUT = 1;
	
	/**
	 * 0:进入地图	1:出地图
	 */
	public byte op;
	
	/** 地图ID */
	public long mapId;
	
    /**
     * 玩家列表
     * List(MapPlayer)
     */
    public List playerList = null;

    /** 队伍信息 */
    public Team team;
    
    public int playerId;

    public ControlJump() {
        super((short) 105);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
	ByteReader in = new ByteReader(bytes);
	this.msgType = in.readShort();
	this.op = in.readByte();
	this.mapId = in.readLong();
	
	// The branch decides which fields are valid. After OP_JUMP_IN, playerId keeps its old value;
	// after OP_JUMP_OUT, playerList stays as it was, null on a fresh object.
	switch(this.op){
	case OP_JUMP_IN:
		this.playerList = in.readList(MapPlayer.class);
		this.team = (Team)in.readObject(Team.class);
		break;
	case OP_JUMP_OUT:
		this.playerId = in.readInt();
		break;
	default:
		Log2.log("ControlJump.fromBytes: unknown op, op=" + op);
		break;
	}
	
    }
    
    @Override
    public String toString(){
	StringBuffer sb = new StringBuffer();
	switch (this.op) {
	case OP_JUMP_IN:
		sb.append("JUMP_IN: playerList=");
		sb.append(StringUtil.join(this.playerList));
		sb.append(" team=");
		sb.append(this.team);
		break;
	case OP_JUMP_OUT:
		sb.append("JUMP_OUT: playerID=");
		sb.append(this.playerId);
		break;
	default:
		sb.append("JUMP: unknown op, op");
		sb.append(op);
	    break;
	}
	// Because the map id is read before the switch, it is appended for every op, including unknown
	// ones.
	sb.append(" mapID=").append(mapId);
	return sb.toString();
    }
}
