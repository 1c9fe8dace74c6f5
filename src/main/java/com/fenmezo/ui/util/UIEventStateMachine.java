/*
 * Process-wide holder of UI lifecycle state: an integer code plus boolean flags for launch
 * requests, init stages, readiness and active events, shared through one instance. The helper
 * checks map fixed codes to conditions, so a code's meaning lives in those checks and in the
 * callers of setState. Nothing enforces transitions; setState accepts any value and only logs the
 * old and new codes.
 */
package com.fenmezo.ui.util;

import com.fenmezo.platform.APIAgent;

public class UIEventStateMachine {
	/**
	 * -1 until the first setState, so isBusy, isSimChanged and isServiceActivated all return false
	 * on a fresh instance.
	 */
	public int state = -1;
	public boolean uiInitDone;
	public static int defaultState = 1;
	public static UIEventStateMachine instance;
	
	public boolean launchRequest = false;
	public boolean ready = false;
	public boolean cdeInitDone = false;
	public boolean launchPending = false;
	public boolean eventActive = false;
	public boolean started = false;
	public boolean initDone = false;


	/**
	 * Synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized UIEventStateMachine getInstance() {
		if(null == instance) {
			instance = new UIEventStateMachine();
		}
		return instance;
	}
	
	public void setState(int state) {
		Logger.logInfo(this.getClass().getCanonicalName(), "-------- Current State = " + this.state + " Changing to = "+ state);
		this.state = state;
	}
	
	public void setCdeInitDone(boolean enable){
		cdeInitDone = enable;
	}
	
	public boolean getLaunchRequest() {
		Logger.logInfo(this.getClass().getCanonicalName(), "--------getLaunchRequest ----" + launchRequest);
		return launchRequest;
	}
	
	public void setLaunchRequest(boolean launchRequest) {
		Logger.logInfo(this.getClass().getCanonicalName(), "--------setLaunchRequest ----" + launchRequest);
		this.launchRequest = launchRequest;
	}
	

	public int getState() {
		Logger.logInfo(this.getClass().getCanonicalName(), "-------- UI  getState ----------" + state);
		return state;
	}
	
	public void setUiInitDone(boolean flag){
		// Logs the size of APIAgent's active items, so that list must be available when this is
		// called.
		Logger.logInfo(this.getClass().getCanonicalName(), "setUiInitDone: " + flag + " size: " + APIAgent.getOrCreateInstance().getActiveItems().size());
		uiInitDone = flag;
	}
	
	public boolean isCdeInitDone(){
		Logger.logInfo(this.getClass().getCanonicalName(), "isCDEInitDone: " + cdeInitDone);
		return cdeInitDone;
	}
	
	public boolean isReady(){
		return ready;
	}

	/** AppInitMgr.taskOnCreate marks the start and the end of the platform init. */
	public void markStarted(){
		started = true;
	}

	public void setInitDone(boolean done){
		initDone = done;
	}

	/** Marks the app ready once its init has finished; isReady reports it. */
	public void onAppReady(){
		ready = true;
	}

	public void setEventActive(boolean active){
		eventActive = active;
	}

	public boolean isEventActive(){
		return eventActive;
	}

	/** State 5 is set while a force sync runs. */
	public boolean isBusy(){
		return state == 5;
	}

	/** State 16 (activation prompt) is set on a SIM swap. */
	public boolean isSimChanged(){
		return state == 16;
	}

	/** States 2 and 5 are the logged-in states. */
	public boolean isServiceActivated(){
		return state == 2 || state == 5;
	}

	public boolean isUiInitDone(){
		Logger.logInfo(this.getClass().getCanonicalName(), "isUiInitDone: " + uiInitDone);
		return uiInitDone;
	}
	
	/**
	 * Clears only the static reference. The next getInstance builds a new object with every flag
	 * false and state -1, while callers holding the old object still see its values.
	 */
	public void reset(){
		instance = null;
	}
}
