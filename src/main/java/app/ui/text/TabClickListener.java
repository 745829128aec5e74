/*
 * Click handler shared by every tab: it dispatches event 2 through EventDispatcher, then passes
 * the clicked view's id, which TabView sets to the tab index, to notifySelected.
 */
package app.ui.text;

import com.garladex.bgm.EventDispatcher;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private final TabView tabView;

    TabClickListener(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        int index = view.getId();
        this.tabView.notifySelected(index);
    }
}
