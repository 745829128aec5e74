/*
 * Holds the two commands chosen for one battle turn, one for the player and one for the pet, and
 * turns them into a single log line. Either command may be null; hasPlayerAction and hasPetAction
 * report that, and toString prints it as "null".
 */
package com.garladex.battle;

import empire.common.battle.command.BattleCommand;
import empire.common.battle.command.ByteCommand;
import empire.common.battle.command.CatchPetCommand;
import empire.common.battle.command.UseItemCommand;
import empire.common.battle.command.UseSkillCommand;

public final class BattleTurn
{
	public BattleCommand playerAction;

	public BattleCommand petAction;

	/**
	 * Builds a one-line description from the type code and extra value of any command, then adds
	 * the fields of whichever of the four command subclasses it is. Any other subclass gets only
	 * the first two fields.
	 */
	private static String describeAction(BattleCommand cmd)
	{
		if (cmd == null)
		{
			return "null";
		}
		StringBuffer buf = new StringBuffer();
		buf.append("type=");
		buf.append(cmd.code);
		buf.append(" actor=");
		buf.append(cmd.extra);
		if (cmd instanceof ByteCommand)
		{
			buf.append(" target=");
			buf.append(((ByteCommand) cmd).target);
		}
		else if (cmd instanceof UseSkillCommand)
		{
			UseSkillCommand uc = (UseSkillCommand) cmd;
			buf.append(" target=").append(uc.skillIndex);
			buf.append(" skillID=").append(uc.skillId);
		}
		else if (cmd instanceof UseItemCommand)
		{
			UseItemCommand uc = (UseItemCommand) cmd;
			buf.append(" target=").append(uc.itemIndex);
			buf.append(" itemID=").append(uc.itemCount);
			buf.append(" bagPos=").append(uc.itemId);
		}
		else if (cmd instanceof CatchPetCommand)
		{
			CatchPetCommand uc = (CatchPetCommand) cmd;
			buf.append(" target=").append(uc.getPetIndex());
			buf.append(" itemID=").append(uc.getPetCatchRate());
			buf.append(" bagPos=").append(uc.getPetModelId());
		}
		return buf.toString();
	}

	public final boolean hasPlayerAction()
	{
		return this.playerAction != null;
	}

	public final boolean hasPetAction()
	{
		return this.petAction != null;
	}

	@Override
	public final String toString()
	{
		return "player=" + describeAction(this.playerAction) + " pet=" + describeAction(this.petAction);
	}
}
