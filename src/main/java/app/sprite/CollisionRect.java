/*
 * Reads one collision rectangle from a stream: four signed shorts for left, top, right and bottom,
 * then a signed type byte, nine bytes in total.
 */
package app.sprite;

import app.util.Logger;

import java.io.DataInputStream;

public final class CollisionRect
{
    int left;
    int top;
    int right;
    int bottom;
    // 碰撞区类型
    int type;

    /**
     * 初始化碰撞矩形框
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
                // 碰撞框
                left = dis.readShort();
                top = dis.readShort();
                right = dis.readShort();
                bottom = dis.readShort();
                
                type = dis.readByte();
            } catch (Exception e) {
                String errorMsg = "CollisionRect stream has the exception === " + e.getMessage();
                Logger.logError();
                // On failure the fields read before the error keep their new values and the rest
                // keep their old ones, so a false result leaves a mixed rectangle.
                readOK = false;
            }
        }
        
        return readOK;
    }
}
