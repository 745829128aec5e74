/*
 * Pairs a type code with an argument whose meaning depends on the type: a default action number 1
 * to 3, a skill id, or an item id. The static getters build option lists from the current player
 * or companion; on failure they append a message to failReason and return null, so failReason must
 * be non-null whenever a failure can occur. getIconRes turns an option back into an icon resource
 * for display.
 */
package com.garladex.battle3;

import com.garladex.actor.CompanionSprite;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.ResourceIcons;

import empire.common.data.Item;
import empire.common.data.PlayerItem;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BattleOption {
	public byte type = BATTLE_DEFAULT;
	public int arg = 0;

	public BattleOption(byte type,int arg) {
		this.type = type;
		this.arg=arg;
	}

	public static final byte BATTLE_DEFAULT = 1;
	public static final byte BATTLE_SKILL = 2;
	public static final byte BATTLE_ITEM = 3;
	public static final byte BATTLE_CATCHPET = 4;

	/**
	 * Every entry is cast to PlayerItem and null entries are skipped; a null input gives an empty
	 * list, never null.
	 */
	private static List toItemOptions(byte type, List itemIds){
		List options = new ArrayList();
        if (itemIds != null) {
        	for (Object itemId : itemIds) {
        		PlayerItem item = (PlayerItem)itemId;
        		if (item != null) {
        			options.add(new BattleOption(type, item.itemId));
        		}
        	}
        }
        return options;
	}
	
	public static List getPlayerSkills(StringBuffer failReason) {
        List options = null;
        PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            failReason.append("玩家不存在！"); 
        } else {
        	options = toSkillOptions(player.getUsableSkills(), failReason);
        }

        return options;
    }
	
	/**
	 * A null or empty skill list gives null plus a message; null skills are skipped, so a list
	 * holding only nulls gives an empty, non-null list.
	 */
	private static List toSkillOptions(List skills, StringBuffer failReason) {
        List options = null;
        if (skills != null && skills.size() != 0) {
            options = new ArrayList();
            Iterator iterator = skills.iterator();
            while (iterator.hasNext()) {
            	Skill skill = (Skill)iterator.next();
                if (skill!=null)options.add(new BattleOption(BATTLE_SKILL, skill.id));
            }
        } else {
            failReason.append("没有已学的主动技能！");
        }
        return options;
	}
	
	public static List getDefaultOptions() {
        List options = new ArrayList();
        // These three numbers match the three default cases in getIconRes.
        int[] args = {1, 2, 3};

        for (int i=0; i<args.length; i++) {
        	options.add(new BattleOption(BATTLE_DEFAULT, args[i]));
        }

        return options;
    }
	
	public static List getPetSkills(StringBuffer failReason) {
        List options = null;
        CompanionSprite pet = WorldManager.getInstance().getCompanion();
        if (pet == null) {
            failReason.append("宠物不存在！"); 
        } else {
        	options = toSkillOptions(pet.getActiveSkills(), failReason);
        }

        return options;
	}
	
	public static List getBattleItems(StringBuffer failReason) {
        List options = null;
        PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            failReason.append("玩家不存在！");
        } else {
            List items = player.getCollectableItems();
            if (items == null || items.size() == 0) {
            	failReason.append("你没有战斗道具！");
            } else {
            	// Both item getters share toItemOptions and differ only in the item source and the
            	// type code they pass.
            	options = toItemOptions(BATTLE_ITEM, items);
            }
        }
        return options;
	}
	
	public static List getCaptureItems(StringBuffer failReason) {
        List options = null;
        PlayerView player = WorldManager.getInstance().player;
        if (player == null) {
            failReason.append("玩家不存在！");
        } else {
            List items = player.getCatchPetItems();
            if (items == null || items.size() == 0) {
            	failReason.append("你没有捕捉的道具！");
            } else {
            	options = toItemOptions(BATTLE_CATCHPET, items);
            }
        }
        return options;
	}
	
    /**
     * Returns 0 for an unknown type, a default arg outside 1 to 3, or a skill or item the cache
     * does not find; item and capture options both use the item's bag icon.
     */
    public final int getIconRes() {
    	int res = 0;
    	switch(type) {
    	case BATTLE_DEFAULT:
    		switch(arg){
    		case 1:
    			res = 2130837927;
    			break;
    		case 2:
    			res = 2130837985;
    			break;
    		case 3:
    			res = 2130838033;
    			break;
    		}
    		break;
    	case BATTLE_SKILL:
    		Skill skill = GameDataCache.getInstance().getSkill(arg, (byte) 1);
    		if(skill!=null){
    			res = ResourceIcons.getSkillIcon(skill.icon);
    		}
    		break;
    	case BATTLE_ITEM:
    	case BATTLE_CATCHPET:
    		Item item = GameDataCache.getInstance().getItem(arg);
    		if(item!=null){
    			res = ResourceIcons.getItemIcon(item.bagIcon);
    		}
    		break;
    	}

		return res;
	}
    
    public final int getSkillId(){
    	// Non-skill options return 0.
    	return type==BATTLE_SKILL?arg:0;
    }
    
    @Override
    public final String toString() {
        return "type=" + type + " arg=" + arg;
    }
}
