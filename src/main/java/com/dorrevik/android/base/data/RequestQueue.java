package com.dorrevik.android.base.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs added requests on its own worker threads and hands each result or failure back on the
 * main thread. Requests are taken only between start() and stop().
 */
public class RequestQueue {

    private static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final Context mContext;
    private final Cache mCache;
    private final int mThreadPoolSize;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(Context context, Cache cache) {
        this(context, cache, DEFAULT_THREAD_POOL_SIZE);
    }

    public RequestQueue(Context context, Cache cache, int threadPoolSize) {
        mContext = context;
        mCache = cache;
        mThreadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        stop();
        mExecutor = Executors.newFixedThreadPool(mThreadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "dorrevik-request");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public synchronized void add(final Request request) {
        if (mExecutor == null) {
            return;
        }
        final RequestExecutorFactory executor = RequestExecutorFactory.getInstance(mContext, mCache);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Throwable error = null;
                try {
                    result = request.parse(executor.execute(request));
                } catch (Throwable t) {
                    error = t;
                }
                final Object res = result;
                final Throwable err = error;
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCanceled()) {
                            return;
                        }
                        if (err != null) {
                            request.deliverError(err);
                        } else {
                            request.deliverResponse(res);
                        }
                    }
                });
            }
        });
    }
}
