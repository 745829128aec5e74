package com.dorrevik.android.base.data.extra;

import android.net.Uri;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.Request;

import org.json.JSONObject;

/**
 * A call of the SDK's server API: the JSON reply is read by the parser registered as "res".
 */
public class ApiRequest extends Request {

    private static final String DATA_TYPE = "res";

    private final DataCallback mCallback;

    public ApiRequest(Uri uri, DataCallback callback) {
        super(uri);
        mCallback = callback;
    }

    @Override
    protected Object parse(byte[] data) throws Exception {
        JSONObject raw = new JSONObject(new String(data, "UTF-8"));
        JsonParser parser = JsonRawParserFactory.getInstance().getParser(DATA_TYPE);
        if (parser == null) {
            throw new IllegalStateException("no parser for " + DATA_TYPE);
        }
        return parser.parseObject(raw);
    }

    @Override
    protected void deliverResponse(Object result) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    protected void deliverError(Throwable error) {
        if (mCallback != null) {
            mCallback.onFailure(error);
        }
    }
}
