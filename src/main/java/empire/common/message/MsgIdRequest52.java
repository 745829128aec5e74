/*
 * Builds message 52 with a single int id; the one-argument constructor calls the no-arg one first,
 * so msgId is fixed before id is stored.
 */
package empire.common.message;

public final class MsgIdRequest52
    extends MessageBase
{
    public MsgIdRequest52( int id )
    {
        this();
        this.id = id;
    }

    public MsgIdRequest52()
    {
        super( (short) 52 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( Integer.valueOf( id ) );
        return b.toString();
    }
    
    public int id;
}
