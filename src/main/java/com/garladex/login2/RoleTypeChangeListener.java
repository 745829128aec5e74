/*
 * Forwards class picks from the ElementPicker to CreateRoleScreen.setClassId, which ignores
 * picking the current class again.
 */
package com.garladex.login2;

final class RoleTypeChangeListener implements ElementListener {
   final CreateRoleScreen owner;

   RoleTypeChangeListener(CreateRoleScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void onSelected(byte newType) {
      this.owner.setClassId(newType);
   }
}
