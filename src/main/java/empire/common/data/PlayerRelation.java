/*
 * Stores one entry of a player's relation list, keyed by the other player's id. The type byte
 * tells which of three kinds the entry is, through isType1, isType2 and isType3.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.util.DateUtil;

import java.io.IOException;

public class PlayerRelation implements KeyedData
{
    public byte type;
    public int playerId;
    public String name;
    public byte sex;
    public byte job;
    public byte level;
    public boolean isOnline;

    /**
     * Not read by fromBytes, so it stays 0 on decoded entries unless it is assigned elsewhere;
     * toString still formats it.
     */
    public long createTime;

    public final boolean isType1()
    {
        return type == 1;
    }

    public final boolean isType3()
    {
        return type == 3;
    }

    public final boolean isType2()
    {
        return type == 2;
    }

    public PlayerRelation()
    {
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        ByteReader r = new ByteReader(bytes);

        type = r.readByte();
        playerId = r.readInt();
        name = r.readString();
        sex = r.readByte();
        job = r.readByte();
        level = r.readByte();
        isOnline = r.readBoolean();
    }

    @Override
    public Object getKey()
    {
        // Boxes playerId, so two entries for the same player give equal keys regardless of their
        // type.
        return Integer.valueOf(playerId);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" PlayerRelation: playerId=" + playerId);
        sb.append(" name=").append(name);
        sb.append(" type=").append(type);
        sb.append(" sex=").append(sex);
        sb.append(" job=").append(job);
        sb.append(" level=").append(level);
        sb.append(" isOnline=").append(isOnline);
        sb.append(" createTime=").append(DateUtil.formatTime(createTime));

        return sb.toString();
    }
}
