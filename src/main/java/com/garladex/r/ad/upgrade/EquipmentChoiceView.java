/*
 * A horizontal strip that offers up to three replaceable items as clickable icons beside a titled
 * panel. Each icon carries its Item as its tag and shares one ItemClickListener, which works out
 * where the icon sits and calls toggleDetail. toggleDetail keeps at most one info view open on the
 * parent panel and tracks which item it belongs to.
 */
package com.garladex.r.ad.upgrade;

import app.util.ViewFactory;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.r.popup.ItemBadge;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

import java.util.List;

public final class EquipmentChoiceView extends AbsoluteLayout {

    private List items;
    private Item selectedItem;
    private AbsoluteLayout detailView;
    private String title;
    private OnClickListener itemClickListener = new ItemClickListener(this);

    public EquipmentChoiceView(Context context, List equipment) {
        super(context);
        title = "可替换装备";
        items = equipment;
        // A null or empty list returns before anything is added, so the strip stays blank: no
        // title and no placeholder.
        if (equipment == null || equipment.size() == 0) {
            return;
        }
        int h = 70;
        ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, -1, 18, title, 17, 128, h, 0, 0);
        addItemIcons();
    }

    private void addItemIcons() {
        int x = 128;
        int y = 3;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // At most three icons are drawn, 85 apart from x=138: 138, 223, 308. A null item
                // is skipped without advancing x, so the next item takes its slot.
                if (i >= 3) {
                    break;
                }
                PlayerItem playerItem = (PlayerItem) items.get(i);
                Item item = playerItem.getItem();
                if (item == null) {
                    continue;
                }
                ItemBadge v = UiHelper.addItemIcon(this, item.id, 1, x + 10, y);
                v.setTag(item);
                v.setOnClickListener(itemClickListener);
                x += 85;
            }
        } else {
            x = 128;
            int width = 128;
            ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, -1, 18, "（暂无）", 19, width, 70, x, 0);
        }
    }

    /**
     * Any open detail view is always removed first. Clicking the same item again leaves it closed;
     * another item opens its own view at (x, y).
     */
    protected final void toggleDetail(AbsoluteLayout parentPanel, Item item, int x, int y) {
        if (parentPanel == null) {
            return;
        }
        if (detailView != null) {
            parentPanel.removeView(detailView);
            detailView = null;
        }
        if (selectedItem == item) {
            selectedItem = null;
        } else {
            detailView = UiHelper.addItemInfoView(parentPanel, item, x, y, false);
            selectedItem = item;
        }
    }
}
