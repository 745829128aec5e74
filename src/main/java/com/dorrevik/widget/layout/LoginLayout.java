/*
 * Builds and drives a login dialog body: a title bar sits above a fixed-size group where one
 * sub-view at a time is shown and swapped by horizontal slides. The sub-views are login, register,
 * phone binding, and a password-recovery chain of account check, method choice, phone code,
 * security question and reset. Listeners wired in the init methods call action methods that
 * validate input, send one request through ResModel with a DataCallback, and in the callback
 * either toast an error or move to the next view. Every view except the login view is created on
 * first navigation. A static isAniming flag blocks navigation and most actions while a slide runs,
 * and per-request busy flags block duplicate requests. mUser carries the account between steps, so
 * recovery and binding steps depend on an earlier step having filled it.
 */
package com.dorrevik.widget.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.R;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.login.GetbackChoose;
import com.dorrevik.widget.login.GetbackPhone;
import com.dorrevik.widget.login.GetbackProving;
import com.dorrevik.widget.login.GetbackQuestion;
import com.dorrevik.widget.login.GetbackRest;
import com.dorrevik.widget.login.LoadingDialog;
import com.dorrevik.widget.login.LoginTitle;
import com.dorrevik.widget.login.LoginView;
import com.dorrevik.widget.login.LogindView;
import com.dorrevik.widget.login.RegisterView;

/**
 * 登录布置
 * 
 */
public class LoginLayout extends FrameLayout {
	/**
	 * Vertical column holding the title and the framed group, sized mWidth by mHight and added
	 * directly to this FrameLayout.
	 */
	private LinearLayout mLayout;
	/**
	 * Every sub-view is added here at the same size, stacked on top of each other; only visibility
	 * and the slide animations decide which one is seen.
	 */
	private RelativeLayout mGroup;
	LoginView mLoginView;
	RegisterView mRegisterView;
	/**
	 * Phone-binding step shown after login; a separate instance of the same view type as the
	 * recovery phone step mGetbackPhone.
	 */
	GetbackPhone mRegisterPhoneView;
	GetbackChoose mGetbackChoose;
	GetbackPhone mGetbackPhone;
	GetbackProving mGetbackProving;
	GetbackQuestion mGetbackQuestion;
	GetbackRest  mGetbackRest;
	LoginTitle mTitle;
	/**
	 * Computed once in the constructor through Util.getInt; mWidth also sets how far each slide
	 * travels.
	 */
	private int mHight, mWidth;
	private int mGroupHight;
	/**sdk回调接口**/
	CallbackListener mListener;
	/**用户对象*/
	UserTO mUser;
	/**
	 * Kept in a field so a callback can call load() on the same request again, as the fast-login
	 * retry does; register replaces it.
	 */
	ResModel mRegisterModel;
	/**
	 * True when the reset step was reached through the security answer, false when reached through
	 * the phone code; the reset view's back button uses it to return to the right step.
	 */
	boolean mIsFromAnswer = false;
	/**
	 * Set by onLoginSucceed and never cleared here; the cancel listener reports a cancel only
	 * while it is false, and the binding step closes the dialog only once it is true.
	 */
	boolean mIsLogined = false;
	/**
	 * Copied from login's argument; a fast login skips the phone-binding prompt in onLoginSucceed.
	 */
	private boolean mIsFast = false;
	/**
	 * Whether a successful login may open the phone-binding step; register copies the register
	 * view's checkbox into it and toRegisterPhtonView sets it back to true.
	 */
	boolean mIsCheckPhone = true;

	/**
	 * One busy flag per request type, each set only after input passes validation and cleared when
	 * its request finishes, so a second tap while a request is in flight returns early.
	 */
	boolean mIsLogining = false, mIsProvingUsering = false,
			mIsRegistering = false, mIsGetbackCoding = false,
			mIsProvingGetbackAnswering = false, mIsResetPasswording = false,
			mIsProvingGetbackPhoneCoding = false;
	/**上下文对象*/
	Context mContext;

	/**
	 * Slide duration in milliseconds, used for both the incoming and outgoing animation.
	 */
	private static final long animTime = 200;
	/**
	 * Static, so it is shared by every LoginLayout instance; the constructor resets it so a new
	 * layout is not locked by an earlier layout's unfinished slide.
	 */
	public static boolean isAniming = false;
	private LoadingDialog mProgress;
	/**
	 * The view currently on screen; the slide methods animate it out and replace it in their end
	 * listener, so it must not be null when a slide starts.
	 */
	View mShowingView;
	/**是否在获取验证码*/
	boolean mGetCoding = false;
	/**是否在验证验证码*/
	boolean mProvingCoding = false;
	/**手机号码*/
	String mPhone = "";
	/**
	 * Dialog hosting this layout; the constructor installs its back and cancel listeners and
	 * onLogined dismisses it.
	 */
	private SdkDialog mDialog;

