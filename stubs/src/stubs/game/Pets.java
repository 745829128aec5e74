// Stand-in for the game server's pets: MsgPet (38) ops (release, battle slots, rest, compose, talent and level
// resets, one more pet slot, forgetting a skill, upgrading on material pets, evolving), a pet's auto skills
// (MsgFormation 31 op 2), a skill book used on a pet (MsgBag 8 op 4 with the pet's id), a pet's info (MsgIdQuery45,
// 45) and the handbook (MsgStartStop 57). The pet models, evolutions and gene pools are those of the start data
// (tbl_pet_model, tbl_pet_improve, tbl_pet_gene_pool). Each answers ResponsePet (36), ResponseSetAutoSkill (28),
// ResponseBag (7), ResponsePetInfo (43) or ResponseWiki (55), with the pet pushes ControlPet (123) and
// ControlAlterPet (124) ahead of the reply that the client's pet screens read them after.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Pet;
import stubs.game.World.Slot;

import empire.common.GameCfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Pets {

	/** tbl_pet_model: id, name, quality, minTalent, maxTalent, resetModelId, groupId (a handbook entry, its first model's id). */
	static final Object[][] MODELS = { { 1, "little wolf", 1, 1, 5, 0, 1 }, { 2, "green slime", 1, 1, 5, 0, 1 },
			{ 3, "rock turtle", 1, 1, 5, 0, 3 } };
	/** tbl_pet_improve: pet1, pet2, reqLevel, the material groups 1 to 4, reqMoney3. */
	static final int[][] IMPROVE = { { 1, 2, 10, 0, 0, 0, 0, 100 } };
	/** tbl_pet_gene_pool: id (a model), the models a compose of it may give. */
	static final int[][] GENE_POOL = { { 1, 1, 2 }, { 2, 2, 1 } };
	/** The level a pet needs to be composed. */
	static final int COMPOSE_LEVEL = 10;
	/** Skill books (ItemPickDialog.ITEM_IDS) and the skill each one sets. */
	static final int[][] BOOKS = { { 50038, World.PET_SKILL }, { 50039, World.HOWL } };
	/** The names of the skills BOOKS set (tbl_skill), by the skill's id. */
	static final Map<Integer, String> BOOK_SKILLS = Map.of(World.PET_SKILL, "bite", World.HOWL, "howl");
	/** The handbook's reward for every model seen. */
	static final int HANDBOOK_REWARD = 2002;

	static void request(int id, String[] f, Char c, List<Wire> out) {
		if (id == 45) {
			info(Game.num(f, 1), out);
		} else if (id == 57) {
			handbook(Game.num(f, 1), c, out);
		} else {
			pet(Game.num(f, 1), f, c, out);
		}
	}

	static Object[] model(int modelId) {
		for (Object[] m : MODELS)
			if ((Integer) m[0] == modelId)
				return m;
		return MODELS[0];
	}

	/** The slot a pet fights in, or -1. */
	static int slotOf(Char c, int petId) {
		for (int k = 0; k < c.fightPets.length; k++)
			if (c.fightPets[k] == petId)
				return k;
		return -1;
	}

	/** ControlPet op 1 (the owner's pet data) and, for the pet shown beside the player, op 3. */
	static void update(Char c, Pet p, List<Wire> out) {
		out.add(Wire.type(123).b(1).i(c.id).obj(p.encode(c.id)));
		if (c.fightPets[0] == p.id)
			out.add(Wire.type(123).b(3).i(c.id).obj(p.encode(c.id)));
	}

	/** A pet that goes: out of its battle slot (ControlPet op 4), then out of the pet list (op 2); the handbook keeps its model. */
	static void remove(Char c, Pet p, List<Wire> out) {
		seen(c, p.modelId);
		int slot = slotOf(c, p.id);
		if (slot >= 0) {
			c.fightPets[slot] = 0;
			out.add(Wire.type(123).b(4).i(c.id).i(p.id));
		}
		c.pets.remove(p);
		out.add(Wire.type(123).b(2).i(c.id).i(p.id));
	}

	static void seen(Char c, int modelId) {
		if (!c.handbook.contains(modelId))
			c.handbook.add(modelId);
	}

	/** A pet that comes: into the pet list; one that fills the handbook is told as on entering. */
	static void add(Char c, Pet p, List<Wire> out) {
		boolean waited = rewardWaits(c);
		c.pets.add(p);
		out.add(Wire.type(123).b(1).i(c.id).obj(p.encode(c.id)));
		if (!waited)
			enter(c, out);
	}

	/** ControlAlterPet: set (op 2) each attribute id to its value. */
	static Wire alter(Pet p, int... idValue) {
		Wire w = Wire.type(124).i(p.id).b(idValue.length / 2);
		for (int i = 0; i + 1 < idValue.length; i += 2)
			w.b(2).s(idValue[i]).i(idValue[i + 1]);
		return w;
	}

	/** MsgPet: op, pet id, ... -> ResponsePet (36) with op and pet id. */
	private static void pet(int op, String[] f, Char c, List<Wire> out) {
		int petId = Game.num(f, 2);
		Pet p = c.pet(petId);
		if (op == 7) { // one more pet slot, in bound gold (money2) at the price the client asks (PetSlotPanel, ButtonClickListener)
			int price = GameCfg.getCostBuyPetSlot(c.petSlotsBought);
			if (c.money2 < price) {
				out.add(Wire.reply(36, -1, "金币不足").b(op).i(0));
				return;
			}
			c.money2 -= price;
			c.petSlotsBought++;
			out.add(Game.updateWorld(c, 0)); // the player's data, with the slots it now has (Player.maxPetSlots)
			out.add(Wire.ok(36).b(op).i(0));
			out.add(Game.alter(c, 8, c.money2));
			return;
		}
		if (p == null) {
			out.add(Wire.reply(36, -2, "宠物不存在").b(op).i(petId).s(0));
			return;
		}
		switch (op) {
		case 1: // release
			if (slotOf(c, petId) >= 0) {
				out.add(Wire.reply(36, -3, "出战宠物不能放生").b(op).i(petId));
				return;
			}
			remove(c, p, out);
			out.add(Wire.ok(36).b(op).i(petId));
			return;
		case 2: // to battle in the slot asked (PetListDialog: slot k opens at level slotLevels[k]); a pet there rests
			toBattle(p, Game.num(f, 3), c, out);
			return;
		case 3: // rest
			int slot = slotOf(c, petId);
			if (slot < 0) {
				out.add(Wire.reply(36, -4, "宠物没有出战").b(op).i(petId));
				return;
			}
			c.fightPets[slot] = 0;
			out.add(Wire.ok(36).b(op).i(petId));
			out.add(Wire.type(123).b(4).i(c.id).i(petId));
			return;
		case 9: // upgrade: the material pets' ids
			upgrade(p, ids(f, 3), c, out);
			return;
		case 10: // evolve: the material pets' ids
			evolve(p, ids(f, 3), c, out);
			return;
		case 4: // compose: the other pet, the two skills to inherit
			compose(p, c.pet(Game.num(f, 3)), Game.num(f, 4), Game.num(f, 5), c, out);
			return;
		case 5: // a new talent: the best of the draws asked, for bound gold (PetResetTalentDialog's prices)
			int draws = Game.num(f, 3);
			int cost = draws == 1 ? GameCfg.COST_1_RESET_PET_TALENT_MONEY2
					: draws == GameCfg.PET_RESET_TALENT_COUNT ? GameCfg.COST_11_MANY_RESET_PET_TALENT_MONEY2 : -1;
			if (cost < 0) {
				out.add(Wire.reply(36, -9, "激发次数不正确").b(op).i(petId));
				return;
			}
			if (c.money2 < cost) {
				out.add(Wire.reply(36, -1, "金币不足").b(op).i(petId));
				return;
			}
			c.money2 -= cost;
			Object[] m = model(p.modelId);
			int min = (Integer) m[3], max = (Integer) m[4], best = min;
			for (int k = 0; k < draws; k++)
				best = Math.max(best, min + new Random(p.id * 1000L + p.draws++).nextInt(max - min + 1));
			p.talent = best;
			out.add(alter(p, 83, p.talent));
			out.add(Game.alter(c, 8, c.money2));
			out.add(Wire.ok(36).b(op).i(petId));
			return;
		case 6: // 还童: back to level 1, in bound gold at the price of its quality (PetResetLevelDialog)
			int price = GameCfg.getPetResetLevelCostMoney((Integer) model(p.modelId)[2]);
			if (c.money2 < price) {
				out.add(Wire.reply(36, -1, "金币不足").b(op).i(petId));
				return;
			}
			c.money2 -= price;
			p.shrink();
			int reset = (Integer) model(p.modelId)[5];
			if (reset > 0)
				p.modelId = reset;
			update(c, p, out);
			out.add(Game.alter(c, 8, c.money2));
			out.add(Wire.ok(36).b(op).i(petId));
			return;
		case 8: // forget a skill
			int skill = Game.num(f, 3);
			if (!p.knows(skill)) {
				out.add(Wire.reply(36, -7, "宠物没有这个技能").b(op).i(petId));
				return;
			}
			if (p.skill1 == skill)
				p.skill1 = 0;
			else
				p.skill2 = 0;
			for (int k = 0; k < p.autoSkills.length; k++)
				if (p.autoSkills[k] == skill)
					p.autoSkills[k] = 0;
			update(c, p, out);
			out.add(Wire.ok(36).b(op).i(petId));
			return;
		default:
			out.add(Wire.reply(36, -10, "未知操作").b(op).i(petId));
		}
	}

	/** An int array as MessageBuilder.appendIntArray writes it from field i: its length, then the values. */
	static int[] ids(String[] f, int i) {
		int[] ids = new int[Math.max(0, Game.num(f, i))];
		for (int k = 0; k < ids.length; k++)
			ids[k] = Game.num(f, i + 1 + k);
		return ids;
	}

	private static void toBattle(Pet p, int slot, Char c, List<Wire> out) {
		int[] slotLevels = { 0, 10, 20, 30, 40 };
		if (slot < 0 || slot >= c.fightPets.length) {
			out.add(Wire.reply(36, -11, "出战位置不正确").b(2).i(p.id));
			return;
		}
		if (c.level < slotLevels[slot]) {
			out.add(Wire.reply(36, -12, "等级不足，出战位置未开启").b(2).i(p.id));
			return;
		}
		if (slotOf(c, p.id) >= 0) {
			out.add(Wire.reply(36, -13, "宠物已经出战").b(2).i(p.id));
			return;
		}
		Pet before = c.pet(c.fightPets[slot]);
		if (before != null)
			out.add(Wire.type(123).b(4).i(c.id).i(before.id));
		c.fightPets[slot] = p.id;
		out.add(Wire.ok(36).b(2).i(p.id));
		out.add(Wire.type(123).b(6).i(c.id).b(slot).i(p.id));
	}

	/** The pets a request names: each one the player's own, not the pet itself, not fighting, and named once. */
	private static List<Pet> materials(Pet p, int[] ids, Char c) {
		List<Pet> list = new ArrayList<Pet>();
		for (int id : ids) {
			if (id == 0)
				continue;
			Pet m = c.pet(id);
			if (m == null || m == p || list.contains(m) || slotOf(c, id) >= 0)
				return null;
			list.add(m);
		}
		return list;
	}

	/** Each material pet gives its experience (the levels it has grown and its exp) at GameCfg.EAT_PET_RATIO_EXP per mille. */
	private static void upgrade(Pet p, int[] ids, Char c, List<Wire> out) {
		List<Pet> eaten = materials(p, ids, c);
		if (eaten == null || eaten.isEmpty()) {
			out.add(Wire.reply(36, -5, eaten == null ? "出战宠物不能作为材料" : "要先选择宠物哦~").b(9).i(p.id).s(0));
			return;
		}
		if (p.level >= GameCfg.MAX_PET_LEVEL) {
			out.add(Wire.reply(36, -14, "已经满级").b(9).i(p.id).s(0));
			return;
		}
		int gained = 0;
		for (Pet m : eaten) {
			int total = m.exp;
			for (int l = 1; l < m.level; l++)
				total += l * 50;
			gained += total * GameCfg.EAT_PET_RATIO_EXP / 1000;
		}
		List<Integer> maxExp = new ArrayList<Integer>();
		maxExp.add(p.level * 50);
		p.exp += gained;
		while (p.exp >= p.level * 50 && p.level < GameCfg.MAX_PET_LEVEL) {
			p.exp -= p.level * 50;
			p.grow(p.level + 1);
			maxExp.add(p.level * 50);
		}
		for (Pet m : eaten)
			remove(c, m, out);
		update(c, p, out);
		out.add(Wire.ok(36).b(9).i(p.id).ints(maxExp));
	}

	/** tbl_pet_improve: the pet's model becomes pet2, for its level, money and the material pets of the groups asked. */
	private static void evolve(Pet p, int[] ids, Char c, List<Wire> out) {
		int[] row = null;
		for (int[] r : IMPROVE)
			if (r[0] == p.modelId)
				row = r;
		if (row == null) {
			out.add(Wire.reply(36, -15, p.name + "还不能进化哦~").b(10).i(p.id));
			return;
		}
		if (p.level < row[2]) {
			out.add(Wire.reply(36, -8, "宠物等级不足" + row[2] + "级").b(10).i(p.id));
			return;
		}
		List<Pet> used = materials(p, ids, c);
		boolean fits = used != null;
		for (int k = 0; fits && k < 4; k++) {
			Pet m = ids.length > k ? c.pet(ids[k]) : null;
			fits = row[3 + k] == 0 ? m == null : m != null && (Integer) model(m.modelId)[6] == row[3 + k];
		}
		if (!fits) {
			out.add(Wire.reply(36, -16, "进化材料不正确").b(10).i(p.id));
			return;
		}
		if (c.money3 < row[7]) {
			out.add(Wire.reply(36, -6, "铜币不足").b(10).i(p.id));
			return;
		}
		c.money3 -= row[7];
		for (Pet m : used)
			remove(c, m, out);
		seen(c, p.modelId);
		p.modelId = row[1];
		update(c, p, out);
		out.add(Game.alter(c, 9, c.money3));
		out.add(Wire.ok(36).b(10).i(p.id));
	}

	/**
	 * Two pets of one quality and level 10 or more make a new one of a model their gene pools give, with up to two of
	 * their skills; the first compose is free (Player.petComposeCount 0), each later one costs the quality's price.
	 */
	private static void compose(Pet a, Pet b, int skillA, int skillB, Char c, List<Wire> out) {
		if (b == null || b == a) {
			out.add(Wire.reply(36, -2, "宠物不存在").b(4).i(a.id));
			return;
		}
		int quality = (Integer) model(a.modelId)[2];
		if (quality != (Integer) model(b.modelId)[2]) {
			out.add(Wire.reply(36, -17, "不同品质不能合成").b(4).i(a.id));
			return;
		}
		if (a.level < COMPOSE_LEVEL || b.level < COMPOSE_LEVEL) {
			out.add(Wire.reply(36, -8, "宠物等级不足" + COMPOSE_LEVEL + "级").b(4).i(a.id));
			return;
		}
		for (int k : new int[] { skillA, skillB })
			if (k != 0 && !a.knows(k) && !b.knows(k)) {
				out.add(Wire.reply(36, -7, "宠物没有这个技能").b(4).i(a.id));
				return;
			}
		int cost = c.composeCount == 0 ? 0 : GameCfg.getComposePetCostMoney(quality);
		if (c.money3 < cost) {
			out.add(Wire.reply(36, -6, "铜币不足").b(4).i(a.id));
			return;
		}
		List<Integer> models = new ArrayList<Integer>();
		for (int[] pool : GENE_POOL)
			if (pool[0] == a.modelId || pool[0] == b.modelId)
				for (int k = 1; k < pool.length; k++)
					if (!models.contains(pool[k]))
						models.add(pool[k]);
		int modelId = models.get((a.id + b.id) % models.size());
		c.money3 -= cost;
		c.composeCount++;
		Object[] m = model(modelId);
		Pet p = new Pet(Game.world.nextPetId++, modelId, (String) m[1], 60, 40, 5);
		p.talent = (a.talent + b.talent) / 2;
		for (int k : new int[] { skillA, skillB })
			if (Fight.skill(k) != null && Fight.skill(k)[1] == 3)
				p.skill2 = k;
			else if (k != 0)
				p.skill1 = k;
		remove(c, a, out);
		remove(c, b, out);
		add(c, p, out);
		out.add(Game.alter(c, 9, c.money3, 94, c.composeCount));
		out.add(Wire.ok(36).b(4).i(p.id));
	}

	/** MsgFormation op 2: the pet's four auto skills (type 3 skills it knows) and its battle skill (an active one). */
	static void autoSkills(String[] f, Char c, List<Wire> out) {
		int[] skills = ids(f, 2);
		int petId = Game.num(f, 3 + skills.length), battleSkill = Game.num(f, 4 + skills.length);
		Pet p = c.pet(petId);
		if (p == null || skills.length != p.autoSkills.length) {
			out.add(Wire.reply(28, -1, "宠物不存在").b(2).i(petId));
			return;
		}
		for (int k : skills)
			if (k != 0 && (!p.knows(k) || Fight.skill(k)[1] != 3)) {
				out.add(Wire.reply(28, -2, "不是宠物的自动技能").b(2).i(petId));
				return;
			}
		if (battleSkill != 0 && (!p.knows(battleSkill) || Fight.skill(battleSkill)[1] != 1)) {
			out.add(Wire.reply(28, -2, "不是宠物的主动技能").b(2).i(petId));
			return;
		}
		System.arraycopy(skills, 0, p.autoSkills, 0, skills.length);
		p.battleSkill = battleSkill;
		List<Integer> list = new ArrayList<Integer>();
		for (int k : skills)
			list.add(k);
		out.add(Wire.ok(28).b(2).i(petId));
		out.add(Wire.type(135).b(2).i(petId).ints(list).i(battleSkill));
	}

	/**
	 * A skill book used on a pet (PetActionState's MsgBag op 4: the item id in the short slot field, the bag slot,
	 * the pet id): the book sets the pet's skill, or its auto skill, to the book's. False when the request is no pet's.
	 */
	static boolean useItem(String[] f, Char c, List<Wire> out) {
		Pet p = Game.num(f, 1) == 4 ? c.pet(Game.num(f, 4)) : null;
		if (p == null)
			return false;
		Slot s = c.bag.get(Game.num(f, 3));
		int[] book = null;
		for (int[] b : BOOKS)
			if (s != null && s.itemId == b[0] && s.itemId == (Game.num(f, 2) & 0xFFFF))
				book = b;
		if (book == null) {
			out.add(Wire.reply(7, -1, "物品不存在").b(4));
			return true;
		}
		if (p.knows(book[1])) {
			out.add(Wire.reply(7, -2, "宠物已经有这个技能").b(4));
			return true;
		}
		if (Fight.skill(book[1])[1] == 3)
			p.skill2 = book[1];
		else
			p.skill1 = book[1];
		Bag.remove(c, s, 1, out);
		update(c, p, out);
		out.add(Wire.reply(7, 0, p.name + "学会了" + BOOK_SKILLS.get(book[1])).b(4));
		return true;
	}

	/** MsgIdQuery45: any player's pet, as its owner has it, or as the trade house holds it. */
	private static void info(int petId, List<Wire> out) {
		for (Char o : Game.world.chars.values())
			if (o.pet(petId) != null) {
				out.add(Wire.ok(43).obj(o.pet(petId).encode(o.id)));
				return;
			}
		for (World.Good g : Game.world.goods)
			if (g.type == 2 && g.pet.id == petId) {
				out.add(Wire.ok(43).obj(g.pet.encode(g.seller)));
				return;
			}
		out.add(Wire.reply(43, -1, "宠物不存在").obj((Wire) null));
	}

	/**
	 * MsgStartStop: op 1 the handbook's entries (pet groups, named by the model that leads each) that the player's pets
	 * have been in (ResponseWiki 55 op 1), op 2 the reward for all of them.
	 */
	private static void handbook(int op, Char c, List<Wire> out) {
		if (op == 1) {
			out.add(Wire.ok(55).b(op).ints(entries(c)));
			return;
		}
		if (!rewardWaits(c)) {
			out.add(Wire.reply(55, -1, c.handbookRewarded ? "已经领取过了" : "图鉴还没有集齐").b(op));
			return;
		}
		if (!Bag.canAdd(c, HANDBOOK_REWARD, 1)) {
			out.add(Wire.reply(55, -2, "背包已满").b(op));
			return;
		}
		c.handbookRewarded = true;
		out.add(Wire.reply(55, 0, "领取了图鉴奖励").b(op));
		Bag.add(c, HANDBOOK_REWARD, 1, out);
	}

	/** The handbook's entries (pet groups, named by the model that leads each) that the character's pets have been in. */
	private static List<Integer> entries(Char c) {
		List<Integer> models = new ArrayList<Integer>(c.handbook), seen = new ArrayList<Integer>();
		for (Pet p : c.pets)
			models.add(p.modelId);
		for (int m : models)
			if (!seen.contains((Integer) model(m)[6]))
				seen.add((Integer) model(m)[6]);
		return seen;
	}

	/** Whether the handbook holds every entry (each group of MODELS) and its reward is not taken yet. */
	private static boolean rewardWaits(Char c) {
		List<Integer> groups = new ArrayList<Integer>();
		for (Object[] m : MODELS)
			if (!groups.contains((Integer) m[6]))
				groups.add((Integer) m[6]);
		return !c.handbookRewarded && entries(c).size() == groups.size();
	}

	/** Entering the game: a full handbook whose reward waits is told (ControlNotify 5), which shows the reward's HUD icon. */
	static void enter(Char c, List<Wire> out) {
		if (rewardWaits(c))
			out.add(Wire.type(137).b(5).i(entries(c).size()));
	}
}
