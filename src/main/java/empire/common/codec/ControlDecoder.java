/*
 * Splits one received batch into decoded message objects. The batch is a signed 2-byte count
 * followed by that many records, each a 4-byte length and its bytes. The first two bytes of a
 * record pick the class by type number, and the whole record, type bytes included, is then handed
 * to that object's fromBytes. Records that are empty, shorter than two bytes or of unknown type
 * are skipped. An IOException anywhere yields an empty list instead of a partial one.
 */
package empire.common.codec;

import empire.common.control.ControlMessage;
import empire.common.control.ControlMount;
import empire.common.control2.BattleAnim;
import empire.common.control2.BattleResult;
import empire.common.control2.Chat;
import empire.common.control2.ControlAlterGuild;
import empire.common.control2.ControlAlterIcon;
import empire.common.control2.ControlAlterPet;
import empire.common.control2.ControlAlterPlayer;
import empire.common.control2.ControlAlterPlayerItem;
import empire.common.control2.ControlBag;
import empire.common.control2.ControlBattleNextGroup;
import empire.common.control2.ControlBattlePlanOK;
import empire.common.control2.ControlBattleStart;
import empire.common.control2.ControlHelper;
import empire.common.control2.ControlItemFormula;
import empire.common.control2.ControlJump;
import empire.common.control2.ControlLadder;
import empire.common.control2.ControlLevelUpInfo;
import empire.common.control2.ControlLogout;
import empire.common.control2.ControlMail;
import empire.common.control2.ControlMapNPC;
import empire.common.control2.ControlMission;
import empire.common.control2.ControlNotify;
import empire.common.control2.ControlPay;
import empire.common.control2.ControlPet;
import empire.common.control2.ControlRelation;
import empire.common.control2.ControlRename;
import empire.common.control2.ControlReqPK;
import empire.common.control2.ControlSecretPlace;
import empire.common.control2.ControlSetAutoSkill;
import empire.common.control2.ControlShowNpc;
import empire.common.control2.ControlSkill;
import empire.common.control2.ControlSystemMsg;
import empire.common.control2.ControlTeam;
import empire.common.control2.ControlTime;
import empire.common.control2.ControlTradeHouse;
import empire.common.control2.ControlUpdateEnergy;
import empire.common.control2.ControlUpdatePlayerDungeon;
import empire.common.control2.ControlUpdateWorld;
import empire.common.control2.ControlWorldBuff;
import empire.common.control2.GameData;
import empire.common.control2.ControlGuild;
import empire.common.control2.Move;
import empire.common.response.ResponseAccount;
import empire.common.response.ResponseAlterCP;
import empire.common.response.ResponseBag;
import empire.common.response.ResponseBattlePlan;
import empire.common.response.ResponseBattleStart;
import empire.common.response.ResponseBattleSync;
import empire.common.response.ResponseBrowseActivity;
import empire.common.response.ResponseBrowseItemShop;
import empire.common.response.ResponseBrowseSoldierShop;
import empire.common.response.ResponseBuySoldier;
import empire.common.response.ResponseBuyShopItem;
import empire.common.response.ResponseCreatePayOrder;
import empire.common.response.ResponseDeletePlayer;
import empire.common.response.ResponseDungeon;
import empire.common.response.ResponseEnemy;
import empire.common.response.ResponseExchangeCode;
import empire.common.response.ResponseExchangeMoney;
import empire.common.response.ResponseFindPath;
import empire.common.response.ResponseGem;
import empire.common.response.ResponseGetPayInfo;
import empire.common.response.ResponseGuild;
import empire.common.response.ResponseImproveItem;
import empire.common.response.ResponseJump;
import empire.common.response.ResponseLadder;
import empire.common.response.ResponseLoginGame;
import empire.common.response.ResponseLoginRegion;
import empire.common.response.ResponseLoginReward;
import empire.common.response.ResponseLoginRewardList;
import empire.common.response.ResponseMailList;
import empire.common.response.ResponseMailOp;
import empire.common.response.ResponseMakeItem;
import empire.common.response.ResponseMission;
import empire.common.response.ResponseNoPayload;
import empire.common.response.ResponseNotice;
import empire.common.response.ResponsePK;
import empire.common.response.ResponsePet;
import empire.common.response.ResponsePetInfo;
import empire.common.response.ResponsePlayerInfo;
import empire.common.response.ResponsePlayerRank;
import empire.common.response.ResponseRegion;
import empire.common.response.ResponseRelation;
import empire.common.response.ResponseReborn;
import empire.common.response.ResponseRemoveItemFormula;
import empire.common.response.ResponseRemoveSoldier;
import empire.common.response.ResponseRename;
import empire.common.response.ResponseSellItem;
import empire.common.response.ResponseSetAutoSkill;
import empire.common.response.ResponseSkill;
import empire.common.response.ResponseSkillModel;
import empire.common.response.ResponseSync;
import empire.common.response.ResponseTeam;
import empire.common.response.ResponseTradeGood;
import empire.common.response.ResponseVip;
import empire.common.response.ResponseWiki;
import empire.common.response.ResponseWorldBuff;
import empire.common.response.ControlCreatePlayer;
import empire.common.util.Log2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the static decode. Type numbers 1 to 57 map to classes from the response package, and
 * 100 to 143 map to classes from the control and control2 packages.
 */
