package com.garladex.dialog;

import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;
import app.util.Logger;

/**
 * TabPanel의 각 Tab를 선택한 경우, 이 이벤트 리스너가 호출됩니다.<br/>
 * 해당 TabPanel의 i번째 Tab가 선택되면, 그 탭의 펼침 상태를 뒤집고 탭들을 다시 만듭니다.
 */
final class TabClickHandler implements View.OnClickListener {
	final TabPanel owner;
	TabClickHandler(TabPanel owner) { this.owner = owner; }
	
	@Override
	public final void onClick(View view) {
		// Feedback plays even when view is null.
		InputHelper.hideKeyboard(GameThread.activity);
		
		if (view == null) {
			Logger.logDebug();
			return;
		}
		
		int index				= view.getId();
		// Ids outside the flag array are ignored; a valid id toggles that tab and rebuilds every
		// tab.
		if (index >= 0 && index < owner.selectedFlags.length) {
			owner.selectedFlags[index]	=
				owner.selectedFlags[index]	? false : true;
			
			owner.rebuildTabs();
		}
	}
}
