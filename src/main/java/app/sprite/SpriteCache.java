/*
 * Shares loaded SpriteData by path through a lazily created singleton, so each path is read from
 * its resource once until clear empties the map.
 */
package app.sprite;

import app.util.Logger;

import java.util.HashMap;

public final class SpriteCache
{
    private static SpriteCache instance = null;

    private HashMap            cache    = new HashMap();

    public final static SpriteCache getInstance()
    {
        if(instance == null)
        {
            instance = new SpriteCache();
        }
        return instance;
    }

    public final SpriteData getSprite(String path)
    {
      if(path == null) 
      {
        Logger.logError();
        return null;
      }
      
      SpriteData sprite = (SpriteData) this.cache.get(path);
      // Only a sprite whose load returns true is stored; on failure null is returned and the next
      // call with that path tries to load it again.
      if(sprite == null)
      {
        if(path == null)
        {
          Logger.logError();
          sprite = null;
        }
        else
        {
          sprite = new SpriteData();
          if(!sprite.load(path)) sprite = null;
          else this.cache.put(path, sprite);
        }
      }
      return sprite;
    }
    
    /**
     * 释放所有的sprite缓存
     */
    public final void clear()
    {
        this.cache.clear();
    }
}
