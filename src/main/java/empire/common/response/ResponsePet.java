/*
 * Decodes a pet-operation response and renders it for logging. After the message type, rtCode and
 * rtText, the op byte decides the body. Ops 1 to 8 and 10 carry only a petId, op 9 carries a petId
 * followed by an int list, and any other op carries nothing more. toString labels each known op
 * and appends rtCode and rtText at the end.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResponsePet extends ControlMsgResponse {

	/** 操作类型 */
    public byte op;
    
    /** 宠物ID（其中的一个宠物ID） */
    public int petId;
    
    /** 最大经验值列表 */
    public List maxExpList = new ArrayList();

	public ResponsePet() {
		super((short) 36, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException{
		ByteReader reader = new ByteReader(bytes);
		
		msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();
        
        op = reader.readByte();
        // The body is read whatever rtCode says, so a failure response for a known op is still
        // expected to carry its petId.
        switch(op){
        case 1: // REMOVE
        case 2: // SET_BATTLE
        case 3: // UNSET_BATTLE
        case 4: // COMPOSE
        case 5: // RESET_TALENT
		case 6: // RESET_LEVEL
		case 7: // BUY_PET_SLOT
		case 8: // REMOVE_SKILL
		case 10: // IMPROVE
			petId = reader.readInt();
			break;
		case 9: // EAT
			petId = reader.readInt();
			// maxExpList is replaced only for op 9; for other ops it keeps its earlier contents,
			// which is an empty list on a fresh instance.
			maxExpList = reader.readIntList();
			break;
		default:
			break;
        }
        
	}

	@Override
	public final String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("ResponsePet: op=").append(op);
		switch(op){
		case 1:
			sb.append("[REMOVE]").append(" petId=").append(petId);
			break;
		case 2:
			sb.append("[SET_BATTLE]").append(" petId=").append(petId);
			break;
		case 3:
			sb.append("[UNSET_BATTLE]").append(" petId=").append(petId);
			break;
		case 4:
			sb.append("[COMPOSE]").append(" petId=").append(petId);
			break;
		case 5: // 洗天资
			sb.append("[RESET_TALENT]").append(" petId=").append(petId);
			break;
		case 6: // 洗等级
			sb.append("[RESET_LEVEL]").append(" petId=").append(petId);
			break;
		case 7: // 购买宠物槽
			sb.append("[BUY_PET_SLOT]").append(" petId=").append(petId);
			break;
		case 8: // 消除技能格
			sb.append("[REMOVE_SKILL]").append(" petId=").append(petId);
			break;
		case 9:
			sb.append(" [EAT]").append(" petId=").append(petId);
			sb.append("\nmaxExpList=").append(StringUtil.join(maxExpList));
			break;
		case 10:
			sb.append("[IMPROVE]").append(" petId=").append(petId);
			break;
		}
		sb.append(" rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		return sb.toString();
	}
}
