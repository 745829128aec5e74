/*
 * Assembles the main game HUD as one container. It places player and companion status bars, a VIP
 * badge, three icon buttons, a coordinate label, the map title, a list view, the expandable panel
 * and a chat preview at fixed positions. Data is read from the WorldManager singleton at
 * construction and again by the refresh methods, while the setters forward single values to the
 * child that shows them. Each forwarding method checks its child for null, so calls after release
 * do nothing for the children that release clears. show and hide attach or detach the HUD and the
 * expandable panel's children through PanelAttacher.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import app.config.Canvas2;
import app.core.GameThread;
import app.core.Stage;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import com.garladex.actor.CompanionSprite;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.MissionInfo;
import com.garladex.gesture.WorldManager;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.social.ChatPreviewPanel;
import com.garladex.r.ad.actionmenu.ActionMenuController;
import com.garladex.r.ad.actionmenu.LoadingIndicator;
import com.garladex.view.main.actionmenu.PanelAttacher;
import com.garladex.r.vip.VipLevelIcon;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import empire.common.data.ChatMessage;

/**
 * Main hud view.
 */
public final class MainHud extends PanelContainer {
	
	/**
	 * Each pair gives the two images handed to LoadingIndicator.createButton for one HUD button.
	 */
	public static final int[] topIcons = new int[]{
		2130837915,
		2130837916,
	};
	public static final int[] middleIcons = new int[]{
		2130838088,
		2130838089,
	};
	public static final int[] bottomIcons = new int[]{
		2130838116,
		2130838117,
	};
	
	private PlayerAdView  avatarView ;
	private PetAdView     statsView  ;
	/**
	 * Only the first button created is kept, because setSlotValue updates its badge count. The
	 * other two are not referenced after construction.
	 */
	private AnimatedPanel iconRow    ;
	private ShadowTextLayout    titleLabel;
	private CoordinateLabel coordinateLabel;
	// animated views
	private ChatPreviewPanel bottomPanel ;
	private ExpandablePanel  expandablePanel    ;
	private AdListView           minimap ;
	
	public MainHud(Context context) {
		super(context);
		
		// The player is read once here, and refreshStatusBar reads it again on each call.
		PlayerView playSprite = WorldManager.getInstance().player;
		this.avatarView = new PlayerAdView(this.getContext(), playSprite);

		this.layoutParams = ScreenLayout.createAnchoredLayoutParams(
				this.avatarView.getBarHeight(),
				this.avatarView.getBarWidth(),
				0, -3,
				Anchor.LEFT_TOP,
				ScaleMode.X_X);
		this.addView(avatarView, this.layoutParams);
		// Ids 1, 2 and 39 mark the views that share ActionMenuController's click listener, so each
		// click reaches it with a distinct view id.
		this.avatarView.setId(1);
		this.avatarView.setOnClickListener(ActionMenuController.getInstance().clickListener);
		
		CompanionSprite petSprite = WorldManager.getInstance().getCompanion();
		this.statsView = new PetAdView(this.getContext(), petSprite);
		// The offset 136 equals the first bar's getBarHeight(), the value its own layout call
		// receives first.
		this.layoutParams = ScreenLayout.createAnchoredLayoutParams(
				statsView.getBarHeight(), 
				statsView.getBarWidth(),
				136, -3,
				Anchor.LEFT_TOP,
				ScaleMode.X_X);
		this.addView(statsView, this.layoutParams);
		this.statsView.setId(2);
		this.statsView.setOnClickListener(ActionMenuController.getInstance().clickListener);
		
		final VipLevelIcon vipDisplay = new VipLevelIcon(this.getContext(), false);
		vipDisplay.setLevel(WorldManager.getInstance().getVipLevel());
		vipDisplay.place(this, 66, 50);
		vipDisplay.setId(39);
		vipDisplay.setOnClickListener(ActionMenuController.getInstance().clickListener);
		
		this.iconRow = LoadingIndicator.createButton(this, 17, 
				topIcons[0], topIcons[1], 348);
		LoadingIndicator.createButton(this, 4, 
				middleIcons[0], middleIcons[1], 414);
		LoadingIndicator.createButton(this, 36, 
				bottomIcons[0], bottomIcons[1], 282);
	
        // left is the player bar's width, 72, passed as the last argument of the coordinate
        // label's layout.
        final int left = this.avatarView.getBarWidth();
		 
		this.coordinateLabel = new CoordinateLabel(this.getContext());
		this.layoutParams = ScreenLayout.createLayoutParams(480, 40, 0, left);
		this.addView(this.coordinateLabel, this.layoutParams);
		
		final String title = WorldManager.getInstance().getMapName();
		this.titleLabel = UiHelper.addPanelWithSize(this,
				2,
				Colors.darkBrown, Color.WHITE,
				16, title,
				Gravity.CENTER,
				65, 30,
				414, 0);
		
		this.minimap = new AdListView(this.getContext());
		this.minimap.attachTo(this);
		
		// Added after the status bars, so it draws above them.
		this.expandablePanel = new ExpandablePanel(this.getContext());
		this.addView(this.expandablePanel, ScreenLayout.SIZED_PARAMS);
		
		this.bottomPanel = new ChatPreviewPanel(this.getContext(), this);
		this.bottomPanel.attachTo(this);
		
		// A null current stage is tolerated, and the chat preview then stays visible.
		final Stage currentStage = GameThread.getInstance().getCurrentStage();
		if(currentStage != null && currentStage.previousStageId == 4){
			// the chat preview stays hidden when coming from this stage
			this.bottomPanel.setVisibility(View.GONE);
		}
		
	}
	
