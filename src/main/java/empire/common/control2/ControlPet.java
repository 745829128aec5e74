/*
 * Decodes a pet-operation message and renders it for logging. After the message type, fromBytes
 * always reads an op byte and the owning playerId, and the op decides what follows. Ops 1 and 3
 * carry a full PetData, ops 2 and 4 a petId, op 5 a petId and a name, and op 6 a position byte
 * then a petId. toString uses the same op values to show only the fields that op filled.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.PetData;
import java.io.IOException;

/**
 * <p>Title: 宠物操作</p>
 * <p>Description: </p>
 */
public final class ControlPet extends ControlMessage {

	/** op */
	public byte op;

	/** 宠物所属的玩家ID */
	public int playerId;

    /** 宠物ID */
    public int petId;

    /** 需要改名的名字 */
    public String petName;
    
    /** 宠物 */
    public PetData pet;
	
	/** 出战位置 */
	public byte pos;

	public ControlPet() {
		super((short) 123);
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
		op = reader.readByte();
        playerId = reader.readInt();
        // There is no default branch: for an unknown op nothing past playerId is read, and pet,
        // petId, petName and pos keep their earlier values.
        switch (op)
        {
            case 1: // OP_ADD
            case 3: // OP_SET_BATTLE
            	pet = (PetData) reader.readObject(PetData.class);
                break;
            case 4: // OP_UNSET_BATTLE
                petId = reader.readInt();
                break;
            case 2: // OP_REMOVE
                petId = reader.readInt();
            	break;
            case 5: // OP_RENAME
            	petId = reader.readInt();
            	petName = reader.readString();
            	break;
            // Op 6 is the only layout where pos comes before petId; swapping these two reads would
            // misalign every value after them.
            case 6: // OP_BATTLE_PET
            	pos = reader.readByte();
                petId = reader.readInt();
            	break;
        }
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlPet: op=").append(op);
        sb.append(" playerId=").append(playerId);
        switch (op)
        {
            case 1:
                sb.append(" [OP_ADD]");
                sb.append(" pet=").append(pet);
                break;
            case 2:
                sb.append(" [OP_REMOVE]");
                sb.append(" petId=").append(petId);
                break;
            case 3:
                sb.append(" [OP_SET_BATTLE]");
                sb.append(" pet=").append(pet);
                break;
            case 4:
                sb.append(" [OP_UNSET_BATTLE]");
                sb.append(" petId=").append(petId);
                break;
            case 5:
                sb.append(" [OP_RENAME]");
                sb.append(" petId=").append(petId);
                sb.append(" name=").append(petName);
                break;
            case 6:
            	sb.append(" [OP_BATTLE_PET]");
            	sb.append(" pos=").append(pos);
            	sb.append(" petID=").append(petId);
            	break;
        }
        return sb.toString();
	}
}
