package com.dorrevik.android.base.data;

import android.net.Uri;

/**
 * One HTTP GET of a URI. A RequestQueue fetches the body on a worker thread, parse() turns it into
 * the result there, and the result or the failure is delivered on the main thread.
 */
public abstract class Request {

    private final Uri mUri;
    private boolean mShouldCache = true;
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    private volatile boolean mCanceled;

    public Request(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getCacheKey() {
        return mUri.toString();
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /** A canceled request delivers nothing. */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Runs on the worker thread. */
    protected abstract Object parse(byte[] data) throws Exception;

    protected abstract void deliverResponse(Object result);

    protected abstract void deliverError(Throwable error);
}
