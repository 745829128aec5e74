/*
 * Connects DecomposeDialog's confirm to DecomposeScreen.decompose; a null item is only logged.
 */
package com.garladex.gem.inlay;

import empire.common.data.PlayerItem;

import app.util.Logger;

final class ScreenDecomposeCallback implements DecomposeCallback {

    final DecomposeScreen screen;
    
    ScreenDecomposeCallback(DecomposeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onDecompose(PlayerItem item) {
        if(item == null) {
            Logger.logDebug();
        } else {
            DecomposeScreen.decompose(item);
        }
    }
}
