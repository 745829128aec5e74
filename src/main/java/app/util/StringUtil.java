/*
 * Static helpers that parse integers with fallbacks, join and split strings, collect regex matches
 * into sets, and build HTML-like markup for image tags, line breaks and coloured text. Null inputs
 * mostly yield an empty string, null or the default instead of an exception, and which one differs
 * by method.
 */
package app.util;

import com.garladex.ui.Colors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
	public static final int parseIntOrZero(String intText) {
		return parseIntOrDefault(intText, 0);
	}
	/**
	 * Trims before parsing, so " 42 " gives 42; null, empty or unparsable text yields
	 * defaultValue.
	 */
	public static final int parseIntOrDefault(String intText, int defaultValue) {
		if (intText != null && intText.length() > 0) {
			try {
				return Integer.parseInt(intText.trim());
			} catch (Exception ex) {
				return defaultValue;
			}
		}
		return defaultValue;
	}
	public static String imgTag(int idx) {
		return "<img src = \"" + idx + "\">";
	}

	/**
	 * Null and empty elements are skipped with no delimiter added, so ["a", "", null, "b"] joined
	 * with "," gives "a,b".
	 */
	public static String join(List list, String delimiter) {
		String s;
		if (list==null || list.size() == 0) {
			s = "";
		} else {
			String[] array = new String[list.size()];
			list.toArray(array);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				String part = array[i];
				if (part == null) {
					part = "";
				}
				if (part.length() == 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(delimiter);
				}
				sb.append(part);
			}
			s = sb.toString();
		}
		return s;
	}

	/**
	 * Unlike join, every element appears; {1,2,3} with "-" gives "1-2-3", and null gives "".
	 */
	public static String joinInts(int[] ints, String seperator) {
		StringBuffer sb = new StringBuffer();
		if (ints == null) {
			return "";
		}
		for (int i = 0; i < ints.length; i++) {
			if (i != 0) {
				sb.append(seperator);
			}
			sb.append(ints[i]);
		}
		return sb.toString();
	}
	/**
	 * Collects distinct matched substrings; a null pattern is logged and yields null instead of a
	 * set.
	 */
	public static Set findAll(Pattern pattern, String input) {
		Set ids = null;
		if (pattern == null) {
			Logger.logDebug();
		} else {
			Matcher mc = pattern.matcher(input);
			if (mc == null) {
				Logger.logDebug();
			} else {
				{
					ids = new HashSet();
					while (mc.find()) {
						String id = mc.group();
						ids.add(id);
					}
					
				}
			}
		}
		return ids;
	}

	/**
	 * delim is a regular expression passed to String.split, which drops trailing empty strings;
	 * null is returned when either argument is null.
	 */
	public final static String[] split(String text, String delim) {
		String[] result = null;
		if (text != null && delim != null) {
			result = text.split(delim);
		}
		return result;
	}
	/** html newline to br */
	public final static String newlineToBr(String text) {
		if (text==null) {
			return "";
		}
		return text.replace("\n", "<br/>");
	}
	/**
	 * @param text 显示文本
	 * @param color 色码
	 * @return 着色文本
	 */
	public static String colorize(String text, int color) {
		//转换为16进制表达
		String c = Colors.toHex(color);
		// Colors.toHex converts the colour code for the font tag.
		return new StringBuffer().append("<font color='").append(c).append("'>")
				.append(text).append("</font>").toString();
	}
	/**
	 * 查找输入中正则表达式的所有匹配
	 * @param pattern 模式
	 * @param input 需表达式在其中匹配的字符序列
	 * @return 所有匹配的内容
	 */
	public static Set findAllNoLog(Pattern pattern, String input) 
	{
		Set ids = null;
		if (pattern != null) {
			Matcher mc = pattern.matcher(input); 
			if (mc != null) {					
				{
					ids = new HashSet();
					while (mc.find()) {
						ids.add(mc.group());
					}
				}
			}
		}
		return ids;
	}
	/**
	 * Unlike parseIntOrDefault it does not trim, so " 42 " returns defaultValue, and null input
	 * also returns defaultValue.
	 */
	public static int parseIntSafe(String input, int defaultValue) {
		int ret;
		try {
			ret = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			ret = defaultValue;
		}
		return ret;
	}
	/**
	 * 将一段字符串按 6 字符拆分为一个 String 数组
	 */
	public static String[] splitIntoChunks(String s) {
		// The last chunk may be shorter: "abcdefgh" gives ["abcdef", "gh"], and an empty string
		// gives one empty chunk; the loop stops after 1000 chunks, so text past 6000 characters is
		// dropped.
		String[] ret;
		if (s != null) {
			List strList = new ArrayList();
			int pos = 0;
			final int chunkLength = 6;
			final int count = 1000; // 最多 1000 段
			for (int i = 0; i < count; ++i) {
				int end = Math.min(s.length(), pos + chunkLength);
				String piece = s.substring(pos, end);
				strList.add(piece);
				pos += chunkLength;
				if (end >= s.length()) {
					break;
				}
			}
			ret = new String[strList.size()];
			strList.toArray(ret);
		} else {
			ret = new String[0];
		}
		return ret;
	}
	
	public static StringBuffer sharedBuffer = null;

}
