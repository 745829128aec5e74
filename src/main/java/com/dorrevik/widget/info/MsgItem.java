/*
 * Lays out one message row in a fixed-height box. A square avatar is on the left, the sender is on
 * one line at the top, the time is pinned to the top right, and up to two lines of body sit below
 * the sender. Setters only change text; the caller fills the avatar through getImageView.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;

/**
 * 消息条目，布局层
 */
public class MsgItem extends FrameLayout {

	private final static int ID_TIME = 1001;
	private final static int ID_IMAGE = ID_TIME + 1;
	private final static int ID_USER = ID_IMAGE + 1;

	private Context mContext;
	private TextView mTime;
	private TextView mUser;
	private TextView mContent;
	private ImageView mImageView;

	public MsgItem(Context context) {
		super(context);
		mContext = context;
		// Row height; the avatar is centered vertically within it.
		int height = Util.getInt(mContext, 100);
		RelativeLayout layout = new RelativeLayout(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height);
		layout.setLayoutParams(lp);
		addView(layout);
		setBackgroundColor(Util.getColor(mContext, R.color.info_bg));

		mImageView = new ImageView(mContext);
		mImageView.setId(ID_IMAGE);
		int image_size = Util.getInt(mContext, 72);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				image_size, image_size);
		// With a height of 100 and an image of 72, (100 - 72) / 2 = 14. This is used as both the
		// top and left margin, so the avatar is centered vertically with an equal gap on the left.
		lp1.topMargin = (height - image_size) / 2;
		lp1.leftMargin = lp1.topMargin;
		mImageView.setLayoutParams(lp1);
		mImageView.setScaleType(ScaleType.FIT_XY);
		layout.addView(mImageView);
		// the image's vertical margin is reused for the text views
		int margin = lp1.topMargin;

		// The time and the sender share this 30-unit line height.
		height = Util.getInt(mContext, 30);
		mTime = new TextView(context);
		mTime.setId(ID_TIME);
		lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, height);
		// The time is pinned to the top right, with the same margin on the top and right.
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.topMargin = margin;
		lp1.rightMargin = lp1.topMargin;
		mTime.setLayoutParams(lp1);
		mTime.setGravity(Gravity.CENTER);
		mTime.setSingleLine();
		mTime.setTextSize(Util.getTextSize(mContext, 16));
		mTime.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));
		layout.addView(mTime);

		mUser = new TextView(context);
		mUser.setId(ID_USER);
		lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height);
		lp1.addRule(RelativeLayout.RIGHT_OF, ID_IMAGE);
		// Together with RIGHT_OF, this fills the span from the avatar to the right edge. The
		// 130-unit right margin keeps room for the time so the two don't overlap.
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.topMargin = margin;
		lp1.leftMargin = lp1.topMargin;
		lp1.rightMargin = Util.getInt(mContext, 130);
		mUser.setLayoutParams(lp1);
		mUser.setGravity(Gravity.CENTER_VERTICAL);
		mUser.setTextSize(Util.getTextSize(mContext, 20));
		mUser.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));
		mUser.setSingleLine(true);
		// Long names stay on one line and end in an ellipsis.
		mUser.setEllipsize(TruncateAt.END);
		layout.addView(mUser);

		mContent = new TextView(context);
		lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.RIGHT_OF, ID_IMAGE);
		// The body starts under the sender line and shares the avatar margin on both sides.
		lp1.addRule(RelativeLayout.BELOW, ID_USER);
		lp1.leftMargin = margin;
		lp1.rightMargin = margin;
		mContent.setLayoutParams(lp1);
		mContent.setTextSize(Util.getTextSize(mContext, 18));
		mContent.setTextColor(Util.getColor(mContext, R.color.info_text));
		// The body is fixed at two lines, and the second ends in an ellipsis when the text is cut.
		mContent.setLines(2);
		mContent.setEllipsize(TruncateAt.END);
		layout.addView(mContent);

	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setTime(String time) {
		mTime.setText(time);
	}

	public void setUser(String user) {
		mUser.setText(user);
	}

}
