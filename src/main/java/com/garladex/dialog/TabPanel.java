package com.garladex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.filter.FilterState;

import java.util.ArrayList;

/**
 * 펼치고 접을 수 있는 여러 개의 탭을 가진 PanelContainer.
 */
public abstract class TabPanel extends PanelContainer {
	private AbsoluteLayout tabContainer			= null;

	TabChangeListener listener					;
	private MenuGridViewListener selectListener	= new TabSelectHandler(this);

	private View.OnClickListener clickListener	= new TabClickHandler(this);

	protected ArrayList items					;
	boolean[]           selectedFlags			;
	MenuGridView[]      tabs					;
	MenuGridView		selected				;
	
	private int contentWidth					;
	
	/**
	 * 여러개 탭을 가지고 있는 PanelContainer를 생성합니다.
	 * 이때, 반드시 items의 길이만큼 탭이 생성됩니다.<br/>
	 * 만약 해당 인덱스고 null이면 그 인덱스의 탭은 null이 됩니다.<br/>
	 * 이 TabPanel는 동적으로 개별 인덱스를 확장/축소할 수 있습니다.<br/>
	 * @param context 어플리케이션 컨텍스트 정보.
	 * @param items Tab 컨테이너에 추가할 대상 아이템 정보들. 반드시 해당 길이만큼 tab이 생성됩니다.
	 */
	public TabPanel(Context context, ArrayList items) {
		super(context);
		// Null or empty items leave items, flags and tabs null, so rebuildTabs and draw must not
		// be called then.
		if (items != null) {
			int len					= items.size();
			if (len > 0) {
				this.items			= items;

				contentWidth		= 383;	// w is fixed
				selectedFlags		= new boolean[len];
				for (int i = 0; i < len; i++) {
					// A false flag means the tab is expanded, so every tab starts open.
					selectedFlags[i]	= false;
				}

				tabs				= new MenuGridView[len];
				rebuildTabs();
			}
		}
	}
	/**
	 * Called on each rebuild for every expanded tab; returning null leaves that tab without a
	 * grid.
	 */
	public abstract MenuGridView createTab(ArrayList items, PanelSize menu);
	
	public final void setListener(TabChangeListener l) {
		listener				= l;
	}

	@Override
	public void render(Canvas2 canvas) {
		for (MenuGridView v : tabs) {
			if (v != null)
				v.render(canvas);
		}
	}

	@Override
	public final void reset()			 				{ }
	@Override
	public void release()								{ }
	
	/**
	 * Tab았던 것을 지우고, 다시 만듭니다.
	 */
	public final void rebuildTabs() {
		removeAllViews();
		
		tabContainer			= ViewFactory.addScrollLayout(this, ScreenLayout.FILL_PARAMS);
		
		int x					= 0;
		
		// x is the running vertical offset: each header adds 61 and an expanded grid adds its
		// height. For example, a first tab expanded on a 200-high grid puts the second header at
		// 261.
		for (int index = 0; index < items.size(); index++) {
			FilterState item			= (FilterState) items.get(index);
			boolean selected		= selectedFlags[index] ? false : true;
			tabs[index]				= null;

			if (item == null) {
				continue;
			}
			
			String text			= item.label;
			SelectableButton tab
							= tabContainer == null ? null :
								WidgetFactory.createTextEntry(
									tabContainer,
									clickListener,
									index, text,
									contentWidth, x);
			if (tab != null)
				tab.setSelected(selected);
			
			x						+= 61;

			// selected and not null
			if (selected && tabContainer != null) {
				AbsoluteLayout container	= tabContainer;
				MenuGridView grid			= null;
				if (items != null && index >= 0 && index < items.size()) {
					FilterState entry		= (FilterState) items.get(index);
					if (entry != null && container != null) {
						ArrayList tabItems	= entry.items;
						PanelSize panelSize	= entry.menu;
						Object data			= entry.type;
						int id				= entry.index;
						grid				= createTab(tabItems, panelSize);
						if (grid != null) {
							// The grid takes the entry's id, while TabClickHandler reads the
							// header view's id as the tab index.
							grid.setId(id);
							grid.setListener(selectListener);
							container.addView(grid, ScreenLayout.createLayoutParams(contentWidth, grid.getTotalHeight(), 0, x));
						}
					}
				}
				if (grid != null) {
					x						+= grid.getTotalHeight();
				}
				tabs[index]				= grid;
			}
				
		}
	}
	
	/**
	 * 기본적으로 선택된, 버튼들을 가진 것들을 리턴합니다.
	 * @return 현재 선택되어 있는 메뉴 그리드뷰의 아이템 정보를 리턴합니다.
	 */
	public final Object getSelected() {
		// This stays null until a grid reports a selection through TabSelectHandler.
		return selected == null ? null : selected.getSelectedItem();
	}
}
