// Stand-in for the game server's mail: MsgPlayerOp (43) op 1 send, 2 read, 3 delete (the client's
// P-83), 4 return to the sender (P-82), 5 take the attachment, paying what it asks (P-85), 6 browse,
// 7 check a name. Answers ResponseMailList (41) with the same op, and ControlMail (127) pushes: a mail
// sent arrives in the receiver's box. The client sorts letters into the mailbox's tabs by their
// sender: tab 0 sender 11, tab 1 senders 10 and 12 (the GM), tab 2 a player's id (10000 and over);
// a player's letter with goods or a price is filed as the trade system's (sender 11), naming its
// writer, as only tab 0 offers to take or return a letter: taken, its price goes to the writer;
// returned, its goods go back to the writer in such a letter;
// each tab asks for its own box, and at login ControlNotify (137) counts the unread ones of each
// (types 4, 3 and 2 for tabs 0, 1 and 2).
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Mail;
import stubs.game.World.Slot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Post {

	/** The sender id of the GM's letters. */
	static final int GM = 10;

	/** The letter types MailComposeDialog writes as the receiver of a letter to the GM (its modes 1 to 4). */
	static final List<String> GM_TYPES = Arrays.asList("普通邮件", "附件邮件", "付费邮件", "系统邮件");

	/** A new letter in the receiver's box (0: the GM's). */
	static Mail letter(int from, String fromName, int to, String toName, String title, String text) {
		Mail m = new Mail();
		m.id = Game.world.nextMailId++;
		m.senderId = from;
		m.senderName = fromName;
		m.receiverId = to;
		m.receiverName = toName;
		m.title = title;
		m.text = text;
		Game.world.mails.add(m);
		return m;
	}

	/** The box a tab asks for (MsgPlayerOp op 6) that holds the letter: 0 (tab 0), 11 (tab 1, the GM's), 10 (tab 2), -1 none. */
	static int box(Mail m) {
		return m.senderId == 11 ? 0 : m.senderId == 10 || m.senderId == 12 ? 11 : m.senderId >= 10000 ? 10 : -1;
	}

	/** Entering the game: ControlNotify of the unread letters in each of the client's boxes (types 4, 3, 2). */
	static void enter(Char c, List<Wire> out) {
		int[] boxes = { 10, 11, 0 }, unread = new int[3];
		for (Mail m : Game.inbox(c))
			for (int i = 0; i < 3; i++)
				if (m.status == 0 && box(m) == boxes[i])
					unread[i]++;
		for (int i = 0; i < 3; i++)
			out.add(Wire.type(137).b(i + 2).i(unread[i]));
	}

	static void request(String[] f, Char c, List<Wire> out) {
		int op = Game.num(f, 1);
		if (op == 1) {
			send(f, c, out);
			return;
		}
		if (op == 6) { // the last letter's id the tab holds, direction, the tab's box, page size
			int last = Game.num(f, 2), box = Game.num(f, 4), size = Game.num(f, 5);
			List<Wire> list = new ArrayList<Wire>();
			for (Mail m : Game.inbox(c))
				if (box(m) == box && (last == 0 || m.id < last) && list.size() < size)
					list.add(m.encode());
			out.add(Wire.ok(41).b(op).list(list));
			return;
		}
		if (op == 7) {
			String name = Game.hex(f, 3);
			boolean known = Game.world.byName(name) != null;
			out.add(Wire.reply(41, known ? 0 : -1, known ? "玩家存在" : "玩家不存在").b(op).s(0));
			return;
		}
		Mail m = null;
		for (Mail k : Game.world.mails)
			if (k.id == Game.num(f, 2) && k.receiverId == c.id)
				m = k;
		if (m == null || op < 2 || op > 5) {
			out.add(Wire.reply(41, -1, "邮件不存在").b(op).s(0));
			return;
		}
		boolean attached = m.itemId != 0 || m.money1 != 0 || m.money3 != 0;
		Char sender = m.senderId == 11 ? Game.world.byName(m.senderName) : null;
		switch (op) {
		case 2:
			m.status = 1;
			out.add(Wire.ok(41).b(op).s(0));
			out.add(Wire.type(127).b(3).i(m.id));
			out.add(Wire.type(127).b(1).i(Game.unread(c)));
			return;
		case 5: {
			if (!attached) {
				out.add(Wire.reply(41, -2, "没有附件").b(op).s(0));
				return;
			}
			if (m.money1Asked > c.money1 || m.money3Asked > c.money3) {
				out.add(Wire.reply(41, -4, "金钱不足").b(op).s(0));
				return;
			}
			if (m.itemId != 0 && !Bag.canAdd(c, m.itemId, m.itemCount)) {
				out.add(Wire.reply(41, -5, "背包已满").b(op).s(0));
				return;
			}
			out.add(Wire.ok(41).b(op).s(0));
			if (m.itemId != 0)
				Bag.add(c, m.itemId, m.itemCount, out);
			c.money1 += m.money1 - m.money1Asked;
			c.money3 += m.money3 - m.money3Asked;
			if (sender != null) {
				sender.money1 += m.money1Asked;
				sender.money3 += m.money3Asked;
			}
			m.itemId = m.money1 = m.money3 = m.money1Asked = m.money3Asked = 0;
			m.status = 1;
			out.add(Wire.type(127).b(4).i(m.id));
			out.add(Game.alter(c, 7, c.money1, 9, c.money3));
			return;
		}
		case 4: { // back to its sender, with what it carries
			if (sender == null || !attached) {
				out.add(Wire.reply(41, -6, "这封邮件不能退回").b(op).s(0));
				return;
			}
			m.senderId = 11;
			m.senderName = c.name;
			m.receiverId = sender.id;
			m.receiverName = sender.name;
			m.money1Asked = m.money3Asked = 0;
			m.status = 0;
			out.add(Wire.ok(41).b(op).s(0));
			out.add(Wire.type(127).b(2).i(m.id));
			if (sender.online)
				Game.push(sender, Wire.type(127).b(1).i(Game.unread(sender)));
			return;
		}
		default: // 3: delete, once nothing is attached
			if (attached) {
				out.add(Wire.reply(41, -7, "不能删除含附件的邮件").b(op).s(0));
				return;
			}
			Game.world.mails.remove(m);
			out.add(Wire.ok(41).b(op).s(0));
			out.add(Wire.type(127).b(2).i(m.id));
		}
	}

	/** Op 1: H(receiver), H(title), H(text), money1, money3, asked money1, asked money3, slot, count, item id, amount. */
	private static void send(String[] f, Char c, List<Wire> out) {
		Char to = Game.world.byName(Game.hex(f, 2));
		String title = Game.hex(f, 3), text = Game.hex(f, 4);
		int money1 = Game.num(f, 5), money3 = Game.num(f, 6), count = Game.num(f, 10), itemId = Game.num(f, 11);
		// the GM's box writes to the GM (MailComposeDialog): the letter's type stands where the receiver
		// goes, and it carries nothing
		boolean gm = to == null && GM_TYPES.contains(Game.hex(f, 2)) && itemId == 0 && money1 == 0 && money3 == 0
				&& Game.num(f, 7) == 0 && Game.num(f, 8) == 0;
		if (to == null && !gm) {
			out.add(Wire.reply(41, -1, "收件人不存在").b(1).s(0));
			return;
		}
		int postage = 1;
		if (money1 < 0 || money3 < 0 || money1 > c.money1 || money3 + postage > c.money3) {
			out.add(Wire.reply(41, -3, "铜币不足").b(1).s(0));
			return;
		}
		Slot slot = null;
		if (itemId != 0) {
			slot = c.bag.get(Game.num(f, 9));
			if (slot == null || slot.itemId != itemId)
				for (Slot s : c.bag.values())
					if (s.itemId == itemId && s.pos >= World.BAG_FIRST)
						slot = s;
			if (slot == null || slot.pos < World.BAG_FIRST || slot.bound) {
				out.add(Wire.reply(41, -4, "附件物品不存在").b(1).s(0));
				return;
			}
			count = Math.max(1, Math.min(count, slot.count));
		}
		boolean trade = itemId != 0 || money1 != 0 || money3 != 0 || Game.num(f, 7) != 0 || Game.num(f, 8) != 0;
		Mail m = letter(trade ? 11 : c.id, c.name, gm ? 0 : to.id, Game.hex(f, 2), title, text);
		m.money1 = money1;
		m.money3 = money3;
		m.money1Asked = Game.num(f, 7);
		m.money3Asked = Game.num(f, 8);
		c.money1 -= money1;
		c.money3 -= money3 + postage;
		out.add(Wire.ok(41).b(1).s(0));
		if (slot != null) {
			m.itemId = itemId;
			m.itemCount = count;
			Bag.remove(c, slot, count, out);
		}
		out.add(Game.alter(c, 7, c.money1, 9, c.money3));
		if (gm)
			return;
		Wire arrived = Wire.type(127).b(1).i(Game.unread(to));
		if (to == c)
			out.add(arrived);
		else if (to.online)
			Game.push(to, arrived);
	}
}
