/*
 * Sends msgId then the six shorts in field order, first to sixth, through join. Both constructors
 * give 7 to the base class, and the no-arg one leaves all six at 0.
 */
package empire.common.message;

/**
 * six short values
 * 
 */
public final class MsgSixShorts extends MessageBase {

    /** first short */
    public short firstShort;

    /** second short */
    public short secondShort;

    /** third short */
    public short thirdShort;

    /** forth */
    public short fourthShort;

    /** fifth */
    public short fifthShort;

    /** sixth */
    public short sixthShort;

    /** constructor */
    public MsgSixShorts(short firstShort, short secondShort, short thirdShort,
            short fourthShort, short fifthShort, short sixthShort) {
        super((short) 7);
        this.firstShort = firstShort;
        this.secondShort = secondShort;
        this.thirdShort = thirdShort;
        this.fourthShort = fourthShort;
        this.fifthShort = fifthShort;
        this.sixthShort = sixthShort;
    }

    /** constructor without data */
    public MsgSixShorts() {
        super((short) 7);
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        // The argument order here is the order the values appear in the message string.
        return join(msgId, firstShort, secondShort, thirdShort, fourthShort, fifthShort,
                sixthShort);
    }
}
