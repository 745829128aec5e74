/*
 * Turns a grid item click in ShopRechargePanel into a BuyConfirmDialog for that item and adds it
 * to the panel's parentWindow; a null item does nothing.
 */
package com.garladex.r.shop;

import app.util.Logger;

import empire.common.data.ShopItem;

 final class PayClickHandler
   implements ShopItemClickListener
 {
   final ShopRechargePanel owner;
   PayClickHandler(ShopRechargePanel owner)
   {
     this.owner = owner;
   }
   @Override
   public final void onPayClick(ShopItem info) {
     if (info == null) return;
     String logMsg = "onPayButtonClick, info = " + info.toString();
     Logger.logDebug();
     BuyConfirmDialog buyDialog = new BuyConfirmDialog(this.owner.getContext(), info);
     this.owner.parentWindow.addPanel(buyDialog);
   }
 }
