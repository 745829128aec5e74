/*
 * Singleton playing one battle banner sprite: it picks an animation per BattleState and reports
 * when that animation has finished.
 */
package com.garladex.battle.ani;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.ScreenInfo;

import com.garladex.battle.BattleState;
import com.garladex.sprite.BattleSpriteManager;

public final class BattleTextView {

	private static Sprite sprite;
	private boolean visible;
	private static BattleTextView instance = null;

	public static BattleTextView getInstance() {
		if (instance == null)
			instance = new BattleTextView();
		return instance;
	}

	private BattleTextView() {
		visible = true;
		// The sprite is static but created here, so it exists only once getInstance has run.
		sprite = BattleSpriteManager.createBattleTextSprite(1);
		sprite.setPosition(ScreenInfo.centerX,
				ScreenInfo.centerY);
	}

	/**
	 * Returns true when there is nothing to animate because the view is hidden or finished;
	 * otherwise it advances the sprite one step and returns false.
	 */
	public final boolean update() {
		if (!visible)
			return true;
		if (isFinished())
			return true;
		sprite.update();
		return false;
	}

	public static boolean isFinished() {
		boolean result = true;
		if (sprite != null) {
			final byte spriteStatus = sprite.getSpriteStatus();
			// A missing sprite counts as finished, as do sprite statuses 3 and 4.
			result = spriteStatus == 3
					|| spriteStatus == 4;
		}
		return result;
	}

	public final void draw(Canvas2 canvas) {
		if (canvas == null || sprite == null || !visible)
			return;
		sprite.draw(canvas);
	}

	public final void playState(BattleState state) {
		if (sprite != null) {
			visible = true;
			int animID = 0;
			// States without a case keep animation 0.
			switch (state) {
				case PET_PLAN:
				case PLAN: {
					animID = 2;
					break;
				}
				case ANIM: {
					animID = 6;
					break;
				}
				case START: {
					animID = 1;
					break;
				}
				case WAIT: {
					animID = 4;
					break;
				}
				case WIN: {
					animID = 7;
					break;
				}
				case LOSE: {
					animID = 8;
					break;
				}
			}

			// Only WAIT leaves stopAniWhenFinish off; every state plays with loopCount 1.
			sprite.stopAniWhenFinish = state != BattleState.WAIT;
			sprite.setCurrentAnimationID(animID);
			sprite.loopCount = 1;
			sprite.play();
		}
	}

	public final void setVisible(boolean b) {
		visible = b;
	}
}
