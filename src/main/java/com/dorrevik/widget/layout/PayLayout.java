/*
 * Builds a fixed-size payment panel with a title band and a content group, and swaps one of three
 * pages into that group: amount entry, payment, or finish. onShow picks the entry page when no
 * amount was given, or otherwise the payment page with a progress dialog, and in both cases
 * requests the wallet balance. The click listeners and callbacks in this package read and write
 * the package-private fields directly: the amount, loaded order, paying flag, dialog and listener.
 * The payment page becomes fully usable only after onLoaded has run with mOrder set, whichever
 * comes first, page creation or balance reply.
 */
package com.dorrevik.widget.layout;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.R;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.login.LoadingDialog;
import com.dorrevik.widget.pay.PayEditView;
import com.dorrevik.widget.pay.PayFinishView;
import com.dorrevik.widget.pay.PayView;

public class PayLayout extends FrameLayout {
	/**
	 * Set by onLoaded; tells initPayView whether mOrder already holds the balance.
	 */
	boolean mIsLaoded = false;
	/**
	 * Guards PayClickListener against a second request until PayCallback clears it.
	 */
	boolean mIsPaying = false;
	/**
	 * The pay page multiplies this by 100 for display and comparison; zero at onShow sends the
	 * user to the entry page.
	 */
	float mMoney;
	String mProductName;
	String mExtInfo;
	/**
	 * Filled from the balance reply by WalletLoadCallback and null until then; onLoaded and the
	 * pay listeners read it.
	 */
	OrderTO mOrder;
	UserTO mUser;
	PayEditView mPayEditView;
	PayView mPayView;
	private PayFinishView mPayFinishView;
	CallbackListener mListener;
	Context mContext;
	Dialog mDialog;
	private RelativeLayout mGroup;
	private int mWidth;
	private int mHight;
	private int mGroupHight;
	
	private LoadingDialog mProgress;

	private static final int POSITION_EDIT = 1001;
	private static final int POSITION_FINISH = 1002;
	private static final int POSITION_PAY = 1003;
	/**
	 * Starts at 0, which matches no page, so the first toPage call always builds a page.
	 */
	private int mPosition;
	
