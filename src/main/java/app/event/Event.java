/*
 * Abstract node of an event tree loaded from a data stream: each subclass supplies a type code,
 * reads its own fields and says whether it takes children. addChild links a child to this node as
 * its parent. At run time, evaluate or evaluateChildren set each status from the condition group,
 * and subclasses then adjust child statuses through updateStatus or setActiveChild.
 * nextActiveChild walks the enabled children in order, using eventIndex as a cursor. reset rewinds
 * cursor, status and state across the subtree so the tree can run again.
 */
package app.event;

import game.data.loader.ConditionEvaluator;
import game.npc.data.ConditionGroup;
import app.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 触发事件
 */
public abstract class Event {
	/**
	 * Child events in insertion order; null until the first successful addChild, and every reader
	 * here treats null as having no children.
	 */
	protected List children;

	/** 条件分组 */
	protected ConditionGroup condition = null;

	/** 父事件，当前事件可能是某个事件的子事件 */
	protected Event parent = null;

	/**
	 * 表示当前事件在子事件集合中的索引号，其中-1表示没有在执行子事件，0表示第一个，1表示第二个，etc..., 999: 表示没有找到可用的子事件
	 */
	protected int eventIndex = -1;

	/** 事件状态 */
	public boolean status = true;

	/** 事件的标题 */
	public String title = "";
	
	/** 事件id */
	public int id = 0;
	
	/**
	 * 事件层级，从0层开始
	 */
	public int level = 0;

	/**
	 * 按照对象树输出整个事件树，用于调试
	 */
	private String describeTree(String prefix) {
		// One line per node; children recurse with four extra spaces of indent, so a grandchild's
		// line starts with eight spaces.
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		sb.append("type=").append(this.getClass().getName());
		sb.append(" detail={");
		sb.append(this.summary().trim()).append("} ");
		sb.append("status=" + status);
		sb.append(" eventIndex=").append(this.eventIndex);
		sb.append(" condition={").append(
				condition == null ? "[conditionGroup is null]" : condition.describe()).append("}");
		sb.append("\n");
		if (children == null || children.size() == 0)
			return sb.toString();

		for (Iterator it = children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			sb.append(e.describeTree(prefix + "    "));
			if (!sb.toString().endsWith("\n"))
				sb.append("\n");
		}

		return sb.toString();
	}

	private String describe() {
		return describeTree("");
	}

	/** 事件类型标识 */
	public abstract int getType();

	protected final void setActiveChild(int index) {
		if (this.children == null)
			return;

		// An index outside the list, such as -1, disables every child.
		for (int i = 0; i < children.size(); i++) {
			Event e = (Event) children.get(i);
			if (e == null)
				continue;

			// 把除了index的子事件都设为不可用
			e.status = i == index ? true : false;
		}
	}

	/**
	 * 从自定义数据输入流中填入对象相关数据
	 */
	public abstract void read(DataInputStream dis) throws IOException;

	/**
	 * 添加一个子事件，对于结束事件，一律不允许添加任何子事件
	 */
	public final boolean addChild(Event e) {
		// A refused child keeps its old parent, and the caller gets false.
		if (isTerminal())
			return false; // 结束事件不允许添加子事件

		if (children == null)
			children = new ArrayList();
		e.parent = this;
		children.add(e);
		return true;
	}

	public final Event getChild(int index) {
		if (children == null)
			return null;
		if (index < 0 || index >= children.size())
			return null; // out of boundaries

		return (Event) children.get(index);
	}

	/**
	 * 统一设置条件分组
	 */
	public final void setCondition(ConditionGroup cg) {
		this.condition = cg;
	}

	/**
	 * 用检查器验证自身的条件分组，更新事件状态；没有检查器或没有条件时状态为true
	 */
	public void evaluate(ConditionEvaluator checker) {
		// With no checker the event is still left enabled, so a missing checker never blocks an
		// event.
		if (checker == null) {
			this.status = true;

			String err = "evaluate: checker is null. event="
					+ this.describe();
			Logger.logError();
			return;
		}

		if (condition == null) {
			this.status = true;
			return;
		}

		this.status = checker.evaluate(condition);
	}

	/**
	 * Only direct children are evaluated. Each child first takes this node's level, so that
	 * subclasses such as MissionEvent can use it in their checks.
	 */
	public final void evaluateChildren(ConditionEvaluator checker) {
		if (checker == null) {
			Logger.logDebug();
			return;
		}
		if (children == null)
			return;

		for (Iterator it = children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			e.level = this.level;
			e.evaluate(checker);
		}
	}

