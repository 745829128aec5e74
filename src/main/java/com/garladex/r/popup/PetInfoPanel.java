/*
 * Fills the shared info panel layout with one pet's data. initViews adds pet-specific views at
 * fixed bounds: a star bar, an element icon, experience and talent texts, a class icon and a bound
 * label. setPet writes name, portrait, icons, texts and sprite into them and calls loadSprite
 * last. setPet uses these views without null checks, so initViews must have run before it.
 */
package com.garladex.r.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.text.ShadowTextLayout;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.NpcSprite;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.pet.ui.StarBarView;

import empire.common.data.PetData;

public final class PetInfoPanel extends InfoPanel
{
    /**
     * Each bounds array holds width, height, x and y, in that order. detailBounds places the
     * talent text, and spriteBounds places the star bar.
     */
    public static final int[] detailBounds =
    {
        190, 21, 190,
        170
    };
    public static final int[] elementIconBounds =
    {
        48, 28, 160,
        2
    };
    public static final int[] expBounds =
    {
        190, 21, 190,
        150
    };
    public static final int[] bindBounds =
    {
        80, 28, 242,
        5
    };
    public static final int[] spriteBounds =
    {
        170, 22, 16,
        170
    };
    public static final int[] classIconBounds =
    {
        60, 20, 315,
        6
    };
    /**
     * Shows the pet_level label followed by the talent value in gold.
     */
    private TextView attackText;
    private ShadowTextLayout bindLabel;

    /**
     * A star bar set from the pet type and quality.
     */
    private StarBarView spriteView;
    private TextView expText;
    private ImageView classIcon2;
    private ImageView elementIcon;

    /**
     * The last non-null pet passed to setPet.
     */
    private PetData pet;

    public PetInfoPanel(Context context)
    {
        super(context, true);
    }

    /**
     * A null pet is ignored, so the panel keeps the previous pet and its sprite. Otherwise every
     * view is filled before the sprite is loaded again.
     */
    public final void setPet(PetData p)
    {
        if (p != null)
        {
            pet = p;
            if (pet == null)
            {
                clearSprite();
            }
            else
            {
                // Attribute 56 is narrowed to a byte and used as the portrait id.
                byte petId = (byte) pet.getAttr(56);
                byte race = pet.race;
                setName(pet.name);
                setPortraitFromId(petId);
                setIconRes(ResourceIcons.getTypeIcon(race));
                if (pet.isBound())
                    bindLabel.setVisibility(View.VISIBLE);
                else
                    bindLabel.setVisibility(View.GONE);

                if (pet != null)
                    spriteView.setState(pet.petType, pet.quality);

                StringBuffer buffer;

                buffer = new StringBuffer();
                // Experience is shown as speed over a fixed 1000; at 1000 or more the numbers turn
                // red, so 999 shows "999/1000" in white.
                String exp = String.format("%d/%d", pet.speed, 1000);
                int colour = pet.speed >= 1000 ? Colors.red : Color.WHITE;
                exp = buffer
                        .append(Descriptions.resourceString(R.string.pet_exp))
                        .append("\uff1a").append(Descriptions.colorize(colour, exp))
                        .toString();
                ViewFactory.setHtmlText(expText, exp);

                String s = (new StringBuffer()).append(Descriptions.resourceString(R.string.pet_level)).append("\uff1a").append(Descriptions.formatValue(Colors.gold, pet.talent)).toString();
                ViewFactory.setHtmlText(attackText, s);

                int iconId = ResourceIcons
                        .getLevelIcon(pet.birthPlace);
                // A zero icon id hides the element icon with GONE, so it takes no space.
                if (iconId != 0)
                {
                    elementIcon.setImageResource(iconId);
                    elementIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    elementIcon.setVisibility(View.GONE);
                }
                if (pet != null)
                {
                    WorldManager.getInstance();
                    int petType = pet.petType;
                    // The class icon uses the same type-icon lookup as the race icon above, but
                    // keyed by pet type.
                    classIcon2.setImageResource(ResourceIcons.getTypeIcon(petType));
                }
                PlayerSprite sprite;
                if (pet == null)
                {
                    sprite = null;
                }
                else
                {
                    String spriteLog = "getPetSprite: pet.spirit=" + pet.spirit;
                    Logger.logDebug();
                    // The display sprite is built from the pet's spirit value.
                    sprite = NpcSprite.createSprite(pet.spirit);
                }
                setSprite(sprite);

                setInfo(pet);

                // set skills
                setSkillInfo(pet);

                // set stat bar
                setStat(pet.getAttr(1));
                // Loaded only after all fields are set.
                loadSprite();
            }
        }
    }

    public final void setClassIconVisible(boolean state)
    {
        if (classIcon2 != null)
        {
            classIcon2.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls super first so the base views exist, then adds the pet views on top of them in this
     * order.
     */
    @Override
    protected final void initViews()
    {
        super.initViews();
        View layout;
        layout = spriteView = new StarBarView(getContext());
        addView(layout,
                ScreenLayout.createLayoutParams(spriteBounds[0], spriteBounds[1], spriteBounds[2], spriteBounds[3]));

        int[] r;
        elementIcon = ViewFactory.addImage(this, 0, elementIconBounds[0], elementIconBounds[1], elementIconBounds[2],
                elementIconBounds[3]);

        r = expBounds;
        expText = ViewFactory
                .addTextWithBounds(this, Color.WHITE, 16, "??", r[0], r[1], r[2], r[3]);

        r = detailBounds;
        attackText = ViewFactory
                .addTextWithBounds(this, -1, 16, "??", r[0], r[1], r[2],
                        r[3]);

        classIcon2 = ViewFactory.addImage(this, 0, classIconBounds[0], classIconBounds[1], classIconBounds[2],
                classIconBounds[3]);

        r = bindBounds;
        // A fixed label shown only when the pet is bound, and hidden with GONE otherwise.
        String bindText = "\uff08\u5df2\u7ed1\u5b9a\uff09";
        bindLabel = UiHelper.addPanelWithSize(this,
                2,
                Color.WHITE, Color.DKGRAY, 16, bindText, 3,
                r[0], r[1], r[2], r[3]);

    }
}
