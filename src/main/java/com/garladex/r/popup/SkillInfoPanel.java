/*
 * Skill detail popup. The constructor places a skill icon, a name line, a type line and a
 * scrolling description inside an optional frame, and setSkill fills them. The mode picks the
 * description: mode 1 shows upgrade text for the skill id and level and turns on the icon's
 * dimming check, while any other mode shows the skill's detail text. layoutForCompare adds an
 * arrow and 23 extra pixels of height, as in the item panel.
 */
package com.garladex.r.popup;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.dialog.ScrollingText;
import com.garladex.text.SkillText;
import com.garladex.ui.UiHelper;

import empire.common.data.Skill;

public final class SkillInfoPanel extends GameView
{

    protected int width, height;
    private int iconRes;
    private byte mode;
    /**
     * The content area starts 70 pixels down, below the icon and two text lines, with a 10-pixel
     * inset on each side; a 470 by 250 panel gets 450 by 180.
     */
    protected int contentX;
    protected int contentY;
    protected int contentWidth;
    protected int contentHeight;

    private SkillIconView skillIcon;
    private TextView nameText;
    private TextView infoText;
    private ScrollingText descriptionView;
    private Skill skill;

    protected boolean compareMode;

    /**
     * Framed, 470 by 250, mode 2, so the description shows detail text.
     */
    public SkillInfoPanel(Context context)
    {
        this(context, 470, 250, true, (byte) 2);
    }

    /**
     * Frameless, 240 tall, mode 1, so the description shows upgrade text.
     */
    public SkillInfoPanel(Context context, int width)
    {
        this(context, width, 240, false, (byte) 1);
    }

    public SkillInfoPanel(Context context, int width, int height,
            boolean hasFrame, byte mode)
    {
        super(context);
        skillIcon = null;
        descriptionView = null;
        this.mode = 1;
        compareMode = false;
        this.mode = mode;
        this.width = width;
        this.height = height;
        iconRes = (hasFrame ? R.drawable.battle_info_popup_bg : 0);
        contentX = 10;
        contentY = 70;
        contentWidth = this.width - 20;
        contentHeight = this.height - contentY;
        if (iconRes != 0)
            ViewFactory.addImage(this, iconRes,
                    this.width, this.height, 0, 0);
        boolean displayR = false;
        if (this.mode == 1)
            displayR = true;
        // Dimming of skills by the world manager is turned on only in mode 1.
        skillIcon = new SkillIconView(getContext(), displayR);
        addView(skillIcon, ScreenLayout.createLayoutParams(60, 60, 5, 5));

        // The texts start at x 70, just right of the 60-pixel icon placed at x 5.
        nameText = ViewFactory.addTextWithBounds(this, Color.YELLOW,
                18, "", 400, 30, contentX + 60, 5);
        nameText.setGravity(19);
        infoText = ViewFactory.addTextWithBounds(this, Color.WHITE, 16, "", 400,
                25, contentX + 60, 5 + 30);
        infoText.setGravity(19);
        descriptionView = UiHelper.addTextLabel(this, 16, "", contentWidth,
                contentHeight, contentX,
                contentY);
    }

    @Override
    public final void render(Canvas2 c)
    {
    }

    /**
     * compareMode is set just before the height check, so the height always grows by 23, the part
     * of the 28-pixel arrow below the frame. Example: width 470 and x 200 give baseX 5 and arrowX
     * 185, and a 250-pixel panel is placed 273 pixels above y.
     */
    public final AbsoluteLayout.LayoutParams layoutForCompare(int x, int y)
    {
        compareMode = true;
        int baseX = (480 - width) / 2;
        int arrowX = x - baseX - 10;
        if (arrowX < 0)
            arrowX = 0;
        ViewFactory.addImage(this, R.drawable.battle_info_panel_arrow,
                20,
                28, arrowX, height - 5);
        int infoH = height;
        if (compareMode)
            infoH += 23;
        int posY = y - infoH;
        return ScreenLayout.createLayoutParams(width, infoH, baseX, posY);
    }

    @Override
    public final void reset()
    {
    }

    /**
     * A null skill is ignored, so the previous skill stays shown. The name line is the skill name
     * followed by "LV" and the level, for example LV3 at level 3.
     */
    public final void setSkill(Skill skillInfo)
    {
        if (skillInfo != null)
        {
            skill = skillInfo;
            skillIcon.setSkill(skill);
            String name = skill == null ? "---"
                    : (new StringBuffer()).append(skill.name).append(" LV").append(skill
                            .level).toString();
            ViewFactory.setHtmlText(nameText, name);
            String info = SkillText.getSkillTypeText(skill);
            ViewFactory.setHtmlText(infoText, info);
            int id = skill.id;
            byte level = skill.level;
            String descString = mode == 1 ? SkillText
                    .getSkillUpgradeText(id, level) : SkillText
                    .getDetailText
                            (skill);
            descriptionView.setText2(descString);
        }
    }

    /**
     * Uses the base height at a fixed 5,5 offset, without the compare-mode extra.
     */
    public final AbsoluteLayout.LayoutParams createInfoLayout()
    {
        return ScreenLayout.createLayoutParams(width, height, 5, 5);
    }

    @Override
    public final void release()
    {
    }
}
