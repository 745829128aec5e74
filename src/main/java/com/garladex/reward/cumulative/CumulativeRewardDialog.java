/*
 * Item-selection panel for claiming the cumulative top-up reward. setItems writes the player's
 * cumulative amount into the title and sets the bar's coin type before handing the list to the
 * superclass. The bottom button carries the receive label and is handled by
 * CumulativeConfirmListener.
 */
package com.garladex.reward.cumulative;

import app.ui.text.TextLabel;
import app.util.ScreenLayout;

import android.content.Context;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.r.shop.CoinPriceView;
import com.garladex.text.Descriptions;
import com.garladex.ui.WidgetFactory;
import com.garladex.update.itempicker.ItemSelectPanel;

import java.util.List;

// 累计奖励弹窗
public final class CumulativeRewardDialog extends ItemSelectPanel {
    /**
     * Field initialisers run before the constructor body, so the bar already exists when the
     * constructor adds it at size 270x40, offset 115,350.
     */
    private CoinPriceView cumulativeBar = new CoinPriceView(getContext(), "累计", "有奖励");

    public CumulativeRewardDialog(Context context) {
        super(context, Descriptions.resourceString(R.string.another_activity2));
        addView(cumulativeBar, ScreenLayout.createLayoutParams(270, 40, 115, 350));
    }

    @Override
    public final void setItems(List items) {
        PlayerView player = WorldManager.getInstance().player;
        // With no player, the title and bar keep their previous values, but the items are still
        // passed on.
        if (player != null) {
            setTitle3("您当前累计：" + player.getAttrJ() + "元");
            cumulativeBar.setCoinType(player.getLadderRankSafe());
        }
        super.setItems(items);
    }

    @Override
    public final TextLabel createBottomButton() {
        return WidgetFactory.createDefaultToggle(this, new CumulativeConfirmListener(this),
                1, Descriptions.resourceString(R.string.receive), 146, 59, 165, 640);
    }

}
