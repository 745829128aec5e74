/*
 * Popup describing one mount: backdrops, an animated mount sprite, a scrolling block of stats, and
 * action buttons. With isPlayerMount set, the sprite is built from the owner's whole appearance;
 * otherwise it is built from one appearance part. Button clicks go to MountActionListener, and the
 * abandon confirmation goes to MountDialogListener; both read the package-visible mount and
 * listener fields. render and release are passed on to the sprite view, and release then drops it.
 */
package com.garladex.r.mount;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.core.GameThread;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.ScrollingText;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.MountSprite;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Appearance;
import empire.common.data.Mount;
import empire.common.data.MountModel;

public final class MountDialog extends BaseDialog {
	private Appearance owner;
	private boolean isPlayerMount;
	/**
	 * Package-visible so the listeners can read mountId; it stays null when the constructor
	 * returns early.
	 */
	Mount mount;
	/**
	 * Compared with the model's reqLevel in canSummon and when the info text is coloured.
	 */
	private int playerLevel;
	private SpriteView spriteView;
	/**
	 * Passed to the abandon confirmation box; package-visible so MountActionListener can reach it.
	 */
	OnMessageBoxConfirmListener listener = new MountDialogListener(this);
	private View.OnClickListener clickListener = new MountActionListener(
			this);

	public MountDialog(final Context context, final Mount mount,
			final Appearance owner, final int playerLevel,
			final boolean isPlayerMount) {
		// The title comes from getMountName, which gives an empty string for a null mount.
		super(context, getMountName(mount), PopupSize.BIG);

		// A null mount leaves the dialog with only its title: no views and no buttons.
		if (mount == null) {
			return;
		}

		this.mount = mount;
		this.owner = owner;
		this.playerLevel = playerLevel;
		this.isPlayerMount = isPlayerMount;
		layoutParams = ScreenLayout.createLayoutParams(370, 210, 55,
				140);
		ViewFactory.addImageResource(this, R.drawable.meteor_tl, layoutParams);
		SpriteView spriteView = new SpriteView(this.getContext(), 1.5625f);
		final MountModel mountModel = this.mount.getMountModel();
		int spriteIdx;
		// A missing model falls back to sprite index 0.
		if (mountModel == null) {
			spriteIdx = 0;
		} else {
			spriteIdx = mountModel.icon;
		}

		// Player mounts get a sprite built from the whole owner appearance with animation 0; other
		// mounts get one built from appearance part 14 with no rider animation.
		if (this.isPlayerMount) {
			if (this.owner == null) {
				// With no appearance there is nothing to build from; render and release both skip
				// a null spriteView.
				spriteView = null;
			} else {
				// dynamically create mount sprite based on appearance
				MountSprite sprite = MountSprite.createMountSpriteByPlayerIcon(
						spriteIdx, this.owner);
				sprite.setCurrentAnimationID(0);

				spriteView.setSprite(sprite, (byte) 3, true);
			}
		} else {
			MountSprite sprite = MountSprite
					.createMountSprite(spriteIdx,
							(byte) this.owner.getPart((byte) 14));
			sprite.setNoPlayerAnimationID();

			spriteView.setSprite(sprite, (byte) 2, true);
		}

		final int spriteSize = 200;
		// The 200 by 200 sprite at (140,140) sits inside the frame image, which spans x 55 to 425
		// and y 140 to 350.
		layoutParams = ScreenLayout.createLayoutParams(spriteSize, spriteSize, 140, 140);
		addView(spriteView, layoutParams);

		this.spriteView = spriteView;

		// The second backdrop spans y 360 to 588 and holds the text block at (70,380), which is
		// 340 by 188.
		layoutParams = ScreenLayout.createLayoutParams(380, 228, 50, 360);
		ViewFactory.addImageResource(this, R.drawable.meteor_bg, layoutParams);

		final Mount mount2 = this.mount;
		final int playerLevel2 = this.playerLevel;
		String mountInfo = "";
		// mountInfo stays empty when the mount or its model is missing.
		if (mount2 != null) {
			final MountModel mountModel2 = mount2.getMountModel();
			if (mountModel2 != null) {
				final String name = mountModel2.name;
				final byte reqLevel = mountModel2.reqLevel;
				final byte quality = mountModel2.quality;
				final String formatExpiry = Descriptions
						.formatExpiry(mount2.expireTime);
				final boolean enableFly = mountModel2.enableFly;
				// Speed line. Example: speed 20 with flying enabled gives "移动速度 +20%（可飞行）".
				final StringBuilder sb = new StringBuilder();
				sb.append("移动速度 +");
				sb.append(mountModel2.speed);
				sb.append("%");
				sb.append(enableFly ? "（可飞行）" : "");
				String powerName = sb.toString();
				String powerInfo;
				if (mountModel2 == null) {
					powerInfo = "";
				} else {
					final StringBuilder powerBuilder = new StringBuilder();
					// Each non-zero power slot adds its text and a spacer; zero marks an empty
					// slot. If only power1 is set, the result is one entry and one spacer.
					if (mountModel2.power1 != 0) {
						powerBuilder.append(ItemTooltip.getPowerText(
								mountModel2.power1, mountModel2.powerValue1));
						powerBuilder.append("&nbsp; ");
					}
					if (mountModel2.power2 != 0) {
						powerBuilder.append(ItemTooltip.getPowerText(
								mountModel2.power2, mountModel2.powerValue2));
						powerBuilder.append("&nbsp; ");
					}
					if (mountModel2.power3 != 0) {
						powerBuilder.append(ItemTooltip.getPowerText(
								mountModel2.power3, mountModel2.powerValue3));
						powerBuilder.append("&nbsp; ");
					}
					powerInfo = powerBuilder.toString();
				}
				// Any power entries go on a new line under the speed line, and the whole block is
				// coloured as the skill value.
				if (powerInfo != null && !"".equals(powerInfo)) {
					final StringBuilder sb2 = new StringBuilder();
					sb2.append(powerName);
					sb2.append("<BR/>");
					sb2.append(powerInfo);
					powerName = sb2.toString();
				}

				String info = mountModel2.info;
				// Decides which of two colours the required level gets below.
				final boolean levelMet = playerLevel2 >= reqLevel;

				StringBuilder stringBuilder = new StringBuilder();
				// The name and the quality label share the colour chosen by quality.
				int qualityColor = Colors.getLevelColor(quality);
				stringBuilder.append(Descriptions.colorize(qualityColor, name));
				stringBuilder.append("<BR/>");
				stringBuilder.append(Descriptions.colorize(qualityColor,
						ItemTooltip.getQualityName(quality)));
				stringBuilder.append("<BR/>");
				stringBuilder.append("时限：");
				stringBuilder.append(Descriptions.colorize(-2515701,
						formatExpiry));
				stringBuilder.append("<BR/>");
				stringBuilder.append("乘坐条件：");
				stringBuilder.append(Descriptions.colorize(levelMet ? -2515701
						: -65536, reqLevel + "级"));
				stringBuilder.append("<BR/>");
				stringBuilder.append("技能：");
				stringBuilder.append(Descriptions.colorize(-2515701,
						powerName));
				stringBuilder.append("<BR/>");
				// The introduction, after a blank line, appears only when the model has non-empty
				// info.
				if (info != null && !"".equals(info)) {
					stringBuilder.append("<BR/>");
					stringBuilder.append("介绍：");
					stringBuilder.append(info);
				}
				mountInfo = stringBuilder.toString();
			}
		}
		final ScrollingText scrollingText = new ScrollingText(
				GameThread.context, 340, 188);
		scrollingText.setText2(mountInfo);
		scrollingText.setTextSize(22.0f);
		layoutParams = ScreenLayout.createLayoutParams(340, 188, 70, 380);
		addView(scrollingText, layoutParams);
		// The abandon button is added whether or not this is the player's mount, and is styled as
		// a warning.
		final TextLabel addActionButton = this.addActionButton("遗弃", 1, 1,
				this.clickListener);
		WidgetFactory.applyState(addActionButton, ButtonState.WARN);
		// Player mounts get the recall action. Other mounts get the summon action, which is
		// disabled but still wired to the listener when the level is too low.
		if (this.isPlayerMount) {
			this.addActionButton("收回", 3, 2, this.clickListener);
		} else {
			if (!this.canSummon()) {
				WidgetFactory.applyState(
						this.addActionButton("召唤", 2, 2, this.clickListener),
						ButtonState.DISABLE);
			} else {
				this.addActionButton("召唤", 2, 2, this.clickListener);
			}
		}
	}

