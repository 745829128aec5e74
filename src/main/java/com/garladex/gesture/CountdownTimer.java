/*
 * Counts down a duration for a ReminderType target and, when an interval is set, alternates
 * between a running phase of duration seconds and a waiting phase of interval seconds. The owner
 * calls update with the elapsed seconds and reacts to the returned code, while reset, setActive
 * and finish change the remaining time between calls.
 */
package com.garladex.gesture;

import com.garladex.r.ad.actionmenu.ReminderType;

final public class CountdownTimer 
{
	final private static int TYPE_UNKNOWN 		= 0;
	final private static int TYPE_REFRESH 		= 1;
	final private static int TYPE_FINISH 		= 2;
	
	/**
	 * An interval equal to this value makes the first expiry final instead of starting a waiting
	 * phase.
	 */
	final private static float FOREVER     		= -1.0f;
	
	private ReminderType target;
	private boolean running;
	private int    x;
	private int    y;
	private int    id;
	private float  duration;
	private float  interval;
	private float  remaining;
	
	public CountdownTimer(ReminderType target, int x, int y, int id, float duration, float interval)
	{
		this.target = target;
		this.x = x;
		this.y = y;
		this.id = id;
		this.duration  = duration;
		this.interval  = interval;
		 
		this.running = true;
		this.remaining = duration;
	}
	
	/**
	 * @return TYPE_UNKNOWN/TYPE_REFRESH/TYPE_FINISH
	 */
	final public int update( float deltaSeconds )
	{
		// A zero duration disables the timer: update never counts down and finish does nothing.
		if ( this.duration == 0f )
		{
			return TYPE_UNKNOWN;
		}
		this.remaining = this.remaining - deltaSeconds;
		// Direct return when still counting down
		if ( this.remaining > 0f )
		{
			return TYPE_UNKNOWN;
		}
		
		int result;
		
		// Signal the timer be finished when interval timer is not set
		if ( this.interval == FOREVER )
		{
			result = TYPE_FINISH;
		}
		else 
		{
			// Toggle the timer between running and waiting, refreshing each time
			if ( this.running )
			{
				result = TYPE_REFRESH;
				this.running = false;
			}
			else
			{
				result = TYPE_REFRESH;
				this.running = true;
			}
			
			// setActive reloads remaining for the new phase, dropping any time overshot past zero;
			// with duration 5 and interval 2, a 6 second step returns TYPE_REFRESH and starts 2
			// seconds of waiting.
			this.setActive( this.running );
		}
		
		return result;
	}
	
	final public void reset()
	{
		this.running = true;
		this.remaining = this.duration;
	}
	
	final public void setActive(boolean active)
	{
		this.running = active;
		if( this.running )
		{
			this.remaining = this.duration;
		}
		else
		{
			this.remaining = this.interval;
		}
	}
	
	final public void finish()
	{
		// Only a running phase is cut short, so the next update reports it; a waiting phase keeps
		// its time.
		if( this.duration != 0f )
		{
			if( this.running )
			{
				this.remaining = 0f;
			}
		}
	}
	
	final public boolean isRunning()
	{
		return this.running;
	}
	
	final public ReminderType getTarget()
	{
		return this.target;
	}
	
	final public int getId()
	{
		return this.id;
	}
	
	final public int[] getPosition()
	{
		// A new array is built on each call, so changing it does not move the timer.
		return new int[] { this.x, this.y }; 
	}
}
