/*
 * Lazily built singleton gathering the battle's animation player, effects renderer, layout and
 * text view; its constructor hands the player's affect and plan lists to a new BattleBase.
 */
package com.garladex.battle.ani;

import com.garladex.battle.BattleListener;

public final class BattleManager {

	private static BattleManager instance;
	private BattleListener state = null;
	public boolean ready;
	public AniSequencePlayer animRunner;
	public BattleBase effects;
	public BattleLayout layout;
	public BattleTextView battleText;

	private BattleManager() {
		ready = false;
		animRunner = null;
		state = null;
		effects = null;
		layout = null;
		battleText = null;
		// The player is fetched first because its lists are passed to effects just below.
		animRunner = AniSequencePlayer.getInstance();
		effects = new BattleBase();
		effects.setAffectList(animRunner.affectList);
		effects.setPlanList(animRunner.planList);
		battleText = BattleTextView.getInstance();
		layout = BattleLayout.getInstance();
	}

	public static BattleManager getInstance() {
		if (instance == null)
			instance = new BattleManager();
		return instance;
	}
}
