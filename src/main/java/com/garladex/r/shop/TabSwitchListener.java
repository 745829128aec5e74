/*
 * Relays a tab pick from the TabView to ShopRechargePanel. It marks the tab selected, saves the
 * position in selectedTab so later refreshes keep it, and switches the visible grid.
 */
package com.garladex.r.shop;

import app.util.Logger;

import app.ui.text.TabSelectListener;
import app.ui.text.TabView;

 final class TabSwitchListener
   implements TabSelectListener
 {
   final ShopRechargePanel owner;
   TabSwitchListener(ShopRechargePanel owner)
   {
     this.owner = owner;
   }
   @Override
   public final void onTabSelected(TabView v, int position) {
     String logMsg = "tab " + position;
     Logger.logDebug();
     if (v != null) v.setSelectedIndex(position);
     this.owner.selectedTab = position;
     this.owner.showTab(position);
   }
 }
