package empire.common.message;

public final class MsgPairRequest
    extends MessageBase
{
    /**
     * Asks for a path from sourceMapId to targetMapId; they are written in that order.
     */
    public MsgPairRequest( int sourceMapId, int targetMapId )
    {
        this();
        this.sourceMapId = sourceMapId;
        this.targetMapId = targetMapId;
    }

    public MsgPairRequest()
    {
        super( (short) 26 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Integer.valueOf( sourceMapId ), Integer.valueOf( targetMapId ) );
    }
    
    public int sourceMapId;
    public int targetMapId;
}
