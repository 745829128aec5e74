/*
 * Builds message 34, an op byte plus a dungeon ID, joined as id, op, dungeonId. The two-argument
 * constructor calls the no-arg one so the id is set before the fields are stored.
 */
package empire.common.message;

public final class MsgDungeon
    extends MessageBase
{

    /**
     * Returns op 3 with dungeonId 0.
     */
    public static MsgDungeon createDefault()
    {
        return new MsgDungeon( (byte) 3, 0 );
    }

    public MsgDungeon( byte op, int dungeonId )
    {
        this();
        this.op = op;
        this.dungeonId = dungeonId;
    }

    public MsgDungeon()
    {
        super( (short) 34 );
    }

    @Override
    public final String toMessageString()
    {
        return join( Short.valueOf( msgId ), Byte.valueOf( op ), Integer.valueOf( dungeonId ) );
    }
    
    public byte op;
    public int dungeonId;

    @Override
    public final String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append("MsgDungeon: op=").append( op );
        s.append(" dungeonId=").append( dungeonId);
        return s.toString();
    }
}
