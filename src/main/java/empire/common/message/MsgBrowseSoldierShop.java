/*
 * Builds message 35, which carries one shop ID. toMessageString joins the message id and shopID
 * into the sent form, and toString gives a readable form of the same value.
 */
package empire.common.message;

public final class MsgBrowseSoldierShop
    extends MessageBase
{
    public MsgBrowseSoldierShop( int shopID )
    {
        this();
        this.shopID = shopID;
    }

    public MsgBrowseSoldierShop()
    {
        super( (short) 35 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Integer.valueOf( shopID ) );
    }
    
    public int shopID;

    @Override
    public final String toString()
    {
        // For shopID 7 this yields "MsgBrowseSoldierShop:  shopID=7", with two spaces after the
        // colon.
        StringBuffer s = new StringBuffer();
        s.append( "MsgBrowseSoldierShop: " );
        s.append( " shopID=" ).append( shopID );
        return s.toString();
    }

}
