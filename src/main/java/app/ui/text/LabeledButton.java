/*
 * Image button with a stroked two-colour text label over its state background and an optional
 * badge created on first use. Label setters forward to the ShadowTextLayout, and badge setters go
 * through ensureBadge first, so hideBadge does nothing until a badge value or text has been set.
 */
package app.ui.text;

import app.util.ScreenLayout;

import com.garladex.dialog.BadgeView;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

public class LabeledButton extends StateImageButton {
   private BadgeView badge;
   protected ShadowTextLayout label;

   public LabeledButton(Context context, int normalResId, int pressedResId, int strokeWidth, int primaryColor, int secondaryColor, int labelSize) {
      // The normal and pressed ids go to StateImageButton for the background; the label then fills
      // the button as one centred line.
      super(context, normalResId, pressedResId);
      this.label = new ShadowTextLayout(context, strokeWidth, primaryColor, secondaryColor, labelSize);
      this.label.setSingleLine();
      this.label.setGravity(Gravity.CENTER);
      this.addView(this.label, ScreenLayout.FILL_PARAMS);
   }

   /**
    * The badge is added after the label, so it draws above it. It starts as GONE.
    */
   private void ensureBadge() {
      if(this.badge == null) {
         BadgeView newBadge = new BadgeView(this.getContext());
         newBadge.setVisibility(View.GONE);
         this.addView(newBadge);
         this.badge = newBadge;
      }

   }

   /**
    * Only hides the badge; the view stays attached and later badge setters reuse it.
    */
   public final void hideBadge() {
      if(this.badge != null) {
         this.badge.setVisibility(View.GONE);
      }

   }

   /**
    * Creates the badge on first use; the badge is added GONE and this call does not change its
    * visibility, which is left to BadgeView.
    */
   public final void setBadgeText(String value) {
      this.ensureBadge();
      if(this.badge != null) {
         this.badge.setText(value);
      }

   }

   public final void setBadgeValue(int value) {
      this.ensureBadge();
      if(this.badge != null) {
         this.badge.setCount(value);
      }

   }

   public final void setColors(int primary, int secondary) {
      this.label.setTextColors(primary, secondary);
   }

   public final void setGravity(int gravity) {
      this.label.setGravity(gravity);
   }

   public final void setLabelHtml(String text) {
      this.label.setTextFromHtml(text);
   }

   public final void setLabelText(Spanned text) {
      this.label.setText(text);
   }

   public final void setLabelText(String text) {
      this.label.setText(text);
   }
}
