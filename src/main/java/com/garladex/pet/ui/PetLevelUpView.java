/*
 * Full-screen level-up scene in which three effect sprites are drawn over the pet sprite. The pet
 * starts shaking once the second effect reaches its end frame and stops when the first does.
 * Sprite 3 is started at that point, and its last frame reveals the background and notifies the
 * listener. reset advances this shared state every frame and render draws it. Message 0 animates
 * the level text in, after which LevelUpAnimationListener shows the continue prompt.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;

import com.garladex.actor.CompanionSprite;
import com.garladex.actor.PlayerView;
import com.garladex.sprite.GameSpriteManager;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;

import empire.common.data.PetData;
import app.core.GameThread;
import app.config.Canvas2;
import app.config.Image;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.ui.text.ShadowTextLayout;

public final class PetLevelUpView extends PanelContainer {
/**
 * Anchor for the effect and pet sprites, centred horizontally and 400 units down scaled by scaleY,
 * for example 600 pixels when scaleY is 1.5.
 */
public static final int spriteX = ScreenInfo.centerX,spriteY = (int)(400*ScreenInfo.scaleY);
Image background;
ShadowTextLayout levelText;
CompanionSprite petView;
AbsoluteLayout confirmButton;
Sprite levelUpSprite1 = null;
Sprite levelUpSprite2 = null;
Sprite levelUpSprite3 = null;
int offsetX = 0;
int offsetY = 0;
/**
 * Countdown, in delta-time units, until the next shake offset is rolled.
 */
float shakeTimer = 0;
boolean shaking = false;


/**
 * Set once, by reset; it gates both the listener call and the background draw.
 */
private boolean finished = false;
private LevelUpListener listener = null;



public PetLevelUpView(Context context,LevelUpListener listener) {
	super(context);
	// The field has no initializer, so the image is always loaded from the resource on
	// construction.
	if ( background == null )
		background = Image.fromResource(2130837641);
	this.background = background;
	this.listener = listener;
	levelText = ViewFactory.addPanelWithSize(this, 3, Color.rgb(0, 100, 0), Color.WHITE, 28,"",Gravity.CENTER, 480, 200, 0, 310);
	levelText.setVisibility(View.GONE);
	
	confirmButton = ViewFactory.addLayout(this, ScreenLayout.SIZED_PARAMS);
	LevelUpButtonListener clickListener = new LevelUpButtonListener(this);
	confirmButton.setOnClickListener(clickListener);
	AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(480, 50, 0, 600);
	ViewFactory.addText(confirmButton,Color.WHITE, 22.0f, "请点击继续", params).setGravity(Gravity.CENTER);
	confirmButton.setVisibility(View.GONE);

	
	// Sprites 1 and 2 start at once and play a single loop each; sprite 3 is stopped here and
	// started by reset when sprite 1 ends.
	levelUpSprite1 = GameSpriteManager.getPetLevelUpSprite1();
	levelUpSprite1.setPosition(spriteX, spriteY);
    levelUpSprite1.play();
    levelUpSprite1.stopAniWhenFinish = true;
    levelUpSprite1.loopCount = 1;


    levelUpSprite2 = GameSpriteManager.getPetLevelUpSprite2();
    levelUpSprite2.setPosition(spriteX, (int)(spriteY - 150*ScreenInfo.scaleY) );
    levelUpSprite2.play();
    levelUpSprite2.stopAniWhenFinish = true;
    levelUpSprite2.loopCount = 1;


    levelUpSprite3 = GameSpriteManager.getPetLevelUpSprite3();
    levelUpSprite3.setPosition(spriteX, (int)(spriteY - 50*ScreenInfo.scaleY) );
    levelUpSprite3.stop();
    levelUpSprite3.stopAniWhenFinish = true;
    levelUpSprite3.loopCount = 1;
    
    String s = "###" + PetSelection.currentPetId;
    Logger.logDebug();

	PlayerView player = WorldManager.getInstance().player;
	// The player must be non-null here, and PetSelection.currentPetId must name one of its pets,
	// because the lookup result goes straight into CompanionSprite.
	PetData pet = player.getPetById(PetSelection.currentPetId);
	petView = new CompanionSprite(pet);
	petView.rebuildSprite();
	

}

