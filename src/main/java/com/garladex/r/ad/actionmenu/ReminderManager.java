/*
 * Keeps the list of reminder timers currently on display and decides which reminder types should
 * appear. Callers use refresh(type) to compare shouldShow against the list, which inserts a timer
 * from ReminderRegistry or removes one. update(dt) ticks every active timer and drops those that
 * finish. Dismissed types are stored separately and hide the few types that check them until
 * restoreAll.
 */
package com.garladex.r.ad.actionmenu;

import app.util.Logger;

import com.garladex.actor.Buildings;
import com.garladex.actor.Inventory;
import com.garladex.actor.PetCache;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RequestList;
import com.garladex.actor.TradeGoodCache;
import com.garladex.util.GameUtil;
import com.garladex.gesture.CountdownTimer;
import com.garladex.gesture.WorldManager;
import com.garladex.launch.UpdateGate;
import com.garladex.ui.PlayerBehaviorStore;

import empire.common.data.BattleAction;
import empire.common.data.ItemBag;
import empire.common.data.MapInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReminderManager {
	private static ReminderManager instance;
	/**
	 * Set to true by update whenever a timer reports a non-zero state; nothing in this class sets
	 * it back to false.
	 */
	public boolean changed;
	/**
	 * Holds CountdownTimer objects, kept by refresh in ReminderType declaration order.
	 */
	private List activeList;
	/**
	 * Read only by the NOTICE, PET_RESET_TALENT, PET_COMPOSE and IMPROVE_ITEM checks in
	 * shouldShow.
	 */
	private List dismissedTypes;

	private ReminderManager() {
		changed = false;
		activeList = new ArrayList();
		dismissedTypes = new ArrayList();
	}

	public static ReminderManager getInstance() {
		if (instance == null) {
			instance = new ReminderManager();
		}
		return instance;
	}

	private boolean isDismissed(ReminderType type) {
		return dismissedTypes.contains(type);
	}
	
	/**
	 * Returns the first timer whose target is the given type, or null.
	 */
	private CountdownTimer findActive(ReminderType type) {
		CountdownTimer ret = null;
		for (Object object : activeList) {
			if(object != null) {
				final CountdownTimer timer = (CountdownTimer) object;
				if(type == timer.getTarget()) {
					ret = timer;
					break;
				}
			}
		}
		return ret;
	}
	
	// FIXME: don't compare by integers, ordinals...use their id instead, so it will be consistent even you change the array of ReminderType
	private static int indexOf(ReminderType type) {
		// Returns the position in values(), which matches the ordinal; for example, NOTICE gives
		// 4. A null type gives -1.
		if(type != null) {
			final ReminderType[] values = ReminderType.values();
			final int length = values.length;
			for(int i = 0; i < length; ++i) {
				final ReminderType reminderType = values[i];
				if(type == reminderType) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * The value returned by the timer's update decides what happens: 0 means nothing, any positive
	 * value marks changed, and 2 also resets the timer and removes it from the list.
	 */
	public final void update(float dt) {
		if (activeList != null && activeList.size() > 0) {
			// Removals are collected here and applied after the loop, because removing from an
			// ArrayList during for-each iteration throws ConcurrentModificationException.
			final List delete = new ArrayList();
			for (Object object : activeList) {
				if(object != null) {
					final CountdownTimer reminder = (CountdownTimer) object;
					
					final int state = reminder.update(dt);
					if (state > 0) {
						if (state == 2) {
							if(reminder.getTarget() == ReminderType.TRADED_PROFIT) {
								// Zeroing tradeVersion makes shouldShow(TRADED_PROFIT) false, so a
								// later refresh does not re-add the reminder until tradeVersion
								// rises again.
								TradeGoodCache.getInstance().tradeVersion = 0;
							}
							reminder.reset();
							delete.add(reminder);
						}
						if (state != 0) {
							changed = true;
						}
					}
				}
			}
			if (delete.size() > 0) {
				for (Object object : delete) {
					if(object != null) {
						final CountdownTimer ct = (CountdownTimer) object;
						activeList.remove(ct);
					}
				}
			}
		}
	}

	public final void dismiss(ReminderType type) {
		// The check keeps each type in dismissedTypes at most once.
		if (!isDismissed(type)) {
			dismissedTypes.add(type);
		}
	}

	public final void restoreAll() {
		dismissedTypes.clear();
	}

	/**
	 * Returns false only when nothing needed to change: the type should show and its timer is
	 * already running, or it should not show and is not in the list.
	 */
	public final boolean refresh(ReminderType type) {
		boolean changed;
		final boolean shouldShow = shouldShow(type);
		final boolean reminding = findActive(type) != null;
		changed = true;
		if (shouldShow) {
			if (!reminding) {
				if (type != null && activeList != null) {
					// Counts the active timers whose type comes at or before this one. Example:
					// with [LOGIN_REWARD(0), MAIL(13)] active, NOTICE(4) passes LOGIN_REWARD,
					// stops at MAIL, and is inserted at 1.
					int index = indexOf(type);
					int i = 0;
					Iterator iterator = activeList.iterator();
					do {
						if (!iterator.hasNext()) {
							break;
						}
						CountdownTimer timer = (CountdownTimer)iterator.next();
						if (timer != null) {
							int timerIndex = indexOf(timer.getTarget());
							if (index < timerIndex) {
								break;
							}
							i += 1;
						}
					} while (true);
					
					// Returns the registry's cached timer, so a type that is removed and added
					// again reuses the same instance.
					final CountdownTimer timer = ReminderRegistry.getInstance().getReminder(type);
					activeList.add(i, timer);
				}
			} else {
				final CountdownTimer target = findActive(type);
				// An entry that is listed but stopped is switched back on, which counts as a
				// change.
				if (!target.isRunning()) {
					target.setActive(true);
					changed = true;
				} else {
					changed = false;
				}
			}
		} else {
			if (reminding) {
				if (type != null) {
					// Finds the index of the matching timer among non-null entries; remove(int)
					// then removes it by position.
					int i = 0;
					for (Object object : activeList) {
						if(object != null) {
							final CountdownTimer timer = (CountdownTimer) object;
							if(type == timer.getTarget()) {
								break;
							}
							i += 1;
						}
					}
					activeList.remove(i);
				}
			} else {
				changed = false;
			}
		}
		return changed;
	}

	/**
	 * Returns the live list itself, so changes made by callers change this manager's state.
	 */
	public final List getActive() {
		return activeList;
	}
	
	public final boolean shouldShow(ReminderType reminderType) {
		boolean shouldShow = false;
		
		// Each case checks current world, player or cache state; most need a loaded player or item
		// bag to return true.
		switch(reminderType) {
		case LEAVE_SECRET_PALCE:
			if (MapInfo.isTypeTwo(WorldManager.currentMapId)) {
				shouldShow = true;
			}
			
			break;
		case RANK_SECRET_PALCE:
			if (MapInfo.isTypeTwo(WorldManager.currentMapId)) {
				shouldShow = true;
			}
			
			break;
		case LOGIN_REWARD:
			if (WorldManager.getInstance().player.getStat(75) == 1) {
				shouldShow = true;
			}
			break;
		case PAYMENT_REWARD:
			if (FeatureGate.hasLevel(13)) {
				final PlayerView player = WorldManager.getInstance().player;
				if (player != null && player.getPendingPaymentReward() > 0) {
					shouldShow = true;
				}
			}
			break;
		case ONLINE_REWARD:
			// ONLINE_REWARD, ADD_ENEMY and ADD_FRIEND always give false here, so refresh never
			// adds them.
			break;
		case NOTICE:
			shouldShow = !isDismissed(ReminderType.NOTICE);
			break;
		case DUNGEON:
			if(MapInfo.isTypeOne(WorldManager.currentMapId)) {
				shouldShow = true;
			}
			break;
		case TEAM:
			if(!UpdateGate.getInstance().isExcluded(WorldManager.currentMapId)) {
				final PlayerView player = WorldManager.getInstance().player;
				if(player != null) {
					boolean hasTeamRequest = player.getTeamRequestCount() > 0;
					boolean isInTeam = player.hasTeam();
					if(hasTeamRequest || isInTeam) {
						shouldShow = true;
					}
				}
			}
			
			break;
		case MAIL:
			// Needs stat-1 level 15 and a positive Inventory current value.
			if (FeatureGate.hasLevel(15)
					&& Inventory.getInstance().getCurrentValue() > 0) {
				shouldShow = true;
			}
			break;
		case PK:
			if (RequestList.getInstance().getCount() > 0) {
				shouldShow = RequestList.getInstance().hasPkRequest();
			}
			break;
		case NO_BUFF:
			shouldShow = GameUtil.hasNoCurseBuff();
			break;
		case TEAM_INVITE:
			if (RequestList.getInstance().getCount() > 0) {
				final List requests = RequestList.getInstance().requests;
				String log = "hasTeamReq(), size = " + requests.size();				
				Logger.logDebug();
				
				if(requests != null && requests.size() != 0) {
					for(Object object : requests) {
						if(object != null) {
							final BattleAction req = (BattleAction) object;
							// Only request types 2 and 3 count toward the team invite reminder.
							if(req.type == 2 || req.type == 3) {
								shouldShow = true;
								break;
							}
						}
					}
				}
			}
			break;
		case ADD_ENEMY:
			break;
		case ADD_FRIEND:
			break;
		case CLEAN_BAG:
			final ItemBag bag = WorldManager.getInstance().getItemBag();
			if (bag != null) {
				float counts = bag.countEmptySlots();
				// Fires when 1 to 5 slots are empty. Zero empty slots goes to FULL_BAG instead, so
				// the two never show together; for example, 3 empty slots shows CLEAN_BAG and 0
				// shows FULL_BAG.
				if (counts <= 5 && counts > 0) {
					shouldShow = true;
				}
			}
			
			break;
		case FULL_BAG:
			final ItemBag itemBag = WorldManager.getInstance().getItemBag();
			if (itemBag != null && itemBag.countEmptySlots() <= 0) {
				shouldShow = true;
			}
			break;
		case LADDER:
			final PlayerView player = WorldManager.getInstance().player;
			// Every listed condition must hold: the level from Buildings for id 34, stat 76 above
			// 1, no cooldown left, and at least one challenge left.
			if (player != null
					&& player.getStat(1) >= Buildings.toBuildingId(34)
					&& player.getStat(76) > 1
					&& player.getLadderCooldownLeft() <= 0
					&& player.getLadderChallengesLeft() > 0) {
				shouldShow = true;
			}
			break;
		case NO_SOLDIER:
			if (WorldManager.getInstance().hasSoldierShop) {
				final PlayerView player2 = WorldManager.getInstance().player;
				if (player2 != null) {
					// Only up to stat-1 level 13, with no own, hired or team soldier, and only
					// where WorldManager reports a soldier shop.
					if (player2.getStat(1) <= 13 && !player2.hasSoldier()
							&& !player2.hasHiredSoldier() && !player2.hasSoldierInTeam()) {
						shouldShow = true;
					}
				}
			}
			break;
		case PET_RESET_TALENT:
			if(!isDismissed(ReminderType.PET_RESET_TALENT)) {
				if(WorldManager.getInstance().canOpenMenu()) {
					if(WorldManager.getInstance().player.getStat(1) >= 15) {
						// Behavior 0 recorded in PlayerBehaviorStore for this player suppresses
						// the reminder permanently, as dismissing it does.
						if(!PlayerBehaviorStore.getInstance().hasBehavior(WorldManager.playerId, 0)) {
							shouldShow = true;
						}
					}
				}
			}
			break;
		case PET_COMPOSE:
			if(!isDismissed(ReminderType.PET_COMPOSE)) {
				if(WorldManager.getInstance().canOpenMenu()) {
					if(!PlayerBehaviorStore.getInstance().hasBehavior(WorldManager.playerId, 1)) {
						if(WorldManager.getInstance().player.hasDuplicatePetType()) {
							shouldShow = true;
						}
					}
				}
			}
			break;
		case PETWIKI_REWARD:
			final PlayerView player3 = WorldManager.getInstance().player;
			if (player3 != null) {
				if (player3.getStat(1) >= Buildings.toBuildingId(37)) {
					// The result follows PetCache's loaded flag once the level requirement for id
					// 37 is met.
					shouldShow = PetCache.getInstance().loaded;
				}
			}
			break;
		case IMPROVE_ITEM:
			if (FeatureGate.hasLevel(13)
					&& !isDismissed(ReminderType.IMPROVE_ITEM)) {
				final PlayerView player4 = WorldManager.getInstance().player;
				if (player4 != null) {
					shouldShow = player4.hasUsableItem();
				}
			}
			break;
		case REPAIR:
			shouldShow = GameUtil.hasLowDurabilityItem();
			break;
		case TRADED_PROFIT:
			// Stays true until update expires the TRADED_PROFIT timer and zeroes tradeVersion.
			if (TradeGoodCache.getInstance().tradeVersion > 0) {
				shouldShow = true;
			}
			break;
		}
		
		return shouldShow;
	}
	
	/**
	 * Empties only the active list; dismissed types remain until restoreAll.
	 */
	public final void clear() {
		activeList.clear();
	}
}
