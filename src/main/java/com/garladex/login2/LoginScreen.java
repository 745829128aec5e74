package com.garladex.login2;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.PanelFactory;

public final class LoginScreen extends BaseDialog {
   /** 
    * Tab button names
    */
   private static final String[] tabNames = new String[]{"登录", "注册", "快速注册"};
   LoginPopup currentTab;
   private PanelFactory tabFactory5 = new LoginTabFactory(this);

   public LoginScreen(Context context) {
      super(context, "Acme帐号", PopupSize.BIG, true, false);
      // The first tab, login, is opened first.
      this.loadTabs(tabNames, 0, this.tabFactory5);
   }

   /**
    * Closes the account screen; the caller then posts 205, which starts the login.
    */
   public final void startLogin() {
      this.removeFromParent();
   }
}
