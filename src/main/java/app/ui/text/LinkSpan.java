/*
 * Clickable text span that hands its URL to the owning LinkTextView on click and draws its text in
 * a set colour with an underline.
 */
package app.ui.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {
   private int color;
   private int end;
   private int start;
   private String url;
   final LinkTextView owner;

   LinkSpan(LinkTextView owner, String url, int start, int end) {
      super();
      this.start = 0;
      this.end = 0;
      this.color = -1;
      this.owner = owner;
      this.url = url;
      this.start = start;
      this.end = end;
   }

   @Override
   public final void onClick(View widget) {
      // The click goes to owner.onLinkClicked rather than opening the URL, so the subclass decides
      // what a link does.
      this.owner.onLinkClicked(this.url);
   }

   public final void setColor(int color) {
      this.color = color;
   }

   @Override
   public final void updateDrawState(TextPaint ds) {
      ds.setColor(this.color);
      ds.setUnderlineText(true);
   }
}
