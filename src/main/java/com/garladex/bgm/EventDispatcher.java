package com.garladex.bgm;

import app.util.Logger;
import game.audio.SoundManager;

import com.garladex.activity.Dorrevik.R$raw;

/**
 * Plays the sound effect with the given id, 1 to 15 (2 is the button click), from the raw
 * sfx_001 to sfx_015 files. The other method names are the same call.
 */
public final class EventDispatcher {
	private static EventDispatcher instance;

	private static final int[] sfxIds = { R$raw.sfx_001, R$raw.sfx_002, R$raw.sfx_003,
			R$raw.sfx_004, R$raw.sfx_005, R$raw.sfx_006, R$raw.sfx_007, R$raw.sfx_008,
			R$raw.sfx_009, R$raw.sfx_010, R$raw.sfx_011, R$raw.sfx_012, R$raw.sfx_013,
			R$raw.sfx_014, R$raw.sfx_015 };

	private EventDispatcher() {

	}

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public final void dispatch(int id) {
		if (id < 1 || id > sfxIds.length) {
			Logger.logError();
			return;
		}
		SoundManager.getInstance().play(sfxIds[id - 1]);
	}

	public final void dispatchEvent(int id) { dispatch(id); }

	public final void playEffect(int id) { dispatch(id); }

	public final void playSound(int id) { dispatch(id); }

	public final void playTrack(int id) { dispatch(id); }

	public final void post(int id) { dispatch(id); }
}
