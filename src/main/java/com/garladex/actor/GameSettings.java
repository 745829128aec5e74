/*
 * Holds the player's audio and social settings in one shared instance and persists them as a
 * six-byte record in the file "setting". The byte order is fixed: background volume, effect
 * volume, player count, pvp, invite, join. toBytes writes that order and applyBytes reads it back,
 * so both must change together. The volume setters also push the new level to the music and sound
 * players.
 */
package com.garladex.actor;

import game.audio.MusicPlayer;
import game.audio.SoundManager;
import app.util.FileUtils;
import app.util.Logger;

public final class GameSettings {

	private static GameSettings instance = null;

	// 背景音量
	public byte bgmVolume = 50;

	// 音效音量
	public byte sfxVolume = 50;

	public byte playerCount = 1;

	public byte pvpSetting = 1;

	// 邀请设定
	public byte inviteSetting = 0;

	// 加入设定
	public byte joinSetting = 0;

	/**
	 * Returns 0 for a null array or an offset outside it, so a short file yields zeros for the
	 * missing fields; a two-byte array, for example, sets playerCount, pvp, invite and join all to
	 * 0.
	 */
	private static byte readByte(final byte[] bytes, final int offset) {
		byte value = 0;
		if (bytes == null) {
			Logger.logError();
		}
		else if (offset >= 0 && offset < bytes.length) {
			value = bytes[offset];
		}
		return value;
	}

	public static GameSettings getInstance() {
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	private GameSettings() {
	}

	/**
	 * Volumes go through their setters, so a stored volume outside 0 to 100 keeps the current
	 * value, while the other four fields are copied raw without checks. A null array changes
	 * nothing.
	 */
	public final void applyBytes(final byte[] bytes) {
		if (bytes == null) {
			Logger.logError();
		}
		else {
			setBgmVolume(readByte(bytes, 0));
			setSfxVolume(readByte(bytes, 1));
			playerCount = readByte(bytes, 2);
			pvpSetting = readByte(bytes, 3);
			inviteSetting = readByte(bytes, 4);
			joinSetting = readByte(bytes, 5);
		}
	}

	/**
	 * Accepts 0 to 100 only and ignores anything else without notice. The level is scaled to a
	 * float, so 50 becomes 0.5f.
	 */
	public final void setBgmVolume(final byte volume) {
		if (volume < 0 || volume > 100) {
			return;
		}
		this.bgmVolume = volume;
		MusicPlayer.getInstance().setVolume(this.bgmVolume / 100.0f);
	}

	public final void setSfxVolume(final byte volume) {
		if (volume < 0 || volume > 100) {
			return;
		}
		this.sfxVolume = volume;
		SoundManager.getInstance().setVolume(this.sfxVolume / 100.0f);
	}

	public final boolean isPlayerCountNotTwo() {
		return playerCount != 2;
	}

	public final void setPlayerCount(byte playerCount) {
		this.playerCount = playerCount;
	}

	public final boolean isSoloPlayer() {
		return playerCount == 0;
	}

	public final void setPvpSetting(byte pvpSetting) {
		this.pvpSetting = pvpSetting;
	}

	/**
	 * The default value 1 counts as no pvp setting; any other value, including 0, counts as set.
	 */
	public final boolean hasPvpSetting() {
		return pvpSetting != 1;
	}

	public final void setInviteSetting(byte inviteSetting) {
		this.inviteSetting = inviteSetting;
	}

	/**
	 * Invite setting 1 allows invites and 2 means friends; the default 0 matches neither check.
	 */
	public final boolean isInviteAllowed() {
		return inviteSetting == 1;
	}

	public final void setJoinSetting(byte joinSetting) {
		this.joinSetting = joinSetting;
	}

	public final boolean isInviteFriends() {
		return inviteSetting == 2;
	}

	/**
	 * Join setting 1 is open and 2 is closed; the default 0 is neither.
	 */
	public final boolean isJoinOpen() {
		return joinSetting == 1;
	}

	public final boolean isJoinClosed() {
		return joinSetting == 2;
	}

	public final byte[] toBytes() {
		byte[] bs = new byte[6];
		bs[0] = bgmVolume;
		bs[1] = sfxVolume;
		bs[2] = playerCount;
		bs[3] = pvpSetting;
		bs[4] = inviteSetting;
		bs[5] = joinSetting;
		return bs;
	}

	/**
	 * Overwrites the whole file with the six current bytes.
	 */
	public final void save() {
		byte[] bs = toBytes();
		FileUtils.writeFile("setting", bs);
	}

	/**
	 * Applies whatever readFileBytes returns; a null result leaves every field unchanged.
	 */
	public final void load() {
		byte bs[] = FileUtils.readFileBytes("setting");
		applyBytes(bs);
	}

	/**
	 * Lists joinSetting before inviteSetting, the reverse of the stored byte order.
	 */
	public final String describe() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("--- GameSetting ---\n");
		buffer.append("bgmVolume:").append(bgmVolume).append("\n");
		buffer.append("sfxVolume:").append(sfxVolume).append("\n");
		buffer.append("playerCount:").append(playerCount).append("\n");
		buffer.append("pvpSetting:").append(pvpSetting).append("\n");
		buffer.append("joinSetting:").append(joinSetting).append("\n");
		buffer.append("inviteSetting:").append(inviteSetting).append("\n");
		return buffer.toString();
	}
}
