/*
 * Evaluates dialog conditions against the target actor. Stat values come from target.getStat, or 0
 * without a target. Types 80 and 81 check mission completion and mission possession on a
 * PlayerView, and all other types go to the base evaluator. A null condition or a non-player
 * target yields false.
 */
package com.garladex.event;

import app.util.Logger;

import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;

import game.data.loader.ConditionEvaluator;
import game.npc.data.Condition;

public final class MenuEventHandler extends ConditionEvaluator
{
	public MapActor target;
	
	@Override
	public final int getValue(final int type)
	{
		return this.target == null ? 0 : this.target.getStat(type);
	}
	
	@Override
	public final boolean evaluate(final Condition condition)
	{
		boolean result = false;
		
		if(condition != null)
		{
	        // A null target also fails this check and logs an error.
	        if(!(target instanceof PlayerView))
	        {
	        	Logger.logError();
	        }
	        else
	        {
	            final PlayerView player = (PlayerView) target; // (player object)
	            final int value = condition.value; // (op right value)
	            
	            if(condition.type == 80)
	            {
	            	result = player.isMissionComplete(value); // mission complete
	            }
	            else if(condition.type == 81)
	            {
	            	result = player.hasMission(value);
	            }
	            else
	            {
	             	result = super.evaluate(condition);
	            }
	        }
		}
		return result;
	}
}
