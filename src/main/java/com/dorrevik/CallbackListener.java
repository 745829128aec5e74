/*
 * Base for receiving the results of login, logout, payment, info lookup and member-center actions;
 * every method has an empty body, so a subclass overrides only the callbacks it needs.
 */
package com.dorrevik;

import android.os.Bundle;

/**
 * Abstract though it has no abstract methods, so it can only be used through a subclass.
 */
public abstract class CallbackListener
{

  /** 
   * 错误回调
   * @param e  错误对象
   */
  public void onError(Error e)
  {
  }

  /**
   * 注销成功回调
   */
  public void onLogoutSuccess() {
  }

  /**
   * 登陆成功回调
   */
  public void onLoginSuccess(Bundle resultdata) {
  }

  /***
   * 注销失败回调
   */
  public void onLogoutError(DorrevikError dorrevikError)
  {
  }

  /**
   * 登陆失败回调
   */
  public void onLoginError(DorrevikError dorrevikError)
  {
  }

  /***
   * 支付失败回调
   */
  public void onPaymentError(DorrevikError dorrevikError, String orderId)
  {
  }

  /***
   * 支付成功回调
   */
  public void onPaymentSuccess(String orderId)
  {
  }
  
  /**
   * 中心信息获取成功回调
   */
  public void onInfoSuccess(Bundle resultdata)
  {
  }
  
  /**
   * 中心信息获取失败回调
   */
  public void onInfoError(DorrevikError dorrevikError)
  {
  }
  
  /**
   * 会员中心退出回调
   */
  public void onMemberCenterBack()
  {
  }
  
  /**
   * 会员中心失败回调
   */
  public void onMemberCenterError(DorrevikError dorrevikError)
  {
  }
}
