/*
 * Flag event holding a value; a read byte of 1 lets it take children, and toggle then turns those
 * children into a two-way branch.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 旗标事件
 */
public final class FlagEvent extends Event {
	/** 旗标值 */
	public int value = 0;

	/** 为true时允许添加子事件 */
	public boolean flag = false;

	@Override
	public final int getType() {
		return 5;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		value = dis.readInt();
		flag = dis.readByte() == 1;
	}

	/**
	 * 切换子事件的状态，达到分支的效果
	 * 
	 * @param cmpPass
	 *            True说明验证的旗标是通过的，否则就失败
	 */
	public final void toggle(boolean cmpPass) {
		// With zero or one child, child 0 is enabled regardless of the result; otherwise a pass
		// enables child 0 and a failure enables child 1, and all other children are disabled.
		if (getChildCount() <= 1)
			setActiveChild(0); // 容错处理
		else
			setActiveChild(cmpPass ? 0 : 1);
	}

	@Override
	public final boolean isTerminal() {
		return !flag;
	}
}
