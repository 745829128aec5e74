/*
 * A bounded FIFO queue over a circular array that keeps one slot empty, so head==tail means empty
 * and (tail+1) mod length == head means full.
 */
package app.util;

public final class RingQueue {
	Object[] buffer;//环形缓冲区，最后一个位置留空
	int  head,tail; //buffer中第一个元素位置，缓冲区下一个空闲位置
	public RingQueue(int myCapacity) {// 最后个BUFFER 放空
		// The extra slot lets a queue built with capacity n hold n items.
		buffer = new Object[myCapacity+1];
		head = tail = 0;
	}
	public final Object poll() {
		Object ret = null;
		if (tail != head) {
			ret = buffer[head];
			buffer[head] = null;// 释放引用
			head++;// 移到下一个元素
			head %= buffer.length;
		}
		return ret;
	}
	/**
	 * Takes a raw array slot, not a queue position; empty slots return null.
	 */
	public final Object get(int idx) {
		Object ret = null;
		if (buffer != null && idx >= 0 && idx<buffer.length) {
			ret = buffer[idx];
		}
		return ret;
	}
	/** 先写入新元素，再增长尾指针 */
	public final boolean offer(Object o) {
		boolean canOffer = true;
		if (((tail + 1) % buffer.length) == head) {// 队列已满
			// 不写，不增长尾指针
			canOffer = false;
		} else {
			// 写入新元素
			buffer[tail] = o;
			tail++;
			tail %= buffer.length;
		}
		return canOffer;
	}
	public final void clear() {
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = null;
		}
		head = tail = 0;
	}
	public final boolean isFull() {
		boolean full = ((tail + 1) % buffer.length == head);
		return full;
	}
	/**
	 * Returns the array length, one more than the number of items that fit.
	 */
	public final int capacity() {
		return buffer.length;
	}
}
