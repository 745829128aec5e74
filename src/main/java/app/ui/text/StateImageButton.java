/*
 * Container used as a button whose background is a state list built from a normal and a pressed
 * image resource, with optional greying and a pulse animation. setStateImages loads both
 * drawables, keeps them in fields and installs the selector. applyColorFilter and clearColorFilter
 * then tint those same drawable objects, and refreshDrawableState re-applies the grey filter after
 * each state refresh while the flag is set. The enabled field only feeds isInteractive and is
 * separate from the view's own enabled state.
 */
package app.ui.text;

import app.config.Canvas2;
import app.core.GameThread;
import app.util.Logger;
import app.util.ViewFactory;

import com.garladex.base.PanelContainer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.animation.Animation;

public class StateImageButton extends PanelContainer {
    private boolean colorFiltered = false;
    private boolean enabled = true;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private Animation animation;

    public StateImageButton(Context context) {
        super(context);
    }

    public StateImageButton(Context context, int normalResId, int pressedResId) {
        super(context);
        this.setStateImages(normalResId, pressedResId);
    }

    public final boolean isInteractive() {
        return this.enabled;
    }

    public final void setStateImages(int normalResId, int pressedResId) {
        // A non-positive normal id does nothing, and a normal image that fails to load only logs;
        // in both cases any earlier background stays.
        if (normalResId <= 0) {
            return;
        }

        Drawable normalImage = GameThread.resources.getDrawable(normalResId);
        if (normalImage == null) {
            String message = "ImageButton.setBackgoroundStateImage: normalResID is null, resID1=" + normalResId;
            Logger.logError();
        } else {
            this.normalDrawable = normalImage;
            Drawable pressedImage = null;
            if (pressedResId > 0) {
                pressedImage = GameThread.resources.getDrawable(pressedResId);
            }

            if (pressedImage == null) {
                String message = "ImageButton.setBackgoroundStateImage: pressedResID is null, resID1=" + pressedResId;
                Logger.logError();
                pressedImage = normalImage;
            }

            this.pressedDrawable = pressedImage;
            StateListDrawable selector = new StateListDrawable();
            // A StateListDrawable uses the first matching entry, so pressed and selected come
            // before plain enabled; a disabled, unselected view matches none of them.
            selector.addState(PRESSED_ENABLED_STATE_SET, pressedImage);
            selector.addState(SELECTED_STATE_SET, pressedImage);
            selector.addState(ENABLED_STATE_SET, normalImage);
            this.setBackgroundDrawable(selector);
            this.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void render(Canvas2 canvas) {
    }


    /**
     * Only records the flag for isInteractive; touch handling and the drawable state are not
     * changed here.
     */
    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void release() {
    }

    public void startAnimation() {
        // The pulse animation is created and attached only once; later calls do nothing because
        // the field stays set.
        if (this.animation == null) {
            this.animation = ViewFactory.createPulseAnimation();
            this.setAnimation(this.animation);
        }

    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (this.colorFiltered) {
            this.applyColorFilter();
        }
    }

    public void applyColorFilter() {
        if (this.normalDrawable != null) {
            // The filters go on the drawables held inside the selector, so the background itself
            // turns grey in both states.
            this.normalDrawable.setColorFilter(ViewFactory.createGrayscaleFilter());
        }

        if (this.pressedDrawable != null) {
            this.pressedDrawable.setColorFilter(ViewFactory.createGrayscaleFilter());
        }

        this.colorFiltered = true;
    }

    public void clearColorFilter() {
        if (this.normalDrawable != null) {
            this.normalDrawable.clearColorFilter();
        }

        if (this.pressedDrawable != null) {
            this.pressedDrawable.clearColorFilter();
        }

        this.colorFiltered = false;
    }
}
