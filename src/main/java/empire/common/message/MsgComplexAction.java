package empire.common.message;

public final class MsgComplexAction
    extends MessageBase
{
    /**
     * w1 becomes slot, i amount, w2 level, j cost, and b quality.
     */
    public MsgComplexAction( short w1, int i, short w2, int j, byte b )
    {
        this();
        slot = w1;
        amount = i;
        level = w2;
        cost = j;
        quality = b;
    }

    public MsgComplexAction()
    {
        super( (short) 41 );
    }

    @Override
    public final String toMessageString()
    {
        // Written in field order: shorts and ints alternate, ending with quality as a byte.
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( Short.valueOf( slot ) );
        b.append( Integer.valueOf( amount ) );
        b.append( Short.valueOf( level ) );
        b.append( Integer.valueOf( cost ) );
        b.append( Byte.valueOf( quality ) );
        return b.toString();
    }
    
    public short slot;
    public int amount;
    public short level;
    public int cost;
    public byte quality;
}
