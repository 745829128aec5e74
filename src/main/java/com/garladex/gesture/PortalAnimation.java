/*
 * Plays the portal animation from ani/sp_89.ani at the screen centre, loading the sprite on first
 * use by any method. setState picks the start frame for the phase and plays the animation once.
 * update then advances it by a fixed step on each call, pausing EXIT on frame 4 and stopping ENTER
 * on its last frame.
 */
package com.garladex.gesture;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.ScreenInfo;

final public class PortalAnimation
{
    private PortalState state = PortalState.NONE;
    private Sprite animation = null;
    
    private Sprite getAnimation()
    {
        if( this.animation != null )
        {
            return this.animation;
        }
        else
        {
            this.animation = new Sprite();
            this.animation.initWithFile( "ani/sp_89.ani" );
            this.animation.setCurrentAnimationIndex( 0 );
            return this.animation;
        }
    }
    
    public void stop()
    {
        Sprite sprite = this.getAnimation();
        if( sprite != null )
        {
            sprite.stop();
        }
    }
    
    public void draw( Canvas2 canvas )
    {
        // Draw at the screen centre, slightly stretched vertically.
        float scaleX = ScreenInfo.scaleX;
        float scaleY = ScreenInfo.scaleY * 1.05f;
        int posX = ScreenInfo.centerX;
        int posY = ScreenInfo.centerY;
        
        Sprite sprite = this.getAnimation();
        if( sprite != null )
        {
            sprite.draw( canvas, posX, posY, scaleX, scaleY );
        }
    }
    
    public void setState( PortalState state )
    {
        int frameIndex = 0;
        Sprite sprite = this.getAnimation();
        if( sprite != null )
        {
            this.state = state;
            switch( state )
            {
                case NONE:
                {
                    frameIndex = 0;
                    break;
                }
                case EXIT:
                {
                    frameIndex = 0;
                    break;
                }
                // EXIT starts at frame 0 and update pauses it on frame 4, while ENTER starts at
                // frame 4, so the two phases split the animation at that frame.
                case ENTER:
                {
                    frameIndex = 4;
                    break;
                }
            }
            
            int animIndex = 0;
            final boolean resetFrame = true;
            int playLoopCount = 1;
            // Each phase plays once, restarting from the chosen frame.
            this.animation.loopCount = playLoopCount;
            this.animation.setCurrentAnimationIndex( animIndex, frameIndex, resetFrame );
        }
    }
    
    public void update()
    {
        // Each call advances by 1.25 times spriteTimePerFrame, whatever real time has passed.
        float deltaSeconds = Sprite.spriteTimePerFrame * 1.25f;
        Sprite sprite = this.getAnimation();
        if( sprite != null )
        {
            switch( this.state )
            {
                // In NONE the sprite is still updated, but its frames are not checked.
                case NONE:
                {
                    break;
                }
                case EXIT:
                {
                    int currentFrameIndex = sprite.getCurrentFrameIndex();
                    if( currentFrameIndex == 4 )
                    {
                        sprite.pause();
                    }
                    break;
                }
                case ENTER:
                {
                    boolean animEnd = sprite.isEndFrameInCurrentAnimation();
                    if( animEnd )
                    {
                        sprite.stop();
                    }
                    break;
                }
            }
            
            sprite.update( deltaSeconds );
        }
    }
}
