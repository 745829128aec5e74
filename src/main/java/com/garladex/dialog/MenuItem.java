package com.garladex.dialog;

/**
 * Bound of the entries that SelectionDialog and DefaultListPopup list. The lists take any object.
 */
public interface MenuItem {
}
