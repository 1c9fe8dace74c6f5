package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_AUTOLOGIN_STATE;
import com.kn.jni.KN_CARRIER_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EngineBuildInfo;
import com.kn.jni.KN_FAVORITE_TYPE;
import com.kn.jni.KN_GRP_TYPE;
import com.kn.jni.KN_MISyncInput;
import com.kn.jni.KN_MI_OBJECT_TYPES;
import com.kn.jni.KN_ObjSearchInput;
import com.kn.jni.KN_ObjSearchInput_Array;
import com.kn.jni.KN_PDS_ConfigInfo;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.kn.jni.SWIGTYPE_p_KN_AUTOLOGIN_STATE;
import com.kn.jni.SWIGTYPE_p_KN_CARRIER_TYPE;
import com.kn.jni.SWIGTYPE_p_KN_PRESENCE_STATUS;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {
    public static CdeLifecycleManager instance;
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    public int pendingCount;
    public String targetConfUri;
    public int state;
    public ExecutorService executor;

    @Override
    public JSONObject getPDSConfigInfo2() {
        JSONObject result = null;
        try {
            Logger2.log(logTag, "------Entering getPDSConfigInfo() ------");
            result = new JSONObject();
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            KN_PDS_ConfigInfo configInfo = new KN_PDS_ConfigInfo();
            SWIGTYPE_p_void configPtr = new SWIGTYPE_p_void(KN_PDS_ConfigInfo.getCPtr(configInfo), false);
            Logger2.logApi(Logger2.CATEGORY_CONFIG_CALL, Logger2.LEVEL_CONFIG, Logger2.CONFIG_DIRECTION_OUT, "CALLED KN_GetConfigInfo");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_PDS_CONFIG_INFO, configPtr, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "--- KN_GetConfigInfo error code:" + errorCode);
            Logger2.logApi(Logger2.CATEGORY_CONFIG_RETURN, Logger2.LEVEL_DEBUG, Logger2.CONFIG_DIRECTION_IN, "RETURNED KN_GetConfigInfo -->" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                KN_PDS_ConfigInfo resultInfo = new KN_PDS_ConfigInfo(SWIGTYPE_p_void.getCPtr(configPtr), false);
                result.put("maxPageSize", resultInfo.getMaxPageSize());
                result.put("minCharPDS", resultInfo.getMinCharForPDS());
                result.put("isPDSEnabled", resultInfo.getIsPDSEnabled());
                Logger2.log(logTag, "------Exiting getPDSConfigInfo() ------");
                return result;
            }
            Logger2.log(logTag, "Error in PDS Config data " + KN_ERROR.swigToEnum(errorCode));
            return null;
        } catch (Exception e) {
            Logger2.log(logTag, "---Error in getPDSConfigInfo()---" + e.getMessage());
            return result;
        }
    }

    public void initAlarmEngine() {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_INFO, Logger2.DIRECTION_OUT, "CALLED KN_InitAlarmEngine with value" + 1);
            CdeApi.KN_InitAlarmEngine((short) 1, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "KN_InitAlarmEngine: " + errorCode);
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_IN, "RETURNED KN_InitAlarmEngine--> errorCode:" + errorCode);
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
    }

    @Override
    public String getEngineVersion() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        KN_EngineBuildInfo buildInfo = new KN_EngineBuildInfo();
        CdeApi.KN_GetEngineBuildInfo(buildInfo, error);
        Logger2.log(logTag, "--- KN_GetEngineBuildInfo: ---" + CdeApi.get_enum_KN_ERROR(error));
        return buildInfo.getMajorVersion() + "." + buildInfo.getMinorVersion() + "." + buildInfo.getPatchNum();
    }

    @Override
    public PresenceStatus getPresenceStatus() {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            KN_PRESENCE_STATUS status = KN_PRESENCE_STATUS.KN_ICON_OFFLINE;
            SWIGTYPE_p_KN_PRESENCE_STATUS statusPtr = CdeApi.new_KN_PRESENCE_STATUS();
            CdeApi.KN_GetSubscriberPresenceStatus(statusPtr, error);
            Logger2.log(logTag, "KN_GetSubscriberPresenceStatus:" + CdeApi.get_enum_KN_ERROR(error));
            Logger2.log(logTag, "KN_GetSubscriberPresenceStatus:" + CdeApi.get_enum_KN_PRESENCE_STATUS(statusPtr));
            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) == KN_ERROR.KN_SUCCESS) {
                status = KN_PRESENCE_STATUS.swigToEnum(CdeApi.get_enum_KN_PRESENCE_STATUS(statusPtr));
            }
            if (status == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE) {
                return PresenceStatus.ENUM_PRESENCE_AVAILABLE;
            }
            if (status == KN_PRESENCE_STATUS.KN_ICON_DND) {
                return PresenceStatus.ENUM_PRESENCE_DND;
            }
            return PresenceStatus.ENUM_PRESENCE_OFFLINE;
        } catch (Exception e) {
            Logger2.logException(logTag, e);
            return PresenceStatus.ENUM_PRESENCE_OFFLINE;
        }
    }

    public void logImageZoomNotEnabled() {
        Logger2.log(logTag, "isImageZoomEnabled is not enabled");
    }

    @Override
    public JSONObject startMessageInboxSync2(JSONObject request) {
        Logger2.log(logTag, "syncInput = " + request.toString());
        Logger2.log(logTag, "syncInput = " + request.toString());
        JSONObject result = new JSONObject();
        try {
            KN_MISyncInput syncInput = new KN_MISyncInput();
            int searchCount = request.has("CreatedObjsSearch") ? 0 + 1 : 0;
            if (request.has("VanishedObjsSearch")) {
                searchCount++;
            }
            if (request.has("FlagIMDNObjsSearch")) {
                searchCount++;
            }
            KN_ObjSearchInput_Array searchArray = new KN_ObjSearchInput_Array(searchCount);
            int index = 0;
            if (request.has("autoDownload")) {
                try {
                    String autoDownload = request.getString("autoDownload");
                    if (!(autoDownload == null || autoDownload.equals(""))) {
                        syncInput.setAutoDownload((short) (autoDownload.equals("1") ? 1 : 0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (request.has("CreatedObjsSearch")) {
                JSONObject createdSearch = request.getJSONObject("CreatedObjsSearch");
                KN_ObjSearchInput createdInput = new KN_ObjSearchInput();
                createdInput.setObjectType(KN_MI_OBJECT_TYPES.KN_MI_CREATED_OBJECT);
                if (createdSearch.has("IntermediateChkpnt")) {
                    createdInput.setIntermediateChkpnt(createdSearch.getString("IntermediateChkpnt"));
                }
                if (createdSearch.has("globalChkpnt")) {
                    createdInput.setGlobalChkpnt(createdSearch.getString("globalChkpnt"));
                }
                searchArray.setitem(0, createdInput);
                index = 1;
            }
            if (request.has("VanishedObjsSearch")) {
                JSONObject vanishedSearch = request.getJSONObject("VanishedObjsSearch");
                KN_ObjSearchInput vanishedInput = new KN_ObjSearchInput();
                vanishedInput.setObjectType(KN_MI_OBJECT_TYPES.KN_MI_VANISHED_OBJECT);
                if (vanishedSearch.has("IntermediateChkpnt")) {
                    vanishedInput.setIntermediateChkpnt(vanishedSearch.getString("IntermediateChkpnt"));
                }
                if (vanishedSearch.has("lastSyncTime")) {
                    vanishedInput.setLastSyncTime(vanishedSearch.getString("lastSyncTime"));
                }
                searchArray.setitem(index, vanishedInput);
                index++;
            }
            if (request.has("FlagIMDNObjsSearch")) {
                JSONObject flagSearch = request.getJSONObject("FlagIMDNObjsSearch");
                KN_ObjSearchInput flagInput = new KN_ObjSearchInput();
                flagInput.setObjectType(KN_MI_OBJECT_TYPES.KN_MI_FLAGIMDN_OBJECT);
                if (flagSearch.has("IntermediateChkpnt")) {
                    flagInput.setIntermediateChkpnt(flagSearch.getString("IntermediateChkpnt"));
                }
                if (flagSearch.has("lastSyncTime")) {
                    flagInput.setLastSyncTime(flagSearch.getString("lastSyncTime"));
                }
                searchArray.setitem(index, flagInput);
            }
            syncInput.setObjSearchInput(searchArray.cast());
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_INFO, Logger2.DIRECTION_OUT, "CALLED KN_StartMessageInboxSync");
            CdeApi.KN_StartMessageInboxSync(syncInput, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            result.put("errorCode", errorCode);
            Logger2.log(logTag, "Received form CDE startMessageInboxSync errorCode is :" + result.toString());
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_WARNING, Logger2.DIRECTION_IN, "RETURNED KN_StartMessageInboxSync--> errorCode:" + errorCode);
            } else {
                Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_IN, "RETURNED KN_StartMessageInboxSync--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger2.log(logTag, "---startMessageInboxSync() from exception" + e.getStackTrace());
            e.printStackTrace();
        }
        return result;
    }

    public final KN_AUTOLOGIN_STATE getAutologinState() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_INFO, Logger2.DIRECTION_OUT, "CALLED getAutologinState");
        SWIGTYPE_p_KN_AUTOLOGIN_STATE statePtr = CdeApi.new_KN_AUTOLOGIN_STATE();
        CdeApi.KN_GetAutoLoginState(statePtr, error);
        int errorCode = CdeApi.get_enum_KN_ERROR(error);
        Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_IN, "RETURNED getAutologinState--> errorCode: " + errorCode);
        Logger2.log(logTag, "KN_GetAutoLoginState: " + errorCode);
        Logger2.log(logTag, "autoLoginState:" + CdeApi.get_enum_KN_AUTOLOGIN_STATE(statePtr));
        return KN_AUTOLOGIN_STATE.swigToEnum(CdeApi.get_enum_KN_AUTOLOGIN_STATE(statePtr));
    }

    @Override
    public ResultCode appShutdown(KN_SHUTDOWN_REASON kn_shutdown_reason) {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_INFO, Logger2.DIRECTION_OUT, "CALLED appShutdown: " + kn_shutdown_reason);
            CdeApi.KN_ShutdownEngine(error, kn_shutdown_reason);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "KN_AppShutdown error Codr: " + errorCode);
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_IN, "RETURNED appShutdown--> errorCode:" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                return ResultCode.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return ResultCode.ENUM_FAILURE;
    }

    @Override
    public JSONObject updateDocumentsById2(JSONObject request) {
        JSONObject result = new JSONObject();
        KN_DocumentList documentList = new KN_DocumentList();
        try {
            Logger2.log(logTag, "updateDocumentsById = " + request.toString());
            int count = 0;
            KN_DocumentNew_Array documents = null;
            try {
                if (request.has("count")) {
                    count = Integer.parseInt(request.getString("count"));
                }
                documents = new KN_DocumentNew_Array(count);
                if (request.has("documents")) {
                    JSONArray documentsJson = request.getJSONArray("documents");
                    for (int i = 0; i < documentsJson.length() && i < count; i++) {
                        KN_Document document = new KN_Document();
                        byte[] bytes = documentsJson.getJSONObject(i).getJSONObject("document").toString().getBytes("UTF-8");
                        int length = bytes.length;
                        document.setDocument(bytes, length);
                        document.setDocId(documentsJson.getJSONObject(i).getString("docId"));
                        document.setDocSize(length);
                        documents.setitem(i, document);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            documentList.setDocuments(documents.cast());
            documentList.setCount(count);
            Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_OUT, "CALL KN_UpdateDocumentsById");
            CdeApi.KN_UpdateDocumentsById(documentList, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "updateDocumentsById: " + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_WARNING, Logger2.DIRECTION_IN, "RETURNED KN_UpdateDocumentsById--> errorCode: " + errorCode);
            } else {
                Logger2.logApi(Logger2.CATEGORY_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIRECTION_IN, "RETURNED KN_UpdateDocumentsById--> errorCode:" + errorCode);
            }
            KN_DocumentNew_Array updatedDocuments = KN_DocumentNew_Array.frompointer(documentList.getDocuments());
            new JSONArray();
            JSONArray responseData = new JSONArray();
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                for (int i = 0; i < count; i++) {
                    JSONObject entry = new JSONObject();
                    KN_Document document = updatedDocuments.getitem(i);
                    entry.put("docId", document.getDocId());
                    responseData.put(i, entry);
                    document.delete();
                }
            }
            result.put("responseData", responseData);
            result.put("errorCode", errorCode);
        } catch (Exception e) {
            Logger2.log(logTag, "updateDocumentsById() Exception: " + e.getMessage());
        }
        return result;
    }

    public CarrierMode getCarrierType() {
        CarrierMode carrierMode = CarrierMode.ENUM_INVALID_CARRIER;
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_CARRIER_TYPE carrierTypePtr = CdeApi.new_KN_CARRIER_TYPE();
            CdeApi.KN_GetCarrierType(carrierTypePtr, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "-----------KN_GetCarrierType---------------: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                KN_CARRIER_TYPE carrierType = KN_CARRIER_TYPE.swigToEnum(CdeApi.get_enum_KN_CARRIER_TYPE(carrierTypePtr));
                Logger2.log(logTag, "-----------KN_CARRIER_TYPE-------------: " + carrierType);
                switch (carrierType) {
                    case KN_OFF_CARRIER:
                        carrierMode = CarrierMode.ENUM_OFF_CARRIER;
                        break;
                    case KN_ON_CARRIER:
                        carrierMode = CarrierMode.ENUM_ON_CARRIER;
                        break;
                    default:
                        break;
                }
            }
            CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(carrierTypePtr), false));
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return carrierMode;
    }

    @Override
    public String getKUIDPrefix() {
        String prefix = "";
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            byte[] buffer = new byte[10];
            intp length = new intp();
            CdeApi.KN_GetKUIDPrefix(buffer, length.cast(), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.log(logTag, "KN_GetKUIDPrefix: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                prefix = new String(buffer, 0, length.value());
                Logger2.log(logTag, "Fetched KUIDPrefix from CDE is : " + prefix);
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return prefix;
    }

    @Override
    public String getActiveFeatureSetBinary() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        byte[] buffer = new byte[1024];
        intp length = new intp();
        Logger2.log(logTag, "getActiveFeatureSetBinary:");
        CdeApi.KN_GetActiveFeatureSet(buffer, length.cast(), error);
        KN_ERROR result = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error));
        String featureSet = null;
        if (result == KN_ERROR.KN_SUCCESS) {
            featureSet = new String(buffer, 0, length.value());
            Logger2.log(logTag, "getActiveFeatureSetBinary: value" + featureSet);
        }
        return featureSet;
    }

    @Override
    public int getMaxGroupsLimit(CallInfo2 subcriptionType) {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            intp limit = new intp();
            int publicLimit;
            int corporateLimit;
            if (subcriptionType == CallInfo2.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, limit.cast(), error);
                publicLimit = limit.value();
                corporateLimit = 0;
            } else if (subcriptionType == CallInfo2.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP, limit.cast(), error);
                corporateLimit = limit.value();
                publicLimit = 0;
            } else if (subcriptionType == CallInfo2.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, limit.cast(), error);
                publicLimit = limit.value();
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP, limit.cast(), error);
                corporateLimit = limit.value();
            } else {
                publicLimit = 0;
                corporateLimit = 0;
            }
            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) == KN_ERROR.KN_SUCCESS) {
                return publicLimit + corporateLimit;
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return 0;
    }

    @Override
    public int getMaxFavoriteCount(FavoriteType favoriteType) {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            intp maxCount = new intp();
            switch (favoriteType) {
                case ENUM_FAVOURITE_CONTACT:
                    CdeApi.KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_CONTACT, maxCount.cast(), error);
                    break;
                case ENUM_FAVOURITE_GROUP:
                    CdeApi.KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP, maxCount.cast(), error);
                    break;
                default:
                    break;
            }
            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) == KN_ERROR.KN_SUCCESS) {
                return maxCount.value();
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        return 0;
    }
}
