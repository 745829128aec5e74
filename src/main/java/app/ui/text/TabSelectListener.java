/*
 * Callback that TabView calls with itself and the index of the clicked tab.
 */
package app.ui.text;

public interface TabSelectListener {
    void onTabSelected(TabView tabView, int index);
}
