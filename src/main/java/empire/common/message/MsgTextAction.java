/*
 * Builds message 20 from a kind byte, an int value and text, joined in that order after the id;
 * only text passes through StringUtil.toHex before joining.
 */
package empire.common.message;

import empire.common.util.StringUtil;

public final class MsgTextAction
    extends MessageBase
{
    public MsgTextAction( byte kind, int value, String text )
    {
        super( (short) 20 );
        this.kind = kind;
        this.value = value;
        this.text = text;
    }

    public MsgTextAction()
    {
        super( (short) 20 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Byte.valueOf( kind ), Integer.valueOf( value ), StringUtil.toHex( text ) );
    }
    
    public byte kind;
    public int value;
    public String text;
}
