/*
 * Callbacks a detail panel uses to request buy, sell, update or delete for a TradeGood.
 */
package com.garladex.trade;

import empire.common.data.TradeGood;

public interface ItemActionListener {

    void onBuyRequest(TradeGood trade);

    void onItemDelete(TradeGood trade);

    void onItemUpdate(TradeGood trade);

    void onSellRequest(TradeGood trade);

}
