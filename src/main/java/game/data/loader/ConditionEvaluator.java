package game.data.loader;

import game.npc.data.Condition;
import game.npc.data.ConditionGroup;

import java.util.Iterator;
import java.util.List;

/**
 * Decides conditions against the values getValue gives for their types. A group holds when all
 * conditions of one of its lists hold; no group, or an empty one, always holds.
 */
public abstract class ConditionEvaluator {
	public abstract int getValue(int type);

	public boolean evaluate(Condition condition) {
		return condition != null && condition.test(getValue(condition.type));
	}

	public final boolean evaluate(ConditionGroup group) {
		if (group == null || group.groups.isEmpty()) {
			return true;
		}
		for (Iterator it = group.groups.iterator(); it.hasNext();) {
			if (holdsAll((List) it.next())) {
				return true;
			}
		}
		return false;
	}

	private boolean holdsAll(List conditions) {
		for (Iterator it = conditions.iterator(); it.hasNext();) {
			if (!evaluate((Condition) it.next())) {
				return false;
			}
		}
		return true;
	}

	/** Whether the player meets what a mission's actions ask. */
	public final boolean checkActions(ConditionGroup actions) {
		return evaluate(actions);
	}
}
