/*
 * Builds the upload body from stored event records as one JSON object with appProfile,
 * deviceProfile and an events array. Fresh profiles are collected on every call. The result is
 * null when the list is null or empty, or when building throws.
 */
package com.app.analytics;

import java.util.Iterator;
import java.util.List;

final class PostDataBuilder {
	static String buildPostData(List events) {
		String postData = null;
		if ((events == null) || (events.size() == 0)) {
			Logger.info("PostDataPackage.getPostData() events size is 0");
		} else {
			try {
				// The parts are joined as text, giving
				// {"appProfile":{...},"deviceProfile":{...},"events":[...]}.
				String appProfile = "\"appProfile\":" + new AppProfile().toJson();
				String deviceProfile = "\"deviceProfile\":" + new DeviceProfile().toJson();
				String eventsJson = buildEventsJson(events);
				postData = 	"{"
					+ 	appProfile 
					+ 	","	+ deviceProfile 
					+ 	"," + eventsJson
					+ 	"}";
			} catch (Exception e) {
				Logger.error("PostDataPackage.getPostData() message : " + e.getMessage());
				e.printStackTrace();
			}
		}
		return postData;
	}
	
	private static String buildEventsJson(List events) {
		StringBuilder builder = new StringBuilder();
		builder.append("\"events\":[");
		boolean bFirstEvent = true;
		for (Iterator iterator = events.iterator(); iterator.hasNext();) {
			EventRecord event = (EventRecord) iterator.next();
			if (!bFirstEvent) {
				builder.append(",");
			} else {
				bFirstEvent = false;
			}
			// Appended unquoted, so eventData must already be JSON text; two records give
			// "events":[{...},{...}].
			builder.append(event.eventData);
		}
		builder.append("]");
		return builder.toString();
	}
}
