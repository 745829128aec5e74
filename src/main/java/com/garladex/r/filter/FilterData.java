/*
 * Immutable triple of menu label, type object and resource id. The type is an untyped Object,
 * which FilterSelectListener casts to FilterType.
 */
package com.garladex.r.filter;

public final class FilterData {
    public final String getMenu() { return menu; }
    public final Object getType() { return type; }
    public final int getResId() { return resId; }

    /**
     * Produces text in the form "FilterData menu=... type=... res=...", with null fields printed
     * as "null".
     */
    public final String toString() {
        StringBuffer s = new StringBuffer();
        s.append("FilterData menu=").append(menu);
        s.append(" type=").append(type);
        s.append(" res=").append(resId);
        return s.toString();
    }

    private int resId;
    private String menu;
    private Object type;

    public FilterData(String menuLabel, Object menuType, int res) {
        this.menu = menuLabel;
        this.type = menuType;
        this.resId = res;
    }
}
