/*
 * Multiple choice event whose options are its enabled children. describeOptions must run before
 * selectOption: it builds the map from child index to title and fills optionIndices, which
 * translates a displayed option number back into a child index.
 */
package app.event;

import app.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 多项选择事件
 */
public final class MultiChoiceEvent extends Event {
	public String message = "";

	public String messageNoOption = "";

	/**
	 * Maps option number to child index, with unused slots set to -1; it stays null until
	 * describeOptions runs.
	 */
	protected int[] optionIndices = null;

	@Override
	public final int getType() {
		return 4;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		message = dis.readUTF();
		messageNoOption = dis.readUTF();
	}

	// 获取多项选择事件的文本，和一般事件有些许差别
	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append("MultiChoiceEvent:  ");
		sb.append("message: ").append(message).append(" ");
		sb.append("messageNoOption: ").append(messageNoOption).append(" ");
		sb.append(super.summary());
		return sb.toString();
	}

	/**
	 * byOptionIndex: 表示当前索引的选项编号，但不是子事件的索引号。
	 * 由于有些选项可能由于条件不满足或者不可读而被忽略，因此子事件里面的索引号和option的编号可能是不一致的。
	 * 该参数用于把option的编号翻译成子事件的索引号
	 */
	public final void selectOption(int byOptionIndex) {
		if (this.optionIndices == null) {
			Logger.logError();
			setActiveChild(-1); // set no visible
			return;
		}

		if (byOptionIndex < 0 || byOptionIndex >= this.optionIndices.length) {
			Logger.logError();
			setActiveChild(-1); // set no visible
			return;
		}

		// A slot still holding -1 also disables every child; for example, option 2 when only two
		// of three children are enabled.
		setActiveChild(optionIndices[byOptionIndex]);
	}

	/**
	 * 向外面描述子分支的标题，如果没有写标题，自动生成
	 *
	 * @return 子事件索引号到标题的映射，没有可选的子选项时为空
	 */
	public final HashMap describeOptions() {
		HashMap map = new HashMap();
		if (this.children != null) {
			int choiceSize = this.children.size();
			this.optionIndices = new int[choiceSize];
			Arrays.fill(this.optionIndices, -1);

			int optionIndex = 0;
			for (int i = 0; i < choiceSize; i++) {
				Event e = (Event) children.get(i);
				if (e == null || !e.status)
					continue;

				// Example: statuses true,false,true give the map keys 0 and 2 and optionIndices
				// [0,2,-1]. Untitled options are named Option-N by option number, not by child
				// index.
				String content = e.getTitle();
				if (content.length() == 0) {
					content = "Option-" + optionIndex;
				}
				map.put(i, content);
				this.optionIndices[optionIndex++] = i;
			}
		}
		return map;
	}
}
