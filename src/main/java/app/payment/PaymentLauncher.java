package app.payment;

import app.core.GameThread;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;

/**
 * @ClassName: PaymentLauncher
 * @Description: 打开支付界面
 * 
 */
public final class PaymentLauncher {

    /**
     * 打开支付界面
     * 
     * @param unitPrice
     *            单价
     * @param unitName
     *            物品名称
     * @param orderNo
     *            订单号
     */
    public static void launch(float unitPrice, String unitName, String orderNo)
    {
        // Each launch gets the SDK instance with the app's credentials. It then opens the payment
        // dialog on the game context.
        Dorrevik dorrevik = Dorrevik.getInstance(GameThread.context,
                "YOUR_MERCHANT_ID",
                "YOUR_APP_ID",
                "1",
                "YOUR_APP_KEY");
        // Results are reported through PaymentCallback. This method returns nothing about the
        // outcome.
        CallbackListener listener =  new PaymentCallback();
        // A dialog's window and handler belong to the thread that opens it, and the game thread's
        // looper never runs their messages (its dismiss, the Back key): it opens on the UI thread.
        GameThread.activity.runOnUiThread(() -> dorrevik.openPaymentDialog(GameThread.context,
                unitPrice,
                unitName,
                orderNo,
                listener));
    }

}
