/*
 * Keeps a player's items in a fixed 150-entry slot array. Indices 0–15 are equipment and backpack
 * cells start at 30, with lastSlot marking the last usable cell (24 per bag). swapItem is the core
 * move: it rewrites each moved item's slotPos so that slotPos always equals the array index.
 * addItem uses swapItem to push an item into the first free backpack cell, and equipItem uses
 * addItem plus swapItem to clear a hand slot before equipping. Item definitions come from the
 * GameData singleton by item id, and most mutators lock the bag.
 */
package empire.common.data;

import empire.common.GameData;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.marker.Marker;
import empire.common.util.Log2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 物品栏数据<br>
 * <br>
 * 0-15：装备栏<br>
 * 30起：背包格子，每个包裹24格<br>
 */
public class ItemBag implements Decodable {

	// //////////////////////////////////////////////////////////////////////////
	private byte bagCount = 1;

	/**
	 * Starts at 1 * 24 + 29 = 53, so a single bag covers cells 30..53. setBagCount recomputes it.
	 */
	public short lastSlot = (short) (bagCount * 24 + 29);

	/**
	 * Has 150 entries, so isValidPos accepts 0..149. With the maximum of 5 bags, lastSlot is 5 *
	 * 24 + 29 = 149, the last index of the array.
	 */
	private final PlayerItem[] slots = new PlayerItem[150];

	private Marker listener = null;

	public int gold = 0;

	/** 物品栏的版本号 */
	public int revision = 0;

	/**
	 * Returns 0 when the slot is empty or out of range, because getItem returns null in both
	 * cases.
	 */
	private int countOf(short slot, byte attrId) {
		PlayerItem playerItem = this.getItem(slot);
		return playerItem == null ? 0 : playerItem.getItemAttr(attrId);
	}

	/**
	 * Acts only while a listener is set and only for a move from a backpack cell (30..lastSlot) to
	 * an equip slot (0..15). swapItem calls it twice with the arguments reversed, so either
	 * direction of an equip swap is covered.
	 */
	private void notifySwap(PlayerItem pi1, PlayerItem pi2, short slot1, short slot2) {
		if (listener != null && (slot1 >= 30 && slot1 <= lastSlot) && isEquipSlot(slot2)) {
			if (pi1 != null) {
				Marker marker = this.listener;
				int itemId = pi1.itemId;
				byte itemCount = pi1.itemCount;
			}
			if (pi2 != null) {
				Marker marker = this.listener;
				int itemId = pi2.itemId;
				byte itemCount = pi2.itemCount;
			}
		}
	}

	/**
	 * Clears every slot first, so the list replaces the whole bag. Each item is placed at its own
	 * slotPos, which must lie within 0..149. If two items share a slotPos, the later one in the
	 * list wins.
	 */
	private synchronized void setItems(List itemList) {
		Arrays.fill(slots, null);
		if (itemList != null) {
			for (Iterator it = itemList.iterator(); it.hasNext();) {
				PlayerItem pi = (PlayerItem) it.next();
				if (pi != null) {
					slots[pi.slotPos] = pi;
				}
			}
		}
	}

	/**
	 * 根据道具类型取得装备栏位置
	 */
	public static short getEquipSlot(byte itemType) {
		// Type 4 maps to slot 7, and both 13 and 14 map to 14. Every weapon-like type from 16 to
		// 32 except 19, 23 and 27 maps to slot 4.
		short slot = 3;
		switch (itemType) {
		case 1:
			slot = 0;
			break;
		case 2:
			slot = 1;
			break;
		case 3:
			slot = 2;
			break;
		case 4:
			slot = 7;
			break;
		case 5:
			slot = 8;
			break;
		case 6:
			slot = 5;
			break;
		case 7:
			slot = 6;
			break;
		case 8:
			slot = 11;
			break;
		case 9:
			slot = 13;
			break;
		case 10:
			slot = 10;
			break;
		case 11:
			slot = 9;
			break;
		case 12:
		case 19:
		case 23:
		case 27:
		case 33:
			// Types 12, 19, 23, 27 and 33 break out with the initial value 3.
			break;
		case 13:
		case 14:
			slot = 14;
			break;
		case 15:
			slot = 15;
			break;
		case 16:
		case 20:
		case 24:
			slot = 4;
			break;
		case 17:
		case 18:
		case 21:
		case 22:
		case 25:
		case 26:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
			slot = 4;
			break;
		default:
			// The -1 result later reaches swapItem through equipItem. There isValidPos rejects it,
			// and equipItem returns -3.
			Log2.log("getEquipSlot: unknow item type, type=" + itemType);
			slot = -1;
			break;
		}
		return slot;
	}

