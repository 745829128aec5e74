/*
 * Decodes the region-login response. A negative rtCode means only an error text follows. Otherwise
 * the body is a LoginInfo, then a ServerInfo list, then a Player list, and in that case rtText is
 * not read from the bytes and keeps whatever value it had.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.LoginInfo;
import empire.common.data.Player;
import empire.common.data.ServerInfo;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.List;

/**
 * <p>Title: Response Login Region</p>
 * <p>Description: </p>
 */
public final class ResponseLoginRegion extends ControlMsgResponse {

	/** 用户登录游戏服务区域信息 */
	public LoginInfo loginInfo = null;

	/** 游戏服务器列表 */
	public List serverList = null;

	/** 角色列表 */
	public List playerList = null;

	public ResponseLoginRegion() {
		super((short) 2, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
		rtCode = reader.readShort();

		// Returning here leaves loginInfo, serverList and playerList at their previous values,
		// which are null on a fresh instance.
		if (rtCode < 0)
        {
            rtText = reader.readString();
            return;
        }

		loginInfo = (LoginInfo) reader.readObject(LoginInfo.class);
		serverList = reader.readList(ServerInfo.class);
		playerList = reader.readList(Player.class);
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseLoginRegion: ");
		sb.append("rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		sb.append("\n LoginInfo=[").append(loginInfo).append("]\n");

        // Both lists are joined even after a failure decode, when they may still be null.
        sb.append(" ServerList:\n").append(StringUtil.join(serverList));
        sb.append(" PlayerList:\n").append(StringUtil.join(playerList));
		return sb.toString();
	}

}
