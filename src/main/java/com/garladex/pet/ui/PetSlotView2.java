/*
 * Builds a 454 by 120 pet slot row: face icon, quality frame, border, star text, name,
 * level-and-leadership line and two icon buttons. setPet fills or clears these from a pet; without
 * one, only the select prompt and the frame placeholder remain, and the text lines and buttons are
 * hidden. The button at removeBounds hands action 66 with the pet's id to ActionPool through
 * PetInfoClickListener. The button at buttonBounds hands action 145 with the pet object through
 * PetSlotClickListener3. Both listeners read the pet field that setPet sets.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PetCache;
import com.garladex.text.AttributeText;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import empire.common.data.PetData;
import empire.common.data.PetModel;

public final class PetSlotView2 extends AbsoluteLayout {
    /**
     * Each bounds array is {width, height, x, y}, in the order passed to
     * ScreenLayout.createLayoutParams.
     */
    public static final int[] countBounds = {100, 25, 23, 83};
    public static final int[] nameBounds = {200, 45, 128, 35};
    public static final int[] levelBounds = {200, 40, 128, 78};
    public static final int[] iconBounds = {42, 40, 20, 6};
    public static final int[] headBounds = {98, 94, 24, 18};
    public static final int[] frameBounds = {100, 97, 23, 16};
    public static final int[] buttonBounds = {66, 68, 310, 40};
    public static final int[] removeBounds = {66, 68, 380, 40};

    // data
    PetData pet;

    // views
    private StateImageButton infoButton;
    private StateImageButton removeButton;
    private TextView nameView;
    private ImageView iconView;
    private ImageView frameView;
    private ImageView borderView;
    private ShadowTextLayout countLabel;
    private ShadowTextLayout levelLabel;
    private ShadowTextLayout hintLabel;

    // others
    private View.OnClickListener clickListener = null;
    /**
     * Decides the head border image in the constructor.
     */
    private boolean selectable;
    private int slotType;
    private boolean removable;

    public PetSlotView2(final Context context, boolean selectable, int slotType, boolean removable) {
        super(context);
        this.selectable = selectable;
        this.slotType = slotType;
        this.removable = removable;

        // face icon
        iconView = ViewFactory.addImageResource(this, R.drawable.headface1,
                ScreenLayout.createLayoutParams(headBounds[0], headBounds[1], headBounds[2], headBounds[3]));
        // frame icon
        frameView = ViewFactory.addImage(this, R.drawable.hf_frame, frameBounds[0], frameBounds[1], frameBounds[2], frameBounds[3]);
        // head border
        AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(iconBounds[0], iconBounds[1], iconBounds[2], iconBounds[3]);
        borderView = ViewFactory.addImageResource(this, this.selectable ? R.drawable.pet_head_border : R.drawable.pichead_frame, params);

        // pet count
        countLabel = UiHelper.addPanelWithSize(this, 4, Color.BLACK, Color.WHITE, 16, "", 19, countBounds[0], countBounds[1], countBounds[2], countBounds[3]);
        // HTML attribute text
        nameView = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "", countBounds[0], countBounds[1], countBounds[2], countBounds[3]);
        // nameView shares countBounds with countLabel, so the star HTML and the select prompt are
        // laid out in the same box.
        nameView.setGravity(Gravity.CENTER);
        // pet name
        levelLabel = UiHelper.addPanelWithSize(this, 0, Color.rgb(51, 28, 10), Color.rgb(51, 28, 10), 24, "", 3, nameBounds[0], nameBounds[1], nameBounds[2], nameBounds[3]);

        // pet level
        hintLabel = UiHelper.addPanelWithSize(this, 0, Color.rgb(51, 28, 10), Color.rgb(51, 28, 10), 18, "", 3, levelBounds[0], levelBounds[1], levelBounds[2], levelBounds[3]);

        // other buttons
        removeButton = WidgetFactory.createIconButton(this, new PetInfoClickListener(this), 0, R.drawable.via_prev, R.drawable.via_next, removeBounds[0], removeBounds[1], removeBounds[2], removeBounds[3]);
        // click listener
        clickListener = new PetSlotClickListener3(this);
        // Tapping this button hands action 145 with the slot's pet to ActionPool; setPet hides it
        // while the slot is empty.
        infoButton = WidgetFactory.createAlignedIconButton(this, clickListener, 0, R.drawable.pet_add, R.drawable.pet_add_seleted, buttonBounds[0], buttonBounds[1], buttonBounds[2], buttonBounds[3], Anchor.CENTER, ScaleMode.AUTO);
    }

    public final PetData getPet() {
        return pet;
    }

    /**
     * Fixed 454 by 120 size; a null parent leaves the slot detached.
     */
    public final void attachTo(AbsoluteLayout parent, int x, int y) {
        if (parent != null)
            parent.addView(this, ScreenLayout.createLayoutParams(454, 120, x, y));
    }

    /**
     * Every part is refreshed from the argument. Null hides the text lines and both buttons and
     * shows the select prompt.
     */
    public final void setPet(PetData pet) {
        this.pet = pet;
        if (this.pet == null) {
            Logger.logDebug();
            levelLabel.setVisibility(View.GONE);
            hintLabel.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        } else {
            Logger.logDebug();
            levelLabel.setVisibility(View.VISIBLE);
            hintLabel.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        }

        // The count label only carries the prompt for an empty slot; with a pet it is cleared.
        String countText = "";
        if (this.pet == null)
            countText = "点击选择";
        if (countLabel != null) {
            countLabel.setText(countText);
            countLabel.setGravity(Gravity.CENTER);
        }

        // frame
        if (frameView != null) {
            if (this.pet == null) {
                frameView.setBackgroundResource(R.drawable.hf_frame);
            } else {
                // Quality 1 to 5 picks a coloured frame. Any other value passes 0, which
                // setBackgroundResource treats as removing the background.
                int frameRes = 0;
                switch (this.pet.quality) {
                    case 1:
                        frameRes = R.drawable.dj_green;
                        break;

                    case 2:
                        frameRes = R.drawable.dj_blue;
                        break;

                    case 3:
                        frameRes = R.drawable.dj_gold_purple;
                        break;

                    case 4:
                        frameRes = R.drawable.dj_yelloworg;
                        break;

                    case 5: {
                        frameRes = R.drawable.dj_gold;
                    }
                    break;
                }
                frameView.setBackgroundResource(frameRes);
            }
        }

        // icon
        if (iconView != null && this.pet != null) {
            // The head bitmap comes from the pet model's icon id. If the model is missing, the id
            // is 0 or below, or the bitmap does not load, iconView keeps the image it already had:
            // the default face or an earlier pet's head.
            int modelID = this.pet.modelId;
            PetModel petModel = GameDataCache.getInstance2().getPetModel(modelID);
            if (petModel != null) {
                int headId = petModel.icon;
                if (headId > 0) {
                    Bitmap headBitmap = PetCache.loadPetHead(headId);
                    if (headBitmap == null) {
                        if (headId > 0) {
                            String message = "PetWikiSlotView, initIconView headResID <=0, headID=" + headId;
                            Logger.logError();
                        }
                    } else {
                        iconView.setImageBitmap(headBitmap);
                    }
                }
            }
        }

        // attribute text
        if (nameView != null) {
            // A null star HTML result becomes empty text before fromHtml is called.
            String text = AttributeText.starsHtml(pet);
            if (text == null)
                text = "";
            nameView.setText(ViewFactory.fromHtml(text));
        }

        if (this.pet != null) {
            // name
            levelLabel.setText(this.pet.name);

            // Leadership defaults to 0 when no model is found for the pet.
            int lp = 0;
            PetModel petModel = GameDataCache.getInstance2().getPetModel(pet.modelId);
            if (petModel != null) {
                Logger.logDebug();
                lp = petModel.reqLp;
            }
            String debugText = petModel != null ? "###petModel.reqLp=" + petModel.reqLp + petModel.name : "";

            Logger.logDebug();
            // The level is attribute 1; for example, level 12 with reqLp 30 gives "LV12 （领导力：30）".
            String hint = "LV" + pet.getAttr(1) + " （领导力：" + lp + "）";
            hintLabel.setText(hint);
        }
    }
}
