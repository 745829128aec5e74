/*
 * Gathers name-value pairs in a HashMap and emits them as a JSON object string. A repeated name
 * keeps its last value.
 */
package com.app.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class JsonBuilder { 
	Map params = new HashMap();

	public final JsonBuilder put(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public final String toJsonString() {
		return new JSONObject(params).toString();
	}
}
