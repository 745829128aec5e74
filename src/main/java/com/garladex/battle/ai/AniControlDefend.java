/*
 * Plays a unit's defend action as a short chain of steps driven by update. When the constructor's
 * loaders succeed, start sets the defend animation, floats a text sprite above the actor and shows
 * its name. After that, the first update dispatches the plan, the second drops to step 0, and the
 * third returns 1. A negative result from either loader leaves step at 0, so the very first update
 * returns 1.
 */
package com.garladex.battle.ai;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.util.Logger;

import android.graphics.Point;

import com.garladex.battle.BattleInfo;
import com.garladex.sprite.BattleSpriteManager;
import com.garladex.sprite.BattleSpriteManager.ModelAniType;

import empire.common.battle.anim.AnimPlan;

public final class AniControlDefend extends AniControl {
    public AniControlDefend(BattleInfo battleInfo, AnimPlan plan) {
        super(battleInfo, ActionType.DEFEND);

        // Only the sign of each loader's return code is checked; any negative value aborts the
        // rest of setup.
        int ret = setPlanBaseData(plan, 3);
        if (ret < 0) {
            String error = "AniControlDefend, setPlanBaseData err=" + ret;
            Logger.logError();
            setState(0);
            return;
        }

        ret = setActorData();
        if (ret < 0) {
            String error = "AniControlDefend, setActorData err=" + ret;
            Logger.logError();
            setState(0);
            return;
        }
    }

    private void setState(int s) {
        step = s;
        switch (step) {
            case 1:
                Sprite textSprite = BattleSpriteManager.createModelTextSprite(3);
                int modelAniID = BattleSpriteManager.getModelBattleAniID(ModelAniType.DEFENCE, actor);
                actorAni.setCurrentAnimationID(modelAniID);

                Point pt = getActorPoint();
                // The text effect sits 80 pixels above the actor's point, so an actor at (120,
                // 300) gets it at (120, 220).
                actor.addEffect(textSprite, pt.x, pt.y - 80);

                showActorName();

                break;

            case 2:
                dispatchPlan();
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
                setState(0);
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
