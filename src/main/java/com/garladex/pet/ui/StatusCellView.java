/*
 * Draws one pet card: a frame, a name, several icons, a star bar, a level view and an animated
 * model in a SpriteView. setUnit fills every part from a PetData or, given null, hides them.
 * select and deselect toggle a locked flag that swaps the frame and hides the enhance flag. Only
 * the model view is drawn through render, and release drops it.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.r.popup.StatLevelView;
import com.garladex.r.popup.StatMode;
import com.garladex.dialog.SpriteView;
import com.garladex.gesture.WorldManager;

import empire.common.data.PetData;
import app.core.GameView;
import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.ui.text.ShadowTextLayout;

public final class StatusCellView extends GameView {

	/**
	 * Each LAYOUT array holds four values, passed in that order to the image and layout helpers.
	 */
	public static final int[] LAYOUT_ICON = new int[]{36, 36, 6, 4};
	/** 单位名称 */
	public static final int[] LAYOUT_TITLE = new int[]{140, 25, 45, 5};
	public static final int[] LAYOUT_BADGE = new int[]{43, 27, 151, 4};
	public static final int[] LAYOUT_GAUGE = new int[]{180, 130, 10, 40};
	public static final int[] LAYOUT_BODY = new int[]{110, 22, 50, 160};
	public static final int[] LAYOUT_STAT = new int[]{50, 33, 10, 152};
	public static final int[] LAYOUT_LEVEL = new int[]{30, 30, 168, 158};
	public static final int[] LAYOUT_ELEMENT = new int[]{51, 36, 3, 123};
	public static final int[] LAYOUT_FLAG = new int[]{78, 18, 61, 40};

	private SpriteView gauge;
	/** 单位名称 */
	private ShadowTextLayout nameLabel;
	private ImageView qualityIcon;
	private ImageView raceIcon;
	private ImageView rankIcon;
	private ImageView frame;
	private ImageView flagIcon;
	private ImageView badge;
	private StatLevelView statView;
	private StarBarView equipView;

	private Sprite model;
	private PetData unitData;
	private boolean locked;

	public StatusCellView(Context context) {
		super(context);
		this.frame = ViewFactory.addBackgroundImage(this, 2130837638);
		this.nameLabel = UiHelper.addPanelWithSize(this, 1, -16777216, -1, 16, "", 19,
				LAYOUT_TITLE[0], LAYOUT_TITLE[1], LAYOUT_TITLE[2], LAYOUT_TITLE[3]);
		this.rankIcon = this.createImage(LAYOUT_ICON, null);

		// the model is scaled by the gauge height over 128
		SpriteView modelView = new SpriteView(getContext(), LAYOUT_GAUGE[1] / 128.0F);
		modelView.setSprite(null, (byte) 2, true);
		addView(modelView, ScreenLayout.createLayoutParams(LAYOUT_GAUGE[0], LAYOUT_GAUGE[1],
				LAYOUT_GAUGE[2], LAYOUT_GAUGE[3]));
		this.gauge = modelView;

		StatLevelView levelView = new StatLevelView(getContext(), StatMode.ModelStat);
		addView(levelView, ScreenLayout.createLayoutParams(LAYOUT_STAT[0], LAYOUT_STAT[1],
				LAYOUT_STAT[2], LAYOUT_STAT[3]));
		this.statView = levelView;

		this.qualityIcon = this.createImage(LAYOUT_LEVEL, null);
		this.raceIcon = this.createImage(LAYOUT_ELEMENT, null);

		this.equipView = new StarBarView(getContext());
		addView(this.equipView, ScreenLayout.createLayoutParams(LAYOUT_BODY[0], LAYOUT_BODY[1],
				LAYOUT_BODY[2], LAYOUT_BODY[3]));

		this.flagIcon = this.createImage(LAYOUT_FLAG, null);
		this.badge = this.createImage(LAYOUT_BADGE, ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Adds an image with no resource yet, since setUnit assigns the picture later; a null
	 * scaleType keeps the helper's default.
	 */
	private ImageView createImage(int[] bounds, ImageView.ScaleType scaleType) {

		ImageView image = ViewFactory.addImage(this, 0, bounds[0], bounds[1], bounds[2], bounds[3]);
		if (scaleType != null) {
			image.setScaleType(scaleType);
		}

		return image;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden parts keep their space and the card layout does
	 * not shift.
	 */
	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Only clears the lock and the frame; parts hidden by select stay hidden until setUnit runs
	 * again.
	 */
	public final void deselect() {
		this.locked = false;
		this.showNormalFrame();
	}

	public final PetData getUnitData() {
		return this.unitData;
	}

	public final boolean isLocked() {
		return this.locked;
	}

	private void showNormalFrame() {
		this.frame.setBackgroundResource(2130837638);
	}

	private void showSelectedFrame() {
		this.frame.setBackgroundResource(2130837639);
	}

	@Override
	public final void render(Canvas2 canvas) {
		if (this.gauge != null) {
			this.gauge.render(canvas);
		}
	}

	@Override
	public final void release() {
		if (this.gauge != null) {
			this.gauge.release();
		}

		this.gauge = null;
	}

	@Override
	public final void reset() {
	}

	/**
	 * Clears the model and hides every part, then picks the frame from locked, so a selected cell
	 * keeps its highlight.
	 */
	private void resetViews() {
		this.gauge.loadSprite((Sprite) null);
		setVisible(this.nameLabel, false);
		setVisible(this.rankIcon, false);
		setVisible(this.qualityIcon, false);
		setVisible(this.gauge, false);
		setVisible(this.statView, false);
		setVisible(this.equipView, false);
		setVisible(this.badge, false);
		setVisible(this.flagIcon, false);
		setVisible(this.raceIcon, false);
		if (this.locked) {
			this.showSelectedFrame();
		} else {
			this.showNormalFrame();
		}

	}

	/**
	 * Locks the cell and blanks its parts while keeping unitData, so getUnitData still returns the
	 * pet.
	 */
	public final void select() {
		this.locked = true;
		this.resetViews();
		this.showSelectedFrame();
	}

	/**
	 * Stores the pet first. Null hides every part through resetViews; anything else makes all
	 * parts visible before each one is filled.
	 */
	public final void setUnit(PetData unitData) {
		this.unitData = unitData;
		if (this.unitData == null) {
			this.resetViews();
		} else {
			// Attribute 56 goes through getRankIcon into qualityIcon, race through getRaceIcon
			// into the field named rankIcon, and rLevel through getStarIcon into raceIcon.
			byte gender = (byte) this.unitData.getAttr(56);
			byte elementType = this.unitData.race;

			setVisible(this.nameLabel, true);
			setVisible(this.rankIcon, true);
			setVisible(this.qualityIcon, true);
			setVisible(this.gauge, true);
			setVisible(this.statView, true);
			setVisible(this.equipView, true);
			setVisible(this.badge, true);
			setVisible(this.flagIcon, true);
			setVisible(this.raceIcon, true);

			String name = this.unitData.name;
			nameLabel.setText(name);
			int genderIcon = ResourceIcons.getRankIcon(gender);
			qualityIcon.setImageResource(genderIcon);
			int rankIcon = ResourceIcons.getRaceIcon(elementType);
			this.rankIcon.setImageResource(rankIcon);

			if (this.unitData != null) {
				int rarityIcon = ResourceIcons.getStarIcon(this.unitData.rLevel);
				this.raceIcon.setImageResource(rarityIcon);
			}

			if (this.unitData != null) {
				equipView.setState(unitData.petType, unitData.quality);
			}

			// A badge id of 0 sets GONE, which undoes the VISIBLE set above for this call.
			int badgeResId = ResourceIcons.getBadgeIcon(this.unitData.birthPlace);
			if (badgeResId == 0) {
				this.badge.setVisibility(View.GONE);
			} else {
				badge.setImageResource(badgeResId);
				this.badge.setVisibility(View.VISIBLE);
			}

			this.model = unitData == null ? null : NpcSprite.createSprite(unitData.spirit);
			int level = unitData.getAttr(1);
			this.statView.setLevel(level);
			// The flag shows only for an unlocked cell whose pet WorldManager reports can be
			// enhanced and whose id is not 0.
			boolean flagVisible = !this.locked && this.unitData != null
					&& WorldManager.getInstance().canEnhance(this.unitData);
			if (unitData.id == 0) {
				flagVisible = false;
			}

			String logKey = "###" + unitData.name + (int)(unitData.rLevel) + flagVisible;
			Logger.logDebug();

			// Without a player, the flag visibility is not revisited and stays as set above.
			PlayerView player = WorldManager.getInstance().player;
			if (player != null) {
				// Whether the first owned pet id matches this pet decides which of the two flag
				// images is used.
				boolean mainPetFlag = player.getOwnedPetIds()[0] == this.unitData.id;

				setVisible(this.flagIcon, flagVisible);
				if (flagVisible) {
					int resId = mainPetFlag ? 2130838793 : 2130838794;
					if (this.flagIcon != null) {
						this.flagIcon.setImageResource(resId);
					}
				}
			}

			// A null sprite leaves the previous model loaded in the gauge.
			if (this.model != null) {
				this.gauge.loadSprite(this.model);
			}

			this.showNormalFrame();
		}
	}
}
