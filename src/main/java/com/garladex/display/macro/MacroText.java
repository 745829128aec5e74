/*
 * Expands slash-delimited macros such as "/i123/" in a text into names or HTML font tags. Every
 * distinct match of MACRO_PATTERN is resolved by getValueFromCode, and each resolved key is
 * replaced wherever it occurs. Names come from the static resolver installed with setResolver;
 * without one, most types fall back to plain placeholders such as "ITEM-123". Colours use a
 * three-character short code that colorize expands into a six-digit font colour.
 */
package com.garladex.display.macro;

import app.util.StringUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MacroText {
	/**
	 * The lazy match takes the shortest slash pair and does not cross line breaks: "/a/x/b/"
	 * yields "/a/" and "/b/", leaving the x in between untouched.
	 */
	public static final Pattern MACRO_PATTERN = Pattern.compile("\\/.*?\\/");

	public static boolean debugEnabled = true;

	/**
	 * Shared by every call; it stays null until setResolver is called.
	 */
	protected static NameResolver nameResolver = null;
	protected static String colorTemplate = "<font color=\"#[COLOR]\">[TEXT]</font>";

	/**
	 * Macros that resolve to null, such as an unknown type letter, stay in the text unchanged.
	 */
	public static String expandMacros(String text) {
		Set<String> patterns =  findMatchPatterns(text);
		if(patterns == null || patterns.size() == 0) {
			return text;
		}
		
		for(final String key : patterns) {
			String value = getValueFromCode(key);
			if(value != null) {
				// String.replace changes every occurrence, so collecting keys in a set loses
				// nothing when the same macro appears more than once.
				text = text.replace(key, value);
			}
		}
		return text;
	}

	public static void setResolver(NameResolver resolver) {
		nameResolver = resolver;
	}

	private static Set<String> findMatchPatterns(String text) {
		Set<String> result = null;
		
		if(MACRO_PATTERN == null) {
			logDebug("findMatchPatterns: PATTERN is null");
			return result;
		}
		
		Matcher matcher = MACRO_PATTERN.matcher(text);
		if(matcher == null) {
			logDebug("findMatchPatterns: matcher is null");
			return result;
		}
		
		result = new HashSet<String>();
		while(matcher.find()) {
			String pattern = matcher.group();
			result.add(pattern);
		}
		return result;
	}
	
	/**
	 * Returns null for anything that is not a recognised macro. The two fixed forms "/br/" and
	 * "/a/" are checked before the type-letter parsing.
	 */
	private static String getValueFromCode(String macro) {
		String result = null;
		
		if(macro == null) {
			logDebug("getValueFromCode: macro is null");
			return result;
		}
		
		if(macro.length() < 2) {
			logDebug("getValueFromCode: macro too short");
			return result;
		}
		
		if( ! macro.startsWith("/") ) {
			logDebug("getValueFromCode: invalid format");
			return result;
		}
		
		// exceptions
		if("/br/".equals(macro)) {
			result = "<BR/>";
			
		} else if("/a/".equals(macro)) {
			result = "→";
		}
		
		
		if(result != null) {
			return result;
		}

		// For "/i123/", type is 'i', endIndex is 5, codeString is "123" and guid is 123; for
		// "/p/", codeString is empty.
		char type = macro.charAt(1);
		int endIndex = macro.endsWith("/") ? macro.length() - 1: macro.length();
		// The clamp keeps substring valid for "//": endIndex would be 1, becomes 2, and codeString
		// is empty.
		if(endIndex < 2) {
			endIndex = 2;
		}
		String codeString = macro.substring(2, endIndex);
		
		int guid = StringUtil.parseIntSafe(codeString, 0);
		
		switch(type) {
		// item info
		case 'i':
			if(nameResolver == null) {
				result = "ITEM-" + guid;
			} else {
				result = nameResolver.itemName(guid);
				result = colorize("fc0" + result);
			}
			break;
		case 'h':
			// The first character picks the colour and the rest is the text. "/h2Hi/" gives f00
			// and "Hi", producing a font tag with colour ff0000. Digits other than 2, 3 or 4 use
			// fc0, and codes shorter than two characters are returned raw.
			if(codeString == null || codeString.length() < 2) {
				result = codeString != null ? codeString : "";
				break;
			}
			
			String colorIndex = codeString.substring(0, 1);
			String text = codeString.substring(1);
			String colorCode = "fc0";
			if("2".equals(colorIndex)) {
				colorCode = "f00";
			} else if("3".equals(colorIndex)) {
				colorCode = "bf6";
			} else if("4".equals(colorIndex)) {
				colorCode = "44f";
			}
			result = colorize(colorCode + text);
			break;
			
			// player info
		case 'p':
			result = nameResolver == null ? "MYPLAYER" : nameResolver.playerName();
			break;

		// map info
		case 'm':
			if(nameResolver == null) {
				result = "MAP-" + guid;
			} else {
				result = nameResolver.mapName(guid);
				result = colorize("fc0" + result);
			}
			break;

		// mission
		case 'q':
			if(nameResolver == null) {
				result = "MISSION-" + guid;
			} else {
				result = nameResolver.missionName(guid);
				result = colorize("fc0" + result);
			}
			break;

			// monster info
		case 'o':
			if(nameResolver == null) {
				result = "MONSTER-" + guid;
			} else {
				result = nameResolver.monsterName(guid);
				result = colorize("f00" + result);
			}
			break;

			// npc
		case 'n':
			if(nameResolver == null) {
				result = "NPC-" + guid;
			} else {
				result = nameResolver.npcName(guid);
				result = colorize("fc0" + result);
			}
			break;
			
		// skill info
		case 's':
			if(nameResolver == null) {
				result = "SKILL-" + guid;
			} else {
				// Skill names are returned without a colour tag, unlike the other resolved types.
				result = nameResolver.skillName(guid);
			}
			break;
		// others
		case 'c':
			// just for colorful text
			result = colorize(codeString);
			break;
			
		default: 
			break;
		}
		
		return result;
	}
	
	private static void logDebug(String log) {
		if( !debugEnabled ) {
			return;
		}
		
		System.out.println("MacroText: " + log);
	}
	
	/**
	 * Data shorter than three characters cannot hold a colour code, so it is returned as given
	 * (null becomes empty). Otherwise "fc0Gold" becomes colour "ffcc00" and text "Gold" in
	 * colorTemplate.
	 */
	private static String colorize(String data) {
		String colorCode = "";
		String text = "";
		if(data == null || data.length() < 3) {
			if(data == null) {
				data = "";
			}
			return data;
		}
		
		
		colorCode = data.substring(0, 3);
		colorCode = toCharDoubledString(colorCode);
		text = data.substring(3);
		
		data = colorTemplate;
		data = data.replace("[COLOR]", colorCode);
		data = data.replace("[TEXT]", text);
		return data;
	}

	/**
	 * e.g. "abc" -> "aabbcc"
	 */
	private static String toCharDoubledString(String src) {
		String result = "";
		if(src == null) {
			return result;
		}
		
		StringBuffer sb = new StringBuffer();
		// Lowercasing comes first. The clamp then compares character codes only at both ends, so
		// 'z' becomes 'f', while characters between '9' and 'a', such as ':', pass through
		// unchanged.
		src = src.toLowerCase();
		for(int i = 0; i < src.length(); i++) {
			char current = src.charAt(i);
			if(current < '0') {
				current = '0';
			}
			
			if(current > 'f') {
				current = 'f';
			}
			sb.append(current);
			sb.append(current);
		}
		result = sb.toString();
		return result;
	}
}