	public static boolean isEquipSlot(short slot) {
		return slot >= 0 && slot <= 15;
	}

	/** 寻找可用的空位 */
	private synchronized short findEmptySlot() {
		// Returns the lowest free backpack index. For example, with cells 30 and 31 filled and 32
		// empty it returns 32. It returns -1 when every cell up to lastSlot is taken.
		short ans = -1;
		for (int i = 30; i <= lastSlot; i++) {
			if (slots[i] == null) {
				ans = (short) i;
				break;
			}
		}
		return ans;
	}

	/**
	 * Checks only the array bounds, not the current bag size. A cell above lastSlot but below 150
	 * still passes.
	 */
	private static boolean isValidPos(short slot) {
		return slot >= 0 && slot < 150;
	}

	// //////////////////////////////////////////////////////////////////////////
	public final int getEquipCount() {
		// Sums attribute 4 over slots 0..14 through countOf, with empty slots adding 0.
		int ans = 0;
		for (short i = 0; i < 15; i++) {
			ans += this.countOf(i, (byte) 4);
		}
		return ans;
	}

	/**
	 * 改变物品数量
	 */
	public final synchronized int changeItemCount(short slot, int countChange) {
		// Returns 0 on success, -1 for a position outside 0..149 and -2 for an empty slot.
		int ans = 0;
		if (isValidPos(slot) == false) {
			Log2.log("changeItemCount: invalid slotPos, slotPos=" + slot);
			ans = -1;
		} else {
			PlayerItem pi = this.slots[slot];
			if (pi == null) {
				Log2.log("changeItemCount: playerItem is null, slotPos=" + slot);
				ans = -2;
			} else {
				// If the sum is zero or less, the slot is emptied. For example, 3 + (-5) = -2
				// clears the slot.
				int value = pi.itemCount + countChange;
				if (value <= 0) {
					slots[slot] = null;
				} else {
					// Otherwise the count is capped at 99. For example, 95 + 10 = 105 is stored as
					// 99, which also keeps the value within the byte field.
					pi.itemCount = (byte) (value <= 99 ? value
							: 99);
				}
			}
		}
		return ans;
	}

	/**
	 * 找到对应的物品<br>
	 * <br>
	 * 遍历查找背包<br>
	 * 
	 * @return 没找到的话，返回null
	 */
	public final synchronized PlayerItem findItem(int baseId) {
		// Searches only backpack cells 30..lastSlot, so equipped items are never returned. The
		// first match by lowest index wins.
		PlayerItem ans = null;
		PlayerItem[] items = this.slots;
		for (short i = 30; i <= lastSlot; i++) {
			PlayerItem playerItem = items[i];
			if (playerItem == null) {
				continue;
			}
			if (playerItem != null && playerItem.itemId == baseId) {
				ans = playerItem;
				break;
			}
		}
		return ans;
	}

	/**
	 * 获取该位置的道具<br>
	 */
	public final synchronized PlayerItem getItem(short slot) {
		// An invalid position is logged and returns null, the same result as an empty slot.
		PlayerItem ans = null;
		if (isValidPos(slot) == false) {
			Log2.log("getItem: invalid slotPos, slotPos=" + slot);
		} else {
			ans = this.slots[slot];
		}

		return ans;
	}

	/**
	 * Negative counts are logged and ignored, and counts above 5 are clamped to 5. A count of 0
	 * gives lastSlot 29, so every backpack loop runs zero times and getCapacity returns 0.
	 * Shrinking the bag does not move any items: cells above the new lastSlot stay in the array,
	 * but backpack scans no longer see them.
	 */
	public final void setBagCount(byte bagCount) {
		if (bagCount < 0) {
			Log2.log("invalid bagCount, bagCount=" + bagCount);
		} else {
			this.bagCount = bagCount <= 5 ? bagCount : 5;
			this.lastSlot = (short) (this.bagCount * 24 + 30 - 1);
		}
	}

