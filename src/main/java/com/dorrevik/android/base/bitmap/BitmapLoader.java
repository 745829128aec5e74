package com.dorrevik.android.base.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by URL on its own queue into ImageViews, keeping the decoded bitmaps in memory.
 */
public class BitmapLoader {

    private final RequestQueue mQueue;
    private final Map<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();
    private final Map<ImageView, Request> mPending = new HashMap<ImageView, Request>();

    public BitmapLoader(RequestQueue queue) {
        mQueue = queue;
    }

    /**
     * Shows the image at url in view once it has arrived; a later call for the same view replaces
     * this one. An empty url or a failed load leaves the view as it is.
     */
    public void load(final String url, final ImageView view) {
        Request old = mPending.remove(view);
        if (old != null) {
            old.cancel();
        }
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap bitmap = mBitmaps.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        Request request = new Request(Uri.parse(url)) {
            @Override
            protected Object parse(byte[] data) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            @Override
            protected void deliverResponse(Object result) {
                mPending.remove(view);
                if (result != null) {
                    mBitmaps.put(url, (Bitmap) result);
                    view.setImageBitmap((Bitmap) result);
                }
            }

            @Override
            protected void deliverError(Throwable error) {
                mPending.remove(view);
            }
        };
        mPending.put(view, request);
        mQueue.add(request);
    }

    /** Cancels the loads in flight and forgets the kept bitmaps. */
    public void clean() {
        for (Request request : mPending.values()) {
            request.cancel();
        }
        mPending.clear();
        mBitmaps.clear();
    }
}
