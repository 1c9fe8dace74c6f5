package com.fenmezo.ui.util;

import com.fenmezo.platform.APIAgent;

/**
 * Startup flags for the UI. Only getInstance is synchronized; the fields are read and written
 * without locking.
 */
public class UIEventStateMachine {
	/**
	 * Stays -1 until setState is called. This class never assigns defaultState to it.
	 */
	public int state = -1;
	public boolean uiInitDone;
	public static int defaultState = 1;
	public static UIEventStateMachine instance;
	
	public boolean launchRequest = false;
	public boolean ready = false;
	public boolean cdeInitDone = false;
	public boolean launchPending = false;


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
		// The log line calls getActiveItems().size(), so APIAgent must return a non-null list
		// here.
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

	public boolean isUiInitDone(){
		Logger.logInfo(this.getClass().getCanonicalName(), "isUiInitDone: " + uiInitDone);
		return uiInitDone;
	}
	
	/**
	 * Clears only the static reference. Holders of the old object keep its flags, and the next
	 * getInstance starts over with state -1.
	 */
	public void reset(){
		instance = null;
	}
}
