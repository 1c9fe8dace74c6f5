package com.sylenor.apis;

import com.fenmezo.ui.util.PtxEventStateMachine;

/**
 * Fixed state codes: stopped 3, starting 4, running 5, unknown -1. setCurrentState passes any int
 * through unchecked.
 */
public class CCFPtxAccessor {

	public static int getStateStarting() {
		return 4;
	}
	
	public static int getStateRunning() {
		return 5;
	}
	
	public static int getStateStopped() {
		return 3;
	}
	
	public static int getStateUnknown() {
		return -1;
	}
	
	public static int getCurrentState() {
		return PtxEventStateMachine.getInstance().getState();
	}
	
	public static void setCurrentState(int aPtxSessionState) { 
		PtxEventStateMachine.getInstance().setState(aPtxSessionState);
	}
	
}
