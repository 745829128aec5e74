package game.data.loader;

import app.util.Logger;
import app.util.ResourceLoader;

import game.npc.data.NpcIcon;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The looks of NPCs drawn as player figures, by figure id, read once from npc/icons.dat
 * (big-endian): i16 n + n x {i16 id, i8 parts + parts x {i8 part code, i32 value}}, the part codes
 * being those of Appearance.setPart.
 */
public final class IconManager {
	private static SparseArray<NpcIcon> icons = null;

	public static synchronized NpcIcon getIcon(short id) {
		if (icons == null) {
			icons = new SparseArray<NpcIcon>();
			DataInputStream dis = ResourceLoader.openDataStream("npc/icons.dat");
			if (dis != null) {
				try {
					int n = dis.readShort();
					for (int i = 0; i < n; i++) {
						short iconId = dis.readShort();
						NpcIcon icon = new NpcIcon();
						int parts = dis.readByte();
						for (int j = 0; j < parts; j++) {
							icon.setPart(dis.readByte(), dis.readInt());
						}
						icons.put(iconId, icon);
					}
				} catch (IOException e) {
					Logger.logError();
				} finally {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return icons.get(id);
	}
}
