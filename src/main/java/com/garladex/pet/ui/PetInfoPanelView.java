/*
 * Builds a 186 by 230 pet card. With no pet it shows a full-size select prompt; with a pet it
 * hides the prompt and shows the pet's sprite, a name-and-level line and star HTML. setPet
 * rebuilds all of these from the given data, render draws only the sprite view, and release drops
 * the view references.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.NpcSprite;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.AttributeText;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import empire.common.data.PetData;

public final class PetInfoPanelView extends StateImageButton {

    private PetData pet;

    private ShadowTextLayout titleLabel;
    private SpriteView spriteView;
    private ShadowTextLayout nameLabel;
    private TextView descLabel;

    public PetInfoPanelView(Context context) {
        super(context);
        titleLabel = ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, Color.WHITE, 22, "点击选择", Gravity.CENTER, 186, 230, 0, 0);
        spriteView = UiHelper.addSpriteView(this, null, 186, 170, 0, 0);
        nameLabel = ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, Color.WHITE, 22, "", Gravity.CENTER, 186, 30, 0, 170);
        descLabel = ViewFactory.addTextWithBounds(this, Colors.darkBrown, 18, "", 186, 30, 0, 200);
        descLabel.setGravity(Gravity.CENTER);
    }

    /**
     * Stores the params in the inherited layoutParams field while adding the card; a null parent
     * leaves the card detached.
     */
    public final void attachTo(AbsoluteLayout parent, int x) {
        if (parent != null)
            parent.addView(this, layoutParams = ScreenLayout.createLayoutParams(186, 230, x, 0));
    }

    public final void setPet(PetData newPet) {
        this.pet = newPet;

        // title
        if (titleLabel != null) {
            if (pet == null)
                titleLabel.setVisibility(View.VISIBLE);
            else
                titleLabel.setVisibility(View.GONE);
        }

        // sprite
        if (spriteView != null) {
            if (pet != null) {
                PlayerSprite sprite = NpcSprite.createSprite(pet.spirit);
                spriteView.loadSprite(sprite);
            } else {
                spriteView.clearSprite();
            }
        }

        // name
        if (nameLabel != null) {
            // The value of attribute 1 follows the name and "LV"; for example, name Foo at 12
            // reads "FooLV12". No pet gives empty text.
            String text = pet != null ? pet.name + "LV" + pet.getAttr(1) : "";
            nameLabel.setText(text);
        }

        // desc
        if (descLabel != null) {
            // starsHtml may return null, so null is turned into an empty string before fromHtml is
            // called.
            String text = AttributeText.starsHtml(pet);
            if (text == null)
                text = "";
            descLabel.setText(ViewFactory.fromHtml(text));
        }
    }

    @Override
    public final void render(Canvas2 canvas) {
        spriteView.render(canvas);
    }

    @Override
    public final void release() {
        // After release these fields are null, so setPet's null checks make it skip every view.
        if (spriteView != null) {
            spriteView.release();
            spriteView = null;
        }
        titleLabel = null;
        nameLabel = null;
        descLabel = null;
    }
}
