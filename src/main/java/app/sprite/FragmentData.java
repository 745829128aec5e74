/*
 * Describes one rectangle inside a fragment file's texture. It holds an id fixed at construction,
 * a position and size read by readFrom, and an optional Image of its own that FragmentFile assigns
 * when texture splitting is enabled.
 */
package app.sprite;

import app.config.Image;
import app.util.Logger;

import java.io.DataInputStream;

public final class FragmentData
{
    public int fragmentId = 0;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Stays null unless setTexture is called; FragmentFileCache.release recycles it when present.
     */
    private Image texture = null;

    public FragmentData(int aFragmentId) {
        this.fragmentId = aFragmentId;
    }
    
    public final Image getTexture()
    {
        return texture;
    }
    
    public final void setTexture(Image aTexture)
    {
        this.texture = aTexture;
    }
    
    /**
     * 
     * 解析纹理帧数据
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
                // 获取纹理帧在纹理文件中左上角位置信息
                x = dis.readShort();
                y = dis.readShort();

                width = dis.readShort();
                height = dis.readShort();
            } catch (Exception e) {
                String errorMsg = "FragmentData initWithBytes=" + e.getMessage();
                Logger.logError();
                // A stream that ends early returns false, with only the fields read before the
                // break updated.
                readOK = false;
            }
        }
        
        return readOK;
    }
}