	/** Whether the event's conditions held when it was last evaluated. */
	public final boolean isActive() {
		return status;
	}

	/** 是否自动弹出子事件内容 */
	public boolean isPassThrough() {
		return false;
	}

	/** 是否为结束事件，结束事件不允许添加子事件 */
	public boolean isTerminal() {
		return false;
	}

	/**
	 * 把关键数据做一个摘要，输出当前事件自身所带的参数
	 */
	public String summary() {
		// Titles longer than five characters are cut to five plus "..", so "Hello World" becomes
		// "Hello..".
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getSimpleName()).append(":");
		sb.append(" id=").append(this.id);

		sb.append(" title=");
		if (this.title == null)
			sb.append("null");
		else if (this.title.length() > 5)
			sb.append(title.substring(0, 5)).append("..");
		else
			sb.append(this.title);

		return sb.toString();
	}

	/**
	 * 重置事件，把所有已经执行过的事件状态全部复位，以便重新执行
	 */
	public final void reset() {
		// Sets state back to 1, re-enables the event and rewinds the cursor to -1, then repeats
		// this for every descendant.
		this.state = 1;
		this.status = true;
		this.eventIndex = -1;

		if (this.children == null)
			return;

		for (Iterator it = children.iterator(); it.hasNext();) {
			((Event) it.next()).reset();
		}
	}
	
	/**
	 * 运行时状态，只在运行时生效
	 */
	public byte state;

	/**
	 * 获取事件的标题文本
	 */
	public String getTitle() {
		return title;
	}

	public final int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public void updateStatus() {
	}

	/**
	 * 在子事件集合里，获取当前索引的下一个处于开启状态的子事件。
	 */
	public final Event nextActiveChild() {
		if (this.children == null)
			return null;

		// Scans forward from the slot after eventIndex for the first non-null enabled child and
		// moves the cursor there. If none remains, the cursor becomes 999 and null is returned.
		// Example: with eventIndex -1 and statuses false,true, the first call returns child 1 and
		// the next call returns null.
		int nextEventIndex = 999;
		if (children != null) {
			nextEventIndex = eventIndex + 1;
			if (nextEventIndex < children.size()) {
				nextEventIndex = 999;
				for (int i = eventIndex + 1; i < children.size(); i++) {
					Event e = (Event) children.get(i);
					if (e == null)
						continue;

					if (!e.status)
						continue;

					nextEventIndex = i;
					break;
				}
			}
		}

		this.eventIndex = nextEventIndex;
		if (this.eventIndex >= 0 && this.eventIndex < children.size() && this.eventIndex != 999)
			return (Event) children.get(this.eventIndex);

		return null;
	}

	/**
	 * 获取父事件的引用
	 */
	public final Event getParent() {
		return this.parent;
	}

	/**
	 * Depth-first search of this subtree for any node with type code 7, the code ShopEvent
	 * returns.
	 */
	public final boolean hasShopEvent() {
		if (getType() == 7) // 商店事件
			return true;

		if (this.children == null)
			return false;
		for (Iterator it = this.children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			if (e == null)
				continue;
			if (e.hasShopEvent())
				return true;
		}

		return false;
	}

	/**
	 * Same search as hasShopEvent, but the shop node must also have shopType 3.
	 */
	public final boolean hasVipShop() {
		if (getType() == 7) { // 商店事件
			if (((ShopEvent) this).shopType == 3)
				return true;
		}

		if (this.children == null)
			return false;
		for (Iterator it = this.children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			if (e == null)
				continue;
			if (e.hasVipShop())
				return true;
		}

		return false;
	}

	/**
	 * 递归查找树节点上是否有旗标事件
	 */
	public final FlagEvent findFlagEvent() {
		// Returns this node if its type code is 5, the code FlagEvent returns; otherwise returns
		// the first match found depth-first among the children, or null.
		String msg = "###Event = " + toString() + getType();
		Logger.logDebug();
		if (getType() == 5) { // 旗标事件
			return ((FlagEvent) this);
		}

		if (children == null) {
			return null;
		}
		for (Iterator it = children.iterator(); it.hasNext();) {
			Event e = (Event) it.next();
			if (e == null)
				continue;

			FlagEvent r = e.findFlagEvent();
			if (r != null && r instanceof FlagEvent) {
				return (FlagEvent) r;
			}

		}

		return null;
	}
}
