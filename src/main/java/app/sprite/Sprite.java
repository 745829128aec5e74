/*
 * Plays frame-based animations from SpriteData and draws them through a Canvas2 that works either
 * as an Android Canvas or over GL10. An animation is a CollisionGroup of CollisionEntry items,
 * each naming a frame by entryId and a length in ticks (thirdValue). update counts the current
 * frame's time down, nextFrame steps, loops or finishes, and updateFrameInfo loads the next frame
 * and its time. Drawing runs draw, then drawFrame, then drawFragment, which resolves each fragment
 * through the sprite's table of fragment-file ids and FragmentFileCache. The same frame drawing
 * also renders offscreen into bitmaps or a FramebufferCapture for mugshots. Sprite data must be
 * set by initWithFile or initWithSpriteData before an animation is chosen; the path constructor
 * does both.
 */
package app.sprite;

import app.config.Canvas2;
import app.config.CanvasRenderer;
import app.config.Image;
import app.config.RenderMode;
import app.core.GameThread;
import app.render.FramebufferCapture;
import app.render.GLErrorChecker;
import app.render.GlState;
import app.render.Texture;
import app.util.Logger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Playback state starts at STATE_NONE. play and resume set PLAYING, pause sets PAUSE, stop sets
 * STOP, and nextFrame can set FINISH or STOP. update only advances while PLAYING, and draw skips
 * only STOP, so paused and finished sprites still draw their current frame.
 */
public class Sprite
{

    /**
     * Leaves the sprite without data or animation, so draw returns at its spriteData check until
     * one of the init methods runs.
     */
    public Sprite()
    {
        state = STATE_NONE;
        visible = true;
        scaleX = 1f;
        scaleY = 1f;
        rotate = 0f;
        flipX = false;
        flipY = false;
        alpha = 1f;
        loopIndex = 0;
        boundingBox = new RectF();
        // The render mode is read once here and only decides how drawFragment picks its image; the
        // offscreen bitmap paths ask the Canvas2 instead.
        mMode = GameThread.AppConfig.getRenderMode();
        stopAniWhenFinish = false;
        isBlendTypeOneOne = false;
        renderTexture = null;
        curRTFrame = null;
    }

    /**
     * Returns the fragment-file id held in slot i of this sprite's table; spriteData must already
     * be set.
     */
    public int getFragmentIDByIndex(int i)
    {
        return spriteData.getFragmentId(i);
    }

    /**
     * Loads the data through SpriteCache. On success it selects animation index 0, which also
     * starts playback; on failure the sprite stays without data and draws nothing.
     */
    public Sprite(String path)
    {
        this();
        if (!initWithFile(path))
        {
            String message = "new Sprite, initWithPath not ok, path = " + path;
            Logger.logError();
        } else
        {
            setCurrentAnimationIndex(0);
        }
    }

