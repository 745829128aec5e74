/*
 * A BaseStatusBar for the player view, built with the PLAYER bar type.
 */
package com.garladex.r.ad.hud;

import android.content.Context;

import com.garladex.actor.PlayerView;

public final class PlayerAdView extends BaseStatusBar
{
    public PlayerAdView(Context context, PlayerView player)
    {
        super(context, player, BarType.PLAYER);
    }
}
