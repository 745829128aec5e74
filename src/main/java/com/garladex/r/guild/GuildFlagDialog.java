/*
 * Builds a popup where a guild emblem is composed from three layers (shading, rim and pattern),
 * each held as a byte index. The constructor lays out the background art, a layered preview, a
 * random button, three part buttons and cancel/agree action buttons, then paints everything from
 * the current indices. The static helpers take the dialog as a parameter. showPicker opens an
 * EmblemPicker for one part, randomize draws new indices, and submitEmblem packs the three indices
 * into one int and sends it. The slot-position helpers give the coordinates shared by the part
 * buttons.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.RandomUtil;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.GameCfg;
import empire.common.message.MsgWorldAction;

public final class GuildFlagDialog extends BaseDialog {

	private TripleImageView preview;
	private ImageView shadingButton;
	private ImageView rimButton;
	private ImageView patternButton;
	/**
	 * Each index picks an icon through ResourceIcons.getShadingIcon for its EmblemPart, and
	 * submitEmblem packs all three into the emblem it sends. All three start at 0.
	 */
	byte shadingIndex = 0;
	byte rimIndex = 0;
	byte patternIndex = 0;
	String text = "";
	int choice = -1;
	/**
	 * One listener instance is shared by the random button, the three part buttons and both action
	 * buttons. Each is registered with its own id: 2 for random, and 3, 4 and 5 for shading, rim
	 * and pattern.
	 */
	private View.OnClickListener clickListener = new EmblemEditorClickListener(this);

	public GuildFlagDialog(Context context) {
		super(context, "公会标志决议书", PopupSize.MID);

		// The content panel is inset 13 px on each side, so w = width - 26, and it starts 55 px
		// below the dialog top. x and y are then reused as cursors for the pieces that follow.
		int x = left + 13, y = top + 40 + 15, w = width - 26, h = height - 99
				- 60;
		layoutParams = ScreenLayout.createLayoutParams(w, h, x, y);
		ViewFactory.addImageResource(this, 2130837610, layoutParams);

		// x + w - 123 puts this 123 px wide image flush against the panel's right edge.
		layoutParams = ScreenLayout.createLayoutParams(123, 112, x + w - 123,
				top + 40 + 15);
		ViewFactory.addImageResource(this, 2130837623, layoutParams);

		x += 4;
		// The 130 px tall image is placed so its bottom sits at y + 156, 4 px above y + 160.
		layoutParams = ScreenLayout.createLayoutParams(109, 130, x, y + 160 - 130 - 4);
		ViewFactory.addImageResource(this, 2130837624, layoutParams);

		// A 2 px divider spanning the panel minus the 4 px inset on each side (w - 8), 155 px
		// below the panel top.
		layoutParams = ScreenLayout.createLayoutParams(w - 8, 2, x, y + 155);
		ViewFactory.addImageResource(this, 2130838442, layoutParams);

		y = top + 40 + 45;
		// A 66x66 frame at the absolute x 207, not offset by left, with the 64x64 preview 1 px
		// inside it. Each part slot below uses the same frame-plus-inset pattern.
		layoutParams = ScreenLayout.createLayoutParams(66, 66, 207, y);
		ViewFactory.addImageResource(this, 2130837539, layoutParams);

		layoutParams = ScreenLayout
				.createLayoutParams(64, 64, 207 + 1, y + 1);
		preview = new TripleImageView(getContext());
		addView(preview, layoutParams);

		x = (width / 2) - 65;
		// The "随机" label and the random icon button share the vertical position cy = top + 160.
		int cx = left + (width / 2), cy = top + 160;
		TextView title = ViewFactory.addTextWithBounds(this, Color.WHITE, 18,
				"随机", x, 42, cx, cy);
		title.setSingleLine();
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// The random button has id 2 and is 47x42, placed 15 px in from the dialog's right edge
		// (left + width - 47 - 15).
		WidgetFactory.createIconButton(this, clickListener,
				2, 2130837747,
				2130837748, 47, 42, left + width - 47 - 15, cy);

		// Each part slot has three pieces: a 66x66 frame, a 64x64 stretched image 1 px inside it
		// that shows the chosen icon and takes clicks, and a 64x25 caption starting at y + 65,
		// just under the image.
		x = left + 50;
		y = getButtonY();
		layoutParams = ScreenLayout.createLayoutParams(66, 66, x, y);
		ViewFactory.addImageResource(this, 2130837539, layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(64, 64, x + 1, y + 1);
		shadingButton = ViewFactory.addStretchedImage(this, layoutParams);
		shadingButton.setOnClickListener(clickListener);
		shadingButton.setId(3);

		layoutParams = ScreenLayout.createLayoutParams(64, 25, x + 1, y + 1 + 64);
		TextView textView = ViewFactory.addText(this, Color.WHITE, 16, "选择底纹",
				layoutParams);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);

		x = getRimButtonX();
		y = getButtonY();
		layoutParams = ScreenLayout.createLayoutParams(66, 66, x, y);
		ViewFactory.addImageResource(this, 2130837539, layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(64, 64, x + 1, y + 1);
		rimButton = ViewFactory.addStretchedImage(this, layoutParams);
		rimButton.setOnClickListener(clickListener);
		rimButton.setId(4);

		layoutParams = ScreenLayout.createLayoutParams(64, 25, x + 1, y + 1 + 64);
		textView = ViewFactory
				.addText(this, Color.WHITE, 16, "选择边框", layoutParams);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);

		x = getPatternButtonX();
		y = getButtonY();
		layoutParams = ScreenLayout.createLayoutParams(66, 66, x, y);
		ViewFactory.addImageResource(this, 2130837539, layoutParams);

		layoutParams = ScreenLayout.createLayoutParams(64, 64, x + 1, y + 1);
		patternButton = ViewFactory.addStretchedImage(this, layoutParams);
		patternButton.setOnClickListener(clickListener);
		patternButton.setId(5);

		layoutParams = ScreenLayout.createLayoutParams(64, 25, x + 1, y + 1 + 64);
		textView = ViewFactory
				.addText(this, Color.WHITE, 16, "选择图标", layoutParams);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);

		addActionButton("取消", 6,
				1, clickListener);
		addActionButton("同意", 1,
				2, clickListener);

		// Paints the preview and all three part buttons from the initial indices, since none of
		// the setup above assigns their icons.
		refreshAll();
	}

	/**
	 * Slots start at left + 50 and keep 50 px on each side. 198 is three 66 px frames, so width -
	 * 100 - 198 is the free gap, and the rim slot sits after one frame plus half that gap. For
	 * example, width 400 gives a gap of 102, so x = left + 50 + 51 + 66 = left + 167.
	 */
	final int getRimButtonX() {
		return left + 50 + (width - 100 - 198) / 2 + 66;
	}

	/**
	 * The pattern slot comes after two frames plus the whole gap. With width 400 that is left + 50
	 * + 102 + 132 = left + 284, so its 66 px frame ends at left + 350, which is 50 px from the
	 * right edge.
	 */
	final int getPatternButtonX() {
		return left + 50 + (width - 100 - 198) + 66 * 2;
	}

	/**
	 * All three part slots share this row, 230 px below the dialog top.
	 */
	final int getButtonY() {
		return top + 40 + 190;
	}

	// Leaders send the new emblem; others are told the cost of creating a guild.
	static void submitEmblem(GuildFlagDialog dialog) {
		// Nothing happens when no player is loaded.
		PlayerView player = WorldManager.getInstance().player;
		if (player != null) {
			PackedColor.getInstance();
			// pack combines the three bytes into one int. GuildInfoDialog splits it back with
			// unpackLow, unpackMid and unpackHigh into shading, rim and pattern.
			int icon = PackedColor.pack(dialog.shadingIndex,
					dialog.rimIndex, dialog.patternIndex);
			if (player.isGuildLeader()) {
				// The dialog is removed and the notice shown only when send reports success. On
				// failure it stays open with its choices kept.
				if (NetworkConnection.send(MsgWorldAction.createType9(icon))) {
					dialog.getParentPanel().removeView(dialog);
					UiHelper.showDefaultNotice();
				}
			} else {
				// Non-guild-leaders get a confirmation quoting GameCfg.COST_CREATE_GUILD_MONEY1,
				// and PurchaseConfirmListener receives this dialog.
				Dialogs.showConfirm(dialog, "提示",
						"创建公会需要 " + GameCfg.COST_CREATE_GUILD_MONEY1 + "钻。", 0,
						true, new PurchaseConfirmListener(dialog));
			}
		}
	}

	static void showPicker(GuildFlagDialog dialog, EmblemPart part, int x,
			int y) {
		// Removing any existing picker first keeps at most one picker inside the dialog.
		if (dialog.popup != null) {
			dialog.removeView(dialog.popup);
		}
		dialog.popup = new EmblemPicker(dialog.getContext(), part);
		// popupListener is the EmblemPartSelectListener built with this dialog.
		dialog.popup.setListener(dialog.popupListener);
		dialog.popup.showAt(x, y);
		// The picker is added as a full 480x800 layer at the origin, and showAt places its
		// content within that layer.
		dialog.layoutParams = ScreenLayout.createLayoutParams(480, 800, 0, 0);
		dialog.addView(dialog.popup, dialog.layoutParams);
	}

	static void randomize(GuildFlagDialog dialog) {
		// The three indices are drawn independently from RandomUtil.range(1, 18), then refreshAll
		// repaints the preview and the buttons in one pass.
		dialog.patternIndex = (byte) RandomUtil.range(1, 18);
		dialog.shadingIndex = (byte) RandomUtil.range(1, 18);
		dialog.rimIndex = (byte) RandomUtil.range(1, 18);
		dialog.refreshAll();
	}

	/**
	 * Returns the same x the constructor uses for the shading slot.
	 */
	static int getShadingButtonX(GuildFlagDialog dialog) {
		return dialog.left + 50;
	}

	final void refreshAll() {
		refreshShading();
		refreshRim();
		refreshPattern();
	}

	/**
	 * Each refresh resolves the icon id once and applies it to both its preview layer and its
	 * button. The null checks skip any view that does not exist yet.
	 */
	final void refreshShading() {
		// All three parts go through getShadingIcon and differ only in the EmblemPart argument.
		int iconId = ResourceIcons.getShadingIcon(EmblemPart.SHADING,
				shadingIndex);
		if (preview != null) {
			preview.setFirstBackground(iconId);
		}
		if (shadingButton != null) {
			shadingButton.setBackgroundResource(iconId);
		}
	}

	final void refreshRim() {
		int iconId = ResourceIcons.getShadingIcon(EmblemPart.RIM, rimIndex);
		if (preview != null) {
			// Rim is the preview's second layer, between shading (first) and pattern (third).
			preview.setSecondBackground(iconId);
		}
		if (rimButton != null) {
			rimButton.setBackgroundResource(iconId);
		}
	}

	final void refreshPattern() {
		int iconId = ResourceIcons.getShadingIcon(EmblemPart.PATTERN,
				patternIndex);
		if (preview != null) {
			preview.setThirdBackground(iconId);
		}
		if (patternButton != null) {
			patternButton.setBackgroundResource(iconId);
		}
	}

	/**
	 * Holds the picker currently added to the dialog, or null before the first showPicker.
	 */
	EmblemPicker popup;
	EmblemPartListener popupListener = new EmblemPartSelectListener(this);

	public final void setChoice(int value) {
		this.choice = value;
	}

	public final void setText(String text) {
		this.text = text;
	}
}
