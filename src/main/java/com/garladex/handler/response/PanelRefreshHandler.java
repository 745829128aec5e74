/*
 * Handles a ResponseExchangeMoney reply by toasting rtText whatever the outcome and then
 * refreshing the current stage's view. It casts the view to PanelContainer and ticks all its
 * panels. If the top panel is a ShopOverlay, it also calls that overlay's refresh.
 */
package com.garladex.handler.response;

import com.garladex.base.PanelContainer;
import com.garladex.r.shop.ShopOverlay;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseExchangeMoney;

public final class PanelRefreshHandler extends PacketHolder {
    public PanelRefreshHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (packet != null && packet instanceof ResponseExchangeMoney) {
            final ResponseExchangeMoney response = (ResponseExchangeMoney) packet;
            Dialogs.showToast(response.rtText);
            final Stage currentStage = GameThread.getInstance().getCurrentStage();
            if (currentStage != null) {
                // The current stage's view must be a PanelContainer or null for this cast to
                // succeed.
                final PanelContainer panel = (PanelContainer) currentStage.view;
                if (panel != null) {
                    panel.tickAll();
                    final PanelContainer topPanel = (PanelContainer) panel.getTopPanel();
                    // Only a ShopOverlay on top gets the extra refresh; other top panels get just
                    // the tick above.
                    if (topPanel != null && topPanel instanceof ShopOverlay) {
                        ((ShopOverlay) topPanel).refresh();
                    }
                }
            }
        }
        return 0;
    }
}
