package empire.common.message;

import empire.common.util.StringUtil;

/**
 * The game's own account requests to the login server, from its account dialog: op 1 registers an
 * account (account, password, mail), op 2 registers one whose name and password the server picks,
 * op 3 has the server mail the password of the account bound to that mail. The reply is
 * ResponseAccount with the same op.
 */
public final class MsgAccount extends MessageBase
{
	public byte op;
	public String account = "";
	public String password = "";
	public String mail = "";

	public MsgAccount()
	{
		super((short) 58);
	}

	public static MsgAccount ofRegister(String account, String password, String mail)
	{
		MsgAccount msg = new MsgAccount();
		msg.op = 1;
		msg.account = account;
		msg.password = password;
		msg.mail = mail;
		return msg;
	}

	public static MsgAccount ofQuickRegister()
	{
		MsgAccount msg = new MsgAccount();
		msg.op = 2;
		return msg;
	}

	public static MsgAccount ofRecover(String mail)
	{
		MsgAccount msg = new MsgAccount();
		msg.op = 3;
		msg.mail = mail;
		return msg;
	}

	/**
	 * "58:op:" and, for op 1, the three strings and for op 3 the mail, each through
	 * StringUtil.toHex as MsgRoleInfo writes the login's.
	 */
	@Override
	public final String toMessageString()
	{
		MessageBuilder sb = new MessageBuilder();
		sb.append(msgId);
		sb.append(op);
		if (op == 1) {
			sb.append(StringUtil.toHex(account));
			sb.append(StringUtil.toHex(password));
		}
		if (op == 1 || op == 3) {
			sb.append(StringUtil.toHex(mail));
		}
		return sb.toString();
	}
}
