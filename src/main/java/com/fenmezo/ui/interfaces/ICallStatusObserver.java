package com.fenmezo.ui.interfaces;

import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumUserType;
import com.fenmezo.api.EnumCallStatus;

import org.json.JSONObject;

/**
 * @description The Call Status Observer Interface. Will be implemented to receive updates for
 * Call Status changes.
 */
public interface ICallStatusObserver {
	/**
	 * Delivers a status change for the call with this callID, together with its floor status,
	 * disconnect reason, user type, supplementary info and cause_type.
	 */
	public void onCallStatusChanged(long callID,  EnumCallStatus status, 
				EnumFloorStatus floorStatus, EnumCallDisconnectReason reason,
				EnumUserType tstUserType, com.kn.jni.KN_CallSupplInfo callSupplInfo, short cause_type);
	/**
	 * Delivers call details as a single JSON object rather than as typed parameters.
	 */
	public void onCallInfo(JSONObject callInfo);
	
	//Callback notify upon change in call type.
	public void onCallUpdated(long lCallId, String cdeAddr, String cdename, String convUName, int callType, com.kn.jni.KN_CallSupplInfo ci);
	
	//Callback notify upon change in call supplementary information.
	public void onCallSupplInfo(long lCallId, com.kn.jni.KN_CallSupplInfo callSupplInfo);
}
