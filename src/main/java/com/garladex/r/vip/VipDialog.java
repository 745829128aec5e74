/*
 * Builds a 384x365 panel that shows one VIP level's title, privilege text and a counter, with
 * decrease and increase buttons that DialogClickListener handles. The level is a package-visible
 * byte that starts at 1. The listener and setLevel change it and then call refresh, which updates
 * the title, the counter and the description and greys out a button at its limit.
 */
package com.garladex.r.vip;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;

import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.dialog.FrameView;
import com.garladex.dialog.ScrollingText;
import com.garladex.text.VipText;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

public final class VipDialog extends FrameView {
    private StateImageButton decreaseButton;
    private ShadowTextLayout levelCounter;
    private StateImageButton increaseButton;
    private ShadowTextLayout levelText;
    private ScrollingText rankBar;
    /**
     * Package-visible so that DialogClickListener can step it directly before it calls refresh.
     */
    byte level = 1;
    private android.view.View.OnClickListener clickListener;

    public VipDialog(Context context) {
        super(context, 384, 365);
        this.clickListener = new DialogClickListener(this);
        
        // 顶部图片
        this.layoutParams = ScreenLayout.createLayoutParams( 362, 30, ( this.width - 362 ) / 2, 20 );
        UiHelper.addImageResource( this, 2130838441, this.layoutParams );
        
        // VIP等级文字
        String title = VipText.getVipTitle( this.level );
        // The title panel spans the full width and is 40 px tall at the top, aligned to its bottom
        // centre.
        this.levelText = ViewFactory.addPanelWithSize(
        		this, 
        		3, 
        		Colors.darkBrown, 
        		Colors.gold, 
        		22, 
        		title, 
        		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 
        		this.width, 
        		40, 
        		0, 
        		0 );
        
        // 描述文字
        String description = VipText.getVipPrivilegeText( this.level );
        // The text area has a 50 px inset: width 384 - 100 = 284 and height 365 - 106 = 259,
        // placed at (50, 50).
        this.rankBar = UiHelper.addTextLabel(
        		this,
        		18,
        		description, 
        		this.width - 2 * 50, 
        		this.height - 40 - 56 - 10, 
        		50, 
        		50 );
        
        int size1 = 56;
        int size2 = 80;
        int bottom = this.height - size1;
        // The bottom row is 56 + 80 + 56 = 192 px wide and centred: x starts at (384 - 192) / 2 =
        // 96 and y at 365 - 56 = 309. The decrease button sits at 96, the counter at 152 and the
        // increase button at 232.
        int x = ( this.width - size1 - size2 - size1 ) / 2;
        int width = 56;
        this.layoutParams = ScreenLayout.createLayoutParams( width, size1, x, bottom );
        // Id 1 is the value DialogClickListener checks to decrease the level; the increase button
        // below uses id 2.
        this.decreaseButton = WidgetFactory.createAlignedIconButton( 
        		this, 
        		this.clickListener, 
        		1, 
        		2130837918,
        		2130837919, 
        		width, 
        		size1, 
        		x, 
        		bottom, 
        		Anchor.CENTER, 
        		ScaleMode.AUTO );
        x += width;
        this.layoutParams = ScreenLayout.createLayoutParams( size2, size1, x, bottom );
        this.levelCounter = ViewFactory.addPanelWithSize( 
        		this,
        		3, 
        		Colors.darkBrown, 
        		Color.WHITE, 
        		18, 
        		( (int) this.level ) + "/10", 
        		Gravity.CENTER, 
        		size2, 
        		size1, 
        		x, 
        		bottom );
        
        x += size2;
        this.layoutParams = ScreenLayout.createLayoutParams( size1, size1, x, bottom );
        this.increaseButton = WidgetFactory.createAlignedIconButton( 
        		this, 
        		this.clickListener, 
        		2, 
        		2130837920,
        		2130837921, 
        		size1, 
        		size1, 
        		x, 
        		bottom, 
        		Anchor.CENTER, 
        		ScaleMode.AUTO );
    }
    
    private void updateButton( StateImageButton button, int targetLevel ) {
        // The colour filter goes on only when the level equals the button's limit, marking that it
        // can go no further.
        if( this.level == targetLevel ) {
            button.applyColorFilter();
        } else {
            button.clearColorFilter();
        }
    }
    
    public final void refresh() {
        this.updateButton( this.decreaseButton, 1 );
        this.updateButton( this.increaseButton, 10 );
        String levelText = VipText.getVipTitle( this.level );
        this.levelText.setText( levelText );
        this.levelCounter.setText( ( (int) this.level ) + "/10" );
        String description = VipText.getVipPrivilegeText( this.level );
        
        // The description is parsed as HTML before it is set.
        Spanned text = ViewFactory.fromHtml( description );
        this.rankBar.setText3( text );
    }
    
    /**
     * Takes the value as given, with no range check, and redraws at once.
     */
    public final void setLevel( byte newLevel ) {
        this.level = newLevel;
        this.refresh();
    }

}
