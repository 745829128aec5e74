/*
 * Fills one character-list row from a Player, or shows a create-character row when the player is
 * null. Each bind builds a fresh content view, either an image layer or a sprite view, hands it to
 * attachContent, and then rewrites the title and the side texts.
 */
package com.garladex.login2;

import android.content.Context;

import app.core.GameThread;
import app.map.io2.MapAreaManager;
import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.AttributeText;

import empire.common.data.Appearance;
import empire.common.data.Player;

public final class CharacterSlotView extends InfoPanel {
	public CharacterSlotView(Context context) {
		super(context);
	}

	// 设置显示角色信息
	public final void bindCharacter(Player player) {
		ImageLayer icon = null;
		if (player == null) {
			// 没有角色，显示背景与图标
			ImageLayer bg = new ImageLayer(getContext());
			bg.setBackgroundResource(2130838382);
			bg.createImage(2130838244);
			icon = bg;
		} else {
			// 显示角色头像
			SpriteView spriteView = new SpriteView(GameThread.context, 0.92F,
					2130838431);
			icon = spriteView;

			// 设置角色形象
			Appearance appearance = player.getAppearance();
			PlayerSprite sprite = PlayerSprite.createPlayerSprite(appearance,
					false);
			if (sprite != null) {
				spriteView.setSprite(sprite, (byte) 1, true);
			}
		}

		// 加入内容
		attachContent(icon);

		// All four texts are cleared first so that values from a previous character never remain,
		// and the full right value is left empty in both cases.
		setTitle("");
		setRightValue("");
		setRightValueFull("");
		setLeftValue("");
		if (player == null) {
			setTitle("创建角色");
		} else {
			// 名称
			setTitle(player.name);

			int rankCode = player.getAttr(5);
			// For example, level 12 gives "LV12" followed by the level name for attribute 5.
			String desc = "LV" + player.getAttr(1)
					+ AttributeText.getLevelName(rankCode);
			setLeftValue(desc);

			// 角色地图位置
			long mapId = player.getMapId();
			String mapName = MapAreaManager.getMapName((int) mapId);
			// A missing map name leaves the right text empty.
			if (mapName == null || "".equals(mapName)) {
				mapName = "";
			}
			setRightValue(mapName);
		}
	}

	@Override
	public final void bindData(Object data) {
		// Null or non-Player data is ignored here, so unlike bindCharacter(null) it never switches
		// the row to the create state.
		if ((data == null) || !(data instanceof Player))
			return;
		bindCharacter((Player) data);
	}
}
