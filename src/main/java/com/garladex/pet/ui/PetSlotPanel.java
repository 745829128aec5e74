/*
 * Full-screen panel that shows the player's pet slots in a FlingGallery fed by PetGridAdapter. A
 * title shows used over total slots, and page indicator images run along the bottom. refreshList2
 * rereads the player's pets and slot count, rebuilds the adapter, title and indicators, and
 * reselects the current page. The constructor calls it once and reload repeats it. onChoice
 * handles a chosen cell: a locked cell reports the price of the next slot and an unlocked one
 * reports its pet, both through the PetSlotPanelListener given to setCallback.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PopupType;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.gesture.WorldManager;

import empire.common.GameCfg;
import empire.common.data.PetData;
import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.ui.text.FlingGallery;

import java.util.ArrayList;

public final class PetSlotPanel extends ListDialog {
    private FlingGallery listView;
    private android.widget.TextView titleText = null;
    ImageView[] slotViews;
    /**
     * The page that refreshList2 reselects after a rebuild.
     */
    int currentSlot = 0;
    private int petCount = 0;
    private ArrayList petList = null;
    private PetGridAdapter petAdapter = new PetGridAdapter();
    AdapterView.OnItemSelectedListener selectListener = new SpinnerSelectListener(this);
    AdapterView.OnItemClickListener clickListener = new ItemClickListener(this);
    private PetSlotPanelListener callback;
    private PetData selectedPet = null;

    public PetSlotPanel(Context context) {
        super(context, PopupType.FULL);
        this.titleText = ViewFactory.addTextWithBounds(this, Color.BLACK, 18, "", popupWidth, 22, 0, 0);
        this.titleText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.listView = new FlingGallery(getContext());
        this.listView.setPadding(0, 0, 0, 0);
        this.listView.setSpacing(0);
        this.listView.setOnItemClickListener(this.clickListener);
        this.listView.setOnItemSelectedListener(this.selectListener);
        addView(this.listView, ScreenLayout.createLayoutParams(480, 600, 0, 22));
        refreshList2();
    }

    private void setSlotImage(int index, boolean active) {
        // Active indicators use one drawable and inactive ones the other. An index outside the
        // indicator array is ignored, which also covers the case where there are no indicators.
        int i = 2130838445;
        if (!active) {
            i = 2130838444;
        }
        if (this.slotViews != null && index >= 0 && index < this.slotViews.length) {
            this.slotViews[index].setImageResource(i);
        }
    }

    private void updateSlotViews(int i) {
        if (this.slotViews != null) {
            for (ImageView slotView : this.slotViews) {
                removeView(slotView);
            }
            this.slotViews = null;
        }
        // Indicators are built only once the gallery has an adapter, and only for two or more
        // pages; a single page shows none.
        if (this.listView == null || this.listView.getAdapter() == null) {
            Logger.logError();
        } else if (i > 1) {
            // one page indicator per page, centered along the bottom edge
            this.slotViews = new ImageView[i];
            // Indicators are 40 apart in a centred row: with a popupWidth of 480 and 3 pages,
            // startX is (480 - 80) / 2 = 200, placing them at 200, 240 and 280.
            int startX = ((popupWidth - ((i - 1) * 40)) / 2) + 0;
            for (int page = 0; page < i; page++) {
                this.slotViews[page] = ViewFactory.addImage(this, 2130838444, 30, 29, startX + (page * 40), popupHeight - 29);
            }
        }
    }

    public final void selectSlot(int index) {
        // The previous indicator is dimmed before the new one is lit.
        setSlotImage(this.currentSlot, false);
        setSlotImage(index, true);
    }

    public final void setCallback(PetSlotPanelListener petSlotPanelListener) {
        this.callback = petSlotPanelListener;
    }

    protected final void onChoice(StatusCellView statusCellView) {
        // The selection is cleared first, so a null or locked cell leaves no pet selected.
        this.selectedPet = null;
        if (statusCellView == null) {
        } else if (statusCellView.isLocked()) {
            // The player must be non-null here. The argument is the slot count above
            // GameCfg.DEFAULT_PET_SLOT_COUNT, so 12 slots with a default of 10 pass 2.
            int costBuyPetSlot = GameCfg.getCostBuyPetSlot(WorldManager.getInstance().player.getPetSlotCount() - GameCfg.DEFAULT_PET_SLOT_COUNT);
            if (this.callback != null) {
                this.callback.onSlotPriceReady(costBuyPetSlot);
            }
        } else {
            PetData petData = statusCellView.getUnitData();
            if (petData != null) {
                setSelectedPet(petData);
            }
        }
    }

    public final void setSelectedPet(PetData petData) {
        this.selectedPet = petData;
        if (this.callback != null) {
            this.callback.onPetSelected(petData);
        }
    }

    @Override
    public final void render(Canvas2 canvas2) {
        if (this.petAdapter != null) {
            this.petAdapter.refreshStyle(canvas2);
        }
        dispatchEvent(canvas2);
    }

    public final void refreshList2() {
        int i = 0;
        PlayerView playerView = WorldManager.getInstance().player;
        // Without a player the list is null and the slot count is 0, so the title reads 0 / 0 and
        // is coloured red.
        this.petList = playerView == null ? null : playerView.getPetList();
        this.petCount = playerView == null ? 0 : playerView.getPetSlotCount();
        this.petAdapter.setSlotCount(this.petCount);
        this.petAdapter.setPets(this.petList);
        this.listView.setAdapter(this.petAdapter);
        if (this.petList != null) {
            i = this.petList.size();
        }
        String str = "%d / %d";
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(i);
        objArr[1] = Integer.valueOf(this.petCount);
        String format = String.format(str, objArr);
        // A full roster, such as 20 / 20, is coloured red.
        if (i == this.petCount) {
            format = Descriptions.colorize(Colors.red, format);
        }
        ViewFactory.setHtmlText(this.titleText, Descriptions.resourceString(2131100241) + "： " + format);
        // The indicator count follows the adapter's item count, not the pet count.
        updateSlotViews(this.petAdapter.getCount());
        this.currentSlot = this.currentSlot;
        selectSlot(this.currentSlot);
        this.listView.setSelection(this.currentSlot);
    }

    public final void reload() {
        refreshList2();
    }

    protected final StatusCellView getSelected() {
        return this.petAdapter == null ? null : this.petAdapter.getTouchView();
    }
}
