/*
 * Passes a selection in the shop buff grid on to the owning WorldBuffDialog, which decides whether
 * to confirm, warn or ignore it.
 */
package com.garladex.r.buff;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.ShopBuff;

final class BuffBuyListener implements MenuGridViewListener {
   final WorldBuffDialog dialog;

   BuffBuyListener(WorldBuffDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onSelected(MenuGridView menuGridView) {
      // The cast works because WorldBuffDialog attaches this listener only to a BuffListPopup; any
      // other MenuGridView would throw ClassCastException.
      ShopBuff shopBuff = ((BuffListPopup)menuGridView).getSelectedBuff();
      this.dialog.confirmBuffBuy(shopBuff);
   }
}
