/*
 * Handles the helper panel's 解雇 button. Any press of id 1 plays effect 2. Only for a bound helper
 * with sortOrder 2 does it also pass a packet 61 carrying that helper's id to ActionPool.recycle.
 */
package com.garladex.team;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.bgm.EventDispatcher;

final class HelperRecruitClickListener implements View.OnClickListener
{

	final HelperDetailPanel owner;

	HelperRecruitClickListener(HelperDetailPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case 1:
		{
			EventDispatcher.getInstance().playEffect(2);
			// 只有佣兵可以解雇
			if (owner.selectedHelper.sortOrder == 2)
			{
				Packet packet = new Packet(61);
				packet.targetId = owner.selectedHelper.id;
				ActionPool.recycle(packet);
			}
			break;
		}
		}
	}
}
