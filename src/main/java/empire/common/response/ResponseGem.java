/*
 * Message type 38 with no fields of its own. Decoding is left to the inherited fromBytes, and
 * toString shows only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

public final class ResponseGem extends ControlMsgResponse
{
	public ResponseGem()
	{
		super((short) 38, "");
	}

	public final String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" ResponseGem:");
		sb.append(" rtCode=").append(this.rtCode);
		sb.append(" rtText=").append(this.rtText);
		return sb.toString();
	}
}
