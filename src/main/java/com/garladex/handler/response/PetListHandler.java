/*
 * Applies a ResponseWiki reply by its operation field. Operation 1 logs the count and ids of the
 * reply's wikiList and of GameDataCache's pet wiki list. It then stores wikiList as PetCache's
 * enabledIds and returns 15. Operation 2 with a non-negative rtCode sets PetCache's loaded flag to
 * false and toasts rtText.
 */
package com.garladex.handler.response;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PetCache;
import com.garladex.ui.Dialogs;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.PetModel;
import empire.common.response.ResponseWiki;
import java.util.Iterator;
import java.util.List;

public final class PetListHandler extends PacketHolder {
    public PetListHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseWiki)) {
            return 0;
        }
        final ResponseWiki response = (ResponseWiki) this.packet;
        // A negative rtCode only toasts and does not end the method, so the operation switch still
        // runs on a failed reply.
        if (response.rtCode < 0) {
            Dialogs.showToast(response.rtText);
        }
        switch (response.operation) {
            case 1: {
                final List<Integer> wikiList = response.wikiList;
                // wikiList is used without a null check, so operation 1 needs the reply to carry a
                // list.
                final String openedCount = "opened count:" + wikiList.size();
                Logger.logDebug();
                final StringBuilder sb = new StringBuilder();
                final Iterator<Integer> iterator = wikiList.iterator();
                while (iterator.hasNext()) {
                    // Each id is followed by a space, so ids 3 and 7 give "3 7 " in the debug
                    // line.
                    sb.append(iterator.next().intValue() + " ");
                }
                final String opened = "opened:" + sb.toString();
                Logger.logDebug();
                final List<PetModel> petModels = GameDataCache.getInstance2().getPetWikiList();
                final String petModelCount = "petModelList count:" + petModels.size();
                Logger.logDebug();
                final StringBuilder sb2 = new StringBuilder();
                final Iterator<PetModel> iterator2 = petModels.iterator();
                while (iterator2.hasNext()) {
                    sb2.append(iterator2.next().id + " ");
                }
                final String petModelIds = "petModelList:" + sb2.toString();
                Logger.logDebug();
                // The reply's list reference is stored directly, and 15 is the only non-zero
                // result this method returns.
                PetCache.getInstance().enabledIds = wikiList;
                return 15;
            }
            case 2: {
                if (response.rtCode >= 0) {
                    // A failed operation 2 leaves the loaded flag unchanged after the toast above.
                    PetCache.getInstance().loaded = false;
                    Dialogs.showToast(response.rtText);
                }
                break;
            }
        }
        return 0;
    }
}