	public final void setSlotValue(int value){
		if(this.iconRow != null){
			this.iconRow.setBadgeCount(value);
		}
	}

	public final void setCoordinates(Point point){
		if(this.coordinateLabel != null){
			this.coordinateLabel.showPoint(point);
		}
	}
	
	public final void setTarget(final MissionInfo info){
		if(this.expandablePanel != null){
		   this.expandablePanel.setTarget(info);
		}
	}
	
	public final void setData(ChatMessage message){
		if(this.bottomPanel != null){
			this.bottomPanel.addMessage(message);
		}
	}
	
	public final void setPanelActive(boolean active){
		if(this.expandablePanel != null){
			this.expandablePanel.setSidePanelActive(active);
		}
	}
	
	public final void setPanelHeader(final int index){
		if(this.expandablePanel != null){
		   this.expandablePanel.setHeaderIndex(index);
		}
	}

	/**
	 * Only the two status bars are rendered here, and inside them it is the portrait sprites that
	 * draw to the canvas.
	 */
	@Override
	public final void render(final Canvas2 canvas) {
		 if(this.avatarView != null){
			 this.avatarView.render(canvas);
		 }
		 if(this.statsView != null){
			 this.statsView.render(canvas);
		 }
	}

	/**
	 * Only the list view takes part in reset.
	 */
	@Override
	public final void reset() {
		if(this.minimap != null){
			this.minimap.reset();
		}
	}
	
	/**
	 * Releases and nulls five children. The list view, title label and first icon button are kept,
	 * so reset, refreshMinimap, refreshTitle and setSlotValue still reach them.
	 */
	@Override
	public final void release(){
		if(this.avatarView != null){
			this.avatarView.release();
			this.avatarView = null;
		}
		if(this.statsView != null){
			this.statsView.release();
			this.statsView = null;
		}
		
		if(this.bottomPanel != null){
			this.bottomPanel.release();
			this.bottomPanel = null;
		}
		
		if(this.coordinateLabel != null){
			this.coordinateLabel.release();
			this.coordinateLabel = null;
		}
		if(this.expandablePanel != null){
			this.expandablePanel.release();
			this.expandablePanel = null;
		}
	}
	
	public final void refreshBottomPanel(){
		if(this.bottomPanel != null){
			this.bottomPanel.slideIn();
		}
	}
	
	public final void refreshMinimap(){
		if(this.minimap != null){
			this.minimap.reload();
		}
	}
	
	/**
	 * Reads the player from WorldManager on each call instead of caching it, so a replaced player
	 * view is picked up.
	 */
	public final void refreshStatusBar(){
		if(this.avatarView != null){
		   PlayerView playSprite = WorldManager.getInstance().player;
		   this.avatarView.setData(playSprite);
		}
	}
	
	public final void refreshInfo(){
		if(this.statsView != null){
		   CompanionSprite petSprite = WorldManager.getInstance().getCompanion();
		   this.statsView.setData(petSprite);
		}
	}

	public final void refreshTitle(){
		if(this.titleLabel != null){
			final String title = WorldManager.getInstance().getMapName();
			this.titleLabel.setTextFromHtml(title);
		}
	}
	
	/**
	 * Attaches the HUD, then the list view, then the expandable panel's three children. hide
	 * detaches the HUD and those children but not the list view.
	 */
	public final void show(){
		PanelAttacher.attach(this);
		PanelAttacher.attach(this.minimap);
		if(this.expandablePanel != null){
			this.expandablePanel.attachAll();
		}
	}
	
	public final void hide(){
		PanelAttacher.detach(this);
		if(this.expandablePanel != null){
			this.expandablePanel.detachAll();
		}
	}

	public final void collapsePanel() {
		if(this.expandablePanel != null){
	        this.expandablePanel.collapse();
		}
	}
	
	/**
	 * Reports COLLAPSE once release has removed the expandable panel.
	 */
	public final ExpandState getPanelState(){
		if(this.expandablePanel != null){
			return this.expandablePanel.getState();
		}
		return ExpandState.COLLAPSE;
	}
}
