/*
 * Shows a row of icons for the running reminder timers that ReminderManager reports, and builds it
 * once on construction and again on each reload. rebuild turns up to 8 running timers into slots
 * from WidgetFactory and lets FeatureGate decide whether each icon is shown. It pulses icons whose
 * target was absent from the previous build, and previousAds carries those targets from one build
 * to the next. reload clears old animations and views before rebuilding, since rebuild only adds
 * views.
 */
package com.garladex.r.ad.hud;

import android.content.Context;

import com.garladex.base.PanelContainer;
import com.garladex.gesture.CountdownTimer;
import com.garladex.r.ad.actionmenu.ActionMenuController;
import com.garladex.r.ad.actionmenu.FeatureGate;
import com.garladex.r.ad.actionmenu.ReminderManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.ui.WidgetFactory;
import app.config.Canvas2;
import app.util.ScreenLayout;

import java.util.List;

public final class AdListView extends PanelContainer
{
    /**
     * Indexed by build order; entries after the last running timer stay null.
     */
    private AnimatedIconView[] slots;          // up to 8 icon slots
    /**
     * Targets of the previous build, compared by identity. It starts as 8 nulls, so nothing
     * matches on the first build.
     */
    private ReminderType[] previousAds = new ReminderType[8];

    public AdListView(Context context)
    {
        super(context);
        rebuild(false);
    }

    /**
     * animate is false for the constructor's build, so no icon pulses then. A null or empty timer
     * list returns before slots or previousAds are touched, so previousAds keeps the earlier
     * build's targets.
     */
    private void rebuild(boolean animate)
    {
        List timers = ReminderManager.getInstance().getActive();
        if (timers == null || timers.size() == 0)
            return;

        slots = new AnimatedIconView[8];
        ReminderType[] nextAds = new ReminderType[8];
        int count = 0;

        // Stopped timers are skipped without using a slot, so offsets stay packed at count * 60:
        // the third running timer gets offsetY 120 even if stopped timers came before it.
        for (int i = 0; i < timers.size() && count < 8; i++)
        {
            CountdownTimer timer = (CountdownTimer) timers.get(i);
            if (timer == null || !timer.isRunning())
                continue;

            int offsetY = count * 60;
            AnimatedIconView icon;
            if (timer == null)
            {
                icon = null;
            }
            else
            {
                int timerId = timer.getId();
                icon = WidgetFactory.createItemSlot(this,
                        ActionMenuController.getInstance().clickListener,
                        timer, offsetY);
                FeatureGate.getInstance();
                // The icon is shown only when FeatureGate.canUse returns false for this timer id.
                icon.setShown(!FeatureGate.canUse(timerId));
            }

            // true when this entry was already shown in the previous build
            boolean isNew = false;
            ReminderType type = timer.getTarget();
            ReminderType[] prev = this.previousAds;
            if (type != null && prev != null)
            {
                for (int j = 0; j < prev.length; j++)
                {
                    if (type == prev[j])
                    {
                        isNew = true;
                        break;
                    }
                }
            }
            // A target missing from previousAds pulses only on reloads. Every other icon has its
            // animation cleared and then restored.
            if (!isNew && animate)
                icon.startPulse();
            else
            {
                icon.clearAnimation();
                icon.restoreAnimation();
            }

            this.slots[count] = icon;
            nextAds[count] = timer.getTarget();
            count++;
        }
        // Replacing the array rather than merging means a target left out of this build counts as
        // absent next time and pulses again if it returns.
        this.previousAds = nextAds;
    }

    // ── Lifecycle ──

    @Override
    public final void render(Canvas2 canvas) {}
    @Override
    public final void reset() {}

    @Override
    public final void release()
    {
        slots = null;
    }

    // ── Layout ──

    public final void attachTo(PanelContainer parent)
    {
        if (parent != null)
        {
            layoutParams = ScreenLayout.createLayoutParams(480, 60, 0, 92);
            parent.addView(this, layoutParams);
        }
    }

    // ── Reload (remove stale slots, then rebuild) ──

    public final void reload()
    {
        // Views are removed only when a previous build left a slot array; null entries from
        // unfilled slots are skipped.
        if (slots != null && slots.length != 0)
        {
            for (int i = 0, len = slots.length; i < len; i++)
            {
                AnimatedIconView icon = slots[i];
                if (icon != null)
                    icon.clearAnimation();
            }
            slots = null;
            removeAllViews();
        }
        // Always animated here, unlike the constructor's build.
        rebuild(true);
    }
}
