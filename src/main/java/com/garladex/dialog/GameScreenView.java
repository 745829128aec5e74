/*
 * Full-screen tabbed game panel with fixed geometry: an optional frame border, a header image, an
 * optional centred title, a close button and, for in-game use, a resource overlay. It supplies the
 * tab strip and content rectangles that TabbedGameView uses when it places tabs and tab panels.
 */
package com.garladex.dialog;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.core.ActionPool;
import app.core.Packet;
import app.util.ViewFactory;
import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

public class GameScreenView extends TabbedGameView
{
  protected ImageView imageView;
  protected PanelContainer[] children;
  
  public GameScreenView(Context context)
  {
    // The shorter constructors default to no title, an overlay and a frame.
    this(context, null);
  }
  
  public GameScreenView(Context context, String title)
  {
    this(context, title, true, true);
  }
  
  public GameScreenView(Context context, String title, boolean inGame)
  {
    this(context, title, inGame, true);
  }
  
  public GameScreenView(Context context, String title, boolean inGame, boolean showFrame)
  {
    super(context);
    this.children = null;
    // left-top
    if (showFrame) {
      // The two frame pieces end together at y=800: 51+749 and 777+23.
      ViewFactory.addImage(this, R.drawable.ui_biankuang_lt, 480, 749, 0, 51);
      ViewFactory.addImage(this, R.drawable.ui_biankuang_lb, 480, 23, 0, 777);
    }
    imageView = ViewFactory.addImage(this, R.drawable.bg_maintui, 480, 51, 0, 0);
    if (title != null) {
      UiHelper.showCenterMessage(this, title);
    }
    // tabClickListener is already set here, because TabbedGameView's field initializers run before
    // the rest of this constructor body.
    WidgetFactory.createCloseButton(this, tabClickListener);
    if (inGame) {
      createOverlay();
    }
  }
  
  @Override
  protected final int getTabWidth(int countInPage) {
    return 473;
  }
  
  @Override
  public void reloadContent()
  {
    ActionPool.recycle(new Packet(0));
  }
  
  @Override
  public final AbsoluteLayout.LayoutParams getTabLayoutParams() {
    return ScreenLayout.createLayoutParams(473, 50, 4, 51);
  }
  
  @Override
  public final AbsoluteLayout.LayoutParams getContentLayoutParams() {
    // The 50-high tab strip at y=51 ends at 101, and the content rectangle starts at 104, just
    // below it.
    return ScreenLayout.createLayoutParams(454, 640, 13, 104);
  }
  
  @Override
  protected final int getTabHeight() {
    return 50;
  }
}
