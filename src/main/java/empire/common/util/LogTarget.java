/*
 * Abstract type with no members, used as the type of Log2's shared target.
 */
package empire.common.util;

public abstract class LogTarget {
}
