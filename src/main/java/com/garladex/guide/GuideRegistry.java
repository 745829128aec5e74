/*
 * Holds parsed Tutorial objects by guide id. loadAll must run before GuideManager.tryStart can
 * find any guide, because get returns null for an id that was never registered. Tables that parse
 * to null are skipped, and a later table with the same header id replaces an earlier one.
 */
package com.garladex.guide;

import android.util.SparseArray;

import com.garladex.tutorial.model.Tutorial;

public final class GuideRegistry {
    private static GuideRegistry instance = null;
    private SparseArray guides = new SparseArray();

    private GuideRegistry() {
    }

    public static GuideRegistry getInstance() {
        if (instance == null) {
            instance = new GuideRegistry();
        }
        return instance;
    }

    private void register(Object[][] rows) {
        Tutorial tutorial = GuideConfig.parseGuide(rows);
        if (tutorial != null && tutorial != null) {
            this.guides.put(tutorial.id, tutorial);
        }
    }

    public final Tutorial get(int guideId) {
        return (Tutorial) this.guides.get(guideId);
    }

    /**
     * Ids 14, 15 and 16 share a name but stay separate entries, because the key is the header id.
     */
    public final void loadAll() {
        register(GuideConfig.guideLoginRewardSign);
        register(GuideConfig.guideLoginRewardClaim);
        register(GuideConfig.guideLoginRewardClose);
        register(GuideConfig.guideFindPathEnforceable);
        register(GuideConfig.guideFindPathOptional);
        register(GuideConfig.guideAcceptMission);
        register(GuideConfig.guideCompleteMission);
        register(GuideConfig.guideNewEquip);
        register(GuideConfig.guideAutoBattleAfterCatch);
        register(GuideConfig.guideAutoBattleAfterSkill);
        register(GuideConfig.guideCatchPet);
        register(GuideConfig.guideComposeWorld);
        register(GuideConfig.guideComposePetView);
        register(GuideConfig.guideBattleSkill);
        register(GuideConfig.guideComposeExit);
        register(GuideConfig.guideItemUse);
        register(GuideConfig.guideAutoBattle);
        register(GuideConfig.guideSetSidePet);
        register(GuideConfig.guideRideTutorial);
        register(GuideConfig.guideRideTutorial2);
    }
}
