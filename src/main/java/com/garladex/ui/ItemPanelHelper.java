/*
 * Builds and refreshes the ResourceBar that shows the player's stats 7, 8 and 9, held locally as
 * gold, yuanbao and sycee. createPanel attaches a bar whose listener opens the shop, and
 * refreshPanel either writes the values directly or posts them through itemPanelHandler.
 */
package com.garladex.ui;

import android.os.Message;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.ResourceBar;
import com.garladex.dialog.ResourceBarListener;
import com.garladex.gesture.WorldManager;

public final class ItemPanelHelper {
    public static CallbackHandler itemPanelHandler;
    public static ResourceBarListener defaultListener = new PanelOpenAction();

    /**
     * Must run before refreshPanel is called with async true, because that path sends through
     * itemPanelHandler.
     */
    public static void initHandler() {
        itemPanelHandler = new CallbackHandler();
    }

    /**
     * 刷新底部的显示栏内容
     * @see ResourceBar
     */
    public static void refreshPanel(ResourceBar bar, boolean async) {
        if (bar == null) {
            return;
        }
        int gold = 0, yuanbao = 0, sycee = 0;
        PlayerView player = WorldManager.getInstance().player;
        // Without a player, all three values stay 0.
        if (player != null) {
            gold = player.getStat(7);
            yuanbao = player.getStat(8);
            sycee = player.getStat(9);
        }

        if (!async) {
            bar.setValues(gold, yuanbao, sycee);
        } else if (bar != null && bar.valuesChanged(gold, yuanbao, sycee)) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[]{bar, new int[]{gold, yuanbao, sycee}};
            itemPanelHandler.sendMessage(msg);
        }
    }

    /**
     * 创建显示金钱、元宝等资源的底部显示栏。并添加到所属页面中。
     */
    public static ResourceBar createPanel(PanelContainer parent) {
        if (parent == null) return null;
        ResourceBar vfvBar = new ResourceBar(parent.getContext(), (byte) 0);
        vfvBar.setListener(defaultListener);
        parent.addView(vfvBar, ResourceBar.barParams);
        return vfvBar;
    }
}
