/*
 * Shows one pet's detail screen: its animated sprite over a background, text for serial, name,
 * stars, dialog and description, and two layers of drifting light balls moved by device tilt. The
 * pet comes from PetCache.currentPet; with none set, action 0 is obtained and nothing is built.
 * Pets that PetCache does not hold are drawn as a black silhouette with placeholder text and no
 * animation. The constructor registers TiltListener, which moves both ball effects, and release
 * unregisters it; the back key and any touch release obtain action 0.
 */
package com.garladex.pet.handbook;

import app.config.Canvas2;
import app.config.GlRenderer;
import app.config.Image;
import app.core.ActionPool;
import app.core.GameThread;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.RandomUtil;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garladex.actor.NpcSprite;
import com.garladex.actor.PetCache;
import com.garladex.base.PanelContainer;
import com.garladex.pet.ui.StarBarView;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;

import empire.common.data.PetModel;

/**
 * 宠物图鉴的详细介绍页面
 */
public final class PetHandbookView extends PanelContainer {

	/**
	 * Each bounds array is width, height, x and y, in the order createLayoutParams takes them.
	 */
	public static final int[] serialBounds = { 480, 30, 0, 530 };
	public static final int[] nameBounds = { 480, 50, 0, 480 };
	public static final int[] infoBounds = { 364, 140, 58, 660 };
	public static final int[] typeBounds = { 480, 22, 0, 560 };
	public static final int[] dialogBounds = { 364, 50, 58, 600 };

	/*------------------------------------------------------------*/
	/*-	 	sprite action											-*/
	/*------------------------------------------------------------*/
	/**
	 * 动画播放间隔
	 */
	private static final int[] animDelayRange = { 5, 10 };
	/**
	 * advanceAnimation cycles through these animation ids in this order.
	 */
	private static final int[] spriteAnimIds = { 0, 1, 2, 8, 14, 16, 17 };

	private boolean collected;//是否收集
	private PetModel pet;
	private Sprite spriteAnim;
	private float animTimer = 0.0f;
	/**
	 * Starts at -1 so that the first advance selects index 0.
	 */
	private int animIndex = -1;

	/*------------------------------------------------------------*/
	/*-	 	ball nebula												-*/
	/*------------------------------------------------------------*/
	BallEffect ballEffect;
	BallEffect glowEffect;

	/*------------------------------------------------------------*/
	/*-	 	sensor													-*/
	/*------------------------------------------------------------*/
	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	/**
	 * When set, the next reading becomes the tilt baseline instead of counting as a change.
	 */
	boolean awaitingFirstReading;
	float lastTiltX = 0;
	float lastTiltY = 0;
	/**
	 * Reads ballEffect and glowEffect, which are created before the listener is registered.
	 */
	private SensorEventListener sensorListener = new TiltListener(this);

