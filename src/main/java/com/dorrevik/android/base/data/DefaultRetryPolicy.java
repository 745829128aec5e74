package com.dorrevik.android.base.data;

/**
 * Timeout and retry count of a request. Each retry multiplies the timeout by (1 + backoff).
 */
public class DefaultRetryPolicy {

    private final int mTimeoutMs;
    private final int mMaxRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy() {
        this(2500, 1, 1f);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        mTimeoutMs = timeoutMs;
        mMaxRetries = maxRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getMaxRetries() {
        return mMaxRetries;
    }

    /** @param attempt 0 for the first try */
    public int getTimeoutMs(int attempt) {
        float timeout = mTimeoutMs;
        for (int i = 0; i < attempt; i++) {
            timeout += timeout * mBackoffMultiplier;
        }
        return (int) timeout;
    }
}
