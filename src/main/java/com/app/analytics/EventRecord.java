package com.app.analytics;

final class EventRecord {
	public int id;
	public String eventData;
	public boolean isException;
}
