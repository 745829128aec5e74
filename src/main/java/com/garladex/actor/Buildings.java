/*
 * Maps building codes to ids, icons and names, opens a building's screen or request by its code,
 * and picks and sorts the skills and bag items offered to a character. The code is the key used by
 * getBuildingIcons, getBuildingName and openBuilding, while buildingTable converts between code
 * and id in both directions. The two list helpers filter a source list and then pass it through an
 * insertion sort that builds a new list: skills by ascending type, items by descending required
 * level, then quality, then item class.
 */
package com.garladex.actor;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.R;
import com.garladex.base.ItemListMessage;
import com.garladex.login.LoginPacketSender;
import com.garladex.gesture.WorldManager;
import com.garladex.trade.EquipInfo;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.MapInfo;
import empire.common.data.PlayerItem;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Buildings {

	// Pairs of building id and building code.
	public static final int[][] buildingTable;

	static {
		int[] row0 = new int[2];
		row0[0] = 14;
		row0[1] = 27;
		int[] row1 = new int[2];
		row1[0] = 15;
		row1[1] = 34;
		int[] row2 = new int[2];
		row2[0] = 16;
		row2[1] = 25;
		int[] row3 = new int[2];
		row3[0] = 17;
		row3[1] = 37;
		int[] row4 = new int[2];
		row4[0] = 20;
		row4[1] = 23;
		int table[][] = {
			row0, row1, row2, row3, row4
		};
		buildingTable = table;
	}

	/**
	 * Scans the rows for the one whose code matches and returns 0 when none does, so code 34 gives
	 * 15 and code 36 gives 0.
	 */
	public static int toBuildingId(int code) {
		int id = 0;

		for (int[] elem : buildingTable) {
			if (elem[1] == code) {
				id = elem[0];
				break;
			}
		}

		return id;
	}

	/**
	 * Keeps only skills whose reqLevel equals level exactly, so a level-10 request skips level-9
	 * skills. Null entries are dropped before the result is sorted by type.
	 */
	public static List getSkillsForJobLevel(byte job, int level) {
		List allSkills = GameDataCache.getInstance2().getSkillsByJob(job);
		List matching = new ArrayList();
		Iterator iterator = allSkills.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Skill skill = (Skill) iterator.next();
			if (skill != null && skill.reqLevel == level) {
				matching.add(skill);
			}
		} while (true);

		return sortSkillsByType(matching);
	}

	/**
	 * Returns null for a null bag. Only slots 30 through lastSlot inclusive are scanned, so items
	 * below slot 30 are never offered. An item qualifies when its model allows equipping, its
	 * reqJob is 0 or the given job, and level reaches reqLevel.
	 */
	public static List getEquippableItems(int level, byte job, ItemBag bag) {
		List list;
		if (bag == null) {
			list = null;

		} else {

			ArrayList slots = new ArrayList();

			for (short slot = 30; slot <= bag.lastSlot; slot++) {
				PlayerItem item = bag.getItem(slot);
				if (item != null) {
					slots.add(item);
				}
			}
			
			List equippable = new ArrayList();
			List candidates = slots;
			Iterator iterator = candidates.iterator();


			do {
				if (!iterator.hasNext()) {
					break;
				}
				PlayerItem item = (PlayerItem) iterator.next();
				if (item != null) {
					Item model = item.getItem();
					if (model != null && model.enableEquip()
							&& (model.reqJob == 0 || model.reqJob == job)
							&& level >= model.reqLevel) {
						equippable.add(item);
					}
				}
			} while (true);
			list = sortItemsByLevel(equippable);
		}
		return list;
	}

	/**
	 * Each skill goes before the first entry with a greater type, or at the end if there is none.
	 * Types therefore ascend and equal types keep their input order, so types 3,1,3 give 1,3,3
	 * with the two 3s in input order. Null input gives null and null skills are dropped.
	 */
	private static List sortSkillsByType(List list) {
		List sorted;
		if (list == null) {
			sorted = null;
		} else {

			sorted = new ArrayList();
			Iterator iterator = list.iterator();

			do {
				if (!iterator.hasNext()) {
					break;
				}
				Skill skill = (Skill) iterator.next();
				if (skill != null) {
					// The first skill is added directly because the inner loop only appends once
					// it reaches the last index, which an empty list never has.
					if (sorted.size() == 0) {
						sorted.add(skill);
					} else {
						int j = 0;

						do {
							if (j >= sorted.size()) {
								break;
							}
							Skill skill1 = (Skill) sorted.get(j);
							if (skill1 != null) {
								boolean goesBefore = (skill != null && skill1 != null)
										&& skill.type < skill1.type;
								if (goesBefore) {
									sorted.add(j, skill);
									break;
								}

								if (j == sorted.size() - 1) {
									sorted.add(skill);
									break;
								}
							}
							j++;
						} while (true);
					}
				}
			} while (true);
		}
		return sorted;
	}

	/**
	 * An item goes before an existing one unless its reqLevel is lower, or the levels match and
	 * its quality is lower, or both match and only the existing item is class 1. Levels 10 then 20
	 * give 20,10, and on a full tie the later item is placed first. Null input gives null.
	 */
	private static List sortItemsByLevel(List list) {
		List sorted;
		if (list == null) {
			sorted = null;

		} else {

			sorted = new ArrayList();
			Iterator iterator = list.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				PlayerItem item = (PlayerItem) iterator.next();
				if (item != null) {
					if (sorted.size() == 0) {
						sorted.add(item);

					} else {

						int j = 0;
						do {
							if (j >= sorted.size()) {
								break;
							}
							PlayerItem item1 = (PlayerItem) sorted.get(j);
							if (item1 != null) {
								// Starting at true means a higher reqLevel, a higher quality at
								// equal level, or a null model on either side all lead to
								// inserting here.
								boolean goesBefore = true;
								Item model = item.getItem();
								Item model1 = item1.getItem();
								if (model != null && model1 != null) {
									if (model.reqLevel <= model1.reqLevel) {
										if (model.reqLevel < model1.reqLevel) {
											goesBefore = false;

										} else if (model.quality <= model1.quality) {
											if (model1.quality > model.quality) {

												goesBefore = false;

											} else {

												boolean isClassOne = model
														.getItemClass() == 1;
												boolean otherIsClassOne = model1
														.getItemClass() == 1;
												if (isClassOne || !otherIsClassOne) {
													goesBefore = true;
												} else {
													goesBefore = false;
												}
											}
										}
									}
								}
								if (goesBefore) {
									sorted.add(j, item);
									break;
								}

								if (j == sorted.size() - 1) {
									sorted.add(item);
									break;
								}
							}
							j++;
						} while (true);
					}
				}
			} while (true);

		}
		return sorted;
	}

	/**
	 * Returns a new two-element array holding a normal and a dark drawable. Unknown codes give {0,
	 * 0}.
	 */
	public static int[] getBuildingIcons(int code) {
		int icons[];

		switch (code) {
			case 27:
				icons = (new int[] { R.drawable.icon_bd_jys, R.drawable.icon_bd_jys_dark });
				break;
			case 34:
				icons = (new int[] { R.drawable.icon_bd_tianban, R.drawable.icon_bd_tianban_dark });
				break;
			case 25:
				icons = (new int[] { R.drawable.icon_bd_youxiang, R.drawable.icon_bd_youxiang_dark });
				break;
			case 36:
				icons = (new int[] { R.drawable.icon_bd_qimenghu, R.drawable.icon_bd_qimenghu_dark });
				break;
			case 37:
				icons = (new int[] { R.drawable.icon_bd_tuzhang, R.drawable.icon_bd_tuzhang_dark });
				break;
			case 23:
				icons = (new int[] { R.drawable.icon_bd_huiguan, R.drawable.icon_bd_huiguan_dark });
				break;
			default:
				icons = (new int[] { 0, 0 });
				break;
		}

		return icons;
	}

	public static int toBuildingCode(int id) {
		int code = 0;

		for (int[] elem : buildingTable) {
			if (elem[0] == id) {
				code = elem[1];
				break;
			}
		}

		return code;
	}

	/**
	 * Returns the empty string for any code without a name.
	 */
	public static String getBuildingName(int code) {
		String name;

		if (code == 27) {
			name = "\u4ea4\u6613\u6240";

		} else {

			if (code == 25) {
				name = "\u90ae\u7bb1";

			} else {

				if (code == 34) {
					name = "\u5929\u699c";

				} else {

					if (code == 36) {
						name = "\u5750\u9a91";

					} else {

						if (code == 37) {
							name = "\u56fe\u9274";

						} else {

							if (code == 23) {
								name = "\u516c\u4f1a";
							} else {
								name = "";
							}
						}
					}
				}
			}
		}
		return name;
	}

	/**
	 * Dispatches on the building code, and codes without a branch do nothing. Code 34 is refused
	 * with a toast while the current map is of type one or the player's team slot is active. Code
	 * 23 needs a player: with a guild it sends packet 147 with the guild level as subType, and
	 * without one it sends a request whose success shows the default notice.
	 */
	public static void openBuilding(int code) {
		if (code == 27) {
			Logger.logDebug();
			EquipInfo tempEquipInfo = new EquipInfo();
			// Code 27 wraps an empty EquipInfo in message 100 with subType 0 before handing it to
			// the pool.
			Packet packet = new ItemListMessage(100);
			packet.data = tempEquipInfo;

			packet.subType = 0;
			ActionPool.recycle(packet);
		
		} else if (code == 25) {
			ActionPool.recycle(new Packet(84));
			
		} else if (code == 34) {
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("\u526f\u672c\u4e2d\u4e0d\u80fd\u4f7f\u7528\u8be5\u529f\u80fd\uff01");
			
			} else if (WorldManager.getInstance().player.isTeamSlotActive()) {
				Dialogs.showToast("\u961f\u4f0d\u4e2d\u4e0d\u80fd\u4f7f\u7528\u8be5\u529f\u80fd\uff01");
			} else {
				ActionPool.obtain(131);
			}

		} else if (code == 36) {
			ActionPool.obtain(138);

		} else if (code == 37) {
			ActionPool.obtain(143);

		} else if (code == 23) {
			PlayerView player = WorldManager.getInstance().player;
			if (player != null) {
				if (player.hasGuild()) {
					Packet p = (new Packet(147));
					p.subType = player.getGuildLevel();
					
					
					String msg = "###GUILD ID=" + p.subType;
					Logger.logDebug();

					ActionPool.recycle(p);
				
				} else {
					Logger.logDebug();
					if (LoginPacketSender.sendNamedShortRequest("",
							(short) 0)) {
						UiHelper.showDefaultNotice();
					}
				}
			}
		}
	}
}
