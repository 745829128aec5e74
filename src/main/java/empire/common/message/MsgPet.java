/*
 * Message 38 covers pet actions. A private constructor fixes the op, and each factory fills only
 * the fields that its op writes. toMessageString starts with msgId and op, then switches on op to
 * append the matching fields through MessageBuilder.
 */
package empire.common.message;

import empire.common.util.Log2;

public final class MsgPet extends MessageBase
{
	public byte op;
	
	public int petId;
	
	public byte kind;

	/**
	 * Starts as a six-element zero array. createOp9 replaces it with the caller's array, which is
	 * written as a zero count if it is null.
	 */
	public int[] skills = new int[6];
	
	/**
	 * Starts as a four-element zero array and is replaced by createOp10's argument in the same
	 * way.
	 */
	public int[] items = new int[4];
	
	public int statA;
	
	public int statB;
	
	public int statC;
	
	public int statD;
	
	public int statE;

	public MsgPet()
	{
		super((short)38);
	}

    private MsgPet(byte op)
    {
        this();
        this.op = op;
    }

    public static MsgPet createOp2(byte type, int assetId)
    {
        MsgPet msg = new MsgPet((byte)2);
        msg.kind = type;
        msg.petId = assetId;
        return msg;
    }

    public static MsgPet createOp1(int assetId)
    {
        MsgPet msg = new MsgPet((byte)1);
        msg.petId = assetId;
        return msg;
    }

    public static MsgPet createOp5(int assetId, int favor)
    {
        MsgPet msg = new MsgPet((byte)5);
        msg.petId = assetId;
        msg.statB = favor;
        return msg;
    }

    public static MsgPet createOp4(int assetId, int enhanceLevel, int potential, int enduranceMax)
    {
        MsgPet msg = new MsgPet((byte)4);
        msg.petId = assetId;
        msg.statA = enhanceLevel;
        msg.statC = potential;
        msg.statD = enduranceMax;
        return msg;
    }

    public static MsgPet createOp9(int assetId, int[] foster)
    {
        MsgPet msg = new MsgPet((byte)9);
        msg.petId = assetId;
        msg.skills = foster;
        return msg;
    }

    public static MsgPet createOp7()
    {
        MsgPet msg = new MsgPet((byte)7);
        return msg;
    }

    public static MsgPet createOp3(int assetId)
    {
        MsgPet msg = new MsgPet((byte)3);
        msg.petId = assetId;
        return msg;
    }

    public static MsgPet createOp8(int assetId, int faith)
    {
        MsgPet msg = new MsgPet((byte)8);
        msg.petId = assetId;
        msg.statE = faith;
        return msg;
    }

    public static MsgPet createOp10(int assetId, int[] styleFactor)
    {
        MsgPet msg = new MsgPet((byte)10);
        msg.petId = assetId;
        msg.items = styleFactor;
        return msg;
    }

    public static MsgPet createOp6(int assetId)
    {
        MsgPet msg = new MsgPet((byte)6);
        msg.petId = assetId;
        return msg;
    }

	@Override
	public final String toMessageString() 
	{		
		MessageBuilder sb = new MessageBuilder();
		String result = null;
		
		sb.append(msgId);
		sb.append(op);
		
		// Ops 1, 3 and 6 write petId alone, and op 7 writes nothing more. Ops 9 and 10 write petId
		// followed by a length-prefixed array, so the default skills array gives a count of 6 and
		// then six zeros.
		switch (op) 
		{
		case 1:
		case 3:
		case 6:
			sb.append(petId);
			break;
			
		case 2:
			sb.append(petId);
			sb.append(kind);
			break;
			
		case 7:
			break;
			
		case 9:
			sb.append(petId);
			sb.appendIntArray(skills);
	        break;

	    case 10:
	        sb.append(petId);
	        sb.appendIntArray(items);
	        break;

		// Each stat factory's value goes after petId; for example, createOp5(12, 40) gives
		// "38:5:12:40:".
		case 5:
			sb.append(petId);
			sb.append(statB);
			break;
			
		case 8:
			sb.append(petId);
			sb.append(statE);
			break;

		// Op 4 writes statA, statC and statD, and skips statB and statE.
		case 4:
			sb.append(petId);
			sb.append(statA);
			sb.append(statC);
			sb.append(statD);
			break;

		// An unknown op is logged, and the msgId and op prefix is still returned.
		default:
			Log2.log("MsgPet.toMessageString: unknow op, op=" + op);
		    break;
		}
		
		result = sb.toString();
		
		return result;
	}
}
