package empire.common.message;

public final class MsgPairRequest
    extends MessageBase
{
    /**
     * i becomes areaId and j becomes count, which is also the order they are written.
     */
    public MsgPairRequest( int i, int j )
    {
        this();
        areaId = i;
        count = j;
    }

    public MsgPairRequest()
    {
        super( (short) 26 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Integer.valueOf( areaId ), Integer.valueOf( count ) );
    }
    
    public int areaId;
    public int count;
}
