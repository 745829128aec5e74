/*
 * Stacks two speaker rows, player text at y 140 and system text at y 183, and exposes them so
 * callers can call showText on either.
 */
package com.garladex.r.ad.hud;

import android.content.Context;

import app.config.Canvas2;
import com.garladex.base.PanelContainer;

public final class SpeakerPanelView extends PanelContainer
{
    private SpeakerTextView playerView;
    private SpeakerTextView systemView;

    public SpeakerPanelView(Context context)
    {
        super(context);
        playerView = new SpeakerTextView(context, SpeakerType.PLAYER);
        // Rows are 38 px tall, so the player row ends at 178 and leaves a 5 px gap above the
        // system row.
        playerView.attachTo(this, 140);
        systemView = new SpeakerTextView(context, SpeakerType.SYSTEM);
        systemView.attachTo(this, 183);
    }

    // ── Lifecycle ──

    @Override
    public final void render(Canvas2 canvas) {}
    @Override
    public final void release() {}

    // ── Accessors ──

    public final SpeakerTextView getSystemView()
    {
        return systemView;
    }

    public final SpeakerTextView getPlayerView()
    {
        return playerView;
    }
}
