/*
 * Builds the account-centre screen as a vertical stack: a four-tab title bar, a user info page,
 * and further full-size pages that are created only when first shown and then added to the end of
 * this layout. toPage records the previous position, stores the new one and calls one show method;
 * each show method hides mLastView, makes its own page visible and becomes mLastView. Some show
 * methods read mPosition to pick a mode, so mPosition must be updated before they run. onBack goes
 * either to the single remembered previous position or to the info page. The constructor starts a
 * user-info request through ResModel, and onUserInfoLoaded fills the info table and points each
 * row's button at a position.
 */
package com.dorrevik.widget.layout;


import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.R;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.info.BindPhoneView;
import com.dorrevik.widget.info.BindQuestionView;
import com.dorrevik.widget.info.ChargeHistoryView;
import com.dorrevik.widget.info.ChooseView;
import com.dorrevik.widget.info.ConsumeHistoryView;
import com.dorrevik.widget.info.FreedbackView;
import com.dorrevik.widget.info.IndexAdapter;
import com.dorrevik.widget.info.InfoTitle;
import com.dorrevik.widget.info.InfoView;
import com.dorrevik.widget.info.MoreView;
import com.dorrevik.widget.info.MsgAdapter;
import com.dorrevik.widget.info.MsgDetailView;
import com.dorrevik.widget.info.PayPasswordResetView;
import com.dorrevik.widget.info.PayPasswordSetView;
import com.dorrevik.widget.info.ProvingQuestionView;
import com.dorrevik.widget.info.ResetView;

public class InfoLayout extends LinearLayout {
	/**
	 * Positions 0 to 3 are the four title tabs; initTitle maps tab index N to position N, so these
	 * values must stay equal to the tab indexes.
	 */
	public static final int POSITION_INFO = 0;
	public static final int POSITION_MSG = 1;
	public static final int POSITION_INDEX = 2;
	public static final int POSITION_MORE = 3;
	/**
	 * Pages in the 100 range are single pages that hide the title bar when shown.
	 */
	public static final int POSITION_FREED_BACK = 100;
	public static final int POSITION_MSG_DETAIL = 101;
	public static final int POSITION_RESET = 102;
	public static final int POSITION_CHARGE = 109;
	public static final int POSITION_CONSUME = 110;
	/**
	 * In the 200, 300 and 400 groups, x02 opens ChooseView, x03 opens BindPhoneView and x04 opens
	 * ProvingQuestionView, while x01 and x05 open the group's own bind or change view.
	 */
	public static final int POSITION_BIND_QUESTION = 201;
	public static final int POSITION_CHANGE_QUESTION_CHOOSE = 202;
	public static final int POSITION_CHANGE_QUESTION_BY_PHONE = 203;
	public static final int POSITION_CHANGE_QUESTION_BY_QUESTION = 204;
	public static final int POSITION_CHANGE_QUESTION = 205;
	public static final int POSITION_BIND_PAY_PWD = 301;
	public static final int POSITION_CHANGE_PAY_PWD_CHOOSE = 302;
	public static final int POSITION_CHANGE_PAY_PWD_BY_PHONE = 303;
	public static final int POSITION_CHANGE_PAY_PWD_BY_QUESTION = 304;
	public static final int POSITION_CHANGE_PAY_PWD = 305;
	public static final int POSITION_BIND_PHONE = 401;
	public static final int POSITION_CHANGE_PHONE_CHOOSE = 402;
	public static final int POSITION_CHANGE_PHONE_BY_PHONE = 403;
	public static final int POSITION_CHANGE_PHONE_BY_QUESTION = 404;
	public static final int POSITION_CHANGE_PHONE = 405;

	Context mContext;
	CallbackListener mListener;

