/*
 * Shows a speech bubble beside a unit. update walks from step 1 (the bubble's first animation,
 * until isFinished) to step 2 (animation 2 with the text shown) to step 3 (the closing animation)
 * and then to 0, where it returns 1. The bubble sprite is ticked on every call. draw reads the
 * same step to decide whether to render the text.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.config.TextBlock;
import app.sprite.Sprite;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;
import com.garladex.sprite.BattleSpriteManager;

public final class AniControlDialog extends AniControl {
	private String text;
	private Point dialogPosition;

	public int textSize = 15;

	public int textColor = 0xFF000000;

	TextBlock textRenderer;
	
	boolean textOnLeft = true;

	/** 对话框Sprite */
	private Sprite dialogSprite;
	
	float elapsed2 = 0;

	public AniControlDialog(BattleInfo battleInfo, byte pos, String msg) {
		super(battleInfo, ActionType.DIALOG);
		this.actorPos = pos;
		if (setActorData() < 0) {
			setState(0);
		} else {
			// Messages longer than seven characters are cut, so "abcdefghij" becomes "abcdefg"; a
			// null message is stored unchanged.
			if (msg != null && msg.length() > 7) {
				msg = msg.substring(0, 7);
			}
			text = msg;
		}
	}

	private void setState(int s) {
		step = s;
		switch (step) {
		case 1:
			dialogSprite = BattleSpriteManager.createBattleDialogSprite(1);
			// On side 1 the bubble is mirrored and the text is drawn from the actor's x instead of
			// 110 pixels to its left.
			if (BattleInfo.getSide(actor.getSlot()) == 1) {
				dialogSprite.flipX = true;
				
				textOnLeft = false;
			}
			dialogSprite.loopCount = 1;
			dialogPosition = getActorPoint();
			
			textRenderer = TextBlock.create(text, textSize, textColor);
			break;
			
		case 3://close
			dialogSprite.setCurrentAnimationID(3);
			dialogSprite.stopAniWhenFinish = true;
			dialogSprite.loopCount = 1;
			break;
		}
	}

	@Override
	public int update(float frmFrc) {
		switch (step) {
		case 0:
			return 1;

		case 1:

			if (isFinished()) {
				dialogSprite.setCurrentAnimationID(2);
				setState(2);
			}
			break;
			
		case 2:
			// The text stays up until the summed frmFrc reaches 1.0, for example four calls of
			// 0.25.
			float newElapsed2 = elapsed2+frmFrc;
			if (newElapsed2 >= 1.0f) {
				setState(3);
			}
			elapsed2 = newElapsed2;
			break;
		
		case 3:
			if (isFinished()) {
				setState(0);
			}
			break;

		}
		
		if (dialogSprite != null) {
			dialogSprite.update();
		}
		return 0;
	}

	@Override
	public void start() {
		// Step 0 here means the constructor failed and the control has already ended.
		if (step == 0) {
			return;
		}
		setState(1);
	}

	@Override
	public void draw(Canvas2 g) {
		if (dialogSprite != null) {
			dialogSprite.draw(g, dialogPosition.x, dialogPosition.y - 80);
		}
		
		if (step == 2) {
			// For an actor at (300, 400), left-side text starts at (190, 302).
			int toX = dialogPosition.x-110;
			int toY = dialogPosition.y-98;
			if (!textOnLeft) {
				toX = dialogPosition.x;
			}
			g.drawText(textRenderer, toX, toY);
		}
	}

	@Override
	public boolean isFinished() {
		return dialogSprite == null
			|| dialogSprite.getSpriteStatus() == 3
			|| dialogSprite.getSpriteStatus() == 4;
	}
}
