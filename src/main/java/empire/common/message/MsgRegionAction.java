package empire.common.message;

public final class MsgRegionAction
    extends MessageBase
{
    public MsgRegionAction( int itemId, int amount, byte shopId )
    {
        this();
        this.itemId = itemId;
        this.amount = amount;
        this.shopId = shopId;
    }

    public MsgRegionAction()
    {
        super( (short) 21 );
    }

    @Override
    public final String toMessageString()
    {
        // This order is the output order: id 21, itemId, amount, then shopId as a single byte.
        return join( Short.valueOf( msgId ), Integer.valueOf( itemId ), Integer.valueOf( amount ),
            Byte.valueOf( shopId ) );
    }

    public int itemId;
    public int amount;
    public byte shopId;
}
