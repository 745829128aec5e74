/*
 * Animates a number that pops up beside a unit, bounces on a baseline, then lingers. start places
 * it near the actor with an upward velocity. update applies gravity at three times the frame step
 * and gives a smaller bounce at each landing until the bounces run out. Step 0 then holds the
 * number for 0.5 of summed frmFrc before update returns 1. draw chooses one of three shared
 * atlases from the mp flag and the sign of the value.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.config.NumberAtlas;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;

/**
 * 功能: 数字飘动效果
 *
 *
 */
public final class AniControlNumber extends AniControl {
    /**
     * The atlases are static, loaded on first draw and shared by every instance.
     */
    public static NumberAtlas positiveFont, negativeFont, mpFont;

    /**
     * X轴坐标偏移
     */
    private final float offsetX = 25;

    /**
     * y轴坐标偏移
     */
    private final float offsetY = 40;

    /**
     * 横向移动速度
     */
    private final float horizontalSpeed = 20;

    /**
     * 垂直方向跳跃初速度
     */
    private final float jumpVelocity = -400,
           bounceVelocity = -300,
           secondBounceVelocity = -200,
           criticalJumpVelocity = -500;

    /**
     * 重力
     */
    private final float maxGravity = 800;

    /**
     * 横向速度，垂直速度，重力
     */
    private float velocityX, velocityY, gravity;

    /**
     * y轴基准
     */
    private float baseY;

    private int value = 0;

    /**
     * 是否暴击
     */
    private boolean criticalHit = false;

    /**
     * 是否是MP
     */
    public boolean mp = false;

    private float posX = -100, posY = -100;

    /**
     * 跳动次数
     */
    private int bounceCount = 0;

    public AniControlNumber(BattleInfo battleInfo, byte pos, int valueChange, boolean isCritical) {
        super(battleInfo, ActionType.NUMBER_EFF);
        actorPos = pos;

        // On failure, step becomes 0 with elapsed reset, and value and criticalHit keep their
        // defaults.
        if (setActorData() < 0) {
            setState(0);
        } else {
            criticalHit = isCritical;
            value = valueChange;
        }
    }

    private void setState(int s) {
        step = s;
        switch (step) {
            case 0:
                elapsed = 0;
                break;

            case 1:
                byte side = BattleInfo.getSide(actorPos);
                Point pt = getActorPoint();
                // The number starts 25 pixels to one side of the actor and drifts the opposite way
                // at 20 per scaled unit. Side 1 starts on the right and drifts left.
                if (side == 1) {
                    posX = pt.x + offsetX;
                } else {
                    posX = pt.x - offsetX;
                }
                posY = pt.y - offsetY;
                baseY = posY;

                velocityX = horizontalSpeed;
                if (side == 1) {
                    velocityX = -velocityX;
                }

                // Peak height above the baseline is about v²/(2g): 400²/1600 = 100 pixels
                // normally, and about 156 for a critical hit.
                velocityY = jumpVelocity;
                if (criticalHit) {
                    velocityY = criticalJumpVelocity;
                }
                gravity = maxGravity;
                bounceCount = 0;
                break;
        }
    }

    @Override
    public int update(float frmFrc) {
        int ret = 0;
        switch (step) {
            case 0:
                elapsed += frmFrc;
                if (elapsed < 0.5f) {
                    break;
                }

                ret = 1;
                break;

            case 1:
                frmFrc *= 3.0f;
                // Velocity is updated before position, so each call moves with the new speed.
                velocityY += gravity * frmFrc;
                posX += velocityX * frmFrc;
                posY += velocityY * frmFrc;

                if (posY >= baseY) {
                    posY = baseY;
                    // The first two landings relaunch at -300 and -200. At the third landing
                    // (count 2) velocity is left pointing down, so the next call lands again with
                    // count 3 and starts the hold.
                    if (bounceCount == 0) {
                        velocityY = bounceVelocity;
                    } else if (bounceCount == 1) {
                        velocityY = secondBounceVelocity;
                    } else if (bounceCount > 2) {
                        setState(0);
                    }
                    bounceCount++;
                }
                break;
        }
        return ret;
    }

    @Override
    public void start() {
        setState(1);
    }

    @Override
    public void draw(Canvas2 g) {
        // The drawn text is the absolute value after ":"; only the atlas choice shows the sign,
        // and a value of 0 uses the negative atlas.
        String str = ":" + Math.abs(value);

        if (mp) {
            if (mpFont == null) {
                mpFont = new NumberAtlas("battle_number3.png", 11);
            }
            mpFont.drawString(g, str, (int)posX, (int)posY);
        } else if (value > 0) {
            if (positiveFont == null) {
                positiveFont = new NumberAtlas("battle_number2.png", 11);
            }
            positiveFont.drawString(g, str, (int)posX, (int)posY);
        } else {
            if (negativeFont == null) {
                negativeFont = new NumberAtlas("battle_number1.png", 11);
            }
            negativeFont.drawString(g, str, (int)posX, (int)posY);
        }
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append(super.toString());

        ret.append(" valueChange=").append(value);
        ret.append(" isCritical=").append(criticalHit);
        ret.append(" isMP=").append(mp);

        return ret.toString();
    }
}
