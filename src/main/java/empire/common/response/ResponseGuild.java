/*
 * Decodes a guild response and renders it for logging. fromBytes reads the message type, rtCode
 * and rtText, then an op byte that decides which fields follow. Ops 1 and 8 carry a Guild, 6 and
 * 15 a playerId, 7 and 12 a member list, 9 an icon, 10 a page of guild summaries, 17 a notice, 18
 * a header-only Guild, and 19 and 20 damage data. The payload is decoded whatever rtCode says, and
 * toString switches on the same op to show the matching fields.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.BattleDamage;
import empire.common.data.Guild;
import empire.common.data.GuildInfo;
import empire.common.data.GuildMember;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: Guild</p>
 * <p>Description: </p>
 */
public final class ResponseGuild extends ControlMsgResponse {

    /** 操作类型 */
    public byte op;

    /** 请求的帮派信息 */
    public Guild guild;

    /** 操作所涉及的玩家ID */
    public int playerId;

    /** 最新的设置的帮派徽记 */
    public int icon;

    /** 帮派成员列表 */
    public List memberList = new ArrayList();

    /** 帮派大小 */
    public short memberCount;

    /** 帮派信息列表 */
    public List guildInfoList = new ArrayList();

    /** 当前请求第几页的帮派信息列表 */
    public short page;

    /** 当前帮派公告 */
    public String notice;

    /** 帮派的战斗伤害 */
    public BattleDamage battleDamage;

    /** 伤害列表 */
    public List damageList = new ArrayList();

	public ResponseGuild() {
		super((short) 56, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

        msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();

        op = reader.readByte();
        // Other op values, such as 2 to 5, 11, 14 and 16, read nothing after the op byte and leave
        // every payload field as it was. The list fields start as empty ArrayLists, so toString
        // still has a list to join when no list was decoded.
        switch (op)
        {
            case 1:                         // 创建帮派
                guild = (Guild) reader.readObject(Guild.class);
                break;
            case 6:                         // 把帮派成员踢出帮派
            case 15:                        // 拒绝帮派申请
                playerId = reader.readInt();
                break;
            case 7:                         // 查看帮派成员列表
                // Ops 7 and 12 both decode into memberList; op 12 also reads memberCount after the
                // list. The read order inside each case must match the sender byte for byte.
                memberList = reader.readList(GuildMember.class);
                break;
            case 8:                         // 得到帮派信息
                guild = (Guild) reader.readObject(Guild.class);
                break;
            case 9:                         // 更改帮派徽记
                icon = reader.readInt();
                break;
            case 10:                        // 浏览帮派信息列表
                guildInfoList = reader.readList(GuildInfo.class);
                // The page number comes after the list, so it can only be read once the whole list
                // has been consumed.
                page = reader.readShort();
                break;
            case 12:                        // 查看帮派申请成员列表
                memberList = reader.readList(GuildMember.class);
                memberCount = reader.readShort();
                break;
            case 13:                        // 接受帮派申请
                // For op 13 the count comes before the playerId, the reverse of the
                // list-then-count order used by op 12.
                memberCount = reader.readShort();
                playerId = reader.readInt();
                break;
            case 17:                        // 浏览公告
                notice = reader.readString();
                break;
            case 18:                        // 得到别的帮派信息
            	// Op 18 receives the guild as a separate byte block and parses only its header
            	// through fromBytesHeader; if readBytes returns null, guild is left unchanged.
            	byte[] bytes2 = reader.readBytes();
            	if(bytes2 != null){
            		guild = new Guild();
            		guild.fromBytesHeader(bytes2);
            	}
                break;
            case 19:                        // 获得伤害列表
            case 20:
            	// Ops 19 and 20 share one layout: a single BattleDamage read first, followed by a
            	// list of BattleDamage entries.
            	battleDamage = (BattleDamage) reader.readObject(BattleDamage.class);
            	damageList = reader.readList(BattleDamage.class);
            	break;
        }
	}

    /**
     * toString
     * @return String
     */
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("ResponseGuild: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		sb.append(" op=").append(op);

        // These labels are for logging only; ops 19 and 20 print the same label, and ops without a
        // case add nothing after op.
        switch (op)
        {
            case 1:                         // 创建帮派
                sb.append("[OP_CREATE] guild=").append(guild);
                break;
            case 6:                         // 把帮派成员踢出帮派
                sb.append("[OP_KICK] playerId=").append(playerId);
                break;
            case 7:                         // 查看帮派成员列表
                sb.append("[OP_BROWSE_MEMBER_LIST] memberList=").append(StringUtil.join(memberList));
                break;
            case 8:                         // 得到帮派信息
                sb.append("[OP_GET_GUILD_INFO] guild=").append(guild);
                break;
            case 9:                         // 修改帮派徽记
                sb.append("[OP_CHANGE_ICON] icon=").append(icon);
                break;
            case 10:                        // 浏览帮派信息列表
                sb.append("[OP_BROWSE_GUILD_INFO_LIST] ");
                sb.append("\npage=").append(page);
                sb.append(" guildInfoList=\n").append(StringUtil.join(guildInfoList));
                break;
            case 12:                        // 查看帮派申请成员列表
                sb.append("[OP_BROWSE_APPLY_LIST] memberCount=").append(memberCount);
                sb.append("\n applyList=").append(StringUtil.join(memberList));
                break;
            case 13:                        // 接受帮派申请
                sb.append("[OP_ACCEPT_APPLY] memberCount=").append(memberCount);
                sb.append(" \nplayerId=").append(playerId);
                break;
            case 15:                        // 拒绝帮派申请
                sb.append("[OP_REJECT_APPLY] playerId=").append(playerId);
                break;
            case 17:                        // 浏览公告
                sb.append("[OP_BROWSE_NOTICE] notice=").append(notice);
                break;
            case 18:                        // 得到别的帮派信息
                sb.append("[OP_GET_OTHER_GUILD_INFO] guild=").append(guild);
                break;
            case 19:                        // 获得伤害列表
            case 20:
                sb.append("[OP_GET_DAMAGE_LIST] ");
                sb.append("\nbattleDamage=").append(battleDamage);
                sb.append("\nresult=");
                sb.append(StringUtil.join(damageList));
                break;
        }

        return sb.toString();
	}
}
