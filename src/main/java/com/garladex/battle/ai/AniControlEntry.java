/*
 * Walks a unit onto the field from 200 pixels beyond its battle point. The constructor rejects
 * positions outside 0..19, or missing actor data, by leaving step at 0, so update returns 1 at
 * once. Otherwise start plays the move animation and shifts the sprite outward. The first update
 * only switches to step 2; later updates walk the sprite back in with rising speed. After 200
 * pixels the stand animation is set and step becomes 0.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.util.Logger;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;

/**
 * 功能: 英雄加入
 *
 *
 */
public final class AniControlEntry extends AniControl {

    /**
     * 走动速度
     */
    public float speed = 200;

    /**
     * 总共已经走动的距离
     */
    private int distanceMoved;

    /**
     * 构造函数
     */
    public AniControlEntry(BattleInfo battleInfo, byte pos) {
        super(battleInfo, ActionType.ENTRY);
        actorPos = pos;
        if (pos < 0 || pos >= 20) {
            String error = "AniControlEntry, wrong position pos=" + pos;
            Logger.logError();
            step = 0;
            return;
        }

        int ret = setActorData();
        if (ret < 0) {
            String error = "AniControlEntry, setPlanBaseData err=" + ret;
            Logger.logError();
            step = 0;
            return;
        }
    }

    private void setState(int s) {
        step = s;
        switch (step) {
            case 1:
                // 从场外走入，先把位置移到场外
                byte side = BattleInfo.getSide(actorPos);
                int modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.MOVE, actor);
                actorAni.setCurrentAnimationID(modelAniId);

                Point point = getActorPoint();
                // Side 1 starts left of its point and walks right; the other side starts to the
                // right and walks left.
                if (side == 1) {
                    int toPos = point.x - 200;
                    actorAni.positionX = toPos;
                } else {
                    int toPos = point.x + 200;
                    actorAni.positionX = toPos;
                }

                break;

            case 0:
                modelAniId = BattleSpriteManager.getModelBattleAniID(ModelAniType.STAND, actor);
                actorAni.setCurrentAnimationID(modelAniId);
                break;
        }
    }

    @Override
    public int update(float frmFrc) {
        int ret = 0;
        switch (step) {
            case 0:
                ret = 1;
                break;

            case 1:
                setState(2);
                break;

            case 2:
                boolean finished = false;
                // The cast truncates, so a very small frmFrc can move 0 pixels while speed still
                // grows.
                int moveDist = (int) (speed * frmFrc);
                distanceMoved += moveDist;
                if (distanceMoved >= 200) {
                    // The last move is trimmed so the sprite lands exactly on its point. With
                    // frmFrc 0.1 the moves are 20, 28, 36, 44, 52, then 60 trimmed to 20, for 200
                    // in total.
                    moveDist -= distanceMoved - 200;
                    finished = true;
                }
                if (BattleInfo.getSide(actorPos) == 1) {
                    actorAni.positionX = actorAni.positionX + moveDist;
                } else {
                    actorAni.positionX = actorAni.positionX - moveDist;
                }
                if (finished) {
                    setState(0);
                } else {
                    speed += 800.0f * frmFrc;
                }
                break;
        }
        return ret;
    }

    @Override
    public void start() {
        // Step 0 here means the constructor failed and the control has already ended.
        if (step == 0) {
            return;
        }
        setState(1);
    }

    @Override
    public void draw(Canvas2 g) {
    }
}
