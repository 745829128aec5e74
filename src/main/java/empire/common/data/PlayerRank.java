/*
 * Holds one decoded ranking row: the player's id and name, a ranking type byte, the ranked value
 * and the position, read by fromBytes in that order.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class PlayerRank implements Decodable
{
    public int playerId;
    public String name;
    public byte type;
    public int value;
    public int rank; // 名次

    public PlayerRank()
    {
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        ByteReader r = new ByteReader(bytes);

        playerId = r.readInt();
        name = r.readString();
        type = r.readByte();
        value = r.readInt();
        rank = r.readInt();
    }

    @Override
    public String toString()
    {
        // The text starts with a space, so it can be appended directly after other text.
        StringBuffer sb = new StringBuffer();
        sb.append(" PlayerRank:");
        sb.append(" playerId=").append(playerId);
        sb.append(" name=").append(name);
        sb.append(" type=").append(type);
        sb.append(" value=").append(value);
        sb.append(" rank=").append(rank);

        return sb.toString();
    }
}
