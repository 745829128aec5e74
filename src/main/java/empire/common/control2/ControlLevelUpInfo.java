/*
 * Decodes a level-up notice, type code 130, for a model identified by a one-byte type and a 32-bit
 * id. The body ends with a LevelUpInfo object read through readObject, and toString prints all
 * three fields in wire order.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.LevelUpInfo;

import java.io.IOException;

/**
 * 
 * LevelUpInfo
 * 	升级信息 的通知。
 */
public final class ControlLevelUpInfo extends ControlMessage {

	public byte modelType;
	
	public int modelId;
	
	public LevelUpInfo levelUpInfo;

    public ControlLevelUpInfo() {
	super((short) 130);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
    	ByteReader in = new ByteReader(bytes);
    	this.msgType = in.readShort();
    	this.modelType = in.readByte();
    	this.modelId = in.readInt();
    	this.levelUpInfo = (LevelUpInfo)in.readObject(LevelUpInfo.class);
    }
    
    @Override
    public String toString(){
	StringBuffer sb = new StringBuffer();
	sb.append(" ControlLevelUpInfo: modelType=").append(this.modelType);
	sb.append(" modelID=").append(this.modelId);
	sb.append(" levelUpInfo=").append(this.levelUpInfo);
	return sb.toString();
    }
}