public final class ControlDecoder
{
	/**
	 * Never returns null. Decoded messages appear in batch order, and each one is a freshly
	 * constructed instance, so no two results share state.
	 */
	public static List decode(byte[] data)
	{
		List controls;
		ControlMessage control;
		// Null input is logged and answered with an empty list rather than an exception.
		if (data == null)
		{
			Log2.log("decode: data is null");
			controls = new ArrayList();
		}
		else
		{
			try
			{
				// The list is created inside the try so the catch below can discard it wholesale.
				controls = new ArrayList();
				ByteReader reader = new ByteReader(data);
				// The count is read as a signed short, so 0xFFFF becomes -1 and the loop runs zero
				// times, giving an empty list. For example, bytes 00 02 announce two records.
				int i = reader.dataStream.readShort();
				for (int j = 0; j < i; j++)
				{
					// The parameter is reused for each message's bytes; the batch itself is read
					// through reader.
					data = reader.readBytes();
					// readBytes returns null for a length of zero or below, and such records are
					// skipped without a log line, as are one-byte records. A length larger than
					// the remaining bytes throws EOFException instead, which ends the whole batch
					// in the catch. For example, a record 00 00 00 02 00 01 has length 2 and type
					// 1, so it becomes a ResponseRegion.
					if ((data != null) && (data.length >= 2))
					{
						// message type: first two bytes, big-endian
						int type = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
						// type lies in 0..65535 because both bytes are masked with 0xFF. For example,
						// bytes 0x00 0x17 give 23, which maps to ResponseFindPath.
						if (type >= 0)
						{
							// Each case only constructs an object; decoding happens once, after
							// the switch, for whichever class was chosen.
							switch (type)
							{
							// Type 0 has no case and falls to default.
							case 1:
								control = new ResponseRegion();
								break;
							case 2:
								control = new ResponseLoginRegion();
								break;
							case 3:
								control = new ControlCreatePlayer();
								break;
							case 4:
								control = new ResponseLoginGame();
								break;
							case 5:
								// Fully qualified because the imported ControlLogout is the
								// control2 class used for type 119; the two type numbers therefore
								// produce different classes with the same simple name.
								control = new empire.common.response.ControlLogout();
								break;
							case 6:
								control = new ResponseDeletePlayer();
								break;
							case 7:
								control = new ResponseBag();
								break;
							case 8:
								control = new ResponseJump();
								break;
							case 9:
								control = new ResponsePlayerInfo();
								break;
							case 10:
								control = new ResponseBrowseItemShop();
								break;
							case 11:
								control = new ResponseSkill();
								break;
							case 12:
								control = new ResponseSkillModel();
								break;
							case 13:
								control = new ResponseBattleStart();
								break;
							case 14:
								control = new ResponseBattlePlan();
								break;
							case 15:
								control = new ResponseBattleSync();
								break;
							case 16:
								control = new ResponseAlterCP();
								break;
							case 17:
								control = new ResponseSync();
								break;
							case 18:
								control = new ResponseBuyShopItem();
								break;
							case 19:
								control = new ResponseTeam();
								break;
							case 20:
								control = new ResponsePK();
								break;
							case 21:
								control = new ResponseRelation();
								break;
							case 22:
								control = new ResponseReborn();
								break;
							case 23:
								control = new ResponseFindPath();
								break;
							case 24:
								control = new ResponseWorldBuff();
								break;
							case 25:
								control = new ResponseRename();
								break;
							case 26:
								control = new ResponsePlayerRank();
								break;
							case 27:
								control = new ResponseMission();
								break;
							case 28:
								control = new ResponseSetAutoSkill();
								break;
							case 29:
								control = new ResponseEnemy();
								break;
							case 30:
								control = new ResponseSellItem();
								break;
							case 31:
								control = new ResponseBrowseActivity();
								break;
							case 32:
								control = new ResponseDungeon();
								break;
							case 33:
								control = new ResponseBrowseSoldierShop();
								break;
							case 34:
								control = new ResponseBuySoldier();
								break;
							case 35:
								control = new ResponseRemoveSoldier();
								break;
							case 36:
								control = new ResponsePet();
								break;
							case 37:
								control = new ResponseImproveItem();
								break;
							case 38:
								control = new ResponseGem();
								break;
							case 39:
								control = new ResponseMakeItem();
								break;
							case 40:
								control = new ResponseRemoveItemFormula();
								break;
							case 41:
								control = new ResponseMailList();
								break;
							case 42:
								control = new ResponseTradeGood();
								break;
							case 43:
								control = new ResponsePetInfo();
								break;
							case 44:
								control = new ResponseMailOp();
								break;
							case 45:
								control = new ResponseNotice();
								break;
							case 46:
								control = new ResponseNoPayload();
								break;
							case 47:
								control = new ResponseLoginReward();
								break;
							case 48:
								control = new ResponseGetPayInfo();
								break;
							case 49:
								control = new ResponseCreatePayOrder();
								break;
							case 50:
								control = new ResponseExchangeMoney();
								break;
							case 51:
								control = new ResponseExchangeCode();
								break;
							case 52:
								control = new ResponseLoginRewardList();
								break;
							case 53:
								control = new ResponseLadder();
								break;
							case 54:
								control = new ResponseVip();
								break;
							case 55:
								control = new ResponseWiki();
								break;
							case 56:
								control = new ResponseGuild();
								break;
							case 57:
								control = new ResponseAccount();
								break;
							// Types 58 to 99 have no case, so they fall to default and are
							// dropped.
							case 100:
								// Numbering resumes at 100 for the control2 message classes.
								control = new GameData();
								break;
							case 101:
								control = new ControlAlterPlayer();
								break;
							case 102:
								control = new ControlBag();
								break;
							case 103:
								control = new ControlAlterIcon();
								break;
							case 104:
								control = new ControlUpdateWorld();
								break;
							case 105:
								control = new ControlJump();
								break;
							case 106:
								control = new Move();
								break;
							case 107:
								control = new ControlSkill();
								break;
							case 108:
								control = new ControlBattleStart();
								break;
							case 109:
								control = new BattleAnim();
								break;
							case 110:
								control = new BattleResult();
								break;
							case 111:
								control = new Chat();
								break;
							case 112:
								control = new ControlTeam();
								break;
							case 113:
								control = new ControlReqPK();
								break;
							case 114:
								control = new ControlWorldBuff();
								break;
							case 115:
								control = new ControlBattlePlanOK();
								break;
							case 116:
								control = new ControlMission();
								break;
							case 117:
								control = new ControlBattleNextGroup();
								break;
							case 118:
								control = new ControlHelper();
								break;
							case 119:
								control = new ControlLogout();
								break;
							case 120:
								control = new ControlShowNpc();
								break;
							case 121:
								control = new ControlUpdatePlayerDungeon();
								break;
							case 122:
								control = new ControlRename();
								break;
							case 123:
								control = new ControlPet();
								break;
							case 124:
								control = new ControlAlterPet();
								break;
							case 125:
								control = new ControlAlterPlayerItem();
								break;
							case 126:
								control = new ControlItemFormula();
								break;
							case 127:
								control = new ControlMail();
								break;
							case 128:
								control = new ControlRelation();
								break;
							case 129:
								// This class comes from the control package rather than control2.
								control = new ControlMount();
								break;
							case 130:
								control = new ControlLevelUpInfo();
								break;
							case 131:
								control = new ControlTradeHouse();
								break;
							case 132:
								control = new ControlSystemMsg();
								break;
							case 133:
								control = new ControlUpdateEnergy();
								break;
							case 134:
								control = new ControlMapNPC();
								break;
							case 135:
								control = new ControlSetAutoSkill();
								break;
							case 136:
								control = new ControlPay();
								break;
							case 137:
								control = new ControlNotify();
								break;
							case 138:
								control = new ControlLadder();
								break;
							case 139:
								control = new ControlTime();
								break;
							// Type 140 has no case and falls to default, so it is logged and
							// dropped.
							case 141:
								control = new ControlGuild();
								break;
							case 142:
								control = new ControlSecretPlace();
								break;
							case 143:
								control = new ControlAlterGuild();
								break;
							default:
								// A null here is logged twice below: once by the next block and
								// once by the decoded check.
								control = null;
							}
							Object decoded;
							if (control == null)
							{
								// Casting to short prints types 32768 to 65535 as negatives, so
								// bytes FF FF log as -1 here. The second log at the decoded check
								// prints 65535.
								Log2.log("createControl: control is null, type=" + (short) type);
								decoded = null;
							}
							else
							{
								// The full record is passed, type bytes included. The response
								// classes shown here read msgType first with readShort, so they
								// expect those two bytes. An IOException thrown here ends the
								// batch through the catch; unchecked exceptions are not caught and
								// leave decode.
								control.fromBytes(data);
								decoded = control;
							}
							// decoded is null only when no case matched, because a constructed
							// control is always kept after fromBytes returns.
							if (decoded == null)
								Log2.log("ControlDecoder.decode: control is null, type=" + type);
							else
								controls.add(decoded);
						}
					}
				}
			}
			catch (IOException e)
			{
				// Messages decoded before the failure are discarded. If record 3 of 5 is
				// truncated, the caller receives an empty list, not the first two messages.
				Log2.log("ControlDecoder.decode: err=" + e.toString());
				e.printStackTrace();
				controls = new ArrayList();
			}
		}
		return controls;
	}
}