	public PetHandbookView(Context context) {
		super(context);
		this.pet = PetCache.getInstance().currentPet;
		if(pet==null){
			ActionPool.obtain(0);
		}else{
			collected = PetCache.getInstance().containsPetId(pet);
			PetCache cache = PetCache.getInstance();
			//背景图片
			if (cache.petListA == null) {
				// The images are cached on PetCache and loaded only once, so later detail screens
				// reuse them.
				cache.petListA = Image.fromPath("bg_pethandbook.png");
			}
			if (cache.petListB == null) {
				cache.petListB = Image.fromPath("light_handbook_sigle.png");
			}
			if (cache.petListC == null) {
				cache.petListC = Image.fromPath("light_handbook_sigle_blur.png");
			}
			spriteAnim = NpcSprite.createSprite(pet.icon);
			advanceAnimation();
			layoutParams = ScreenLayout.createLayoutParams(serialBounds[0], serialBounds[1], serialBounds[2], serialBounds[3]);
			int color = Color.WHITE;
			float textSize = 22f;
			String serialStr = "NO." + (pet!=null?pet.serialID:0) + " 领导力：" + (pet!=null?pet.reqLp:0);
			ViewFactory.addText(this, color, textSize, serialStr, layoutParams).setGravity(Gravity.CENTER);

			// 添加宠物名字
			layoutParams = ScreenLayout.createLayoutParams(nameBounds[0], nameBounds[1], nameBounds[2], nameBounds[3]);
			int color2 = 0xff00ffff;
			float textSize2 = 35f;
			int iconId = ResourceIcons.getRaceIcon(pet.race);
			String petNameStr = Descriptions.imgTag(iconId) + pet.name;
			ViewFactory.addText(this, color2, textSize2, petNameStr, layoutParams).setGravity(Gravity.CENTER);

			// 添加星级条
			int width = typeBounds[0];
			int height = typeBounds[1];
			int x = typeBounds[2];
			int y = typeBounds[3];
			StarBarView starBar = new StarBarView(getContext());
			starBar.setState(pet.petType, pet.quality);
			layoutParams = ScreenLayout.createLayoutParams(width, height, x, y);
			addView(starBar, layoutParams);

			// 添加对话文字
			layoutParams = ScreenLayout.createLayoutParams(dialogBounds[0], dialogBounds[1], dialogBounds[2], dialogBounds[3]);
			
			//宠物对话
			String dialog = pet!=null ? ("“" + pet.dialog + "”") : null;
			//未收集时的宠物对话
			if (!collected) {
				// Uncollected pets get this fixed line in place of their own dialog.
				dialog = "“要想开启我这个图鉴，就想办法先驯服我吧。”";
			}
			dialog = dialog == null ? "“暂无对话”" : dialog;
			color = Colors.getRarityColor(pet!=null ? pet.race : 0);
			textSize = 22f;
			ViewFactory.addText(this, color, textSize, dialog, layoutParams).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			// 添加描述文字
			layoutParams = ScreenLayout.createLayoutParams(infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3]);
			color = Color.WHITE;
			textSize = 22f;
			String info = pet!=null ? pet.info : null;
			int gravity = Gravity.TOP | Gravity.LEFT;
			if (!collected) {
				// A hidden description is centred rather than left-aligned.
				info = "?????";
				gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			}
			info = info == null ? "暂无描述" : info;
			ViewFactory.addText(this, color, textSize, info, layoutParams).setGravity(gravity);

			Image ballImg = cache.petListB;
			Image ballImg2 = cache.petListC;
			ballEffect = new BallEffect(ballImg, 5);
			glowEffect = new BallEffect(ballImg2, 2);
			sensorManager = (SensorManager) GameThread.activity
					.getSystemService(Context.SENSOR_SERVICE);
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// This registration is matched by unregisterListener in release; without that call the
			// sensor keeps delivering readings to this view.
			sensorManager.registerListener(sensorListener, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	private void advanceAnimation() {
		if (spriteAnim == null) {
			return;
		}
		animIndex++;
		// Wraps after the last id, so after index 6 the sequence restarts at id 0.
		if (animIndex > spriteAnimIds.length - 1 || animIndex < 0) {
			animIndex = 0;
		}
		int aniId = spriteAnimIds[animIndex];
		String message = "setNextSpritAni aniID = " + aniId;
		Logger.logDebug();
		spriteAnim.setCurrentAnimationID(aniId);
		// Each animation holds for a random 5 to 10 units of the delta time that reset subtracts.
		animTimer = RandomUtil.randomInRange(animDelayRange[0], animDelayRange[1]);
	}
	@Override
	public final void render(Canvas2 canvas) {
		Image bg = PetCache.getInstance().petListA;
		if (bg != null) {
			// The drawing order sets the layering: background, blurred glow, sprite, then the
			// sharp balls on top.
			canvas.drawImage(bg, 480, 600, 0, 0);
		}

		// 渲染星云
		if (glowEffect != null) {
			glowEffect.draw(canvas);
		}
		int x = ScreenInfo.centerX;
		// The sprite sits at the horizontal screen centre, 335 units down scaled to the screen, at
		// 1.5 times the uniform scale.
		int y = (int) (335 * ScreenInfo.scaleY);
		float scaler = 1.5f * ScreenLayout.scaleUniform;
		if (!collected) {
			// The black colour turns the sprite into a silhouette; both settings are restored
			// right after so later drawing is unaffected.
			GlRenderer.useFramebuffer = false;
			canvas.gl.glColor4f(0, 0, 0, 1f);
		}
		if(spriteAnim!=null){
			spriteAnim.draw(canvas, x, y, scaler, scaler);
		}
		if (!collected) {
			GlRenderer.useFramebuffer = true;
			canvas.gl.glColor4f(1f, 1f, 1f, 1f);
		}
		// 渲染球形
		if (ballEffect != null) {
			ballEffect.draw(canvas);
		}
	}

	@Override
	public final void reset() {
		// Only collected pets animate; the timer counts down by frame delta, and once it reaches
		// zero the next animation starts with a new delay.
		if (spriteAnim != null && collected) {
			spriteAnim.update();
		}
		if (collected) {
			if (animTimer > 0f) {
				float delta = GameThread.getInstance().getDeltaTime();
				animTimer -= delta;
			} else {
				advanceAnimation();
			}
		}
	}

	@Override
	public final void release() {
		spriteAnim = null;
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener, accelerometer);
		}
		accelerometer = null;
		sensorListener = null;
		sensorManager = null;
	}

	/**
	 * check key down
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; other keys return false so that others can handle them.
		boolean eated = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			eated = true;
			ActionPool.obtain(0);
			break;
		}
		return eated;
	}
	/**
	 * any touch release returns to the previous page
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event keeps the view receiving the gesture up to ACTION_UP.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			ActionPool.obtain(0);
			break;
		}
		return true;
	}
}
