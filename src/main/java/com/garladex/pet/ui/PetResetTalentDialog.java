/*
 * Shows a pet's talent-activation screen with the pet panel, the current talent value, the prices
 * of one activation and of a batch, and two buttons. PetResetTalentClickListener turns the buttons
 * into action 64 requests through requestResetTalent or requestResetTalentMany. The dialog keeps
 * the PetData it was given, so onShow can re-read pet.talent and refresh the panel. The prices
 * come from GameCfg constants and are never refreshed.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import app.core.ActionPool;
import app.event.Event;
import app.util.Logger;
import app.util.ViewFactory;
import app.ui.text.ShadowTextLayout;
import empire.common.GameCfg;
import empire.common.data.PetData;

public final class PetResetTalentDialog extends BaseDialog {
    /**
     * Fixed at the GameCfg constants. Unlike the level reset, these prices do not depend on the
     * pet.
     */
    protected int resetTalentCost = GameCfg.COST_1_RESET_PET_TALENT_MONEY2;
    protected int multiResetCost = GameCfg.COST_11_MANY_RESET_PET_TALENT_MONEY2;
    private View.OnClickListener resetClickListener = new PetResetTalentClickListener(this);
    PetData pet;
    private PetImproveCompositePanel petView;
    protected ShadowTextLayout talentLabel;

    public PetResetTalentDialog(Context context, PetData pets) {
        super(context, Descriptions.resourceString(2131100192), PopupSize.BIG, false);
        this.pet = pets;
        // With a null pet nothing is built, and onShow, handleEvent and the click listener all do
        // nothing.
        if(pet != null) {
            PetData petdata = pet;
            petView = new PetImproveCompositePanel(getContext(), false, false);
            petView.setPet(petdata);
            addContentView(petView);
            // Rows are stacked from y = 410: the talent label, then the single price at 458, the
            // batch price at 502 and the note at 550.
            int y = 410;
            int talent = pet.talent;
            talentLabel = UiHelper.createTextLabel(this, 3, Color.rgb(32, 9, 4), 0xFFFF9000,
                    24, Descriptions.resourceString(2131100256) + "：" + talent, Gravity.CENTER, 480, 40, 0, y);
            y += 48;

            ViewFactory.addTextWithGravity(this, Color.DKGRAY, 24, "1次激发：", Gravity.RIGHT, 200, 50, 66, y);
            ViewFactory.addTextWithBounds(this, Color.DKGRAY, 24, Descriptions.formatIconValue((short) 8, Color.DKGRAY, resetTalentCost), 150, 56, 265, y);
            y += 44;
            ViewFactory.addTextWithGravity(this, Color.DKGRAY, 24, "连续11次激发：", Gravity.RIGHT, 200, 50, 66, y);
            ViewFactory.addTextWithBounds(this, Color.DKGRAY, 24, Descriptions.formatIconValue((short) 8, Color.DKGRAY, multiResetCost), 150, 56, 265, y);
            y += 48;
            TextView label = ViewFactory.addTextWithBounds(this, Color.rgb(108, 82, 47), 18, Descriptions.resourceString(2131100254), 380, 100, 50, y);
            label.setGravity(Gravity.CENTER);

            // Button ids 0 and 1 select the single or the batch request in
            // PetResetTalentClickListener.
            WidgetFactory.createDefaultToggle(this, resetClickListener, 0, "1次激发", 160, 60, 56, 640);
            WidgetFactory.createDefaultToggle(this, resetClickListener, 1, "连续11次激发", 160, 60, 266, 640);
        }
    }

    static void requestResetTalent(int petId) {
        // Action 64 carries the pet id in arg1 and the activation count 1 in arg2.
        ItemListMessage action = new ItemListMessage(64);
        action.arg1 = petId;
        action.arg2 = 1;
        ActionPool.recycle(action);
    }

    /**
     * Same action as the single request, but arg2 takes GameCfg.PET_RESET_TALENT_COUNT as the
     * activation count.
     */
    static void requestResetTalentMany(int petId) {
        ItemListMessage action = new ItemListMessage(64);
        action.arg1 = petId;
        action.arg2 = GameCfg.PET_RESET_TALENT_COUNT;
        String countMsg = "action.arg2 " + action.arg2;
        Logger.logDebug();
        ActionPool.recycle(action);
    }

    @Override
    public void onShow() {
        if(pet != null) {
            petView.refreshPet(pet);
            int talent = pet.talent;
            // Rebuilds the label from the current talent, so the value shown follows the pet after
            // a request.
            talentLabel.setText(Descriptions.resourceString(2131100256) + "：" + talent);
            requestLayout();
        }
    }

    @Override
    public void handleEvent(Event e) {
        if(petView != null) {
            petView.handleEvent(e);
        }
    }

}
