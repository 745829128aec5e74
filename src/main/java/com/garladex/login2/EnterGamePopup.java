/*
 * A dialog that counts down from three seconds before entering the game, showing the session's
 * selected character info in a scrolling message above a text row and a toggle button. The
 * constructor lays out the message, an icon and the toggle, which is wired to
 * EnterGameClickListener, and only then arms the countdown at 3. Each call to reset() lowers the
 * float countdown by the game thread's delta time and copies its whole seconds into secondsLeft. A
 * change posts a faded image, and reaching zero starts the socket login once. onShow() rebuilds
 * the text and removes the popup once secondsLeft is 0.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.core.GameThread;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.SessionState;
import com.garladex.login.LoginController;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.ScrollingText;

public final class EnterGamePopup extends BaseDialog {
	private View.OnClickListener changeAreaListener;

	private ScrollingText messageText;
	private float countdown;
	private int secondsLeft;

	public EnterGamePopup( Context ctx ) {
		super( ctx, "\u63d0\u793a", PopupSize.MID, false, false );
		changeAreaListener = new EnterGameClickListener( this );
		countdown = 0.0F;
		secondsLeft = 0;
		this.setCloseVisibility( 8 );
		int bannerH = 30;
		int btnH = 60;
		int half = ( this.width + 40 ) / 2;
		int padding = 20;
		// Bottom edge for the play icon, six sevenths down the body area: with height 340 the body
		// is 340 - 130 = 210, 210 * 6 / 7 = 180, so bottom = top + 240.
		int bottom = this.top + 40 + padding + ( this.height - 40 - 30 - 60 ) * 6 / 7;
		LinearLayout layout = new LinearLayout( this.getContext() );
		layout.setOrientation( LinearLayout.VERTICAL );
		layout.setGravity( Gravity.CENTER );
		// The message area spans the width less 20 px on each side, and the height left after 40,
		// the 30 px banner and the 60 px button row, less padding; with height 340 that is 190 px,
		// placed at left + 20, top + 60.
		layoutParams = ScreenLayout.createLayoutParams( this.width - 2 * padding, ( this.height - 40 - bannerH - btnH ) - padding, padding + this.left, 20 + ( top + 40 ) );
		this.addView( layout, layoutParams );
		messageText = new ScrollingText( GameThread.context, this.width - 2 * padding, ( this.height - 40 - bannerH - btnH ) - padding );
		// Built while secondsLeft is still 0; onShow() rebuilds it after the countdown is armed at
		// the end of the constructor.
		messageText.setText2( this.buildMessage() );
		messageText.setGravity2( Gravity.CENTER );
		messageText.setTextColor2( Colors.darkBrown );
		messageText.setTextSize( 22.0F );
		layout.addView( messageText );
		UiHelper.showPlayIcon( this, this.width - 2 * padding, padding + this.left, bottom );
		// Gravity 21 is RIGHT | CENTER_VERTICAL, so this text ends at the middle of the row that
		// starts at top + height - 90.
		ViewFactory.addTextWithGravity( this, Colors.darkBrown, 18, "\u5176\u4ed6\u533a\u6216\u89d2\u8272", 21, half, btnH, this.left, this.top + ( this.height - bannerH - btnH ) );
		// Id 0 is the id EnterGameClickListener checks; the toggle sits 10 px right of the text's
		// end and 6 px below the row top.
		WidgetFactory.createStateToggle( this, changeAreaListener, 0, ButtonState.WARN, "\u66f4\u6362", 80, 40, this.left + half + 10, ( this.top + ( this.height - bannerH - btnH ) ) + 6 );
		countdown = 3.0F;
		secondsLeft = 3;
	}

	private String buildMessage() {
		// Out-of-range values restart the countdown at 2, e.g. -1 becomes secondsLeft 2 with
		// countdown 2.0; the int is widened to float for the comparison with 3.0F.
		if ( secondsLeft < 0 || secondsLeft > 3.0F ) {
			secondsLeft = 2;
			countdown = 2.0F;
		}
		String colored = Descriptions.colorize( Colors.red, secondsLeft + "\u79d2" );
		return "\u6b63\u5728\u8fdb\u5165....<br/>" + SessionState.getInstance().getSelectedCharInfo() + "<br/><br/><br/>" + colored + "\u540e\u8fdb\u5165\u6e38\u620f";
	}

	@Override
	public final void onShow() {
		String msg = buildMessage();
		messageText.setText2( msg );
		// reset() brings secondsLeft to 0, and the next show then takes the popup off its parent.
		if ( secondsLeft == 0 ) {
			this.removeFromParent();
		}
	}

	@Override
	public final void reset() {
		// Once secondsLeft reaches 0 this block is skipped, so loginViaSocket() runs only on the
		// call that reaches zero.
		if ( secondsLeft > 0 ) {
			boolean dirty = false;
			if ( countdown > 0.0F ) {
				float dt = GameThread.getInstance().getDeltaTime();
				countdown -= dt;
				// The cast truncates toward zero: countdown 3.0 with dt 0.5 gives 2.5, so
				// remaining is 2 and differs from 3. A small overshoot such as -0.1 still gives 0.
				int remaining = (int) countdown;
				if ( secondsLeft != remaining ) {
					dirty = true;
					secondsLeft = remaining;
				}
			}
			if ( dirty == true ) {
				// reset() runs on the game thread; the image is added on the thread that owns the window
				this.post( new Runnable() {
					public void run() {
						UiHelper.addFadedImage( EnterGamePopup.this );
					}
				} );
			}
			if ( secondsLeft == 0 ) {
				LoginController.loginViaSocket();
			}
		}
	}
}
