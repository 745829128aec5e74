/*
 * Holds the guide definitions as raw Object tables and turns each table into a Tutorial. Row 0 of
 * a table is a header from buildHeaderRow, and every later row is one step from buildStepRow.
 * parseGuide reads the cells back by position, so the column order in both builders and in
 * parseGuide must match. GuideRegistry passes chosen tables to parseGuide and keys each result by
 * its header id, which is also the id that GuideCondition.checkCondition switches on.
 */
package com.garladex.guide;

import android.graphics.Rect;

import com.garladex.tutorial.model.Tutorial;
import com.garladex.tutorial.model.TutorialStep;
import com.garladex.battle3.BattleButtonBar;
import com.garladex.battle3.BattleFrame;

public final class GuideConfig {
    public static final Rect rectFirst = new Rect(260, 453, 410, 513);
    public static final Rect rectSecond = new Rect(175, 453, 325, 513);
    /**
     * Header id 999 has no case in GuideCondition.checkCondition.
     */
    public static Object[][] guideFindPath = new Object[][]{buildHeaderRow(999, "FIND_PATH", true, true), buildStepRow(10, 10, 20, 20, 1, "desc1", false), buildStepRow(50, 50, 80, 80, 2, "desc2", true)};
    public static Object[][] guideFindPathEnforceable = new Object[][]{buildHeaderRow(0, "FIND_PATH_ENFORCEABLE", false, false), buildDefaultStep()};
    public static Object[][] guideFindPathOptional = new Object[][]{buildHeaderRow(1, "FIND_PATH_OPTIONAL", true, false), buildDefaultStep()};
    public static Object[][] guideAutoBattle = new Object[][]{buildHeaderRow(19, "自动战斗", false, false), buildStepRow(143, 663, 194, 69, 2, "自动进行一回合战斗。\n全自动战斗需要VIP功能哦~", true)};
    public static Object[][] guideSetSidePet = new Object[][]{buildHeaderRow(20, "设置副宠", false, false), buildStepRow(241, 53, 119, 48, 1, "点击这里可以设置多个宠物出战哦~", true), buildStepRow(31, 273, 101, 107, 3, "选择宠物出战位置", true), buildStepRow(48, 226, 68, 68, 3, "选择出战宠物", true)};
    public static Object[][] guideRideTutorial = new Object[][]{buildHeaderRow(21, "骑宠教程", false, true), buildStepRow(282, 0, 65, 70, 1, "马儿啊~你四条腿儿~", true)};
    public static Object[][] guideRideTutorial2 = new Object[][]{buildHeaderRow(22, "骑宠教程2", false, false), buildStepRow(40, 118, 182, 187, 3, "警察叔叔，就是这只马！", true), buildStepRow(277, 638, 125, 55, 0, "骑上去！", true)};
    public static Object[][] guideAcceptMission = new Object[][]{buildHeaderRow(2, "ACCPET_MISSION", true, false), buildStepRow(165, 636, 150, 60, 2, "点击这里接受任务", true)};
    public static Object[][] guideCompleteMission = new Object[][]{buildHeaderRow(3, "COMPLETE_MISSION", true, false), buildStepRow(165, 636, 150, 60, 2, "完成任务了！可以获得面板上显示的奖励。", true)};
    public static Object[][] guideLoginRewardSign = new Object[][]{buildHeaderRow(14, "GET_LOGIN_REWARE", false, true), buildStepRow(0, 92, 60, 60, 3, "点击签到奖励", true)};
    public static Object[][] guideLoginRewardClaim = new Object[][]{buildHeaderRow(15, "GET_LOGIN_REWARE", false, false), buildStepRow(157, 700, 165, 52, 2, "点击领取", true)};
    public static Object[][] guideLoginRewardClose = new Object[][]{buildHeaderRow(16, "GET_LOGIN_REWARE", false, false), buildStepRow(65, 700, 350, 52, 2, "点击关闭", true)};
    /**
     * This table holds only a header, so parseGuide returns null for it and GuideRegistry stores
     * nothing under id 10.
     */
    public static Object[][] guideNewEquip = new Object[][]{buildHeaderRow(10, "NEW_EQUIP_OPTIONAL", false, true)};
    public static Object[][] guideAutoBattleAfterCatch = new Object[][]{buildHeaderRow(11, "AUTO_BATTLE_AFTER_CATCH_PET", false, false), buildAutoBattleStep()};
    public static Object[][] guideAutoBattleAfterSkill = new Object[][]{buildHeaderRow(12, "AUTO_BATTLE_AFTER_BATTLE_SKILL", false, false), buildAutoBattleStep()};
    /**
     * A table with zero rows makes parseGuide return null.
     */
    public static Object[][] emptyGuideFirst = new Object[0][];
    public static Object[][] emptyGuideSecond = new Object[0][];
    public static Object[][] emptyGuideThird = new Object[0][];
    public static Object[][] emptyGuideFourth = new Object[0][];
    public static Object[][] emptyGuideFifth = new Object[0][];
    private static final Object[] EMPTY_DATA = new Object[0];
    public static Object[][] emptyGuideSixth = new Object[0][];
    /**
     * Step y values depend on BattleFrame.margins[1] when the class loads; for example, with a
     * margin of 0 the second step's top is 730 - 70 - 84 = 576.
     */
    public static Object[][] guideBattleSkill = new Object[][]{buildHeaderRow(9, "BATTLE_SKILL", false, true), buildStepRow(BattleButtonBar.BUTTON_X[1], 651, 65, 70, 0, "尝试使用技能攻击敌人！点击这里开打可选技能表！", true), buildStepRow(14, (((730 - BattleFrame.margins[1]) - 70) - 84), 452, 70, 1, "选择要使用的技能。", true), buildStepRow(366, getSkillButtonY(), 100, 70, 0, "确定，向敌人施放技能。", true), buildStepRow(366, getSkillButtonY(), 100, 70, 0, "点击OK，让宠物攻击！", true)};
    public static Object[][] guideCatchPet = new Object[][]{buildHeaderRow(6, "CATCH_PET", false, true), buildStepRow(BattleButtonBar.BUTTON_X[2], 651, 65, 70, 0, "你能将野外的很多怪物捕捉，让它们成为自己的宠物。点这里捕捉。", true), buildStepRow(14, (((730 - BattleFrame.margins[1]) - 70) - 84), 452, 70, 0, "选择捕捉道具", true), buildStepRow(366, getSkillButtonY(), 100, 70, 0, "ok进行捕捉", true), buildStepRow(366, getSkillButtonY(), 100, 70, 0, "决定本回合宠物的行动", true)};
    public static Object[][] guideComposeWorld = new Object[][]{buildHeaderRow(7, "COMPOSE_PET_WORLDVIEW", false, true), buildStepRow(136, 0, 136, 72, 3, "点击打开宠物界面", true)};
    public static Object[][] guideComposePetView = new Object[][]{buildHeaderRow(8, "COMPOSE_PET_PETVIEW", false, true), buildStepRow(175, 684, 152, 61, 0, "将两只同等级的宠物合成，有机会获得更高级的宠物！", true)};
    public static Object[][] guideComposeExit = new Object[][]{buildHeaderRow(13, "COMPOSE_PET_EXIT_PETVIEW", false, true), buildStepRow(430, 0, 50, 50, 1, "点击这里返回游戏", false)};
    public static Object[][] guideItemUse = new Object[][]{buildHeaderRow(18, "物品教程", false, false), buildStepRow(8, 662, 65, 70, 2, "想快速的使用道具？点击这里看看。", true), buildStepRow(50, 230, 65, 70, 1, "选择礼包！领取奖品！你也可以点击自己的头像打开背包使用哦。", true)};

