/*
 * Formats trade goods for display: their names by good type and their price text, with or without
 * buy tax, through Descriptions.joinStats.
 */
package com.garladex.text;

import com.garladex.actor.GameDataCache;

import app.util.Logger;

import empire.common.data.Item;
import empire.common.data.TradeGood;

public final class TradeText {

    /**
     * Good type 1 looks up the item by id and appends " x count" only for counts above 1, so 3 of
     * an item reads "name x 3" and 1 reads "name"; a missing item is logged and yields null. Type
     * 2 shows searchName and type 3 a silver coin count, while other types or a null good yield
     * null.
     */
    public static String getTradeGoodName(TradeGood tg) {
        String result = null;
        if (tg != null) {
            switch (tg.goodType) {
                case 1: {
                    if (tg != null) {
                        int itemID = tg.goodId;
                        int count = tg.goodCount;
                        Item item = GameDataCache.getInstance2().getItem(itemID);
                        if (item == null) {
                            String err = "TradeText.getTradeGoodItemNameText(), item not exist, itemID=" + itemID;
                            Logger.logError();
                        } else {
                            result = item.name + (count > 1 ? " x " + count : "");
                        }
                    }
                    break;
                }
                case 2: {
                    result = tg.searchName;
                    break;
                }
                case 3: {
                    result = "银币 x " + tg.goodCount;
                    break;
                }
            }
        }
        return result;
    }

    public static String getTradeGoodDesc(TradeGood tg, int quantity) {
        String desc = null;
        if (tg != null) {
            desc = Descriptions.joinStats(tg.reqMoney1, 0, tg.reqMoney3, quantity);
        }
        return desc;
    }

    public static String getTradeItemText(TradeGood tg, int quantity) {
        String text = null;
        if (tg != null) {
            int moneyBuyTax = tg.reqMoney1;
            int goldBuyTax = tg.reqMoney3;
            // Tax from calcBuyTax is added to each price on its own before both go to joinStats,
            // with 0 for the middle money slot as in getTradeGoodDesc.
            moneyBuyTax = moneyBuyTax + TradeGood.calcBuyTax(moneyBuyTax);
            goldBuyTax = goldBuyTax + TradeGood.calcBuyTax(goldBuyTax);
            text = Descriptions.joinStats(moneyBuyTax, 0, goldBuyTax, quantity);
        }
        return text;
    }

}
