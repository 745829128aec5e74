/*
 * Keeps loaded FragmentFile objects keyed by file id in a SparseArray, behind a lazily created
 * shared instance. getFragmentFile returns the cached file or falls through to loadFragmentFile.
 * That method resolves the path via SpriteData.fragmentPath, opens it through ResourceLoader and
 * parses it, storing the result only if readFrom reports success. release recycles every cached
 * Image, shared and per-fragment, and empties the cache, so later lookups load from the resources
 * again.
 */
package app.sprite;

import app.config.Image;
import app.util.Logger;
import app.util.ResourceLoader;

import android.util.SparseArray;

import java.io.DataInputStream;

public final class FragmentFileCache
{
    private SparseArray cache;
    
    private static FragmentFileCache instance = null;

    public static FragmentFileCache getInstance() {
        if (instance == null) {
            instance = new FragmentFileCache();
        }

        return instance;
    }

    public FragmentFileCache() {
        cache = new SparseArray();
    }
    
    public final FragmentFile getFragmentFile(int fileId) {
        // Negative ids return null without touching the cache or calling the logger.
        if(fileId < 0)
        {
            return null;
        }
        
        FragmentFile fragfile = (FragmentFile)(cache.get(fileId));        
        if(fragfile == null)
        {
            // A failed load caches nothing, so each later request for the same id reads the file
            // again.
            fragfile = loadFragmentFile(Integer.valueOf(fileId));
        }

        return fragfile;
    }
    
    public final FragmentFile loadFragmentFile(Integer fileId) {
        FragmentFile fragfile = null;
        
        String path = SpriteData.fragmentPath(fileId.intValue());
        if (path == null) {
            Logger.logError();
        } else {
            try {                
                DataInputStream dis = ResourceLoader.openDataStream(path);
                if (dis == null) {
                    String errorMsg = "addFragmentFile dis is null, path=" + path;
                    Logger.logError();
                } else {
                    FragmentFile newFile = new FragmentFile(fileId.intValue());
                    boolean isInit;
                    // The finally block closes the stream even when readFrom throws. Any
                    // exception, including one from close, lands in the outer catch and the method
                    // returns null.
                    try {
                        isInit = newFile.readFrom(dis);
                    } finally {
                        dis.close();
                    }
                    if (!isInit) {
                        String errorMsg = "addFragmentFile, init not ok, path=" + path;
                        Logger.logError();
                    } else {
                        String debugMsg = "FragmentFile addFragmentFile:" + newFile.toString();
                        Logger.logDebug();
                        cache.put(fileId, newFile);
                        fragfile = newFile;
                    }
                }
            } catch (Exception ex) {
                String errorMsg = "addFragmentFile, exception=" + ex;
                Logger.logError();
            }
        }

        return fragfile;
    }

    public final void release() {
        if (cache != null) {
            for (int i = 0; i < cache.size(); i++) {
              
                FragmentFile fragmentFile = (FragmentFile)cache.valueAt(i);
                if (fragmentFile != null) {
                    if(fragmentFile.texture != null)
                    {
                        fragmentFile.texture.recycle();
                    }
                    
                    // Per-fragment images exist only for files loaded with texture splitting on;
                    // otherwise getTexture returns null and is skipped.
                    for (int k = 0; k < fragmentFile.fragmentCount; k++) {
                        FragmentData fragdata = (FragmentData)(fragmentFile.fragmentDataList.get(k));
                        if (fragdata != null) {
                            Image single = fragdata.getTexture();
                            if (single != null) {
                                single.recycle();
                            }
                        }
                    }
                }
            }
            
            // FragmentFile objects handed out earlier still refer to the recycled Images.
            cache.clear();
        }
    }
}
