/*
 * Plays one floating reward line, either an icon with digits or a text label, after a start delay.
 * start moves the animation from state -1 to 1, and advance waits out the delay there. In state 2
 * it fades in, rises, holds, then fades out while rising, for one second in all. State 3 makes
 * advance return 1 so the owner can drop it. draw paints only in state 2, centring the content on
 * the map position and scaling by the inverse map scale.
 */
package com.garladex.gesture;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import app.config.Canvas2;
import app.config.Image;
import app.config.ImageCache;
import app.config.Label;
import app.config.NumberAtlas;
import app.render.DefaultRenderer;
import app.util.Logger;

import javax.microedition.khronos.opengles.GL10;

/**
 * 经验、金钱、道具奖励动画
 */
public final class RewardAnimation {

    // 各阶段数据： 默认15帧
    private static final int[] PHASE_STEPS = { 3, 4, 2, 6 };

    /**
     * One frame at 15 frames per second. A phase lasts its step count times this, so phase 1 lasts
     * 3/15 = 0.2 s.
     */
    private static final float FRAME_DURATION = 1.0f / 15f;

    // 各阶段时间
    private static final float PHASE1_END = PHASE_STEPS[0] * FRAME_DURATION;
    /**
     * Phase ends add up: phase 2 ends at 7/15 ≈ 0.467 s and phase 3 at 9/15 = 0.6 s, which leaves
     * 6 frames until the 1 s end.
     */
    private static final float PHASE2_END = PHASE1_END + PHASE_STEPS[1] * FRAME_DURATION;
    private static final float PHASE3_END = PHASE2_END + PHASE_STEPS[2] * FRAME_DURATION;

    // 各阶段位移、透明度变化率
    private static final float PHASE1_RATE = 1 / (FRAME_DURATION * PHASE_STEPS[0]);
    /**
     * Rates are per second and are multiplied by dt each frame. Alpha climbs to 1 over 0.2 s,
     * offsetY drops 20 over phase 2 and another 20 over the last six frames, and alpha falls from
     * 1 to 0 over those same six frames.
     */
    private static final float PHASE2_RISE = 20 / (FRAME_DURATION * PHASE_STEPS[1]);
    private static final float PHASE3_FADE = 1 / (FRAME_DURATION * PHASE_STEPS[3]);
    private static final float PHASE3_RISE = 20 / (FRAME_DURATION * PHASE_STEPS[3]);

    // 初始化/显示中/结束
    private int state = -1;
    // 用于播放的时间戳
    private float elapsed = 0.0f;
    // 是否播放完毕
    private boolean finished = false;
    // 纵向偏移
    private float offsetY = 0.0f;
    // 透明度
    private float alpha;

    // 时间延迟
    private float delay;

    // 奖励种类
    private RewardType type;

    // 显示数字
    private int amount;
    /**
     * Width of the icon plus digits, used to centre the row. It stays 0 for item labels.
     */
    private int totalWidth;

    // 已加载好的素材
    private Image icon;
    private NumberAtlas numberText;
    private Label label;

    /**
     * Loads the art for the type: an icon and digit atlas for experience and money, or a text
     * label for items. For example, a 20-wide icon with 10-wide digits and amount 350 gives
     * totalWidth 20 + 10 * 3 = 50.
     */
    public RewardAnimation(RewardType type, int amount, String name, float delay) {
        this.type = type;
        this.delay = delay;
        this.amount = amount;

        switch(this.type) {
        case PLAYEREXP:
            icon = ImageCache.getInstance().loadPath("exp.png");
            numberText = new NumberAtlas("exp_num.png", 11);
            totalWidth = icon.getWidth() + numberText.charWidth * countDigits(amount);
            break;
        case PETEXP:
            icon = ImageCache.getInstance().loadPath("petexp.png");
            numberText = new NumberAtlas("petexp_num.png", 11);
            totalWidth = icon.getWidth() + numberText.charWidth * countDigits(amount);
            break;
        case MONEY2:
            icon = ImageCache.getInstance().loadPath("icon_money2.png");
            numberText = new NumberAtlas("copper_num.png", 10);
            totalWidth = icon.getWidth() + numberText.charWidth * countDigits(amount);
            break;
        case MONEY3:
            icon = ImageCache.getInstance().loadPath("icon_money3.png");
            numberText = new NumberAtlas("copper_num.png", 10);
            totalWidth = icon.getWidth() + numberText.charWidth * countDigits(amount);
            break;
        case ITEM:
            // The amount is folded into the label text, so a name with amount 5 reads "name X 5".
            name = name + " X " + amount;
            label = Label.create(name, 18, Color.BLACK, Color.WHITE, 3);
            totalWidth = 0;
            break;
        }
        if(icon != null) { // 避免有reward道具奖励时icon为null
            icon.setGroupId(12);
        }
    }

