/*
 * Receives the result of the item-type popup and pushes the chosen entry back into its selector:
 * first the label and tag, then the change listener.
 */
package com.garladex.dialog;

import com.garladex.r.filter.FilterData;
import com.garladex.ui.list.ResultListPanel;

final class ItemTypeSelectionListener implements SelectionCallback
{
  final ItemTypeSelector owner;
  
  ItemTypeSelectionListener(ItemTypeSelector selector) {
    owner = selector;
  }
  
  @Override
  public final void onResult(SelectionDialog result)
  {
    // A null result leaves the current selection as it is; any other result must be a
    // ResultListPanel.
    if (result != null) {
      // selected.
      FilterData selectedData = (FilterData)((ResultListPanel)result).getSelectedItem();
      owner.setSelectedItem(selectedData);
      owner.setTitle(selectedData.getMenu());
      // call the callback.
      owner.notifyItemChanged(selectedData);
    }
  }
}
