/*
 * Builds message 51 from an int id and a name; the name is appended as given, with no
 * StringUtil.toHex step, after the message id and the int.
 */
package empire.common.message;

public final class MsgIdNameRequest
    extends MessageBase
{
    public MsgIdNameRequest( int id, String name )
    {
        this();
        this.id = id;
        this.name = name;
    }

    public MsgIdNameRequest()
    {
        super( (short) 51 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( Integer.valueOf( id ) );
        b.append( name );
        return b.toString();
    }
    
    public int id;
    public String name;
}
