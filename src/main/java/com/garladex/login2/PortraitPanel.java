/*
 * A two-state image button that shows a fixed portrait image over its background, with a
 * LoadingIndicator shown at (46, 41). attachTo adds the button to a layout as a 210x200 block at
 * (133, 577).
 */
package com.garladex.login2;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import com.garladex.r.guide.LoadingIndicator;
import com.garladex.ui.UiHelper;

// Render a panel with portrait
public final class PortraitPanel extends StateImageButton {
   private ImageView portrait;
   private LoadingIndicator indicator;

   public PortraitPanel(Context context) {
      super(context, 2130837725, 2130837726);
      // Anchored, centred params of size 83x47 at offset (63, 76), computed inline; the portrait
      // image is laid out with them.
      this.layoutParams = ScreenLayout.createAnchoredLayoutParams(85 - 2, 49 - 2, 61 + 2, 78 - 2, Anchor.CENTER, ScaleMode.AUTO);
      if (this.portrait == null) {
         this.portrait = UiHelper.addImageResource(this, 2130838770, this.layoutParams);
      } else {
         this.portrait.setImageResource(2130838770);
         this.portrait.setLayoutParams(this.layoutParams);
      }

      this.indicator = new LoadingIndicator(this.getContext(), 2130838400, 118);
      this.indicator.show(this, 46, 41);
   }

   public final void attachTo(AbsoluteLayout layout) {
      if (layout != null) {
         // Replaces the stored params with the panel's own placement; a null layout leaves
         // everything unchanged.
         this.layoutParams = ScreenLayout.createLayoutParams(210, 200, 133, 577);
         layout.addView(this, this.layoutParams);
      }
   }
}
