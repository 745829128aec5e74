/*
 * Opens the detail view for a tapped message: the adapter item at that position is cast to MsgTO,
 * then the layout moves to page 101 and receives the message.
 */
package com.dorrevik.widget.layout;

import android.view.View;
import android.widget.AdapterView;

import com.dorrevik.to.MsgTO;
import com.dorrevik.widget.info.MsgAdapter;

class MsgItemClickListener implements AdapterView.OnItemClickListener {

	final InfoLayout infoLayout;
	final MsgAdapter msgAdapter;

	MsgItemClickListener(InfoLayout infoLayout, MsgAdapter msgAdapter) {
		super();
		this.infoLayout = infoLayout;
		this.msgAdapter = msgAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MsgTO msg = (MsgTO) msgAdapter.getTo(position);
		// A null item leaves the page unchanged.
		if (null != msg) {
			infoLayout.toPage(101);
			infoLayout.mMsgDetailView.setMsgTO(msg);
		}
	}

}
