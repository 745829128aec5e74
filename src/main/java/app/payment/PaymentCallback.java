/*
 * Receives outcome callbacks from the library's CallbackListener for info, login, logout,
 * member-center and payment requests. Each override formats its arguments into a message string
 * and calls Logger.logDebug(). onPaymentSuccess also shows a toast. The class has no fields, so
 * its handlers share no state and none depends on another having run.
 */
package app.payment;

import app.util.Logger;

import android.os.Bundle;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.garladex.ui.Dialogs;

/**
 * @ClassName: PaymentCallback
 * @Description: 支付回调接口
 * 
 */
final class PaymentCallback extends CallbackListener
{

    @Override
    public final void onError(Error error)
    {
        // Error.getMessage() may return null, in which case the string reads "onError:null".
        String errorMsg = "onError:" + error.getMessage();
        Logger.logDebug();
    }

    @Override
    public final void onInfoError(DorrevikError dorrevikError)
    {
        // Code and message are joined by a pipe, so code 1001 with message "timeout" gives
        // "onInfoError:1001|timeout".
        String errorMsg = "onInfoError:" + dorrevikError.getMErrorCode() + "|"
                + dorrevikError.getMErrorMessage();
        Logger.logDebug();
    }

    @Override
    public final void onInfoSuccess(Bundle userInfoBundle)
    {
        // Bundle.getString returns null for an absent key, so missing string fields simply appear
        // as "null" in the message.
        String mMid = userInfoBundle.getString("dj_mid");
        String mForumName = userInfoBundle.getString("dj_username");
        String mNickName = userInfoBundle.getString("dj_nickname");
        String mGender = userInfoBundle.getString("dj_gender");
        // Integer.parseInt throws NumberFormatException when "dj_level" is absent or not a plain
        // decimal integer. For example, "7" gives 7 and "7.0" throws, and nothing here catches it.
        int mLevel = Integer.parseInt(userInfoBundle.getString("dj_level"));
        String mAvatarUrl = userInfoBundle.getString("dj_avatarUrl");
        // Long.parseLong follows the same rule for "dj_createdDate"; the value stays a number and
        // is not turned into a date.
        long mCreatedDate = Long.parseLong(userInfoBundle
                .getString("dj_createdDate"));

        String infoMsg = "mid: " + mMid + "\n username: " + mForumName
                + "\n nickname: " + mNickName + "\n gender: " + mGender
                + "\n level: " + mLevel + "\n avatarUrl: " + mAvatarUrl
                + "\n createdDate: " + mCreatedDate;
        Logger.logDebug();
    }

    @Override
    public final void onLoginError(DorrevikError dorrevikError)
    {
        String errorMsg = "onLoginError:" + dorrevikError.getMErrorCode() + "|"
                + dorrevikError.getMErrorMessage();
        Logger.logDebug();
    }

    @Override
    public final void onLoginSuccess(Bundle userInfo)
    {
        // Nothing is parsed here, so absent keys cannot throw, unlike in onInfoSuccess.
        String mLoginMsg = "mid:" + userInfo.getString("dj_mid")
                + "\nusername:" + userInfo.getString("dj_username")
                + "\nnickname:" + userInfo.getString("dj_nickname")
                + "\ntoken:" + userInfo.getString("dj_token");
        Logger.logDebug();
    }

    @Override
    public final void onLogoutError(DorrevikError dorrevikError)
    {
        String errorMsg = "onLogoutError:" + dorrevikError.getMErrorCode() + "|"
                + dorrevikError.getMErrorMessage();
        Logger.logDebug();
    }

    @Override
    public final void onLogoutSuccess()
    {
        Logger.logDebug();
    }

    @Override
    public final void onMemberCenterBack()
    {
        Logger.logDebug();
    }

    @Override
    public final void onMemberCenterError(DorrevikError dorrevikError)
    {
        String errorMsg = "onMemberCenterError:" + dorrevikError.getMErrorCode()
                + "|" + dorrevikError.getMErrorMessage();
        Logger.logDebug();
    }

    @Override
    public final void onPaymentError(DorrevikError dorrevikError, String orderNo)
    {
        // The order number follows on its own line after the code and message.
        String errorMsg = "onPaymentError:" + dorrevikError.getMErrorCode() + "|"
                + dorrevikError.getMErrorMessage() + "\n orderNo:" + orderNo;
        Logger.logDebug();
    }

    @Override
    public final void onPaymentSuccess(String orderNo)
    {
        //购买成功
        String successMsg = "payment success! \n orderNo:" + orderNo;
        Logger.logDebug();
        // This is the only handler with an effect beyond the Logger call.
        Dialogs.showToast("购买成功!");
    }

 
}
