/*
 * Base popup shared by the friend, stranger and enemy tabs. Subclasses place a list sized by
 * layoutFor, set the title with setTitle, and keep it matched to the list with showTip. showMenu
 * and both confirm dialogs tag themselves with the PlayerRelation, and listeners read it back with
 * getRelation and getMenuText. The static send methods turn a confirmed choice into an
 * ItemListMessage for ActionPool.recycle.
 */
package com.garladex.view.social.relation;

import app.core.ActionPool;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.StringUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.DefaultListPopup;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.RelationText;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.r.filter.FilterEntry;

import empire.common.GameCfg;
import empire.common.data.PlayerRelation;

import java.util.ArrayList;
import java.util.List;

public class RelationMenuBase extends PopupBase {
	
	public RelationMenuBase(Context context) {
		super(context, PopupType.POPUP_BIG);
	}

	protected static AbsoluteLayout.LayoutParams layoutFor(MenuGridView list){
		// 458 is the same value that setTitle passes for the title's bounds.
		return ScreenLayout.createLayoutParams(list.getButtonWidth(),
				458,
				0, 0);
	}
	
	

	/**
	 * A null relation only logs an error. Otherwise the box is shown with id 1, which the tab's
	 * confirm listener uses to pick its path, and is tagged with the relation.
	 */
	protected final void confirmDelete(PlayerRelation r, OnMessageBoxConfirmListener callback) {
		if(r == null){
			Logger.logError();
		}else {
			String title = Descriptions.resourceString(R.string.string_tip);
			String text = (r == null) ? "null relation" : ("确认"+StringUtil.colorize("删除",Color.RED)+RelationText.getRelTypeName(r.type)+StringUtil.colorize(r.name, Color.BLUE) + "?"); 
						
			MessageBox box = Dialogs.showConfirmMessage(getParentPanel(), 
								title, text, 1, true, callback);
			if(box != null){
				box.setTag(r);
				box.hideMessage();
			}		
		}
	}
	/**
	 * A null relation shows nothing. Without a parent panel the popup is built but only an error
	 * is logged.
	 */
	protected final void showMenu(final PlayerRelation relation, final ArrayList entries, final SelectionCallback callback) {
		if(relation != null){
			String title = relation.name;
			DefaultListPopup popup = new DefaultListPopup(getContext(), title, entries);
			popup.setTag(relation);
			popup.setListener(callback);

			PanelContainer parent = getParentPanel();
			if(parent == null){
				Logger.logError();
			}else {
				parent.addPanel(popup);
			}
		}
	}

	/**
	 * showTip reads titleView, so a non-null title must have been set here first.
	 */
	protected final void setTitle(final String title) {
		if (title != null) {
			int width = this.getPopupWidth();
			titleView = UiHelper.addTextWithBounds(this, Colors.darkBrown, 16, title,width,
					80, 0, 458);
			titleView.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * The title is the empty list's tip (暂无好友 and the like): it shows only while the list is empty.
	 */
	protected final void showTip(final List list) {
		// list must be non-null.
		titleView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The text names the target, then shows either a free-teleport note when canJumpToPlayer is
	 * true or the GameCfg.COST_JUMP_MAP_MONEY2 cost. A missing player counts as not vip. The box
	 * is shown with id 2 and tagged with the relation.
	 */
	protected final void confirmTeleport(final PlayerRelation r, final OnMessageBoxConfirmListener callback) {
			if(r == null){
				Logger.logError();
			}else {
				String title = Descriptions.resourceString(R.string.string_tip);
				PlayerView player = WorldManager.getInstance().player;
				
				boolean vip = player != null && player.canJumpToPlayer();
				StringBuffer cost = new StringBuffer();
				cost.append("传送到").append(RelationText.getRelTypeName(r.type))
				.append(StringUtil.colorize(r.name, Color.BLUE))
				.append("<BR/>");
				if(vip){
					cost.append("你是vip, 传送免费");
				}else {
					cost.append("花费: ").append(Descriptions.formatIconValue((short) 8, Color.BLUE, GameCfg.COST_JUMP_MAP_MONEY2));
				}
				MessageBox msgBox = Dialogs.showConfirmMessage(getParentPanel(), 
									title, cost.toString(), 2, 
									true, callback);
				msgBox.setTag(r);				
				
			}		
	}
	
	/**
	 * Returns the dialog's tag as a PlayerRelation, or null when the dialog is null or the tag has
	 * another type.
	 */
	protected static PlayerRelation getRelation(PanelContainer dialog){
		PlayerRelation relation = null;
		if(dialog != null){
			Object tag = dialog.getTag();
			if(tag != null && tag instanceof PlayerRelation){
				relation = (PlayerRelation) tag;
			}
		}
		return relation;
	}
	/**
	 * Returns the selected FilterEntry's label, or null when there is no dialog or no FilterEntry
	 * selected.
	 */
	protected static String getMenuText(SelectionDialog dialog){
		String menuText = null;
		if(dialog == null) {
		} else {
			Object item = dialog.getSelectedItem();
			if(item == null || !(item instanceof FilterEntry)){
			} else {
				FilterEntry entry = (FilterEntry) item;
				menuText = entry.label;
			}
		}
		return menuText;
	}
	
	

	/**
	 * Does nothing for a null relation; otherwise it sends ItemListMessage(91) with the player id.
	 */
	protected static void sendQuickRequest(PlayerRelation r) {
		if(r != null){
			ItemListMessage action = new ItemListMessage(91);
			action.playerId = r.playerId;		
			ActionPool.recycle(action);
		}
	}
	/**
	 * Unlike sendQuickRequest, this method does not check r, so it needs a non-null relation.
	 */
	protected static void sendTeleportRequest(PlayerRelation r) {
		ItemListMessage action = new ItemListMessage(93);
		action.playerId = r.playerId;
		ActionPool.recycle(action);
	}
	
	
	/**
	 * Created by setTitle and shown by showTip only while the list is empty.
	 */
	protected TextView titleView;
	
}
