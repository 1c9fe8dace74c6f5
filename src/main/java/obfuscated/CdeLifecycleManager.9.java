package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_AVAILABILITY_STATUS;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_GENERIC_DATA_TYPE;
import com.kn.jni.KN_GenericArgStructure;
import com.kn.jni.KN_GenericArgStructure_Array;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GenericString_Array;
import com.kn.jni.KN_IP_FAMLY_E;
import com.kn.jni.KN_IP_PREFERENCE_E;
import com.kn.jni.KN_IP_PREF_INFO;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_p_KN_GenericString;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    private static final String PROFILE_MDN = "profileMDN";

    public String targetConfUri;
    public int state;

    /**
     * The method is synchronized so concurrent generic-API calls do not interleave their native
     * argument building and their read-modify-write of the engineering menu settings.
     */
    @Override
    public synchronized void setCdeGenericApi(JSONObject genericDataArgsObj) {
        int errorCode = KN_ERROR.KN_FAILURE.swigValue();
        String actualStringData = null;
        boolean kpiState = false;
        int apiId = KN_GENERIC_API_ID.KN_GENERIC_API_ID_INVALID.swigValue();
        int txnId = -1;
        JSONArray argDataArray;

        try {
            Logger2.info(logTag, " setCDEGenricAPI Start ");

            apiId = genericDataArgsObj.getInt("apiId");
            int argCount = genericDataArgsObj.getInt("argCount");
            // argCount alone sizes every array and both loops. argType and argData must each hold
            // at least argCount entries, or a JSONException ends the method before the native
            // call. A type code other than 0 to 3 leaves that slot null.
            KN_GenericArgStructure[] genericArgStructureArray = new KN_GenericArgStructure[argCount];
            JSONArray argTypeArray = genericDataArgsObj.getJSONArray("argType");
            argDataArray = genericDataArgsObj.getJSONArray("argData");

            for (int loopCounter = 0; loopCounter < argCount; loopCounter++) {
                switch (argTypeArray.getInt(loopCounter)) {
                    case 0:
                        genericArgStructureArray[loopCounter] = new KN_GenericArgStructure();
                        JSONObject argData = argDataArray.getJSONObject(loopCounter);
                        int boolData;

                        boolData = (argData.getBoolean("value")) ? 1 : 0;

                        intp p_bool = new intp();
                        p_bool.assign(boolData);
                        // The void pointer wraps the intp's native memory without owning it
                        // (false). Handing p_bool to setGenericObject keeps the Java wrapper
                        // reachable, so that memory stays alive until the native call has read it.
                        SWIGTYPE_p_void dummyPointer = new SWIGTYPE_p_void(intp.getCPtr(p_bool), false);

                        genericArgStructureArray[loopCounter].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                        genericArgStructureArray[loopCounter].setData(dummyPointer);
                        genericArgStructureArray[loopCounter].setGenericObject(p_bool);

                        break;
                    case 1:
                        genericArgStructureArray[loopCounter] = new KN_GenericArgStructure();
                        argData = argDataArray.getJSONObject(loopCounter);
                        int intData = argData.getInt("value");

                        intp p_int = new intp();
                        p_int.assign(intData);
                        SWIGTYPE_p_void dummy_ptr = new SWIGTYPE_p_void(intp.getCPtr(p_int), false);

                        genericArgStructureArray[loopCounter].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_INT_P.ordinal());
                        genericArgStructureArray[loopCounter].setData(dummy_ptr);
                        genericArgStructureArray[loopCounter].setGenericObject(p_int);

                        break;
                    case 2:
                        genericArgStructureArray[loopCounter] = new KN_GenericArgStructure();
                        argData = argDataArray.getJSONObject(loopCounter);
                        intData = argData.getInt("value");

                        p_int = new intp();
                        p_int.assign(intData);
                        dummy_ptr = new SWIGTYPE_p_void(intp.getCPtr(p_int), false);

                        genericArgStructureArray[loopCounter].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_UINT_P.ordinal());
                        genericArgStructureArray[loopCounter].setData(dummy_ptr);
                        genericArgStructureArray[loopCounter].setGenericObject(p_int);

                        break;
                    case 3:
                        int stringArrLen = 0;
                        argData = argDataArray.getJSONObject(loopCounter);
                        // The declared "length", not the size of the "value" array, drives the
                        // inner loop. A larger length throws, and a smaller one silently drops the
                        // trailing strings.
                        stringArrLen = argData.getInt("length");
                        JSONArray stringDataArray = argData.getJSONArray("value");
                        KN_GenericString_Array genericStrArrObj = new KN_GenericString_Array(stringArrLen);

                        for (int stringDataLoop = 0; stringDataLoop < stringArrLen; stringDataLoop++) {
                            actualStringData = stringDataArray.getString(stringDataLoop);
                            Logger2.verbose(logTag, "actualStringData :   " + actualStringData);
                            Logger2.info(logTag, "actualStringData:=" + actualStringData.getBytes().length);
                            KN_GenericString genericStringObj = new KN_GenericString();
                            genericStringObj.setPbuf(actualStringData);
                            genericStringObj.setBufLen(actualStringData.getBytes().length);
                            // The buffer size is the byte length plus one for the native
                            // terminator, so "abc" gives bufLen 3 and bufSize 4. getBytes uses the
                            // platform default charset, so a multi-byte character counts as more
                            // than one.
                            genericStringObj.setBufSize(actualStringData.getBytes().length + 1);
                            genericStrArrObj.setitem(stringDataLoop, genericStringObj);
                        }

                        genericArgStructureArray[loopCounter] = new KN_GenericArgStructure();
                        genericArgStructureArray[loopCounter].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.ordinal());
                        genericArgStructureArray[loopCounter].setGenericStringArrayLen(stringArrLen);
                        // The native side receives the string array's C pointer, and
                        // genericStrArrObj is kept on the structure so that pointer is not freed
                        // early.
                        SWIGTYPE_p_p_KN_GenericString p_KN_GenericString = genericStrArrObj.cast();
                        SWIGTYPE_p_void swigtype_p_void = new SWIGTYPE_p_void(SWIGTYPE_p_p_KN_GenericString.getCPtr(p_KN_GenericString), false);
                        genericArgStructureArray[loopCounter].setData(swigtype_p_void);
                        genericArgStructureArray[loopCounter].setGenericObject(genericStrArrObj);

                        break;
                }
            }

            // Elements are copied into a native array because KN_UpdateGenericData takes a
            // contiguous C array plus argCount.
            KN_GenericArgStructure_Array my_argArray = new KN_GenericArgStructure_Array(argCount);
            for (int Index = 0; Index < argCount; Index++) {
                my_argArray.setitem(Index, genericArgStructureArray[Index]);
            }

            SWIGTYPE_p__KN_ERROR set_Cde_Error = CdeApi.new_KN_ERROR();
            Logger2.trace(Logger2.CDE_API_CATEGORY, Logger2.CALL_DIRECTION, Logger2.CALL_LEVEL, "CALLED KN_UpdateGenericData");
            CdeApi.KN_UpdateGenericData(apiId, argCount, my_argArray.cast(), set_Cde_Error);
            errorCode = CdeApi.get_enum_KN_ERROR(set_Cde_Error);
            Logger2.trace(Logger2.CDE_API_CATEGORY, Logger2.RETURN_DIRECTION, Logger2.RETURN_LEVEL, "RETURNED KN_UpdateGenericData--> errorCode:" + errorCode + "");
            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_START_PDS.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The third argument carries the transaction id written back by the native layer
                SWIGTYPE_p_void dataPtr = my_argArray.getitem(2).getData();
                intp p_int = new intp(SWIGTYPE_p_void.getCPtr(dataPtr), false);
                txnId = p_int.value();
                Logger2.info(logTag, "txnId " + txnId);
            }


            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The KPI flag comes from argument 0's "value" and is stored only after the native
                // layer accepted it, so the local setting never runs ahead of the native state.
                kpiState = argDataArray.getJSONObject(0).getBoolean("value");
                GlobalSettings.getInstance().setKpiLogsEnabled(kpiState);
            }

            if (31 == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.info(logTag, "Successfully set activation mode");
            }

            if (40 == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.info(logTag, "Successfully set idm type: " + apiId);
            }
            // While the suppression flag is set, settings are neither saved nor reported to the
            // listener. The flag is cleared at the end of this call, so one suppression skips
            // exactly one update.
            if (!GlobalSettings.getInstance().isEnggMenuUpdateSuppressed() && KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger2.info(logTag, "Updating engg menu settings in shared prefs" + apiId);
                JSONArray sharedPreArray = GlobalSettings.getInstance().getEnggMenuSettings();
                JSONArray gcmArray = argDataArray.getJSONObject(0).getJSONArray("value").getJSONArray(0);
                if (sharedPreArray.length() > 0) {
                    for (int index = 0; index < sharedPreArray.length(); index++) {
                        // Only the first entry of the incoming array is compared, by "text"
                        // ignoring case, and only the first matching stored entry is updated
                        // before the loop breaks.
                        if (gcmArray.getJSONObject(0).getString("text").equalsIgnoreCase(sharedPreArray.getJSONObject(index).getString("text"))) {
                            Logger2.info(logTag, "Save setting key matched with shared preference key");
                            sharedPreArray.getJSONObject(index).put("keyid", gcmArray.getJSONObject(0).getInt("keyid"));
                            sharedPreArray.getJSONObject(index).put("value", gcmArray.getJSONObject(0).getString("value"));
                            sharedPreArray.getJSONObject(index).put("restartReq", gcmArray.getJSONObject(0).getBoolean("restartReq"));
                            String index1 = sharedPreArray.toString();
                            GlobalSettings.getInstance().setEnggMenuSettings(index1);
                            // Settings are persisted before any restart so that the new value
                            // survives the restart.
                            GlobalSettings.getInstance().persistSettings();
                            if (gcmArray.getJSONObject(0).getBoolean("restartReq"))
                                UIController.getInstance().restartApplication();
                            break;
                        } else {
                            Logger2.info(logTag, "Save setting key not matched with shared preference key");
                        }
                    }
                } else {
                    Logger2.info(logTag, "shared preference array size is 0");
                }
            } else {
                Logger2.info(logTag, "Not Updating engg menu settings.");
            }

            Logger2.info(logTag, " setCDEGenricAPI End errorCode: " + errorCode);
        } catch (Exception ex) {
            Logger2.info(logTag, " setCDEGenricAPI Exception: " + ex.getMessage());
        }
        // This runs even after an exception above, with whatever apiId and errorCode were reached.
        // If apiId could not be read, it stays INVALID and no listener is called.
        if ((KN_GENERIC_API_ID.KN_GENERIC_API_ID_START_PDS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_STOP_PDS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && !GlobalSettings.getInstance().isEnggMenuUpdateSuppressed())) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("apiId", apiId);
                jsonObj.put("errorCode", errorCode);
                if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

                    // txnId is added only on success. It stays -1 only if the read-back above was
                    // skipped.
                    if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_START_PDS.swigValue() == apiId)
                        jsonObj.put("txnId", txnId);

                    if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId)
                        jsonObj.put("state", kpiState);
                    UIController.getInstance().getGenericApiListener().onSuccess(jsonObj);
                } else {
                    UIController.getInstance().getGenericApiListener().onFailure(jsonObj);
                }
            } catch (JSONException ex) {
                Logger2.info(logTag, " setCDEGenricAPI Exception PDS " + ex.getMessage());
            }
        }
        // Clearing the flag here, after both checks, makes suppression cover this single call
        // only.
        if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && GlobalSettings.getInstance().isEnggMenuUpdateSuppressed())
            GlobalSettings.getInstance().setEnggMenuUpdateSuppressed(false);
    }

    @Override
    public JSONObject getIpPrefFromCde(KN_BEARER_TYPE bearerType, KN_IP_FAMLY_E ipFamily) {
        JSONObject jsonObj = null;
        try {
            Logger2.info(logTag, "getIpPrefFromCde");
            jsonObj = new JSONObject();
            SWIGTYPE_p__KN_ERROR error_get = CdeApi.new_KN_ERROR();

            KN_IP_PREF_INFO ip_pref_info = new KN_IP_PREF_INFO();
            ip_pref_info.getSAvailNwkInfo().setEBearerType(bearerType);
            ip_pref_info.getSAvailNwkInfo().setEAvailIpfamily(ipFamily);

            // The native call fills this same struct in place. The request fields set above are
            // inputs, and the results are read back from that memory.
            SWIGTYPE_p_void swigtype_p_void = new SWIGTYPE_p_void(KN_IP_PREF_INFO.getCPtr(ip_pref_info), false);

            Logger2.trace(Logger2.CONFIG_REQUEST_CATEGORY, Logger2.CONFIG_REQUEST_DIRECTION, Logger2.CONFIG_REQUEST_LEVEL, "KN_IP_PREF_INFO");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_IP_CAP_PREF_CONFIG_INFO, swigtype_p_void, error_get);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_get);
            Logger2.info(logTag, "--- KN_IP_PREF_INFO error code:" + errorCode);
            Logger2.trace(Logger2.CONFIG_RESPONSE_CATEGORY, Logger2.RETURN_DIRECTION, Logger2.CONFIG_RESPONSE_LEVEL, "RETURNED KN_IP_PREF_INFO -->" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                Logger2.info(logTag, "Error in KN_IP_PREF_INFO data " + KN_ERROR.swigToEnum(errorCode));
                // Null means either a native error or an exception. Callers get no partial object.
                return null;
            }
            long cPtr = SWIGTYPE_p_void.getCPtr(swigtype_p_void);
            // This is a second non-owning view of the same C struct, which ip_pref_info still owns
            // and keeps alive for the rest of the method.
            KN_IP_PREF_INFO ip_pref_negotiation_result = new KN_IP_PREF_INFO(cPtr, false);

            KN_BEARER_TYPE bearType = ip_pref_negotiation_result.getSAvailNwkInfo().getEBearerType();
            KN_IP_PREFERENCE_E ipPrefConcluded = ip_pref_negotiation_result.getEConcludedIpPref();
            KN_IP_PREFERENCE_E ipPrefFallback = ip_pref_negotiation_result.getEFallbackIpPref();

            Logger2.info(logTag, "KN_IP_PREF_INFO bearType: " + bearType + " ipPrefConcluded: " + ipPrefConcluded + " ipPrefFallback: " + ipPrefFallback);

            // Ordinals are sent, so the receiver depends on the declaration order of these enums.
            jsonObj.put("bearType", bearType.ordinal());
            jsonObj.put("ipPrefConcluded", ipPrefConcluded.ordinal());
            jsonObj.put("ipPrefFallback", ipPrefFallback.ordinal());
            Logger2.info(logTag, "getIpPrefFromCde end");
        } catch (Exception e) {
            Logger2.info(logTag, "getIpPrefFromCde Exception: " + e.getMessage());
            return null;
        }

        return jsonObj;
    }

    /**
     * The call reports the current targetConfUri and state fields, so they must be set before
     * calling.
     */
    public final void sendConfCallResult(int errCode) {
        try {
            JSONObject data = new JSONObject();
            data.put("targetConfURI", targetConfUri);
            data.put("confCallType", state);
            data.put("errorCode", errCode);
            UIController.getInstance().getConferenceListener().onConferenceCallError(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ResultCode setSelfPresence(PresenceState presence) {
        try {

            SWIGTYPE_p__KN_ERROR updateSubStatus_ERROR = CdeApi.new_KN_ERROR();
            KN_AVAILABILITY_STATUS available = KN_AVAILABILITY_STATUS.KN_AVAILABLE;
            // Every state other than ENUM_DND maps to KN_AVAILABLE.
            KN_AVAILABILITY_STATUS status = presence == PresenceState.ENUM_DND ? KN_AVAILABILITY_STATUS.KN_DND : available;
            Logger2.trace(Logger2.CDE_API_CATEGORY, Logger2.CALL_DIRECTION, Logger2.CALL_LEVEL, "CALLED setSelfPresence");
            CdeApi.KN_SetSubscriberAvailabilityStatus(status, updateSubStatus_ERROR);
            int errorCode = CdeApi.get_enum_KN_ERROR(updateSubStatus_ERROR);
            Logger2.trace(Logger2.CDE_API_CATEGORY, Logger2.RETURN_DIRECTION, Logger2.RETURN_LEVEL, "RETURNED setSelfPresence--> errorCode: " + errorCode);
            Logger2.info(logTag, "KN_UpdateSubscriberPresenceStatus:" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)
                return ResultCode.ENUM_SUCCESS;
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    public final void handleSipNotification(String methodNotify, JSONObject payLoadObject) {
        try {
            if (payLoadObject == null) {
                Logger2.info(logTag, "--------------payLoadObject is NULL");
                return;
            }
            // getString throws if dest_mdn is missing, so the outer catch drops such a payload.
            String destMDN = payLoadObject.getString("dest_mdn");
            Logger2.info(logTag, "--------------selfMdn: " + destMDN);
            String profileMDN = "";
            JSONObject tempJson = GlobalSettings.getInstance().getProfileInfo();

            // With no profile MDN stored, profileMDN stays empty and only the base MDN can match.
            if (tempJson.has(PROFILE_MDN))
                profileMDN = tempJson.getString(PROFILE_MDN);

            Logger2.info(logTag, "--------------profileMDN: " + profileMDN);
            if ((destMDN != null && destMDN.equals(GlobalSettings.getInstance().getBaseMdn())) ||
                    (destMDN != null && destMDN.equals(profileMDN))) {
                Logger2.info(logTag, "--------------SIP notification dest_mdn is matched for BASE MDN or PROFILE MDN: ");
                if (methodNotify != null && (methodNotify.equals("ptx_notify_req")
                        || methodNotify.equals("exdm_notify_req") || methodNotify.equals("geo_fence_cross_notify_req"))) {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("type", methodNotify);

                    try {
                        // A missing inner object is only logged, so the listener still gets the
                        // type and dest_mdn.
                        jsonobj.put(methodNotify, payLoadObject.getJSONObject(methodNotify));
                    } catch (Exception e) {
                        Logger2.info(logTag, "gcm payload exception: " + e.getMessage());
                    }

                    jsonobj.put("dest_mdn", payLoadObject.getString("dest_mdn"));
                    JSONArray jsonarr = new JSONArray();
                    jsonarr.put(jsonobj);
                    Logger2.info(logTag, "Received GCM payload" + JsonUtils.stringify(jsonarr));
                    UIController.getInstance().getNotificationListener().onNotificationReceived(jsonobj);
                } else if (methodNotify != null && methodNotify.equals("geo_on_demand_loc_req")) {
                    // The location is sent on its own thread so the notification caller is not
                    // blocked by the location provider.
                    Thread threadObj = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Thread.currentThread().setName("parseXMPPGCMPayLoad Thread");
                            final LocationProvider gpsManagerObj = (LocationProvider) ServiceRegistry.getInstance().getService(InterfaceType.ENUM_GEOLOCATION_INTERFACE);
                            gpsManagerObj.sendCurrentLocation();
                        }
                    });
                    threadObj.start();
                }
            } else {
                Logger2.info(logTag, "--------------SIP notification dest_mdn is not matched  for BASE MDN or PROFILE MDN: ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
