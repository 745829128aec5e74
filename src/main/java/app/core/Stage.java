/*
 * Base for one screen of game logic; GameThread calls process once per frame and switches to the
 * stage id it returns, unless that id is NO_OP or the stage's own id.
 */
package app.core;

public abstract class Stage {
	/**
	 * Because 0 means no change, no stage can be switched to under id 0.
	 */
	public static final int NO_OP = 0;

	public int previousStageId;

	public GameView view = null;

	public int id = NO_OP;

	public Stage(int id) {
		this.id = id;
	}

	public static void sendMessage(int id, Object data) {
		GameLayout layout = GameThread.layout;
		if (layout != null)
			layout.sendToView(id, data);
	}

	/**
	 * A null packet skips handleEvent; then the view is reset and nextStage decides, so nextStage
	 * returning 0 keeps the stage.
	 */
	public int process(Packet action) {
		int transfer = NO_OP;

		if (action != null) {
			transfer = this.handleEvent(action);
		}

		// reset the view and ask for the next stage only if the action gave NO_OP
		if (transfer == NO_OP) {
			if (this.view != null)
				this.view.reset();

			transfer = this.nextStage();
			if (transfer == NO_OP) {
				transfer = NO_OP;
			}
		}

		return transfer;
	}

	public abstract void onEnter();

	public abstract int nextStage();

	public abstract void onExit();

	public abstract int handleEvent(Packet action);

	public abstract void onResume();
}
