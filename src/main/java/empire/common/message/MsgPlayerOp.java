/*
 * Message 43 uses its op to choose the payload. The factories set ops 1 to 7 with their fields,
 * and the setters add extra values that only op 1 writes. toMessageString appends msgId and op,
 * then that op's fields, passing every string through StringUtil.toHex.
 */
package empire.common.message;

import empire.common.util.StringUtil;

public final class MsgPlayerOp extends MessageBase
{
	public int offsetX;
	public int offsetY;
	public short extra2;
	public byte mode;
	public int timeout;
	public byte slot;
	public int rangeEnd;
	public byte kind;
	public int rangeStart;
	public int value;
	public byte flag;
	public String name;
	public String title;
	public String text;
	/**
	 * Op 1 writes amount, but no method here sets it, so it stays 0 unless assigned directly.
	 */
	public int amount; 
	public byte op;
	public byte code;
	
	public MsgPlayerOp()
	{
		super((short)43);
	}
	
	/**
	 * Only the factories call this constructor; the public constructor leaves op at 0.
	 */
	private MsgPlayerOp(byte op)
	{
		this();
		this.op = op;
	}
	
	/**
	 * The parameters go into differently named fields: subjectType into slot, objectType into kind
	 * and the op parameter into flag, while the message's own op is 6.
	 */
	public static MsgPlayerOp createOp6(byte subjectType, byte objectType, int value, byte op)
	{
		MsgPlayerOp msg = new MsgPlayerOp((byte)6);
		msg.slot = subjectType;
		msg.kind = objectType;
		msg.value = value;
		msg.flag = op;
		return msg;
	}
	
	public static MsgPlayerOp createOp7(byte conditionType, String value)
	{
		MsgPlayerOp msg = new MsgPlayerOp((byte)7);
		msg.code = conditionType;
		msg.text = value;
		return msg;
	}
	
	public static MsgPlayerOp createOp2(int dungeonId)
	{
		MsgPlayerOp msg = new MsgPlayerOp((byte)2);
		msg.value = dungeonId;
		return msg;
	}
	
    public static MsgPlayerOp createOp1(String name, String title, String text)
    {
        MsgPlayerOp msg = new MsgPlayerOp((byte)1);
        msg.name = name;
        msg.title = title;
        msg.text = text;
        return msg;
    }
    
    public static MsgPlayerOp createOp5(int assetId)
    {
        MsgPlayerOp msg = new MsgPlayerOp((byte)5);
        msg.value = assetId;
        return msg;
    }
    
    public static MsgPlayerOp createOp3(int dungeonId)
    {
        MsgPlayerOp msg = new MsgPlayerOp((byte)3);
        msg.value = dungeonId;
        return msg;
    }
    
    public static MsgPlayerOp createOp4(int dungeonId)
    {
        MsgPlayerOp msg = new MsgPlayerOp((byte)4);
        msg.value = dungeonId;
        return msg;
    }
    
    /**
     * These values are written only by op 1, so they stay 0 unless this is called on an op 1
     * message.
     */
    public final void setModeAndExtra(int timeout, byte mode, short extra2)
    {
        this.timeout = timeout;
        this.mode = mode;
        this.extra2 = extra2;
    }
    
    public final void setOffset(int offsetX, int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void setRange(int rangeStart, int rangeEnd)
    {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
	
	@Override
	public final String toMessageString() 
	{
		MessageBuilder sb = new MessageBuilder();
		
		sb.append(msgId);
		sb.append(op);

		switch (op) 
		{
		// Op 1 writes three hex strings, then offsetX, offsetY, rangeStart, rangeEnd, extra2,
		// mode, timeout and amount. This order differs from the order of the setters' parameters.
		case 1:
			sb.append(StringUtil.toHex(name));
			sb.append(StringUtil.toHex(title));
			sb.append(StringUtil.toHex(text));
			sb.append(offsetX);
			sb.append(offsetY);
			sb.append(rangeStart);
			sb.append(rangeEnd);
			sb.append(extra2);
			sb.append(mode);
			sb.append(timeout);
			sb.append(amount);
			break;
			
		case 2:
		case 3:
		case 4:
		case 5:
			sb.append(value);
			break;
			
		// The wire order is value, kind, slot, flag, so objectType comes before subjectType.
		case 6:
			sb.append(value);
			sb.append(kind);
			sb.append(slot);
			sb.append(flag);
			break;
			
		case 7:
            sb.append(code);
            sb.append(StringUtil.toHex(text));
			break;
			
		// An unknown op, including 0 from the public constructor, writes only msgId and op.
		default:
			break;
		}

		return sb.toString();
	}
}