	/**
	 * 设置一个位置上的道具<br>
	 */
	public final synchronized void setItem(PlayerItem playerItem) {
		// Stores the item at its own slotPos and replaces any item already there. A null item or
		// an out-of-range slotPos is logged and ignored.
		if (playerItem == null) {
			Log2.log("setItem: playerItem is null");
		} else if (isValidPos(playerItem.slotPos) == false) {
			Log2.log("setItem: invalid slotPos, slotPos=" + playerItem.slotPos);
		} else {
			this.slots[playerItem.slotPos] = playerItem;
			if (this.listener != null) {
				Marker marker = this.listener;
				int itemId = playerItem.itemId;
				byte itemCount = playerItem.itemCount;
			}
		}
	}

	/**
	 * 交换两位置的道具
	 */
	public final synchronized boolean swapItem(short slot1, short slot2) {
		// Returns false only when a position is out of range. Swapping two empty slots, or an item
		// with an empty slot, succeeds.
		boolean ans = false;
		if (isValidPos(slot1) == false) {
			Log2.log("swapItem: isValidPos slot1=" + slot1);
		} else if (isValidPos(slot2) == false) {
			Log2.log("swapItem: isValidPos slot2=" + slot2);
		} else {
			PlayerItem pi1;
			PlayerItem pi2;

			// This locks the slots array in addition to the bag's own method lock.
			synchronized (this.slots) {
				pi1 = this.slots[slot1];
				pi2 = this.slots[slot2];
				this.slots[slot2] = pi1;
				// Rewriting slotPos after each move keeps the invariant that equipItem relies on
				// when it passes equipItem.slotPos back into swapItem.
				if (this.slots[slot2] != null) {
					this.slots[slot2].slotPos = slot2;
				}
				this.slots[slot1] = pi2;
				if (this.slots[slot1] != null) {
					this.slots[slot1].slotPos = slot1;
				}
			}
			if (this.listener != null) {
				this.notifySwap(pi1, pi2, slot1, slot2);
				this.notifySwap(pi2, pi1, slot2, slot1);
			}
			ans = true;
		}
		return ans;
	}

	/**
	 * 攻击范围，默认是1
	 */
	public final int getAttackRange() {
		// Returns attribute 17 of the definition in slot 4. It returns 1 when slot 4 is empty or
		// its item id has no definition.
		Item equip = getItemData((short) 4);
		return equip == null ? 1 : equip.get((byte) 17);
	}

	/**
	 * 统计道具数量<br>
	 * <br>
	 * 1、只是统计背包中的位置<br>
	 */
	public final int countItem(int baseId) {
		// Adds up itemCount over backpack cells with a matching id, so copies in equip slots are
		// not counted.
		int ans = 0;
		PlayerItem[] items = this.slots;
		for (short i = 30; i <= lastSlot; i++) {
			if (items[i] != null && items[i].itemId == baseId) {
				ans += items[i].itemCount;
			}
		}
		return ans;
	}

	/** 统计根据属性id统计装备栏的属性值（注意是装备）<br> */
	public final synchronized int sumAttribute(short attrId) {
		// Covers slots 0..15 inclusive and adds getPowerTotal for each occupied slot.
		int ans = 0;
		PlayerItem[] items = this.slots;
		for (int i = 0; i <= 15; i++) {
			PlayerItem playerItem = items[i];
			if (playerItem != null) {
				ans += playerItem.getPowerTotal(attrId);
			}
		}
		return ans;
	}

	/**
	 * 根据手持武器类型取得位置加成，默认是1<br>
	 */
	public final byte getSlotBonus() {
		// Uses slot 4's definition, or slot 3's when slot 4 yields none. Types 16–19 give 2, 20–23
		// give 5, 24–27 give 8, and 28–32 give 11–15 (one step per type). For example, type 22
		// returns 5, and any other type, or no weapon, returns 1.
		byte bonus = 1;
		Item data = this.getItemData((short) 4);
		if (data == null) {
			data = this.getItemData((short) 3);
		}
		if (data != null) {
			switch (data.type) {
			case 16:
			case 17:
			case 18:
			case 19:
				bonus = 2;
				break;
			case 20:
			case 21:
			case 22:
			case 23:
				bonus = 5;
				break;
			case 24:
			case 25:
			case 26:
			case 27:
				bonus = 8;
				break;
			case 28:
				bonus = 11;
				break;
			case 29:
				bonus = 12;
				break;
			case 30:
				bonus = 13;
				break;
			case 31:
				bonus = 14;
				break;
			case 32:
				bonus = 15;
				break;
			default:
				break;
			}
		}
		return bonus;
	}

