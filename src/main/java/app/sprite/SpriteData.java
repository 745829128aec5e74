/*
 * Reads a sprite resource into a fragment-file mapping, frames and animations, then derives each
 * frame's bounds and the sprite's largest width and height. load opens the stream and hands it to
 * parse, which reads a leading byte, the mapping, the frames and the animations in that order.
 * computeBounds runs last because it looks up the fragment files that the mapping step asked
 * FragmentFileCache to load: each frame fragment names a slot in fragmentIds, and the file id in
 * that slot picks the FragmentFile that gives the fragment's size.
 */
package app.sprite;

import app.util.Logger;
import app.util.RandomUtil;
import app.util.ResourceLoader;
import app.util.StringUtil;

import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class SpriteData
{
  public static String fragmentPath(final int fileId)
  {
    return "fra/" + fileId + ".fra";
  }

    /**
     * Scratch rectangles shared by every SpriteData instance; computeBounds overwrites them for
     * each fragment and each frame.
     */
    static RectF tempRect = new RectF();
    
    static RectF unionRect = new RectF();
    
    /**
     * Slot index to fragment file id, -1 where no number could be taken from the mapped name;
     * slots the mapping never writes keep 0.
     */
    public int[] fragmentIds = null;

    public String  path       = null;

    public float   width      = 0;

    public float   height     = 0;

    public Vector  frames     = null;

    public Vector  animations = null;

    public SpriteData()
    {
    }

    /**
     * Returns false only for a null stream; any exception while reading is caught and logged and
     * true is still returned, so a partly read sprite can be cached.
     */
    private boolean parse(DataInputStream input)
    {
        if(input == null)
        {
            Logger.logError();
            return false;
        }
        try
        {
            input.readByte(); // 跳过一个字节
            // 碎片
            if(input == null)
            {
                Logger.logError();
            }
            else
            {
                try
                {
                    final int fragmentCount = input.readByte(); // 碎片数量

                    // 创建碎片列表
                    if(fragmentIds == null)
                    {
                        fragmentIds = new int[fragmentCount];
                    }

                    // 读取各个碎片信息
                    for(int i = 0; i < fragmentCount; i++)
                    {
                        // Index and path are both read before the range check, so a skipped entry
                        // still consumes its bytes and later entries stay aligned; count and index
                        // are both signed bytes.
                        final short index = input.readByte();
                        final String path = input.readUTF();
                        if(index < 0 || index >= fragmentCount)
                        {
                            final String s = "readFragmentPart, index out of bound, index=" + index;
                            Logger.logError();
                            continue;
                        }

                        // 取路径中文件名去掉".fra"后的部分作为文件编号
                        final String fileName = (path + ".fra").replace("\\", "/");
                        // Example: path fra/12 (backslashes become slashes) gives fra/12.fra; the
                        // last slash is at 3 so nameStart is 4, the last .fra is at 6, and the
                        // text 12 between them becomes file id 12.
                        int nameStart = fileName.lastIndexOf("/");
                        if(nameStart < 0)
                        {
                            nameStart = 0;
                        }
                        else
                        {
                            nameStart++;
                        }
                        final int nameEnd = fileName.lastIndexOf(".fra");
                        final int fileId = nameEnd <= nameStart ? -1 : StringUtil.parseIntOrDefault(fileName.substring(nameStart, nameEnd), -1);

                        // 更新列表数据
                        this.fragmentIds[index] = fileId;
                        // Each mapped file is requested from the shared cache here, so
                        // computeBounds can look it up after the frames are read.
                        FragmentFileCache.getInstance().loadFragmentFile(Integer.valueOf(fileId));
                    }
                }
                catch(Exception e)
                {
                    final String s = "readFragmentMapping = " + e.getMessage();
                    Logger.logError();
                }
            }

            this.readFrames(input);
            this.readAnimations(input);
            this.computeBounds();
        }
        catch(Exception e)
        {
            final String s = "SpriteData initWithBytes, ex=" + e.getMessage();
            Logger.logError();
        }
        return true;
    }
    
    private void readFrames(DataInputStream input)
    {
      if(input == null)
      {
          Logger.logError();
          return;
      }

      try
      {
          // The count is a signed short; a frame whose readFrom returns false is not added, so
          // later frames shift down one index in frames.
          final short frameCount = input.readShort();
          if(this.frames == null)
          {
              this.frames = new Vector();
          }
          for(int i = 0; i < frameCount; i++)
          {
              final Frame frame = new Frame();
              if(!frame.readFrom(input))
              {
                  final String s = "SpriteData, readBaseFrame, read frame not ok, idx=" + i;
                  Logger.logError();
              }
              else
              {
                  this.frames.add(frame);
              }
          }
      }
      catch(Exception e)
      {
          final String s = "readBaseFrame, ex=" + e.getMessage();
          Logger.logError();
      }
    }

    private void computeBounds()
    {
        if(this.frames == null) return;
            
        // 计算每帧的边界, 并记录所有帧中最大的宽和高
        this.width  = 0;
        this.height = 0;
        final Enumeration frameEnum = this.frames.elements();
        while(frameEnum.hasMoreElements())
        {
            final Frame frame = (Frame)(frameEnum.nextElement());
            
            if(frame.fragments != null)
            {
              // Each frame starts from an empty rectangle; RectF.union takes the first fragment
              // rectangle as it is, so a frame with no resolved fragment ends with empty bounds.
              unionRect.setEmpty();
              
              Vector fragments = frame.fragments;
              for(int i=0;i<fragments.size();i++)
              {
                FrameFragment frag = (FrameFragment) fragments.elementAt(i);
                
                int fileSlot = frag.fileSlot;
                int fragmentId = frag.fragmentId;
                
                // frag.fileSlot is a slot in fragmentIds. The file id found there selects the
                // file, and frag.fragmentId selects the data inside it. Fragments that do not resolve
                // are skipped.
                int idx = getFragmentId(fileSlot);
                FragmentFile file = idx < 0 ? null :  FragmentFileCache.getInstance().getFragmentFile(idx);
                FragmentData data = file == null ? null : file.findFragmentData(fragmentId);
                
                if(data != null)
                {
                  float fw = data.width, fh = data.height;
                  float rotation = frag.rotation;
                  boolean isHorizontal = frag.flipX;
                  
                  // Size of the axis-aligned box around the rotated, scaled fragment: a quarter
                  // turn (sin 1, cos 0) on 10 by 4 data with scale 1 gives boundW 4 and boundH 10;
                  // with no rotation the box is the data size times the scales.
                  final double angleInRadians = RandomUtil.toRadians(frag.rotation);
                  final float absSin = (float) Math.abs(Math.sin(angleInRadians));
                  final float absCos = (float) Math.abs(Math.cos(angleInRadians));
                  final float boundW = frag.scaleX * (fw * absCos + fh * absSin);
                  final float boundH = frag.scaleY * (fw * absSin + fh * absCos);
                  
                  // frag.x and frag.y are the box centre, so the rectangle starts half its size
                  // back on each axis.
                  float fx = frag.x - 0.5f * boundW;
                  float fy = frag.y - 0.5f * boundH;
                  
                  tempRect.set(fx, fy, boundW + fx, boundH + fy);
                  unionRect.union(tempRect);
                }
              }
              
              // width and height are separate maxima, so they may come from different frames.
              if(this.width < unionRect.width()) this.width = unionRect.width();
              if(this.height < unionRect.height()) this.height = unionRect.height();
              
              frame.bounds.set(unionRect);
            }
        }
    }
    
    private void readAnimations(DataInputStream input)
    {
      if(input == null)
      {
          Logger.logError();
          return;
      }

      try
      {
          // Same pattern as readFrames: a signed short count, and entries whose readFrom fails are
          // dropped.
          final short aniCount = input.readShort();
          if(this.animations == null)
          {
              this.animations = new Vector();
          }

          for(int i = 0; i < aniCount; i++)
          {
              final CollisionGroup animation = new CollisionGroup();
              if(!animation.readFrom(input))
              {
                  final String s = "SpriteData, readAnimation, read ani not ok, idx=" + i;
                  Logger.logError();
              }
              else
              {
                  this.animations.add(animation);
              }
          }
      }
      catch(Exception e)
      {
          final String s = "readAnimation ex= " + e.getMessage();
          Logger.logError();
      }
    }

    public final SpriteData copy()
    {
        // fragmentIds is duplicated, so setFragmentId on the copy leaves this sprite's slots
        // alone; frames and animations are the same Vector objects, shared by both sprites.
        final SpriteData sprite = new SpriteData();

        if(this.fragmentIds != null)
        {
            final int fragmentCount = this.fragmentIds.length;
            final int[] fileList = new int[fragmentCount];
            for(int i = 0; i < fragmentCount; i++)
            {
                fileList[i] = this.fragmentIds[i];
            }
            sprite.fragmentIds = fileList;
        }
        sprite.path = this.path;
        sprite.width = this.width;
        sprite.height = this.height;
        sprite.frames = this.frames;
        sprite.animations = this.animations;
        return sprite;
    }

    public final void setFragmentId(final int index, final int fileId)
    {
        // An out-of-range index is logged and ignored; with no fragmentIds the call returns
        // quietly without logging.
        if(this.fragmentIds != null && index >= 0 && index < this.fragmentIds.length)
        {
            this.fragmentIds[index] = fileId;
        }
        else
        {
            if(this.fragmentIds == null)
            {
              return;
            }
            
            final String s = "setFragmentFile, index out of bound, idx=" + index + " total=" + this.fragmentIds.length;
            Logger.logError();
        }
    }

    /**
     * 加载,读取SpriteData
     */
    public final boolean load(final String path)
    {
        if(path == null)
        {
          Logger.logError();
          return false;
        }
        else
        {
          // path is recorded before parsing, even when the stream could not be opened and parse
          // returns false; the finally block closes any opened stream whichever way parse exits.
          final DataInputStream input = ResourceLoader.openDataStream(path);
          this.path = path;
          try
          {
              return parse(input);
          }
          finally
          {
              if(input != null)
              {
                  try
                  {
                      input.close();
                  }
                  catch(IOException e)
                  {
                      Logger.logError();
                  }
              }
          }
        }
    }
    
    public final int getSpriteId()
    {
      // Example: ani/npc_12.ani loses every "ani", slash and dot, leaving npc_12; the prefix npc
      // adds 20000 to 12, giving 20012. mon adds 10000, man and woman give -1, any other prefix
      // keeps the bare number, and a name without an underscore uses "0".
      String spritePath = path == null ? "" : path.trim();
      if(spritePath.length() == 0) return 0;
      
      int spriteId = 0;
      spritePath = spritePath.replace("ani", "");
      spritePath = spritePath.replace("/", "");
      spritePath = spritePath.replace(".", "");
      
      String[] parts = spritePath.split("_");
      String idPart = parts[0];
      String numPart = parts.length > 1 ? parts[1] : "0";
      spriteId = StringUtil.parseIntSafe(numPart, 0);
      if("npc".equals(idPart)) spriteId = spriteId + 20000;
      else if("mon".equals(idPart)) spriteId = spriteId + 10000;
      else if("man".equals(idPart)) spriteId = -1;
      else if("woman".equals(idPart)) spriteId = -1;
      
      return spriteId;
    }

    /**
     * -1 for any slot outside the list or when the list is missing, the same value the mapping
     * stores for an unnamed file.
     */
    public final int getFragmentId(final int index)
    {
        return this.fragmentIds != null && index >= 0 && index < this.fragmentIds.length ? this.fragmentIds[index] : -1;
    }

    /**
     * Returns the first slot holding fileId, -1 when no slot does, and null when there is no slot
     * list at all.
     */
    public final Integer indexOfFragment(final int fileId)
    {
        if(this.fragmentIds != null)
        {
            for(int i = 0; i < this.fragmentIds.length; i++)
            {
                if(fileId == this.fragmentIds[i]) return i;
            }
            return -1;
        }
        return null;
    }
}
