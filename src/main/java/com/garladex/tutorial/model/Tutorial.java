/*
 * Holds one guided tutorial: its ID, name, flags and the array of steps, with curStep marking the
 * step now in progress. getCurrentStep and isLastStep both read steps through curStep, so the
 * steps must be assigned before either is used.
 */
package com.garladex.tutorial.model;

import app.util.Logger;

/**
 * 对应于具体一个游戏引导
 */
public final class Tutorial
{
	// 教程的唯一ID
    public int id;
	// 教程的名称
    public String name;
	// 当前进行到第几步
    public int curStep;
    // 该 教程 所要做的一连串步骤
    public TutorialStep steps[];
	// 该教程是否可重复
    public boolean canRepeat;
    // 教程是否可强制执行
    public boolean isEnforceable;

    /**
     * Leaves steps null, so getCurrentStep returns null until steps are assigned.
     */
    public Tutorial() 
    {
    	name = "";
    	curStep = 0;
    }

    /**
     * 获取当前指向的TutorialStep
     * @return TutorialStep
     */
    public final TutorialStep getCurrentStep() 
    {
        if (steps != null)
        {
			// An index outside the array is logged and gives null, the same result as a missing
			// array.
			if (curStep >= 0 && curStep < steps.length)
			{
				return steps[curStep];
			}
			else
			{
				Logger.logError();
			}
        }
        return null;
    }

	/**
	 * 当前教程步骤是否为最后一步
	 * @return
	 */
	public final boolean isLastStep() 
	{
		// steps must be non-null here. With three steps, this is true only when curStep is 2.
		return curStep == steps.length - 1;
	}
	
    @Override
	public final String toString() 
	{
		final StringBuilder info = new StringBuilder();
		info.append("tutorialID=").append(id);
		info.append(" tutorialName=").append(name);
		info.append(" curStep=").append(curStep);
		info.append("\n");
		info.append("canRepeat=").append(canRepeat);
		info.append(" isEnforceable=").append(isEnforceable);

	    if (steps == null)
	    {
	    	info.append("null steps");
	    }
	    else
	    {
    		// Each step's text is prefixed with its 0-based index.
    		int tempIdx = 0;
	    	
	        for (final TutorialStep step : steps) 
	        {
	            info.append(tempIdx++).append(step.toString()).
	            append("\n"); // 每个步骤后换行
	        }
	    }
		return info.toString();
	}

}
