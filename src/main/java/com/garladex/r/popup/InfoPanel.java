/*
 * Builds a fixed-position info page for either a player or a model. initViews runs from the
 * constructor, picks each child's bounds from the player or model table, and adds a name label,
 * icon, stat level view, sprite view, avatar image, stat bars and a two-column value table.
 * Callers then fill those children through the setters, and setInfo and setSkillInfo both read a
 * BattleModel. The stored sprite reaches the screen only after loadSprite passes it to the sprite
 * view, and render draws that view until release drops it.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.sprite.Sprite;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.SpriteView;
import com.garladex.dialog.ValueTableView;
import com.garladex.skill.ui.BarLayout;
import com.garladex.skill.ui.StatBars;
import com.garladex.text.AttributeText;
import com.garladex.ui.PageType;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;

import empire.common.data.BattleModel;

public class InfoPanel extends PanelContainer {

	/**
	 * Every bounds array is {width, height, x, y}, as initViews unpacks it; for example,
	 * playerNameBounds gives a 190x27 label at (56,5).
	 */
	public static final int[] playerNameBounds = { 190, 27, 56, 5 };
	public static final int[] playerPortraitBounds = { 49, 49, 2, 3 };
	public static final int[] playerStatBounds = { 77, 48, 6, 216 };
	public static final int[] playerEquipBounds = { 177, 211, 16, 38 };
	public static final int[] playerAvatarBounds = { 40, 40, 170, 230 };
	public static final int[] playerSmallBounds = { 200, 80, 220, 40 };
	public static final int[] playerSkillBounds = { 220, 70, 220, 125 };

	public static final int[] modelNameBounds = { 160, 25, 50, 4 };
	public static final int[] modelPortraitBounds = { 42, 42, 4, 4 };
	public static final int[] modelStatBounds = { 60, 40, 7, 155 };
	public static final int[] modelEquipBounds = { 170, 130, 16, 40 };
	public static final int[] modelAvatarBounds = { 30, 30, 155, 168 };
	public static final int[] modelSmallBounds = { 170, 50, 190, 35 };
	public static final int[] modelSkillBounds = { 190, 60, 190, 90 };

	/**
	 * Chooses between the model and player tables; it is assigned before initViews runs.
	 */
	protected boolean isModel;
	protected int width;
	protected int height;
	private ImageView portrait;
	private ShadowTextLayout nameLabel;
	/** stat */
	private StatLevelView statPanel;
	/** equip */
	private SpriteView statView;
	private ImageView classIcon;
	/** small info list */
	private StatBars skillPanel;

	/**
	 * Scales the sprite by the view height over 128, so the player equip height of 211 gives about
	 * 1.65 and the model height of 130 gives about 1.02. This is called from the constructor, so
	 * an override runs before subclass fields are initialised.
	 */
	protected SpriteView createStatView(int h) {
		SpriteView view = new SpriteView(getContext(), h / 128f);
		view.setSprite(null, (byte) 2, true);
		return view;
	}

	private ValueTableView infoList;
	/** rendering the player equip sprite */
	private Sprite sprite = null;

	public InfoPanel(Context context, boolean isModel) {
		super(context);
		this.isModel = isModel;
		// Must follow the isModel assignment, because every bounds choice in initViews reads it.
		initViews();
	}

	/**
	 * The image resource comes from ResourceIcons.getGenderIcon and goes into the view placed at
	 * the avatar bounds.
	 */
	public final void setPortraitFromId(byte portraitID) {
		int resID = ResourceIcons.getGenderIcon(portraitID);
		portrait.setImageResource(resID);
	}

	public final void setSprite(Sprite s) {
		sprite = s;
	}

	/**
	 * Fills the 2-column, 3-row table, six cells, from AttributeText.getAttributeTexts in the
	 * order returned.
	 */
	public final void setInfo(BattleModel data) {
		if (infoList != null) {
			String[] infos = AttributeText.getAttributeTexts(data);
			infoList.setCellsFromList(infos);
		}
	}

	public final void setName(String string) {
		nameLabel.setText(string);
	}

	/**
	 * Sets the image shown at the portrait bounds, which is the classIcon view.
	 */
	public final void setIconRes(int res) {
		classIcon.setImageResource(res);
	}

	@Override
	public final void render(Canvas2 c) {
		if (statView != null) {
			statView.render(c);
		}
	}

	public final void setSkillInfo(BattleModel data) {
		if (skillPanel != null) {
			skillPanel.bindData(data);
		}
	}

	public final void setStat(int value) {
		statPanel.setLevel(value);
	}

	/**
	 * After this, render skips the sprite view, but loadSprite and clearSprite still use
	 * statView, so call them before release.
	 */
	@Override
	public final void release() {
		if (statView != null) {
			statView.release();
		}
		statView = null;
	}

	/*
	 * layout width and height varies between model and player but other coord
	 * and size data is the same.
	 */
	protected void initViews() {

		int[] resourceData;
		if (isModel) {
			resourceData = UiHelper.getPageMetrics(PageType.ModelMain);
		} else {
			resourceData = UiHelper.getPageMetrics(PageType.PlayerMain);
		}
		// With fewer than three metric values, width and height stay 0, so createLayoutParams then
		// yields a zero-sized box.
		if (resourceData != null && resourceData.length >= 3) {
			int layoutW = resourceData[0];
			int layoutH = resourceData[1];
			int bgImgRes = resourceData[2];
			this.width = layoutW;
			this.height = layoutH;
			ViewFactory.addBackgroundImage(this, bgImgRes);
		}

		/** various initialization */
		int[] labelSize;
		if (isModel) {
			labelSize = modelNameBounds;
		} else {
			labelSize = playerNameBounds;
		}
		// Player pages use 18 for text size and model pages use 16; the info table below follows
		// the same rule.
		int nameTextSize = isModel ? 16 : 18;
		this.nameLabel = UiHelper.addPanelWithSize(this, 
						 1, 
						0xff000000,
						0xffffffff, 
						nameTextSize, 
						"Name",
				Gravity.CENTER_VERTICAL | Gravity.LEFT, 
						labelSize[0], 
						labelSize[1], 
						labelSize[2],
						labelSize[3]);

		int[] portraitSize;
		if (isModel) {
			portraitSize = modelPortraitBounds;
		} else {
			portraitSize = playerPortraitBounds;
		}
		this.classIcon = ViewFactory.addImage(
						 this, 
						 0,
						 portraitSize[0], portraitSize[1],
						 portraitSize[2], portraitSize[3]);

		int[] statSize;
		if (isModel) {
			statSize = modelStatBounds;
		} else {
			statSize = playerStatBounds;
		}
		int w = statSize[0];
		int h = statSize[1];
		int x = statSize[2];
		int y = statSize[3];
		StatMode mode = isModel ? StatMode.ModelStat : StatMode.MyPlayerStat;
		StatLevelView statLevel = new StatLevelView(getContext(), mode);
		addView(statLevel, ScreenLayout.createLayoutParams(w, h, x, y));
		this.statPanel = statLevel;

		int[] equipSize;
		if (isModel) {
			equipSize = modelEquipBounds;
		} else {
			equipSize = playerEquipBounds;
		}
		w = equipSize[0];
		h = equipSize[1];
		x = equipSize[2];
		y = equipSize[3];
		// The equip height feeds the sprite scale in createStatView.
		final SpriteView view = createStatView(h);
		addView(view, ScreenLayout.createLayoutParams(w, h, x, y));
		this.statView = view;

		int[] avatarSize;
		if (isModel) {
			avatarSize = modelAvatarBounds;
		} else {
			avatarSize = playerAvatarBounds;
		}
		this.portrait = ViewFactory.addImage(this, 0, avatarSize[0],
				avatarSize[1], avatarSize[2], avatarSize[3]);

		int[] splSize;
		if (isModel) {
			splSize = modelSmallBounds;
		} else {
			splSize = playerSmallBounds;
		}
		w = splSize[0];
		h = splSize[1];
		x = splSize[2];
		y = splSize[3];
		// Model pages get the small bar layout, and player pages use BarLayout.ModelBig.
		BarLayout layout = isModel ? BarLayout.ModelSmall : BarLayout.ModelBig;
		final StatBars view2 = new StatBars(getContext(), layout, w);
		addView(view2, ScreenLayout.createLayoutParams(w, h, x, y));
		this.skillPanel = view2;

		int[] sklSize;
		if (isModel) {
			sklSize = modelSkillBounds;
		} else {
			sklSize = playerSkillBounds;
		}
		int infoFontSize = isModel ? 16 : 18;
		w = sklSize[0];
		h = sklSize[1];
		x = sklSize[2];
		y = sklSize[3];
		// Arguments follow the ValueTableView order used in BattlePanel, so this is 2 columns by 3
		// rows with a white color value.
		final ValueTableView list = new ValueTableView(getContext(), w, h,
				infoFontSize, 0xffffffff, 2, 3);
		addView(list, ScreenLayout.createLayoutParams(w, h, x, y));
		this.infoList = list;
	}

	public final int getPanelWidth() {
		return width;
	}

	public final int getPanelHeight() {
		return height;
	}

	public final AbsoluteLayout.LayoutParams createLayoutParams() {
		return ScreenLayout.createLayoutParams(width, height, 0, 0);
	}

	/**
	 * Loads only a sprite already given to setSprite. With none stored, the current sprite is
	 * kept.
	 */
	public final void loadSprite() {
		if (sprite != null) {
			statView.loadSprite(sprite);
		}
	}

	/**
	 * Clears the shown sprite but keeps the stored one, so loadSprite can load it again.
	 */
	protected final void clearSprite() {
		statView.loadSprite((Sprite) null);
	}

}
