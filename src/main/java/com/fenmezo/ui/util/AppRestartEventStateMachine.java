/*
 * Holds one int restart state in a lazily created shared instance, logging the old and new values
 * on each set and the value on each get; -1 is the state before any setState.
 */
package com.fenmezo.ui.util;

public class AppRestartEventStateMachine {

	public int state = -1; 
	public static AppRestartEventStateMachine instance = null;
	
	public static synchronized AppRestartEventStateMachine getInstance(){
		if (instance == null) {
			instance = new AppRestartEventStateMachine();
		}
		return instance;
	}
	
	public void setState(int state){
		final String METHOD_NAME ="--------App Restart Current State = "+this.state +" Changing to = "+state;
		Logger.logInfo(AppRestartEventStateMachine.class.getName(), METHOD_NAME);
		this.state = state;
	}
	
	public int getState(){
		Logger.logInfo(AppRestartEventStateMachine.class.getName(), "-------- App Restart "+ " getState ----------"+state);
		return this.state;
	}
}
