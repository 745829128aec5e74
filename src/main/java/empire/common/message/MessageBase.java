/*
 * Base class for outgoing messages. Each one carries a short msgId and renders itself as a
 * colon-separated string through toMessageString, which toString also returns.
 */
package empire.common.message;

public abstract class MessageBase
{
	public short msgId;
	
	public MessageBase(short msgId)
	{
		this.msgId = msgId;
	}
	
	public static String join(Object... args)
	{
		// Null or empty input gives an empty string. Otherwise there is no trailing colon; for
		// example, join(9, 3, 4) gives "9:3:4".
		if (args == null || args.length <= 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		
		sb.append(args[0]);
		
		for (int i = 1, len = args.length; i < len; i ++)
		{
			sb.append(":").append(args[i]);
		}
		
		return sb.toString();
	}
	
	public abstract String toMessageString();
	
	@Override
	public String toString()
	{
		return this.toMessageString();
	}
}
