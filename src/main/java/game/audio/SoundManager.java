package game.audio;

import app.core.GameThread;

import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays the short sound effects from raw resources at the volume the settings give. A sound is
 * loaded on its first play and starts when the load completes.
 */
public final class SoundManager {
	private static SoundManager instance = null;

	private float volume = 1.0f;

	private SoundPool pool = null;

	/** raw resource id to sound pool id */
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/** 0 is silent, 1 full. */
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public synchronized void play(int rawResId) {
		if (GameThread.context == null || volume <= 0.0f) {
			return;
		}
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(4).build();
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool p, int soundId, int status) {
					if (status == 0) {
						p.play(soundId, volume, volume, 1, 0, 1.0f);
					}
				}
			});
		}
		Integer soundId = sounds.get(rawResId);
		if (soundId == null) {
			sounds.put(rawResId, pool.load(GameThread.context, rawResId, 1));
		} else {
			pool.play(soundId, volume, volume, 1, 0, 1.0f);
		}
	}
}
