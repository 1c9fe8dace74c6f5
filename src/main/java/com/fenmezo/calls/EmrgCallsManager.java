/*
 * Runs the client's emergency handling. It builds emergency alerts and call updates and passes
 * them to the engine through CdeApi. It also turns the engine's callbacks for alert delivery,
 * received alerts, rejoin and configuration into JSON for the UI controller and the alert queue.
 * The self-emergency state sits in static fields that several callbacks read and reset, so call
 * order matters: processSendEmergencyAlert records a START in selfEmrgData, and the
 * delivered-START callback sets emrgState and starts location on a worker thread. A later
 * sendEmergencyAlert(null) then sends one UPDATE with fresh location, and cancels, rejoins and
 * remote cancels clear that state and, for non-handset clients, camp back to the group saved
 * before the emergency.
 */
package com.fenmezo.calls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.ISecondaryDisplayNotificationMgrObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumClientType;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_DeviceStatusInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_EMERGENCY_CANCEL_REASON;
import com.kn.jni.KN_EMERGENCY_START_REASON;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.kn.jni.KN_EMERGENCY_UPDATE_REASON;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EmergencyAlertInfo;
import com.kn.jni.KN_EmergencyRejoinInfo;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.platform.LocationInfoHolder;
import com.fenmezo.platform.LocationPlugin;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.platform.StatusMessageManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.ComParticipant;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.dataholder.StatusMessage;
import com.fenmezo.ui.dataholder.StatusMessageText;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class processes the emergency related CB and send it to UI layer.
 * 
 */
public class EmrgCallsManager {
	
	/**
	 * Set by the private constructor when EmrgCallsManagerHelper creates the instance, so it stays
	 * null until that holder class loads; fillEmrgLocationInfo passes it to the airplane-mode
	 * check.
	 */
	public static Context context;
	/**
	 * JSON of the START this device sent (from processSendEmergencyAlert) or the rejoin info from
	 * onEmergencyRejoin, and null when no own emergency is recorded. sendEmergencyAlert builds the
	 * location UPDATE from its targetId and userInEmrg, and setLocUpdateTime changes
	 * locUpdateEnabled only while this is null.
	 */
	public static JSONObject selfEmrgData;
	/**
	 * Created on the first run of a requestLocationForEmrg worker and reused afterwards. While it
	 * is null, getLocationForEmrg falls back to stored preferences and getLocationStatus returns
	 * an empty string.
	 */
	public LocationPlugin locationPlugin = null;
	/**
	 * Set true by a worker thread once location has been started or restarted. The UPDATE path of
	 * sendEmergencyAlertAPI and the emergency branch of updateAPICall consume it, clearing it
	 * instead of cancelling location.
	 */
	public static boolean locationRequested = false;
	/**
	 * Self-emergency flag. A delivered START sets it; a delivered own-cancel ack or a remote
	 * cancel for this device's number clears it; onEmergencyRejoin compares it with the reported
	 * state to skip a repeated activation.
	 */
	public static boolean emrgState = false;
	/**
	 * True after an emergency call update or an emergency alert sent during an active call. It
	 * chooses which secondary-display change emergencyAlertFrom makes, and whether an UPDATE stops
	 * location.
	 */
	public static boolean emrgCallInProgress = false;
	/**
	 * Set when a START is delivered on a client that is not a handset. While it is set and MCPTT
	 * is not supported, the delivery, cancel and rejoin paths call specialHandlingForNonMCPTTUser,
	 * whose cancel branch clears it again.
	 */
	public static boolean emrgNonHandsetActive = false;

	/**
	 * The literal "NA" is written into each location field that has no reading, and is the default
	 * for stored location strings.
	 */
	public final String noValue = "NA";
	/**
	 * One-shot guard for the location UPDATE. processSendEmergencyAlert clears it when a START
	 * goes out, and sendEmergencyAlert sets it again before it builds the UPDATE.
	 */
	public static boolean locUpdateAlertSent = true;
	public static boolean emrgHandled = false;
	/**
	 * specialHandlingForNonMCPTTUser sets it to null once it has handled a cancel.
	 * onEmergencyRejoin rewrites its type to CANCEL before passing it on.
	 */
	public static JSONObject lastEmrgAlert;
	/**
	 * A value of -1 means no pending code. getEmrgConfigInfo stores every non-null
	 * selfEmrgInitFlag value here, and hasPendingEmergency tests against -1.
	 */
	public static int pendingEmrgCode = -1;


	/**
	 * Last non-negative period passed to setLocUpdateTime. cancelLocationForEmrg feeds it back in
	 * so that locUpdateEnabled is recomputed.
	 */
	public long locUpdateTime = 0;
	/**
	 * True for a non-zero period. When it is false, an UPDATE send or an emergency call update
	 * stops location requests.
	 */
	public boolean locUpdateEnabled = false;
	/**
	 * Request counter guarded by this instance's monitor. Each request and each cancel increments
	 * it, so a worker thread that sees a different value knows a newer request or a cancel came
	 * after it.
	 */
	private int locRequestSeq = 0;
 

	/**
	 * Initializes the application context.
	 */
	private EmrgCallsManager() {

		// Runs once, inside the initializer of EmrgCallsManagerHelper.INSTANCE, so every reader of
		// the static context sees the application context only after that class has loaded.
		context = DroidApiManager.getAppContext();
	}
	
	public static boolean getEmrgState(){
		return emrgState;
	}

	public static void setPendingEmrgCode(int pendingEmrgCode) {
		EmrgCallsManager.pendingEmrgCode = pendingEmrgCode;
	}
	public static void setEmrgState(boolean state){
		emrgState = state;
	}

	public static int getPendingEmrgCode() {
		return pendingEmrgCode;
	}

	/**
	 * True while an emergency code set by setPendingEmrgCode waits to be handled.
	 */
	public static boolean hasPendingEmergency() {
		return pendingEmrgCode != -1;
	}


	/**
	 * Checks whether the GPS or the network location provider is enabled.
	 */
	
	public boolean isLocationEnabled(){
		// The provider flags are read from the system LocationManager on every call and nothing is
		// cached. The result follows the current settings: either provider on gives true, both off
		// give false.
		LocationManager manager = (LocationManager) DroidApiManager.getAppContext().getSystemService ( Context.LOCATION_SERVICE );
		boolean isGPSProviderEnabled = manager.isProviderEnabled ( LocationManager.GPS_PROVIDER );
		boolean isNetworkProviderEnabled = manager.isProviderEnabled ( LocationManager.NETWORK_PROVIDER );     
		Logger.debug("com.fenmezo.calls.EmrgCallsManager","isLocationEnabled :isGPSProviderEnabled: "  + isGPSProviderEnabled + "isNetworkProviderEnabled: "+isNetworkProviderEnabled);
		return isGPSProviderEnabled || isNetworkProviderEnabled;
	
	}

