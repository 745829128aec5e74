/*
 * Builds message 3 for making a role, joining name, level, race, sex, two reserved shorts, title,
 * description and version in that order. Only name passes through StringUtil.toHex.
 */
package empire.common.message;

import empire.common.util.StringUtil;

public final class MsgRoleCreate
    extends MessageBase
{
    public MsgRoleCreate( String name, byte race, byte sex, String title, String description, int iconId )
    {
        // Sets level to 1 and both reserved shorts to 0 here; the no-arg constructor leaves level
        // at 0.
        super( (short) 3 );
        this.name = name;

        level = 1;
        this.race = race;
        this.sex = sex;
        reserved1 = 0;
        reserved2 = 0;

        this.title = title;
        this.description = description;
        // The icon ID is stored in version, the last value written.
        version = iconId;
    }

    public MsgRoleCreate()
    {
        super( (short) 3 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), StringUtil.toHex( name ), Byte.valueOf( level ), Byte.valueOf( race ),
            Byte.valueOf( sex ), Short.valueOf( reserved1 ), Short.valueOf( reserved2 ), title, description, 
            Integer.valueOf( version ) );
    }
    
    public String name;
    public byte level;
    public byte race;
    public byte sex;
    public short reserved1;
    public short reserved2;
    public String title;
    public String description;
    public int version;
}
