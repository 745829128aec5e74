/*
 * Builds the dungeon tab: a DungeonInfoPanel header wired to DungeonNavListener, a level filter
 * list backed by DungeonLevelFilter, a RewardListView of the dungeon ids, and an energy row with a
 * label, a help button and an EnergyPanel. The help button opens a hint box whose confirm goes to
 * EnergyPurchaseListener, and DungeonNavListener enters a dungeon through the static
 * sendEnterDungeon.
 */
package com.garladex.r.events;

import android.content.Context;
import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.ViewFactory;
import app.util.ScreenLayout;

import com.garladex.dialog.DataListSource;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.dungeon.DetailLevel;
import com.garladex.r.dungeon.DungeonInfoCallback;
import com.garladex.r.dungeon.DungeonInfoPanel;
import com.garladex.r.dungeon.EnergyPanel;
import com.garladex.r.dungeon.RewardListView;
import com.garladex.r.filter.FilterData;

import java.util.ArrayList;

public final class DungeonSchedulePopup extends ListDialog {

    /**
     * May be null; DungeonLevelFilter then returns null for every range.
     */
    ArrayList dungeonIds;

    private View.OnClickListener helpListener = new HelpClickListener(this);
    private EnergyPanel infoView;
    /**
     * Package-visible so HelpClickListener can hand it to the hint box.
     */
    OnMessageBoxConfirmListener confirmListener = new EnergyPurchaseListener(this);
    private DataListSource filterSource = new DungeonLevelFilter(this);
    /**
     * Callback for dungeon navigation and actions
     */
    private DungeonInfoCallback navListener = new DungeonNavListener(this);

    /**
     * The listener fields are already set here, since field initializers run after super(...)
     * returns and before the rest of this body.
     */
    public DungeonSchedulePopup(Context context, ArrayList dungeonIds) {
        super(context, PopupType.POPUP_BIG);

        this.dungeonIds = dungeonIds;
        DungeonInfoPanel infoPanel = new DungeonInfoPanel(this.getContext(), DetailLevel.SIMPLE);
        infoPanel.setCallback(navListener);
        setHeader(infoPanel);

        ArrayList filterData = new ArrayList();
        filterData.add(new FilterData("全部等级", DungeonLevelRange.ALL, 0));
        filterData.add(new FilterData("1~10级", DungeonLevelRange.LEVEL_1_10, 0));
        filterData.add(new FilterData("11~20级", DungeonLevelRange.LEVEL_11_20, 0));
        filterData.add(new FilterData("21~30级", DungeonLevelRange.LEVEL_21_30, 0));
        filterData.add(new FilterData("31~40级", DungeonLevelRange.LEVEL_31_40, 0));
        filterData.add(new FilterData("41~50级", DungeonLevelRange.LEVEL_41_50, 0));
        filterData.add(new FilterData("51~60级", DungeonLevelRange.LEVEL_51_60, 0));

        setListContent("筛选等级", filterData, filterSource);
        if (list != null) {
            list.setPanelSize(PanelSize.POPUP_FULL);
        }

        setContentFitted(new RewardListView(getContext(), this.dungeonIds));
        // The energy row sits 5 pixels under the header: with a 200-pixel header it starts at y
        // 205 and the help button at 211.
        int rowY = this.getHeaderHeight() + 5;
        ViewFactory.addPanelWithSize(this, 2, Colors.darkBrown, Colors.gold, 18, "活力", 85, 40, 36, 172, rowY);
        // The help button is right-aligned by taking its 38-pixel width and a 10-pixel margin from
        // the popup width.
        WidgetFactory.createIconButton(this, this.helpListener, 0, 2130837902, 2130837903, 38, 35, this.popupWidth - 38 - 10, rowY + 1 + 5);
        this.infoView = new EnergyPanel(this.getContext());
        this.layoutParams = ScreenLayout.createLayoutParams(130, 36, 212, rowY);
        this.addView(this.infoView, this.layoutParams);
    }

    /**
     * Send enter dungeon packet
     */
    public static void sendEnterDungeon(int mapId, int x, int y, int dungeonId) {
        // Packet type 58 carries map, grid x, grid y and dungeon id, with fifthParam fixed at 2.
        Packet packet = new Packet(58);
        packet.firstParam = mapId;
        packet.secondParam = x;
        packet.thirdParam = y;
        packet.fourthParam = dungeonId;
        packet.fifthParam = 2;
        ActionPool.recycle(packet);
    }

    @Override
    public final void reset() {
        // Only the energy panel is reset; the header and lists are left as they are.
        if (infoView != null) {
            infoView.reset();
        }
    }
}
