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
 * Splits one received batch into its control messages.
 */
public final class ControlDecoder
{
	/**
	 * Messages come back in wire order. Unknown types, null entries and entries too short to hold
	 * a type are dropped, so the list can be shorter than the count. The result is never null.
	 */
	public static List decode(byte[] paramArrayOfByte)
	{
		List localObject1;
		ControlMessage localControlMessage;
		// A null batch is logged and gives an empty list.
		if (paramArrayOfByte == null)
		{
			Log2.log("decode: data is null");
			localObject1 = new ArrayList();
		}
		else
		{
			try
			{
				localObject1 = new ArrayList();
				ByteReader localByteReader = new ByteReader(paramArrayOfByte);
				// Batch layout: a signed short message count, then for each message an int length
				// followed by that many bytes. A count of zero or below gives an empty list.
				int i = localByteReader.dataStream.readShort();
				for (int j = 0; j < i; j++)
				{
					// The parameter is reused for each message's bytes; the batch itself is read
					// through localByteReader.
					paramArrayOfByte = localByteReader.readBytes();
					// A zero or negative length (null here) or an entry under two bytes is skipped
					// without a log line, and the batch goes on.
					if ((paramArrayOfByte != null) && (paramArrayOfByte.length >= 2))
					{
						// message type: first two bytes, big-endian
						int k = (paramArrayOfByte[0] & 0xFF) << 8 | paramArrayOfByte[1] & 0xFF;
						// k lies in 0..65535 because both bytes are masked with 0xFF. For example,
						// bytes 0x00 0x17 give 23, which maps to ResponseFindPath.
						if (k >= 0)
						{
							switch (k)
							{
							// Each case number must match the type that class passes to super in
							// its constructor, e.g. 23 for ResponseFindPath and 48 for
							// ResponseGetPayInfo. Changing one side alone sends a message to the
							// wrong class.
							case 1:
								localControlMessage = new ResponseRegion();
								break;
							case 2:
								localControlMessage = new ResponseLoginRegion();
								break;
							case 3:
								localControlMessage = new ControlCreatePlayer();
								break;
							case 4:
								localControlMessage = new ResponseLoginGame();
								break;
							case 5:
								localControlMessage = new empire.common.response.ControlLogout();
								break;
							case 6:
								localControlMessage = new ResponseDeletePlayer();
								break;
							case 7:
								localControlMessage = new ResponseBag();
								break;
							case 8:
								localControlMessage = new ResponseJump();
								break;
							case 9:
								localControlMessage = new ResponsePlayerInfo();
								break;
							case 10:
								localControlMessage = new ResponseBrowseItemShop();
								break;
							case 11:
								localControlMessage = new ResponseSkill();
								break;
							case 12:
								localControlMessage = new ResponseSkillModel();
								break;
							case 13:
								localControlMessage = new ResponseBattleStart();
								break;
							case 14:
								localControlMessage = new ResponseBattlePlan();
								break;
							case 15:
								localControlMessage = new ResponseBattleSync();
								break;
							case 16:
								localControlMessage = new ResponseAlterCP();
								break;
							case 17:
								localControlMessage = new ResponseSync();
								break;
							case 18:
								localControlMessage = new ResponseBuyShopItem();
								break;
							case 19:
								localControlMessage = new ResponseTeam();
								break;
							case 20:
								localControlMessage = new ResponsePK();
								break;
							case 21:
								localControlMessage = new ResponseRelation();
								break;
							case 22:
								localControlMessage = new ResponseReborn();
								break;
							case 23:
								localControlMessage = new ResponseFindPath();
								break;
							case 24:
								localControlMessage = new ResponseWorldBuff();
								break;
							case 25:
								localControlMessage = new ResponseRename();
								break;
							case 26:
								localControlMessage = new ResponsePlayerRank();
								break;
							case 27:
								localControlMessage = new ResponseMission();
								break;
							case 28:
								localControlMessage = new ResponseSetAutoSkill();
								break;
							case 29:
								localControlMessage = new ResponseEnemy();
								break;
							case 30:
								localControlMessage = new ResponseSellItem();
								break;
							case 31:
								localControlMessage = new ResponseBrowseActivity();
								break;
							case 32:
								localControlMessage = new ResponseDungeon();
								break;
							case 33:
								localControlMessage = new ResponseBrowseSoldierShop();
								break;
							case 34:
								localControlMessage = new ResponseBuySoldier();
								break;
							case 35:
								localControlMessage = new ResponseRemoveSoldier();
								break;
							case 36:
								localControlMessage = new ResponsePet();
								break;
							case 37:
								localControlMessage = new ResponseImproveItem();
								break;
							case 38:
								localControlMessage = new ResponseGem();
								break;
							case 39:
								localControlMessage = new ResponseMakeItem();
								break;
							case 40:
								localControlMessage = new ResponseRemoveItemFormula();
								break;
							case 41:
								localControlMessage = new ResponseMailList();
								break;
							case 42:
								localControlMessage = new ResponseTradeGood();
								break;
							case 43:
								localControlMessage = new ResponsePetInfo();
								break;
							case 44:
								localControlMessage = new ResponseMailOp();
								break;
							case 45:
								localControlMessage = new ResponseNotice();
								break;
							case 46:
								localControlMessage = new ResponseNoPayload();
								break;
							case 47:
								localControlMessage = new ResponseLoginReward();
								break;
							case 48:
								localControlMessage = new ResponseGetPayInfo();
								break;
							case 49:
								localControlMessage = new ResponseCreatePayOrder();
								break;
							case 50:
								localControlMessage = new ResponseExchangeMoney();
								break;
							case 51:
								localControlMessage = new ResponseExchangeCode();
								break;
							case 52:
								localControlMessage = new ResponseLoginRewardList();
								break;
							case 53:
								localControlMessage = new ResponseLadder();
								break;
							case 54:
								localControlMessage = new ResponseVip();
								break;
							case 55:
								localControlMessage = new ResponseWiki();
								break;
							case 56:
								localControlMessage = new ResponseGuild();
								break;
							case 57:
								localControlMessage = new ResponseAccount();
								break;
							// Types 58 to 99 have no case, so they fall to default and are
							// dropped.
							case 100:
								localControlMessage = new GameData();
								break;
							case 101:
								localControlMessage = new ControlAlterPlayer();
								break;
							case 102:
								localControlMessage = new ControlBag();
								break;
							case 103:
								localControlMessage = new ControlAlterIcon();
								break;
							case 104:
								localControlMessage = new ControlUpdateWorld();
								break;
							case 105:
								localControlMessage = new ControlJump();
								break;
							case 106:
								localControlMessage = new Move();
								break;
							case 107:
								localControlMessage = new ControlSkill();
								break;
							case 108:
								localControlMessage = new ControlBattleStart();
								break;
							case 109:
								localControlMessage = new BattleAnim();
								break;
							case 110:
								localControlMessage = new BattleResult();
								break;
							case 111:
								localControlMessage = new Chat();
								break;
							case 112:
								localControlMessage = new ControlTeam();
								break;
							case 113:
								localControlMessage = new ControlReqPK();
								break;
							case 114:
								localControlMessage = new ControlWorldBuff();
								break;
							case 115:
								localControlMessage = new ControlBattlePlanOK();
								break;
							case 116:
								localControlMessage = new ControlMission();
								break;
							case 117:
								localControlMessage = new ControlBattleNextGroup();
								break;
							case 118:
								localControlMessage = new ControlHelper();
								break;
							case 119:
								localControlMessage = new ControlLogout();
								break;
							case 120:
								localControlMessage = new ControlShowNpc();
								break;
							case 121:
								localControlMessage = new ControlUpdatePlayerDungeon();
								break;
							case 122:
								localControlMessage = new ControlRename();
								break;
							case 123:
								localControlMessage = new ControlPet();
								break;
							case 124:
								localControlMessage = new ControlAlterPet();
								break;
							case 125:
								localControlMessage = new ControlAlterPlayerItem();
								break;
							case 126:
								localControlMessage = new ControlItemFormula();
								break;
							case 127:
								localControlMessage = new ControlMail();
								break;
							case 128:
								localControlMessage = new ControlRelation();
								break;
							case 129:
								localControlMessage = new ControlMount();
								break;
							case 130:
								localControlMessage = new ControlLevelUpInfo();
								break;
							case 131:
								localControlMessage = new ControlTradeHouse();
								break;
							case 132:
								localControlMessage = new ControlSystemMsg();
								break;
							case 133:
								localControlMessage = new ControlUpdateEnergy();
								break;
							case 134:
								localControlMessage = new ControlMapNPC();
								break;
							case 135:
								localControlMessage = new ControlSetAutoSkill();
								break;
							case 136:
								localControlMessage = new ControlPay();
								break;
							case 137:
								localControlMessage = new ControlNotify();
								break;
							case 138:
								localControlMessage = new ControlLadder();
								break;
							case 139:
								localControlMessage = new ControlTime();
								break;
							// There is no case for 140; that type is dropped like any unknown one.
							case 141:
								localControlMessage = new ControlGuild();
								break;
							case 142:
								localControlMessage = new ControlSecretPlace();
								break;
							case 143:
								localControlMessage = new ControlAlterGuild();
								break;
							// An unknown type only drops that one message; later messages in the
							// batch still decode.
							default:
								localControlMessage = null;
							}
							Object localObject2;
							if (localControlMessage == null)
							{
								// The type is cast to short here. Bytes 0x80 0x01 (32769)
								// therefore log as -32767, while the next log line shows 32769. An
								// unknown type logs twice.
								Log2.log("createControl: control is null, type=" + (short) k);
								localObject2 = null;
							}
							else
							{
								// fromBytes gets the whole message, including its two type bytes,
								// so each class reads msgType again first. Only IOException is
								// caught below; any other exception leaves decode.
								localControlMessage.fromBytes(paramArrayOfByte);
								localObject2 = localControlMessage;
							}
							// This is null only for an unknown type, since a failing fromBytes
							// throws instead of returning.
							if (localObject2 == null)
								Log2.log("ControlDecoder.decode: control is null, type=" + k);
							else
								((List) localObject1).add(localObject2);
						}
					}
				}
			}
			catch (IOException localIOException)
			{
				// One failing message discards everything decoded so far in this batch, earlier
				// good messages included. A length prefix larger than the remaining bytes ends up
				// here as EOFException.
				Log2.log("ControlDecoder.decode: err=" + localIOException.toString());
				localIOException.printStackTrace();
				localObject1 = new ArrayList();
			}
		}
		return localObject1;
	}
}
