/*
 * Message 2 describes a role. It writes roleId, five hex-encoded strings, fixedValue, count and a
 * hex-encoded remark, in that order.
 */
package empire.common.message;

import empire.common.util.StringUtil;

public final class MsgRoleInfo extends MessageBase
{
	public int roleId;
	
	public String name;

	public String title;

	public String guild;

	public String tag;

	public String note;
	
	public int fixedValue;
	
	public int count;

	public String remark;

	public MsgRoleInfo()
	{
		super((short)2);
	}

	public MsgRoleInfo(int roleId, String name, String title, String guild, String tag,
			String note, int count, String remark)
	{
		super((short)2);

		this.roleId = roleId;
		this.name = name;
		this.title = title;
		this.guild = guild;
		this.tag = tag;
		this.note = note;
		// The full constructor always sets this to 24, while the no-argument constructor leaves it
		// at 0.
		this.fixedValue = 24;
		this.count = count;
		this.remark = remark;
	}

	@Override
	public final String toMessageString() 
	{
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(roleId);
		// Each string goes through StringUtil.toHex before it is placed between the colon
		// separators.
		sb.append(StringUtil.toHex(name));
		sb.append(StringUtil.toHex(title));
		sb.append(StringUtil.toHex(guild));
		sb.append(StringUtil.toHex(tag));
		sb.append(StringUtil.toHex(note));
		sb.append(fixedValue);
		sb.append(count);
		sb.append(StringUtil.toHex(remark));
		
		return sb.toString();
	}
}
