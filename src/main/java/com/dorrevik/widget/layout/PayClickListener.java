/*
 * Pays from the wallet when the balance covers the amount. After the busy, network and password
 * checks it marks the layout as paying. It then sends one request built from the user, amount,
 * extra info, product name and password, which PayCallback answers.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class PayClickListener implements View.OnClickListener {
	final PayLayout payLayout;

	PayClickListener(PayLayout payLayout) {
		super();
		this.payLayout = payLayout;
	}

	@Override
	public void onClick(View v) {
		if (!payLayout.mIsPaying && Util.checkNet(payLayout.mContext)) {
			String pwd = "";
			if (payLayout.mOrder.havaPayPassword) {
				pwd = payLayout.mPayView.getPwd();
				if (TextUtils.isEmpty(pwd)) {
					Util.showToast(payLayout.mContext, "请输入支付密码...");
					return;
				}
				// Only the length is checked; any six or more characters pass.
				if (pwd.length() < 6) {
					Util.showToast(payLayout.mContext, "请输入六位以上支付密码...");
					return;
				}
			}
			// Set before the request so repeated clicks are ignored until PayCallback clears it.
			payLayout.mIsPaying = true;
			Uri payUri = UriHelper.getPayUri(payLayout.mUser.mid,
					payLayout.mUser.token, payLayout.mMoney, payLayout.mExtInfo,
					payLayout.mProductName, pwd);
			ResModel resModel = new ResModel(payUri, false, new PayCallback(
					this));
			resModel.load();
		}
	}
}
