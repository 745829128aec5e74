/*
 * Lists the player's equipment that can take gems, filtered by equipment type, and shows the gem
 * sockets of the selected piece. loadEquipment fills candidates and a parallel item list for the
 * picker; selectEquipment sets equipment, and refreshSelection redraws the item panel and up to
 * four socket views. Tapping a socket opens GemInlayDialog for that socket index, and the dialog's
 * callback ends in the static applyInlay, which sends the request message. onShow reloads
 * equipment from the bag so that the sockets reflect the result of an inlay.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.core.ActionPool;
import app.util.Logger;
import app.util.ScreenLayout;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.FilterLists;
import com.garladex.ui.FilterType;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.button.ItemDisplayMode;
import com.garladex.ui.list.DetailPickerList;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GemInlayPanel extends DecomposePanel
{
  private PlayerItem equipment;
  /**
   * Reused and refilled by loadEquipment; indices match the rows of candidateList.
   */
  private List candidates = new ArrayList();
  /**
   * One view per socket; a view's id is its index, so a click reveals which socket was tapped.
   */
  private ItemSlotView[] gemSlots = new ItemSlotView[4];
  private ItemInfoPanel itemList;
  private DetailPickerList candidateList;

  public GemInlayPanel(Context context)
  {
    super(context);
    initWithTitle(
      "宝石可以令装备增加更多属性值");
    this.itemList = createItemSlot(240);
    setContentTop(245);
    // The four sockets are placed at x = 5, 115, 225 and 335 on row y = 260.
    createGemSlots(5);
    showFilterList("可镶嵌装备",
      FilterLists.createDefaultEquipList(),
      new InlayTypeSelectListener(this));

    int[] bounds = decomposeBounds;
    this.candidateList = new DetailPickerList(this.getContext(), 
        PanelSize.FULLSCREEN_HALF, ItemDisplayMode.NORMAL);
    candidateList.setSelectListener(new InlayMenuSelectListener(this));
    candidateList.setEmptyText("暂时没有可镶嵌的装备");
    addView(candidateList, ScreenLayout.createLayoutParamsFromArray(bounds));
    loadEquipment(FilterType.ALL);
  }

  private void createGemSlots(int xStart)
  {
    if (this.contentPanel == null)
      return;
    int x = xStart;
    int y = 260;
    int slotWidth = 110;
    View.OnClickListener listener = new InlaySlotClickListener(this);
    for (int i = 0; i < gemSlots.length; i++)
    {
      ItemSlotView slot = new ItemSlotView(getContext(), slotWidth);
      // InlaySlotClickListener reads this id as the socket position.
      slot.setId(i);
      slot.setOnClickListener(listener);
      AbsoluteLayout.LayoutParams param = 
        ScreenLayout.createLayoutParams(110, 90, x, y);
      this.contentPanel.addView(slot, param);
      // Sockets stay hidden until updateGemSlots knows how many sockets the selected equipment
      // has.
      slot.setVisibility(View.INVISIBLE);
      x += slotWidth;
      this.gemSlots[i] = slot;
    }
  }

  private void refreshSelection()
  {
    itemList.setItemData(equipment);
    updateGemSlots();
  }

  /**
   * With no equipment every socket is hidden. Otherwise socket i shows when i < maxGemCount,
   * whether or not it holds a gem; for example, maxGemCount 2 shows sockets 0 and 1 and hides 2
   * and 3.
   */
  private void updateGemSlots()
  {
    if (equipment == null)
    {
      for (ItemSlotView slot : gemSlots)
        slot.setVisibility(View.INVISIBLE);
    }
    else
    {
      for (int i = 0; i < gemSlots.length; i++)
      {
        ItemSlotView slot = gemSlots[i];
        // only slots within the equipment's gem capacity are shown, filled or empty
        boolean isValid = this.equipment != null 
          && i < this.equipment.getItem().maxGemCount;
        Item gemItem = null;
        if (this.equipment != null)
          switch (i)
          {
          case 0:
            gemItem = this.equipment.getGem1();
            break;
          case 1:
            gemItem = this.equipment.getGem2();
            break;
          case 2:
            gemItem = this.equipment.getGem3();
            break;
          case 3:
            gemItem = this.equipment.getGem4();
          }
        // Invisible sockets keep their old item because setItem is called only on visible ones.
        if (!isValid)
          slot.setVisibility(View.INVISIBLE);
        else {
          slot.setItem(gemItem);
          slot.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * A null result from getGemable counts as an empty list.
   */
  protected final void loadEquipment(FilterType type)
  {
    List list = WorldManager.getInstance().getGemable(type);
    candidates.clear();
    if (list != null) {
      this.candidates.addAll(list);
    }
    // Builds the Item list shown by the picker, in the same order as candidates, so a picker index
    // also indexes candidates.
    List itemSlots = new ArrayList();
    for (Iterator it = this.candidates.iterator(); it.hasNext(); ) { 
      
      PlayerItem item = (PlayerItem)it.next();
      itemSlots.add(item.getItem());
    }
    this.candidateList.setItems(itemSlots);
    // With no items only the title shows and the selection is left unchanged; otherwise the first
    // entry is highlighted and selected.
    if (itemSlots.size() == 0)
      showTitle();
    else {
      showContent();
      this.candidateList.setSelectedIndex(0);
      selectEquipment(0);
    }
  }

  @Override
  public final void onShow()
  {
    // an inlaid item comes back as a new PlayerItem in its slot (ControlBag op 3)
    ItemBag bag = WorldManager.getInstance().getItemBag();
    // If there was no selection, no bag, or the bag slot is now empty, the old PlayerItem is kept.
    PlayerItem current = equipment == null || bag == null ? null : bag.getItem(equipment.slotPos);
    equipment = current != null ? current : equipment;
    updateGemSlots();
    refreshSelection();
  }

  /**
   * An index out of range logs and keeps the current equipment.
   */
  protected final void selectEquipment(int index)
  {
    if (index < 0 || index >= this.candidates.size())
    {
      String msg = "setPlayerItemWithIndex: idx is outbound. idx=" + index;
      Logger.logDebug();
      return;
    }
    this.equipment = ((PlayerItem)this.candidates.get(index));
    if (this.equipment != null)
      refreshSelection();
  }

  /**
   * Needs both a selected equipment and a parent container; the dialog is given the socket index
   * as its position.
   */
  protected final void openInlayDialog(int gemSlotIndex)
  {
    PlayerItem item = this.equipment;
    if (item == null) {
      Logger.logError();
      return;
    }
    PanelContainer parent = getParentPanel();
    if (parent == null) {
      Logger.logError();
      return;
    }
    GemInlayDialog d = 
      new GemInlayDialog(this.getContext(), item, gemSlotIndex);
    // Without this callback the dialog's inlay button returns without acting.
    d.inlayCallback = new InlayRequestRelay(this);
    parent.addPanel(d);
  }

  public final void removeParentPanels()
  {
    PanelContainer parent = getParentPanel();
    if (parent == null) {
      Logger.logError();
      return;
    }
    parent.removeAllPanels();
  }

  /**
   * Message type 77 carries the socket position in value, together with the equipment and the gem
   * item, and is passed to ActionPool.recycle.
   */
  protected static void applyInlay(PlayerItem item, int gem_id, int gem_pos)
  {
    ItemListMessage msg = 
      new ItemListMessage(77);
    msg.value = gem_pos;
    msg.playerItem = item;
    // The gem is looked up with getItemBySlot using gem_id.
    msg.gemItem = WorldManager.getInstance().getItemBySlot(gem_id);
    ActionPool.recycle(msg);
  }
}
