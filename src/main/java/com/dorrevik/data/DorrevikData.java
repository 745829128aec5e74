/*
 * Sets up the process-wide networking state: a disk cache and request queue for general requests,
 * and a separate cache and queue that feed a BitmapLoader. getInstance builds the single instance
 * on first call, and addRequest and getBitmapLoader route work into it. destroy stops both queues,
 * cleans the loader and drops the instance, so a later getInstance rebuilds everything.
 */
package com.dorrevik.data;

import android.content.Context;

import com.dorrevik.android.base.bitmap.BitmapLoader;
import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutorFactory;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.extra.DiskBasedCache;
import com.dorrevik.android.base.data.extra.JsonParser;
import com.dorrevik.android.base.data.extra.JsonRawParserFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DorrevikData {

    private Context mContext;
    private RequestQueue mQueue;
    private Cache mCache;
    private Cache mBitmapCache;
    private BitmapLoader mBitmapLoader;
    private RequestQueue mBitmapQueue;
    private static DorrevikData mInstance;

    private DorrevikData(Context context) {
        mContext = context;
        // The main cache gets 1024 * 1024 (1 MiB) under cacheDir/main, against 4 MiB for images.
        // The executor factory and parser registry are set up before any queue starts.
        mCache = new DiskBasedCache(getCacheDir("main"), 1024 * 1024);
        RequestExecutorFactory.getInstance(mContext.getApplicationContext(),
                mCache);
        initJsoJsonParser();
        mQueue = new RequestQueue(mContext.getApplicationContext(), mCache, 2);
        mQueue.start();
        mBitmapCache = new DiskBasedCache(getCacheDir("images"),
                4 * 1024 * 1024);
        mBitmapQueue = new RequestQueue(context, mBitmapCache);
        mBitmapQueue.start();
        mBitmapLoader = new BitmapLoader(mBitmapQueue);
    }

    public static void destroy() {
        if (mInstance != null) {
            mInstance.onDestroy();
            mInstance = null;
        }
    }

    /**
     * mkdirs returns false when the directory already exists; the result is ignored and the File
     * is returned either way.
     */
    private File getCacheDir(String dir) {
        File f = new File(mContext.getCacheDir(), dir);
        f.mkdirs();
        return f;
    }

    /**
     * Only the first call's Context is kept; later calls get the existing instance whatever they
     * pass, until destroy clears it.
     */
    public static DorrevikData getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DorrevikData(context);
        }
        return mInstance;
    }

    private void initJsoJsonParser() {
        List<JsonParser> parsers = new ArrayList<JsonParser>();
        parsers.add(new ResParser());
        JsonRawParserFactory.getInstance(parsers);
    }

    /**
     * Nulls the Context so the retired instance stops referencing it.
     */
    private void onDestroy() {
        mQueue.stop();
        mBitmapQueue.stop();
        mBitmapLoader.clean();
        mContext = null;
    }

    public void addRequest(Request request) {
        mQueue.add(request);
    }

    public BitmapLoader getBitmapLoader() {
        return mBitmapLoader;
    }
}
