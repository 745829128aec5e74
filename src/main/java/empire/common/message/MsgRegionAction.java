package empire.common.message;

public final class MsgRegionAction
    extends MessageBase
{
    public MsgRegionAction( int targetId, int amount, byte flag )
    {
        this();
        this.targetId = targetId;
        this.amount = amount;
        this.flag = flag;
    }

    public MsgRegionAction()
    {
        super( (short) 21 );
    }

    @Override
    public final String toMessageString()
    {
        // This order is the output order: id 21, targetId, amount, then flag as a single byte.
        return join( Short.valueOf( msgId ), Integer.valueOf( targetId ), Integer.valueOf( amount ),
            Byte.valueOf( flag ) );
    }

    public int targetId;
    public int amount;
    public byte flag;
}
