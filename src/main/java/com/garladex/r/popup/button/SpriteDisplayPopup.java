/*
 * A pet slot that starts with a placeholder image and the 点击选择 title. Binding a PetData, or
 * calling setPet directly, swaps in that pet's sprite and name. render paints the current sprite
 * view on the given canvas when one exists, and draws nothing else.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.config.Canvas2;
import app.util.Logger;
import app.core.GameThread;
import com.garladex.R;
import com.garladex.actor.NpcSprite;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.PetData;

public final class SpriteDisplayPopup extends InfoPanel {

	// 角色图

	SpriteView spriteView;

	public SpriteDisplayPopup(Context context) {
		super(context, R.drawable.dialog_10, R.drawable.frame_button,
				PanelSize.POPUP_HALF, true, false, false);

		setContentImageSquare(R.drawable.rount64i);
		setTitleAt("点击选择", 100);
	}

	public final void setPet(PetData data) {
		// A null pet is logged and leaves the placeholder or the previous pet in place.
		if (data == null) {
			Logger.logError();
		} else {

			int petId = data.spirit;

			// A new SpriteView replaces the previous one on each call, and render draws whichever
			// view is current.
			spriteView = new SpriteView(GameThread.context, 0.92F, 2130838431);

			PlayerSprite sprite = NpcSprite.createSprite(petId);

			String log = "###sprite " + sprite;
			Logger.logDebug();

			if (sprite != null) {
				spriteView.setSprite(sprite, (byte) 1, true);
			}

			String log1 = "###spriteImageView" + spriteView;
			Logger.logDebug();
			setScaledContent(spriteView);

			String log2 = "###view " + spriteView;
			Logger.logDebug();

			setTitleAt(data.name, 100);

		}

	}

	@Override
	public final void bindData(final Object inData) {
		if (inData != null && inData instanceof PetData) {
			PetData data = (PetData) inData;
			setPet(data);
		}
	}

	@Override
	public final void render(Canvas2 c) {
		if (spriteView != null) {
			spriteView.paint(c);
		}
	}

}
