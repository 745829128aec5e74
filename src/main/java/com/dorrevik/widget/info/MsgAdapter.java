/*
 * Supplies message rows for a paged list. ResAdapter gets the context and callback, while this
 * class builds one MsgItem per message and gives the request URI for each page from the user's mid
 * and token.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

/**
 * 消息列表的适配器
 */
public class MsgAdapter extends ResAdapter {
	private UserTO mUser;

	public MsgAdapter(Context context, UserTO user, CallbackListener c) {
		super(context, c);
		// mUser is assigned before nextPage runs from the constructor, since getUri reads it.
		mUser = user;
		nextPage();
	}

	@Override
	public View createItem(ResTO res) {
		// Every ResTO given to this adapter must be a MsgTO, or the cast throws
		// ClassCastException.
		MsgTO msg = (MsgTO) res;
		// A new MsgItem is built on every call.
		MsgItem item = new MsgItem(mContext);
		// The default icon is set first so the item has an image before loadBitmap is given the
		// avatar address; loadBitmap gets the same default as its fallback.
		item.getImageView().setImageBitmap(Util.getUserDefaultIcon(mContext));
		Util.loadBitmap(mContext, item.getImageView(), msg.createdAvatar,
				Util.getUserDefaultIcon(mContext));
		item.setTime(msg.createdDate);
		item.setUser(msg.createdByInfo);
		item.setContent(msg.content);
		return item;
	}

	@Override
	public Uri getUri(int page, int page_size) {
		// page and page_size go to UriHelper unchanged, together with the stored user's mid and
		// token.
		return UriHelper.getMsgUri(mUser.mid, mUser.token, page, page_size);
	}

}
