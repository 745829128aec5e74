package game.npc.data;

/**
 * One test of a condition group: the value of type (a stat, or a flag for the types the
 * evaluator answers itself) compared by op with value.
 */
public final class Condition {
	public static final byte EQUAL = 0;
	public static final byte AT_LEAST = 1;
	public static final byte AT_MOST = 2;
	public static final byte MORE = 3;
	public static final byte LESS = 4;
	public static final byte NOT_EQUAL = 5;

	public int type;
	public byte op;
	public int value;

	public Condition(int type, byte op, int value) {
		this.type = type;
		this.op = op;
		this.value = value;
	}

	/** Whether actual stands in the relation op to value; an unknown op never holds. */
	public final boolean test(int actual) {
		switch (op) {
		case EQUAL: return actual == value;
		case AT_LEAST: return actual >= value;
		case AT_MOST: return actual <= value;
		case MORE: return actual > value;
		case LESS: return actual < value;
		case NOT_EQUAL: return actual != value;
		default: return false;
		}
	}

	public final String toString() {
		return type + "/" + op + "/" + value;
	}
}
