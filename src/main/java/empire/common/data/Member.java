/*
 * Holds one team member decoded from bytes, with leader and follow states packed into a single
 * flags byte. Bit 1 marks the leader and bit 2 marks following the leader. The private setFlag and
 * hasFlag helpers are the only code that touches those bits.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import java.io.IOException;

public class Member implements Decodable {

    public int id;
    public String name;
    public int sprite;
    public Appearance icon;
    private byte flags;

    /**
     * 设置标志
     */
    private void setFlag(byte flag, boolean on) {
        // Setting ORs the mask in and clearing ANDs with its complement. For example, flags 3 with
        // mask 2 turned off becomes 1, and the leader bit is kept.
        if (on)
            flags |= flag;
        else
            flags &= (~flag);
    }

    /**
     * 是否拥有标志
     */
    private boolean hasFlag(byte flag) {
        // True only when every bit in the mask is set, which for these single-bit masks means the
        // one bit is on.
        return (flags & flag) == flag;
    }

    /**
     * 设置是否跟随队长行动
     */
    public final void setFollow(boolean follow) {
        setFlag((byte) 2, follow);
    }

    /**
     * 是否跟随队长行动
     */
    public final boolean isFollow() {
        return hasFlag((byte) 2);
    }

    /**
     * 设置为队长
     */
    public final void setLeader() {
        // Only sets the bit. Nothing in this class clears leadership except fromBytes overwriting
        // the whole flags byte.
        setFlag((byte) 1, true);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);
        id = reader.readInt();
        name = reader.readString();
        sprite = reader.readInt();
        icon = (Appearance) reader.readObject(Appearance.class);
        // The flags byte is read last and replaces any bits set earlier through setFollow or
        // setLeader.
        flags = reader.readByte();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Member:");
        sb.append(" id=").append(id);
        sb.append(" name=").append(name);
        sb.append(" sprite=").append(sprite);
        sb.append(" icon=" + icon);
        sb.append(" isFollow=" + hasFlag((byte) 2));
        sb.append(" isLeader=" + hasFlag((byte) 1));
        return sb.toString();
    }

}
