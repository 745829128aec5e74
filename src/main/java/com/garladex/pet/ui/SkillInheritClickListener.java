/*
 * Handles clicks in SkillInheritDialog by view id. The two pet slots open a pet picker, the
 * combine button builds and sends a request, and skill icons forward to the dialog's slot
 * selection. Every click first dispatches event 2. The send path reads the dialog's chosen pets,
 * its skill list and its selection tracker, so the skill ids come from the state that refresh last
 * built.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.r.popup.SkillIconView;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.PlayerBehaviorStore;

import empire.common.data.Skill;

final class SkillInheritClickListener implements View.OnClickListener
{
	final SkillInheritDialog owner;

	SkillInheritClickListener(SkillInheritDialog skillinheritdialog)
	{
		this.owner = skillinheritdialog;
	}

	@Override
	public final void onClick(View view)
	{
		EventDispatcher.getInstance().dispatch(2);
		
		switch (view.getId())
		{
			case 0: // select pet1
				this.owner.showPetSelector(1);
				return;
	
			case 1: // select pet2
				this.owner.showPetSelector(2);
				return;
	
			case 2: // 发送合成请求
				// A locked dialog ignores the combine click entirely, including the pendingSend
				// step below.
				if (this.owner.isLocked())
				{
					Logger.logDebug();
					return;
				}

				this.owner.showBriefly();
				
				// Breaking out of this labeled block skips the packet but still runs the
				// pendingSend step after it.
				sendRequest:
				if(this.owner.leftPet != null && this.owner.rightPet != null)
				{	
					WorldManager.getInstance().petSlots[0] = this.owner.leftPet;
					WorldManager.getInstance().petSlots[1] = this.owner.rightPet;

					int skillIds[] = new int[2];
					int i = 0;
					Skill selected = null;
					
					int count = this.owner.selectedSkills.size();

					// With more than two skills, the player's choice in the tracker decides which
					// are sent. With two or fewer, every skill is sent in list order, and unused
					// entries stay 0.
					if(count > 2)
					{
						if(!this.owner.selectionTracker.isFull())
						{
							// some skills are not selected
							Dialogs.showToast(Descriptions.resourceString(2131100211));
							break sendRequest;
						}

						// Each id comes from the index that first() returns at that moment. A
						// negative index keeps the skill found before, and 0 is sent if none has
						// been found yet.
						for(i = 0; i < 2; i ++)
						{
							int index = this.owner.selectionTracker.first();
							if(index >= 0)
							{
								selected = (Skill) this.owner.selectedSkills.get(index);
							}
							skillIds[i] = selected != null ? selected.id : 0;
						}
						
					}
					else if(count <= 2)
					{
						for(i = 0; i < count; i ++)
						{
							Skill skill = (Skill) this.owner.selectedSkills.get(i);
							skillIds[i] = skill != null ? skill.id : 0;
						}
					}

					// Packet 67 carries both pet ids and the two skill ids.
					Packet pkt = new Packet(67);
					pkt.arg1 = this.owner.leftPet.id;
					pkt.arg2 = this.owner.rightPet.id;
					pkt.arg3 = skillIds[0];
					pkt.arg4 = skillIds[1];

					ActionPool.recycle(pkt);
				}
				else
				{
					// for skill inherit, we need two pets
					Dialogs.showToast(Descriptions.resourceString(2131100210));
				}

				// The flag starts true, and only the guide path in the constructor clears it. So
				// outside the guide every combine click marks behavior 1, while in the guide the
				// first click does not.
				if(this.owner.pendingSend){
					PlayerBehaviorStore.getInstance().markBehavior(WorldManager.playerId, 1);
				}
				
				this.owner.pendingSend = true;
				return;

			case 3: // 玩家点击技能
				// All four skill slots share id 3. The dialog tells them apart by their tag.
				if (view instanceof SkillIconView)
				{
					SkillIconView skillslot = (SkillIconView) view;
					this.owner.onSlotClicked(skillslot);
				}

				return;
		}
	}
}
