/*
 * Builds message 58, a single message shape for many world actions chosen by the type byte. Each
 * static createTypeN factory makes a fresh instance, sets type to N and fills the fields meant for
 * that type. toMessageString writes the id and type, then switches on type to append just the
 * fields of that case, so a field set for the wrong type is left out. Types with no case, such as
 * 2, 5 or 8, send only the id and type.
 */
package empire.common.message;

import empire.common.util.StringUtil;

public final class MsgWorldAction
    extends MessageBase
{
    /**
     * Id 58: the reply, ResponseGuild, is type 56, two below the id as for the ids above 29.
     */
    public MsgWorldAction()
    {
        super( (short) 58 );
    }

    /**
     * Type 21 writes mode then option; mode is fixed at 1 here, so only option varies.
     */
    public static MsgWorldAction createType21( byte option )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 21;
        msg.mode = 1;
        msg.option = option;
        return msg;
    }

    /**
     * Type 3 shares intValue with types 13 and 15, written as one int after the type.
     */
    public static MsgWorldAction createType3( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 3;
        msg.intValue = id;
        return msg;
    }

    /**
     * addpay goes into intValue and flag into subType, written as an int then a byte; the byte
     * field named flag is a separate field, used by type 1.
     */
    public static MsgWorldAction createType14( int addpay, byte flag )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 14;
        msg.intValue = addpay;
        msg.subType = flag;
        return msg;
    }

    /**
     * id is stored in posX and elapsed in posY; case 22 writes them as two ints in that order.
     */
    public static MsgWorldAction createType22( int id, int elapsed )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 22;
        msg.posX = id;
        msg.posY = elapsed;
        return msg;
    }
    
    /**
     * Type 16 uses label, not text, and case 16 passes it through StringUtil.toHex.
     */
    public static MsgWorldAction createType16( String message )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 16;
        msg.label = message;
        return msg;
    }
    
    /**
     * Creates a guild: name goes into text, hex-encoded on write, with camp in flag and icon in
     * count after it.
     */
    public static MsgWorldAction createType1( String name, byte camp, int icon )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 1;
        msg.text = name;
        msg.flag = camp;
        msg.count = icon;
        return msg;
    }
    
    /**
     * Type 10 reuses text like type 1 but follows it with level as a short, instead of a byte and
     * an int.
     */
    public static MsgWorldAction createType10( String name, short level )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 10;
        msg.text = name;
        msg.level = level;
        return msg;
    }
    
    /**
     * Type 2 has no case in toMessageString, so its sent form is just the id and the type byte.
     */
    public static MsgWorldAction createType2()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 2;
        return msg;
    }
    
    /**
     * id is stored in amount, which only case 4 writes.
     */
    public static MsgWorldAction createType4( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 4;
        msg.amount = id;
        return msg;
    }
    
    public static MsgWorldAction createType5()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 5;
        return msg;
    }

    public static MsgWorldAction createType6( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 6;
        msg.intValue = id;
        return msg;
    }
    
    public static MsgWorldAction createType8()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 8;
        return msg;
    }

    /**
     * id goes into count; case 9 writes count and then falls through to type 14's intValue and
     * subType, which this factory leaves at 0.
     */
    public static MsgWorldAction createType9( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 9;
        msg.count = id;
        return msg;
    }

    /**
     * Type 7 has no case in toMessageString, so only the id and type byte are sent.
     */
    public static MsgWorldAction createType7()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 7;
        msg.extra = 0;
        return msg;
    }

    /**
     * Types 11 and 18 share soldierId and one case, written as a single int.
     */
    public static MsgWorldAction createType11( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 11;
        msg.soldierId = id;
        return msg;
    }

    /**
     * Like types 2, 5, 7, 8, 17, 19 and 20, type 12 carries no payload.
     */
    public static MsgWorldAction createType12()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 12;
        return msg;
    }
    
    public static MsgWorldAction createType13( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 13;
        msg.intValue = id;
        return msg;
    }
    
    public static MsgWorldAction createType17()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 17;
        return msg;
    }

    public static MsgWorldAction createType18( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 18;
        msg.soldierId = id;
        return msg;
    }

    public static MsgWorldAction createType19()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 19;
        return msg;
    }
    
    public static MsgWorldAction createType15( int id )
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 15;
        msg.intValue = id;
        return msg;
    }
    
    public static MsgWorldAction createType20()
    {
        MsgWorldAction msg = new MsgWorldAction();
        msg.type = 20;
        return msg;
    }

    @Override
    public final String toMessageString()
    {
        MessageBuilder b = new MessageBuilder();
        b.append( Short.valueOf( msgId ) );
        b.append( Byte.valueOf( type ) );
        // For example, createType22(5, 30) yields id 58, type 22, then 5 and 30 as ints; a type
        // with no case, such as 12, stops after the type byte.
        switch ( type )
        {
            case 1: 
                b.append( StringUtil.toHex( text ) );
                b.append( Byte.valueOf( flag ) );
                b.append( Integer.valueOf( count ) );
                break;
            
            case 4: 
                b.append( Integer.valueOf( amount ) );
                break;
            
            case 6: 
                b.append( Integer.valueOf( intValue ) );
                break;
            
            case 10: 
                b.append( StringUtil.toHex( text ) );
                b.append( Short.valueOf( level ) );
                break;
            
            // With no break here, type 9 appends count, then falls into case 14 and also appends
            // intValue and subType.
            case 9: 
                b.append( Integer.valueOf( count ) );
                // falls through
            case 14:
                b.append( Integer.valueOf( intValue ) );
                b.append( Byte.valueOf( subType ) );
                break;
            
            case 11: 
            case 18: 
                b.append( Integer.valueOf( soldierId ) );
                break;
            
            case 3:
            case 13:
            case 15:
                b.append( Integer.valueOf( intValue ) );
                break;
                
            case 16:
                b.append( StringUtil.toHex( label ) );
                break;
            
            case 21:
                b.append( Byte.valueOf( mode ) );
                b.append( Byte.valueOf( option ) );
                break;
            
            case 22: 
                b.append( Integer.valueOf( posX ) );
                b.append( Integer.valueOf( posY ) );
                break;
        }
        return b.toString();
    }
    
    /**
     * Selects the branch in toMessageString; the factories set it, and the no-arg constructor
     * leaves it at 0, which matches no case.
     */
    public byte type;

    public byte flag;
    public int amount;
    public int intValue;
    public byte subType;
    public short level;
    public String text;
    public int count;
    public int soldierId;
    public String label;
    public int posX;
    public int posY;
    public byte mode;
    public byte option;
    public int extra;
}