	/**
	 * Position of the page on screen; toPage compares against it and ignores a request for the
	 * same position.
	 */
	public int mPosition = POSITION_INFO;
	/**
	 * One step of history, overwritten on every page change; onBack uses it for the verification
	 * flows.
	 */
	private int mLastPositon = POSITION_INFO;
	/**
	 * The page view that is currently visible below or instead of the title; every show method
	 * hides it before replacing it.
	 */
	private View mLastView;
	// 标题栏
	private InfoTitle mTitle;
	// 信息页
	InfoView mInfoView;
	// 消息列表
	private ListView mMsgListView;
	// 快捷列表
	private ListView mIndexListView;
	// 更多
	private MoreView mMoreView;
	// 意见反馈
	FreedbackView mFreedbackView;
	boolean mIsFreedbacking = false;
	// 消息详情
	MsgDetailView mMsgDetailView;
	// 重置
	ResetView mResetView;
	boolean mIsResetViewing = false;
	// 充值记录
	private ChargeHistoryView mChargeHistoryView;
	// 消费记录
	private ConsumeHistoryView mConsumeHistoryView;
	// 支付密码修改
	PayPasswordResetView mPayPasswordChangeView;
	boolean mIsPayChangeing = false;
	// 支付密码设置
	PayPasswordSetView mPayPasswordSetView;
	boolean mIsPaySeting = false;
	// 设置密保
	BindQuestionView mBindQuestionView;
	boolean mIsQuestioning = false;
	/**
	 * Set from the loaded user's memberNum just before the change-phone and change-pay-password
	 * flows are opened.
	 */
	String mPhone;
	/**
	 * Read once in the constructor; the info views, adapters and ChooseView or ProvingQuestionView
	 * take their data from this object.
	 */
	UserTO mUser;

