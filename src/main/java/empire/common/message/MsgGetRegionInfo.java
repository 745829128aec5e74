package empire.common.message;

public final class MsgGetRegionInfo
    extends MessageBase
{
    public MsgGetRegionInfo( String s )
    {
        this();
        name = s;
    }

    public MsgGetRegionInfo()
    {
        super( (short) 1 );
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        // name is appended as it is; StringUtil.toHex is not applied here.
        b.append( name );
        return b.toString();
    }

    public String name;

    @Override
    public final String toString()
    {
        // Prefixes the base class toString rather than listing name.
        return "MESSAGE_GET_REGION_INFO: " + super.toString();
    }

}
