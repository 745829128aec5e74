/*
 * Keeps one lazily created instance holding a list of AniControl objects, and update draws every
 * one of them onto the given canvas in list order each time it is called. An empty list draws
 * nothing; entries are added by other code through the public field.
 */
package com.garladex.battle;

import app.config.Canvas2;

import com.garladex.battle.ai.AniControl;

import java.util.ArrayList;

public final class BattleAnimManager {
	protected static BattleAnimManager instance;

	public static BattleAnimManager getInstance() {
		if (instance == null) {
			instance = new BattleAnimManager();
		}
		return instance;
	}

	public ArrayList animations = new ArrayList();

	public final void update(Canvas2 c2d) {
		if (animations != null && animations.size() > 0) {
			for (AniControl ani : (ArrayList<AniControl>) animations) {
				ani.draw(c2d);
			}
		}
	}

}
