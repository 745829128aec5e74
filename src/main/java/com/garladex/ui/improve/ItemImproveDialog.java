/*
 * Popup that shows one item's two improve modes side by side and collects the player's choice. The
 * constructor lays out the item view, an info label and a rate/cost row per mode; refresh fills
 * them from target and the player's VIP rate, and runs again on every onShow. The confirm button
 * goes through onConfirm, which opens a priced message box whose ConfirmListener checks funds
 * before calling listener with true. The other button calls listener with false at once.
 */
package com.garladex.ui.improve;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.PopupSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.util.GameUtil;
import com.garladex.gem.inlay.ItemDetailView2;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

/**
 * 装备强化对话框
 */
public final class ItemImproveDialog extends BaseDialog {
	/**
	 * Indexed by improve type, so only types 0 and 1 are valid here and in rateViews.
	 */
	private static final String[] modeNames = {"黄金强化","银币强化"};

	/**
	 * Stays null when the public constructor gets null; refresh dereferences it, so refresh must
	 * only run once it is set.
	 */
	PlayerItem target = null;
    private TextView[] rateViews = new TextView[2];
    private ItemDetailView2 itemView;
    private TextView bindHint;
    private TextView infoText;
    /**
     * Read directly by ConfirmListener and RateClickListener, which ignores clicks while it is
     * null.
     */
    public ImproveListener listener;
    private FrameView panel;

    private ItemImproveDialog(Context context)  {
        super(context, Descriptions.resourceString(2131100271), PopupSize.BIG, false);
        int contentTop = getButtonRowY();

        // The 376+16 = 392 px frame holds the item view and the info text, placed 44 px in at the
        // button row's y.
        panel = new FrameView(getContext(), 376+16, 250);
        addView(panel, ScreenLayout.createLayoutParams(376+16, 250, 44, contentTop));

        ItemDetailView2 view1 = (new ItemDetailView2(getContext(), 376+16));
        panel.addView(view1, ScreenLayout.createLayoutParams(view1.getSlotWidth(), view1.getSlotHeight(), 0, 10));
        itemView = view1;

        int width1 = 376+16;
        // The placeholder text is replaced by refresh with the two improve descriptions.
        infoText = ViewFactory.addTextWithBounds(panel, -1, 22, "TESTING", width1, 80, 0, 134+20);
        infoText.setGravity(Gravity.CENTER);

        // Rows sit at content y 278 for type 0 and 392 for type 1. Each row has a 28 px title,
        // then the 40 px rate/cost text 14 px lower.
        addRateRow((byte) 0, 248+30);
        addRateRow((byte) 1, 376+16);
        
        RateClickListener clickListener = new RateClickListener(this);
        // RateClickListener confirms only for a clicked view with id 2 and declines for any other
        // id, so these ids decide which button starts the improvement.
        addActionButton( Descriptions.resourceString(2131100281), 2,2, clickListener);
        addActionButton( Descriptions.resourceString(2131100280), 1,1, clickListener);
    }

    public ItemImproveDialog(Context context, PlayerItem target) {
    	this(context);
    	if(target != null) {
    		this.target = target;
    		refresh();
    	}
    }

    /**
     * Prices the next step (improveCount + 1); for an item improved 3 times, that is step 4. Type
     * 0 uses getImproveReqMoney2 with the player's VIP improve rate, and any other type uses
     * getImproveReqMoney3 without it. Returns 0 when target, its item or the player view is
     * missing.
     */
    protected static int computeCost(byte improveType, PlayerItem target)
    {
    	int cost = 0;
        if(target != null) {
        	Item item = target.getItem();
        	if(item != null) {
                PlayerView p = WorldManager.getInstance().player;
                if(p != null) {
                	int vipAddRate = p.getVipImproveRate();
                	int nextCount = target.improveCount + 1;
        			if(improveType == 0) {
        				cost = item.getImproveReqMoney2(nextCount, vipAddRate);
        			} else {
        				cost = item.getImproveReqMoney3(nextCount);
        			}
                }
        	}
        }
        return cost;
    }

    private void addRateRow(byte improveType, int y) {
    	int width = 350;
        int left = offsetX(31);
        int top = getContentTop(y);

        String modeName = modeNames[improveType];
        TextView mName = ViewFactory.addTextWithBounds(this, -0x1000000, 22, modeName,
                width, 28, left, top);
        mName.setGravity(Gravity.CENTER);
        top = top+28;

        UiHelper.showPlayIcon(this, width, left, top);

        TextView rName = ViewFactory.addTextWithBounds(this, -0x1000000, 18, "Rate & Cost", width, 40, left, top+14);
        rName.setGravity(Gravity.TOP | Gravity.CENTER);
        // Stored by type so updateRateText can find the label; it starts with placeholder text.
        rateViews[improveType] = rName;
    }


