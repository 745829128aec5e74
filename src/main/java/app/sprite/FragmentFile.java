/*
 * Parses one fragment file in a fixed order: an optional cell-size header, an embedded image that
 * becomes the shared texture, a layer byte, and a counted list of FragmentData rectangles into
 * that texture. When AppConfig.isSplitTextures() is true, each fragment gets its own Image cut
 * from the shared bitmap, which is then recycled. findFragmentData looks fragments up by id, and
 * FragmentFileCache builds, caches and releases these objects.
 */
package app.sprite;

import app.config.Image;
import app.core.GameThread;
import app.util.Logger;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.util.Vector;

public final class FragmentFile
{
    public int fileId = 0;
    public int layer = 0;
    public int fragmentCount = 0;
    public Vector fragmentDataList = null;
    public Image texture = null;
    // 纹理帧长宽
    int cellHeight;
    int cellWidth;
    // 每行子帧数量
    int columnCount;

    public FragmentFile(int fId) {
        super();
        this.fileId = fId;
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null when none does. A null
     * element ends the search with null even if a later entry would match.
     */
    public final FragmentData findFragmentData(int fragmentId) {
        FragmentData fragmentData = null;
        if(fragmentDataList != null)
        {
            for(int i = 0; i < fragmentDataList.size(); ++i)
            {
                fragmentData = (FragmentData)fragmentDataList.get(i);
                if(fragmentData == null)
                {
                    String errorMsg = "getFragmentData:: fragmentData is null index==" + i;
                    Logger.logError();
                    return null;
                }
                
                if (fragmentData.fragmentId == fragmentId) {
                    return fragmentData;
                }
            }
        } else {
            Logger.logError();
        }

        return null;
    }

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
                // When this byte is positive, two bytes for cellHeight then cellWidth follow;
                // otherwise they are absent and both stay 0. Either way columnCount is the byte
                // plus one, so 3 gives 4 and 0 gives 1.
                int fragHalfWidth = dis.readByte();
                if (fragHalfWidth > 0) {
                    cellHeight = dis.readByte();
                    cellWidth = dis.readByte();
                }
                
                columnCount = (int) (fragHalfWidth + 1);

                // A length of zero or less means no embedded image, and texture stays null.
                // Otherwise readFully must fill the whole array or it throws EOFException.
                int fragmentImageBytesLen = dis.readInt();
                if (fragmentImageBytesLen > 0) {
                    byte[] fragmentImageBytes = new byte[fragmentImageBytesLen];
                    dis.readFully(fragmentImageBytes);
                    texture = new Image(fragmentImageBytes);
                }
                
                layer = dis.readByte();
                // Signed byte, so at most 127 fragments; a negative value skips the loop.
                fragmentCount = dis.readByte();
                if (fragmentDataList == null) {
                    fragmentDataList = new Vector();
                }
                
                for (int i = 0; i < fragmentCount; i++) {
                    // 碎片id
                    short fragmentId = (short) (dis.readByte());
                    FragmentData fragData = new FragmentData(fragmentId);
                    fragData.readFrom(dis);
                   
                    // 开启纹理拆分时，将每个碎片区域单独切成一张纹理
                    if(GameThread.AppConfig.isSplitTextures())
                    {                    
                        // Needs the embedded texture. A rectangle that does not fit inside its
                        // bitmap makes createBitmap throw IllegalArgumentException, which the
                        // catch below absorbs, keeping only the fragments added so far.
                        Bitmap singleBitmap = Bitmap.createBitmap(texture.getBitmap(),
                                fragData.x,
                                fragData.y,
                                fragData.width,
                                fragData.height);
                        // 生成单张纹理
                        Image single = Image.fromBitmap(singleBitmap);
                        fragData.setTexture(single);
                    }
                    fragmentDataList.add(fragData);
                }
                
                // Recycled only after the loop, because every createBitmap call above reads from
                // it.
                if(GameThread.AppConfig.isSplitTextures())
                {
                    // 回收数据
                    texture.recycle();
                }
            } catch (Exception e) {
                String errorMsg = "FragmentFile initWithBytes = " + e.getMessage();
                Logger.logError();
            }
        }
        
        // Only a null stream yields false. Failures inside the try still return true, so
        // FragmentFileCache caches whatever was read.
        return readOK;
    }
}