	/**
	 * To request location updates.
	 */
	public void requestLocationForEmrg() {
		try {
			// The sequence number is taken on the calling thread, so numbers follow the order of
			// calls to this method and to cancelLocationForEmrg, not the order in which the worker
			// threads happen to run.
			final int requestSeq;
			synchronized (this) {
				requestSeq = ++locRequestSeq;
			}
			// The plugin work runs on a new named thread, so callers such as the delivery and
			// rejoin callbacks return without waiting for location setup.
			new Thread(new Runnable() {

				@Override
				public void run() {

					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"----Entering requestLocationForEmrg()---"
									+ locationPlugin);

					// Uses the same monitor as cancelLocationForEmrg and the synchronized alert
					// methods, so the staleness check and the plugin calls cannot interleave with
					// a cancel.
					synchronized (EmrgCallsManager.this) {
					// A mismatch means a later request or a cancel moved the counter. For example,
					// a request takes 1 and a cancel then makes it 2, so the delayed thread sees 1
					// != 2 and returns without starting location.
					if (requestSeq != locRequestSeq) {
						return;
					}
					// The first request builds the emergency-instance plugin and asks for an
					// initial update. Later requests reuse it and call restartAlarm with the value
					// 30L instead.
					if (locationPlugin == null) {
						locationPlugin = new LocationPlugin(
								LocationPlugin.enumLocationInstance.INSTANCE_EMERGENCY);
						locationPlugin.requestInitialLocationUpdate();
					} else {
						locationPlugin.restartAlarm(30L);
					}
					locationRequested = true;
					}

				}
			}, "Thread-RegEmrgLoc").start();
		} catch (Exception e) {
			// Only thread creation and start are covered here; an exception thrown inside run is
			// not caught by this block.
			e.printStackTrace();
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"----Error while requestLocationForEmrg()---");
		}

	}

	/**
	 * Sends a status message built from the given JSON data.
	 */
	public long sendStatusMessage(JSONArray statusMessageData) {
		// -1 is returned when the input is incomplete, when StatusMessageManager itself returns
		// -1, or when any JSON step throws.
		long statusMsgId = (long) -1;
		try {
			// Only the first array element is read. An empty array throws here and the method
			// returns -1.
			JSONObject smInfo = statusMessageData.getJSONObject(0);

			String groupANI = null;
			KN_STATUSMESSAGE_PARTICIPANT_TYPE participantType = KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID;
			StatusMessageText statusText = null;

			// Top-level keys are visited in iteration order and unknown keys are skipped. Only
			// groupId, smParticipantType and smValue are used.
			Iterator<String> i = smInfo.keys();

			while (i.hasNext()) {
				Object key = i.next();

				switch ((String) key) {
				case "groupId":
					groupANI = smInfo.getString((String) key);
					break;

				case "smParticipantType":
					participantType = KN_STATUSMESSAGE_PARTICIPANT_TYPE
							.swigToEnum(smInfo.getInt((String) key));
					break;

				case "smValue":
					// smValue must be a nested object. Its text fields go into StatusMessageText,
					// while orderID, statusMsgType and statusMsgID must be numbers, and a
					// non-number throws into the catch.
					JSONObject messageObject = smInfo
							.getJSONObject((String) key);
					statusText = new StatusMessageText();

					Iterator<String> i2 = messageObject.keys();

					while (i2.hasNext()) {
						Object key2 = i2.next();

						switch ((String) key2) {

						case "shortDescText":
							statusText.setShortDesc(messageObject
									.getString((String) key2));
							break;
						case "longDescText":
							statusText.setLongDesc(messageObject
									.getString((String) key2));
							break;
						case "formText":
							statusText.setFormText(messageObject
									.getString((String) key2));
							break;
						case "orderID":
							statusText.setOrderId(messageObject
									.getInt((String) key2));
							break;
						case "statusMsgType":
							statusText
									.setType(KN_STATUSMESSAGE_TYPE
											.swigToEnum(messageObject
													.getInt((String) key2)));
							break;
						case "statusMsgID":
							statusText.setStatusMsgId(messageObject
									.getInt((String) key2));
							break;
						default:
							break;
						}
					}
					
					break;
				default:
					break;
				}
			}
			
			LinkedList<ComParticipant> participantNtf = null;
			// A participant is created only when both a group id and a valid participant type were
			// found. A missing one leaves participantNtf null, and nothing is sent.
			if ((participantType != KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID)&& (groupANI != null)) {
				participantNtf = new LinkedList<ComParticipant>();
				participantNtf.add(new ComParticipant(groupANI,
						participantType));
			}

			// Sending also needs the smValue text. For example, a message with groupId and
			// smParticipantType but no smValue returns -1 without calling StatusMessageManager.
			if (participantNtf != null && statusText != null) {
				StatusMessage statusMessageApi = new StatusMessage(
						participantNtf, statusText);
				statusMsgId = StatusMessageManager.getInstance()
						.sendStatusMessage(statusMessageApi);
				// A -1 from the manager is not returned here, but it falls through to the same -1
				// at the end.
				if (statusMsgId != (long) -1) {
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"PoCAlertPlugin ------sendStatusMessage success Exit");
					return statusMsgId;
				}
			}
		} catch (Exception e) {
			Logger.debug(Logger.tagCui,
					Logger.tagCsk2,
					new Object[] { Logger.tagUiPlt,
							"SEND_STATUS_MESSAGE Exception: "
							+ e.getMessage() });
		}
		return statusMsgId;
	}

	/**
	 * To fill the emergency location information.
	 * 
	 * @return KN_LocationInfo : Location Information
	 */
	public KN_LocationInfo fillEmrgLocationInfo(boolean isFirst) {

		// Every field starts as "NA", so a missing fix still produces a KN_LocationInfo with every
		// location field filled.
		String strLat = noValue;
		String strLng = noValue;
		String strGPS = noValue;
		String strAltitude = noValue;
		String strAccuracy = noValue;

		long ts = 0;

		JSONObject location = null;

		KN_LocationInfo locationInfo = new KN_LocationInfo();

		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering fillEmrgLocationInfo()---");
			// isFirst chooses the cache held by GlobalSettingsAgent, which START alerts and
			// emergency call updates use. Otherwise the live path of getLocationForEmrg is used,
			// reading the plugin or stored preferences.
			if (isFirst) {
				// A cached latitude of exactly 0 is treated as no cache. location stays null and
				// every location field is sent as "NA".
				if (GlobalSettingsAgent.getInstance().getLatitude() != 0d) {
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"Reading Cache data");
					// The cache is copied into the same keys that getLocationForEmrg produces, so
					// the one read block below serves both sources.
					location = new JSONObject();
					location.put("strLat", GlobalSettingsAgent.getInstance()
							.getLatitude());
					location.put("strLong", GlobalSettingsAgent.getInstance()
							.getLongitude());
					location.put("accuracy", GlobalSettingsAgent.getInstance()
							.getAccuracy());
					location.put("verticalAccuracy",
							GlobalSettingsAgent.getInstance()
									.getVerticalAccuracy());
					location.put("altitude", GlobalSettingsAgent.getInstance()
							.getAltitude());
					location.put("timeStamp", GlobalSettingsAgent.getInstance()
							.getTimeStamp());

				} else {
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"Cache data is empty.");
				}
			} else {
				location = getLocationForEmrg();
			}

			if (location != null) {
				Logger.debug("com.fenmezo.calls.EmrgCallsManager",
						"Emergency location info" + location);

				// Any missing key throws into the catch before the setters run, so the returned
				// object then has none of its fields set by this method.
				strLat = location.getString("strLat");
				strLng = location.getString("strLong");
				strAccuracy = location.getString("accuracy");
				// The vertical accuracy is held in strGPS and sent through setVerticalAccuracy.
				strGPS = location.getString("verticalAccuracy");
				strAltitude = location.getString("altitude");
				ts = location.getLong("timeStamp");

			}

			locationInfo.setLatitude(strLat);
			locationInfo.setLongitude(strLng);
			locationInfo.setHoriztlAccuracy(strAccuracy);
			locationInfo.setVerticalAccuracy(strGPS);
			locationInfo.setAltitude(strAltitude);
			// Cell id and LAC are always sent as empty strings.
			locationInfo.setCellId("");

			boolean isAirplaneModeON= GlobalSettingsAgent.isAirplaneModeOn(context);

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"isAirplaneModeON : "+isAirplaneModeON);

			// MCC and MNC are read from APIAgent only when airplane mode is off; with airplane
			// mode on, both are sent as empty strings.
			if(!isAirplaneModeON){
				locationInfo.setMcc(APIAgent.getInstance().getCurrentMcc());
				locationInfo.setMnc(APIAgent.getInstance().getCurrentMNC());

			}else{
				locationInfo.setMcc("");
				locationInfo.setMnc("");
			}

			locationInfo.setLac("");
			// A timestamp of 0, from no reading or from the stored default, is sent as "NA" rather
			// than "0". For example, 1700000000000 would be sent as that decimal string.
			if(ts ==0)
			{
				locationInfo.setTimeStamp(noValue);

			}else
			{
				locationInfo.setTimeStamp(String.valueOf(ts));
			}

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"Emergency location info to CDE: " + "lat: " + strLat
							+ " longitude: " + strLng + " accuracy: "
							+ strAccuracy + " verticalAccuracy: " + strGPS
							+ " altitude: " + strAltitude + " time: " + ts);

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"Emrg alert / call timestamp" + locationInfo.getTimeStamp());

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Error while fillEmrgLocationInfo()---" + e.getMessage());
		}

		return locationInfo;
	}

	/**
	 * To process the Callback result of updateCall
	 * 
	 * @param errorCode
	 */
	public void onUpdateEmrgCallResult(int errorCode) {
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"-------Entering onUpdateEmrgCallResCB()------");
			// updateCall calls this only when updateAPICall returns something other than
			// KN_SUCCESS; the code is forwarded unchanged to the UI alert receiver.
			UIController.getInstance().getAlertCallbackReceiver()
					.onUpdateEmrgCallResult(errorCode);
		} catch (Exception e) {
			Logger.error("com.fenmezo.calls.EmrgCallsManager",
					"Error in onUpdateEmrgCallResCB: " + e.getMessage());
		}
	}
	
	public void setLocUpdateTime(long updatePeriod){
		Logger.debug("com.fenmezo.calls.EmrgCallsManager",
				"-------Entering setLocUpdateTime() ------"+updatePeriod+ " " + locUpdateEnabled);
		// A negative period is ignored, and neither locUpdateTime nor locUpdateEnabled changes.
		if(updatePeriod>= 0)
		{
			locUpdateTime = updatePeriod;

			// The enabled flag changes only while no self-emergency is recorded. For example, 60
			// with selfEmrgData null enables updates and 0 disables them, while during the user's
			// own emergency only locUpdateTime is stored.
			if(null == selfEmrgData){
				
			if(0 == updatePeriod)
			{
				locUpdateEnabled = false;
			}
			else
			{
				locUpdateEnabled = true;
			}
			}	
		}
		Logger.debug("com.fenmezo.calls.EmrgCallsManager",
				"-------Exiting setLocUpdateTime()------"+locUpdateEnabled);
	}


	/**
	 * To process the emergency alert delivery status callback from CDE and send
	 * it to UI
	 * 
	 * @param emrgAlertType
	 * @param emrgAlertId
	 * @param deliveryStatus
	 * @param errorCode
	 */
	public void onEmrgAlertDeliveryStatus(KN_EMERGENCY_ALERT_TYPE emrgAlertType, long emrgAlertId,
			short deliveryStatus, SWIGTYPE_p_void ptr, KN_ERROR errorCode) {
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering onEmrgAlertDeliveryStatusCB()---");

			// This JSON carries the raw SWIG values and is sent to the UI for every alert type,
			// after the type-specific handling below.
			JSONObject emergData = new JSONObject();
			emergData.put("emrgAlertType", emrgAlertType.swigValue());
			emergData.put("emrgAlertId", emrgAlertId);
			emergData.put("deliveryStatus", deliveryStatus);
			emergData.put("errorCode", errorCode.swigValue());


			if(emrgAlertType==KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START)
			{
				// For START, the void pointer is read as a native int holding the start reason,
				// which is only logged. The intp is built with ownership false, so this wrapper
				// does not take ownership of that memory.
				long cPtr = SWIGTYPE_p_void.getCPtr(ptr);
				int receivedValue = new intp(cPtr, false).value();
				Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---onEmrgAlertDeliveryStatusCB() receivedValue : ---" + receivedValue);
				Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---onEmrgAlertDeliveryStatusCB() start_reason : ---" + KN_EMERGENCY_START_REASON.swigToEnum(receivedValue));

				// deliveryStatus 1 puts the device into its own emergency. Any other value clears
				// selfEmrgData and the non-handset flag, restores lone-worker handling and
				// restarts person-down detection.
				if(deliveryStatus==1)
				{

					// Engine emergency mode is turned on only when the macro allows it and the
					// call widget is disabled.
					if(PoCMacro.isEmergencyModeSupported){
						if(!SettingsMgr.getInstance().isCallWidgetEnabled()){
						CdeLifecycleManager.getInstance().setEmergencyMode(true);
						}

					}

					CdeLifecycleManager.getInstance().logImageZoomNotEnabled();
					// The state is set before the location request, so the worker thread and later
					// UPDATE sends see the emergency as active.
					setEmrgState(true);

					requestLocationForEmrg();
					LocationReporting.LocationReportingHelper.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
					// Only non-handset clients set this flag, which later lets the camp-switching
					// handling run.
					if(GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_HANDSET_CLIENT) {
						emrgNonHandsetActive = true;

					}

					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(true);

					}

					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
						// Person-down detection is stopped for the length of the emergency. Each
						// path that ends the emergency starts the service again under the same
						// feature and mode checks.
						if(SettingsMgr.getInstance().getPersonDownMode()) {
							DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
						}
					}

				}else{
					selfEmrgData = null;
					emrgNonHandsetActive=false;

					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(false);
					}

					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
						if(SettingsMgr.getInstance().getPersonDownMode()) {
							DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
						}
					}

				}

				// With the app in the background it is brought forward, passing 1 when the
				// keyguard is locked and 21 otherwise. Nothing is done if no activity observer is
				// registered.
				if(!APIAgent.getInstance().isPocAppOnForeground())
				{
					if(KeyGaurdManager.getInstance().isKeyguardLocked() ){
						if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null){
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);

						}
					}else{

						if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null){

							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(21);
						}

					}
				}

			}else if(emrgAlertType==KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL)
	     	{
			    // After a cancel, the preview screen is shown only when the PTX state machine is
			    // at 4, emergency mode is supported, and no call is active.
			    if(PtxEventStateMachine.getInstance().getState() == 4 && PoCMacro.isEmergencyModeSupported) {
					if(!POCMisc.getInstance().isActiveCall()){
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showPreviewScreen();
					}
				}

				// During an active call, the emergency-call flag is cleared and the secondary
				// display gets the call and end-call notices.
				if(POCMisc.getInstance().isActiveCall())
				{
					emrgCallInProgress =false;

					if (GlobalSettingsAgent.hasSubDisplay) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_ptt_call"));
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().onNoticeUpdate(ReadResourceFromThirdParty.getInstance().getString("str_sub_lcd_end_call"));
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().getNoticeStatus(1);
						}
					}
				}

			}

			// Runs for every alert type, delivered or not, after the state changes above.
			emergencyAlertDeliveryStatusToUI(emergData);
			
			// Camp switching runs for START and CANCEL deliveries but not for UPDATE, and only
			// when delivered. lastEmrgAlert supplies targetId and targetType, which this callback
			// does not carry.
			if(emrgAlertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE && emrgNonHandsetActive && !GlobalSettingsAgent.getInstance().isMcpttSupported()){

				if (deliveryStatus == 1) {
					specialHandlingForNonMCPTTUser(lastEmrgAlert);
				}
			}
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Exiting onEmrgAlertDeliveryStatusCB()---");
			
		} catch (Exception e) {
			Logger.error("com.fenmezo.calls.EmrgCallsManager",
					"Error in onEmrgAlertDeliveryStatusCB: " + e.getMessage());
		}
	}

	/**
	 * To process the emergency alert received and send it to UI.
	 * 
	 * @param emrgAlertInfo
	 */
	public void onEmergencyAlertReceived(KN_EmergencyAlertInfo emrgAlertInfo) {
		try {
			// A non-zero isAlertAck marks the engine's acknowledgement of an alert. These are
			// handled in the block below, which returns early; the rest of the method handles
			// alerts that are not acknowledgements.
			short isAlertAck = emrgAlertInfo.getIsAlertAck();
			boolean isAlertACK = (isAlertAck != 0);
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering onEmergencyAlertRecievedCB()---isAlertAck ?"+isAlertACK);
			JSONObject alert = new JSONObject();

			if(isAlertACK)
			{
				KN_EMERGENCY_ALERT_TYPE emrgAlertType = emrgAlertInfo.getAlertType();

				// A delivered CANCEL ack ends the self emergency. Flags, the ack state, location
				// requests, periodic reporting and lone-worker handling are reset, and person-down
				// detection restarts.
				if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL 
						&& emrgAlertInfo.getAlertDeliveryInd() == 1){
					setEmrgState(false);
					GlobalSettingsAgent.getInstance().setEmrgActive(false);
					GlobalSettingsAgent.emrgAckState =-1;
					EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
					selfEmrgData = null;
					LocationReporting.LocationReportingHelper.getInstance().removeLocationUpdatesForPeriodic();
					LocationReporting.LocationReportingHelper.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(false);
					}
					if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
						if(SettingsMgr.getInstance().getPersonDownMode()) {
							DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
						}
					}
				}
				// The ack JSON for the UI holds only the type, the start reason and the delivery
				// indication.
				alert.put("emrgAlertType", emrgAlertInfo.getAlertType().swigValue());
				alert.put("emrgStartReason", emrgAlertInfo.getStartReason().swigValue());
				alert.put("alertDeliveryInd", emrgAlertInfo.getAlertDeliveryInd());
				Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Received Ack for ---"+emrgAlertInfo.getAlertType()+"Delivery indication :"+emrgAlertInfo.getAlertDeliveryInd());

				// Any local or remote cancel ack, delivered or not, clears the active flag and the
				// ack state and removes the user's emergency from the alert queue.
				if(emrgAlertInfo.getAlertType()== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL ||emrgAlertInfo.getAlertType()== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL){
					GlobalSettingsAgent.getInstance().setEmrgActive(false);
					GlobalSettingsAgent.emrgAckState =-1;
					PoCAlertQueue.getInstance().handleEmergencyEvent(emrgAlertInfo.getAlertType(), emrgAlertInfo.getUserInEmrg(),
							null, null, null);

					String model = Build.MODEL;
					// Devices whose model string contains one of the LED profile names also have
					// their saved LED show info cleared.
					if(model.contains(CCFConstantsAccessor.getPrimaryLedProfile()) || model.contains(CCFConstantsAccessor.getSecondaryLedProfile())){
						LedDisplayLibrary.getInstance().setShowInfo(null);
						Logger.debug("com.fenmezo.calls.EmrgCallsManager", "on EMERGENCY_CANCEL cleared the saveEmrgCampedInfo "+LedDisplayLibrary.getInstance().getShowInfo());
					}
				}

				// Cancel acks have just set emrgAckState to -1, so this re-activation can only
				// happen for other ack types, with the sub display active and an ack state of 2.
				if(GlobalSettingsAgent.isSubDisplayActive && GlobalSettingsAgent.emrgAckState ==2 ){

					GlobalSettingsAgent.getInstance().setEmrgActive(true);
				}
				UIController.getInstance().getAlertCallbackReceiver()
				.onEmrgAlertAck(alert);

				return;
			}

			KN_EMERGENCY_ALERT_TYPE emrgAlertType = emrgAlertInfo.getAlertType();
			KN_EMERGENCY_CANCEL_REASON emrgCancelReason = emrgAlertInfo
					.getCancelReason();
			String userInEmrg = emrgAlertInfo.getUserInEmrg();

			// These keys are the ones emergencyAlertFrom reads. A missing userInEmrg or targetId
			// there would throw and skip every UI and queue update.
			alert.put("emrgAlertType", emrgAlertType.swigValue());
			alert.put("emrgStartReason", emrgAlertInfo.getStartReason()
					.swigValue());
			alert.put("emrgCancelReason", emrgCancelReason.swigValue());
			alert.put("userInEmrg", userInEmrg);
			alert.put("targetId", emrgAlertInfo.getEmrgTarget());
			alert.put("targetType", emrgAlertInfo.getEmrgTargetType().swigValue());
			alert.put("auId", emrgAlertInfo.getAuId());
			alert.put("emrgUpdateReason",emrgAlertInfo.getUpdateReason().swigValue());
			alert.put("userNameInEmrg", emrgAlertInfo.getUserNameInEmrg());

			KN_LocationInfo locationInfo = null;
			KN_DeviceStatusInfo deviceInfo = null;

			// Only START and UPDATE carry location and device info. For other types both stay null
			// when passed to emergencyAlertFrom and PoCAlertQueue.
			if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START ||
					emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE){
				locationInfo = emrgAlertInfo.getSEmrgOrgLocation();
				deviceInfo = emrgAlertInfo.getSDeviceStatusInfo();


				// The holder fields are filled from differently named sources. The user goes into
				// state, the target into city, battery level into speed, cell signal into heading,
				// Wi-Fi signal into accuracy, the charging flag into valid, cell id into provider,
				// horizontal accuracy into street, LAC into address, MCC into altitude, MNC into
				// timestamp, the time stamp into zipCode, vertical accuracy into country and
				// altitude into description.
				LocationInfoHolder info = new LocationInfoHolder();
				info.setState(userInEmrg);
				info.setCity(emrgAlertInfo.getEmrgTarget());

				// collect source info
				info.setSpeed(deviceInfo.getBatteryAvailability());
				info.setHeading(deviceInfo.getCellSignalStrength());
				info.setAccuracy(deviceInfo.getWifiSignalStrength());
				info.setValid(deviceInfo.getBatteryCharging() != 0);

				info.setProvider(locationInfo.getCellId());
				info.setStreet(locationInfo.getHoriztlAccuracy());
				info.setAddress(locationInfo.getLac());
				info.setLatitude(locationInfo.getLatitude());
				info.setLongitude(locationInfo.getLongitude());
				info.setAltitude(locationInfo.getMcc());
				info.setTimestamp(locationInfo.getMnc());
				info.setZipCode(locationInfo.getTimeStamp());
				info.setCountry(locationInfo.getVerticalAccuracy());
				info.setDescription(locationInfo.getAltitude());

				// The holder is merged into the alert JSON, with null as the third argument.
				JSONObjectData.addEmergencyOrgInfo(alert, info, null);
			}

			// Every non-ack alert goes on to the UI popup, the alert data update and the queue, in
			// emergencyAlertFrom.
			emergencyAlertFrom(emrgAlertInfo.getAlertType(), alert, locationInfo, deviceInfo);

			if(emrgAlertInfo.getAlertType()== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL
					||emrgAlertInfo.getAlertType()== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL
					){
				
				// After a cancel, with the macro on and a sub display present, a non-emergency
				// alert at the end of the queue is shown on the sub LCD and then popped.
				if(PoCMacro.notifyPendingAlertOnCancel && GlobalSettingsAgent.hasSubDisplay){
					PoCAlert pendingAlert= PoCAlertQueue.getInstance().getLastAlert();
					if(pendingAlert!=null && pendingAlert.getAlertType()!=EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY){
						Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---calling notifyAlertIfExistsToSubLcd()---");

						APIAgent.getInstance().notifyPendingAlertToSubLcd();
						PoCAlertQueue.getInstance().popLatestAlert();
						}

				}
           		// Here the alert just received is passed, so its own type, targetType and
           		// userInEmrg decide whether this device camps back.
           		if(emrgNonHandsetActive && !GlobalSettingsAgent.getInstance().isMcpttSupported()){

						specialHandlingForNonMCPTTUser(alert);
					
				}
			}
			
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Exiting onEmergencyAlertRecievedCB()---");

		} catch (Exception e) {

			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Error in onEmergencyAlertRecievedCB()---" + e.getMessage());
		}

	}

	/**
	 * Handles the engine's report of whether this user is still in emergency and on which target.
	 * The report replaces selfEmrgData and goes to the UI first, and then the local state is
	 * brought into line with it.
	 */
	public void onEmergencyRejoin(KN_EmergencyRejoinInfo emrgRejoinInfo) {
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering onEmergencyRejoinCB()---");
			short isUserInEmrg = emrgRejoinInfo.getIsUserInEmrg();
			JSONObject emrgAlertInfo = new JSONObject();
			boolean isEmrgState = (isUserInEmrg != 0);
			emrgAlertInfo.put("targetId", emrgRejoinInfo.getEmrgTarget());
			emrgAlertInfo.put("targetType", emrgRejoinInfo.getEmrgTargetType().swigValue());
			emrgAlertInfo.put("isUserInEmrg", isEmrgState);

			// The rejoin JSON has targetId, so a later sendEmergencyAlert(null) can still build an
			// UPDATE; it has no userInEmrg, which that method checks with has().
			selfEmrgData = emrgAlertInfo;
			EmrgCallsManagerHelper.getInstance().emrgRejoinInfoToUI(selfEmrgData);

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"onEmergencyRejoinCB() isEmrgState: " + emrgState + "isEmrgEnabled: " + isEmrgState );
			// Already in emergency locally and still in emergency, so nothing needs to restart.
			if (emrgState && isEmrgState) {
				Logger.debug("com.fenmezo.calls.EmrgCallsManager",
						"isEmrgState on do nothing");

				return;
			}
			// Otherwise the local flag takes the reported value. true restarts location, reporting
			// and lone-worker handling like a delivered START, but without emergency mode or
			// foregrounding; false cancels location, even when the flag was already false.
			emrgState = isEmrgState;
			if (emrgState) {
				requestLocationForEmrg();
				LocationReporting.LocationReportingHelper.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
				if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
					LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(true);
				}
				if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
					if(SettingsMgr.getInstance().getPersonDownMode()) {
						DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(),PersonDownDetectionService.class));
					}
				}
			}
			else {
				// Cancelling first moves the request counter, so a request thread still waiting
				// from an earlier START does nothing.
				cancelLocationForEmrg();
				// Treat the last sent emergency alert as cancelled.
				if( lastEmrgAlert != null){
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"--- onEmergencyRejoinCB()---emrgAlertInfo" + CustomLogPrinter.sanitizeJson(lastEmrgAlert));
					// The saved alert is rewritten as a CANCEL so specialHandlingForNonMCPTTUser
					// takes its cancel branch and restores the earlier camped group.
					lastEmrgAlert.put("emrgAlertType", KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue());
					if(emrgNonHandsetActive && !GlobalSettingsAgent.getInstance().isMcpttSupported()){
						specialHandlingForNonMCPTTUser(lastEmrgAlert);
					} }
			}
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Exiting onEmergencyRejoinCB()---");

		} catch (Exception e) {
			Logger.error("com.fenmezo.calls.EmrgCallsManager",
					"Error in onEmergencyRejoinCB: " + e.getMessage());
		}

	}


	/**
	 * To send emergency alert delivery status to UI
	 * 
	 * @param emrgDeliveryStatus
	 */
	public void emergencyAlertDeliveryStatusToUI(JSONObject emrgDeliveryStatus) {
		Logger.debug("com.fenmezo.calls.EmrgCallsManager",
				"---Entering emergencyAlertDeliveryStatusToUI()---");

		try {
			// sendEmergencyAlert also uses this to report a failed send with deliveryStatus 0, so
			// the UI gets send failures in the same shape as engine delivery callbacks.
			UIController.getInstance().getAlertCallbackReceiver()
					.onEmergencyAlertStatus(emrgDeliveryStatus);
		} catch (Exception e) {

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"--Error in emergencyAlertDeliveryStatusToUI()--"
							+ e.getMessage());
		}

	}
	
	
	/**
	 * To send emergency alert information to UI
	 * 
	 * @param emrgAlertInfo
	 */
	public void emergencyAlertFrom(KN_EMERGENCY_ALERT_TYPE emrgAlertType,JSONObject emrgAlertInfo,KN_LocationInfo locationInfo, KN_DeviceStatusInfo deviceInfo) {
		Logger.debug("com.fenmezo.calls.EmrgCallsManager",
				"---Entering emergencyAlertFrom()---");

		String name = null;
		
		try {

			// Both keys are required. If either is missing, the catch ends the method before any
			// UI, queue or state update.
			String userInEmrg = emrgAlertInfo.getString("userInEmrg");
			String grouANI = emrgAlertInfo.getString("targetId");
			EmergecyAlert alertContent = null;

			// UPDATE alerts skip the name lookup and the popup, and only refresh the alert data
			// and the queue below.
			if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE!=emrgAlertType){
				
				int emrgStartReason = emrgAlertInfo.getInt("emrgStartReason");
				int emrgCancelReason = emrgAlertInfo.getInt("emrgCancelReason");
				int targetType = emrgAlertInfo.getInt("targetType");
				String emrgAlertUserANI;
				// For remote start and cancel, the name is looked up for the auId in the JSON; for
				// every other type it is looked up for the user in emergency.
				if(emrgAlertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL
						&& emrgAlertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START){
					emrgAlertUserANI = emrgAlertInfo.getString("userInEmrg");
				}else{
					emrgAlertUserANI = emrgAlertInfo.getString("auId");
				}
				
				Logger.debug("com.fenmezo.calls.EmrgCallsManager","--- TargetType---"+targetType);
				
				// Name sources are tried in order: contact name, then the name within the target
				// group, then the name the engine sent, then the ANI itself. For example,
				// "tel:+123" becomes "123" when all lookups return empty.
				name = ContactsManager.getInstance().getParticipantName(emrgAlertUserANI);

				if (name == null || name.equals("")) {
					Logger.debug("com.fenmezo.calls.EmrgCallsManager","Name is null, use below API...");
					name = ContactsManager.getInstance().getNameFromGroupId(grouANI, emrgAlertUserANI);
				}

				if (name == null || name.equals("")) {
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"Name is null from getParticipantNameFromGrpId, Need to pass CDE sent data if it is not null");

					name = emrgAlertInfo.getString("userNameInEmrg");
				}
				
				if(name==null || name.equals("")){
					name = emrgAlertUserANI.replace("tel:+", "");
				}
				
				// For remote types, the resolved name is also stored as auName for the UI.
				if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL 
						|| emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START){
					emrgAlertInfo.put("auName", name);
				}
				
				String grpName = "";
				
				// The group name is looked up only for corporate-group targets. For any other
				// target, grpName stays empty and no targetName key is added.
				if(targetType == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue()){
					grpName = GroupsManager.getInstance().getAdhocParticipantName(grouANI);
					emrgAlertInfo.put("targetName", grpName);
				}				
				
				// With sub-display notices skipped, a remote cancel shows the contact alias, or
				// else the raw ANI. The alert content is built with the same alias or raw ANI.
				if(PoCMacro.skipSubDisplayNotices && emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL
						){
					String customAlias=ContactsManager.getInstance().getParticipantName(userInEmrg);
					
					if(customAlias!=null && !customAlias.equals("")){
						emrgAlertInfo.remove("userNameInEmrg");
						emrgAlertInfo.put("userNameInEmrg", customAlias);
					}else{
						emrgAlertInfo.remove("userNameInEmrg");
						emrgAlertInfo.put("userNameInEmrg", userInEmrg);
						customAlias = userInEmrg;
					}
					
					 // Here the alias or the raw ANI is passed as the display name instead of the
					 // name resolved above.
					 alertContent = new EmergecyAlert(grpName, userInEmrg, customAlias,
							EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY,
							EnumCallType.ENUM_ANY_CALL_TYPE, emrgAlertType.swigValue(),
							emrgStartReason, emrgCancelReason, targetType, grouANI,
							System.currentTimeMillis()
							);
				}else
				{	
					 alertContent = new EmergecyAlert(grpName, userInEmrg, name,
							EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY,
							EnumCallType.ENUM_ANY_CALL_TYPE, emrgAlertType.swigValue(),
							emrgStartReason, emrgCancelReason, targetType, grouANI,
							System.currentTimeMillis()
							);	
				}
			
				
			  // The popup alert is raised for every type except UPDATE.
			  UIController.getInstance().onAlert(alertContent);
			
			}

			// The alert data update goes to the UI for every type, UPDATE included.
			UIController.getInstance().getAlertCallbackReceiver()
					.updateEmrgAlert(emrgAlertInfo);
			
			// Remote START is not queued. A location-reason UPDATE refreshes the queued location
			// only, and every other type goes through handleEmergencyEvent with the location and
			// device info, which are null for anything but START and UPDATE.
			if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START!=emrgAlertType) {

				int updateReason = emrgAlertInfo.getInt("emrgUpdateReason");
				
				if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE == emrgAlertType &&
						updateReason == KN_EMERGENCY_UPDATE_REASON.KN_EU_REASON_LOCATION.swigValue()){
					PoCAlertQueue.getInstance().updateLocationInfo(
									userInEmrg, locationInfo);
				}else {
					PoCAlertQueue.getInstance().handleEmergencyEvent(
							emrgAlertType, userInEmrg, grouANI, locationInfo, deviceInfo);
				}
			}

			// A remote cancel for this device's own number, such as "tel:+" followed by the self
			// number, ends the self emergency the same way a delivered own-cancel ack does.
			if (emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL
					&& userInEmrg.equals("tel:+" + GlobalSettingsAgent.getInstance().getSelfMobileNumber())) {

				selfEmrgData = null;
				setEmrgState(false);
				GlobalSettingsAgent.getInstance().setEmrgActive(false);
				cancelLocationForEmrg();

				LocationReporting.LocationReportingHelper.getInstance().removeLocationUpdatesForPeriodic();
				LocationReporting.LocationReportingHelper.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
				if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
					LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(false);
				}

				if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
					if(SettingsMgr.getInstance().getPersonDownMode()) {
						DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
					}
				}
			}


			// Cancel types set notice visibility on the secondary display when no emergency call
			// is in progress. Start types set badge count 1 only while an emergency call is in
			// progress, and UPDATE changes nothing here.
			if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START!=emrgAlertType && KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START!=emrgAlertType) {

				if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL==emrgAlertType ||KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL==emrgAlertType){
			if(GlobalSettingsAgent.isSubDisplayActive && !emrgCallInProgress && !PoCMacro.skipSubDisplayNotices){

				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {

					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeVisibility(1);
				}
			}

				}
			}
			else
			{

				if(GlobalSettingsAgent.isSubDisplayActive && emrgCallInProgress && !PoCMacro.skipSubDisplayNotices){

					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {

						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setBadgeCount(1);
					}
				}
			}
			
		} catch (Exception e) {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Error in emergencyAlertFrom()"
					+ e.getMessage());
		}
		Logger.debug("com.fenmezo.calls.EmrgCallsManager", "--------Exiting emergencyAlertFrom()------------");

	}

 
	
	
	/**
	 * Stops emergency location updates and abandons any request thread that has not run yet. It
	 * then re-applies the stored period so that locUpdateEnabled is recomputed whenever
	 * selfEmrgData is null by then.
	 */
	public void cancelLocationForEmrg() {
		
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "----Entering cancelLocationForEmrg()---"+ locationPlugin);

			synchronized (this) {
			// The counter moves even when no plugin exists yet, so a first request whose thread
			// has not run is abandoned too.
			locRequestSeq++;
			if (locationPlugin != null) {

				locationPlugin.removeLocationUpdates();
				// locationRequested is cleared only when a plugin exists; with no plugin, the flag
				// is left as it was.
				locationRequested= false;

			}
			}
			setLocUpdateTime(locUpdateTime);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "----Error while cancelLocationForEmrg()---");
		}
		
		Logger.debug("com.fenmezo.calls.EmrgCallsManager", "----Exiting cancelLocationForEmrg()---");
	}
	
	public void emrgRejoinInfoToUI(JSONObject emrgAlertInfo) {
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering emrgRejoinInfoToUI()---");
			
			// onEmergencyRejoin calls this before it changes any local state, so the UI receives
			// the reported state first.
			UIController.getInstance().getAlertCallbackReceiver()
			.onEmrgRejoin(emrgAlertInfo);
			
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Exiting emrgRejoinInfoToUI()---");
		} catch (Exception e) {
			Logger.error("com.fenmezo.calls.EmrgCallsManager",
					"Error in emrgRejoinInfoToUI: " + e.getMessage());
		}
	}

	public void emrgAllAlertInfoToUI() {
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering emrgAllAlertInfoToUI()---");
			JSONArray emrgLocations = PoCAlertQueue.getInstance()
					.getLocationInfoJson();
			// An empty array from the queue means no emergency locations, and nothing is sent to
			// the UI.
			if (emrgLocations.length() > 0) {

				UIController.getInstance().getAlertCallbackReceiver()
						.onEmergencyAllAlertCB(emrgLocations);
			}
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Exiting emrgAllAlertInfoToUI()---");
		} catch (Exception e) {
			Logger.error("com.fenmezo.calls.EmrgCallsManager",
					"Error in emrgAllAlertInfoToUI: " + e.getMessage());
		}
	}

	

	/**
	 * To process the emergency alert to be sent to CDE.
	 * 
	 * @param data
	 */
	public void processSendEmergencyAlert(JSONObject data) {
		try {
			
			// A START records the data as selfEmrgData and re-arms the one-shot location UPDATE
			// before sending. Other types pass straight to sendEmergencyAlert.
			if(data.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.ordinal()){
				selfEmrgData = data;
				locUpdateAlertSent = false;
			}
			EmrgCallsManagerHelper.getInstance().sendEmergencyAlert(data);
		} catch (JSONException e) {
			// Only getInt can throw here; with no emrgAlertType the alert is not sent at all.
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "-------Exception in processSendEmergencyAlert------");
		}
	}

	/**
	 * To send the emergency alert to CDE.
	 * 
	 * @param data
	 */
	public void sendEmergencyAlert(JSONObject data) {
		
		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering sendEmergencyAlert()---"+ "Self Emrg data :" + CustomLogPrinter.sanitizeJson(selfEmrgData) + "--isLocUpdateAlertSent :" +locUpdateAlertSent);

			// If alert from our side and self Emergency data is present then
			// it is a case of location update.
			if(data == null  && null != selfEmrgData && !locUpdateAlertSent){

				// Set before the UPDATE is built. After a START, the first null call sends an
				// UPDATE, and a second null call finds this true and sends nothing.
				locUpdateAlertSent = true;
				Logger.debug("com.fenmezo.calls.EmrgCallsManager","Making location update alert sent as true");
				data = new JSONObject();
				// targetType is not copied, so the UPDATE carries only the target, the user when
				// present, and the UPDATE type.
				data.put("targetId", selfEmrgData.getString("targetId"));
				if(selfEmrgData.has("userInEmrg")){
					data.put("userInEmrg",selfEmrgData.getString("userInEmrg"));
				}
				data.put("emrgAlertType", KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue());
			} 
			// With null data and no pending self UPDATE, this method sends nothing.
			if(null !=  data){
				JSONObject	emrgAlertData = sendEmergencyAlertAPI(data);
				// An errorCode missing from the result, for example after sendEmergencyAlertAPI
				// threw before storing one, is taken as 0.
				int errorCode = 0;
								
				if( emrgAlertData.has("errorCode") ){
					errorCode = emrgAlertData.getInt("errorCode");
				}
				if(errorCode != KN_ERROR.KN_SUCCESS.swigValue()){
					

					// A send failure reaches the UI as deliveryStatus 0 with the engine error.
					// emrgAlertId is -1 because sendEmergencyAlertAPI stores -1 on failure.
					JSONObject deliveryStatus = new JSONObject();

					if( emrgAlertData.has("alertId")){
						deliveryStatus.put("emrgAlertId", emrgAlertData.getInt("alertId"));
					}
					deliveryStatus.put("deliveryStatus" ,0);
					deliveryStatus.put("errorCode" ,errorCode);
					deliveryStatus.put("emrgAlertType" ,data.getInt("emrgAlertType"));
					emergencyAlertDeliveryStatusToUI(deliveryStatus);

					// A failed START undoes what processSendEmergencyAlert recorded and restores
					// lone-worker and person-down handling. locUpdateAlertSent stays false.
					if(data.getInt("emrgAlertType")==KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()){
						selfEmrgData = null;
						if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER)) {
							LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().onEmergStateChanged(false);
						}

						if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
							if(SettingsMgr.getInstance().getPersonDownMode()) {
								DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
							}
						}
					}
				}
				
				// lastEmrgAlert keeps the last START or CANCEL that was sent, even a failed one.
				// Delivery-status and rejoin handling pass it to specialHandlingForNonMCPTTUser
				// because it carries targetId and targetType. UPDATE alerts never replace it.
				if(data.getInt("emrgAlertType") != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue() ){
					lastEmrgAlert = data;
				}
			}	
		} catch (Exception e) {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Error in sendEmergencyAlert()"
					+ e.getMessage());
		}
		Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Exiting sendEmergencyAlert()---");
	}
	

	public String getLocationStatus() {
		
		
		// Returns the plugin's location text, or an empty string before any request thread has
		// created the plugin.
		if (locationPlugin != null) {
			return locationPlugin.getLocationInfo();
		} else {
			return "";
		}
	}
	
	/**
	 * To call the emergency send alert API.
	 * 
	 * @param data
	 * @return JSONObject : error code and alert id of the sent alert.
	 */
	public synchronized JSONObject sendEmergencyAlertAPI(JSONObject data) {
		// The method is synchronized on this instance, the monitor that the request workers and
		// cancelLocationForEmrg also use, so they wait while an alert is built and sent.
		String groupANI = "";
		
		String emrgAlertUserANI = "";

		JSONObject errorCodeAlert = new JSONObject();

		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering sendEmergencyAlertAPI()---");
			
			
			// Secondary-display notices are set before every send, whatever the alert type, unless
			// the tone play mode is 1 or 3. During an active call the emergency-call flag is set
			// with badge count 1; otherwise the declared notice is shown with badge count 2.
			if (GlobalSettingsAgent.hasSubDisplay && !PoCMacro.skipSubDisplayNotices) {
				ISecondaryDisplayNotificationMgrObserver secDisplayNotificationMgrObj =null;


				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
					secDisplayNotificationMgrObj = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver();
				}

				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
					if(SettingsMgr.getInstance().getEmergencyTonePlayMode()!=1&&SettingsMgr.getInstance().getEmergencyTonePlayMode()!=3)
					{


						if(POCMisc.getInstance().isActiveCall()){

							emrgCallInProgress =true;
							secDisplayNotificationMgrObj.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emergency"));
							secDisplayNotificationMgrObj.showNoticeFooter("");
							secDisplayNotificationMgrObj.onNoticeUpdate("");

							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setBadgeCount(1);

						}else{
							secDisplayNotificationMgrObj.onNoticeError(ReadResourceFromThirdParty.getInstance().getString("str_emerg_declared"));
							secDisplayNotificationMgrObj.showNoticeFooter("");
							secDisplayNotificationMgrObj.onNoticeUpdate("");
							secDisplayNotificationMgrObj.onNoticeTapped("");
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setBadgeCount(2);

						}

					}

				}
			}
			
			// A native error holder and an unsigned int out-parameter are created for each call,
			// and the engine fills them in.
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			unsigned_intp emrgAlertId = new unsigned_intp();
			Logger.trace(Logger.tagCplt,Logger.tagPluginPlt,Logger.tagPltCde, "CALLED "
					+ "sendEmergencyAlert");
			KN_EmergencyAlertInfo emrgAlertinfo = new KN_EmergencyAlertInfo();
			// Target, target type, auId and reasons are applied only when present. emrgAlertType
			// is required: without it this throws, and the returned JSON has no errorCode.
			if (data.has("targetId")) {
				groupANI = data.getString("targetId");
				emrgAlertinfo.setEmrgTarget(groupANI);
			}
			

			if (data.has("targetType")) {
				emrgAlertinfo.setEmrgTargetType(KN_EMERGENCY_TARGET_TYPE.swigToEnum(data
						.getInt("targetType")));
			}
			
			if (data.has("userInEmrg")) {
				emrgAlertUserANI = data.getString("userInEmrg");
			}
			
			int emrgAlertType = data.getInt("emrgAlertType");
			emrgAlertinfo.setAlertType(KN_EMERGENCY_ALERT_TYPE
					.swigToEnum(emrgAlertType));

			if (data.has("auId")) {
				emrgAlertinfo.setAuId(data.getString("auId"));
			}

			if (data.has("emrgStartReason")) {
				emrgAlertinfo.setStartReason(KN_EMERGENCY_START_REASON.swigToEnum(data
						.getInt("emrgStartReason")));
			}
			if (data.has("emrgCancelReason")) {
				emrgAlertinfo.setCancelReason(KN_EMERGENCY_CANCEL_REASON
						.swigToEnum(data.getInt("emrgCancelReason")));
			}
			
			// Device status is attached only to START and UPDATE. START sends the cached fix
			// (isFirst true), and UPDATE reads the live location.
			if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue() == emrgAlertType ||
					KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue() == emrgAlertType){
				KN_DeviceStatusInfo dvStatus = new KN_DeviceStatusInfo();
				dvStatus.setBatteryAvailability(APIAgent
						.getInstance().getBatteryLevel2());
				dvStatus.setCellSignalStrength(APIAgent
						.getInstance().getCellSignalLevel());
				dvStatus.setWifiSignalStrength(APIAgent
						.getInstance().getWifiSignalStrength());
				dvStatus.setBatteryCharging((short) (APIAgent
						.getInstance().isBatteryCharging() ? 1 : 0));
	
				emrgAlertinfo.setSDeviceStatusInfo(dvStatus);
				
				if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue() == emrgAlertType){
					KN_LocationInfo locationInfo = fillEmrgLocationInfo(true);
					emrgAlertinfo.setSEmrgOrgLocation(locationInfo);
				}else if(KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue() == emrgAlertType){
					KN_LocationInfo locationInfo = fillEmrgLocationInfo(false);
					emrgAlertinfo.setSEmrgOrgLocation(locationInfo);
					
					// For an UPDATE, a pending request flag is consumed. With an emergency call in
					// progress and periodic updates off, location also stops. With no pending
					// request and periodic updates off, location stops; for example, a pending
					// request with no call leaves the plugin running and clears only the flag.
					if(locationRequested){
						if( emrgCallInProgress && !getLocUpdateEnabled() ){
							cancelLocationForEmrg();
						}
						
						locationRequested = false;
					}else if(!getLocUpdateEnabled()){
						cancelLocationForEmrg();
					}
					
				}
			}
			// The user in emergency is sent as an empty string when the data has none.
			emrgAlertinfo.setUserInEmrg(emrgAlertUserANI);
			
			CdeApi.KN_SendEmergencyAlert(groupANI,
					emrgAlertId.cast(), emrgAlertinfo, errorCode);
			int retValue = CdeApi.get_enum_KN_ERROR(errorCode);
			errorCodeAlert.put("errorCode", retValue);

			if (retValue == KN_ERROR.KN_SUCCESS.swigValue()) {

				// On success the alertId entry holds the unsigned_intp object; on failure it holds
				// -1, which sendEmergencyAlert then forwards.
				errorCodeAlert.put("alertId", emrgAlertId);
				Logger.trace(Logger.tagCplt,Logger.tagPluginCde,Logger.tagCdePlt, "RETURNED "
						+ "sendEmergencyAlert-->" + " errorCode:" + retValue);
			} else {
				errorCodeAlert.put("alertId", -1);
				Logger.trace(Logger.tagCplt, Logger.tagErr, Logger.tagCdePlt, "RETURNED "
						+ "sendEmergencyAlert-->" + " errorCode:" + retValue);
			}

			Logger.error("com.fenmezo.calls.EmrgCallsManager", "--- KN_SendEmergencyAlert Error Code: " + retValue + "EMR Alert Sent ID : "+emrgAlertId );
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"Exception in sendEmergencyAlertAPI()" + e.getMessage());
		}
		
		// If an exception occurs, this returns whatever was stored before it, possibly an empty
		// object.
		return errorCodeAlert;
	}

	/**
	 * To get the emergency response information to CDE.
	 */
	public synchronized void getEmrgConfigInfo() {

		JSONObject emrgConfigInfo;

		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Entering getEmrgConfigInfo---");

			// Reads the pending requests from the engine interface obtained from
			// AppInterfaceFactory. The result may be null, and it is still passed to the UI below.
			emrgConfigInfo = ((IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getPendingRequests();

			Logger.trace(Logger.tagCui,Logger.tagPluginUi,Logger.tagPltUi, "OnEmrgConfigCB Callback" );
			
			// LED info is displayed only on models whose name contains the model constant from
			// CCFConstantsAccessor.
			if(Build.MODEL.contains(CCFConstantsAccessor.getModelTlk110())){
				UIController.getInstance().displayLedInfo(emrgConfigInfo);
			}
			
			UIController.getInstance().getAlertCallbackReceiver()
					.onEmrgConfig(emrgConfigInfo);
			
			// A missing or null selfEmrgInitFlag only logs. Any other value is first kept as the
			// pending self-emergency code. A value of 0 stops lone-worker alarms
			// and person-down detection. A value of 1 resets the alarms and restarts person-down
			// detection only when the state checks pass and it is not suppressed. Other values do
			// nothing more.
			if (emrgConfigInfo != null && emrgConfigInfo.has("selfEmrgInitFlag") && !(emrgConfigInfo.isNull("selfEmrgInitFlag") )){
				setPendingEmrgCode(emrgConfigInfo.getInt("selfEmrgInitFlag"));
				   if (emrgConfigInfo.getInt("selfEmrgInitFlag") == 0 ) {
				    	Logger.debug("com.fenmezo.calls.EmrgCallsManager","---Entering getEmrgConfigInfo selfEmrgInitFlag = 0---");
						if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()) {
							LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();

						}
					 if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN)) {
						 if(SettingsMgr.getInstance().getPersonDownMode()) {
							 DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
						 }
					 }
				   } else if(emrgConfigInfo.getInt("selfEmrgInitFlag") == 1) {
                                 Logger.debug("com.fenmezo.calls.EmrgCallsManager","---Entering getEmrgConfigInfo selfEmrgInitFlag = 1---");
								if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_LONE_WORKER) && SettingsMgr.getInstance().isLoanWorkerMode()) {
									LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().resetLocalAlarm();
								}

					 if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PERSON_DOWN) && SettingsMgr.getInstance().getPersonDownMode()) {

											  	// Person-down detection restarts when the restart
											  	// state machine is not at 37 or the UI state machine
											  	// is at 2, and only if person-down is not
											  	// suppressed.
											  	if (((AppRestartEventStateMachine.getInstance().getState() != 37) || UIEventStateMachine.getInstance().getState() == 2)
														&& !GlobalSettingsAgent.getInstance().isPersonDownSuppressed()) {
															DroidApiManager.getAppContext().startService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
                                                                                         }
                                                  }

            	       }
				
			} else {
				Logger.debug("com.fenmezo.calls.EmrgCallsManager",
						"---Entering getEmrgConfigInfo selfEmrgInitFlag is null---");
			}
		} catch (Exception e) {

			Logger.debug("com.fenmezo.calls.EmrgCallsManager",
					"---Exception in getEmrgConfigInfo()---" + e.getMessage());
		}
	}
	
	
	
	/**
	 * 
	 * Holds the single EmrgCallsManager instance.
	 * 
	 */
	
	public static class EmrgCallsManagerHelper {

		/**
		 * Created by the class initializer on first use of the holder, which the JVM runs once.
		 * Every caller then shares this one instance and its locationPlugin.
		 */
		public static final EmrgCallsManager INSTANCE = new EmrgCallsManager();

		public static EmrgCallsManager getInstance() {
			return INSTANCE;
		}
	}
	
	
	
	/**
	 * Camps a non-handset client onto the emergency target group when an emergency starts. When
	 * this device's own emergency ends, it camps back to the group saved in chnnlB4Emrg. It acts
	 * only on corporate-group targets, and only when isNonMcpttUser() returns false.
	 */
	public final void specialHandlingForNonMCPTTUser(JSONObject emrgAlert){
		
		if(!GlobalSettingsAgent.getInstance().isNonMcpttUser()){
			
			try {
				Logger.debug("com.fenmezo.calls.EmrgCallsManager","---Entering specialHandlingForNonMCPTTUser()---"+"target type :"+emrgAlert.getInt("targetType"));
				

			if(emrgAlert.getInt("targetType")==KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue()){
				
				if(emrgAlert.getInt("emrgAlertType")== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()
						|| emrgAlert.getInt("emrgAlertType")== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START.swigValue()){
					
					// The first entry from getGroups holds the talk mode and the currently camped
					// default group id.
					JSONObject channel = GroupsManager.getInstance().getGroups()
							.getJSONObject(0);

					boolean mode = channel.getBoolean("mode");
					
					//Getting the camped channel.
					String camChannel = channel.getString("defaultgrpId");
					
					//Getting the emergency target - emergency camped channel.
					String emgChannel = emrgAlert.getString("targetId");
					
					// If the target is already the camped group (compared case-insensitively),
					// there is no camp change and chnnlB4Emrg keeps its earlier value.
					if (camChannel.equalsIgnoreCase(emgChannel)) {
						Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Already on camped group, so no need to camp");
						return;
					}
					
					// The current group is saved even for handset clients, though only non-handset
					// clients switch below.
					GlobalSettingsAgent.chnnlB4Emrg = camChannel;
					
					if (GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_HANDSET_CLIENT) {
						JSONObject json = GroupsManager.getInstance()
								.setCampInfo(emgChannel, mode, false);
						int errorCode = json.getInt("errorCode");
						boolean status = json.getBoolean("statusCode");
						if (status == true) {
							Logger.debug("com.fenmezo.calls.EmrgCallsManager",
									"API success save the previous camped grp:"
											+ errorCode);

						} else {
							Logger.debug("com.fenmezo.calls.EmrgCallsManager",
									"API failed :error code:" + errorCode);
						}
					}
				}else if(emrgAlert.getInt("emrgAlertType")== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue()
						|| emrgAlert.getInt("emrgAlertType")== KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL.swigValue()){
					
					// A cancel for another user returns here without clearing emrgNonHandsetActive
					// or lastEmrgAlert, so a later own cancel still camps back.
					if(!emrgAlert.getString("userInEmrg").equals("tel:+" + GlobalSettingsAgent.getInstance().getSelfMobileNumber())){
						//If the userInEmgency is not Own phone number, then should not change the current coverage.
						Logger.debug("com.fenmezo.calls.EmrgCallsManager","Returning without changing the camped group as the user is in emergency");
						return;
					}
						
						
				// During an active call the group is left as it is and chnnlB4Emrg is kept, but
				// the two flags below are still cleared.
				if(POCMisc.getInstance().isActiveCall())
				{
					Logger.debug("com.fenmezo.calls.EmrgCallsManager",
							"Call in progress, camp to previous after emrg call ends");	
				}else
				{	
					
				    JSONObject channel = GroupsManager.getInstance().getGroups()
						.getJSONObject(0);
				    
				    boolean mode = channel.getBoolean("mode");
				    
				    //Getting the camped channel.
					String camChannel = channel.getString("defaultgrpId");
				    
					// There are three cases: already on the saved group; a non-empty saved group,
					// which a non-handset client camps back to; an empty saved group, where the
					// client stays on the emergency group.
					if (camChannel.equalsIgnoreCase(GlobalSettingsAgent.chnnlB4Emrg)) {
						Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Already on camped group, so no need to camp");
				    }else if(GlobalSettingsAgent.chnnlB4Emrg.length()>0){
						if(GlobalSettingsAgent.getClientType() != EnumClientType.ENUM_HANDSET_CLIENT){
							Logger.debug("com.fenmezo.calls.EmrgCallsManager", "GlobalSettingsAgent.chnnlB4Emrg  --"+GlobalSettingsAgent.chnnlB4Emrg);
							JSONObject json = GroupsManager.getInstance().setCampInfo(GlobalSettingsAgent.chnnlB4Emrg, mode, false);
							int errorCode = json.getInt("errorCode");
							boolean status = json.getBoolean("statusCode");
							if (status == true) {
							Logger.debug("com.fenmezo.calls.EmrgCallsManager","Fallback to previous camped grp:" + errorCode);
										
							} else {
								Logger.debug("com.fenmezo.calls.EmrgCallsManager", "API failed :error code:" + errorCode);
								} 
						}
				
				    }else{
					    Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Looks like channel stored before emergency camped is removed or the emergency destination is same as the previously camped group, "
							+"hence staying on the emergency camped group");
				}
					// The saved group is cleared after any cancel handled outside a call, so the
					// next START saves a fresh one.
					GlobalSettingsAgent.chnnlB4Emrg = "";
				}
				// Clearing both stops later delivery, cancel or rejoin callbacks from repeating
				// the camp-back.
				emrgNonHandsetActive=false;
				lastEmrgAlert = null;
				return;
			}

			
			}
		} catch (Exception e) {

			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "Error in specialHandlingForNonMCPTTUser()"+ e.getMessage());			
		}
	  }
	}
	
	
	/**
	 * To process the update call API and send the result to CB
	 * 
	 * @param data
	 */
	public final int updateAPICall(JSONObject data) {

		// Failure is the default result and is also returned from the catch, so any missing key or
		// bad callId gives KN_FAILURE.
		int errorCode = KN_ERROR.KN_FAILURE.swigValue();

		try {
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering updateAPICall()---");

			SWIGTYPE_p__KN_ERROR ptErr = CdeApi.new_KN_ERROR();

			// callId, userInEmrg, suppServCallType and auId are all required, and a missing one
			// throws before any state changes.
			String callId = data.getString("callId");

			String userInEmrg = data.getString("userInEmrg");
			int suppCalltyppe = data.getInt("suppServCallType");
			String emrgCancelledBy = data.getString("auId");


			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "callId : " + callId
					+ ", userInEmrg : " +CustomLogPrinter.formatTag("Tag MDN",userInEmrg) + ", suppCallType : "
					+ suppCalltyppe + ", auId : " + CustomLogPrinter.formatTag("Tag MDN",emrgCancelledBy));

			KN_CallSupplInfo callSupplInfo = new KN_CallSupplInfo();
			callSupplInfo.setUserInEmrg(userInEmrg);
			callSupplInfo.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE
					.swigToEnum(suppCalltyppe));
			callSupplInfo.setEmrgCancelledBy(emrgCancelledBy);
			
			// The optional isHotMic boolean is sent as 1 or 0; when the key is absent, the field
			// is left unset.
			if(data.has("isHotMic")){
				boolean isTempFloor = data.getBoolean("isHotMic");
				short isHotMic = (short) (isTempFloor ? 1 : 0);
				Logger.debug("com.fenmezo.calls.EmrgCallsManager", "isHotMic in updateAPICall--"+isHotMic);
				callSupplInfo.setIsHotMicReq(isHotMic);
			}
			
			// An emergency call update attaches the cached fix and either consumes the pending
			// request flag or stops location when periodic updates are off. It then marks the
			// emergency call as in progress and sets badge count 1.
			if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
				KN_LocationInfo emrgLocationInfo = fillEmrgLocationInfo(true);
				callSupplInfo.setSEmrgOrgLocation(emrgLocationInfo);

				if(locationRequested){
					locationRequested = false;
				}else if(!getLocUpdateEnabled()){
					EmrgCallsManagerHelper.getInstance().cancelLocationForEmrg();
				}
				
				emrgCallInProgress =true;

				if (GlobalSettingsAgent.hasSubDisplay) {
					if(!PoCMacro.skipSubDisplayNotices)	{
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {

							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setBadgeCount(1);
						}
					}
				}

			}else
			{	emrgCallInProgress =false;
			
			if (GlobalSettingsAgent.hasSubDisplay) {
				if(!PoCMacro.skipSubDisplayNotices)	{
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().setNoticeVisibility(1);

					   }
				}
			}
			}

			Logger.trace(Logger.tagCui,Logger.tagPluginUi,Logger.tagUiCde, "CALLED KN_UpdateCall");
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", ", supplInfo.getUserInEmrg() : " + CustomLogPrinter.formatTag("Tag MDN",callSupplInfo.getUserInEmrg())
					+ ", supplInfo.getEmrgCancelledBy() : "
					+ CustomLogPrinter.formatTag("Tag MDN",callSupplInfo.getEmrgCancelledBy()) + ", supplInfo.getESuppServCallType()"
					+ callSupplInfo.getESuppServCallType().swigValue());

			// Long.decode accepts decimal, "0x" or "#" hex, and a leading 0 as octal; for example,
			// "012" is sent as call id 10.
			CdeApi.KN_UpdateCall(Long.decode(callId),
					callSupplInfo, ptErr);
			errorCode = CdeApi.get_enum_KN_ERROR(ptErr);
			if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger.trace(Logger.tagCcde,Logger.tagErr,Logger.tagCdeUi, "RETURNED ->KN_UpdateCall "
						+ errorCode);

			} else {
				Logger.trace(Logger.tagCcde,Logger.tagPluginCde,Logger.tagCdeUi, "RETURNED ->KN_UpdateCall "
						+ errorCode);
			}
		} catch (Exception e) {
			
			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "-- Error in updateAPICall() --"
					+ e.getMessage());

			return KN_ERROR.KN_FAILURE.swigValue();
		}

		return errorCode;
	}
	
	/**
	 * To get the location information from LocationPlugin.
	 * 
	 * @return JSONObject : location info (latitude, longitude, accuracy,
	 *         altitude) in JSON format
	 */
	public JSONObject getLocationForEmrg() {

		Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---getLocationForEmrg()---" + locationPlugin);

		// When a plugin exists, its emergency location is used. Otherwise the last fix is read
		// from the encrypted preferences file named after the package plus "_preferences_new".
		if (locationPlugin != null) {

			return locationPlugin.getEmrgLocationInfo();
		} else {

			JSONObject location = new JSONObject();

			try {

				SharedPreferences locationStore = ObscuredSharedPreferences
						.getEncryptedPreferences(
								DroidApiManager.getAppContext(),
								DroidApiManager.getAppContext().getPackageName()	+ "_preferences_new");

				location.put("strLat",
						locationStore.getString("last_latitude", noValue));
				location.put("strLong",
						locationStore.getString("last_longitude", noValue));
				// Accuracy is stored as a float, so an absent value becomes "0.0" rather than
				// "NA". An absent time stamp of 0 is later sent as "NA" by fillEmrgLocationInfo.
				location.put("accuracy", ""
						+ locationStore.getFloat("last_accuracy", 0.0f));
				location.put("verticalAccuracy",
						"" + locationStore.getString("last_vaccuracy", noValue));
				location.put("altitude",
						"" + locationStore.getString("last_altitude", noValue));
				location.put("timeStamp",
						locationStore.getLong("last_latlng_time", 0));
				return location;

			} catch (Exception e) {
				Logger.debug("com.fenmezo.calls.EmrgCallsManager", e.getMessage());
				// Returning null makes fillEmrgLocationInfo send "NA" in every location field.
				return null;
			}
		}

	}
	
	/**
	 * To received update call API from UI and send the result to UI
	 * 
	 * @param callJson
	 */
	public void updateCall(JSONObject callJson) {
		int errorCode = 0;

		try {

			// Only non-success codes are forwarded to onUpdateEmrgCallResult; on success this
			// method sends nothing to the UI.
			errorCode = updateAPICall(callJson);

			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---updateCall returned with ErrorCode---"
					+ errorCode);

			if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
				onUpdateEmrgCallResult(errorCode);
			}
		} catch (Exception e) {

			Logger.debug("com.fenmezo.calls.EmrgCallsManager", "---Error in updateCall()---"+ e.getMessage());
		}
	}
	
	/**
	 * Reflects the last setLocUpdateTime that changed the flag, which happens only while
	 * selfEmrgData was null.
	 */
	public boolean getLocUpdateEnabled() {
		return locUpdateEnabled;
	}
}
