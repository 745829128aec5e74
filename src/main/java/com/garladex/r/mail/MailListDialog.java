/*
 * Big popup listing mails in a PullDownListView. One class serves three lists chosen by mode: in
 * refresh, modes 1, 2 and 3 load Inventory's stackable, usable and equipped item lists. Showing
 * the popup calls refresh, and a tap on an entry goes through MailSelectListener. The list's load
 * listener is this object, whose onRefresh subclasses override to request more entries.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ViewFactory;
import com.garladex.actor.Inventory;
import com.garladex.dialog.MenuListViewListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件 物品
 */
public class MailListDialog extends PopupBase implements RefreshListener {
	private AbsoluteLayout container;
	protected final int width = 445;
	protected final byte margin = 10;
	protected PullDownListView mailList;
	protected MailItemView detailView;
	protected TextView emptyText;
	protected List mails = new ArrayList();
	protected MailActionListener listener;
	/**
	 * 0 matches no case in refresh, so mails is left as it is; the public constructor stores the
	 * subclass's mode right after the private constructor runs.
	 */
	protected byte mode = 0;
	protected MenuListViewListener itemClickHandler = new MailSelectListener(this);
	/**
	 * initViews runs here, before mode is set, so the list is built from the still-empty mails
	 * list.
	 */
	private MailListDialog(Context context) {
		super(context, PopupType.POPUP_BIG);
		initViews();
	}

	public MailListDialog(Context context, byte mode) {
		this(context);
		this.mode = mode;
	}

	private void initViews() {
		container = ViewFactory.addLayoutAt(this, popupWidth, width, 0, 0);
		mailList = new PullDownListView(getContext(), mails);
		mailList.bindAdapter();
		mailList.setListener(itemClickHandler);
		mailList.enableFooter();
		mailList.setLoadListener(this);
		container.addView(mailList);
		emptyText = UiHelper.addTextAtPosition(container, Color.BLACK, 22, "", 150, 200);
		// mails is empty at construction, so the list starts hidden behind the placeholder text;
		// refresh makes it visible once there are mails.
		if (mails.size() == 0) {
			emptyText.setText("没有邮件");
			mailList.setVisibility(GONE);
		}
	}
	public final void setListener(MailActionListener listener) {
		this.listener = listener;
	}
	@Override
	public final void render(Canvas2 canvas) {
		
	}

	@Override
	public final void onUnhandledMessage(int what, Object data) {
		
	}

	@Override
	public final void release() {
		
	}

	@Override
	public final void onShow() {
		refresh();
	}

	public final void refresh() {
		// The size is read before mails is replaced, so it can be compared with the reloaded list
		// below.
		final int oldSize = mails != null ? mails.size() : 0;
		switch (mode) {
		case 1:
			mails = Inventory.getInstance().getStackableItems();
			break;
		case 2:
			mails = Inventory.getInstance().getUsableItems();
			break;
		case 3:
			mails = Inventory.getInstance().getEquippedItems();
			break;
		default:
			break;
		}
		// Rebuilds the views if the list view does not exist yet.
		if (mailList == null) {
			initViews();
		}
		// The footer is shown only for 5 or more entries; for example, 3 mails hide it.
		if (mails.size() < 5) {
			mailList.hideFooter();
		} else {
			mailList.showFooter();
		}
		int newSize = mails.size();
		// Equal non-zero sizes before and after, for example 10 and 10, take this branch: the
		// footer is hidden even when 5 or more entries just showed it, and listeners are cleared
		// before the same items are set again.
		if (oldSize == newSize && oldSize != 0) {
			mailList.hideFooter();
			mailList.clearListeners();
			mailList.setItems(mails);
			mailList.requestFocusFromTouch();
		} else {
			// When the list goes from some entries to none, the empty text shows a resource
			// string. Otherwise the text is blanked and the list is made visible before the items
			// are set.
			if (mails.size() == 0) {
				emptyText.setText(Descriptions.resourceString(2131100562));
			}
			else {
				emptyText.setText("");
				mailList.setVisibility(VISIBLE);				
			}
			mailList.setItems(mails);
			mailList.requestFocusFromTouch();
		}
	}

	/**
	 * Load hook called through the list's load listener. It does nothing here; subclasses send
	 * their page request and then call super.
	 */
	public void onRefresh() {
		
	}

	/**
	 * Does nothing until the list view exists.
	 */
	public final void reset() {
		if (mailList != null) {
			mailList.resetFooter();
		}
	}
}
