/*
 * Drives the pet screen: nextStage advances the frame and tries guides 8 and 20, and handleEvent
 * turns pet UI packets into MsgPet, formation, array and triple requests, mostly showing the
 * default notice only when the send succeeds. The sent flag links the two: once guide 8 is seen
 * showing, it stays true. While sent is false, guide 13 is not completed and the world is ready,
 * guide 13 is marked complete and ActionPool.obtain(0) is called. Every non-null packet except
 * action 0 also reaches dispatchItemMessage after its case.
 */
package com.garladex.stage;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;
import com.garladex.base.BaseScene;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.PlayerBehaviorStore;
import com.garladex.ui.UiHelper;
import com.garladex.pet.ui.PetDialog;

import empire.common.data.PetData;
import empire.common.message.MsgArrayValue;
import empire.common.message.MsgFormation;
import empire.common.message.MsgPet;

public final class PetActionState extends BaseScene {

	public PetActionState() {
		super(5);
	}
	
	@Override
	public final void onEnter() {
	}
	
	@Override
	public final int nextStage() {
		update(GameThread.getInstance().getDeltaTime());
		
    	GuideManager.getInstance().tryStart(8);		// 引导8
	    GuideManager.getInstance().tryStart(20);	// 引导20

		// sent latches: once guide 8 has been seen showing, it stays true for the life of this
		// scene.
		if(!sent)
			sent = GuideManager.getInstance().isShowing(8);
		// Marking guide 13 complete first keeps this block from running again on later frames.
		if(!sent && !GuideManager.getInstance().hasCompleted(13)
			&& WorldManager.getInstance().isReady()) {	// 引导13
			GuideManager.getInstance().markCompleted(13);
			ActionPool.obtain(0);
		}
		return 0;
	}

	@Override
	public final void onExit() {
	}

	private boolean sent = false;
	
	@Override
	public final int handleEvent(Packet msg) {
		if(msg != null) {
			switch(msg.action) {
			case 0x00:	// 返回
				return 2;
			case 0x40:	// 宠物界面-升级
				// Behaviour flag 0 for this player is set once, before the level-up request is
				// sent.
				if(!PlayerBehaviorStore.getInstance().hasBehavior(
					WorldManager.playerId, 0))
					PlayerBehaviorStore.getInstance().markBehavior(
						WorldManager.playerId, 0);
				if(NetworkConnection.send(MsgPet.createOp5(msg.arg1, msg.arg2)))
					UiHelper.showDefaultNotice();
				break;
			case 0x41:	// 宠物界面-放生
				if(NetworkConnection.send(MsgPet.createOp1(msg.arg1)))
					UiHelper.showDefaultNotice();
				break;
			case 0x42:	// 宠物界面-出战
				// An arg2 of 1 selects createOp2 with the slot narrowed to a byte; any other value
				// sends createOp3 with only arg1.
				boolean op = msg.arg2 == 1;
				int slot = msg.arg3;
				if(op? NetworkConnection.send(MsgPet.createOp2((byte)slot, msg.arg1)):
						NetworkConnection.send(MsgPet.createOp3(msg.arg1)))
					UiHelper.showDefaultNotice();
				break;
			case 0x43:	// 宠物合成
				int pet1 = msg.arg1;
				int pet2 = msg.arg2;
				int pet3 = msg.arg3;
				int pet4 = msg.arg4;
				String composeLog = "sendComposePet, petID1="+ pet1+ " petID2="+ pet2+ " skID1="+ pet3+ " skID2="+ pet4;
				Logger.logDebug();
				if(NetworkConnection.send(MsgPet.createOp4(pet1, pet2, pet3, pet4)))
					UiHelper.showDefaultNotice();
				break;
			case 0x44:
				// 0x44, 0x46 and 0x47 send the same triple request, ordered arg2, arg3 as a short,
				// then arg1; for example, an arg3 of 40000 is sent as -25536.
				if(LoginPacketSender.sendTripleRequest(msg.arg2, (short)msg.arg3, msg.arg1))
					UiHelper.showDefaultNotice();
				break;
			case 0x45:
				if(NetworkConnection.send(MsgPet.createOp6(msg.arg1)))
					UiHelper.showDefaultNotice();
				break;
			case 0x46:
				if(LoginPacketSender.sendTripleRequest(msg.arg2, (short)msg.arg3, msg.arg1))
					UiHelper.showDefaultNotice();
				break;
			case 0x47:
				if(LoginPacketSender.sendTripleRequest(msg.arg2, (short)msg.arg3, msg.arg1))
					UiHelper.showDefaultNotice();
				break;
			case 0x48:
				// A payload that is not an int[] sends nothing.
				if(msg.payload != null && msg.payload instanceof int[]) {
					if(NetworkConnection.send(MsgArrayValue.ofValueAndArray(msg.arg1, (int[])msg.payload)))
						UiHelper.showDefaultNotice();
				}
				break;
			case 0x49:
				if(NetworkConnection.send(MsgPet.createOp7()))
					UiHelper.showDefaultNotice();
				break;
			case 0x4F:
				int petId = msg.arg1;// 取得宠物ID
				int skillId = msg.arg2;	// 取得技能ID
				String removeLog = "actionRemovePetSkill, petID="+ petId+ " skillID="+ skillId;
				Logger.logDebug();
				if (NetworkConnection.send(MsgPet.createOp8(petId, skillId)))
		            UiHelper.showDefaultNotice();
				break;
			case 0x63:	// 队列调整
				int formation = msg.arg1;
				int member = msg.arg2;
				// arg1 and arg2 travel with the int[] payload in a single formation request;
				// without an int[] payload, nothing is sent.
				if(msg.payload != null && msg.payload instanceof int[]) {
					int[] data = (int[])msg.payload;
					String formationLog = "###"+ formation+","+ member;
					Logger.logDebug();
					if(NetworkConnection.send(MsgFormation.ofPair(formation, member, data)))
						UiHelper.showDefaultNotice();
				}
				break;
			case 0x91:
				// A PetData payload is forwarded as scene message 9.
				if(msg.payload != null && msg.payload instanceof PetData)
					this.sendMessage(9, (PetData)msg.payload);
				break;
			case 0x9C:	// 元素成长
				int petID = msg.arg1;
				// The notice shows only when the payload is an int[] and the send succeeds; either
				// failure breaks out first.
				if((msg.payload == null || !(msg.payload instanceof int[]))
						|| !NetworkConnection.send(MsgPet.createOp9(petID, (int[])msg.payload)))
					break;
				UiHelper.showDefaultNotice();
				break;
			case 0xA0:	// 元素分配
				Logger.logDebug();
				// In this case the send result is ignored and no notice is shown.
				if(msg != null) {
					String improveLog = "###id="+ msg.arg1+ " "+ msg.payload;
					Logger.logDebug();
					petID = msg.arg1;
					if(msg.payload != null && msg.payload instanceof int[]) {
						int[] data = (int[])msg.payload;
						Logger.logDebug();
						NetworkConnection.send(MsgPet.createOp10(petID, data));
					}
				}
				break;
			}
			// Runs after every case that breaks and after unmatched actions; only action 0 returns
			// before it.
			dispatchItemMessage(msg);
		}
		return 0;
	}

	@Override
	public final void onResume() {
		this.view = new PetDialog(GameThread.context);
	}
}
