/*
 * Full-size popup grid of ShopBuff entries that draws each entry as a ShopBuffButton and returns
 * the current selection typed as ShopBuff.
 */
package com.garladex.r.buff;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;

import empire.common.data.ShopBuff;

public final class BuffListPopup extends MenuGridView {
   public BuffListPopup(final Context context) {
      super(context, null, PanelSize.POPUP_FULL, null);
   }

   @Override
   protected final InfoPanel createButton(PanelSize mode, Object data) {
      // mode and data are ignored, so every cell starts as an empty ShopBuffButton; its bindData
      // is what fills it from a ShopBuff.
      return new ShopBuffButton(getContext());
   }

   public final ShopBuff getSelectedBuff() {
      return (ShopBuff)this.getSelectedItem();
   }
}