	/**
	 * 取得这个道具，并进行添加<br>
	 * <br>
	 * 自动找到空格子，换移动过去添加进去<br>
	 * 
	 * @return -1，说明物品栏已经满了；-2，交换失败<br>
	 */
	public final synchronized short addItem(short slot) {
		// On success it returns the backpack index the item moved to. Because findEmptySlot only
		// returns valid indices, -2 can occur only when slot itself is outside 0..149. An empty
		// source slot still "succeeds" and returns the free index.
		short emptySlot = findEmptySlot();
		if (emptySlot < 0) {
			// 没有可用空格子
			emptySlot = -1;
		} else {
			// 可以进行转换的话，
			if (this.swapItem(slot, emptySlot) == false) {
				emptySlot = -2;
			}
		}
		return emptySlot;
	}

	/**
	 * 能使用的位置<br>
	 */
	public final boolean canUseSlot(byte slotNo) {
		// The weapon is taken from slot 4, falling back to slot 3, and type 12 counts as
		// empty-handed. Slot 0 is always usable and slot 15 never is. Slots 1 and 17 also accept
		// empty hands, while the remaining slots need specific types. For example, a type 20
		// weapon allows slots 5 and 6 but not 7. Numbers outside 0..18 return false.
		boolean res = true;
		Item item = this.getItemData((short) 4);
		if (item == null) {
			item = getItemData((short) 3);
		}
		if (item != null && item.type == 12) {
			// 类型12的道具按空手处理
			item = null;
		}
		switch (slotNo) {
		case 0:
			break;
		case 1:
			if (item != null && item.type != 32) {
				res = false;
			}
			break;
		case 2:
			if (item == null || item.type != 16
					&& item.type != 17 && item.type != 18
					&& item.type != 19) {
				res = false;
			}
			break;
		case 3:
			if (item == null || item.type != 16
					&& item.type != 18 && item.type != 19) {
				res = false;
			}
			break;
		case 4:
			if (item == null || item.type != 17) {
				res = false;
			}
			break;
		case 5:
			if (item == null || item.type != 20
					&& item.type != 21 && item.type != 22
					&& item.type != 23) {
				res = false;
			}
			break;
		case 6:
			if (item == null || item.type != 20
					&& item.type != 22 && item.type != 23) {
				res = false;
			}
			break;
		case 7:
			if (item == null || item.type != 21) {
				res = false;
			}
			break;
		case 8:
			if (item == null || item.type != 24
					&& item.type != 25 && item.type != 26
					&& item.type != 27) {
				res = false;
			}
			break;
		case 9:
			if (item == null || item.type != 24
					&& item.type != 26 && item.type != 27) {
				res = false;
			}
			break;
		case 10:
			if (item == null || item.type != 25) {
				res = false;
			}
			break;
		case 11:
			if (item == null || item.type != 28) {
				res = false;
			}
			break;
		case 12:
			if (item == null || item.type != 29) {
				res = false;
			}
			break;
		case 13:
			if (item == null || item.type != 30) {
				res = false;
			}
			break;
		case 14:
			if (item == null || item.type != 31) {
				res = false;
			}
			break;
		case 15:
			res = false;
			break;
		case 16:
			if (item == null || item.type != 33) {
				res = false;
			}
			break;
		case 17:
			if (item != null
					&& (item.type != 16 && item.type != 17
							&& item.type != 18
							&& item.type != 19
							&& item.type != 24
							&& item.type != 25
							&& item.type != 26
							&& item.type != 27
							&& item.type != 20
							&& item.type != 21
							&& item.type != 22
							&& item.type != 23
							&& item.type != 30
							&& item.type != 32)) {
				res = false;
			}
			break;
		case 18:
			if (item == null || item.type != 29 && item.type != 31) {
				res = false;
			}
			break;
		default:
			res = false;
			break;
		}
		return res;
	}

	/**
	 * 返回特殊道具可以使用的位置<br>
	 * <br>
	 * 
	 * @return 未知的武器类型时返回-1
	 */
	public final byte getSpecialSlot() {
		// The mapping matches canUseSlot cases 17 and 18. Empty hands and the listed types give
		// 17, and types 29 and 31 give 18. Unlike canUseSlot, type 12 is not treated as empty
		// here, so it yields -1.
		byte slotId = 17;
		Item data = this.getItemData((short) 4);
		if (data == null) {
			data = this.getItemData((short) 3);
		}
		if (data != null) {
			switch (data.type) {
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 30:
			case 32:
				break;
			case 29:
			case 31:
				slotId = 18;
				break;
			default:
				slotId = -1;
				break;
			}
		}
		return slotId;
	}

