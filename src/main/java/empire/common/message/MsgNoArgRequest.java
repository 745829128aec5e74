/*
 * Builds message 50, which has no payload: its sent form holds only the short message id.
 */
package empire.common.message;

public final class MsgNoArgRequest
    extends MessageBase
{
    public MsgNoArgRequest()
    {
        super( (short) 50 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        return b.toString();
    }
  
}
