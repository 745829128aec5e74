/*
 * Stacks BaseDialog panels as child views and also keeps them in a list in the order they were
 * added. The last entry is the top panel, which gets back-key presses. addPanel and removePanel
 * keep the view tree and the list in step. The bulk methods walk the list to draw, reset, refresh,
 * raise, hide or remove every panel. onMessage forwards a fixed set of codes to the first
 * ShopOverlay child. A timed lock stores an absolute end time, and isLocked clears it once that
 * time has passed.
 */
package com.garladex.base;

import app.config.Canvas2;
import app.core.GameThread;
import app.core.GameView;
import app.engine.util.InputHelper;
import app.util.Logger;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.TabbedGameView;
import com.garladex.guide.GuideManager;
import com.garladex.r.shop.ShopOverlay;
import com.garladex.reward.cumulative.CumulativePromptDialog;
import com.garladex.reward.cumulative.CumulativeRewardDialog;
import com.garladex.ui.UiHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PanelContainer extends GameView
{
    /**
     * Insertion order matters: getTopPanel reads the last entry, and dispatchEvent and
     * bringAllToFront go from first to last.
     */
    private List<BaseDialog> panels;
    /**
     * Absolute wall-clock milliseconds; 0 means not locked.
     */
    private long lockEndTime;
    
    public PanelContainer(final Context context) {
        super(context);
        // the game thread ticks and draws the panels while the UI thread adds and removes them
        this.panels = new CopyOnWriteArrayList<BaseDialog>();
        this.lockEndTime = 0L;
    }
    
    /**
     * The argument is a duration in milliseconds, not an end time. For example, lockFor(2500) at
     * time 10000 stores 12500.
     */
    public final void lockFor(final long lockEndTime) {
        this.lockEndTime = System.currentTimeMillis() + lockEndTime;
    }
    
    /**
     * Draws the panels in list order, so later panels are painted over earlier ones.
     */
    public final void dispatchEvent(final Canvas2 canvas2) {
        for (final BaseDialog baseDialog : this.panels) {
            if (baseDialog != null) {
                baseDialog.render(canvas2);
            }
        }
    }
    
    @Override
    public final boolean onMessage(final int n, final Object o) {
        ShopOverlay shopOverlay = null;
        // Finds the first ShopOverlay among the direct children; the found flag stops the scan
        // there.
        final int childCount = this.getChildCount();
        int i = 0;
        int foundEarlier = 0;
        while (i < childCount) {
            final View child = this.getChildAt(i);
            int found = foundEarlier;
            if (child != null) {
                found = foundEarlier;
                if (child instanceof ShopOverlay) {
                    shopOverlay = (ShopOverlay)child;
                    found = 1;
                }
            }
            if (found != 0) {
                break;
            }
            ++i;
            foundEarlier = found;
        }
        if (shopOverlay != null) {
            // Codes 78945 and 78946 need a List payload to build a prompt or reward dialog inside
            // the overlay. 78947 and 78952 call onShow, and 78948 to 78951 are consumed with no
            // action. Any other code, or a bad payload, returns false, as does a container with no
            // ShopOverlay child.
            switch (n) {
                case 78945: {
                    if (shopOverlay == null || o == null || !(o instanceof List)) {
                        break;
                    }
                    final List list = (List)o;
                    final CumulativePromptDialog cumulativePromptDialog = new CumulativePromptDialog(this.getContext());
                    cumulativePromptDialog.setItems(list);
                    shopOverlay.addPanel(cumulativePromptDialog);
                    return true;
                }
                case 78946: {
                    if (shopOverlay == null || o == null || !(o instanceof List)) {
                        break;
                    }
                    final List list2 = (List)o;
                    final CumulativeRewardDialog cumulativeRewardDialog = new CumulativeRewardDialog(this.getContext());
                    cumulativeRewardDialog.setItems(list2);
                    shopOverlay.addPanel(cumulativeRewardDialog);
                    return true;
                }
                case 78952:
                case 78947: {
                    shopOverlay.onShow();
                    return true;
                }
                case 78948: {
                    return true;
                }
                case 78949: {
                    return true;
                }
                case 78950: {
                    return true;
                }
                case 78951: {
                    return true;
                }
            }
        }
        return false;
    }
    
    public final boolean containsPanel(final BaseDialog baseDialog) {
        return this.panels != null && this.panels.contains(baseDialog);
    }
    
    /**
     * Returns true as soon as any panel's id appears in the array. A null array gives false.
     * Example: ids {3, 8} with panels whose ids are 5 and 8 gives true at the second panel.
     */
    public final boolean hasAnyId(final int[] array) {
        final boolean b = false;
        boolean foundEarlier = false;
        if (array == null) {
            foundEarlier = b;
        }
        else {
            final int size = this.panels.size();
            int i = 0;
            while (i < size) {
                // The size is read again on each pass, and an out-of-range index is treated as no
                // panel, so a list that shrinks during the loop does not throw.
                final int size2 = this.panels.size();
                BaseDialog baseDialog;
                if (i < 0 || i >= size2) {
                    baseDialog = null;
                }
                else {
                    baseDialog = this.panels.get(i);
                }
                boolean found = foundEarlier;
                if (baseDialog != null) {
                    final int id = baseDialog.getId();
                    final int length = array.length;
                    int j = 0;
                    while (true) {
                        found = foundEarlier;
                        if (j >= length) {
                            break;
                        }
                        if (id == array[j]) {
                            found = true;
                            break;
                        }
                        ++j;
                    }
                }
                if (found) {
                    return true;
                }
                ++i;
                foundEarlier = found;
            }
        }
        return foundEarlier;
    }
    
    public void onShow() {
    }
    
    /**
     * Called on each panel by tickAll, so a panel shows values that changed.
     */
    public void refresh() {
    }
    
    /**
     * Hook for a game event; the pet dialogs forward it to their pet panel. Nothing here.
     */
    public void handleEvent(final app.event.Event event) {
    }
    
    public final void addPanel(final BaseDialog baseDialog) {
        // The keyboard is hidden even when the dialog is null or already present.
        InputHelper.hideKeyboard(GameThread.activity);
        if (baseDialog == null) {
            return;
        }
        // A duplicate is logged and rejected, so a dialog is never attached to the view tree
        // twice.
        if (this.panels.contains(baseDialog)) {
            Logger.logError();
            return;
        }
        this.addView((View)baseDialog);
        this.panels.add(baseDialog);
    }
    
    // the names the callers use for addPanel and removePanel
    public void showPopup(final BaseDialog baseDialog) { addPanel(baseDialog); }
    public void showDialog(final BaseDialog baseDialog) { addPanel(baseDialog); }
    public void closeDialog(final BaseDialog baseDialog) { removePanel(baseDialog); }
    
    /**
     * This is the last child in view order, which can differ from getTopPanel because the children
     * also include non-panel views and bringToFront reorders them.
     */
    public final View getTopView() {
        final int childCount = this.getChildCount();
        View child;
        if (childCount <= 0) {
            child = null;
        }
        else {
            child = this.getChildAt(childCount - 1);
        }
        return child;
    }
    
    /**
     * An untracked dialog is logged and ignored. release runs only after both the view and the
     * list entry are gone.
     */
    public final void removePanel(final BaseDialog baseDialog) {
        if (baseDialog == null) {
            return;
        }
        if (!this.panels.contains(baseDialog)) {
            Logger.logError();
            return;
        }
        this.removeView((View)baseDialog);
        this.panels.remove(baseDialog);
        baseDialog.release();
    }
    
    /**
     * Refreshes the panels through tickAll rather than resetting them; updateAll is the method
     * that calls reset on each panel.
     */
    @Override
    public void reset() {
        this.tickAll();
    }
    
    public final int getPanelCount() {
        return this.panels.size();
    }
    
    public final BaseDialog getTopPanel() {
        final int size = this.panels.size();
        BaseDialog baseDialog;
        if (size == 0) {
            baseDialog = null;
        }
        else {
            baseDialog = this.panels.get(size - 1);
        }
        return baseDialog;
    }
    
    /**
     * Raises the panels in list order, so the most recently added one ends up on top.
     */
    public final void bringAllToFront() {
        final Iterator iterator = this.panels.iterator();
        while (iterator.hasNext()) {
            final BaseDialog baseDialog = (BaseDialog)iterator.next();
            if (baseDialog != null) {
                baseDialog.bringToFront();
            }
        }
    }
    
    public final void removeAllPanels() {
        // iterate over a copy, since removePanel removes from the list
        final Iterator iterator = new Vector<BaseDialog>(this.panels).iterator();
        while (iterator.hasNext()) {
            final BaseDialog baseDialog = (BaseDialog)iterator.next();
            if (baseDialog != null) {
                this.removePanel(baseDialog);
            }
        }
        this.panels.clear();
    }
    
    public final void onHide() {
        // The CopyOnWriteArrayList iterator walks a snapshot, so removing each dialog inside the
        // loop neither skips entries nor throws.
        final Iterator iterator = this.panels.iterator();
        while (iterator.hasNext()) {
            final BaseDialog baseDialog = (BaseDialog)iterator.next();
            if (baseDialog != null) {
                baseDialog.onHide();
                // a hidden dialog leaves its container
                this.removePanel(baseDialog);
            }
        }
    }
    
    public final void updateAll() {
        final Iterator iterator = this.panels.iterator();
        while (iterator.hasNext()) {
            final BaseDialog baseDialog = (BaseDialog)iterator.next();
            if (baseDialog != null) {
                baseDialog.reset();
            }
        }
    }
    
    public final void tickAll() {
        final Iterator iterator = this.panels.iterator();
        while (iterator.hasNext()) {
            final BaseDialog baseDialog = (BaseDialog)iterator.next();
            if (baseDialog != null) {
                baseDialog.refresh();
            }
        }
    }
    
    /**
     * Locks for 2.5 seconds from now.
     */
    public final void showBriefly() {
        this.lockFor(2500L);
    }
    
    /**
     * An expired lock clears itself on the first check. For example, an end time of 12500 checked
     * at 12600 returns false and sets the field to 0.
     */
    public final boolean isLocked() {
        final boolean b = true;
        boolean locked = false;
        if (this.lockEndTime == 0L) {
            return false;
        }
        if (System.currentTimeMillis() < this.lockEndTime) {
            locked = b;
        }
        else {
            this.lockEndTime = 0L;
        }
        return locked;
    }
    
    public final void unlock() {
        this.lockEndTime = 0L;
    }
    
    /**
     * Returns null unless this view sits directly inside another PanelContainer.
     */
    public PanelContainer getParentPanel() {
        final ViewParent parent = this.getParent();
        if (parent == null || !(parent instanceof PanelContainer)) {
            return null;
        }
        return (PanelContainer)parent;
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!GuideManager.getInstance().isActive()) {
                final BaseDialog topPanel = this.getTopPanel();
                if (topPanel != null) {
                    topPanel.onKeyDown(keyCode, keyEvent);
                }
                else if (this instanceof TabbedGameView) {
                    ((TabbedGameView)this).reloadContent();
                }
                else {
                    UiHelper.showOptionDialog();
                }
            }
            handled = true;
        }
        else {
            handled = false;
        }
        return handled;
    }
}
