/*
 * Builds the character creation screen: a title, a backdrop panel with the avatar preview, a class
 * picker with its description label, a name field, and create and close buttons wired to
 * CreateRoleClickListener. During construction it rolls a random gender and class and pushes them
 * into the avatar, the picker and the name field. Later changes come back through
 * GenderChangeListener and RoleTypeChangeListener into setGender and setClassId, which keep the
 * name and the preview in step. submit validates the typed name and hands gender, class and name
 * to ActionPool in a packet with action 210.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.ActionPool;
import app.util.ViewFactory;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.text.AttributeText;
import com.garladex.ui.Dialogs;
import empire.common.GameCfg;

/**
 * 创建角色.
 */
public final class CreateRoleScreen extends PanelContainer {
   private GenderSelectView avatarView;
   private AbsoluteLayout layout;
   private TextView classLabel;
   private ElementPicker classSelector;
   private NameInputView nameInput;
   private AbsoluteLayout.LayoutParams panelParams;
   private AbsoluteLayout.LayoutParams innerPanelParams;
   /**
    * These are only starting values; the constructor overwrites both with randomAppearance before
    * anything reads them.
    */
   private byte gender = 0;
   private byte classId = 4;
   private boolean enabled = true;

   public CreateRoleScreen(Context context) {
      super(context);
      CreateRoleClickListener clickListener = new CreateRoleClickListener(this);
      // 创建角色 title
      LayoutHelper.createTitle(this, "创建角色");
      // default panel
      LayoutHelper.createDefaultPanel(this);
      // avatar view
      this.avatarView = LayoutHelper.createAvatarView(this);
      // gender change listener
      this.avatarView.setChangeListener(new GenderChangeListener(this));
      // panel layout 440*300
      this.layout = LayoutHelper.createPanel(this);
      AbsoluteLayout layout = this.layout;
      // class change listener
      RoleTypeChangeListener listener = new RoleTypeChangeListener(this);
      // element picker
      ElementPicker picker = new ElementPicker(this.getContext());
      picker.setListener(listener);
      layout.addView(picker, picker.createLayoutParams());
      this.classSelector = picker;
      // class label, placeholder text "XXXXX"
      TextView label = ViewFactory.addTextWithBounds(layout, -1, 22, "XXXXX", 380, 80, 30, 100);
      label.setGravity(Gravity.CENTER);
      this.classLabel = label;
      // name input view
      NameInputView nameView = new NameInputView(this.getContext());
      layout.addView(nameView, nameView.createLayoutParams());
      this.nameInput = nameView;
      // layout params inner panel
      this.innerPanelParams = (AbsoluteLayout.LayoutParams) this.layout.getLayoutParams();
      // default panel layout params
      this.panelParams = LayoutHelper.createPanelParams();
      // create button 240*76
      LayoutHelper.createButton(this, clickListener, 11, "创建角色");
      // create close button 70*70, x = 410, right top
      LayoutHelper.createCloseButton(this, clickListener);
      // gender, class id
      byte[] appearance = LayoutHelper.randomAppearance();
      this.gender = appearance[0];
      this.classId = appearance[1];
      // avatar view
      this.avatarView.setStyle(this.classId);
      this.avatarView.setGender(this.gender);
      this.avatarView.loadBitmaps();
      // class element
      this.classSelector.selectByValue(this.classId);
      // name
      nameInput.setGender(gender);
      nameInput.randomizeName();
      // class label
      this.updateClassLabel();
   }

   private void updateClassLabel() {
      // classId 对应的角色职业介绍
      String description = AttributeText.getClassDescription(this.classId);
      ViewFactory.setHtmlText(this.classLabel, description);
   }

   protected final void setGender(byte newGender) {
      this.gender = newGender;
      // set gender
      this.nameInput.setGender(this.gender);
      // Only a name the player confirmed survives a gender change; a generated name is replaced
      // with one for the new gender.
      if (!this.nameInput.isNameConfirmed()) {
         // the player has not typed a name of their own yet
         this.nameInput.randomizeName();
      }
   }

   protected final void setClassId(byte newId) {
      // Selecting the current class again does nothing, which skips a label update and a bitmap
      // reload.
      if (this.classId != newId) {
         this.classId = newId;
         this.updateClassLabel();
         this.avatarView.setStyle(this.classId);
         this.avatarView.loadBitmaps();
      }
   }

   @Override
   public final void render(Canvas2 canvas) {
      LayoutHelper.drawBackdrop(canvas);
   }

   @Override
   public final void release() {
   }

   protected final void submit() {
      String name;
      // A missing name field is treated the same as an empty name.
      if (this.nameInput == null) {
         name = "";
      } else {
         name = this.nameInput.getName();
      }

      String invalidMessage;
      // Null or empty gives the missing-name message; otherwise any length from MIN_NAME_LENGTH to
      // MAX_NAME_LENGTH inclusive passes, and a name one character over the maximum gets the
      // too-long message.
      if (name != null && !"".equals(name)) {
         int length = name.length();
         if (length > GameCfg.MAX_NAME_LENGTH) {
            invalidMessage = "你的名字太长了！";
         } else if (length < GameCfg.MIN_NAME_LENGTH) {
            invalidMessage = "你的名字太短了！";
         } else {
            invalidMessage = "";
         }
      } else {
         invalidMessage = "你还未输入名字！";
      }

      // An empty message means the name passed; any other message is shown and nothing is sent.
      if (!"".equals(invalidMessage)) {
         Dialogs.showMessage(this, invalidMessage);
      } else {
         ItemListMessage createRequest = new ItemListMessage();
         createRequest.action = 210;
         createRequest.classId = this.classId;
         createRequest.gender = this.gender;
         createRequest.name = name;
         // The packet carries the validated name with the screen's current class and gender
         // fields.
         ActionPool.recycle(createRequest);
      }
   }
}
