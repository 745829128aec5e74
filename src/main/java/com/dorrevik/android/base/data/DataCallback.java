package com.dorrevik.android.base.data;

/**
 * Result of one request, delivered on the main thread: the parsed reply, or the failure that kept
 * a reply from arriving or being read.
 */
public interface DataCallback<T> {

    public void onSuccess(T result);

    public void onFailure(Throwable t);
}
