package app.monster.io;

import app.db.GameDatabase;
import app.monster.model.MonsterInfo;
import app.util.Logger;

import android.database.Cursor;
import android.util.SparseArray;

/**
 * Monster names from the game database, table tbl_monster (id, name), kept once read.
 */
public final class MonsterManager {
	private static final SparseArray<MonsterInfo> monsters = new SparseArray<MonsterInfo>();

	/** Null when the table has no such monster. */
	public static synchronized MonsterInfo getMonster(int id) {
		MonsterInfo info = monsters.get(id);
		if (info == null) {
			Cursor cursor = GameDatabase.getInstance().query("select name from tbl_monster where id=?", new String[] { "" + id });
			if (cursor == null) {
				Logger.logError();
				return null;
			}
			try {
				if (cursor.moveToFirst()) {
					info = new MonsterInfo(id, cursor.getString(0));
					monsters.put(id, info);
				}
			} finally {
				cursor.close();
			}
		}
		return info;
	}
}
