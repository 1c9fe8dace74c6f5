/*
 * Holds one shared integer PTX state, with logged reads and writes; any value is accepted, and
 * nothing checks transitions.
 */
package com.fenmezo.ui.util;

public class PtxEventStateMachine {
	
	public static PtxEventStateMachine instance;
	/**
	 * -1 until the first setState call.
	 */
	public int state =-1;
	
	public static synchronized PtxEventStateMachine getInstance()
	{
		if(instance == null)
		{
			instance = new PtxEventStateMachine();
		}
		return instance;
	}
	
	public void setState(int newState)
	{
		Logger.logInfo("com.fenmezo.ui.util.PtxEventStateMachine", "--------Ptx Current State = "+state+" "+
				"Changing to = "+newState);
		state = newState;
	}
	
	public int getState()
	{
		Logger.logInfo("com.fenmezo.ui.util.PtxEventStateMachine", " Ptx  getState = "+state);
		return state;
	}

}
