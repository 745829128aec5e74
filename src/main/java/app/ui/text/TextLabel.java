/*
 * Button with a single-line, centred text view filling its state background, as used for TabView
 * tabs. The setters change only the text view, while the background images come from
 * StateImageButton.
 */
package app.ui.text;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

public final class TextLabel extends StateImageButton {
   protected TextView textView;

   public TextLabel(Context context, int normalResId, int pressedResId, int textColor, int textSize) {
      super(context, normalResId, pressedResId);
      this.textView = new TextView(context);
      this.textView.setTextColor(textColor);
      ViewFactory.setScaledTextSize(this.textView, textSize);
      this.textView.setSingleLine(true);
      this.textView.setGravity(Gravity.CENTER);
      this.addView(this.textView, ScreenLayout.FILL_PARAMS);
   }

   public final void setCentered() {
      this.textView.setGravity(Gravity.CENTER);
   }

   public final void setHtmlText(String value) {
      Spanned text = ViewFactory.fromHtml(value);
      this.textView.setText(text);
   }

   public final void setLargeText() {
      // Sets a fixed scaled size of 16, replacing the size given to the constructor.
      ViewFactory.setScaledTextSize(this.textView, 16.0F);
   }

   public final void setText(String text) {
      this.textView.setText(text);
   }

   public final void setTextColor(int color) {
      this.textView.setTextColor(color);
   }
}
