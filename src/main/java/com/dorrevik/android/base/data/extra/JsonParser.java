package com.dorrevik.android.base.data.extra;

import org.json.JSONObject;

/**
 * Turns a JSON reply into the object the callbacks receive.
 */
public interface JsonParser {

    /** The name under which JsonRawParserFactory finds this parser. */
    public String getDataType();

    public Object parseObject(JSONObject raw);
}
