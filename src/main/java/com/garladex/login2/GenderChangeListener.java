/*
 * Forwards gender changes from the avatar view to CreateRoleScreen.setGender, which may regenerate
 * the name.
 */
package com.garladex.login2;

final class GenderChangeListener implements GenderListener {
   final CreateRoleScreen owner;

   GenderChangeListener(CreateRoleScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void onGenderChanged(byte gender) {
      this.owner.setGender(gender);
   }
}
