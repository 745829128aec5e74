/*
 * Dialog for a forgotten password. It holds a bound-email label and an email field, kept in
 * emailInput so ForgotPasswordClickListener can read it. It also has a confirm button with id 1,
 * which that listener handles, and a line saying the password will be sent to the bound email.
 */
package com.garladex.login2;

import android.content.Context;
import android.widget.EditText;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;
import app.util.ViewFactory;

public final class ForgotPasswordScreen extends BaseDialog {
   EditText emailInput;

   public ForgotPasswordScreen(Context context){
      super(context, "忘记密码", PopupSize.BIG);
      this.createLayout();
      // 绑定邮箱 title
      ViewFactory.addTextWithBounds(this, Colors.darkBrown, 22, "绑定邮箱", 88, 40, 54, 162);
      EditText editEmail = ViewFactory.addLimitedEditText(this, "", 50, 250, 45, 148, 158);
      this.emailInput = editEmail;
      // 确定 button
      int textColor = Colors.darkBrown;
      WidgetFactory.createButton(this, new ForgotPasswordClickListener(this), 1, 4, textColor, -1, "确定", 24, 2130837723, 2130837724, 180, 82, 150, 345);
      // 密码  email address
      String passwordWord = Descriptions.colorize(-9024892, "密码");
      String emailAddress = Descriptions.colorize(-9024892, "你绑定的邮箱");
      // The sentence is built from plain text, with the two colorized phrases placed between its
      // parts.
      ViewFactory.addTextWithGravity(this, Colors.darkBrown, 18, "您忘记的" + passwordWord + "将发送到" + emailAddress, 17, 480, 60, 0, 252);
   }
}
