/*
 * Click handler that opens the owning selector's item-type popup; it keeps no state beyond the
 * owner.
 */
package com.garladex.dialog;

import android.view.View;

final class ItemTypeSelectorClickListener implements android.view.View.OnClickListener
{
  final ItemTypeSelector owner;
  
  ItemTypeSelectorClickListener(ItemTypeSelector selector) {
    owner = selector;
  }
  
  @Override
  public final void onClick(View v) {
    owner.showPopup();
  }
}
