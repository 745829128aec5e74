/*
 * Builds message 4 from an id, a text and a value, joined in the order msgId, id, text, value;
 * text goes in without StringUtil.toHex.
 */
package empire.common.message;

public final class MsgIdTextValue
    extends MessageBase
{
    public MsgIdTextValue( int id, String text, int value )
    {
        this();
        this.id = id;
        this.text = text;
        this.value = value;
    }

    public MsgIdTextValue()
    {
        super( (short) 4 );
    }
    
    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Integer.valueOf( id ), text, Integer.valueOf( value ) );
    }
    
    public int id;
    public String text;
    public int value;
}
