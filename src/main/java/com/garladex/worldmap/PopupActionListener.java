/*
 * Routes the travel confirm box's button back to its AreaPopup: a box whose id is 1 triggers
 * sendTravelRequest, and any other id is ignored.
 */
package com.garladex.worldmap;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

/*
 * 传送确认框的按钮处理
 */
final class PopupActionListener implements OnMessageBoxConfirmListener {

	
	final AreaPopup popup;
	 PopupActionListener(AreaPopup areaPopup) {
		popup = areaPopup;
	}

	@Override
	public final void onConfirm(final MessageBox messageBox) 
	{
		
		switch(messageBox.getId()){
		// 确认传送到所选地图
		case 1: 
			popup.sendTravelRequest();
		    break;
		    default:
		    break;
		} // end switch
	} // end method
} // end class
