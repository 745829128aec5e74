/*
 * Click handler shared by the skill icons of one SkillListView. It reads the Skill from the icon's
 * tag and turns the icon's scaled position into layout coordinates. It then toggles that skill's
 * detail view on the list's GameView parent.
 */
package com.garladex.r.ad.upgrade;

import app.core.GameView;
import app.util.ScreenInfo;

import android.view.View;
import android.view.ViewParent;

import com.garladex.bgm.EventDispatcher;

import empire.common.data.Skill;

final class SkillClickListener implements View.OnClickListener {
    final SkillListView owner;

    SkillClickListener(SkillListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

        Object tag = v.getTag();
        // Views without a Skill tag are ignored.
        if (tag != null && (tag instanceof Skill)) {
            EventDispatcher.getInstance().dispatch(2);

            Skill skill = (Skill) tag;
            // y is the scaled top edge and x is the mean of the scaled left and right edges. Both
            // add the list's own offset, since the detail goes on the parent.
            int y = (int) ((v.getTop() + owner.getTop()) / ScreenInfo.scaleY);
            int x = ((int) ((v.getLeft() + owner.getLeft()) / ScreenInfo.scaleX)
                    + (int) ((v.getRight() + owner.getLeft()) / ScreenInfo.scaleX)) / 2;

            ViewParent pP = owner.getParent();
            // toggleDetail does no null check on its panel, so this guard is what keeps it from
            // running on a null parent.
            if (pP != null && (pP instanceof GameView)) {
                owner.toggleDetail((GameView) pP, skill, x, y);
            }
        }
    }
}
