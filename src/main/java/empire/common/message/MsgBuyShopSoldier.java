/*
 * Builds message 36, which names a shop and a soldier in it. Both constructors fix the id through
 * the no-arg one, and toMessageString writes the id, shopID and soldierID in that order.
 */
package empire.common.message;

public final class MsgBuyShopSoldier
    extends MessageBase
{
    public MsgBuyShopSoldier( int shopID, int soldierID )
    {
        this();
        this.shopID = shopID;
        this.soldierID = soldierID;
    }

    public MsgBuyShopSoldier()
    {
        super( (short) 36 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Integer.valueOf( shopID ), Integer.valueOf( soldierID ) );
    }
    
    public int shopID;
    public int soldierID;

    @Override
    public final String toString()
    {
        // This gives a readable form only; the sent form comes from toMessageString.
        StringBuffer s = new StringBuffer();
        s.append(" MsgBuyShopSoldier:");
        s.append("  shopID=").append(shopID);
        s.append("  soldierID=").append(soldierID);
        return s.toString();
    }
}
