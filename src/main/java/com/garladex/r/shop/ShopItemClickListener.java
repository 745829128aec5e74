/*
 * Callback for a chosen shop item, held by ShopGridView and implemented by PayClickHandler.
 */
package com.garladex.r.shop;

import empire.common.data.ShopItem;

 public abstract interface ShopItemClickListener
 {
   public abstract void onPayClick(ShopItem paramShopItem);
 }
