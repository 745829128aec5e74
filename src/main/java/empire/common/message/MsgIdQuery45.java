/*
 * Builds message 45 carrying one int id, written after the short message id through
 * MessageBuilder; the no-arg constructor leaves id at 0.
 */
package empire.common.message;

public final class MsgIdQuery45
    extends MessageBase
{
    public MsgIdQuery45( int id )
    {
        this();
        this.id = id;
    }

    public MsgIdQuery45()
    {
        super( (short) 45 );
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
