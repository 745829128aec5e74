/*
 * Write task that inserts one event JSON string into normal_event when run.
 */
package com.app.analytics;

final class EventSaveTask extends DbWriteTask {
	private String eventData;

	public EventSaveTask(String eventData) {
		this.eventData = eventData;
	}

	@Override
	public final void run() {
		insertEvent(eventData);
	}
}
