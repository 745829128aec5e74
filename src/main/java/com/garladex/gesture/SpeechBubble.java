package com.garladex.gesture;

import app.config.Canvas2;
import app.config.TextBlock;
import app.sprite.Sprite;
import app.util.Logger;
import app.util.ScreenInfo;
import com.garladex.sprite.GameSpriteManager;

/**
 * The bubble runs STEP_OPEN (opening animation), then STEP_TEXT (text shown for 2 s), then STEP_END
 * (closing animation), then hides. These steps use animation ids 1, 2 and 3.
 */
final public class SpeechBubble 
{
    final static private int STEP_INVISIBLE = -1;
    final static private int STEP_OPEN = 1;
    final static private int STEP_TEXT = 2; 
    final static private int STEP_END = 3;
    private int step = STEP_INVISIBLE;
    private String text;
    private float elapsed = 0f;
    private Sprite sprite;
    private TextBlock textBlock;
    float xOffset = 0f;
    public int padding = 15;
    /**
     * As an ARGB int, this is opaque black.
     */
    public int textColor = -16777216;

    public SpeechBubble()
    {
        this.sprite = GameSpriteManager.createDialogSprite();
    }

    /**
     * Any unknown step uses animation 1. Every step except STEP_TEXT plays once and stops when
     * finished, which isAnimationDone needs in order to see the end. Each call resets the elapsed
     * time.
     */
    private void setStep(int newStep)
    {
        this.step = newStep;
        String debugMsg = "### step = " + this.step;
        Logger.logDebug();
        
        final int aniIndex;
        switch( this.step )
        {
            case STEP_OPEN:
            {
                aniIndex = 1;
                break;
            }
            case STEP_TEXT:
            {
                aniIndex = 2;
                break;
            }
            case STEP_END:
            {
                aniIndex = 3;
                break;
            }
            default:
            {
                aniIndex = 1;
                break;
            }
        }

        if (this.sprite != null)
        {
           this.elapsed = 0f;
           this.sprite.setCurrentAnimationID( aniIndex );
           if (newStep != STEP_TEXT)
           {
                this.sprite.stopAniWhenFinish = true;
                int loopCount = 1;
                this.sprite.loopCount = loopCount;
           }
        }
    }

    private boolean isAnimationDone()
    {
        // With no sprite the animation counts as done, so steps never wait on a missing sprite.
        boolean animDone = true;
        if (sprite != null)
        {
            String debugMsg = "###" + (int) this.sprite.getSpriteStatus();
            Logger.logError();
            // Check the sprite animation state
            final byte FINISHED_1 = 3;
            final byte FINISHED_2 = 4;
            // Sprite status 3 or 4 counts as finished.
            animDone = sprite.getSpriteStatus() == FINISHED_1 || sprite.getSpriteStatus() == FINISHED_2;
        }
        return animDone;
    }

    public void dismiss()
    {
        // Frees only the text; the sprite is kept, so a later show() can reuse it.
        if (this.textBlock != null)
        {
            this.textBlock.release();
            this.textBlock = null;
        }
        this.step = STEP_INVISIBLE;
    }

    public void update( float deltaSeconds )
    {
        // No action when no animation
        if (this.step == STEP_INVISIBLE || this.sprite == null)
        {
            return;
        }

        // The sprite advances before the step check, so a step can end on the same update that
        // finishes its animation.
        sprite.update( deltaSeconds );

        // Move to the next step once the current one is done
        switch( this.step )
        {
            // The opening phase
            case STEP_OPEN:
            {
                String debugMsg = "###isEnd()" + this.isAnimationDone();
                Logger.logDebug();
                if (this.isAnimationDone())
                {
                    this.setStep( STEP_TEXT );
                }
                break;
            }

            // The displaying text phase
            case STEP_TEXT:
            {
                // At 2 seconds later, dismiss this balloon text
                final int DISMISS_TIME = 2;
                this.elapsed += deltaSeconds;
                // setStep resets elapsed, so the 2 s run from entering STEP_TEXT. Example: about
                // 120 updates at 60 updates per second.
                if( this.elapsed >= DISMISS_TIME )
                {
                    this.setStep( STEP_END );
                }
                break;
            }
            // The erasing phase
            case STEP_END:
            {
                if (this.isAnimationDone())
                {
                    this.dismiss();
                }
                break;
            }
        }
    }

    public void draw( Canvas2 canvas, int x, int y )
    {
        if (this.step == STEP_INVISIBLE || this.sprite == null)
        {
            return;
        }
        // Check whether the bubble is on the left half of the screen
        int leftX = ScreenInfo.centerX;
        // An x exactly at the screen centre counts as the left half.
        boolean closerToLeftSide = x <= leftX;
        
        // Flip the sprite when on the left half
        if ( closerToLeftSide )
        {
            this.sprite.flipX = true;
        }
        else
        {
            this.sprite.flipX = false;
        }
        
        final int yOffset = 80;
        // The bubble sits 80 px above the given y, and the text another 18 px above that, 98 px in
        // all.
        y -= yOffset;
        sprite.draw( canvas, x, y );

        // Draw the text block inside the bubble
        if ( this.step == STEP_TEXT && this.textBlock != null )
        {
            // On the right half the text is shifted to the left
            if (!closerToLeftSide)
            {
                int build = 110;
                boolean flipped = this.sprite.flipX;
                if (flipped)
                {
                    Logger.logError();
                }
                x -= build;
            }
            int padding = 18;
            y -= padding;
            canvas.drawTextBlock( this.textBlock, x, y );
        }
    }

    public void show(String text)
    {
        // Restarts from STEP_OPEN even if a bubble is already showing.
        this.text = text;
        String debugMsg = "###msg=" + this.text;
        Logger.logDebug();
        if (this.textBlock != null)
        {
            this.textBlock.release();
        }
        this.textBlock = TextBlock.create( this.text, this.padding, this.textColor );
        this.setStep( STEP_OPEN );
    }
}
