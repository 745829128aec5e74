/*
 * Full-screen panel showing the player's accumulated amount, a reward progress area, a VIP level
 * icon and an embedded ShopRechargePanel. loadPoints copies two player values into rewardState and
 * currentPoints, and both the constructor and onShow call it before drawing. onShow also refreshes
 * the recharge grids, then either updates the progress view or replaces the reward area with a
 * message when rewardState is 0.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;
import com.garladex.login.NetworkConnection;
import com.garladex.r.vip.VipLevelIcon;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.message.MsgSimpleOp;

 public final class PointsPanel extends PopupBase
 {
   /**
    * Both values stay 0 while no player exists, which onShow treats as having no reward state.
    */
   private int rewardState = 0;
   private int currentPoints = 0;
   private View.OnClickListener detailClickListener;
   private ShopRechargePanel exchangePanel;
   private CoinPriceView rewardProgressView;
   private ShadowTextLayout pointsLabel;
   private AbsoluteLayout rewardLayout;
   private View.OnClickListener rewardClickListener;
   public PointsPanel(Context context, PanelContainer container)
   {
     super(context, PopupType.FULL);
     this.detailClickListener = new ActionClickListener(this);
     this.rewardClickListener = new ConfirmClickListener(this);
     // Runs before the widgets are built, so the progress view and the label start from the
     // player's current values.
     loadPoints();
     ViewFactory.addImage(this, 2130837627, 464, 331, 8, 0);
     this.rewardLayout = new AbsoluteLayout(getContext());
     this.rewardProgressView = new CoinPriceView(getContext(), "累计", "有奖励", rewardState);
     UiHelper.addTextWithGravity(this.rewardLayout, -16777216, 22, "点击查看", 3, 100, 40, 83, 60);
     WidgetFactory.createIconButton(this.rewardLayout, this.detailClickListener, 1, 2130838055, 2130838056, 60, 60, 175, 48);
     this.rewardLayout.addView(this.rewardProgressView, ScreenLayout.createLayoutParams(400, 160, 40, 15));
     addView(this.rewardLayout, ScreenLayout.createLayoutParams(400, 160, 0, 0));
     int fontSize = 22;
     String pointDesc = formatPoints(currentPoints);
     this.pointsLabel = UiHelper.addPanelWithSize(this, 4, -1, -16777216, fontSize, pointDesc, 3, 200, 40, 10, 210);
     // The container passed in becomes the recharge panel's parentWindow, which is where buy
     // dialogs are added.
     this.exchangePanel = new ShopRechargePanel(context, container);
     addView(this.exchangePanel, ScreenLayout.createLayoutParams(480, 400, 0, 245));
     VipLevelIcon vipIcon = new VipLevelIcon(getContext(), true);
     vipIcon.setLevel(WorldManager.getInstance().getVipLevel());
     vipIcon.place(this, 340, 220);
     vipIcon.setOnClickListener(this.rewardClickListener);
   }
   private static String formatPoints(int points)
   {
     // For 120 the result is 当前累积：120元.
     StringBuilder sb = new StringBuilder();
     sb.append("当前累积：").append(points).append("元");
     return sb.toString();
   }
   /**
    * Sends the op-3 MsgSimpleOp and shows the default notice. ShopDialog calls it after a points
    * refresh once markPendingRefresh has set its flag.
    */
   public static void closeWindow() {
     NetworkConnection.send(MsgSimpleOp.createOp3());
     UiHelper.showDefaultNotice();
   }
   private void loadPoints() {
     PlayerView player = WorldManager.getInstance().player;
     if (player == null) return;
     rewardState = player.getLadderRankSafe();
     currentPoints = player.getAttrJ();
   }
   @Override
   public final void onShow()
   {
     if (exchangePanel != null)
     {
       exchangePanel.refresh();
     }
     loadPoints();
     String pointDesc = formatPoints(currentPoints);
     if (pointsLabel != null)
       pointsLabel.setText(pointDesc);
     String message;
     if (rewardState == 0) {
       // Clearing the layout first removes the progress view, hint text and detail button, and
       // keeps repeated calls from stacking copies of the message.
       rewardLayout.removeAllViews();
       message = "尽情挑选你心仪的东西吧~";
       UiHelper.addTextWithBounds(rewardLayout, -16777216, 22, message, 400, 150, 40, 40);
     }
     else if (rewardProgressView != null)
     {
       rewardProgressView.setCoinType(rewardState);
     }
   }
 }
