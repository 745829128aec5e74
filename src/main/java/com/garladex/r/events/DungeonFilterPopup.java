/*
 * Builds the activity popup: a DungeonDetailView header, a level filter list backed by
 * LevelFilter, and a grid page of the activities. The items list, the code field and the callback
 * are package-visible so LevelFilter, DungeonDetailView and ItemClickListener can read or fill
 * them.
 */
package com.garladex.r.events;

import android.content.Context;
import android.widget.EditText;

import com.garladex.dialog.DataListSource;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.r.filter.FilterData;

import java.util.ArrayList;

/**
 * Popup dialog listing activities, filterable by level range
 */
public final class DungeonFilterPopup extends ListDialog {

    ArrayList items;
    /**
     * Null until DungeonDetailView's first bind creates it.
     */
    EditText codeInput;

    private DataListSource filterer = new LevelFilter(this);
    /**
     * Run after a teleport request; TabFactory sets it to the schedule popup's close handler.
     */
    ActionListener callback;

    public DungeonFilterPopup(Context context, ArrayList items) {
        super(context, PopupType.POPUP_BIG);
        this.items = items;
        header = new DungeonDetailView(this, getContext());
        setHeader(header);

        // Level filter data
        ArrayList levels = new ArrayList();
        // Each entry carries a LevelFilterRange; LevelFilter.toList filters only when handed one
        // of these values.
        levels.add(new FilterData("全部等级", LevelFilterRange.ALL, 0));
        levels.add(new FilterData("1~10级", LevelFilterRange.LEVEL_1_10, 0));
        levels.add(new FilterData("11~20级", LevelFilterRange.LEVEL_11_20, 0));
        levels.add(new FilterData("21~30级", LevelFilterRange.LEVEL_21_30, 0));
        levels.add(new FilterData("31~40级", LevelFilterRange.LEVEL_31_40, 0));
        levels.add(new FilterData("41~50级", LevelFilterRange.LEVEL_41_50, 0));
        levels.add(new FilterData("51~60级", LevelFilterRange.LEVEL_51_60, 0));

        setListContent("筛选等级", levels, filterer);
        if (list != null) {
            list.setPanelSize(PanelSize.POPUP_FULL);
        }

        setContentFitted(new DungeonListPage(getContext(), items));
    }

    public final void setCallback(ActionListener callback) {
        this.callback = callback;
    }
}
