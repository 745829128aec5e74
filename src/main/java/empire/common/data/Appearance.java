/*
 * Holds fourteen integer appearance parts of a character or unit. fromBytes decodes them from a
 * fixed sequence of ints, and getPart and setPart read or write them by a numeric part code. clone
 * gives an independent copy, because every field is a primitive int.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.Log2;

import java.io.IOException;

public class Appearance implements Decodable, Cloneable {
    private int hair;
    private int face;
    private int head;
    
    private int helmet;
    private int shoulder;
    private int armor;
    private int wrist;
    private int leg;
    private int feet;
    private int back;

    private int mainHand;
    private int offHand;
    private int mount;
    
    private int sex;
    
    /**
     * Relies on Object.clone, which copies every int field. Because the class implements
     * Cloneable, the catch branch does not run in practice; null would be returned only if it did.
     */
    private Appearance copyAppearance() {
        Appearance obj = null;
        try {
            obj = (Appearance) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return obj;
    }

    
    /**
     * Part codes are 1 hair, 2 face, 3 head, 4 helmet, 5 shoulder, 6 armor, 7 wrist, 8 back, 9
     * leg, 10 feet, 11 main hand, 12 off hand, 13 mount and 14 sex. An unknown code is logged and
     * returns 0, so a result of 0 cannot tell an unset part from a bad code.
     */
    public final int getPart(byte type) {
        int value = 0;
        switch (type) {
            case 1: value = hair;
                break;
            case 2: value = face;
                break;
            case 3: value = head;
                break;
            case 4: value = helmet;
                break;
            case 5: value = shoulder;
                break;
            case 6: value = armor;
                break;
            case 7: value = wrist;
                break;
            case 8: value = back;
                break;
            case 9: value = leg;
                break;
            case 10: value = feet;
                break;
            case 11: value = mainHand;
                break;
            case 12: value = offHand;
                break;
            case 13: value = mount;
                break;
            case 14: value = sex;
                break;
            default:
                Log2.log("unknown icon type, type=" + type);
        }
        return value;
    }

    /**
     * Uses the same code table as getPart; an unknown code is logged and no field changes.
     */
    public final void setPart(byte type, int value) {
        switch (type) {
            case 1: hair = value;
                break;
            case 2: face = value;
                break;
            case 3: head = value;
                break;
            case 4: helmet = value;
                break;
            case 5: shoulder = value;
                break;
            case 6: armor = value;
                break;
            case 7: wrist = value;
                break;
            case 8: back = value;
                break;
            case 9: leg = value;
                break;
            case 10: feet = value;
                break;
            case 11: mainHand = value;
                break;
            case 12: offHand = value;
                break;
            case 13: mount = value;
                break;
            case 14: sex = value;
                break;
            default: 
                Log2.log("set: unknown icon type, type=" + type);
        }
    }


    public Object clone() {
        return copyAppearance();
    }

    /**
     * Reads fourteen ints in the wire order hair, face, head, helmet, armor, wrist, leg, feet,
     * shoulder, back, main hand, off hand, mount, sex. This differs from the part-code order, so
     * shoulder (code 5) is the ninth value here, and reordering these reads changes the expected
     * byte layout.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        hair = reader.readInt();
        face = reader.readInt();
        head = reader.readInt();
        helmet = reader.readInt();
        armor = reader.readInt();
        wrist = reader.readInt();
        leg = reader.readInt();
        feet = reader.readInt();
        shoulder = reader.readInt();
        back = reader.readInt();
        mainHand = reader.readInt();
        offHand = reader.readInt();
        mount = reader.readInt();
        sex = reader.readInt();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("ICON: helmet=").append(helmet);
        s.append(" armor=").append(armor);
        s.append(" hair=").append(hair);
        s.append(" face=").append(face);
        s.append(" head=").append(head);
        s.append(" wrist=").append(wrist);
        s.append(" leg=").append(leg);
        s.append(" feet=").append(feet);
        s.append(" shoulder=").append(shoulder);
        s.append(" mainHand=").append(mainHand);
        s.append(" offHand=").append(offHand);
        s.append(" mount=").append(mount);
        s.append(" back=").append(back);
        s.append(" sex=").append(sex);
        return s.toString();
    }

   
}
