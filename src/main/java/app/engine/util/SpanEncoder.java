package app.engine.util;

import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Turns typed text with inline images into the chat's text form: the characters as they are, each
 * image as <img src="its source">.
 */
public final class SpanEncoder {
	public static String encode(Spanned text) {
		if (text == null) {
			return "";
		}
		ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
		Arrays.sort(images, new SpanOrder(text));
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		for (ImageSpan image : images) {
			int start = text.getSpanStart(image);
			if (start < pos) {
				continue;
			}
			sb.append(text.subSequence(pos, start));
			sb.append("<img src=\"").append(image.getSource()).append("\">");
			pos = text.getSpanEnd(image);
		}
		sb.append(text.subSequence(pos, text.length()));
		return sb.toString();
	}

	private static final class SpanOrder implements Comparator<ImageSpan> {
		private final Spanned text;

		SpanOrder(Spanned text) {
			this.text = text;
		}

		public int compare(ImageSpan a, ImageSpan b) {
			return text.getSpanStart(a) - text.getSpanStart(b);
		}
	}
}
