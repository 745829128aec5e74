/*
 * Runs the purchase when the buy toggle of a BuyConfirmDialog is pressed. It reads the dialog's
 * shopItem at click time, shows a notice and dispatches event 2. It then sends one network request
 * for each cost kind the item matches, and finally calls the dialog's reloadContent.
 */
package com.garladex.r.shop;

import android.view.View;

import app.util.StartupHelper;

import com.garladex.bgm.EventDispatcher;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;

import empire.common.message.MsgIdNameRequest;
import empire.common.message.MsgIdRequest52;

 final class BuyClickListener
   implements View.OnClickListener
 {
   final BuyConfirmDialog owner;
   BuyClickListener(BuyConfirmDialog owner)
   {
     this.owner = owner;
   }
   @Override
   public final void onClick(View arg0) {
     if (this.owner.shopItem == null) return;
     UiHelper.showDefaultNotice();
     EventDispatcher.getInstance().dispatch(2);
     // The free-cost and special-cost checks are independent, so an item that passes both sends
     // both requests.
     if (this.owner.shopItem.isFreeCost())
     {
       int itemId = this.owner.shopItem.itemId;
       String playerName = StartupHelper.getPlayerName();
       // A missing player name is sent as an empty string, so the request never carries null.
       if (playerName == null)
         playerName = "";
       NetworkConnection.send(new MsgIdNameRequest(itemId, playerName));
     }
     if (this.owner.shopItem.isSpecialCost())
     {
       int itemId = this.owner.shopItem.itemId;
       MsgIdRequest52 msg = new MsgIdRequest52(itemId);
       NetworkConnection.send(msg);
     }
     this.owner.reloadContent();
   }
 }
