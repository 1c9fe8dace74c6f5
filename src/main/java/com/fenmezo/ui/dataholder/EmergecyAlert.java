/*
 * Extends PoCAlert with emergency details: level, status, text, reason, count and its own
 * timestamp.
 */
package com.fenmezo.ui.dataholder;

import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;

public class EmergecyAlert extends PoCAlert{

	public int level;
	public int status;
	public String text;
	public int reason;
	public int count;
	public long timeStamp; 
	/**
	 * The implicit super() is the base no-argument constructor, so the inherited timeInMillis
	 * stays 0 and date and groupId stay null. The passed timestamp lives in timeStamp, which
	 * getTimeStamp returns instead of the base value.
	 */
	public EmergecyAlert(String title,String mdn,String name, EnumAlertType alertType,
			EnumCallType callType, int level,int reason, int count, int status, String text, long emergencyAlertTimeStamp) {
		this.title = title;
		this.mdn = mdn;
		this.name = name;
		this.alertType = alertType;
		this.callType = callType;
		this.level = level;
		this.status = status;
		this.text = text;
		this.reason = reason;
		this.count = count;
		this.timeStamp = emergencyAlertTimeStamp;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Returns the level field.
	 */
	public int getEmrgAlertType() {
		return level;
	}
	public int getReason() {
		return reason;
	}
	public String getText() {
		return text;
	}
	
	public int getStatus() {
		return status;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}
}
