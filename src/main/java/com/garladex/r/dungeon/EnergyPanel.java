/*
 * Shows the player's current energy over the maximum with any VIP bonus, a mm:ss recovery
 * countdown, and a bar whose width scales with energy. onShow reads the player's data, keeps
 * energy, minutes and seconds in fields, and redraws. reset reads the same data again and calls
 * UiHelper.sendPendingAction only when a kept value differs. release and render do nothing.
 */
package com.garladex.r.dungeon;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.EnergyHint;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.GameCfg;
import empire.common.data.Player;

/**
 * 活力面板，带倒计时的活力显示
 *  
 */
public final class EnergyPanel extends PanelContainer {

    /**
     * Full bar size; the background spans it, and the foreground bar's width is a fraction of
     * barWidth.
     */
    private int barWidth = 130, barHeight = 36;
    private ImageView energyBar; // 活力条
    private ShadowTextLayout energyText;
    private ShadowTextLayout timerText;

    /**
     * Last values drawn by onShow; reset compares fresh readings against these.
     */
    private int energy;
    private int minutes;
    private int seconds;

    public EnergyPanel(Context context) {
        super(context);
        // bg
        ViewFactory.addImage(this, R.drawable.entry_bg, barWidth, barHeight / 2, 0, barHeight / 2);
        // Starts at width 0 and is resized by onShow; both images fill the lower half, barHeight/2
        // high at y barHeight/2.
        energyBar = ViewFactory.addImage(this, R.drawable.energyline, 0, barHeight / 2, 0, barHeight / 2);
        energyText = ViewFactory.addPanelWithSize(this, 2, Colors.TEXT, Colors.VALUE, 18,
                "", 3, 130, 36, 0, 0);
        energyText.setSingleLine();
        timerText = ViewFactory.addPanelWithSize(this, 2, Colors.TEXT, -1, 18,
                "", 5, 130, 36, 0, 0);
        timerText.setSingleLine();
        // Called here so the panel shows current values as soon as it is built.
        onShow();
    }

    @Override
    public final void onShow() {
        final PlayerView player = WorldManager.getInstance().player;
        if (player != null) {
            final Player pm = player.getPlayer();
            if (pm != null) {
                energy = pm.getCurrentEnergy();

                final int[] duration = Descriptions.splitDuration(pm.getEnergyRecoverTime());
                minutes = duration[2]; // 分
                seconds = duration[3]; // 秒

                if (energyText != null) {
                    // Current over GameCfg.MAX_ENERGY, with +bonus only when the VIP bonus is
                    // positive, e.g. "40/100+20".
                    String text = String.format("%d/%d", energy, GameCfg.MAX_ENERGY);
                    final PlayerView current = WorldManager.getInstance().player;
                    if (current != null) {
                        // 活力加成
                        final int v = current.getVipAddEnergy();
                        if (v > 0) {
                            text += "+" + v;
                        }
                        energyText.setText(text);

                        if (timerText != null) {
                            String s = String.format("%02d:%02d", minutes, seconds);
                            // A zero countdown shows empty text instead of "00:00".
                            if (minutes == 0 && seconds == 0) {
                                s = "";
                            }
                            timerText.setText(s);
                        }
                    }
                } // if

                // 处理活力条，按活力比例设置宽度
                layoutParams = (AbsoluteLayout.LayoutParams) energyBar.getLayoutParams();
                // Rounds up before screen scaling; e.g. barWidth 130, energy 45 and
                // EnergyHint.getEnergy() of 100 give ceil(58.5) = 59.
                int w = (int) Math.ceil((float) barWidth * energy / EnergyHint.getEnergy());
                layoutParams.width = (int) (w * ScreenLayout.scaleX);
                energyBar.setLayoutParams(layoutParams);
            } // if pm!=null
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
        int e = 0, mm = 0, ss = 0;
        final PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            return;
        }
        final Player pm = player.getPlayer();
        if (pm == null) {
            return;
        }

        e = pm.getCurrentEnergy();
        final int[] duration = Descriptions.splitDuration(pm.getEnergyRecoverTime());
        mm = duration[2]; // 分钟
        ss = duration[3]; // 秒

        // 环境变更,更新数据
        boolean modified = (energy != e || minutes != mm || seconds != ss);
        if (modified) {
            UiHelper.sendPendingAction(this);
        }

    }

    @Override
    public final void render(Canvas2 g) {
    }
}
