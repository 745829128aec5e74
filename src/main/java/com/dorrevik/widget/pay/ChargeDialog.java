package com.dorrevik.widget.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

import java.net.URLDecoder;

public class ChargeDialog extends Dialog {
	private LinearLayout mContent;
	WebView webView;
	SdkDetailTitle mTitle;

	private String url;
	private String moduleName;
	/**
	 * Created in the constructor, so its ProgressDialog is built from the dialog's context before
	 * onCreate runs; setUpWebView attaches it later.
	 */
	private WebViewClient webViewClient;
	CallbackListener listener;
	/**
	 * A cancel is reported only when the moduleName passed in equals this constant's value.
	 */
	public static final String PAYMENT_MODULE_NAME = "PAYMENT_MODULE_NAME";

	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * Only stores its arguments; no view exists until onCreate, so getWebView returns null before
	 * the dialog is shown.
	 */
	public ChargeDialog(Context context, String url, String moduleName,
			CallbackListener listener) {
		super(context);
		this.url = url;
		this.moduleName = moduleName;
		this.listener = listener;
		webViewClient = new DJWebViewClient();
	}

	/** Detail title. */
	private void setUpTitle() {
		mTitle = new SdkDetailTitle(getContext());
		// The header's back button dismisses the dialog and destroys the WebView before reporting
		// the cancel. This order works because doCloseCallback uses the clicked view's context,
		// not the WebView.
		mTitle.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				webView.clearCache(true);
				webView.destroy();
				doCloseCallback(v.getContext());
				try {
					finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		mTitle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The title is added first, so it sits above the WebView in the vertical layout.
		mContent.addView(mTitle);

		mContent.setBackgroundColor(0xffffffff);
	}

	/** WebView. */
	private void setUpWebView() {
		webView = new WebView(this.getContext());	
		webView.setBackgroundColor(0xffffffff);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setLayoutParams(FILL);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		// JavaScript alerts are shown through Util.alert and confirmed at once, so the page script
		// goes on without waiting. Each page title is copied into the header.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Util.alert(view.getContext(), message);
				result.confirm();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mTitle != null) {
					mTitle.setTitle(title);
				}
			}
		});
		webView.setWebViewClient(webViewClient);
		webView.requestFocus();
		// Page scripts reach AndroidBridge through this name, for example android.closeDialog().
		webView.addJavascriptInterface(new AndroidBridge(), "android");
		webView.loadUrl(url);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);

		// The app cache lives in the app's private "cache" directory and is capped at 1024 * 1024
		// * 12 = 12,582,912 bytes (12 MiB).
		String appCachePath = getContext().getDir("cache", 0).getPath();
		settings.setDomStorageEnabled(true);
		settings.setAppCacheMaxSize(1024 * 1024 * 12);
		settings.setAppCachePath(appCachePath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		mContent.addView(webView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before any content is added, which is why
		// addContentView comes last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// mContent must exist before setUpTitle and setUpWebView, since both add their views to
		// it.
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.VERTICAL);
		setUpTitle();
		setUpWebView();
		getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		addContentView(mContent, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts (repeat count 0). It steps back through WebView history
		// when it can; otherwise it closes and reports a cancel. It returns true so Dialog's own
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				dismiss();
				webView.destroy();
				doCloseCallback(this.getContext());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class AndroidBridge {
		private ProgressDialog progressDialog;

		public AndroidBridge() {

		}

		public void goBack() {
			webView.goBack();
		}

		/**
		 * Unlike the back paths, this does not call doCloseCallback, so no cancel is reported.
		 */
		public void closeDialog() {
			dismiss();
			webView.destroy();
		}

		/**
		 * 显示进度条UI
		 * @param message
		 * @param type
		 */
		public void showTip(String message,int type) {
			// Only type 1 shows a spinner. Each such call builds a new ProgressDialog and
			// overwrites the field.
			if (type == 1) {
				progressDialog = new ProgressDialog(webView.getContext());
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		}
		/**
		 * 隐藏进度条
		 * @param type
		 */
		public void hideTip(int type) {
			// The type argument is ignored. Whatever spinner is held is dismissed and the field is
			// cleared, so later calls do nothing.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;

		}
	}
	class DJWebViewClient extends WebViewClient {
		private ProgressDialog progressDialog;

		public DJWebViewClient() {
			// One spinner per client, reused for every page: shown in onPageStarted and dismissed
			// in onPageFinished.
			progressDialog = new ProgressDialog(ChargeDialog.this.getContext());
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("加载中...");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			boolean processed = false;

			Context context = view.getContext();
			// Payment result URLs are consumed here. Every other URL is loaded in this same
			// WebView, and true is returned so it is not handed to another app.
			if (url.startsWith("djconnect://payment_finish")) {
				processed = dealPaymentCallback(context, url);
			} else {
				view.loadUrl(url);
				processed = true;
			}
			return processed;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// For example, errorCode -2 gives "[description:…] [errorCode:-2] [failingUrl:…]",
			// wrapped in a java.lang.Error for the listener.
			String error = "[description:" + description + "] [errorCode:"
					+ errorCode + "] [failingUrl:" + failingUrl + "]";
			dismiss();
			listener.onError(new Error(error));
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progressDialog.dismiss();
			// Cookies set by each page are flushed to persistent storage once it finishes.
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		}

		/**
		 * 处理充值异步回调。
		 * 
		 * @param context
		 * @param url
		 * @return true 用来结束WebViewClient shouldOverrideUrlLoading。
		 */
		private boolean dealPaymentCallback(Context context, String url) {
			// The dialog, spinner and WebView are torn down before the result is parsed, so the
			// page cannot continue after a result URL.
			dismiss();
			progressDialog.dismiss();
			webView.destroy();
			Bundle paramters = Util.parseUrl(url);
			String errorCode = paramters.getString("error_code");
			String orderNo = paramters.getString("order_no");
			// A missing error_code or "0" counts as success, e.g. error_code "0" with order_no
			// "A1" calls onPaymentSuccess("A1"). Any other value must be a number, or
			// Integer.parseInt throws NumberFormatException.
			if (errorCode == null || "0".equals(errorCode)) {
				listener.onPaymentSuccess(orderNo);
			} else {
				String errorMsg = paramters.getString("error_msg");
				if (errorMsg != null) {
					// URLDecoder.decode turns "%20" and "+" into spaces before the message reaches
					// the listener.
					errorMsg = URLDecoder.decode(errorMsg);
				}
				listener.onPaymentError(new DorrevikError(Integer
						.parseInt(errorCode), errorMsg), orderNo);
			}
			return true;
		}
	}

	/**
	 * 接口调用时点击“×”回调的方法
	 */
	public void doCloseCallback(Context context) {
		if (PAYMENT_MODULE_NAME.equals(moduleName)) {
			String message = "用户取消支付";
			int errorCode = 103; // 错误代码103表示用户取消
			DorrevikError error = new DorrevikError(errorCode, message);
			// The order number is read from SharedPreferences under key "orderNo", because no
			// result URL is available when the user cancels.
			String orderNo = Util.getFromSharedPreferences("orderNo",
					context);
			listener.onPaymentError(error, orderNo);
		}
	}

	public WebView getWebView(){
		return webView;
	}
}
