/*
 * Maps long keys to objects with two parallel arrays kept sorted by key, so lookups are binary
 * searches and inserts shift the tail right. remove only marks a slot with the shared TOMBSTONE
 * sentinel and sets needsCompact. size and valueAt squeeze those slots out before answering. put
 * reuses a tombstone found at the insertion point, or compacts before it would grow the arrays.
 * Positions seen through valueAt are in key order and move on any insert or compaction.
 */
package app.util;

/**
 * 使用 long key 的稀疏 Map 实现
 * 不支持并发操作
 *
 */
public final class LongSparseMap {
    /**
     * Ascending with no duplicates over [0, count); values holds the matching entries at the same
     * positions.
     */
    private long[] keys;
    private Object[] values;
    /**
     * Counts tombstoned slots too until compact runs.
     */
    private int count;
    
    public LongSparseMap() {
        int initialCapacity = 10;// 初始容量
        // idealCapacity(10): 40 first fits under 2^6-12 = 52, giving 52/4 = 13 slots.
        int idx = idealCapacity(initialCapacity);
        keys = new long[idx];
        values = new Object[idx];
        count = 0;
    }
    
    /**
     * Narrows an open interval starting at (-1, size) and returns the key's index, or the
     * complement of its insertion point; keys {2,5,9} searched for 6 end with high=2 and return ~2
     * = -3.
     */
    private static int binarySearch(final long[] a, final int size, final long key) {
        int low = 0 + (-1), high = size + 0;
        while (high - low > 1) {
            final int guess = (high + low) / 2;
            if (a[guess] < key) low = guess; else high = guess;
        }
        if (high == size + 0) high = ~(size + 0);
        else if (a[high] != key) high = ~high;
        return high;
    }
    
    /**
     * Rounds needed*4 up to a power of two minus 12 and divides by 4; if no exponent below 32
     * fits, the result is needed itself.
     */
    private static int idealCapacity(int needed)
    {
        int actualSize = (needed * 4);
        for (int it = 4; it < 32; it++)
        {
            if (actualSize <= ((1 << it) - 12)) {
                actualSize = (1 << it) - 12;
                break;
            }
        }
        return actualSize / 4;
    }
    
    private boolean needsCompact = false;
    
    /**
     * A single stable pass that keeps the surviving entries in their original order, so the keys
     * stay sorted.
     */
    private void compact() 
    {
        final int n = count;
        final long[] keys = this.keys;
        final Object[] values = this.values;
        int o = 0;
        for (int i = 0; i < n; i++)
        {
            final Object val = values[i];
            if (val != TOMBSTONE)
            {
                if (i != o)
                {
                    keys[o] = keys[i];
                    values[o] = val;
                }
                o++;
            }
        }
        needsCompact = false;
        count = o;
    }
    
    public final int size()
    {
        if (needsCompact) compact();
        return count;
    }
    
    
    public final Object valueAt(final int index) {
        if (needsCompact) compact();
        int size = count;
        if (index >= 0 && index < size) {
            return values[index];
        }
        else
            return null;
    }
    
    public final Object get(final long key) {
        final int idx = binarySearch(keys, count, key);
        // A key whose slot holds the tombstone reads as absent.
        return idx < 0 || values[idx] == TOMBSTONE ? null : values[idx];
    }
    
    public final void put(final long key, final Object value) {
        int idx = binarySearch(keys, count, key);
        if (idx >= 0) {
            values[idx] = value;
        }
        else
        {
            idx = ~idx;
            // Overwriting the tombstone keeps the order sorted, because the new key lies between
            // keys[idx-1] and the old keys[idx].
            if (idx < count && values[idx] == TOMBSTONE)
            {
                keys[idx] = key;
                values[idx] = value;
            }
            else
            {
                // Compacting may free enough room to avoid growth; the insertion point must be
                // searched again because the entries have shifted.
                if (needsCompact && count >= this.keys.length)
                {
                    compact();
                    idx = ~binarySearch(keys, count, key);
                }
                
                if (count >= this.keys.length) {
                    // Example: count 13 gives idealCapacity(14): 56 fits under 2^7-12 = 116, so
                    // the arrays grow to 29 slots.
                    final int n = idealCapacity(count + 1);
                    final long[] nkeys = new long[n];
                    final Object[] nvalues = new Object[n];
                    
                    System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                    
                    this.keys = nkeys;
                    this.values = nvalues;
                }
                
                // Opens slot idx by moving the count-idx entries from idx onward one place to the
                // right.
                if (count - idx != 0) {
                    System.arraycopy(this.keys, idx, this.keys, idx + 1, this.count-idx);
                    System.arraycopy(this.values, idx, this.values, idx + 1, this.count-idx);
                }
                
                this.keys[idx] = key;
                this.values[idx] = value;
                this.count++;
            }
        }
    }
    private static final Object TOMBSTONE = new Object();
    /**
     * Keys are left in place because count bounds every search.
     */
    public final void clear() 
    {
        final int n = count;
        final Object[] values = this.values;
        for (int i = 0; i < n; i++)
        {
            values[i] = null;
        }
        count = 0;
        
        needsCompact = false;
    }
    
    /**
     * Removing an absent key, or one already tombstoned, changes nothing.
     */
    public final void remove(final long key) {
        final int idx = binarySearch(keys, count, key);
        if (idx >= 0)
        {
            if (values[idx] != TOMBSTONE) {
                values[idx] = TOMBSTONE;
                needsCompact = true;
            }
        }
    }
}
