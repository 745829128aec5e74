/*
 * Two-tab pet dialog whose pages are built by PetPageFactory through loadTabsAtFirst and stored
 * back in infoPage and trainPage, so each refresh method checks for null before reaching a page.
 * The same instance owns the listeners handed to those pages and to confirm boxes. The static
 * request methods build an ItemListMessage with a code and a pet id and pass it to
 * ActionPool.recycle. reloadPet fetches the player's current copy of the pet and pushes it into
 * both pages and the title.
 */
package com.garladex.pet.ui;

import android.content.Context;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelFactory;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.base.ItemListMessage;
import com.garladex.gesture.WorldManager;

import empire.common.data.PetData;
import app.core.ActionPool;
import app.config.Canvas2;

public final class PetDetailDialog extends BaseDialog {
	
    /**
     * Tab titles are read from string resources once, when the class loads; their order matches
     * the factory's indexes 0 and 1.
     */
    private static final String[] buttonTitles = {Descriptions.resourceString(2131100216), Descriptions.resourceString(2131100217)};
    /**
     * Passed to both pages when they are created.
     */
    boolean canEdit;
    PetData pet;
    PanelFactory pageFactory = new PetPageFactory(this);
    PetActionListener actionListener = new PetActionHandler(this);
    PetActionDialog infoPage;
    SkillListDialog trainPage;
    SkillActionCallback pageSwitchListener = new SkillActionHandler(this);
    OnMessageBoxConfirmListener confirmListener = new SkillPopupListener(this);

    public PetDetailDialog(Context context, String title, PetData petData) {
        this(context, title, petData, true);
    }

    /**
     * This chain defaults both flags to true.
     */
    public PetDetailDialog(Context context, String title, PetData petData, boolean canEdit) {
        this(context, title, petData, canEdit, true);
    }

    public PetDetailDialog(Context context, String title, PetData petData, boolean canEdit, boolean setTrans) {
        super(context, title, PopupSize.BIG, true, setTrans);
        this.pet = petData;
        // With a null pet no tabs are loaded and canEdit keeps its default of false.
        if (this.pet != null) {
            this.canEdit = canEdit;
            loadTabsAtFirst(buttonTitles, this.pageFactory);
        }
    }

    static void requestPetAction(int petId, int value) {
        ItemListMessage message = new ItemListMessage(79);
        message.arg1 = petId;
        message.arg2 = value;
        ActionPool.recycle(message);
    }

    static void requestPetSwitch(int petId, boolean on) {
        ItemListMessage message = new ItemListMessage(66);
        message.arg1 = petId;
        // The flag is sent as 1 for on and 0 for off, so requestPetSwitch(7, true) sends code 66
        // with arg1 7 and arg2 1.
        message.arg2 = !on ? 0 : 1;
        ActionPool.recycle(message);
    }

    static void requestPetRelease(int petId) {
        ItemListMessage message = new ItemListMessage(65);
        message.arg1 = petId;
        ActionPool.recycle(message);
    }

    @Override
    public final void render(Canvas2 canvas2) {
        super.render(canvas2);
        dispatchEvent(canvas2);
    }

    @Override
    public final void reset() {
        super.reset();
        updateAll();
    }

    public final void refreshInfo() {
        if (this.infoPage != null) {
            this.infoPage.refresh();
        }
    }

    public final void refreshTrain() {
        if (this.trainPage != null) {
            this.trainPage.refresh();
        }
    }

    public final void onTrainAction() {
        if (this.trainPage != null) {
            this.trainPage.refreshList();
        }
    }

    public final void reloadPet() {
        if (this.pet != null) {
            PlayerView playerView = WorldManager.getInstance().player;
            // Without a player there is nothing to reload from, so the dialog keeps its current
            // pet.
            if (playerView == null) {
                return;
            }
            PetData updated = playerView.getPetById(this.pet.id);
            // A pet the player no longer holds leaves the dialog, its pages and its title
            // unchanged.
            if (updated != null) {
                this.pet = updated;
                if (this.infoPage != null) {
                    this.infoPage.setPet(updated);
                    this.infoPage.refresh();
                }
                if (this.trainPage != null) {
                    this.trainPage.setPet(updated);
                    this.trainPage.refresh();
                }
                setTitle(updated.name);
            }
        }
    }
}
