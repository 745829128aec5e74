/*
 * Talk box at the bottom of the screen with a name plate, a head icon, an HTML text area and an
 * optional NPC sprite. The private one-argument constructor builds these widgets once. The public
 * constructor and updateIcon both go through parseIconId into showIcon, so one view can be
 * refilled many times. A negative icon id, together with a trigger NPC that has a sprite, switches
 * to sprite mode: the sprite shows and the text moves into the narrower area on its right. render
 * and release forward to the sprite view, and reloadContent sends a Packet with code 19 tagged
 * with this view's tag.
 */
package com.garladex.r.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.Packet;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.NpcSprite;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.SpriteView;
import com.garladex.event.GameEventManager;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.util.StringUtil;

public final class IconDialogView extends BaseDialog {
	private String title;
	private String text;
	private int iconId;
	private boolean grey;
	private static final int textColor = Colors.gold;
	/**
	 * Together with previousGrey, this remembers the last head shown, so the fade-out starts only
	 * when the id or the grey flag changes. Starting at -1 and true means a first call with icon
	 * -1 and grey set counts as unchanged.
	 */
	private int previousIconId = -1;
	private boolean previousGrey = true;
	private ImageView iconA;
	private ImageView iconB;
	private ImageView iconView;
	private ShadowTextLayout button;
	private AbsoluteLayout.LayoutParams nameParams;
	private AbsoluteLayout.LayoutParams nameParamsAlt;
	private AbsoluteLayout.LayoutParams wideTitleParams;
	private AbsoluteLayout.LayoutParams narrowTitleParams;
	private TextView titleView;
	private NpcSprite player;
	private Sprite portrait = null;
	private SpriteView spriteView;

	private IconDialogView(Context context) {
		super(context, 480, 800, 0, 0, 0);

		ViewFactory.addImageResource(this, 2130837600,
			ScreenLayout.createLayoutParams(
				480, 220,
				0, 530
			));

		// These are two head slots. showIcon hides both on every fill and makes visible only the
		// one the grey flag picks, which is iconB when grey is set.
		iconA = UiHelper.addHeadImage(this, 83, iconId);
		iconB = UiHelper.addHeadImage(this, 85, iconId);

		{
			int nameWidth = 200;
			int nameHeight = 42;
			int nameX = 50;
			int nameY = 498;
			ScreenLayout.createLayoutParams(nameWidth, nameHeight, nameX, nameY);
			ShadowTextLayout popup = ViewFactory.addPanelWithSize(this, 1, 0xFF000000, 0xFFFFFFFF, 22, "NAME", 17, nameWidth, nameHeight, nameX, nameY);
			popup.setBackgroundResource(2130837633);
			button = popup;
		}
		nameParams = ScreenLayout.createLayoutParams(200, 42, 50, 498);
		nameParamsAlt = ScreenLayout.createLayoutParams(200, 42, 230, 498);
		// The wide-sprite layout starts at x 120, to the right of the 100-wide sprite at x 10. It
		// is 100 narrower than the other layout, which starts at x 20, so both end at x 460.
		wideTitleParams = ScreenLayout.createLayoutParams(340, 190, 0 + 120, 530 + 15);
		narrowTitleParams = ScreenLayout.createLayoutParams(440, 190, 0 + 20, 530 + 15);
		titleView = ViewFactory.addText(this, 0xFFFFFFFF, 24.0f, "测试123123", narrowTitleParams);

		AbsoluteLayout.LayoutParams spritePosition = ScreenLayout.createLayoutParams(
			100, 150,
			0 + 10, 530 + 10
		);
		spriteView = new SpriteView(getContext(), (byte) 0);
		spriteView.setSprite(null, (byte) 2, true);
		addView(spriteView, spritePosition);

		UiHelper.showHintIcon(this, 712);

		if (background != null)
			background.setOnClickListener(tabClickListener);
	}

	private IconDialogView(Context context, String title, String text, int icon, boolean grey) {
		this(context);
		showIcon(title, text, icon, grey);
	}

	public IconDialogView(Context context, String title, String text, String icon, boolean grey) {
		this(context, title, text, parseIconId(icon), grey);
	}

