/*
 * Pet selection dialog that lists the player's pets with a "查看详细" button and a "选择" button. Both
 * are handled by PetClickListener. Detail opens a PetDetailDialog on top of this panel, and select
 * reports the pet through the callback set by setCallback.
 */
package com.garladex.r.shortcut.popup;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.TradeListPopup;
import com.garladex.gesture.WorldManager;
import com.garladex.pet.ui.PetDetailDialog;

import empire.common.data.PetData;

import java.util.List;

public final class PetPanel extends BaseDialog {
    public PetPanel(Context context) {
        // The pet list is taken from the world state once, when the panel is built.
        this(context, WorldManager.getInstance().getPetArray());
    }

    private PetPanel(Context context, List<PetData> pets) {
        super(context, "选择宠物", PopupSize.BIG, false, false);
        petList = new TradeListPopup(getContext());
        // Ids 1 and 2 are the ones PetClickListener switches on. clickListener is set by this
        // point because field initializers run after the super call.
        if (petList != null)
            petList.addButtons(clickListener, new int[] { 1, -1, 2 }, new String[] { "查看详细", "", "选择" });
        // Index -1 appends the list after any existing children of the layout.
        createLayout().addView(petList, -1);
        if (petList != null)
            petList.showItems(pets);
    }

    /**
     * 顯示寵物的詳細資訊。
     * 
     * @param pet
     *            - 寵物資訊。
     */
    void showDetail(PetData pet) {
        if (pet != null)
            addPanel(new PetDetailDialog(getContext(), "查看", pet, false));
    }

    public void setCallback(PetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void render(Canvas2 canvas) {
        // The base dialog is drawn first, then the list over it, then dispatchEvent is called.
        super.render(canvas);
        if (petList != null)
            petList.render(canvas);
        
        dispatchEvent(canvas);
    }
    
    TradeListPopup petList = null;
    PetCallback callback;
    private View.OnClickListener clickListener = new PetClickListener(this);
}
