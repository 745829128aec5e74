package com.dorrevik.android.base.data;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the executor that fetches request bodies for one cache: from the cache when the request
 * allows it, else by HTTP GET, tried again as the request's retry policy says.
 */
public class RequestExecutorFactory {

    private static final Map<Cache, RequestExecutorFactory> mInstances = new HashMap<Cache, RequestExecutorFactory>();

    private final Cache mCache;

    private RequestExecutorFactory(Cache cache) {
        mCache = cache;
    }

    public static synchronized RequestExecutorFactory getInstance(Context context, Cache cache) {
        RequestExecutorFactory factory = mInstances.get(cache);
        if (factory == null) {
            factory = new RequestExecutorFactory(cache);
            mInstances.put(cache, factory);
        }
        return factory;
    }

    public byte[] execute(Request request) throws IOException {
        if (request.shouldCache()) {
            byte[] cached = mCache.get(request.getCacheKey());
            if (cached != null) {
                return cached;
            }
        }
        DefaultRetryPolicy policy = request.getRetryPolicy();
        IOException last = null;
        for (int attempt = 0; attempt <= policy.getMaxRetries(); attempt++) {
            try {
                byte[] data = get(request.getUri().toString(), policy.getTimeoutMs(attempt));
                if (request.shouldCache()) {
                    mCache.put(request.getCacheKey(), data);
                }
                return data;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private static byte[] get(String url, int timeoutMs) throws IOException {
        // as Android's HTTP client does, what a URL cannot carry as it is (a question's Chinese text) goes as UTF-8 escapes
        HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?#[]@!$&'()*+,;=%")).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
