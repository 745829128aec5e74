package empire.common.message;

public final class MsgGetRegionInfo
    extends MessageBase
{
    public MsgGetRegionInfo( String appKey )
    {
        this();
        this.appKey = appKey;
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
        // appKey is appended as it is; StringUtil.toHex is not applied here.
        b.append( appKey );
        return b.toString();
    }

    public String appKey;

    @Override
    public final String toString()
    {
        // Prefixes the base class toString rather than listing appKey.
        return "MESSAGE_GET_REGION_INFO: " + super.toString();
    }

}