    /**
     * Counts decimal digits by repeated division. An input of 0 gives 1, and a negative number
     * gives its digit count without the sign.
     */
    private static int countDigits(int n) {
        int digits = 0;
        do {
            n /= 10;
            digits++;
        } while(n != 0);
        return digits;
    }

    /**
     * Each state resets elapsed, so the delay and the one-second run are timed from their own
     * start. Entering state 2 starts alpha at 0 for the fade-in, and entering state 3 releases the
     * label.
     */
    private void setState(int state) {
        this.state = state;
        switch(this.state) {
        case 1:
            elapsed = 0.0f;
            break;
        case 2:
            elapsed = 0f;
            alpha = 0f;
            break;
        case 3:
            elapsed = 0f;
            if(label != null) {
                label.release();
            }
            label = null;
            break;
        }
    }

    /**
     * Must be called before advance does anything, because in the initial state -1 advance only
     * returns 0.
     */
    public final void start() {
        setState(1);
    }

    public final void setOffsetY(float offset) {
        offsetY = offset;
    }

    public final void draw(Canvas2 g) {
        WorldManager w = WorldManager.getInstance();
        float scale = 1f / w.getMapScale();
        PointF v = w.getMapPosition();
        float raw[] = new float[] { v.x, v.y, scale };
        int x = (int) raw[0];
        int y = (int) raw[1];
        scale = raw[2];
        // Only state 2 paints; the delay and end states draw nothing.
        if(state != 2) {
            return;
        }
        switch(type) {
        case PLAYEREXP:
        case PETEXP:
        case MONEY2:
        case MONEY3:
            if((icon == null) || (numberText == null)) {
                return;
            }
            // Shifts left by half the scaled width to centre icon and number on x. The vertical
            // place is the map point plus (offsetY - 128) scaled.
            x -= 0.5f * totalWidth * scale;
            y = (int) (y + ((offsetY - 128) * scale));

            g.drawImage(icon, x, y, scale, alpha);
            x += icon.getWidth() * scale;
            numberText.drawNumber(g, amount, x, y, 3, scale, scale, alpha);
            break;
        case ITEM:
            if(label != null) {
                // The label is tinted with the current alpha through the GL colour. Afterwards the
                // colour goes back to opaque white and blending is re-enabled, so later drawing is
                // not faded.
                g.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                g.gl.glColor4f(1, 1, 1, alpha);

                x = (int) (x - 0.5f * totalWidth * scale);
                y = (int) (y + ((offsetY - 96) * scale));
                g.drawLabel(label, x, y, scale, scale, Paint.Align.CENTER);

                // 恢复颜色
                g.gl.glColor4f(1, 1, 1, 1);
                DefaultRenderer.enableBlending(g.gl);
            }
            break;
        }
    }

    /**
     * Returns 1 once in state 3, else 0. In state 2 the phase comes from elapsed: at elapsed 0.5 s
     * it is past 0.467 and before 0.6, so nothing moves.
     */
    public final int advance(float dt) {
        if(finished) {
            return 0;
        }
        switch(state) {
        case 1: {
            String msg = "rewardani " + this + " timeCounter =" + elapsed + "  timeDelta=" + dt + "  delay=" + delay;
            Logger.logDebug();
            elapsed += dt;
            // Nothing changes during the delay. The step that crosses it only switches to state 2,
            // which resets elapsed to 0.
            if(elapsed < delay) {
                return 0;
            }
            setState(2);
            break;
        }
        case 2:
            elapsed += dt;
            if((elapsed >= 0) && (elapsed < PHASE1_END)) {
                alpha += PHASE1_RATE * dt;
            } else if((elapsed >= PHASE1_END) && (elapsed < PHASE2_END)) {
                alpha = 1;
                offsetY -= PHASE2_RISE * dt;
            } else if((elapsed >= PHASE2_END) && (elapsed < PHASE3_END)) {
                // 这阶段动效静止
            } else if((elapsed >= PHASE3_END) && (elapsed < 1)) {
                alpha -= PHASE3_FADE * dt;
                offsetY -= PHASE3_RISE * dt;
            }
            // 动画整体播放结束后再删除
            else if((elapsed >= 1)) {
                alpha = 0;
                setState(3);
            }
            break;
        case 3:
            return 1;
        }
        return 0;
    }
}
