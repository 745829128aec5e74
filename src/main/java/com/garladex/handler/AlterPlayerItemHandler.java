/*
 * Sets one field of an item in the local player's bag from a server update. The item at the given
 * bag position must exist and carry the packet's item id. Otherwise the update is logged and
 * dropped, so a position now holding another item is left untouched. Every path returns 0.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.control2.ControlAlterPlayerItem;
import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

public final class AlterPlayerItemHandler extends PacketHolder
{
    public AlterPlayerItemHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    @Override
    public final int getType()
    {
        if( packet == null || !( packet instanceof ControlAlterPlayerItem ) )
            return 0;

        final ControlAlterPlayerItem c = ( ControlAlterPlayerItem ) packet;
        final int itemID = c.itemId;
        final short bagPos = c.bagPos;
        final ItemBag bag = WorldManager.getInstance().getItemBag();
        if( bag == null )
        {
            Logger.logError();
            return 0;
        }

        final PlayerItem pItem = bag.getItem( bagPos );
        if( pItem == null )
        {
            Logger.logError();
        }
        else if( pItem.itemId != itemID )
        {
            String strErr = "CHandlerAlterPlayerItem, wrong item ID:" + itemID + "!=" + pItem.itemId;
            Logger.logError();
        }
        else
        {
            pItem.setField( c.attrId, c.value );
        }

        return 0;
    }

}