	public PayLayout(Context context, Dialog dialog,
			CallbackListener listener, float money, String productName,
			String extInfo) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		this.mDialog = dialog;
		this.mMoney = money;
		this.mProductName = productName;
		this.mExtInfo = extInfo;
		mUser = Util.getUserTO(mContext);
		mWidth = Util.getInt(mContext, 460);
		mHight = Util.getInt(mContext, 300);
		mGroupHight = Util.getInt(mContext, 250);
		initLayout();
	}

	final void dissmissProgress() {
		if(null != mProgress){
			mProgress.dismiss();
		}
	}
	
	private void initLayout() {
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(new LayoutParams(mWidth, mHight));
		addView(content);
		LinearLayout title = new LinearLayout(mContext);
		// The title takes what the content height leaves after the group height, from inputs 300
		// and 250 to Util.getInt.
		title.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHight - mGroupHight));
		content.addView(title);
		title.setBackgroundResource(R.drawable.login_title_bg);
		title.setGravity(Gravity.CENTER_VERTICAL);

		int rearline_width = Util.getInt(mContext, 6);
		int rearline_hight = Util.getInt(mContext, 24);
		View rear_line = new View(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				rearline_width, rearline_hight);
		layoutParams.leftMargin = 2;
		rear_line.setLayoutParams(layoutParams);
		rear_line.setBackgroundColor(Util.getColor(mContext,
				R.color.info_title_text_choosed));
		title.addView(rear_line);

		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = Util.getInt(mContext, 32);
		textView.setLayoutParams(layoutParams2);
		textView.setText("支付订单");
		textView.setTextSize(Util.getTextSize(mContext, 24));
		title.addView(textView);

		mGroup = new RelativeLayout(mContext);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				mWidth, mGroupHight);
		mGroup.setLayoutParams(layoutParams3);
		mGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		content.addView(mGroup);
		mGroup.setBackgroundResource(R.drawable.login_group);
	}

	private void initPayEditView() {
		int width = Util.getInt(mContext, 372);
		mPayEditView = new PayEditView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayEditView.setLayoutParams(layoutParams);
		mGroup.addView(mPayEditView);
		PayEditClickListener mPayEditClickListener = new PayEditClickListener(this);
		mPayEditView.setOnButtonClickListener(mPayEditClickListener);
	}

	private void initPayFinishView() {
		int width = Util.getInt(mContext, 372);
		mPayFinishView = new PayFinishView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayFinishView.setLayoutParams(layoutParams);
		mGroup.addView(mPayFinishView);
		DismissClickListener dismissClickListener = new DismissClickListener(this);
		mPayFinishView.setOnButtonClickListener(dismissClickListener);
	}

	private void initPayView() {
		int width = Util.getInt(mContext, 372);
		mPayView = new PayView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayView.setLayoutParams(layoutParams);
		mGroup.addView(mPayView);
		mPayView.setText1(mUser.mid + "");
		mPayView.setText3(mProductName);
		// The amount times 100, truncated; for example, 2.5 shows 250.
		mPayView.setText41((int) (mMoney * 100) + "");
		// If the balance arrived before this page was built, onLoaded fills it now; otherwise the
		// page waits for WalletLoadCallback.
		if (!mIsLaoded) {
			mPayView.hideEdit();
			mPayView.setText2("余额加载中...");
		} else {
			onLoaded();
		}
	}

	/**
	 * Asks for the balance. Without a network no request is made and the progress dialog closes.
	 */
	private void load() {
		if (Util.checkNet(mContext)) {
			Uri uri = UriHelper.getWallerMoneyUri(mUser.mid, mUser.token);
			ResModel resModel = new ResModel(uri, false, new WalletLoadCallback(this));
			resModel.load();
		} else {
			dissmissProgress();
		}
	}

	/**
	 * Runs when the balance reply succeeds and again when the pay page is built after that; while
	 * another page is showing, mPayView is null, so only the flag is set.
	 */
	final void onLoaded() {
		mIsLaoded = true;
		if (null != mPayView) {
			mPayView.setText2(mOrder.walletMoney + "个乐豆");
			if (!mOrder.havaUnpayOrder) {
				mPayView.hideTextButtom();
			} else {
				mPayView.showTextButtom();
			}
			if (!mOrder.havaPayPassword) {
				mPayView.hideEdit();
			} else {
				mPayView.showEdit();
			}
			// Compares the amount in hundredths with the wallet. For example, 1.5 against 100
			// gives 150 > 100, so the shortfall is 50 and the charge button appears. An amount of
			// 1.0 gives 100, which is not greater, so the page offers direct payment.
			if (mMoney * 100 > mOrder.walletMoney) {
				mPayView.setText43("（还需"
						+ (int) (mMoney * 100 - mOrder.walletMoney)
						+ "乐豆）");
				mPayView.setButtonText("立即充值&支付");
				mPayView.setOnButtonClickListener(new ChargeClickListener(this));
			} else {
				mPayView.setButtonText("立即支付");
				mPayView.setOnButtonClickListener(new PayClickListener(this));
			}
		}
	}
	
	private void showEditView() {
		mGroup.removeAllViews();
		initPayEditView();
	}

	private void showFinishView() {
		mGroup.removeAllViews();
		// Dropping mPayView stops a later onLoaded from updating a removed view.
		mPayView = null;
		initPayFinishView();
	}
	
	private void showPayView() {
		mGroup.removeAllViews();
		if(null != mPayEditView){
			// Hides the keyboard before the entry view is discarded.
			mPayEditView.hideKeyboard();
			mPayEditView = null;
		}
		initPayView();
	}
	
	final void showProgress(String title) {
		// One LoadingDialog is reused; calling again while it is showing only updates its text.
		if(null == mProgress){
			mProgress = new LoadingDialog(mContext);
		}
		mProgress.setText(title);
		if(!mProgress.isShowing()){
			mProgress.show();
		}
	}

	final void toPage(int position){
		// Asking for the current page does nothing, so a page is never rebuilt in place; an
		// unknown position is recorded but builds nothing.
		if(mPosition != position){
			mPosition = position;
			switch (mPosition) {
			case POSITION_EDIT:
				showEditView();
				break;
			case POSITION_FINISH:
				showFinishView();
				break;
			case POSITION_PAY:
				showPayView();
			default:
				break;
			}
		}
	}
	
	public void onShow() {
		if (mMoney == 0) {
			toPage(POSITION_EDIT);
		} else {
			toPage(POSITION_PAY);
			showProgress("正在获取余额，请稍候...");
		}
		// The balance is requested on both branches, so on the entry path it can arrive before the
		// pay page exists.
		load();
	}
}