	/**
	 * 主手和副手道具的属性值
	 * 
	 * @param attributeId 属性的id
	 * @return 该属性值的总合<br>
	 */
	public final int sumEquipAttr(byte attributeId) {
		// Adds the attribute from slot 4 to the one from slot 3, with empty slots counting 0.
		int ans = this.countOf((short) 4, attributeId);
		ans += this.countOf((short) 3, attributeId);
		return ans;
	}

	/**
	 * 穿道具<br>
	 */
	public final synchronized short[] equipItem(short slot) {
		// On success it returns four values: {source slot, equip slot, cleared hand slot or -1,
		// backpack cell it moved to or -1}. On failure it returns one code: -1 for no item or no
		// definition, -4 when the main-hand definition is missing, and -3 when there is no free
		// cell or the final swap fails.
		short exchangeItem = -1;
		PlayerItem equipItem = getItem(slot);
		if (equipItem == null) {
			Log2.log("equip: equipItem is null");
			// 交换错误
			exchangeItem = -1;
		} else {
			GameData gameData = GameData.getInstance();
			Item item = gameData.getItem(equipItem.itemId);
			if (item == null) {
				Log2.log("equip: item is null, equipSlot=" + slot);
				// 交换错误
				exchangeItem = -1;
			} else {
				short check = -1;
				// 如果是两手武器就把副手位置空出来
				if (item.getItemClass() == 1 || item.type == 12) {
					if (item.is2Hand() && getItem((short) 3) != null) {
						check = 3;
					}

					// 如果是副手武器，而主手是两手武器，就把主手位置空出来
					if (item.isOffHand()) {
						PlayerItem it = getItem((short) 4);
						if (it != null) {
							Item itemData = gameData.getItem(it.itemId);
							if (itemData == null) {
								// 数据错误，主手道具找不到
								exchangeItem = -4;
								return new short[] { exchangeItem };
							} else if (itemData.is2Hand()) {
								check = 4;
							}
						}
					}
				}

				// 把需要空出的位置移到背包
				short movedSlot = -1;
				// The hand slot is emptied before equipping, so a full backpack (-3) leaves
				// everything unmoved. A failed final swap, however, leaves the cleared item in the
				// backpack. For example, equipping type 16 from cell 35 with slot 3 occupied and
				// cell 30 free gives {35, 4, 3, 30}.
				if (check >= 0) {
					movedSlot = addItem(check);
					if (movedSlot < 0) {
						// 没有能用空格子
						exchangeItem = -3;
						return new short[] { exchangeItem };
					}
				}

				// 获取道具栏对应位置
				short equipSlot = ItemBag.getEquipSlot(item.type);

				// 穿装备
				if (swapItem(equipSlot, equipItem.slotPos) == false) {
					// 交换错误
					exchangeItem = -3;
					return new short[] { exchangeItem };

				} else {
					return new short[] { slot, equipSlot, check, movedSlot };
				}
			}
		}
		return new short[] { exchangeItem };
	}

	public final int countEmptySlots() {
		// Counts free cells in 30..lastSlot only.
		int ans = 0;
		for (int i = 30; i <= lastSlot; i++) {
			if (slots[i] == null) {
				ans++;
			}
		}
		return ans;
	}

	public final int getCapacity() {
		// Equals 24 per bag. For example, 3 bags give lastSlot 101 and 101 - 30 + 1 = 72.
		return lastSlot - 30 + 1;
	}

	/**
	 * 获取道具数据<br>
	 * <br>
	 * 根据slot位置获取<br>
	 */
	public final Item getItemData(short slot) {
		// Returns null for an empty or invalid slot, and for an item id that GameData cannot
		// resolve.
		PlayerItem playerItem = this.getItem(slot);
		return playerItem == null ? null : GameData.getInstance().getItem(playerItem.itemId);
	}

	synchronized public void fromBytes(byte data[]) throws IOException {
		// The bag count is read first so that lastSlot is set before the item list replaces the
		// slot contents.
		ByteReader byteData = new ByteReader(data);
		this.setBagCount(byteData.readByte());
		setItems(byteData.readList(PlayerItem.class));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Lists every occupied entry across all 150 indices, including cells beyond lastSlot, one
		// per line.
		for (int index = 0; index < slots.length; index++) {
			PlayerItem item = slots[index];
			if (item != null) {
				sb.append(item).append("\n");
			}
		}
		return sb.toString();
	}
}
