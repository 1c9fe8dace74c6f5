package obfuscated;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_EVENT;
import com.kn.jni.KN_CDE_CHANGE_TYPE_E;
import com.kn.jni.KN_ClientSpcDocUpdateInfo;
import com.kn.jni.KN_ClientSpcDocUserInfo;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FD_FILE_CATEGORY;
import com.kn.jni.KN_FD_SESSION_INITIATOR;
import com.kn.jni.KN_FD_SESSION_PRIORITY;
import com.kn.jni.KN_Generic_JSON;
import com.kn.jni.KN_History_Migration_Status;
import com.kn.jni.KN_MIAttachmentInfo;
import com.kn.jni.KN_MIAttachmentInfoNew_Array;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import java.util.concurrent.locks.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDE Lifecycle manager
 */

public class CdeLifecycleManager implements CdeInterface {
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public Handler handler;
    public HandlerThread handlerThread;

    public boolean mPaused;

    public final Condition condition;
    public int state;

    public final int maxRetries;
    public final int maxRetries2;

    //-----------------------------------------------------------------------------------------------------------------
    public void setConfigData2() {
        JSONObject profile = new JSONObject();
        DevLoginType loginType = getDeviceLoginType2();

        Logger2.info(logTag, "---- setConfigData() -----" + loginType);
        GlobalSettingsAgent.getSingletonObject().setLoginMode(loginType);
        String selfNumber = "";
        String savedSelfMobileNumber = "";

        try {
            Logger2.info(logTag, "---- GlobalSettingsAgent.isPrivateUserLogin -----" + GlobalSettingsAgent.getSingletonObject().isPrivateUserLogin());

            profile.put("StoredVersionNumberToUI", GlobalSettingsAgent.SWMI_VERSION);
            profile.put("CurrentVersionNumberToUI", AppRuntime.getInstance().getAgentStateCode());

            // The first and third branches test the same flag, so the third branch can never be
            // reached. In effect: a private login gives true, and everything else gives false.
            if (GlobalSettingsAgent.getSingletonObject().isPrivateUserLogin()) {
                // Writes back the value that was just read, so this call leaves the flag as it
                // was.
                GlobalSettingsAgent.getSingletonObject().setPrivateUserLogin(true);
                profile.put("isPrivateUserLogin", true);
            } else if(FeatureFlags.userLessLoginSupported && loginType == DevLoginType.ENUM_DEV_LOGIN_IMPLICIT) {
                profile.put("isPrivateUserLogin", false);
            } else if (GlobalSettingsAgent.getSingletonObject().isPrivateUserLogin()) {
                profile.put("isPrivateUserLogin", true);
            } else {
                profile.put("isPrivateUserLogin", false);
            }

            if(loginType == DevLoginType.ENUM_DEV_LOGIN_EXPLICIT && FeatureFlags.userLicensingEnabled) {
                profile.put("isUserLicensedClient", true);
            } else {
                profile.put("isUserLicensedClient", false);
            }

            // This key is only added when userless login is supported. If the flag is off, the
            // profile has no "isExplicitViaUserLess" entry at all.
            if (FeatureFlags.userLessLoginSupported) {
                if(BluetoothManager2.getInstance().getActiveUser() == 1) {
                    profile.put("isExplicitViaUserLess", false);
                } else {
                    profile.put("isExplicitViaUserLess", true);
                }
            }

            savedSelfMobileNumber = GlobalSettingsAgent.getSingletonObject().getSelfMobileNumber();
            Logger2.info(logTag, "GlobalSettingsAgent.getSingletonObject().getSelfMobileNumber() = " + savedSelfMobileNumber);
            // The self number is read through the service locator, not from this instance. The
            // returning-user test compares the number stored in settings against this one.
            CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            selfNumber = cdeInterface.getSelfNumber();

            Logger2.info(logTag, "selfNumber :: " + selfNumber + "---savedSelfMobileNumber---" + savedSelfMobileNumber);
            // A first-time user under userless login is never treated as returning, even if the
            // stored and current numbers match. Defaults are reset and the EULA version is cleared
            // to "".
            if(FeatureFlags.userLessLoginSupported && GlobalSettingsAgent.getSingletonObject().isFirstTimeUser()) {
                profile.put("isReturningUser", false);
                GlobalSettingsAgent.shortcutsAdded = true;
                BluetoothManager2.getInstance().setDefaultSettings();
                BluetoothManager2.getInstance().setUserLevelDefaultSettings();
                ServiceLocator.getEventDispatcher().setEulaVersion("");
            } else if (!savedSelfMobileNumber.equals("") && savedSelfMobileNumber.equals(selfNumber)) {
                Logger2.info(logTag, "Is a Returing User");
                profile.put("isReturningUser", true);
                GlobalSettingsAgent.getSingletonObject().setReturningUser(true);
            } else {
                // A non-empty saved number that differs from the current one means the user
                // changed. A device with no saved number skips this reset and only gets marked as
                // not returning.
                if(!savedSelfMobileNumber.equals("")) {
                    GlobalSettingsAgent.shortcutsAdded = true;
                    BluetoothManager2.getInstance().setDefaultSettings();
                    BluetoothManager2.getInstance().setUserLevelDefaultSettings();
                    try {
                        // A stored EULA version of 13 is kept across the user change. Any other
                        // number is cleared. A value that does not parse is caught here and left
                        // unchanged.
                        int eulaVersion = Integer.parseInt(ServiceLocator.getEventDispatcher().getEulaVersion());
                        if(eulaVersion != 13) {
                            ServiceLocator.getEventDispatcher().setEulaVersion("");
                        }
                    } catch (Exception e) {
                        Logger2.info(logTag, "--------Exception while resetting eula version--------");
                    }

                    // Whether databases are wiped on a user change depends only on this feature
                    // flag.
                    if (FeatureFlags.clearDatabaseOnUserChange) {//delete all database
                        Logger2.info(logTag, "--------clean all database.--------");
                        ((CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
                    }
                }

                GlobalSettingsAgent.getSingletonObject().setReturningUser(false);
                profile.put("isReturningUser", false);
            }

            if (FeatureFlags.lmrClient) {
                profile.put("isLmrClient", true);
            } else {
                profile.put("isLmrClient", false);
            }

            // This result is unused. isMocClient is static, so only the next line matters.
            GlobalSettingsAgent.getSingletonObject();
            profile.put("isMOCClient", GlobalSettingsAgent.isMocClient());


            // This reads back the flag set in the branches above, so both paths must always put
            // "isReturningUser" first. Otherwise getBoolean throws and the method exits.
            if (!profile.getBoolean("isReturningUser")) {
                GlobalSettingsAgent.getSingletonObject().setNewUser(true);
                Logger2.info(logTag, "User is not a returning user");
                GlobalSettingsAgent.getSingletonObject().setUserProfileData(new JSONObject());

                // A new user always starts with an empty profile. A pending SIM-swap flag is only
                // cleared here.
                if(AppState.getInstance().isSimSwapDetected()) {
                    AppState.getInstance().setSimSwapDetected(false);
                    Logger2.info(logTag, "User is not a returning user reset the Sim Swap detected flag");
                }
            } else {
                GlobalSettingsAgent.getSingletonObject().setNewUser(false);
                Logger2.info(logTag, "User is a returning user");
                // A returning user keeps the stored profile unless a SIM swap was flagged. In that
                // case the profile is emptied and the flag cleared, so the empty profile is what
                // goes into "userprofile" below.
                if(AppState.getInstance().isSimSwapDetected()) {
                    Logger2.info(logTag, "Sim swap detected ");
                    GlobalSettingsAgent.getSingletonObject().setUserProfileData(new JSONObject());
                    AppState.getInstance().setSimSwapDetected(false);
                    Logger2.info(logTag, "Reset the profile after Sim Swap detected");
                }
            }

            profile.put("isActivityRestarted", GlobalSettingsAgent.fwUpgradeOn);
            profile.put("userprofile", GlobalSettingsAgent.getSingletonObject().getUserProfile());

            profile.put("activefs1", cdeInterface.getActiveFeatureSet());
            profile.put("selfMDN", selfNumber);

            Logger2.info(logTag, "Setconfigdata() = " + profile.toString());
            // The profile manager receives the finished profile before any login is triggered.
            ServiceLocator.getEventDispatcher().getProfileManager().handleProfileUpdate(profile);

            // Login is started from here only when the UI has not made a launch request.
            if (!AppInitTracker.getInstance().getLaunchRequest()) {
                Logger2.info(logTag, "setConfigData() UI not init call KN_USER_LOGIN from PLT ");
                // The empty branch means login is skipped for tracker states 2 or 5, unless
                // roaming is detected or cfsPending is set. Any other state always triggers
                // performUserLogin.
                if ((AppInitTracker.getInstance().getState() == 2 || AppInitTracker.getInstance().getState() == 5) &&
                        !AppState.getInstance().isRoamingDetected() && !GlobalSettingsAgent.cfsPending) {
                } else {
                    ServiceLocator.getEventDispatcher().performUserLogin();
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "Error in Setconfigdata() :: " + e.getMessage());
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public JSONObject executeGenericAPI(JSONObject jsonObject) {
        try {
            Logger2.info(logTag, "executeGenericAPI  jsonObject: " + jsonObject.toString());
            // The first struct carries the request and the second receives the reply. The whole
            // request object, including "apiName", is passed as the JSON body.
            KN_Generic_JSON kn_generic_json = new KN_Generic_JSON();
            KN_Generic_JSON kn_generic_json2 = new KN_Generic_JSON();
            // A missing "apiName" throws, and the method returns null.
            String apiName = (String) jsonObject.get("apiName");
            String json = jsonObject.toString();
            kn_generic_json.setAJson(json);
            kn_generic_json.setUiJsonLen(json.length());
            CdeApi.KN_ExecuteGenericAPI(apiName, kn_generic_json, kn_generic_json2);
            String apiOutJson = kn_generic_json2.getAJson();
            Logger2.info(logTag, "executeGenericAPI  apiOutJson: " + apiOutJson);
            // Returns null when the native side gives no output, when the output is not valid
            // JSON, or on any exception. Callers must handle null.
            if (apiOutJson != null) {
                JSONObject jsonObj = new JSONObject(apiOutJson);
                return jsonObj;
            }
        } catch (Exception ex) {
            Logger2.info(logTag, "executeGenericAPI  Exception: " + ex.getMessage());
        }
        return null;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void trackAppEvent(AppEvent event) {
        try {
            // The error holder is filled by the native call. Other AppEvent values match no case,
            // so no call is made and the holder is read unset.
            SWIGTYPE_p__KN_ERROR p_KN_ERROR = CdeApi.new_KN_ERROR();
            switch (event) {
                case ENUM_EVENT_APP_DATA_INIT:
                    CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_DATA_INIT, p_KN_ERROR);
                    break;
                case ENUM_EVENT_APP_NTWK_WAIT:
                    CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_NTWK_WAIT, p_KN_ERROR);
                    break;
                case ENUM_EVENT_APP_UI_READY:
                    CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_UI_READY, p_KN_ERROR);
                    break;
                case ENUM_EVENT_APP_UI_RESET:
                    CdeApi.KN_TrackAppEvent(KN_APP_EVENT.KN_EVT_APP_UI_RESET, p_KN_ERROR);
                    break;
            }
            int errorCode = CdeApi.get_enum_KN_ERROR(p_KN_ERROR);
            Logger2.info(logTag, "KN_TrackAppEvent: " + errorCode);
            // The result is discarded. This only fails if the code has no matching enum constant,
            // and any such exception is caught and logged.
            KN_ERROR.swigToEnum(errorCode);
        } catch (Exception ex) {
            Logger2.error(logTag, ex);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public final void setupHandler() {
        // The handler thread must already be started; otherwise getLooper can return null and the
        // Handler constructor fails.
        Looper looper = handlerThread.getLooper();
        //creating handler
        handler = new Handler(looper) {
            /*
             * Processes CDE callback work on the handler thread.
             */
            @Override
            public void handleMessage(Message message) {
                Logger2.info(getLifecycleClassName(), " --- mHandler --- msg.what :-" + message.what);
                switch (message.what) {
                    // Message 101 carries a group id in obj. The group is fetched on this thread,
                    // and only a non-empty result is forwarded to the event sink under the same
                    // code.
                    case 101: {
                        String groupid = (String) message.obj;
                        Logger2.info(getLifecycleClassName(), "-----KN_OnGroupMgmtInfoChangeCB() grpFetchthread Start-----" + groupid);
                        GroupManager grpMgr = (GroupManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                        JSONArray jsonArray = DisplayHelper.getGroupJson(grpMgr.getGroupFromCDE2(groupid));

                        if (jsonArray != null && jsonArray.length() > 0) {
                            getEventSink(CdeLifecycleManager.this).postMessage(101, jsonArray);
                            Logger2.info(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() grpFetchthread  End-----");
                        } else {
                            Logger2.info(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() grpFetchthread  End Data Null/empty-----");
                        }
                        break;
                    }

                    // Message 105 carries a contact id. If the contact is not found, an empty
                    // array is still sent, so the sink is told the update finished. Nothing
                    // happens when there is no event sink.
                    case 105: {
                        if (getEventSink(CdeLifecycleManager.this) != null) {
                            String contactID = (String) message.obj;
                            Logger2.info(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB UPDATE_COMPLETE_CONTACT_CB Start-----" + contactID);
                            ContactManager contactManager = (ContactManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);
                            JSONObject contactRow = contactManager.fetchContact(contactID, KN_CDE_CHANGE_TYPE_E.KN_CDE_EVENT_MODIFY.swigValue());
                            JSONArray contactRowArr = new JSONArray();
                            if (contactRow != null) {
                                contactRowArr.put(contactRow);
                            }
                            getEventSink(CdeLifecycleManager.this).onContactsUpdate(contactRowArr);
                            Logger2.info(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() UPDATE_COMPLETE_CONTACT_CB  End-----");
                        }
                        break;
                    }
                }
            }
        };
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public JSONObject startFileBulkDownload(JSONObject fileDownloadJson) {
        Logger2.info(logTag, "KN_StartFileBulkDownload = " + fileDownloadJson.toString());
        JSONObject jsonObject = new JSONObject();
        int numfiles = 0;
        try {
            // A missing or invalid "count" leaves numfiles at 0. The native array then has zero
            // items and the download is started with an empty list.
            numfiles = fileDownloadJson.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int errorCode = -1;
        // The native array is sized from "count", not from the JSON array length. If "count" is
        // larger than the array, getJSONObject throws and the method returns the empty result
        // object.
        KN_MIAttachmentInfoNew_Array fileFetchList = new KN_MIAttachmentInfoNew_Array(numfiles);
        JSONArray attachmentsArray = null;
        try {
            attachmentsArray = fileDownloadJson.getJSONArray("attachmentsInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Each item starts as a new native struct. Empty strings are never copied in, so those
            // fields keep their native defaults.
            for (int i = 0; i < numfiles; i++) {
                try {
                    KN_MIAttachmentInfo knMiAttachmentInfoNew = new KN_MIAttachmentInfo();
                    JSONObject attObject = attachmentsArray.getJSONObject(i);
                    if (attObject.has("messageID")) {
                        try {
                            String messageId = attObject.getString("messageID");
                            if (null != messageId && !messageId.equals("")) {
                                knMiAttachmentInfoNew.setSMessageID(messageId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("fileName")) {
                        try {
                            String fileName = attObject.getString("fileName");
                            if (null != fileName && !fileName.equals("")) {
                                knMiAttachmentInfoNew.setChFileName(fileName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("downloadURL")) {
                        try {
                            String downloadUrl = attObject.getString("downloadURL");
                            // The literal text "null" is also skipped, since JSON encoders
                            // sometimes write a missing URL that way.
                            if (null != downloadUrl && !downloadUrl.equals("") && !downloadUrl.equals("null")) {
                                knMiAttachmentInfoNew.setSDownloadURL(downloadUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("fileType")) {
                        try {
                            String fileType = attObject.getString("fileType");
                            if (null != fileType && !fileType.equals("")) {
                                knMiAttachmentInfoNew.setChFileType(fileType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("fileSize")) {
                        try {
                            long fileSize = attObject.getLong("fileSize");
                            knMiAttachmentInfoNew.setUiFileSize(fileSize);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("eDownloadInitiator")) {
                        try {
                            int downloadInitiator = attObject.getInt("eDownloadInitiator");
                            // Integers are turned into native enums. An unknown value throws, and
                            // the item catch below then ends the whole call with an empty result.
                            knMiAttachmentInfoNew.setEDownloadInitiator(KN_FD_SESSION_INITIATOR.swigToEnum(downloadInitiator));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("eDownloadPriority")) {
                        try {
                            int downloadPriority = attObject.getInt("eDownloadPriority");
                            knMiAttachmentInfoNew.setEDownloadPriority(KN_FD_SESSION_PRIORITY.swigToEnum(downloadPriority));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("eFileCategory")) {
                        try {
                            int fileCategory = attObject.getInt("eFileCategory");
                            knMiAttachmentInfoNew.setEFileCategory(KN_FD_FILE_CATEGORY.swigToEnum(fileCategory));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("chFileHash")) {
                        try {
                            knMiAttachmentInfoNew.setChFileHash(attObject.getString("chFileHash"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (attObject.has("sConversationID")) {
                        try {
                            knMiAttachmentInfoNew.setSConversationID(attObject.getString("sConversationID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    fileFetchList.setitem(i, knMiAttachmentInfoNew);
                } catch (Exception e) {
                    Logger2.info(logTag, "---KN_StartFileBulkDownload() from exception" + e.getMessage());
                    e.printStackTrace();
                    // One bad attachment aborts the whole batch before any native call. The caller
                    // gets an empty object with no "errorCode" key.
                    return jsonObject;
                }
            }
            SWIGTYPE_p__KN_ERROR p_KN_ERROR = CdeApi.new_KN_ERROR();

            Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_MEDIUM, Logger2.EVENT_CALLED, "CALLED KN_StartFileBulkDownload");
            // The native side may write back into the array items, such as eErrorStatus. The
            // output below is read from the same items, not from the input JSON.
            CdeApi.KN_StartFileBulkDownload(fileFetchList.cast(), numfiles, p_KN_ERROR);
            errorCode = CdeApi.get_enum_KN_ERROR(p_KN_ERROR);

            Logger2.info(logTag, "---KN_StartFileBulkDownload() errorCode" + errorCode);

            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_WARN, Logger2.EVENT_RETURNED, "RETURNED KN_StartFileBulkDownload--> errorCode: " + errorCode);
            } else {
                Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_DEBUG, Logger2.EVENT_RETURNED, "RETURNED KN_StartFileBulkDownload--> errorCode:" + errorCode);
            }
            // The output keys differ from the input keys; for example, "fileName" comes back as
            // "chFileName". Callers must read these prefixed names.
            JSONArray attachmentsArr = new JSONArray();
            for (int i = 0; i < numfiles; i++) {
                JSONObject attObj = new JSONObject();
                attObj.put("eDownloadInitiator", fileFetchList.getitem(i).getEDownloadInitiator().swigValue());
                attObj.put("eDownloadPriority", fileFetchList.getitem(i).getEDownloadPriority().swigValue());
                attObj.put("eFileCategory", fileFetchList.getitem(i).getEFileCategory().swigValue());
                attObj.put("sDownloadURL", fileFetchList.getitem(i).getSDownloadURL());
                attObj.put("chFileName", fileFetchList.getitem(i).getChFileName());
                attObj.put("chFileType", fileFetchList.getitem(i).getChFileType());
                attObj.put("chFileHash", fileFetchList.getitem(i).getChFileHash());
                attObj.put("uiFileSize", fileFetchList.getitem(i).getUiFileSize());
                attObj.put("sMessageID", fileFetchList.getitem(i).getSMessageID());
                attObj.put("sConversationID", fileFetchList.getitem(i).getSConversationID());
                attObj.put("eErrorStatus", fileFetchList.getitem(i).getEErrorStatus().swigValue());
                attachmentsArr.put(attObj);
            }

            // "count" is the number of items reported back, which always equals numfiles here.
            jsonObject.put("count", attachmentsArr.length());
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("attachmentsInfo", attachmentsArr);
            Logger2.info(logTag, "Received form CDE KN_StartFileBulkDownload is :" + jsonObject.toString());
            return jsonObject;
        } catch (Exception e) {
            Logger2.info(logTag, "---KN_StartFileBulkDownload() from exception" + e.getMessage());
            e.printStackTrace();
        }
        return jsonObject;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public JSONObject updateClientSpecificDocument2(JSONObject profileJsonObj) {
        Logger2.info(logTag, "updateClientSpecificDocument = " + profileJsonObj.toString());
        int errorCode = -1;
        try {
            KN_ClientSpcDocUpdateInfo clientSpcDocUpdateInfo = new KN_ClientSpcDocUpdateInfo();
            KN_ClientSpcDocUserInfo userInfo = new KN_ClientSpcDocUserInfo();
            KN_Document documentInfo = new KN_Document();

            // A JSON error in this block stops filling the structs but still sends the partial
            // update to the native side. Only a missing nested key can trigger it, because each
            // top-level key is checked with has() first.
            try {
                if (profileJsonObj.has("userInfo")) {
                    JSONObject surInfoObj = profileJsonObj.getJSONObject("userInfo");
                    userInfo.setUserId(surInfoObj.getString("userId"));
                    userInfo.setProfileIndex(surInfoObj.getString("profileIndex"));
                }

                if (profileJsonObj.has("revId")) {
                    clientSpcDocUpdateInfo.setRevId(profileJsonObj.getString("revId"));
                }
                if (profileJsonObj.has("isShared")) {
                    clientSpcDocUpdateInfo.setIsShared(profileJsonObj.getBoolean("isShared") == true ? (short) 1 : (short) 0);
                }
                if (profileJsonObj.has("lastUpdateTime")) {
                    clientSpcDocUpdateInfo.setLastUpdateTime(profileJsonObj.getString("lastUpdateTime"));
                }
                if (profileJsonObj.has("documentInfo")) {
                    JSONObject docInfo = profileJsonObj.getJSONObject("documentInfo");
                    if (docInfo.has("docId")) {
                        documentInfo.setDocId(docInfo.getString("docId"));
                    }
                    // "docSize" must be present, but its value is ignored. The size sent is the
                    // UTF-8 byte length of the serialized document; for example, {"a":"é"} is 9
                    // characters but 10 bytes.
                    if (docInfo.has("document") && docInfo.has("docSize")) {
                        JSONObject doc = docInfo.getJSONObject("document");
                        byte[] d = (doc.toString()).getBytes("UTF-8");
                        int docSize = d.length;
                        documentInfo.setDocument(d, docSize);
                        documentInfo.setDocSize(docSize);
                    }
                }
                // User and document info are always attached, empty if absent from the input.
                clientSpcDocUpdateInfo.setUserInfo(userInfo);
                clientSpcDocUpdateInfo.setDocumentInfo(documentInfo);
            } catch (JSONException jsonErr) {
                jsonErr.getMessage();
            }
            SWIGTYPE_p__KN_ERROR p_KN_ERROR = CdeApi.new_KN_ERROR();
            Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_DEBUG, Logger2.EVENT_CALLED, "CALLED KN_UpdateClientSpecificDocument");
            CdeApi.KN_UpdateClientSpecificDocument(clientSpcDocUpdateInfo, p_KN_ERROR);
            errorCode = CdeApi.get_enum_KN_ERROR(p_KN_ERROR);

            Logger2.info(logTag, "---updateClientSpecificDocument() errorCode" + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_WARN, Logger2.EVENT_RETURNED, "RETURNED KN_UpdateClientSpecificDocument--> errorCode:" + errorCode);
            } else {
                Logger2.logEvent(Logger2.MODULE_CDE, Logger2.LEVEL_DEBUG, Logger2.EVENT_RETURNED, "RETURNED KN_UpdateClientSpecificDocument--> errorCode:" + errorCode);
            }

            JSONObject profileResultObj = new JSONObject();
            profileResultObj.put("errorCode", errorCode);
            return profileResultObj;

        } catch (Exception e) {
            Logger2.info(logTag, "---updateClientSpecificDocument() from exception" + e.getMessage());
            e.getMessage();
            // Null is returned only for unexpected failures. A native error still returns an
            // object holding that errorCode.
            return null;
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void startPtxDbMigration() {
        // Runs on its own thread, so the caller returns at once and does not learn the outcome.
        Thread ptxMigrationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObserverManager observer = ServiceLocator.getEventDispatcher().getObserverManager();
                    observer.refresh();

                    JSONObject jsonInp = new JSONObject();
                    // The native side is told that migration has started before the database
                    // migration begins. Its result is ignored, even when it returns null.
                    jsonInp.put("apiName", "notifyHistoryMigrationStatus");
                    jsonInp.put("HistoryMigrationStatus", KN_History_Migration_Status.KN_History_Migration_Start.swigValue());
                    CdeLifecycleManager.this.executeGenericAPI(jsonInp);

                    Logger2.info(getLifecycleClassName(), "doPtxDbMigration() Start");
                    CbLiteInterface iCbLite = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
                    // If the database service is not registered, the start notice has been sent
                    // but no migration runs.
                    if (iCbLite != null) {
                        iCbLite.startPtxMigration();
                    }
                } catch (Exception e) {
                    Logger2.info(getLifecycleClassName(), "Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        ptxMigrationThread.setName("ptxMigrationThread");
        ptxMigrationThread.start();
    }
    //-----------------------------------------------------------------------------------------------------------------

}
