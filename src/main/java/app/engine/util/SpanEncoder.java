package app.engine.util;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns typed text with inline images and links into the chat's text form (the HTML that
 * ItemTextFormatter reads back): the characters as they are, each image as <img src="its source">,
 * each link (an item, pet or mission) as <a href='its key'>its text</a>.
 */
public final class SpanEncoder {
	public static String encode(Spanned text) {
		if (text == null) {
			return "";
		}
		List<Object> spans = new ArrayList<Object>(Arrays.asList(text.getSpans(0, text.length(), ImageSpan.class)));
		spans.addAll(Arrays.asList(text.getSpans(0, text.length(), URLSpan.class)));
		Collections.sort(spans, new SpanOrder(text));
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		for (Object span : spans) {
			int start = text.getSpanStart(span);
			if (start < pos) {
				continue;
			}
			sb.append(text.subSequence(pos, start));
			if (span instanceof ImageSpan) {
				sb.append("<img src=\"").append(((ImageSpan) span).getSource()).append("\">");
			} else {
				sb.append("<a href='").append(((URLSpan) span).getURL()).append("'>")
						.append(text.subSequence(start, text.getSpanEnd(span))).append("</a>");
			}
			pos = text.getSpanEnd(span);
		}
		sb.append(text.subSequence(pos, text.length()));
		return sb.toString();
	}

	private static final class SpanOrder implements Comparator<Object> {
		private final Spanned text;

		SpanOrder(Spanned text) {
			this.text = text;
		}

		public int compare(Object a, Object b) {
			return text.getSpanStart(a) - text.getSpanStart(b);
		}
	}
}
