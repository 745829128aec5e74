/*
 * Choice group event with no payload whose updateStatus leaves only the first enabled child
 * enabled.
 */
package app.event;

import java.io.DataInputStream;
import java.util.Iterator;

/**
 * 选项分组事件
 */
public final class ChoiceGroupEvent extends Event {
	@Override
	public final int getType() {
		return 3;
	}

	@Override
	public final void read(DataInputStream dis) {
	}

	/**
	 * 重写自身的更新状态，把所有子分支节点的状态归并成仅仅一个状态：只保留第一个开启的子事件
	 */
	@Override
	public final void updateStatus() {
		boolean already = false;
		if (children == null)
			return;
		for (Iterator it = children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			if (e == null)
				continue;

			// Every child after the first enabled one is forced off; for example, statuses
			// true,false,true become true,false,false, and null children are skipped.
			if (already)
				e.status = false;
			else
				already = e.status;
		}
	}
}
