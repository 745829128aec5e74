package game.data.loader;

import app.event.Event;

/**
 * Told by the EventSystem when an event of the run starts, and when the run ends.
 */
public interface EventListener {
	void onEventStarted(Event event);

	void onFinished();
}
