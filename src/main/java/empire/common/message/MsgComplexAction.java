package empire.common.message;

public final class MsgComplexAction
    extends MessageBase
{
    /**
     * Inlays the gem at gemSlot into the hole of the item at itemSlot.
     */
    public MsgComplexAction( short itemSlot, int itemId, short gemSlot, int gemId, byte hole )
    {
        this();
        this.itemSlot = itemSlot;
        this.itemId = itemId;
        this.gemSlot = gemSlot;
        this.gemId = gemId;
        this.hole = hole;
    }

    public MsgComplexAction()
    {
        super( (short) 41 );
    }

    @Override
    public final String toMessageString()
    {
        // Written in field order: shorts and ints alternate, ending with hole as a byte.
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( Short.valueOf( itemSlot ) );
        b.append( Integer.valueOf( itemId ) );
        b.append( Short.valueOf( gemSlot ) );
        b.append( Integer.valueOf( gemId ) );
        b.append( Byte.valueOf( hole ) );
        return b.toString();
    }
    
    public short itemSlot;
    public int itemId;
    public short gemSlot;
    public int gemId;
    public byte hole;
}
