/*
 * Callback fired after an ItemTypeSelector's selection changes through its popup.
 */
package com.garladex.dialog;

import com.garladex.r.filter.FilterData;

public interface OnItemTypeChangeListener
{
  public abstract void onItemTypeChanged(ItemTypeSelector selector, FilterData selectedItem);
}
