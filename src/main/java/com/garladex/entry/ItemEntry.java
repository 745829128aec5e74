package com.garladex.entry;

import com.garladex.base.ItemListMessage;

/**
 * Both constructors set type 1000. The long is narrowed to int, so only its low 32 bits are kept.
 */
public final class ItemEntry extends ItemListMessage {

	public ItemEntry(long packmodify,float xpos,float ypos){
		type=1000;
		subType=(int)packmodify;
		x=xpos;
		y=ypos;
	}
	
	public ItemEntry(long packmodify,int value){
		type=1000;
		subType=(int)packmodify;
		this.value=value;
	}

}
