/*
 * Shows the consume history as a title bar over a list. The title has id 1001, and the ListView is
 * placed below it and takes the remaining space. The list is backed by a ConsumeAdapter built from
 * the given user and listener. That adapter requests its first page when constructed, so creating
 * this view starts the load. setOnBackListener only forwards the back action to the title.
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

public class ConsumeHistoryView extends RelativeLayout {
	private SdkDetailTitle mDetailTitle;

	public ConsumeHistoryView(Context context, UserTO user, CallbackListener l) {
		super(context);
		this.mDetailTitle = new SdkDetailTitle(context);
		this.mDetailTitle.setId(1001);
		this.mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.mDetailTitle.setTitle("   消费记录");
		addView(this.mDetailTitle);
		ListView lv = new ListView(context);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params1.addRule(RelativeLayout.BELOW, 1001);
		lv.setLayoutParams(params1);
		addView(lv);
		lv.setFadingEdgeLength(0);
		// A transparent cache color hint keeps the msg_bg background visible while scrolling,
		// rather than showing a solid fill.
		lv.setCacheColorHint(Color.argb(0, 0, 0, 0));
		lv.setDivider(context.getResources().getDrawable(R.drawable.line_listview));
		lv.setBackgroundResource(R.drawable.msg_bg);
		// The adapter is attached last, after the list's divider and background are configured.
		ConsumeAdapter adapter = new ConsumeAdapter(context, user, l);
		lv.setAdapter(adapter);
	}

	public void setOnBackListener(OnClickListener l) {
		this.mDetailTitle.setOnBackListener(l);
	}
}
