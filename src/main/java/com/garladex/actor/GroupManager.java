/*
 * Keeps a list of actor queues (groups) and builds new ones. createGroup puts a leader, its pet
 * model and its followers into one ModelQueue, and the instance methods store, look up, sync and
 * print those queues. createGroup and refreshGroupFor are static and never touch the stored list,
 * so a queue from createGroup can only be found by the lookups after it has been passed to
 * addGroup. Every lookup walks the list in order and returns the first match.
 */
package com.garladex.actor;

import com.garladex.gesture.WorldManager;

import empire.common.data.Helper;
import empire.common.data.Team;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupManager
{
	/**
	 * Holds ModelQueue objects. addGroup refuses null, and every loop below skips null entries.
	 */
	private List groups = new ArrayList();
	
	private static GroupManager singleton;
	
	/**
	 * Creates the shared instance lazily on the first call, then returns that same instance.
	 */
	public static GroupManager getInstance()
	{
		if(singleton == null) {
			singleton = new GroupManager();
		}
		return singleton;
	}

	public static void refreshGroupFor(final Team team)
	{
		if(team != null)
		{
			// look up the team leader's actor
			final long actorID = team.getLeaderId();
			// The team's leader id is used directly as the world's actor key. A team whose leader
			// has no actor in the world is ignored.
			final MapActor actor = WorldManager.getInstance().getActor(actorID);
			
			if(actor != null) {
				actor.rebuildTeamQueue();
			}
		}
	}

	/**
	 * Returns null when the leader is null or has neither a pet model nor any followers. Otherwise
	 * the queue order is the leader, then the pet, then the followers in list order.
	 */
	public static ModelQueue createGroup(final MapActor leader)
	{
		ModelQueue queue = null;
		
		if(leader != null)
		{
			final WorldManager world = WorldManager.getInstance();
			final MapActor servant = world.getPetModelOf(leader); // servant
			final List followsMembers = leader.getFollowers(); // (follower member)
			
			final boolean useServant = (servant != null);
			final boolean useFollows = (followsMembers != null && followsMembers.size() > 0);
			
			if(useServant || useFollows)
			{
				// resolve the actor-queue
				queue = new ModelQueue();
				
				// add the leader
				queue.addModel(leader);
				
				// add the servant
				if(useServant) {
					queue.addModel(servant);
				}
				
				// follow-actors
				if(useFollows)
				{
					final long ownerID = leader.getModelId();
					final Iterator iter = followsMembers.iterator();
					
					while(iter.hasNext())
					{
						final Helper member = (Helper) iter.next();
						if(member != null)
						{
							// build query-key
							final long memberKey = PlayerNode.packId(ownerID, member.id);
							// A follower's actor key packs the leader's model id with the helper's
							// id. Followers with no actor under that key are left out without an
							// error.
							final MapActor memberActor = world.getActor(memberKey);
							
							if(memberActor != null) {
								queue.addModel(memberActor);
							}
						}
					}
				}
			}
		}
		
		return queue;
	}

	public final ModelQueue findGroup(final MapActor actor)
	{
		final List list = this.groups;
		final Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			final ModelQueue queue = (ModelQueue) iter.next();
			if(queue != null && queue.containsModel(actor)) {
				return queue;
			}
		}
		return null;
	}
	
	public final void removeGroupById(final int qID)
	{
		final Iterator iter = this.groups.iterator();
		ModelQueue queue = null;
		while(iter.hasNext())
		{
			queue = (ModelQueue) iter.next();
			// Matches a queue on getFirstModelTime against the given id. Only the first match is
			// removed.
			if(queue != null && queue.getFirstModelTime() == qID) {
				break; // find it
			} else {
				queue = null;
			}
		}
		
		// remove it
		if(queue != null) {
			this.groups.remove(queue);
		}
	}
	
	public final void addGroup(ModelQueue queue)
	{
		if(queue != null) {
			this.groups.add(queue);
		}
	}
	
	public final ModelQueue findGroupByLeader(MapActor leader)
	{
		if(leader != null)
		{
			final List list = this.groups;
			final Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				final ModelQueue queue = (ModelQueue) iter.next();
				// Compares by reference with the queue's first model, so an actor at any later
				// position does not count as leader.
				if(queue != null && leader == queue.getFirstModel()) {
					return queue;
				}
			}
		}
		return null;
	}
	
	public final void clearGroups() {
		this.groups.clear();
	}
	
	public final void removeGroup(ModelQueue queue)
	{
		if(queue != null) {
			this.groups.remove(queue);
		}
	}
	
	public final void updateGroups()
	{
		final List list = this.groups;
		final Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			final ModelQueue queue = (ModelQueue) iter.next();
			if(queue != null)
			{
				// Each queue is synced first and then reset with true.
				queue.syncModels();
				queue.resetModels(true);
			}
		}
	}
	
	public final String describeGroups()
	{
		final StringBuffer data = new StringBuffer();
		final List list = this.groups;
		
		// The text is a size header line, followed by each queue's toString ending in a dashed
		// separator.
		data.append("--------------------- size:" + list.size() + "\n");
		
		final Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			final ModelQueue queue = (ModelQueue) iter.next();
			if(queue != null)
			{
				final String desc = queue.toString();
				data.append(desc);
			
				data.append("---------------------");
			}
		}
		
		return data.toString();
	}
}