	/**
	 * 创建登录布局
	 * 
	 * @param context
	 * @param dialog
	 * @param listener
	 */
	public LoginLayout(Context context,SdkDialog dialog, CallbackListener listener) {
		super(context);
		isAniming = false;
		this.mContext = context;
		this.mListener = listener;
		this.mDialog = dialog;
		mWidth = Util.getInt(mContext, 460);
		mHight = Util.getInt(mContext, 310);
		mGroupHight = Util.getInt(mContext, 250) - 10;
		// Order matters: initLayout creates mLayout, which the title and group are added to, and
		// the title is added first so it sits above the group; initGroup must run before
		// initLoginView because the login view is added to mGroup.
		initLayout();
		initTitle();
		initGroup();
		initLoginView();
		
		this.mDialog.setBackListener(new SdkDialog.OnBackListener() {

			@Override
			public boolean onBack() {
				// True means a step back was taken or a slide is still running; false means the
				// login view is showing and there is no earlier step here.
				return onBackView();
			}
		});
		this.mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling before a successful login reports error code 100 to the listener;
				// after login, cancelling reports nothing.
				if (!mIsLogined && mListener != null){
					mListener.onLoginError(new DorrevikError(100,"用户取消登录"));
				}
			}
		});
		// The login view is the starting view, and the slide methods read this field as the view
		// to move out.
		mShowingView = mLoginView;
	}

	/**
	 * 关闭进度对话框
	 */
	final void dissmissProgress(){
		// Callbacks call this on every outcome, so it must tolerate a dialog that was never
		// created or is already hidden.
		if (mProgress != null && mProgress.isShowing()){
			mProgress.dismiss();
		}
	}
	
	/**
	 * 获得验证码，用于注册状态
	 */
	final void getCode(){
		// Requests a binding code for the number typed in the binding step, using mUser.mid and
		// mUser.token; that step is only opened after a login has filled mUser.
		if (isAniming){
			return;
		}
		if(mGetCoding){
			return;
		}
		String phone = mRegisterPhoneView.getPhone();
		if (TextUtils.isEmpty(phone)){
			Util.showToast(mContext, "请输入手机号码...");
		}else	if (!Util.isPhone(phone)){
			Util.showToast(mContext, "请输入正确的手机号码...");
		}else{
			// Set only after the number passes validation, so a rejected number can be corrected
			// and sent again at once; both callbacks clear it.
			mGetCoding = true;
			Util.showToast(mContext, "正在发送验证码，请稍候...");
			Uri uri = UriHelper.getPhoneCodeUri(mUser.mid, phone,mUser.token);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					Util.showToast(mContext, "很抱歉，发送失败，请重试一次...");
					if (mListener != null) {
						// A null error becomes an empty message rather than being passed on as
						// null.
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mGetCoding = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					// A response counts as failed when errorMsg is non-null, even if empty, or
					// errorCode is above zero; an empty message falls back to the generic toast.
					// For example, code 0 with a null message is a success.
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg)) {
							Util.showToast(mContext, res.errorMsg);
						} else
							Util.showToast(mContext, "很抱歉，发送失败，请重试一次...");
					}else
						Util.showToast(mContext, "验证码已经发送，请注意查收。");
					mGetCoding = false;
				}
			}).load();
		}
	}

	/**
	 * 获得手机密保的验证码，用于找回密码
	 */
	final void getGetbackCode(){
		// Recovery counterpart of getCode for the recovery phone step; it sends only mUser.mid,
		// which provingUser filled, and no token.
		if (isAniming){
			return;
		}
		if(mIsGetbackCoding){
			return;
		}
		String phone = mGetbackPhone.getPhone();
		if (TextUtils.isEmpty(phone)){
			Util.showToast(mContext, "请输入手机号码...");
		}else	if (!Util.isPhone(phone)){
			Util.showToast(mContext, "请输入正确的手机号码...");
		}else{
			mIsGetbackCoding = true;
			Util.showToast(mContext, "正在发送验证码，请稍候...");
			Uri uri = UriHelper.getGetbackPhoneCodeUri(mUser.mid, phone);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					Util.showToast(mContext, "很抱歉，发送失败，请重试一次...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsGetbackCoding = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg)) {
							Util.showToast(mContext, res.errorMsg);
						} else
							Util.showToast(mContext, "很抱歉，发送失败，请重试一次...");
					}else
						Util.showToast(mContext, "验证码已经发送，请注意查收。");
					mIsGetbackCoding = false;
				}
			}).load();
		}
	}

	/**
	 * 初始化找回方式选择窗口
	 */
	final void initGetbackChoose(){
		// Left button returns to the account check; right button continues with whichever method
		// the choice view has checked, the phone step if phone is checked, otherwise the question
		// step.
		mGetbackChoose = new GetbackChoose(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mGetbackChoose.setLayoutParams(para);
		mGetbackChoose.setResource(R.drawable.get_back_choosed,
				R.drawable.get_back_unchoosed);
		mGroup.addView(mGetbackChoose);
		mGetbackChoose.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming)
							toGetbackProving(true);
					}
				});
		mGetbackChoose.getRightButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming){
							if (mGetbackChoose.isPhoneChecked()){
								toGetbackPhone(false);
							}else	toGetbackQuestion(false);
						}
					}
				});
	}

	/**
	 * 初始化手机找回窗口
	 */
	private void initGetbackPhone() {
		mGetbackPhone = new GetbackPhone(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mGetbackPhone.setLayoutParams(para);
		mGroup.addView(mGetbackPhone);
		mGetbackPhone.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming) {
							// Back goes to the method choice only when the account also has a
							// security question, otherwise straight to the account check; the
							// keyboard is hidden in either case.
							if (mUser.question != null)
								toGetbackChoose(true);
							else	toGetbackProving(true);
							mGetbackPhone.hideAllKeyboard();
						}
					}
				});
		mGetbackPhone.getPhoneEditText().addTextChangedListener(
				new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String user = mGetbackPhone.getPhone();
						// The get-code button is enabled only at exactly 11 characters, so a
						// 10-digit entry leaves it disabled.
						if (user != null && user.length() == 11)
							mGetbackPhone.setProvingAble(true);
						else
							mGetbackPhone.setProvingAble(false);
					}
				});
		mGetbackPhone.setProvingListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					getGetbackCode();
				}
			}
		});
		mGetbackPhone.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming)
					provingGetbackPhoneCode();
			}
		});
	}

	/**
	 * 初始化帐号验证窗口
	 */
	private void initGetbackProving() {
		mGetbackProving = new GetbackProving(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mGetbackProving.setLayoutParams(para);
		mGroup.addView(mGetbackProving);
		mGetbackProving.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming) {
							// Hidden at once, before the slide back to the login view starts.
							mGetbackProving.setVisibility(View.GONE);
							toLoginView(true);
						}
					}
				});
		mGetbackProving.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing without a network; an empty account name only toasts.
				if (!isAniming && Util.checkNet(mContext)) {
					String user = mGetbackProving.getUser();
					if (TextUtils.isEmpty(user))
						Util.showToast(mContext, "请输入账户名...");
					else
						provingUser(user);
				}
			}
		});
	}

	/**
	 * 初始化密保找回窗口
	 */
	private void initGetbackQuestion(){
		mGetbackQuestion = new GetbackQuestion(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mGetbackQuestion.setLayoutParams(para);
		mGroup.addView(mGetbackQuestion);
		mGetbackQuestion.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming) {
							// Back goes to the method choice only when the account also has a
							// bound phone number in memberNum, otherwise to the account check.
							if (mUser.memberNum != null)
								toGetbackChoose(true);
							else	toGetbackProving(true);
							mGetbackQuestion.hideAllKeyboard();
						}
					}
				});
		mGetbackQuestion.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming){
					provingGetbackAnswer();
				}
			}
		});
	}

	/**
	 * 初始化重置密码窗口
	 */
	private void initGetbackRest() {
		mGetbackRest = new GetbackRest(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mGetbackRest.setLayoutParams(para);
		mGroup.addView(mGetbackRest);
		mGetbackRest.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming){
							// Returns to whichever check led to this reset step.
							if (mIsFromAnswer)
								toGetbackQuestion(true);
							else	toGetbackPhone(true);
						}
					}
				});
		mGetbackRest.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming)
					resetPassword();
			}
		});
	}
	
	/**
	 * The wrapper is mGroupHight + 10 tall, carries the background and centers mGroup, which is 4
	 * narrower and 10 shorter, leaving a margin around the stacked views.
	 */
	private void initGroup() {
		LinearLayout group = new LinearLayout(mContext);
		group.setLayoutParams(new LinearLayout.LayoutParams(mWidth,
				mGroupHight + 10));
		group.setGravity(Gravity.CENTER);
		group.setBackgroundResource(R.drawable.login_group);
		mGroup = new RelativeLayout(mContext);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(mWidth - 4,
				mGroupHight);
		mGroup.setLayoutParams(para);

		mLayout.addView(group);
		group.addView(mGroup);
	}

	private void initLayout() {
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHight));
		addView(mLayout);
	}

	/**
	 * 初始化登录窗口
	 */
	private void initLoginView() {
		mLoginView = new LoginView(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mLoginView.setLayoutParams(para);
		mGroup.addView(mLoginView);
		mLoginView.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The main button always starts a normal, non-fast login.
				if (!isAniming)
					login(false);
			}
		});
		mLoginView.getFastLoginButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isAniming)
							loginFast();
					}
				});
		mLoginView.getForgetTextView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignored while the login view is hidden.
						if (!isAniming && mLoginView.getVisibility() != View.GONE)
							toGetbackProving(false);
					}
				});
		mLoginView.getUserEditText().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the user field moves focus to the password field unless Util.isProt
				// reports true; returning false leaves the key event unconsumed.
				if (!isAniming && keyCode == KeyEvent.KEYCODE_ENTER && !Util.isProt(mContext)){
					mLoginView.getPasswordEditText().requestFocus();
				}
				return false;
			}
		});
	}

	/**
	 * 初始化手机注册窗口
	 */
	private void initRegisterPhoneView() {
		mRegisterPhoneView = new GetbackPhone(mContext);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mRegisterPhoneView.setLayoutParams(para);
		mGroup.addView(mRegisterPhoneView);
		mRegisterPhoneView.getPhoneEditText().addTextChangedListener(
				new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String user = mRegisterPhoneView.getPhone();
						// Any non-empty input enables the get-code button here, unlike the
						// 11-character rule in the recovery view; getCode still checks the number
						// itself.
						if (user != null && user.length() > 0)
							mRegisterPhoneView.setProvingAble(true);
						else
							mRegisterPhoneView.setProvingAble(false);
					}
				});
		mRegisterPhoneView.getLeftButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This back button only closes the dialog once a login has succeeded,
						// which skips binding; otherwise it does nothing.
						if (!isAniming && mIsLogined)
							onLogined();
					}
				});
		mRegisterPhoneView.setProvingListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					getCode();
				}
			}
		});
		mRegisterPhoneView.setOnButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming)
					provingCode();
			}
		});
	}

	/**
	 * 初始化注册窗口
	 */
	private void initRegisterView() {
		mRegisterView = new RegisterView(mContext);
		// Starts hidden and becomes visible when it is first slid in.
		mRegisterView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(mWidth,
				mGroupHight);
		mRegisterView.setLayoutParams(para);
		mGroup.addView(mRegisterView);
		mRegisterView.setOnRegisterLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming)
					register();
			}
		});
	}

	private void initTitle() {
		mTitle = new LoginTitle(mContext);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTitle.setLayoutParams(para);
		mTitle.setLeftButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each title button acts only when the title is not already in its state: left
				// switches to the login view, right to the register view, and refresh flips the
				// title state first.
				if (!isAniming && !mTitle.isLeft()) {
					mTitle.refresh(true);
					toLoginView(false);
				}
			}
		});
		mTitle.setRightButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming && mTitle.isLeft()) {
					mTitle.refresh(false);
					toRegisterView();
				}
			}
		});
		mLayout.addView(mTitle);
	}

	/**
	 * 登录
	 * @param isFast 是否快速登录
	 */
	final void login(final boolean isFast) {
		if (isAniming){
			return;
		}
		if(mIsLogining){
			return;
		}
		// Recorded before the network check so onLoginSucceed sees the mode of the latest attempt.
		mIsFast = isFast;
		if (!Util.checkNet(mContext))
			return;
		final String user = mLoginView.getUser();
		String pass = mLoginView.getPassword();
		if (TextUtils.isEmpty(user)) {
			Util.showToast(mContext, "请输入用户名...");
		} else if (TextUtils.isEmpty(pass)) {
			Util.showToast(mContext, "请输入密码...");
		} else if (pass.length() < 6 || pass.length() > 16) {
			Util.showToast(mContext, "请输入6位以上，16位以下的密码...");
		} else {
			mIsLogining = true;
			showProgress("正在登录，请稍候...");
			Uri uri = UriHelper.getLoginUri(user, pass);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					dissmissProgress();
					Util.showToast(mContext, "很抱歉，登录失败...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsLogining = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					dissmissProgress();
					// On a server error the listener also gets a DorrevikError with the server's
					// code and message, and the busy flag is cleared here; on success
					// onLoginSucceed clears it instead.
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg)){
							Util.showToastLong(mContext, " " + res.errorMsg);
						}
						else
							Util.showToast(mContext, "很抱歉，登录失败...");
						if (mListener != null)
							mListener.onLoginError(new DorrevikError(res.errorCode,res.errorMsg));
						mIsLogining = false;
					} else {
						// A successful response is a UserTO; loginStr keeps what the user typed,
						// which onLogined uses as a fallback name.
						mUser = (UserTO) res;
						mUser.loginStr = user;
						mUser.isFast = isFast;
						onLoginSucceed(mUser, true);
					}
				}
			}).load();
		}
	}

	/**
	 * 快速登录
	 */
	final void loginFast(){
		if (isAniming){
			return;
		}
		if(mIsLogining){
			return;
		}
		// The first stored account flagged isFast is put into the login fields and logged in with
		// login(true); only when none exists is a new account registered.
		UserTO[] users = DatabaseUtil.getInstance(mContext).getAllUser();
		if (users != null)
			for (UserTO user : users) {
				if (user.isFast) {
					mLoginView.setUser(user.userName);
					mLoginView.setPassword(user.password);
					login(true);
					return;
				}
			}
		// Set only on the auto-register path; the reuse branch above leaves the flag to
		// login(true).
		mIsLogining = true;
		// The name is "dcn" plus the remainder of the current time in milliseconds divided by
		// 10000000, and the same string is used as password; for example, a time ending in
		// 81234567 gives "dcn1234567".
		final String name = "dcn" + Long.toString(System.currentTimeMillis() % 10000000L);
		showProgress("正在注册，请稍候...");
		Uri uri = UriHelper.getRegisterUri(name, name, null);
		mRegisterModel = new ResModel(uri, false, new DataCallback<ResTO>() {
			// Counter owned by this one callback: the first failure, whether network or server
			// error, reloads the same request once, and the second gives up and clears the busy
			// flag.
			private int mCount = 0;

			@Override
			public void onFailure(Throwable error) {
				dissmissProgress();
				Util.showToast(mContext, "很抱歉，注册失败...");
				if (mCount == 0) {
					mCount++;
					// The progress dialog was already dismissed above, so the retry runs without
					// it.
					mRegisterModel.load();
				} else {
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsLogining = false;
				}
			}

			@Override
			public void onSuccess(ResTO res) {
				UserTO user = (UserTO) res;
				dissmissProgress();
				if (user.errorMsg != null || user.errorCode > 0) {
					if (mCount == 0) {
						mCount++;
						mRegisterModel.load();
					} else {
						Util.showToast(mContext, "很抱歉，注册失败，请重试一次...");
						mIsLogining = false;
					}
				} else {
					// Marked isFast and saved so the next fast login takes the reuse branch
					// instead of registering again.
					user.isFast = true;
					DatabaseUtil.getInstance(mContext).saveUser(user);
					mLoginView.refresh();
					mLoginView.setIsSaveUser(true);
					mLoginView.setUser(name);
					mLoginView.setPassword(name);
					mLoginView.getSdkCheckbox().setChecked(true);
					Util.showToastLong(mContext, "已注册了一个账号，账号密码均为：\n"
							+ name);
					// Cleared before calling login(true), since login returns early while
					// mIsLogining is true.
					mIsLogining = false;
					login(true);
				}
			}
		});
		mRegisterModel.load();
	}

	/**
	 * 判断是否为能后退的状态
	 * @return  true:可以后退；false:已经是最后一个界面了，不能再后退
	 */
	final boolean onBackView(){
		if (isAniming){
			// While a slide runs, back is reported as handled so no second slide starts.
			return true;
		}
		// Checks the sub-views in a fixed order and acts on the first visible one; when none of
		// them is visible the login view is showing and false is returned.
		if (mRegisterView != null && mRegisterView.getVisibility() == View.VISIBLE) {
			toLoginView(true);
		} else if (mRegisterPhoneView != null
				&& mRegisterPhoneView.getVisibility() == View.VISIBLE) {
			// From the binding step, back closes the dialog when logged in, or returns to the
			// login view otherwise.
			if (mIsLogined)
				onLogined();
			else
				toLoginView(true);
		} else if (mGetbackProving != null
				&& mGetbackProving.getVisibility() == View.VISIBLE) {
			mGetbackProving.setVisibility(View.GONE);
			toLoginView(true);
		} else if (mGetbackChoose != null
				&& mGetbackChoose.getVisibility() == View.VISIBLE)
			toGetbackProving(true);
		else if (mGetbackPhone != null
				&& mGetbackPhone.getVisibility() == View.VISIBLE) {
			if (mUser.question != null)
				toGetbackChoose(true);
			else	toGetbackProving(true);
			mGetbackPhone.hideAllKeyboard();
		} else if (mGetbackQuestion != null
				&& mGetbackQuestion.getVisibility() == View.VISIBLE) {
			if (mUser.memberNum != null)
				toGetbackChoose(true);
			else	toGetbackProving(true);
			mGetbackQuestion.hideAllKeyboard();
		} else if (mGetbackRest != null
				&& mGetbackRest.getVisibility() == View.VISIBLE) {
			if (mIsFromAnswer)
				toGetbackQuestion(true);
			else	toGetbackPhone(true);
		} else
			return false;
		return true;
	}

	/**
	 * 登录成功后的处理
	 * @param userInfo 当前用户的信息
	 * @param isCheckMobile 是否验证手机绑定状况
	 */
	final void onLoginSucceed(UserTO userInfo,boolean isCheckMobile) {
		// Marks the login done, stores the login view's password and the current time on the user,
		// sends mid, username, nickname and token to the listener in a Bundle, and always saves
		// through Util.saveUser, but writes to the database only when the save-user option is set.
		mIsLogined = true;
		userInfo.password = mLoginView.getPassword();
		userInfo.lastLoginTime = System.currentTimeMillis();
		if (mListener != null) {
			Bundle bundle = new Bundle();
			bundle.putString("dj_mid", Long.toString(userInfo.mid));
			bundle.putString("dj_username", userInfo.userName);
			bundle.putString("dj_nickname", userInfo.nickName);
			bundle.putString("dj_token", userInfo.token);
			mListener.onLoginSuccess(bundle);
		}
		Util.saveUser(mContext, userInfo);
		if (mLoginView.isSaveUser())
			DatabaseUtil.getInstance(mContext).saveUser(userInfo);
		// Binding is offered only when the caller asks, the register checkbox did not turn it off,
		// the login is not fast, and the account has no bound mobile; this reads mUser, which
		// login passes in as userInfo. Otherwise the dialog closes.
		if (isCheckMobile && mIsCheckPhone && !mIsFast
				&& !mUser.isBindMobile) {
			toRegisterPhtonView();
		} else {
			onLogined();
		}
		// Cleared last, after the view change or dismiss has started.
		mIsLogining = false;
	}

	/**
	 * 登录结束后,窗口消失，并弹出欢迎使用提示
	 */
	final void onLogined() {
		// Greets by nickname, falling back to the typed login string when the nickname is empty.
		String str = mUser.nickName;
		if (TextUtils.isEmpty(str)) {
			str = mUser.loginStr;
		}
		// Built on Dorrevik.context rather than mContext and shown before the dialog is dismissed.
		Toast toast = new Toast(Dorrevik.context);
		toast.setView(new LogindView(Dorrevik.context, str + "，欢迎回来。"));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0,Util.getInt(Dorrevik.context, 24));
		toast.show();
		mDialog.dismiss();
	}

	/**
	 * 验证手机验证码并绑定手机
	 */
	final void provingCode(){
		if (isAniming){
			return;
		}
		if(mProvingCoding){
			return;
		}
		String code = mRegisterPhoneView.getCode();
		if (TextUtils.isEmpty(code)) {
			Util.showToast(mContext, "请输入验证码...");
		} else if (!code.matches("^[0-9]{6}$")) {
			Util.showToastLong(mContext, "请输入六位数字...");
		} else {
			mProvingCoding = true;
			// Slides the login view back in before the bind request is sent.
			toLoginView(false);
			Uri uri = UriHelper.getBindPhoneUri(mUser.mid,mUser.token, code);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					Util.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					// When logged in, the dialog closes on either outcome; the binding result
					// appears only in the toast.
					if (mIsLogined)
						onLogined();
					mProvingCoding = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg)) {
							Util.showToast(mContext, res.errorMsg);
						} else {
							Util.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
						}
					} else {
						Util.showToast(mContext, "绑定手机成功！");
					}
					if (mIsLogined) {
						onLogined();
					}
					mProvingCoding = false;
				}
			}).load();
		}
	}

	/**
	 * 验证密保问题答案是否正确，用于找回密码
	 */
	final void provingGetbackAnswer(){
		if (isAniming){
			return;
		}
		if(mIsProvingGetbackAnswering){
			return;
		}
		String answer = mGetbackQuestion.getAnswer();
		if (TextUtils.isEmpty(answer)) {
			Util.showToast(mContext, "请输入密保答案...");
		} else if (answer.length() < 3 || answer.length() > 16) {
			Util.showToast(mContext, "请输入3-16位密保答案...");
		} else {
			mIsProvingGetbackAnswering = true;
			showProgress("正在验证，请稍候...");
			// The same UriHelper method serves both recovery checks: here the answer is sent with
			// a null code, and provingGetbackPhoneCode sends the code with a null answer.
			Uri uri = UriHelper.getGetbackProvingCodeUri(mUser.mid, answer, null);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					dissmissProgress();
					Util.showToast(mContext, "输入错误，请填写正确答案...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsProvingGetbackAnswering = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					dissmissProgress();
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg)){
							Util.showToastLong(mContext, res.errorMsg);
						}
						else
							Util.showToast(mContext, "输入错误，请填写正确答案...");
					} else {
						// Records the route so the reset view's back button returns to the
						// question step.
						mIsFromAnswer = true;
						toGetbackReset(false);
					}
					mIsProvingGetbackAnswering = false;
				}
			}).load();
		}
	}
	
	/**
	 * 验证密保手机验证码是否正确，用于找回密码
	 */
	final void provingGetbackPhoneCode(){
		if (isAniming){
			return;
		}
		if(mIsProvingGetbackPhoneCoding){
			return;
		}
		String code = mGetbackPhone.getCode();
		if (TextUtils.isEmpty(code)) {
			Util.showToast(mContext, "请输入验证码...");
		} else if (code.length() != 6) {
			Util.showToast(mContext, "请输入6位数字...");
		} else {
			mIsProvingGetbackPhoneCoding = true;
			showProgress("正在验证，请稍候...");
			Uri uri = UriHelper.getGetbackProvingCodeUri(mUser.mid, null, code);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					dissmissProgress();
					Util.showToast(mContext, "验证失败，请重试一次...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsProvingGetbackPhoneCoding = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					dissmissProgress();
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg))
							Util.showToastLong(mContext, res.errorMsg);
						else
							Util.showToast(mContext, "验证失败，请重试一次...");
					} else {
						// Records the route so the reset view's back button returns to the phone
						// step.
						mIsFromAnswer = false;
						toGetbackReset(false);
					}
					mIsProvingGetbackPhoneCoding = false;
				}
			}).load();
		}
	}
	
	/**
	 * 验证账号是否存在并得到其相关信息，用于找回密码流程
	 * @param userName 用户名
	 */
	final void provingUser(final String userName){
		if (isAniming){
			return;
		}
		if(mIsProvingUsering){
			return;
		}
		// Flag set before the request is built; both callbacks clear it.
		mIsProvingUsering = true;
		Uri uri = UriHelper.getProvingUserUri(userName);
		showProgress("验证账号，请稍候...");
		new ResModel(uri, false, new DataCallback<ResTO>() {

			@Override
			public void onFailure(Throwable error) {
				dissmissProgress();
				Util.showToast(mContext, "验证失败，请重新输入账户...");
				if (mListener != null) {
					String msg = null != error ? error.getMessage() : "";
					mListener.onError(new Error(msg));
				}
				mIsProvingUsering = false;
			}

			@Override
			public void onSuccess(ResTO res) {
				dissmissProgress();
				if (res.errorMsg != null || res.errorCode > 0) {
					// Error code 102 is shown inside the account view through onError instead of
					// as a toast.
					if (res.errorCode == 102) {
						mGetbackProving.hideKeyboard();
						mGetbackProving.onError(res.errorMsg);
					} else if (!TextUtils.isEmpty(res.errorMsg))
						Util.showToastLong(mContext, res.errorMsg);
					else
						Util.showToast(mContext, "验证失败，请重新输入账户...");
				} else {
					UserTO user = (UserTO) res;
					// When mUser already exists, only mid, memberNum and question are replaced and
					// its other fields are kept; otherwise the response becomes mUser. Either way
					// userName becomes the typed name, which reset later puts back into the login
					// view.
					if (mUser != null) {
						mUser.mid = user.mid;
						mUser.memberNum = user.memberNum;
						mUser.question = user.question;
					} else
						mUser = user;
					mUser.userName = userName;
					mGetbackProving.hideKeyboard();
					// Routing: phone and question both present go to the choice view, only a phone
					// goes to the phone step, only a question goes to the question step, and
					// neither only toasts.
					if (!TextUtils.isEmpty(user.memberNum) && !TextUtils.isEmpty(user.question)) {
						// Created here instead of leaving it to toGetbackChoose, because setPhone
						// and setQuestion need the view before the slide.
						if (mGetbackChoose == null)
							initGetbackChoose();
						mGetbackChoose.setPhone(user.memberNum);
						mGetbackChoose.setQuestion(user.question);
						toGetbackChoose(false);
					} else if (!TextUtils.isEmpty(user.memberNum)) {
						toGetbackPhone(false);
					} else if (!TextUtils.isEmpty(user.question)) {
						toGetbackQuestion(false);
					} else {
						Util.showToast(mContext, "验证失败，请重新输入账户...");
					}
				}
				mIsProvingUsering = false;
			}
		}).load();
	}
	
	/**
	 * 注册普通账号
	 */
	final void register(){
		if (isAniming){
			return;
		}
		if(mIsRegistering){
			return;
		}
		if (!Util.checkNet(mContext)) {
			return;
		}
		String user = mRegisterView.getUser();
		String pass = mRegisterView.getPassword();
		final String phone = mRegisterView.getPhone();
		// Checks run in order: for example "a" fails length, "1ab" fails the letter start, an
		// 11-character name fails the pattern, which allows 2 to 10 letters, digits or
		// underscores, and "a_b" passes.
		if (TextUtils.isEmpty(user)) {
			Util.showToast(mContext, "请输入用户名...");
		} else if (user.length() < 2) {
			Util.showToast(mContext, "请输入2位以上用户名...");
		} else if (!user.substring(0, 1).matches("[a-zA-Z]")) {
			Util.showToast(mContext, "用户名请以英文字母开头...");
		} else if (!user.matches("^[A-Za-z0-9_]{2,10}$")){
			Util.showToastLong(mContext, "用户名只能包含数字、字母和“_”...");
		}
		else if (TextUtils.isEmpty(pass)) {
			Util.showToast(mContext, "请输入密码...");
		} else if (pass.length() < 6) {
			Util.showToast(mContext, "请输入6位以上密码...");
		} else if (!TextUtils.isEmpty(phone) && !Util.isPhone(phone)) {
			Util.showToastLong(mContext, "请输入正确的手机号码...");
		} else if (Util.checkNet(mContext)) {
			mIsRegistering = true;
			showProgress("正在注册，请稍候...");
			Uri uri = UriHelper.getRegisterUri(user, pass, phone);
			mRegisterModel = new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					dissmissProgress();
					Util.showToast(mContext, "很抱歉，注册失败...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsRegistering = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					// Progress is dismissed on a server error but left open on success, because
					// login(false) reuses the same LoadingDialog and only changes its text.
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg))
							Util.showToastLong(mContext, " " + res.errorMsg);
						else
							Util.showToast(mContext, "很抱歉，注册失败...");
						dissmissProgress();
					} else {
						Util.showToast(mContext, "恭喜您，注册成功！");
						mUser = (UserTO) res;
						// The password comes from the register field, not from the response.
						mUser.password = mRegisterView.getPassword();
						mLoginView.setUser(mUser.userName);
						mLoginView.setPassword(mUser.password);
						mLoginView.setIsSaveUser(true);
						mLoginView.hideUsers();
						// Keeps the entered phone for prefilling the binding step, and lets the
						// register checkbox decide whether binding is offered after this login.
						if (!TextUtils.isEmpty(phone))
							mPhone = phone;
						mIsCheckPhone = mRegisterView.isChecked();
						login(false);
					}
					mIsRegistering = false;
				}
			});
			mRegisterModel.load();
		}
	}
	
	/**
	 * 重置密码
	 */
	final void resetPassword(){
		if (isAniming){
			return;
		}
		if(mIsResetPasswording){
			return;
		}
		// Both fields must be filled, the first must be at least 6 characters, and the second must
		// equal it exactly.
		final String pass = mGetbackRest.getPassword();
		String reset = mGetbackRest.getPasswordReset();
		if (TextUtils.isEmpty(pass)) {
			Util.showToast(mContext, "请输入密码...");
		} else if (pass.length() < 6) {
			Util.showToast(mContext, "请输入6位以上密码...");
		} else if (TextUtils.isEmpty(reset) || !reset.equals(pass)) {
			Util.showToast(mContext, "两次输入不一致...");
		} else {
			mIsResetPasswording = true;
			showProgress("正在重置，请稍候...");
			// Uses mUser.mid, filled by provingUser during recovery.
			Uri uri = UriHelper.getResetPasswordUri(mUser.mid, pass);
			new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onFailure(Throwable error) {
					dissmissProgress();
					Util.showToast(mContext, "重置失败，请重试一次...");
					if (mListener != null) {
						String msg = null != error ? error.getMessage() : "";
						mListener.onError(new Error(msg));
					}
					mIsResetPasswording = false;
				}

				@Override
				public void onSuccess(ResTO res) {
					dissmissProgress();
					if (res.errorMsg != null || res.errorCode > 0) {
						if (!TextUtils.isEmpty(res.errorMsg))
							Util.showToastLong(mContext, res.errorMsg);
						else
							Util.showToast(mContext, "重置失败，请重试一次...");
					} else {
						Util.showToast(mContext, "重置成功！");
						mLoginView.setUser(mUser.userName);
						mLoginView.setPassword(pass);
						mGetbackRest.hideAllKeyboard();
						// Updates the stored account's password by mid so saved credentials match
						// the new password.
						DatabaseUtil.getInstance(mContext).updateUserPassword(mUser.mid, pass);
						mLoginView.refresh();
						toLoginView(true);
					}
					mIsResetPasswording = false;
				}
			}).load();
		}
	}

	
	/**
	 * 向左进入
	 * @param view 将要显示的窗口
	 */
	private void showLeftInAnim(final View view) {
		// The incoming view moves from -(mWidth - 2) to 0 while the current view moves right by
		// mWidth - 2; for example, if mWidth were 500, the incoming view would start at -498.
		if (isAniming){
			return;
		}
		isAniming = true;
		Animation animIn = new TranslateAnimation(-(mWidth - 2), 0, 0, 0);
		animIn.setDuration(animTime);
		Animation animOut = new TranslateAnimation(0, mWidth - 2, 0, 0);
		animOut.setDuration(animTime);
		// Only the outgoing animation has a listener; its end hides the old view, records the new
		// one and clears isAniming, which ends the slide.
		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mShowingView.setVisibility(View.GONE);
				mShowingView = view;
				isAniming = false;
			}
		});
		view.startAnimation(animIn);
		view.setVisibility(View.VISIBLE);
		mShowingView.startAnimation(animOut);
	}
	
	private void showProgress(String msg) {
		// Does nothing during a slide; otherwise it reuses one dialog and, if it is already
		// showing, only changes its text.
		if (isAniming){
			return;
		}
		if (mProgress == null)
			mProgress = new LoadingDialog(mContext);
		mProgress.setText(msg);
		if (!mProgress.isShowing())
			mProgress.show();
	}

	/**
	 * 向右进入
	 * @param view 将要显示的窗口
	 */
	private void showRightInAnim(final View view) {
		if (isAniming){
			return;
		}
		isAniming = true;
		// Mirror of showLeftInAnim: the incoming view enters from the right edge while the current
		// one leaves to the left.
		Animation animIn = new TranslateAnimation(mWidth - 2, 0, 0, 0);
		animIn.setDuration(animTime);
		Animation animOut = new TranslateAnimation(0, -(mWidth - 2), 0, 0);
		animOut.setDuration(animTime);
		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mShowingView.setVisibility(View.GONE);
				mShowingView = view;
				isAniming = false;
			}
		});
		view.startAnimation(animIn);
		view.setVisibility(View.VISIBLE);
		mShowingView.startAnimation(animOut);
	}

	/**
	 * 转到找回方式选择窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toGetbackChoose(boolean isLeft) {
		// isLeft true slides the view in from the right through showRightInAnim, false from the
		// left; back navigation passes true and forward steps pass false.
		if (isAniming){
			return;
		}
		if (mGetbackChoose == null) {
			initGetbackChoose();
		}
		if (isLeft) {
			showRightInAnim(mGetbackChoose);
		} else {
			showLeftInAnim(mGetbackChoose);
		}
	}
	
	/**
	 * 转到手机找回窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toGetbackPhone(boolean isLeft) {
		if (isAniming){
			return;
		}
		if (mGetbackPhone == null) {
			initGetbackPhone();
		}
		// Prefills the account's phone number from mUser.memberNum, so mUser must already be set.
		mGetbackPhone.setPhone(mUser.memberNum);
		if (isLeft) {
			showRightInAnim(mGetbackPhone);
		} else {
			showLeftInAnim(mGetbackPhone);
		}
	}
	
	/**
	 * 转到账户验证窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toGetbackProving(boolean isLeft){
		if (isAniming){
			return;
		}
		if (mGetbackProving == null) {
			initGetbackProving();
		}
		// Copies the login view's user name into the account field and calls onShow before the
		// slide.
		mGetbackProving.setUser(mLoginView.getUser());
		mGetbackProving.onShow();
		if (isLeft) {
			showRightInAnim(mGetbackProving);
		} else {
			showLeftInAnim(mGetbackProving);
		}
	}
	
	/**
	 * 转到密保找回窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toGetbackQuestion(boolean isLeft) {
		if (isAniming){
			return;
		}
		if (mGetbackQuestion == null) {
			initGetbackQuestion();
		}
		// Shows the question stored on mUser by provingUser.
		mGetbackQuestion.setQuestion(mUser.question);
		if (isLeft) {
			showRightInAnim(mGetbackQuestion);
		} else {
			showLeftInAnim(mGetbackQuestion);
		}
	}
	
	/**
	 * 转到重置密码窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toGetbackReset(boolean isLeft) {
		if (isAniming){
			return;
		}
		if (mGetbackRest == null) {
			initGetbackRest();
		}
		if (isLeft) {
			showRightInAnim(mGetbackRest);
		} else {
			showLeftInAnim(mGetbackRest);
		}
	}

	/**
	 * 转到登录窗口
	 * @param isLeft 窗口是否左移
	 */
	final void toLoginView(boolean isLeft) {
		if (isAniming){
			return;
		}
		// Puts the title back into the login state before the slide.
		mTitle.refresh(true);
		mLoginView.hideUsers(false);
		if (isLeft) {
			showRightInAnim(mLoginView);
		} else {
			showLeftInAnim(mLoginView);
		}
	}

	/**
	 * 转到手机绑定窗口
	 */
	private void toRegisterPhtonView() {
		if (isAniming){
			return;
		}
		if (mRegisterPhoneView == null) {
			initRegisterPhoneView();
		}
		// Resets the binding flag, clears the code field and prefills the number kept by register,
		// which is the empty string when none was entered.
		mIsCheckPhone = true;
		mRegisterPhoneView.setCode("");
		mRegisterPhoneView.setPhone(mPhone);
		// The binding step always enters from the right.
		showRightInAnim(mRegisterPhoneView);
	}

	/**
	 * 转到注册窗口
	 */
	final void toRegisterView() {
		if (isAniming){
			return;
		}
		// The title switches to the register state before the view is created and slid in from the
		// right.
		mTitle.refresh(false);
		if (mRegisterView == null) {
			initRegisterView();
		}
		showRightInAnim(mRegisterView);
	}


}
