/*
 * Maps a stage id to the Stage that GameThread should enter.
 */
package app.core;

public interface StageProvider {
	Stage getStage(int stagId);
}
