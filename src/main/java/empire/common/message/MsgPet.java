package empire.common.message;

import empire.common.util.Log2;

public final class MsgPet extends MessageBase
{
	public byte op;
	
	public int petId;
	
	public byte kind;

	/**
	 * The defaults hold 6 and 4 zero entries. Ops 9 and 10 replace these arrays with the caller's,
	 * and a null array is sent as count 0.
	 */
	public int[] skills = new int[6];
	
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

    /**
     * Private, so ops are chosen through the static factories.
     */
    private MsgPet(byte op2)
    {
        this();
        op = op2;
    }

    public static MsgPet createOp2(byte type, int assetId)
    {
        MsgPet op = new MsgPet((byte)2);
        op.kind = type;
        op.petId = assetId;
        return op;
    }

    public static MsgPet createOp1(int assetId)
    {
        MsgPet op = new MsgPet((byte)1);
        op.petId = assetId;
        return op;
    }

    /**
     * Op 5 carries its second value in statB.
     */
    public static MsgPet createOp5(int assetId, int favor)
    {
        MsgPet op = new MsgPet((byte)5);
        op.petId = assetId;
        op.statB = favor;
        return op;
    }

    /**
     * The three values go to statA, statC and statD and are written in that order.
     */
    public static MsgPet createOp4(int assetId, int enchanceLevel, int potencial, int enduranceMax)
    {
        MsgPet op = new MsgPet((byte)4);
        op.petId = assetId;
        op.statA = enchanceLevel;
        op.statC = potencial;
        op.statD = enduranceMax;
        return op;
    }

    public static MsgPet createOp9(int assetId, int[] foster)
    {
        MsgPet op = new MsgPet((byte)9);
        op.petId = assetId;
        op.skills = foster;
        return op;
    }

    public static MsgPet createOp7()
    {
        MsgPet op = new MsgPet((byte)7);
        return op;
    }

    public static MsgPet createOp3(int assetId)
    {
        MsgPet op = new MsgPet((byte)3);
        op.petId = assetId;
        return op;
    }

    /**
     * Op 8 carries its second value in statE.
     */
    public static MsgPet createOp8(int assetId, int faith)
    {
        MsgPet op = new MsgPet((byte)8);
        op.petId = assetId;
        op.statE = faith;
        return op;
    }

    public static MsgPet createOp10(int assetId, int[] styleFactor)
    {
        MsgPet op = new MsgPet((byte)10);
        op.petId = assetId;
        op.items = styleFactor;
        return op;
    }

    public static MsgPet createOp6(int assetId)
    {
        MsgPet op = new MsgPet((byte)6);
        op.petId = assetId;
        return op;
    }

	@Override
	public final String toMessageString() 
	{		
		MessageBuilder sb = new MessageBuilder();
		String result = null;
		
		sb.append(msgId);
		sb.append(op);
		
		// Ops 1, 3 and 6 send only petId, and op 7 sends nothing after op. An unknown op is logged
		// but still encoded as msgId and op.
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

		case 5:
			sb.append(petId);
			sb.append(statB);
			break;
			
		case 8:
			sb.append(petId);
			sb.append(statE);
			break;

		case 4:
			sb.append(petId);
			sb.append(statA);
			sb.append(statC);
			sb.append(statD);
			break;

		default:
			Log2.log("MsgPet.toMessageString: unknow op, op=" + op);
		    break;
		}
		
		result = sb.toString();
		
		return result;
	}
}
