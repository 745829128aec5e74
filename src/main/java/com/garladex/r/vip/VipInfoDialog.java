/*
 * Builds the big "VIP" popup: a current-level line, an expiry line, a progress bar toward the next
 * level, upgrade text, an embedded VipDialog and one action button. The constructor only lays out
 * empty views. setVipInfo fills them from a level, a point total and an expiry timestamp. The
 * button's clicks go to VipInfoClickListener, which reads the public vipActive flag.
 */
package com.garladex.r.vip;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import com.garladex.text.VipText;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Colors;

import empire.common.data.Vip;

public final class VipInfoDialog extends BaseDialog {
	
	private VipProgressBar progressBar;
	private TextView currentLevelText;
	private TextView expireText;
	private TextView rightsText;
	private VipDialog dialog;
	private android.view.View.OnClickListener clickListener;
	public boolean vipActive;
	
	public VipInfoDialog(Context context) {
		super(context, "VIP", PopupSize.BIG);
		this.clickListener = new VipInfoClickListener(this);
		
		// 当前VIP等级
		this.layoutParams = ScreenLayout.createLayoutParams( 190, 30, 57, 138);
		this.currentLevelText = ViewFactory.addText(
				this, 
				Colors.darkBrown, 
				18.0f, 
				"", 
				this.layoutParams);
		this.currentLevelText.setGravity( Gravity.LEFT|Gravity.BOTTOM );
		
		// 到期时间
		this.layoutParams = ScreenLayout.createLayoutParams( 240, 30, 57 + 128, 138 );
		this.expireText = ViewFactory.addText(
				this,
				Colors.darkBrown,
				16.0f,
				"",
				this.layoutParams );
		this.expireText.setGravity( Gravity.RIGHT|Gravity.BOTTOM );		
		
		// VIP等级进度条
		this.progressBar = new VipProgressBar( this.getContext() );
		this.addView( this.progressBar, ScreenLayout.createLayoutParams( 386, 55, 47, 164 ) );
		
		// VIP权利说明
		this.layoutParams = ScreenLayout.createLayoutParams( 370, 30, 57, 220 );
		this.rightsText = ViewFactory.addText(
				this,
				Colors.darkBrown,
				18.0f,
				"",
				this.layoutParams);	
		this.rightsText.setGravity( Gravity.LEFT|Gravity.BOTTOM );

		// VIP标签页
		this.dialog = new VipDialog( this.getContext() );
		// The embedded VipDialog is centred across the 480 px width, e.g. (480 - 384) / 2 = 48, at
		// y = 255.
		int x = ( 480 - this.dialog.width ) / 2;
		this.addView( this.dialog, ScreenLayout.createLayoutParams( dialog.width, dialog.height, x, 255 ) );
		
		// 充值按钮
		WorldManager worldManager = WorldManager.getInstance();
		// The button label depends on WorldManager.isMaxVip() when the dialog is built.
		String text = worldManager.isMaxVip() ? "立即充值" : "立刻升级VIP";
		this.addActionButton( text, 0, 0, this.clickListener );
	}
	
	public final void setVipInfo( int level, int vipPoint, long expiredTs ) {
		 StringBuilder stringBuilder = new StringBuilder();
	        stringBuilder.append( "你当前为：" );
	        // A level of 0 or below shows a fixed label instead of VipText.getVipLabel.
	        if( level <= 0 ) {
	            stringBuilder.append( "准VIP1" );
	        } else {
	            stringBuilder.append( VipText.getVipLabel( level ) );
	        }
	        Spanned vipText = ViewFactory.fromHtml( stringBuilder.toString() );
	        if( this.currentLevelText != null ) {
	            this.currentLevelText.setText( vipText );
	        }
	        if( this.dialog != null ) {
	        	// Level 0 maps to 1, so the browsable dialog opens on the first level; any other
	        	// value is passed on as a byte, e.g. 5 stays 5.
	        	byte active = (byte)( ( (byte) level ) == 0 ? 1 : level );
	        	this.dialog.setLevel( active );
	        }
	        String date;
	        // The expiry line is set only when the level and expiredTs are both positive;
	        // otherwise the text from an earlier call stays.
	        if( level > 0 && expiredTs > 0 ) {
	        	date = "(" + Descriptions.formatDate( expiredTs ) + "到期)";
	        	Spanned dateText = ViewFactory.fromHtml( date );
	            if( this.expireText != null ) {
	                this.expireText.setText( dateText );
	            }
	        }
	        Spanned text = ViewFactory.fromHtml( VipText.getVipUpgradeText( level, vipPoint ) );
	        if( this.rightsText != null ) {
	            this.rightsText.setText( text );
	        }
	        if( this.progressBar != null ) {
	            // The goal is the next level's Vip record. Example: vipPoint 300 with a next-level
	            // rmb of 1000 gives setProgress(300, 1000). When there is no record, vipPoint is
	            // used as the goal.
	            Vip vip = GameDataCache.getInstance2().getVip( (byte)( level + 1 ) );
	            int totalRmb = vip != null ? vip.rmb : vipPoint;
	            this.progressBar.setProgress( vipPoint, totalRmb);
	        }
	}
}
