/*
 * Builds the full-screen bag popup, made up of an equipment grid, a type filter, a capacity label
 * with an expand button, an item list and a floating action panel. A tap on the grid or the list
 * stores a selected PlayerItem and positions the action panel, whose buttons call the send methods
 * here, and these pass packets to ActionPool. When a result comes back, handleUpdate shows a toast
 * and uses an ActionFlags to refresh only the affected views. Bag contents, capacity and expansion
 * cost are read from WorldManager's singleton each time, so the panel keeps only the selection,
 * the filter and the last sold count.
 */
package com.garladex.bag.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.util.GameUtil;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.FilterLists;
import com.garladex.ui.FilterType;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import java.util.ArrayList;

public final class BagPanel extends PopupBase {
    // 排布设定
    public static final int[] GRID_BOUNDS = {454, 340, 0, 0}; // 装备栏
    public static final int[] FILTER_BOUNDS = {160, 40, 0, 350}; // 筛选
    public static final int[] COUNT_BOUNDS = {230, 40, 160, 350}; // 容量
    public static final int[] EXPAND_BOUNDS = {40, 40, 400, 350}; // 扩容

    public static final int[] DETAIL_BOUNDS = {454, 240, 0, 400}; // 道具列表
    // 视图
    private EquipmentPanel gridView;
    private ItemTypeSelector filterView;
    private TextView countLabel;
    ItemListView detailView;
    private ItemActionPanel previewView;

    /**
     * Number of items covered by the last sell request. handleUpdate multiplies the sale price by
     * it when the sell result arrives, so it must be set before the packet goes out.
     */
    private int selectedCount = 1;
    private FilterType filter = FilterType.ALL;
    // 高品质物品卖出确认
    OnMessageBoxConfirmListener confirmListener = new ConfirmListener(this);
    // 数据
    private PlayerItem selectedItem;

    /**
     * Clears the world-wide selected item and builds the child views, adding the action panel last
     * so it draws over the grid and the list. It then fills the label, the list and the grid from
     * the current player.
     */
    public BagPanel(Context context) {
        super(context, PopupType.FULL);
        // 重置选择
        WorldManager.getInstance().selectedItem = null;

        // 装备栏
        int gridLeft = GRID_BOUNDS[0];
        int gridTop = GRID_BOUNDS[1];
        ItemPickListener onPick = new ItemPickListener(this);
        gridView = new EquipmentPanel(getContext(), gridLeft, gridTop);
        gridView.setListener(onPick);
        addView(gridView, ScreenLayout.createLayoutParamsFromArray(GRID_BOUNDS));
        // 物品类型选择
        ArrayList choices = FilterLists.createInventoryList();
        OnItemTypeChangeListener onItemType = new FilterListener(this);
        filterView = FilterLists.createItemList(this,
                ScreenLayout.createLayoutParamsFromArray(FILTER_BOUNDS),
                "物品类型", choices, onItemType);

        // 容量
        countLabel = ViewFactory.addText(this, Color.BLACK, 22, "Count:??/??", ScreenLayout.createLayoutParamsFromArray(COUNT_BOUNDS));
        countLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // 扩容
        WidgetFactory.createIconButtonFromBounds(this, new ExpandClickListener(this), EXPAND_BOUNDS);

        // 设置物品-同步点击事件
        SelectionListener listener = new SelectionListener(this);

        // 下方物品列表
        detailView = new ItemListView(getContext(), PanelSize.FULLSCREEN_HALF);
        detailView.setListener(listener);
        addView(detailView, ScreenLayout.createLayoutParamsFromArray(DETAIL_BOUNDS));

        // 物品操作
        previewView = new ItemActionPanel(getContext());
        // The action panel stays hidden until an item is selected; updatePreview shows it and
        // moves it.
        previewView.setVisibility(View.INVISIBLE);
        previewView.setListener(new ItemActionListener2(this));
        addView(previewView, ScreenLayout.createLayoutParams(454, 300, 0, 0));

        // 刷新容量
        updateCountLabel();
        // 刷新列表
        refreshDetailView();
        // 装备信息
        gridView.setEquipment(WorldManager.getInstance().player);
    }

    // region 选择

    public final void setSelectedItem(PlayerItem item) {
        // Storing null here goes through updatePreview to clearSelection, so this call also
        // deselects.
        selectedItem = item;
        updatePreview();
    }

    /**
     * Drops the stored item, the grid highlight and the action panel together; the list's own
     * highlight is not touched.
     */
    public final void clearSelection() {
        selectedItem = null;
        gridView.clearSelection();
        previewView.setVisibility(View.INVISIBLE);
    }

    // endregion

    // region 核心接口

    @Override
    public final void release() {
        if (gridView != null) {
            gridView.release();
        }
    }

    @Override
    public final void refresh() {
        updateCountLabel();
        detailView.refresh();
        gridView.refresh();
    }

