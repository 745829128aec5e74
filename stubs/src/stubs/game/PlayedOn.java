// Stand-in for the game server's own records of a character that has played on: the handle that
// GameServer.addPlayedOn returns, to give the character its money, goods, pets, guild (an application,
// an invitation), friends, letters, the day's wolf den challenges, VIP level and map before the client
// logs in. The login reply carries what is set here, as the real server sends what it keeps.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Guild;
import stubs.game.World.Pet;

public final class PlayedOn {

	private final Char c;

	PlayedOn(Char c) {
		this.c = c;
	}

	/** The character's id, as the client's lists show it. */
	public int id() {
		return c.id;
	}

	/** Gold (money1) and copper (money3). */
	public PlayedOn money(int money1, int money3) {
		synchronized (Game.class) {
			c.money1 = money1;
			c.money3 = money3;
		}
		return this;
	}

	/** The experience gained toward the next level. */
	public PlayedOn exp(int exp) {
		synchronized (Game.class) {
			c.exp = exp;
		}
		return this;
	}

	/** The durability its fights have worn the worn gear down to. */
	public PlayedOn durability(int durability) {
		synchronized (Game.class) {
			for (World.Slot s : c.bag.headMap(World.BAG_FIRST).values())
				s.durability = (short) durability;
		}
		return this;
	}

	/** Adds count of an item to the backpack, as a drop or a purchase does. */
	public PlayedOn item(int itemId, int count) {
		synchronized (Game.class) {
			Bag.add(c, itemId, count, new java.util.ArrayList<Wire>());
		}
		return this;
	}

	/** One more pet of that model, grown to the level. */
	public PlayedOn pet(String name, int modelId, int level) {
		synchronized (Game.class) {
			Pet p = new Pet(Game.world.nextPetId++, modelId, name, 60, 40, 5);
			p.grow(level);
			c.pets.add(p);
		}
		return this;
	}

	/** Has consigned one more pet of that model, grown to the level, in the trade house for that much copper. */
	public PlayedOn consignedPet(String name, int modelId, int level, int price3) {
		synchronized (Game.class) {
			World.Good g = good(2, 1, price3);
			g.pet = new Pet(Game.world.nextPetId++, modelId, name, 60, 40, 5);
			g.pet.grow(level);
		}
		return this;
	}

	/** Has consigned that many of the item in the trade house for that much copper. */
	public PlayedOn consigned(int itemId, int count, int price3) {
		synchronized (Game.class) {
			good(1, count, price3).itemId = itemId;
		}
		return this;
	}

	private World.Good good(int type, int count, int price3) {
		World.Good g = new World.Good();
		g.id = Game.world.nextGoodId++;
		g.type = type;
		g.seller = c.id;
		g.sellerName = c.name;
		g.count = count;
		g.price3 = price3;
		Game.world.goods.add(g);
		return g;
	}

	/** Joins the guild of that name as a member, or founds it as its master when there is none. */
	public PlayedOn guild(String name) {
		synchronized (Game.class) {
			Guild g = Game.world.guild(name);
			if (g == null) {
				Game.world.guild(name, c);
			} else {
				g.members.add(c.id);
				c.guildId = g.id;
			}
		}
		return this;
	}

	/** Has applied to join the guild of that name. */
	public PlayedOn applyTo(String guildName) {
		synchronized (Game.class) {
			Game.world.guild(guildName).applicants.add(c.id);
		}
		return this;
	}

	/** Has been invited by the master of the guild of that name: the invitation waits for the character's first reply. */
	public PlayedOn invitedTo(String guildName) {
		synchronized (Game.class) {
			Guild g = Game.world.guild(guildName);
			g.invited.add(c.id);
			Game.push(c, Guilds.invitation(g, Game.world.chars.get(g.creator), c));
		}
		return this;
	}

	/** A letter from the GM with count of an item attached waits in the box. */
	public PlayedOn letter(String text, int itemId, int count) {
		synchronized (Game.class) {
			World.Mail m = Post.letter(Post.GM, "GM", c.id, c.name, text, text);
			m.itemId = itemId;
			m.itemCount = count;
		}
		return this;
	}

	/** A player's letter with count of an item attached waits in the box, filed as the trade system's (sender 11), naming its writer. */
	public PlayedOn tradeLetter(String writer, String text, int itemId, int count) {
		synchronized (Game.class) {
			World.Mail m = Post.letter(11, writer, c.id, c.name, text, text);
			m.itemId = itemId;
			m.itemCount = count;
		}
		return this;
	}

	/** Has hired the elder's mercenary (the slime), its hire running an hour more. */
	public PlayedOn mercenary() {
		synchronized (Game.class) {
			c.helpers.put(10002, System.currentTimeMillis() + 3600000L);
		}
		return this;
	}

	/** Has that player among its friends. */
	public PlayedOn friend(String name) {
		synchronized (Game.class) {
			c.friends.add(Game.world.byName(name).id);
		}
		return this;
	}

	/** Has gone into the wolf den that many times today. */
	public PlayedOn denChallenges(int count) {
		synchronized (Game.class) {
			Market.book(c).denCount = count;
		}
		return this;
	}

	/** The VIP level that top-ups pay for (the stand-in's payments stay unpaid: only a test sets it). */
	public PlayedOn vip(int level) {
		synchronized (Game.class) {
			c.vip = level;
		}
		return this;
	}

	/** Where the character stands when it enters the game. */
	public PlayedOn map(int mapId, int gx, int gy) {
		synchronized (Game.class) {
			c.mapId = mapId;
			c.gx = gx;
			c.gy = gy;
		}
		return this;
	}
}
