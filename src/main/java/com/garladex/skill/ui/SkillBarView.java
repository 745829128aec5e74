/*
 * Full-size popup that hosts a ModelPanel, centered horizontally, with a BuffPanel placed inside
 * it. setPlayer stores the player and pushes it into both the model panel and the buff list.
 * render and release are forwarded to the model panel after the base popup's own work. A tap on
 * the buff panel goes through SkillPageClickListener to onSlotClicked. That call either opens a
 * WorldBuffDialog in the parent panel or sends a notice request, depending on WorldManager state.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.core.ActionPool;
import app.util.ScreenLayout;

import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.r.buff.WorldBuffDialog;
import com.garladex.r.popup.BattlePanel;
import com.garladex.ui.UiHelper;

public final class SkillBarView extends PopupBase {
    /**
     * Created at field initialization, before the constructor body runs, so the BuffPanel can
     * receive it there.
     */
    private View.OnClickListener clickListener = new SkillPageClickListener(this);
    private ModelPanel skillView;
    private PlayerView player;

    private BuffPanel currentSkillSlot;

    public SkillBarView(Context context) {
        super(context, PopupType.FULL);
        ModelPanel skillPage = new ModelPanel(getContext(), false);
        this.skillView = skillPage;
        BattlePanel view = skillPage.getBodyView();
        if (view != null) {
            view.createDetailButton(this);
        }

        // The header height of the model panel serves as the child's width, and hc centers it:
        // popupWidth 480 and width 320 give x = 80.
        int bw = skillPage.getHeaderHeight();
        int bh = 640;
        int hc = (popupWidth - bw) / 2;
        AbsoluteLayout.LayoutParams layoutParams = ScreenLayout.createLayoutParams(bw, bh, hc, 0);
        addView(skillPage, layoutParams);

        // The slot goes inside the model panel rather than this popup, so it is positioned by the
        // layout the BuffPanel itself creates.
        BuffPanel slot = new BuffPanel(getContext());
        slot.setOnClickListener(clickListener);
        currentSkillSlot = slot;
        skillPage.addView(slot, currentSkillSlot.createLayout());
    }

    public final void setPlayer(PlayerView player) {
        this.player = player;
        reloadSkill();
    }

    @Override
    public final void render(Canvas2 canvas) {
        super.render(canvas);
        if (skillView!=null){
            skillView.render(canvas);
        }
    }

    @Override
    public final void release() {
        super.release();
        if (skillView!=null){
            skillView.release();
        }
    }

    /**
     * The model panel receives the player even when it is null, while updateSkillSlot below skips
     * silently in that case.
     */
    public final void reloadSkill() {

        PlayerView player = this.player;
        skillView.setPlayer(player);
        updateSkillSlot();
    }

    /**
     * The buffs are read fresh from the player on every call, so calling again after the buffs
     * change updates the panel.
     */
    public final void updateSkillSlot() {
        if (player != null && currentSkillSlot != null) {
            BuffPanel slot=this.currentSkillSlot;

            slot.setBuffs(player.getBuffs());
        }
    }

    public final void onSlotClicked() {
        // Whether WorldManager holds a last result decides between opening the buff dialog and
        // showing the default notice.
        boolean hasMode = WorldManager.getInstance().getLastResult() != null;
        if (hasMode) {
            openSkillSelector();
        } else {
            // A message with code 125 is handed to ActionPool.recycle before the notice is shown.
            ActionPool.recycle(new ItemListMessage(125));
            UiHelper.showDefaultNotice();
        }
    }

    public final void openSkillSelector() {
        WorldBuffDialog dialog = new WorldBuffDialog(getContext());
        PanelContainer panel = getParentPanel();
        // Without a parent panel the dialog is built but never added, so nothing appears.
        if (panel != null) {
            panel.addPanel(dialog);
        }
    }
}
