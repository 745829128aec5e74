/*
 * Chooses the background music for maps, battles and the login screen from BgmIdTable and plays it
 * through MusicPlayer as a resource URI. currentResId remembers the last resource started, so a
 * request for the track already playing does nothing, while a new one stops the old track first.
 */
package com.garladex.bgm;

import android.net.Uri;

import game.audio.MusicPlayer;
import app.map.model.MapData;

import com.garladex.gesture.WorldManager;

import empire.common.data.MapInfo;

public final class BgmManager {
	private static BgmManager instance;

	private BgmManager() {

	}

	public static BgmManager getInstance() {
		if (instance == null) {
			instance = new BgmManager();
		}
		return instance;
	}

	private int currentResId = 0;

	/**
	 * Example: calling playResource twice with the same ID starts playback once, and the second
	 * call changes nothing.
	 */
	private void playResource(int res) {
		if (currentResId != res) {
			currentResId = res;
			MusicPlayer.getInstance().stop();
			Uri uri = Uri.parse("android.resource://com.garladex.activity.Dorrevik/" + res);
			MusicPlayer.getInstance().play(uri);
		}
	}

	/**
	 * Resetting currentResId to 0 first makes playResource see a change, so the remembered track
	 * starts again from the beginning.
	 */
	public final void replayPending() {
		int res = currentResId;
		currentResId = 0;
		playResource(res);
	}

	public final void playMapBgm() {
		int type;
		// On maps that are not type one, the map's maxTile is used as the music type (1 when there
		// is no map data); type-one maps use type 5. A maxTile with no table entry makes getResId
		// throw.
		if (!MapInfo.isTypeOne(WorldManager.currentMapId)) {
			MapData mapData = WorldManager.getInstance().mapHolder.map;
			type = mapData!=null ? mapData.maxTile : 1;
			type = BgmIdTable.getInstance().getResId(type);
		} else {
			type = BgmIdTable.getInstance().getResId(5);
		}
		// Only a positive resource ID is played.
		if(type>0) playResource(type);
	}

	public final void refresh() { playMapBgm(); }

	/**
	 * Uses music type 2 on maps that are not type one and type 3 on type-one maps.
	 */
	public final void playBattleBgm() {
		int type;
		if (!MapInfo.isTypeOne(WorldManager.currentMapId)) {
			type = BgmIdTable.getInstance().getResId(2);
		} else {
			MapInfo.isTypeOne(WorldManager.currentMapId);
			type = BgmIdTable.getInstance().getResId(3);
		}
		if(type>0) playResource(type);
	}

	public final void playLoginBgm() {
		// Type 12 is passed to playResource without the positive-ID check the other methods use.
		playResource(BgmIdTable.getInstance().getResId(12));
	}
}
