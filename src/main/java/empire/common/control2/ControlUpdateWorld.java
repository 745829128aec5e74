/*
 * Decodes the full map state sent by the server, type code 104. The body is read in a fixed
 * sequence: a 32-bit map id, the player object, a list of map players, a list of teams, the map
 * info object, a 64-bit timestamp, and finally the mode and result code bytes. Every field is set
 * on each decode; no op selects a subset.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.MapInfo;
import empire.common.data.MapPlayer;
import empire.common.data.Player;
import empire.common.data.Team;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

/**
 * 服务器返回的地图数据
 */
public final class ControlUpdateWorld extends ControlMessage {

	/**
	 * 游戏运行模式
	 * */
	public byte mode;
	
	public byte resultCode;
	
	public Player player;
    /**
     * 队伍列表
     * List(Team)
     */
    public List teamList;

    /**
     * 玩家信息列表
     * List(MapPlayer)
     */
    public List playerList;

    public MapInfo mapInfo;
    
    /** 地图ID */
    public int mapId;
    
    public long timestamp;

    public ControlUpdateWorld() {
        super((short) 104);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        // The wire order differs from the declaration order, with mode and resultCode last. Moving
        // any read would misparse every field after it.
        msgType = in.readShort();
        mapId = in.readInt();
        player = (Player)in.readObject(Player.class);
        playerList = in.readList(MapPlayer.class);
        teamList = in.readList(Team.class);
        mapInfo = (MapInfo)in.readObject(MapInfo.class);
        timestamp = in.readLong();
        mode = in.readByte();
        resultCode = in.readByte();
    }
    
    @Override
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("ControlUpdateWorld: ");
    	sb.append(" player=[");
    	sb.append(player);
    	sb.append("]");
    	sb.append(" teamList: \n").append(StringUtil.join(teamList));
    	sb.append(" playerList: \n").append(StringUtil.join(playerList));
    	sb.append(" mapInfo: ").append(mapInfo);
    	// Only the player, the two lists and the map info are printed; mapId, timestamp, mode and
    	// resultCode are not shown.
    	return sb.toString();
    }
}
