/*
 * Client-side view of one combatant: it wraps the shared unit data, keeps display copies of its
 * stats and owns the sprites drawn for it. Each frame, update advances the main, auxiliary and
 * one-shot effect sprites and drops finished effects, and draw paints the same layers. Name labels
 * are built lazily on the first drawTextBubbles call. State checks such as canAct and isDead read
 * the wrapped data, while hp here is the value the effect dispatcher moves step by step as results
 * animate.
 */
package com.garladex.battle;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import app.config.Canvas2;
import app.config.Label;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.StringUtil;
import com.garladex.battle.ani.BattleLayout;

import java.util.ArrayList;

public final class BattleUnit
{
	public BattleUnit(empire.common.data.BattleUnit unit)
	{
		unitData = unit;
	}

	public int hp;

	public int mp;

	public int sp;

	public int ep;

	private boolean hidden = false;

	public Sprite mainSprite;

	public Sprite auxSprite;

	public boolean ally = false;

	public int priority = 0;

	/**
	 * One-shot effect sprites added by addEffect; update removes each one once its status reaches
	 * 3.
	 */
	private ArrayList effectSprites = new ArrayList();

	public Point basePosition = null;

	public Point offset = new Point(0, 0);

	protected Label[] textBubbles = null;

	/**
	 * Set on the first build attempt, even a failed one, so a unit without a name is not rebuilt
	 * every frame.
	 */
	private boolean textBuilt = false;

	public empire.common.data.BattleUnit unitData = null;

