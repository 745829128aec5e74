/*
 * Builds a four-tab screen whose pages are an improve panel, a gem inlay panel, a gem craft panel
 * and the decompose screen. All four pages are created eagerly in the constructor. TabProvider
 * maps a tab index to the matching page field. onUnhandledMessage sends a game refresh, then
 * routes request codes 1 to 5 to the page that must update.
 */
package com.garladex.gem.inlay;

import android.content.Context;

import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;
import com.garladex.ui.improve.ItemImprovePanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;

import app.util.Logger;

//***************
// DecomposeMenu
//
// intent: The parent panel of 4 tabs
//***************

public final class DecomposeMenu extends GameScreenView {

	/**
	 * These titles are read once, when the class loads. Their order has to match TabProvider's
	 * indices: 0 improve, 1 inlay, 2 craft, 3 decompose.
	 */
	private static final String[] tabTitles = { 
        Descriptions.resourceString(2131100271),
		Descriptions.resourceString(2131100272),
        Descriptions.resourceString(2131100269),
        Descriptions.resourceString(2131100273)
    };

    ItemImprovePanel improveTab = null;
    GemInlayPanel inlayTab = null;
    GemCraftPanel craftTab = null;
    DecomposeScreen decomposeScreen = null;

	/**
	 * TabProvider reads the menu's page fields each time it is asked for a page, so it returns
	 * whatever those fields hold at that moment.
	 */
	private PanelFactory tabListener;

	public DecomposeMenu(Context context) {
		super(context, Descriptions.resourceString(2131100302));

        tabListener = new TabProvider(this);
      
        improveTab = new ItemImprovePanel(context);
        inlayTab = new GemInlayPanel(context);
        craftTab = new GemCraftPanel(context);
        decomposeScreen = new DecomposeScreen(context);

        // The pages are built before this call, so any tab the provider is asked for here is
        // already non-null.
        loadTabsAtFirst(tabTitles, tabListener);
	}

    /**
     * Either flag may be set. A missing craftTab is only logged.
     */
    private void updateTabs(boolean invokeOnShow, boolean reloadFormulas) {
        GemCraftPanel selectedCraftTab = craftTab;
        if(selectedCraftTab == null) {
            Logger.logError();
        } else {

        // The two flags are independent. With both set the panel is shown first and its formulas
        // are reloaded after.
        if(invokeOnShow)
            craftTab.onShow();
        if(reloadFormulas)
            craftTab.reloadFormulas();
        
        }    
    }
    
    @Override
    public final void onUnhandledMessage(int requestCode, Object data) {
        super.onUnhandledMessage(requestCode, data);
        // The refresh is sent before routing, so codes 0 and unknown codes still trigger it.
        UiHelper.sendGameRefresh();
        
        // 1 refreshes improveTab, 2 resets inlayTab, 3 and 4 update craftTab, 5 updates
        // decomposeScreen.
        switch(requestCode) {
        // Code 0 and any unmatched code do nothing beyond the super call and the refresh.
        case 0:
        default:
            break;
            
        case 1:
            ItemImprovePanel tab = improveTab;
            if(tab == null) {
                Logger.logError();
                return;
            } else {
                tab.onShow();
                return;
            }            

        case 2:
            GemInlayPanel tab2 = inlayTab;
            if(tab2 == null) {
                Logger.logError();
                return;
            } else {
                // The parent's panels, such as an open inlay dialog, are removed before onShow.
                tab2.removeParentPanels();
                // onShow runs after the parent's panels are removed, so no leftover popup covers
                // the refreshed tab.
                tab2.onShow();
                return;
            }
            
        case 3:
            // Code 3 only re-shows the craft tab; code 4 only reloads its formulas.
            updateTabs(true, false);
            break;
            
        case 4:
            updateTabs(false, true);
            break;
            
        case 5:
            DecomposeScreen screen = decomposeScreen;
            if(screen == null) {
                Logger.logError();
                return;
            } else {
                // Only String data shows a message box; the list is reloaded either way.
                screen.showMessage(data);
                screen.onShow();
                return;
            }
        }

    }
}
