/*
 * Runs this device's side of emergency alerts and emergency calls. It turns UI JSON requests into
 * native CdeApi calls and turns native callbacks into UI events, AlertService notices and side
 * effects. Own alerts go from processSendEmergencyAlert or sendEmergencyAlert2 into
 * sendEmergencyAlertAPI2, which attaches device status and a location snapshot. Delivery results
 * arrive in onEmrgAlertDeliveryStatus, and received alerts and acks arrive in
 * onEmergencyAlertReceived, which passes non-acks to emergencyAlertFrom2. Emergency flags are
 * static and shared, while the location task and interval flags belong to each instance, so
 * callers mostly go through InstanceHolder.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_DeviceStatusInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_EMERGENCY_CANCEL_REASON;
import com.kn.jni.KN_EMERGENCY_TARGET_TYPE;
import com.kn.jni.KN_EMERGENCY_UPDATE_REASON;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EmergencyAlertInfo;
import com.kn.jni.KN_EmergencyRejoinInfo;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.unsigned_intp;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.mandownloneworker.ManDownDetectionService;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is public, but the class reaches itself through InstanceHolder. A second
 * instance would share every static flag but have its own locationTask, locUpdateTime and
 * locUpdating.
 */
public class EmergencyCallsManager  {
    /**
     * Every constructor call overwrites this with DroidApiManager's context. Only
     * fillEmrgLocationInfo2 reads it, for the airplane-mode check; the other methods call
     * DroidApiManager.getContext() directly.
     */
    public static Context context = null;
    /**
     * Set true on the background thread in requestLocationForEmrg2. Cleared by
     * cancelLocationForEmrg2 (only when a task exists), by update alerts in sendEmergencyAlertAPI2
     * and by emergency call updates in updateAPICall2, which both use it to decide whether to
     * cancel location.
     */
    public static boolean locationRequested = false ;
    /**
     * True while this device is in an emergency call. It is set by an alert sent during an active
     * call on sensor devices or by an emergency call update, and cleared by a non-emergency update
     * or a cancel report during a call. It picks alert mode or call mode on the sub display.
     */
    public static boolean emergencyCallActive = false;
    /**
     * Set when an own start alert is reported delivered. Cleared when that delivery fails or when
     * specialHandlingForNonMCPTTUser2 handles a corporate-group cancel. Every call into the
     * camping logic checks it first.
     */
    public static boolean emergencyActive = false ;
    /**
     * Data of this device's own emergency: either the start request from processSendEmergencyAlert
     * or the rejoin info from onEmergencyRejoin. The one automatic update alert is built from it,
     * and while it is non-null setLocUpdateTime2 does not change locUpdating.
     */
    public static JSONObject selfEmergencyData = null;
    /**
     * True after an own start is delivered or a rejoin reports the user in emergency. False after
     * a confirmed cancel, a remote cancel of this user, or a rejoin that reports no emergency.
     */
    public static boolean emergencyState = false ;
    /**
     * Default for each location text field that has no source value. The timestamp uses the same
     * literal directly instead.
     */
    public final String notAvailable = "NA";
    /**
     * Starts true, so a null request to sendEmergencyAlert2 builds nothing before any start. A
     * start sets it false and the first automatic update sets it true again, so each start yields
     * at most one automatic update.
     */
    public static boolean locUpdateAlertSent = true;
    /**
     * Last non-negative value given to setLocUpdateTime2. Zero means no periodic updating.
     */
    public long locUpdateTime = 0;
    /**
     * Most recent non-update request passed to sendEmergencyAlert2, kept whether or not sending
     * succeeded. It is replayed into the camping logic on delivery reports and rejoin, and cleared
     * by a corporate-group cancel there.
     */
    public static JSONObject lastAlertInfo = null;
    /**
     * Created lazily by the first requestLocationForEmrg2 and never reset in this class. Later
     * requests restart it, and getLocationForEmrg2 prefers it over stored preferences.
     */
    public LocationPlugin locationTask = null;
    /**
     * Derived in setLocUpdateTime2. While true, update alerts and emergency call updates do not
     * cancel the location task.
     */
    public boolean locUpdating = false;

    /**
     * Each construction replaces the shared static context with the current DroidApiManager
     * context.
     */
    public EmergencyCallsManager() {
        context = DroidApiManager.getContext();
    }

    /**
     * Holder idiom: the JVM initializes this nested class on first use, so the singleton and its
     * context lookup are created once, on first access.
     */
    public static class InstanceHolder {
        public static final EmergencyCallsManager instance = new EmergencyCallsManager();

        public static EmergencyCallsManager getInstance() {
            return instance;
        }
    }

    public static boolean getEmergencyState() {
        return emergencyState;
    }

    /**
     * Only writes the flag. None of the location, lone-worker or man-down side effects that the
     * callbacks perform alongside it happen here.
     */
    public static void setEmergencyState(boolean state) {
        emergencyState = state;
    }

    /**
     * Reads only the first object of the array and walks its keys in whatever order JSONObject
     * yields them, so the recognized keys may come in any order and unknown keys are ignored. A
     * message is sent only when smParticipantType maps to a non-invalid type, groupId is present
     * and smValue is present; otherwise -1 is returned. For example, a valid type, groupId "g1"
     * and smValue {orderID: 2} give one participant and a CallInfo with only the order id set. Any
     * JSON error is logged and also yields -1.
     */
    public long sendStatusMessage(JSONArray jsonandAray) {
        // Stays -1 unless StatusMessageManager returns a result; -1 is also the value tested as
        // failure below.
        long retStatus = -1;
        try {
            JSONObject jsonObjVal = jsonandAray.getJSONObject(0);
            Iterator<?> keys = jsonObjVal.keys();
            String participantType = null;
            CallInfo statusInfo = null;
            KN_STATUSMESSAGE_PARTICIPANT_TYPE smParticipantType = KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID;
            while (keys.hasNext()) {
                String key = (String) keys.next();
                switch (key) {
                    case "smParticipantType":
                        smParticipantType = KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(
                                jsonObjVal.getInt(key));
                        break;
                    case "groupId":
                        participantType = jsonObjVal.getString(key);
                        break;
                    case "smValue":
                        // A fresh CallInfo is built here. Fields absent from the nested object
                        // keep CallInfo's defaults, and unknown nested keys are skipped.
                        JSONObject statuslist = jsonObjVal.getJSONObject(key);
                        statusInfo = new CallInfo();
                        Iterator<?> statusKeys = statuslist.keys();
                        while (statusKeys.hasNext()) {
                            String status = (String) statusKeys.next();
                            switch (status) {
                                case "orderID":
                                    statusInfo.setOrderId(statuslist.getInt(status));
                                    break;
                                case "statusMsgID":
                                    statusInfo.setStatusMsgId(statuslist.getInt(status));
                                    break;
                                case "statusMsgType":
                                     statusInfo.setStatusMsgType(
                                             KN_STATUSMESSAGE_TYPE.swigToEnum(statuslist.getInt(status)));
                                    break;
                                case "longDescText":
                                    statusInfo.setLongDescText(statuslist.getString(status));
                                    break;
                                case "shortDescText":
                                    statusInfo.setShortDescText(statuslist.getString(status));
                                    break;
                                case "formText":
                                    statusInfo.setFormText(statuslist.getString(status));
                                    break;
                            }
                        }
                        break;
                }
            }
            // Built only when both the type and the group id are known, so the list never holds
            // more than one participant.
            LinkedList<ParticipantData> participantData = null;
            if(smParticipantType != KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID && participantType != null ) {
                participantData = new LinkedList<>();
                ParticipantData dataVal = new ParticipantData(participantType,smParticipantType);
                participantData.add(dataVal);
            }
            if(participantData != null && statusInfo != null){
                StatusMessage statusMessage = new StatusMessage(participantData,statusInfo);
                retStatus = StatusMessageManager.getInstance().sendMessage(statusMessage);
                if(retStatus != -1){
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "PoCAlertPlugin ------sendStatusMessage success Exit");
                }
            }
        } catch (Exception e) {
            Logger2.debugDetail(Logger2.LOG_MODULE_MSG, Logger2.LOG_OP_SEND, Logger2.LOG_OP_ERROR,
                    "SEND_STATUS_MESSAGE Exception: " + e.getMessage());
        }

