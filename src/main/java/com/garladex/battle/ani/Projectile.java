/*
 * A sprite flown from the caster's cell toward the target's cell; it is placed once at
 * construction, and moveToTarget is called each frame until it reports arrival.
 */
package com.garladex.battle.ani;

import android.graphics.Point;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.RandomUtil;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.sprite.BattleSpriteManager;

public final class Projectile {

	protected int startX;
	protected int startY;
	public int targetX;
	public int targetY;
	public byte state = 0x00;
	Sprite sprite;

	public Projectile(int effSprID, BattleUnit actor, BattleUnit target) {
		Sprite ldSpr = BattleSpriteManager.createSkillSprite(effSprID);
		if (ldSpr == null) {
			String msg = (new StringBuilder())
					.append("create ProjectileObj, sprite is null, effSprID=")
					.append(effSprID).toString();
			Logger.logError();
		} else {
			initSprite(ldSpr, actor, target);
		}
	}

	public Projectile(Sprite sprite, BattleUnit actor, BattleUnit target) {
		initSprite(sprite, actor, target);
	}

	private void initSprite(Sprite sprite, BattleUnit actor, BattleUnit target) {
		// A missing actor, target or sprite, or a caster slot with no cell center, leaves the
		// sprite field null. Then draw does nothing and moveToTarget returns true at once.
		if (actor == null) {
			Logger.logError();
			return;
		}
		if (target == null) {
			Logger.logError();
			return;
		}
		byte casterCell = actor.getSlot();

		final BattleLayout L = BattleLayout.getInstance();
		if (sprite == null) {
			Logger.logError();
			return;
		}

		sprite.loopCount = 99;
		sprite.stopAniWhenFinish = true;
		// Sprites from side 2 casters are flipped horizontally.
		if (BattleInfo.getSide(casterCell) == 2)
			sprite.flipX = true;

		Point pos = L.getCellCenter(casterCell);
		if (pos != null) {
			startX = pos.x;
			// The start point is 30 units above the caster's center. The aim point is raised by
			// half the target's priority value, and stays unset if the target slot has no center.
			startY = pos.y - 30;
			sprite.setPosition(startX, startY);
			this.sprite = sprite;
			Point point2 = L.getCellCenter(target.getSlot());
			if (point2 != null) {
				targetX = point2.x;
				targetY = point2.y - target.priority / 2;
			}
		}
	}

	public final void draw(Canvas2 g) {
		if (sprite != null)
			sprite.draw(g);
	}

	public final boolean moveToTarget() {
		boolean result = true;
		if (sprite != null) {
			sprite.update();
			int x = RandomUtil.approach(sprite.positionX, targetX);
			int y = RandomUtil.approach(sprite.positionY, targetY);
			sprite.setPosition(x, y);
			
			// Arrival requires both coordinates to equal the target exactly.
			result = sprite.positionX == targetX && sprite.positionY == targetY;
		}
		return result;
	}
}
