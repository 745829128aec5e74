/*
 * Mutable holder for a filter menu's state. It starts with an empty label, index -1 and null
 * items, menu and type.
 */
package com.garladex.r.filter;

import com.garladex.dialog.PanelSize;

import java.util.ArrayList;

///---------------------------
/// FilterState
///---------------------------
public final class FilterState {
    public String label = "";
    public int index = -1;

    public ArrayList items;
    public PanelSize menu;
    public Object type;
}
