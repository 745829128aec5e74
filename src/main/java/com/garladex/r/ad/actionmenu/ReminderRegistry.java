/*
 * Builds and caches one CountdownTimer per reminder type from the static reminderData table.
 * getReminder looks up a type's row on first request, turns its loosely typed cells into ints and
 * floats, and stores the timer so every later request returns the same object. releaseAll resets
 * every cached timer but keeps it cached.
 */
package com.garladex.r.ad.actionmenu;

import com.garladex.gesture.CountdownTimer;

import java.util.HashMap;

public final class ReminderRegistry {
	/**
	 * Each row holds: type, two icon ids, a priority, and two float delays, passed in that order
	 * to the CountdownTimer constructor. Every ReminderType has exactly one row, and the row order
	 * plays no part in the ordering of active reminders.
	 */
	public static final Object[][] reminderData = new Object[][] {
		{ReminderType.DUNGEON, 
		2130837992, 
		2130837992, 
		7, 
		0.0f, 
		0},
		
		{ReminderType.LOGIN_REWARD, 
		2130837932,
		2130837932, 
		8, 
		0.0f, 
		600.0f},
		
		{ReminderType.PAYMENT_REWARD, 
		2130837936,
		2130837936, 
		9, 
		600.0f, 
		600.0f},
		
		{ReminderType.ONLINE_REWARD, 
		2130837931,
		2130837931, 
		14, 
		0.0f, 
		0},
		
		{ReminderType.NOTICE, 
		2130837907,
		2130837907, 
		6, 
		300.0f, 
		600.0f},
		
		{ReminderType.MAIL, 
		2130838121,
		2130838121, 
		25, 
		180.0f, 
		600.0f},
		
		{ReminderType.TEAM_INVITE, 
		2130838057,
		2130838057, 
		101, 
		180.0f, 
		-1.0f},
		
		{ReminderType.PK, 
		2130838022,
		2130838022, 
		15, 
		180.0f, 
		-1.0f},
		
		{ReminderType.NO_BUFF, 
		2130837963,
		2130837963, 
		13, 
		600.0f, 
		300.0f},
		
		{ReminderType.TEAM, 
		2130838239, 
		2130838239,
		5,
		0.0f, 
		0}, 

		{ReminderType.CLEAN_BAG, 
		2130837942, 
		2130837942,
		12, 
		600.0f, 
		-1.0f},
		
		{ReminderType.FULL_BAG, 
		2130837943, 
		2130837943, 
		103, 
		600.0f, 
		-1.0f},
		
		{ReminderType.REPAIR, 
		2130838192, 
		2130838192, 
		11, 
		600.0f, 
		300.0f},
		
		{ReminderType.TRADED_PROFIT, 
		2130838234, 
		2130838234, 
		102, 
		180.0f, 
		-1.0f},
		
		{ReminderType.IMPROVE_ITEM, 
		2130837954, 
		2130837954, 
		104, 
		60.0F, 
		600.0F},
		
		{ReminderType.NO_SOLDIER, 
		2130838103, 
		2130838103, 
		105, 
		600.0F, 
		300.0F},
		
		{ReminderType.PET_RESET_TALENT, 
		2130837914, 
		2130837914, 
		106, 
		120.0F, 
		600.0F},
		
		{ReminderType.PET_COMPOSE, 
		2130838038, 
		2130838038, 
		107, 
		180.0F, 
		900.0F},
		
		{ReminderType.ADD_FRIEND, 
		2130837952, 
		2130837952, 
		108, 
		60.0f, 
		-1.0f},
		
		{ReminderType.ADD_ENEMY, 
		2130838119, 
		2130838119, 
		109, 
		180.0F, 
		-1.0F},
		
		{ReminderType.LADDER, 
		2130838183, 
		2130838183, 
		34, 
		300.0F, 
		900.0F},
		
		{ReminderType.PETWIKI_REWARD, 
		2130838051, 
		2130838051, 
		38, 
		0.0F, 
		0},
		
		{ReminderType.LEAVE_SECRET_PALCE,
		2130838070, 
		2130838070, 
		110, 
		0.0f, 
		-1.0f},
		
		{ReminderType.RANK_SECRET_PALCE, 
		2130838118, 
		2130838118, 
		111, 
		0.0f, 
		-1.0f}
	};
	private static ReminderRegistry instance = null;
	/**
	 * Maps a ReminderType to its built timer; entries are added and never removed.
	 */
	private HashMap cache = new HashMap();

	private ReminderRegistry() {
	}
	
	/**
	 * Any cell that is not an Integer yields 0.
	 */
	private static int toInt(Object obj) {
		int ret = 0;
		if(obj != null && obj instanceof Integer) {
			final Integer value = (Integer) obj;
			ret = value.intValue();
		}
		return ret;
	}

	public static ReminderRegistry getInstance() {
		if (instance == null) {
			instance = new ReminderRegistry();
		}
		return instance;
	}

	/**
	 * Returns null for a null type or a type with no valid row. Such results are not cached, so
	 * the table is scanned again on every call.
	 */
	public final CountdownTimer getReminder(ReminderType reminderType) {
		CountdownTimer timer;
		
		if (reminderType == null) {
			timer = null;
		} else {
			timer = (CountdownTimer) cache.get(reminderType);
			if (timer == null) {
				timer = null;
				Object[] data = null;
				if(reminderType == null) {
					data = null;
				} else {
					int i = 0;
					// Linear scan for the first row whose first cell is the requested type.
					for (Object[] datas : reminderData) {
						if(datas != null) {
							if(datas.length > 0) {
								if(datas[0] != null) {
									if(datas[0] instanceof ReminderType) {
										ReminderType type = (ReminderType) datas[0];
										if(type == reminderType) {
											data = reminderData[i];
											break;
										}
									}
								}
							}
						}
						i += 1;
					}
				}
				
				if (data != null) {// fetch data
					// Rows with fewer than six cells produce no timer.
					if(data.length >= 6) {
						final ReminderType target;
						if(data[0] == null) {
							target = null;
						} else {
							if(!(data[0] instanceof ReminderType)) {
								target = null;
							} else {
								target = (ReminderType) data[0];
							}
						}
						final int fullIcon = toInt(data[1]);
						final int disabledIcon = toInt(data[2]);
						final int priority = toInt(data[3]);
						final float delay1 = toFloat(data[4]);
						final float delay2 = toFloat(data[5]);
						timer = new CountdownTimer(target, fullIcon, disabledIcon, priority, delay1, delay2);
					}
				}	
				
				if (timer != null) {
					cache.put(reminderType, timer);
				}
			}
		}
		
		return timer;
	}
	
	/**
	 * Only Float cells convert. An Integer cell such as the trailing 0 in the DUNGEON row gives
	 * 0.0f, which is the same value.
	 */
	private static float toFloat(Object obj) {
		float ret = 0.0f;
		if(obj != null && obj instanceof Float) {
			final Float value = (Float) obj;
			ret = value.floatValue();
		}
		return ret;
	}
	
	/**
	 * Timers stay in the cache after reset, so later getReminder calls return these same reset
	 * instances.
	 */
	public final void releaseAll() {
		if(cache != null) {
			for (Object obj : cache.values()) {
				if(obj != null) {
					final CountdownTimer timer = (CountdownTimer) obj;
					timer.reset();
				}
			}
		}
	}
}
