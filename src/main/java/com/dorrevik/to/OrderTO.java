package com.dorrevik.to;

/**
 * A wallet reply, a payment reply or one row of the order history.
 */
public class OrderTO extends ResTO {

    public int walletMoney;
    public boolean havaUnpayOrder;
    public boolean havaPayPassword;
    public String orderNo;
    public String payReuslt;
    public String payChannelName;
    public String moneyAct;
    public String time;
    public String appName;
}
