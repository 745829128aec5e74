/*
 * Upgrade screen for one pet, showing its sprite, six material slots and an upgrade button. A slot
 * tap goes through PetSlotClickListener, and the picker's result fills slots and selectedIds at
 * the same index. UpgradeButtonListener, or UpgradeConfirmListener after confirmation, then sends
 * selectedIds together with the pet id. render draws infoPanel and each slot view itself before
 * dispatching events.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.garladex.actor.NpcSprite;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.SpriteView;
import com.garladex.r.popup.button.SpriteDisplayPopup;
import com.garladex.ui.ButtonState;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.PetData;
import app.config.Canvas2;
import app.util.ScreenLayout;

public final class PetUpgradeDialog extends BaseDialog {
    SpriteDisplayPopup[] slots;
    /**
     * Pet ids picked for the six slots, at the same index as slots; 0 means the slot is empty.
     */
    int[] selectedIds = new int[6];
    private SpriteView infoPanel;
    PetData pet;

    public PetUpgradeDialog(Context context, PetData petData) {
        super(context, "升级", PopupSize.BIG);
        this.pet = petData;
        UiHelper.addBackground(this, 2130837654, 382, 270, 48, 137);
        PetSlotClickListener clickListener = new PetSlotClickListener(this);
        this.slots = new SpriteDisplayPopup[6];
        for (int i = 0; i < 6; i++) {
            this.slots[i] = new SpriteDisplayPopup(getContext());
            ((View) this.slots[i]).setId(i);
            ((View) this.slots[i]).setOnClickListener(clickListener);
            // Two columns, each half the inner width, in three rows 74 high starting at y 428;
            // slot 3 lands in the right column at y 502.
            addView((View) this.slots[i], ScreenLayout.createLayoutParams(getInnerWidth() / 2, 74, i % 2 == 0 ? getInnerLeft() : (getInnerWidth() / 2) + getInnerLeft(), (i / 2) * 74 + 428));
        }
        this.infoPanel = UiHelper.addSpriteView(this, null, 186, 170, 147, 149);
        if (this.pet != null) {
            this.infoPanel.loadSprite(NpcSprite.createSprite(this.pet.spirit));
        } else {
            this.infoPanel.clearSprite();
        }
        WidgetFactory.createStateToggle(this, new UpgradeButtonListener(this), 0, ButtonState.NORMAL, "升级", 150, 60, offsetX(getButtonX(0)), 651);
        UiHelper.addLabel(this, Color.BLACK, 18, "选择升级被消耗的宠物", Gravity.CENTER, 480, 40, 0, 394);
    }

    @Override
    public final void render(Canvas2 canvas2) {
        super.render(canvas2);
        if (this.infoPanel != null) {
            this.infoPanel.render(canvas2);
        }
        for (SpriteDisplayPopup slot : this.slots) {
            slot.render(canvas2);
        }
        dispatchEvent(canvas2);
    }

    @Override
    public final void release() {
        super.release();
        if (this.infoPanel != null) {
            this.infoPanel.release();
        }
    }
}
