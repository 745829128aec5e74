/*
 * Holds a team's id, leader id and member list, which is either decoded from bytes or built with
 * join and removeMember. Every lookup scans the list linearly by Member.id. A team holds at most 5
 * members through join. setLeader records the id and also marks the matching member if that member
 * is already in the list. getLeader and getLeaderId return the same field.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.Log2;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 队伍
 * 
 */
public class Team implements Decodable {
	/**
	 * 队伍ID
	 */
	private int id;

	/**
	 * 领导者ID
	 */
	private int leaderId;

	/**
	 * 队伍成员列表
	 */
	private final List members = new ArrayList();

	public final int getId() {
		return id;
	}

	public final short join(Member member) {
		// Returns 0 when the member is added, -20000 for null, -20001 when the team is full and -1
		// for a duplicate id. Fullness is checked first, so re-adding an existing member to a full
		// team returns -20001.
		short ans = 0;
		if (member == null) {
			Log2.log("join: member is null");
			ans = -20000;
		} else if (this.isFull() == true) {
			Log2.log("join: max team size");
			ans = -20001;
		} else if (hasMember(member.id) == true) {
			Log2.log("join: member exists");
			ans = -1;
		} else {
			members.add(member);
		}
		return ans;
	}

	/**
	 * If the leader joins after this call, only the id is recorded and that member is never
	 * marked.
	 */
	public final void setLeader(int leaderId) {
		this.leaderId = leaderId;
		Member leader = findMember(leaderId);
		if (leader != null) {
			leader.setLeader();
		}
	}

	public final int getLeaderId() {
		return leaderId;
	}

	public final void removeMember(int memberId) {
		Member member = findMember(memberId);
		if (member != null) {
			members.remove(member);
		}
	}

	public final int getMemberCount() {
		return members.size();
	}

	public final Member findMember(int playerId) {
		Member ans = null;
		for (Iterator it = this.members.iterator(); it.hasNext();) {
			Member member = (Member) it.next();
			if (member != null && member.id == playerId) {
				ans = member;
				break;
			}
		}
		return ans;
	}

	public final boolean isFull() {
		return members.size() >= 5;
	}

	public final boolean hasMember(int memberId) {
		return findMember(memberId) != null;
	}

	public final int getLeader() {
		return this.leaderId;
	}

	public final boolean isLeader(int id) {
		return this.leaderId == id;
	}

	/**
	 * Returns the live list, so changes made through it bypass join's size and duplicate checks.
	 */
	public final List getMembers() {
		return members;
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader bd = new ByteReader(data);
		// Decoded members are appended to any existing ones, without a size check. setLeader is
		// not called, so no member gets marked as leader.
		id = bd.readInt();
		leaderId = bd.readInt();

		List ml = bd.readList(Member.class);
		if (ml != null) {
			members.addAll(ml);
		}
	}

	public final List getOnlineMembers() {
		// Builds a new list on each call, holding only members whose isFollow is true.
		List ans = new ArrayList();
		for (Iterator it = this.members.iterator(); it.hasNext();) {
			Member member = (Member) it.next();
			if (member != null && member.isFollow()) {
				ans.add(member);
			}
		}
		return ans;
	}

	public String toString() {
		return new StringBuffer().append(" Team: ").append(" id=" + id).append(
				" leaderID=" + leaderId).append(
				" memberList: " + StringUtil.join(members)).toString();
	}
}
