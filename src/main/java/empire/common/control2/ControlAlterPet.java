/*
 * Decodes a list of attribute changes for one pet, type code 124. After the pet id come a one-byte
 * entry count and then, for each entry, a byte, a short and an int passed straight to the
 * AttrChange constructor.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.AttrChange;

import java.io.IOException;

/**
 * 玩家己方的宠物属性修改通知
 */
public final class ControlAlterPet extends ControlMessage {
    /** 宠物ID */
    public int petId;

    /** 变化属性信息 */
    public AttrChange[] alters;

    public ControlAlterPet() {
        super((short) 124);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        msgType = in.readShort();
        petId = in.readInt();
        // The count is a signed byte, so one message carries at most 127 changes. A count of zero
        // gives an empty array, not null.
        int len = in.readByte();
        AttrChange[] alters = new AttrChange[len];
        for (int i = 0; i < len; i++) {
            alters[i] = new AttrChange(in.readByte(), in.readShort(), in
                    .readInt());
        }
        this.alters = alters;
    }
    
    @Override
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("ControlAlterPet: petId=");
    	sb.append(petId);
    	// Treats a null alters, as on an object that was never decoded, as zero entries.
    	int cnt = (alters == null) ? 0 : alters.length;
    	sb.append(" alters=[");
    	for(int i=0; i<cnt; i++){
    		sb.append(" [");
    		sb.append(alters[i]);
    		sb.append(" ]");
    	}
    	sb.append("]");
    	return sb.toString();
    }
}
