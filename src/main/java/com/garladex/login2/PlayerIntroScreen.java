/*
 * Screen that plays the sprite from GameSpriteManager.getCreatePlayerSprite() once at the
 * horizontal centre, 400 scaled pixels down. Each reset() advances it by the game thread's delta
 * time until its end frame, then passes an ItemListMessage with code 158 to ActionPool.recycle.
 * render() draws it with the screen's scale factors.
 */
package com.garladex.login2;

import android.content.Context;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.GameThread;
import app.sprite.Sprite;
import app.util.ScreenInfo;

import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.sprite.GameSpriteManager;

public final class PlayerIntroScreen extends PanelContainer {
	public static final int spriteX = ScreenInfo.centerX;
	/**
	 * Scaled from a 400 px design height, e.g. scaleY 1.5 gives 600.
	 */
	public static final int spriteY = (int) ( 400.0F * ScreenInfo.scaleY );
	public Sprite playerSprite = null;
	private boolean finished = false;

	public PlayerIntroScreen( Context c ) {
		super( c );
		playerSprite = GameSpriteManager.getCreatePlayerSprite();
		playerSprite.setPosition( spriteX, spriteY );
		playerSprite.play();
		playerSprite.stopAniWhenFinish = true;
		playerSprite.loopCount = 1;
	}

	@Override
	public final void onUnhandledMessage( int msgCode, Object data ) {}

	@Override
	public final void render( Canvas2 c ) {
		if ( playerSprite != null ) {
			playerSprite.draw( c, ScreenInfo.scaleX, ScreenInfo.scaleY );
		}
	}

	@Override
	public final void reset() {
		float dt = GameThread.getInstance().getDeltaTime();
		// finished stops both the updates and the message after the end frame, so code 158 is sent
		// only once.
		if ( !finished ) {
			playerSprite.update( dt );
			if ( playerSprite.isEndFrameInCurrentAnimation() ) {
				finished = true;
				ItemListMessage msg = new ItemListMessage( 158 );
				ActionPool.recycle( msg );
			}
		}
	}

	@Override
	public final void release() {}
}
