/*
 * Static builders for the login-area screens: titles, panels, standard buttons, the close button,
 * the avatar view and a portrait frame. All of them are placed by absolute coordinates on a
 * 480-wide layout. The class also owns one shared backdrop image, loaded on first use by
 * drawBackdrop and freed by releaseBackdrop. It rolls a random starting appearance and returns to
 * the menu by handing a packet with action 0 to ActionPool.
 */
package com.garladex.login2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.config.Image;
import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.ui.text.LabeledButton;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.base.PanelContainer;
import com.garladex.ui.Colors;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import java.util.Random;

/**
 * Helper class to create standard game GUI panels
 */
public final class LayoutHelper {
   public static final byte[] sexCodes = new byte[]{0, 1};
   /**
    * randomAppearance picks its class value from this array.
    */
   public static final byte[] classCodes = new byte[]{4, 2, 1, 3};
   /**
    * Shared by every screen that draws the backdrop; it is null until the first draw and again
    * after releaseBackdrop.
    */
   private static Image backdrop = null;
   private static final int titleColor;

   static {
      titleColor = Colors.gold;
   }

   /** 
    * Adds a standard 240x76 button near the bottom of the layout.
    * @param parentLayout - target layout.
    * @param listener - click listener.
    * @param eventType - button id.
    * @param buttonText - button text.
    */
   public static LabeledButton createButton(AbsoluteLayout parentLayout, View.OnClickListener listener, int eventType, String buttonText) {
      // Centres the 240-wide button: (480 - 240) / 2 = 120, at y 690.
      return createButtonAt(parentLayout, listener, eventType, buttonText, (480 - 240) / 2, 690, true);
   }

   public static LabeledButton createButtonAt(AbsoluteLayout parentLayout, View.OnClickListener listener, int eventType, String buttonText, int x, int y, boolean isImageFaded) {
      LabeledButton labeledButton = WidgetFactory.createButton(parentLayout, listener, eventType, 1, -1, Color.BLACK, buttonText, 22, 2130837723, 2130837724, 240, 76, x, y);
      if (isImageFaded) {
         UiHelper.addFadedImage(labeledButton);
      }
      return labeledButton;
   }

   // Creates a close button for baseLayout
   // Close button on right top
   public static StateImageButton createCloseButton(PanelContainer parentLayout, View.OnClickListener listener) {
      // x = 480 - 70 = 410 puts the 70-wide button flush with the right edge; id 1 is the id the
      // click listeners treat as close.
      return WidgetFactory.createAlignedIconButton(parentLayout, listener, 1, 2130837714, 2130837715, 70, 70, 480 - 70, 0, Anchor.RIGHT_TOP, ScaleMode.AUTO);
   }

   // Creates a panel at point(20, 384), width = 440, height = 300
   public static AbsoluteLayout createPanel(PanelContainer parentLayout) {
      // create layout
      AbsoluteLayout panel = ViewFactory.addLayoutAt(parentLayout, 440, 300, 20, 384);
      // add image
      ViewFactory.addImageResource(panel, 2130837667, ScreenLayout.FILL_PARAMS);
      return panel;
   }

   /**
    * Creates a panel of the given height.
    * point = (10, 84), size = (460, height)
    */
   public static AbsoluteLayout createSizedPanel(PanelContainer parentLayout, int height, boolean addFrame) {
      // 460 * height, @parentLayout
      AbsoluteLayout panelLayout = ViewFactory.addLayoutAt(parentLayout, 460, height, 10, 84);
      ViewFactory.addImageResource(panelLayout, 2130837599, ScreenLayout.FILL_PARAMS);
      // optional 320x240 image, vertically centred
      if (addFrame) {
         // For the default height of 300 the frame sits at x 70, y (300 - 240) / 2 = 30.
         ViewFactory.addImageResource(panelLayout, 2130837656, ScreenLayout.createLayoutParams(320, 240, 70, (height - 240) / 2));
      }
      return panelLayout;
   }

   public static ImageView createPortrait(AbsoluteLayout parentLayout) {
      ViewFactory.addImage(parentLayout, 2130837613, 64, 64, 5, 5);
      // The 51x51 image starts empty and sits inside the 64x64 frame added just before it; only
      // this image is returned, so the caller can set the portrait.
      return ViewFactory.addImage(parentLayout, 0, 51, 51, 11, 11);
   }

   public static TextView createTitle(PanelContainer parentLayout, String title) {
      AbsoluteLayout panelLayout = ViewFactory.addLayoutAt(parentLayout, 406, 82, 37, 22);
      ViewFactory.addImage(panelLayout, 2130837663, 406, 82, 0, 0);
      // The text band covers the top 55 pixels of the 82-high title image and is centred within
      // it.
      TextView titleView = ViewFactory.addTextWithBounds(panelLayout, titleColor, 24, title, 406, 55, 0, 0);
      titleView.setGravity(Gravity.CENTER);
      return titleView;
   }

   public static void releaseBackdrop() {
      if (backdrop != null) {
         backdrop.recycle();
         // Nulling the field after recycle makes the next drawBackdrop load a fresh image.
         backdrop = null;
      }
   }

   public static void drawBackdrop(Canvas2 canvas) {
      if (backdrop == null) {
         // Loaded on the first draw only; the second check skips drawing if loading returned null,
         // and otherwise the image fills 480x800 from the origin.
         backdrop = Image.fromResource(2130837620);
      }
      if (backdrop != null) {
         canvas.drawImage(backdrop, 480, 800, 0, 0);
      }
   }

   public static void setIcon(ImageView button, byte weaponType) {
      // A weapon type of zero or below, or a null view, leaves the current image unchanged.
      if (weaponType > 0 && button != null) {
         button.setImageResource(ResourceIcons.getWeaponIcon(weaponType));
      }
   }

   public static AbsoluteLayout.LayoutParams createPanelParams() {
      // Same size as the panel from createPanel, but placed at (20, 84), since (480 - 440) / 2 =
      // 20.
      return ScreenLayout.createLayoutParams(440, 300, (480 - 440) / 2, 84);
   }

   public static AbsoluteLayout createDefaultPanel(PanelContainer parentLayout) {
      return createSizedPanel(parentLayout, 300, true);
   }

   public static GenderSelectView createAvatarView(PanelContainer parentLayout) {
      GenderSelectView iconView = new GenderSelectView(GameThread.context);
      parentLayout.addView(iconView, GenderSelectView.createLayoutParams());
      return iconView;
   }

   public static byte[] randomAppearance() {
      Random random = new Random();
      int value = random.nextInt(100);
      // The gender byte is always 1. The class comes from nextInt(100) modulo 4; for example, 57 %
      // 4 = 1 picks classCodes[1] = 2.
      return new byte[]{1, classCodes[value % classCodes.length]};
   }

   public static void returnToMenu() {
      ActionPool.recycle(new Packet(0));
   }
}
