/*
 * Holds the fire and level-up sprites taken from GameSpriteManager together with scale values for
 * drawing them; draw renders only the level-up sprite and sets the canvas colour when showLabel is
 * true.
 */
package com.garladex.gesture;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.ScreenInfo;
import com.garladex.sprite.GameSpriteManager;

final public class LevelUpEffect
{
    public Sprite fireSprite = null;
    public Sprite levelUpSprite = null;
    public boolean enabled = false;
    /**
     * Starts as the inverse of the horizontal screen scale; the constructor derives half of it and
     * three quarters of it.
     */
    private float scale = 1.0f / ScreenInfo.scaleX;
    private float halfScale; 
    private float inverseScale;
    private boolean paused = false;
    private boolean showLabel = false;
    private float alpha = 0.0f;
    private float maxAlpha = 1.0f;
    private float scaledOffset;
    
    public LevelUpEffect()
    {
        this.halfScale = this.scale / 2.0f;
        this.inverseScale = 1.0f / ScreenInfo.scaleX;
        this.scaledOffset = this.scale * 3.0f / 4.0f;
        
        this.fireSprite = GameSpriteManager.getFireSprite();
        this.levelUpSprite = GameSpriteManager.getLevelUpSprite();      
    }
    
    final public void setScale( float scale )
    {
        this.scale = scale;
        this.inverseScale = scale;
        this.halfScale = this.scale / 2.0f;
        this.scaledOffset = this.scale * 3.0f / 4.0f;
        // maxAlpha becomes the inverse of the new scale, so scale 2 gives 0.5.
        this.maxAlpha = 1.0f / scale;
    }
    
    final public void draw( Canvas2 canvas )
    {
        if( this.levelUpSprite != null )
        {
            this.levelUpSprite.draw( canvas );
        }
        if( this.showLabel )
        {
            canvas.setColor( -1 );
        }
    }
}
