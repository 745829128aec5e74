/*
 * Wraps one ApiRequest built from a Uri and callback, with a caller-chosen cache flag and a retry
 * policy, and hands it to the shared DorrevikData queue on load.
 */
package com.dorrevik.data;

import android.net.Uri;

import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.DefaultRetryPolicy;
import com.dorrevik.android.base.data.extra.ApiRequest;

public class ResModel {

    private ApiRequest request;

    public ResModel(Uri uri, boolean isShouldCache, DataCallback callback) {
        request = new ApiRequest(uri, callback);
        request.setShouldCache(isShouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1f));
    }

    /**
     * Each call enqueues the same request object.
     */
    public void load() {
        Dorrevik.getDorrevikData().addRequest(request);
    }

}
