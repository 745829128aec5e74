/*
 * Popup that lists the current player's mounts in a FlingGallery, with a count line above and page
 * dots below. refresh reads the player's list into the MountGridAdapter, rewrites the count text,
 * rebuilds the dots and re-selects the remembered index. RiderSelectListener moves the lit dot as
 * the gallery scrolls, and RiderClickListener opens a MountDialog through showDetail. dots and
 * selectedIndex are shared with RiderSelectListener, which must update selectedIndex only after
 * calling selectIndex.
 */
package com.garladex.r.mount;

import app.config.Canvas2;
import app.ui.text.FlingGallery;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.base.PanelContainer;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;

import empire.common.data.Appearance;
import empire.common.data.Mount;

import java.util.List;

//解析用户手中的坐骑，生成坐骑的缩略图，支持翻页和点击杏看功能
public final class RiderPanel extends PopupBase {
    private MountGridAdapter adapter;
    private FlingGallery listView;
    /**
     * Page indicator views, one per adapter item, or null when there is at most one item.
     */
    ImageView[] dots;
    /**
     * Index whose dot is lit; selectIndex reads it as the old index to switch off.
     */
    int selectedIndex = 0;
    private TextView countLabel = null;
    /** 坐骑 */
    private List mounts = null;
    private OnItemSelectedListener itemSelectedListener = new RiderSelectListener(this);
    private OnItemClickListener itemClickListener = new RiderClickListener(this);
    /**
     * Both counts are replaced by the constructor's arguments.
     */
    private int capacity = 6;
    private int extraSlots = 0;
    private Mount selectedMount = null;

    public RiderPanel(Context context, int capacity, int extraSlots) {
        super(context, PopupType.FULL);
        this.capacity = capacity;
        this.extraSlots = extraSlots;
        final int titleHeight = 22;
        //显示容量
        countLabel = ViewFactory.addTextWithBounds(this, Color.BLACK, 18, "", popupWidth, titleHeight, 0, 0);
        countLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        //创建列表
        final int innerHeight = 600;
        listView = new FlingGallery(this.getContext());
        adapter = new MountGridAdapter();
        listView.setAdapter(adapter);
        listView.setPadding(0, 0, 0, 0);
        listView.setSpacing(0);
        // The listeners are field initialisers, so they already exist here, before refresh first
        // runs.
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemSelectedListener(itemSelectedListener);
        layoutParams = ScreenLayout.createLayoutParams(480, innerHeight, 0, titleHeight);
        this.addView(listView, layoutParams);

        // Runs last, after the adapter and the gallery exist, because refresh uses both.
        refresh();
    }

    /**
     * Index 0 is the lit dot image and index 1 the unlit one.
     */
    private static final int[] BULLET_ICONS = {R.drawable.bullet_on, R.drawable.bullet_off};
    private static final int DOT_WIDTH = 30;
    private static final int DOT_HEIGHT = 29;
    private static final int DOT_SPACING = 10;

    /**
     * Old dots are removed first, so repeated refreshes do not stack them. Without a gallery
     * adapter an error is logged and dots stays null, and a count of 0 or 1 makes no dots. Every
     * new dot starts unlit.
     */
    private void updateDots(int count) {
        if (dots != null) {
            for (int i = 0; i < dots.length; ++i) {
                this.removeView(dots[i]);
            }
            dots = null;
        }
        AdapterView list = listView;
        if (list == null || list.getAdapter() == null) {
            Logger.logError();
            return;
        }


        final RiderPanel container = this;
        if (count <= 1) return;
        dots = new ImageView[count];
        // Start of the row: with popupWidth 480 and 3 items, (480 - 40 * 2) / 2 = 200, giving dots
        // at x 200, 240 and 280. The y value puts their bottom on the popup's bottom edge.
        int x = (popupWidth - (DOT_WIDTH + DOT_SPACING) * (count - 1)) / 2;

        int y = popupHeight - DOT_HEIGHT;
        int unit = (DOT_WIDTH + DOT_SPACING);
        for (int i = 0; i < count; ++i) {
            dots[i] = ViewFactory.addImage(container, R.drawable.bullet_off, DOT_WIDTH, DOT_HEIGHT, x + i * unit, y);
        }

    }


    /**
     * Out-of-range indexes and a missing dot row are ignored.
     */
    private void setDotState(int i, boolean on) {

        final int resourceId = BULLET_ICONS[on ? 0 : 1];
        if (dots == null) return;
        if (i < 0 || i >= dots.length) return;
        dots[i].setImageResource(resourceId);

    }

    /**
     * Does not store index; callers set selectedIndex afterwards. Passing the current index turns
     * its dot off and then on, which lights it on freshly built dots.
     */
    void selectIndex(int index) {
        setDotState(selectedIndex, false);
        setDotState(index, true);
    }

    protected final void showDetail(MountItemView s) {

        // Cleared first, so an early return leaves no stale selection.
        selectedMount = null;
        if (s == null) return;
        selectedMount = s.mount;
        if (selectedMount == null) return;
        PanelContainer container = getParentPanel();
        if (container == null) return;
        WorldManager wm = WorldManager.getInstance();
        PlayerView p = wm.player;
        // Without a player, MountDialog gets a null appearance, 0 in place of getStat(1), and
        // false for being the current mount.
        Appearance data = p == null ? null : p.getAppearance();
        int lv = p == null ? 0 : p.getStat(1);
        boolean isRole = (p == null ? false : p.isCurrentMount(selectedMount));
        // The dialog is added to the parent panel, not to this popup; without a parent nothing
        // opens.
        container.addPanel(new MountDialog(getContext(), selectedMount, data, lv, isRole));
    }

    @Override
    public final void render(Canvas2 g) {
        // The adapter draws straight onto the canvas before events are dispatched.
        if (adapter != null) {
            adapter.draw(g);
        }
        dispatchEvent(g);
    }


    public final void refresh() {
        WorldManager m = WorldManager.getInstance();
        PlayerView p = m.player;
        // A missing player gives a null list, which the adapter receives as it is and which counts
        // as 0.
        mounts = p == null ? null : p.getRoleList();
        Logger.logDebug();
        if (mounts != null) {
            for (Object mo : mounts) {

                String log = "mount:" + mo.toString();
                Logger.logDebug();
            }
        }
        adapter.setMounts(mounts);
        adapter.setMountCount(capacity);
        // Setting the adapter on the gallery again makes it rebuild from the new data.
        listView.setAdapter(adapter);
        int count = mounts == null ? 0 : mounts.size();

        // The text is count / (capacity - extraSlots), plus +extraSlots when that is positive.
        // With capacity 8, extraSlots 2 and 5 mounts it reads 5 / 6+2, and it turns red at 8
        // mounts.
        int maxAmount = capacity - extraSlots;
        String desc = String.format("%d / %d", count, maxAmount);
        if (extraSlots > 0) {
            desc += ("+" + extraSlots);

        }
        String tips = (count == (capacity) ? Descriptions.colorize(Colors.red, desc) : desc);
        String t = ("拥有坐骑： " + tips);
        ViewFactory.setHtmlText(countLabel, t);
        // The dots are sized from the adapter's count rather than from the list size.
        updateDots(adapter.getCount());
        // Re-lights the remembered index on the new dots and scrolls the gallery back to it.
        selectIndex(selectedIndex);
        listView.setSelection(selectedIndex);

    }

    /**
     * Returns the adapter's touched view, not the gallery's selected item.
     */
    protected final MountItemView getSelectedItem() {
        return adapter == null ? null : adapter.getTouchedView();
    }
}
