package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * Reply with message type 38. It declares no fields of its own beyond those of ControlMsgResponse.
 */
public final class ResponseGem extends ControlMsgResponse
{
	public ResponseGem()
	{
		super((short) 38, "");
	}

	public final String toString()
	{
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append(" ResponseGem:");
		localStringBuffer.append(" rtCode=").append(this.rtCode);
		localStringBuffer.append(" rtText=").append(this.rtText);
		return localStringBuffer.toString();
	}
}
