/*
 * Shows a big popup for one pet with its improvement panel and, when asked, two rows of action
 * buttons whose view ids are action codes. A click reaches performAction through
 * PetActionClickListener, which checks the code against the pet. No pet, an advanced pet asked to
 * evolve, or code 4 with a pet above the player's level ends in a toast instead. Codes that pass
 * go to the PetActionListener given to setActionListener, one callback per code. setPet runs
 * before the buttons are built, since the choice between codes 4 and 7 reads the stored pet.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.view.View;

import app.config.Canvas2;
import app.ui.text.TextLabel;
import app.util.Logger;
import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.r.popup.BattlePanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.WidgetFactory;
import empire.common.data.PetData;

public final class PetActionDialog extends ListDialog {

    /**
     * Receives the actions that pass the checks; while null, such actions are only logged as an
     * error.
     */
    private PetActionListener listener2;
    private PetData pet;
    /**
     * One listener shared by every action button; it hands the view id back to performAction.
     */
    private View.OnClickListener clickListener = new PetActionClickListener(this);
    private PetImproveCompositePanel petView;

    public PetActionDialog(Context context, PetData petData, boolean bShowButton) {
        super(context, PopupType.POPUP_BIG);
        
        this.petView = new PetImproveCompositePanel(this.getContext(), true, true);
        int w = this.petView.getPanelWidth();
        // Centres the panel horizontally and shifts it 5 left: with a popup width of 500 and a
        // panel width of 400, x is (500 - 400) / 2 - 5 = 45.
        this.addView(this.petView, ScreenLayout.createLayoutParams(w, this.petView.getContentHeight(), (this.getPopupWidth() - w) / 2 - 5, 0));
        
        // The model panel may be absent; when present it gets a detail button wired to this
        // dialog.
        BattlePanel panel = this.petView.getModelPanel();
        if (panel != null) {
            panel.createDetailButton(this);
        }
        
        // Must precede the buttons, because the fifth button's code depends on this.pet.
        this.setPet(petData);
        
        if (bShowButton) {
            // Each row holds three 122-wide buttons spaced 130 apart, spanning 130 + 130 + 122 =
            // 382, so this start x centres the row.
            int leftX = (this.getPopupWidth() - 382) / 2;
            int actionBtnY = this.petView.getContentHeight() + 2;
            this.addActionButton(leftX, actionBtnY, 0, R.string.pet_action_release, ButtonState.NORMAL);
            leftX += 130;
            this.addActionButton(leftX, actionBtnY, 1, R.string.pet_action_skill,
                    ButtonState.NORMAL);
            leftX += 130;
            this.addActionButton(leftX, actionBtnY, 2, R.string.pet_action_evolve,
                    ButtonState.NORMAL);
            // 第二行按钮
            actionBtnY += 65;
            // The second row starts again at the centred x, 65 lower: the 61-high buttons plus a
            // 4-pixel gap.
            leftX = (this.getPopupWidth() - 382) / 2;
            // Code 3 uses the WARN state; performAction passes it to onClose without a pet
            // argument.
            this.addActionButton(leftX, actionBtnY, 3, R.string.pet_action_close, ButtonState.WARN);
            // A pet in a battle slot rests (7); any other goes to battle (4).
            boolean fighting = false;
            // Without a pet or a player, fighting stays false and the button gets code 4.
            if (this.pet != null) {
                PlayerView player = WorldManager.getInstance().player;
                if (player != null) {
                    fighting = player.hasPet(this.pet);
                }
            }
            leftX += 130;
            this.addActionButton(leftX, actionBtnY, fighting ? 7 : 4, fighting ? R.string.pet_action_rest : R.string.pet_action_rename,
                    ButtonState.NORMAL);
            leftX += 130;
            this.addActionButton(leftX, actionBtnY, 6, R.string.pet_action_train,
                    ButtonState.NORMAL);
            
        } else
            this.petView.clearSelection();
        
    }

    /**
     * Builds one 122 by 61 toggle at (x, y) whose view id is actionId, so the click listener can
     * read the code back from the view.
     */
    private TextLabel addActionButton(int x, int y, int actionId, int textResId, ButtonState state) {
        String title = Descriptions.resourceString(textResId);
        return WidgetFactory.createStateToggle(this, clickListener, actionId, state, title, 122, 61, x, y);
    }

    /**
     * Collects reasons in hint and clears canDo when a check fails; later checks may still append
     * text. For example, an advanced pet with code 2 gets the evolve label in its message and only
     * a toast follows. A code outside 0 to 7 that passes the checks reaches no callback.
     */
    protected final void performAction(int actionCode) {
        StringBuffer hint = new StringBuffer();
        boolean canDo = true;
        // With no pet every later check is skipped and only the toast is shown.
        if (this.pet == null) {
            hint.append("宠物不存在！");
            canDo = false;
        } else {
            // Advanced pets may do every action except code 2.
            if (this.pet.isAdvancedPet()) {
                // 神兽宠物只有进化不允许
                boolean can_do = true;
                switch (actionCode) {
                    case 2:
                        can_do = false;
                        break;
                }
                if (!can_do) {
                    // Maps the blocked code to its button label; a code with no label leaves strId
                    // at 0 and the name empty.
                    int strId = 0;
                    switch (actionCode) {
                        case 0:
                            strId = R.string.pet_action_release;
                            break;
                        case 1:
                            strId = R.string.pet_action_skill;
                            break;
                        case 2:
                            strId = R.string.pet_action_evolve;
                            break;
                        case 3:
                            strId = R.string.pet_action_close;
                            break;
                        case 4:
                            strId = R.string.pet_action_rename;
                            break;
                        case 5:
                            strId = R.string.pet_action_feed;
                            break;
                        case 6:
                            strId = R.string.pet_action_train;
                            break;
                        case 7:
                            strId = R.string.pet_action_rest;
                            break;
                    }
                    final String actionName = strId <= 0 ? "" : Descriptions.resourceString(strId);
                    hint.append("神兽宠物不能“").append(actionName).append("”！");
                    canDo = false;
                }
            }
            // Code 4 needs a player whose stat 1 is at least the pet's attribute 1; with player
            // level 20 and pet level 23 the hint reports a gap of 3. A missing player also blocks
            // it, with no hint text.
            if (actionCode == 4) {
                PlayerView player = WorldManager.getInstance().player;
                boolean checkExercising = false;
                if ((player != null) && (this.pet != null)) {
                    int petLevel = this.pet.getAttr(1);
                    int playerLevel = player.getStat(1);
                    if (playerLevel < petLevel) {
                        hint.append("您的宠物等级比您大 " + (petLevel - playerLevel) + " 级");
                        checkExercising = false;
                    } else {
                        checkExercising = true;
                    }
                }
                if (!checkExercising)
                    canDo = false;
            }
        }
        if (this.pet != null) {
            String message = "handlePetAction: canDo=" + canDo + " godPet=" + this.pet.isAdvancedPet() + " pet=" + this.pet + " godType="
                    + (int) this.pet.petType;
        }
        Logger.logDebug();
        // A failed check only shows the toast; a passed one still needs a listener before any
        // callback runs.
        if (!canDo){
            Dialogs.showToast(hint.toString());
        }else if (this.listener2 == null){
            Logger.logError();
        }else{
            // Each code calls its own callback with the current pet; code 3 closes and passes no
            // pet.
            switch (actionCode) {
                case 0:
                    this.listener2.onRelease(this.pet);
                    break;
                case 1:
                    this.listener2.onSkill(this.pet);
                    break;
                case 2:
                    this.listener2.onEvolve(this.pet);
                    break;
                case 3:
                    this.listener2.onClose();
                    break;
                case 4:
                    this.listener2.onRename(this.pet);
                    break;
                case 5:
                    this.listener2.onFeed(this.pet);
                    break;
                case 6:
                    this.listener2.onTrain(this.pet);
                    break;
                case 7:
                    this.listener2.onRest(this.pet);
                    break;
            }
        }
    }

    public final void setActionListener(PetActionListener listener) {
        this.listener2 = listener;
    }

    /**
     * Stores the pet and refreshes the panel's display; the buttons built in the constructor keep
     * their codes.
     */
    public final void setPet(PetData petData) {
        this.pet = petData;
        this.petView.refreshPet(petData);
    }

    @Override
    public final void onShow() {
        // Pushes the stored pet into the panel again each time the dialog is shown.
        PetData oldPet = this.pet;
        this.petView.setPet(oldPet);
    }

    @Override
    public final void render(Canvas2 canvas) {
        // Draws the popup first, then the pet panel over it, then passes the canvas to
        // dispatchEvent.
        super.render(canvas);
        if (this.petView != null) {
            this.petView.render(canvas);
        }
        this.dispatchEvent(canvas);
    }
}