        return retStatus;
    }

    /**
     * Builds the native location record from the GlobalSettings cache (fromSharedPref true, used
     * by start alerts and emergency calls) or from getLocationForEmrg2 (false, used by update
     * alerts). Text fields default to "NA", cell id and LAC are always empty, and MCC and MNC are
     * filled only outside airplane mode. If something throws, the exception is logged and the
     * record is returned with only the fields set before the failure.
     */
    public KN_LocationInfo fillEmrgLocationInfo2(boolean fromSharedPref) {

        KN_LocationInfo locationInfo = new KN_LocationInfo();
        try{
            long timeStamp =0;
            String locationLatitude = notAvailable;
            String locationLongitude = notAvailable;
            String horAcc = notAvailable;
            String verAcc = notAvailable;
            String altitude = notAvailable;
            String cellid = "";
            String mcc = "";
            String mnc = "";
            String lac = "";
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering fillEmrgLocationInfo()---");

            JSONObject locationInfoObj = null;
            if(fromSharedPref){
                // A cached latitude of exactly zero counts as no cache. locationInfoObj then stays
                // null and every field falls back to NA.
                if(GlobalSettings.getInstance().getCachedLatitude() != 0){
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Reading Cache data");
                    locationInfoObj = new JSONObject();
                    // Cache values go in as numbers. getString below coerces them to text, so a
                    // double latitude comes back as its decimal string.
                    locationInfoObj.put("strLat", GlobalSettings.getInstance().getCachedLatitude());
                    locationInfoObj.put("strLong", GlobalSettings.getInstance().getCachedLongitude());
                    locationInfoObj.put("accuracy", GlobalSettings.getInstance().getCachedAccuracy());
                    locationInfoObj.put("verticalAccuracy", GlobalSettings.getInstance().getCachedVerticalAccuracy());
                    locationInfoObj.put("altitude", GlobalSettings.getInstance().getCachedAltitude());
                    locationInfoObj.put("timeStamp", GlobalSettings.getInstance().getCachedTimeStamp());
                }
                else {
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Cache data is empty.");
                }
            }
            else {
                // Returns null when the preference read fails, which also leads to the NA
                // defaults.
                locationInfoObj =  getLocationForEmrg2();
            }

            if(locationInfoObj != null) {
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Emergency location info" + locationInfoObj);
                // A missing key throws here, before any setter runs, so the returned record then
                // carries none of these values.
                locationLatitude = locationInfoObj.getString("strLat");
                locationLongitude = locationInfoObj.getString("strLong");
                horAcc = locationInfoObj.getString("accuracy");
                verAcc = locationInfoObj.getString("verticalAccuracy");
                altitude = locationInfoObj.getString("altitude");
                timeStamp = locationInfoObj.getLong("timeStamp");
            }
            locationInfo.setLatitude(locationLatitude);
            locationInfo.setLongitude(locationLongitude);
            locationInfo.setHoriztlAccuracy(horAcc);
            locationInfo.setVerticalAccuracy(verAcc);
            locationInfo.setAltitude(altitude);
            locationInfo.setCellId(cellid);
            boolean isAirplaneMode = GlobalSettings.isAirplaneModeOn(context);
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "isAirplaneModeON : " + isAirplaneMode);
            // In airplane mode MCC and MNC stay empty strings, not NA.
            if (!isAirplaneMode) {
                mcc = APIAgent.getInstance().getCurrentMcc();
                mnc = APIAgent.getInstance().getCurrentMnc();

            }
            locationInfo.setMcc(mcc);
            locationInfo.setMnc(mnc);
            locationInfo.setLac(lac);
            // Zero covers both the no-location case and a stored time of 0. For example, the
            // preference fallback with no saved time gives "NA" rather than "0".
            if (timeStamp == 0) {
                locationInfo.setTimeStamp("NA");
            } else {
                locationInfo.setTimeStamp(String.valueOf(timeStamp));
            }

            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Emergency location info to CDE: " + "lat: "+locationLatitude+" longitude: "+locationLongitude+" accuracy: "+horAcc+" verticalAccuracy: "+verAcc+" altitude: "+altitude+" time: "+timeStamp);
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Emrg alert / call timestamp"+locationInfo.getTimeStamp());

        }catch (Exception e){
            e.printStackTrace();
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Error while fillEmrgLocationInfo()---"+e.getMessage());
        }
        return locationInfo;
    }

    /**
     * Forwards a failed call-update code to the registration manager. In this class only
     * updateCall2 calls it, and only for non-success codes.
     */
    public void onUpdateEmrgCallResult(int error) {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "-------Entering onUpdateEmrgCallResCB()------");
            UIController.getEventDispatcher().getRegistrationManager().updateEmrgCallResult(error);
        } catch (Exception e) {
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "Error in onUpdateEmrgCallResCB: " + e.getMessage());
        }
    }

    /**
     * Negative values are ignored entirely. Otherwise the interval is stored, but locUpdating is
     * recomputed only while selfEmergencyData is null: 0 turns it off and 30 turns it on, while
     * with own emergency data held the old flag stays. cancelLocationForEmrg2 re-runs this with
     * the stored value, so the flag catches up once the data is cleared.
     */
    public void setLocUpdateTime2(long updateTime) {
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "-------Entering setLocUpdateTime() ------" + updateTime + " " + locUpdating);
        if(updateTime >= 0) {
            locUpdateTime = updateTime;
            if (selfEmergencyData == null) {
                if (locUpdateTime == 0)
                    locUpdating = false;
                else
                    locUpdating = true;
            }
        }
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "-------Exiting setLocUpdateTime()------" + locUpdating);
    }

    /**
     * Handles the native report on whether an own alert was delivered. A delivered start (status
     * 1) enters emergency mode: it sets the flags, starts emergency location, informs the location
     * reporter and lone-worker handler, and stops man-down detection. An undelivered start clears
     * the own data and restarts man-down. A cancel stops the tone and, during a call, resets the
     * sub display. Every report then goes to the UI, and a delivered non-update result replays
     * lastAlertInfo into the camping logic.
     */
    public void onEmrgAlertDeliveryStatus(KN_EMERGENCY_ALERT_TYPE alertType,
                                          long alertId,
                                          short deliveryStatus, KN_ERROR errorCode) {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                    "---Entering onEmrgAlertDeliveryStatusCB()---");

            // Uses the same keys as the failure report in sendEmergencyAlert2, so the UI receives
            // one shape from both paths.
            JSONObject alertDeliverycallbackData = new JSONObject();
            alertDeliverycallbackData.put("emrgAlertType", alertType.swigValue());
            alertDeliverycallbackData.put("emrgAlertId", alertId);
            alertDeliverycallbackData.put("deliveryStatus", deliveryStatus);
            alertDeliverycallbackData.put("errorCode", errorCode.swigValue());

            if (alertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START) {
                // Only a status of exactly 1 counts as delivered; any other value takes the undo
                // branch.
                if (deliveryStatus == 1) {
                    MobileAgentManager.getInstance().setEmergencyFlag(true);
                    MobileAgentManager.getInstance().logImageZoomNotEnabled();
                    emergencyState = true;
                    // This work runs on its own thread, so locationRequested may still be false
                    // when this method continues.
                    requestLocationForEmrg2();
                    LocationReporter.InstanceHolder.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
                    emergencyActive = true;
                    if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                        LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(true);

                    if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                        // Man-down detection stays stopped for the emergency. The paths that end
                        // or fail an emergency start it again under the same two settings.
                        DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                    }
                } else {
                    // emergencyState is left unchanged here; only the own data and emergencyActive
                    // are reset.
                    selfEmergencyData = null;
                    emergencyActive = false;
                    if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                        LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(false);

                    if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                        DroidApiManager.getContext().startService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                    }
                }
                // The camera view is updated only when isPocAppOnForeground2 reports false. The
                // state is 1 or 21 depending on AppState's foreground flag, and a missing camera
                // view is skipped.
                if(!APIAgent.getInstance().isPocAppOnForeground2()){
                    if(AppState.getInstance().isForeground()){
                        if(WebAppBridge.InstanceHolder.getInstance().getCameraView() != null){
                            WebAppBridge.InstanceHolder.getInstance().getCameraView().setState(1);
                        }

                    }else{
                        if(WebAppBridge.InstanceHolder.getInstance().getCameraView() != null){
                            WebAppBridge.InstanceHolder.getInstance().getCameraView().setState(21);
                        }
                    }
                }
            } else if (alertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL) {
               // The tone is stopped for every cancel report, whatever its delivery status.
               EmergencyToneManager.getInstance().stopTone();
                // Only during an active call is emergencyCallActive cleared. On sensor devices
                // with a service handler, the sub display then goes back to call texts and display
                // mode 1.
                if (PttAppState.getInstance().getActiveCall()) {
                    emergencyCallActive = false;
                    if(GlobalSettings.sensorEnabled && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null){
                        WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setPrimaryText(AppConfig2.getInstance().getString("str_ptt_call"));
                        WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setSecondaryText(AppConfig2.getInstance().getString("str_sub_lcd_end_call"));
                        WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setDisplayMode(1);
                    }
                }
            }
            // Every report reaches the UI, including update results and failures.
            emergencyAlertDeliveryStatusToUI2(alertDeliverycallbackData);
            // Update results never trigger camping. For a delivered start, emergencyActive was
            // just set and lastAlertInfo holds the start request, so the group switches. For a
            // delivered cancel, lastAlertInfo holds the cancel request and switches back if
            // emergencyActive is still true.
            if (alertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE) {
                if (emergencyActive && !GlobalSettings.getInstance().isEmrgLocationDisabled() && deliveryStatus == 1) {
                    specialHandlingForNonMCPTTUser2(lastAlertInfo);
                }
            }

            Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                    "---Exiting onEmrgAlertDeliveryStatusCB()---");
        } catch (Exception e) {
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "Error in onEmrgAlertDeliveryStatusCB: " + e.getMessage());
        }
    }

    /**
     * Processes an alert received from the network, in the JSON shape built by
     * onEmergencyAlertReceived. For non-update alerts it resolves a display name and passes an
     * EmergencyAlertDetail to the event dispatcher, then gives the JSON to the registration
     * manager and AlertService. A remote cancel of this device's own number ends the own
     * emergency, and start or cancel types may switch the sub display. Any exception stops
     * processing at that step and is only logged.
     */
    public void emergencyAlertFrom2(KN_EMERGENCY_ALERT_TYPE emrgAlertType,
                                    JSONObject alertInfo, KN_LocationInfo locationInfo, KN_DeviceStatusInfo deviceStatusInfo) {
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering emergencyAlertFrom()---");
        try {
            // Both keys are required; a missing one aborts the whole method.
            String userInemergency = alertInfo.getString("userInEmrg");
            String targetId = alertInfo.getString("targetId");
            EmergencyAlertDetail emrgAlertDetail;
            if (emrgAlertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE) {
                // Update alerts skip this block, so they need no cancel reason or target type and
                // produce no EmergencyAlertDetail.
                int emrgCancelReason = alertInfo.getInt("emrgCancelReason");
                int targetType = alertInfo.getInt("targetType");
                String emergencyRaiserId = "";
                // For remote start or cancel the name shown is that of the acting user (auId);
                // otherwise it is the user in emergency.
                if (emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL || emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START) {
                    emergencyRaiserId = alertInfo.getString("auId");
                } else {
                    emergencyRaiserId = alertInfo.getString("userInEmrg");
                }
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "--- TargetType---" + targetType);

                // Tries four sources in turn until one gives a non-empty name: contacts, the
                // target group's participants, the name sent with the alert, then the raw id with
                // "tel:+" removed. For example, "tel:+123" becomes "123".
                String emergencyRaiserName = ContactsService.getInstance().getParticipantName(emergencyRaiserId);
                if(emergencyRaiserName == null || emergencyRaiserName.equals("")){
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Name is null, use below API...");
                    emergencyRaiserName = ContactsService.getInstance().getParticipantNameFromGroup(targetId,emergencyRaiserId);
                }
                if(emergencyRaiserName == null || emergencyRaiserName.equals("")){
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Name is null from getParticipantNameFromGrpId, Need to pass CDE sent data if it is not null");
                    // getString throws if this key is missing; onEmergencyAlertReceived always
                    // puts it.
                    emergencyRaiserName =alertInfo.getString("userNameInEmrg");
                }
                if(emergencyRaiserName == null || emergencyRaiserName.equals("")){
                    emergencyRaiserName = emergencyRaiserId.replace("tel:+", "");
                }

                if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL || emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START){
                    // Writes the resolved actor name back into the shared JSON, so the
                    // registration manager sees it too.
                    alertInfo.put("auName", emergencyRaiserName);
                }
                String targetName = "";
                // Only corporate-group targets get a target name; other target types keep an empty
                // one.
                if (targetType == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue()) {
                    targetName = GroupsManager.getInstance().getAdhocParticipantName(targetId);
                    alertInfo.put("targetName", targetName);
                }
                if (emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL)
                    emergencyState = false;

                // With flagUpperY on a remote cancel, the detail uses the contact name of the user
                // in emergency instead of the actor's name. userNameInEmrg in the JSON is replaced
                // by that name, or by the raw id if there is none, while the detail itself may
                // then carry a null or empty name.
                if (FeatureFlags.flagUpperY && emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL) {

                    String userInemergName = ContactsService.getInstance().getParticipantName(userInemergency);
                    if (userInemergName == null || userInemergName.equals("")) {
                        alertInfo.remove("userNameInEmrg");
                        alertInfo.put("userNameInEmrg", userInemergency);
                    }else{
                         alertInfo.remove("userNameInEmrg");
                         alertInfo.put("userNameInEmrg", userInemergName);
                    }
                    emrgAlertDetail = new EmergencyAlertDetail(targetName, userInemergency, userInemergName, AlertType.ENUM_ALERT_TYPE_EMERGENCY,
                            CallType4.ENUM_ANY_CALL_TYPE, emrgAlertType.swigValue(), emrgCancelReason, targetType, targetId, System.currentTimeMillis());
                } else {
                    emrgAlertDetail = new EmergencyAlertDetail(targetName, userInemergency, emergencyRaiserName, AlertType.ENUM_ALERT_TYPE_EMERGENCY,
                            CallType4.ENUM_ANY_CALL_TYPE, emrgAlertType.swigValue(), emrgCancelReason, targetType, targetId, System.currentTimeMillis());
                }

                UIController.getEventDispatcher().onEmergencyAlertDetail(emrgAlertDetail);
            }

            // Update alerts also reach the registration manager, although they skip the detail
            // above.
            UIController.getEventDispatcher().getRegistrationManager().onEmergencyAlertInfo(alertInfo);

            // Remote starts are not passed to AlertService here. An update with the location
            // reason only refreshes that user's stored location; every other type notifies an
            // alert.
            if (emrgAlertType != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START) {
                int emrgUpdateReason = alertInfo.getInt("emrgUpdateReason");
                if (emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE &&
                        emrgUpdateReason == (KN_EMERGENCY_UPDATE_REASON.KN_EU_REASON_LOCATION).swigValue()) {
                    AlertService.getInstance().updateLocationInfo(userInemergency, locationInfo);
                } else {
                    AlertService.getInstance().notifyEmergencyAlert(emrgAlertType, userInemergency, targetId, locationInfo, deviceStatusInfo);
                }
            }
            // Compares against the own number with a "tel:+" prefix; a stored number 123 matches
            // only "tel:+123".
            if (emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL
                    && userInemergency.equals("tel:+" + GlobalSettings.getInstance().getPhoneNumber())) {
                // The own data is cleared before cancelLocationForEmrg2 runs, so that call
                // re-derives locUpdating from the stored interval.
                selfEmergencyData = null;
                emergencyState = false;
                GlobalSettings.getInstance().setEmrgFlag(false);
                cancelLocationForEmrg2();
                LocationReporter.InstanceHolder.getInstance().removeLocationUpdatesForPeriodic();
                LocationReporter.InstanceHolder.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
                if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                    LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(false);

                if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                    DroidApiManager.getContext().startService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                }
            }
            // Sub display switching needs imsRestricted, flagUpperY off and a service handler. A
            // start during an emergency call selects alert mode; a cancel with no emergency call
            // selects call mode.
            if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START || emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START){
                if(GlobalSettings.imsRestricted && emergencyCallActive && !FeatureFlags.flagUpperY && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null){
                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setAlertMode(1);
                }
            }else if(emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL || emrgAlertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL){
                if(GlobalSettings.imsRestricted && !emergencyCallActive && !FeatureFlags.flagUpperY && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null){
                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setCallMode(1);
                }
            }

        } catch (Exception e) {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Error in emergencyAlertFrom()" + e.getMessage());
        }
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "--------Exiting emergencyAlertFrom()------------");
    }

    /**
     * Entry point for alerts from the native layer. An ack (isAlertAck non-zero) reports an
     * alert's outcome and goes to the UI as a small JSON. A non-ack is turned into the JSON that
     * emergencyAlertFrom2 reads, with origin location and device status for starts and updates.
     * After a cancel, sensor devices may show the next non-emergency alert and camping may be
     * reverted.
     */
    public void onEmergencyAlertReceived(KN_EmergencyAlertInfo callbackdata) {
        try{
            boolean isAlertAck = (callbackdata.getIsAlertAck() != 0);
            JSONObject alertInfoack = new JSONObject();

            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering onEmergencyAlertRecievedCB()---"+"isAlertAck ?"+isAlertAck);

            KN_DeviceStatusInfo deviceStatusInfo = null;
            KN_LocationInfo locationInfo = null;

            if(isAlertAck){
                // A delivered own cancel (indication 1) ends the emergency here: flags, SCO cache,
                // location task, periodic updates, lone worker and man-down are all reset.
                if( callbackdata.getAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL &&
                        callbackdata.getAlertDeliveryInd()==1){
                    emergencyState = false ;
                    GlobalSettings.getInstance().setEmrgFlag(false);
                    GlobalSettings.scoStateCache = -1;
                    // This runs while selfEmergencyData is still set, so setLocUpdateTime2 keeps
                    // the current locUpdating. The data is cleared only on the next line.
                    InstanceHolder.getInstance().cancelLocationForEmrg2();
                    selfEmergencyData = null;
                    LocationReporter.InstanceHolder.getInstance().removeLocationUpdatesForPeriodic();
                    LocationReporter.InstanceHolder.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_CLEARED);
                    if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                        LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(false);

                    if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                        DroidApiManager.getContext().startService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                    }
                }
                alertInfoack.put("emrgAlertType",callbackdata.getAlertType().swigValue());
                alertInfoack.put("alertDeliveryInd",callbackdata.getAlertDeliveryInd());
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Received Ack for ---"+callbackdata.getAlertType()+"Delivery indication :"+callbackdata.getAlertDeliveryInd());
                // Any cancel ack, delivered or not, clears the flag and notifies AlertService with
                // null target, location and device status.
                if(callbackdata.getAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL ||
                        callbackdata.getAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL){
                    GlobalSettings.getInstance().setEmrgFlag(false);
                    GlobalSettings.scoStateCache = -1;
                    AlertService.getInstance().notifyEmergencyAlert(callbackdata.getAlertType(), callbackdata.getUserInEmrg(), null, null, null);
                }
                // For cancel acks scoStateCache was just set to -1, so only other ack types can
                // re-enable the flag here, and only when the cached value is 2.
                if(GlobalSettings.imsRestricted && GlobalSettings.scoStateCache == 2)
                    GlobalSettings.getInstance().setEmrgFlag(true);

                //send the alert indication to UI.
                UIController.getEventDispatcher().getRegistrationManager().onAlertAck(alertInfoack);
            } else{
                KN_EMERGENCY_ALERT_TYPE alertType = callbackdata.getAlertType();
                // Every field is copied for every alert type, so the reads in emergencyAlertFrom2
                // find each key they need.
                int emrgCancelReason = callbackdata.getCancelReason().swigValue();
                String userInemergency = callbackdata.getUserInEmrg();

                alertInfoack.put("emrgAlertType", alertType.swigValue());
                alertInfoack.put("emrgCancelReason", emrgCancelReason);
                alertInfoack.put("userInEmrg", userInemergency);
                alertInfoack.put("targetId", callbackdata.getEmrgTarget());
                alertInfoack.put("targetType", callbackdata.getEmrgTargetType().swigValue());
                alertInfoack.put("auId", callbackdata.getAuId());
                alertInfoack.put("emrgUpdateReason", callbackdata.getUpdateReason().swigValue());
                alertInfoack.put("userNameInEmrg", callbackdata.getUserNameInEmrg());

                // Only start and update alerts supply origin location and device status; for other
                // types both stay null when passed on.
                if (alertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START ||
                        alertType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE) {
                    locationInfo = callbackdata.getSEmrgOrgLocation();
                    deviceStatusInfo = callbackdata.getSDeviceStatusInfo();
                    LocationInfo initialLocationInfo = new LocationInfo();
                    initialLocationInfo.setUserInEmrg(userInemergency);
                    initialLocationInfo.setEmrgTarget(callbackdata.getEmrgTarget());
                    initialLocationInfo.setBatteryAvailability(deviceStatusInfo.getBatteryAvailability());
                    initialLocationInfo.setCellSignalStrength(deviceStatusInfo.getCellSignalStrength());
                    initialLocationInfo.setWifiSignalStrength(deviceStatusInfo.getWifiSignalStrength());
                    initialLocationInfo.setBatteryCharging(deviceStatusInfo.getBatteryCharging()!=0?true:false);
                    initialLocationInfo.setCellId(locationInfo.getCellId());
                    initialLocationInfo.setHoriztlAccuracy(locationInfo.getHoriztlAccuracy());
                    initialLocationInfo.setLac(locationInfo.getLac());
                    initialLocationInfo.setLatitude(locationInfo.getLatitude());
                    initialLocationInfo.setLongitude(locationInfo.getLongitude());
                    initialLocationInfo.setMcc(locationInfo.getMcc());
                    initialLocationInfo.setMnc(locationInfo.getMnc());
                    initialLocationInfo.setTimeStamp(locationInfo.getTimeStamp());
                    initialLocationInfo.setVerticalAccuracy(locationInfo.getVerticalAccuracy());
                    initialLocationInfo.setAltitude(locationInfo.getAltitude());
                    // Adds the origin data to the same JSON that later reaches the registration
                    // manager; the last argument is null here.
                    JSONObjectData.addEmergencyOrgInfo(alertInfoack, initialLocationInfo, null);
                }


                emergencyAlertFrom2(callbackdata.getAlertType(), alertInfoack, locationInfo, deviceStatusInfo);

                if (callbackdata.getAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL ||
                        callbackdata.getAlertType() == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL ) {
                    // On sensor devices with flagLowerC, if AlertService's current alert is not an
                    // emergency, pending alerts are cleared and that alert is sent to the sub
                    // display.
                    if (FeatureFlags.flagLowerC && GlobalSettings.sensorEnabled) {
                        //send the next alert text to the sub display.
                        EmergencyAlert currentAlert = AlertService.getInstance().getCurrentAlert();
                        if (currentAlert != null && currentAlert.getAlertType() != AlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---calling notifyAlertIfExistsToSubLcd()---");
                            APIAgent.getInstance().clearPendingAlerts();
                            AlertService.getInstance().notifyAlertIfExistsToSubLcd();
                        }
                    }
                    // alertInfoack carries the received alert's type and target. A received
                    // corporate-group cancel can therefore revert camping for a non-MCPTT user
                    // while emergencyActive is still set.
                    if (emergencyActive && !GlobalSettings.getInstance().isEmrgLocationDisabled()) {
                        specialHandlingForNonMCPTTUser2(alertInfoack);
                    }
                }
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                        "---Exiting onEmergencyAlertRecievedCB()---");
            }
        }catch (Exception e){
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Error in onEmergencyAlertRecievedCB()---"+e.getMessage());
        }
    }

    /**
     * Handles the native rejoin report that says whether this user is still in emergency. The
     * report replaces selfEmergencyData and is shown to the UI. If the user was in emergency and
     * still is, nothing more happens. Otherwise emergencyState follows the report: entering
     * emergency starts location and stops man-down, and leaving it cancels location and replays
     * lastAlertInfo as a cancel into the camping logic.
     */
    public void onEmergencyRejoin(KN_EmergencyRejoinInfo rejoinData) {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering onEmergencyRejoinCB()---");
            JSONObject emrgRejoinInfo = new JSONObject();
            boolean isEmrgEnabled = false;
            new JSONObject();

            isEmrgEnabled = (rejoinData.getIsUserInEmrg() != 0);
            emrgRejoinInfo.put("targetId", rejoinData.getEmrgTarget());
            emrgRejoinInfo.put("targetType", rejoinData.getEmrgTargetType().swigValue());
            emrgRejoinInfo.put("isUserInEmrg", isEmrgEnabled);
            // Replaced even when the report says no emergency, so selfEmergencyData stays non-null
            // and setLocUpdateTime2 will not change locUpdating. This object has no userInEmrg
            // key.
            selfEmergencyData = emrgRejoinInfo;

            InstanceHolder.getInstance().emrgRejoinInfoToUI2(selfEmergencyData);
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                    "onEmergencyRejoinCB() isEmrgState: " + emergencyState + "isEmrgEnabled: " + isEmrgEnabled);
            if (emergencyState && isEmrgEnabled) {
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "isEmrgState on do nothing");
                return;
            } else {
                // For example, emergencyState false with a report of 1 enters emergency, and
                // emergencyState true with a report of 0 leaves it.
                emergencyState = isEmrgEnabled;
                if (isEmrgEnabled) {
                    requestLocationForEmrg2();
                    LocationReporter.InstanceHolder.getInstance().onEmergencyStateChange(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_EMERG_ACTIVATED);
                    if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                        LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(true);

                    if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                        DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                    }
                } else {
                    cancelLocationForEmrg2();
                    if (lastAlertInfo != null) {
                        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "--- onEmergencyRejoinCB()---emrgAlertInfo" + lastAlertInfo);
                        // The stored request is rewritten in place to a cancel. A start for a
                        // corporate group becomes a cancel for that group, so
                        // specialHandlingForNonMCPTTUser2 camps back to the group saved before the
                        // emergency.
                        lastAlertInfo.put("emrgAlertType", KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue());
                        if (emergencyActive && !GlobalSettings.getInstance().isEmrgLocationDisabled()) {
                            specialHandlingForNonMCPTTUser2(lastAlertInfo);
                        }
                    }
                }
            }
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Exiting onEmergencyRejoinCB()---");
        } catch (Exception e) {
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "Error in onEmergencyRejoinCB: " + e.getMessage());
        }
    }

    /**
     * Dispatcher errors are logged, so the calling flows continue.
     */
    public void emergencyAlertDeliveryStatusToUI2(JSONObject data)
    {
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Entering emergencyAlertDeliveryStatusToUI()---");
        try{
            UIController.getEventDispatcher().getRegistrationManager().onAlertDeliveryStatus(data);
        }catch (Exception e){
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","--Error in emergencyAlertDeliveryStatusToUI()--"+e.getMessage());
        }
    }

    /**
     * If a location task exists, calls its notifyLocationChanged and clears locationRequested;
     * without a task, locationRequested is left as it is. It always re-applies the stored interval
     * through setLocUpdateTime2, so locUpdating reflects whether selfEmergencyData is still
     * present.
     */
    public void cancelLocationForEmrg2() {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "----Entering cancelLocationForEmrg()---"+locationTask);
            if(locationTask != null) {
                locationTask.notifyLocationChanged();
                locationRequested = false;
            }
            setLocUpdateTime2(locUpdateTime);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "----Error while cancelLocationForEmrg()---");
        }
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "----Exiting cancelLocationForEmrg()---");
    }

    public void emrgRejoinInfoToUI2(JSONObject data)
    {
        try{
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Entering emrgRejoinInfoToUI()---");
            UIController.getEventDispatcher().getRegistrationManager().onEmrgRejoinInfo(data);
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Exiting emrgRejoinInfoToUI()---");
        }catch (Exception e){
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "Error in emrgRejoinInfoToUI: " + e.getMessage());
        }
    }

    /**
     * Forwards AlertService's full alert list only when it has at least one entry; an empty array
     * sends nothing.
     */
    public void emrgAllAlertInfoToUI2()
    {
        try{
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Entering emrgAllAlertInfoToUI()---");
            JSONArray emrgAlertInfo = AlertService.getInstance().getAllAlerts();

            if(emrgAlertInfo.length() > 0){
                UIController.getEventDispatcher().getRegistrationManager().onAllAlertsInfo(emrgAlertInfo);
            }
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Exiting emrgAllAlertInfoToUI()---");
        }catch (Exception e){
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "Error in emrgAllAlertInfoToUI: " + e.getMessage());
        }
    }

    /**
     * UI entry for sending an own alert. A start request, matched against the start constant's
     * ordinal, becomes selfEmergencyData and re-arms the one automatic update. The request is then
     * sent through the singleton. A missing emrgAlertType only logs and sends nothing.
     */
    public void processSendEmergencyAlert(JSONObject emrgData) {
        try {
            if(emrgData.getInt("emrgAlertType") ==  KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.ordinal()){
                selfEmergencyData = emrgData;
                locUpdateAlertSent = false;
            }
            InstanceHolder.getInstance().sendEmergencyAlert2(emrgData);
        } catch (JSONException e) {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","-------Exception in processSendEmergencyAlert------");
        }
    }

    /**
     * Returns an empty string until a location task exists.
     */
    public String getLocationInfoText() {
        String locationInfo="";
        if(locationTask != null){
            locationInfo = locationTask.getLocationInfo2();
        }
        return locationInfo;
    }

    /**
     * With a null argument, sends at most one update alert per start, built from
     * selfEmergencyData's target and user; otherwise sends the given request. A non-success code
     * is reported to the UI as deliveryStatus 0, and a failed start also undoes the own emergency.
     * Non-update requests are kept in lastAlertInfo for later camping decisions.
     */
    public void sendEmergencyAlert2(JSONObject emergencyData) {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering sendEmergencyAlert()---" + "Self Emrg data :" + selfEmergencyData + "--isLocUpdateAlertSent :" + locUpdateAlertSent);
            // After a start, locUpdateAlertSent is false. The first null call builds {targetId,
            // userInEmrg, emrgAlertType: update} and sets the flag; a second null call finds it
            // true and sends nothing.
            if (emergencyData == null && selfEmergencyData != null && !locUpdateAlertSent) {
                locUpdateAlertSent = true;
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Making location update alert sent as true");
                emergencyData = new JSONObject();
                emergencyData.put("targetId", selfEmergencyData.getString("targetId"));
                // Rejoin data has no userInEmrg key, hence the check.
                if (selfEmergencyData.has("userInEmrg")) {
                    emergencyData.put("userInEmrg", selfEmergencyData.getString("userInEmrg"));
                }
                emergencyData.put("emrgAlertType", KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue());
            }
            if (emergencyData != null) {
                JSONObject alertAPIRes = sendEmergencyAlertAPI2(emergencyData);
                int errorCode = 0;
                // A result without errorCode leaves errorCode at 0.
                if (alertAPIRes.has("errorCode")) {
                    errorCode = alertAPIRes.getInt("errorCode");
                }
                if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                    JSONObject alertInfo = new JSONObject();
                    // On a failed send the API stores alertId as -1, so that is the id the UI
                    // receives.
                    if (alertAPIRes.has("alertId")) {
                        alertInfo.put("emrgAlertId", alertAPIRes.getInt("alertId"));
                    }
                    alertInfo.put("deliveryStatus", 0);
                    alertInfo.put("errorCode", errorCode);
                    alertInfo.put("emrgAlertType", emergencyData.getInt("emrgAlertType"));
                    emergencyAlertDeliveryStatusToUI2(alertInfo);
                    // Only a failed start is undone; emergencyActive is not touched because it was
                    // never set for this attempt.
                    if (emergencyData.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()) {
                        selfEmergencyData = null;
                        if(GlobalSettings.getInstance().isLoneWorkerEnabled())
                            LoneWorkerHandler.InstanceHolder.getInstance().onEmergStateChanged2(false);

                        if(GlobalSettings.getInstance().isManDownEnabled() && SettingsManager.getInstance().isManDownModeEnabled()){
                            DroidApiManager.getContext().startService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
                        }
                    }
                }
                // Stored even when sending failed.
                if (emergencyData.getInt("emrgAlertType") != KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue()) {
                    lastAlertInfo = emergencyData;
                }
            }
        } catch (Exception e) {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","Error in sendEmergencyAlert()"+e.getMessage());
        }
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                "---Exiting sendEmergencyAlert()---");
    }

    /**
     * Builds a KN_EmergencyAlertInfo from the request, calls CdeApi.KN_SendEmergencyAlert and
     * returns {errorCode, alertId}. It is synchronized on the instance, the same lock used by
     * getEmrgConfigInfo2 and the location request thread. Starts and updates carry battery, signal
     * and charging state plus a location: the cached fix for starts, the live or stored fix for
     * updates. Only emrgAlertType is required. If something throws before errorCode is stored, the
     * returned object is empty.
     */
    public synchronized JSONObject sendEmergencyAlertAPI2(JSONObject requestedInfo) {

        int errorCode = 0;
        String targetId = "";
        String userIdInEmergency = "";
        JSONObject apiResult = new JSONObject();

        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                    "---Entering sendEmergencyAlertAPI()---");
            // On sensor devices without flagUpperY, and unless the tone play mode is 1 or 3, the
            // sub display shows the declared text in alert mode 2 when idle. During a call it
            // shows the emergency text in alert mode 1 and marks emergencyCallActive. This applies
            // to every alert type sent, cancels included.
            if(GlobalSettings.sensorEnabled && !FeatureFlags.flagUpperY) {
                SubLcdCallback serviceHandler = null;
                if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null)
                    serviceHandler = WebAppBridge.InstanceHolder.getInstance().getServiceHandler();

                if(WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null &&
                        (SettingsManager.getInstance().getEmergencyTonePlayMode() != 1 && SettingsManager.getInstance().getEmergencyTonePlayMode() != 3)) {
                    if (!PttAppState.getInstance().getActiveCall()) {
                        serviceHandler.setPrimaryText(AppConfig2.getInstance().getString("str_emerg_declared"));
                        serviceHandler.setTertiaryText("");
                        serviceHandler.setSecondaryText("");
                        serviceHandler.setLabel("");
                        WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setAlertMode(2);
                    } else {
                        emergencyCallActive = true;
                        serviceHandler.setPrimaryText(AppConfig2.getInstance().getString("str_emergency"));
                        serviceHandler.setTertiaryText("");
                        serviceHandler.setSecondaryText("");
                        WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setAlertMode(1);
                    }
                }
            }
            // errorID is a native out-parameter read back with get_enum_KN_ERROR after the send;
            // alertId receives the id the native layer assigns.
            SWIGTYPE_p__KN_ERROR errorID = CdeApi.new_KN_ERROR();
            unsigned_intp alertId = new unsigned_intp();
            Logger2.logDetail(Logger2.LOG_MODULE_EMRG, Logger2.LOG_OP_SEND_ALERT, Logger2.LOG_LEVEL_INFO, "CALLED sendEmergencyAlert");

            KN_EmergencyAlertInfo emergencyActivationInfo = new KN_EmergencyAlertInfo();
            if (requestedInfo.has("targetId")) {
                targetId = requestedInfo.getString("targetId");
                emergencyActivationInfo.setEmrgTarget(targetId);
            }
            if (requestedInfo.has("targetType")) {
                KN_EMERGENCY_TARGET_TYPE targetType = KN_EMERGENCY_TARGET_TYPE.swigToEnum(requestedInfo.getInt("targetType"));
                emergencyActivationInfo.setEmrgTargetType(targetType);
            }
            if (requestedInfo.has("userInEmrg")) {
                userIdInEmergency = requestedInfo.getString("userInEmrg");
            }
            // Required: a missing emrgAlertType throws and nothing is sent.
            int emergencyType = requestedInfo.getInt("emrgAlertType");
            KN_EMERGENCY_ALERT_TYPE eAlertType = KN_EMERGENCY_ALERT_TYPE.swigToEnum(emergencyType);
            emergencyActivationInfo.setAlertType(eAlertType);
            if (requestedInfo.has("auId")) {
                String auid = requestedInfo.getString("auId");
                emergencyActivationInfo.setAuId(auid);
            }
            if (requestedInfo.has("emrgCancelReason")) {
                KN_EMERGENCY_CANCEL_REASON cancelReason = KN_EMERGENCY_CANCEL_REASON.swigToEnum(requestedInfo.getInt("emrgCancelReason"));
                emergencyActivationInfo.setCancelReason(cancelReason);
            }
            if(emergencyType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue() ||
                    emergencyType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue()) {

                KN_DeviceStatusInfo deviceStatusInfo = new KN_DeviceStatusInfo();
                deviceStatusInfo.setBatteryAvailability(APIAgent.getInstance().getBatteryAvailability());
                deviceStatusInfo.setCellSignalStrength(APIAgent.getInstance().getCellSignalStrength());
                deviceStatusInfo.setWifiSignalStrength(APIAgent.getInstance().getWifiStrengthLevel2());
                // The boolean charging state is sent as 1 or 0.
                deviceStatusInfo.setBatteryCharging(APIAgent.getInstance().isBatteryCharging()?(short)1:(short)0);
                emergencyActivationInfo.setSDeviceStatusInfo(deviceStatusInfo);

                if (emergencyType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()) {
                    KN_LocationInfo emrgLocationInfo = fillEmrgLocationInfo2(true);
                    emergencyActivationInfo.setSEmrgOrgLocation(emrgLocationInfo);
                }else if(emergencyType == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_UPDATE.swigValue()){
                    KN_LocationInfo emrgLocationInfo = fillEmrgLocationInfo2(false);
                    emergencyActivationInfo.setSEmrgOrgLocation(emrgLocationInfo);
                    // After an update, location is cancelled only when not periodically updating.
                    // If a request is still flagged, the cancel also needs an active emergency
                    // call, and the flag is cleared either way.
                    if(locationRequested) {
                        if( emergencyCallActive && !isLocUpdating()) {
                            cancelLocationForEmrg2();
                        }
                        locationRequested = false;
                    }else{
                        if(!isLocUpdating()){
                            cancelLocationForEmrg2();
                        }
                    }
                }
            }
            // An empty string is sent when the request had no userInEmrg.
            emergencyActivationInfo.setUserInEmrg(userIdInEmergency);
            CdeApi.KN_SendEmergencyAlert(targetId, alertId.cast(), emergencyActivationInfo, errorID);
            errorCode = CdeApi.get_enum_KN_ERROR(errorID);

            apiResult.put("errorCode", errorCode);

            if (errorCode == KN_ERROR.KN_SUCCESS.swigValue()) {
                apiResult.put("alertId", alertId);
                Logger2.logDetail(Logger2.LOG_MODULE_EMRG, Logger2.LOG_RESULT_OK, Logger2.LOG_RESULT_CODE, "RETURNED sendEmergencyAlert--> errorCode:" + errorCode);
            } else {
                apiResult.put("alertId", -1);
                Logger2.logDetail(Logger2.LOG_MODULE_EMRG, Logger2.LOG_RESULT_FAIL, Logger2.LOG_RESULT_CODE, "RETURNED sendEmergencyAlert--> errorCode:" + errorCode);
            }
            Logger2.error("com.fenmezo.calls.EmrgCallsManager", "--- KN_SendEmergencyAlert Error Code: " + errorCode + "EMR Alert Sent ID : " + alertId);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","Exception in sendEmergencyAlertAPI()"+e.getMessage());
        }
        return apiResult;
    }

    /**
     * Fetches the emergency configuration from the CdeInterface service and hands it to the
     * registration manager. The same object also goes to the event dispatcher when Build.MODEL
     * contains PreferenceKeys.getDeviceModelKey().
     */
    public synchronized void getEmrgConfigInfo2() {
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering getEmrgConfigInfo---");
            CdeInterface cde = (CdeInterface) ServiceRegistry.getRegistry().getService(ServiceType.ENUM_CDE_INTERFACE);
            JSONObject onEmgConfigCBRes = cde.getEmergencyConfig();
            Logger2.logDetail(Logger2.LOG_MODULE_MSG, Logger2.LOG_OP_CONFIG, Logger2.LOG_OP_CONFIG_CALLBACK, "OnEmrgConfigCB Callback");
            if(Build.MODEL.contains(PreferenceKeys.getDeviceModelKey())){
                UIController.getEventDispatcher().forwardObject(onEmgConfigCBRes);
            }
            UIController.getEventDispatcher().getRegistrationManager().onEmrgConfigInfo(onEmgConfigCBRes);
        } catch (Exception e) {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Exception in getEmrgConfigInfo()---"
                    + e.getMessage());
        }

    }

    /**
     * Prefers the emergency location task's current info. Before any task exists, it reads the
     * last stored fix from the package's "_preferences_new" preferences, defaulting to NA text,
     * 0.0 accuracy and time 0. A read failure returns null, which fillEmrgLocationInfo2 turns into
     * NA fields.
     */
    public JSONObject getLocationForEmrg2() {
        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---getLocationForEmrg()---" + locationTask);
        JSONObject location = null;
        if(locationTask != null) {
            location = locationTask.getEmergencyLocationInfo();
        }
        else {
            location = new JSONObject();
            try{
                SharedPreferences pref = PrefsProvider.getPreferences(DroidApiManager.getContext(),
                        DroidApiManager.getContext().getPackageName() + "_preferences_new");
                location.put("strLat", pref.getString("last_latitude", "NA"));
                location.put("strLong", pref.getString("last_longitude", "NA"));
                // Accuracy is stored as a float and turned into text; 12.5f becomes "12.5", and an
                // absent value becomes "0.0".
                location.put("accuracy", "" + pref.getFloat("last_accuracy", 0.0f));
                location.put("verticalAccuracy", "" + pref.getString("last_vaccuracy", "NA"));
                location.put("altitude", "" + pref.getString("last_altitude", "NA"));
                // A missing time gives 0, which becomes "NA" in the native record.
                location.put("timeStamp", pref.getLong("last_latlng_time", 0));
            } catch(Exception ex){
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", ex.getMessage());
                location = null;
            }
        }
        return location;
    }

    /**
     * For non-MCPTT users with a corporate-group target, moves the camped group to the emergency
     * group on start and back on cancel. Between the two, the group camped before the emergency is
     * kept in GlobalSettings.deviceModelCache. MCPTT users and other target types are left
     * untouched. Errors, including a missing targetType, are logged and end the handling.
     */
    public final void specialHandlingForNonMCPTTUser2(JSONObject emrgAlertInfo) {
        if(! GlobalSettings.getInstance().isMcpttUser()) {
            try {
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering specialHandlingForNonMCPTTUser()---" + "target type :" + emrgAlertInfo.getInt("targetType"));
                int targetType = emrgAlertInfo.getInt("targetType");

                if (targetType == KN_EMERGENCY_TARGET_TYPE.KN_ET_TYPE_CORP_GROUP.swigValue()) {
                    if (emrgAlertInfo.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_START.swigValue()
                            || emrgAlertInfo.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_START.swigValue()) {
                        // Only the first camp entry is used. Its mode is passed back unchanged, so
                        // the new camp keeps the same manual setting.
                        JSONObject lastCamp = GroupsManager.getInstance().getCampInfo().getJSONObject(0);
                        boolean isManual = lastCamp.getBoolean("mode");
                        String lastGroupId = lastCamp.getString("defaultgrpId");
                        String emrgGroupId = emrgAlertInfo.getString("targetId");
                        boolean isEligibleToCamp = true;
                        // The match ignores case. If already camped on the emergency group, no
                        // switch happens and the saved group is not updated.
                        if (lastGroupId.equalsIgnoreCase(emrgGroupId)) {
                            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Already on camped group, so no need to camp");
                            isEligibleToCamp = false;
                        } else
                            GlobalSettings.deviceModelCache = lastGroupId;

                        if (isEligibleToCamp) {
                            String channelId = emrgGroupId;
                            JSONObject campInfo = GroupsManager.getInstance().setCampInfo(channelId, isManual, false);
                            // The result is only logged. A failed switch still leaves the saved
                            // group in place for the cancel.
                            int error = campInfo.getInt("errorCode");
                            boolean status = campInfo.getBoolean("statusCode");
                            if (status) {
                                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "API success save the previous camped grp:" + error);
                            } else {
                                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "API failed :error code:" + error);
                            }
                        }
                    } else if (emrgAlertInfo.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL.swigValue()
                            || emrgAlertInfo.getInt("emrgAlertType") == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_REMOTE_EMERGENCY_CANCEL.swigValue()) {

                        boolean isEligibleToCamp = true;
                        // During an active call nothing is restored and the saved group is kept,
                        // but emergencyActive and lastAlertInfo are still cleared below.
                        if (PttAppState.getInstance().getActiveCall()) {
                            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Call in progress, camp to previous after emrg call ends");
                        } else {
                            JSONObject emrgCamp = GroupsManager.getInstance().getCampInfo().getJSONObject(0);
                            boolean isManual = emrgCamp.getBoolean("mode");
                            String camped = emrgCamp.getString("defaultgrpId");

                            // No switch back when already on the saved group or when nothing was
                            // saved. For example, saved "g1" and camped "G1" stays put.
                            if (camped.equalsIgnoreCase(GlobalSettings.deviceModelCache)) {
                                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Already on camped group, so no need to camp");
                                isEligibleToCamp = false;
                            } else if (GlobalSettings.deviceModelCache.length() <= 0) {
                                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Looks like channel stored before emergency camped is removed or the emergency destination is same as the previously camped group, hence staying on the emergency camped group");
                                isEligibleToCamp = false;
                            }

                            if (isEligibleToCamp) {
                                String channelId = GlobalSettings.deviceModelCache;
                                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "GlobalSettingsAgent.chnnlB4Emrg  --" + GlobalSettings.deviceModelCache);
                                JSONObject campInfo = GroupsManager.getInstance().setCampInfo(channelId, isManual, false);
                                int error = campInfo.getInt("errorCode");
                                boolean status = campInfo.getBoolean("statusCode");
                                if (status) {
                                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Fallback to previous camped grp:" + error);
                                } else {
                                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "API failed :error code:" + error);
                                }
                            }
                            // Cleared after the check, so a later cancel cannot reuse it.
                            GlobalSettings.deviceModelCache = "";
                        }
                        // Reached for every corporate-group cancel, which stops later replays of
                        // lastAlertInfo.
                        emergencyActive = false;
                        lastAlertInfo = null;
                    }
                }
            } catch (Exception e) {
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "Error in specialHandlingForNonMCPTTUser()" + e.getMessage());
            }
        }
    }

    /**
     * Sends a supplementary call update via CdeApi.KN_UpdateCall and returns its error code.
     * callId, userInEmrg, suppServCallType and auId are required; a missing one returns KN_FAILURE
     * before any state changes. An emergency call type attaches the cached location and sets
     * emergencyCallActive; any other type clears it.
     */
    public final int updateAPICall2(JSONObject callInfo){
        int errorCode = 0;
        try {
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---Entering updateAPICall()---");
            SWIGTYPE_p__KN_ERROR errorID = CdeApi.new_KN_ERROR();
            final String callId = callInfo.getString("callId");
            final String userInemergency = callInfo.getString("userInEmrg");
            final int suppServCallType = callInfo.getInt("suppServCallType");
            final String auId = callInfo.getString("auId");

            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "callId : "+callId+", userInEmrg : "+userInemergency+", suppCallType : "+suppServCallType+", auId : "+auId);

            KN_CallSupplInfo info = new KN_CallSupplInfo();
            info.setUserInEmrg(userInemergency);
            info.setESuppServCallType(KN_SUPPL_SERV_CALL_TYPE.swigToEnum(suppServCallType));
            info.setEmrgCancelledBy(auId);

            if(callInfo.has("isHotMic")){
                boolean isHotMicCall = callInfo.getBoolean("isHotMic");
                short isHotMic = (isHotMicCall == true) ? (short) 1 : (short) 0;
                Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "isHotMic in updateAPICall--"+isHotMic);
                info.setIsHotMicReq(isHotMic);
            }

            // Emergency call updates use the cached fix, the same source as start alerts.
            if (info.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                KN_LocationInfo emrgLocationInfo = fillEmrgLocationInfo2(true);
                info.setSEmrgOrgLocation(emrgLocationInfo);

                // Unlike update alerts, this never cancels while a request is flagged; it only
                // clears the flag. Otherwise it cancels when not periodically updating.
                if(locationRequested){
                    locationRequested = false;
                }else{
                    if(!isLocUpdating()){
                        InstanceHolder.getInstance().cancelLocationForEmrg2();
                    }
                }
                emergencyCallActive = true;
                // The sub display switches to alert mode for emergency calls and to call mode
                // otherwise, on sensor devices without flagUpperY.
                if(GlobalSettings.sensorEnabled && !FeatureFlags.flagUpperY && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null){
                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setAlertMode(1);
                }
            }else{
                emergencyCallActive = false;
                if(GlobalSettings.sensorEnabled && !FeatureFlags.flagUpperY && WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null){
                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().setCallMode(1);
                }
            }

            Logger2.logDetail(Logger2.LOG_MODULE_MSG, Logger2.LOG_OP_CONFIG, Logger2.LOG_OP_UPDATE, "CALLED KN_UpdateCall");

            Logger2.debug("com.fenmezo.calls.EmrgCallsManager",
                    ", supplInfo.getUserInEmrg() : " + info.getUserInEmrg() + ", supplInfo.getEmrgCancelledBy() : " + info.getEmrgCancelledBy()+", supplInfo.getESuppServCallType()"+info.getESuppServCallType().swigValue());
            // Long.decode accepts decimal, hex and octal forms, so "0x10" and "16" both give 16. A
            // parse failure goes to the catch after emergencyCallActive has already changed.
            CdeApi.KN_UpdateCall(Long.decode(callId), info, errorID);
            errorCode = CdeApi.get_enum_KN_ERROR(errorID);

            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logDetail(Logger2.LOG_MODULE_CALL, Logger2.LOG_RESULT_FAIL, Logger2.LOG_OP_UPDATE_CALL, "RETURNED ->KN_UpdateCall " + errorCode);
            } else {
                Logger2.logDetail(Logger2.LOG_MODULE_CALL, Logger2.LOG_RESULT_OK, Logger2.LOG_OP_UPDATE_CALL, "RETURNED ->KN_UpdateCall " + errorCode);
            }

        }catch (Exception e){
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","-- Error in updateAPICall() --"+e.getMessage());
            // Any failure inside this method is reported as KN_FAILURE rather than as a native
            // code.
            errorCode = KN_ERROR.KN_FAILURE.swigValue();
        }
        return errorCode;
    }

    public boolean isLocUpdating() {
        return locUpdating;
    }

    /**
     * Only non-success codes go to the UI; success is silent.
     */
    public void updateCall2(JSONObject callInfo) {
        try {
            int updateCallRes = updateAPICall2(callInfo);
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "---updateCall returned with ErrorCode---" + updateCallRes);
            if(updateCallRes != KN_ERROR.KN_SUCCESS.swigValue()){
                onUpdateEmrgCallResult(updateCallRes);
            }
        }catch (Exception e){
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager","---Error in updateCall()---"+e.getMessage());
        }
    }

    /**
     * Returns true if either the GPS or the network provider is enabled. It checks neither
     * permissions nor whether a fix exists.
     */
    public boolean isLocationEnabled() {
        // Checking whether GPS or network location is enabled
        LocationManager locationManager = (LocationManager) DroidApiManager.getContext().
                getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "isLocationEnabled :isGPSProviderEnabled: "+isGPSProviderEnabled+"isNetworkProviderEnabled: "+ isNetworkProviderEnabled);

        return(isGPSProviderEnabled || isNetworkProviderEnabled);
    }

    /**
     * Starts or restarts the emergency location task on a new thread named "Thread-RegEmrgLoc".
     * The thread holds the instance lock, so it cannot overlap sendEmergencyAlertAPI2 or
     * getEmrgConfigInfo2. The first call creates the task and asks for an initial update, and
     * later calls restart updates with 30L. The catch covers only creating and starting the
     * thread, not errors inside run.
     */
    public void requestLocationForEmrg2() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (EmergencyCallsManager.this) {
                    Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "----Entering requestLocationForEmrg()---" + locationTask);
                    if(locationTask == null) {
                        locationTask = new LocationPlugin(LocationPlugin.InstanceType.INSTANCE_EMERGENCY);
                        locationTask.requestInitialLocationUpdate2();
                    } else
                        locationTask.restartLocationUpdates(30L);
                    // Set only after the task call returns, so a caller checking right away may
                    // still see false.
                    locationRequested = true;
                    }
                }
            }, "Thread-RegEmrgLoc").start();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("com.fenmezo.calls.EmrgCallsManager", "----Error while requestLocationForEmrg()---");
        }
    }
}
