/*
 * Shows the charge history as a title bar over a list. The title has id 1001, and the ListView is
 * placed below it and fills the remaining space. The list is backed by a ChargeAdapter built from
 * the given user and listener. Since that adapter requests its first page in its constructor,
 * creating this view starts the load. setOnBackListener only passes the back action on to the
 * title.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.R;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ChargeHistoryView extends RelativeLayout {
	private SdkDetailTitle mDetailTitle;

	public ChargeHistoryView(Context context, UserTO user, CallbackListener l) {
		super(context);
		this.mDetailTitle = new SdkDetailTitle(context);
		this.mDetailTitle.setId(1001);
		this.mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.mDetailTitle.setTitle("   充值记录");
		addView(this.mDetailTitle);
		ListView lv = new ListView(context);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params1.addRule(RelativeLayout.BELOW, 1001);
		lv.setLayoutParams(params1);
		addView(lv);
		lv.setFadingEdgeLength(0);
		// A fully transparent cache color hint lets the msg_bg background show while the list
		// scrolls, instead of a solid fill.
		lv.setCacheColorHint(Color.argb(0, 0, 0, 0));
		lv.setDivider(context.getResources().getDrawable(R.drawable.line_listview));
		lv.setBackgroundResource(R.drawable.msg_bg);
		// The adapter is attached only after the list's look is configured.
		ChargeAdapter adapter = new ChargeAdapter(context, user, l);
		lv.setAdapter(adapter);
	}

	public void setOnBackListener(OnClickListener l) {
		this.mDetailTitle.setOnBackListener(l);
	}
}