	// null gives -1, blank gives 0
	private static int parseIconId(String iconText) {
		// Non-blank text goes to StringUtil.parseIntOrDefault with -1 as the fallback, so text
		// that does not parse also leads to sprite mode. The untrimmed text is what gets parsed,
		// for example "12" gives 12.
		return iconText != null ? iconText.trim().length() == 0 ? 0 : StringUtil.parseIntOrDefault(iconText, -1) : -1;
	}

	public final void updateIcon(String title, String text, String icon, boolean grey) {
		String message = "IconDialogView: icon=" + icon;
		Logger.logDebug();
		showIcon(title, text, parseIconId(icon), grey);
	}

	private void showIcon(String title, String text, int icon, boolean grey) {
		// The trigger NPC is read again on every fill, so the sprite follows whatever NPC
		// GameEventManager reports at that moment.
		NpcSprite npc = GameEventManager.getInstance().getTriggerNpc();

		this.text = text;
		// title must not be null, because trim is called on it directly.
		this.title = title.trim();
		this.iconId = icon;
		this.grey = grey;
		player = npc;

		// Sprite mode needs all three: a negative icon id (from null or unparsable icon text), a
		// trigger NPC, and a sprite on that NPC.
		boolean useNpcSprite = this.iconId < 0
			&& player != null
			&& player.sprite != null;
		if (useNpcSprite) {
			PlayerSprite npcSprite = player.sprite;
			SpriteView spriteView = this.spriteView;
			if (spriteView != null) {
				if (npcSprite == null) {
					spriteView.setVisibility(View.INVISIBLE);
				} else {
					spriteView.loadSprite(npcSprite);
					spriteView.setVisibility(View.VISIBLE);
				}
			}
		}

		// The text is passed through Descriptions.translate and set as HTML. The title area is
		// then given the layout for the current mode. In icon mode the sprite view is set to GONE,
		// which drops it from layout instead of only hiding it.
		TextView titleView = this.titleView;
		if (titleView != null) {
			String description = Descriptions.translate(this.text);
			ViewFactory.setHtmlText(titleView, description);
			AbsoluteLayout.LayoutParams layout = useNpcSprite ? wideTitleParams : narrowTitleParams;
			titleView.setLayoutParams(layout);
			if (useNpcSprite) {
				if (spriteView != null)
					spriteView.setVisibility(View.VISIBLE);
			} else {
				if (spriteView != null)
					spriteView.setVisibility(View.GONE);
			}
		}

		String name = this.title;
		// The grey flag also decides the name plate position: x 230 when set, x 50 otherwise.
		boolean nameRight = this.grey;
		ShadowTextLayout button = this.button;
		if (button != null) {
			button.setText(name);
			button.setLayoutParams(nameRight ? nameParamsAlt : nameParams);
		}

		// The bitmap depends on both the id and the grey flag. When it is null, both head slots
		// stay hidden and no fade starts.
		Bitmap bitmap = UiHelper.getHeadBitmap(this.iconId, this.grey);
		boolean modeHead = this.grey;

		iconA.setVisibility(View.GONE);
		iconB.setVisibility(View.GONE);

		this.iconView = modeHead ? iconB : iconA;
		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
			iconView.setVisibility(View.VISIBLE);
		}

		if (bitmap != null) {
			boolean dirty;
			int id = this.iconId;
			boolean isGrey = this.grey;
			// For example, two calls with icon 5 and grey false fade only on the first call.
			// Switching grey to true fades again because the pair has changed.
			if (previousIconId != id || previousGrey != isGrey) {
				previousIconId = id;
				previousGrey = isGrey;
				dirty = true;
			} else {
				dirty = false;
			}
			if (dirty) {
				ImageView iconImage = this.iconView;
				Animation fadeOut = ViewFactory.createAlphaAnimation(250, 0f);
				fadeOut.setAnimationListener(new IconFadeListener(this));
				iconImage.startAnimation(fadeOut);
			}
		}
	}

	@Override public final void render(Canvas2 canvas) {
		if (spriteView != null)
			spriteView.render(canvas);
	}

	@Override public final void release() {
		if (spriteView != null)
			spriteView.release();
	}

	/**
	 * Unlike ClickToContinueView, this sends the packet on every call, with no flag that must be
	 * set first.
	 */
	@Override public final void reloadContent() {
		Logger.logDebug();
		Packet m = new Packet(19);
		m.tag = getTag();
		ActionPool.recycle(m);
	}
}
