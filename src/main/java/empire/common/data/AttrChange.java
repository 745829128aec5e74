/*
 * Holds one immutable attribute change (an operation code, an attribute id and a value) and
 * formats it as a single log line.
 */
package empire.common.data;

public final class AttrChange {

	public final byte operation;

	public final short attrId;

	public final int changeValue;

	public AttrChange(byte operation, short attrId, int changeValue) {
		this.operation = operation;
		this.attrId = attrId;
		this.changeValue = changeValue;
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// attr
		sb.append("Alter ");
		// Operation 1 prints ADD and 2 prints SET; any other code prints nothing, which leaves two
		// spaces between "Alter" and "attrID".
		switch (operation) {
		case 1:
			sb.append("ADD");
			break;
		case 2:
			sb.append("SET");
			break;
		default:
			break;
		}
		sb.append(" attrID=").append(attrId);

		// value
		sb.append(" changeValue=").append(changeValue);

		return sb.toString();
	}
}