@Override
public
final void reset() {
	
	// Per-frame step driven by the game thread's delta time. Once sprite 1 is on its end frame,
	// sprite 2's end no longer starts the shake.
	float dt = GameThread.getInstance().getDeltaTime();
	levelUpSprite1.update(dt);
	levelUpSprite2.update(dt);
	// Once sprite 1 is on its end frame, this branch runs on every later frame too, clearing
	// shaking and calling play on sprite 3 each time.
	if ( levelUpSprite1.isEndFrameInCurrentAnimation() )
	{
		shaking = false;
		levelUpSprite3.play();
	}
	if ( levelUpSprite2.isEndFrameInCurrentAnimation() && !levelUpSprite1.isEndFrameInCurrentAnimation() )
	{
		shaking = true;
	}
	
	if ( levelUpSprite3 != null && levelUpSprite3.isPlaying() )
	{
		levelUpSprite3.update(dt);
	}
	
	// Reaching sprite 3's last frame makes the background drawable and tells the listener once.
	if ( !finished && levelUpSprite3.isEndFrameInCurrentAnimation() )
	{
		finished = true;
		if ( listener != null )
			listener.onLevelUpFinished();
	}
	//shake
	if ( !shaking )
	{
		offsetX = 0;
		offsetY = 0;
	}
	else
	{
		// The offset stays fixed between rolls and is re-rolled each time 0.04 of delta time has
		// passed.
		shakeTimer -= dt;
		if ( shakeTimer <= 0 )
		{
			// With scaleX 1 the offset lies between -10 and 10, but at scaleX 2 the random part
			// spans 40, so it lies between -30 and 10.
			offsetX = (int)(10 - Math.random()*20*ScreenInfo.scaleX);
			offsetY = (int)(10 - Math.random()*20*ScreenInfo.scaleY);
			shakeTimer = 0.04f;
		}
	}
	
}

@Override
public
final void release() {
	
}

@Override
public
final void render(Canvas2 canvas) {
	canvas.fill(Color.BLACK);
	// The background appears only after the finish flag is set, drawn at fixed coordinates that
	// are not scaled.
	if ( background != null && finished )
		canvas.drawImage(background,227,227,126,150);
	
	if ( petView != null )
	{
		// While shaking, two faint copies are drawn 110 scaled units above the anchor, then the
		// main sprite 120 units above it. The 0.3 alpha also applies to that main draw.
		if ( shaking )
		{
			petView.sprite.alpha = 0.3f;
				
			petView.sprite.draw(canvas, spriteX + offsetX, (int)(spriteY - 110*ScreenInfo.scaleY) + offsetY, ScreenInfo.scaleX, ScreenInfo.scaleX);
			petView.sprite.draw(canvas, spriteX + offsetX, (int)(spriteY - 110*ScreenInfo.scaleY) + offsetY, ScreenInfo.scaleX, ScreenInfo.scaleX);
		}
		else
		{
			petView.sprite.alpha = 1;
		}
		if ( petView.sprite != null )
			petView.sprite.draw(canvas, spriteX + offsetX, (int)(spriteY - 120*ScreenInfo.scaleY) + offsetY, ScreenInfo.scaleX, ScreenInfo.scaleX);
		else
		{
			Logger.logDebug();
		}
	}
	// Sprite 2 is drawn under sprite 1 and sprite 3 on top; sprite 1 is drawn even after it stops
	// playing.
	if ( levelUpSprite2 != null && levelUpSprite2.isPlaying() )
	levelUpSprite2.draw(canvas,ScreenInfo.scaleX,ScreenInfo.scaleY);
	
	if ( levelUpSprite1 != null )
	levelUpSprite1.draw(canvas,ScreenInfo.scaleX,ScreenInfo.scaleY);

	if ( levelUpSprite3 != null && levelUpSprite3.isPlaying() )
	{
		levelUpSprite3.draw(canvas,ScreenInfo.scaleX,ScreenInfo.scaleY);
	}

}

@Override
public
final void onUnhandledMessage(int nSelectCount, Object message) {
	switch ( nSelectCount )
	{
	case 0:
		// The level text zooms from four times its size down to normal about its centre while
		// fading in from 0.05 to full alpha, over 200 ms.
		AnimationSet set = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0.05f, 1f);
		Animation animation5 = new ScaleAnimation(4,1,4,1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		set.addAnimation(alphaAnimation);
		set.addAnimation(animation5);

		set.setRepeatCount(0);
		set.setDuration(200);
		levelText.startAnimation(set);

		set.setAnimationListener(new LevelUpAnimationListener(this));
		
		levelText.setText("LV" + petView.getStat(1));
		levelText.setVisibility( View.VISIBLE );
		break;
	default:;
	}
	
}

}
