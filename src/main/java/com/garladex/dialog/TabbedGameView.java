/*
 * Abstract panel that owns a tab strip and one content panel per tab, built lazily through a
 * PanelFactory. loadTabs creates the strip with this object as its TabSelectListener. Each
 * selection, from the strip or from setTabIndex, goes through updateViewByTabIndex, which hides
 * the old panel, builds or refreshes the new one, shows it and caches it in tabViews. Indices
 * listed in tabIds never switch panels and only reach onTabUpdated.
 */
package com.garladex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.ui.text.TabSelectListener;
import app.ui.text.TabView;
import app.util.Logger;
import com.garladex.base.PanelContainer;
import com.garladex.ui.ItemPanelHelper;
import com.garladex.ui.UiHelper;

public abstract class TabbedGameView extends PanelContainer implements TabSelectListener
{
  /**
   * -1 means no tab is shown, and getCurrentTab then returns null.
   */
  private int tabIndex = -1;
  private TabView tabModel;
  private PanelFactory tabFactory;
  private PanelContainer[] tabViews;
  
  private ResourceBar overlay;
  
  protected int[] tabIds = null;
  /**
   * Built during field initialization so that subclass constructors can give it to their close
   * buttons.
   */
  protected View.OnClickListener tabClickListener = new DismissClickListener(this);
  
  public TabbedGameView(Context context) {
    super(context);
  }
  
  /**
   * Matches tab indices; a null tabIds reserves none.
   */
  private boolean containsTab(int tabId)
  {
    if (tabIds != null)
      for (int id : tabIds)
        if (id == tabId) return true;
    return false;
  }
  
  private PanelContainer getTabView(int index)
  {
    // Out-of-range indices, including -1, and a cache that was never loaded all give null.
    if (tabViews == null
        || index < 0
        || index >= tabViews.length) {
      return null;
    }
    return tabViews[index];
  }
  
  public final PanelContainer getCurrentTab()
  {
    return tabIndex == -1 ? null : getTabView(tabIndex);
  }
  
  public final void showOverlay() {
    if (null != overlay) {
      ItemPanelHelper.refreshPanel(overlay, true);
    }
  }
  
  public final int getTabIndex() {
    return tabIndex;
  }
  
  protected void viewWillShow(PanelContainer tabView) {}
  
  @Override
  public final void onTabSelected(TabView tabView, int tabIndex)
  {
    if (tabView == null) return;
    this.tabModel = tabView;
    // Selecting the tab that is already shown does nothing.
    if (this.tabIndex != tabIndex) {
      updateViewByTabIndex(tabIndex);
    }
  }
  
  public final void loadTabs(String[] tabItems, int defaultTab, PanelFactory factory)
  {
    // The width is requested with the tab count, which is 0 when tabItems is null.
    int tabWidth = getTabWidth(tabItems == null ? 0 : tabItems.length);
    PanelContainer shownView = getCurrentTab();
    if (shownView != null) {
      shownView.setVisibility(View.GONE);
    }
    // Resetting the index and the cache means every tab is rebuilt by the factory on its next
    // selection.
    tabIndex = -1;
    tabViews = new PanelContainer[tabItems == null ? 0 : tabItems.length];
    tabFactory = factory;
    // layoutParams is an inherited field shared with addContentView, so it holds whichever
    // rectangle was set last.
    layoutParams = getTabLayoutParams();
    this.tabModel = UiHelper.addOptionList(this, tabItems, this,
        defaultTab, tabWidth, getTabHeight(), layoutParams);
  }
  
  public final void loadTabsAtFirst(String[] tabItems, PanelFactory factory) {
    loadTabs(tabItems, 0, factory);
  }

  public final void setTabs(String[] tabItems, PanelFactory factory) { loadTabsAtFirst(tabItems, factory); }
  
  // for sub-class to override.
  protected void onTabUpdated(int tabIndex) {}
  
  @Override
  public void render(Canvas2 c)
  {
    PanelContainer view = getCurrentTab();
    if (view != null) {
      view.render(c);
    }
  }
  
  protected final void setTabIds(int[] tabIds) {
    this.tabIds = tabIds;
  }
  
  protected abstract AbsoluteLayout.LayoutParams getTabLayoutParams();
  
  protected abstract AbsoluteLayout.LayoutParams getContentLayoutParams();
  
  protected abstract int getTabHeight();
  
  protected int getTabWidth(int countInPage)
  {
    return getWidth();
  }
  
  @Override
  public void release() {}
  
  @Override
  public void reset()
  {
    super.reset();
    
    showOverlay();
    // only when has the tabs.
    PanelContainer view = getCurrentTab();
    if (view != null) {
      view.reset();
    }
  }
  
  public final void addContentView(View contentView)
  {
    if (contentView != null) {
      layoutParams = getContentLayoutParams();
      addView(contentView, layoutParams);
      this.bringAllToFront();
    }
  }
  
  public final void addContent(View contentView) { addContentView(contentView); }
  
  public abstract void reloadContent();
  
  public final void setTabIndex(int index)
  {
    // With no tab strip the capacity is 0, so every index is rejected; with 3 tabs, only 0 to 2
    // pass.
    int capacity = tabModel == null ? 0 : tabModel.getTabCount();
    if (index < 0
        || index >= capacity)
    {
      String msg = "GameUIView.setTabIndex(), out of bound:" + index;
      Logger.logError();
      return;
    }
    tabModel.notifySelected(index);
    updateViewByTabIndex(index);
  }
  
  protected final void updateViewByTabIndex(int tabIndex)
  {
    String msg = "GameUIView: updateViewByTabIndex: " + tabIndex;
    Logger.logDebug();
    // Reserved indices bypass the switch entirely, so the strip selection and the shown panel stay
    // as they are.
    if (containsTab(tabIndex)) {
      onTabUpdated(tabIndex);
      return;
    }
    tabModel.setSelectedIndex(tabIndex);
    PanelContainer oldView = getTabView(this.tabIndex);
    if (oldView != null) {
      oldView.setVisibility(View.GONE);
    }
    PanelContainer tabView = getTabView(tabIndex);
    // On a first visit viewWillShow receives null, because the panel is only built below.
    viewWillShow(tabView);
    if (tabView == null) {
      if (tabFactory == null) {
        Logger.logError();
        return;
      }
      // Example: after loadTabs with 3 tabs, selecting 2 builds panel 2 and caches it; moving to 0
      // hides it, and returning to 2 reuses it and calls onShow.
      tabView = tabFactory.createView(tabIndex);
      addContentView(tabView);
    }
    else {
      // call the show method for refresh.
      tabView.onShow();
    }
    this.tabIndex = tabIndex;
    if (tabView != null) {
      tabView.setVisibility(View.VISIBLE);
      // Indices beyond the cache length still show a panel but are not cached, so they are rebuilt
      // on each visit.
      if (this.tabViews != null
          && tabIndex >= 0
          && tabIndex < this.tabViews.length)
      {
        this.tabViews[tabIndex] = tabView;
      }
    }
  }
  
  public final void createOverlay() {
    // refreshPanel gets false on creation and true from showOverlay.
    overlay = ItemPanelHelper.createPanel(this);
    ItemPanelHelper.refreshPanel(overlay, false);
  }
  
  public final void hideOverlay() {
    if (null != overlay) {
      overlay.setVisibility(View.GONE);
    }
  }
}
