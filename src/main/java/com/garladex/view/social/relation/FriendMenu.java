/*
 * Relations tab for relation type one, filling a MenuPickerList from
 * RelationList.getTypeOneRelations. Picks go to FriendItemClickListener, then
 * FriendSelectListener. For teleport and delete they then go to a confirm dialog answered by
 * FriendActionListener. onShow refetches the list, reloads the view and updates the empty-list
 * tip.
 */
package com.garladex.view.social.relation;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.garladex.actor.RelationList;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.text.RelationText;
import com.garladex.ui.list.MenuPickerList;

import java.util.List;

public final class FriendMenu extends RelationMenuBase {
	private List entries;
	
	/**
	 * Initialised after super(context) and before the constructor body, so the list gets a
	 * non-null listener.
	 */
	private MenuGridViewListener itemClickListener = new FriendItemClickListener(this);
	SelectionCallback selectListener = new FriendSelectListener(this);
	OnMessageBoxConfirmListener actionListener = new FriendActionListener(this);

	private MenuPickerList listView;
	
	public FriendMenu(Context context){
		this(context, RelationList.getInstance().getTypeOneRelations());
	}
	private FriendMenu(Context context, List uEntries) {
		super(context);
		this.entries = uEntries;
		this.listView = new MenuPickerList(this.getContext(),uEntries, PanelSize.POPUP_FULL);
		this.listView.setListener(itemClickListener);
		AbsoluteLayout.LayoutParams lp = layoutFor(listView);
		this.addView(listView, lp);
		
		// Must run before showTip, which reads the titleView created here.
		setTitle(RelationText.getRelTypeTip((byte) 1));
		showTip(uEntries);
	}

	@Override
	public final void onShow() {
		List list = RelationList.getInstance().getTypeOneRelations();
		this.entries = list;
		this.listView.reloadItems(list);
		showTip(list);
	}

	
	
}
