// Stand-in for the game server's mail: MsgPlayerOp (43) op 1 send, 2 read, 3 take the attachment,
// 4 pay the asked price and take it, 5 delete, 6 browse, 7 check a name. Answers ResponseMailList
// (41) with the same op, and ControlMail (127) pushes: a mail sent arrives in the receiver's box.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Mail;
import stubs.game.World.Slot;

import java.util.ArrayList;
import java.util.List;

final class Post {

	static void request(String[] f, Char c, List<Wire> out) {
		int op = Game.num(f, 1);
		if (op == 1) {
			send(f, c, out);
			return;
		}
		if (op == 6) {
			List<Wire> list = new ArrayList<Wire>();
			for (Mail m : Game.inbox(c))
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
		switch (op) {
		case 2:
			m.status = 1;
			out.add(Wire.ok(41).b(op).s(0));
			out.add(Wire.type(127).b(3).i(m.id));
			out.add(Wire.type(127).b(1).i(Game.unread(c)));
			return;
		case 3:
		case 4:
			if (m.itemId == 0 && m.money1 == 0 && m.money3 == 0) {
				out.add(Wire.reply(41, -2, "没有附件").b(op).s(0));
				return;
			}
			int pay1 = op == 4 ? m.money1Asked : 0, pay3 = op == 4 ? m.money3Asked : 0;
			if (op == 3 && (m.money1Asked > 0 || m.money3Asked > 0)) {
				out.add(Wire.reply(41, -3, "需要付款才能收取").b(op).s(0));
				return;
			}
			if (pay1 > c.money1 || pay3 > c.money3) {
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
			c.money1 += m.money1 - pay1;
			c.money3 += m.money3 - pay3;
			Char sender = Game.world.chars.get(m.senderId);
			if (sender != null) {
				sender.money1 += pay1;
				sender.money3 += pay3;
			}
			m.itemId = m.money1 = m.money3 = m.money1Asked = m.money3Asked = 0;
			m.status = 1;
			out.add(Wire.type(127).b(4).i(m.id));
			out.add(Game.alter(c, 7, c.money1, 9, c.money3));
			return;
		default:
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
		if (to == null) {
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
		Mail m = new Mail();
		m.id = Game.world.nextMailId++;
		m.senderId = c.id;
		m.senderName = c.name;
		m.receiverId = to.id;
		m.receiverName = to.name;
		m.title = title;
		m.text = text;
		m.money1 = money1;
		m.money3 = money3;
		m.money1Asked = Game.num(f, 7);
		m.money3Asked = Game.num(f, 8);
		Game.world.mails.add(m);
		c.money1 -= money1;
		c.money3 -= money3 + postage;
		out.add(Wire.ok(41).b(1).s(0));
		if (slot != null) {
			m.itemId = itemId;
			m.itemCount = count;
			Bag.remove(c, slot, count, out);
		}
		out.add(Game.alter(c, 7, c.money1, 9, c.money3));
		Wire arrived = Wire.type(127).b(1).i(Game.unread(to));
		if (to == c)
			out.add(arrived);
		else if (to.online)
			Game.push(to, arrived);
	}
}
