/*
 * Plays a pet-compose reveal on a panel. A front sprite animates once while the three team pets
 * are drawn at its anchor points, and a back sprite starts once a frame with collisions appears.
 * When both sprites stop, the Updatable listener is notified. Event 0 then drives a chain of view
 * animations through the listener classes: the hint label zooms in, the level text animates in,
 * each pet icon is revealed in turn, and finally the continue button is shown. Only team slot
 * index 2 is treated as the selected pet, and reset() must be called each tick for the sprite
 * phase to advance.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.GameThread;
import app.config.Canvas2;
import app.sprite.DirPosition;
import app.sprite.Frame;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.util.Logger;
import app.util.ScreenInfo;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.CompanionSprite;
import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.GameSpriteManager;
import com.garladex.text.Descriptions;
import empire.common.data.PetData;

public final class PetComposeView extends PanelContainer {
    /* constants */
    public static final int composeY = (int) (250 * ScreenInfo.scaleY);

    /* state */
    private static final int STATE_INIT = -1;
    /**
     * Only STATE_FADING, STATE_FADED and STATE_WAIT trigger work in setState; STATE_INIT is the
     * value held until the constructor enters STATE_FADING.
     */
    private static final int STATE_FADING = 1;
    private static final int STATE_FADED = 2;
    private static final int STATE_WAIT = 3;
    /**
     * Screen point where both compose sprites are placed and from which the pet anchor offsets are
     * measured.
     */
    public static final int composeX = ScreenInfo.centerX;
    /**
     * Front sprite; reset() advances it and reads its frame anchors, and if it is null reset()
     * jumps straight to STATE_WAIT.
     */
    public Sprite composeSprite = null;
    /**
     * Set to null initially
     *
     */
    public Sprite composeSpriteBack = null;
    /* views */
    private ImageView[] petIcons;
    /**
     * This initialiser runs before the constructor body, so the label is added to the panel ahead
     * of the continue text and button. It shows the selected pet's name and stays hidden until
     * event 0 animates it in.
     */
    ShadowTextLayout hintLabel =
            ViewFactory.addPanelWithSize(this, 3, Color.rgb(0, 100, 0), Color.WHITE, 28, "", Gravity.CENTER, 480, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 100);
    /* animation */
    int frameIndex = 0;
    /* others */
    private int state = STATE_INIT;
    /**
     * Notified once, when the sprite phase reaches STATE_FADED.
     */
    private Updatable listener = null;
    /**
     * Fixed at three entries; index 2 is the one getSelectedPet reads.
     */
    private CompanionSprite[] pets = new CompanionSprite[3];
    /**
     * Screen position of each pet, refreshed from sprite anchors in reset(); (-1,-1) or any
     * non-positive coordinate makes render skip that pet.
     */
    private Point[] petPositions = new Point[3];
    private TextView continueText;
    /**
     * Clickable layout holding the prompt text; it becomes visible only in STATE_WAIT, after every
     * pet icon has been revealed.
     */
    private AbsoluteLayout continueButton;

    private PetComposeView(Context context) {
        super(context);

        // hint
        hintLabel.setVisibility(View.GONE);

        // Receives HTML with the selected pet's level requirement; showContinueText animates it
        // in.
        continueText = ViewFactory.addTextWithGravity(this, Color.WHITE, 22, "",
                Gravity.CENTER, 480, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 370);
        continueText.setVisibility(View.GONE);

        continueButton = ViewFactory.addLayout(this, ScreenLayout.SIZED_PARAMS);
        continueButton.setOnClickListener(new PetComposeClickListener(this));
        // Prompt text placed at y 600 inside the clickable layout.
        TextView tv = ViewFactory.addText(continueButton, Color.WHITE, 22f, "请点击继续", ScreenLayout.createLayoutParams(480, 40, 0, 600));
        tv.setGravity(Gravity.CENTER);
        continueButton.setVisibility(View.GONE);
    }

    public PetComposeView(Context context, Updatable listener) {
        this(context);
        this.listener = listener;
        // The team data must hold at least three slots. Otherwise no pets are built and only an
        // error is logged, but the compose sequence still starts.
        PetData[] teamPets = WorldManager.getInstance().petSlots;
        if (teamPets != null && teamPets.length >= 3) {
            // init pets
            for (int i = 0; i < teamPets.length; i++) {
                PetData petData = teamPets[i];
                // Each pet's sprite is built now, and its position starts at (-1,-1) so it stays
                // undrawn until reset() finds an anchor for it.
                CompanionSprite ps = new CompanionSprite(petData);
                ps.rebuildSprite();
                pets[i] = ps;
                petPositions[i] = new Point(-1, -1);
            }

            // The name, the icons and the level text all come from the third slot.
            PetData pet3 = getSelectedPet();
            if (pet3 != null) {
                String name = pet3.name;
                setupPetIcons(pet3.petType, pet3.quality);
                hintLabel.setText(name);
                // button text
                StringBuilder bf = new StringBuilder();
                pet3 = getSelectedPet();
                // With a pet, the text is the level-requirement label, a full-width colon, the
                // level and a line break; for example, level 20 gives label + "：20<br/>". With no
                // pet it stays empty.
                String text = pet3 == null ? bf.toString() : bf.append(Descriptions.resourceString(R.string.pet_modify_level_need) + "：" + pet3.level).append("<br/>").toString();
                ViewFactory.setHtmlText(continueText, text);
            }

        } else {
            Logger.logError();
        }
        // intro
        this.setState(STATE_FADING);
    }

    /**
     * Any previous icons are removed before new ones are built, so repeated calls don't stack
     * views.
     */
    private void setupPetIcons(byte petType, byte quality) {
        if (petIcons != null) {
            for (ImageView img : petIcons) {
                if (img != null)
                    this.removeView(img);
            }
            petIcons = null;
        }

        // Pet type 1 gets a single head icon; other types get one frame icon per quality point.
        if (petType == 1) {
            int id = R.drawable.pet_head;
            petIcons = new ImageView[1];
            petIcons[0] = ViewFactory.addImageAtPosition(this, id, 187, 335);
        } else {
            if (quality > 0) {
                int count = quality;
                // Icons sit 30 apart and the row is centred in 480. Quality 3 gives width 80 and
                // startX 200, so icons land at 200, 230 and 260. Quality 0 or below leaves
                // petIcons null.
                int width = count * 30 - 10;
                int startX = (480 - width) / 2;
                petIcons = new ImageView[count];
                int icon = R.drawable.headtem_frame;
                int step = 30;
                for (int i = 0; i < count; i++) {
                    petIcons[i] = ViewFactory.addImageAtPosition(this, icon, startX, 335);
                    petIcons[i].setVisibility(View.GONE);
                    startX += step;
                }
            }
        }

        // All icons start hidden; showNextFrame reveals them one at a time.
        if (petIcons != null) {
            for (ImageView img : petIcons) {
                img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Side effects run first and the new state is stored last, for any value, including ones with
     * no case.
     */
    private void setState(int state) {
        switch (state) {
            case STATE_FADING: {
                {
                    // The front sprite plays once and stops at its end, which reset() waits for.
                    // The back sprite is only positioned here and waits for a collision frame.
                    EventDispatcher.getInstance().dispatch(9);
                    composeSprite = GameSpriteManager.getPetComposeSprite1();
                    composeSprite.setPosition(composeX, composeY);
                    composeSprite.play();
                    composeSprite.stopAniWhenFinish = true;
                    composeSprite.loopCount = 1;

                    composeSpriteBack = GameSpriteManager.getPetComposeSprite2();
                    composeSpriteBack.setPosition(composeX, composeY);
                    composeSpriteBack.stopAniWhenFinish = true;
                    composeSpriteBack.loopCount = 1;
                }
            }
            break;

            case STATE_FADED: {
                {
                    // Tells the listener that the sprite phase has finished.
                    if (listener != null) {
                        listener.update();
                    }
                }
            }
            break;

            // Final state: the continue button becomes tappable.
            case STATE_WAIT: {
                if (continueButton != null) {
                    this.continueButton.setVisibility(View.VISIBLE);
                }
            }
            break;
        }

        this.state = state;
    }

    /**
     * Returns the data of slot index 2, or null if the pet array is missing or shorter than three.
     */
    final PetData getSelectedPet() {
        return pets == null || pets.length < 3 ? null : pets[2].getData();
    }

    @Override
    public final void onUnhandledMessage(int event, Object data) {
        switch (event) {
            // Event 0 starts the hint label's zoom-in: over 200 ms it scales from 4x to 1x about
            // its centre while alpha rises from 0.05 to 1. When it ends, PetComposeFadeListener
            // continues the chain.
            case 0: {
                AnimationSet as = new AnimationSet(true);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.05f, 1.0f);
                ScaleAnimation scaleAnim = new ScaleAnimation(4.0f, 1.0f, 4.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                as.addAnimation(alphaAnim);
                as.addAnimation(scaleAnim);
                as.setRepeatCount(0);
                as.setDuration(200);
                this.hintLabel.startAnimation(as);
                as.setAnimationListener(new PetComposeFadeListener(this));
                hintLabel.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Draw order is front sprite, then pets, then back sprite, so the back sprite paints over
     * both. scaleX is passed for both axes.
     */
    @Override
    public final void render(Canvas2 canvas2) {
        if (composeSprite != null)
            composeSprite.draw(canvas2, ScreenInfo.scaleX, ScreenInfo.scaleX);

        for (int i = 0; i < pets.length; i++) {
            if (petPositions != null && i >= 0 && i < petPositions.length && i < pets.length) {
                Point pos = petPositions[i];
                CompanionSprite ps = pets[i];
                if (ps != null) {
                    if (pos == null) {
                        String message = "renderPet: pos is null=" + i;
                    } else {
                        // Pets with no anchor in the current frame are skipped without logging.
                        if (pos.x <= 0 || pos.y <= 0)
                            continue;
                        if (ps.sprite != null) {
                            ps.sprite.draw(canvas2, pos.x, pos.y, ScreenInfo.scaleX, ScreenInfo.scaleX);
                            continue;
                        }
                    }
                }
            }
            // Reached only when a slot could not be drawn: a null pet, a null position, or a pet
            // without a sprite.
            Logger.logDebug();
        }

        if (composeSpriteBack != null) {

            composeSpriteBack.draw(canvas2, ScreenInfo.scaleX, ScreenInfo.scaleX);
        }
    }

    /**
     * Advances the sprite phase by the game thread's frame delta; outside STATE_FADING it does
     * nothing.
     */
    @Override
    public final void reset() {
        float delta = GameThread.getInstance().getDeltaTime();
        switch (state) {
            case STATE_FADING: {
                if (composeSprite == null) {
                    this.setState(STATE_WAIT);
                    break;
                }
                Frame frame = composeSprite.getCurrentFrame();

                // place each pet at the sprite's anchor points
                if (frame != null) {
                    // Anchors 1 to 3 map to pets 0 to 2, read from the frame shown before this
                    // update.
                    for (int i = 0; i < 3; i++) {
                        DirPosition dp = frame.findDirPosition(i + 1);
                        if (dp == null) {
                            petPositions[i].set(-1, -1);
                        } else {
                            // Anchor offsets are scaled by scaleX on both axes and added to the
                            // compose point; for example, scaleX 1.5 and anchor (10,-20) give
                            // (composeX+15, composeY-30).
                            petPositions[i].set(composeX + (int) (dp.x * ScreenInfo.scaleX), composeY + (int) (dp.y * ScreenInfo.scaleX));
                        }
                    }
                }
                composeSprite.update(delta);
                frame = this.composeSprite.getCurrentFrame();
                // The back sprite starts once the newly advanced frame is flagged with collisions.
                if (frame != null && frame.hasCollisions) {
                    this.composeSpriteBack.play();
                }

                if (composeSpriteBack.isPlaying()) {
                    composeSpriteBack.update(delta);
                }
                // Both sprites must have stopped before the phase ends and the listener is told.
                if (composeSprite.isStop() && composeSpriteBack.isStop()) {
                    this.setState(STATE_FADED);
                }
            }
            break;
        }
    }

    @Override
    public final void release() {
    }

    /**
     * Starts the continue text's animation via ViewFactory.fadeView and makes the text visible;
     * when that animation ends, PetComposeStepListener starts the icon reveal.
     */
    public final void showContinueText() {
        Animation a = ViewFactory.fadeView(this.continueText, 0.0f, 800, 0);
        a.setAnimationListener(new PetComposeStepListener(this));
        this.continueText.setVisibility(View.VISIBLE);
    }

    /**
     * -1 marks that there are no icons, so the next showNextFrame goes straight to STATE_WAIT.
     */
    public final void resetFrameIndex() {
        if (petIcons == null || petIcons.length == 0)
            this.frameIndex = -1;
        else {
            this.frameIndex = 0;
        }
    }

    /**
     * Reveals the icon at frameIndex; after its animation ends, PetComposeNextListener moves on to
     * the next one. Once the index leaves the array, the chain stops and STATE_WAIT shows the
     * continue button. With three icons that is indices 0, 1 and 2, and then 3 ends it.
     */
    public final void showNextFrame() {
        View v = this.frameIndex >= 0 && petIcons != null && frameIndex < petIcons.length ? petIcons[this.frameIndex] : null;
        if (v == null) {
            this.setState(STATE_WAIT);
        } else {
            Animation a = ViewFactory.fadeView(v, 0.0f, 200, 0);
            a.setAnimationListener(new PetComposeNextListener(this));
            v.setVisibility(View.VISIBLE);
        }
    }
}
