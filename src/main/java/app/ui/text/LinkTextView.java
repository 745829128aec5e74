/*
 * Text view whose URL links are replaced by LinkSpan objects, so the subclass handles link clicks
 * through onLinkClicked and chooses their colours through getLinkColor. setLinkText copies the
 * given text, swaps each URLSpan for a LinkSpan over the same range and shows the copy; the
 * LinkMovementMethod set in the constructor routes touches on those spans to LinkSpan.onClick.
 */
package app.ui.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public abstract class LinkTextView extends TextView {
    private SpannableStringBuilder linkText;

    public LinkTextView(Context context) {
        super(context);
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public abstract int getLinkColor(URLSpan span);

    public abstract void onLinkClicked(String url);

    public final void setLinkText(CharSequence text) {
        // Text that is not Spannable, such as a plain String, is ignored and the current text
        // stays.
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            this.linkText = new SpannableStringBuilder(text);
            URLSpan[] urlSpans = spannable.getSpans(0, text.length(), URLSpan.class);
            int len = urlSpans.length;

            for (int i = 0; i < len; ++i) {
                URLSpan span = urlSpans[i];
                int sstart = spannable.getSpanStart(span);
                int send = spannable.getSpanEnd(span);
                int color = this.getLinkColor(span);
                // Spans are read from the original text but removed from the copy, so the original
                // keeps its URLSpans and still supplies the range for the new span.
                this.linkText.removeSpan(span);
                LinkSpan link = new LinkSpan(this, span.getURL(), sstart, send);
                link.setColor(color);
                this.linkText.setSpan(link, spannable.getSpanStart(span), spannable.getSpanEnd(span), 34);
            }

            this.setText(this.linkText);
        }

    }
}
