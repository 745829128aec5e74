/*
 * Builds the mercenary list popup: a HireDetailView header, a note text under it, and a
 * HireListAdapter grid filled from the given list. refresh reloads the grid from the cached
 * worldSetting list and then refreshes the header. If that list is empty, it shows a toast
 * instead.
 */
package com.garladex.r.hire;

import android.content.Context;

import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.ResultList;

import java.util.List;

public final class HireDialog extends ListDialog {
    /**
     * Set through setCallback by HireShopWindow. HireButtonListener skips the call while this is
     * null.
     */
    HireSelectListener callback;

    public HireDialog(Context context, List itemList) {
        super(context, PopupType.POPUP_BIG);
        setHeader(new HireDetailView(this, context));
        ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "·组队时助手不会参战；<br/>" + StringUtil.colorize("·助手已满时", Colors.indigo) + "，剧情NPC将无法加入您的队伍", this.popupWidth, 46, 0, getHeaderHeight());
        setContentFitted(new HireListAdapter(context, itemList, PanelSize.POPUP_HALF));
    }

    public final void setCallback(HireSelectListener listener) {
        this.callback = listener;
    }

    @Override
    public final void refresh() {
        if (this.content == null) {
            return;
        }
        // With no content or a null list, refresh returns without changing anything or showing a
        // message.
        ResultList resultList = GameDataCache.getInstance2().worldSetting;
        if (resultList == null) {
            return;
        }
        if (resultList.size() > 0) {
            this.content.setListItems(resultList);
            if (this.header != null) {
                this.header.refresh();
                return;
            }
            return;
        }
        Dialogs.showToast("目前还没有任何佣兵可出售");
    }
}
