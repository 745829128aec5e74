/*
 * Resolves an HTML img source string as a numeric resource ID, loads that drawable from the shared
 * resources, and sizes its bounds to its intrinsic size times the uniform screen scale, so
 * Html.fromHtml can lay the image out inline.
 */
package app.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import app.core.GameThread;

final class DensityImageGetter implements Html.ImageGetter
{
    @Override
    public final Drawable getDrawable(final String resID)
    {
        // The source must be a decimal resource ID; anything else makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        Drawable drawable = GameThread.resources.getDrawable(Integer.parseInt(resID));
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable).setTargetDensity(240); //DisplayMetrics.DENSITY_HIGH
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // The bounds are truncated to int, e.g. a 32 by 20 image at scale 1.5 gets bounds 48 by
        // 30.
        drawable.setBounds(0, 0, (int)(w * ScreenLayout.scaleUniform), (int)(h * ScreenLayout.scaleUniform));
        return drawable;
    } // End of getDrawable()
}
