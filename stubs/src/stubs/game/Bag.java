// Stand-in for the game server's bag and item shop: MsgBag (8) ops, the NPC shop (15 browse,
// 21 buy, 32 sell). Answers ResponseBag (7), ResponseBrowseItemShop (10), ResponseBuyShopItem (18)
// and ResponseSellItem (30), with the bag (ControlBag 102) and money (ControlAlterPlayer 101) pushes.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Slot;

import empire.common.GameCfg;
import empire.common.data.Item;

import java.util.ArrayList;
import java.util.List;

final class Bag {

	/** MsgBag: op, slot, value, then op 1 subType / op 4 extra / op 9 extraByte. */
	static void request(String[] f, Char c, List<Wire> out) {
		int op = Game.num(f, 1), pos = Game.num(f, 2), value = Game.num(f, 3);
		Slot s = c.bag.get(pos);
		switch (op) {
		case 1: // throw away the item in slot (value = item id)
			if (s == null || s.itemId != value || pos < World.BAG_FIRST) {
				out.add(error(op, -1, "物品不存在"));
				return;
			}
			out.add(Wire.ok(7).b(op));
			remove(c, s, s.count, out);
			return;
		case 2: // equip the item in backpack slot
			int to = s == null ? -1 : World.equipSlot(s.itemId);
			if (s == null || pos < World.BAG_FIRST) {
				out.add(error(op, -1, "物品不存在"));
				return;
			}
			if (to < 0) {
				out.add(error(op, -2, "该物品不能装备"));
				return;
			}
			if (Game.item(s.itemId).reqLevel > c.level) {
				out.add(error(op, -3, "等级不足"));
				return;
			}
			swap(c, pos, to);
			out.add(Wire.ok(7).b(op));
			out.add(Wire.type(102).b(2).s(to).s(pos));
			icon(c, to, out);
			return;
		case 3: // take off the item in equipment slot
			if (s == null || pos >= World.BAG_FIRST) {
				out.add(error(op, -1, "物品不存在"));
				return;
			}
			int free = c.freeSlot();
			if (free < 0) {
				out.add(error(op, -4, "背包已满"));
				return;
			}
			swap(c, pos, free);
			out.add(Wire.ok(7).b(op));
			out.add(Wire.type(102).b(2).s(pos).s(free));
			icon(c, pos, out);
			return;
		case 4: // use item (value = item id) in slot
		case 9:
			pos = Game.num(f, 2);
			if (s == null || s.itemId != value) {
				out.add(error(op, -1, "物品不存在"));
				return;
			}
			Item it = Game.item(s.itemId);
			if (!it.isWorldUsable()) {
				out.add(error(op, -5, "该物品不能使用"));
				return;
			}
			if (c.hp >= c.hpMax) {
				out.add(error(op, -6, "生命已满"));
				return;
			}
			c.hp = Math.min(c.hpMax, c.hp + 50);
			out.add(Wire.reply(7, 0, "使用了" + it.name).b(op));
			remove(c, s, 1, out);
			out.add(Game.alter(c, 16, c.hp));
			return;
		case 5: // bind
			if (s == null || s.itemId != value) {
				out.add(error(op, -1, "物品不存在"));
				return;
			}
			s.bound = true;
			out.add(Wire.ok(7).b(op));
			out.add(Wire.type(102).b(3).obj(s.encode()));
			return;
		case 6: // repair one slot, or every equipped item for slot -1, at the client's PlayerItem.getRepairCost
			List<Slot> worn = new ArrayList<Slot>();
			for (Slot e : c.bag.values())
				if ((pos < 0 ? e.pos < World.BAG_FIRST : e.pos == pos) && e.durability < Game.item(e.itemId).maxDurability)
					worn.add(e);
			int cost = 0;
			for (Slot e : worn)
				cost += Math.max(1, (int) (Game.item(e.itemId).reqLevel * (Game.item(e.itemId).maxDurability - e.durability) * GameCfg.REPAIR_RATIO));
			if (cost > c.money3) {
				out.add(error(op, -7, "铜币不足"));
				return;
			}
			c.money3 -= cost;
			// the items first: the reply refreshes the repair reminder from them
			for (Slot e : worn) {
				e.durability = Game.item(e.itemId).maxDurability;
				out.add(Wire.type(102).b(3).obj(e.encode()));
			}
			out.add(Game.alter(c, 9, c.money3));
			out.add(Wire.ok(7).b(op));
			return;
		case 7: // one more backpack (5 at most), for bound gold (money2) at the client's GameCfg.getBuyBagCost
			if (c.bagCount >= 5) {
				out.add(error(op, -8, "背包已经最大"));
				return;
			}
			int bagCost = GameCfg.getBuyBagCost(c.bagCount + 1);
			if (c.money2 < bagCost) {
				out.add(error(op, -9, "银币不足"));
				return;
			}
			c.money2 -= bagCost;
			c.bagCount++;
			out.add(Wire.ok(7).b(op));
			out.add(Game.alter(c, 8, c.money2, 85, c.bagCount));
			return;
		case 8: // decompose equipment into its dustCount of 魔尘, for the fee DecomposeDialog shows
			if (s == null || s.itemId != value || !Game.item(s.itemId).enableDecompose()) {
				out.add(error(op, -10, "该物品不能分解"));
				return;
			}
			Item broken = Game.item(s.itemId);
			if (c.money3 < broken.getDecomposeMoney3()) {
				out.add(error(op, -12, "铜币不足"));
				return;
			}
			c.money3 -= broken.getDecomposeMoney3();
			// the bag first: the reply's refresh (DecomposeScreen) lists what is left
			remove(c, s, s.count, out);
			add(c, World.DUST, broken.dustCount, out);
			out.add(Game.alter(c, 9, c.money3));
			out.add(Wire.reply(7, 0, "分解获得魔法粉末 x" + broken.dustCount).b(op));
			return;
		default:
			out.add(error(op, -11, "未知操作"));
		}
	}

