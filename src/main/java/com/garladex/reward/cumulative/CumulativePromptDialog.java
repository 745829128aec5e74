/*
 * Item-selection panel that shows the player's cumulative amount and a bottom button whose label
 * and click result depend on a PromptMode. The public constructor always passes PromptMode.Ok.
 * PaymentClickListener reads mode at click time to choose between opening the shop and reloading
 * this panel.
 */
package com.garladex.reward.cumulative;

import app.ui.text.TextLabel;
import app.util.ScreenLayout;

import android.content.Context;

import com.garladex.R;
import com.garladex.r.shop.CoinPriceView;
import com.garladex.text.Descriptions;
import com.garladex.ui.WidgetFactory;
import com.garladex.update.itempicker.ItemSelectPanel;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import java.util.List;

// 充值累计奖励面板
public final class CumulativePromptDialog extends ItemSelectPanel {
    /**
     * Package-visible so that PaymentClickListener can read it.
     */
    PromptMode mode = PromptMode.Ok;
    private CoinPriceView cumulativeBar;

    public CumulativePromptDialog(Context context) {
        this(context, PromptMode.Ok);
    }

    private CumulativePromptDialog(Context context, PromptMode mode) {
        super(context, Descriptions.resourceString(R.string.another_activity2));
        this.mode = mode;
        cumulativeBar = new CoinPriceView(getContext(), "累计", "有奖励");
        addView(cumulativeBar, ScreenLayout.createLayoutParams(270, 40, 115, 350));
        String text;
        if (this.mode == PromptMode.Ok) {
            text = Descriptions.resourceString(R.string.back);
        } else {
            text = "前往充值";
        }
        // Replaces the label set in createBottomButton: Ok keeps the back string, and any other
        // mode shows the top-up text.
        bottomButton.setText(text);
    }

    @Override
    public final void setItems(List items) {
        PlayerView player = WorldManager.getInstance().player;
        if (player != null) {
            // The title and the bar are refreshed only when a player exists. The item list is
            // passed to the superclass in either case.
            setTitle3("您当前累计：" + player.getAttrJ() + "元");
            cumulativeBar.setCoinType(player.getLadderRankSafe());
        }
        super.setItems(items);
    }

    @Override
    public final TextLabel createBottomButton() {
        return WidgetFactory.createDefaultToggle(this, new PaymentClickListener(this),
                1, Descriptions.resourceString(R.string.back), 146, 59, 165, 640);
    }

}
