/*
 * Forwards a grid click to the ShopGridView's item listener, using the ShopItem that
 * ShopGridAdapter stored in the clicked view's tag.
 */
package com.garladex.r.shop;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;

import empire.common.data.ShopItem;

 final class ShopGridItemClickListener
   implements AdapterView.OnItemClickListener
 {
   final ShopGridView owner;
   ShopGridItemClickListener(ShopGridView owner)
   {
     this.owner = owner;
   }
   @Override
   public final void onItemClick(AdapterView parent, View v, int position, long id) {
     String logMsg = "postion = " + position + " id=" + id;
     Logger.logDebug();
     // Nothing happens when no listener is set or the tag is not a ShopItem.
     if (this.owner.itemClickListener != null) {
       Object obj = v.getTag();
       if ((obj == null) || (!(obj instanceof ShopItem))) return;
       this.owner.itemClickListener.onPayClick((ShopItem)obj);
     }
   }
 }
