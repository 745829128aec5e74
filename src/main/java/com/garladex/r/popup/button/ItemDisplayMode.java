/*
 * Display modes passed to ItemPopup. Only GEM changes what it shows.
 */
package com.garladex.r.popup.button;

public enum ItemDisplayMode {
    NORMAL, SHOP, TRADE_HOUSE, GEM
}