	/**
	 * Splits the name into chunks and makes one label per chunk. Returns null for a missing or
	 * empty name; on an exception it returns whatever array was built before the failure.
	 */
	private Label[] buildTextBubbles()
	{
		this.textBuilt = true;

		Label[] result = null;
		String name = unitData == null ? null : unitData.name;
		if (name == null || name.length() == 0)
		{
			Logger.logDebug();
			return null;
		}
		try
		{
			// Names on the player's side use blue text and the others red, both with a white
			// second colour.
			int color = ally ? Color.BLUE : Color.RED;
			String[] chunks = StringUtil.splitIntoChunks(name);
			if (chunks != null)
			{
				result = new Label[chunks.length];
				for (int i = 0; i < chunks.length; i++)
				{
					result[i] = Label.create(chunks[i], 15, color, Color.WHITE, 1);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public final void loadStats()
	{
		this.hp = this.unitData.hp;
		this.mp = this.unitData.maxHp;
		this.sp = this.unitData.mp;
		this.ep = this.unitData.maxMp;
	}

	public final void draw(Canvas2 c2)
	{
		if (mainSprite == null)
		{
			Logger.logError();
			return;
		}
		if (mainSprite != null)
		{
			mainSprite.draw(c2);
		}
		if (auxSprite != null)
		{
			auxSprite.draw(c2);
		}
		// Effects are drawn from the most recently added back to the first, so earlier effects end
		// up on top.
		for (int i = effectSprites.size() - 1; i >= 0; i--)
		{
			Sprite aniSprite = (Sprite) effectSprites.get(i);
			if (aniSprite != null)
			{
				aniSprite.draw(c2);
			}
		}

	}

	/**
	 * 在指定的位置上絵制単位的文本
	 */
	public final void drawTextBubbles(Canvas2 c2, int bottomX, int bottomY)
	{
		if (!this.textBuilt)
		{
			this.textBubbles = buildTextBubbles();
		}
		if (this.textBubbles == null)
		{
			return;
		}
		// Draws chunks from last to first, moving up by each label's height, so the lines stack
		// bottom to top in reading order; e.g. two 20-pixel labels put the last chunk at bottomY
		// and the first at bottomY - 20.
		for (int i = this.textBubbles.length - 1; i >= 0; i--)
		{
			Label bubble = this.textBubbles[i];
			if (bubble != null)
			{
				c2.drawLabel(bubble, bottomX, bottomY, Paint.Align.CENTER);
				bottomY -= bubble.getTextureHeight();
			}
		}
	}

	public final void addEffectOnUnit(Sprite sprite)
	{
		Point pos = BattleLayout.getInstance().getCellCenter(this.unitData.pos);
		addEffect(sprite, pos.x, pos.y);
	}

	public final void addEffect(Sprite sprite, int posX, int posY)
	{
		if (sprite == null)
		{
			Logger.logError();
			return;
		}
		if (effectSprites == null)
		{
			return;
		}
		// Each effect plays once and stops at its end, so that update can remove it.
		sprite.stopAniWhenFinish = true;
		sprite.setPosition(posX, posY);
		sprite.loopCount = 1;
		effectSprites.add(sprite);
	}

	public final void setHidden(boolean hide)
	{
		this.hidden = hide;
	}

	public final int getRank()
	{
		return this.unitData == null ? -1 : this.unitData.id;
	}

	public final void drawAtOffset(Canvas2 c2)
	{
		drawTextBubbles(c2, this.offset.x, this.offset.y);
	}

	public final boolean containsEffect(Sprite sprite)
	{
		if (sprite == null)
		{
			return false;
		}
		if (effectSprites == null)
		{
			return false;
		}
		return effectSprites.indexOf(sprite) >= 0;
	}

	public final byte getCamp()
	{
		return unitData == null ? (byte) 3 : unitData.type;
	}

	public final byte getSlot()
	{
		return unitData == null ? (byte) -1 : unitData.pos;
	}

	public final boolean canAct()
	{
		return unitData != null && !isLocked() && !isDead() && !isEscaped();
	}

	public final boolean isSummoned()
	{
		return unitData == null ? false : unitData.canCatch;
	}

	/**
	 * Reads the shared data, unlike isHpDepleted, which reads the local hp that the effect
	 * dispatcher's applyResult changes as damage animates.
	 */
	public final boolean isDead()
	{
		return unitData == null || unitData.hp <= 0;
	}

	public final boolean isHpDepleted()
	{
		return this.hp <= 0;
	}

	public final void start()
	{
		if (this.unitData != null)
		{
			this.unitData.setLocked();
		}
	}

	public final boolean isLocked()
	{
		return unitData == null ? true : this.unitData.isLocked();
	}

	public final void reset()
	{
		if (unitData != null)
		{
			unitData.setHidden();
		}
	}

	public final boolean isEscaped()
	{
		return unitData == null ? true : this.unitData.isHidden();
	}

	/**
	 * 清空特效动画
	 *
	 */
	public final void clearEffects()
	{
		this.effectSprites.clear();
	}

	public final void playActionSprite()
	{
		if (mainSprite != null)
		{
			mainSprite.stop();
		}
		if (auxSprite != null)
		{
			auxSprite.loopCount = 1;
			auxSprite.play();
		}
	}

	public final void update()
	{
		if (this.mainSprite == null)
		{
			Logger.logError();
			return;
		}
		this.mainSprite.update();
		if (this.auxSprite != null)
		{
			this.auxSprite.update();
		}
		// Walks backward so that removing a finished sprite does not skip the next one.
		for (int i = this.effectSprites.size() - 1; i >= 0; i--)
		{
			Sprite aniSprite = (Sprite) this.effectSprites.get(i);
			if (aniSprite == null)
			{
				continue;
			}
			aniSprite.update();
			if (aniSprite.getSpriteStatus() == 3)
			{
				this.effectSprites.remove(aniSprite);
			}
		}
	}

	/**
	 * 释放文字
	 *
	 */
	public final void updateTexts()
	{
		if (this.textBubbles != null)
		{
			Label[] arrayOfBubble = this.textBubbles;
			int len = arrayOfBubble.length;
			for (int i = 0; i < len; i++)
			{
				Label bubble = arrayOfBubble[i];
				if (bubble != null)
				{
					bubble.release();
				}
			}
		}
	}

	/**
	 * A dead unit is anchored at its home position and a living one at its sprite's current y; the
	 * result is 0 when the needed object is missing.
	 */
	public final int getAnchorY()
	{
		int y = 0;
		if (isDead())
		{
			if (basePosition != null)
			{
				y = basePosition.y;
			}
		}
		else if (mainSprite != null)
		{
			y = mainSprite.positionY;
		}
		return y;
	}

	/**
	 * True when the sprite has moved more than 20 pixels sideways from its home; e.g. home x 100
	 * and sprite x 125 give 25, so this returns true.
	 */
	public final boolean isOffsetFar()
	{
		return mainSprite != null && basePosition != null && Math.abs(basePosition.x - mainSprite.positionX) > 20;
	}
}
