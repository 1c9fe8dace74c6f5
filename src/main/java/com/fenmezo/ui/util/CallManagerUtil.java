/*
 * Starts an outgoing call from a JSON record whose "action" int picks the call type. makeCallToCde
 * returns early for message-only clients, consumes the one-shot callFromPLT flag and marks a call
 * in progress. It takes the record from the argument, or from the stored sync record when the
 * argument is null or empty. Each branch reads its fields from the record's "data" entry and hands
 * them to CallHandler. It then adds window flags or asks the activity observer to open page 1,
 * depending on app readiness, screen lock, stealth mode and background call mode.
 */
package com.fenmezo.ui.util;

import android.media.AudioManager;
import android.os.Build;

import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.ICCFCallDetailsDerivedCallbackListener;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumCallType;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallManagerUtil {
	/**
	 * Places a call chosen by "action": 3 ad hoc, 1 private, 2 pre-arranged group, 4 broadcast
	 * group, 5 supplementary service. Exceptions are printed and reported as a call error, and the
	 * end log always runs.
	 */
	public static void makeCallToCde(JSONObject data) {
      
		// The result is discarded.
		GlobalSettingsAgent.getInstance();
		
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
			/*
			 * return without handling this call , as this is a MOC client !
			 */
			Logger.logInfo(CallManagerUtil.class.getName(), "returning without handling as this is MOC client");
			return;
		}
		
		final String model = Build.MODEL;
		// On models whose name contains the checked text, and outside SDK mode, audio mode becomes
		// MODE_IN_COMMUNICATION before any other step.
		if(model.contains("MSLB-MKZ") && !PoCMacro.SDK_MODE ){
			Logger.logInfo(CallManagerUtil.class.getName(), "Calling setMode for MKNZ /ION at the very beginning");
			PocCallAudioRoutingUtils.getInstance(APIAgent.getOrCreateInstance().getContext2()).setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
		
		
		// Read and then cleared, so the flag covers this one call even if later steps throw.
		boolean isCallFromPLT = GlobalSettingsAgent.callFromPLT;
		GlobalSettingsAgent.callFromPLT = false;
		// Set before the try; only the catch clears it, so a path that completes leaves it true.
		GlobalSettingsAgent.setCallInProgress(true);
		JSONArray selectedContactArray = new JSONArray();
		JSONObject metaData = null;
		
		try {
			
			Logger.logInfo(CallManagerUtil.class.getName(), "makeCallToCde() ===> Inside MakeCallToCde.");
			int action = 0;
			// An argument with at least one key wins; null or {} falls back to the stored sync
			// record.
			if ( data != null && data.length() > 0){
				action  = data.getInt("action");
			}else{
				data  = GlobalSettingsAgent.getSyncCallRecord();
				/*
				 * this model falls back to the call data kept in POCMisc
				 */
				if (model.contains("TLK 110")){
					if (data == null)
						data = POCMisc.getInstance().getCallData();
				}
				// With no record at all, a call error is reported and action stays 0, which no
				// case matches, so no call is placed.
				if ( data != null ){
					action  = data.getInt("action");
				}else{
					Logger.logInfo(CallManagerUtil.class.getName(), "makeCallToCde() ===> data is null, returning without making call.");
					CallHandler.getInstance().handleCallError(KN_ERROR.KN_FAILURE,KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
				}
			}
			if ( data != null){
				// metaData is set only when "data" is an object; for ad hoc calls "data" is an
				// array, so optJSONObject gives null and no timing log can apply.
				JSONObject d = data.optJSONObject("data");
				if ( d != null){
					metaData = d;
				}
			}
			
			selectedContactArray.put(data);
			
			// When the consumed flag was set, the stored sync record, not data, is tagged with
			// callFromPLT true and sent to the call-details listener's LED update.
			if (isCallFromPLT){
				JSONArray contactArray = new JSONArray();
				JSONObject contactObj = GlobalSettingsAgent.getSyncCallRecord();
				contactObj.put("callFromPLT", true);
				contactArray.put(contactObj);
				
				((ICCFCallDetailsDerivedCallbackListener)UIController.getInstance().getCallDetailsListener()).onUpdateCallInfoForLED(contactArray.getJSONObject(0));
			}
			
			// With video calls on and an active-call record present, the shared call details are
			// cleared and camera-ready fires, unless a call is already active and UI init is done.
			if (PoCMacro.videoCallEnabled && GlobalSettingsAgent.activeCallInfo != null){
				if ( !(APIAgent.getOrCreateInstance().isCallActive() && UIEventStateMachine.getInstance().isUiInitDone()) ){
					UIController.callDetails.setCorgName(null);
					UIController.callDetails.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
					UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
					if ( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ){
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraReady();
					}
				}
			}
			// Looked up once and shared by cases 1, 2, 4 and 5; it may stay null, so each use
			// checks it.
			IActivityObserver observer = null;
			if ( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ){
				observer = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver();
			}
			switch (action) {
			case 3:
				Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagUiPlt,
						"CALLED CALL_TYPE_ADHOC CallManagerUtil");
				// Each contact must carry teluri, callScreen and displayName, or the getter throws
				// into the catch below.
				JSONArray adHocContactArray = data.getJSONArray("data");
				String[] adHocContactList = new String[adHocContactArray.length()];
				JSONObject contactObject = null;
				String groupName = null;
				int callScreen = -1;
				int freqId = -1;

				/*
				 * This is to get the teluri 's from the JSONArray
				 */
				for ( int index = 0; index < adHocContactArray.length(); index++ ) {

					contactObject = adHocContactArray.getJSONObject(index);
					adHocContactList[index] = contactObject.getString("teluri");
					// Overwritten per entry, so the last contact's values cover the whole call;
					// entries named "A" then "B" give group name "B", and freqId keeps the last
					// value present.
					callScreen = contactObject.getInt("callScreen");
					groupName = contactObject.getString("displayName");

					if (contactObject.has("freqId")) {
						freqId = contactObject.getInt("freqId");
					}
				}
				// An empty array places no call and skips the foreground step.
				if ( adHocContactArray.length() > 0 ) {
					CallHandler.getInstance().makeCall(3, adHocContactList, null, groupName, callScreen, adHocContactArray,freqId);
					// Window flags are added when the app is ready or the screen is unlocked; a
					// failure there is only logged, and the call already placed stands. Unlike the
					// other cases, this one only logs otherwise.
					if ( DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isScreenLocked() ) {
						try{
							AppInitMgr.getInstance().addWindowFlags();
						}
						catch ( Exception e ) {
							Logger.logInfo(CallManagerUtil.class.getName(), "---" + e.getMessage());
						}
					}
					else {
						Logger.logInfo(CallManagerUtil.class.getName(), "Not Bringning App to Foreground here.");
					}
				}
				break;

			case 1:
				Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagUiPlt,
						"CALLED CALL_TYPE_PRIVATE CallManagerUtil");

				if (metaData != null){
					// optString yields "" for a missing key, which also differs from "0", so a
					// record without accessoryType is logged too.
					String deviceType = metaData.optString("accessoryType");
					if (!deviceType.equals("0")){
						Logger.logInfo("[KOD_PERF]", "KOD PERF: Type:11" + " Status:" + "1" + " TS:" + 
								POCMisc.getInstance().getTimestampString());
					}
				}

				JSONObject privateCallObject = data.getJSONObject("data");
				String privateCallTeluri = privateCallObject.getString("teluri");
				String privateCallSubsName = privateCallObject.getString("subsName");
				callScreen = privateCallObject.getInt("callScreen");

				// isFullDuplexCall is honoured only when one of the two full-duplex feature bits
				// is on; otherwise the call is half duplex.
				boolean isFullDuplex = false;
				if (POCMisc.getInstance().isFeatureBitEnabled( KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX )
						|| POCMisc.getInstance().isFeatureBitEnabled( KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX )) {

					if (privateCallObject.has("isFullDuplexCall")) {
						isFullDuplex = privateCallObject.getBoolean("isFullDuplexCall");
					}
				}

				// An empty teluri skips the call, but unlike the group cases the foreground steps
				// below still run.
				if ( privateCallTeluri != null && !privateCallTeluri.equals("") ) {
					CallHandler.getInstance().makeCallAsync(1, null, privateCallTeluri,
							privateCallSubsName, callScreen, isFullDuplex, -1);
				}

				if ( DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isScreenLocked() ) {
					try{
						AppInitMgr.getInstance().addWindowFlags();
					}
					catch ( Exception e ) {
						Logger.logInfo(CallManagerUtil.class.getName(), "---" + e.getMessage());
					}
				}
				else {
					Logger.logInfo(CallManagerUtil.class.getName(), "Not Bringning App to Foreground here.");
					// Outside stealth mode the observer opens page 1; in stealth mode it does so
					// only when background call mode is off.
					if ( !PoCMacro.stealthMode ) {
						if ( observer != null )
							observer.onPageStateChanged(1);
					}
					else {
						if ( !SettingsMgr.getInstance().isBackgroundCallMode() ) {
							if ( observer != null )
								observer.onPageStateChanged(1);
						}
						else {
							Logger.logInfo(CallManagerUtil.class.getName(),
									"Not launching app on lock screen as Stealth mode is on and BG mode is on");
						}
					}
				}
				break;

			case 2:
				Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagUiPlt,
						"CALLED CALL_TYPE_PRE_ARRANGED_GROUP CallManagerUtil");
				if (metaData != null){
					String deviceType = metaData.optString("accessoryType");
					if (!deviceType.equals("0")){
						Logger.logInfo("[KOD_PERF]", "KOD PERF: Type:11" + " Status:2 TS:" + 
								POCMisc.getInstance().getTimestampString());
					}
				}
				JSONObject preArrangedGroupObject = data.getJSONObject("data");
				String preArrangedGroupId = preArrangedGroupObject.getString("id");
				groupName = preArrangedGroupObject.getString("groupName");
				callScreen = preArrangedGroupObject.getInt("callScreen");
                
				// Assigned because the variable declared in case 3 is not definitely assigned when
				// the switch jumps here; -1 means no frequency given.
				freqId = -1;
				if (preArrangedGroupObject.has("freqId")) {
					freqId = preArrangedGroupObject.getInt("freqId");
				}
                
				if ( preArrangedGroupId != null && !preArrangedGroupId.equals("") ) {
					CallHandler.getInstance().makeCallAsync(2, null, preArrangedGroupId,
							groupName, callScreen, false, freqId);
					if ( DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isScreenLocked() ) {
						try{
							AppInitMgr.getInstance().addWindowFlags();
						}
						catch ( Exception e ) {
							Logger.logInfo(CallManagerUtil.class.getName(), "---" + e.getMessage());
						}
					}
					else {
						Logger.logInfo(CallManagerUtil.class.getName(), "Not Bringning App to Foreground here.");	
						if ( !PoCMacro.stealthMode ) {
							if ( observer != null )
								observer.onPageStateChanged(1);
						}
						else {
							if ( !SettingsMgr.getInstance().isBackgroundCallMode() ) {
								if ( observer != null )
									observer.onPageStateChanged(1);
							}
							else {
								Logger.logInfo(CallManagerUtil.class.getName(),
										"Not launching app on lock screen as Stealth mode is on and BG mode is on");
							}
						}
					}
				}
				break;
			case 4:
				Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagUiPlt,
						"CALLED CALL_TYPE_BROADCAST_GROUP CallManagerUtil");

				JSONObject callDataObject = data.getJSONObject("data");
				String dispatchGroupId = callDataObject.getString("id");
				groupName = callDataObject.getString("groupName");
				callScreen = callDataObject.getInt("callScreen");
				// Same -1 default for a missing freqId as in case 2.
				freqId = callDataObject.has("freqId") ?callDataObject.getInt("freqId"):-1;
				
				if ( dispatchGroupId != null && !dispatchGroupId.equals("") ) {
					CallHandler.getInstance().makeCallAsync(4, null, dispatchGroupId, groupName, callScreen,false,freqId);

					if ( DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isScreenLocked() ) {
						try{
							AppInitMgr.getInstance().addWindowFlags();
						}
						catch ( Exception e ) {
							Logger.logInfo(CallManagerUtil.class.getName(), "---" + e.getMessage());
						}
					}
					else {
						Logger.logInfo(CallManagerUtil.class.getName(), "Not Bringning App to Foreground here.");	
						if ( !PoCMacro.stealthMode ) {
							if ( observer != null )
								observer.onPageStateChanged(1);
						}
						else {
							if ( !SettingsMgr.getInstance().isBackgroundCallMode() ) {
								if ( observer != null )
									observer.onPageStateChanged(1);
							}
							else {
								Logger.logInfo(CallManagerUtil.class.getName(),
										"Not launching app on lock screen as Stealth mode is on and BG mode is on");
							}
						}
					}
				}
				break;

			case 5:
				Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagCsk2, Logger.tagUiPlt,
						"CALLED CALL_SUPPL_SRVC CallManagerUtil");
				JSONObject supplSrvObject = data.getJSONObject("data");
				KN_SUPPL_SERV_CALL_TYPE suppServCallType = KN_SUPPL_SERV_CALL_TYPE.swigToEnum(supplSrvObject.getInt("suppServCallType"));
				
				// The timing log is written only for emergency calls.
				if (suppServCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)) {
					if (metaData != null){
						String deviceType = metaData.optString("accessoryType");
						if (!deviceType.equals("0")){
							Logger.logInfo("[KOD_PERF]", "KOD PERF: Type:11" + " Status:" + 
									supplSrvObject.getString("callType") + " TS:" + 
									POCMisc.getInstance().getTimestampString());
						}
					}
				}
				
				String callUri = supplSrvObject.getString("uri");
				
				if ( callUri != null && !callUri.equals("") ) {
					// The three ambient types start the call with no foreground step; all other
					// types run the same readiness, stealth and background checks as the group
					// calls.
					if (!suppServCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT)
							&& !suppServCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) 
							&& !suppServCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)){

						if ( DroidApiManager.getInstance().isAppReady() || !KeyGaurdManager.getInstance().isScreenLocked() ) {
							try{
								AppInitMgr.getInstance().addWindowFlags();
							}
							catch ( Exception e ) {
								Logger.logInfo(CallManagerUtil.class.getName(), "---" + e.getMessage());
							}
						}
						else {
							if ( !PoCMacro.stealthMode ) {
								if ( observer != null )
									observer.onPageStateChanged(1);
							}
							else {
								if ( !SettingsMgr.getInstance().isBackgroundCallMode() ) {
									if ( observer != null )
										observer.onPageStateChanged(1);
								}
								else {
									Logger.logInfo(CallManagerUtil.class.getName(),
											"Not launching app on lock screen as Stealth mode is on and BG mode is on");
								}
							}
						}
					}
					// Runs for every type with a nonempty uri, after the foreground decision, and
					// receives the whole supplementary record.
					CallHandler.getInstance().startCall(supplSrvObject);
				}
				break;
			}

		}
		catch ( Exception e ) {
			e.printStackTrace();
			// A missing key in any case throws a JSONException that lands here, clearing the
			// in-progress flag before the error report.
			GlobalSettingsAgent.setCallInProgress(false);
			CallHandler.getInstance().handleCallError(KN_ERROR.KN_FAILURE,KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE);
		}
	
		Logger.logInfo(CallManagerUtil.class.getName(),
				"makeCallToCde() ===> END of MakeCallToCde.");

	}
}
