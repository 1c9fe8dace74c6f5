/*
 * Declares the callbacks for a video call starting and ending, which share one parameter list, and
 * for a change in a call's transmission status, identified by call id, channel id and SSRC.
 */
package com.fenmezo.ui.interfaces;

import com.sylenor.enums.EnumUserType;
import com.fenmezo.api.EnumCallStatus;

public interface IVideoCallStatusObserver {
	public void onVideoCallStarted(String UID, String status, String reason, long connectionionType, com.sylenor.enums.EnumCallType videoCallType, String privType, com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE pDAMode);
	public void onVideoCallEnded(String UID, String status, String reason, long connectionionType, com.sylenor.enums.EnumCallType videoCallType, String privType, com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE pDAMode);
	
	public void onVideoTransmissionStatus(long lCallId, EnumCallStatus tstCallStatus, com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS tstVideoTransmissionStatus, 
			com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON tstVideoTransmissionStatusReason, EnumUserType tstUserType, int nChannelId, String strSSRC);
	
}
