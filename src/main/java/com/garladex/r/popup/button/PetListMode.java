/*
 * Layouts for PetListPopup. TRADE_LIST shows only name and level, while POPUP_LIST also shows
 * leadership, stars and talent.
 */
package com.garladex.r.popup.button;

public enum PetListMode {
    POPUP_LIST, TRADE_LIST
}
