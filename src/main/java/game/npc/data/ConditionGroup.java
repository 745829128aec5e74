package game.npc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Alternatives of conditions: the group holds when every condition of one of its lists holds.
 */
public final class ConditionGroup {
	public final List<List> groups = new ArrayList<List>();

	public final void addGroup(List conditions) {
		groups.add(conditions);
	}

	public final String describe() {
		return groups.toString();
	}
}