    public String infoFragment()
    {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    /**
     * Resolves one fragment to pixels: fileSlot picks an entry in the sprite's fragment-file table
     * (which replaceFragmentFileID can rewrite), that id is looked up in FragmentFileCache, and
     * fragmentId then picks the piece inside the file. When mirror is true, the fragment is
     * reflected horizontally about the sprite origin.
     */
    private void drawFragment(Canvas2 canvas, FrameFragment frAniData, boolean mirror)
    {
        if (frAniData == null)
        {
            return;
        }
        int fileIndex = frAniData.fileSlot;
        int fragmentID = frAniData.fragmentId;

        int frFileId = spriteData.getFragmentId(fileIndex);
        // A slot holding 9999 is skipped quietly, with no log, unlike a missing file or fragment.
        if (frFileId == 9999)
        {
            return;
        }
        FragmentFile fragmentFile = FragmentFileCache.getInstance().getFragmentFile(frFileId);
        if (fragmentFile == null)
        {
            String message = "drawFragment, fragmentFile is null, id =" + frFileId;
            Logger.logError();
            return;
        }

        FragmentData fragmentData = fragmentFile.findFragmentData(fragmentID);
        if (fragmentData == null)
        {
            String message = "drawFragment fragmentData is null, fragmentID = "
                    + fragmentID + " frFileID=" + frFileId;
            Logger.logError();
            return;
        }

        float rotation = frAniData.rotation;
        // Fragment and sprite alpha multiply, e.g. 0.5 times 0.8 gives 0.4.
        float alphaValue = frAniData.alpha * alpha;
        float scaleXValue = frAniData.scaleX;
        float scaleYValue = frAniData.scaleY;
        float x = frAniData.x;
        float y = frAniData.y;
        // A negative fragment scale also negates its offset, e.g. x 10 with scaleX -1 is drawn at
        // -10, and the negative scale is still passed on to drawImage.
        if (scaleXValue < 0)
        {
            x = -frAniData.x;
        }
        if (scaleYValue < 0)
        {
            y = -frAniData.y;
        }
        boolean fflipX = frAniData.flipX;
        // Horizontal flip starts from the fragment's own flag, while vertical flip comes from the
        // sprite-level flipY.
        boolean fflipY = flipY;

        // The two rotation negations can cancel: rotation 30 on a flipped fragment becomes -30,
        // then mirror makes it 30 again and clears fflipX.
        if (fflipX)
        {
            rotation = -rotation;
        }
        if (mirror)
        {
            x = -x;
            rotation = -rotation;
            fflipX = !fflipX;
        }

        // Applied after the scale step, so y 5 with scaleY -1 is -5, and flipY turns it back to 5.
        if (fflipY)
        {
            y = -y;
        }

        // blend factors depend on the fragment file's blend type
        int sourceType = GL10.GL_ONE;
        int destType = GL10.GL_ONE_MINUS_SRC_ALPHA;
        // With no overrides, GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the usual blend for
        // premultiplied-alpha images. Layer 1 adds colour weighted by source alpha, and layer 2
        // gives a screen-style blend.
        if (fragmentFile.layer == 1)
        {
            sourceType = GL10.GL_SRC_ALPHA;
            destType = GL10.GL_ONE;
        } else if (fragmentFile.layer == 2)
        {
            sourceType = GL10.GL_ONE_MINUS_DST_COLOR;
            destType = GL10.GL_ONE;
        }
        // setBlendTypeOne overrides the layer choice for every fragment of this sprite, giving
        // pure additive blending.
        if (isBlendTypeOneOne)
        {
            sourceType = GL10.GL_ONE;
            destType = GL10.GL_ONE;
        }

        //draw image
        if (mMode == RenderMode.CANVAS)
        {
            Image texture = fragmentData.getTexture();
            canvas.drawImage(texture,
                    (int) x, (int) y,
                    rotation, scaleXValue, scaleYValue,
                    0f, 0f, texture.getWidth(), texture.getHeight(),
                    fflipX, fflipY,
                    texture.getWidth() >> 1, texture.getHeight() >> 1,
                    alphaValue, sourceType, destType);
        } else
        {
            int imgW = fragmentData.width;
            int imgH = fragmentData.height;
            canvas.drawImage(fragmentFile.texture,
                    (int) x, (int) y,
                    rotation, scaleXValue, scaleYValue,
                    fragmentData.x, fragmentData.y, imgW, imgH,
                    fflipX, fflipY,
                    imgW >> 1, imgH >> 1,
                    alphaValue, sourceType, destType);
        }
    }

    /**
     * Uses the sprite's flipX as the mirror flag, so a flipped sprite reflects every fragment
     * about its origin.
     */
    private void drawFrame(Canvas2 canvas, Frame frame)
    {
        drawFrame(canvas, frame, flipX);
    }

    /**
     * Fragments are drawn in stored order, so later ones paint over earlier ones; null fragments
     * are skipped.
     */
    private void drawFrame(Canvas2 canvas, Frame frame, boolean mirror)
    {
        if (frame == null)
        {
            String message = "sprite draw, frame is null, name=" + spriteData.path;
            Logger.logError();
            return;
        }
        int fragCount = frame.getFragmentCount();
        for (int i = 0; i < fragCount; i++)
        {
            FrameFragment fragment = frame.getFragment(i);
            if (fragment != null)
            {
                drawFragment(canvas, fragment, mirror);
            }
        }
    }

    /**
     * Body size is twice the head size, 128 pixels.
     */
    public static final int MUGSHOT_HEAD_SIZE = 64;
    public static final int MUGSHOT_BODY_SIZE = MUGSHOT_HEAD_SIZE << 1;
    private static final int HEAD_FRAME_IDX = 0;
    private static final int BODY_FRAME_IDX = 1;
    private static final int MOUNT_BODY_FRAME_IDX = 2;

    public static final byte ICON_HEAD = 0x01;
    public static final byte ICON_BODY = 0x02;
    public static final byte ICON_MOUNT_BODY = 0x03;
    public static final byte ICON_NORMAL = 0x04;

    /**
     * Head, body and mount icons take fixed entries 0, 1 and 2 of the raw frame list, not of any
     * animation. Any other value, ICON_NORMAL included, takes the first frame of the first
     * animation.
     */
    public Frame getMugshotFrame(byte icon)
    {
        Frame frame;
        switch (icon)
        {
            case ICON_HEAD:
                frame = getFrame(HEAD_FRAME_IDX);
                break;
            case ICON_BODY:
                frame = getFrame(BODY_FRAME_IDX);
                break;
            case ICON_MOUNT_BODY:
                frame = getFrame(MOUNT_BODY_FRAME_IDX);
                break;
            default:
                frame = getAnimationFrame(0, 0);
                break;
        }
        return frame;
    }

    /**
     * Returns {size, offsetX, offsetY}: head is 64 with no offset, body and mount are 128 with no
     * offset, and any other icon is 128 with offset (64, 118). renderMugshot uses these offsets as
     * the draw position.
     */
    public int[] getMugshotSetting(byte icon)
    {
        int size;
        int offsetX;
        int offsetY;
        switch (icon)
        {
            case ICON_HEAD:
                size = MUGSHOT_HEAD_SIZE;
                offsetY = 0;
                offsetX = 0;
                break;
            case ICON_BODY:
            case ICON_MOUNT_BODY:
                size = MUGSHOT_BODY_SIZE;
                offsetY = 0;
                offsetX = 0;
                break;
            default:
                size = MUGSHOT_BODY_SIZE;
                offsetY = 118;
                offsetX = 64;
                break;
        }
        int[] result = new int[3];
        result[0] = size;
        result[1] = offsetX;
        result[2] = offsetY;
        return result;
    }

    public Bitmap getMugshotBitmap(Canvas2 ref, byte icon)
    {
        if (ref == null)
        {
            return null;
        }
        Frame frame = getMugshotFrame(icon);
        if (frame == null)
        {
            return null;
        }
        int[] mugshot = getMugshotSetting(icon);
        int size = mugshot[0];
        // Despite its name, this flag becomes the viewAsMugshot argument. It is true only for
        // icons outside head, body and mount, the only ones with nonzero offsetX, so only those
        // get the centring translation.
        boolean isFlipVertical = (mugshot[1] != 0);
        return getFrameBitmap(ref, frame, size, size, isFlipVertical);
    }

    /**
     * Type 0 gives a 64-square bitmap, type 1 a 128-square one, and any other type the sprite's
     * full size. All three go through overloads that pass viewAsMugshot as true.
     */
    public Bitmap getInterceptionframeBitmap(Canvas2 ref, Frame frame, int type)
    {
        Bitmap frameBitmap;
        switch (type)
        {
            case 0:
                frameBitmap = getFrameBitmap(ref, frame, MUGSHOT_HEAD_SIZE, MUGSHOT_HEAD_SIZE);
                break;
            case 1:
                frameBitmap = getFrameBitmap(ref, frame, MUGSHOT_BODY_SIZE, MUGSHOT_BODY_SIZE);
                break;
            default:
                frameBitmap = getFrameBitmap(ref, frame);
                break;
        }
        return frameBitmap;
    }

    public int getIcon()
    {
        // Without sprite data this returns 0.
        return spriteData == null ? 0 : spriteData.getSpriteId();
    }

    public String getSpriteName()
    {
        return spriteData == null ? null : spriteData.path;
    }

    public int getSpriteMaxWidth()
    {
        // The float width is truncated, e.g. 63.9 becomes 63.
        return spriteData == null ? 0 : (int) spriteData.width;
    }

    public int getSpriteMaxHeight()
    {
        return spriteData == null ? 0 : (int) spriteData.height;
    }

    public static final int SPRITE_DEFAULT_FPS = 15;
    public static final byte STATE_NONE = 0;
    public static final byte STATE_PLAYING = 1;
    public static final byte STATE_PAUSE = 2;
    public static final byte STATE_STOP = 3;
    public static final byte STATE_FINISH = 4;
    private byte state;
    public boolean visible;
    public float scaleX;
    public float scaleY;
    public float rotate;
    public boolean flipX;
    public boolean flipY;
    public float alpha;
    public SpriteData spriteData;
    protected CollisionGroup currentAnimation;
    protected int currentAnimationID;
    protected int currentAnimationIndex;
    public Frame currentFrame;
    public int currentFrameIndex;
    /**
     * Seconds left before update moves to the next frame; it can go negative between update and
     * nextFrame.
     */
    float frameRemainTime;
    /**
     * Zero means loop forever. Both setCurrentAnimation methods reset it to 0, so a finite count
     * must be set after choosing the animation.
     */
    public int loopCount;
    public int loopIndex;
    public int positionX;
    public int positionY;
    public static final int HEAD_FRAME_INDEX = 0;
    public static final int PICTURE_FRAME_INDEX = 1;
    /**
     * getBoundingBox(true) refills and returns this one instance, so each call overwrites the
     * rectangle a caller got earlier.
     */
    RectF boundingBox;
    public RenderMode mMode;
    public boolean stopAniWhenFinish;
    private boolean isBlendTypeOneOne;
    /**
     * Allocated on first use at the sprite's full size. curRTFrame records which frame it
     * currently holds, so an unchanged frame is not drawn again.
     */
    public FramebufferCapture renderTexture;
    private Frame curRTFrame;

    public void setBlendTypeOne(boolean isOne)
    {
        isBlendTypeOneOne = isOne;
    }

    public boolean initWithFile(String fileName)
    {
        return initWithFile(fileName, false);
    }

    public boolean initWithFile(String fileName, boolean isClone)
    {
        SpriteData sprData = SpriteCache.getInstance().getSprite(fileName);
        return initWithSpriteData(sprData, isClone);
    }

    public boolean initWithSpriteData(SpriteData sprData)
    {
        return initWithSpriteData(sprData, false);
    }

    /**
     * Returns false on null and keeps the previous data. Neither path touches currentAnimation or
     * currentFrame, so an animation must be selected again after new data is set.
     */
    public boolean initWithSpriteData(SpriteData sprData, boolean isClone)
    {
        if (sprData == null)
        {
            return false;
        }

        // When isClone is true the sprite keeps sprData.copy() instead of the instance handed in.
        if (isClone)
        {
            this.spriteData = sprData.copy();
        } else
        {
            this.spriteData = sprData;
        }

        return true;
    }

    public void update()
    {
        // Each call drains one nominal frame interval, 1/15 s at the default rate.
        update(spriteTimePerFrame);
    }

    /**
     * Advances at most one frame per call, even if dt spans several frames. A negative remainder
     * is carried because updateFrameInfo adds to it: 0.02 minus 0.0667 gives -0.0467, and a 2-tick
     * next frame adds 0.1333 to give 0.0867.
     */
    public void update(float dt)
    {
        if (state == STATE_PLAYING && currentFrame != null)
        {
            frameRemainTime -= dt;
            if (frameRemainTime <= 0)
            {
                this.nextFrame();
            }
        }
    }

    public static int spriteFPS = SPRITE_DEFAULT_FPS;
    /**
     * Computed once when the class initialises, so a later change to spriteFPS does not alter this
     * interval unless it is reassigned too.
     */
    public static float spriteTimePerFrame = 1f / spriteFPS;

    public void pause()
    {
        this.state = STATE_PAUSE;
    }

    public void play()
    {
        this.state = STATE_PLAYING;
    }

    public void resume()
    {
        this.state = STATE_PLAYING;
    }

    public void stop()
    {
        this.state = STATE_STOP;
    }

    public boolean isPlaying()
    {
        return this.state == STATE_PLAYING;
    }

    public boolean isPause()
    {
        return this.state == STATE_PAUSE;
    }

    public boolean isStop()
    {
        return this.state == STATE_STOP;
    }

    public boolean isFinish()
    {
        return this.state == STATE_FINISH;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Steps one frame in the current animation. An index already outside the box range is logged
     * and left unchanged.
     */
    public void nextFrame()
    {
        if (currentAnimation == null)
        {
            return;
        }
        int totalFrameCount = currentAnimation.getBoxCount();
        if (currentFrameIndex < 0
                || currentFrameIndex >= totalFrameCount)
        {
            String message = "nextFrame, frameIndex out of bound index="
                    + currentFrameIndex + "  max=" + totalFrameCount;
            Logger.logError();
            return;
        }
        currentFrameIndex++;
        if (currentFrameIndex >= totalFrameCount)
        {
            // For looping, take loopCount 2 and three frames. The first wrap sets loopIndex 1 and
            // restarts at 0; the second makes loopIndex 2, so the sprite stays on frame 2 with
            // state FINISH and loopIndex reset to 0.
            if (loopCount == 0)
            {
                currentFrameIndex = 0;
            } else
            {
                loopIndex++;
                if (loopIndex >= loopCount)
                {
                    loopIndex = 0;
                    currentFrameIndex = totalFrameCount - 1;
                    this.state = STATE_FINISH;
                    // The finish path returns before updateFrameInfo, so currentFrame and its time
                    // are not reloaded. With stopAniWhenFinish the index becomes 0 but the last
                    // frame stays in currentFrame, and draw skips it because of STOP.
                    if (stopAniWhenFinish)
                    {
                        state = STATE_STOP;
                        currentFrameIndex = 0;
                    }
                    return;
                } else
                {
                    currentFrameIndex = 0;
                }
            }
        }
        this.updateFrameInfo();
    }

    /**
     * Indexes the raw frame list, not an animation; a missing list or an out-of-range index gives
     * null.
     */
    public Frame getFrame(int index)
    {
        Frame frame = null;
        if (spriteData != null)
        {
            Vector frames = spriteData.frames;
            if (frames != null)
            {
                int count = frames.size();
                if (index >= 0 && index < count)
                {
                    frame = (Frame) frames.get(index);
                }
            }
        }
        return frame;
    }

    public int getFrameCount()
    {
        int frameCount = 0;
        if (spriteData != null)
        {
            Vector frames = spriteData.frames;
            if (frames != null)
            {
                frameCount = frames.size();
            }
        }
        return frameCount;
    }

    public Frame getCurrentFrame()
    {
        return this.currentFrame;
    }

    public int getCurrentFrameIndex()
    {
        return this.currentFrameIndex;
    }

    /**
     * Linear search on each group's getGroupIndex value; the first match wins, and null entries
     * are skipped.
     */
    public CollisionGroup getAnimationByID(int id)
    {
        if (spriteData == null)
        {
            return null;
        }
        Vector animations = spriteData.animations;
        if (animations == null)
        {
            return null;
        }
        int count = animations.size();
        for (int i = 0; i < count; i++)
        {
            CollisionGroup animation = (CollisionGroup) animations.get(i);
            if (animation != null && id == animation.getGroupIndex())
            {
                return animation;
            }
        }
        return null;
    }

    public int getAnimationCount()
    {
        if (spriteData == null || spriteData.animations == null)
        {
            return 0;
        }
        return spriteData.animations.size();
    }

    public CollisionGroup getAnimationByIndex(int index)
    {
        CollisionGroup animation = null;
        if (spriteData != null)
        {
            Vector animations = spriteData.animations;
            if (animations != null)
            {
                int count = animations.size();
                if (index >= 0 && index < count)
                {
                    animation = (CollisionGroup) animations.get(index);
                }
            }
        }
        return animation;
    }

    /**
     * aniIndex is a position in the animation list, frameIndex a position among that animation's
     * entries, and the entry's entryId then indexes the raw frame list.
     */
    public Frame getAnimationFrame(int aniIndex, int frameIndex)
    {
        Frame frame = null;
        CollisionGroup animation = getAnimationByIndex(aniIndex);
        if (animation != null)
        {
            CollisionEntry aniFrameInfo = animation.getBox(frameIndex);
            if (aniFrameInfo != null)
            {
                frame = getFrame(aniFrameInfo.entryId);
            }
        }
        return frame;
    }

    public CollisionGroup getCurrentAnimation()
    {
        return currentAnimation;
    }

    public int getCurrentAnimationID()
    {
        return currentAnimationID;
    }

    public int getCurrentAnimationIndex()
    {
        return currentAnimationIndex;
    }

    public void setCurrentAnimationID(int aniID)
    {
        setCurrentAnimationID(aniID, 0, true);
    }

    /**
     * Without hardSet, asking again for the current id does nothing. Otherwise loopCount returns
     * to 0 and playback starts even for an unknown id; currentFrame then becomes null, and draw
     * later logs this and stops the sprite.
     */
    public void setCurrentAnimationID(int aniID, int frameIndex, boolean hardSet)
    {
        if (spriteData == null || (aniID == currentAnimationID && !hardSet))
        {
            return;
        }
        this.loopCount = 0;
        this.currentAnimationID = aniID;
        this.currentAnimation = getAnimationByID(currentAnimationID);
        this.setCurrentFrameIndex(frameIndex);
        this.play();
    }

    public void setCurrentAnimationIndex(int index)
    {
        setCurrentAnimationIndex(index, 0, true);
    }

    /**
     * When the index is out of range this returns before play. currentAnimation is already null
     * but currentFrame keeps its old value, so the next draw logs and stops.
     */
    public void setCurrentAnimationIndex(int index, int frameIndex, boolean hardSet)
    {
        if (spriteData == null)
        {
            return;
        }
        this.loopCount = 0;
        this.currentAnimationIndex = index;
        this.currentAnimation = getAnimationByIndex(currentAnimationIndex);
        if (currentAnimation == null)
        {
            return;
        }
        this.currentAnimationID = currentAnimation.getGroupIndex();
        this.setCurrentFrameIndex(frameIndex);
        this.play();
    }

    /**
     * Moving past the last animation wraps to index 0.
     */
    public void setNextAnimation()
    {
        int nextIndex = getCurrentAnimationIndex() + 1;
        int aniCount = getAnimationCount();
        if (nextIndex < 0 || nextIndex >= aniCount)
        {
            nextIndex = 0;
        }
        setCurrentAnimationIndex(nextIndex);
    }

    /**
     * Stepping back from index 0 stays on 0 instead of wrapping to the last animation.
     */
    public void setPreviousAnimation()
    {
        int previousIndex = getCurrentAnimationIndex() - 1;
        int aniCount = getAnimationCount();
        if (previousIndex < 0 || previousIndex >= aniCount)
        {
            previousIndex = 0;
        }
        setCurrentAnimationIndex(previousIndex);
    }

    private void setCurrentFrameIndex(int index)
    {
        if (currentAnimation == null)
        {
            currentFrame = null;
            return;
        }
        int maxIndex = currentAnimation.getBoxCount();
        // An index at or above the box count is ignored, and the previous frame and timing are kept.
        if (index >= maxIndex)
        {
            return;
        }
        this.currentFrameIndex = index;
        // The timer is zeroed before updateFrameInfo adds the frame's full length, so a jump
        // starts the new frame with no leftover time.
        frameRemainTime = 0f;
        updateFrameInfo();
    }

    private void updateFrameInfo()
    {
        if (currentAnimation == null)
        {
            String message = "updateFrameInfo, currentAnimation is null, aniID=" + currentAnimationID;
            Logger.logError();
            return;
        }
        CollisionEntry aniFrameInfo = currentAnimation.getBox(currentFrameIndex);
        if (aniFrameInfo == null)
        {
            String message = "updateFrameInfo, aniFrameInfo is null, curFrameIndex=" + currentFrameIndex;
            Logger.logError();
            currentFrame = null;
            frameRemainTime = 0f;
            return;
        }
        // Length is ticks times the frame interval, e.g. thirdValue 3 at 15 fps adds 0.2 s. A
        // result below zero is clamped, so the next update advances at once.
        frameRemainTime += (aniFrameInfo.thirdValue * spriteTimePerFrame);
        if (frameRemainTime < 0)
        {
            frameRemainTime = 0;
        }
        currentFrame = getFrame(aniFrameInfo.entryId);

    }

    public void setScale(float sx, float sy)
    {
        this.scaleX = sx;
        this.scaleY = sy;
    }

    public void setPosition(int x, int y)
    {
        this.positionX = x;
        this.positionY = y;
    }

    public void draw(Canvas2 ref)
    {
        draw(ref, positionX, positionY, scaleX, scaleY);
    }

    public void draw(Canvas2 ref, float extScaleX, float extScaleY)
    {
        draw(ref, positionX, positionY, extScaleX, extScaleY);
    }

    public void draw(Canvas2 ref, int x, int y)
    {
        draw(ref, x, y, scaleX, scaleY);
    }

    /**
     * The extScale values replace scaleX/scaleY rather than multiply them. The order is translate,
     * then rotate, then scale, so scaling happens in the rotated space around (x, y), and
     * save/restore undoes all three.
     */
    public void draw(Canvas2 ref, int x, int y, float extScaleX, float extScaleY)
    {
        if (state == STATE_STOP || !visible || spriteData == null)
        {
            return;
        }
        if (currentAnimation == null)
        {
            String message = "Sprite.draw(): currentAnimation is null sprName = " + spriteData.path;
            Logger.logError();
            stop();
            return;
        }
        ref.save();
        ref.translate(x, y);
        if (rotate != 0f)
        {
            ref.rotate(rotate);
        }

        if (extScaleX != 1f || extScaleY != 1f)
        {
            ref.scale(extScaleX, extScaleY);
        }
        GLErrorChecker.getInstance();
        GLErrorChecker.end();
        drawFrame(ref, currentFrame);
        GLErrorChecker.getInstance().check(ref.gl);
        ref.restore();
    }

    /**
     * Unlike draw, this ignores rotate and the extra scale and does not save or restore the
     * canvas.
     */
    public void drawByRenderTexture(Canvas2 ref)
    {
        if (!GameThread.AppConfig.isRenderTextureSupported())
        {
            Logger.logError();
            return;
        }
        if (state == STATE_STOP || !visible || spriteData == null)
        {
            return;
        }

        // The texture is re-rendered only when the frame has changed since the last call.
        renderFrameToTexture(ref, currentFrame);
        if (renderTexture != null && renderTexture.texture != null)
        {
            Texture texture = renderTexture.texture;
            if (texture != null)
            {
                RectF rect = curRTFrame.bounds;
                // Offsetting by -bounds.left/-bounds.top undoes the shift used while capturing, so
                // the frame lands where draw would put it relative to the position.
                texture.drawTransformed(ref.gl,
                        positionX, positionY,
                        0,
                        scaleX, scaleY,//new scale
                        0, 0,//org x, orgY
                        texture.width, texture.height,//orgwidth, orgheight,
                        -rect.left, -rect.top,
                        flipX, flipY);
            }
        }
    }

    /**
     * One static rectangle holds the saved viewport for every offscreen render in every sprite, so
     * these renders must not nest or overlap.
     */
    static RectF sharedRect = new RectF();

    /**
     * Each call allocates a new capture target. It saves the viewport, switches to the default
     * one, clears, draws, ends the capture, restores the viewport and returns a snapshot. In
     * mugshot mode the frame origin moves to (width/2, bottom + height/2), e.g. (32, 32) for a
     * 64-square image with bottom 0. Otherwise nothing moves, so parts at negative coordinates
     * fall outside the image.
     */
    private Bitmap getGLFrameBitmap(Canvas2 ref, Frame frame, int width, int height, boolean isMugshot)
    {
        if (frame == null)
        {
            return null;
        }
        RectF rect = frame.bounds;
        if (rect == null)
        {
            return null;
        }
        FramebufferCapture sRenderTexture = new FramebufferCapture();
        sRenderTexture.allocate(width, height);

        sharedRect.set(GlState.getViewport());
        GlState.setViewport(ref.gl, GlState.defaultViewport);

        sRenderTexture.clearToColor(0);

        float dx = rect.left;
        float dy = rect.top;
        if (isMugshot)
        {
            dy = rect.bottom + height / 2.0f;
            ref.gl.glTranslatef(width / 2.0f, dy, 0);
        } else
        {
            ref.gl.glTranslatef(0, 0, 0);
        }
        drawFrame(ref, frame);
        sRenderTexture.endCapture();

        GlState.setViewport(ref.gl, sharedRect);
        return sRenderTexture.snapshot();
    }

    /**
     * Returns false without drawing when the frame is null or already captured. It moves the
     * frame's bounds corner to the texture origin so the whole frame fits inside a texture of the
     * sprite's size.
     */
    private boolean renderFrameToTexture(Canvas2 canvas, Frame frame)
    {
        if (frame == null || curRTFrame == frame)
        {
            return false;
        }
        curRTFrame = frame;
        if (renderTexture == null)
        {
            renderTexture = new FramebufferCapture();
            renderTexture.allocate((int) spriteData.width, (int) spriteData.height);
        }

        sharedRect.set(GlState.getViewport());
        GlState.setViewport(canvas.gl, GlState.defaultViewport);

        renderTexture.clearToColor(0);
        float x = -curRTFrame.bounds.left;
        float y = -curRTFrame.bounds.top;
        canvas.gl.glTranslatef(x, y, 0);
        // currentFrame is drawn here, not the frame argument; the only caller passes currentFrame.
        drawFrame(canvas, currentFrame);
        renderTexture.endCapture();

        GlState.setViewport(canvas.gl, sharedRect);
        return true;
    }

    /**
     * Moves by (x, y), draws without the mirror, then applies the opposite move, leaving the
     * transform as it was without a save/restore pair.
     */
    protected void renderFrame(Canvas2 renderer, Frame frame, float x, float y)
    {
        if (renderer.isCanvasMode())
        {
            renderer.canvas.translate(x, y);
        } else
        {
            renderer.gl.glTranslatef(x, y, 0);
        }
        drawFrame(renderer, frame, false);
        if (renderer.isCanvasMode())
        {
            renderer.canvas.translate(-x, -y);
        } else
        {
            renderer.gl.glTranslatef(-x, -y, 0);
        }
    }

    /**
     * Draws at the offsets from getMugshotSetting, e.g. (64, 118) for an icon outside head, body
     * and mount.
     */
    public boolean renderMugshot(Canvas2 renderer, byte icon)
    {
        int[] settings = getMugshotSetting(icon);
        return renderMugshot(renderer, icon, settings[1], settings[2]);
    }

    public boolean renderMugshot(Canvas2 renderer, byte icon, float x, float y)
    {
        Frame frame = getMugshotFrame(icon);
        if (frame == null)
        {
            String message = "renderMugshot: frame is null. type=" + icon;
            Logger.logDebug();
            return false;
        }
        renderFrame(renderer, frame, x, y);
        return true;
    }

    /**
     * Draws into a new ARGB_8888 bitmap through a fresh CanvasRenderer, using the same placement
     * rule as the GL path, and keeps the sprite's flipX as mirror.
     */
    public Bitmap getCanvasFrameBitmap(Frame frame, int width, int height, boolean viewAsMugshot)
    {
        if (frame == null)
        {
            return null;
        }
        RectF rect = frame.bounds;
        if (rect == null)
        {
            return null;
        }
        Bitmap renderTarget = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        CanvasRenderer renderer = new CanvasRenderer();
        renderer.canvas = new Canvas(renderTarget);

        float dx = rect.left;
        float dy = rect.top;
        if (viewAsMugshot)
        {
            dy = rect.bottom + height / 2.0f;
            renderer.canvas.translate(width / 2.0f, dy);
        } else
        {
            renderer.canvas.translate(0, 0);
        }
        drawFrame(renderer, frame);

        return renderTarget;
    }

    /**
     * Falls back to 1 for a missing or non-positive dimension, because Bitmap.createBitmap rejects
     * sizes of zero or less.
     */
    public Bitmap getFrameBitmap(Canvas2 ref, Frame frame)
    {
        int width = 1;
        if (spriteData != null)
        {
            width = (int) spriteData.width;
        }
        int height = 1;
        if (spriteData != null)
        {
            height = (int) spriteData.height;
        }
        if (width <= 0)
        {
            width = 1;
        }
        if (height <= 0)
        {
            height = 1;
        }
        return getFrameBitmap(ref, frame, width, height);
    }

    public Bitmap getFrameBitmap(Canvas2 ref, Frame frame, int width, int height)
    {
        return getFrameBitmap(ref, frame, width, height, true);
    }

    /**
     * The path is chosen by the Canvas2 passed in, not by this sprite's mMode.
     */
    public Bitmap getFrameBitmap(Canvas2 ref, Frame frame, int width, int height, boolean viewAsMugshot)
    {
        if (ref.isCanvasMode())
        {
            return getCanvasFrameBitmap(frame, width, height, viewAsMugshot);
        } else
        {
            return getGLFrameBitmap(ref, frame, width, height, viewAsMugshot);
        }
    }

    public byte getSpriteStatus()
    {
        return state;
    }

    /**
     * True when there is no animation or it has no entries; otherwise true only on the last index.
     */
    public boolean isEndFrameInCurrentAnimation()
    {
        if (currentAnimation != null)
        {
            int count = currentAnimation.getBoxCount();
            if (count > 0)
            {
                if (currentFrameIndex < count - 1)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts entries whose frame has collisions, so a frame used twice counts twice; an unknown id
     * gives 0.
     */
    public int getCheckFrameCount(int animationId)
    {
        int count = 0;
        CollisionGroup animation = getAnimationByID(animationId);
        if (animation != null)
        {
            Vector boxes = animation.getBoxes();
            if (boxes != null)
            {
                for (Object obj : boxes)
                {
                    if (obj != null)
                    {
                        CollisionEntry entry = (CollisionEntry) obj;
                        Frame frame = getFrame(entry.entryId);
                        if (frame != null && frame.hasCollisions)
                        {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    public int getCurrentCheckFrameCount()
    {
        return getCheckFrameCount(currentAnimationID);
    }

    public int getCheckFrameInCurAnimation()
    {
        return getCheckFrameCount(currentAnimationID);
    }

    public boolean isCheckFrame()
    {
        Frame frame = getCurrentFrame();
        return frame == null ? false : frame.hasCollisions;
    }

    public RectF getBoundingBox()
    {
        return getBoundingBox(true);
    }

    /**
     * Only position and the horizontal flip are applied; scale, rotation and flipY are not. With a
     * flip, bounds from -10 to 30 at positionX 100 become 70 to 110. With transform false, the
     * frame's own bounds object is returned.
     */
    public RectF getBoundingBox(boolean transform)
    {
        if (currentFrame == null)
        {
            return null;
        }
        RectF rect = currentFrame.bounds;
        RectF result;
        if (rect == null)
        {
            result = null;
        } else if (!transform)
        {
            result = rect;
        } else
        {
            float left;
            float right;
            if (flipX)
            {
                left = -rect.right + positionX;
                right = -rect.left + positionX;
            } else
            {
                left = rect.left + positionX;
                right = rect.right + positionX;
            }
            boundingBox.set(left,
                    rect.top + positionY,
                    right,
                    rect.bottom + positionY);
            result = boundingBox;
        }
        return result;
    }

    /**
     * Finds the table slot holding the old file id and points it at the new one. A missing old id
     * is logged and nothing changes.
     */
    public void replaceFragmentFileID(int from, int to)
    {
        if (spriteData == null)
        {
            return;
        }
        int fromIndex = spriteData.indexOfFragment(from);
        if (fromIndex == -1)
        {
            String message = "replace fragment, originalFile not exist, originalFrID=" + from;
            Logger.logError();
            return;
        }
        updateFragmentFileID(fromIndex, to);
    }

    /**
     * The new file must already be in FragmentFileCache, or nothing is changed.
     */
    public void updateFragmentFileID(int fragIndex, int toFrID)
    {
        if (spriteData == null)
        {
            return;
        }
        FragmentFile newFrFile = FragmentFileCache.getInstance().getFragmentFile(toFrID);
        if (newFrFile == null)
        {
            String message = "replace fragment, newFile not exist, newFrID=" + toFrID;
            Logger.logError();
            return;
        }
        spriteData.setFragmentId(fragIndex, toFrID);
    }
}
