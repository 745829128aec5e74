/*
 * Parses a group of collision entries from a binary stream and hands them out by index. readFrom
 * reads a signed byte group index and a short count, then that many five-byte records, appending
 * each as a CollisionEntry and summing the weights into valueSum.
 */
package app.sprite;

import app.util.Logger;

import java.io.DataInputStream;
import java.util.Vector;

public final class CollisionGroup
{
    private int             groupIndex;
    private int             boxCount;
    private Vector          boxes;
    // 权重和
    private int             valueSum;
    
    public final int getGroupIndex()
    {
        return groupIndex;
    }
    
    /**
     * Returns null and calls Logger.logError() both before any read and for an index outside 0 to
     * size minus one.
     */
    public final CollisionEntry getBox(int index) {
        CollisionEntry collision = null;
        if(boxes == null) {
            Logger.logError();
            
        }
        else if(index < 0 || index >= boxes.size())
        {
            Logger.logError();
        }
        else
        {
            collision = (CollisionEntry)(boxes.get(index));
        }
        
        return collision;
    }

    /**
     * 解析碰撞帧数据
     */
    public final boolean readFrom(DataInputStream dis) {
        boolean readOK = true;
        if(dis == null)
        {
            Logger.logError();
            readOK = false;
        }
        else
        {
            try {
                CollisionEntry collisionEntry;
                valueSum = 0;
                
                // 碰撞分组索引
                groupIndex = dis.readByte();
                boxCount = dis.readShort();
                // The list survives repeated reads, so a second readFrom appends after the earlier
                // entries while boxCount holds only the newest count.
                if(boxes == null)
                {
                    boxes = new Vector();
                }

                for(int i = 0; i < boxCount; i++)
                {
                    int pointIndex = dis.readShort();
                    
                    // 权重
                    byte value = dis.readByte();
                    byte stepIndex = dis.readByte();
                    byte type = dis.readByte();
                    // Argument order differs from stream order: step goes to firstValue, type to
                    // secondValue and weight to thirdValue. Stream bytes weight 5, step 2, type 1
                    // become (2, 1, 5).
                    collisionEntry = new CollisionEntry(pointIndex, stepIndex, type, value);
                    
                    boxes.add(collisionEntry);
                    valueSum += value;
                }
            } catch (Exception e) {
                // 读取异常时忽略，保留已读取的数据
            }
        }
        
        // True whenever dis is non-null, even if the stream ended midway.
        return readOK;
    }

    public final Vector getBoxes() {
        return boxes;
    }

    public final int getBoxCount() {
        return boxCount;
    }
}
