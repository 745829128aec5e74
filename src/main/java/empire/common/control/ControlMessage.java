/*
 * Base for decodable control messages tagged with a short type code; subclasses overwrite that
 * code from the data in fromBytes.
 */
package empire.common.control;

import empire.common.codec.Decodable;

public abstract class ControlMessage implements Decodable {

	protected short msgType = 0;

	public ControlMessage(short msgType) {
		this.msgType = msgType;
	}

	public final short getMsgType() {
		return msgType;
	}
}
