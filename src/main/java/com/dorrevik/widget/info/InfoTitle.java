/*
 * Shows four InfoTitleButton tabs side by side in a horizontal row and keeps one of them marked as
 * chosen. Every tab uses the same weighted LayoutParams, so the row splits its width evenly.
 * onLand and onPort swap that params' height and pass the orientation on to each tab. setPosition
 * records the chosen index and updates each tab's chosen state, and click listeners are attached
 * per tab by index.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.R;
import com.dorrevik.util.Util;

public class InfoTitle extends LinearLayout {
	private Context mContext;
	private InfoTitleButton mButton0;
	private InfoTitleButton mButton1;
	private InfoTitleButton mButton2;
	private InfoTitleButton mButton3;
	private int mPositon;
	private int mProtHight;
	private int mLandHight;
	/**
	 * Single params object shared by all four tabs. Weight 1 with FILL_PARENT width divides the
	 * row equally, and onLand and onPort change its height in place.
	 */
	private LayoutParams mLP;

	public InfoTitle(Context context) {
		super(context);
		mContext = context;
		initButtons();
		// Runs after initButtons because it needs the tabs and their icons to exist; tab 0 starts
		// out chosen.
		setPosition(0);
	}

	private void initButtons() {
		mProtHight = Util.getInt(mContext, 86);
		mLandHight = Util.getInt(mContext, 65);
		mLP = new LayoutParams(LayoutParams.FILL_PARENT, mProtHight);
		mLP.weight = 1;
		mButton0 = new InfoTitleButton(mContext);
		mButton1 = new InfoTitleButton(mContext);
		mButton2 = new InfoTitleButton(mContext);
		mButton3 = new InfoTitleButton(mContext);

		addView(mButton0);
		addView(mButton1);
		addView(mButton2);
		addView(mButton3);

		mButton0.setIcon(R.drawable.title_main, R.drawable.title_main_choosed);
		mButton1.setIcon(R.drawable.title_msg, R.drawable.title_msg_choosed);
		mButton2.setIcon(R.drawable.title_game, R.drawable.title_game_choosed);
		mButton3.setIcon(R.drawable.title_more, R.drawable.title_more_choosed);

		mButton0.setText("  首页  ");
		mButton1.setText("  消息  ");
		mButton2.setText("  精品  ");
		mButton3.setText("更多");

		// The last tab drops its right-edge divider because no tab follows it.
		mButton3.hideLine();
	}

	public int getPosition() {
		return mPositon;
	}

	public void onLand() {
		// Reassigning the changed params to each tab makes that tab lay out again with the new
		// height.
		mLP.height = mLandHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		mButton0.onLand();
		mButton1.onLand();
		mButton2.onLand();
		mButton3.onLand();
	}

	public void onPort() {
		mLP.height = mProtHight;
		mButton0.setLayoutParams(mLP);
		mButton1.setLayoutParams(mLP);
		mButton2.setLayoutParams(mLP);
		mButton3.setLayoutParams(mLP);
		mButton0.onPort();
		mButton1.onPort();
		mButton2.onPort();
		mButton3.onPort();
	}

	/**
	 * Overload keyed by tab index 0 to 3; any other index is ignored.
	 */
	public void setOnClickListener(int pos, View.OnClickListener onClickListener) {
		switch (pos) {
		case 0:
			mButton0.setOnClickListener(onClickListener);
			break;
		case 1:
			mButton1.setOnClickListener(onClickListener);
			break;
		case 2:
			mButton2.setOnClickListener(onClickListener);
			break;
		case 3:
			mButton3.setOnClickListener(onClickListener);
			break;
		default:
			break;
		}
	}

	/**
	 * An index outside 0 to 3 is still stored as the position but leaves each tab's chosen state
	 * as it was, so getPosition can then disagree with what is shown.
	 */
	public void setPosition(int pos) {
		mPositon = pos;
		switch (pos) {
		case 0:
			mButton0.setChoosed(true);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 1:
			mButton0.setChoosed(false);
			mButton1.setChoosed(true);
			mButton2.setChoosed(false);
			mButton3.setChoosed(false);
			break;
		case 2:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(true);
			mButton3.setChoosed(false);
			break;
		case 3:
			mButton0.setChoosed(false);
			mButton1.setChoosed(false);
			mButton2.setChoosed(false);
			mButton3.setChoosed(true);
			break;
		default:
			break;
		}
	}
}
