/*
 * Receives the outcome of the charge dialog opened by ChargeClickListener and reports it through
 * the pay layout. Success forwards the order number and switches to the finish page. Failure
 * forwards the error, shows a toast unless the code is 103, and closes the dialog.
 */
package com.dorrevik.widget.layout;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;

class ChargeCallbackListener extends CallbackListener{
	final ChargeClickListener clickListener;
	
	ChargeCallbackListener(ChargeClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onPaymentError(DorrevikError error, String orderNo) {
		// The layout's listener is told first; a null error still gets the failure toast.
		if(null != clickListener.payLayout.mListener){
			clickListener.payLayout.mListener.onPaymentError(error, orderNo);
		}
		// 103: the user cancelled the payment, no failure toast
		if(null == error || error.getMErrorCode() != 103){
			Util.showToast(clickListener.payLayout.mContext, "支付失败，请重试一次...");
		}
		clickListener.payLayout.mDialog.dismiss();
	}

	@Override
	public void onPaymentSuccess(String orderNo) {
		if(null != clickListener.payLayout.mListener){
			clickListener.payLayout.mListener.onPaymentSuccess(orderNo);
		}
		clickListener.payLayout.toPage(1002);
	}

}
