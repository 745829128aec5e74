/*
 * Decodes the notice that an animation finished playing, type code 115: a one-byte actor followed
 * by a 32-bit animation value. The actor is read first even though anim is declared first, so the
 * reads, not the field order, define the layout.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 动画播放完毕的通知
 * 
 */
public final class ControlBattlePlanOK extends ControlMessage {

	public int anim;
    /**
     * 播放该动画的一方
     **/
    public byte actor;

    public ControlBattlePlanOK() {
        super((short) 115);
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader in = new ByteReader(bytes);
        this.msgType = in.readShort();
        this.actor = in.readByte();
        this.anim = in.readInt();
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" ControlBattlePlanOK:");
        sb.append(" actor=");
        sb.append(actor);
        sb.append(" anim=");
        sb.append(anim);
        return sb.toString();
    }

}
