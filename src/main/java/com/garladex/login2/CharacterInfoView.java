/*
 * Shows one character's details in a fixed 420 by 260 panel: a large sprite, a portrait, the name,
 * the current map, the level and an experience bar. The constructor lays out every view once with
 * empty text, and setCharacter fills them from a Player. render draws only the sprite view, and
 * CharacterSelectDialog.render calls it after drawing the slots.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.dialog.ProgressView;
import com.garladex.dialog.SpriteView;
import com.garladex.util.GameUtil;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import empire.common.data.Appearance;
import empire.common.data.Player;

public final class CharacterInfoView extends GameView {
	protected Player characterData = null;
	private SpriteView spriteView;
	private ImageView portraitView = null;
	protected int width = 420;
	protected int height = 260;
	private TextView nameView;
	private TextView positionView;
	private TextView levelView;
	private ProgressView expBar;

	public CharacterInfoView(Context context) {
		super(context);

		// 角色形象
		SpriteView sv = new SpriteView(getContext(), 1.2F);
		sv.disableRecycle();
		sv.setSprite(null, (byte) 4, true);
		int useSize = width;
		// The sprite area spans the full width and half of it in height: 420 by 210 at x 0, y
		// 260-210-30 = 20.
		int spriteH = width * 50 / 100;
		int dx = (width - useSize) / 2;
		int dy = height - spriteH - 30;
		AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(useSize,
				spriteH, dx, dy);
		addView(sv, layoutParams);
		spriteView = sv;

		// 图标
		portraitView = LayoutHelper.createPortrait(this);

		// 名称
		TextView tv = ViewFactory.addTextWithBounds(this, -16777216, 22, "",
				width - 79, 64, 79, 5);
		// The name starts at x 79, to the right of the portrait, and takes the remaining 341 px.
		tv.setGravity(Gravity.LEFT | Gravity.CENTER);
		nameView = tv;

		// 位置
		tv = ViewFactory.addTextWithBounds(this, -16777216, 18,
				"", 150, 80, width - 150 - 10, 5);
		// The map text is right-aligned in a 150 px box that ends 10 px from the right edge, at x
		// 260.
		tv.setGravity(Gravity.RIGHT | Gravity.TOP);
		positionView = tv;

		// 等级
		int top = height - 50 - 5;
		// The level label and the value share top 205, so their bottoms line up 5 px above the
		// panel's lower edge.
		tv = ViewFactory.addTextWithBounds(this, -16777216, 18, "LV", 25, 50,
				10, top);
		tv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		tv = ViewFactory.addTextWithBounds(this, -16777216, 28, "99", 100,
				50, 35, top);
		tv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		levelView = tv;

		// 经验
		int barWidth = width * 45 / 100;
		int x = (width - barWidth) / 2;
		int y = height - 30 - 10;
		tv = ViewFactory.addTextWithBounds(this, -16777216, 18, "经验：", 60,
				30, x, y);
		tv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		// 进度条
		int prgBarW = barWidth - 60;
		int prgBarY = height - 30 - 10;
		ProgressView prgBar = new ProgressView(getContext(), prgBarW, 30, 2, 15,
				true);
		prgBar.setLabelStyle(Gravity.CENTER);
		dx = x + 60;
		dy = prgBarY;
		AbsoluteLayout.LayoutParams prgBarParams = ScreenLayout.createLayoutParams(prgBarW,
				30, dx, dy);
		addView(prgBar, prgBarParams);
		expBar = prgBar;
	}

	// 设置显示的角色信息
	public final void setCharacter(Player player) {
		// The player is stored before the null check, yet a null player returns without clearing
		// anything, so the previous character's text, sprite and bar stay visible.
		characterData = player;
		if (characterData == null) {
			return;
		}

		// Attribute 5 is narrowed to a byte for the portrait icon.
		byte rankIndex = (byte) player.getAttr(5);

		// 图标
		LayoutHelper.setIcon(portraitView, rankIndex);

		// 名称
		String name = this.characterData.name;
		ViewFactory.setHtmlText(nameView, name);

		// 位置
		String mapName = GameUtil.getMapName(player.getMapId());
		// An empty map name clears the position text instead of showing a bare label.
		if ("".equals(mapName)) {
			positionView.setText("");
		} else {
			String text = "位置<BR/>" + Descriptions.colorize(Colors.indigo, mapName);
			ViewFactory.setHtmlText(positionView, text);
		}

		// 形象
		Appearance appearance = player.getAppearance();
		PlayerSprite sprite = PlayerSprite.createPlayerSprite(appearance, true);
		// If no sprite can be built, the previous one stays in the view.
		if (sprite != null) {
			sprite.setCurrentAnimationID(0);
			spriteView.loadSprite(sprite);
		}

		// 等级
		int level = player.getAttr(1);
		levelView.setText(String.valueOf(level));

		// 经验
		int exp = player.getAttr(2);
		int expToLevel = player.getAttr(3);
		// Attributes 2 and 3 are passed unchanged as the bar's two values.
		expBar.setValue(exp, expToLevel);
	}

	/**
	 * Places the view at 20, 20 inside its parent, at its own fixed size.
	 */
	public final AbsoluteLayout.LayoutParams createLayoutParams() {
		return ScreenLayout.createLayoutParams(this.width, this.height,
				20, 20);
	}

	@Override
	public final void render(Canvas2 canvas) {
		SpriteView view = this.spriteView;
		if (view != null) {
			view.render(canvas);
		}
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void release() {
	}
}
