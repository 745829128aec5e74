/*
 * Builds message 11 carrying a single int id; toMessageString appends the message id as a short,
 * then id as an int, through MessageBuilder.
 */
package empire.common.message;

public final class MsgIdCommand
    extends MessageBase
{
    public MsgIdCommand( int id )
    {
        this();
        this.id = id;
    }

    public MsgIdCommand()
    {
        super( (short) 11 );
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
