/*
 * Panel container that fixes its popup size from the PopupType given at construction and forwards
 * dialogs to its parent panel; render and release do nothing.
 */
package com.garladex.dialog;

import android.content.Context;

import app.config.Canvas2;
import com.garladex.base.PanelContainer;

public class PopupBase extends PanelContainer {
	protected PopupType popupType			;
	
	protected int popupWidth				= 480;
	
	protected int popupHeight				= 800;
	
	public PopupBase(Context context, PopupType type) {
		super(context);
		popupType				= type;
			
	    // POPUP_BIG yields 390 x 538 and every other type 454 x 640, so the 480 x 800 initial
	    // values are always replaced; a null type throws NullPointerException here.
	    switch (popupType) {
	    case POPUP_BIG:
		    	popupWidth		= 390; 
	    		break;
	    default:
		    	popupWidth		= 454; 
	    }
    
	    switch (popupType) {
	    case POPUP_BIG:
		    	popupHeight		= 538; 
	    		break;
	    default:
		    	popupHeight		= 640; 
	    }
	}
	
	public final int getPopupWidth()					  { return popupWidth; }
	public final int getPopupHeight()					 { return popupHeight; }
	
	@Override
	public void render(Canvas2 canvas)					 { }
	@Override
	public void release()								 { }

	public final PanelContainer getContainer() { return getParentPanel(); }

	/**
	 * Adds the dialog to the parent panel, not to this container; with no parent the item is
	 * dropped.
	 */
	public final void addItem(BaseDialog item) {
		PanelContainer parent	= getParentPanel();
		if (parent != null)
			parent.addPanel(item);
	}
}
