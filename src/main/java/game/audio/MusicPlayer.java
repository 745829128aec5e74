package game.audio;

import app.core.GameThread;
import app.util.Logger;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one background track at a time, looping, at the volume the settings give.
 */
public final class MusicPlayer {
	private static MusicPlayer instance = null;

	private MediaPlayer player = null;

	private float volume = 1.0f;

	public static synchronized MusicPlayer getInstance() {
		if (instance == null) {
			instance = new MusicPlayer();
		}
		return instance;
	}

	public synchronized void play(Uri uri) {
		stop();
		if (GameThread.context == null || uri == null) {
			Logger.logError();
			return;
		}
		player = MediaPlayer.create(GameThread.context, uri);
		if (player == null) {
			Logger.logError();
			return;
		}
		player.setLooping(true);
		player.setVolume(volume, volume);
		player.start();
	}

	public synchronized void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/** 0 is silent, 1 full. */
	public synchronized void setVolume(float volume) {
		this.volume = volume;
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}
}
