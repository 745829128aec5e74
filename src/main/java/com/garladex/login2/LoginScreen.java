package com.garladex.login2;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.TabViewFactory;

public final class LoginScreen extends BaseDialog {
   /** 
    * Tab button names
    */
   private static final String[] tabNames = new String[]{"登录", "注册", "快速注册"};
   LoginPopup currentTab;
   private TabViewFactory tabFactory5 = new LoginTabFactory(this);

   public LoginScreen(Context context) {
      super(context, "Acme帐号", PopupSize.BIG, true, false);
      // The first tab, login, is opened first.
      this.loadTabs(tabNames, 0, this.tabFactory5);
   }
}
