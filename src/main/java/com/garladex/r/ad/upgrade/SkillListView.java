/*
 * A 384x70 row with a title panel on the left and up to three skill icons, or a placeholder when
 * there are none. Icons carry their Skill as a tag and share one SkillClickListener, which calls
 * toggleDetail to keep at most one skill info view open on the parent. attachTo places the row at
 * a given y within a dialog.
 */
package com.garladex.r.ad.upgrade;

import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;

import empire.common.data.Skill;

import java.util.List;

public final class SkillListView extends AbsoluteLayout {

    private List skills;
    private Skill selectedSkill;
    private AbsoluteLayout detailView;
    private String title;
    private OnClickListener skillClickListener;

    public SkillListView(Context context, String title_in, List skillCodes) {
        super(context);

        detailView = null;
        selectedSkill = null;

        skillClickListener = new SkillClickListener(this);

        title = title_in;
        skills = skillCodes;
        int h = 70;
        // The title fills the left 128 of the row; icons and the placeholder start at x=128.
        ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, -1, 18, title, 17, 128, h, 0, 0);
        addSkillIcons();
    }

    private void addSkillIcons() {
        // 技能
        int x = 3 + 125;
        int y = 3;
        if (skills != null && skills.size() > 0) {
            for (int i = 0; i < skills.size(); i++) {
                // At most three icons, 85 apart from x=138. A null skill is skipped without
                // advancing x.
                if (i >= 3) {
                    break;
                }
                Skill skill = (Skill) skills.get(i);

                if (skill == null) {
                    continue;
                }

                ImageView imageView = ViewFactory.addImage(this, ResourceIcons.getSkillIcon(skill.icon),
                        64, 64, x + 10, y);
                imageView.setTag(skill);
                imageView.setOnClickListener(skillClickListener);
                x += 85;
            }
        } else {
            // The placeholder is 256 wide, filling the rest of the 384 row after the title.
            x = 128;
            int width = 256;
            ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, -1, 18, "（尚未有新技能）", 19,
                    width, 70, x, 0).invalidate();
        }
    }

    protected final void toggleDetail(GameView parentPanel, Skill skill, int x, int y) {
        if (detailView != null) {
            parentPanel.removeView(detailView);
            detailView = null;
        }
        // A click on a different skill switches the detail to it. A second click on the same skill
        // only closes it.
        if (selectedSkill == null || selectedSkill != skill) {
            selectedSkill = skill;
            detailView = UiHelper.addSkillInfo(parentPanel, skill, x, y);
        } else {
            selectedSkill = null;
        }
    }

    /**
     * A null panel is ignored. Otherwise the row is placed at x=48, matching the card's column.
     */
    public final void attachTo(AbsoluteLayout viewPanel, int posY) {
        if (viewPanel == null) {
            return;
        }
        AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(384, 70, 48, posY);
        viewPanel.addView(this, layoutParams);
    }
}