	/**
	 * Name of the mount's model, or "mount_" plus its id when the model is
	 * missing.
	 * 
	 * @param mount
	 * @return
	 */
	public static String getMountName(final Mount mount) {
		// A null mount gives an empty string.
		String s = "";
		if (mount != null) {
			final MountModel mountModel = mount.getMountModel();
			if (mountModel == null) {
				s = "mount_" + mount.mountId;
			} else {
				s = mountModel.name;
			}
		}
		return s;
	}

	/**
	 * True only for a non-null mount whose required level is at most playerLevel; a missing model
	 * counts as level 0. Example: reqLevel 30 with playerLevel 29 gives false.
	 */
	final boolean canSummon() {
		boolean b = false;
		if (this.mount != null) {
			final MountModel mountModel = this.mount.getMountModel();
			byte reqLevel;
			if (mountModel == null) {
				reqLevel = 0;
			} else {
				reqLevel = mountModel.reqLevel;
			}
			if (this.playerLevel >= reqLevel) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public final void render(final Canvas2 canvas2) {
		// spriteView is null after release, or when a player mount had no owner appearance.
		if (this.spriteView != null) {
			this.spriteView.render(canvas2);
		}
	}

	@Override
	public final void release() {
		if (this.spriteView != null) {
			this.spriteView.release();
		}
		// Cleared so that later render and release calls do nothing.
		this.spriteView = null;
	}
}
