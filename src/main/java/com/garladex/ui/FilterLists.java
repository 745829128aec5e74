/*
 * Builds the option lists shown by filter and sort selectors. Each list is a raw ArrayList of
 * FilterData, made from parallel arrays of filter types, string resource ids and icon resource ids
 * that are matched by index. Most lists go through buildList, which checks the three arrays and
 * turns each label id into text with Descriptions.resourceString; the skill list builds its
 * entries directly. createItemList wraps such a list in an ItemTypeSelector and attaches it to a
 * panel.
 */
package com.garladex.ui;

import android.widget.AbsoluteLayout;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.text.Descriptions;
import com.garladex.r.filter.FilterData;

import java.util.ArrayList;

public final class FilterLists {

	/**
	 * Parallel with equipSlotLabels and equipSlotKeys: entry i of each describes the same slot, so
	 * all three must keep 12 entries in the same order.
	 */
	public static final FilterType[] equipSlotTypes =
	{
        FilterType.ALL,        
        FilterType.HELMET,
        FilterType.SHOULDER,
        FilterType.CHEST,
        FilterType.WRIST,
        FilterType.BACK,
        FilterType.FEET,
        FilterType.RING,
        FilterType.NECK,
        FilterType.TRINKET,
        FilterType.WEAPON,
        FilterType.OFF_HAND,
	};

	public static final int[] equipSlotLabels = {
				2131100275,
				2131099892,
				2131099893,
				2131099894,
				2131099895,
				2131099896,
				2131099898,
				2131099899,
				2131099901,
				2131099900,
				2131100076,
				2131099925,
	};
	
	/**
	 * The byte passed to equipSlotIcon does not follow array order (WRIST uses 7, FEET uses 6), so
	 * reordering must keep each byte with its slot.
	 */
	public static final int[] equipSlotKeys = {
		ResourceIcons.filterIcon(103),
		ResourceIcons.equipSlotIcon((byte) 0),
		ResourceIcons.equipSlotIcon((byte) 1),
		ResourceIcons.equipSlotIcon((byte) 2),
		ResourceIcons.equipSlotIcon((byte) 7),
		ResourceIcons.equipSlotIcon((byte) 8),
		ResourceIcons.equipSlotIcon((byte) 6),
		ResourceIcons.equipSlotIcon((byte) 11),
		ResourceIcons.equipSlotIcon((byte) 10),
		ResourceIcons.equipSlotIcon((byte) 13),
		ResourceIcons.equipSlotIcon((byte) 4),
		ResourceIcons.equipSlotIcon((byte) 3),
    };

	/**
	 * The selector is built on the game context, badged and given its listener before it is added
	 * to the panel with the caller's layout params.
	 */
	public static ItemTypeSelector createItemList(PanelContainer panel,
			AbsoluteLayout.LayoutParams param, String defTitle,
			ArrayList filterDatas, OnItemTypeChangeListener listener) {
		ItemTypeSelector view = null;
		view = new ItemTypeSelector(GameThread.context, panel, defTitle, filterDatas);
		view.ensureBadge();
		view.setItemChangeListener(listener);
		panel.addView(view, param);

		return view;
	}
	
	public static final FilterType[] sortOptionTypes =
		{
	        FilterType.CAN_EQUIP,        
	        FilterType.EQUIPED_ITEM,
	        FilterType.WEAPON,
	        FilterType.ARMOR,
		};

		public static final int[] sortOptionLabels = {
					2131100275,
					2131100276,
					2131100076,
					2131100077,
		};
		
		public static final int[] sortOptionKeys = {
			ResourceIcons.filterIcon(103),
			ResourceIcons.filterIcon(102),
			ResourceIcons.filterIcon(4),
			ResourceIcons.filterIcon(2),
	    };
		
		/**
		 * Builds from the four sortOption arrays; the equip-slot arrays are not used here.
		 */
		public static ArrayList createEquipList() {
			return buildList(sortOptionTypes, sortOptionLabels, sortOptionKeys);
		}
		
