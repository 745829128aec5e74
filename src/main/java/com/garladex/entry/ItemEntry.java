/*
 * Item list message of type 1000, subtype the model id cast to int, carrying a position or a
 * value.
 */
package com.garladex.entry;

import com.garladex.base.ItemListMessage;

public final class ItemEntry extends ItemListMessage {

	public ItemEntry(long modelId,float xpos,float ypos){
		type=1000;
		subType=(int)modelId;
		x=xpos;
		y=ypos;
	}
	
	public ItemEntry(long modelId,int value){
		type=1000;
		subType=(int)modelId;
		this.value=value;
	}

}
