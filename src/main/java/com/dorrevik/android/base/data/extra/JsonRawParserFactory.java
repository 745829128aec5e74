package com.dorrevik.android.base.data.extra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the registered JsonParsers by data type. The last getInstance(List) call decides the set.
 */
public class JsonRawParserFactory {

    private static JsonRawParserFactory mInstance = new JsonRawParserFactory();

    private final Map<String, JsonParser> mParsers = new HashMap<String, JsonParser>();

    public static synchronized JsonRawParserFactory getInstance(List<JsonParser> parsers) {
        mInstance = new JsonRawParserFactory();
        for (JsonParser parser : parsers) {
            mInstance.mParsers.put(parser.getDataType(), parser);
        }
        return mInstance;
    }

    public static synchronized JsonRawParserFactory getInstance() {
        return mInstance;
    }

    /** @return the parser for dataType, or null when none is registered */
    public JsonParser getParser(String dataType) {
        return mParsers.get(dataType);
    }
}
