/*
 * Builds the bag message given 8 to the base class. Each static factory sets opType to a value
 * from 1 to 9 and fills a subset of the shared fields. toMessageString always writes msgId,
 * opType, slot and value, then at most one trailing field chosen by the op: extra for op 4,
 * subType for op 1, extraByte for op 9.
 */
package empire.common.message;

import empire.common.util.Log2;

/**
 * bag message
 * 
 */
public final class MsgBag extends MessageBase {

    /** op type */
    public byte opType;

    /** slot */
    public short slot;

    /** value */
    public int value;
    
    /** extra */
    public int extra;
    
    /** sub type */
    public byte subType;
    
    /** extra byte */
    public byte extraByte;

    /** construction */
    public MsgBag() {
        super((short) 8);
    }

    /** op 1 */
    public static MsgBag ofOp1(short slot, int id, byte ext) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 1;
    	msg.slot = slot;
    	msg.value = id;
    	msg.subType = ext;
    	return msg;
    }
   
    /** op 2 */
    public static MsgBag ofOp2(short subtype, int value) {
    	// Op 2 stores its subtype argument in the slot field, so it goes out in the slot position.
    	MsgBag msg = new MsgBag();
    	msg.opType = 2;
    	msg.slot = subtype;
    	msg.value = value;
    	return msg;
    }
   
    /** op 3 */
    public static MsgBag ofOp3(short slot, int value) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 3;
    	msg.slot = slot;
    	msg.value = value;
    	return msg;
    }
        
    /** op 4 */
    public static MsgBag ofOp4(int id, short slot, int value) {
    	// Op 4 carries id in value and its value argument in extra, which is written last.
    	MsgBag msg = new MsgBag();
    	msg.opType = 4;
    	msg.slot = slot;
    	msg.value = id;
    	msg.extra = value;
    	return msg;
    }

    /** op 5 */
    public static MsgBag ofOp5(int id, short slot) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 5;
    	msg.slot = slot;
    	msg.value = id;
    	return msg;
    }
    
    /** op 6 */
    public static MsgBag ofOp6(short slot, int value) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 6;
    	msg.slot = slot;
    	msg.value = value;
    	return msg;
    }
    
    public static MsgBag ofEmpty() {
    	// The empty form is op 6 with slot -1 and value 0.
    	return ofOp6((short)-1, 0);
    }

    /** op 7 */
    public static MsgBag ofOp7() {
    	// Op 7 sets neither slot nor value, so both are sent as 0.
    	MsgBag msg = new MsgBag();
    	msg.opType = 7;
    	return msg;
    }
     
    /** op 8 */
    public static MsgBag ofOp8(short slot, int value) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 8;
    	msg.slot = slot;
    	msg.value = value;
    	return msg;
    }
    
    /** op 9 */
    public static MsgBag ofOp9(int id, short slot, byte value) {
    	MsgBag msg = new MsgBag();
    	msg.opType = 9;
    	msg.slot = slot;
    	msg.value = id;
    	msg.extraByte = value;
    	return msg;
    }

    /** message字符串 */
    @Override
    public final String toMessageString() {
        MessageBuilder message = new MessageBuilder();
        message.append(msgId);
        message.append(opType);
        message.append(slot);
        message.append(value);
        // Ops 2, 3, 5, 6, 7 and 8 add nothing after value.
        switch (opType) {
        case 4:
            message.append(extra);
            break;
        case 1:
            message.append(subType);
            break;
        case 6:
        case 2:
        case 5:
        case 3:
        case 7:
        case 8:
            break;
        case 9:
        	message.append(extraByte);
        	break;
    	default:
            // An unknown op is only logged; the four common fields are still returned.
            Log2.log("MsgBag.toMessageString: unknown op, op=" + opType);
            break;
        }
        return message.toString();
    }
}
