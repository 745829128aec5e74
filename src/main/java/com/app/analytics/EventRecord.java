package com.app.analytics;

final class EventRecord {
	public int id;
	public String name;
	public boolean isException;
}
