/*
 * Lazily created singleton that looks up stages through the StageProvider set by
 * GameThread.initialize; with no provider it logs and returns null, which changeStage reports as
 * an error.
 */
package app.core;

import app.util.Logger;

public final class StageManager {
	protected static StageManager instance = null;

	private StageProvider provider = null;

	public StageManager() {
	}

	public static StageManager getInstance() {
		if (instance == null)
			instance = new StageManager();
		return instance;
	}

	public final Stage getStage(final int stageID) {
		if (this.provider == null) {
			Logger.logError();
			return null;
		}
		
		return this.provider.getStage(stageID);
	}

	public final void setProvider(StageProvider provider) {
		this.provider = provider;
	}
}
