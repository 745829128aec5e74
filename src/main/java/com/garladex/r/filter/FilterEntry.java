/*
 * Mutable label and int value pair.
 */
package com.garladex.r.filter;

public final class FilterEntry {
    public String label;
    public int value;

    public FilterEntry(String filterLabel, int filterValue) {
        this.value = filterValue;
        this.label = filterLabel;
    }
}
