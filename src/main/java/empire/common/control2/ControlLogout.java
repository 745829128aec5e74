/*
 * Decodes the reply to a logout, type code 119: a 16-bit return code followed by a text string
 * read with ByteReader.readString. Both fields are set only by fromBytes, and toString prints them
 * for logging.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 玩家退出游戏时的 返回
 */
public final class ControlLogout extends ControlMessage {
    /**
     * 其错误码
     */
    public short rtCode;

    /**
     * 其显示信息
     */
    public String rtText;

    public ControlLogout() {
        super((short) 119);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        this.msgType = in.readShort();
        this.rtCode = in.readShort();
        this.rtText = in.readString();
    }
    
    @Override
    public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("ControlLogout: rtCode=").append(this.rtCode);
    	sb.append(" rtText=").append(this.rtText);
    	return sb.toString();
    }

}