    @Override
    public final void render(Canvas2 canvas) {
        super.render(canvas);

        if (gridView != null) {
            gridView.render(canvas);
        }
    }

    // endregion

    // region 发送请求

    private Packet buildItemMessage(int type, PlayerItem item, boolean allCount) {
        Packet packet = null;
        if (item != null) {
            packet = new Packet(type);
            packet.arg1 = item.slotPos;
            packet.arg2 = item.itemId;
            packet.arg3 = item.itemCount; // 默认的数量
            packet.option = 0;
            packet.view = this;
        }
        // arg3 is overwritten whatever was set above. With allCount it becomes the whole stack (a
        // stack of 7 gives 7), otherwise 1. Every caller except sellItem passes false, so mark,
        // use, equip and drop always send a count of 1.
        packet.arg3 = (allCount && item != null) ? (int) item.itemCount : 1;
        return packet;
    }

    protected static void sendBagRequest() {
        Packet packet = new Packet(0x74);
        ActionPool.recycle(packet);
    }

    protected final void sendMarkRequest(PlayerItem item) {
        ActionPool.recycle(buildItemMessage(0x71, item, false));
    }

    protected final void sendUseRequest(PlayerItem item) {
        ActionPool.recycle(buildItemMessage(0x0F, item, false));
    }

    protected final void sendEquipRequest(PlayerItem item) {
        ActionPool.recycle(buildItemMessage(0x0E, item, false));
    }

    protected final void sendDropRequest(PlayerItem item) {
        ActionPool.recycle(buildItemMessage(0x73, item, false));
    }

    protected final void sellItem(PlayerItem item, boolean all) {//出售物品
        if (item != null) {
            Packet packet = buildItemMessage(0x20, item, all);
            // Recorded before sending so that the later sell result (update 13) can report price
            // times count.
            selectedCount = all ? (int) item.itemCount : 1;
            ActionPool.recycle(packet);
        }
    }

    protected final void expandBag() {
        // The returned value picks the branch. 0 means expansion can't be offered, a negative
        // value means every slot is already open, and a positive value is the cost shown in the
        // dialog.
        int bagSize = WorldManager.getInstance().getBagExtendCost();
        if (bagSize == 0) {
            Dialogs.showToast("背包扩容失败！");
        } else if (bagSize < 0) {
            Dialogs.showToast("背包位置已经完全开通了");
        } else {
            StringBuffer stringBuffer = new StringBuffer();//增加内容
            stringBuffer.append("是否增加 ").append(Descriptions.getExpandSlotCount()).append(" 个背包栏？");
            stringBuffer.append("<BR/>").append("费用：").append(Descriptions.formatCost((short) 0x08, bagSize));
            // Confirming the dialog hands off to ExpandConfirmListener, which sends the bag
            // request.
            OnMessageBoxConfirmListener listener = new ExpandConfirmListener(this);
            MessageBox mb = Dialogs.showMessageBox(getParentPanel(), "扩展背包", stringBuffer.toString(),
                    0, true, true, listener);
            // showMessageBox can return null, so the close button is hidden only on a real box.
            if (mb != null) {
                mb.setCloseVisibility(View.GONE);
            }
        }
    }

    // endregion

    // region 内部方法

    private static ItemBag currentBag() {
        // Returns null when no player is loaded; callers treat that as no bag.
        return WorldManager.getInstance().player == null ? null : WorldManager.getInstance().player.getItemTableView();
    }

    private void refreshDetailView() {
        // The filter, the data and then the stored selection are pushed in that order, so the
        // selection is marked again on the reloaded list.
        ItemBag bag = currentBag();
        detailView.setFilter(filter);
        detailView.setDataSource(bag);
        if (selectedItem != null) {
            detailView.setSelectedItem(selectedItem);
        }
    }

    private void updateCountLabel() {
        // Entries 0 and 1 fill the two numbers; for example {12, 40} shows "12 / 40".
        int[] count = WorldManager.getInstance().getBagSlotRange();
        String text = String.format("背包空间：%d / %d", count[0], count[1]);
        ViewFactory.setHtmlText(countLabel, text);
    }