	/** ControlAlterIcon (103): the appearance part an equipment slot shows (helmet, armour, off hand, main hand). */
	private static void icon(Char c, int slot, List<Wire> out) {
		int part = slot == 0 ? 4 : slot == 2 ? 6 : slot == 3 ? 12 : slot == 4 ? 11 : 0;
		if (part > 0)
			out.add(Wire.type(103).i(c.id).b(part).i(c.icon(slot)));
	}

	/** A fight wears each worn item by a tenth of its durability: ControlBag op 3 with the item. */
	static void wear(Char c, List<Wire> out) {
		for (Slot e : c.bag.headMap(World.BAG_FIRST).values())
			if (e.durability > 0) {
				e.durability = (short) Math.max(0, e.durability - Game.item(e.itemId).maxDurability / 10);
				out.add(Wire.type(102).b(3).obj(e.encode()));
			}
	}

	static Wire error(int op, int code, String text) {
		return Wire.reply(7, code, text).b(op);
	}

	private static void swap(Char c, int a, int b) {
		Slot sa = c.bag.remove(a), sb = c.bag.remove(b);
		if (sa != null) {
			sa.pos = (short) b;
			c.bag.put(b, sa);
		}
		if (sb != null) {
			sb.pos = (short) a;
			c.bag.put(a, sb);
		}
	}

	/** Takes count from a slot: ControlBag op 1 with the count change (0 left empties it). */
	static void remove(Char c, Slot s, int count, List<Wire> out) {
		s.count -= count;
		if (s.count <= 0)
			c.bag.remove((int) s.pos);
		out.add(Wire.type(102).b(1).s(s.pos).b(-count).i(s.itemId));
	}

	/** Takes count of an item from the backpack, slot by slot. */
	static void removeItem(Char c, int itemId, int count, List<Wire> out) {
		for (Slot s : new ArrayList<Slot>(c.bag.values()))
			if (count > 0 && s.itemId == itemId && s.pos >= World.BAG_FIRST) {
				int n = Math.min(count, s.count);
				remove(c, s, n, out);
				count -= n;
			}
	}

	static boolean canAdd(Char c, int itemId, int count) {
		Item it = Game.item(itemId);
		if (it.isStackable())
			for (Slot s : c.bag.values())
				if (s.itemId == itemId && s.pos >= World.BAG_FIRST && s.count + count <= 99)
					return true;
		return c.freeSlot() >= 0;
	}

