/*
 * Decodes a login-reward list response. The header fields and op are always read, and a
 * LoginReward list follows only when rtCode is zero or more and op is 1. toString stops at the
 * same failure check.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.LoginReward;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.List;

/**
 * <p>Title: 登录奖励</p>
 * <p>Description: </p>
 *
 */
public final class ResponseLoginRewardList extends ControlMsgResponse {

    /** 操作类型 */
    public byte op;

    /** 登录奖励列表 */
    public List loginRewardList;

	public ResponseLoginRewardList() {
		super((short) 52, "");
	}

    @Override
    public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

        msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();

        // op is read before the rtCode check, so it is available even when the decode stops early.
        op = reader.readByte();
        if (rtCode < 0)
            return;
        
        switch (op)
        {
            case 1: // 获取登录奖励列表
                loginRewardList = reader.readList(LoginReward.class);
                break;
        }
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("ResponseLoginReward: ");
        sb.append("type=").append(msgType);
        sb.append(" rtCode=").append(rtCode);
        sb.append(" rtText=").append(rtText);

        sb.append(" op=").append(op);
        // On failure loginRewardList was never decoded, so printing ends here rather than joining
        // a list that may be null.
        if (rtCode < 0)
            return sb.toString();

        sb.append(" loginRewardList=").append(StringUtil.join(loginRewardList));
		return sb.toString();
	}
}
