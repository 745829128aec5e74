/*
 * Packet that carries a raw list in items; BaseScene reads it as ControlMessage elements for type
 * 9999.
 */
package com.garladex.base;

import app.core.Packet;

import java.util.List;

public class ItemListMessage extends Packet
{
    public List items;
    
    public ItemListMessage() {
        this.items = null;
    }
    
    public ItemListMessage(final int action) {
        super(action);
        this.items = null;
    }
}
