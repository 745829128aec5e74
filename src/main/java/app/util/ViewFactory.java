/*
 * Static helpers that build Android views (edit fields, images, text, nested absolute layouts and
 * shadowed text panels), add them to an AbsoluteLayout, and return them. Positions and sizes are
 * base-layout values that ScreenLayout turns into layout params, and many helpers return null and
 * add nothing when the parent is null. Text passed in is parsed as HTML through one shared image
 * getter, so img tags resolve to resource drawables scaled like the rest of the screen. Animation
 * builders either return an unstarted Animation or start it on the given view. One static field
 * holds the progress dialog between showProgressDialog and dismissProgressDialog.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.GameThread;
import app.ui.text.ShadowTextLayout;

public class ViewFactory
{
    /**
     * Holds the dialog created by showProgressDialog until dismissProgressDialog clears it; both
     * methods share it, so a second show call while the dialog is visible does nothing.
     */
    public static ProgressDialog progressDialog = null;
    /**
     * One getter for every fromHtml call, so inline images come from resource IDs and are scaled
     * by ScreenLayout.scaleUniform.
     */
    private static Html.ImageGetter imageGetter = new DensityImageGetter();
    /**
     * Size is a base-layout value turned into raw pixels by the uniform scale, e.g. 18 at scale
     * 1.5 gives 27 px; a null view is ignored.
     */
    public static void setScaledTextSize(final TextView view, final float size)
    {
        if (view != null)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenLayout.scaleUniform * size);
    } // End of setScaledTextSize()

    /**
     * Same as addEditTextWithHint with no hint.
     */
    public static EditText addEditText(final AbsoluteLayout layout,
        final int resID, final boolean singlelineMode, final String text,
        final int w, final int h, final int x, final int y)
    {
        return addEditTextWithHint(layout, resID, singlelineMode,
            text, null, w, h, x, y);
    } // End of addEditText()

    /**
     * Builds the field only when layout is non-null, otherwise returns null; resID becomes the
     * background, the initial text is parsed as HTML, and the hint is set as plain text.
     */
    public static EditText addEditTextWithHint(final AbsoluteLayout layout,
            final int resID, final boolean singlelineMode, final String text,
            final String hint, final int w, final int h, final int x, final int y)
    {
        EditText v = null;
        if (layout != null) {
            v = new EditText(GameThread.context);
            v.setBackgroundResource(resID);
            if (singlelineMode == true) {
                v.setSingleLine();
            }
            if (text != null) {
                v.setText(fromHtml(text));
            }

            if (hint != null) {
                v.setHint(hint);
            }

            // The field is added only after its content is set; w, h, x and y are base-layout
            // values handed to ScreenLayout.createLayoutParams.
            layout.addView(v, ScreenLayout.createLayoutParams(w, h, x, y));
        }
        return v;
    } // End of addEditTextWithHint()

    /**
     * Numeric entry field with a fixed 222 by 38 size and the same background resource as
     * addLimitedEditText; layout must be non-null, since the returned field is used without a null
     * check.
     */
    public static EditText addDigitsEditText(final AbsoluteLayout layout,
            final TextWatcher textWatcher, final String hint,
            final int x, final int y)
    {
        EditText v = addEditTextWithHint(layout, 2130838720,
            true, null, hint, 222, 38, x, y);
        v.setTextColor(Color.WHITE);
        v.setPadding(2, 2, 2, 2);
        // The watcher sees each change the user makes to the field.
        v.addTextChangedListener(textWatcher);

        // DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign and no
        // decimal point, and the length filter caps input at 7 characters, so the largest value
        // that can be typed is 9999999.
        v.setKeyListener(new DigitsKeyListener(false, false));
        v.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
        return v;
    } // End of addDigitsEditText()

    /**
     * Single-line white text field at text size 18 that refuses input past maxLen characters; like
     * addDigitsEditText, it needs a non-null layout.
     */
    public static EditText addLimitedEditText(final AbsoluteLayout layout,
            final String text, final int maxLen, final int w, final int h,
            final int x, final int y)
    {
        EditText v = addEditText(layout, 2130838720,
            true, text, w, h, x, y);
        v.setTextColor(Color.WHITE);
        setScaledTextSize(v, 18);
        v.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
        return v;
    } // End of addLimitedEditText()

    /**
     * The resource is set as a background, so it stretches to the w by h box; a resID of 0 or less
     * leaves an empty view at that place.
     */
    public static ImageView addImage(final AbsoluteLayout layout,
            final int resID, final int w, final int h, final int x,
            final int y)
    {
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            if (resID > 0) {
                v.setBackgroundResource(resID);
            }
            layout.addView(v, ScreenLayout.createLayoutParams(
                w, h, x, y));
        }
        return v;
    } // End of addImage()

    /**
     * Same as addImage, but size and position go through createAnchoredLayoutParams with the given
     * anchor and scale mode.
     */
    public static ImageView addAnchoredImage(final AbsoluteLayout layout,
        final int resID, final int w, final int h, final int x, final int y,
        final Anchor anchor, final ScaleMode scaleMode)
    {
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            if (resID > 0) {
                v.setBackgroundResource(resID);
            }

            layout.addView(v, ScreenLayout.createAnchoredLayoutParams(
                w, h, x, y, anchor, scaleMode));
        }
        return v;
    } // End of addAnchoredImage()

    /**
     * Unlike addImage, the resource is set as image content, not background, and the FIT_XY scale
     * type from addStretchedImage stretches it to the given params.
     */
    public static ImageView addImageResource(final AbsoluteLayout layout,
            final int resID, final AbsoluteLayout.LayoutParams layoutParams)
    {
        ImageView v = addStretchedImage(layout, layoutParams);
        if (v != null) {
            v.setImageResource(resID);
        }
        return v;
    } // End of addImageResource()
	
    /**
     * The bitmap becomes the background of a fixed 480 by 800 box at 0,0 on the base layout,
     * whatever the bitmap's own size.
     */
    public static ImageView addBitmapImage(final AbsoluteLayout layout,
            final Bitmap bitmap)
	{
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            v.setBackgroundDrawable(new BitmapDrawable(bitmap));
            layout.addView(v, ScreenLayout.createLayoutParams(480, 800, 0, 0));
        }
        return v;
    } // End of addBitmapImage()

    /**
     * Uses a fixed 100 by 97 box at 0,0, placed by the anchor and scale mode; the bitmap is
     * stretched to that box as a background.
     */
    public static ImageView addAnchoredBitmapImage(final AbsoluteLayout layout,
        final Bitmap bitmap, final Anchor anchor, final ScaleMode scaleMode)
    {
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            v.setBackgroundDrawable(new BitmapDrawable(bitmap));
            layout.addView(v, ScreenLayout.createAnchoredLayoutParams(
                100, 97, 0, 0, anchor, scaleMode));
        }

        return v;
    } // End of addAnchoredBitmapImage()

    /**
     * Empty ImageView at the given place, for callers that set its content later.
     */
    public static ImageView addImageView(final AbsoluteLayout layout,
            final int w, final int h, final int x, final int y)
    {
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            layout.addView(v, ScreenLayout.createLayoutParams(w, h, x, y));
        }
        return v;
    } // End of addImageView()

    /**
     * The params are used as given, so no ScreenLayout scaling is applied here; FIT_XY stretches
     * any later image content to fill the view.
     */
    public static ImageView addStretchedImage(final AbsoluteLayout layout,
            final AbsoluteLayout.LayoutParams layoutParams)
    {
        ImageView v = null;
        if (layout != null) {
            v = new ImageView(GameThread.context);
            layout.addView(v, layoutParams);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return v;
    } // End of addStretchedImage()

    /**
     * Returns null and adds nothing when either layout or text is null, unlike addTextWithBounds,
     * which still creates a view for null text.
     */
    public static TextView addText(final AbsoluteLayout layout,
            final int color, final float size, final String text,
            final AbsoluteLayout.LayoutParams layoutParams)
    {
        TextView v = null;
        if (layout != null && text != null) {
            CharSequence txt = fromHtml(text);
            v = new TextView(GameThread.context);
            if (txt == null) {
                txt = "";
            }

            v.setText(txt);
            setScaledTextSize(v, size);
            v.setTextColor(color);
            layout.addView(v, layoutParams);
        }
        return v;
    } // End of addText()

    /**
     * Both sizes are WRAP_CONTENT, so the text view measures itself and only x and y place it.
     */
    public static TextView addTextAtPosition(final AbsoluteLayout layout,
            final int color, final int size, final String text,
            final int x, final int y)
    {
        return addTextWithBounds(layout, color, size, text,
            AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
            x, y);
    } // End of addTextAtPosition()

    /**
     * A null text still yields a view with empty text, because fromHtml returns null for null
     * input and the check below turns that into an empty string.
     */
    public static TextView addTextWithBounds(final AbsoluteLayout layout,
            final int color, final int size, final String text,
            final int w, final int h, final int x, final int y)
    {
        TextView v = null;
        if (layout != null) {
            CharSequence txt = fromHtml(text);
            v = new TextView(GameThread.context);
            if (txt == null) {
                txt = "";
            }
            v.setText(txt);
            setScaledTextSize(v, size);
            v.setTextColor(color);
            layout.addView(v,
                ScreenLayout.createLayoutParams(w, h, x, y));
        }
        return v;
    } // End of addTextWithBounds()

    /**
     * Gravity places the text inside the w by h box, so it only shows when that box is larger than
     * the text.
     */
    public static TextView addTextWithGravity(final AbsoluteLayout layout,
        final int color, final int size, final String text,
        final int gravity, final int w, final int h, final int x, final int y)
    {
        TextView v = addTextWithBounds(layout, color, size, text, w, h, x, y);
        if (v != null) {
            v.setGravity(gravity);
        }
        return v;
    } // End of addTextWithGravity()

    public static AbsoluteLayout addLayout(final AbsoluteLayout parent,
            final AbsoluteLayout.LayoutParams layoutParams)
    {
        AbsoluteLayout v = null;
        if (parent != null) {
            v = new AbsoluteLayout(GameThread.context);
            parent.addView(v, layoutParams);
        }
        return v;
    } // End of addLayout()

    /**
     * Returns the inner AbsoluteLayout, not the ScrollView, so callers add children straight into
     * the scrolling content; the ScrollView takes the given params in the parent and holds the
     * inner layout as its single child.
     */
    public static AbsoluteLayout addScrollLayout(final AbsoluteLayout parent,
            final AbsoluteLayout.LayoutParams layoutParams)
    {
        AbsoluteLayout scrollContainer = null;
        if (parent != null) {
            ScrollView sv = new ScrollView(GameThread.context);
            parent.addView(sv, layoutParams);
            scrollContainer = new AbsoluteLayout(GameThread.context);
            sv.addView(scrollContainer);
        }

        return scrollContainer;
    } // End of addScrollLayout()

    public static AbsoluteLayout addLayoutAt(final AbsoluteLayout parent,
            final int w, final int h, final int x, final int y)
    {
        AbsoluteLayout v = null;
        if (parent != null) {
            v = new AbsoluteLayout(GameThread.context);
            parent.addView(v, ScreenLayout.createLayoutParams(w, h, x, y));
        }
        return v;
    } // End of addLayoutAt()

    /**
     * Places a scrolling container of size w by h at the fixed base position 10,15; w and h do not
     * change the position.
     */
    public static AbsoluteLayout addCenteredLayout(final AbsoluteLayout parent,
            final int w, final int h)
    {
        return (parent == null) ? null : addScrollLayout(parent,
            ScreenLayout.createLayoutParams(w, h, 10, 15));
    } // End of addCenteredLayout()

    /**
     * Returns null when the resource cannot be loaded or is not a BitmapDrawable, e.g. an XML
     * shape drawable.
     */
    public static Bitmap getBitmapResource(final int resID)
    {
        Drawable d = loadDrawable(GameThread.resources, resID);
        return ((d == null) || !(d instanceof BitmapDrawable)) ? null :
            ((BitmapDrawable)d).getBitmap();
    } // End of getBitmapResource()

    /**
     * Any exception from the lookup, such as an unknown resource ID, is caught and logged and null
     * is returned; a null Resources also gives null.
     */
    private static Drawable loadDrawable(final Resources res, final int resID)
    {
        Drawable d = null;
        try {
            if (res != null) {
                d = res.getDrawable(resID);
            }
        } catch (Exception e) {
            String message = "getDrawable, resID=" + resID + " e=" + e;
            Logger.logError();
        }
        return d;
    } // End of loadDrawable()

    /**
     * Fades from fromAlpha to fully opaque once over duration milliseconds; the caller must start
     * it.
     */
    public static Animation createAlphaAnimation(final int duration, final float fromAlpha)
    {
        final AlphaAnimation alpha = new AlphaAnimation(fromAlpha, 1.0f);
        alpha.setRepeatCount(0);
        alpha.setDuration(duration);
        return alpha;
    } // End of createAlphaAnimation()

    /**
     * Scales the view about its centre from normal size to scale over 40 ms, once, and starts at
     * once; fillAfter is not set, so the view returns to normal size when it ends.
     */
    public static Animation pulseView(View view, float scale)
    {
        Animation anim = new ScaleAnimation(
            1.0f, scale, 1.0f, scale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(40);
        anim.setRepeatCount(0);
        view.startAnimation(anim);
        return anim;
    } // End of pulseView()

    public static void pulseSmall(View view)
    {
         pulseView(view, 1.1f);
    } // End of pulseSmall()

    /**
     * Bounces vertically between -distance and +distance, e.g. distance 5 gives fromY -5 and toY
     * 5; the arguments are reordered into the overload's (duration, fromX, fromY, toY) form, with
     * fromX 0.
     */
    public static void startShakeAnimation(View view, int distance, int duration)
    {
        startShakeAnimation(view, duration, 0.0f, -distance, distance);
    } // End of startShakeAnimation()

    /**
     * The end X is fixed at 0.
     */
    public static void startShakeAnimation(View view, int duration, float fromX, float fromY, float toY)
    {
        // The repeatCount of -1 makes the shake run until the view's animation is cleared or
        // replaced.
        view.startAnimation(createTranslateAnimation(duration, fromX, fromY, 0.0f, toY, -1));
    } // End of startShakeAnimation()

    /**
     * TranslateAnimation takes (fromXDelta, toXDelta, fromYDelta, toYDelta), so fromX runs to toX
     * and fromY runs to toY. A repeatCount of -1 is Animation.INFINITE; reverse mode then makes it
     * swing back and forth instead of jumping to the start.
     */
    public static Animation createTranslateAnimation(final int duration, float fromX, float fromY, float toX, float toY, int repeatCount)
    {
        final TranslateAnimation translate = new TranslateAnimation(fromX, toX, fromY, toY);

        translate.setDuration(duration);
        // Reverse mode is set only for infinite repeats; a finite repeatCount restarts from the
        // start on each repeat.
        if (repeatCount == -1) {
            translate.setRepeatMode(Animation.REVERSE);

        }

        translate.setRepeatCount(repeatCount);
        return translate;
    } // End of createTranslateAnimation()

    /**
     * Starts at once; with repeatCount -1 it swings between fromAlpha and opaque without end,
     * otherwise each repeat restarts from fromAlpha.
     */
    public static Animation fadeView(View view, float fromAlpha, int duration, int repeatCount)
    {
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, 1.0f);
        alpha.setDuration(duration);
        alpha.setRepeatCount(repeatCount);
        if (repeatCount == -1) {
            alpha.setRepeatMode(Animation.REVERSE);
        }

        view.startAnimation(alpha);
        return alpha;
    } // End of fadeView()

    /**
     * Null in gives null out; otherwise img tags resolve through the shared DensityImageGetter and
     * no tag handler is used.
     */
    public static Spanned fromHtml(final String html)
    {
        return (html == null) ? null : Html.fromHtml(html, imageGetter, null);
    } // End of fromHtml()

    public static void setHtmlText(final TextView view, final String htmlText)
    {
        if (view != null) {
            // A null string becomes empty text, so the view is cleared instead of receiving null.
            view.setText(fromHtml((htmlText == null) ? "" : htmlText));
        }
    } // End of setHtmlText()

    /**
     * AnimationSet(true) shares one interpolator among its children, and the set's duration
     * applies to both the fade from 0 to 1 and the scale from 0.3 to 1.1 about the centre; the
     * view ends at 1.1 and snaps back to 1.0 when the set ends.
     */
    public static AnimationSet createPopInSet(final int duration)
    {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1.1f, 0.3f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        animationSet.setRepeatCount(0);
        animationSet.setDuration(duration);
        return animationSet;
    } // End of createPopInSet()

    /**
     * The view is made visible right after the animation starts, so a view that was hidden appears
     * with the 300 ms pop-in.
     */
    public static AnimationSet showFadeIn(View view)
    {
        final AnimationSet animationSet = createPopInSet(300);
        view.startAnimation(animationSet);
        view.setVisibility(View.VISIBLE);
        return animationSet;
    } // End of showFadeIn()

    /**
     * Places a fixed 300 by 34 box in the parent, with a margin of 10 for left, right and top, and
     * pad only for bottom. E.g. parentW 480, parentH 800, pad 20 and gravity BOTTOM with no
     * horizontal bit: x = (480 - 300) / 2 = 90 and y = 800 - 34 - 20 = 746; LEFT would give x = 10
     * and RIGHT x = 480 - 300 - 10 = 170.
     */
    public static int[] computeCenteredPosition(int parentW, int parentH, int pad, int gravity)
    {
        int w = 300, h = 34;
        String message = "gravity=" + gravity + " w=" + w + " h=" + h;
        Logger.logDebug();
        return new int[] { ((gravity & Gravity.LEFT) == Gravity.LEFT) ? 10 :
                (((gravity & Gravity.RIGHT) == Gravity.RIGHT) ? parentW - w - 10 :
                ((parentW - w) / 2)),
            ((gravity & Gravity.TOP) == Gravity.TOP) ? 10 :
            (((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) ? parentH -
                h - pad : ((parentH - h) / 2)) };
    } // End of computeCenteredPosition()

    /**
     * Creates a dialog only when none is stored or the stored one is no longer showing, so
     * repeated calls while one is visible keep the first message; a user cancel hides it but
     * leaves the field set until dismissProgressDialog or the next show replaces it.
     */
    public static void showProgressDialog(String msg)
    {
        if (progressDialog == null || !progressDialog.isShowing()) {
            ProgressDialog progress = new ProgressDialog(GameThread.activity);
            if (msg != null) {
                progress.setMessage(msg);
            }

            progress.setIndeterminate(false);
            progress.setCancelable(true);
            progress.show();
            progressDialog = progress;
        }
    } // End of showProgressDialog()

    /**
     * Dismisses and clears the stored dialog; with none stored it does nothing.
     */
    public static void dismissProgressDialog()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    } // End of dismissProgressDialog()

    /**
     * Unstarted, endlessly repeating throb between 92% and full size about the centre, 250 ms each
     * way.
     */
    public static Animation createPulseAnimation()
    {
        final Animation anim = new ScaleAnimation(0.92f, 1.0f, 0.92f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(250);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(-1);
        return anim;
    } // End of createPulseAnimation()

    /**
     * Loads the resource as a bitmap and returns a same-size, horizontally flipped copy with
     * filtering; null when the resource is not a bitmap.
     */
    public static Bitmap createMirroredBitmap(int bitmapResID)
    {
        Bitmap bitmap = null;
        Bitmap mirroredBitmap = getBitmapResource(bitmapResID);
        if (mirroredBitmap != null) {
            int w = mirroredBitmap.getWidth();
            int h = mirroredBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setScale(-1.0f, 1.0f); //flipping effect
            bitmap = Bitmap.createBitmap(mirroredBitmap, 0, 0, w, h, matrix, true);
        }
        return bitmap;
    } // End of createMirroredBitmap()

    /**
     * Saturation 0 removes all colour, which gives a greyscale filter for views or drawables.
     */
    public static ColorMatrixColorFilter createGrayscaleFilter()
    {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        return new ColorMatrixColorFilter(colorMatrix);
    } // End of createGrayscaleFilter()

    /**
     * Plain one-second fade from transparent to opaque, not started.
     */
    public static AnimationSet createFadeInSet()
    {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(alpha);
        animationSet.setRepeatCount(0);
        animationSet.setDuration(1000);
        return animationSet;
    } // End of createFadeInSet()

    /**
     * Unlike addImage, layout is used without a null check and must be non-null; the view is
     * placed with the shared ScreenLayout.FILL_PARAMS.
     */
    public static ImageView addBackgroundImage(final AbsoluteLayout layout, final int resID)
    {
        ImageView v = new ImageView(GameThread.context);
        v.setBackgroundResource(resID);
        layout.addView(v, ScreenLayout.FILL_PARAMS);
        return v;
    } // End of addBackgroundImage()

    /**
     * Only x and y are given; both sizes are WRAP_CONTENT.
     */
    public static ImageView addImageAtPosition(final AbsoluteLayout layout,
            final int resID, final int x, final int y)
    {
        return addImage(layout, resID, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
            AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
    } // End of addImageAtPosition()

    /**
     * Calls chain addPanel, addPanelWithSize, addPanelAnchored, addPanelWithParams, each adding
     * defaults: wrap-content size here, then the LEFT_TOP anchor with ScaleMode.FULL.
     */
    public static ShadowTextLayout addPanel(final AbsoluteLayout parent,
        final int strokeWidth, final int primaryColor, final int secondaryColor, final int textSize, final String text,
        final int alignment, final int layoutX, final int layoutY)
    {
        return addPanelWithSize(parent, strokeWidth, primaryColor, secondaryColor, textSize, text, alignment,
            AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
            layoutX, layoutY);
    } // End of addPanel()

    public static ShadowTextLayout addPanelWithSize(final AbsoluteLayout parent,
        final int strokeWidth, final int primaryColor, final int secondaryColor, final int textSize, final String text,
        final int alignment, final int layoutW, final int layoutH,
        final int layoutX, final int layoutY)
    {
        return addPanelAnchored(parent, strokeWidth, primaryColor, secondaryColor, textSize, text, alignment,
            layoutW, layoutH, layoutX, layoutY, Anchor.LEFT_TOP, ScaleMode.FULL);
    } // End of addPanelWithSize()

    public static ShadowTextLayout addPanelAnchored(final AbsoluteLayout parent,
        final int strokeWidth, final int primaryColor, final int secondaryColor, final int textSize, final String text,
        final int alignment, final int layoutW, final int layoutH,
        final int layoutX, final int layoutY, final Anchor anchor, final ScaleMode scaleMode)
    {
        // Turns the base-layout box into params through the anchor and scale mode before the
        // shared builder adds the panel.
        return addPanelWithParams(parent, strokeWidth, primaryColor, secondaryColor, textSize, text, alignment,
            ScreenLayout.createAnchoredLayoutParams(layoutW, layoutH, layoutX, layoutY, anchor, scaleMode));
    } // End of addPanelAnchored()

    /**
     * The stroke width, colours and text size go to the ShadowTextLayout itself, and layoutParams
     * place it in the parent. A null parent or null text gives null.
     */
    public static ShadowTextLayout addPanelWithParams(final AbsoluteLayout parent,
        final int strokeWidth, final int primaryColor, final int secondaryColor, final int textSize, final String text,
        final int alignment, final AbsoluteLayout.LayoutParams layoutParams)
    {
        ShadowTextLayout messageContainer = null;
        if (parent != null && text != null) {
            messageContainer = new ShadowTextLayout(GameThread.context, strokeWidth, primaryColor, secondaryColor, textSize);
            messageContainer.setGravity(alignment);
            messageContainer.setTextFromHtml(text);
            // The panel is added to the parent only after its gravity and text are set.
            parent.addView(messageContainer, layoutParams);
        }

        return messageContainer;
    } // End of addPanelWithParams()
}
