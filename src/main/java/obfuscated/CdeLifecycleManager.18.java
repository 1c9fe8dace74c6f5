package obfuscated;
import android.net.Uri;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_CQI_CONFIG_DISPLAY_INFO;
import com.kn.jni.KN_ClientConfigInfo;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_LOC_SUB_T;
import com.kn.jni.KN_LOC_SUB_TYPE_E;
import com.kn.jni.SWIGTYPE_p_KN_DEV_LOGIN_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager Class for CDE Service.
 */
public class CdeLifecycleManager implements CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public static final Uri contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
    public static final Uri groupsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/pocgroups");

    public static String sharedString = new String();

    public int currentState;

    public CdeEventListener engineObserver = null;

    public JSONObject pendingConfig;

    public ExecutorService executorService;

    /**
     * Reads the login type from CDE and maps it to DevLoginType. The error status is logged but
     * not checked, so the login type is read even when the call fails. Returns null only if an
     * exception is thrown.
     */
    public DevLoginType getDeviceLoginType2() {
        AppLogger.debug(logTag, "Entering ---- enumGetDeviceLoginType() -----");
        DevLoginType devLoginType = null;
        try {

            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_DEV_LOGIN_TYPE pLoginType = CdeApi.new_KN_DEV_LOGIN_TYPE();

            CdeApi.KN_GetDeviceLoginType(pLoginType, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "-----------getDeviceLoginType---------------: " + status);

            KN_DEV_LOGIN_TYPE kn_dev_login_type = KN_DEV_LOGIN_TYPE.swigToEnum(CdeApi.get_enum_KN_DEV_LOGIN_TYPE(pLoginType));
            AppLogger.debug(logTag, "-----------KN_DEV_LOGIN_TYPE-------------: " + kn_dev_login_type);
            switch (kn_dev_login_type) {
                case KN_DEV_LOGIN_EXPLICIT:
                    devLoginType = DevLoginType.ENUM_DEV_LOGIN_EXPLICIT;
                    if (FeatureFlags.explicitLoginSync) {
                        AppSettings.getInstance().setExplicitLogin(true);
                    }
                    break;
                case KN_DEV_LOGIN_IMPLICIT:
                    devLoginType = DevLoginType.ENUM_DEV_LOGIN_IMPLICIT;
                    if (FeatureFlags.explicitLoginSync) {
                        AppSettings.getInstance().setExplicitLogin(false);
                    }
                    break;
                case KN_DEV_LOGIN_INVALID:
                    devLoginType = DevLoginType.ENUM_DEV_LOGIN_INVALID;
                    // An invalid login type always clears the explicit-login setting, whatever
                    // FeatureFlags.explicitLoginSync says; the explicit and implicit cases store
                    // it only when that flag is set.
                    AppSettings.getInstance().setExplicitLogin(false);
                    break;
                default:
                    // A login type the switch does not name is treated as implicit, but the
                    // explicit-login setting is left unchanged.
                    devLoginType = DevLoginType.ENUM_DEV_LOGIN_IMPLICIT;
            }

            // The pointer wrapper is built without ownership (false), so freeing goes only through
            // CdeApi.free. An exception before this point skips the free.
            SWIGTYPE_p_void voidPt = new SWIGTYPE_p_void(SWIGTYPE_p_KN_DEV_LOGIN_TYPE.getCPtr(pLoginType), false);
            CdeApi.free(voidPt);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        AppLogger.debug(logTag, "Exiting ---- getDeviceLoginType() -----");
        return devLoginType;
    }

    @Override
    public ResultCode setActivationKey(String key) {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetActivationKey(key, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "WiFi Client KN_SetActivationKey : " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                return ResultCode.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    @Override
    public String getSubscriberName() {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The subscriber name buffer holds at most 60 bytes, and the same limit is passed to
            // CDE. The string is built from the returned length and the platform default charset.
            byte[] pbySubscriberName = new byte[60];
            intp pLength = new intp();
            CdeApi.KN_GetSubscriberName(pbySubscriberName, 60, pLength.cast(), errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "KN_GetSubscriberName: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                String subscriberName = new String(pbySubscriberName, 0, pLength.value());
                AppLogger.debug(logTag, "Fetched Subscriber Name from CDE is : Tag-NAME:(" + subscriberName + ")");
                return subscriberName;
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        // Failure and exceptions both return an empty string, not null.
        return "";
    }

    public String getProfileMdn() {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The MDN buffer holds 25 bytes, but no capacity is passed to KN_GetProfileMDN, so the
            // returned length is used as given.
            byte[] pbyMdn = new byte[25];

            intp pLength = new intp();
            String cdeLogFrom = AppLogger.FROM_CLIENT;
            String cdeCalledTo = AppLogger.TO_CDE;
            String cdeMessage = "CALLED KN_GetProfileMDN";

            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_GetProfileMDN(pbyMdn, pLength.cast(), errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "KN_GetProfileMDN: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                String respMdn = AppLogger.TYPE_RESPONSE;
                String respMesage = "RETURNED ->KN_GetProfileMDN " + status;
                AppLogger.logCdeCall(AppLogger.FROM_CDE, AppLogger.TO_CLIENT, respMdn, respMesage);
                // Fetch MDN from CDE
                String usrProfileMdn = new String(pbyMdn, 0, pLength.value());
                AppLogger.debug(logTag, "ProfileMdn: " + usrProfileMdn);
                return usrProfileMdn;
            } else {
                String respMdn = AppLogger.TO_CLIENT_ERROR;
                String respMessage = "RETURNED ->KN_GetProfileMDN Error Code ---> " + status;
                AppLogger.logCdeCall(AppLogger.FROM_CDE, respMdn, AppLogger.TYPE_RESPONSE, respMessage);
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        return "";
    }

    @Override
    public JSONObject getConfigTgscInfo() {
        JSONObject result = null;
        try {
            AppLogger.debug(logTag, "------ getConfigTGScInfo() ------");
            result = new JSONObject();
            fillTgscConfigInfo(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }


    @Override
    public ResultCode setDeviceLoginType(KN_DEV_LOGIN_TYPE devLoginType, boolean sync) {

        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            AppLogger.debug(logTag, "KN_SetDeviceLoginType: calling with App state ->  " + devLoginType);
            String cdeLogFrom = AppLogger.FROM_CLIENT;
            String cdeCalledTo = AppLogger.TO_CDE;
            String cdeMessage = "CALLED KN_SetDeviceLoginType";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_SetDeviceLoginType(devLoginType, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            cdeLogFrom = AppLogger.FROM_CDE;
            cdeCalledTo = AppLogger.TO_CLIENT;
            String cdeRespnose = AppLogger.TYPE_RESPONSE;
            cdeMessage = "RETURNED ->KN_SetDeviceLoginType";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage);
            AppLogger.debug(logTag, "KN_SetDeviceLoginType: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                // The app-start result is reported only when sync is requested and an observer is
                // set. Controller.onAppStart runs only when forceServiceStart is set, or in
                // command-central login mode when that mode is supported.
                if (sync && (engineObserver != null)) {
                    if (!FeatureFlags.forceServiceStart) {
                        if (FeatureFlags.commandCentralSupported && (AppSettings.getInstance().getLoginMode() == LoginMode.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
                            engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
                            ServiceLocator.getInstance().getController().onAppStart();
                        } else {
                            engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
                        }
                    } else {
                        engineObserver.onOperationResult(OperationType.ENUM_OPERATION_APP_START, ResultCode.ENUM_SUCCESS);
                        ServiceLocator.getInstance().getController().onAppStart();
                    }
                }
                return ResultCode.ENUM_SUCCESS;
            }

        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    public String getClientConfigInfo() {
        // Returns null on any failure, including when subscriber info is unavailable.
        String retVal = null;
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            KN_ClientConfigInfo clientInfoToGet = new KN_ClientConfigInfo();
            String fileCont;
            // The content string is 8192 NUL characters. It is set ahead of the call, so CDE gets
            // a buffer of that size to fill.
            char[] ch1 = new char[8192];
            fileCont = new String(ch1);
            clientInfoToGet.setPFileContent(fileCont);

            SWIGTYPE_p_void pConfigInfo = new SWIGTYPE_p_void(KN_ClientConfigInfo.getCPtr(clientInfoToGet), false);
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CLIENT_CONFIG_INFO, pConfigInfo, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                // The returned length is read but not used; the whole content string is returned.
                clientInfoToGet.getFileLen();
                String clientInfoFetched = clientInfoToGet.getPFileContent();
                retVal = clientInfoFetched;
            } else if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE) {
                AppLogger.debug(logTag, "----KN_GetConfigInfo: KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE");
            }
        } catch (Exception e) {
            AppLogger.debug(logTag, "--- getClientConfigInfo Exception occurs!!!" + e.getMessage());
            e.printStackTrace();
        }
        return retVal;
    }


    @Override
    public void setEngineObserver(CdeEventListener engineObserver) {
        AppLogger.debug(logTag, "setEngineObserver: " + engineObserver);
        this.engineObserver = engineObserver;
    }

    @Override
    public void enableCrossCarrierSupport() {
        SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
        String cdeLogFrom = AppLogger.FROM_ENGINE;
        String cdeCalledTo = AppLogger.TO_PLATFORM;
        String cdeMessage = "CALLED crossCarrierSupport enabled";
        AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_ENGINE_REQUEST, cdeMessage);
        // Set the carrier type.
        CarrierType carrierType = getCarrierType();
        AppSettings.getInstance().setCarrierType(carrierType);
        // No CDE call is made in this method, so the status read here comes from a freshly created
        // error holder.
        int status = CdeApi.get_enum_KN_ERROR(errorCode);
        cdeLogFrom = AppLogger.FROM_ENGINE;
        cdeCalledTo = AppLogger.TO_CLIENT;
        cdeMessage = "RETURNED crossCarrierSupport enabled";
        String cdeRespnose = AppLogger.TYPE_ENGINE_RESPONSE;
        AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage + "--> errorCode: " + status);
    }

    public final int getNoOfTgscLists() {
        int noOfLists = 0;
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            unsigned_intp pLength = new unsigned_intp();
            // The request is logged after the call, so in the call log it appears just before its
            // response.
            CdeApi.KN_GetNoOfTGScLists(pLength.cast(), errorCode);
            String cdeLogFrom = AppLogger.FROM_CLIENT;
            String cdeCalledTo = AppLogger.TO_CDE;
            String cdeMessage = "CALLED KN_GetNoOfTGScLists";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_REQUEST, cdeMessage);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "--- KN_GetNoOfTGScLists error code:" + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                cdeLogFrom = AppLogger.FROM_CDE;
                cdeCalledTo = AppLogger.TO_CLIENT;
                cdeMessage = "RETURNED -> KN_GetNoOfTGScLists";
                String respMessage = AppLogger.TYPE_RESPONSE;
                AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage + " " + status);
                // The unsigned count is narrowed to int, so a value above Integer.MAX_VALUE would
                // turn negative.
                noOfLists = (int) pLength.value();
                AppLogger.debug(logTag, "--- KN_GetNoOfTGScLists error code:" + status + "No Of TGSc Lists" + noOfLists);
            } else {
                cdeLogFrom = AppLogger.FROM_CDE;
                cdeCalledTo = AppLogger.TO_CLIENT_ERROR;
                cdeMessage = "RETURNED -> KN_GetNoOfTGScLists Error : " + status;
                String respMessage = AppLogger.TYPE_RESPONSE;
                AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 on failure, so an error and having no lists look the same to callers.
        return noOfLists;
    }

    @Override
    public JSONObject getCqiConfigInfo() {
        JSONObject result = null;
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            KN_CQI_CONFIG_DISPLAY_INFO cqiConfig = new KN_CQI_CONFIG_DISPLAY_INFO();
            SWIGTYPE_p_void pConfigInfo = new SWIGTYPE_p_void(KN_CQI_CONFIG_DISPLAY_INFO.getCPtr(cqiConfig), false);
            String cdeLogFrom = AppLogger.FROM_CLIENT;
            String cdeCalledTo = AppLogger.TO_CDE;
            String cdeMessage = "CALLED KN_GetConfigInfo";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CQI_CONFIG_INFO, pConfigInfo, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "--- KN_GetConfigInfo KN_CQI_CONFIG_INFO error code:" + status);
            cdeLogFrom = AppLogger.FROM_CDE;
            cdeCalledTo = AppLogger.TO_CLIENT;
            cdeMessage = "RETURNED KN_GetConfigInfo -->";
            String respMessage = AppLogger.TYPE_RESPONSE;
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                // The struct is rewrapped from the same native pointer without ownership;
                // cqiConfig still owns the memory.
                long ptr = SWIGTYPE_p_void.getCPtr(pConfigInfo);
                KN_CQI_CONFIG_DISPLAY_INFO pCqiConfigInfo = new KN_CQI_CONFIG_DISPLAY_INFO(ptr, false);
                short bselfCqi = pCqiConfigInfo.getIsSelfCqiIconDisp();
                short btgtCqi = pCqiConfigInfo.getIsTargetCqiIconDisp();
                boolean selfCQIdisplay = false;
                boolean targetCQIdisplay = false;
                // Any nonzero flag counts as displayed.
                if (bselfCqi != 0) {
                    selfCQIdisplay = true;
                }
                if (btgtCqi != 0) {
                    targetCQIdisplay = true;
                }

                result = new JSONObject();
                result.put("selfCQIdisplay", selfCQIdisplay);
                result.put("targetCQIdisplay", targetCQIdisplay);
                AppLogger.debug(logTag, "-----selfCQIdisplay ?-----" + selfCQIdisplay);
                AppLogger.debug(logTag, "-----targetCQIdisplay ?-----" + targetCQIdisplay);
            } else {
                AppLogger.debug(logTag, "Error in KN_CQI_CONFIG_INFO Config data " + KN_ERROR.swigToEnum(status));
                // A CDE error returns null. An exception also leaves result null, but a JSON
                // failure after result is created returns a partly filled object.
                return null;
            }

        } catch (Exception e) {
            AppLogger.debug(logTag, "--- getCQIConfigInfo Exception occurs!!!" + e.getMessage());
        }
        return result;
    }

    @Override
    public JSONObject insertDocumentsById2(JSONObject jsonInfo) {
        JSONObject result = new JSONObject();
        KN_DocumentList documentToInsert = new KN_DocumentList();
        try {
            AppLogger.debug(logTag, "insertDocumentsById = " + jsonInfo.toString());
            KN_DocumentNew_Array cArray = null;
            int count = 0;
            try {
                if (jsonInfo.has("count")) {
                    count = Integer.parseInt(jsonInfo.getString("count"));
                }
                // The array is sized from "count", not from the documents array length; a
                // documents array longer than count writes items past the allocated size, and a
                // missing count leaves a zero-length array.
                cArray = new KN_DocumentNew_Array(count);
                if (jsonInfo.has("documents")) {
                    JSONArray docArr = jsonInfo.getJSONArray("documents");
                    for (int i = 0; i < docArr.length(); i++) {
                        KN_Document kn_document = new KN_Document();
                        String doc = docArr.getJSONObject(i).getJSONObject("document").toString();
                        // The document is sent as UTF-8 bytes, and its size is the byte length
                        // rather than the character length; for example "é" is 1 character but 2
                        // bytes.
                        byte[] docInbytes = doc.getBytes("UTF-8");
                        int len = docInbytes.length;
                        kn_document.setDocument(docInbytes, len);
                        kn_document.setDocId(docArr.getJSONObject(i).getString("docId"));
                        kn_document.setDocSize(len);
                        cArray.setitem(i, kn_document);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // cArray is null here when the count or documents fields fail to parse, so the
            // JSONException caught above ends the method through the outer catch and the result
            // object is returned empty, with no errorCode.
            documentToInsert.setDocuments(cArray.cast());
            documentToInsert.setCount(count);
            String cdeLogFrom = AppLogger.FROM_ENGINE;
            String cdeCalledTo = AppLogger.TO_CLIENT;
            String cdeMessage = "CALLED KN_InsertDocumentsById";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_ENGINE_REQUEST, cdeMessage);
            // The first argument is always 0 here; the documents and their count travel in
            // documentToInsert.
            CdeApi.KN_InsertDocumentsById((short) 0, documentToInsert, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            AppLogger.debug(logTag, "KN_InsertDocumentsById: " + status);
            KN_ERROR errorVal = KN_ERROR.KN_SUCCESS;
            if (status != errorVal.swigValue()) {
                cdeLogFrom = AppLogger.FROM_ENGINE;
                String respMesage = AppLogger.TO_CLIENT_ERROR;
                cdeMessage = "RETURNED KN_InsertDocumentsById";
                String cdeRespnose = AppLogger.TYPE_ENGINE_RESPONSE;
                AppLogger.logCdeCall(cdeLogFrom, respMesage, cdeRespnose, cdeMessage + "--> errorCode:" + status);
            } else {
                cdeLogFrom = AppLogger.FROM_ENGINE;
                String respMesage = AppLogger.TO_CLIENT;
                cdeMessage = "RETURNED KN_InsertDocumentsById";
                String cdeRespnose = AppLogger.TYPE_ENGINE_RESPONSE;
                AppLogger.logCdeCall(cdeLogFrom, respMesage, cdeRespnose, cdeMessage + "--> errorCode:" + status);
            }
            KN_ERROR error = KN_ERROR.swigToEnum(status);
            JSONArray errorInfo = new JSONArray();
            JSONArray responseData = new JSONArray();
            if (error == KN_ERROR.KN_SUCCESS) {
                JSONObject docInfo;
                // Only the first count items are read back and deleted, so the response lists as
                // many ids as count claims, whatever the documents array held. Each KN_Document is
                // deleted after its id is copied out.
                for (int i = 0; i < count; i++) {
                    docInfo = new JSONObject();
                    KN_Document kn_document = cArray.getitem(i);
                    docInfo.put("docId", kn_document.getDocId());
                    responseData.put(i, docInfo);
                    kn_document.delete();
                }
            }
            result.put("responseData", responseData);
            result.put("errorCode", status);
        } catch (Exception e) {
            AppLogger.debug(logTag, "insertDocumentsById() Exception: " + e.getMessage());
        }
        return result;
    }

    @Override
    public void fetchUserProfiles() {
        try {
            //check for Subscription Status
            if (checkSubscriptionStatus() != SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
                AppLogger.debug(logTag, "Not calling fetch profiles as SUBSCRIPTION is not ENABLED");
                return;
            }
            AppLogger.debug(logTag, "SUBSCRIPTION is ENABLED calling fetch profiles");
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            AppLogger.debug(logTag, "fetchUserProfiles KN_FetchUserProfiles ");
            String cdeLogFrom = AppLogger.FROM_CLIENT;
            String cdeCalledTo = AppLogger.TO_CDE;
            String cdeMessage = "CALLED KN_FetchUserProfiles";
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, AppLogger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_FetchUserProfiles(errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            cdeLogFrom = AppLogger.FROM_CDE;
            cdeCalledTo = AppLogger.TO_CLIENT;
            cdeMessage = "RETURNED ->KN_FetchUserProfiles";
            String cdeRespnose = AppLogger.TYPE_RESPONSE;
            AppLogger.logCdeCall(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage);
            AppLogger.debug(logTag, "KN_FetchUserProfileserror :-" + status);
            if (KN_ERROR.swigToEnum(status) != KN_ERROR.KN_SUCCESS) {
                String respMesssage = "RETURNED ->KN_FetchUserProfiles";
                String cdeRespMessage = AppLogger.TO_CLIENT_ERROR;
                AppLogger.logCdeCall(cdeLogFrom, cdeRespMessage, cdeRespnose, respMesssage + status);
                // A failed fetch hands the raw status to resetAfterError.
                resetAfterError(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subscribeLocation(JSONObject jsonObject) {
        AppLogger.debug(logTag, "locationSubscribeInfo Entering");
        KN_LOC_SUB_T locSubInfo = null;
        try {
            boolean recvLocationInfo = jsonObject.getBoolean("subscribe");
            String tgscUri = jsonObject.getString("uri");
            locSubInfo = new KN_LOC_SUB_T();
            List<String> tgscUriList = new ArrayList<>();
            tgscUriList.add(tgscUri);
            // Exactly one group URI is subscribed per call, so the count is always 1.
            String[] pUriList = tgscUriList.toArray(new String[0]);
            int iUriCount = tgscUriList.size();
            locSubInfo.setCountList(iUriCount);
            // isSub is 1 when "subscribe" is true and 0 otherwise.
            locSubInfo.setIsSub((short) 0);
            if (recvLocationInfo) {
                locSubInfo.setIsSub((short) 1);
            }
            locSubInfo.setSubType(KN_LOC_SUB_TYPE_E.KN_LOC_SUB_TYPE_GROUP);
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The status returned by the call is only logged; success is judged by the error
            // holder alone.
            short status = CdeApi.KN_SubscribeLocation(locSubInfo, errorCode, pUriList);
            AppLogger.debug(logTag, "Return value of KN_SubscribeLocation: " + status + " Error code: " + CdeApi.get_enum_KN_ERROR(errorCode));

            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)) != KN_ERROR.KN_SUCCESS) {
                AppLogger.debug(logTag, "LocationSubscription Info Failed...");
            } else {
                AppLogger.debug(logTag, "LocationSubscription Info Succeed...");
            }
            // pendingConfig is cleared on every path, whether the call succeeds or fails.
            pendingConfig = null;
        } catch (JSONException e) {
            pendingConfig = null;
            AppLogger.debug(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            pendingConfig = null;
            AppLogger.debug(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // locSubInfo is deleted even when the JSON fields fail to parse, provided it was
            // already created.
            if (locSubInfo != null)
                locSubInfo.delete();
        }
    }
}
