/*
 * Plays the pet evolution effect and reports when it is over. Five sprites run in a chain: the
 * start and aura sprites play at once, then each of the start, fade and flash sprites starts the
 * next one (fade, flash, glow) when it reaches its end frame. Each reset call reads the game
 * thread's frame delta, advances that chain and sets the state flags. The aura's end starts
 * shaking the portrait, the flash's end stops the shake and swaps in the evolved portrait, and the
 * glow's end sets effectDone once and calls the listener. render draws the portrait plus the
 * start, fade, flash and glow sprites according to those flags. A separate ANI_START message
 * animates the icon, after which the tap-to-continue layer appears.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.config.Image;
import app.core.GameThread;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.GameSpriteManager;
import com.garladex.ui.UiHelper;
import empire.common.data.PetData;

public final class PetImproveView extends PanelContainer {
	public final static int ANIM_X = ScreenInfo.centerX;
	public final static int ANIM_Y = (int)(400 * ScreenInfo.scaleY);
	/**
	 * Sits 150 scaled pixels above ANIM_Y; for example, with scaleY 1.5, ANIM_Y is 600 and
	 * ANIM_Y_LOW is 600 - 225 = 375.
	 */
	public final static int ANIM_Y_LOW = (int)(ANIM_Y - 150 * ScreenInfo.scaleY);
	/**
	 * Message id that onUnhandledMessage treats as the start of the icon animation.
	 */
	private final static int ANI_START = 0;

	private LevelUpListener listener;

	Image bgImage;
	public Sprite startSprite = null;
	public Sprite fadeSprite = null;
	public Sprite flashSprite = null;
	public Sprite glowSprite = null;
	public Sprite auraSprite = null;

	private Sprite normalPetImage; // 宠物进化前的肖像
	private Sprite improvedPetImage; // 宠物进化后的肖像

	ImageView iconView;

	AbsoluteLayout continueLayout;
	
	/**
	 * Random offset added to the portrait while shaking, re-rolled every 0.04 of frame time and
	 * reset to 0 when not shaking.
	 */
	private int shakeX = 0;
	private int shakeY = 0;
	private float shakeTimer = 0;
	private boolean shaking = false;
	private boolean showImproved = false;
	/**
	 * Set once, when the glow sprite ends; it gates the background image in render and keeps the
	 * listener from being called again.
	 */
	private boolean effectDone = false;

	public PetImproveView(Context context, LevelUpListener listener) {
		super(context);
		if (bgImage == null)
			bgImage = Image.fromResource(2130837641);
		bgImage = bgImage;
		this.listener = listener;

		// 依次播放的进化特效
		startSprite = GameSpriteManager.getPetImproveSprite("sp_74.ani");
		startSprite.setPosition(ANIM_X, ANIM_Y);
		startSprite.play();
		startSprite.stopAniWhenFinish = true;
		startSprite.loopCount = 1;

		fadeSprite = GameSpriteManager.getPetImproveSprite("sp_80.ani");
		fadeSprite.setPosition(ANIM_X, ANIM_Y_LOW);
		// The chained sprites start stopped; reset starts each one when the previous sprite
		// reaches its end frame.
		fadeSprite.stop();
		fadeSprite.stopAniWhenFinish = true;
		fadeSprite.loopCount = 1;

		flashSprite = GameSpriteManager.getPetImproveSprite("sp_75.ani");
		flashSprite.setPosition(ANIM_X, ANIM_Y_LOW);
		flashSprite.stop();
		flashSprite.stopAniWhenFinish = true;
		flashSprite.loopCount = 1;

		glowSprite = GameSpriteManager.getPetImproveSprite("sp_76.ani");
		glowSprite.setPosition(ANIM_X, ANIM_Y_LOW);
		glowSprite.stop();
		glowSprite.stopAniWhenFinish = true;
		glowSprite.loopCount = 1;

		// 光效
		auraSprite = GameSpriteManager.getPetImproveSprite("sp_72.ani");
		auraSprite.setPosition(ANIM_X, (int)(ANIM_Y - 50 * ScreenInfo.scaleY));
		auraSprite.play();
		auraSprite.stopAniWhenFinish = true;
		auraSprite.loopCount = 1;

		PlayerView player = WorldManager.getInstance().player;
		
		// 宠物进化前的肖像
		normalPetImage = NpcSprite.createSprite(PetSelection.currentSlotIndex);

		// 宠物进化后的肖像
		if (player != null) {
			PetData pet = player.getPetById(PetSelection.currentCount);
			if (pet != null) {
				improvedPetImage = NpcSprite.createSprite(pet.spirit);
			}
		}

		iconView = UiHelper.addIconView(this, 51, 36, 150, 260);
		iconView.setBackgroundResource(2130838798);
		// Kept hidden until the ANI_START message gives it a background and shows it.
		iconView.setVisibility(View.GONE);
		
		continueLayout = ViewFactory.addLayout(this, ScreenLayout.SIZED_PARAMS);
		continueLayout.setOnClickListener(new PetImproveViewClickListener(this));

		// 点击继续
		AbsoluteLayout.LayoutParams tvlp = ScreenLayout.createLayoutParams(480, 50, 0, 600);
		TextView tvPress = ViewFactory.addText(continueLayout, -1, 22.0f, "请点击继续", tvlp);
		tvPress.setGravity(Gravity.CENTER);
		// The continue layer stays hidden until the icon animation's listener shows it; its click
		// handler is PetImproveViewClickListener.
		continueLayout.setVisibility(View.GONE);
	}

	private void drawPetImage(Canvas2 g, Sprite image) {
		if (image != null) {
			
			if (this.shaking) { // 抖动时以半透明叠画两层
				image.alpha = 0.3f;
				image.draw(g, ANIM_X + shakeX, (int)(ANIM_Y - 110 * ScreenInfo.scaleY) + shakeY, ScreenInfo.scaleX , ScreenInfo.scaleX);
				image.draw(g, ANIM_X + shakeX, (int)(ANIM_Y - 110 * ScreenInfo.scaleY) + shakeY, ScreenInfo.scaleX , ScreenInfo.scaleX);
			} else {
				image.alpha =1f;
			}
			// Both portraits share one anchor 110 scaled pixels above ANIM_Y, scaled uniformly by
			// scaleX, with the shake offset added.
			image.draw(g, ANIM_X + shakeX, (int)(ANIM_Y - 110 * ScreenInfo.scaleY) + shakeY, ScreenInfo.scaleX , ScreenInfo.scaleX);
		}
	}

	@Override
	public final void onUnhandledMessage(int message, Object data) {
		switch (message) {
		case ANI_START: {
				Logger.logDebug();
				AnimationSet as = new AnimationSet(true);
				AlphaAnimation aa = new AlphaAnimation(0.05f, 1.0f);
				// The icon shrinks from four times its size to normal around its centre while
				// fading in, over 200 ms.
				ScaleAnimation sa = new ScaleAnimation(4, 1, 4, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

				as.addAnimation(aa);
				as.addAnimation(sa);
				as.setRepeatCount(0);
				as.setDuration(200);

				iconView.startAnimation(as);

				// When the animation ends, this listener pulses the icon and shows the continue
				// layer.
				as.setAnimationListener(new PetImproveViewAnimationListener(this));
				// 按宠物的进化等级设置背景
				PetData pData = null;
				int currentID = PetSelection.currentCount;
				PlayerView player = WorldManager.getInstance().player;
				if (player != null) {
					pData = player.getPetById(currentID);
				}

				// Without a matching pet, the icon's background and visibility are left unchanged.
				if (pData != null) {
					int id = 2130838798;
					// rLevel 1, 2 and 3 each pick their own background; any other value keeps the
					// first one.
					switch (pData.rLevel) {
					case 1:
						id = 2130838798;
						break;
					case 2:
						id = 2130838799;
						break;
					case 3:
						id = 2130838800;
						break;
					default:
						break;
					}

					iconView.setBackgroundResource(id);
					iconView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	@Override
	public final void render(Canvas2 g) {
		// The background image appears only after the whole effect has finished.
		if (bgImage != null && effectDone) {
			g.drawImage(bgImage, 227, 227, 126, 150);
		}

		if (showImproved) {
			drawPetImage(g, improvedPetImage);
		} else {
			drawPetImage(g, normalPetImage);
		}
		
		// The start sprite is drawn on every render call, the fade, flash and glow sprites only
		// while they are playing.
		if (startSprite != null) {
			startSprite.draw(g, ScreenInfo.scaleX, ScreenInfo.scaleY);
		}

		if (fadeSprite != null && fadeSprite.isPlaying()) {
			fadeSprite.draw(g, ScreenInfo.scaleX, ScreenInfo.scaleY);
		}

		if (flashSprite != null && flashSprite.isPlaying()) {
			flashSprite.draw(g, ScreenInfo.scaleX, ScreenInfo.scaleY);
		}

		if (glowSprite != null && glowSprite.isPlaying()) {
			glowSprite.draw(g, ScreenInfo.scaleX, ScreenInfo.scaleY);
		}
	}

	@Override
	public final void reset() {
		float delta = GameThread.getInstance().getDeltaTime();

		// Sprites advance by twice the frame delta, while the shake timer below counts the plain
		// delta.
		float step = 2.0f * delta;

		startSprite.update(step);

		auraSprite.update(step);
		if (auraSprite.isEndFrameInCurrentAnimation()) { // 光效播放完后，开始抖动
			shaking = true;
		}

		if (startSprite.isEndFrameInCurrentAnimation()) {
			fadeSprite.play();
		}

		if (fadeSprite != null && fadeSprite.isPlaying()) {
			fadeSprite.update(step);
		}
		if (fadeSprite.isEndFrameInCurrentAnimation()) {
			this.flashSprite.play();
		}

		if (flashSprite != null && flashSprite.isPlaying()) {
			flashSprite.update(step);
		}
		if (flashSprite.isEndFrameInCurrentAnimation()) {
			glowSprite.play();
			shaking = false; // 停止抖动，显示进化后的肖像
			showImproved = true;
		}

		if (glowSprite != null && glowSprite.isPlaying()) {
			glowSprite.update(step);
		}
		// The effectDone check keeps the listener from firing again on later reset calls.
		if (!effectDone && glowSprite.isEndFrameInCurrentAnimation()) {
			effectDone = true; // 整个特效播放完毕
			if (listener != null) {
				listener.onLevelUpFinished();
			}
		}

		if (shaking) {
			shakeTimer -= delta;
			if (shakeTimer <= 0) {
				// With scaleX 1 the offset ranges over (-10, 10]; with scaleX 2 it becomes (-30,
				// 10], because the scale multiplies only the random part.
				shakeX = (int)(10 - 20 * Math.random() * ScreenInfo.scaleX);
				shakeY = (int)(10 - 20 * Math.random() * ScreenInfo.scaleY);
				shakeTimer = 0.04f;
			}
		} else {
			shakeX = shakeY = 0;
		}

	}

	@Override
	public final void release() {
	}
}