	/** Puts an item into the backpack: onto a stack (ControlBag op 1) or into a free slot (op 3). */
	static void add(Char c, int itemId, int count, List<Wire> out) {
		if (Game.item(itemId).isStackable())
			for (Slot s : c.bag.values())
				if (s.itemId == itemId && s.pos >= World.BAG_FIRST && s.count + count <= 99) {
					s.count += count;
					out.add(Wire.type(102).b(1).s(s.pos).b(count).i(itemId));
					return;
				}
		int pos = c.freeSlot();
		if (pos < 0)
			return;
		Slot s = new Slot(pos, itemId, count);
		c.bag.put(pos, s);
		out.add(Wire.type(102).b(3).obj(s.encode()));
	}

	// ------------------------------------------------------------------------------- shop

	/** The goods of each shop by its id: the mall's 热卖, 道具 and 装备 (1 to 3), the elder's (4) and the market merchant's (5). */
	static final int[][] GOODS = { {}, { 2001, 2004, 1002 }, { 2001, 2002, 2004 }, { 1001, 1002, 1003 },
			{ 1001, 1002, 1003, 2001, 2002, 2004 }, { 2001, 2002, 2004 } };

	/** Whether the shop sells the item. */
	static boolean sells(int shopId, int itemId) {
		for (int id : shopId > 0 && shopId < GOODS.length ? GOODS[shopId] : GOODS[0])
			if (id == itemId)
				return true;
		return false;
	}

	/** ResponseBrowseItemShop: shop id (resultCode), message, list ShopItem2 {itemId, money1, money2, money3}. */
	static Wire browse(int shopId) {
		boolean mall = shopId >= 1 && shopId <= 3;
		boolean market = shopId == World.MARKET_SHOP;
		if (shopId < 1 || shopId >= GOODS.length)
			return Wire.reply(10, -1, "商店不存在").i(shopId).u("").s(0);
		List<Wire> items = new ArrayList<Wire>();
		for (int id : GOODS[shopId])
			items.add(mall ? new Wire().i(id).i(gold(id)).i(0).i(0) : new Wire().i(id).i(0).i(0).i(World.PRICES.get(id)));
		return Wire.ok(10).i(shopId).u(mall ? "商城" : market ? "集市" : "杂货店").list(items);
	}

	/** The mall (shops 1 to 3) sells the shop's goods for gold (money1): a tenth of the copper price, at least 1. */
	static int gold(int itemId) {
		return Math.max(1, World.PRICES.get(itemId) / 10);
	}

	/** Buys count of an item the shop sells for its price in money3, or in the mall (shops 1 to 3) in money1. */
	static Wire buy(Char c, int itemId, int count, int shop, List<Wire> pushes) {
		Integer price = World.PRICES.get(itemId);
		if (!sells(shop, itemId) || count <= 0 || count > 99)
			return Wire.reply(18, -1, "商品不存在");
		boolean mall = shop >= 1 && shop <= 3;
		if (mall ? gold(itemId) * count > c.money1 : price * count > c.money3)
			return Wire.reply(18, -2, mall ? "金币不足" : "铜币不足");
		Item it = Game.item(itemId);
		int slots = it.isStackable() ? 1 : count;
		int free = 0;
		for (int i = World.BAG_FIRST; i <= c.lastSlot(); i++)
			if (!c.bag.containsKey(i))
				free++;
		if (!(it.isStackable() && Bag.canAdd(c, itemId, count)) && free < slots)
			return Wire.reply(18, -3, "背包已满");
		if (mall)
			c.money1 -= gold(itemId) * count;
		else
			c.money3 -= price * count;
		if (it.isStackable())
			add(c, itemId, count, pushes);
		else
			for (int i = 0; i < count; i++)
				add(c, itemId, 1, pushes);
		pushes.add(mall ? Game.alter(c, 7, c.money1) : Game.alter(c, 9, c.money3));
		return Wire.ok(18);
	}

	/** Sells count of the item in a backpack slot for its sellPrice each. */
	static Wire sell(Char c, int pos, int count, List<Wire> pushes) {
		Slot s = c.bag.get(pos);
		if (s == null || pos < World.BAG_FIRST)
			return Wire.reply(30, -1, "物品不存在");
		if (count <= 0 || count > s.count)
			return Wire.reply(30, -2, "数量不正确");
		int money = Game.item(s.itemId).sellPrice * count;
		c.money3 += money;
		remove(c, s, count, pushes);
		pushes.add(Game.alter(c, 9, c.money3));
		return Wire.ok(30);
	}
}
