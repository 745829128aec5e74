/*
 * Tracks one mission's progress for a player: four progress counters, a start time and a status
 * byte, filled by fromBytes and changed by index through addTarget and setTarget. Indexes 0 to 3
 * select targetNow1 to targetNow4; any other index reads as 0 and is ignored on writes.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;

import java.io.IOException;

public class PlayerMission implements Decodable
{
    public int missionId;
    public int targetNow1;
    public int targetNow2;
    public int targetNow3;
    public int targetNow4;

    public long startTime; // 任务开始时间

    public byte status; // 任务状态

    public final int getTarget(byte index)
    {
        // The index is a byte here but an int in addTarget and setTarget, so callers may need a
        // cast to read back a counter they wrote.
        switch (index) {
            case 0 :
                return this.targetNow1;
            case 1 :
                return this.targetNow2;
            case 2 :
                return this.targetNow3;
            case 3 :
                return this.targetNow4;
            default :
                return 0;
        }
    }

    public final void addTarget(int index, int addOne)
    {
        // Adds to the current counter, so a negative argument lowers it. For example, addTarget(2,
        // 3) on a targetNow3 of 4 leaves 7.
        switch (index) {
            case 0 :
                this.targetNow1 += addOne;

                return;
            case 1 :
                this.targetNow2 += addOne;

                return;
            case 2 :
                this.targetNow3 += addOne;

                return;
            case 3 :
                this.targetNow4 += addOne;

                return;
            default :
                return;
        }
    }

    public final void setTarget(int index, int addOne)
    {
        // The second argument replaces the counter rather than being added to it.
        switch (index) {
            case 0 :
                this.targetNow1 = addOne;

                return;
            case 1 :
                this.targetNow2 = addOne;

                return;
            case 2 :
                this.targetNow3 = addOne;

                return;
            case 3 :
                this.targetNow4 = addOne;

                return;
            default :
                return;
        }
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        ByteReader r = new ByteReader(bytes);

        // The read order, mission id, the four counters, start time and then status, must match
        // how the bytes were written.
        this.missionId = r.readInt();
        this.targetNow1 = r.readInt();
        this.targetNow2 = r.readInt();
        this.targetNow3 = r.readInt();
        this.targetNow4 = r.readInt();
        this.startTime = r.readLong();
        this.status = r.readByte();
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("PlayerMission: missionId=").append(this.missionId);
        sb.append(" targetNow1=").append(this.targetNow1);
        sb.append(" targetNow2=").append(this.targetNow2);
        sb.append(" targetNow3=").append(this.targetNow3);
        sb.append(" targetNow4=").append(this.targetNow4);
        sb.append(" startTime=").append(DateUtil.formatTime(this.startTime));
        sb.append(" status=").append(this.status);

        return sb.toString();
    }
}