	/**
	 * The listener is handed to the history views and list adapters and is told when logout
	 * succeeds.
	 */
	public InfoLayout(Context context, CallbackListener listener) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		
		// mUser must be set before initInfo, which reads userName and mid from it.
		mUser = Util.getUserTO(mContext);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Util.getColor(mContext, R.color.info_bg));

		// The title is added first so it sits at the top of the vertical stack, above every page
		// added later.
		this.initTitle();
		this.initInfo();

		// MoreView does not exist yet at this point, which is why onLand and onPort check it for
		// null.
		if (Util.isProt(mContext)) {
			onPort();
		} else {
			onLand();
		}
		// The layout starts on POSITION_INFO, so the info view is the visible page.
		this.mLastView = mInfoView;
		
		// Starts the request only after mInfoView exists, because loadDate drives its loading and
		// retry states.
		loadDate();
	}

	/**
	 * Created on first use by showCharge; its back button returns through onBack, which sends this
	 * position to the info page.
	 */
	private void initChargeView() {
		mChargeHistoryView = new ChargeHistoryView(mContext, mUser, mListener);
		mChargeHistoryView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mChargeHistoryView);
		mChargeHistoryView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	/**
	 * ChooseView gets helper listener objects that hold this layout, rather than anonymous classes
	 * like most of the other pages.
	 */
	private void initChooseView() {
		mChooseView = new ChooseView(mContext);
		mChooseView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mChooseView);
		mChooseView.setOnBackListener(new BackListener(this));
		mChooseView.setOnButtonListener(new ChooseTypeListener(this));
	}

	private void initConsumeView() {
		mConsumeHistoryView = new ConsumeHistoryView(mContext, mUser, mListener);
		mConsumeHistoryView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mConsumeHistoryView);
		mConsumeHistoryView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	/**
	 * The send action is handled by FreedbackClickListener, which is given this layout.
	 */
	private void initFreedback() {
		mFreedbackView = new FreedbackView(mContext);
		mFreedbackView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mFreedbackView);
		mFreedbackView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before onBack, since onBack makes this view GONE.
				mFreedbackView.hideKeyboard();
				onBack();
			}
		});
		mFreedbackView.setOnSendListener(new FreedbackClickListener(this));
	}

	/**
	 * The shortcut list gets the user and listener through IndexAdapter; it has no item-click
	 * listener set here.
	 */
	private void initIndexView() {
		mIndexListView = new ListView(mContext);
		mIndexListView.setFadingEdgeLength(0);
		// A fully transparent cache colour hint lets the layout's info_bg background show through
		// while the list scrolls.
		mIndexListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mIndexListView.setDivider(mContext.getResources().getDrawable(R.drawable.line_listview));
		mIndexListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mIndexListView);
		IndexAdapter adapter = new IndexAdapter(mContext, mUser, mListener);
		mIndexListView.setAdapter(adapter);
	}

	/**
	 * The only page created eagerly; it wraps its height instead of filling the parent like the
	 * lazily created pages.
	 */
	private void initInfo() {
		mInfoView = new InfoView(mContext);
		mInfoView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(mInfoView);
		mInfoView.setUser(mUser.userName);
		// This is InfoView's setId taking a String, given the user's numeric mid as text, not
		// View's integer view id.
		mInfoView.setId(Long.toString(mUser.mid));
		mInfoView.setOnRetryButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDate();
			}
		});
		// Same value the constructor assigns afterwards; both leave the info page as the visible
		// page.
		mLastView = mInfoView;
	}

	/**
	 * The single button on MoreView logs the user out.
	 */
	private void initMoreView() {
		mMoreView = new MoreView(mContext);
		mMoreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mMoreView);
		mMoreView.setOnButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// User data is cleared before the listener is told of the logout, so anything the
				// listener starts sees the cleared state.
				Util.clearUser(mContext, mUser);
				Util.clearGlobal();
				mListener.onLogoutSuccess();
			}
		});
	}

	private void initMsgDetailView() {
		mMsgDetailView = new MsgDetailView(mContext);
		mMsgDetailView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mMsgDetailView);
		mMsgDetailView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	/**
	 * Built the same way as the shortcut list, plus an item-click listener.
	 */
	private void initMsgView() {
		mMsgListView = new ListView(mContext);
		mMsgListView.setFadingEdgeLength(0);
		mMsgListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mMsgListView.setDivider(mContext.getResources().getDrawable(R.drawable.line_listview));
		mMsgListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mMsgListView);
		// The same adapter instance is given to the click listener so a clicked row can be matched
		// to its data.
		final MsgAdapter adapter = new MsgAdapter(mContext, mUser, mListener);
		mMsgListView.setAdapter(adapter);
		mMsgListView.setOnItemClickListener(new MsgItemClickListener(this, adapter));
	}

	/**
	 * Backs POSITION_CHANGE_PAY_PWD; the confirm button is handled by PayPwdChangeListener.
	 */
	private void initPayChangeView() {
		mPayPasswordChangeView = new PayPasswordResetView(mContext);
		mPayPasswordChangeView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mPayPasswordChangeView);
		mPayPasswordChangeView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPayPasswordChangeView.hideKeyboard();
				onBack();
			}
		});
		mPayPasswordChangeView.setOnButtonListener(new PayPwdChangeListener(this));
	}

	/**
	 * Backs POSITION_BIND_PAY_PWD; the confirm button is handled by PayPwdSetListener.
	 */
	private void initPaySetView() {
		mPayPasswordSetView = new PayPasswordSetView(mContext);
		mPayPasswordSetView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mPayPasswordSetView);
		mPayPasswordSetView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPayPasswordSetView.hideKeyboard();
				onBack();
			}
		});
		mPayPasswordSetView.setOnButtonListener(new PayPwdSetListener(this));
	}

	BindPhoneView mBindPhoneView;
	boolean mIsPhoning = false;
	boolean mIsBindPhoning = false;

	/**
	 * One BindPhoneView serves five positions; showPhone switches its mode.
	 */
	private void initPhoneView() {
		mBindPhoneView = new BindPhoneView(mContext);
		mBindPhoneView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mBindPhoneView);
		mBindPhoneView.setOnBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mBindPhoneView.hideKeyboard();
				onBack();
			}
		});
		// Phone number input changes go to PhoneTextWatcher, separate from the send-code and
		// submit handlers set below.
		mBindPhoneView.getPhoneEditText().addTextChangedListener(new PhoneTextWatcher(this));
		mBindPhoneView.setProvingListener(new SendPhoneCodeListener(this));
		mBindPhoneView.setOnButtonListener(new BindPhoneListener(this));
	}

	ProvingQuestionView mProvingQuestionView;
	boolean mIsProvingQuestioning = false;

	/**
	 * One ProvingQuestionView serves the three x04 positions; showProvingQuestion sets the
	 * question and mode.
	 */
	private void initProvingQuestionView() {
		mProvingQuestionView = new ProvingQuestionView(mContext);
		mProvingQuestionView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mProvingQuestionView);
		mProvingQuestionView.setOnBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mProvingQuestionView.hideKeyboard();
				onBack();
			}
		});
		mProvingQuestionView.setOnButtonListener(new VerifyQuestionListener(this));
	}

	/**
	 * One BindQuestionView serves both binding and changing the question; showQuestion picks the
	 * mode.
	 */
	private void initQuestionView() {
		mBindQuestionView = new BindQuestionView(mContext);
		mBindQuestionView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mBindQuestionView);
		mBindQuestionView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBindQuestionView.hideKeyboard();
				onBack();
			}
		});

		mBindQuestionView.setOnButtonListener(new BindQuestionListener(this));
	}

	/**
	 * Backs POSITION_RESET; ResetPwdClickListener handles the submit button.
	 */
	private void initResetView() {
		mResetView = new ResetView(mContext);
		mResetView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mResetView);
		mResetView.setOnBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mResetView.hideKeyboard();
				onBack();
			}
		});
		mResetView.setOnButtonListener(new ResetPwdClickListener(this));
	}

	/**
	 * Tab indexes 0 to 3 passed to setOnClickListener are tied to the position constants of the
	 * same values.
	 */
	private void initTitle() {
		mTitle = new InfoTitle(mContext);
		mTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(mTitle);

		mTitle.setOnClickListener(0, new View.OnClickListener() {
			public void onClick(View v) {
				toPage(POSITION_INFO);
			}

		});
		mTitle.setOnClickListener(1, new View.OnClickListener() {
			public void onClick(View v) {
				toPage(POSITION_MSG);
			}
		});
		mTitle.setOnClickListener(2, new View.OnClickListener() {
			public void onClick(View v) {
				toPage(POSITION_INDEX);
			}
		});
		mTitle.setOnClickListener(3, new View.OnClickListener() {
			public void onClick(View v) {
				toPage(POSITION_MORE);
			}
		});
	}

	/**
	 * 显示请求数据
	 */
	final void loadDate() {
		// The loading state is shown first, and each failing branch below then replaces it with
		// the retry state, whose button calls this method again.
		mInfoView.showLoading();
		// Without a network connection no request is made.
		if (!Util.checkNet(mContext)) {
			mInfoView.showRetry();
		} else {
			// An empty or null token counts as not logged in, so the request is skipped and a
			// toast is shown.
			if (TextUtils.isEmpty(mUser.token)) {
				Util.showToast(mContext, "尚未登录...");
				mInfoView.showRetry();
			} else {
				Uri uri = UriHelper.getUserInfoUri(mUser.mid, mUser.token);
				// The callback is given this layout so the result can be applied to it.
				new ResModel(uri, false, new UserInfoCallback(this)).load();
			}
		}
	}

	/**
	 * Can run again after each retry, so every row's click listener here replaces the one set by
	 * the previous load.
	 */
	final void onUserInfoLoaded(final UserTO user) {
		// 时间设置
		mInfoView.setTime(user.lastLoginTimeStr);

		// The login password row always offers the reset page, whatever the user's state.
		mInfoView.getInfoTableView().getItem11().setButtonText("> 修改密码");
		mInfoView.getInfoTableView().getItem11().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toPage(POSITION_RESET);
			}
		});

		// The phone row shows bound or unbound and opens either the change chooser or the bind
		// page.
		if (user.isBindMobile) {
			mInfoView.getInfoTableView().getItem12().setTitle("绑定手机号码：已绑定");
			mInfoView.getInfoTableView().getItem12().setButtonText("> 更换手机");
			mInfoView.getInfoTableView().getItem12().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The bound number is kept before navigating so the change-phone pages can use
					// it.
					mPhone = user.memberNum;
					toPage(POSITION_CHANGE_PHONE_CHOOSE);
				}
			});
		} else {
			mInfoView.getInfoTableView().getItem12().setTitle("绑定手机号码：未绑定");
			mInfoView.getInfoTableView().getItem12().setButtonText("> 立即绑定");
			mInfoView.getInfoTableView().getItem12().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_PHONE);
				}
			});
		}

		// A non-empty question counts as bound; an empty or null one leads to the bind page.
		if (!TextUtils.isEmpty(user.question)) {
			mInfoView.getInfoTableView().getItem21().setTitle("绑定密保问题：已绑定");
			mInfoView.getInfoTableView().getItem21().setButtonText("> 更换密保");
			mInfoView.getInfoTableView().getItem21().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toPage(POSITION_CHANGE_QUESTION_CHOOSE);
				}
			});
		} else {
			mInfoView.getInfoTableView().getItem21().setTitle("绑定密保问题：未绑定");
			mInfoView.getInfoTableView().getItem21().setButtonText("> 立即绑定");
			mInfoView.getInfoTableView().getItem21().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_QUESTION);
				}
			});
		}

		// With a pay password set, the security row reads high and leads to changing it; otherwise
		// it reads low and leads to setting one.
		if (user.isPayPassword) {
			mInfoView.getInfoTableView().getItem22().setTitle("支付安全性：高");
			mInfoView.getInfoTableView().getItem22().setButtonText("> 修改密码");
			mInfoView.getInfoTableView().getItem22().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPhone = user.memberNum;
					// Changing the pay password needs a bound phone; without one only a toast is
					// shown and the page does not change.
					if (Util.isBindPhone(mContext, user))
						toPage(POSITION_CHANGE_PAY_PWD_CHOOSE);
					else
						Util.showToast(mContext, "还未绑定手机，请先绑定手机");
				}
			});
		} else {
			mInfoView.getInfoTableView().getItem22().setTitle("支付安全性：差");
			mInfoView.getInfoTableView().getItem22().setButtonText("> 立即设置");
			mInfoView.getInfoTableView().getItem22().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_PAY_PWD);
				}
			});
		}

		// Zero or negative amounts both show as 0; positive amounts are divided by 100 before
		// display.
		if (user.chargeMoney > 0) {
			mInfoView.getInfoTableView().getItem31().setTitle("最近充值：" + user.chargeMoney / 100 + "元");
		} else {
			mInfoView.getInfoTableView().getItem31().setTitle("最近充值：0元");
		}
		mInfoView.getInfoTableView().getItem31().setButtonText("> 充值记录");
		mInfoView.getInfoTableView().getItem31().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toPage(POSITION_CHARGE);
			}
		});

		if (user.consumeMoney > 0) {
			// The amount is multiplied by 100 and truncated by the int cast, so a value of 1.234
			// would show as 123.
			mInfoView.getInfoTableView().getItem32().setTitle("最近消费：" + (int) (user.consumeMoney * 100) + "乐豆");
		} else {
			mInfoView.getInfoTableView().getItem32().setTitle("最近消费：0乐豆");
		}
		mInfoView.getInfoTableView().getItem32().setButtonText("> 消费记录");
		mInfoView.getInfoTableView().getItem32().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toPage(POSITION_CONSUME);
			}
		});

		// 设置头像
		mInfoView.getImageView().setImageBitmap(Util.getUserDefaultIcon(mContext));
		// The default icon is shown at once, and loadBitmap then gets the user's icon address with
		// the same default.
		Util.loadBitmap(mContext, mInfoView.getImageView(), user.icon, Util.getUserDefaultIcon(mContext));
	}

	ChooseView mChooseView;

	/**
	 * Each show method below follows the same order: create on first use, set title visibility,
	 * hide the old page, record and show the new one.
	 */
	private void showCharge() {
		if (mChargeHistoryView == null) {
			initChargeView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mChargeHistoryView;
		mChargeHistoryView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by the three x02 positions; it reads mPosition, so toPage must set it before calling
	 * here.
	 */
	private void showChoose() {
		if (mChooseView == null) {
			initChooseView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mChooseView;
		mChooseView.setVisibility(View.VISIBLE);
		// Question and phone come from mUser read at construction, not from the user object passed
		// to onUserInfoLoaded.
		mChooseView.setQuestion(mUser.question);
		mChooseView.setPhone(mUser.memberNum);
		// A position outside the three chooser positions leaves ChooseView in whatever mode it had
		// before.
		if (mPosition == POSITION_CHANGE_PAY_PWD_CHOOSE) {
			mChooseView.showPayPwd();
		} else if (mPosition == POSITION_CHANGE_PHONE_CHOOSE) {

			mChooseView.showPhone();
		} else if (mPosition == POSITION_CHANGE_QUESTION_CHOOSE) {
			mChooseView.showQusetion();
		}
	}

	private void showConsume() {
		if (mConsumeHistoryView == null) {
			initConsumeView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mConsumeHistoryView;
		mConsumeHistoryView.setVisibility(View.VISIBLE);
	}

	/**
	 * The feedback page hides the title bar, like every page outside the four tabs.
	 */
	private void showFreedback() {
		if (mFreedbackView == null) {
			initFreedback();
		}
		// onShow runs on every display, not only on first creation.
		mFreedbackView.onShow();
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mFreedbackView;
		mFreedbackView.setVisibility(View.VISIBLE);
	}

	/**
	 * Tab pages keep the title bar visible so the user can switch tabs.
	 */
	private void showIndex() {
		if (mIndexListView == null) {
			initIndexView();
		}
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mIndexListView;
		mIndexListView.setVisibility(View.VISIBLE);
	}

	/**
	 * mInfoView is never null here because it is created in the constructor.
	 */
	private void showInfo() {
		// toPage only calls this from another position, so mLastView is a different view and
		// hiding it does not hide the info page.
		mInfoView.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mInfoView;
	}

	private void showMore() {
		if (mMoreView == null) {
			initMoreView();
		}
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mMoreView;
		mMoreView.setVisibility(View.VISIBLE);
	}

	private void showMsg() {
		if (mMsgListView == null) {
			initMsgView();
		}
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mMsgListView;
		mMsgListView.setVisibility(View.VISIBLE);
	}

	/**
	 * How the detail view gets its content is not handled here; this only switches to it.
	 */
	private void showMsgDetail() {
		if (mMsgDetailView == null) {
			initMsgDetailView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mMsgDetailView;
		mMsgDetailView.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the others, this page is made visible before the previous one is hidden; they are
	 * different views, so the result is the same.
	 */
	private void showPayChange() {
		if (mPayPasswordChangeView == null) {
			initPayChangeView();
		}
		// onShow is called on every display of the change-pay-password page, as for reset,
		// feedback and pay-set.
		mPayPasswordChangeView.onShow();
		mPayPasswordChangeView.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mPayPasswordChangeView;
	}

	private void showPaySet() {
		if (mPayPasswordSetView == null) {
			initPaySetView();
		}
		mPayPasswordSetView.onShow();
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mPayPasswordSetView;
		mPayPasswordSetView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by five positions; the switch below picks the mode from mPosition.
	 */
	private void showPhone() {
		if (mBindPhoneView == null) {
			initPhoneView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mBindPhoneView;
		mBindPhoneView.setVisibility(View.VISIBLE);
		// Positions not listed leave BindPhoneView in its previous mode; toPage only sends the
		// five listed ones here.
		switch (mPosition) {
		case POSITION_CHANGE_QUESTION_BY_PHONE:
			mBindPhoneView.showQuestionProving();
			break;
		case POSITION_CHANGE_PAY_PWD_BY_PHONE:
			mBindPhoneView.showPayPwdProving();
			break;
		case POSITION_CHANGE_PHONE_BY_PHONE:
			mBindPhoneView.showPhoneProving();
			break;
		case POSITION_BIND_PHONE:
			mBindPhoneView.showBind();
			break;
		case POSITION_CHANGE_PHONE:
			mBindPhoneView.showChange();
			break;
		}
	}

	/**
	 * Shared by the three x04 positions.
	 */
	private void showProvingQuestion() {
		if (mProvingQuestionView == null) {
			initProvingQuestionView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mProvingQuestionView;
		mProvingQuestionView.setVisibility(View.VISIBLE);
		// The question text is set each time so the page matches mUser before the mode is chosen.
		mProvingQuestionView.setQuestion(mUser.question);
		if (mPosition == POSITION_CHANGE_QUESTION_BY_QUESTION) {
			mProvingQuestionView.showChangeQuestion();
		} else if (mPosition == POSITION_CHANGE_PAY_PWD_BY_QUESTION) {
			mProvingQuestionView.showChangePayPwd();
		} else if (mPosition == POSITION_CHANGE_PHONE_BY_QUESTION) {
			mProvingQuestionView.showChangeQuestion();
		}
	}

	/**
	 * Serves POSITION_BIND_QUESTION and POSITION_CHANGE_QUESTION.
	 */
	private void showQuestion() {
		if (mBindQuestionView == null) {
			initQuestionView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mBindQuestionView;
		mBindQuestionView.setVisibility(View.VISIBLE);
		// Other positions leave BindQuestionView in its previous mode.
		switch (mPosition) {
		case POSITION_CHANGE_QUESTION:
			mBindQuestionView.showChange();
			break;
		case POSITION_BIND_QUESTION:
			mBindQuestionView.showBind();
			break;
		}
	}

	private void showReset() {
		if (mResetView == null) {
			initResetView();
		}
		mResetView.onShow();
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mResetView;
		mResetView.setVisibility(View.VISIBLE);
	}

	/**
	 * Asking for the current position does nothing: no page is rebuilt and mLastPositon is not
	 * overwritten.
	 */
	final void toPage(int position) {
		if (this.mPosition != position) {
			// The old position is saved before mPosition changes so onBack can return to it.
			this.mLastPositon = this.mPosition;
			this.mPosition = position;
			// The title is told the new position before any page is shown, including positions
			// that then hide the title bar.
			mTitle.setPosition(mPosition);
			switch (this.mPosition) {
			case POSITION_INFO:
				showInfo();
				// 显示InfoView
				break;
			case POSITION_MSG:
				showMsg();
				break;
			case POSITION_INDEX:
				showIndex();
				break;
			case POSITION_MORE:
				showMore();
				break;
			case POSITION_FREED_BACK:
				showFreedback();
				break;
			case POSITION_MSG_DETAIL:
				showMsgDetail();
				break;
			case POSITION_RESET:
				showReset();
				break;
			case POSITION_CHARGE:
				showCharge();
				break;
			case POSITION_CONSUME:
				showConsume();
				break;
			case POSITION_BIND_QUESTION:
			case POSITION_CHANGE_QUESTION:
				showQuestion();
				break;
			case POSITION_CHANGE_PAY_PWD_CHOOSE:
			case POSITION_CHANGE_QUESTION_CHOOSE:
			case POSITION_CHANGE_PHONE_CHOOSE:
				showChoose();
				break;
			case POSITION_CHANGE_PHONE_BY_PHONE:
			case POSITION_CHANGE_PAY_PWD_BY_PHONE:
			case POSITION_BIND_PHONE:
			case POSITION_CHANGE_QUESTION_BY_PHONE:
			case POSITION_CHANGE_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_PAY_PWD:
				showPayChange();
				break;
			case POSITION_CHANGE_PHONE_BY_QUESTION:
			case POSITION_CHANGE_PAY_PWD_BY_QUESTION:
			case POSITION_CHANGE_QUESTION_BY_QUESTION:
				showProvingQuestion();
				break;
			case POSITION_BIND_PAY_PWD:
				showPaySet();
				break;
			}
		}
	}

	/**
	 * 返回
	 */
	public boolean onBack() {
		// Returns true only on the info page, leaving the back press to the caller there; every
		// other case handles it and returns false.
		switch (mPosition) {
		case POSITION_INFO:
			return true;
		// These flows return one step to mLastPositon, e.g. if the detail page was entered from
		// POSITION_MSG, back returns to POSITION_MSG.
		case POSITION_CHANGE_QUESTION_BY_QUESTION:
		case POSITION_FREED_BACK:
		case POSITION_MSG_DETAIL:
		case POSITION_CHANGE_PHONE_BY_QUESTION:
		case POSITION_CHANGE_PAY_PWD_BY_PHONE:
		case POSITION_CHANGE_QUESTION_BY_PHONE:
		case POSITION_CHANGE_PHONE_BY_PHONE:
		case POSITION_CHANGE_PAY_PWD_CHOOSE:
			toPage(mLastPositon);
			return false;
		// All other pages, including the MSG, INDEX and MORE tabs, go straight to the info page.
		default:
			toPage(POSITION_INFO);
			return false;
		}
	}

	/**
	 * Only the title, info view and MoreView receive the orientation change here.
	 */
	public void onLand() {
		mTitle.onLand();
		mInfoView.onLand();
		// MoreView is created lazily, so it may still be null when the orientation changes.
		if (mMoreView != null)
			mMoreView.onLand();
	}

	public void onPort() {
		mTitle.onPort();
		mInfoView.onPort();
		if (mMoreView != null)
			mMoreView.onPort();
	}
}
