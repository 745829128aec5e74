/*
 * Builds message 47, a query with no fields; toMessageString appends only the short message id
 * through MessageBuilder.
 */
package empire.common.message;

public final class MsgShopListQuery
    extends MessageBase
{
    public MsgShopListQuery()
    {
        super( (short) 47 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder messagebuilder = new MessageBuilder();
        messagebuilder.append( Short.valueOf( msgId ) );
        return messagebuilder.toString();
    }
}
