package com.sylenor.apis;

import com.fenmezo.ui.util.POCMisc;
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

	/**
	 * Modes of the in-app camera view.
	 */
	public static int getCaptureMode() {
		return 1;
	}

	public static int getPreviewMode() {
		return 2;
	}

	public static int getVideoCallMode() {
		return 3;
	}

	/**
	 * The view shows the video call while one is active, the capture while a PTX session runs,
	 * the preview while one starts, and nothing (0) otherwise.
	 */
	public static int getCurrentMode() {
		if (POCMisc.getInstance().isVideoCallActive()) {
			return getVideoCallMode();
		} else if (getCurrentState() == getStateRunning()) {
			return getCaptureMode();
		} else if (getCurrentState() == getStateStarting()) {
			return getPreviewMode();
		}
		return 0;
	}

	/**
	 * Set while a picked or captured file is processed before it is sent.
	 */
	public static int getProcessingState() {
		return 6;
	}

	public static int getStateQueued() {
		return 7;
	}
}
