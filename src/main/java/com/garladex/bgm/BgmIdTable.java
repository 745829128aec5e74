/*
 * Maps music type numbers 1 to 12 to raw audio resource IDs, filled once in the private
 * constructor of a lazily created instance. getResId unboxes the stored Integer, so asking for a
 * type with no entry gets null back from the map and throws NullPointerException.
 */
package com.garladex.bgm;

import android.util.SparseArray;

import com.garladex.activity.Dorrevik.R$raw;

public final class BgmIdTable {
	private static BgmIdTable instance;

	private BgmIdTable() {
		resIds.put(1, R$raw.bgm_other_xwzy);
		resIds.put(2, R$raw.bgm_bat_wild);
		resIds.put(3, R$raw.bgm_bat_inst);
		resIds.put(4, R$raw.bgm_bat_boss);
		resIds.put(5, R$raw.bgm_other_inst);
		resIds.put(6, R$raw.bgm_east_wild);
		resIds.put(7, R$raw.bgm_east_town);
		resIds.put(8, R$raw.bgm_east_city);
		resIds.put(9, R$raw.bgm_west_wild);
		resIds.put(10, R$raw.bgm_west_town);
		resIds.put(11, R$raw.bgm_west_city);
		resIds.put(12, R$raw.bgm_login);
	}

	public static BgmIdTable getInstance() {
		if (instance == null) {
			instance = new BgmIdTable();
		}
		return instance;
	}

	/**
	 * Java runs field initializers before the constructor body, so this map already exists when
	 * the constructor's put calls run.
	 */
	private SparseArray resIds = new SparseArray();

	public final int getResId(int type) {
		return (Integer) resIds.get(type);
	}
}
