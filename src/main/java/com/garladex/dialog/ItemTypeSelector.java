/*
 * Button that shows the current item type and, when clicked, opens a list popup of FilterData
 * entries in the container that holds its parent view. A choice made there comes back through
 * ItemTypeSelectionListener, which updates the label and tag and then notifies the registered
 * OnItemTypeChangeListener.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewParent;

import app.ui.text.LabeledButton;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.r.filter.FilterData;
import com.garladex.ui.list.ResultListPanel;

import java.util.ArrayList;

public final class ItemTypeSelector extends LabeledButton
{
  /**
   * Shared style defaults read by the constructor, so changing them affects only selectors built
   * afterwards.
   */
  protected static int textSizeStyle = 2;
  protected static int textColor = Color.BLACK;
  protected static int backgroundColor = Color.WHITE;
  protected static int textSize = 18;
  protected static int normalIcon = R.drawable.slider_n;
  protected static int pressedIcon = R.drawable.slider_p;
  protected static String defaultHint = "请选择物品类型";
  
  protected PanelContainer parentView;
  protected OnItemTypeChangeListener changeListener;
  protected ArrayList items;
  protected String title;
  /**
   * Null until a popup choice is made or ensureBadge picks the first item.
   */
  private FilterData selectedItem;
  private PanelSize displayMode;
  
  public ItemTypeSelector
  (Context context, PanelContainer parentView, String title, ArrayList typeItems)
  {
    super(context, normalIcon, pressedIcon, textSizeStyle, textColor,
        backgroundColor, textSize);
    this.parentView = null;
    this.changeListener = null;
    this.items = null;
    this.title = "";
    
    this.title = title;
    this.parentView = parentView;
    this.items = typeItems;
    this.setLabelText(defaultHint);
    // Popups open in half-size mode unless setDisplayMode or setPanelSize changes it before the
    // next click.
    this.displayMode = PanelSize.POPUP_HALF;
    this.setOnClickListener(new ItemTypeSelectorClickListener(this));
  }
  
  public final void setSelectedItem(FilterData data)
  {
    // Null is ignored; otherwise the entry's type becomes the view tag and its menu text becomes
    // the label.
    if (data != null) {
      selectedItem = data;
      this.setTag(selectedItem.getType());
      this.setLabelText(selectedItem.getMenu());
    }
  }
  
  public final void setDisplayMode(PanelSize mode) {
    this.displayMode = mode;
  }

  public final void setPanelSize(PanelSize mode) { setDisplayMode(mode); }
  
  public final void setItemChangeListener(OnItemTypeChangeListener l)
  {
    changeListener = l;
  }
  
  /**
   * Changes only the button label; the popup heading still comes from the title field.
   */
  protected final void setTitle(String title) {
    setLabelText(title);
  }
  
  public final void setItems(ArrayList items) {
    this.items = items;
  }
  
  protected final void notifyItemChanged(FilterData item)
  {
    if (changeListener != null) {
      changeListener.onItemTypeChanged(this, item);
    }
  }
  
  public final void ensureBadge()
  {
    // Selects the first item without calling the change listener, because setSelectedItem does not
    // notify.
    if (items != null
        && items.size() > 0)
    {
      setSelectedItem((FilterData)items.get(0));
    }
  }
  
  protected final void showPopup()
  {
    // Without a parent view, or when that view's parent is not a PanelContainer, no popup is
    // attached.
    if (parentView != null) {
      ResultListPanel listDialog =
          new ResultListPanel(getContext(), title, items, displayMode);
      listDialog.setListener(new ItemTypeSelectionListener(this));
      
      ViewParent p = parentView.getParent();
      if (p != null
          && p instanceof PanelContainer)
      {
        ((PanelContainer)p).addPanel(listDialog);
      }
    }
  }
}
