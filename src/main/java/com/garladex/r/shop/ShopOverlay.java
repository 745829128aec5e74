/*
 * Full-screen overlay hosting a PointsPanel; it claims every touch and removes itself from its
 * parent on the back key. It passes itself as the panel's container, so buy dialogs opened inside
 * attach to the overlay.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.view.KeyEvent;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.GameScreenView;

 public final class ShopOverlay extends GameScreenView
 {
   private PointsPanel contentPanel;
   public ShopOverlay(Context context)
   {
     super(context);
     contentPanel = new PointsPanel(context, this);
     addContentView(contentPanel);
     setOnTouchListener(new OverlayTouchListener(this));
   }
   @Override
   public final void onShow() {
     contentPanel.onShow();
   }
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
     if (keyCode == 4) {
       reloadContent();
       return true;
     }
     return false;
   }
   @Override
   public final void reloadContent() {
     // The cast requires the parent to be a PanelContainer; with no parent, the call does nothing.
     PanelContainer parent = (PanelContainer)getParent();
     if (parent != null)
       parent.removeView(this);
   }
 }
