/*
 * Decodes a team change, type 112, whose op byte picks the payload. Op 1 carries a whole Team; op
 * 2 a team id and the joining Member; ops 3, 4, 5 and 7 a team id and a member id; ops 6 and 8
 * only a team id. toString labels these as create, join, leave, follow, unfollow, unfollow-all,
 * appoint and dissolve.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.Member;
import empire.common.data.Team;

import java.io.IOException;

/**
 * 队伍
 * 
 * 
 */
public final class ControlTeam extends ControlMessage {

	public byte op;

	public int teamId;
	/**
	 * For op 7 this holds the new leader's id, as toString prints it.
	 */
	public int memberId;

	public Team team;
	public Member member;

	public ControlTeam() {
		super((short) 112);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();

		// Ops outside 1 to 8 read nothing after the op byte; fields from earlier decodes of this
		// instance stay set.
		switch (op) {
			case 1:
				team = (Team) bis.readObject(Team.class);
				break;
			case 2:
				teamId = bis.readInt();
				member = (Member) bis.readObject(Member.class);
				break;
			case 3:
			// Ops 3, 4, 5 and 7 share one layout by falling through to the same reads.
			case 4:
			case 5:
			case 7:
				teamId = bis.readInt();
				memberId = bis.readInt();
				break;
			case 6:
			case 8:
				teamId = bis.readInt();
				break;
		}
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlTeam: ");
		sb.append(" op=" + op);

		switch (op) {
			case 1:
				sb.append(" [CREATE]");
				sb.append(" team=").append(team);
				break;
			case 2:
				sb.append(" [JOIN]");
				sb.append(" teamId=").append(teamId);
				sb.append(" member=").append(member);
				break;
			case 3:
				sb.append(" [LEAVE]");
				sb.append(" teamId=").append(teamId);
				sb.append(" memberId=").append(memberId);
				break;
			case 4:
				sb.append(" [FOLLOW]");
				sb.append(" teamId=").append(teamId);
				sb.append(" memberId=").append(memberId);
				break;
			case 5:
				sb.append(" [UNFOLLOW]");
				sb.append(" teamId=").append(teamId);
				sb.append(" memberId=").append(memberId);
				break;
			case 6:
				sb.append(" [UNFOLLOW_ALL]");
				sb.append(" teamId=").append(teamId);
				break;
			case 7:
				sb.append(" [APPOINT]");
				sb.append(" teamId=").append(teamId);
				sb.append(" newLeaderId=").append(memberId);
				break;
			case 8:
				sb.append(" [DISSOLVE]");
				sb.append(" teamId=").append(teamId);
				break;
		}

		return sb.toString();
	}
}
