/*
 * Holds one frame's data, read from a stream in three counted sections: FrameFragment placements,
 * CollisionRect boxes and DirPosition points. Fragments are served by index through
 * getFragmentCount and getFragment, and points by id through findDirPosition. hasCollisions
 * records whether the box count was positive.
 */
package app.sprite;

import app.util.Logger;

import android.graphics.RectF;

import java.io.DataInputStream;
import java.util.Vector;

public final class Frame
{
   Vector fragments;    
   Vector collisionRects;  
   Vector dirPositions;
   public RectF bounds = new RectF();
   public boolean hasCollisions;

    public Frame() {
    }

    public final int getFragmentCount() {
        if (fragments == null) {
            Logger.logError();
            return 0;
        } else {
            return fragments.size();
        }
    }

    /**
     * Returns null with Logger.logError() before any read or for an index outside 0 to size minus
     * one.
     */
    public final FrameFragment getFragment(int index) {
        if (fragments == null) {
            Logger.logError();
            return null;
        } else if (index < 0 || index >= fragments.size()) {
            String errorMsg = "Frame,getFragment, out of bound index = " + index
                    + "  size()=" + fragments.size();
            Logger.logError();
            return null;
        }

        return (FrameFragment) fragments.get(index);
    }

    /**
     * 解析帧数据：纹理碎片、碰撞矩形框和方向点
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
                FrameFragment fragment;
                // 纹理碎片数据
                byte fragmentCount = dis.readByte();
                if (fragments == null) {
                    fragments = new Vector();
                }
                for (int i = 0; i < fragmentCount; i++) {
                    fragment = new FrameFragment();
                    fragment.readFrom(dis);
                    fragments.add(fragment);
                }

                // 碰撞矩形框
                byte pointCount = dis.readByte();
                if (collisionRects == null) {
                    collisionRects = new Vector();
                }
                for (int i = 0; i < pointCount; i++) {
                    CollisionRect collisionRect = new CollisionRect();

                    collisionRect.readFrom(dis);
                    collisionRects.add(collisionRect);
                }

                // 方向点信息
                byte dirCount = dis.readByte();
                if (dirPositions == null) {
                    dirPositions = new Vector();
                }
                
                for (int i = 0; i < dirCount; i++) {
                    DirPosition dirPosition = new DirPosition();
                    dirPosition.readFrom(dis);
                    dirPositions.add(dirPosition);
                }
                
                // Set only after all three sections are read, so a stream that fails earlier
                // leaves it false. A later read with zero boxes does not reset it.
                if (pointCount > 0) {
                    hasCollisions = true;
                }
            } catch (Exception e) {
                // The exception is printed and readOK stays true, keeping the entries read so far.
                e.printStackTrace();
            }		
        }
        
        return readOK;
    }

    // 查找指定方向的关键点位置
    public final DirPosition findDirPosition(int conditionId) {
        if(dirPositions != null)
        {
            DirPosition dirPosition = null;
            for (int i = 0; i < dirPositions.size(); ++i) {
                dirPosition = (DirPosition)dirPositions.get(i);
                if (dirPosition.pointId == conditionId) {
                    return dirPosition;
                }
            }
        }
         
        return null;
    }

}
