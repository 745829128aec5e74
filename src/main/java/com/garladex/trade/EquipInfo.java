/*
 * Holds goods search criteria (name plus type, level and grade as byte codes) and static tables
 * that map picker positions to codes and codes to resource strings. Each lookup checks its index
 * and falls back to 0, to the first level range, or to an "err_" text for an out-of-range code
 * instead of indexing past an array.
 */
package com.garladex.trade;

import java.util.ArrayList;

import com.garladex.r.filter.FilterEntry;
import com.garladex.text.Descriptions;
import com.garladex.ui.ResourceIcons;

public final class EquipInfo {

	public String name;
	public byte type;
	public byte level;
	public byte grade;
	/**
	 * Picker position to type code: position 3 gives type 6 and position 6 gives type 3, while
	 * every other position maps to itself.
	 */
	public static final byte typeOrder[] = { 0, 1, 2, 6, 4, 5, 3, 7 };
	public static final byte levelOrder[] = { 0, 1, 2, 3, 4, 5, 6 };
	public static final int levelNameIds[] = { 2131100597, 2131100598, 2131100599, 2131100600, 2131100601, 2131100602, 2131100603 };
	/**
	 * Bounds per level code, indexed like levelNameIds; code 0 has the range {0, 0}.
	 */
	public static final int levelRanges[][] = { { 0, 0 }, { 1, 10 }, { 10, 20 }, { 20, 30 }, { 30, 40 }, { 40, 50 }, { 50, 60 } };
	public static final byte gradeOrder[] = { 0, 1, 2, 3, 4, 5 };
	public static final int gradeNameIds[] = { 2131100604, 2131100605, 2131100606, 2131100607, 2131100608, 2131100609 };
	/**
	 * Parallel to gradeNameIds by grade code; getSummary reads these.
	 */
	public static final int gradeShortNameIds[] = { 2131100610, 2131100611, 2131100612, 2131100613, 2131100614, 2131100615 };

	public EquipInfo() {
		name = "";
		type = 0;
		level = 0;
		grade = 0;
	}

	public static byte getType(int i) {
		if (i >= 0 && i < typeOrder.length)
			return typeOrder[i];
		else
			return 0;
	}

	public static String getTypeName(byte type) {
		int stringResId;
		// Codes 1 through 7 each get their own string; 0 and any other value fall to the default
		// resource.
		switch (type) {
		default:
			stringResId = 2131100596;
			break;
		case 3:
			stringResId = 2131100586;
			break;

		case 4:
			stringResId = 2131100587;
			break;

		case 6:
			stringResId = 2131100588;
			break;

		case 7:
			stringResId = 2131100589;
			break;

		case 5:
			stringResId = 2131100590;
			break;

		case 1:
			stringResId = 2131100591;
			break;

		case 2:
			stringResId = 2131100592;
			break;
		}
		return Descriptions.resourceString(stringResId);
	}

	public static String getLevelName(byte level) {
		if (level >= 0 && level < levelNameIds.length) {
			return Descriptions.resourceString(levelNameIds[level]);
		} else {
			return "err_lv_" + level;
		}
	}

	/**
	 * Builds one filter entry per type in typeOrder's order, pairing name and equipment icon, so
	 * list position i matches getType(i).
	 */
	public static ArrayList getTypeItems() {
		int i = typeOrder.length;
		ArrayList arraylist = new ArrayList();
		for (int j = 0; j < i; j++) {
			byte type = typeOrder[j];
			String name = getTypeName(type);
			int icon = ResourceIcons.getEquipIcon(type);
			arraylist.add(new FilterEntry(name, icon));
		}
		return arraylist;
		
	}
	
	/**
	 * Returns the table's own row, so a caller that writes into the array changes the shared
	 * table; callers must treat it as read-only.
	 */
	public static int[] getLevelRange(int i) {
		int ai[];
		if (i >= 0 && i < levelRanges.length) {
			ai = levelRanges[i];
		} else {
			ai = levelRanges[0];
		}
		return ai;
	}

	public static byte getLevel(int i) {
		if (i >= 0 && i < levelOrder.length) {
			return levelOrder[i];
		}
		return 0;
	}

	public static String getGradeName(byte grade) {
		if (grade >= 0 && grade < gradeNameIds.length) {
			return Descriptions
					.resourceString(gradeNameIds[grade]);
		} else {
			return "err_gr_" + grade;
		}
	}

	public static ArrayList getLevelNames() {
		return Descriptions.resolveNames(levelNameIds);
	}

	public static byte getGrade(int i) {
		if (i >= 0 && i < gradeOrder.length) {
			return gradeOrder[i];
		} else {
			return 0;
		}
	}

	public static ArrayList getGradeNames() {
		return Descriptions.resolveNames(gradeNameIds);
	}

	/**
	 * Joins type, level and short grade names with "/"; a grade outside 0 to 5, such as 9, appears
	 * as "err_gr_9".
	 */
	public final String getSummary() {
		// the summary uses the short grade names
		return (new StringBuffer()).append(getTypeName(type)).append("/")
				.append(getLevelName(level)).append("/")
				.append(grade >= 0 && grade < gradeShortNameIds.length
						? Descriptions.resourceString(gradeShortNameIds[grade])
						: "err_gr_" + grade).toString();
	}

	/**
	 * Debug text with one labelled line per field followed by the summary.
	 */
	@Override
	public final String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("name:").append(name).append("\n");
		stringbuffer.append("type").append(type).append("\n");
		stringbuffer.append("level:").append(level).append("\n");
		stringbuffer.append("grade:").append(grade).append("\n");
		stringbuffer.append(getSummary());
		return stringbuffer.toString();
	}
}
