/*
 * The title screen: a login portrait button, an account icon, two labels and an animated sprite
 * over the shared backdrop. onUnhandledMessage() carries the control path. Code 1 replaces the
 * region list with a ServerSelectDialog, 2 swaps the list for an EnterGamePopup, 6 opens a
 * LoginScreen, 7 and 8 act only while a LoginScreen is the top panel, and 3 shows a string in a
 * message box. reset() forwards to the list and popup, which advance their own timers, and
 * render() creates the sprite on first draw.
 */
package com.garladex.login2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.config.Canvas2;
import app.core.ActionPool;
import app.sprite.Sprite;
import app.util.ScreenInfo;
import app.util.ViewFactory;

import com.garladex.actor.SessionState;
import com.garladex.base.PanelContainer;
import com.garladex.util.Version;
import com.garladex.login.LoginConfig;
import com.garladex.login.LoginState;
import com.garladex.login.RegionManager;
import com.garladex.ui.Dialogs;
import com.garladex.ui.GameDataStore;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.update.UpdateManager;
import com.garladex.dialog.MessageBox;

import java.util.List;

public final class StartScreen extends PanelContainer {
	private ServerSelectDialog regionList;
	private PortraitPanel loginButton;
	private Sprite animation;
	private EnterGamePopup popup;

	/**
	 * Initialized before the constructor body, so the buttons wired there get a non-null listener.
	 */
	private View.OnClickListener buttonListener = new StartClickListener( this );

	public StartScreen( Context ctx ) {
		super( ctx );

		// Login button
		this.loginButton = new PortraitPanel( this.getContext() );
		// Id 2 routes clicks to StartClickListener's login-dialog branch.
		loginButton.setId( 2 );
		loginButton.setOnClickListener( buttonListener );
		loginButton.attachTo( this );

		int btnSz = 64;
		// At y 736 the 64 px icon sits flush with the bottom of the 800 px layout.
		int btnY = 800 - 64;
		// Account icon: StartClickListener opens the game's own account dialog for it (209)
		WidgetFactory.createIconButton( this, buttonListener, 4, 2130838186, 2130838186, btnSz, btnSz, 416, btnY );

		ViewFactory.addImage( this, 2130837614, 150, 28, 330, 0 );

		// Copyright
		this.addLabel( "2013 &copy; Example Studio", 240, 240, 0, 85 );

		// Version String
		String verInfo1 = "\u8d44\u6e90\u5305\u7248\u672c\uff1a" + UpdateManager.getInstance().localVersion + "." + LoginConfig.appKey + "." + LoginConfig.maxRetries;
		String verInfo2 = "\u5ba2\u6237\u7aef\u7248\u672c\uff1a" + Version.getVersion();
		this.addLabel( verInfo1 + "&nbsp; &nbsp; " + verInfo2, 480, 0, 775, 83 );

		LoginState state = SessionState.getInstance().getConnection();
		// Construction requests action 5 only in the REGION_LIST_SELECTED_REGION_HTTP state; a
		// null state skips it.
		if ( state != null && state == LoginState.REGION_LIST_SELECTED_REGION_HTTP ) {
			ActionPool.obtain( 5 );
		}
	}

	/**
	 * The width comes before x and y here; height 25, size 18 and black-on-white are fixed.
	 */
	private void addLabel( String text, int w, int x, int y, int align ) {
		UiHelper.addColoredText( this, 2, Color.BLACK, Color.WHITE, 18, text, align, w, 25, x, y );
	}

	// Drops the shown region list and the open dialogs before a new list is shown.
	private void clearButtons() {
		if ( this.regionList != null ) {
			this.removeView( this.regionList );
			this.regionList = null;
		}
		this.removeAllPanels();
		// Dropping the reference stops reset() from advancing a popup that removeAllPanels()
		// already detached.
		this.popup = null;
	}

	// Lets the listeners of this screen set the inherited input lock.
	void lockInput( long millis ) {
		this.lockFor( millis );
	}

	@Override
	public final void onUnhandledMessage( int type, Object data ) {
		switch ( type ) {
			case 1:
				this.clearButtons();
				List regions = RegionManager.getInstance().cachedRegions;
				// A null or empty cache leaves no list at all, since clearButtons() already
				// removed the old one.
				if ( regions != null && regions.size() > 0 ) {
					this.regionList = new ServerSelectDialog( this.getContext(), regions );
					this.addView( this.regionList );
					this.regionList.setCallback( this );
				}
				break;
			case 2:
				if ( this.regionList != null ) {
					this.removeView( this.regionList );
					this.regionList = null;
				}
				popup = new EnterGamePopup( this.getContext() );
				this.addPanel( popup );
				break;
			case 6:
				LoginScreen popup2 = new LoginScreen( this.getContext() );
				this.addPanel( popup2 );
				break;
			case 7:
				// The game's own dialog registered the account: it logs in, as LoginDialog does. A dialog
				// closed before the answer leaves nothing to do.
				if ( this.getTopPanel() instanceof LoginScreen ) {
					GameDataStore.save();
					( (LoginScreen) this.getTopPanel() ).startLogin();
					ActionPool.obtain( 205 );
				}
				break;
			case 8:
				// The quick-register tab shows the account the server made, if the dialog is still open
				// with that tab built.
				if ( this.getTopPanel() instanceof LoginScreen && ( (LoginScreen) this.getTopPanel() ).currentTab != null ) {
					// data must be a String[] holding the account then the password, or the cast
					// or index throws.
					String[] made = (String[]) data;
					( (LoginScreen) this.getTopPanel() ).currentTab.showAccount( made[ 0 ], made[ 1 ] );
				}
				break;
			case 3:
				// instanceof already rejects null, so any non-String data is ignored.
				if ( data != null && data instanceof String ) {
					String msg = (String) data;
					MessageBox box = Dialogs.showMessage( this, msg );
					box.show();
				}
				break;
		}
	}

	@Override
	public final void render( Canvas2 canvas ) {
		LayoutHelper.drawBackdrop( canvas );

		// The .ani file loads on the first render only; later frames reuse the same sprite.
		if ( animation == null ) {
			animation = new Sprite();
			animation.initWithFile( "ani/sp_90.ani" );
			animation.setCurrentAnimationIndex( 0 );
		}

		animation.update();
		// Scaled from a 129 px design offset, e.g. scale 1.5 gives 193.
		int y = (int) ( 129.0F * ScreenInfo.scale );
		animation.draw( canvas, ScreenInfo.centerX, y, ScreenInfo.scale, ScreenInfo.scale );
	}

	@Override
	public final void reset() {
		// EnterGamePopup's countdown and the region list only advance through this forwarding, so
		// a screen that is never reset never enters the game.
		if ( this.regionList != null ) {
			this.regionList.reset();
		}
		if ( popup != null ) {
			popup.reset();
		}
	}

	@Override
	public final void release() {}
}
