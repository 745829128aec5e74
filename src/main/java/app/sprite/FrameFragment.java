/*
 * Reads how one texture fragment is placed within a frame: which fragment in which file slot, its
 * offset, alpha, scale, optional horizontal flip and rotation, turning packed integers into
 * floats.
 */
package app.sprite;

import app.util.Logger;

import java.io.DataInputStream;

public final class FrameFragment
{
    public int fileSlot = 0;
    public int fragmentId = 0;
    public float x = 0;
    public float y = 0;
    public float alpha = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotation = 0.0f;
    public boolean flipX = false;

    public FrameFragment() {
    }
    
    /**
     * 解析图层相对坐标系变化信息
     * 
     * 坐标以 Int16 存储，单位为 0.1；缩放以 Int16 存储，单位为 0.01
     */
    public final boolean readFrom(DataInputStream dis) 
    {
        boolean readOK = true;
        if(dis == null)
        {   
            Logger.logError();
            readOK = false;
        }
        else
        {
            try {
                fragmentId = dis.readByte();
                fileSlot = dis.readByte();

                x = dis.readShort() * 0.1f;
                y = dis.readShort() * 0.1f;
                
                // Masking with 0xFF reads the byte unsigned, 0 to 255, which maps to 0.0 to 1.0,
                // so 128 gives about 0.502.
                int tempAlpha = dis.readByte() & 0xFF;
                alpha = tempAlpha / 255.0f;
                
                scaleX = dis.readShort() * 0.1f * 0.1f;
                // A negative stored scaleX marks a mirror: -150 gives flipX true and scaleX 1.5.
                // scaleY keeps its sign.
                if (scaleX < 0) {
                    flipX = true;
                    scaleX = -scaleX;
                }

                scaleY = dis.readShort() * 0.1f * 0.1f;
                // One signed byte covers a full turn in 256 steps: 64 gives 90 degrees, and -64
                // gives -90, which is shifted below to 270, keeping rotation in 0 to 360.
                rotation = dis.readByte() * 360f / 256f;
                if (rotation < 0) {
                    rotation += 360;
                }
            } catch (Exception e) {
                String errorMsg = "FrameFragment initWithBytes, ex=" + e.getMessage();
                Logger.logError();
                readOK = false;
            }
        }

        return readOK;
    }
}
