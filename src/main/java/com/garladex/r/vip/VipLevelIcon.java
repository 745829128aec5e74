/*
 * Shows a small VIP badge next to a level image as one 70x27 button. The constructor picks the
 * button's state images from the active flag, and setLevel swaps the level image. setLevel greys
 * both images out when the icon is inactive and the level is 0 or less. place adds the icon to a
 * layout.
 */
package com.garladex.r.vip;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.ColorFilter;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.ui.text.StateImageButton;
import com.garladex.text.VipText;

public final class VipLevelIcon extends StateImageButton {
    private ImageView badgeIcon;
    private ImageView levelImage;
    private boolean active;

    public VipLevelIcon(Context context, boolean active) {
        // An inactive icon passes 0 for both state images.
        super(context, active ? 2130837693 : 0, active ? 2130837694 : 0);
        this.active = active;
        this.layoutParams = ScreenLayout.createLayoutParams(24, 21, 0, 0);
        // The badge is 24x21 at (0, 0); the level image, 46x15 at (20, 5), overlaps the badge by 4
        // px.
        this.badgeIcon = ViewFactory.addImageResource( this, 2130837983, this.layoutParams );
        this.layoutParams = ScreenLayout.createLayoutParams(46, 15, 20, 5);
        this.levelImage = ViewFactory.addImageResource( this, 2130838819, this.layoutParams );
    }
    
    public final void setLevel( int level ) {
        ColorFilter filter = null;
        int levelIcon = VipText.getVipIcon(level);
        // When VipText gives 0 for a level, the same default image id set in the constructor is
        // used.
        if( levelIcon == 0 ) {
        	levelIcon = 2130838819;
        }
        boolean grayscale = false;
        // Greyed only when inactive and the level is 0 or below; an active icon is never greyed,
        // e.g. active with level 0 keeps its colours.
        if( this.active == false && level <= 0 ) {
            grayscale = true;
        }
        if( this.levelImage != null ) {
            this.levelImage.setImageResource( levelIcon );
            // Each call sets or clears the filter, so a later call with a higher level restores
            // the colours.
            if( grayscale == true ) {
                filter = ViewFactory.createGrayscaleFilter();
                this.levelImage.setColorFilter( filter );
            } else {
                this.levelImage.clearColorFilter();
            }
        }
        if( this.badgeIcon != null ) {
            if( grayscale == true ) {
                filter = ViewFactory.createGrayscaleFilter();
                this.badgeIcon.setColorFilter( filter );
            } else {
                this.badgeIcon.clearColorFilter();
            }
        }
    }
    
    public final void place( AbsoluteLayout layout, int x, int y ) {
        // A null layout is ignored; otherwise the icon is added at a fixed 70x27 size.
        if( layout != null ) {
            AbsoluteLayout.LayoutParams lp = ScreenLayout.createLayoutParams( 70, 27, x, y );
            layout.addView( this, lp );
        }
    }
}
