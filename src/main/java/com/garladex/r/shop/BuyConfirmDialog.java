/*
 * Builds the purchase confirmation popup for one ShopItem. The title and the icon caption show the
 * buy price, with an optional gift line and the cost line below them. A toggle wired to
 * BuyClickListener performs the purchase, and shopItem is package-visible so that listener can
 * read it.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.view.View;

import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.actor.GameDataCache;

import empire.common.data.Item;
import empire.common.data.ShopItem;

 public final class BuyConfirmDialog extends com.garladex.dialog.BaseDialog
 {
   ShopItem shopItem;
   private View.OnClickListener buyClickListener;
   public BuyConfirmDialog(Context context, ShopItem shopItem1)
   {
     super(context, "购买", PopupSize.MID);
     shopItem = shopItem1;
     // The title uses buyMoneyType and buyMoneyValue, while the price line further down uses
     // costType and costValue.
     setTitle(formatPrice((short)shopItem.buyMoneyType, shopItem.buyMoneyValue));
     UiHelper.addImage(this, 2130837860, 380, 284, 52, 235);
     buyClickListener = new BuyClickListener(this);
     WidgetFactory.createDefaultToggle(this, buyClickListener, 0, Descriptions.resourceString(2131099846), 142, 60, 170, 534);
     if (shopItem != null)
     {
       int iconId = ShopIconTable.getIconFor(shopItem);
       BuyConfirmDialog dialog = this;
       // A non-positive icon id logs an error and skips both the icon and the price caption,
       // because the caption is only added in the else branch.
       if (iconId <= 0) {
         Logger.logError();
       } else {
         ViewFactory.addImage(dialog, iconId, 84, 78, 198, 253);
         String priceTips = formatPrice((short)shopItem.buyMoneyType, shopItem.buyMoneyValue);
         UiHelper.addPanelWithSize(dialog, 4, -16777216, Colors.gold, 24, priceTips, 17, 480, 40, 0, 335);
       }
     }
     if (shopItem != null)
     {
       int itemId = shopItem.giftItemId;
       Item item = GameDataCache.getInstance2().getItem(itemId);
       // The gift block appears only for a non-zero gift id that the item cache resolves; for
       // example, name Potion and count 3 give the text 送:Potionx3.
       if ((item != null) && (itemId != 0))
       {
         String str = "gift item id:" + itemId;
         Logger.logDebug();
         UiHelper.addItemIcon(this, itemId, shopItem.giftItemCount, 208, 380);
         String giftInfo = "送:" + item.name + "x" + (int) shopItem.giftItemCount;
         UiHelper.addPanelWithSize(this, 4, -16777216, Colors.orange, 18, giftInfo, 17, 480, 40, 0, 440);
       }
       String priceInfo = "价格:" + formatPrice((short)shopItem.costType, shopItem.costValue);
       UiHelper.addPanelWithSize(this, 4, -16777216, -1, 18, priceInfo, 17, 480, 40, 0, 470);
     }
   }
   /**
    * Appends a suffix chosen by currency type: 0 adds a fixed unit string, and 1 to 3 add currency
    * names 7 to 9, so formatPrice(2, 50) yields 50 followed by name 8. Any other type matches no
    * case and returns an empty string.
    */
   private static String formatPrice(short money, int amount)
   {
     String priceValue = "";
     switch (money)
     {
     case 0:
       priceValue = amount + "元";
       break;
     case 1:
       priceValue = amount + Descriptions.currencyName((short)7);
       break;
     case 2:
       priceValue = amount + Descriptions.currencyName((short)8);
       break;
     case 3:
       priceValue = amount + Descriptions.currencyName((short)9);
       break;
     }
     return priceValue;
   }
 }
