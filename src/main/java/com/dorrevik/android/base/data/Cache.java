package com.dorrevik.android.base.data;

/**
 * Raw reply bodies kept by key (the request URI).
 */
public interface Cache {

    /** @return the stored body, or null when there is none */
    public byte[] get(String key);

    public void put(String key, byte[] data);

    public void clear();
}