    /**
     * Builds one HTML line with a rate part and a cost part for the row of improveType. Type 0
     * always shows 100%. Type 1 shows getImproveRate for the next step plus a "+N%" suffix when
     * the VIP rate is above 0; for example, rate 40 and VIP 5 give 40% +5%. A maxed item shows --
     * for both values. The rate part needs the player view, but the cost part only needs the item.
     */
    private void updateRateText(PlayerItem target, byte improveType) {
    	TextView rateView = rateViews[improveType];
    	if(rateView != null) {
    		StringBuffer sb = new StringBuffer();
    		String ratePart = "";
    		if(target != null) {
    			Item item = target.getItem();
    			if(item != null) {
    				boolean isFull = isMaxed(target);
    				PlayerView p = WorldManager.getInstance().player;
    				if(p != null) {
    					int rate;
    					if(improveType == 0) {
    						rate = 100;
    					} else {
    						rate = item.getImproveRate(target.improveCount+1, 0);
    					}
    	    			String rateStr = isFull? "--" : String.format("%d%c", rate,'%');
    	    			StringBuffer rateText = new StringBuffer();
    	    			rateText.append(Descriptions.resourceString(2131100282)).append("：");
    	    			rateText.append(Descriptions.colorize( Colors.darkBrown, rateStr));
    	    			if(improveType == 1) {
    	    				String rateInfo = "";
    	    				int vipAddRate = p.getVipImproveRate();
    	    				if(vipAddRate > 0) {
    	    					rateInfo = "+" + vipAddRate + '%';
    	    				}
    	    				rateText.append(Descriptions.colorize(Colors.indigo, rateInfo));
    	    			}
    	    			ratePart = rateText.toString();
    				}
    			}
    		}
    		sb.append(ratePart);
    		sb.append("&nbsp; ");
    		sb.append("&nbsp; ");
    		
    		String costPart = "";    		
    		if(target != null) {
    			Item item = target.getItem();
    			if(item != null) {
    				boolean isFull = isMaxed(target);
    				StringBuffer costText = new StringBuffer();
    				// Cost icon 8 for type 0 and 9 for type 1.
    				int iconId = improveType == 0 ? 8 : 9;
    				int contrCost = computeCost(improveType, target);
    				String cost = isFull? "--" : Descriptions.formatIconValue((short)iconId, Colors.indigo, contrCost);
    				costText.append(Descriptions.resourceString(2131100283)).append("：").append(cost);
    				costPart = costText.toString();
    			}
    		}
    		sb.append(costPart);

            ViewFactory.setHtmlText(rateView, sb.toString());
    	}
    }
    
    //物品满了
    private static boolean isMaxed(PlayerItem pI) {
    	// Callers must make sure the item is non-null. A count of 10 with a maximum of 10 counts
    	// as maxed, and so does any count past the maximum.
    	Item item = pI.getItem();
    	return pI.improveCount >= item.maxImproveCount;
    }

    /**
     * Redraws the item, the two improve descriptions joined by a line break, and both rate rows.
     * Does nothing if the target has no item.
     */
    public void refresh() {
        Item item = this.target.getItem();
        if(item != null) {
        	itemView.setItem(item);
        	
        	PlayerItem ip = target;
        	
        	StringBuffer sbuffer = new StringBuffer();
        	sbuffer.append(ItemTooltip.getImproveText(ip, (byte) 0));
        	sbuffer.append("<BR/>");
        	sbuffer.append(ItemTooltip.getImproveText(ip, (byte) 1));
            String msg = sbuffer.toString();          
            ViewFactory.setHtmlText(infoText, msg);

            updateRateText(ip, (byte) 0);
            updateRateText(ip, (byte) 1);
            // Created on the first refresh only, so repeated onShow calls reuse the label instead
            // of stacking new ones.
            if(bindHint == null) {
            	int top = offsetY(this.height-30-60)-50;
            	layoutParams = ScreenLayout.createLayoutParams(getInnerWidth(), 50, getInnerLeft(), top);
            	bindHint = ViewFactory.addText( this, Colors.darkBrown, 18.0F, "物品强化后会自动绑定", layoutParams);
            	bindHint.setGravity( Gravity.CENTER);
            }
        }
    }

	public final void setListener(ImproveListener listener2) {
		this.listener = listener2;	
	}

	/**
	 * Declining reports target to listener with false right away. Confirming needs a parent panel
	 * to host the message box; without one, nothing happens. The box always quotes the type 0
	 * price, which ConfirmListener then checks against the player's funds.
	 */
	protected final void onConfirm(boolean confirmed) {
		if(!confirmed) {
			listener.onImprove(target, false);
		} else {
	        PanelContainer dialog = getParentPanel();
	        if(dialog != null) {
	        	PlayerItem pi = target;
	        	
	        	String name = pi == null? "BUG" : GameUtil.getItemName(pi.itemId);
	        	int cost = computeCost((byte) 0,pi); 
	        	StringBuffer sbuffer = new StringBuffer();
	        	sbuffer.append("强化物品：").append(Descriptions.colorize(Colors.indigo, name));
	        	sbuffer.append("<BR/>");
	        	sbuffer.append("费用：").append(Descriptions.formatSkillBonus((short) 8, cost));
	            Dialogs.showMessageWithListener( dialog, "提示", sbuffer.toString(), 0, new ConfirmListener(this, dialog));
	        }
		}
	}

	@Override
	public final void onShow() {
        Logger.logDebug();

        // Each show reloads the view from target, so it reflects the item as it is at that moment.
        refresh();
	}
}
