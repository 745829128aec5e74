package game.data.loader;

import app.event.Event;
import app.util.Logger;

/**
 * Runs an NPC's event tree depth first. When an event starts, its children's conditions are
 * evaluated, so a menu shows only what the player may choose; when the listener completes it, the
 * run goes on to its next enabled child, or else to the next of an ancestor, and ends when none is
 * left or the completion says stop.
 */
public final class EventSystem {
	private ConditionEvaluator evaluator = null;
	private EventListener listener = null;
	private Event current = null;
	/** the NPC that started the run */
	private int sourceId = 0;
	private boolean finished = false;
	private boolean paused = false;

	public final void setEvaluator(ConditionEvaluator evaluator) {
		this.evaluator = evaluator;
	}

	public final void setListener(EventListener listener) {
		this.listener = listener;
	}

	public final void setCurrentEvent(Event event) {
		this.current = event;
	}

	public final Event getCurrentEvent() {
		return current;
	}

	public final void setSourceId(int id) {
		this.sourceId = id;
	}

	public final boolean isFinished() {
		return finished;
	}

	/** Starts the run at the current event, with the whole tree fresh. */
	public final void start() {
		if (current == null) {
			Logger.logError();
			finish();
			return;
		}
		current.reset();
		// The tree's events carry the NPC as their level; MissionEvent checks it against the
		// mission's start NPCs.
		current.level = sourceId;
		startEvent(current);
	}

	public final void startEvent(Event event) {
		paused = false;
		current = event;
		event.evaluateChildren(evaluator);
		event.updateStatus();
		if (listener != null) {
			listener.onEventStarted(event);
		}
	}

	/** Holds the run: completions are refused until startEvent restarts it. */
	public final void pause() {
		paused = true;
	}

	public final void completeEvent(Event event, boolean triggerNext) {
		if (finished || paused || event != current) {
			Logger.logError();
			return;
		}
		if (!triggerNext || event.isTerminal()) {
			finish();
			return;
		}
		Event next = event.nextActiveChild();
		for (Event e = event.getParent(); next == null && e != null; e = e.getParent()) {
			next = e.nextActiveChild();
		}
		if (next == null) {
			finish();
		} else {
			startEvent(next);
		}
	}

	private void finish() {
		finished = true;
		current = null;
		if (listener != null) {
			listener.onFinished();
		}
	}
}
