package obfuscated;
import android.os.Handler;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CONFERENCE_CALL_TYPE;
import com.kn.jni.KN_CONFERENCE_PARTICIPANTS_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_ClientSpcDocUserInfo;
import com.kn.jni.KN_ClientSpcDocfetchInfo;
import com.kn.jni.KN_ConfParticipantsReq;
import com.kn.jni.KN_EMERGENCY_DESTINATION_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EmergencyConfigInfo;
import com.kn.jni.KN_EmergencyDestinationNode;
import com.kn.jni.KN_EmergencyDestinationNode_Array;
import com.kn.jni.KN_MAP_API_TYPE;
import com.kn.jni.KN_MapStatsParams;
import com.kn.jni.KN_SUBSCRIPTION_TYPE;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.kn.jni.KN_UI_COMPONENT;
import com.kn.jni.KN_UI_EVENT;
import com.kn.jni.SWIGTYPE_p_KN_SUBSCRIPTION_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.int_Array;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    public int state;
    public int pendingCount;
    public String targetConfUri;

    // Tracks the state of the engine
    public int engineState;

    public Handler handler;

    /* Thread variables */
    public final int maxRetries;
    public final int maxRetries2;
    public boolean busy;
    public final Lock stateLock;
    public final Condition condition;
    public JSONObject pendingConfig;

    /**
     * Stores the stats as pendingConfig under stateLock. If another thread is waiting (busy), it
     * clears busy, wakes that thread and returns without calling the engine. Otherwise it sends
     * the stats itself. The lock is always released in the finally block.
     */
    @Override
    public void setMapStatsInfo(JSONObject mapStatsInfo){

        Logger2.log(logTag, "SetMapStatsInfo Entering");
        stateLock.lock();
        KN_MapStatsParams mapStats = null;
        // The native params are released only when the update did not go through
        boolean updated = false;

        try {
            this.pendingConfig = mapStatsInfo;
            // A missing key or wrong type in mapStatsInfo throws JSONException before the native
            // call. pendingConfig is then cleared and the params are freed.
            if (busy) {
                busy = false;
                condition.signal();
                return;
            }

            mapStats = new KN_MapStatsParams();
            // The array is indexed by KN_MAP_API_TYPE ordinals. Its five slots assume every
            // ordinal used below is smaller than 5, or setitem writes out of range.
            int_Array number = new int_Array(5);

            number.setitem(KN_MAP_API_TYPE.KN_MAP_WEB_SERVICE_API.ordinal(),mapStatsInfo.getInt("Place-Counter"));
            number.setitem(KN_MAP_API_TYPE.KN_MAP_ANDROID_API.ordinal(), mapStatsInfo.getInt("Android-API-Counter"));
            number.setitem(KN_MAP_API_TYPE.KN_MAP_JAVA_SCRIPT_API.ordinal(), mapStatsInfo.getInt("Javascript-API-Counter"));
            number.setitem(KN_MAP_API_TYPE.KN_MAP_DIRECTION_API.ordinal(), mapStatsInfo.getInt("GEO_DIRECTION_COUNTER"));
            number.setitem(KN_MAP_API_TYPE.KN_MAP_GEO_CODING_API.ordinal(), mapStatsInfo.getInt("Reverse-Geocode-Counter"));

            mapStats.setNumOfMapApiCall(number.cast());
            // Only unique MDNs are sent
            JSONArray callerIdList = mapStatsInfo.getJSONArray("MDN_LIST");
            // Duplicates are dropped but first-seen order is kept. For example, ["a","b","a"]
            // sends ["a","b"] with an MDN count of 2. An empty MDN_LIST sends an empty array and a
            // count of 0.
            List<String> callerId = new ArrayList<String>();
            for (int i = 0; i < callerIdList.length(); i++) {
                String callerName = callerIdList.getString(i);
                if (!callerId.contains(callerName)) {
                    callerId.add(callerName);
                }
            }
            mapStats.setMdnCount(callerId.size());
            String[] callerIdArray = callerId.toArray(new String[0]);
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();

            short result = CdeApi.KN_SetMapStatsInfo(mapStats,errorCode,callerIdArray);
            Logger2.log(logTag, "Return value of KN_SetMapStatsInfo: " + result + " Error code: " + CdeApi.get_enum_KN_ERROR(errorCode));

            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)) != KN_ERROR.KN_SUCCESS) {
                Logger2.log(logTag, "Failed to update mapstatsInfo");
            }
            // This is set once KN_SetMapStatsInfo returns, whatever error code it gave. So the
            // native params are kept after any completed call and freed only when an exception
            // stops the method first.
            updated = true;
            this.pendingConfig = null;
        } catch (JSONException e1) {
            this.pendingConfig = null;
            Logger2.log(logTag, "Exception in SetMapStatsInfo: " + e1.getMessage());

            e1.printStackTrace();
        } catch (Exception e) {
            this.pendingConfig = null;
            Logger2.log(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());

            e.printStackTrace();
        } finally {
            if (!updated && mapStats != null) {
                mapStats.delete();
            }
            stateLock.unlock();
        }
    }

    /**
     * Fetches a client specific document through the engine and returns
     * its error code, or null on failure.
     */
    @Override
    public JSONObject fetchClientSpecificDocument(JSONObject documentInfo) {
        Logger2.log(logTag, "fetchClientSpecificDocument = " + documentInfo.toString());
        try {
            int result;
            JSONObject jsonData;
            KN_ClientSpcDocfetchInfo docFetchInfo = new KN_ClientSpcDocfetchInfo();
            KN_ClientSpcDocUserInfo userInfo = new KN_ClientSpcDocUserInfo();

            // Parse errors here are swallowed. The engine is still called with whichever of
            // userId, profileIndex and docId were set before the failure.
            try {
                if (documentInfo.has("userInfo")) {
                    JSONObject userData = documentInfo.getJSONObject("userInfo");
                    userInfo.setUserId(userData.getString("userId"));
                    userInfo.setProfileIndex(userData.getString("profileIndex"));
                }
                if (documentInfo.has("docId")) {
                    docFetchInfo.setDocId(documentInfo.getString("docId"));
                }
                docFetchInfo.setUserInfo(userInfo);
            }catch(JSONException e){
                e.getMessage();
            }

            SWIGTYPE_p__KN_ERROR cdeErrorCode = CdeApi.new_KN_ERROR();

            Logger2.logEvent(Logger2.CATEGORY_API, Logger2.LEVEL_REQUEST, Logger2.DIRECTION_CALLED, "CALLED KN_FetchClientSpecificDocument");
            CdeApi.KN_FetchClientSpecificDocument(docFetchInfo, cdeErrorCode);
            result = CdeApi.get_enum_KN_ERROR(cdeErrorCode);

            Logger2.log(logTag, "---fetchClientSpecificDocument() errorCode" + result);

            if (result != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logEvent(Logger2.CATEGORY_API, Logger2.LEVEL_FAILURE, Logger2.DIRECTION_RETURNED, "RETURNED KN_FetchClientSpecificDocument--> errorCode:" + result);
            }
            else
                Logger2.logEvent(Logger2.CATEGORY_API, Logger2.LEVEL_SUCCESS, Logger2.DIRECTION_RETURNED, "RETURNED KN_FetchClientSpecificDocument--> errorCode:" + result);

            // The error code is returned even when it is not KN_SUCCESS. Null comes back only when
            // an exception escapes, so callers must check both.
            jsonData = new JSONObject();
            jsonData.put("errorCode", result);
            return jsonData;
        } catch (Exception e) {
            Logger2.log(logTag, "---fetchClientSpecificDocument() from exception" + e.getMessage());
            e.getMessage();
            return null;
        }
    }


    @Override
    public int sendPrivacyOptStatus(KN_SUB_PRIVACY_OPT_STAUS privacyOptStatus) {

        // Stays 0 if the native call throws, so an exception is reported the same as an error
        // value of 0.
        int errorVal = 0;
        try{

            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SendPrivacyOptStatus(privacyOptStatus, msgId);

            errorVal = CdeApi.get_enum_KN_ERROR(msgId);

            Logger2.log(logTag, "Calling KN_SendPrivacyOptStatus : "+  errorVal);

        }
        catch(Exception ex)
        {
            Logger2.log(logTag, "---Error in SendPrivacyOptStatus()---" + ex.getMessage());
        }

        return errorVal;
    }

    /**
     * Calls KN_SetSubscriberName
     */
    @Override
    public ResultCode setSubscriberName(String phoneNumber) {
        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetSubscriberName(phoneNumber, msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger2.log(logTag, "KN_SetSubscriberName: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                return ResultCode.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }


    /**
     * Sets the client to Wifi Only mode by calling KN_SetWifiOnlyClient()
     */
    @Override
    public ResultCode setWifiOnlyClient() {
        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetWifiOnlyClient(msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger2.log(logTag, "KN_SetWifiOnlyClient: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                return ResultCode.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    public void fetchConfParticipantsInfo(JSONArray values) {
        try {
            final KN_ConfParticipantsReq requestObj = new KN_ConfParticipantsReq();
            try {
                // A null array returns before any native call. An empty array or a bad entry only
                // logs the parse error, and the request is still sent with the fields set so far.
                if(values == null) {
                    Logger2.log(logTag, "ECPL Request Object is null");
                    return;
                }
                final JSONObject jsonObject = values.getJSONObject(0);
                Logger2.log(logTag,"ECPL jsonObject : "+jsonObject);
                targetConfUri = jsonObject.getString("targetConfURI");
                requestObj.setPTargetConfURI(targetConfUri);
                final KN_CONFERENCE_CALL_TYPE confCallType = KN_CONFERENCE_CALL_TYPE.swigToEnum(jsonObject.getInt("confCallType"));
                // Holds the raw confCallType integer, not the converted enum value.
                this.state = jsonObject.getInt("confCallType");
                requestObj.setEConfCallType(confCallType);
                final KN_CONFERENCE_PARTICIPANTS_TYPE confParticipantsType = KN_CONFERENCE_PARTICIPANTS_TYPE.swigToEnum(jsonObject.getInt("confParticipantsType"));
                requestObj.setEConfParticipantsType(confParticipantsType);
            } catch (Exception e) {
                Logger2.log(logTag,"Exception while parsing Request Object of ECPL");
            }
            final SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            final unsigned_intp reqId = new unsigned_intp();
            // The preset 32 is replaced by the engine's request id. pendingCount takes that id
            // only on success. On failure it keeps its old value and the error goes to
            // sendConfCallResult instead.
            reqId.assign(32L);
            Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_REQUEST,Logger2.DIRECTION_CALLED,"CALLED KN_FetchConfParticipantsInfo");
            CdeApi.KN_FetchConfParticipantsInfo(requestObj, reqId.cast(), msgId);
            final int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger2.log(logTag, "KN_FetchConfParticipantsInfo: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_SUCCESS,Logger2.DIRECTION_RETURNED,"Returned KN_FetchConfParticipantsInfo--> errorCode: " + code);
                Logger2.log(logTag,"KN_FetchConfParticipantsInfo Request mFetchReqId before : " + pendingCount);
                pendingCount = (int)reqId.value();
                Logger2.log(logTag,"KN_FetchConfParticipantsInfo Request mFetchReqId : " + pendingCount);
            } else {
                Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_FAILURE,Logger2.DIRECTION_RETURNED,"Returned KN_FetchConfParticipantsInfo--> errorCode: " + code);
                sendConfCallResult(code);
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
    }


    /**
     * Activates the engine with the current configuration information
     * stored.
     */
    @Override
    public ResultCode activateService() {
        try {
            // The CFS pending flag is cleared before activation and stays cleared even if
            // activation fails.
            AppSettings.getInstance().setCfsPendingState(false);
            if(!FeatureFlags.flagLowerZ){
                configureFeatureBits();
            }
            // engineState is 17 while the call is in flight. Any engine error or exception moves
            // it to 8 before returning failure.
            engineState = 17;

            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_ActivateService(msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger2.log(logTag, "KN_ActivateService: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_SUCCESS,Logger2.DIRECTION_RETURNED,"Returned KN_ActivateService:->errorCode" + code);
                return ResultCode.ENUM_SUCCESS;
            }
            else{
                Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_FAILURE,Logger2.DIRECTION_RETURNED,"Returned KN_ActivateService:->errorCode" + code);
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
        engineState = 8;
        return ResultCode.ENUM_FAILURE;
    }

    /**
     * Retrieves the emergency configuration, then returns it in a json
     * object to the caller. Null is returned when the engine reports an error.
     */
    @Override
    public JSONObject getEmrConfigInfo() {
        // Null is returned only when the engine reports an error. If an exception occurs after
        // this point, the method returns the object filled up to the failing put.
        JSONObject emergencyConfigInfo = null;
        try {
            Logger2.log(logTag, "------Entering getEMRConfigInfo() ------");
            emergencyConfigInfo = new JSONObject();
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            // Both destination nodes are allocated before the call so the engine has storage to
            // fill. The loop below reads exactly this many entries, so the two counts must match.
            final int MAX_DESTINATIONS = 2;
            KN_EmergencyDestinationNode_Array emrgDstNodeArray = new KN_EmergencyDestinationNode_Array(
                    MAX_DESTINATIONS);
            KN_EmergencyConfigInfo emrgConfigInfo = new KN_EmergencyConfigInfo();
            for (int i = 0; i < MAX_DESTINATIONS; i++) {
                emrgDstNodeArray.setitem(i, new KN_EmergencyDestinationNode());
            }
            emrgConfigInfo.setEmrgDstNodeList(emrgDstNodeArray.cast());


            // The wrapper is created with false, so it does not own the native config. The Java
            // object emrgConfigInfo keeps ownership.
            SWIGTYPE_p_void configInfo1 = new SWIGTYPE_p_void(KN_EmergencyConfigInfo.getCPtr(emrgConfigInfo),false);
            Logger2.logEvent(Logger2.CATEGORY_CONFIG_REQUEST,Logger2.LEVEL_CONFIG_REQUEST,Logger2.DIRECTION_CONFIG_CALLED,"CALLED KN_GetConfigInfo");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_EMERGENCY_CONFIG_INFO, configInfo1, msgId);
            int errorCode = CdeApi.get_enum_KN_ERROR(msgId);
            Logger2.log(logTag, "--- KN_GetConfigInfo error code:" + errorCode);

            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                Logger2.log(logTag, "Error in Emrg Config data " + KN_ERROR.swigToEnum(errorCode));
                Logger2.logEvent(Logger2.CATEGORY_CONFIG_RESPONSE,Logger2.LEVEL_FAILURE,Logger2.DIRECTION_CONFIG_RETURNED,"RETURNED KN_GetConfigInfo Error Code -->" + errorCode);
                return null;
            }
            else
                Logger2.logEvent(Logger2.CATEGORY_CONFIG_RESPONSE,Logger2.LEVEL_SUCCESS,Logger2.DIRECTION_CONFIG_RETURNED,"RETURNED KN_GetConfigInfo --> " + errorCode);

            long cPtr = SWIGTYPE_p_void.getCPtr(configInfo1);
            KN_EmergencyConfigInfo configInfo = new KN_EmergencyConfigInfo(cPtr,false);

            // The location update time is pushed to the provider before the JSON is built, so it
            // is applied even if a later put throws.
            InstanceHolder.provider.getInstance().setLocUpdateTime2(configInfo.getEmrLocTimer());

            emergencyConfigInfo.put("emrLocTimer", configInfo.getEmrLocTimer());
            emergencyConfigInfo.put("selfEmrgInitFlag", configInfo.getSelfEmrgStartFlag());
            emergencyConfigInfo.put("selfEmrgCancelFlag", configInfo.getSelfEmrgCancelFlag());
            emergencyConfigInfo.put("orgEmrgNotificationConfig", configInfo.getOutgoingEmrgAlertConfig());
            emergencyConfigInfo.put("rcvEmrgNotificationConfig", configInfo.getIncomingEmrgAlertConfig());
            emergencyConfigInfo.put("emrgTalkGrpSteeringMode", configInfo.getEmrgTalkGrpSteeringMode());
            emergencyConfigInfo.put("emrgDstType", configInfo.getEmrgDstType().swigValue());
            emergencyConfigInfo.put("emrgCallMode", configInfo.getEmrgCallMode().swigValue());
            // The call mode is cached in AppSettings as well as returned.
            AppSettings.scoStateCache = configInfo.getEmrgCallMode().swigValue();
            emergencyConfigInfo.put("emrgHardPTTMode", configInfo.getEmrgHardPTTMode().swigValue());
            emergencyConfigInfo.put("emrgCancelReaonPopup", configInfo.getEmrgCancelReaonPopup());

            /* Parsing Emergency node list */
            KN_EmergencyDestinationNode_Array orgEmgNodeArray = KN_EmergencyDestinationNode_Array
                    .frompointer(configInfo.getEmrgDstNodeList());
            JSONArray emrgDstNodeInfo = new JSONArray();
            // Destination entries are listed only for the pre-defined type. For any other type
            // emrgDstNodeList is an empty array.
            if (configInfo.getEmrgDstType() == KN_EMERGENCY_DESTINATION_TYPE.KN_ED_TYPE_PRE_DEFINED) {
                for (int i = 0; i < MAX_DESTINATIONS; i++) {
                    String entryUri = orgEmgNodeArray.getitem(i).getEntryUri();
                    int entryPriority = orgEmgNodeArray.getitem(i).getEntryPriority();
                    int entryType = orgEmgNodeArray.getitem(i).getEntryType().swigValue();
                    JSONObject emergencyObject = new JSONObject();
                    emergencyObject.put("uri", entryUri);
                    emergencyObject.put("priority", entryPriority);
                    emergencyObject.put("entryType", entryType);
                    emrgDstNodeInfo.put(emergencyObject);
                }
            }
            emergencyConfigInfo.put("emrgDstNodeList", emrgDstNodeInfo);
            Logger2.log(logTag, "------Exiting getEMRConfigInfo() ------");
        } catch (Exception e) {
            Logger2.log(logTag, "---Error in getEMRConfigInfo()---" + e.getMessage());
        }
        return emergencyConfigInfo;
    }

    /**
     * Resets the stored session state for the given login type.
     */
    public final void clearSession(int loginType) {
        AppInitTracker.getInstance().setState(1);
        AppRestartStateMachine.getInstance().setState(53);
        AppSettings.getInstance().setUserGroupNames(new JSONArray());
        AppSettings.getInstance().setSelfInfo(new JSONObject());
        AppSettings.getInstance().setDefaultNetworkType(loginType);
        ServiceLocator.getEventDispatcher().getProfileManager().updateLoginType(loginType);

    }

    /**
     * This method returns the formatted phone number, or null for an invalid number.
     */
    @Override
    public String formatPhoneNumber(String unFormattedNumber) {
        if(unFormattedNumber == null)
            return null;

        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            // The engine writes at most 100 bytes. Only formatedNumLength of them are decoded,
            // using the platform default charset.
            final int length = 100;
            byte[] formattedPhNumber = new byte[length];
            intp formatedNumLength = new intp();
            final short DEFAULT_COUNTRY_INDEX = 94;

            CdeApi.KN_Format_PhoneNumber(unFormattedNumber, DEFAULT_COUNTRY_INDEX, formattedPhNumber,
                                         length, formatedNumLength.cast(), msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            if (KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                String formattedNumber = new String(formattedPhNumber, 0,formatedNumLength.value());
                Logger2.log(logTag, "--KN_Formatted_PhoneNumber: " + formattedNumber);
                return formattedNumber;
            }
            Logger2.log(logTag, "--KN_Formatted_PhoneNumber: Invalid number");
            // An engine error returns null. An exception leaves the input unchanged, so in that
            // case the caller gets the unformatted number back.
            unFormattedNumber = null;
        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
        return unFormattedNumber;
    }

    @Override
    public SubscriptionType getSubscriptionType() {

        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_SUBSCRIPTION_TYPE type = CdeApi.new_KN_SUBSCRIPTION_TYPE();
            Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_REQUEST,Logger2.DIRECTION_CALLED,"CALLED getSelfSubscription");
            CdeApi.KN_GetSubscriptionType(type, msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            // This success event is logged whether or not the call succeeded. The real outcome is
            // checked below.
            Logger2.logEvent(Logger2.CATEGORY_API,Logger2.LEVEL_SUCCESS,Logger2.DIRECTION_RETURNED,"RETURNED getSelfSubscription--> errorCode: " + code);
            Logger2.log(logTag, "KN_GetSubscriptionType: " + code);

            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                final KN_SUBSCRIPTION_TYPE value = KN_SUBSCRIPTION_TYPE.swigToEnum(CdeApi.get_enum_KN_SUBSCRIPTION_TYPE(type));
                Logger2.log(logTag, "KN_SUBSCRIPTION_TYPE: " + value);
                if( value == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE) {
                    return SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE;
                } else if( value == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE_PUBLIC) {
                    return SubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
                }
            }
       } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
        // Public is the fallback for an engine error, an exception, or any subscription type other
        // than the two corporate ones.
        return SubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
    }

    /**
     * Records a UI focus event for telemetry, either for the callable screen
     * or for the app as a whole.
     */
    @Override
    public void recordActivityTraversal(final ScreenType screenType) {
        try{
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();

            // Any screen type other than the callable screen is recorded as the app gaining focus.
            if(screenType == ScreenType.ENUM_CALLABLE_SCREEN_TRAVERSAL) {
                CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_CALLABLE_SCREEN, KN_UI_EVENT.KN_UI_IN_FOCUS, msgId);
            }
            else{
                CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_APP,KN_UI_EVENT.KN_UI_IN_FOCUS,msgId);
            }

            // The error code is only logged. Failures are not reported to the caller.
            Logger2.log(logTag, "-------- recordActivityTraversal Error code:"+CdeApi.get_enum_KN_ERROR(msgId));

        } catch (Exception e) {
            Logger2.logError(logTag, e);
        }
    }
}
