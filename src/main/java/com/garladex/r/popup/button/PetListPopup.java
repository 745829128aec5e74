/*
 * Shows a PetData as a scaled sprite view with name and level, laid out by the PetListMode given
 * at construction. TRADE_LIST puts the name in the title and the level on the right. POPUP_LIST,
 * which is also the default, moves the name to the right title. It adds the leadership requirement
 * from the cached PetModel, a star line and the talent. createSpriteView is public and static, so
 * it can be called without an instance.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.NpcSprite;
import com.garladex.dialog.ImageLayer;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.AttributeText;
import com.garladex.text.Descriptions;

import empire.common.data.PetData;
import empire.common.data.PetModel;

public final class PetListPopup extends InfoPanel {

    private PetListMode listMode;

    public PetListPopup(Context context, PanelSize size, PetListMode mode) {
        super(context, size, true, true);
        listMode = mode;
    }

    /**
     * Always returns a SpriteView, even when no sprite can be created for petId; the view then
     * simply has no sprite set.
     */
    public static ImageLayer createSpriteView(int petId) {
        SpriteView view = new SpriteView(GameThread.context, 0.92F,
                2130838431);
        PlayerSprite sprite = NpcSprite.createSprite(petId);
        if (sprite != null) {
            view.setSprite(sprite, (byte) 1, true);
        }
        return view;
    }

    @Override
    public final void bindData(final Object inData) {

        if (inData != null && inData instanceof PetData) {

            PetData pet = (PetData) inData;

            if (pet == null) {
                Logger.logError();
            } else {

                ImageLayer spriteView = createSpriteView(pet.spirit);
                setScaledContent(spriteView);

                setValueTextSize(16);

                // The suffix built from rLevel is appended to the name in both layouts.
                final String lvSuffix = Descriptions.roundSuffix(pet.rLevel);

                switch (listMode) {
                    case TRADE_LIST:
                        setTitle(pet.name + lvSuffix);
                        setRightValue("LV" + pet.getAttr(1));
                        break;

                    case POPUP_LIST:
                    default: {
                        // Stays 0 when no PetModel is cached for modelId, so the label then reads
                        // (领导力0).
                        int minReqLp = 0;
                        {
                            PetModel model = GameDataCache.getInstance2()
                                    .getPetModel(pet.modelId);
                            if (model != null) {
                                minReqLp = model.reqLp;
                            }

                            setRightTitle(pet.name + lvSuffix);
                            setLeftValue("LV" + pet.getAttr(1)
                                    + "(领导力" + minReqLp + ")");
                            setTitle(AttributeText.starsHtml(pet));
                            setRightValue("资质：" + pet.talent);
                            break;
                        }

                    }
                }

            }
        }
    }

}
