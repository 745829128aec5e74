/*
 * Packs three bytes into one int, with the low byte in bits 0 to 7, the middle byte in bits 8 to
 * 15 and the high byte in bits 16 to 23, and unpacks them with masks and shifts. The same class
 * also serves as a shared singleton holding guild state: a selected guild, the player's guild,
 * four lists (items and members are read as GuildMember entries), a battle damage config, a dirty
 * flag and a counter. Its methods remove members by playerId and read the completion time of the
 * selected guild's core building.
 */
package com.garladex.actor;

import app.util.Logger;

import empire.common.data.BattleDamage;
import empire.common.data.Guild;
import empire.common.data.GuildBuilding;
import empire.common.data.GuildMember;
import empire.common.util.StringUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PackedColor {

	protected static PackedColor instance;

	public static byte shift = 8;

	public static int lowMask = 0XFF;

	public static int midMask = 0XFF00;

	public static int highMask = 0XFF0000;

	/**
	 * Worked example with non-negative inputs: pack(1, 2, 3) is 0x030201, and unpackMid of that
	 * value returns 2.
	 */
	public static int pack(byte low, byte mid, byte high) {
		return (high << (shift * 2)) | (mid << shift) | (low);
	}

	public static PackedColor getInstance() {
		if (instance == null) {
			instance = new PackedColor();
		}
		return instance;
	}

	private PackedColor() {
	}

	public static byte unpackLow(int color) {
		return (byte) (lowMask & color);
	}

	public static byte unpackMid(int color) {
		return (byte) ((midMask & color) >> shift);
	}

	/**
	 * Masks before shifting, so bits above 23 do not affect the result.
	 */
	public static byte unpackHigh(int color) {
		return (byte) ((highMask & color) >> (shift * 2));
	}

	public Guild selectedMap;

	public Guild player;

	public List items;

	public List pending;

	public List members;

	public List targets;

	public BattleDamage config;

	public boolean dirty = false;

	public int count = 0;

	/**
	 * Removes only the first member with the given playerId. Stopping right after the removal
	 * keeps the iterator from advancing over a list that was changed outside it.
	 */
	public final void removeItemById(int id) {
		if (items != null) {
			for (Iterator i = items.iterator(); i.hasNext();) {
				GuildMember m = (GuildMember) i.next();
				if (m != null && m.playerId == id) {
					items.remove(m);
					break;
				}
			}
		}
	}

	/**
	 * pending must already be set before this is called.
	 */
	public final void addPending(List m) {
		pending.addAll(m);
	}

	/**
	 * Returns 0 when no guild is selected, when it has no core building, or when that building has
	 * no completion time; otherwise returns the completion time in epoch milliseconds.
	 */
	public final long getDateMillis() {
		long millis = 0;
		if (selectedMap == null) {
			Logger.logDebug();
		}
		else {
			GuildBuilding core = selectedMap.getCoreBuilding();
			if (core != null) {
				Date date = core.completeTime;
				if (date == null) {
					Logger.logDebug();
				}
				else {
					millis = date.getTime();
				}
			}
		}
		return millis;
	}

	/**
	 * Clears only the selection and items; player, pending, members, targets, config, dirty and
	 * count keep their values.
	 */
	public final void reset() {
		selectedMap = null;
		items = null;
	}

	/**
	 * Walks members by index and removes each visited entry whose playerId matches the argument.
	 */
	public final void removeMemberById(int guildId) {
		if (members != null) {
			String log = "###" + members.size() + guildId;
			Logger.logDebug();
			for (int i = 0; i < members.size(); i++) {
				GuildMember m = (GuildMember) members.get(i);
				if (m.playerId == guildId) {
					members.remove(i);
				}
			}
			String log1 = "###" + members.size() + StringUtil.join(members);
			Logger.logDebug();
		}
	}
}
