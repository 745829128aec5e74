/*
 * Builds a profile panel in code. It has a centered header holding an avatar frame plus user, id,
 * last-login and tag texts, an InfoTableView below the header, and a loading/retry footer. The
 * constructor creates the table, then the header, its texts and the footer. The header's width and
 * centering params, and the positions of the id and tag texts, are applied only by onLand or
 * onPort, so one of them must run before the header is laid out as intended. showLoading and
 * showRetry swap the header and table out for the footer, and showInfo swaps them back.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.LoadFootItem;

public class InfoView extends RelativeLayout {
	/**
	 * Ids for direct children of this view. ID_TABLE is 2002, and the table is placed below the
	 * header id.
	 */
	private final static int ID_TITILE = 2001;
	private final static int ID_TABLE = ID_TITILE + 1;
	/**
	 * Ids for children of the header. ICON is 1001 and the four texts follow as 1002 to 1005.
	 * RelativeLayout resolves rule ids among siblings, so these only need to be distinct within
	 * the header.
	 */
	private final static int ID_ICON = 1000 + 1;
	private final static int ID_TEXT_USER = ID_ICON + 1;
	private final static int ID_TEXT_ID = ID_TEXT_USER + 1;
	private final static int ID_TEXT_TIME = ID_TEXT_ID + 1;
	private final static int ID_TEXT_TAG = ID_TEXT_TIME + 1;

	/**
	 * Header container. It is added to this view without params; onLand and onPort later give it
	 * mInfoTitleLP.
	 */
	private RelativeLayout mRelativeLayout;
	private LinearLayout mIconGroup;
	private ImageView mIcon;
	private TextView mTextUser;
	private TextView mTextId;
	private TextView mTextTime;
	private TextView mTextTag;
	/**
	 * Header params are kept so each orientation change only updates the width and reapplies them.
	 */
	private RelativeLayout.LayoutParams mInfoTitleLP;
	private Context mContext;
	private InfoTableView mInfoTableView;
	/**
	 * Kept so orientation changes can adjust the table's top margin and reapply it.
	 */
	private RelativeLayout.LayoutParams mInfoTableLP;
	private LoadFootItem mFootItem;

	public InfoView(Context context) {
		super(context);
		mContext = context;

		// initTextView must run after initIcon, because it adds into mRelativeLayout and aligns to
		// ID_ICON; run earlier, it would throw NullPointerException.
		initTable();
		initIcon();
		initTextView();
		initFootItem();
	}

	private void initFootItem() {
		mFootItem = new LoadFootItem(mContext);
		// Hidden until showLoading or showRetry. With no position rules it sits at the top-left of
		// this view at full width, and because it is added last it draws above the other children.
		mFootItem.setVisibility(View.GONE);
		int height = Util.getInt(mContext, 60);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, height);
		mFootItem.setLayoutParams(lp);
		addView(mFootItem);
	}

	private void initIcon() {
		mRelativeLayout = new RelativeLayout(mContext);
		// The table's BELOW rule refers to this id.
		mRelativeLayout.setId(ID_TITILE);
		mInfoTitleLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// These rules take effect only when onLand or onPort apply mInfoTitleLP.
		mInfoTitleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mInfoTitleLP.topMargin = Util.getInt(mContext, 10);
		addView(mRelativeLayout);

		// The avatar frame is a square of 90 scaled units, and its gravity centers the 72-unit
		// icon inside it.
		int top_height = Util.getInt(mContext, 90);
		mIconGroup = new LinearLayout(mContext);
		mIconGroup.setId(ID_ICON);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				top_height, top_height);
		mIconGroup.setLayoutParams(lp);
		mIconGroup.setBackgroundResource(R.drawable.icon_bg);
		mIconGroup.setGravity(Gravity.CENTER);
		mRelativeLayout.addView(mIconGroup);

		int icon_size = Util.getInt(mContext, 72);
		mIcon = new ImageView(mContext);
		lp = new RelativeLayout.LayoutParams(icon_size, icon_size);
		mIcon.setLayoutParams(lp);
		mIconGroup.addView(mIcon);
		mIcon.setScaleType(ScaleType.FIT_XY);
	}

	private void initTable() {
		mInfoTableView = new InfoTableView(mContext);
		mInfoTableView.setId(ID_TABLE);
		// Hidden until showInfo.
		mInfoTableView.setVisibility(View.GONE);
		mInfoTableLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// This rule resolves against the header because both are direct children of this view.
		mInfoTableLP.addRule(RelativeLayout.BELOW, ID_TITILE);
		mInfoTableLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mInfoTableView.setLayoutParams(mInfoTableLP);
		addView(mInfoTableView);
	}

	private void initTextView() {
		mTextUser = new TextView(mContext);
		mTextId = new TextView(mContext);
		mTextTag = new TextView(mContext);
		mTextTime = new TextView(mContext);

		// Ids and params are set after adding; that works because rules are resolved at layout
		// time.
		mRelativeLayout.addView(mTextUser);
		mRelativeLayout.addView(mTextId);
		mRelativeLayout.addView(mTextTag);
		mRelativeLayout.addView(mTextTime);

		mTextUser.setId(ID_TEXT_USER);
		mTextId.setId(ID_TEXT_ID);
		mTextTag.setId(ID_TEXT_TAG);
		mTextTime.setId(ID_TEXT_TIME);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The user name sits level with the top of the avatar frame, to its right.
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		lp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		lp.leftMargin = Util.getInt(mContext, 10);
		lp.topMargin = Util.getInt(mContext, 4);
		mTextUser.setLayoutParams(lp);
		mTextUser.setTextSize(Util.getTextSize(mContext, 20));
		mTextUser.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));

		mTextId.setTextSize(Util.getTextSize(mContext, 20));
		mTextId.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));

		mTextTime.setTextSize(Util.getTextSize(mContext, 16));
		mTextTime.setTextColor(Util.getColor(mContext, R.color.info_text));

		mTextTag.setTextSize(Util.getTextSize(mContext, 20));
		mTextTag.setTextColor(Util.getColor(mContext,
				R.color.title_button_unchoosed));
		// Fixed tag label with no position yet; onLand or onPort place it.
		mTextTag.setText("您的账户现状：");

		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The time goes under the id text, left-aligned with the user name. In portrait the id is
		// under the name; in landscape it is beside it.
		lp.addRule(RelativeLayout.BELOW, ID_TEXT_ID);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_USER);
		lp.topMargin = Util.getInt(mContext, 5);
		mTextTime.setLayoutParams(lp);
	}

	public ImageView getImageView() {
		return mIcon;
	}

	public InfoTableView getInfoTableView() {
		return mInfoTableView;
	}

	/**
	 * Landscape: the header width comes from 354 units, the id goes beside the name, the tag goes
	 * under the time, and the table sits 20 units below. Example: if Util.getInt returns 354, the
	 * width is 354*2+3 = 711.
	 */
	public void onLand() {
		int i = Util.getInt(mContext, 354);
		mInfoTitleLP.width = i * 2 + 3;
		mRelativeLayout.setLayoutParams(mInfoTitleLP);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_USER);
		lp.addRule(RelativeLayout.ALIGN_TOP, ID_TEXT_USER);
		mTextId.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_USER);
		lp.addRule(RelativeLayout.BELOW, ID_TEXT_TIME);
		lp.topMargin = Util.getInt(mContext, 4);
		mTextTag.setLayoutParams(lp);

		// The table applies its own orientation layout before its margin is reset here.
		mInfoTableView.onLand();

		mInfoTableLP.topMargin = Util.getInt(mContext, 20);
		mInfoTableView.setLayoutParams(mInfoTableLP);
		// Only landscape forces the tag visible; onPort leaves its visibility as it was.
		mTextTag.setVisibility(View.VISIBLE);
	}

	/**
	 * Portrait: the width comes from 208 units (e.g. 208*2+3 = 419 if getInt returns 208), the id
	 * goes under the name, the tag goes under the avatar frame, and the table sits 10 units below.
	 */
	public void onPort() {
		int i = Util.getInt(mContext, 208);
		mInfoTitleLP.width = i * 2 + 3;
		mRelativeLayout.setLayoutParams(mInfoTitleLP);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ID_TEXT_USER);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_USER);
		mTextId.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, ID_ICON);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_ICON);
		lp.topMargin = Util.getInt(mContext, 15);
		mTextTag.setLayoutParams(lp);
		mInfoTableView.onPort();

		mInfoTableLP.topMargin = Util.getInt(mContext, 10);
		mInfoTableView.setLayoutParams(mInfoTableLP);
	}

	public void setId(String id) {
		// Wraps the id in parentheses, so "42" shows as "(42)".
		mTextId.setText("(" + id + ")");
	}

	public void setOnRetryButtonClickListener(OnClickListener l) {
		mFootItem.setOnRetryButtonClickListener(l);
	}

	public void setTime(String time) {
		// Prefixes the time with a fixed label. String concatenation turns a null time into the
		// text "null".
		mTextTime.setText("最近登录:" + time);
	}

	public void setUser(String user) {
		mTextUser.setText(user);
	}

	public void showInfo() {
		mFootItem.setVisibility(View.GONE);
		mInfoTableView.setVisibility(View.VISIBLE);
		mTextTag.setVisibility(View.VISIBLE);
		mRelativeLayout.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		mFootItem.showLoading();
		mFootItem.setVisibility(View.VISIBLE);
		mInfoTableView.setVisibility(View.GONE);
		// The tag text is inside the header, so it hides along with it.
		mRelativeLayout.setVisibility(View.GONE);
	}

	public void showRetry() {
		mFootItem.showRetryButton();
		mFootItem.setVisibility(View.VISIBLE);
		mInfoTableView.setVisibility(View.GONE);
		mRelativeLayout.setVisibility(View.GONE);
	}

}
