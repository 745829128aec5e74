/*
 * Keeps the client's team state in step with team operations from a ControlTeam. That state covers
 * the teams held by WorldManager, each member actor's team id, the follow groups in GroupManager
 * and the team UI. getType first reapplies mount speed to the member actors of the existing team.
 * It then dispatches c.op, triggers the TEAM reminder, and calls followLeader on the team's leader
 * if the team is still held. The two private helpers carry the dismiss and follow/unfollow cases.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.GroupManager;
import com.garladex.actor.MapActor;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlTeam;
import empire.common.control3.PacketHolder;
import empire.common.data.Member;
import empire.common.data.Team;

import java.util.ArrayList;
import java.util.List;

public final class TeamOpHandler extends PacketHolder {
   
    
    public TeamOpHandler(final ControlMessage packet) {
        super(packet);
    }

    /**
     * Clears the team id of every member actor present on the map, then removes the team and the
     * group keyed by the leader id. The leader id is captured first because groups are removed by
     * leader id, as in op 7. An unknown team or a null member list returns early with nothing
     * changed.
     */
    private static void dismissTeam(final int teamId) {
        final Team team = WorldManager.getInstance().getTeam(teamId);
        if (team == null) {
            return;
        }
        final int leaderId = team.getLeaderId();
        final List<Member> members = team.getMembers();
        if (members == null) {
            return;
        }
        for (final Member mem : members) {
            if (mem != null) {
                final int id = mem.id;
                final MapActor model = WorldManager.getInstance().getActor(id);
                if (model != null) {
                    model.setTeamId(-1);
                }
            }
        }
        WorldManager.getInstance().removeTeam(teamId);
        GroupManager.getInstance().removeGroupById(leaderId);
        WorldManager.getInstance();

        WorldManager.refreshTeamUi();
    }
    
    /**
     * Sets one member's follow flag and rebuilds the team's group; an unknown team or member is
     * logged and ignored. Only unfollowing refreshes the team UI. When the member is the local
     * player (WorldManager.playerId), the world's follow state is updated as well.
     */
    private static void setMemberFollow(final int teamId, final int memId, final boolean follow){
        final Team team = WorldManager.getInstance().getTeam(teamId);
        if (team == null) {
            new StringBuilder("processFollowOP, team is null, teamID=").append(teamId);
            Logger.logError();
            return;
        }
        final Member member = team.findMember(memId);
        if (member == null) {
            new StringBuilder("processFollowOP, member is null, memberID=").append(memId);
            Logger.logError();
            return;
        }
        member.setFollow(follow);
        GroupManager.getInstance();

        GroupManager.refreshGroupFor(team);
        if (!follow) {
            WorldManager.getInstance();

            WorldManager.refreshTeamUi();
        }
        if (member.id == WorldManager.playerId) {
            WorldManager.getInstance().updateFollowState();
        }
    }

    @Override
    public final int getType() {
        if (packet == null) {
            return 0;
        }
        if (!(packet instanceof ControlTeam)) {
            return 0;
        }
        final ControlTeam c = (ControlTeam)packet;
        if (c == null) {
            return 0;
        }
        
        final int teamId = c.teamId;
        final Team team = WorldManager.getInstance().getTeam(teamId);
        // This step uses the team as held before the packet is applied, so a team unknown until
        // this packet gets no mount-speed pass. Each entry of the leader's list is used without a
        // null check.
        if (team != null) {
            final MapActor leader = WorldManager.getInstance().getActor(team.getLeaderId());
            if (leader != null) {
                final ArrayList<MapActor> teamModelList = leader.getTeamMemberActors();
                if (teamModelList != null) {
                    for (final MapActor model : teamModelList) {
                        model.applyMountSpeed(model);
                    }
                }
            }
        }
        
        // Op 1 stores a team, 2 joins a member, 3 removes one, 8 dismisses, 4 and 5 turn follow on
        // and off, and 7 changes leader. Any other op changes nothing but still reaches the
        // reminder and followLeader steps below.
        switch (c.op) {
            case 1: {
                final Team clientTeam = c.team;
                if (clientTeam != null) {
                    WorldManager.getInstance().putTeam(clientTeam);
                    
                    final List<Member> members = clientTeam.getMembers();
                    if (members != null) {
                        for (final Member mem : members) {
                            if (mem != null) {
                                final int id = mem.id;
                                final MapActor model = WorldManager.getInstance().getActor(id);
                                // Members with no actor on the map are logged and skipped; the
                                // team is stored regardless.
                                if (model == null) {
                                    new StringBuilder("processTeamData: model is null palyerID = ").append(id);
                                    Logger.logError();
                                }
                                else {
                                    // A member actor's flag holds its team id. Removal and
                                    // dismissal set it back to -1.
                                    model.setTeamId(clientTeam.getId());
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                final Member targetMember = c.member;
                final int targetTeamId = c.teamId;
                if (targetMember != null) {
                    final Team targetTeam = WorldManager.getInstance().getTeam(targetTeamId);
                    if (targetTeam != null) {
                        // A join is accepted only while the team has at most 5 members and lacks
                        // this id. So a team of 5 grows to 6, a team of 6 rejects the join, and a
                        // repeated join for the same id changes nothing.
                        if (targetTeam.getMemberCount() <= 5 && !targetTeam.hasMember(targetMember.id)) {
                            targetTeam.join(targetMember);
                            final MapActor model = WorldManager.getInstance().getActor(targetMember.id);
                            if (model != null) {
                                model.setTeamId(targetTeamId);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                final Team targetTeam = WorldManager.getInstance().getTeam(c.teamId);
                if (targetTeam != null) {
                    final Member targetMember = targetTeam.findMember(c.memberId);
                    if (targetMember == null) {
                        break;
                    }
                    // The follow flag is read first. The group is rebuilt only if the leaving
                    // member was following and its actor is on the map.
                    final boolean follow = targetMember.isFollow();
                    targetTeam.removeMember(c.memberId);
                    
                    final int targetId = targetMember.id;
                    final MapActor model = WorldManager.getInstance().getActor(targetId);
                    if (model != null) {
                        model.setTeamId(-1);
                        if (follow) {
                            GroupManager.getInstance().refreshGroupFor(targetTeam);
                        }
                    }
                    // the team window drops the member wherever he stands
                    WorldManager.getInstance();
                    WorldManager.refreshTeamUi();
                }
                break;
            }
            case 8: {
                dismissTeam(c.teamId);
                break;
            }
            case 4: {
                setMemberFollow(c.teamId, c.memberId, true);
                break;
            }
            case 5: {
                setMemberFollow(c.teamId, c.memberId, false);
                break;
            }
            case 7: {
                final Team targetTeam = WorldManager.getInstance().getTeam(c.teamId);
                if (targetTeam != null) {
                    final int groupLeaderId = targetTeam.getLeaderId();
                    // The old group is removed under the previous leader id before setLeader, then
                    // rebuilt from the team with its new leader. Reversing the order would look
                    // the group up by the new leader's id.
                    GroupManager.getInstance().removeGroupById(groupLeaderId);
                    targetTeam.setLeader(c.memberId);
                    GroupManager.getInstance().refreshGroupFor(targetTeam);
                    
                    WorldManager.getInstance();
                    WorldManager.refreshTeamUi();
                }
                break;
            }
        }
        
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.TEAM);
        
        // The team is looked up again after the op, so the method returns here without
        // followLeader when no team is held for the id.
        final Team finalTeam = WorldManager.getInstance().getTeam(c.teamId);
        if (finalTeam == null) {
            return 0;
        }
        final int leaderId = finalTeam.getLeaderId();
        final MapActor leader = WorldManager.getInstance().getActor(leaderId);
        if (leader != null) {
            leader.followLeader();
        }
        return 0;
    }
}
