/*
 * Builds energy-related text for the current player, read from the world manager's player view.
 * The recovery hint is HTML-style text with colored segments for the countdown, the gain, the
 * current energy and the cost.
 */
package com.garladex.text;

import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import app.util.StringUtil;
import empire.common.GameCfg;
import empire.common.data.Player;

/**
 * 活力提示文本。
 */
public final class EnergyHint {
    /**
     * Returns 0 when there is no player view, so callers always get a number.
     */
    public static int getEnergy() {

        PlayerView playerView = WorldManager.getInstance().player;
        if (playerView == null)
            return 0;

        return playerView.getEnergy();
    }

    public static String getRecoveryHint() {

        PlayerView playerView = WorldManager.getInstance().player;
        // An empty string is returned if either the player view or its player data is missing.
        if (playerView == null)
            return "";

        Player player = playerView.getPlayer();
        if (player == null)
            return "";

        // Only entries 2 and 3 of the split duration are used, each zero-padded to two digits, so
        // 5 and 7 become 05:07.
        int[] duration = Descriptions.splitDuration(player.getEnergyRecoverTime());
        String text = "";
        String val = String.format("%02d:%02d", new Object[]{Integer.valueOf(duration[2]),
                Integer.valueOf(duration[3])});
        text += StringUtil.colorize((val + "后"), Colors.indigo);
        text += "你的" + StringUtil.colorize("活力", Colors.indigo) + "将增加"
                + StringUtil.colorize("1", Colors.indigo) + "点。<br/>确认把你的"
                + StringUtil.colorize("活力", Colors.indigo) + "恢复回";
        int energy = getEnergy();
        // The current energy, followed by a question mark, closes the confirmation sentence before
        // the line break.
        text += StringUtil.colorize(energy + "?", Colors.indigo) + "<br/>";
        // The cost line uses icon id 8 with the configured energy purchase price as its value.
        text += Descriptions.formatIconValue((short) 8, Colors.darkBrown,
                GameCfg.COST_BUY_ENERGY_MONEY2);

        return text;
    }
}