	/**
	 * Logs and returns null when any array is null, when types is empty, or when the lengths
	 * differ. Otherwise it returns one FilterData per index; for example, index 2 of the sort
	 * arrays pairs WEAPON with the text of label 2131100076 and filterIcon(4).
	 */
	private static ArrayList buildList(FilterType[] types, int[] labels, int[] iconKeys) {

		ArrayList list = null;
		if (null == types) {
			Logger.logError();
		} else if (null == labels) {
			Logger.logError();
		} else if (null == iconKeys) {
			Logger.logError();
		} else {
			final int size = types.length;
			if (0 == size) {
				Logger.logError();
			} else if (size != labels.length || size != iconKeys.length) {
				Logger.logError();
			} else {
				list = new ArrayList();
				for (int ii = 0; ii < size; ii++) {
					FilterType type = types[ii];
					String label = Descriptions.resourceString(labels[ii]);
					int iconRes = iconKeys[ii];
					FilterData data = new FilterData(label, type, iconRes);
					list.add(data);
				}
			}
		}
		return list;
	}
	
	/**
	 * Returns the same list as createEquipList.
	 */
	public static ArrayList createDefaultEquipList() {
		return createEquipList();
	}
	
	public static ArrayList createInventoryList() {
		FilterType[] types = {
				FilterType.ALL,
				FilterType.WEAPON,
				FilterType.ARMOR,
				FilterType.CONSUME,
				FilterType.MISSION,
				FilterType.CHEST,
				FilterType.FORMULA_BOOK,
				FilterType.PET_ITEM,
				};
		
		ArrayList list = null;
			
		// Labels come from Descriptions.iconsFor and need one entry per type (8), or buildList
		// returns null. The icons array is fresh, so every entry gets icon id 0.
		int[] labels = Descriptions.iconsFor(types);
		int[] icons = new int[types.length];
		list = buildList(types, labels, icons);
		return list;
	}
	
	public static final FilterType[] filterTypes =
		{
	        FilterType.ALL,        
	        FilterType.WEAPON,
	        FilterType.ARMOR,
	        FilterType.GEM,
		};

		public static final int[] filterLabels = {
					2131100285,
					2131100286,
					2131100287,
		};
		
		public static final int[] filterKeys = {
			ResourceIcons.filterIcon(103),
			ResourceIcons.filterIcon(4),
			ResourceIcons.filterIcon(2),
			ResourceIcons.filterIcon(104),
	    };
	
	public static final FilterType[] levelTypes =
	{
        FilterType.ALL,        
        FilterType.LEVEL_10,
        FilterType.LEVEL_20,
        FilterType.LEVEL_30,
        FilterType.LEVEL_40,
        FilterType.LEVEL_50,
        FilterType.LEVEL_60,
	};

	public static final int[] levelLabels = {
				2131100284,
				2131100288,
				2131100289,
				2131100290,
				2131100291,
				2131100292,
				2131100293,
	};
	
	/**
	 * Seven zeros, one per level type, so each level entry gets icon id 0 while the lengths still
	 * match for buildList.
	 */
	public static final int[] levelValues = new int[7];

	public static ArrayList createLevelList() {
		ArrayList list = null;
		list = buildList(levelTypes, levelLabels, levelValues);
		return list;
	}
	
	/**
	 * Entries carry a SkillFilterMode rather than a FilterType, so buildList's FilterType[]
	 * parameter cannot take them. Row i of desIcons gives the label id and icon for categories[i],
	 * so both arrays need the same length.
	 */
	public static ArrayList createSkillList() {
		SkillFilterMode[] categories = {
				SkillFilterMode.ALL,
				SkillFilterMode.PASSIVE,
				SkillFilterMode.ACTIVE,
				SkillFilterMode.ROUND,
				};
		// label resource id and icon per category
		int[][] desIcons = {
				{ 2131100582, R.drawable.panel_item_header_left },
				{ 2131100584, R.drawable.panel_item_header_center },
				{ 2131100583, 2130838222 },
				{ 2131100585, R.drawable.panel_item_header_right },
		};
		
		ArrayList	list = new ArrayList();
		
		for(int ii = 0; ii < categories.length; ii++) {
			SkillFilterMode cat = categories[ii];
			int[] res = desIcons[ii];
			int resId = res[0];
			int icon = res[1];
			String label = Descriptions.resourceString(resId);
			FilterData data = new FilterData(label, cat, icon);

			list.add(data);
		}
		return list;
	}
}
