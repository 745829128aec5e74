/*
 * Base popup for the tab pages. It stacks a title panel and a content panel in the same 450x350
 * box at the top, with one shown at a time through showTitle and showContent. A filter selector
 * sits below them at y 360, and subclasses place a list at decomposeBounds. Subclasses must call
 * initWithTitle before createText, createItemSlot, setContentTop, showContent or showTitle,
 * because those use the panels it creates.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.dialog.FrameView;
import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.ui.UiHelper;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import java.util.ArrayList;

public class DecomposePanel extends PopupBase {

    /**
     * Every bounds array is ordered {width, height, x, y}, as createText unpacks them.
     */
    protected static final int[] panelBounds = new int[] { 450, 350, 0, 0 };
    /**
     * At y 360 the 50-high filter bar lies just under the 350-high panels.
     */
    protected static final int[] filterBounds = new int[] { 150, 50, 0, 360 };
    /**
     * The 220-high list area starts at y 420, below the filter bar.
     */
    protected static final int[] decomposeBounds = new int[] { 450, 220, 0, 420 };
    protected static final int panelWidth = panelBounds[0];
    
    protected FrameView titlePanel = null;
    protected FrameView contentPanel = null;

    protected ItemTypeSelector filterView = null;

    /**
     * Reset to 0 by initWithTitle.
     */
    private int selectedIndex;

    public DecomposePanel(Context context) {
        super(context, PopupType.FULL);
    }

    /// <summary>
    /// creates a panel with the size of panelBounds and adds it to this popup
    /// </summary>
    private FrameView createPanel() {
        int[] data = new int[4];
        // The bounds are copied so the layout params are built from a private array, not the
        // shared static one.
        System.arraycopy(panelBounds, 0, data, 0, data.length);
        int wd = data[0];
        int ht = data[1];
        // This overwrites the inherited layoutParams field each call, so its value is whatever the
        // last add used.
        layoutParams = ScreenLayout.createLayoutParamsFromArray(data);
        FrameView panel = new FrameView(getContext(), wd, ht);
        addView(panel, layoutParams);
        
        return panel;
    }

    /// <summary>
    /// arg1 = label text
    /// arg2 = bounds as int[4]
    /// returns null when there is no content panel
    /// </summary>
    protected final TextView createText(String text, int[] bounds, int textAlign) {
        TextView t = null;

        int w = bounds[0];
        int h = bounds[1];
        int x = bounds[2];
        int y = bounds[3];

        if (contentPanel != null) {
            // The text is placed in content-panel coordinates, with color -1 and size 18.
            t = ViewFactory.addTextWithBounds(contentPanel, -1, 18, text, w, h, x, y);
            // Returns null before initWithTitle, so callers must check the result.
            t.setGravity(textAlign);
        }
        return t;
    }
    
    protected final ItemInfoPanel createItemSlot(int height) {
        ItemInfoPanel slot = null;

        // Without a content panel it logs a debug entry and returns null.
        if (contentPanel == null) {
            Logger.logDebug();
        } else {

        // The slot spans the full 450 width at the content panel's top-left, with its price
        // hidden.
        slot = new ItemInfoPanel(getContext(), panelWidth, height, false);
        slot.setPriceVisible(false);
        layoutParams = ScreenLayout.createLayoutParams(panelWidth, height, 0, 0);
        contentPanel.addView(slot, layoutParams);

        }

        return slot;
    }
    
    public final ItemTypeSelector showFilterList(String label, ArrayList items, OnItemTypeChangeListener callback) {
        int[] bounds = filterBounds;

        ItemTypeSelector filters = new ItemTypeSelector(getContext(), this, label, items);
        filters.ensureBadge();
        filters.setItemChangeListener(callback);

        addView(filters, ScreenLayout.createLayoutParamsFromArray(bounds));

        filterView = filters;

        return filters;
    }

    /// <summary>
    /// arg1 = title text
    /// </summary>
    protected final void initWithTitle(String title) {
            
        selectedIndex = 0;
             
        FrameView titleContainer = createPanel();
        // The text is created with -1 width and height, then takes the container's own layout
        // params, so the centred title fills the whole title panel.
        TextView text = UiHelper.addTextWithBounds(titleContainer, -1, 22, title, -1, -1, 0, 0);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams((AbsoluteLayout.LayoutParams) titleContainer.getLayoutParams());
        titlePanel = titleContainer;
            
        // The content panel is added after the title panel with the same bounds, so the two
        // overlap exactly.
        FrameView panel = createPanel();
        contentPanel = panel;
            
        // The popup starts with content visible and the title hidden.
        showContent();
     }
        
        public final void setContentTop(int top) {
            if (contentPanel == null) return;
            
            int y = top;
            // (450 - 420) / 2 = 15 centres the 420-wide row horizontally.
            int x = (panelWidth - 420) / 2;
            
            UiHelper.showPlayIcon(contentPanel, 420, x, y);
        }
        
        public final void showContent() {
            // Toggling visibility switches the page between its content and its title-only state
            // without rebuilding either panel.
            contentPanel.setVisibility(View.VISIBLE);
            titlePanel.setVisibility(View.INVISIBLE);
        }
        
        public final void showTitle() {
            contentPanel.setVisibility(View.INVISIBLE);
            titlePanel.setVisibility(View.VISIBLE);
        }
}
