/*
 * A 360x50 row holding the character-name edit field and a button that generates a random name for
 * the current gender. It stores the last name it set and whether the player confirmed a typed
 * name. CreateRoleScreen uses that flag to decide whether a gender change regenerates the name.
 * getName reads the field's live text, so it returns typed text even if the player never confirmed
 * it.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.namegen.NameGenerator;
import com.garladex.ui.WidgetFactory;
import empire.common.GameCfg;

public final class NameInputView extends GameView {
   private byte gender = 0;
   private EditText editText;
   private int width = 360;
   private int height = 50;
   String name = "";
   /**
    * Set only after the player finishes typing a name different from the stored one; randomizeName
    * clears it.
    */
   boolean nameConfirmed = false;

   /**
    * Create an input view for the character name
    */
   public NameInputView(Context context) {
      super(context);
      // The field is 360 - 47 - 20 = 293 wide, which leaves a 20-pixel gap before the 47-wide
      // button at x 313.
      EditText nameInput = ViewFactory.addEditText(this, 2130838720, true, "", this.width - 47 - 20, 50, 0, (this.height - 50) / 2);
      nameInput.setHint("角色名字，最多" + GameCfg.MAX_NAME_LENGTH + "个汉字");
      nameInput.setTextColor(-1);
      nameInput.setGravity(Gravity.CENTER);
      nameInput.setOnEditorActionListener(new NameEditorActionListener(this));
      ViewFactory.setScaledTextSize(nameInput, 22.0F);
      this.editText = nameInput;
      // (50 - 42) / 2 = 4 centres the 42-high button vertically.
      int iconTop = (this.height - 42) / 2;
      NameInputClickListener clickHandler = new NameInputClickListener(this);
      int id = 0;
      WidgetFactory.createIconButton(this, clickHandler, id, 2130837747, 2130837748, 47, 42, this.width - 47, iconTop);
   }

   public static String textOf(TextView view) {
      // Returns an empty string for null or for any view that is not an EditText, instead of
      // failing.
      return view == null ? "" : (!(view instanceof EditText) ? "" : ((EditText)view).getText().toString());
   }

   public final void setGender(byte newGender) {
      this.gender = newGender;
   }

   protected final void setName(String newName) {
      this.name = newName;
      this.editText.setText(this.name);
   }

   /**
    * Randomize a character name
    */
   protected final String randomizeName() {
      // The flag passed to the generator is true only for gender 0.
      String newName = NameGenerator.getInstance().generateName(this.gender == 0);
      this.setName(newName);
      // Cleared after setName, so a generated name never counts as the player's own.
      this.nameConfirmed = false;
      return newName;
   }

   @Override
   public final void render(Canvas2 canvas) {
   }

   /**
    * @return text in EditText
    */
   public final String getName() {
      return textOf(this.editText);
   }

   @Override
   public final void reset() {
   }

   public final AbsoluteLayout.LayoutParams createLayoutParams() {
      // Places the row at (40, 190) inside its parent.
      return ScreenLayout.createLayoutParams(this.width, this.height, 40, 190);
   }

   public final boolean isNameConfirmed() {
      return this.nameConfirmed;
   }

   @Override
   public final void release() {
   }
}
