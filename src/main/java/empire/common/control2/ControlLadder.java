/*
 * Decodes ladder challenge updates, type code 138: op 1 carries a time value and op 2 a one-byte
 * challenge count. Any other op reads nothing after the op byte.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 	天梯系统消息
 */
public final class ControlLadder extends ControlMessage {

	/** 对挑战计时的更新 */
	public final static byte OP_UPDATE_CHALLENGE_TIME = 1;
	/** 对挑战次数的更新 */
	public final static byte OP_UPDATE_CHALLENGE_COUNT = 2;
	public byte op;
	
	/** OP_UPDATE_CHALLENGE_TIME */
	public long lastChallengeTime;
	
	/** OP_UPDATE_CHALLENGE_COUNT */
	public byte challengeCount;

    public ControlLadder() {
        super((short) 138);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
	ByteReader in = new ByteReader(bytes);
	this.msgType = in.readShort();
	this.op = in.readByte();
	switch(op){
	case ControlLadder.OP_UPDATE_CHALLENGE_TIME:
		// 计算出最近一次开启天梯挑战模式的时间(距离现在)
		this.lastChallengeTime = System.currentTimeMillis() - in.readLong();
		break;
	case ControlLadder.OP_UPDATE_CHALLENGE_COUNT:
		this.challengeCount = in.readByte();
		break;
	}
		
    }
    
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" ControlLadder: op=").append(this.op);
		switch(this.op){
		case ControlLadder.OP_UPDATE_CHALLENGE_TIME:
			sb.append(" [OP_UPDATE_CHALLENGE_TIME]");
			sb.append(" lastChallengeTime=").append(this.lastChallengeTime);
			break;
		case ControlLadder.OP_UPDATE_CHALLENGE_COUNT:
			sb.append(" [OP_UPDATE_CHALLENGE_COUNT]");
			sb.append(" challengeCount=").append(this.challengeCount);
			break;
		}
		
		return sb.toString();
	}
}
