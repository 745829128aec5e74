/*
 * Keeps a fixed-capacity RingQueue of boxed ints and lets add skip any value already present,
 * giving a bounded queue without duplicates. first removes the head and turns an empty poll into
 * -1.
 */
package com.garladex.gesture;

import app.util.RingQueue;

/**
 * 有界整型容器
 *
 */
public final class BoundedIntSet {
    RingQueue values;

    /**
     * 构造
     */
    public BoundedIntSet(int n) {
        values = new RingQueue(n);
    }

    /**
     * 取出头部
     */
    public final int first() {
        Object o = values.poll();
        if(o == null) {
            return -1;
        }
        return ((Integer) o).intValue();
    }

    /**
     * 判断是否存在
     */
    public final boolean contains(int value) {
        if(values == null) {
            return false;
        }
        // Scans every slot up to the queue's capacity rather than its current size, skipping null
        // slots.
        for(int i = 0, size = values.capacity(); i < size; i++) {
            Object o = values.get(i);
            if((o == null) || (((Integer) o).intValue() != value))
                continue;
            return true;
        }
        return false;
    }

    /**
     * 添加元素
     */
    public final void add(int value) {
        // A value already present is ignored, so adding 5 twice stores it once.
        if((values != null) && (!contains(value))) {
            values.offer(Integer.valueOf(value));
        }
    }

    public final boolean isFull() {
        return values == null ? false : values.isFull();
    }

    /**
     * 清空
     */
    public final void clear() {
        if(values != null) {
            values.clear();
        }
    }

}
