/*
 * Cycles through up to six tip texts. They are loaded from resource strings on the first call, and
 * each call then hands out one tip in key order, wrapping back to the first.
 */
package com.garladex.actor;

import android.util.SparseArray;

import com.garladex.text.Descriptions;

public final class TipRotator {

	private static SparseArray tips = new SparseArray();

	private static int cursor = 0;

	private static boolean loaded = false;

	public static Hint next() {
		Hint next = null;
		if (!loaded) {
			tips.clear();
			for (byte i = 1; i <= 6; i++) {
				int id = 0;
				switch (i) {
					case 1:
						id = 2131100715;
						break;
					case 2:
						id = 2131100716;
						break;
					case 3:
						id = 2131100717;
						break;
					case 4:
						id = 2131100718;
						break;
					case 5:
						id = 2131100719;
						break;
					case 6:
						id = 2131100720;
						break;
				} // end switch
				String txt;
				if (id <= 0) txt = null;
				else txt = Descriptions.resourceString(id);
				// Null texts are skipped, so tips may hold fewer than six entries and their keys
				// may have gaps.
				if (txt != null) {
					Hint hint = new Hint(i, txt);
					tips.put(i, hint);
				}
			}
			// Set even when no text loaded, so loading is attempted only once.
			loaded = true;
		}
		// The cursor is a position, not a key: with all six loaded, successive calls return keys 1
		// to 6 and then 1 again. With no tips the call returns null and the cursor stays at 0.
		int k = cursor;
		if (tips.size() > 0) {
			int key = tips.keyAt(k);
			next = (Hint) tips.get(key);
		}
		cursor++;
		if (cursor >= tips.size()) cursor = 0;
		return next;
	}
}
