package com.garladex.battle.ani;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import app.config.Bounds;
import app.config.Canvas2;
import app.config.Label;
import app.sprite.Sprite;
import app.util.Logger;

import com.garladex.battle.BattleInfo;
import com.garladex.battle.BattleUnit;
import com.garladex.battle.ai.AniControl;
import com.garladex.sprite.BattleSpriteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Battle field of one BattleInfo: draws it in layers (BattleScene orders them), updates the units
 * every frame, and keeps what the touch input marks: the acting unit's slot, the target cell with
 * the cells the action covers, and the plan deadline. BattleManager hands it to BattleView.
 */
public class BattleBase {

	protected BattleInfo battleModel = null;

	/**
	 * Set while a catch command is chosen; catchable units are then marked too.
	 */
	public boolean autoMode = false;

	/** A target cell is chosen. */
	protected boolean showCursor = false;

	/** A unit is acting, so its slot is marked. */
	protected boolean showHighlight = false;

	private ArrayList affectList = null;
	private ArrayList planList = null;

	/** Absolute plan deadline in ms; 0 means none. */
	private long time = 0;

	private boolean paused = true;

	/** Whether the cells an action covers are marked; kept across battles. */
	private boolean markers = true;

	private byte slot = -1;
	private byte target = -1;
	private byte[] targets = null;

	private Sprite cursorSprite = BattleSpriteManager.getCursorSprite(BattleSpriteManager.ANI_ID_BATTLE_CURSOR_RELEASED);
	private Sprite highlightSprite = BattleSpriteManager.getCursorSprite(BattleSpriteManager.ANI_ID_BATTLE_CURSOR_ARROW);

	private final SpriteOrderComparator order = new SpriteOrderComparator(this);
	private final ArrayList sorted = new ArrayList();

	private Label countdown = null;
	private long countdownSeconds = -1;

	public final void setAffectList(ArrayList list) {
		affectList = list;
	}

	public final void setPlanList(ArrayList list) {
		planList = list;
	}

	/**
	 * Takes the player's plan and affect lists, whose controls draw in the effect and projectile
	 * layers.
	 */
	public final void setPlayer(AniSequencePlayer player) {
		if (player == null) {
			Logger.logError();
			return;
		}
		setAffectList(player.affectList);
		setPlanList(player.planList);
	}

