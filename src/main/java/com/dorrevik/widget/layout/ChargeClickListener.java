/*
 * Handles the button shown when the wallet balance is short. After a network check and, when the
 * order needs one, a password check, it builds charge data from the layout's user, amount and
 * product fields. It then opens the charge dialog, whose result returns through
 * ChargeCallbackListener.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class ChargeClickListener implements View.OnClickListener{
	final PayLayout payLayout;
	
	ChargeClickListener(PayLayout payLayout) {
		super();
		this.payLayout = payLayout;
	}

	@Override
	public void onClick(View v) {
		if(Util.checkNet(payLayout.mContext)){
			// Without a password requirement pwd stays empty and is still passed on.
			String pwd = "";
			if(payLayout.mOrder.havaPayPassword){
				pwd = payLayout.mPayView.getPwd();
				if(TextUtils.isEmpty(pwd)){
					Util.showToast(payLayout.mContext, "请输入支付密码...");
					return;
				}
				if(pwd.length()<6){
					Util.showToast(payLayout.mContext, "请输入六位以上支付密码...");
					return;
				}
			}
			// Any exception while building the data or opening the dialog is reported to the
			// listener, toasted, and closes the whole dialog.
			try{
			String payData = UriHelper.getChargeUri(payLayout.mUser.mid, payLayout.mUser.token, payLayout.mMoney,
					payLayout.mExtInfo,payLayout.mProductName,pwd);
			Util.showChargeDialog(payLayout.mContext, payData, new ChargeCallbackListener(this));
			}catch (Exception e) {
				if(null != payLayout.mListener){
					String message = e.getMessage();
					payLayout.mListener.onError(new Error(message));
				}
				Util.showToast(payLayout.mContext, "支付失败，请重试一次...");
				payLayout.mDialog.dismiss();
			}
		}

	}

}