    /**
     * Works out to 596 minus BattleFrame.margins[1]; with a margin of 20 it gives 576.
     */
    private static int getSkillButtonY() {
        return (((720 - BattleFrame.margins[1]) - 70) + 30) - 84;
    }

    // Header row: id, name, can repeat (1/0), enforceable (1/0).
    private static Object[] buildHeaderRow(int id, String name, boolean canRepeat, boolean enforceable) {
        return new Object[]{Integer.valueOf(id), name, Integer.valueOf(canRepeat ? 1 : 0), Integer.valueOf(enforceable ? 1 : 0)};
    }

    // Step row: x, y, width, height, pointer direction, text, rotate animation (1/0).
    private static Object[] buildStepRow(int x, int y, int width, int height, int pointerDir, String text, boolean rotate) {
        return new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(pointerDir), text, Integer.valueOf(rotate ? 1 : 0)};
    }

    private static Object[] buildDefaultStep() {
        return buildStepRow(143, 663, 194, 69, 2, "如果不知道应该去哪里进行任务，可以点击这里。", true);
    }

    /**
     * A missing cell reads as -1; a cell that is not an Integer throws ClassCastException.
     */
    private static int toInt(Object value) {
        return value == null ? -1 : ((Integer) value).intValue();
    }

    private static String toStr(Object value) {
        return value == null ? null : (String) value;
    }

    private static Object[] buildAutoBattleStep() {
        return buildStepRow(0, 80, 86, 70, 1, "点这里切换回自动战斗", true);
    }

    public static Tutorial parseGuide(Object[][] rows) {
        // A table needs a header plus at least one step row; null or shorter input gives null.
        if (rows == null || rows.length < 2) {
            return null;
        }
        TutorialStep[] tutorialSteps;
        Tutorial tutorial = new Tutorial();
        Object[] header = rows[0];
        if (header == null) {
            return null;
        }
        tutorial.id = toInt(header[0]);
        tutorial.name = toStr(header[1]);
        tutorial.canRepeat = toInt(header[2]) == 1;
        tutorial.isEnforceable = toInt(header[3]) == 1;
        // There is one TutorialStep per row after the header, so step i comes from rows[i + 1].
        tutorialSteps = new TutorialStep[(rows.length - 1)];
        for (int i = 0; i < tutorialSteps.length; i++) {
            Object[] stepRow = rows[i + 1];
            TutorialStep tutorialStep;
            if (stepRow == null) {
                tutorialStep = null;
            } else {
                Rect rect;
                tutorialStep = new TutorialStep();
                if (stepRow == null) {
                    rect = null;
                } else {
                    int left = toInt(stepRow[0]);
                    int top = toInt(stepRow[1]);
                    int width = toInt(stepRow[2]);
                    int height = toInt(stepRow[3]);
                    // A width or height of zero or less leaves actionRect null. For example, (143,
                    // 663, 194, 69) gives Rect(143, 663, 337, 732).
                    if (width <= 0 || height <= 0) {
                        rect = null;
                    } else {
                        rect = new Rect(left, top, left + width, top + height);
                    }
                }
                tutorialStep.actionRect = rect;
                tutorialStep.pointerDir = (byte) toInt(stepRow[4]);
                // Directions 1 and 3 place the text 30 px below the target's bottom; other
                // directions place it 170 px above its top. For example, the auto-battle step (0,
                // 80, 86, 70, dir 1) gets offsetY 180, and the default step (top 663, dir 2) gets
                // 493.
                if (tutorialStep.pointerDir == (byte) 1 || tutorialStep.pointerDir == 3) {
                    tutorialStep.offsetY = tutorialStep.actionRect.bottom + 30;
                } else {
                    tutorialStep.offsetY = tutorialStep.actionRect.top - 170;
                }
                tutorialStep.bigDescText = toStr(stepRow[5]);
                tutorialStep.hasActionRotateAni = toInt(stepRow[6]) == 1;
            }
            tutorialSteps[i] = tutorialStep;
            // Each step carries its tutorial id in stepIndex and its own position in delay;
            // GuideListener compares both with the current guide to accept a tap. isEnabled copies
            // the header's enforceable flag.
            tutorialSteps[i].stepIndex = tutorial.id;
            tutorialSteps[i].delay = i;
            tutorialSteps[i].isEnabled = tutorial.isEnforceable;
        }
        tutorial.steps = tutorialSteps;
        return tutorial;
    }
}
