/*
 * Hook that a decompose dialog calls with its item when the user confirms.
 */
package com.garladex.gem.inlay;

import empire.common.data.PlayerItem;

public interface DecomposeCallback {
    void onDecompose(PlayerItem item);
}
