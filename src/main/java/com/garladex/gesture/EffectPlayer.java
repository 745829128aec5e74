/*
 * Plays one shared animation loaded from ani/sp_17.ani through static methods. getInstance creates
 * the sprite, selects animation index 0 and stops it, so it must run first. The other methods do
 * nothing, or report stopped, while no sprite exists; setAnimationId has no such check and needs
 * getInstance to have run.
 */
package com.garladex.gesture;

import app.config.Canvas2;
import app.sprite.Sprite;

final public class EffectPlayer
{
    static private EffectPlayer instance;
    static private Sprite sprite;
    
    static public EffectPlayer getInstance()
    {
        if( instance == null )
        {
            instance = new EffectPlayer();
            sprite = new Sprite();
            sprite.initWithFile( "ani/sp_17.ani" );
            sprite.setCurrentAnimationIndex( 0 );
            sprite.stop();
        }
        
        return instance;
    }
    
    static public void setAnimationId(int id)
    {
        sprite.setCurrentAnimationID( id );
    }
    
    static public void setPosition( int x, int y )
    {
        if( sprite != null )
        {
            sprite.setPosition( x, y );
        }
    }

    static public void draw( Canvas2 canvas )
    {
        if( sprite != null )
        {
            sprite.draw( canvas );
        }
    }
    
    static public void stop()
    {
        if( sprite != null )
        {
            sprite.stop();
        }
    }
    
    static public void play()
    {
        if( sprite != null )
        {
            sprite.play();
        }
    }
    
    static public boolean isStopped()
    {
        return sprite == null ? true : sprite.isStop();
    }
    
    static public void update()
    {
        // Advances frames only while the sprite is playing.
        if( !isStopped() && sprite != null )
        {
            sprite.update();
        }
    }
}
