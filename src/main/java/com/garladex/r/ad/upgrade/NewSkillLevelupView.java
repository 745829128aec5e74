package com.garladex.r.ad.upgrade;

import android.content.Context;

import com.garladex.actor.MapActor;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.UiHelper;

import empire.common.data.LevelUpInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mid-size popup listing newly learned skills, with a single acknowledge button.
 */
public final class NewSkillLevelupView extends PlayerLevelupView {

    public NewSkillLevelupView(Context context, LevelUpInfo levelUpInfo, MapActor actor) {
        super(context, PopupSize.MID, levelUpInfo, actor);

        // rowY starts 160 below posY, under the card.
        int rowY = posY + 160;
        UiHelper.showPlayIcon(this, 384, posX, rowY);
        rowY += 20;

        // skillList holds Integer codes, each resolved with data.getSkill. A null or empty list
        // passes null to SkillListView, which then shows its placeholder.
        // Null info shows the placeholder too; the button below still closes the popup.
        List skillCodes = levelInfo == null ? null : levelInfo.skillList;
        List skills = null;
        //获得技能VIEW
        if (skillCodes != null && skillCodes.size() > 0) {
            skills = new ArrayList();
            for (Iterator iterator = skillCodes.iterator(); iterator.hasNext();) {
                int skillCode = (Integer) iterator.next();
                skills.add(data.getSkill(skillCode));
            }
        }

        SkillListView skillView = new SkillListView(getContext(), "新领悟的技能", skills);
        skillView.attachTo(this, rowY);

        addActionButton("知道了", -1, 0, tabClickListener);
    }
}
