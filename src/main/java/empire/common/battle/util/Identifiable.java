/*
 * Types that expose an int id through getId.
 */
package empire.common.battle.util;

public interface Identifiable {

	int getId();
}
