/*
 * A large level-up popup that adds three rows below the card from PlayerLevelupView. The rows are
 * skills learnable at the job level, equipment the player could swap in, and a tip about the
 * level's building. It then picks one action button by priority and gives it a clickId that
 * FullLevelupClickListener switches on. upgradeId holds the building code for the new level; the
 * listener and reloadContent both read it.
 */
package com.garladex.r.ad.upgrade;

import app.config.Canvas2;
import app.util.ScreenLayout;

import android.content.Context;
import android.view.View;

import com.garladex.actor.Buildings;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.UiHelper;

import empire.common.data.LevelUpInfo;

import java.util.List;

public final class FullLevelupView extends PlayerLevelupView {

    private List learnableSkills;
    private List replaceableItems;
    int upgradeId = -1;
    private OnClickListener buttonListener = new FullLevelupClickListener(this);

    public FullLevelupView(Context context, PlayerView playerView, LevelUpInfo info) {
        super(context, PopupSize.BIG, info, playerView);

        applyTransparency();
        // 关闭按钮
        setCloseVisibility(View.INVISIBLE);

        // 等级
        int currentLevel = data.getStat(1);
        // 升级场景
        upgradeId = Buildings.toBuildingCode(currentLevel);
        // 可学习技能
        int jobLevel = data.getStat(5);
        // data is cast to PlayerView below. That holds because this constructor only accepts a
        // PlayerView.
        learnableSkills = Buildings.getSkillsForJobLevel((byte) jobLevel, currentLevel);
        // 可替换装备
        replaceableItems = Buildings.getEquippableItems(currentLevel, (byte) jobLevel,
                ((PlayerView) data).getItemTableView());

        // Rows start 180 below posY, past the 160-high card and two 10-pixel gaps.
        int rowY = posY + 160 + 10 + 10;
        //获得技能VIEW
        SkillListView skillView = new SkillListView(getContext(), "可升级技能", learnableSkills);
        skillView.attachTo(this, rowY);

        // Each row is 70 high with a 10 gap, so rowY advances by 80.
        rowY += 70 + 10;
        EquipmentChoiceView choiceView = new EquipmentChoiceView(getContext(), replaceableItems);
        addView(choiceView, ScreenLayout.createLayoutParams(384, 70, 48, rowY));

        rowY += 70 + 10;
        UiHelper.showPlayIcon(this, 384, posX, rowY);
        rowY += 20;
        UpgradeTipView upgradeTipView = new UpgradeTipView(getContext(), data.getStat(1));
        addView(upgradeTipView, ScreenLayout.createLayoutParams(384, 70, 48, rowY));

        // 按钮优先顺序：进入场景，学习技能，替换装备
        int clickId = -1;
        // Priority is building, then skills, then equipment, then a plain acknowledge. For
        // example, a level with no building but two learnable skills gets clickId 2, "学习技能".
        if (upgradeId > 0) {
            clickId = 1;
        } else if (learnableSkills != null && learnableSkills.size() > 0) {
            clickId = 2;
        } else if (replaceableItems != null && replaceableItems.size() > 0) {
            clickId = 3;
        } else {
            clickId = 4;
        }
        String name;
        switch (clickId) {
            case 1:
                name = "进入" + Buildings.getBuildingName(upgradeId);
                break;
            case 2:
                name = "学习技能";
                break;
            case 3:
                name = "替换装备";
                break;
            case 4:
            default:
                name = "知道了";
                break;
        }
        addActionButton(name, clickId, 0, buttonListener);
    }

    @Override
    public final void render(Canvas2 canvas) {
        super.render(canvas);
    }

    @Override
    public final void reloadContent() {
        // Closes the popup and opens the level's building when there is one. A code of 0 or below
        // opens nothing.
        removeFromParent();
        if (upgradeId > 0)
            Buildings.openBuilding(upgradeId);

        System.gc();
    }
}
