/*
 * Builds message strings from fields, each followed by a colon, so every output ends with a
 * trailing colon, unlike MessageBase.join.
 */
package empire.common.message;

final class MessageBuilder
{
	private StringBuffer sb = new StringBuffer();
	
	public final void append(Object obj)
	{
		sb.append(obj).append(":");
	}
	
	public final void appendIntArray(int[] array)
	{
		// A null array is written as a zero count, the same as an empty array.
		if (array == null)
		{
			append(0);
		}
		else
		{
			append(array.length);
			for (int i = 0, len = array.length; i < len; i ++)
			{
				append(array[i]);
			}
		}
	}
	
	@Override
	public final String toString()
	{
		return sb.toString();
	}
}
