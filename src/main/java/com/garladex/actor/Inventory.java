/*
 * Keeps a lazily created shared holder of four counter values and a list of Mail records, and
 * answers lookups and filtered views over that list by attachmentId. reset zeroes the counters but
 * leaves the list, which only clearItems empties. Each filtered view collects matching records in
 * list order and then drops later records that repeat an earlier attachmentId.
 */
package com.garladex.actor;

import empire.common.data.Mail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Inventory {
	protected static Inventory instance;
	private int currentValue;
	private int maxValue;
	private int minValue;
	private int extraValue;
	private List items;
	
	private Inventory() {
		items = new ArrayList();
	}
	
	public static Inventory getInstance() {
		if(instance == null) {
			instance = new Inventory();
		}
		return instance;
	}
	
	public final void setCurrentValue(int i) {
		currentValue = i;
	}
	
	public final void addItems(List list) {
		items.addAll(list);
	}
	
	public final int getCurrentValue() {
		return currentValue;
	}
	
	public final void setMaxValue(int i) {
		maxValue = i;
	}
	
	public final void reset() {
		currentValue = 0;
		maxValue = 0;
		minValue = 0;
		extraValue = 0;
	}
	
	public final void setMinValue(int i) {
		minValue = i;
	}
	
	public final int getMaxValue() {
		return maxValue;
	}
	
	public final void setExtraValue(int i) {
		extraValue = i;
	}
	
	public final int getMinValue() {
		return minValue;
	}
	
	/**
	 * Removes only the first record with the given attachmentId. The break right after the remove
	 * stops iterating before the iterator can step over the changed list.
	 */
	public final void removeItemById(int i) {
		Mail mailNotice;
		Iterator iterator = items.iterator();
		
		while (iterator.hasNext()) {
			mailNotice = (Mail) iterator.next();
			if (mailNotice != null && mailNotice.attachmentId == i) {
				items.remove(mailNotice);
				break;
			}
		}
		
	}
	
	public final int getExtraValue() {
		return extraValue;
	}
	
	/**
	 * Returns the first record with a matching attachmentId, or null when none matches.
	 */
	public final Mail getItemById(int i) {
		Mail mailNotice = null;
		
		Iterator iterator = items.iterator();
		
		while (iterator.hasNext()) {
			Mail mailNotice1 = (Mail) iterator.next();
			if (mailNotice1 != null && mailNotice1.attachmentId == i) {
				mailNotice = mailNotice1;
				break;
			}
		}
		
 		
		return mailNotice;
	}
	
	public final void clearItems() {
		items.clear();
	}
	
	public final List getEquippedItems() {
		List equipItems = new ArrayList();
		
		Mail mailItem;
		
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			
			mailItem = (Mail) iterator.next();
			
			if (mailItem != null && mailItem.isLargeType()) {
				equipItems.add(mailItem);
			}
		}
		
		
		// The inner loop walks j down from the end so that removals don't shift entries still to
		// be checked. For attachmentIds 5,7,5, the pass at i 0 removes index 2, leaving 5,7 with
		// the first 5 kept.
		for (int i = 0; i < equipItems.size() - 1; i++) {
			for (int j = equipItems.size() - 1; j > i; j--) {
				if (((Mail) equipItems.get(j)).attachmentId == ((Mail) equipItems
						.get(i)).attachmentId) {
					equipItems.remove(j);
				}
			}
		}
		
		return equipItems;
	}
	
	/**
	 * Same collect-then-dedupe as getEquippedItems, selecting isTypeEleven records.
	 */
	public final List getStackableItems() {
		List list = new ArrayList();
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Mail mailnotice = (Mail) iterator.next();
			if (mailnotice != null && mailnotice.isTypeEleven())
				list.add(mailnotice);
		} while (true);
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--)
				if (((Mail) list.get(j)).attachmentId == ((Mail) list.get(i)).attachmentId)
					list.remove(j);
		}

		return list;
	}
	
	/**
	 * Same collect-then-dedupe as getEquippedItems, selecting isSpecialType records.
	 */
	public final List getUsableItems() {
		List list = new ArrayList();
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Mail mailnotice = (Mail) iterator.next();
			if (mailnotice != null && mailnotice.isSpecialType())
				list.add(mailnotice);
		} while (true);
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--)
				if (((Mail) list.get(j)).attachmentId == ((Mail) list.get(i)).attachmentId)
					list.remove(j);
		}

		return list;
	}
}
