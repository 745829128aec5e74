/*
 * Receives a request to inlay gem id at socket pos of the given equipment.
 */
package com.garladex.gem.inlay;

import empire.common.data.PlayerItem;

public interface InlayCallback
{
  public abstract void applyInlay(PlayerItem equip, int id, int pos);
}
