/*
 * Shows one message in full under a detail title bar. The avatar is at the top, with the sender
 * and time beside it, and the body sits in a padded, framed box below. Views are built once in the
 * constructor; setMsgTO fills them and setOnBackListener forwards to the title bar.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.to.MsgTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

/**
 * 消息详情，控件
 */
public class MsgDetailView extends RelativeLayout {

	private SdkDetailTitle mDetailTitle;
	private Context mContext;
	private final static int ID_TITLE = 1001;
	/**
	 * The icon id is 1004. It only has to differ from the title id, since both are children of
	 * this view.
	 */
	private final static int ID_ICON = ID_TITLE + 3;
	private ImageView mIcon;
	private TextView mUser;
	private TextView mTime;
	private TextView mContent;

	public MsgDetailView(Context context) {
		super(context);
		mContext = context;

		mDetailTitle = new SdkDetailTitle(mContext);
		mDetailTitle.setId(ID_TITLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mDetailTitle.setLayoutParams(lp);
		addView(mDetailTitle);
		mDetailTitle.setTitle("  查看消息");

		mIcon = new ImageView(mContext);
		mIcon.setId(ID_ICON);
		int icon_size = Util.getInt(mContext, 72);
		lp = new RelativeLayout.LayoutParams(icon_size, icon_size);
		// The icon sits under the title, inset 14 units from the left and the top.
		lp.addRule(RelativeLayout.BELOW, ID_TITLE);
		lp.leftMargin = Util.getInt(mContext, 14);
		lp.topMargin = Util.getInt(mContext, 14);
		mIcon.setLayoutParams(lp);
		addView(mIcon);

		mUser = new TextView(mContext);
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		lp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		lp.leftMargin = Util.getInt(mContext, 14);
		mUser.setLayoutParams(lp);
		mUser.setTextSize(Util.getTextSize(mContext, 20));
		mUser.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));
		addView(mUser);

		mTime = new TextView(mContext);
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The time aligns to the icon's bottom, lifted by a bottom margin, while the sender aligns
		// to its top, so the two stack beside the icon.
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ICON);
		lp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		lp.leftMargin = Util.getInt(mContext, 14);
		lp.bottomMargin = Util.getInt(mContext, 14);
		mTime.setLayoutParams(lp);
		mTime.setTextSize(Util.getTextSize(mContext, 18));
		mTime.setTextColor(Util.getColor(mContext, R.color.info_text));
		addView(mTime);

		// The body box spans the width minus equal 14-unit side margins and sits 20 units below
		// the icon.
		RelativeLayout layout = new RelativeLayout(mContext);
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Util.getInt(mContext, 14);
		lp.rightMargin = lp.leftMargin;
		lp.topMargin = Util.getInt(mContext, 20);
		lp.addRule(RelativeLayout.BELOW, ID_ICON);
		layout.setLayoutParams(lp);
		layout.setBackgroundResource(R.drawable.msg_bg);
		addView(layout);

		mContent = new TextView(mContext);
		mContent.setTextSize(Util.getTextSize(mContext, 18));
		mContent.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));
		int padding = Util.getInt(mContext, 12);
		// Padding keeps the text off the edges of the box background.
		mContent.setPadding(padding, padding, padding, padding);
		layout.addView(mContent);
	}

	public void setMsgTO(MsgTO msg) {
		// A null message is ignored, leaving the previous content shown.
		if (msg != null) {
			// The default icon shows first; loadBitmap gets the same default as its fallback for
			// the avatar address.
			mIcon.setImageBitmap(Util.getUserDefaultIcon(mContext));
			Util.loadBitmap(mContext, mIcon, msg.createdAvatar,
					Util.getUserDefaultIcon(mContext));
			mUser.setText(msg.createdByInfo);
			mTime.setText(msg.createdDate);
			mContent.setText(msg.content);
		}
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

}
