/*
 * Builds message 53 carrying one text, appended after the short id as given, without
 * StringUtil.toHex.
 */
package empire.common.message;

public final class MsgTextRequest
    extends MessageBase
{
    public MsgTextRequest( String message )
    {
        this();
        text = message;
    }

    public MsgTextRequest()
    {
        super( (short) 53 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( text );
        return b.toString();
    }
    
    /**
     * Starts non-null, so a no-arg instance has a string to append.
     */
    public String text = "";
}
