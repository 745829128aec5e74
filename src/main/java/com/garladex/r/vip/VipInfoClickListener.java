/*
 * Handles the VIP info dialog's action button. When the owner's vipActive is false it dispatches
 * event 1 through EventDispatcher and reloads the dialog. Otherwise, only while the current stage
 * is a GameScene, it selects the shop's default tab and passes a Packet built with 109 to
 * ActionPool.recycle.
 */
package com.garladex.r.vip;

import android.view.View;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.GameScene;
import com.garladex.r.shop.ShopDialog;

final class VipInfoClickListener implements android.view.View.OnClickListener {
	final VipInfoDialog owner;
	
	VipInfoClickListener(VipInfoDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		if( !this.owner.vipActive ) {
            EventDispatcher.getInstance().dispatch( 1 );
            this.owner.reloadContent();
        } else if(GameThread.getInstance().getCurrentStage() instanceof GameScene) {
        	ShopDialog.selectDefaultTab();
        	Packet packet = new Packet( 109 );
            ActionPool.recycle(packet);
        }
	}
}
