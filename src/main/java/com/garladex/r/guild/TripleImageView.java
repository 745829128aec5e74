/*
 * Image layer that creates three ImageViews through createImageView. Callers can set each view's
 * background resource one at a time, or all three at once in first, second, third order.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.widget.ImageView;

import com.garladex.dialog.ImageLayer;

public final class TripleImageView extends ImageLayer {

    public TripleImageView(Context context) {
        super(context);
        firstImage = createImageView();
        secondImage = createImageView();
        thirdImage = createImageView();
    }
    
    /**
     * These fields have no initializers, so declaring them after the constructor does not reset
     * the views it assigns.
     */
    ImageView firstImage;
    
    /**
     * Each setter skips its view while the field is null.
     */
    public final void setFirstBackground(int res_id) {
        if (this.firstImage != null) {
            this.firstImage.setBackgroundResource(res_id);
        }
    }
    
    public final void setBackgrounds(int res_id1, int res_id2, int res_id3) {
        setFirstBackground(res_id1);
        setSecondBackground(res_id2);
        setThirdBackground(res_id3);
    }
	
    ImageView secondImage;
    
    public final void setSecondBackground(int res_id) {
        if (this.secondImage != null) {
            this.secondImage.setBackgroundResource(res_id);
        }
    }
    
	ImageView thirdImage;
    public final void setThirdBackground(int res_id) {
        if (this.thirdImage != null) {
            this.thirdImage.setBackgroundResource(res_id);
        }
    }

}