	public final void setBattle(BattleInfo battle) {
		battleModel = battle;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void start() {
		paused = false;
	}

	public final void pause() {
		paused = true;
	}

	/**
	 * Drops the battle and everything marked for it, before the next battle is set.
	 */
	public final void reset() {
		battleModel = null;
		time = 0;
		autoMode = false;
		init();
	}

	/**
	 * Per frame: advances the unit sprites and the markers unless paused.
	 */
	public final void refresh() {
		if (paused || battleModel == null || battleModel.models == null)
			return;
		for (BattleUnit unit : battleModel.models) {
			if (unit != null && unit.mainSprite != null)
				unit.update();
		}
		cursorSprite.update();
		highlightSprite.update();
	}

	public final void init() {
		clear();
		end();
	}

	public final void flush() {
		init();
		time = 0;
	}

	public final void clear() {
		clearTarget();
		clearAction();
	}

	public final void clearTarget() {
		target = -1;
		targets = null;
		showCursor = false;
	}

	public final void clearAction() {
		slot = -1;
		showHighlight = false;
	}

	public final void setSlot(byte slot) {
		this.slot = slot;
		showHighlight = BattleLayout.getInstance().getCellCenter(slot) != null;
	}

	/**
	 * Aims at cell pos; cells lists every cell the action covers from there.
	 */
	public final void sendCommand(byte pos, byte[] cells) {
		target = pos;
		targets = cells;
		showCursor = BattleLayout.getInstance().getCellCenter(pos) != null;
	}

	/** A finger is down in the battle area: the cursor shows pressed. */
	public final void onTouch(float x, float y) {
		if (cursorSprite.getCurrentAnimationID() != BattleSpriteManager.ANI_ID_BATTLE_CURSOR_PRESSED)
			cursorSprite.setCurrentAnimationID(BattleSpriteManager.ANI_ID_BATTLE_CURSOR_PRESSED);
	}

	/** The finger is lifted: the cursor shows released. */
	public final void end() {
		if (cursorSprite.getCurrentAnimationID() != BattleSpriteManager.ANI_ID_BATTLE_CURSOR_RELEASED)
			cursorSprite.setCurrentAnimationID(BattleSpriteManager.ANI_ID_BATTLE_CURSOR_RELEASED);
	}

	public final void showMarker() {
		markers = true;
	}

	public final void hideMarker() {
		markers = false;
	}

	public final boolean isActive() {
		return markers;
	}

	public void draw(Canvas2 canvas) {
		if (battleModel == null)
			return;
		drawBackground(canvas);
		drawGrid(canvas);
		drawShadows(canvas);
		drawUnits(canvas);
		drawEffects(canvas);
		drawProjectiles(canvas);
		if (showCursor)
			drawCursor(canvas);
		if (showHighlight)
			drawHighlight(canvas);
		drawForeground(canvas);
		drawOverlay(canvas);
	}

	/** The ground of the battle area, a plain dark field. */
	protected final void drawBackground(Canvas2 canvas) {
		RectF r = BattleLayout.getInstance().getLayoutRect();
		canvas.fillRect(r.left, r.top, r.width(), r.height(), 0xff2f3b2a);
	}

	/** Outlines the cells the chosen action covers, while markers are on. */
	protected final void drawGrid(Canvas2 canvas) {
		if (!markers || !showCursor || targets == null)
			return;
		canvas.setColor(Color.YELLOW);
		for (int i = 0; i < targets.length; i++) {
			Bounds b = BattleLayout.getInstance().getCellRect(targets[i]);
			if (b != null)
				canvas.drawRectOutline(b.x, b.y, b.width, b.height);
		}
	}

	/** A flat shadow under every unit still standing. */
	protected final void drawShadows(Canvas2 canvas) {
		int w = BattleLayout.getInstance().getCellWidth() / 2;
		for (BattleUnit unit : battleModel.models) {
			if (unit == null || unit.mainSprite == null || !unit.canAct())
				continue;
			canvas.fillRect(unit.mainSprite.positionX - w / 2, unit.mainSprite.positionY - 4, w, 8, 0x66000000);
		}
	}

	/** Units back to front, in the order of SpriteOrderComparator. */
	protected final void drawUnits(Canvas2 canvas) {
		sorted.clear();
		for (BattleUnit unit : battleModel.models) {
			if (unit != null && unit.mainSprite != null)
				sorted.add(unit);
		}
		Collections.sort(sorted, order);
		for (int i = 0; i < sorted.size(); i++)
			((BattleUnit) sorted.get(i)).draw(canvas);
	}

	protected final void drawEffects(Canvas2 canvas) {
		drawControls(canvas, affectList);
	}

	protected final void drawProjectiles(Canvas2 canvas) {
		drawControls(canvas, planList);
	}

	private static void drawControls(Canvas2 canvas, List list) {
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			AniControl ani = (AniControl) list.get(i);
			if (ani != null)
				ani.draw(canvas);
		}
	}

	protected final void drawCursor(Canvas2 canvas) {
		Point p = BattleLayout.getInstance().getCellCenter(target);
		if (p != null) {
			cursorSprite.setVisible(true);
			cursorSprite.draw(canvas, p.x, p.y);
		}
	}

	/** The arrow over the acting unit, and over each catchable unit in catch mode. */
	protected final void drawHighlight(Canvas2 canvas) {
		drawArrow(canvas, battleModel.getModel(slot));
		if (autoMode) {
			for (BattleUnit unit : battleModel.models) {
				if (unit != null && unit.isSummoned() && unit.canAct())
					drawArrow(canvas, unit);
			}
		}
	}

	private void drawArrow(Canvas2 canvas, BattleUnit unit) {
		if (unit == null || unit.basePosition == null)
			return;
		highlightSprite.setVisible(true);
		highlightSprite.draw(canvas, unit.basePosition.x, unit.basePosition.y - unit.priority);
	}

	/** Unit names, over everything else of the field. */
	protected final void drawForeground(Canvas2 canvas) {
		for (BattleUnit unit : battleModel.models) {
			if (unit != null && unit.canAct())
				unit.drawAtOffset(canvas);
		}
	}

	/** Seconds left to plan, while a deadline is set. */
	protected final void drawOverlay(Canvas2 canvas) {
		long left = (time - System.currentTimeMillis()) / 1000;
		if (time <= 0 || left < 0)
			return;
		if (left != countdownSeconds || countdown == null) {
			if (countdown != null)
				countdown.release();
			countdown = Label.create(String.valueOf(left), 24, Color.WHITE, Color.BLACK, 3);
			countdownSeconds = left;
		}
		RectF r = BattleLayout.getInstance().getLayoutRect();
		canvas.drawLabel(countdown, (int) r.centerX(), (int) r.top + 40, Paint.Align.CENTER);
	}
}
