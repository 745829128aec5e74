/*
 * Skill icon cell that draws a skill's icon as the layer background, optionally dimmed. On first
 * use it adds one overlay image that shows the result of a usability check. setSkill chooses the
 * icon and the dimming, and setSkillStatus asks the world manager for a check result and passes it
 * to setStatus.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.widget.ImageView;

import com.garladex.dialog.ImageLayer;
import com.garladex.util.CheckResult;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ResourceIcons;

import empire.common.data.Skill;

public final class SkillIconView extends ImageLayer
{
    /**
     * When true, setSkill dims any skill whose id WorldManager.isDirty reports as false.
     */
    protected boolean highlightNew;
    protected Skill skill;
    private ImageView iconView;

    public SkillIconView(Context context)
    {
        this(context, false);
    }

    public SkillIconView(Context context, boolean highlightNew)
    {
        super(context);
        skill = null;
        this.highlightNew = false;
        iconView = null;
        this.highlightNew = highlightNew;
    }

    public final void setIconIndex(int index)
    {
        setBackgroundImageResource(ResourceIcons.getIconImage(index));
    }

    public final void setIconState(int index, boolean dimmed)
    {
        setDimmed(dimmed);
        setIconIndex(index);
        invalidate();
    }

    /**
     * The overlay image is created on the first call and reused after that; a negative icon id
     * leaves the previous overlay image unchanged.
     */
    public final void setStatus(CheckResult result)
    {
        if (iconView == null)
        {
            ImageView view = new ImageView(getContext());
            view.setImageResource(0);
            addOverlayView(view);
            iconView = view;
        }
        int iconImageId = ResourceIcons.getSkillUseIcon(result);
        if (iconImageId >= 0)
            iconView.setImageResource(iconImageId);
    }

    public final void setSkill(Skill s)
    {
        skill = s;
        if (skill == null)
        {
            // A null skill shows icon index -1 and the OK status overlay.
            setIconIndex(-1);
            setStatus(CheckResult.OK);
        }
        else
        {
            boolean releasable = false;
            if (highlightNew && skill != null)
            {
                WorldManager.getInstance();
                WorldManager.isDirty(skill.id);
                WorldManager.getInstance();
                boolean clean = WorldManager.isDirty(skill.id);
                releasable = !clean;
            }
            setIconState(skill.icon, releasable);
        }
    }

    /**
     * A null skill is ignored and keeps the current overlay.
     */
    public final void setSkillStatus(Skill s, boolean query)
    {
        if (s != null)
        {
            WorldManager manager = WorldManager.getInstance();
            setStatus(manager.checkSkill(s, query));
        }
    }
}
