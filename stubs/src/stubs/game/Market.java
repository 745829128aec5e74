// Stand-in for the game server's economy and activities: the trade house (items, pets and silver
// consigned for the fee TradeGood.calcSellTax asks, bought at the price and calcBuyTax), the pay shop
// and its orders (paid only when the payment service reports it: GameServer.paid), the cumulative
// pay rewards, gift codes, the daily login reward and the sign-in calendar, the announcement and
// activities sent with the login, the wolf den dungeon and the guild's secret place.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Good;
import stubs.game.World.Mail;
import stubs.game.World.Pet;
import stubs.game.World.Slot;

import empire.common.GameCfg;
import empire.common.data.TradeGood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class Market {

	static final String NOTICE = "Welcome to the stand-in world. Mission: talk to the NPC in town.";

	/** Pay shop items: id, gold (money1) bought, price in yuan, gift item, gift count. */
	static final int[][] PAY = { { 1, 60, 6, 0, 0 }, { 2, 300, 30, 2001, 5 } };

	/** The yuan paid in all that each VIP level asks (tbl_vip's rmb of levels 1 to 3). */
	static final int[] VIP = { 10, 50, 100 };

	/** Cumulative pay rewards, in the order they are taken: yuan paid in all, item, count. */
	static final int[][] TIERS = { { 1, 2004, 1 }, { 30, 1002, 1 }, { 55, 2001, 10 } };

	/** Gift codes: code, item, count; each is taken once by a character. */
	static final Object[][] CODES = { { "STANDIN", 2001, 5 }, { "WOLFDEN", 2003, 2 } };

	/** The wolf den (tbl_dungeon 1) is map 6006; the guild's secret place is GameCfg.SECRET_PLACE_MAP. */
	static final int DEN_MAP = 6006, DEN_GROUP = 3, DEN_ENERGY = 5;
	/** The den's challenges a day (tbl_dungeon 1's challengeCount), and those each VIP level adds (tbl_vip's addDungeonChallengeCount). */
	static final int DEN_CHALLENGES = 3;
	static final int[] VIP_DEN_CHALLENGES = { 0, 0, 1, 2 };
	/** What taking the den's rewards gives, one for each of GameCfg.MAX_DUNGEON_REWARD_COUNT. */
	static final int[][] DEN_REWARDS = { { 2001, 2 }, { 2003, 1 }, { 2004, 1 } };

	/** What the server keeps of a character beyond World.Char. */
	static final class Book {
		final Set<String> codes = new HashSet<String>();
		int paid, tier, instance, denLevel, denCount, backMap, backGx, backGy;
		boolean denRewardTaken, offer;
	}

	private static final Map<Char, Book> books = new WeakHashMap<Char, Book>();
	/** Pay orders: id -> character id, pay item id; an entry leaves when it is paid. */
	private static final Map<Integer, int[]> orders = new HashMap<Integer, int[]>();
	private static int nextOrder = 1001;

	static Book book(Char c) {
		Book b = books.get(c);
		if (b == null)
			books.put(c, b = new Book());
		return b;
	}

	/** The map key the client reads: the map kind (1 a dungeon, 2 a secret place) in the top byte. */
	static long mapKey(Char c) {
		return (long) book(c).instance << 56 | c.mapId;
	}

	/** MapInfo for where the character stands: the den with its level, the secret place with its time. */
	static Wire mapInfo(Char c, int dungeonId) {
		Book b = book(c);
		if (b.instance == 2)
			return new Wire().i(0).b(0).b(0).s(0).l(30 * 60 * 1000L);
		return World.mapInfo(b.instance == 1 ? World.DUNGEON : dungeonId, c.mapId);
	}

	/** DungeonRecord: id, the level reached, challenges, whether its rewards were taken. */
	static Wire dungeonRecord(Char c) {
		Book b = book(c);
		return new Wire().i(World.DUNGEON).b(b.denLevel).b(b.denCount).z(b.denRewardTaken);
	}

	// ----------------------------------------------------------------------------- login

	/**
	 * With the login the announcement (its reminder) and, when goods of his have sold, the trade-profit notice; the login
	 * reward and the pay state wait for the world to be loaded.
	 */
	static void login(Char c, List<Wire> out) {
		out.add(Wire.reply(45, 0, NOTICE));
		book(c).offer = true;
		int sold = sold(c);
		if (sold > 0)
			out.add(Wire.type(137).b(1).i(sold));
	}

	/** How many of the seller's goods sold and wait for his 领取 (told by ControlNotify 1, the HUD's trade-profit reminder). */
	static int sold(Char c) {
		int n = 0;
		for (Good g : Game.world.goods)
			if (g.sold && g.seller == c.id)
				n++;
		return n;
	}

	/** The client has loaded its map: the first time after the login, the day's login reward and the pay state. */
	static void loaded(Char c, List<Wire> out) {
		if (book(c).offer) {
			book(c).offer = false;
			out.add(loginReward(1, c));
			out.add(payState(c));
		}
	}

	/** ControlAlterPlayer 61 (yuan paid in all) and 62 (the next cumulative reward's yuan, 0 when none is left). */
	private static Wire payState(Char c) {
		Book b = book(c);
		return Game.alter(c, 61, b.paid, 62, b.tier < TIERS.length ? TIERS[b.tier][0] : 0);
	}

	static void request(int id, int op, String[] f, Char c, List<Wire> out) {
		switch (id) {
		case 33: // MsgNoPayloadC -> ResponseBrowseActivity (31): id, name, info, date, map, npc, level, type (0 go there, 1 a code)
			List<Wire> acts = new ArrayList<Wire>();
			acts.add(new Wire().i(1).u("wolf hunt").u("clear the wolves of the outskirts").u("every day").i(World.FIELD_MAP)
					.i(20002).s(1).b(0));
			acts.add(new Wire().i(2).u("gift codes").u("a code gives its gift once").u("every day").i(0).i(0).s(1).b(1));
			acts.add(new Wire().i(3).u("outskirts patrol").u("help the scout watch the east road").u("every day")
					.i(World.FIELD_MAP).i(20002).s(1).b(0));
			out.add(Wire.ok(31).list(acts));
			break;
		case 34:
			dungeon(op, Game.num(f, 2), c, out);
			break;
		case 44:
			trade(op, f, c, out);
			break;
		case 47: // MsgShopListQuery (the notice reminder) -> ResponseNotice (45)
			out.add(Wire.reply(45, 0, NOTICE));
			break;
		case 49: // MsgSimpleOp 1 browse, 2 take today's login reward, 3 browse the pay reward, 4 take it -> ResponseLoginReward (47)
			boolean open = !c.signedToday;
			out.add(op == 3 || op == 4 ? payReward(op, c, out) : loginReward(op, c));
			if (op == 2 && open && c.signedToday)
				signedIn(c, out);
			break;
		case 50: // MsgNoArgRequest -> ResponseGetPayInfo (48): ShopItem id, icon, tag, buy type, gold, cost type, old price, price, gift, count, type, pay code
			List<Wire> pays = new ArrayList<Wire>();
			for (int k = 0; k < PAY.length; k++)
				pays.add(new Wire().i(PAY[k][0]).b(PAY[k][0]).b(k).b(1).i(PAY[k][1]).b(0).i(PAY[k][2]).i(PAY[k][2]).i(PAY[k][3])
						.b(PAY[k][4]).b(1).u(String.valueOf(PAY[k][0])));
			out.add(Wire.ok(48).list(pays));
			break;
		case 51: // MsgIdNameRequest / MsgIdRequest52 pay id -> ResponseCreatePayOrder (49); the order waits for its payment
		case 52:
			if (pay(op) == null) {
				out.add(Wire.reply(49, -1, "商品不存在"));
			} else {
				orders.put(nextOrder, new int[] { c.id, op });
				out.add(Wire.ok(49).i(nextOrder++).i(op));
			}
			break;
		case 53: // MsgTextRequest gift code -> ResponseExchangeCode (51)
			code(More.rest(f), c, out);
			break;
		case 54: // MsgSimpleOp2 1 browse the calendar, 2 sign in -> ResponseLoginRewardList (52)
			signIn(op, c, out);
			break;
		default:
			break;
		}
	}

	// -------------------------------------------------------------------------- payment

	private static int[] pay(int id) {
		for (int[] p : PAY)
			if (p[0] == id)
				return p;
		return null;
	}

	/**
	 * The payment service reports an order paid: the gold and gift go to its character (the gift by the GM's
	 * letter when the bag has no room for it), with the yuan to its total, which sets the VIP level.
	 */
	static void paid(int orderId) {
		int[] o = orders.remove(orderId);
		Char c = o == null ? null : Game.world.chars.get(o[0]);
		if (c == null)
			return;
		int[] p = pay(o[1]);
		List<Wire> out = new ArrayList<Wire>();
		c.money1 += p[1];
		book(c).paid += p[2];
		if (p[3] > 0 && Bag.canAdd(c, p[3], p[4])) {
			Bag.add(c, p[3], p[4], out);
		} else if (p[3] > 0) {
			Mail m = Post.letter(Post.GM, "GM", c.id, c.name, "充值赠品", "背包已满，充值赠送的物品随信寄来");
			m.itemId = p[3];
			m.itemCount = p[4];
			out.add(Wire.type(127).b(1).i(Game.unread(c)));
		}
		while (c.vip < VIP.length && book(c).paid >= VIP[c.vip])
			c.vip++;
		out.add(Game.alter(c, 7, c.money1, 95, c.vip));
		out.add(payState(c));
		// ControlPay: pay id, pay way, order id
		out.add(Wire.type(136).i(p[0]).i(1).i(orderId));
		for (Wire w : out)
			Game.push(c, w);
	}

	/** Op 3 shows the next cumulative reward (with has = reached); op 4 takes it once its yuan are paid. */
	private static Wire payReward(int op, Char c, List<Wire> out) {
		Book b = book(c);
		if (b.tier >= TIERS.length)
			return Wire.reply(47, -1, "奖励已经全部领取").b(op);
		int[] t = TIERS[b.tier];
		boolean reached = b.paid >= t[0];
		if (op == 3)
			return rewardItems(Wire.ok(47).b(op).z(reached), t[1], t[2]);
		if (!reached)
			return Wire.reply(47, -2, "累计充值" + t[0] + "元才能领取").b(op);
		if (!Bag.canAdd(c, t[1], t[2]))
			return Wire.reply(47, -3, "背包已满").b(op);
		b.tier++;
		List<Wire> later = new ArrayList<Wire>();
		Bag.add(c, t[1], t[2], later);
		later.add(payState(c));
		out.addAll(later);
		return rewardItems(Wire.reply(47, 0, "领取成功").b(op).z(false), t[1], t[2]);
	}

	private static Wire rewardItems(Wire w, int item, int count) {
		return w.b(1).i(item).b(count);
	}

	// ------------------------------------------------------------ login reward and sign-in

	/** Op 1 offers today's reward (has = not taken yet); op 2 takes it, which is today's sign-in. */
	private static Wire loginReward(int op, Char c) {
		int[] today = World.SIGN_IN[c.signInDay % World.SIGN_IN.length];
		if (op != 2)
			return rewardItems(Wire.ok(47).b(1).z(!c.signedToday), today[0], today[1]);
		if (c.signedToday)
			return Wire.reply(47, -4, "今天已经领取过了").b(op);
		if (!Bag.canAdd(c, today[0], today[1]))
			return Wire.reply(47, -3, "背包已满").b(op);
		c.signedToday = true;
		c.signInDay++;
		return rewardItems(Wire.reply(47, 0, "领取成功").b(op).z(true), today[0], today[1]);
	}

	/** Today's reward into the bag, and the calendar's day (74) and whether today is open (75) to the client. */
	private static void signedIn(Char c, List<Wire> out) {
		int[] day = World.SIGN_IN[(c.signInDay - 1) % World.SIGN_IN.length];
		Bag.add(c, day[0], day[1], out);
		out.add(Game.alter(c, 74, signInDay(c), 75, 0));
	}

	/** The calendar's day (stat 74) counts today: the days signed, and one more while today is still open. */
	static int signInDay(Char c) {
		return c.signedToday ? c.signInDay : c.signInDay + 1;
	}

	private static void signIn(int op, Char c, List<Wire> out) {
		if (op == 1) {
			List<Wire> table = new ArrayList<Wire>();
			for (int d = 0; d < World.SIGN_IN.length; d++)
				table.add(new Wire().b(d + 1).i(World.SIGN_IN[d][0]).b(World.SIGN_IN[d][1]).b(World.SIGN_IN[d][2]));
			out.add(Wire.ok(52).b(op).list(table));
			return;
		}
		int[] today = World.SIGN_IN[c.signInDay % World.SIGN_IN.length];
		if (c.signedToday) {
			out.add(Wire.reply(52, -1, "今天已经签到过了").b(op));
			return;
		}
		if (!Bag.canAdd(c, today[0], today[1])) {
			out.add(Wire.reply(52, -2, "背包已满").b(op));
			return;
		}
		c.signedToday = true;
		c.signInDay++;
		out.add(Wire.reply(52, 0, "签到成功").b(op));
		signedIn(c, out);
	}

	// ------------------------------------------------------------------------ gift codes

	private static void code(String text, Char c, List<Wire> out) {
		String code = text.trim().toUpperCase();
		Object[] gift = null;
		for (Object[] k : CODES)
			if (k[0].equals(code))
				gift = k;
		if (gift == null) {
			out.add(Wire.reply(51, -1, "兑换码无效"));
		} else if (book(c).codes.contains(code)) {
			out.add(Wire.reply(51, -2, "兑换码已经使用过了"));
		} else if (!Bag.canAdd(c, (Integer) gift[1], (Integer) gift[2])) {
			out.add(Wire.reply(51, -3, "背包已满"));
		} else {
			book(c).codes.add(code);
			out.add(Wire.reply(51, 0, "兑换成功"));
			Bag.add(c, (Integer) gift[1], (Integer) gift[2], out);
		}
	}

	// ----------------------------------------------------------------------- trade house

	/** MsgTradeGood: 1 consign an item, 2 a pet, 3 silver; 10 buy, 11 take back, 12 take the money, 13 browse, 14 mine. */
	private static void trade(int op, String[] f, Char c, List<Wire> out) {
		List<Wire> list = new ArrayList<Wire>();
		switch (op) {
		case 13:
			String name = Game.hex(f, 3);
			for (Good g : Game.world.goods)
				if (!g.sold && g.name().contains(name))
					list.add(g.encode());
			out.add(Wire.ok(42).b(op).list(list).i(0));
			return;
		case 14:
			for (Good g : Game.world.goods)
				if (g.seller == c.id)
					list.add(g.encode());
			out.add(Wire.ok(42).b(op).list(list).i(0));
			return;
		case 1:
		case 2:
		case 3:
			consign(op, f, c, out);
			return;
		case 10:
		case 11:
		case 12:
			break;
		default:
			out.add(Wire.reply(42, -7, "操作不存在").b(op));
			return;
		}
		Good g = Game.good(Game.num(f, 2));
		if (g == null || (op == 10 ? g.sold || g.seller == c.id : g.seller != c.id)) {
			out.add(Wire.reply(42, -3, "商品不存在").b(op));
			return;
		}
		// the buyer pays the price and TradeGood.calcBuyTax of each money on top, as the client shows it
		int cost1 = g.price1 + TradeGood.calcBuyTax(g.price1), cost3 = g.price3 + TradeGood.calcBuyTax(g.price3);
		if (op == 10 && (cost1 > c.money1 || cost3 > c.money3)) {
			out.add(Wire.reply(42, -4, "金钱不足").b(op));
			return;
		}
		if (op != 12 && (g.type == 1 ? !Bag.canAdd(c, g.itemId, g.count) : g.type == 2 && c.pets.size() >= c.petSlots())) {
			out.add(Wire.reply(42, -5, g.type == 1 ? "背包已满" : "宠物栏已满").b(op));
			return;
		}
		if (op == 12 && !g.sold || op == 11 && g.sold) {
			out.add(Wire.reply(42, -6, op == 12 ? "商品还没有卖出" : "商品已经卖出").b(op));
			return;
		}
		out.add(Wire.reply(42, 0, op == 10 ? "购买成功" : op == 11 ? "已取回" : "已领取").b(op).s(0).i(g.id));
		if (op == 10) {
			c.money1 -= cost1;
			c.money3 -= cost3;
			g.sold = true;
			hand(g, c, out);
			Char seller = Game.world.chars.get(g.seller);
			if (seller != null && seller.online)
				Game.push(seller, Wire.type(137).b(1).i(sold(seller)));
		} else if (op == 11) {
			Game.world.goods.remove(g);
			hand(g, c, out);
		} else {
			Game.world.goods.remove(g);
			c.money1 += g.price1;
			c.money3 += g.price3;
			out.add(Wire.type(137).b(1).i(sold(c)));
		}
		out.add(Wire.type(131).b(2).i(g.id));
		out.add(Game.alter(c, 7, c.money1, 9, c.money3));
	}

	/** The good itself to a buyer, or back to its seller. */
	private static void hand(Good g, Char c, List<Wire> out) {
		if (g.type == 1) {
			Bag.add(c, g.itemId, g.count, out);
		} else if (g.type == 2) {
			Pets.add(c, g.pet, out);
		} else {
			c.money3 += g.count;
		}
	}

	/** Op 1 slot, item, count, price1, price3; op 2 pet, price1, price3; op 3 silver, price1. The fee is taken in money3. */
	private static void consign(int op, String[] f, Char c, List<Wire> out) {
		Good g = new Good();
		g.type = op;
		Slot s = null;
		if (op == 1) {
			s = c.bag.get(Game.num(f, 2));
			g.itemId = Game.num(f, 3);
			g.count = Game.num(f, 4);
			g.price1 = Game.num(f, 5);
			g.price3 = Game.num(f, 6);
			if (s == null || s.pos < World.BAG_FIRST || s.bound || s.itemId != g.itemId) {
				out.add(Wire.reply(42, -1, "物品不能出售").b(op));
				return;
			}
		} else if (op == 2) {
			g.pet = c.pet(Game.num(f, 2));
			g.price1 = Game.num(f, 3);
			g.price3 = Game.num(f, 4);
			g.count = 1;
			if (g.pet == null || Pets.slotOf(c, g.pet.id) >= 0) {
				out.add(Wire.reply(42, -1, g.pet == null ? "宠物不存在" : "出战的宠物不能寄卖").b(op));
				return;
			}
		} else {
			g.count = Game.num(f, 2);
			g.price1 = Game.num(f, 3);
		}
		int fee = TradeGood.calcSellTax(g.price1, g.price3);
		if (g.count <= 0 || (s != null && g.count > s.count) || g.price1 < 0 || g.price3 < 0 || g.price1 + g.price3 == 0) {
			out.add(Wire.reply(42, -2, "价格或数量不正确").b(op));
			return;
		}
		if (fee + (op == 3 ? g.count : 0) > c.money3) {
			out.add(Wire.reply(42, -8, "身上金钱不足").b(op));
			return;
		}
		g.id = Game.world.nextGoodId++;
		g.seller = c.id;
		g.sellerName = c.name;
		Game.world.goods.add(g);
		c.money3 -= fee + (op == 3 ? g.count : 0);
		out.add(Wire.reply(42, 0, "寄卖成功，手续费" + fee).b(op).s(0).i(g.id));
		if (op == 1) {
			Bag.remove(c, s, g.count, out);
		} else if (op == 2) {
			Pets.remove(c, g.pet, out);
		}
		out.add(Wire.type(131).b(1).obj(g.encode()));
		out.add(Game.alter(c, 9, c.money3));
	}

	// --------------------------------------------------------------------- the wolf den

	/** MsgDungeon op 3 enter, 1 take the rewards, 2 leave -> ResponseDungeon (32). */
	private static void dungeon(int op, int dungeonId, Char c, List<Wire> out) {
		Book b = book(c);
		if (op == 3) {
			if (dungeonId != World.DUNGEON) {
				out.add(Wire.reply(32, -1, "副本不存在").b(op));
				return;
			}
			if (c.energy < DEN_ENERGY) {
				out.add(Wire.reply(32, -2, "活力不足").b(op));
				return;
			}
			if (b.denCount >= DEN_CHALLENGES + VIP_DEN_CHALLENGES[c.vip]) {
				out.add(Wire.reply(32, -7, "今天的挑战次数已经用完").b(op));
				return;
			}
			c.energy -= DEN_ENERGY;
			b.denCount++;
			c.inDungeon = true;
			b.denLevel = 0;
			b.denRewardTaken = false;
			move(c, 1, DEN_MAP, 3, 8, out);
			out.add(Wire.reply(32, 0, "进入副本：wolf den").b(op));
			out.add(Wire.type(133).i(c.energy).l(0));
			out.add(Wire.type(121).obj(dungeonRecord(c)));
		} else if (op == 1) {
			if (b.denLevel < 1 || b.denRewardTaken) {
				out.add(Wire.reply(32, -3, b.denRewardTaken ? "奖励已经领取" : "副本还没有通关").b(op));
				return;
			}
			if (!fits(c, DEN_REWARDS)) {
				out.add(Wire.reply(32, -4, "背包已满").b(op));
				return;
			}
			b.denRewardTaken = true;
			Wire w = Wire.ok(32).b(op).b(DEN_REWARDS.length);
			List<Wire> items = new ArrayList<Wire>();
			for (int[] r : DEN_REWARDS) {
				w.i(r[0]).b(r[1]);
				Bag.add(c, r[0], r[1], items);
			}
			out.addAll(items);
			out.add(Wire.type(121).obj(dungeonRecord(c)));
			out.add(w);
		} else if (op == 2) {
			if (b.instance != 1) {
				out.add(Wire.reply(32, -5, "不在副本中").b(op));
				return;
			}
			c.inDungeon = false;
			move(c, 0, World.MARKET_MAP, 11, 5, out);
			out.add(Wire.ok(32).b(op));
		} else {
			out.add(Wire.reply(32, -6, "操作不存在").b(op));
		}
	}

	/** Whether all the items (item, count) fit in the bag: each that no stack of it takes needs a free slot of its own. */
	private static boolean fits(Char c, int[][] items) {
		int free = 0;
		for (int i = World.BAG_FIRST; i <= c.lastSlot(); i++)
			if (!c.bag.containsKey(i))
				free++;
		for (int[] r : items) {
			boolean stacks = false;
			for (Slot s : c.bag.values())
				stacks |= Game.item(r[0]).isStackable() && s.itemId == r[0] && s.pos >= World.BAG_FIRST && s.count + r[1] <= 99;
			if (!stacks)
				free--;
		}
		return free >= 0;
	}

	/** The den's monsters are beaten: its one level is cleared, which the client reads as the dungeon done. */
	static void cleared(Char c, List<Wire> out) {
		book(c).denLevel = 1;
		out.add(Wire.type(121).obj(dungeonRecord(c)));
	}

	/** Into a map of that kind (0 open, 1 dungeon, 2 secret place) at the tile: the others there see it, ControlUpdateWorld. */
	private static void move(Char c, int instance, int mapId, int gx, int gy, List<Wire> out) {
		Game.depart(c);
		book(c).instance = instance;
		c.mapId = mapId;
		c.gx = gx;
		c.gy = gy;
		Game.arrive(c);
		out.add(Game.updateWorld(c, 0));
	}

	/** A jump out of a dungeon or secret place by a portal: back to the open maps. */
	static void leave(Char c) {
		book(c).instance = 0;
		c.inDungeon = false;
	}

	// -------------------------------------------------------------- the guild's secret place

	/** MsgJump 9 enters the guild's secret place (guild members only), 10 leaves it for where the player was. */
	static void secretPlace(int type, Char c, List<Wire> out) {
		Book b = book(c);
		if (type == 9) {
			if (Game.guild(c) == null) {
				out.add(Wire.reply(8, -2, "你还没有加入公会"));
				return;
			}
			if (b.instance == 0) {
				b.backMap = c.mapId;
				b.backGx = c.gx;
				b.backGy = c.gy;
			}
			out.add(Wire.ok(8));
			move(c, 2, GameCfg.SECRET_PLACE_MAP, GameCfg.SECRET_PLACE_MAP_GX, GameCfg.SECRET_PLACE_MAP_GY, out);
		} else if (b.instance == 2) {
			out.add(Wire.ok(8));
			move(c, 0, b.backMap, b.backGx, b.backGy, out);
		} else { // the keep-alive outside
			out.add(Wire.ok(8));
		}
	}
}
