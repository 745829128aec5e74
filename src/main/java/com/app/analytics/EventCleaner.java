package com.app.analytics;

import java.util.Iterator;
import java.util.List;

final class EventCleaner extends DbWriteTask {
	private List events;

	public EventCleaner(List events) {
		this.events = events;
	}

	private int maxId(boolean exception) {
		int i = -1;
		Iterator iterator = this.events.iterator();
		while (iterator.hasNext()) {
			EventRecord record = (EventRecord) iterator.next();
			if (record.isException == exception) {
				i = record.id > i ? record.id : i;
			}
		}
		return i;
	}

	private void deleteUpTo(int maxId, String table) {
		this.database.delete(table, "_id<=?",
				new String[] { String.valueOf(maxId) });
	}

	@Override
	public final void run() {
		if (this.events == null) {
			return;
		}
		int i = maxId(false);
		if (i != -1) {
			deleteUpTo(i, "normal_event");
		}
		int j = maxId(true);
		if (j != -1) {
			deleteUpTo(j, "exception_event");
		}
		this.events = null;
	}
}
