/*
 * Orders BattleUnit objects for drawing; a null on either side compares as equal.
 */
package com.garladex.battle.ani;

import com.garladex.battle.BattleUnit;

import java.util.Comparator;

final class SpriteOrderComparator implements Comparator {

	final BattleBase owner;

	SpriteOrderComparator(final BattleBase b1) {
		super();
		owner = b1;
	}

	@Override
	public final int compare(final Object o1, final Object o2) {

		int result = 0;
		// Arguments that are not BattleUnit objects throw ClassCastException.
		BattleUnit a = (BattleUnit) o1;
		BattleUnit b = (BattleUnit) o2;

		final boolean na = a != null && b != null;
		if (na) {

			// check drawing order
			if (b != null) {
				boolean far1 = a.isOffsetFar();
				boolean far2 = b.isOffsetFar();

				// Units not marked offset-far sort before far ones; among equals, lower anchor Y
				// comes first, then lower slot.
				if (far1 != far2) {
					final int faro = far1 ? 1 : 0;
					final int faro1 = far2 ? 1 : 0;
					result = faro - faro1;
				} else {

					result = a.getAnchorY() - b.getAnchorY();
					if (result == 0)
						result = a.getSlot() - b.getSlot();
				}
			}
		}

		return result;
	}

}
