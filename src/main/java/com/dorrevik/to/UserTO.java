package com.dorrevik.to;

/**
 * An account as the server and the saved-login table describe it.
 */
public class UserTO extends ResTO {

    public long mid;
    public String token;
    public String userName;
    public String nickName;
    public String password;
    public String loginStr;
    public boolean isFast;
    public long lastLoginTime;
    public String lastLoginTimeStr;
    public boolean isBindMobile;
    public String question;
    public String memberNum;
    public String icon;
    public double consumeMoney;
    public String consumeTime;
    public double chargeMoney;
    public String chargeTime;
    public boolean isPayPassword;
    public String gender;
    public int level;
    public long createdDate;
}
