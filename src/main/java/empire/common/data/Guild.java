/*
 * Holds a guild's identity, funds, standing and buildings, decoded from one of three record sizes.
 * The basic record has id, name and camp. The header adds level, icon, member count, master and
 * notice. The full record also adds money, liveness, creator and the building map.
 * getMaxMemberCount finds the core building's effective level and looks up its population in the
 * game data.
 */
package empire.common.data;

import empire.common.GameCfg;
import empire.common.GameData;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Guild implements Decodable {
    public int id;
    public String name;
    public byte camp;
    public byte level;
    public int icon; 

    public int money1;
    public int money2;
    public int money3;
    public int liveness; 
    public int creator;
    
    public String notice;
    public String masterName;
    public short memberCount;
    
    /**
     * Keyed by Byte building id; a lookup with an Integer key finds nothing, because a Byte never
     * equals an Integer.
     */
    public Map buildings = new LinkedHashMap();
    
    // building with id 1
    public final GuildBuilding getCoreBuilding() {
        return (GuildBuilding) buildings.get(new Byte((byte) 1));
    }

    /**
     * Leaves money, liveness, creator and buildings untouched, so values from an earlier full
     * decode remain.
     */
    public final void fromBytesHeader(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        id = reader.readInt();
        name = reader.readString();
        camp = reader.readByte();
        level = reader.readByte();
        icon = reader.readInt();
        memberCount = reader.readShort();
        masterName = reader.readString(); 
        notice = reader.readString(); 
    }

    /**
     * Returns the configured default cap when there is no core building, or no model exists for
     * its id and effective level. While the core building is upgrading, the population of the
     * previous level applies.
     */
    public final int getMaxMemberCount() {
        GuildBuilding b = getCoreBuilding();
        if (b == null) return GameCfg.MAX_GUILD_MEMBER_COUNT;
        
        GBuildingModel model = GameData.getInstance().getGBuildingModel(b.buildingId, b.getEffectiveLevel());
        return (model == null) ? GameCfg.MAX_GUILD_MEMBER_COUNT : model.population;
    }
    
    public final void fromBytesBasic(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        id = reader.readInt();
        name = reader.readString();
        camp = reader.readByte();
    }

    /**
     * In the full record, level and icon come after creator, whereas in the header they follow
     * camp directly.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        id = reader.readInt();
        name = reader.readString();
        camp = reader.readByte();
        money1 = reader.readInt();
        money2 = reader.readInt();
        money3 = reader.readInt();
        liveness = reader.readInt();
        creator = reader.readInt();
        level = reader.readByte();
        icon = reader.readInt();
        memberCount = reader.readShort(); 
        masterName = reader.readString(); 
        notice = reader.readString(); 
        buildings = reader.readMap(GuildBuilding.class);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("Guild: id=").append(id);
        s.append(" name=").append(name);
        s.append(" camp=").append(camp);
        s.append(" level=").append(level);
        s.append(" icon=").append(icon);
        s.append(" money1=").append(money1);
        s.append(" money2=").append(money2);
        s.append(" money3=").append(money3);
        s.append(" liveness=").append(liveness);
        s.append(" creator=").append(creator);
        s.append(" masterName=").append(masterName);
        s.append(" memberCount=").append(memberCount);
        s.append(" notice=").append(notice);
        return s.toString();
    }
}
