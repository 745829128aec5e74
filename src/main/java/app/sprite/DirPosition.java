/*
 * Reads one keyed point from a stream and renders it as text. The point is a byte id followed by
 * four signed shorts for x, y, angle and value, nine bytes in all. Frame.findDirPosition looks
 * points up by pointId.
 */
package app.sprite;

import app.util.Logger;

import java.io.DataInputStream;

public final class DirPosition
{
    public int pointId = 0;
    public int x;
    public int y;
    int angle;
    int value;    
    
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
                // readByte is signed, so stored ids 128 to 255 arrive as -128 to -1 and must be
                // searched for with those negative values.
                pointId = dis.readByte();
                
                x = dis.readShort();
                y = dis.readShort();
                
                angle = dis.readShort();
                value = dis.readShort();
            } catch (Exception e) {
                String errorMsg = "dirPosition stream has the exception === " + e.getMessage();
                Logger.logError();
                readOK = false;
            }
        }
        
        return readOK;
    }
    
    @Override
    public final String toString() {
        // Produces text such as "id=2 x=10 y=-4 angle=90 value=0".
        return new StringBuffer().append("id=" + pointId).append(" x=" + x).append(" y=" + y).
                append(" angle=" + angle).append(" value=" + value).toString();
    }
}