    private void updatePreview() {
        // A null selection falls through to clearSelection, which hides the panel.
        if (selectedItem == null) {
            clearSelection();
        } else {
            previewView.setItem(selectedItem);

            // Slots above 15 place the action panel near the top (y 5), and all others place it at
            // y 340. Both are design units multiplied by ScreenLayout.scaleY, so at a scale of
            // 1.5, slot 20 gives 7.5, which truncates to y 7.
            boolean bodyItem = selectedItem.slotPos > 15;

            int y = bodyItem ? 5 : 340;

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) previewView.getLayoutParams();
            params.y = (int) (y * ScreenLayout.scaleY);
            previewView.setLayoutParams(params);
            previewView.refresh();
            previewView.setVisibility(View.VISIBLE);
        }
    }

    protected final void setFilter(FilterType type) {
        filter = type;
        refreshDetailView();
    }

    // endregion

    // region 更新提示

    private String itemName() {
        return selectedItem == null ? "BUG" : GameUtil.getItemName(selectedItem.itemId);
    }

    /**
     * Handles a result code in two passes: first a toast naming the item, then a view refresh
     * driven by an ActionFlags. Codes 11 to 17 are handled. Any other code shows no toast, and
     * when an item is selected it refreshes nothing.
     */
    public final void handleUpdate(final int updateID) {
        String info = "updateID=" + updateID + " item=" + selectedItem;
        Logger.logDebug();

        // 提示
        String hint = "";
        switch (updateID) {
            case 14: // 装备
                if (selectedItem != null) {
                    hint = itemName() + "已装备";
                }
                break;
            // The sale value uses selectedCount from the sell request, so a price of 20 with 5
            // sold shows "100 银币". An item with no data shows "?", and having no selection shows
            // "BUG".
            case 13: // 卖出
                Item item;
                String sellValue;
                if (selectedItem == null) {
                    sellValue = "BUG";
                } else {
                    item = selectedItem.getItem();
                    sellValue = (item == null ? 0 : item.sellPrice * selectedCount) + " 银币";
                    if (item == null) {
                        sellValue = "?";
                    }
                }
                hint = itemName() + "已卖出，获取 " + sellValue;
                break;
            case 15: // 使用
                hint = itemName() + "已被使用";
                break;
            case 17: // 扩展背包栏
                hint = "背包已扩容至 " + (currentBag() == null ? -1 : currentBag().getCapacity()) + " 个";
                break;
            case 11: // 修理
                hint = itemName() + "已修理";
                break;
            case 12: // 解除
                hint = itemName() + "已解除";
                break;
            case 16: // 绑定
                hint = itemName() + "已被绑定";
                break;
        }
        if (hint.length() > 0) {
            Dialogs.showToast(hint);
        }

        // 更新
        ActionFlags update = null;
        // Without a selection, every code gets the same flags (refresh the grid and the bag views,
        // then clear). So even code 17 updates the count label, through the bag flag.
        if (selectedItem == null) {
            update = new ActionFlags(this, true, true, false, true);
        } else {
            switch (updateID) {
                case 13:
                case 15:
                    // For sell and use, the item counts as gone when its count is zero or less, no
                    // bag is loaded, or its slot is now empty; a gone item also sets the count
                    // flag.
                    boolean missing = false;
                    if (selectedItem == null) {
                        missing = true;
                    } else if (selectedItem.itemCount <= 0) {
                        missing = true;
                    } else {
                        ItemBag bag = currentBag();
                        if (bag == null) {
                            missing = true;
                        } else {
                            PlayerItem bagItem = bag.getItem(selectedItem.slotPos);
                            if (bagItem == null) {
                                missing = true;
                            }
                        }
                    }
                    // Only use (15) refreshes the grid. Both codes set close, so the selection is
                    // cleared and the info branch below is never reached for them.
                    boolean showHint = updateID == 15;
                    if (missing) {
                        update = new ActionFlags(this, showHint, true, true, true, true);
                    } else {
                        update = new ActionFlags(this, showHint, true, true, true, false);
                    }
                    break;
                case 14: // 装备
                    update = new ActionFlags(this, true, true, false, true);
                    break;
                // Repair sets only info, so the selection stays and its panel and highlight are
                // rebuilt.
                case 11: // 修理
                    update = new ActionFlags(this, false, false, true, false);
                    break;
                case 12: // 解除
                    update = new ActionFlags(this, true, true, false, true);
                    break;
                case 16: // 绑定
                    update = new ActionFlags(this, false, true, true, false);
                    break;
                case 17: // 扩展背包栏
                    update = new ActionFlags(this, false, false, false, false, true);
                    break;
                default:
                    break;
            }
        }
        if (update != null) {
            if (update.equip) {
                gridView.refresh();
            }
            if (update.bag) {
                updateCountLabel();
                detailView.updateEmptyLabel();
            }
            // close takes precedence over info: when close is set, the selection is dropped and
            // nothing is reselected.
            if (update.close) {
                clearSelection();
            } else if (update.info) {
                gridView.clearSelection();
                if (selectedItem != null) {
                    updatePreview();
                    // 刷新选择
                    short slotPos = selectedItem.slotPos;
                    // Equipped items are reselected in the grid by slot, and all others in the
                    // list using the same slot value.
                    if (GameUtil.isEquipPosition(selectedItem)) {
                        gridView.selectSlotByIndex(slotPos);
                    } else {
                        detailView.selectItemById(slotPos);
                    }
                }
            }
            // count adds a label refresh for cases where bag is off, such as code 17 with an item
            // selected.
            if (update.count) {
                updateCountLabel();
            }
        }
    }

    // endregion

}
