package com.fenmezo.cde;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import com.google.common.net.InternetDomainName;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_DOCUMENT_ORDER;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentCursor;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FetchCriteria;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_MessageStoreProfileIndexList;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Build;
import com.kn.jni.KN_FEATURE_SET_BITS;
import java.util.Arrays;
import static com.kn.jni.KN_FEATURE_SET_BITS.*;
import android.os.Looper;
import android.os.Message;
import com.kn.jni.KN_APP_EVENT;
import com.kn.jni.KN_CDE_CHANGE_TYPE_E;
import com.kn.jni.KN_ClientSpcDocUpdateInfo;
import com.kn.jni.KN_ClientSpcDocUserInfo;
import com.kn.jni.KN_FD_FILE_CATEGORY;
import com.kn.jni.KN_FD_SESSION_INITIATOR;
import com.kn.jni.KN_FD_SESSION_PRIORITY;
import com.kn.jni.KN_Generic_JSON;
import com.kn.jni.KN_History_Migration_Status;
import com.kn.jni.KN_MIAttachmentInfo;
import com.kn.jni.KN_MIAttachmentInfoNew_Array;
import com.kn.jni.KN_AUTOLOGIN_STATE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_UserCheckConfigInfo;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.unsigned_intp;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_InboxThreadInfo;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_TAB_INFO;
import com.kn.jni.KN_TokenInfo;
import com.fenmezo.jni.JNIBridge;
import com.kn.jni.KN_ATTACHMENT_FETCH_REQUEST_TYPE;
import com.kn.jni.KN_DEV_ACT_STATE;
import com.kn.jni.KN_MCDAttachmentFetchRequest;
import com.kn.jni.KN_MCDAttachmentFetchRequestNew_Array;
import com.kn.jni.KN_MCDAttachmentId;
import com.kn.jni.KN_MSync_And_PTX_Config_Info;
import com.kn.jni.SWIGTYPE_p_KN_DEV_ACT_STATE;
import com.kn.jni.KN_FileMetadataInfo;
import com.kn.jni.KN_SDS_One_To_One_Config_Info;
import com.kn.jni.intp;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_GENERIC_DATA_TYPE;
import com.kn.jni.KN_GenericArgStructure;
import com.kn.jni.KN_GenericArgStructure_Array;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GenericString_Array;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.KN_TGSc_List_Info;
import com.kn.jni.SWIGTYPE_p_KN_BEARER_TYPE;
import com.kn.jni.SWIGTYPE_p_p_KN_GenericString;
import com.kn.jni.KN_AVAILABILITY_STATUS;
import com.kn.jni.KN_IP_FAMLY_E;
import com.kn.jni.KN_IP_PREFERENCE_E;
import com.kn.jni.KN_IP_PREF_INFO;
import com.kn.jni.KN_CLIENT_TYPE;
import com.kn.jni.KN_TGSC_Config_Info;
import com.kn.jni.KN_TGSc_List_Info_Array;
import com.kn.jni.KN_TalkGroups_Config_Info;
import com.kn.jni.SWIGTYPE_p_KN_CLIENT_TYPE;
import com.kn.jni.KN_SUBSCRIPTION_STATUS;
import com.kn.jni.SWIGTYPE_p_KN_SUBSCRIPTION_STATUS;
import com.kn.jni.KN_CONFERENCE_CALL_TYPE;
import com.kn.jni.KN_CONFERENCE_PARTICIPANTS_TYPE;
import com.kn.jni.KN_ClientSpcDocfetchInfo;
import com.kn.jni.KN_ConfParticipantsReq;
import com.kn.jni.KN_EMERGENCY_DESTINATION_TYPE;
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
import com.kn.jni.int_Array;
import com.kn.jni.KN_CBL_Config_Info;
import com.kn.jni.KN_CB_Bucket_Info;
import com.kn.jni.KN_FD_Config_Info;
import com.kn.jni.KN_PTX_Config_Info;
import com.kn.jni.KN_PTX_Intrvl_Conf;
import com.kn.jni.KN_SETTING_TYPE;
import com.kn.jni.KN_SettingInfo;
import com.kn.jni.KN_SettingInfo_Array;
import java.net.URL;
import com.kn.jni.KN_CQIReqInfo;
import com.kn.jni.KN_MemberIdentity_Struct_Array;
import com.kn.jni.KN_SM_CONFIG_INFO;
import com.kn.jni.KN_UserProfile;
import com.kn.jni.KN_ABDG_Config_Info;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.kap_bt_call_type_enum;
import com.kn.jni.kap_bt_message_param_info;
import com.kn.jni.kap_bt_osm_count_param_info;
import com.kn.jni.kap_bt_osm_list_param_info;
import com.kn.jni.kap_bt_param_info;
import com.kn.jni.kap_bt_param_info_enum;
import com.kn.jni.kap_bt_param_info_value;
import com.kn.jni.kap_bt_ptt_call_status_info;
import com.kn.jni.kap_bt_request_failure_info;
import com.kn.jni.kap_bt_selectedTG_param_info;
import com.kn.jni.kap_bt_sub_call_type_enum;
import com.kn.jni.kn_kap_bt_failure_reason_enum;
import com.kn.jni.kn_kap_bt_incoming_acc_event_enum;
import com.kn.jni.kn_kap_bt_outgoing_acc_event_enum;
import com.kn.jni.KN_CARRIER_TYPE;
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
import com.kn.jni.KN_CQI_CONFIG_DISPLAY_INFO;
import com.kn.jni.KN_ClientConfigInfo;
import com.kn.jni.KN_LOC_SUB_T;
import com.kn.jni.KN_LOC_SUB_TYPE_E;
import com.kn.jni.SWIGTYPE_p_KN_DEV_LOGIN_TYPE;
import android.media.AudioManager;
import com.kn.jni.KN_AMB_CALL_RELEASE_REASON;
import com.kn.jni.KN_CALL_ALERT_TYPE;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallAlertInfo;
import com.kn.jni.KN_CallAlertInfo_u;
import com.kn.jni.KN_CallAlert_GroupInfo;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_CallInfo;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_RingingInfo;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_TalkerInfo;
import com.kn.jni.Callback;
import com.kn.jni.KN_ALERT_TYPE;
import com.kn.jni.KN_CALL_STATUS;
import com.kn.jni.KN_DATA_SESSION_STATUS;
import com.kn.jni.KN_EmergencyAlertInfo;
import com.kn.jni.KN_EmergencyRejoinInfo;
import com.kn.jni.KN_FLOOR_STATUS;
import com.kn.jni.KN_FLOOR_STATUS_REASON;
import com.kn.jni.KN_USER_TYPE;
import java.io.File;
import com.kn.jni.KN_DataMessageDispositionInfo;
import com.kn.jni.KN_FD_SESSION_DISPOSITION_NOTIFICATION;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_CALL_HISTORY_DATA;
import com.kn.jni.KN_CH_Operation;
import com.kn.jni.KN_ChangeInfo;
import com.kn.jni.KN_ChangeInfoList;
import com.kn.jni.KN_DB_STATUS;
import com.kn.jni.KN_GPS_Info;
import com.kn.jni.KN_GenericEventInfo;
import com.kn.jni.KN_GroupDataFromServer;
import com.kn.jni.KN_GroupDeltaInfo;
import com.kn.jni.KN_GroupFreqChangeInfo;
import com.kn.jni.KN_Location_Info;
import com.kn.jni.KN_New_Loc_Info;
import com.kn.jni.KN_New_Loc_Info_Array;
import com.kn.jni.KN_Notify_Location;
import com.kn.jni.KN_POC_GRP_DATA_T;
import com.kn.jni.KN_PresentityInfo_Array;
import com.kn.jni.KN_Presentity_Info;
import com.kn.jni.KN_Presentity_List;
import com.kn.jni.KN_REGROUP_TYPE;
import com.kn.jni.KN_Regroup_ResponseInfo;
import com.kn.jni.KN_TGSC_LIST_Change_Info;
import java.util.concurrent.ConcurrentHashMap;
import android.content.Context;
import android.content.SharedPreferences;
import com.kn.jni.KN_MI_MSG_DELETE_STATUS;
import com.kn.jni.KN_STATUS;
import android.widget.Toast;
import com.kn.jni.kap_bt_accessory_info;
import com.kn.jni.kap_bt_accessory_type_enum;
import com.kn.jni.kap_bt_call_category_enum;
import com.kn.jni.kap_bt_call_setup_param_info;
import com.kn.jni.kap_bt_change_ScanMode_enum;
import com.kn.jni.kap_bt_change_ScanMode_param_info;
import com.kn.jni.kap_bt_change_sel_TG_param_info;
import com.kn.jni.kap_bt_change_sel_TG_param_type_enum;
import com.kn.jni.kap_bt_ipa_param_info;
import com.kn.jni.kap_bt_mult_func_param_info;
import com.kn.jni.kap_bt_osm_list_query_param_info;
import com.kn.jni.kap_bt_osm_param_info;
import com.kn.jni.kap_bt_osm_send_param_info;
import com.kn.jni.kap_bt_ptt_request_param_info;
import com.kn.jni.kap_bt_ptt_request_type_enum;
import com.kn.jni.KN_Location_ConfigInfo;
import com.kn.jni.KN_MIFileInfo;
import com.kn.jni.KN_MIString;
import com.kn.jni.KN_MI_FILE_DOWNLOAD_STATUS;
import com.kn.jni.KN_MI_FLAG_UPDATE_STATUS;
import com.kn.jni.KN_MI_SYNC_STATUS;
import com.kn.jni.KN_PTXNotificationInfo;
import com.kn.jni.KN_PTX_NOTIFICATION_TYPE;
import com.kn.jni.KN_PushNotificationMessage;
import com.kn.jni.KN_RECONNECT_REASON;
import com.kn.jni.KN_UploadLogDetails;
import android.content.Intent;
import android.util.Base64;
import com.sylenor.apis.CCFThirdPartyGenericData;
import com.kn.jni.ClientLCMSInfo;
import com.kn.jni.DenyStatusInfo;
import com.kn.jni.KN_AuthorizedUserList;
import com.kn.jni.KN_CQIResInfo;
import com.kn.jni.KN_CQI_Catagory_e;
import com.kn.jni.KN_ConfParticipantInfo_Array;
import com.kn.jni.KN_ConfParticipantsResp;
import com.kn.jni.KN_ON_FENCE_REQUEST_DATA;
import com.kn.jni.KN_PDS_ResultInfo;
import com.kn.jni.KN_Regroup_FetchedRegroupInfo;
import com.kn.jni.KN_Regroup_ListFetchInfo;
import com.kn.jni.KN_UserProfileList;
import com.kn.jni.KN_UserProfile_Array;
import com.kn.jni.UpgradeStatusInfo;
import com.kn.jni.cqiInfo;
import com.kn.jni.cqiInfo_Array;
import com.kn.jni.kn_json_status_value;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.LcmsDeviceSpecificConfiguration;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_STATUS_MESSAGE_ALERT_TYPE;
import com.kn.jni.KN_StatusMessageIDs;
import com.kn.jni.KN_StatusMessageInfo;
import java.util.LinkedList;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_CampGroupInfo;
import com.kn.jni.KN_MI_Config_Info;
import com.kn.jni.KN_Map_Provider_Info_Ex;
import com.kn.jni.KN_SUB_CONFIG_INFO_TYPE;
import com.kn.jni.KN_SubscriberConfigInfo;
import com.kn.jni.KN_SubscriberInfo_Array;
import com.kn.jni.SWIGTYPE_p_p_KN_SubscriberConfigInfo;
import com.kn.jni.unsigned_shortp;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_MCVideoCallStatusChangeInfo;
import com.kn.jni.KN_MCVideoIncomingCallInfo;
import com.kn.jni.KN_SYNC_STATUS;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import com.kn.jni.KN_VideoTalkerInfo;
import com.kn.jni.VIDEO_STAT_INTO_TYPE_E;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_PLTUPDATE_VAL_T;
import com.kn.jni.KN_PLT_ACCESS_TOK_INFO;
import com.kn.jni.KN_PLT_IP_INFO;
import com.kn.jni.KN_PagerMsgInfo;
import com.kn.jni.VendorCallback;
import com.kn.jni.app_action_type_enum;
import com.kn.jni.kn_plt_audio_device_interface;
import com.kn.jni.kn_plt_kap_bt_interface;
import com.kn.jni.kn_plt_platform_interface;
import com.kn.jni.kn_plt_vendor_hook_funcs;
import com.kn.jni.kn_vendor_alarm_interface;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.sylenor.apis.IAppNotificationMgrObserver;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumCallCategory;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumExtCamera;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.EnumGetDeviceState;
import com.fenmezo.api.EnumKapCallType;
import com.fenmezo.api.EnumSubscriptionStatus;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.EnumTraversal;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.geofence.GeofenceBlastToneManager;
import com.fenmezo.geolocation.KnGeoLocationManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.kap.accesory.interfaces.EnumCdeKapEvent;
import com.fenmezo.mcData.Documents;
import com.fenmezo.mcData.ENUMDocumentMigrationState;
import com.fenmezo.okhttp.KnFipsClient;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.platform.StatusMessageManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.ComParticipant;
import com.fenmezo.ui.dataholder.StatusMessage;
import com.fenmezo.ui.dataholder.StatusMessageId;
import com.fenmezo.ui.dataholder.StatusMessageText;
import com.fenmezo.ui.dataholder.StatusMessageAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.interfaces.EnumFavoriteType;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAccessTokenType;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumCallDisconnectReason;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumConfigType;
import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgGrpIndicatorType;
import com.sylenor.enums.EnumDataMsgPayloadType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumFdSessionDispositionNotification;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.enums.EnumMIFileDownloadStatus;
import com.sylenor.enums.EnumMIFlagUpdateStatus;
import com.sylenor.enums.EnumMIMessageDeleteStatus;
import com.sylenor.enums.EnumMISyncStatus;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.EnumServerResponse;
import com.sylenor.enums.EnumUserType;

/**
 * CDE Lifecycle manager
 */


public class CdeLifecycleManager implements IPocEngineManager {
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

    public Handler handler;

    public int pendingCount;
    public String targetConfUri;
    public int state;
    public final EngineCallback engineCallback = new EngineCallback();
    public final VendorCallbackAdapter vendorCallback = new VendorCallbackAdapter();
    public ExecutorService executor;
    public static CdeLifecycleManager instance;


    /**
     * Content URI for the contacts table of the PTT content provider.
     */
    public static final Uri contactsUri;
    public static final Uri groupsUri;
    public HandlerThread handlerThread = null;
    public IEngineObserver engineObserver = null;

    static {
        contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
        groupsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/pocgroups");
    }

    public static  String asymmetricKey = new String( );
    public static String imeiKey = new String();


 /** Static Initializations **/
    public static  String  EMPTY_STRING = new String( );

    public CdeLifecycleManager() {
        // Four daemon worker threads, so pending tasks do not keep the process alive.
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setDaemon(true);
                return thread;
            }
        });

        // The handler thread is started before setupHandler, which needs its looper.
        handlerThread = new HandlerThread("group_update_thread");
        handlerThread.start();
        setupHandler();

        // Callbacks are registered last, after the executor and handler they may use already
        // exist.
        CdeApi.setCallback(engineCallback);
        CdeApi.setVendorCallback(vendorCallback);
    }

    /**
     * Static accessors taking the manager as an argument give other classes access to its fields
     * and methods without going through the instance.
     */
    public static int getPendingCount(CdeLifecycleManager manager) {
        return manager.pendingCount;
    }

    public static int getGroupAttrType(CdeLifecycleManager manager, KN_GRP_ATTR_TYPE type) {
        return manager.mapGroupAttrType(type);
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression.
     */
    public static long setLastUpdateTime(long time) {
        lastUpdateTime = time;
        return time;
    }

    public static PowerManager.WakeLock setWakeLock(CdeLifecycleManager manager, PowerManager.WakeLock wakeLock) {
        manager.wakeLock = wakeLock;
        return wakeLock;
    }

    public static String getLifecycleClassName() {
        return logTag;
    }

    public static JSONObject buildRequest(CdeLifecycleManager manager, String name, int code, String[] values) {
        return manager.getTgsScanLists(name, code, values);
    }

    public static void callHandleResultCode(CdeLifecycleManager manager, int code) {
        manager.sendConfCallResult(code);
    }

    public static void callSendEvent(CdeLifecycleManager manager, String event, JSONObject data) {
        manager.handleSipNotification(event, data);
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static long setLastCallbackTime(long time) {
        lastCallbackTime = time;
        return time;
    }

    public static Handler getHandler(CdeLifecycleManager manager) {
        return manager.handler;
    }

    public static void callHandleStatus(CdeLifecycleManager manager, int status) {
        manager.resetAfterError(status);
    }

    public static int setEngineState(CdeLifecycleManager manager, int engineState) {
        manager.engineState = engineState;
        return engineState;
    }

    public static long getLastCallbackTime() {
        return lastCallbackTime;
    }

    public static IEngineObserver getEventSink(CdeLifecycleManager manager) {
        return manager.engineObserver;
    }

    public static PowerManager.WakeLock getWakeLock(CdeLifecycleManager manager) {
        return manager.wakeLock;
    }

    public static void callHandleEngineEvent(CdeLifecycleManager manager, int event) {
        manager.clearSession(event);
    }

    public static int getEngineState(CdeLifecycleManager manager) {
        return manager.engineState;
    }

    @Override
    public JSONObject queryAccount(JSONObject jRequestData) {
        Logger.debug(logTag, "getHistoryThreads = "  + jRequestData.toString());
        KN_FetchCriteria _kn_fetchCriteria = null;
        KN_MessageStoreProfileIndexList _kn_messageStoreProfileIndexList = null;
        KN_DocumentCursor _kn_documentCursor = null;
        KN_DocumentList _kn_documentList = null;
        String[] _profiles = null;

        int errorCode = 0;
        JSONObject jResponse = new JSONObject();

        try {
            _kn_fetchCriteria = new KN_FetchCriteria();
            _kn_messageStoreProfileIndexList = new KN_MessageStoreProfileIndexList();
            _kn_documentCursor = new KN_DocumentCursor();
            _kn_documentList = new KN_DocumentList();

            // A JSON error here is only printed; the native call still runs with whatever fields
            // were set before the failing key.
            try {
                if(jRequestData.has("fetchCriteria")){
                    JSONObject fetchCriteria = new JSONObject();
                    fetchCriteria = jRequestData.getJSONObject("fetchCriteria");

                    String callCursorString = fetchCriteria.getString("cursor");
                    // An empty cursor string leaves the criteria without a cursor rather than
                    // passing an empty timestamp.
                    if(!callCursorString.isEmpty()) {
                        _kn_documentCursor.setTimestamp(callCursorString);
                        _kn_fetchCriteria.setCursor(_kn_documentCursor);
                    }
                    // fetchOrder, sortOrder and count arrive as strings and are parsed here; a
                    // non-numeric value throws NumberFormatException, which the outer catch turns
                    // into a null response.
                    _kn_fetchCriteria.setFetchOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteria.getString("fetchOrder"))));
                    _kn_fetchCriteria.setSortOrder( KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteria.getString("sortOrder"))));
                    _kn_fetchCriteria.setCount(Integer.parseInt(fetchCriteria.getString("count")));
                }

                if(jRequestData.has("profileIndexList")){
                    JSONObject profileIndexList = new JSONObject();
                    profileIndexList = jRequestData.getJSONObject("profileIndexList");
                    // The profile count is taken from "count" as sent and is not checked against
                    // the length of the "profiles" array.
                    _kn_messageStoreProfileIndexList.setProfilesCount(profileIndexList.getInt("count"));

                    JSONArray jsonArray = new JSONArray();
                    jsonArray = profileIndexList.getJSONArray("profiles");
                    List<String> listdata = new ArrayList<String>();
                    for(int i=0; i<jsonArray.length(); i++) {
                        listdata.add(jsonArray.getString(i));
                    }
                    _profiles = listdata.toArray(new String[listdata.size()]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SWIGTYPE_p__KN_ERROR swigtype = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_INFO, Logger.TYPE_CALLED, "CALLED KN_GetHistoryThreads");
            // _profiles stays null when the request has no "profileIndexList".
            CdeApi.KN_GetHistoryThreads(_kn_fetchCriteria, _kn_messageStoreProfileIndexList, _kn_documentList, swigtype, _profiles);

            errorCode = CdeApi.get_enum_KN_ERROR(swigtype);
            JSONArray jResponseItems = new JSONArray();
            // Documents are read by index from the native array that KN_GetHistoryThreads filled
            // in, up to the count it reports.
            for (int i=0; i<_kn_documentList.getCount(); i++) {
                JSONObject jDocument = new JSONObject();
                KN_Document _kn_document = KN_DocumentNew_Array.frompointer(_kn_documentList.getDocuments()).getitem(i);
                String document = _kn_document.getDocument();
                Logger.debug(logTag, "document = Tag-NAME:(" + document + ")");
                String docId = _kn_document.getDocId();
                int docSize = _kn_document.getDocSize();
                // add document to the response list
                jDocument.put("document", document);
                jDocument.put("docId", docId);
                jDocument.put("docSize", docSize);
                jResponseItems.put(jDocument);
            }
            jResponse.put("count", _kn_documentList.getCount());
            jResponse.put("errorCode", errorCode);
            jResponse.put("documents", jResponseItems);
            Logger.debug(logTag, "---getHistoryThreads() errorCode" + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_WARNING, Logger.TYPE_RETURNED, "RETURNED KN_GetHistoryThreads--> errorCode:" + errorCode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_DEBUG, Logger.TYPE_RETURNED, "RETURNED KN_GetHistoryThreads--> errorCode:" + errorCode);
            }
            Logger.debug(logTag, "Received data form CDE getHistoryThreads...");
            // The native document list is freed only after every document has been copied into
            // JSON; on an exception before this line it is not reached.
            CdeApi.KN_freeInternalDocumentListCB(KN_DocumentList.getCPtr(_kn_documentList));
        } catch (Exception ex) {
            Logger.debug(logTag, "---getHistoryThreads() from exception" + ex.getMessage());
            ex.printStackTrace();
            // A null return means an exception was thrown; a response with a non-success errorCode
            // means the engine call itself failed.
            jResponse = null;
        }
        return jResponse;
    }

    @Override
    public EnumErrorType resumeEngine() {
        try {
            // Engine state 14 becomes 2 and state 8 becomes 4 without calling into the engine;
            // only other states reach KN_StopEngine.
            if ((this.engineState == 14)) {
                this.engineState = 2;
                return EnumErrorType.ENUM_SUCCESS;
            }

            else if (this.engineState == 8) {
                this.engineState = 4;
                return EnumErrorType.ENUM_SUCCESS;
            }

            else {
                SWIGTYPE_p__KN_ERROR swigtype = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_INFO, Logger.TYPE_CALLED, "CALLED appStop");
                CdeApi.KN_StopEngine(swigtype);
                int error = CdeApi.get_enum_KN_ERROR(swigtype);
                Logger.debug(logTag, "appStop error Code: " + error);
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_DEBUG, Logger.TYPE_RETURNED, "RETURNED appStop--> errorCode: " + error);
                // The error is read back from the same KN_ERROR holder passed to KN_StopEngine, so
                // the holder must be created before the call.
                if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_SUCCESS) {
                    this.engineState = 2;
                    return EnumErrorType.ENUM_SUCCESS;
                } else if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_LOGGED_OUT) {
                    if (PoCMacro.RELOGIN_ENABLED
                            && !GlobalSettingsAgent.getInstance().isLoggedOut()) {
                        this.engineState = 2;
                        GlobalSettingsAgent.getInstance().setLoggedOut(true);
                        return EnumErrorType.ENUM_SUCCESS;
                    } else {
                        return EnumErrorType.ENUM_CLIENT_LOGGED_OUT;
                    }
                } else if (KN_ERROR.swigToEnum(error) == KN_ERROR.KN_INTERNAL_ERROR) {
                    // An internal error counts as success only with relogin enabled; otherwise it
                    // falls through to ENUM_FAILURE below.
                    if (PoCMacro.RELOGIN_ENABLED) {
                        Logger.debug(logTag, "appStop() " + " KN_ERROR.KN_INTERNAL_ERROR");
                        this.engineState = 2;
                        if (!GlobalSettingsAgent.getInstance().isLoggedOut()) {
                            GlobalSettingsAgent.getInstance().setLoggedOut(true);
                        }
                        return EnumErrorType.ENUM_SUCCESS;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Synchronized so that concurrent first calls create only one manager, and so only one set of
     * native callbacks is registered.
     */
    public static synchronized CdeLifecycleManager getInstance() {
        if (instance == null) {
            instance = new CdeLifecycleManager();
        }
        return instance;
    }

    /**
     * Shared by all instances, since they are static; both start at zero.
     */
    public static long lastUpdateTime = 0L;
    public static long lastCallbackTime = 0L;

    /**
     * Handler message codes, kept distinct from each other within 101 to 105.
     */
    public final int messageGroupUpdate = 101;
    public final int messageGroupSync = 102;
    public final int messageHttpCallStarted = 103;
    public final int messageGroupRefresh = 104;
    public final int messageHttpCallCompleted = 105;

    public PowerManager.WakeLock wakeLock = null;

    // True when the URL, as given, encoded or decoded, carries a scheme
    public static boolean isAbsoluteUrl(String imgUrl) {
        try {
            final URI imgUri = new URI(imgUrl);
            if (imgUri.getScheme() != null) {
                return true;
            }
            // Encoding turns ':' and '/' into escapes, so the encoded form does not parse with a
            // scheme.
            final String encodedUrl = URLEncoder.encode(imgUrl, StandardCharsets.UTF_8.name());
            final URI encUri = new URI(encodedUrl);
            String hiURI = URLDecoder.decode(imgUrl, StandardCharsets.UTF_8.name());
            final URI hiUri = new URI(hiURI);
            return encUri.getScheme() != null || hiUri.getScheme() != null;
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            return false;
        }
    }

    public final Lock stateLock;
    public final Condition condition;
	// Protected by stateLock.
    public boolean busy;

    // Tracks the state of the engine
    public int engineState;
    public JSONObject pendingConfig;

    {
        stateLock = new ReentrantLock();
        condition = stateLock.newCondition();
        // getToken waits on condition, which belongs to stateLock.
        lock = stateLock;
        busy = false;
        // The manager starts in engine state 1.
        engineState = 1;
        pendingConfig = null;
    }

    /* Thread variables */
	public int maxRetries;

	public int maxRetries2;

	/**
	 * Builds the client feature bit string from the build flags, device SDK name and model, then
	 * hands it to the engine. Later writes to the same position override earlier ones, so the
	 * order of these blocks decides the final bits. Returns true only if the engine answers
	 * KN_SUCCESS. Any other code, or any exception while building or sending, gives false.
	 */
	public boolean startLifecycle() {
		boolean isFeatureSetSuccess = false;
		
		try {
			Logger.log(logTag, "--------KN_FEATURE_SET_BITS.FEATURE_PTX_TEXT.ordinal():" + KN_FEATURE_SET_BITS.FEATURE_PTX_TEXT.ordinal() + "----KN_FEATURE_SET_BITS.valueOf FEATURE_PTX_TEXT:" + KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT.swigValue());
			// The feature set is a string of '0'/'1' characters whose length is
			// KN_MAX_CLIENT_FS_LEN, and each feature's swigValue is a character position in it.
			// Every position starts as '0', so any feature not set below is reported as
			// unsupported. An index at or beyond this length makes setCharAt throw; the catch
			// below then returns false and the engine is never called.
			char[] charArray = new char[KN_FEATURE_SET_BITS.KN_MAX_CLIENT_FS_LEN.swigValue()];
			Arrays.fill(charArray, '0');
			StringBuffer featureBits = new StringBuffer(new String(charArray));
			
			featureBits.setCharAt(FEATURE_PREDICTIVE_WAKEUP.swigValue(), '1');
			featureBits.setCharAt(FEATURE_SUPERVISORY_OVERRIDE.swigValue(), '1');
			featureBits.setCharAt(FEATURE_MISSED_CALL_ALERT.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_DIFF.swigValue(), '1');
			featureBits.setCharAt(FEATURE_DECOUPLE_PRES_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_SCAN_LIST_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP.swigValue(), '1');
			featureBits.setCharAt(FEATURE_LOCATION_SUBSCRIPTION.swigValue(), '1');
			featureBits.setCharAt(FEATURE_IN_CALL_CQI_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_PRE_CALL_CQI_SUPPORT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_RADIO_CLIENT.swigValue(), '1');
			featureBits.setCharAt(FEATURE_LOCATION_PUBLISH.swigValue(), '1');
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_QOS_CALL.swigValue(), '1');

			// MCdata bits follow AppInitManager.enabled. In the enabled branch the explicit '0'
			// writes keep these positions cleared even if the code above is later changed to set
			// them.
			if(!AppInitMgr.ledDisplayEnabled) {
				com.fenmezo.platform.DeviceSpecificConfiguration.prepareMcDataFeatures();
				featureBits.setCharAt(FEATURE_MCDATA_SDS.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_FD.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MESSAGE_INBOX.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_GROUP_REGROUP_NOTIFICATION_PRIV.swigValue(), '1');
				featureBits.setCharAt(FEATURE_MCDATA_SDS_PUBLIC_GRP_SUPPORT.swigValue(), '1');
				// Group member location and geofence are set only when MCdata is on and
				// gatewayMode is off.
				if(!PoCMacro.gatewayMode) {
					featureBits.setCharAt(FEATURE_GROUP_MEMBER_LOCATION.swigValue(), '1');
					featureBits.setCharAt(FEATURE_GEO_FENCE.swigValue(), '1');
				}
			} else {
				featureBits.setCharAt(FEATURE_MCDATA_SDS.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_FD.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MESSAGE_INBOX.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_USER_REGROUP_MODIFY_PRIV.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_GROUP_REGROUP_NOTIFICATION_PRIV.swigValue(), '0');
				featureBits.setCharAt(FEATURE_MCDATA_SDS_PUBLIC_GRP_SUPPORT.swigValue(), '0');
				Logger.log(logTag, "MCdata disabled ");
			}

			if(PoCMacro.ptxSupport) {
				if (!AppInitMgr.ledDisplayEnabled) {
					featureBits.setCharAt(FEATURE_PTX_TEXT.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_MULTIMEDIA.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_LOCATION.swigValue(), '1');
					featureBits.setCharAt(FEATURE_PTX_URGENT_MESSAGE.swigValue(), '1');
					featureBits.setCharAt(FEATURE_CBMS.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_VMF.swigValue(), '1');
					if (com.fenmezo.platform.DeviceSpecificConfiguration.isPushNotificationSupported()) {
						featureBits.setCharAt(FEATURE_PUSH_NOTIFICATION.swigValue(), '1');
					}
				} else {
					featureBits.setCharAt(FEATURE_PTX_TEXT.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_MULTIMEDIA.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_LOCATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PTX_URGENT_MESSAGE.swigValue(), '0');
					featureBits.setCharAt(FEATURE_CBMS.swigValue(), '0');
					featureBits.setCharAt(FEATURE_GROUP_MEMBER_LOCATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_GEO_FENCE.swigValue(), '0');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP.swigValue(), '0');
					featureBits.setCharAt(FEATURE_VMF.swigValue(), '0');
					featureBits.setCharAt(FEATURE_PUSH_NOTIFICATION.swigValue(), '0');
					featureBits.setCharAt(FEATURE_QOS_PTX.swigValue(), '0');
					// When ptxEnabled and AppInitManager.enabled are both true, presence
					// robustness is set regardless of the robustness level checked further down.
					featureBits.setCharAt(FEATURE_PRESENCE_ROBUSTNESS.swigValue(), '1');
				}
			}

			// This comes after the ptx branch, so it wins over the '0' written to FEATURE_VMF
			// there. The final bit is always '1'.
			featureBits.setCharAt(FEATURE_VMF.swigValue(), '1');
			Logger.log(logTag, "Feature_VMF" + FEATURE_VMF.swigValue());

			if(PoCMacro.ptxSupport) {
				// This can only add the bit. A level of 0 leaves whatever the ptx branch above
				// wrote.
				if (com.fenmezo.platform.DeviceSpecificConfiguration.getPresenceRobustnessLevel() != 0) {
					featureBits.setCharAt(FEATURE_PRESENCE_ROBUSTNESS.swigValue(), '1');
				}
			}

			if (GlobalSettingsAgent.getInstance().hasInstaDrxLibrary()) {
				featureBits.setCharAt(FEATURE_INSTADRX_SUPPORT.swigValue(), '1');
			} else {
				Logger.log(logTag,"----- setClientBit : DRX library does not exist");
			}

			if(PoCMacro.uadFeatureEnabled) {
				Logger.log(logTag,"--------KN_FEATURE_SET_BITS for UAD feature ----");
				// With AppInitManager.enabled, FEATURE_AMBIENT_LISTENING is changed only for the
				// two SDK names checked here. Any other SDK keeps its earlier value, which is '0'
				// because nothing before this sets it.
				if (AppInitMgr.ledDisplayEnabled) {
					if (com.fenmezo.platform.DeviceSpecificConfiguration.getSdkName().equals("toronto_sd7")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '0');
					} else if (com.fenmezo.platform.DeviceSpecificConfiguration.getSdkName().equals("sq80x")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
					}
					featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '0');
				} else {
					// Outside AppInitManager.enabled, ambient listening is always '1'. Remote
					// discrete listening is '0' only for SDK names containing "VanGogh".
					if (com.fenmezo.platform.DeviceSpecificConfiguration.getSdkName().contains("VanGogh")) {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
						featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '0');
					} else {
						featureBits.setCharAt(FEATURE_AMBIENT_LISTENING.swigValue(), '1');
						featureBits.setCharAt(FEATURE_REM_DISCRETE_LISTENING.swigValue(), '1');
					}
				}
				featureBits.setCharAt(FEATURE_REM_USER_CHECK.swigValue(), '1');
				featureBits.setCharAt(FEATURE_REM_USER_SERVICE_CHANGE.swigValue(), '1');
			}
			// With AppInitManager.enabled, FEATURE_ABDG_SUPPORT is set only for these two SDK
			// names and stays '0' on any other.
			if(AppInitMgr.ledDisplayEnabled) {
				if(com.fenmezo.platform.DeviceSpecificConfiguration.getSdkName().equals("toronto_sd7")) {
					featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
				} else if (com.fenmezo.platform.DeviceSpecificConfiguration.getSdkName().equals("sq80x")) {
					featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
				}
			} else {
				featureBits.setCharAt(FEATURE_ABDG_SUPPORT.swigValue(), '1');
			}

			if(PoCMacro.emergencyAlertSupported) {
				Logger.log(logTag,"----- setClientBit : FEATURE_EMRG_CALLS_ALERTS" + FEATURE_EMRG_CALLS_ALERTS.swigValue());
				featureBits.setCharAt(FEATURE_EMRG_CALLS_ALERTS.swigValue(), '1');
			}

			if (PoCMacro.statusMessageEnabled && !AppInitMgr.ledDisplayEnabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_STATUS_MESSAGE " + FEATURE_STATUS_MESSAGE.swigValue());
				featureBits.setCharAt(FEATURE_STATUS_MESSAGE.swigValue(), '1');
			}

			if (PoCMacro.sipPushNotificationEnabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_SIP_PUSH_NOTIFICATION " + FEATURE_SIP_PUSH_NOTIFICATION.swigValue());
				featureBits.setCharAt(FEATURE_SIP_PUSH_NOTIFICATION.swigValue(), '1');
			}

			Logger.log(logTag,"----- setClientBit : FEATURE_PRESENCE_OVER_BG_FG " + KN_FEATURE_SET_BITS.FEATURE_PRESENCE_OVER_BG_FG.swigValue());
			featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PRESENCE_OVER_BG_FG.swigValue(), '1');

			if(!AppInitMgr.ledDisplayEnabled) {
				Logger.log(logTag,"----- setClientBit : FEATURE_ENHANCED_STATUS_MESSAGE " + KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE.swigValue());
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_ENHANCED_STATUS_MESSAGE.swigValue(), '1');
			}

			if(PoCMacro.mcVideoSupported) {
				if (AppInitMgr.ledDisplayEnabled) {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue(), '0');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue(), '0');
				}
				else {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue(), '1');
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue(), '1');
				}

				Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_RX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_RX_SUPPORT.swigValue());
				Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_GRP_RX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_GRP_RX_SUPPORT.swigValue());

				// if device has camera then set the video TX and video pull bits
				if (APIAgent.getInstance().hasCameraFeature()) {
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_TX_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_TX_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_TX_SUPPORT.swigValue());
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT.swigValue());
					featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT.swigValue(), '1');
					Logger.log(logTag,"----- setClientBit : FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT " + KN_FEATURE_SET_BITS.FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT.swigValue());

				}

				EnumExtCamera.fromCode(SettingsMgr.getInstance().getBwcSelection());
				// These three bits are written as '0' whenever mcVideoEnabled is true.
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_EXTERNAL_CAM_CAPABLE.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_TELEMETRY_PUBLISH.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_IO_PRESENCE_PUBLISH.swigValue(), '0');
			}

			featureBits.setCharAt(FEATURE_3GPP_GEO_FENCE.swigValue(), '1');

			featureBits.setCharAt(FEATURE_USER_PROFILE_MANAGMENT.swigValue(), '1');

			if(AppInitMgr.ledDisplayEnabled) {
				featureBits.setCharAt(FEATURE_HOOK_SIGNALLING.swigValue(), '0');
			} else {
				featureBits.setCharAt(FEATURE_HOOK_SIGNALLING.swigValue(), '1');
			}

			// Gateway bits are added only in gatewayMode, and each one only when the device
			// reports support for it.
			if (PoCMacro.gatewayMode){
				if(com.fenmezo.platform.DeviceSpecificConfiguration.isPocCallControlViaGatewaySupported()) {
					featureBits.setCharAt(FEATURE_POC_CALL_CONTROL_VIA_GATEWAY.swigValue(), '1');
				}

				if (com.fenmezo.platform.DeviceSpecificConfiguration.isLocationTriggerViaGatewaySupported()) {
					featureBits.setCharAt(FEATURE_MCPTT_LOCATION_TRIGGER_VIA_GATEWAY.swigValue(), '1');
				}
			}
			// Userless mode needs both the build flag and the absence of a restriction in
			// GlobalSettings.
			if(PoCMacro.userLessSupport && !GlobalSettingsAgent.getInstance().isUserlessModeRestricted()) {
				featureBits.setCharAt(FEATURE_USERLESS_MODE_SUPPORT.swigValue(), '1');
			}

			if(AppInitMgr.ledDisplayEnabled) {
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX.swigValue(), '0');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX.swigValue(), '0');
			} else {
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX.swigValue(), '1');
				featureBits.setCharAt(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX.swigValue(), '1');
			}

			Logger.log(logTag,"----- setClientBit : FEATURE_MESSAGE_ONLY_SUPPORT " + FEATURE_MESSAGE_ONLY.swigValue());
			featureBits.setCharAt(FEATURE_MESSAGE_ONLY.swigValue(), '1');

			// This is a substring match on Build.MODEL, so any model name containing "MSLB-MKZ"
			// gets dual mode.
			if (Build.MODEL.contains("MSLB-MKZ")) {
				Logger.log(logTag, "setClientBit FEATURE_DUAL_MODE_SUPPORT: " + FEATURE_DUAL_MODE_SUPPORT.swigValue());
				featureBits.setCharAt(FEATURE_DUAL_MODE_SUPPORT.swigValue(), '1');
			}

			// the engine expects the feature string with the lowest bit last
			String cdeFeatureSet = featureBits.reverse().toString();
			// The native call reports its result through this out-pointer, not a return value. It
			// is read back with get_enum_KN_ERROR after the call.
			SWIGTYPE_p__KN_ERROR errorCodePtr = CdeApi.new_KN_ERROR();

			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_CALLED, Logger.PHASE_CALL,
					new StringBuilder()
							.append("CALLED setClientFeatureSet")
							.toString());

			Logger.log(logTag, "--Feature Bits : " + cdeFeatureSet);
			CdeApi.KN_SetClientFeatureSet(cdeFeatureSet, errorCodePtr);

			int errorCode = CdeApi.get_enum_KN_ERROR(errorCodePtr);
			// The RETURNED trace is written only on success. The RESULT trace and the log below
			// are written for every error code.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RETURNED, Logger.PHASE_RETURN,
						new StringBuilder()
								.append("RETURNED setClientFeatureSet--> errorCode:" + errorCode)
								.toString());

				isFeatureSetSuccess = true;

			}
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RESULT, Logger.PHASE_RETURN,
					new StringBuilder()
							.append("RETURNED setClientFeatureSet--> errorCode:" + errorCode)
							.toString());

			Logger.log(logTag, "--KN_SetClientFeatureSet: " + errorCode);

		} catch (Exception e) {
			Logger.logStackTrace(logTag, e);
		}
		return isFeatureSetSuccess;
	}

	@Override
	public int getState() {
		Logger.log(logTag,"---------getEngineState------ "+engineState);
		return engineState;
	}

	/**
	 * Initialises the native engine and sets engineState on each path. It is 15 before the call
	 * and remains 15 on success. It is 1 on KN_SQLITE_DB_DELETED, on any other error code, and on
	 * an exception.
	 */
	@Override
	public EnumErrorType restartEngine() {

		try {
			// The state is set before KN_InitEngine, so a getEngineState call made during
			// initialisation already sees 15.
			engineState=15;
			SWIGTYPE_p__KN_ERROR errorCodePtr = CdeApi.new_KN_ERROR();
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_CALLED, Logger.PHASE_CALL,
					new StringBuilder()
							.append("CALLED appInit")
							.toString());


			CdeApi.KN_InitEngine(errorCodePtr);

			int errorCode = CdeApi.get_enum_KN_ERROR(errorCodePtr);
			Logger.trace(Logger.TRACE_CDE, Logger.TRACE_RETURNED, Logger.PHASE_RETURN,
					new StringBuilder()
							.append("RETURNED appInit--> errorCode: " + errorCode)
							.toString());

			Logger.log(logTag, "KN_AppInit: " + errorCode);

			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				Logger.log(logTag, "----------appInit()->callingSetCDEGenericAPI()-----------");

				// On success, generic API 40 is sent only when networking is enabled, and always
				// before 8. Generic API 8 is sent on every success.
				if (GlobalSettingsAgent.networkEnabled) {
					Logger.log(logTag, "----------appInit()->callingSetCDEGenericAPI() type IDM-----------");
					POCMisc.getInstance().sendCdeGenericApi(40);
				}

				POCMisc.getInstance().sendCdeGenericApi(8);
				return EnumErrorType.ENUM_SUCCESS;
			}

			// A deleted database gets its own result code so the caller can tell it apart from a
			// general failure. engineState is still 1, the same as on failure.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SQLITE_DB_DELETED) {
				engineState=1;
				return EnumErrorType.ENUM_SQLITE_DB_DELETED;
			}


		} catch (Exception ex) {
			Logger.logStackTrace(logTag, ex);
		}

		// Reached after any error code other than the two handled above, or after an exception
		// thrown anywhere in the try block.
		engineState=1;
		return EnumErrorType.ENUM_FAILURE;
	}

    public boolean mPaused;

    //-----------------------------------------------------------------------------------------------------------------
    public void setConfigData() {
        JSONObject profile = new JSONObject();
        EnumGetDeviceLoginType loginType = getDeviceLoginType();

        Logger.logInfo(logTag, "---- setConfigData() -----" + loginType);
        GlobalSettingsAgent.getInstance().setLoginType(loginType);
        String selfNumber = "";
        String savedSelfMobileNumber = "";

        try {
            Logger.logInfo(logTag, "---- GlobalSettingsAgent.isPrivateUserLogin -----" + GlobalSettingsAgent.getInstance().isPrivateUserLogin());

            profile.put("StoredVersionNumberToUI", GlobalSettingsAgent.SWMI_VERSION);
            profile.put("CurrentVersionNumberToUI", DroidApiManager.getInstance().getAgentStateCode());

            // The first and third branches test the same flag, so the third branch can never be
            // reached. In effect: a private login gives true, and everything else gives false.
            if (GlobalSettingsAgent.getInstance().isPrivateUserLogin()) {
                // Writes back the value that was just read, so this call leaves the flag as it
                // was.
                GlobalSettingsAgent.getInstance().setPrivateUserLogin(true);
                profile.put("isPrivateUserLogin", true);
            } else if(PoCMacro.userLessSupport && loginType == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT) {
                profile.put("isPrivateUserLogin", false);
            } else if (GlobalSettingsAgent.getInstance().isPrivateUserLogin()) {
                profile.put("isPrivateUserLogin", true);
            } else {
                profile.put("isPrivateUserLogin", false);
            }

            if(loginType == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT && PoCMacro.userLicensingEnabled) {
                profile.put("isUserLicensedClient", true);
            } else {
                profile.put("isUserLicensedClient", false);
            }

            // This key is only added when userless login is supported. If the flag is off, the
            // profile has no "isExplicitViaUserLess" entry at all.
            if (PoCMacro.userLessSupport) {
                if(SettingsMgr.getInstance().getCurrentActiveUser() == 1) {
                    profile.put("isExplicitViaUserLess", false);
                } else {
                    profile.put("isExplicitViaUserLess", true);
                }
            }

            savedSelfMobileNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
            Logger.logInfo(logTag, "GlobalSettingsAgent.getInstance().getSelfMobileNumber() = " + savedSelfMobileNumber);
            // The self number is read through the service locator, not from this instance. The
            // returning-user test compares the number stored in settings against this one.
            IPocEngineManager cdeInterface = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            selfNumber = getSelfMobileNumber();

            Logger.logInfo(logTag, "selfNumber :: " + selfNumber + "---savedSelfMobileNumber---" + savedSelfMobileNumber);
            // A first-time user under userless login is never treated as returning, even if the
            // stored and current numbers match. Defaults are reset and the EULA version is cleared
            // to "".
            if(PoCMacro.userLessSupport && GlobalSettingsAgent.firstLaunch) {
                profile.put("isReturningUser", false);
                GlobalSettingsAgent.shortcutsAdded = true;
                SettingsMgr.getInstance().setDefaultSettings();
                SettingsMgr.getInstance().setUserLevelDefaultSettings();
                UIController.getInstance().setEulaVersion("");
            } else if (!savedSelfMobileNumber.equals("") && savedSelfMobileNumber.equals(selfNumber)) {
                Logger.logInfo(logTag, "Is a Returing User");
                profile.put("isReturningUser", true);
                GlobalSettingsAgent.getInstance().setReturningUser(true);
            } else {
                // A non-empty saved number that differs from the current one means the user
                // changed. A device with no saved number skips this reset and only gets marked as
                // not returning.
                if(!savedSelfMobileNumber.equals("")) {
                    GlobalSettingsAgent.shortcutsAdded = true;
                    SettingsMgr.getInstance().setDefaultSettings();
                    SettingsMgr.getInstance().setUserLevelDefaultSettings();
                    try {
                        // A stored EULA version of 13 is kept across the user change. Any other
                        // number is cleared. A value that does not parse is caught here and left
                        // unchanged.
                        int eulaVersion = Integer.parseInt(UIController.getInstance().getEulaVersion());
                        if(eulaVersion != 13) {
                            UIController.getInstance().setEulaVersion("");
                        }
                    } catch (Exception e) {
                        Logger.logInfo(logTag, "--------Exception while resetting eula version--------");
                    }

                    // Whether databases are wiped on a user change depends only on this feature
                    // flag.
                    if (PoCMacro.clearDatabaseOnUserChange) {//delete all database
                        Logger.logInfo(logTag, "--------clean all database.--------");
                        ((ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE)).cleanUp();
                    }
                }

                GlobalSettingsAgent.getInstance().setReturningUser(false);
                profile.put("isReturningUser", false);
            }

            if (PoCMacro.lmrClient) {
                profile.put("isLmrClient", true);
            } else {
                profile.put("isLmrClient", false);
            }

            // This result is unused. isMocClient is static, so only the next line matters.
            GlobalSettingsAgent.getInstance();
            profile.put("isMOCClient", GlobalSettingsAgent.isMocClientSupported());


            // This reads back the flag set in the branches above, so both paths must always put
            // "isReturningUser" first. Otherwise getBoolean throws and the method exits.
            if (!profile.getBoolean("isReturningUser")) {
                GlobalSettingsAgent.getInstance().setNewUser(true);
                Logger.logInfo(logTag, "User is not a returning user");
                GlobalSettingsAgent.getInstance().setUserProfile(new JSONObject());

                // A new user always starts with an empty profile. A pending SIM-swap flag is only
                // cleared here.
                if(POCMisc.getInstance().isSimSwapDetected()) {
                    POCMisc.getInstance().setSimSwapDetected(false);
                    Logger.logInfo(logTag, "User is not a returning user reset the Sim Swap detected flag");
                }
            } else {
                GlobalSettingsAgent.getInstance().setNewUser(false);
                Logger.logInfo(logTag, "User is a returning user");
                // A returning user keeps the stored profile unless a SIM swap was flagged. In that
                // case the profile is emptied and the flag cleared, so the empty profile is what
                // goes into "userprofile" below.
                if(POCMisc.getInstance().isSimSwapDetected()) {
                    Logger.logInfo(logTag, "Sim swap detected ");
                    GlobalSettingsAgent.getInstance().setUserProfile(new JSONObject());
                    POCMisc.getInstance().setSimSwapDetected(false);
                    Logger.logInfo(logTag, "Reset the profile after Sim Swap detected");
                }
            }

            profile.put("isActivityRestarted", GlobalSettingsAgent.fwUpgradeOn);
            profile.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());

            profile.put("activefs1", cdeInterface.getSessionId());
            profile.put("selfMDN", selfNumber);

            Logger.logInfo(logTag, "Setconfigdata() = " + profile.toString());
            // The profile manager receives the finished profile before any login is triggered.
            UIController.getInstance().getLifeCycleReceiver().handleProfileUpdate(profile);

            // Login is started from here only when the UI has not made a launch request.
            if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
                Logger.logInfo(logTag, "setConfigData() UI not init call KN_USER_LOGIN from PLT ");
                // The empty branch means login is skipped for tracker states 2 or 5, unless
                // roaming is detected or cfsPending is set. Any other state always triggers
                // performUserLogin.
                if ((UIEventStateMachine.getInstance().getState() == 2 || UIEventStateMachine.getInstance().getState() == 5) &&
                        !POCMisc.getInstance().isDualModeFlag() && !GlobalSettingsAgent.getInstance().getPendingCfsState()) {
                } else {
                    UIController.getInstance().userLogin();
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "Error in Setconfigdata() :: " + e.getMessage());
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public JSONObject requestCdeData(JSONObject jsonObject) {
        try {
            Logger.logInfo(logTag, "executeGenericAPI  jsonObject: " + jsonObject.toString());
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
            Logger.logInfo(logTag, "executeGenericAPI  apiOutJson: " + apiOutJson);
            // Returns null when the native side gives no output, when the output is not valid
            // JSON, or on any exception. Callers must handle null.
            if (apiOutJson != null) {
                return new JSONObject(apiOutJson);
            }
        } catch (Exception ex) {
            Logger.logInfo(logTag, "executeGenericAPI  Exception: " + ex.getMessage());
        }
        return null;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void onAppEvent(EnumAppEvent event) {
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
            Logger.logInfo(logTag, "KN_TrackAppEvent: " + errorCode);
            // The result is discarded. This only fails if the code has no matching enum constant,
            // and any such exception is caught and logged.
            KN_ERROR.swigToEnum(errorCode);
        } catch (Exception ex) {
            Logger.logStackTrace(logTag, ex);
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
                Logger.logInfo(getLifecycleClassName(), " --- mHandler --- msg.what :-" + message.what);
                switch (message.what) {
                    // Message 101 carries a group id in obj. The group is fetched on this thread,
                    // and only a non-empty result is forwarded to the event sink under the same
                    // code.
                    case 101: {
                        String groupid = (String) message.obj;
                        Logger.logInfo(getLifecycleClassName(), "-----KN_OnGroupMgmtInfoChangeCB() grpFetchthread Start-----" + groupid);
                        GroupsManager grpMgr = (GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                        JSONArray jsonArray = com.fenmezo.ui.util.JSONObjectData.getGroupJson(grpMgr.fetchGroup(groupid));

                        if (jsonArray != null && jsonArray.length() > 0) {
                            getEventSink(CdeLifecycleManager.this).onBatchUpdate(101, jsonArray);
                            Logger.logInfo(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() grpFetchthread  End-----");
                        } else {
                            Logger.logInfo(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() grpFetchthread  End Data Null/empty-----");
                        }
                        break;
                    }

                    // Message 105 carries a contact id. If the contact is not found, an empty
                    // array is still sent, so the sink is told the update finished. Nothing
                    // happens when there is no event sink.
                    case 105: {
                        if (getEventSink(CdeLifecycleManager.this) != null) {
                            String contactID = (String) message.obj;
                            Logger.logInfo(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB UPDATE_COMPLETE_CONTACT_CB Start-----" + contactID);
                            com.fenmezo.contacts.ContactsManager contactManager = com.fenmezo.contacts.ContactsManager.getInstance();
                            JSONObject contactRow = contactManager.getContactFromCde(contactID, KN_CDE_CHANGE_TYPE_E.KN_CDE_EVENT_MODIFY.swigValue());
                            JSONArray contactRowArr = new JSONArray();
                            if (contactRow != null) {
                                contactRowArr.put(contactRow);
                            }
                            getEventSink(CdeLifecycleManager.this).onContactsUpdated(contactRowArr);
                            Logger.logInfo(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB() UPDATE_COMPLETE_CONTACT_CB  End-----");
                        }
                        break;
                    }
                }
            }
        };
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public JSONObject sendUpdate(JSONObject fileDownloadJson) {
        Logger.logInfo(logTag, "KN_StartFileBulkDownload = " + fileDownloadJson.toString());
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
                    Logger.logInfo(logTag, "---KN_StartFileBulkDownload() from exception" + e.getMessage());
                    e.printStackTrace();
                    // One bad attachment aborts the whole batch before any native call. The caller
                    // gets an empty object with no "errorCode" key.
                    return jsonObject;
                }
            }
            SWIGTYPE_p__KN_ERROR p_KN_ERROR = CdeApi.new_KN_ERROR();

            Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_MEDIUM, Logger.EVENT_CALLED, "CALLED KN_StartFileBulkDownload");
            // The native side may write back into the array items, such as eErrorStatus. The
            // output below is read from the same items, not from the input JSON.
            CdeApi.KN_StartFileBulkDownload(fileFetchList.cast(), numfiles, p_KN_ERROR);
            errorCode = CdeApi.get_enum_KN_ERROR(p_KN_ERROR);

            Logger.logInfo(logTag, "---KN_StartFileBulkDownload() errorCode" + errorCode);

            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_WARN, Logger.EVENT_RETURNED, "RETURNED KN_StartFileBulkDownload--> errorCode: " + errorCode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_DEBUG, Logger.EVENT_RETURNED, "RETURNED KN_StartFileBulkDownload--> errorCode:" + errorCode);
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
            Logger.logInfo(logTag, "Received form CDE KN_StartFileBulkDownload is :" + jsonObject.toString());
            return jsonObject;
        } catch (Exception e) {
            Logger.logInfo(logTag, "---KN_StartFileBulkDownload() from exception" + e.getMessage());
            e.printStackTrace();
        }
        return jsonObject;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public JSONObject queryAccountDetails(JSONObject profileJsonObj) {
        Logger.logInfo(logTag, "updateClientSpecificDocument = " + profileJsonObj.toString());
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
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_DEBUG, Logger.EVENT_CALLED, "CALLED KN_UpdateClientSpecificDocument");
            CdeApi.KN_UpdateClientSpecificDocument(clientSpcDocUpdateInfo, p_KN_ERROR);
            errorCode = CdeApi.get_enum_KN_ERROR(p_KN_ERROR);

            Logger.logInfo(logTag, "---updateClientSpecificDocument() errorCode" + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_WARN, Logger.EVENT_RETURNED, "RETURNED KN_UpdateClientSpecificDocument--> errorCode:" + errorCode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CDE, Logger.LEVEL_DEBUG, Logger.EVENT_RETURNED, "RETURNED KN_UpdateClientSpecificDocument--> errorCode:" + errorCode);
            }

            JSONObject profileResultObj = new JSONObject();
            profileResultObj.put("errorCode", errorCode);
            return profileResultObj;

        } catch (Exception e) {
            Logger.logInfo(logTag, "---updateClientSpecificDocument() from exception" + e.getMessage());
            e.getMessage();
            // Null is returned only for unexpected failures. A native error still returns an
            // object holding that errorCode.
            return null;
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void startPttMigration() {
        // Runs on its own thread, so the caller returns at once and does not learn the outcome.
        Thread ptxMigrationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    com.sylenor.receivers.PTXCallbacksReceiver observer = UIController.getInstance().getPtxReceiver();
                    observer.refresh();

                    JSONObject jsonInp = new JSONObject();
                    // The native side is told that migration has started before the database
                    // migration begins. Its result is ignored, even when it returns null.
                    jsonInp.put("apiName", "notifyHistoryMigrationStatus");
                    jsonInp.put("HistoryMigrationStatus", KN_History_Migration_Status.KN_History_Migration_Start.swigValue());
                    CdeLifecycleManager.this.requestCdeData(jsonInp);

                    Logger.logInfo(getLifecycleClassName(), "doPtxDbMigration() Start");
                    ICouchBaseLiteManager iCbLite = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                    // If the database service is not registered, the start notice has been sent
                    // but no migration runs.
                    if (iCbLite != null) {
                        iCbLite.doPtxDbMigration();
                    }
                } catch (Exception e) {
                    Logger.logInfo(getLifecycleClassName(), "Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        ptxMigrationThread.setName("ptxMigrationThread");
        ptxMigrationThread.start();
    }
	private static final int ENGINE_STATE_STOPPED = 9;
	private static final int ENGINE_STATE_STARTED = 18;								

	
	@Override
	public JSONObject getUserInfo(JSONObject info) {
		JSONObject objectRet = new JSONObject();

		try {
			Logger.debug(logTag, "---sendShortDataReceiptRespMessage()");
			JSONArray array=new JSONArray();
			array.put(info);
			Logger.debug(logTag, "Before sendShortDataReceiptRespMessage dataReceiptRespMessageInfo is"
					+ CustomLogPrinter.processArray(array));

			KN_DATA_MSG_COMM_TYPE eDataMsgCommType = null;
			KN_DATA_MSG_GRP_INDICATOR_TYPE eDataMsgGrpIndType = null;
			String pTerminatorPartyId = EMPTY_STRING;
			long uiTimeStamp = 0;
			KN_ExtApplicationID sExtApplicationID = null;
			short iApplicationID = 0;
			
			KN_DataMessageInfo dataMessageInfo = new KN_DataMessageInfo();  
			KN_DATA_MSG_RECEIPT_TYPE eDataMsgRecptType = null;
			KN_MemberIdentity pOriginator = new KN_MemberIdentity(); //not compulsory
			KN_DataMessageSessionInfo stSessionInfo = new KN_DataMessageSessionInfo();
			unsigned_intp puiDataMessageID = new unsigned_intp();
			String sConversationID = EMPTY_STRING;
			String sMessageID = EMPTY_STRING;
			SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();

			String displayName = new String();
			String subject = new String();
	        String name = new String(); //not neccessory
	        String phoneNumber = new String(); //not neccessory
	        String originator = new String();
	        String pIsDgroup = new String();
	        short pIsDgroupTemp;
	        String callingGroupNAME = new String();
	        String sApplicationID="";

			// All six keys must be present before any of them is read. If one is missing, an empty
			// object with no errorCode is returned and no native call is made.
			if (!info.has("pTerminatorPartyId") // Compulsory as per third party
					|| !info.has("uiTimeStamp")  // Compulsory as per third party
					|| !info.has("eDataMsgRecptType")  // Compulsory as per third party
					|| !info.has("eDataMsgCommType") //compulsory 
					|| !info.has("conversationID") //compulsory 
					|| !info.has("messageID")) { //compulsory 
				
				Logger.debug(logTag, "sendShortDataMessage() insufficient Data from third party");
				return objectRet;
			}
			
			uiTimeStamp = info.getLong("uiTimeStamp");

			pTerminatorPartyId = info.getString("pTerminatorPartyId"); 
			
			eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(info.getInt("eDataMsgCommType"));
			
			if(info.has("eDataMsgGrpIndType")) {
				eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(info.getInt("eDataMsgGrpIndType"));
			}
			
			eDataMsgRecptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(info.getInt("eDataMsgRecptType"));
			
			// An input without "eDataMsgGrpIndType" is sent with no group indicator (0).
			eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(info.optInt("eDataMsgGrpIndType"));
			
			sConversationID = info.getString("conversationID"); //Compulsory
			
			sMessageID = info.getString("messageID"); //Compulsory
			sExtApplicationID = new KN_ExtApplicationID();
			
			// When the key is absent the extended ID is marked INVALID with no content and zero
			// length, and the short ID is zero.
			if(!info.has("sApplicationID") || (info.getString("sApplicationID")==null)) { //Non-compulsory
				iApplicationID=0;
				stSessionInfo.setApplicationID(iApplicationID);
				Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
				sExtApplicationID.setPExtAppIDContent(null);
				sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
				sExtApplicationID.setUiContentLen(0);
				stSessionInfo.setApplicationID(iApplicationID);
			}
			else {
				sApplicationID=info.getString("sApplicationID");
				Logger.debug(logTag, "sApplicationID = "+sApplicationID+"--sApplicationId.length() = "+sApplicationID.length());
				try {
					// Casting to short can wrap large values. For example "70000" becomes 4464,
					// and the check below still routes it to the extended ID because its length is
					// more than three.
					iApplicationID=(short)Integer.parseInt(sApplicationID);
					// A numeric ID is sent as the short application ID only when it has at most
					// three characters and is no more than 255. For example "42" is sent as 42,
					// while "0042" or "300" is sent as zero with the text carried in the extended
					// application ID instead.
					if(sApplicationID.length()>3 || iApplicationID>255) {
						iApplicationID=0;
						stSessionInfo.setApplicationID(iApplicationID);
						sExtApplicationID.setPExtAppIDContent(sApplicationID);
						sExtApplicationID.setUiContentLen(sApplicationID.length());;
						if(sApplicationID.length()>3) {
							if(isAbsoluteUrl(sApplicationID)) {							
								Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
								sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
							}
							else { 
								sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							}
						}
						else { 
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
						}
					}
					else {
						stSessionInfo.setApplicationID(iApplicationID);
					}
				}
				catch(NumberFormatException numberFormatException) {
					Logger.debug(logTag, "numberFormatException = "+numberFormatException);
					iApplicationID=0;
					stSessionInfo.setApplicationID(iApplicationID);
					sExtApplicationID.setPExtAppIDContent(sApplicationID);
					sExtApplicationID.setUiContentLen(sApplicationID.length());;
					if(sApplicationID.length()>3) {
						if(isAbsoluteUrl(sApplicationID)) {
							Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
						}
						else { 
							sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
						}
					}
					else { 
						sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);						
					}
				}
			}

			if(info.has("pOriginator")) { //Non-compulsory
				originator = info.getString("pOriginator");
			}
			if(info.has("name")) { //Non-compulsory
				name = info.getString("name");
			}
			if(info.has("phoneNumber")) { //Non-compulsory
				phoneNumber = info.getString("phoneNumber");
			}
			if(info.has("displayName")) { //Non-compulsory
				displayName = info.getString("displayName");
			}
			// Only the exact string "1" marks a group. A missing, empty or any other value gives
			// 0.
			if(info.has("pIsDgroup")) { //Non-compulsory
				pIsDgroup = info.getString("pIsDgroup");
				if(pIsDgroup != null && !pIsDgroup.equals("")) {
					if(pIsDgroup.equals("1")) {
						pIsDgroupTemp=1;
					}
					else {
						pIsDgroupTemp=0;
					}
				}
				else {
					pIsDgroupTemp=0;
				}
			}
			else {
				pIsDgroupTemp=0;
			}
			if(info.has("subject")) { //Non-compulsory
				subject = info.getString("subject");
			}
			if(info.has("callingGroupNAME")) { //Non-compulsory
				callingGroupNAME = info.getString("callingGroupNAME");
			}
			
			dataMessageInfo.setPIsDgroup(pIsDgroupTemp);
			dataMessageInfo.setSubject(subject);
			dataMessageInfo.setCallingGroupNAME(callingGroupNAME);
			dataMessageInfo.setEDataMsgCommType(eDataMsgCommType);
			dataMessageInfo.setEDataMsgGrpIndType(eDataMsgGrpIndType);
			dataMessageInfo.setUiTimeStamp(uiTimeStamp);
			dataMessageInfo.setDisplayName(displayName);
			dataMessageInfo.setPTerminatorPartyId(pTerminatorPartyId);
			// No member list is passed. The originator fields fall back to empty strings when
			// their keys are absent.
			dataMessageInfo.setPMemberIdentities(null);
			pOriginator.setUri(originator);
			pOriginator.setName(name);
			pOriginator.setPhoneNumber(phoneNumber);
			dataMessageInfo.setPOriginator(pOriginator);
			stSessionInfo.setSExtApplicationID(sExtApplicationID);
			stSessionInfo.setSConversationID(sConversationID);
			stSessionInfo.setSMessageID(sMessageID);
			
			dataMessageInfo.setStSessionInfo(stSessionInfo);

			Logger.trace(Logger.SOURCE_DATA_MSG,Logger.LEVEL_DATA_MSG_CALL,Logger.EVENT_DATA_MSG_CALL,"CALLED KN_SendShortDataReceiptRespMessage");
			com.kn.jni.CdeApi.KN_SendShortDataReceiptRespMessage(dataMessageInfo, eDataMsgRecptType, puiDataMessageID.cast(), error);
			int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
			Logger.debug(logTag, "---KN_SendShortDataReceiptRespMessage() errorCode"+errorCode);
			if (errorCode != com.kn.jni.KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger.trace(Logger.SOURCE_DATA_MSG,Logger.LEVEL_ERROR,Logger.EVENT_DATA_MSG_RETURN,"RETURNED KN_SendShortDataReceiptRespMessage--> errorCode: " + errorCode);
			}
			else {
				Logger.trace(Logger.SOURCE_DATA_MSG,Logger.LEVEL_SUCCESS,Logger.EVENT_DATA_MSG_RETURN,"RETURNED KN_SendShortDataReceiptRespMessage--> errorCode:" + errorCode);
			}
			// The message ID and session values are read back and returned even when the native
			// call reported an error, so callers must check errorCode.
			long uiDataMessageID=puiDataMessageID.value();
			String messageID=dataMessageInfo.getStSessionInfo().getSMessageID();
			String conversationID=dataMessageInfo.getStSessionInfo().getSConversationID();
			objectRet.put("uiDataMessageID", uiDataMessageID);
			objectRet.put("messageID", messageID);
			objectRet.put("conversationID", conversationID);
			objectRet.put("errorCode", errorCode);
			Logger.debug(logTag,"Received form CDE KN_SendShortDataReceiptRespMessage objectRet is"+objectRet);
		} catch (Exception e) {
			Logger.debug(logTag, "---sendShortDataReceiptRespMessage() from exception" +e.getMessage());
			e.printStackTrace();
		}

		return objectRet;
	}
	@Override
	public EnumErrorType disconnectEngine() {
        try {
            boolean isInstaDrxActiveFS = false;
            Logger.debug(logTag, "startEngine()");

            EnumGetDeviceLoginType mode = getDeviceLoginType();
            Logger.debug(logTag, "---- startEngine() loginType-----" + mode);						
            
            engineState = ENGINE_STATE_STARTED;
            DroidApiManager droidApiManager = DroidApiManager.getInstance();															 
            EnumSubscriptionStatus subscriptionStatus = getSubscriptionStatus();

            if (subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED){
                isInstaDrxActiveFS = POCMisc.getInstance().isInstaDrxActiveFsEnabled();
                Logger.debug(logTag, "appLogin isInstaDrxActiveFS=" + isInstaDrxActiveFS);
            }

            GlobalSettingsAgent.pendingCallCount = droidApiManager.getAgentErrorCode();
            if (subscriptionStatus  == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED) {
                // The branch runs when the stored code is below the current code, which the log
                // below reads as a new version being detected.
                if (droidApiManager.getAgentErrorCode() < droidApiManager.getAgentStateCode()) {

                    // At a level of 8.3 or above, four settings are switched on before the upgrade
                    // listener is told.
                    if(droidApiManager.getAppVersionNumber()>= 8.3){
                        Logger.debug(logTag, "droidApiManager.getAppVersionName() >= 8.3 ===== ");
                        SettingsMgr.getInstance().setIPAEnabled(true);
                        SettingsMgr.getInstance().setMissCallAlertEnabled(true);
                        SettingsMgr.getInstance().setAudioAlertEnabled(true);
                        SettingsMgr.getInstance().setGrpCntColorEnabled(true);
                    }

                    if(UIController.getInstance().getLifeCycleReceiver() != null) {
                        UIController.getInstance().getLifeCycleReceiver().updateSettings(SettingsMgr.getInstance().buildSettingsData());
                    }

                }
            }

            if (droidApiManager.getAgentStateCode() > droidApiManager.getAgentErrorCode()) {
                GlobalSettingsAgent.getInstance().setUpgradeVersion(true);
            }
            Logger.debug(logTag, "------------ KN_StartEngine() Current Version is " + droidApiManager.getAgentStateCode() + "and Stored Version is " +
                    droidApiManager.getAgentErrorCode());
            // A feature-set update is forced either by the flag or by a version change on an
            // enabled subscription. Otherwise only the InstaDRX bit is re-sent, and only when the
            // local setting and the feature set disagree and no update is already pending.
            if((subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED && droidApiManager.getAgentErrorCode()
                    < droidApiManager.getAgentStateCode()) || GlobalSettingsAgent.getInstance().getPendingCfsState()) {
                Logger.debug(logTag, "------------ KN_StartEngine() the New Version is Detected ------- Version is " + droidApiManager.getAgentStateCode());
                if(GlobalSettingsAgent.getInstance().getPendingCfsState())
                    startLifecycle();
            }else {
                // The InstaDRX feature bit is updated when the local setting and the feature set disagree
                if(subscriptionStatus == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED && ((GlobalSettingsAgent.getInstance().isInstaDrxEnabled()
                        && !isInstaDrxActiveFS && !GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()) ||
                        (!GlobalSettingsAgent.getInstance().isInstaDrxEnabled() && isInstaDrxActiveFS && !GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()))) {
                    Logger.debug(logTag,"KN_StartEngine setClientFeatureSet to update InstaDRX featurebit");
                    // The pending flag is set before configuring and cleared if configuring fails,
                    // so a failed attempt can be retried on the next start.
                    GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(true);
                    if(startLifecycle()) {
                        Logger.debug(logTag,"Not returning for Implicit user as StartEngine is to be called by PLT");
                    }
                    else {
                        GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
                    }

                }
            }

            Logger.debug(logTag, "Entering ---- KN_StartEngine() -----");
            DroidApiManager.getInstance().flushLogs();
            DroidApiManager.getInstance().wakeAgent();
            SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
            com.kn.jni.CdeApi.KN_StartEngine(error);
            int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
            Logger.debug(logTag, " Exiting KN_StartEngine(): " + errorCode);
            Logger.trace(Logger.SOURCE_DATA_MSG,Logger.LEVEL_SUCCESS, Logger.EVENT_DATA_MSG_RETURN,"RETURNED KN_StartEngine--> errorCode:" + errorCode);
            if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) == com.kn.jni.KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            } else if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) == com.kn.jni.KN_ERROR.KN_PUT_CLIENT_FS_PENDING) {
                GlobalSettingsAgent.getInstance().setPendingCfsState(true);
                engineState = ENGINE_STATE_STOPPED;
                return EnumErrorType.ENUM_UPDATE_CLIENT_FS_PENDING;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }

        engineState = ENGINE_STATE_STOPPED;
        return EnumErrorType.ENUM_FAILURE;
    }

	/**
	 * Returns the raw native error code, not a mapped result, and does not catch exceptions from
	 * the native call.
	 */
	public int setAuthenticated(boolean autologinState) {
		SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
		KN_AUTOLOGIN_STATE eAutoLoginState = KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_DISABLED;
		if (autologinState)
			eAutoLoginState = KN_AUTOLOGIN_STATE.KN_AUTOLOGIN_STATE_ENABLED;

		com.kn.jni.CdeApi.KN_SetAutoLoginState(eAutoLoginState, error);
		Logger.debug(logTag,
						"KN_SetAutoLoginState:" + com.kn.jni.CdeApi.get_enum_KN_ERROR(error));
		// The error is read twice, once for the log and once for the return. Both reads are of the
		// same error object after the call.
		return com.kn.jni.CdeApi.get_enum_KN_ERROR(error);

	}

	@Override
	public JSONObject getSnapshot() {
		JSONObject jsonObject = null;
		try {
			SWIGTYPE_p__KN_ERROR error = com.kn.jni.CdeApi.new_KN_ERROR();
			Logger.trace(Logger.SOURCE_CONFIG_CALL,Logger.LEVEL_CONFIG_CALL,Logger.EVENT_CONFIG_CALL,"CALLED KN_GetConfigInfo");
			KN_UserCheckConfigInfo ucConfigInfo = new KN_UserCheckConfigInfo();
			// The void pointer wraps the native memory of ucConfigInfo without taking ownership,
			// so the native layer fills the structure that ucConfigInfo already refers to.
			SWIGTYPE_p_void userCheckConfigInfo = new SWIGTYPE_p_void(
					KN_UserCheckConfigInfo.getCPtr(ucConfigInfo), false);
			com.kn.jni.CdeApi.KN_GetConfigInfo(
					KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_USER_CHECK, userCheckConfigInfo, error);
			
			int errorCode = com.kn.jni.CdeApi.get_enum_KN_ERROR(error);
			Logger.trace(Logger.SOURCE_CONFIG_RETURN,Logger.LEVEL_SUCCESS,Logger.EVENT_CONFIG_RETURN,"RETURNED KN_GetConfigInfo -->" + errorCode);
			if (com.kn.jni.KN_ERROR.swigToEnum(errorCode) != com.kn.jni.KN_ERROR.KN_SUCCESS) {
				Logger.debug(logTag,
						"Error in KN_CONFIG_INFO_TYPE_USER_CHECK Config data "
								+ com.kn.jni.KN_ERROR.swigToEnum(errorCode));
				return null;
			}
			long pTr = SWIGTYPE_p_void.getCPtr(userCheckConfigInfo);
			// This re-wraps the same native pointer, again without ownership, to read the fields
			// the native call wrote.
			ucConfigInfo = new KN_UserCheckConfigInfo(pTr, false);

			jsonObject = new JSONObject();
			jsonObject.put("throttleTimer", ucConfigInfo.getUiUCThrottleIntvl());
			Logger.debug(logTag, "-----throttleTimer ?-----" + ucConfigInfo.getUiUCThrottleIntvl());

		} catch (Exception e) {
			Logger.debug(logTag, "--- getUADConfigInfo Exception occurs!!!" + e.getMessage());
		}
		
		return jsonObject;
	}

	@Override
	public JSONObject sendGroupRequest(JSONObject recievedJsonDataMsgObj, JSONArray bindArray) 
	{
		JSONObject jsObj = new JSONObject();
		try
		{
			Logger.debug(logTag, "---sendShortDataMessage()");
			JSONArray tempJsonArray = new JSONArray();
			tempJsonArray.put(recievedJsonDataMsgObj);			
			Logger.debug(logTag, "Before sendShortDataMessage dataMessageInfo is :"+CustomLogPrinter.processArray(tempJsonArray));						
			Logger.debug(logTag, "Before dataMessagePayloadContents is :"+bindArray);
			
			
			KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
			KN_DataMessageSessionInfo dataMessageSessionInfo = new KN_DataMessageSessionInfo();
			KN_DataMessageInfo dataMessageInfo = new KN_DataMessageInfo();
			KN_DataMessagePayloadContents dataMessagePayloadContents = new KN_DataMessagePayloadContents();
			KN_LocationInfo kn_LocationInfo = new KN_LocationInfo();
			unsigned_intp dataMsgIdPtr = new unsigned_intp();
			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			String _pTerminatorPartyId = null;
			long _uiTimeStamp = 0;
			KN_DATA_MSG_RECEIPT_TYPE _eDataMsgRecptType = null;
			KN_DATA_MSG_COMM_TYPE _eDataMsgCommType = null;
			KN_DATA_MSG_GRP_INDICATOR_TYPE grpIndicatorType = null;
	
			// All four of these keys are required. If any is missing nothing is sent and the
			// returned object stays empty, with no errorCode key.
			if(! recievedJsonDataMsgObj.has("pTerminatorPartyId") || !recievedJsonDataMsgObj.has("uiTimeStamp") || !recievedJsonDataMsgObj.has("eDataMsgRecptType") || !recievedJsonDataMsgObj.has("eDataMsgCommType") )
			{
				Logger.debug(logTag, "sendShortDataMessage() insufficient Data from third party");
			}
			else
			{
	
				String recievedDataMessage_objectFromUser = new String();
				String _pPayLoadContent = new String();
				String _displayName = new String();
				String _uri = new String();
				String _name = new String();
				String _phoneNumber = new String();
				String _conversationID = new String();
				String _messageID = new String();
				String _inReplyToMessageID = new String();
				
				_eDataMsgRecptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgRecptType"));
				_eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgCommType"));
				
				if(recievedJsonDataMsgObj.has("eDataMsgGrpIndType"))
				{
					grpIndicatorType = KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(recievedJsonDataMsgObj.getInt("eDataMsgGrpIndType"));
				}
				
				_pTerminatorPartyId = recievedJsonDataMsgObj.getString("pTerminatorPartyId");
				_uiTimeStamp = recievedJsonDataMsgObj.getLong("uiTimeStamp");
				short _pIsDgroup = 0; 
				String _pIsDgroupValue =null;
				String _callingGroupNAME = new String();
				String _subject = new String(); 
				int _memIdCount = 0;
				
				
				
				// Only the exact string "1" marks a Dgroup; any other value, including "true",
				// leaves it 0.
				if(recievedJsonDataMsgObj.has("pIsDgroup"))
				{
					_pIsDgroupValue = recievedJsonDataMsgObj.getString("pIsDgroup");
					
					if(_pIsDgroupValue != null && ! _pIsDgroupValue.equals(""))
					{
						if(_pIsDgroupValue.equals("1"))
						{
							_pIsDgroup = 1;
						}
					}
				}
				if(recievedJsonDataMsgObj.has("subject"))
				{
					_subject = recievedJsonDataMsgObj.getString("subject");
				}
				if(recievedJsonDataMsgObj.has("callingGroupNAME"))
				{
					_callingGroupNAME = recievedJsonDataMsgObj.getString("callingGroupNAME");
				}
				 
				if(recievedJsonDataMsgObj.has("displayName"))
				{
					_displayName = recievedJsonDataMsgObj.getString("displayName");
				}
				if(recievedJsonDataMsgObj.has("memIdCount"))
				{
					_memIdCount = recievedJsonDataMsgObj.getInt("memIdCount");
				}
				if(recievedJsonDataMsgObj.has("uri"))
				{
					_uri = recievedJsonDataMsgObj.getString("uri");
				}
				if(recievedJsonDataMsgObj.has("name"))
				{
					_name = recievedJsonDataMsgObj.getString("name");
				}
				if(recievedJsonDataMsgObj.has("phoneNumber"))
				{
					_phoneNumber = recievedJsonDataMsgObj.getString("phoneNumber");
				}
				if(recievedJsonDataMsgObj.has("sInReplyToMessageID"))
				{
					_inReplyToMessageID = recievedJsonDataMsgObj.getString("sInReplyToMessageID");
				}
				if(recievedJsonDataMsgObj.has("sMessageID"))
				{
					_messageID = recievedJsonDataMsgObj.getString("sMessageID");
				}
				if(recievedJsonDataMsgObj.has("sConversationID"))
				{
					_conversationID = recievedJsonDataMsgObj.getString("sConversationID");
				}
				
				 KN_ExtApplicationID extAppIDvar = new KN_ExtApplicationID();
				 if(recievedJsonDataMsgObj.has("sApplicationID") && recievedJsonDataMsgObj.getString("sApplicationID") != null)
				 {
					 String sApplicationId = recievedJsonDataMsgObj.getString("sApplicationID");
					 Logger.debug(logTag, "sApplicationID = "+sApplicationId+ "--sApplicationId.length() = "+sApplicationId.length());
					 
					 try
					 {
						
						    //Using parseInt() to convert 'SessionAppId' String to Integer primitive type
						 int sessionAppId = Integer.parseInt(sApplicationId);
						 
						 // Numeric IDs of more than three characters, such as "0042", or above
						 // 255, such as 300, do not fit the short application ID, so the session
						 // ID is forced to 0 and the raw string travels in the extended ID
						 // instead.
						 if(sApplicationId.length() > 3 || sessionAppId > 255)
						 {
							 dataMessageSessionInfo.setApplicationID((short) 0);
							 extAppIDvar.setPExtAppIDContent(sApplicationId);							 
							 extAppIDvar.setUiContentLen(sApplicationId.length());
							 
							 if(sApplicationId.length() > 3)
							 {
								 boolean isUri = isAbsoluteUrl(sApplicationId);
								 
								 if(isUri)
								 {
									 Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
								 }
								 else
								 {
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
								 }
								 
							 }
							 else
							 {
								 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							 }					
						 }		
						 else
						 {
							 dataMessageSessionInfo.setApplicationID((short) sessionAppId);
						 }
					 }
					 catch (NumberFormatException numberFormatException) 
					 {
						 	Logger.debug(logTag, "numberFormatException = "+numberFormatException);
						 	
							 dataMessageSessionInfo.setApplicationID((short) 0);
							 extAppIDvar.setPExtAppIDContent(sApplicationId);							 
							 extAppIDvar.setUiContentLen(sApplicationId.length());
							 
							 if(sApplicationId.length() > 3)
							 {
								 boolean isUri = isAbsoluteUrl(sApplicationId);
								 
								 if(isUri)
								 {
									 Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
								 }
								 else
								 {
									 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
								 }
								 
							 }
							 else
							 {
								 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							 }					
					
					 }
				 }
				 else
				 {
					 dataMessageSessionInfo.setApplicationID((short) 0);
					 Logger.debug(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
					 extAppIDvar.setPExtAppIDContent(null);
					 extAppIDvar.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
					 extAppIDvar.setUiContentLen(0);
					 dataMessageSessionInfo.setApplicationID((short) 0);
				 }
				
				
	
				dataMessageInfo.setPIsDgroup(_pIsDgroup);
				dataMessageInfo.setSubject(_subject);
				dataMessageInfo.setCallingGroupNAME(_callingGroupNAME);
				dataMessageInfo.setEDataMsgCommType(_eDataMsgCommType);
				// The group indicator is set only when the caller supplied it; otherwise the
				// native default stays.
				if(grpIndicatorType != null)
				{
					dataMessageInfo.setEDataMsgGrpIndType(grpIndicatorType);				
				}
				dataMessageInfo.setMemIdCount(_memIdCount);
				dataMessageInfo.setUiTimeStamp(_uiTimeStamp);
				dataMessageInfo.setDisplayName(_displayName);
				dataMessageInfo.setPTerminatorPartyId(_pTerminatorPartyId);
				dataMessageInfo.setPMemberIdentities(null);
				memberIdentity.setUri(_uri);
				memberIdentity.setName(_name);
				memberIdentity.setPhoneNumber(_phoneNumber);
				dataMessageInfo.setPOriginator(memberIdentity);
				dataMessageSessionInfo.setSConversationID(_conversationID);
				dataMessageSessionInfo.setSMessageID(_messageID);
				dataMessageSessionInfo.setSInReplyToMessageID(_inReplyToMessageID);
				dataMessageSessionInfo.setSExtApplicationID(extAppIDvar);
				dataMessageInfo.setStSessionInfo(dataMessageSessionInfo);
	
				// The payload array is sized to the whole bindArray and uiNumPayload uses the same
				// count. An element whose eType is neither TEXT nor LOCATION leaves its slot unset
				// but still counted.
				int maxArrayLength = bindArray.length();
				KN_DataMessagePayloadPtr_Array dataMessagePayloadPtr_Array = 	new KN_DataMessagePayloadPtr_Array(maxArrayLength);			
				for(int count =0;count<maxArrayLength;count++)
				{
					KN_DataMessagePayload dataMessagePayload = new KN_DataMessagePayload();				
					JSONObject objDataMsgObjFromUser = new JSONObject();
					objDataMsgObjFromUser = bindArray.getJSONObject(count);				
					String  dataType = new String();	
					KN_DATA_MSG_PAYLOAD_TYPE  dataMessageType = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType"));
					switch (dataMessageType) 
					{
					case KN_DATA_MSG_PAYLOAD_TEXT:
							String string = objDataMsgObjFromUser.getString("pData");
							Logger.debug(logTag,"PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" + string);
							// The length passed on is the UTF-8 byte count, not the character
							// count. For example "héllo" is 5 characters but 6 bytes.
							byte [] work = string.getBytes("UTF-8");
							dataMessagePayload.setEType(KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType")));
							String temp = new String(work,"UTF-8"); //Text message which is getting composed by user when reading them from byte array again
							Logger.debug(logTag, "formText " + temp + " UiLength:" + work.length);
							int uiLength = work.length;
							dataMessagePayload.setStringPData(work, uiLength);
							dataMessagePayload.setUiLength(work.length);				
							dataMessagePayloadPtr_Array.setitem(count, dataMessagePayload);							
						break;
						
					case KN_DATA_MSG_PAYLOAD_LOCATION:						
							KN_LocationInfo location = new KN_LocationInfo();
							String mcc = objDataMsgObjFromUser.getString("mcc");
							String mnc = objDataMsgObjFromUser.getString("mnc");
							String lac = objDataMsgObjFromUser.getString("lac");
							String cellId = objDataMsgObjFromUser.getString("cellId");
							String latitude = objDataMsgObjFromUser.getString("latitude");
							String longitude = objDataMsgObjFromUser.getString("longitude");
							String timeStamp = objDataMsgObjFromUser.getString("timeStamp");
							String horiztlAccuracy = objDataMsgObjFromUser.getString("horiztlAccuracy");
							
							// For location payloads uiLength is the size of the native
							// KN_LocationInfo structure, not the length of any string.
							int iCdeSize = JNIBridge.getCDEStructureSize(com.fenmezo.api.ENUM_CDE_STRUCTURES.ENUM_STRUCT_KN_LocationInfo.ordinal());
							
							location.setMcc(mcc);
							location.setMnc(mnc);
							location.setLac(lac);
							location.setCellId(cellId);
							location.setLatitude(latitude);
							location.setLongitude(longitude);
							location.setTimeStamp(timeStamp);
							location.setHoriztlAccuracy(horiztlAccuracy);
							
							// The pointer wraps the native memory of the Java-side location object
							// without taking ownership. The object is still reachable through
							// local scope while the native send runs.
							SWIGTYPE_p_void voidDataPtr = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(location), false);
							dataMessagePayload.setEType(KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(objDataMsgObjFromUser.getInt("eType")));
							dataMessagePayload.setPData(voidDataPtr);
							dataMessagePayload.setUiLength(iCdeSize);
							dataMessagePayloadPtr_Array.setitem(count, dataMessagePayload);							
						break;

					default:
						break;
					}							
				}
					
				dataMessagePayloadContents.setStPayload(dataMessagePayloadPtr_Array.cast());
				dataMessagePayloadContents.setUiNumPayload(maxArrayLength);
				
				Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_INFO, Logger.EVENT_REQUEST, "CALLED KN_SendShortDataMessage");
				CdeApi.KN_SendShortDataMessage(dataMessageInfo,dataMessagePayloadContents,_eDataMsgRecptType,dataMsgIdPtr.cast(),errorCode,dataMessagePayloadPtr_Array.cast());
				int errorStatus = CdeApi.get_enum_KN_ERROR(errorCode);
				Logger.debug(logTag, "---KN_SendShortDataMessage() errorCode"+errorStatus);
				if(errorStatus != KN_ERROR.KN_SUCCESS.swigValue())
				{
					Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_WARNING, Logger.EVENT_RESPONSE, "RETURNED KN_SendShortDataMessage--> errorCode: " + errorStatus);
				}
				else
				{
					Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_DEBUG, Logger.EVENT_RESPONSE, "RETURNED KN_SendShortDataMessage--> errorCode:" + errorStatus);
				}
			
				// The message ID is read even when the call failed, so callers must check
				// errorCode before trusting uiDataMessageID.
				long unsignedValue = dataMsgIdPtr.value();
				// Message and conversation IDs are read back from the session info after the call,
				// so they reflect whatever the native side left there.
				String jsMessageID = dataMessageInfo.getStSessionInfo().getSMessageID();
				String jsConversationID = dataMessageInfo.getStSessionInfo().getSConversationID();
	
	
	
				jsObj.put("uiDataMessageID", unsignedValue);
				jsObj.put("messageID", jsMessageID);
				jsObj.put("conversationID", jsConversationID);
				jsObj.put("errorCode", errorStatus);	
				Logger.debug(logTag, "Received form CDE KN_SendShortDataMessage dataMessageInfo is :"+jsObj);
			}
		}catch (Exception e)
		{
			Logger.debug(logTag, "---sendShortDataMessage() from exception"+e.getMessage());
			e.printStackTrace();
		}
		return jsObj;
	}
	
	
	
	
	/**
	 * Passes the token to the native layer. Returns SUCCESS or TOKEN_ALREADY_PROCESSED on those
	 * native results. Returns FAILURE for a null token, any other native error, or a non-numeric
	 * expiry.
	 */
	public EnumErrorType authenticateUser(String tokenID, String tokenExpiryValue)
	{
		try
		{
			if(tokenID != null && tokenID.length() >= 0)
			{
				long apocInSeconds, apocToSeconds;
				
				SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
				Logger.trace(Logger.COMPONENT_APP, Logger.LEVEL_VERBOSE, Logger.EVENT_CALL, "CALLED setTokenInfo");
				// tokenExpiryValue is an absolute epoch time in seconds. apocToSeconds is the time
				// left, e.g. expiry 1000 with now 400 gives 600.
				apocInSeconds = Long.valueOf(tokenExpiryValue);
				apocToSeconds = apocInSeconds - System.currentTimeMillis() / 1000;
				Logger.debug(logTag, "tokenExpiryValue: " + apocInSeconds + " apocToSeconds:" + apocToSeconds);
				long expiryInMillis, now;
				
				if(PoCMacro.lowerBuild || GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)
				{
					// Fire the expiry alarm 240 seconds before the token runs out
					now = apocToSeconds - 240L;
					// Continuing the example, 600 - 240 = 360 seconds, so the alarm gets 360000
					// ms. A token with less than 240 seconds left yields a negative delay.
					expiryInMillis = now * 1000;
					Logger.debug(logTag, "expiryInMillis: " + expiryInMillis);
					APIAgent.getInstance().startIdmExpiryAlarm(expiryInMillis);
				}
				
				
				KN_TokenInfo tokenInfo = new KN_TokenInfo();
				tokenInfo.setPToken(tokenID);
				tokenInfo.setITokenLength(tokenID.length());
				// The default expiry is the absolute epoch value. Integer.parseInt throws for
				// values outside int range, which ends in FAILURE.
				tokenInfo.setITokenExpiry(Integer.parseInt(tokenExpiryValue));
				// Under the same condition as the alarm, the native layer gets the relative
				// seconds remaining instead of the absolute time.
				if(PoCMacro.lowerBuild || GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)
				{
					tokenInfo.setITokenExpiry(Integer.parseInt(String.valueOf(apocToSeconds)));
				}
				
				CdeApi.KN_SetTokenInfo(tokenInfo,error);
				int errorCode = CdeApi.get_enum_KN_ERROR(error);
				
				Logger.debug(logTag, "--- setTokenInfo error code:" + errorCode);
				Logger.trace(Logger.COMPONENT_CDE, Logger.LEVEL_DEBUG, Logger.EVENT_RETURN, "RETURNED setTokenInfo" + errorCode);
				if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
					return EnumErrorType.ENUM_SUCCESS;
				} else if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_TOKEN_ALREADY_PROCESSED) {
					return EnumErrorType.ENUM_TOKEN_ALREADY_PROCESSED;
				}
			}
		}
		catch(Exception ex)
		{
			Logger.debug(logTag, "--- setTokenInfo Exception " + ex.getMessage());
		}
		return EnumErrorType.ENUM_FAILURE;
	}
	
	
	
	
	@Override
	public JSONObject fetchHistory(JSONObject request) {
		Logger.debug(logTag, "getHistoryDocumentsInThread = " + request.toString());
		JSONObject jsObj = new JSONObject();
		try {
			KN_FetchCriteria fetchCriteria = new KN_FetchCriteria();
			KN_InboxThreadInfo threadInfo = new KN_InboxThreadInfo();
			KN_MessageStoreProfileIndexList messageStoreProfileIndexList = new KN_MessageStoreProfileIndexList();
			KN_DocumentCursor knDocumentCursor = new KN_DocumentCursor();
			KN_DocumentList documentList = new KN_DocumentList();

			String[] profilesArray = null;

			if (request.has("threadId")) {
				threadInfo.setThreadId(request.getString("threadId"));
			}

			// A malformed fetchCriteria or profileIndexList is only logged. The native call still
			// runs with whatever fields were set before the failure.
			try {
				if (request.has("fetchCriteria")) {
					JSONObject fetchCriteriaObj = new JSONObject();
					fetchCriteriaObj = request.getJSONObject("fetchCriteria");

					String cursor = fetchCriteriaObj.getString("cursor");
					// An empty cursor leaves the cursor unset rather than sending an empty
					// timestamp.
					if (!cursor.isEmpty()) {
						knDocumentCursor.setTimestamp(cursor);
						fetchCriteria.setCursor(knDocumentCursor);
					}
					fetchCriteria.setFetchOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteriaObj.getString("fetchOrder"))));
					fetchCriteria.setSortOrder(KN_DOCUMENT_ORDER.swigToEnum(Integer.parseInt(fetchCriteriaObj.getString("sortOrder"))));
					fetchCriteria.setCount(Integer.parseInt(fetchCriteriaObj.getString("count")));
				}

				if (request.has("profileIndexList")) {
					JSONObject profileIndexListObj = new JSONObject();
					profileIndexListObj = request.getJSONObject("profileIndexList");
					// The profile count comes from the "count" field, independent of how many
					// entries the profiles array actually has.
					messageStoreProfileIndexList.setProfilesCount(profileIndexListObj.getInt("count"));

					JSONArray profilesJSONArray = new JSONArray();
					profilesJSONArray = profileIndexListObj.getJSONArray("profiles");
					List<String> profilesList = new ArrayList<String>();
					for (int i = 0; i < profilesJSONArray.length(); i++) {
						profilesList.add(profilesJSONArray.getString(i));
					}
					profilesArray = profilesList.toArray(new String[profilesList.size()]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
			Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_INFO, Logger.EVENT_REQUEST, "CALLED KN_GetHistoryDocumentsInThread");
			CdeApi.KN_GetHistoryDocumentsInThread(threadInfo, fetchCriteria, messageStoreProfileIndexList, documentList,  errorCode, profilesArray);

			int errorStatus = CdeApi.get_enum_KN_ERROR(errorCode);

			KN_Document doc;
			String docTag;
			String docId;
			int docSize;
			JSONObject documentObj;
			JSONArray documents = new JSONArray();
			// Documents are copied out of native memory into JSON before the list is released
			// below.
			for (int docItem = 0; docItem < documentList.getCount(); docItem++) {
				documentObj = new JSONObject();
				doc = KN_DocumentNew_Array.frompointer(documentList.getDocuments()).getitem(docItem);
				docTag = doc.getDocument();
				Logger.debug(logTag,"document = Tag-NAME:("+docTag+")");
				docId = doc.getDocId();
				docSize = doc.getDocSize();

				documentObj.put("document", docTag);
				documentObj.put("docId", docId);
				documentObj.put("docSize", docSize);

				documents.put(documentObj);
			}
			jsObj.put("count", documentList.getCount());
			jsObj.put("errorCode", errorStatus);
			jsObj.put("documents", documents);


			Logger.debug(logTag, "---getHistoryDocumentsInThread() errorCode" + errorStatus);
			if (errorStatus != KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_WARNING, Logger.EVENT_RESPONSE, "RETURNED KN_GetHistoryDocumentsInThread--> errorCode:" + errorStatus);
			} else {
				Logger.trace(Logger.COMPONENT_MESSAGING, Logger.LEVEL_DEBUG, Logger.EVENT_RESPONSE, "RETURNED KN_GetHistoryDocumentsInThread--> errorCode:" + errorStatus);
			}

			Logger.debug(logTag, "Received form CDE getHistoryDocumentsInThread is : Tag-Name:("+jsObj.toString()+")");
			// Frees the native document list; the strings read from it earlier have to be copied
			// first. An exception before this line skips the free.
			CdeApi.KN_freeInternalDocumentListCB(KN_DocumentList.getCPtr(documentList));
		} catch (Exception e) {
			Logger.debug(logTag, "---getHistoryDocumentsInThread() from exception" + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return jsObj;
	}
	
	
	@Override
	public void setLogLevel(int tabInfo) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger.debug(logTag, "KN_SetTabInfo: calling with Tab Info ->  "+tabInfo);
			Logger.trace(Logger.COMPONENT_APP, Logger.LEVEL_VERBOSE, Logger.EVENT_CALL, "CALLED KN_SetTabInfo");
			// swigToEnum on a value that matches no KN_TAB_INFO constant throws, which is caught
			// here, so the native call is skipped and only the stack trace is printed.
			CdeApi.KN_SetTabInfo(KN_TAB_INFO.swigToEnum(tabInfo),error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger.trace(Logger.COMPONENT_CDE, Logger.LEVEL_DEBUG, Logger.EVENT_RETURN, "RETURNED ->KN_SetTabInfo");
			Logger.debug(logTag, "KN_SetTabInfoerror :-"+errorCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************************************************************************************
	 * Get List of Documents Information
	 * 
	 */
	@Override
	public JSONObject sendConnect(JSONObject listofDocumentJsonInput) {

		Logger.log(logTag, "getDocumentsById = " + listofDocumentJsonInput.toString());		
		
		JSONObject listofDocumentJsonOut = new JSONObject();
		String docIdArray[] = null;
		int count=0;
		try {
			//============== input creation from Json Object
			KN_DocumentList docList= new KN_DocumentList();
            try {
				count = listofDocumentJsonInput.has("count") ? Integer.parseInt(listofDocumentJsonInput.getString("count")) : 0 ;
				if (listofDocumentJsonInput.has("docIds")) {
					JSONArray jsonArray = listofDocumentJsonInput.getJSONArray("docIds");
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(jsonArray.getString(i));
					}
					docIdArray = list.toArray(new String[list.size()]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_INFO, Logger.DIRECTION_CALL, "CALLED KN_GetDocumentsById");
			//===================calling function============================
			CdeApi.KN_GetDocumentsById(docIdArray, count, docList, eSWIGTYPE_p__KN_ERROR);
			int res_KN_GetDocumentsById = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			JSONArray documentsArray = new JSONArray();
			for (int i = 0; i < docList.getCount(); i++) {
				JSONObject documentJSON = new JSONObject();
				KN_Document tmp_document = KN_DocumentNew_Array
						.frompointer(docList.getDocuments()).getitem(i);
				String document = tmp_document.getDocument();
				Logger.log(logTag, "document = Tag-NAME:("+document+")");				
				String docId = tmp_document.getDocId();
				int docSize = tmp_document.getDocSize();
				documentJSON.put("document", document);
				documentJSON.put("docId", docId);
				documentJSON.put("docSize", docSize);
				
				documentsArray.put(documentJSON);
				
				// free
				tmp_document.delete();
			}
			
			listofDocumentJsonOut.put("count", docList.getCount());
			listofDocumentJsonOut.put("errorCode", res_KN_GetDocumentsById);
			listofDocumentJsonOut.put("documents", documentsArray);
			
			Logger.log(logTag, "---KN_GetDocumentsById() errorCode" + res_KN_GetDocumentsById);
			if (res_KN_GetDocumentsById != KN_ERROR.KN_SUCCESS.swigValue()) {
	 			Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_WARNING, Logger.DIRECTION_RETURN, "RETURNED KN_GetDocumentsById--> errorCode:" + res_KN_GetDocumentsById);
			} else {
				Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_DEBUG, Logger.DIRECTION_RETURN,"RETURNED KN_GetDocumentsById--> errorCode:" + res_KN_GetDocumentsById);
			}
			Logger.log(logTag, "Received form CDE KN_GetDocumentsById is :Tag-NAME:(" + listofDocumentJsonOut + ")");
			
			return listofDocumentJsonOut;
		} catch (Exception e) {
			Logger.log(logTag, "---KN_GetDocumentsById() from exception" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public JSONObject getRegistrationInfo() {
		
		JSONObject configJsonObj = new JSONObject();
		
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			KN_CONFIG_INFO_TYPE cdeConfigInfoType;
			KN_MSync_And_PTX_Config_Info cdeMsyncAndPtxObj = new KN_MSync_And_PTX_Config_Info();
			SWIGTYPE_p_void cdeConfigData = new SWIGTYPE_p_void(KN_MSync_And_PTX_Config_Info.getCPtr(cdeMsyncAndPtxObj), false);
			
            eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
            cdeConfigInfoType = KN_CONFIG_INFO_TYPE.KN_MSYNC_AND_PTX_CONFIG_INFO;

			Logger.logAlaSignalIfEnabled(Logger.SECTION_CONFIG_REQUEST, Logger.LEVEL_CONFIG, Logger.DIRECTION_CONFIG_CALL, "CALLED KN_MSync_And_PTX_Config_Info");
			CdeApi.KN_GetConfigInfo(cdeConfigInfoType, cdeConfigData, eSWIGTYPE_p__KN_ERROR);
			
			int error_code = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			Logger.log(logTag, "--- KN_MSync_And_PTX_Config_Info error code:"+ error_code);
			Logger.logAlaSignalIfEnabled(Logger.SECTION_CONFIG_RESPONSE, Logger.LEVEL_DEBUG, Logger.DIRECTION_CONFIG_RETURN, "RETURNED KN_MSync_And_PTX_Config_Info -->"+ error_code);
			
			if (KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_SUCCESS) {
				long receivedCPtr = SWIGTYPE_p_void.getCPtr(cdeConfigData);
				cdeMsyncAndPtxObj = new KN_MSync_And_PTX_Config_Info(receivedCPtr, false);

				configJsonObj.put("mdn",cdeMsyncAndPtxObj.getAUserID());
				configJsonObj.put("authURL", cdeMsyncAndPtxObj.getAAuthURI());
				configJsonObj.put("pttURL",cdeMsyncAndPtxObj.getAPTT_Data_URI());
				configJsonObj.put("ptxURL",cdeMsyncAndPtxObj.getAPTX_URI());
				configJsonObj.put("pv",cdeMsyncAndPtxObj.getAPV());
				configJsonObj.put("authKey",cdeMsyncAndPtxObj.getAAuthKey());			
				
				return configJsonObj;
			} else {
				Logger.log(logTag,"Error in Config data "+KN_ERROR.swigToEnum(error_code));
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * This function is used to get the current Device Activation state.
	 * 
	 * @return DeviceState
	 */
	@Override
	public EnumGetDeviceState getDeviceState() {

        Logger.log(logTag, "Entering ---- getDeviceState() -----");
        EnumGetDeviceState devState;
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			SWIGTYPE_p_KN_DEV_ACT_STATE eSWIGTYPE_p_KN_DEV_ACT_STATE = null;
			KN_DEV_ACT_STATE tmp_KN_DEV_ACT_STATE = null;
			EnumGetDeviceState device_actState = null;

			eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			eSWIGTYPE_p_KN_DEV_ACT_STATE = CdeApi.new_KN_DEV_ACT_STATE();

			CdeApi.KN_GetDeviceActState(eSWIGTYPE_p_KN_DEV_ACT_STATE,eSWIGTYPE_p__KN_ERROR);
			int res_KN_GetDeviceActState = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			Logger.log(logTag, "-----------getDeviceState---------------: "+ res_KN_GetDeviceActState);
			if (KN_ERROR.swigToEnum(res_KN_GetDeviceActState) == KN_ERROR.KN_SUCCESS) {
				tmp_KN_DEV_ACT_STATE = KN_DEV_ACT_STATE.swigToEnum(CdeApi.get_enum_KN_DEV_ACT_STATE(eSWIGTYPE_p_KN_DEV_ACT_STATE));
				Logger.log(logTag, "-----------KN_DEV_ACT_STATE-------------: "+tmp_KN_DEV_ACT_STATE);
				switch (tmp_KN_DEV_ACT_STATE) {
				case KN_DEV_STATE_NOT_ACTIVATED:
					device_actState = EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED;
					break;
				case KN_DEV_STATE_ACTIVATED:
					device_actState = EnumGetDeviceState.ENUM_DEV_STATE_ACTIVATED;
					break;
				case KN_DEV_STATE_SIM_SWAP:
					device_actState = EnumGetDeviceState.ENUM_DEV_STATE_SIM_SWAP;
					POCMisc.getInstance().setSimSwapDetected(true);
					break;
				case KN_DEV_STATE_DATA_RESET:
					device_actState = EnumGetDeviceState.ENUM_DEV_STATE_DATA_RESET;
					break;
				default:
					break;
				}
			}
			CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p_KN_DEV_ACT_STATE.getCPtr(eSWIGTYPE_p_KN_DEV_ACT_STATE), false));
			if(KN_ERROR.swigToEnum(res_KN_GetDeviceActState) == KN_ERROR.KN_NETWORK_ERROR)
				return EnumGetDeviceState.ENUM_INVALID_DEV_ACT_STATE;
			else if(KN_ERROR.swigToEnum(res_KN_GetDeviceActState) != KN_ERROR.KN_SUCCESS && engineObserver != null) {
				engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE);
				return EnumGetDeviceState.ENUM_INVALID_DEV_ACT_STATE;
			}
			 Logger.log(logTag, "Exiting ---- getDeviceState() -----");
			return device_actState;
			
		} catch (Exception e) { 
			devState = EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED;
			Logger.log(logTag, "Exiting ---- getDeviceState() -----");
			return devState;
		}
	}
	
	/**
	 * This function is used to authenticate the user
	 * 
	 * @return ResultCode
	 */
	@Override
	public EnumErrorType startEngine() {

        Logger.log(logTag, "Entering ---- userAuthentication() -----");
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = null;
			eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			CdeApi.KN_AuthenticateUser(eSWIGTYPE_p__KN_ERROR);
			int error_code = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			Logger.log(logTag, "userAuthentication: " + error_code);
	        Logger.log(logTag, "Exiting ---- userAuthentication() -----");
			if (KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_SUCCESS ||
                    KN_ERROR.swigToEnum(error_code) == KN_ERROR.KN_NETWORK_ERROR)
				return EnumErrorType.ENUM_SUCCESS;
		} catch (Exception e) {
			Logger.logStackTrace(logTag, e);
		}
		return EnumErrorType.ENUM_FAILURE;
	}
	
	/*********************************************************************************************
  	 * Fetches MCD Attachments 
  	 * 
	 * @param fetchInputJsonObject
	 * @return fetchOutJsonObject
	 */
	@Override
	public JSONObject updatePresence(JSONObject fetchInputJsonObject) {

		Logger.log(logTag, "fetchMCDAttachment = " + fetchInputJsonObject.toString());		

		JSONObject fetchOutJsonObject = new JSONObject();
		JSONArray fetchRequestsArray = null;
		KN_ATTACHMENT_FETCH_REQUEST_TYPE fetchRequestTypeEnum = null;
		KN_FD_FILE_CATEGORY fd_File_CategoryEnum = null;
		int requestCount = 0;
		
		//=========================input creation from Json Object
		
		try {
			requestCount = fetchInputJsonObject.getInt("requestCount");
			fetchRequestTypeEnum = KN_ATTACHMENT_FETCH_REQUEST_TYPE.swigToEnum(fetchInputJsonObject.getInt("fetchRequestType"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		KN_MCDAttachmentFetchRequestNew_Array fetchRequestsNewArray = new KN_MCDAttachmentFetchRequestNew_Array(requestCount);
		KN_MCDAttachmentFetchRequest mcdAttachmentFetchRequestObj = null;
		
		try {
			fetchRequestsArray = fetchInputJsonObject.getJSONArray("fetchRequests");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			for (int i = 0; i < requestCount ; i++) {
				mcdAttachmentFetchRequestObj = new KN_MCDAttachmentFetchRequest();
				KN_MCDAttachmentId mcdAttachmentIdObj = new KN_MCDAttachmentId();
				JSONObject attachmentRequest = fetchRequestsArray.getJSONObject(i);
				mcdAttachmentFetchRequestObj.setRequestStatus(KN_ERROR.KN_FAILURE);
				if (attachmentRequest.has("category")) {
					try {
						fd_File_CategoryEnum = KN_FD_FILE_CATEGORY.swigToEnum(attachmentRequest.getInt("category"));
						mcdAttachmentFetchRequestObj.setCategory(fd_File_CategoryEnum);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (attachmentRequest.has("attachmentId")) {
					try {
						JSONObject attachmentIdRequest = attachmentRequest.getJSONObject("attachmentId");
						if(attachmentIdRequest.has("documentId")) {
							String document_Id = attachmentIdRequest.getString("documentId");
							if (document_Id != null && !document_Id.equals(""))
								mcdAttachmentIdObj.setMCDocumentId(document_Id);
						}
						if (attachmentIdRequest.has("hash")) {
							String hash = attachmentIdRequest.getString("hash");
							if (hash != null && !hash.equals(""))
								mcdAttachmentIdObj.setHash(hash);
						}
						mcdAttachmentFetchRequestObj.setAttachmentId(mcdAttachmentIdObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				if (attachmentRequest.has("fileName")) {
					try {
						String fileName = attachmentRequest.getString("fileName");
						if (fileName != null && !fileName.equals(""))
							mcdAttachmentFetchRequestObj.setFileName(fileName);
						
						if(GlobalSettingsAgent.getAttachmentDirectory()!=null) {
							
							String filePath = GlobalSettingsAgent.getAttachmentDirectory().getAbsolutePath()+"/";
							Logger.log(logTag, "KN_FetchMCDAttachment() filePath: " + filePath);
							if (filePath != null && !filePath.equals(""))
								mcdAttachmentFetchRequestObj.setPath(filePath);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				fetchRequestsNewArray.setitem(i, mcdAttachmentFetchRequestObj);
			}
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_WARNING, Logger.DIRECTION_CALL, "CALL KN_FetchMCDAttachment");
			//===================calling function============================
			CdeApi.KN_FetchMCDAttachment(fetchRequestTypeEnum, fetchRequestsNewArray.cast(), requestCount, eSWIGTYPE_p__KN_ERROR);
			int res_KN_FetchMCDAttachment = CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR);
			
			Logger.log(logTag, "---KN_FetchMCDAttachment() errorCode" + res_KN_FetchMCDAttachment);
			if (res_KN_FetchMCDAttachment != KN_ERROR.KN_SUCCESS.swigValue()) {
	 			Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_WARNING, Logger.DIRECTION_RETURN, "RETURNED KN_FetchMCDAttachment--> errorCode: " + res_KN_FetchMCDAttachment);
			} else {
				Logger.logAlaSignalIfEnabled(Logger.SECTION_DOCUMENTS, Logger.LEVEL_DEBUG, Logger.DIRECTION_RETURN,"RETURNED KN_FetchMCDAttachment--> errorCode:"+res_KN_FetchMCDAttachment);
			}
			
			JSONArray responsesArray = new JSONArray();
			for (int i = 0; i < requestCount; i++) {
				JSONObject mcdAttachmentFetchResponseObj = new JSONObject();
				mcdAttachmentFetchResponseObj.put("category", fetchRequestsNewArray.getitem(i).getCategory().swigValue());

				JSONObject mcdAttachmentIdObj = new JSONObject();
				mcdAttachmentIdObj.put("documentId", fetchRequestsNewArray.getitem(i).getAttachmentId().getMCDocumentId());
				mcdAttachmentIdObj.put("hash", fetchRequestsNewArray.getitem(i).getAttachmentId().getHash());
				mcdAttachmentFetchResponseObj.put("attachmentId", mcdAttachmentIdObj);
				mcdAttachmentFetchResponseObj.put("fileName", fetchRequestsNewArray.getitem(i).getFileName());
				mcdAttachmentFetchResponseObj.put("requestStatus", fetchRequestsNewArray.getitem(i).getRequestStatus().swigValue());
				mcdAttachmentFetchResponseObj.put("filePath", fetchRequestsNewArray.getitem(i).getPath());
				
				responsesArray.put(mcdAttachmentFetchResponseObj);
				// free
				fetchRequestsNewArray.getitem(i).getAttachmentId().delete();
				fetchRequestsNewArray.getitem(i).delete();
			}
			fetchOutJsonObject.put("fetchRequestType", fetchInputJsonObject.getInt("fetchRequestType"));
			fetchOutJsonObject.put("fetchRequests", responsesArray);
			fetchOutJsonObject.put("requestCount", responsesArray.length());
			fetchOutJsonObject.put("errorCode", res_KN_FetchMCDAttachment);
			Logger.log(logTag, "Received form CDE KN_FetchMCDAttachment is :" 
														+ fetchOutJsonObject.toString());
			return fetchOutJsonObject;
		} catch (Exception e) {
			Logger.log(logTag, "---KN_FetchMCDAttachment() from exception" + e.getMessage());
			e.printStackTrace();
			return fetchOutJsonObject;
		}
	}
	
	/*********************************************************************************************
	 * This function is used to get the SELF NAME BLOCKING STATUS
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isRunning() {
		boolean selfNameBlockingStatus = true;
		try {
			SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
			int res_KN_GetSelfNameBlockingStatus = CdeApi.KN_GetSelfNameBlockingStatus(eSWIGTYPE_p__KN_ERROR);
			if(res_KN_GetSelfNameBlockingStatus < 1)
				selfNameBlockingStatus = false;
		} catch (Exception e) {
			Logger.log(logTag,"Exception in getSelfNameBlockingStatus");
			selfNameBlockingStatus = false;
		}
		Logger.log(logTag, "getSelfNameBlockingStatus: "	+ selfNameBlockingStatus);
		return selfNameBlockingStatus;
	}

    @Override
    public void setConfig(JSONObject config) {
    	Logger.log(logTag, "setMapstatsData Entering");
        stateLock.lock();
        try {
            pendingConfig = config;
            if (!busy) {
                if (config != null) {
                    SWIGTYPE_p__KN_ERROR eSWIGTYPE_p__KN_ERROR = CdeApi.new_KN_ERROR();
                    CdeApi.KN_UpdateMapStats((short)0, eSWIGTYPE_p__KN_ERROR);
                    Logger.log(logTag, "KN_UpdateMapStats:" +
                            CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR));
                    if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(eSWIGTYPE_p__KN_ERROR)) != KN_ERROR.KN_SUCCESS)
                        Logger.log(logTag,"Failed to update mapstats");
                }
                return;
            }
            busy = false;
            condition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stateLock.unlock();
        }
        return;
    }

    //********************** Helper Functions *****************************
    
    public final int mapGroupAttrType(KN_GRP_ATTR_TYPE kn) {
    	int ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_INVALID.getValue();
        if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL)
            ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST)
            ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG)
            ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_ABDG.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP)
            ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_GROUP_REGROUP.getValue();
        else if (kn == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP)
            ret = com.sylenor.enums.EnumGroupAttrType.ENUM_GRP_ATTR_USER_REGROUP.getValue();
        
		return ret;
	}
    /*
     * startFileDistribution()
     */
    @Override
    public JSONObject sendDataMessage(JSONObject messageData, JSONObject fileData, JSONObject thumbnailData, EnumDataMsgCommType messageCommType, EnumDataMsgReceiptType eReceiptType,JSONArray payloadData,EnumDataMsgGrpIndicatorType messageGroupIndicatorType) {
        JSONArray destinations = new JSONArray();
        destinations.put(messageData);
        Logger.log(logTag,"startFileDistribution2 : "+CustomLogPrinter.processArray(destinations));

        if (fileData!=null) {
            Logger.log(logTag,fileData.toString());
        }
        if (thumbnailData!=null) {
            Logger.log(logTag,thumbnailData.toString());
        }

        JSONObject returnData = new JSONObject();
        KN_FileMetadataInfo stFileMetadata = new KN_FileMetadataInfo();
        KN_FileMetadataInfo stThumbnailMetadata = new KN_FileMetadataInfo();
        KN_DataMessageInfo stDataMessageInfo = new KN_DataMessageInfo();
        KN_MemberIdentity pMember = new KN_MemberIdentity();
        KN_DataMessageSessionInfo sSessionInfo = new KN_DataMessageSessionInfo();

        unsigned_intp  uiDataMessageID = new unsigned_intp();
        SWIGTYPE_p__KN_ERROR sError = CdeApi.new_KN_ERROR();
        EnumErrorType errorCode = EnumErrorType.ENUM_FAILURE;
        try {
            Logger.log(logTag,"startFileDistribution()");
            String displayName = new String();
            String pTerminatorPartyId = new String();
            String uri = new String();
            String name = new String();
            String phoneNumber = new String();
            String sConversationID = new String();
            String sMessageID = new String();
            String sInReplyToMessageID = new String();
            KN_DATA_MSG_RECEIPT_TYPE eRcptType;
            if (eReceiptType==EnumDataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE)
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
            else if (eReceiptType==EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED) {
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED;
            } else if (eReceiptType==EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ){
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ;
            } else if (eReceiptType==EnumDataMsgReceiptType.DATA_MSG_RECEIPT_READ){
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ;
            }else
                eRcptType = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

            KN_DATA_MSG_COMM_TYPE eDataMsgCommType;
            if(messageCommType ==EnumDataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP)
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP;
            else if(messageCommType ==EnumDataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE){
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE;
            } else if (messageCommType ==EnumDataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP){
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP;
            }else
                eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;

            KN_DATA_MSG_GRP_INDICATOR_TYPE  eDataMsgGrpIndType;

            if(messageGroupIndicatorType==EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST)
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
            else if (messageGroupIndicatorType==EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC){
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
            } else if(messageGroupIndicatorType==EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG){
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
            }else
                eDataMsgGrpIndType = KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;



            short iIsDgroup =0;
            String subject = new String();
            String sCallingGroupNAME = new String();
            // This is the only required key in messageData. getString throws if it is missing, and
            // the method then returns an empty result.
            pTerminatorPartyId = messageData.getString("pTerminatorPartyId");

            if (messageData.has("displayName")) {
                displayName = messageData.getString("displayName");
            }

            // The count is passed as given. The member identity list itself is always set to null
            // below.
            int pMemberCount =0;
            if (messageData.has("memIdCount")) {
                pMemberCount =  messageData.getInt("memIdCount");
            }

            if (messageData.has("uri")) {
                uri = messageData.getString("uri");
            }

            if (messageData.has("name")) {
                name = messageData.getString("name");
            }

            if (messageData.has("phoneNumber")) {
                phoneNumber = messageData.getString("phoneNumber");
            }

            // When the caller gives no uiTimeStamp, 1000 is sent.
            long uiTimeStamp = 1000;
            if (messageData.has("uiTimeStamp")) {
                uiTimeStamp = messageData.getLong("uiTimeStamp");
            }
            if (messageData.has("sMessageID")) {
                sMessageID = messageData.getString("sMessageID");
            }

            if (messageData.has("sConversationID")) {
                sConversationID = messageData.getString("sConversationID");
            }

            // Numeric IDs of up to three digits and 255 go into the session info; anything else is sent as an extended application ID
            KN_ExtApplicationID sExtApplicationID = new KN_ExtApplicationID();
            String sApplicationId = messageData.has("sApplicationID") ? messageData.getString("sApplicationID") : null;
            if(sApplicationId == null){
                stDataMessageInfo.getStSessionInfo().setApplicationID((short) 0);
                Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
                sExtApplicationID.setPExtAppIDContent(null);
                sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
                sExtApplicationID.setUiContentLen(0);
                sSessionInfo.setApplicationID((short) 0);
            }else{
                Logger.log(logTag, "sApplicationID = " + sApplicationId +"--sApplicationId.length() = " + sApplicationId.length());
                boolean isUri;
                try{
                    int appId = Integer.parseInt(sApplicationId);
                    // Numeric IDs stay in the session info only when they have at most three
                    // characters and are at most 255. For example, "42" gives session ID 42. "300"
                    // fails the range check and "0042" fails the length check, so both go out as
                    // extended IDs with session ID 0.
                    if ((sApplicationId.length() > 3 ) || (appId > 255)) {
                        sSessionInfo.setApplicationID((short) 0);
                            sExtApplicationID.setPExtAppIDContent(sApplicationId);
                            sExtApplicationID.setUiContentLen(sApplicationId.length());
                            // Only IDs longer than three characters are tested as absolute URLs.
                            // Shorter ones are always typed as text.
                            if(sApplicationId.length() > 3) {
                                isUri = isAbsoluteUrl(sApplicationId);
                                if (isUri) {
                                    Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
                                    sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
                                } else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                            }else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                    }else {
                        sSessionInfo.setApplicationID((short) appId);
                    }
                }catch(NumberFormatException numberFormatException){
                    Logger.log(logTag, "numberFormatException = " + numberFormatException);
                    stDataMessageInfo.getStSessionInfo().setApplicationID((short) 0);
                        sExtApplicationID.setPExtAppIDContent(sApplicationId);
                        sExtApplicationID.setUiContentLen(sApplicationId.length());
                        if(sApplicationId.length() > 3) {
                            isUri = isAbsoluteUrl(sApplicationId);
                            if (isUri) {
                                Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
                                sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
                            } else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                        }else sExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
                }
            }

            // Only the exact string "1" marks a D-group. Any other value, or a missing key, sends
            // 0.
            if (messageData.has("pIsDgroup")) {
                String pGrpIsDgroup = messageData.getString("pIsDgroup");
                if(pGrpIsDgroup!= null && !pGrpIsDgroup.equals(""))
                    iIsDgroup = (short)(pGrpIsDgroup.equals("1")?1:0);

            }

            if (messageData.has("subject")) {
                subject = messageData.getString("subject");
            }

            if (messageData.has("callingGroupNAME")) {
                sCallingGroupNAME = messageData.getString("callingGroupNAME");
            }

            stDataMessageInfo.setPIsDgroup(iIsDgroup);
            stDataMessageInfo.setSubject(subject);
            stDataMessageInfo.setCallingGroupNAME(sCallingGroupNAME);

            stDataMessageInfo.setEDataMsgCommType(eDataMsgCommType);
            stDataMessageInfo.setEDataMsgGrpIndType(eDataMsgGrpIndType);

            stDataMessageInfo.setMemIdCount(pMemberCount);
            stDataMessageInfo.setDisplayName(displayName);

            stDataMessageInfo.setPTerminatorPartyId(pTerminatorPartyId);

            stDataMessageInfo.setPMemberIdentities(null);

            pMember.setUri(uri);
            pMember.setName(name);
            pMember.setPhoneNumber(phoneNumber);

            stDataMessageInfo.setPOriginator(pMember);

            sSessionInfo.setSExtApplicationID(sExtApplicationID);
            sSessionInfo.setSConversationID(sConversationID);
            sSessionInfo.setSMessageID(sMessageID);
            sSessionInfo.setSInReplyToMessageID(sInReplyToMessageID);
            stDataMessageInfo.setStSessionInfo(sSessionInfo);
            stDataMessageInfo.setUiTimeStamp(uiTimeStamp);


            // With no file data, a null metadata pointer goes to the native side. The same applies
            // to the thumbnail below.
            if (fileData != null) {
                stFileMetadata.setChFileName(fileData.getString("fileName"));
                stFileMetadata.setChFilePath(fileData.getString("filePath"));
                stFileMetadata.setChFileType(fileData.getString("fileType"));
                // fileName, filePath, fileType and fileSize are required once fileData is given.
                // Each getter throws if its key is absent.
                stFileMetadata.setUiFileSize(fileData.getInt("fileSize"));

                if (fileData.has("fileHash"))
                    stFileMetadata.setChFileHash(fileData.getString("fileHash") );

                if (fileData.has("fileCreationDate"))
                    stFileMetadata.setChFileCreationDate(fileData.getString("fileCreationDate"));
                if (fileData.has("fileLastModifiedDate"))
                    stFileMetadata.setChFileModifiedDate(fileData.getString("fileLastModifiedDate"));
                if (fileData.has("fileReadDate"))
                    stFileMetadata.setChFileReadDate(fileData.getString("fileReadDate"));
                if (fileData.has("fileAvailableUntil"))
                    stFileMetadata.setChFileAvailableUntil(fileData.getString("fileAvailableUntil"));
                if (fileData.has("contentDuration"))
                    stFileMetadata.setChContentDuration(fileData.getLong("contentDuration"));

            } else {
                stFileMetadata = null;
            }

            if (thumbnailData != null) {
                    stThumbnailMetadata.setChFileName(thumbnailData.getString("fileName"));
                    stThumbnailMetadata.setChFilePath(thumbnailData.getString("filePath"));
                    stThumbnailMetadata.setChFileType(thumbnailData.getString("fileType"));
                    stThumbnailMetadata.setUiFileSize(thumbnailData.getInt("fileSize"));

                if (thumbnailData.has("fileHash"))
                    stThumbnailMetadata.setChFileHash(thumbnailData.getString("fileHash") );

                if (thumbnailData.has("fileCreationDate"))
                    stThumbnailMetadata.setChFileCreationDate(thumbnailData.getString("fileCreationDate"));
                if (thumbnailData.has("fileLastModifiedDate"))
                    stThumbnailMetadata.setChFileModifiedDate(thumbnailData.getString("fileLastModifiedDate"));
                if (thumbnailData.has("fileReadDate"))
                    stThumbnailMetadata.setChFileReadDate(thumbnailData.getString("fileReadDate"));
                if (thumbnailData.has("fileAvailableUntil"))
                    stThumbnailMetadata.setChFileAvailableUntil(thumbnailData.getString("fileAvailableUntil"));
                if (thumbnailData.has("contentDuration"))
                    stThumbnailMetadata.setChContentDuration(thumbnailData.getLong("contentDuration"));
            } else {
                stThumbnailMetadata = null;
            }


            /*  Put payload contents */



            Logger.logAlaSignalIfEnabled(Logger.MODULE_DATA_MESSAGE, Logger.LEVEL_MESSAGE_CALL, Logger.DIRECTION_CALL, "CALLED KN_StartFileDistribution2");

            // The originator fields are copied into a separate identity for the payload path.
            if(payloadData!=null) {
                Logger.log(logTag, "Before dataMessagePayloadContents is :" + payloadData);
                KN_MemberIdentity pMemberIdentities = new KN_MemberIdentity();

                KN_DataMessagePayloadContents dataMessagePayloadContents = new KN_DataMessagePayloadContents();

                new KN_LocationInfo();

                /** Member Identities**/

                pMemberIdentities.setUri(uri);
                pMemberIdentities.setName(name);
                pMemberIdentities.setPhoneNumber(phoneNumber);


                int iNumPayload = payloadData.length();

                // The array is sized from the JSON array, so an empty payload list sends zero
                // payloads rather than null.
                KN_DataMessagePayloadPtr_Array kn_dataMessagePayloadArray = new KN_DataMessagePayloadPtr_Array(iNumPayload);
                for (int i = 0; i < iNumPayload; i++) {
                    KN_DataMessagePayload kn_dataMessagePayload = new KN_DataMessagePayload();
                    JSONObject arrayobj = new JSONObject();
                    arrayobj = payloadData.getJSONObject(i);

                    String pData;
                    KN_DATA_MSG_PAYLOAD_TYPE eType;

                    int type = arrayobj.getInt("eType");
                    // If the JSON holds an integer with no matching payload type, swigToEnum
                    // throws. The outer catch then handles it and the method returns an empty
                    // result.
                    eType = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(type);


                    switch (eType) {

                        case KN_DATA_MSG_PAYLOAD_TEXT:

                            pData = arrayobj.getString("pData");

                            Logger.log(logTag, "PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" + pData);

                            // The length passed to the native side is the number of UTF-8 bytes,
                            // not Java characters. For example, "é" is one character but counts as
                            // 2 bytes.
                            byte[] utf8Bytes = pData.getBytes("UTF-8");

                            kn_dataMessagePayload.setEType(eType);

                            String formText = new String(utf8Bytes, "UTF-8");

                            Logger.log(logTag, "formText" +formText);
                            kn_dataMessagePayload.setStringPData(utf8Bytes, utf8Bytes.length);

                            kn_dataMessagePayload.setUiLength(utf8Bytes.length);

                            kn_dataMessagePayloadArray.setitem(i, kn_dataMessagePayload);
                            break;

                        case KN_DATA_MSG_PAYLOAD_LOCATION:

                            KN_LocationInfo locationInfo = new KN_LocationInfo();
                            String mcc;
                            String mnc;
                            String lac;
                            String cellId;
                            String latitude;
                            String longtitude;
                            String timeStamp1;
                            String horiztlAccuracy;

                            mcc = arrayobj.getString("mcc");
                            mnc = arrayobj.getString("mnc");
                            lac = arrayobj.getString("lac");
                            cellId = arrayobj.getString("cellId");
                            latitude = arrayobj.getString("latitude");
                            longtitude = arrayobj.getString("longitude");
                            timeStamp1 = arrayobj.getString("timeStamp");
                            horiztlAccuracy = arrayobj.getString("horiztlAccuracy");


                            locationInfo.setMcc(mcc);
                            locationInfo.setMnc(mnc);
                            locationInfo.setLac(lac);
                            locationInfo.setCellId(cellId);
                            locationInfo.setLatitude(latitude);
                            locationInfo.setLongitude(longtitude);
                            locationInfo.setTimeStamp(timeStamp1);
                            locationInfo.setHoriztlAccuracy(horiztlAccuracy);

                            // The false flag means this void wrapper never frees the native
                            // struct. The native memory belongs to locationInfo, so that object
                            // must stay reachable until the native call has used the payload
                            // array.
                            SWIGTYPE_p_void pLocationData = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(locationInfo), false);

                            kn_dataMessagePayload.setEType(eType);
                            kn_dataMessagePayload.setPData(pLocationData);

                            kn_dataMessagePayload.setUiLength(JNIBridge.getCDEStructureSize(com.fenmezo.api.ENUM_CDE_STRUCTURES.ENUM_STRUCT_KN_LocationInfo.ordinal()));
                            kn_dataMessagePayloadArray.setitem(i, kn_dataMessagePayload);
                            break;

                        // Payload types other than text and location leave slot i of the array
                        // unset, but the count passed to the native side still includes them.
                        default:
                            break;
                    }
                }

                dataMessagePayloadContents.setStPayload(kn_dataMessagePayloadArray.cast());

                dataMessagePayloadContents.setUiNumPayload(iNumPayload);

                // The payload array pointer goes both into the contents struct and as a separate
                // argument. Without payloads, both are passed as null.
                CdeApi.KN_StartFileDistribution2(stDataMessageInfo, stFileMetadata, eRcptType, uiDataMessageID.cast(), sError, dataMessagePayloadContents, kn_dataMessagePayloadArray.cast(), stThumbnailMetadata);
            }else{
                CdeApi.KN_StartFileDistribution2(stDataMessageInfo, stFileMetadata, eRcptType, uiDataMessageID.cast(), sError, null,null, stThumbnailMetadata);
            }
            // The error is read only after the call, from the handle the call filled in. The
            // result JSON always carries this code once the native call returns.
            int iError = CdeApi.get_enum_KN_ERROR(sError);

            Logger.log(logTag, "startFileDistribution() error code" + iError);
            if(iError != KN_ERROR.KN_SUCCESS.swigValue())
                Logger.logAlaSignalIfEnabled(Logger.MODULE_DATA_MESSAGE, Logger.LEVEL_WARNING, Logger.DIRECTION_RETURN, "RETURNED KN_StartFileDistribution2--> errorCode:" + iError);
            else Logger.logAlaSignalIfEnabled(Logger.MODULE_DATA_MESSAGE, Logger.LEVEL_DEBUG, Logger.DIRECTION_RETURN, "RETURNED KN_StartFileDistribution2--> errorCode:" + iError);

            // The native call writes the data message ID through this pointer.
            long iMessageID = uiDataMessageID.value();

            // The session IDs are read back from the struct after the call rather than taken from
            // the input JSON, so any values set by the native side are the ones returned.
            String sMsgID = stDataMessageInfo.getStSessionInfo().getSMessageID();
            String sLogicalConv = stDataMessageInfo.getStSessionInfo().getSConversationID();

            returnData.put("uiDataMessageID", iMessageID);
            returnData.put("messageID", sMsgID);
            returnData.put("conversationID", sLogicalConv);
            returnData.put("errorCode", iError);

            Logger.log(logTag, "startFileDistribution() " + returnData);

        } catch (Exception exception) {
            Logger.log(logTag, "startFileDistribution() From Exception" + exception.getMessage());
            exception.printStackTrace();
        }
        // On any exception, including a missing pTerminatorPartyId or a missing required file
        // field, the result is an empty object with no errorCode key.
        return returnData;
    }


    /**
     * Returns the one-to-one limits as JSON. It returns null when the native call reports an
     * error, and an empty object if an exception occurs.
     */
    @Override
    public JSONObject getLocalInfo() {
        JSONObject returnData = new JSONObject();
        try {
            int iErrorCode;

            SWIGTYPE_p__KN_ERROR sError = CdeApi.new_KN_ERROR();
            KN_SDS_One_To_One_Config_Info sOneToOneConfigInfo = new KN_SDS_One_To_One_Config_Info();
            // The void wrapper does not own the struct. The native call fills sOneToOneConfigInfo
            // in place through this pointer.
            SWIGTYPE_p_void pConfigInfoData =
                    new SWIGTYPE_p_void(KN_SDS_One_To_One_Config_Info.getCPtr(sOneToOneConfigInfo), false);

            Logger.logAlaSignalIfEnabled(Logger.MODULE_CONFIG, Logger.LEVEL_CONFIG_CALL, Logger.DIRECTION_CONFIG_CALL, "CALLED KN_SDS_One_To_One_Config_Info KN_SDS_ONE_TO_ONE_CONFIG_INFO");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_SDS_ONE_TO_ONE_CONFIG_INFO, pConfigInfoData, sError);

            iErrorCode = CdeApi.get_enum_KN_ERROR(sError);

            Logger.log(logTag, "--- KN_GetConfigInfo error code:" + iErrorCode);

            Logger.logAlaSignalIfEnabled(Logger.MODULE_DATA_MESSAGE, Logger.LEVEL_DEBUG, Logger.DIRECTION_RETURN,"RETURNED KN_SDS_One_To_One_Config_Info--> errorCode:"+ iErrorCode);
            if (KN_ERROR.swigToEnum(iErrorCode) == KN_ERROR.KN_SUCCESS) {

                // This rewraps the same native address without taking ownership. The values read
                // here are the ones the native call wrote.
                long ptr = SWIGTYPE_p_void.getCPtr(pConfigInfoData);
                KN_SDS_One_To_One_Config_Info sOneToOneConfig = new KN_SDS_One_To_One_Config_Info(ptr, false);

                int iMaxDataSize = sOneToOneConfig.getMaxDataSize();
                int uiReadDeliveredDispNotifTimerVal = sOneToOneConfig.getTReadDeliveredDispNotifTimerVal();
                int iMaxDataSizeSingleReq = sOneToOneConfig.getMaxDataSizeSingleReq();
                int iMaxUserPreDefMsg = sOneToOneConfig.getIMax_User_PreDef_Msg();
                returnData.put("maxDataSize",iMaxDataSize);
                returnData.put("maxDataSizeSingleReq",iMaxDataSizeSingleReq);
                returnData.put("tReadDeliveredDispNotifTimerVal",uiReadDeliveredDispNotifTimerVal);
                returnData.put("maxUsrDefinedMsg",iMaxUserPreDefMsg);
            } else {
                Logger.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(iErrorCode));
                Logger.logAlaSignalIfEnabled(Logger.MODULE_DATA_MESSAGE, Logger.LEVEL_WARNING, Logger.DIRECTION_RETURN,"RETURNED KN_SDS_One_To_One_Config_Info--> errorCode: "+ iErrorCode);
                return null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return returnData;
    }


    /*
     * getDialPlan()
     */
    @Override
    public String[] getAddressList() {
        // Returns the country code, IDC and NDC, in that order. It returns null on a native error
        // or an exception.
        try {
            SWIGTYPE_p__KN_ERROR pErr = CdeApi.new_KN_ERROR();
            // Each buffer holds at most 10 bytes. The native call is given this capacity and
            // reports the used length through the matching intp.
            int iCountryCodeLen = 10;
            byte[] pCountryCode = new byte[iCountryCodeLen];
            intp pCountryCodeLen = new intp();
            int iIDCLen = 10;
            byte[] pIDC = new byte[iIDCLen];
            intp pIDCLen = new intp();
            int iNDCLen = 10;
            byte[] pNDC = new byte[iNDCLen];
            intp pNDCLen = new intp();
            CdeApi.KN_GetCDEDialPlan(pCountryCode,iCountryCodeLen,pCountryCodeLen.cast(),pIDC,iIDCLen,pIDCLen.cast(),pNDC,iNDCLen,pNDCLen.cast(),pErr);
            int iError = CdeApi.get_enum_KN_ERROR(pErr);
            String[] dialPlan = new String[3];
            if(KN_ERROR.swigToEnum(iError) == KN_ERROR.KN_SUCCESS) {
                // Only the reported number of bytes is decoded, so unused buffer bytes are never
                // included. The decoding uses the platform default charset.
                dialPlan[0] = new String(pCountryCode, 0, pCountryCodeLen.value());
                dialPlan[1] = new String(pIDC, 0, pIDCLen.value());
                dialPlan[2] = new String(pNDC, 0, pNDCLen.value());

                Logger.log(logTag, "--KN_GetCDEDialPlan: CC = " + dialPlan[0]
                        + "IDC = " + dialPlan[1] + "NDC = " + dialPlan[2]);
                return dialPlan;
            }
        } catch (Exception exc) {
            Logger.logStackTrace(logTag, exc);
        }
        return null;
    }

    @Override
    public JSONObject sendMessage(JSONObject argumentsInfo, boolean isNotify) {
        JSONArray argumentsDataTypes, argumentsData, knCdeArgumentsType = null, knCdeArgumentsData = null;
        int apiId = -1;
        int argCount;
        int errorCode = KN_ERROR.KN_FAILURE.swigValue();
        JSONObject genericDataResult = new JSONObject();
        boolean isSuccess = false;


        try {

            Logger.debug(logTag, " getCDEGenericAPI Start");

            apiId = argumentsInfo.getInt("apiId");
            argCount = argumentsInfo.getInt("argCount");
            argumentsDataTypes = argumentsInfo.getJSONArray("argType");
            argumentsData = argumentsInfo.getJSONArray("argData");
            // Bounds argCount by the type array only. A shorter argData makes getJSONObject throw
            // on the first type 2 (PDS) or type 3 entry, and the outer catch turns that into a
            // failure.
            if (argCount < 0 || argCount > argumentsDataTypes.length()) {
                throw new JSONException("argCount out of range: " + argCount);
            }

            genericDataResult.put("apiId", apiId);
            genericDataResult.put("argCount", argCount);

            knCdeArgumentsType = new JSONArray();
            knCdeArgumentsData = new JSONArray();

            // Type codes outside 0..3 leave a default structure with no data or type set, and it
            // is still passed to the native call.
            KN_GenericArgStructure ptr[] = new KN_GenericArgStructure[argCount];
            KN_GenericArgStructure_Array ptrArray22 = new KN_GenericArgStructure_Array(argCount);

            int types;
            for (int i = 0; i < argCount; i++) {
                types = argumentsDataTypes.getInt(i);
                ptr[i] = new KN_GenericArgStructure();
                switch (types) {
                    case 0: {
                        intp knInt = new intp();
                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid = new SWIGTYPE_p_void(intp.getCPtr(knInt), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                        ptr[i].setGenericObject(knInt);
                    }
                    break;
                    case 1: {
                        intp knInt1 = new intp();
                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid1 = new SWIGTYPE_p_void(intp.getCPtr(knInt1), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid1);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_INT_P.ordinal());
                        ptr[i].setGenericObject(knInt1);
                    }
                    break;
                    case 2: {
                        intp knInt2 = new intp();
                        // Only PDS_RESULT sends an input value; for other APIs the int is an
                        // output slot left at its initial value.
                        if (apiId == KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) {
                            //cast it first.
                            JSONObject pdsObject = argumentsData.getJSONObject(i);
                            // The long is narrowed to int, so values outside the int range wrap.
                            // For example, 4294967295 becomes -1.
                            int pdsvalue = (int) pdsObject.getLong("value");
                            knInt2.assign(pdsvalue);
                        }

                        //cast to the KN_GenericArgStructure.
                        SWIGTYPE_p_void pvoid2 = new SWIGTYPE_p_void(intp.getCPtr(knInt2), false);
                        //store the address in the knGenericArgStructure array element
                        ptr[i].setData(pvoid2);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_UINT_P.ordinal());
                        ptr[i].setGenericObject(knInt2);
                    }
                    break;
                    case 3: {
                        JSONObject helperObject = null;
                        JSONArray helperArray;
                        int numberOfString = 0, lenofstring = 0;
                        helperObject = argumentsData.getJSONObject(i);
                        // "length" is the number of string slots; zero is allowed and yields an
                        // empty array.
                        numberOfString = helperObject.getInt("length");
                        if (numberOfString < 0) {
                            throw new JSONException("length out of range: " + numberOfString);
                        }
                        // "count" is optional and gives a buffer size for each string. If it is
                        // missing, every slot gets 1024.
                        try {
                            helperArray = helperObject.getJSONArray("count");
                        } catch (JSONException e) {
                            helperArray = null;
                        }


                        ptr[i].setGenericStringArrayLen(numberOfString);
                        KN_GenericString_Array knstringArray = new KN_GenericString_Array(numberOfString);
                        KN_GenericString knGenericString = null;
                        for (int j = 0; j < numberOfString; j++) {
                            //create the knGeenric String
                            knGenericString = new KN_GenericString();
                            Logger.debug(logTag, "ptrValue of knGenericString: " + KN_GenericString.getCPtr(knGenericString));
                            //set the string to the allocated buffer.
                            char buffer[] = null;
                            if (helperArray == null) {
                                // If an entry is missing or not an int, it also falls back to
                                // 1024. For example, length 2 with count [16] gives buffers of 16
                                // and 1024.
                                lenofstring = 1024;
                            } else {
                                try {
                                    lenofstring = helperArray.getInt(j);
                                } catch (Exception ex) {
                                    lenofstring = 1024;
                                }
                            }

                            if (lenofstring < 0) {
                                throw new JSONException("string length out of range: " + lenofstring);
                            }
                            buffer = new char[lenofstring];
                            // The buffer is a string of lenofstring NUL characters, used to size
                            // the native buffer the API fills in.
                            String actualString = new String(buffer);
                            knGenericString.setPbuf(actualString);
                            knGenericString.setBufLen(lenofstring);
                            knGenericString.setBufSize(lenofstring);
                            knstringArray.setitem(j, knGenericString);
                        }

                        long ptrValue = 0;
                        //cast the Array object to the data type that will be transferred in to the JNI.
                        SWIGTYPE_p_p_KN_GenericString swigstr = knstringArray.cast();
                        //get the address that will be transferred.
                        ptrValue = SWIGTYPE_p_p_KN_GenericString.getCPtr(swigstr);
                        Logger.debug(logTag, "ptrValue while alloc : " + ptrValue);
                        SWIGTYPE_p_void pvoid5 = new SWIGTYPE_p_void(ptrValue, false);
                        //store the knGenericString array object in th gerneric structure.
                        ptr[i].setData(pvoid5);
                        ptr[i].setDataType(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.ordinal());
                        // Keeps the string array referenced, so the address passed as pvoid5 stays
                        // valid during the call.
                        ptr[i].setGenericObject(knstringArray);
                    }
                    break;
                }
            }
            // every argument is prepared; later failures clear this again
            isSuccess = true;

            for (int i = 0; i < argCount; i++) {
                ptrArray22.setitem(i, ptr[i]);
            }
            // The native call reports its status through this out-parameter, not through a return
            // value.
            SWIGTYPE_p__KN_ERROR swigp = CdeApi.new_KN_ERROR();
            CdeApi.KN_FetchGenericData(apiId, argCount, ptrArray22.cast(), swigp);
            errorCode = CdeApi.get_enum_KN_ERROR(swigp);
            //getting the data fetched to the Indicated generic Structure.
            //Add the data type and this to json objects  in to array and to the jvav call backs
            if ((apiId != KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) || ((apiId == KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue()) && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)) {
                for (int i = 0; i < argCount; i++) {
                    JSONObject dataObject = new JSONObject();
                    KN_GenericArgStructure knojectHelper = ptrArray22.getitem(i);
                    KN_GENERIC_DATA_TYPE dataTypeObject = knojectHelper.getDataType();
                    // The tag stored on each element decides how its value is read back, not the
                    // input type code. Elements never given a tag (unknown input codes) fall
                    // through with an empty dataObject, but the argument list still gets an entry.
                    switch (dataTypeObject.ordinal()) {
                        case 0: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retValInt = knIntHelper.value();
                            boolean retVal = false;
                            // Only exactly 1 maps to true; any other value, including 2, gives
                            // false.
                            if (retValInt == 1)
                                retVal = true;

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_BOOL_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 1: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retVal = knIntHelper.value();

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_INT_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 2: {
                            intp knIntHelper = new intp();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            knIntHelper = new intp(cPtr, false);
                            int retVal = knIntHelper.value();

                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_UINT_P.ordinal());
                            dataObject.put("value", retVal);
                            isSuccess = true;
                            break;
                        }
                        case 3: {
                            // This is the slot count set when the argument was built, so the read
                            // covers the same number of strings that were allocated.
                            int len1 = knojectHelper.getGenericStringArrayLen();
                            long cPtr = SWIGTYPE_p_void.getCPtr(knojectHelper.getData());
                            Logger.debug(logTag, "ptrValue while fetch : " + cPtr);
                            SWIGTYPE_p_p_KN_GenericString knGenString = new SWIGTYPE_p_p_KN_GenericString(cPtr, false);
                            KN_GenericString_Array knGenericStringArray = KN_GenericString_Array.frompointer(knGenString);
                            JSONArray jsonArray = new JSONArray();
                            KN_GenericString knGenericStringHelper = null;
                            for (int k = 0; k < len1; k++) {
                                knGenericStringHelper = knGenericStringArray.getitem(k);
                                String abcd = knGenericStringHelper.getPbuf();

                                jsonArray.put(abcd);

                            }


                            knCdeArgumentsType.put(KN_GENERIC_DATA_TYPE.KN_GENERIC_DATA_TYPE_GEN_STRING_ARRAY.ordinal());
                            dataObject.put("value", jsonArray);
                            isSuccess = true;
                            break;
                        }
                    }
                    knCdeArgumentsData.put(dataObject);
                }
                //arguments type and data list
                genericDataResult.put("argumenType", knCdeArgumentsType);
                genericDataResult.put("argumenData", knCdeArgumentsData);
            } else {
                Logger.debug(logTag, " getCDEGenericAPI CDE errorCode: " + errorCode);
                isSuccess = false;
            }

            Logger.debug(logTag, " getCDEGenericAPI End genericDataResult: " + genericDataResult.toString());
        } catch (Exception e) {
            // Any exception, JSON or native, ends here. The result built so far is still returned
            // and dispatched below.
            isSuccess = false;
            Logger.debug(logTag, " getCDEGenericAPI  Exception" + e.getMessage());
        }

        // A failed PDS_RESULT goes to engineObserver with a null payload, and the dispatcher is
        // not notified even when isNotify is true. apiId stays -1 if "apiId" could not be read, so
        // a parse failure never takes this branch.
        if ((KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue() == apiId) && !isSuccess && (engineObserver != null)) {
            Logger.debug(logTag, " getCDEGenericAPI KN_GENERIC_API_ID_PDS_RESULT : " + errorCode);
            engineObserver.onRequestResult(errorCode, null);
        } else {

            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId && isSuccess) {
                Logger.debug(logTag, " getCDEGenericAPI KN_GENERIC_API_ID_KPI_LOGS : " + genericDataResult);
            }
            // Every other outcome, failures included, goes to the dispatcher when isNotify is set.
            // A failed call then sends only apiId and argCount, or an empty object if parsing
            // failed early.
            if (isNotify)
                ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onGenericSuccessCB(genericDataResult);
        }

        return genericDataResult;
    }

    @Override
    public EnumErrorType setAppState(KN_APP_STATE appCurrentState) {
        EnumErrorType resultCode = EnumErrorType.ENUM_FAILURE;
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger.debug(logTag,"KN_CurrentAppState: calling with App state ->  " + appCurrentState);

            Logger.trace(Logger.CALL_SOURCE, Logger.CALL_TARGET, Logger.CALL_KIND, "CALLED KN_CurrentAppState");
            CdeApi.KN_CurrentAppState(appCurrentState, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.trace(Logger.RETURN_SOURCE, Logger.RETURN_TARGET, Logger.RETURN_KIND,  "RETURNED ->KN_CurrentAppState " + errorCode);
            Logger.debug(logTag ,"KN_CurrentAppState: " + errorCode);
            if((KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)){
                resultCode=EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag,e);
        }

        return resultCode;
    }

    @Override
    public EnumBearerType getBearerType() {
        // 3G is the default when the native value matches none of the four known types.
        EnumBearerType bearerType = EnumBearerType.ENUM_NETWORK_BEARER_3G;
        SWIGTYPE_p__KN_ERROR res = CdeApi.new_KN_ERROR();
        SWIGTYPE_p_KN_BEARER_TYPE getValue = CdeApi.new_KN_BEARER_TYPE();
        // The error out-parameter is only logged, so the bearer value is used even if the call
        // fails.
        CdeApi.KN_GetActiveBearerType(getValue, res);
        Logger.debug(logTag,"KN_GetActiveBearerType:" + CdeApi.get_enum_KN_ERROR(res));
        Logger.debug(logTag,"KN_GetActiveBearerType:" + CdeApi.get_enum_KN_BEARER_TYPE(getValue));
        KN_BEARER_TYPE bearerVal = KN_BEARER_TYPE.swigToEnum(CdeApi.get_enum_KN_BEARER_TYPE(getValue));
        if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_3G) {
            bearerType = EnumBearerType.ENUM_NETWORK_BEARER_3G;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_WIFI) {
            bearerType = EnumBearerType.ENUM_NETWORK_BEARER_WIFI;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_OTHERS) {
            bearerType = EnumBearerType.ENUM_NETWORK_BEARER_OTHERS;
        } else if (bearerVal == KN_BEARER_TYPE.KN_NETWORK_BEARER_INVALID) {
            bearerType = EnumBearerType.ENUM_NETWORK_BEARER_INVALID;
        }
        return bearerType;
    }


    /**
     * Returns null when tgScListCount is 0, when str_scanlistid is null, or when any exception
     * occurs. An exception includes str_scanlistid holding fewer than tgScListCount entries.
     */
    public final JSONObject getTgsScanLists(String optype, int tgScListCount, String[] str_scanlistid) {
        int returnValue = -1;
        JSONObject m_scanlistData = null;
        JSONObject scanlistJson = null;
        JSONArray array = null;
        try {
            // One error holder is reused for every list; each call overwrites it before it is
            // read.
            SWIGTYPE_p__KN_ERROR res = CdeApi.new_KN_ERROR();
            if (tgScListCount == 0) {
                Logger.debug(logTag,"getTGScLists: No lists Present...");
                return null;
            }

            if (str_scanlistid == null) {
                Logger.debug(logTag,"getTGScLists: scanlistIds array = null...");
                return null;
            }
            m_scanlistData = new JSONObject();
            array = new JSONArray();
            // opStatus is always "SUCCESS" here. A list whose fetch fails is left out of
            // scanListData without any error marker.
            m_scanlistData.put("opStatus", "SUCCESS");
            m_scanlistData.put("opType", optype);
            for (int i = 0; i < tgScListCount; i++) {
                String str_scanlist = str_scanlistid[i].toString();
                int groupCount = getNumberOfGroups(str_scanlist);
                //List of KN_TGSc_Group_Info
                KN_TGSc_Group_Info_Array knTgScGroup_info = new KN_TGSc_Group_Info_Array(groupCount);
                //alloc for each kn_tg_sc group_info
                for (int j = 0; j < groupCount; j++) {
                    knTgScGroup_info.setitem(j, new KN_TGSc_Group_Info());
                }
                //structure param for scan list
                KN_TGSc_List_Info knTgList_info = new KN_TGSc_List_Info();
                Logger.trace(Logger.CALL_SOURCE, Logger.CALL_TARGET, Logger.CALL_KIND,  "CALLED KN_GetTGScList");
                CdeApi.KN_GetTGScList(str_scanlist, knTgList_info, knTgScGroup_info.cast(), groupCount, res);
                returnValue = CdeApi.get_enum_KN_ERROR(res);
                Logger.trace(Logger.RETURN_SOURCE, Logger.RETURN_TARGET, Logger.RETURN_KIND, "RETURNED KN_GetTGScList -->" + returnValue);
                if (KN_ERROR.swigToEnum(returnValue) == KN_ERROR.KN_SUCCESS) {
                    scanlistJson = new JSONObject();
                    scanlistJson.put("scanListID", knTgList_info.getScanListId());
                    scanlistJson.put("scanListName", knTgList_info.getScanListName());
                    // Any nonzero native flag counts as active.
                    scanlistJson.put("isActive", (knTgList_info.getIsActive() != 0));
                    JSONArray grparray = new JSONArray();
                    for (int j = 0; j < groupCount; j++) {
                        KN_TGSc_Group_Info info = knTgScGroup_info.getitem(j);
                        JSONObject groupInfo = new JSONObject();
                        groupInfo.put("groupID", info.getGrpID());
                        groupInfo.put("priority", info.getPriority());
                        grparray.put(groupInfo);
                    }
                    scanlistJson.put("scanListGroups", grparray);
                    array.put(scanlistJson);
                }
            }
            m_scanlistData.put("scanListData", array);
            return m_scanlistData;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }
    private static final String PROFILE_MDN = "profileMDN";

    /**
     * The method is synchronized so concurrent generic-API calls do not interleave their native
     * argument building and their read-modify-write of the engineering menu settings.
     */
    @Override
    public synchronized void sendGenericApi(JSONObject genericDataArgsObj) {
        int errorCode = KN_ERROR.KN_FAILURE.swigValue();
        String actualStringData = null;
        boolean kpiState = false;
        int apiId = KN_GENERIC_API_ID.KN_GENERIC_API_ID_INVALID.swigValue();
        int txnId = -1;
        JSONArray argDataArray;

        try {
            Logger.logInfo(logTag, " setCDEGenricAPI Start ");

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
                            Logger.logIfVerboseEnabled(logTag, "actualStringData :   " + actualStringData);
                            Logger.logInfo(logTag, "actualStringData:=" + actualStringData.getBytes().length);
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
            Logger.trace(Logger.CDE_API_CATEGORY, Logger.CALL_DIRECTION, Logger.CALL_LEVEL, "CALLED KN_UpdateGenericData");
            CdeApi.KN_UpdateGenericData(apiId, argCount, my_argArray.cast(), set_Cde_Error);
            errorCode = CdeApi.get_enum_KN_ERROR(set_Cde_Error);
            Logger.trace(Logger.CDE_API_CATEGORY, Logger.RETURN_DIRECTION, Logger.RETURN_LEVEL, "RETURNED KN_UpdateGenericData--> errorCode:" + errorCode + "");
            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_START_PDS.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The third argument carries the transaction id written back by the native layer
                SWIGTYPE_p_void dataPtr = my_argArray.getitem(2).getData();
                intp p_int = new intp(SWIGTYPE_p_void.getCPtr(dataPtr), false);
                txnId = p_int.value();
                Logger.logInfo(logTag, "txnId " + txnId);
            }


            if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The KPI flag comes from argument 0's "value" and is stored only after the native
                // layer accepted it, so the local setting never runs ahead of the native state.
                kpiState = argDataArray.getJSONObject(0).getBoolean("value");
                GlobalSettingsAgent.getInstance().setKpiLogsEnabled(kpiState);
            }

            if (31 == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger.logInfo(logTag, "Successfully set activation mode");
            }

            if (40 == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger.logInfo(logTag, "Successfully set idm type: " + apiId);
            }
            // While the suppression flag is set, settings are neither saved nor reported to the
            // listener. The flag is cleared at the end of this call, so one suppression skips
            // exactly one update.
            if (!GlobalSettingsAgent.getInstance().isEnggMenuUpdateSuppressed() && KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                Logger.logInfo(logTag, "Updating engg menu settings in shared prefs" + apiId);
                JSONArray sharedPreArray = GlobalSettingsAgent.getInstance().getEnggMenuSettings();
                JSONArray gcmArray = argDataArray.getJSONObject(0).getJSONArray("value").getJSONArray(0);
                if (sharedPreArray.length() > 0) {
                    for (int index = 0; index < sharedPreArray.length(); index++) {
                        // Only the first entry of the incoming array is compared, by "text"
                        // ignoring case, and only the first matching stored entry is updated
                        // before the loop breaks.
                        if (gcmArray.getJSONObject(0).getString("text").equalsIgnoreCase(sharedPreArray.getJSONObject(index).getString("text"))) {
                            Logger.logInfo(logTag, "Save setting key matched with shared preference key");
                            sharedPreArray.getJSONObject(index).put("keyid", gcmArray.getJSONObject(0).getInt("keyid"));
                            sharedPreArray.getJSONObject(index).put("value", gcmArray.getJSONObject(0).getString("value"));
                            sharedPreArray.getJSONObject(index).put("restartReq", gcmArray.getJSONObject(0).getBoolean("restartReq"));
                            String index1 = sharedPreArray.toString();
                            GlobalSettingsAgent.getInstance().setEnggMenuSettings(index1);
                            // Settings are persisted before any restart so that the new value
                            // survives the restart.
                            GlobalSettingsAgent.getInstance().saveSettings(GlobalSettingsAgent.appContext);
                            if (gcmArray.getJSONObject(0).getBoolean("restartReq"))
                                UIController.getInstance().refreshAppState();
                            break;
                        } else {
                            Logger.logInfo(logTag, "Save setting key not matched with shared preference key");
                        }
                    }
                } else {
                    Logger.logInfo(logTag, "shared preference array size is 0");
                }
            } else {
                Logger.logInfo(logTag, "Not Updating engg menu settings.");
            }

            Logger.logInfo(logTag, " setCDEGenricAPI End errorCode: " + errorCode);
        } catch (Exception ex) {
            Logger.logInfo(logTag, " setCDEGenricAPI Exception: " + ex.getMessage());
        }
        // This runs even after an exception above, with whatever apiId and errorCode were reached.
        // If apiId could not be read, it stays INVALID and no listener is called.
        if ((KN_GENERIC_API_ID.KN_GENERIC_API_ID_START_PDS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_STOP_PDS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue() == apiId)
                || (KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && !GlobalSettingsAgent.getInstance().isEnggMenuUpdateSuppressed())) {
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
                    ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onGenericSuccessResponse(jsonObj);
                } else {
                    ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onGenericErrorResponse(jsonObj);
                }
            } catch (JSONException ex) {
                Logger.logInfo(logTag, " setCDEGenricAPI Exception PDS " + ex.getMessage());
            }
        }
        // Clearing the flag here, after both checks, makes suppression cover this single call
        // only.
        if (KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue() == apiId && GlobalSettingsAgent.getInstance().isEnggMenuUpdateSuppressed())
            GlobalSettingsAgent.getInstance().setEnggMenuUpdateSuppressed(false);
    }

    @Override
    public JSONObject getNetworkInfo(KN_BEARER_TYPE bearerType, KN_IP_FAMLY_E ipFamily) {
        JSONObject jsonObj = null;
        try {
            Logger.logInfo(logTag, "getIpPrefFromCde");
            jsonObj = new JSONObject();
            SWIGTYPE_p__KN_ERROR error_get = CdeApi.new_KN_ERROR();

            KN_IP_PREF_INFO ip_pref_info = new KN_IP_PREF_INFO();
            ip_pref_info.getSAvailNwkInfo().setEBearerType(bearerType);
            ip_pref_info.getSAvailNwkInfo().setEAvailIpfamily(ipFamily);

            // The native call fills this same struct in place. The request fields set above are
            // inputs, and the results are read back from that memory.
            SWIGTYPE_p_void swigtype_p_void = new SWIGTYPE_p_void(KN_IP_PREF_INFO.getCPtr(ip_pref_info), false);

            Logger.trace(Logger.CONFIG_REQUEST_CATEGORY, Logger.CONFIG_REQUEST_DIRECTION, Logger.CONFIG_REQUEST_LEVEL, "KN_IP_PREF_INFO");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_IP_CAP_PREF_CONFIG_INFO, swigtype_p_void, error_get);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_get);
            Logger.logInfo(logTag, "--- KN_IP_PREF_INFO error code:" + errorCode);
            Logger.trace(Logger.CONFIG_RESPONSE_CATEGORY, Logger.RETURN_DIRECTION, Logger.CONFIG_RESPONSE_LEVEL, "RETURNED KN_IP_PREF_INFO -->" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                Logger.logInfo(logTag, "Error in KN_IP_PREF_INFO data " + KN_ERROR.swigToEnum(errorCode));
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

            Logger.logInfo(logTag, "KN_IP_PREF_INFO bearType: " + bearType + " ipPrefConcluded: " + ipPrefConcluded + " ipPrefFallback: " + ipPrefFallback);

            // Ordinals are sent, so the receiver depends on the declaration order of these enums.
            jsonObj.put("bearType", bearType.ordinal());
            jsonObj.put("ipPrefConcluded", ipPrefConcluded.ordinal());
            jsonObj.put("ipPrefFallback", ipPrefFallback.ordinal());
            Logger.logInfo(logTag, "getIpPrefFromCde end");
        } catch (Exception e) {
            Logger.logInfo(logTag, "getIpPrefFromCde Exception: " + e.getMessage());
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
            UIController.getInstance().getContactsReceiver().onFetchConfParticipantsListFailure(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public EnumErrorType setAvailability(EnumAvailabilityStatus presence, boolean manual) {
        try {

            SWIGTYPE_p__KN_ERROR updateSubStatus_ERROR = CdeApi.new_KN_ERROR();
            KN_AVAILABILITY_STATUS available = KN_AVAILABILITY_STATUS.KN_AVAILABLE;
            // Every state other than ENUM_DND maps to KN_AVAILABLE.
            KN_AVAILABILITY_STATUS status = presence == EnumAvailabilityStatus.ENUM_DND ? KN_AVAILABILITY_STATUS.KN_DND : available;
            Logger.trace(Logger.CDE_API_CATEGORY, Logger.CALL_DIRECTION, Logger.CALL_LEVEL, "CALLED setSelfPresence");
            CdeApi.KN_SetSubscriberAvailabilityStatus(status, updateSubStatus_ERROR);
            int errorCode = CdeApi.get_enum_KN_ERROR(updateSubStatus_ERROR);
            Logger.trace(Logger.CDE_API_CATEGORY, Logger.RETURN_DIRECTION, Logger.RETURN_LEVEL, "RETURNED setSelfPresence--> errorCode: " + errorCode);
            Logger.logInfo(logTag, "KN_UpdateSubscriberPresenceStatus:" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)
                return EnumErrorType.ENUM_SUCCESS;
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    public final void handleSipNotification(String methodNotify, JSONObject payLoadObject) {
        try {
            if (payLoadObject == null) {
                Logger.logInfo(logTag, "--------------payLoadObject is NULL");
                return;
            }
            // getString throws if dest_mdn is missing, so the outer catch drops such a payload.
            String destMDN = payLoadObject.getString("dest_mdn");
            Logger.logInfo(logTag, "--------------selfMdn: " + destMDN);
            String profileMDN = "";
            JSONObject tempJson = GlobalSettingsAgent.getInstance().getSelectedUserProfile();

            // With no profile MDN stored, profileMDN stays empty and only the base MDN can match.
            if (tempJson.has(PROFILE_MDN))
                profileMDN = tempJson.getString(PROFILE_MDN);

            Logger.logInfo(logTag, "--------------profileMDN: " + profileMDN);
            if ((destMDN != null && destMDN.equals(GlobalSettingsAgent.getInstance().getSelfMobileNumber())) ||
                    (destMDN != null && destMDN.equals(profileMDN))) {
                Logger.logInfo(logTag, "--------------SIP notification dest_mdn is matched for BASE MDN or PROFILE MDN: ");
                if (methodNotify != null && (methodNotify.equals("ptx_notify_req")
                        || methodNotify.equals("exdm_notify_req") || methodNotify.equals("geo_fence_cross_notify_req"))) {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("type", methodNotify);

                    try {
                        // A missing inner object is only logged, so the listener still gets the
                        // type and dest_mdn.
                        jsonobj.put(methodNotify, payLoadObject.getJSONObject(methodNotify));
                    } catch (Exception e) {
                        Logger.logInfo(logTag, "gcm payload exception: " + e.getMessage());
                    }

                    jsonobj.put("dest_mdn", payLoadObject.getString("dest_mdn"));
                    JSONArray jsonarr = new JSONArray();
                    jsonarr.put(jsonobj);
                    Logger.logInfo(logTag, "Received GCM payload" + CustomLogPrinter.processArray(jsonarr));
                    ((com.sylenor.apis.ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onPushNotify(jsonobj);
                } else if (methodNotify != null && methodNotify.equals("geo_on_demand_loc_req")) {
                    // The location is sent on its own thread so the notification caller is not
                    // blocked by the location provider.
                    Thread threadObj = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Thread.currentThread().setName("parseXMPPGCMPayLoad Thread");
                            final IKnGeoLocation gpsManagerObj = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
                            gpsManagerObj.saveCurrentLocation();
                        }
                    });
                    threadObj.start();
                }
            } else {
                Logger.logInfo(logTag, "--------------SIP notification dest_mdn is not matched  for BASE MDN or PROFILE MDN: ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

   @Override
   public Documents[] toDocuments(ArrayList jsonDocList)
   {
      Documents[] documentRecords = null;
      try
      {
         int docCount = jsonDocList.size();
         documentRecords = new Documents[docCount];
         Logger.log(logTag,"insertDocumentsById size:"+jsonDocList.size());
         // The native array has one slot per input document, and slot i always maps back to
         // jsonDocList.get(i) and documentRecords[i]. Inserting, removing or reordering entries
         // breaks that mapping.
         KN_DocumentNew_Array docArray = new KN_DocumentNew_Array(jsonDocList.size());
         for(int i=0;i<jsonDocList.size();i++) {
            KN_Document doc = new KN_Document();
            JSONObject json = (JSONObject) jsonDocList.get(i);
            // Each document is sent as its UTF-8 JSON text. The size passed is the byte count, not
            // the character count, so a JSON string with multibyte characters gives a size larger
            // than its length().
            byte[] bytes = json.toString().getBytes("UTF-8");
            int sz = bytes.length;
            doc.setDocument(bytes, sz);
            // The id is left empty here. The engine fills it in, and it is read back with
            // getDocId() after the call.
            doc.setDocId("");
            doc.setDocSize(sz);
            docArray.setitem(i, doc);
         }

         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         KN_DocumentList docList = new  KN_DocumentList();
         docList.setDocuments(docArray.cast());
         // The count must match the number of items set in docArray. With an empty list it is 0,
         // and the method returns a zero-length array.
         docList.setCount(docCount);
         CdeApi.KN_InsertDocumentsById((short)1, docList, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag,"KN_InsertDocumentsById: " + statusCode);

         // When the batch call as a whole succeeds, every record is marked SUCCESS, even if its
         // own docError is set. Only the counters below tell the per-document outcomes apart.
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger.log(logTag,"KN_InsertDocumentsById 1...");
            for(int i=0;i<jsonDocList.size();i++)
            {
               KN_Document documentFromCde = docArray.getitem(i);
               KN_ERROR docError = documentFromCde.getDocError();
               Logger.log(logTag,"documentFromCde.getDocError() KN_SUCCESS is:== "+docError);
               Documents individualDocRecord = new Documents();
               individualDocRecord.setDocumentId(documentFromCde.getDocId());
               individualDocRecord.setMigrationState(ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_SUCCESS);
               documentRecords[i] = individualDocRecord;
               // Exactly one of the three counters (success, already exists, failure) is
               // incremented per document.
               if(docError == KN_ERROR.KN_SUCCESS)
               {
                  int successCount = GlobalSettingsAgent.getInstance().getDocInsertSuccessCount();
                  GlobalSettingsAgent.getInstance().setDocInsertSuccessCount(successCount+1);
               }
               else
               {
                  if(docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
                  {
                     int existCount = GlobalSettingsAgent.getInstance().getDocAlreadyExistsCount();
                     GlobalSettingsAgent.getInstance().setDocAlreadyExistsCount(existCount+1);
                  }
                  else
                  {
                     int failCount = GlobalSettingsAgent.getInstance().getDocInsertFailureCount();
                     GlobalSettingsAgent.getInstance().setDocInsertFailureCount(failCount+1);
                  }
               }
               // Releases the native document for this slot after its id and error have been
               // copied into the record.
               documentFromCde.delete();
            }
         }
         else
         {
            Logger.log(logTag,"KN_InsertDocumentsById 2...");

            // When the batch call fails, each document's own error decides its state. Success and
            // the two "already exists" codes still count as migrated, and anything else marks the
            // record FAILED.
            for(int i=0;i<jsonDocList.size();i++)
            {
               KN_Document documentFromCde = docArray.getitem(i);
               KN_ERROR docError = documentFromCde.getDocError();
               Logger.log(logTag,"documentFromCde.getDocError() is:== "+docError);
               Documents individualDocRecord = new Documents();
               if(docError == KN_ERROR.KN_SUCCESS || docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
               {
                  individualDocRecord.setDocumentId(documentFromCde.getDocId());
                  individualDocRecord.setMigrationState(ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_SUCCESS);
                  documentRecords[i] = individualDocRecord;
                  documentFromCde.delete();
                  if (docError == KN_ERROR.KN_SUCCESS)
                  {
                     int successCount = GlobalSettingsAgent.getInstance().getDocInsertSuccessCount();
                     GlobalSettingsAgent.getInstance().setDocInsertSuccessCount(successCount + 1);
                  }
                  else
                  {
                     if (docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
                     {
                        int existCount = GlobalSettingsAgent.getInstance().getDocAlreadyExistsCount();
                        GlobalSettingsAgent.getInstance().setDocAlreadyExistsCount(existCount + 1);
                     }
                  }
               }
               else
               {
                  individualDocRecord.setDocumentId(documentFromCde.getDocId());
                  individualDocRecord.setMigrationState(ENUMDocumentMigrationState.DOCUMENT_MIGRATION_STATE_FAILED);
                  // A single failed document sets the global migration-failed flag, and nothing in
                  // this class clears it again.
                  GlobalSettingsAgent.getInstance().setDocMigrationFailed(true);
                  documentRecords[i] = individualDocRecord;
                  documentFromCde.delete();
                  int failCount = GlobalSettingsAgent.getInstance().getDocInsertFailureCount();
                  GlobalSettingsAgent.getInstance().setDocInsertFailureCount(failCount+1);
               }
            }

         }
      }
      catch (Exception e)
      {
         // If an exception is thrown, the result is whatever was filled in before it. That is null
         // if it happens before the array is created, otherwise an array whose later slots may be
         // null.
         Logger.log(logTag,"insertDocumentsById() Exception: " + e.getMessage());
      }

      return documentRecords;
   }


   /**
    * Reads a single int setting from the engine. It returns 0 when the call fails, when the
    * subscriber info is unavailable, or when the type is not mapped below, so callers cannot tell
    * 0 from "no value".
    */
   @Override
   public int getConfigValue(EnumConfigType configInfoType) {

      int value=0;
      try
      {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         intp i = new intp();
         long cptr = intp.getCPtr(i);
         // The int holder is passed to the engine as a void pointer so it can write the value in
         // place. The false flag means this wrapper does not own the memory, which stays owned by
         // i.
         SWIGTYPE_p_void v = new SWIGTYPE_p_void(cptr, false);
         switch (configInfoType) {
            case ENUM_HOOK_SIGNALING_CONFIG_INFO:
               CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CONFIG_HOOK_SIGNALLING_INFO, v, errorCode);
               break;

            case ENUM_DISPATCH_SW_UPGRADE_INFO:
               CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_DISPATCH_SW_UPGRADE_INFO, v, errorCode);
               break;

            case ENUM_NETWORK_DOWN_WAIT_TIMER_INFO:
               CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_NETWORK_DOWN_WAIT_TIMER_INFO, v, errorCode);
               break;

            case ENUM_IPA_ALERT_TIMER_CONFIG_INFO:
               CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_IPA_ALERT_TIMER_CONFIG_INFO, v, errorCode);
               break;

            case ENUM_UFMI_STATUS:
               CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_UFMI_STATUS, v, errorCode);
               break;

            // Unmapped types make no native call, so no value is read into i.
            default:
               break;
         }
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);

         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            value = i.value();
            Logger.log(logTag,"----KN_GetConfigInfo: " + value);

         } else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE) {
            Logger.log(logTag,"----KN_GetConfigInfo: KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE");
         }
      }
      catch(Exception e){
         Logger.logStackTrace(logTag, e);
      }
      return value;
   }


   /**
    * Returns ENUM_INVALID_CLIENT_TYPE unless the engine reports success.
    */
   @Override
   public EnumClientType getClientType()
   {
      EnumClientType retClientType = EnumClientType.ENUM_INVALID_CLIENT_TYPE;
      try
      {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         SWIGTYPE_p_KN_CLIENT_TYPE clientType = CdeApi.new_KN_CLIENT_TYPE();

         CdeApi.KN_GetClientType(clientType, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag,"KN_GetClientType: " + statusCode);

         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS)
         {
            KN_CLIENT_TYPE pclientType = KN_CLIENT_TYPE.swigToEnum(CdeApi.get_enum_KN_CLIENT_TYPE(clientType));
            Logger.log(logTag,"CDE KN_CLIENT_TYPE: " + pclientType);
            // Converts between the two enums by numeric value. This relies on ClientType using the
            // same numbering as KN_CLIENT_TYPE.
            retClientType = EnumClientType.fromValue(pclientType.swigValue());
            Logger.log(logTag," PLT EnumClientType Converted: " + retClientType);
         }

         // Need to to delete the SWIGTYPE_p_KN_CLIENT_TYPE object that is allocated in new_KN_CLIENT_TYPE
         SWIGTYPE_p_void cptr = new SWIGTYPE_p_void(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(clientType), false);
         // The free runs whether or not the call succeeded, because the holder from
         // new_KN_CLIENT_TYPE is allocated either way.
         CdeApi.free(cptr);
      }
      catch (Exception e)
      {
         Logger.logStackTrace(logTag, e);
      }

      Logger.log(logTag, "PLT KN_CLIENT_TYPE: " + retClientType.getValue());
      return retClientType;
   }

   /**
    * Appends one JSON object per scan list to jsonGroupsArray, using two phases: first all list
    * headers, then the groups of each list. On any error it returns with whatever has been
    * appended so far.
    */
   public final void fillTgscListsData(JSONArray jsonGroupsArray){
      try {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         int noOfTgscLists = getNoOfTgscLists();
         if (noOfTgscLists == 0)
         {
            Logger.log(logTag,"fillTGscListsData:No lists Present...");
            return;
         }

         // The engine fills caller-provided structs, so every slot gets an allocated struct before
         // the call. The same pattern is used for the group array below.
         KN_TGSc_List_Info_Array tgscListArray = new KN_TGSc_List_Info_Array(noOfTgscLists);

         for (int i = 0; i < noOfTgscLists; i++) {
            KN_TGSc_List_Info tgscListInfo = new KN_TGSc_List_Info();
            tgscListArray.setitem(i, tgscListInfo);
         }
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_CALL, Logger.LEVEL_CALL, Logger.STAGE_CALL, "CALLED KN_GetAllTGScLists");
         CdeApi.KN_GetAllTGScLists(noOfTgscLists, tgscListArray.cast(), errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag,"KN_GetAllTGScLists: " + statusCode);

         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_SUCCESS, Logger.STAGE_RETURN, "RETURNED -> KN_GetAllTGScLists : " + statusCode);
         }
         else {
            Logger.log(logTag, "Error in fetching TGSc lists " + KN_ERROR.swigToEnum(statusCode));
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_ERROR, Logger.STAGE_RETURN, "RETURNED -> KN_GetAllTGScLists Error : " + statusCode);
            return;
         }
         for (int i = 0; i < noOfTgscLists; i++) {

            KN_TGSc_List_Info tgscList = tgscListArray.getitem(i);
            int groupCountInList = (int) tgscList.getNoOfGroups();
            String scanListID = tgscList.getScanListId();
            String scanListName = tgscList.getScanListName();

            Logger.log(logTag, "Fetching TGSc lists details:-grpCount :- " + groupCountInList+"scListID :- "+
                    scanListID+"scListName :-"+scanListName);

            JSONObject jsonTgscObj = new JSONObject();
            jsonTgscObj.put("scanListID", scanListID);
            jsonTgscObj.put("scanListName", scanListName);
            jsonTgscObj.put("isActive", (tgscList.getIsActive() !=0));

            // The group count taken from the list header sizes this buffer. If it is 0, an empty
            // groups array is requested.
            KN_TGSc_Group_Info_Array tgscListGrpArray = new KN_TGSc_Group_Info_Array(groupCountInList);
            for (int j = 0; j < groupCountInList; j++) {
               KN_TGSc_Group_Info groupInfo = new KN_TGSc_Group_Info();
               tgscListGrpArray.setitem(j, groupInfo);
            }
            // The errorCode holder is reused for each list, so statusCode is read immediately
            // after each call. The throwaway KN_TGSc_List_Info receives header data that is
            // already known.
            CdeApi.KN_GetTGScList(scanListID, new KN_TGSc_List_Info(), tgscListGrpArray.cast(), groupCountInList, errorCode);

            statusCode = CdeApi.get_enum_KN_ERROR(errorCode);

            // A list whose group fetch fails is skipped entirely, not added without groups, so the
            // output can hold fewer lists than noOfTgscLists.
            if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
               JSONArray jsonTgscGrpArray = new JSONArray();
               for (int j = 0; j < groupCountInList; j++) {
                  KN_TGSc_Group_Info groupInfo = tgscListGrpArray.getitem(j);
                  JSONObject jsonGrpObj = new JSONObject();
                  jsonGrpObj.put("groupID", groupInfo.getGrpID());
                  jsonGrpObj.put("priority", groupInfo.getPriority());
                  jsonTgscGrpArray.put(jsonGrpObj);
               }
               jsonTgscObj.put("scanListGroups", jsonTgscGrpArray);
               jsonGroupsArray.put(jsonTgscObj);
            }

         }
      }catch (Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Returns null when the engine reports an error, but an empty or partly filled object if an
    * exception is thrown. Callers have to handle both cases.
    */
   @Override
   public JSONObject getEngineStatus(){
      JSONObject configJsonObj = new JSONObject();
      try {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         KN_TalkGroups_Config_Info tgscList = new KN_TalkGroups_Config_Info();
         long cptr = KN_TalkGroups_Config_Info.getCPtr(tgscList);
         SWIGTYPE_p_void v = new SWIGTYPE_p_void(cptr, false);
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_CALL, Logger.LEVEL_CALL, Logger.STAGE_CALL, "CALLED KN_GetConfigInfo KN_TALKGROUPS_CONFIG_INFO");
         CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_TALKGROUPS_CONFIG_INFO, v, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag, "--- KN_GetConfigInfo error code:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_SUCCESS, Logger.STAGE_RETURN, "RETURNED KN_GetConfigInfo KN_TALKGROUPS_CONFIG_INFO --> " + statusCode);
         }
         else {
            Logger.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(statusCode));
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_ERROR, Logger.STAGE_RETURN,
                    "RETURNED KN_GetConfigInfo KN_TALKGROUPS_CONFIG_INFO ErrorCode --> " + statusCode);
            return null;
         }
         long valptr = SWIGTYPE_p_void.getCPtr(v);
         // Reads the fields through a non-owning view over the same native struct that the engine
         // filled in.
         KN_TalkGroups_Config_Info configInfo = new KN_TalkGroups_Config_Info(valptr,false);
         configJsonObj.put("maxChannels",configInfo.getMaxChannels());
         configJsonObj.put("channelsPerZone",configInfo.getChannelsPerZone());

      } catch (Exception e) {
         e.printStackTrace();
      }
      return configJsonObj;
   }

   /**
    * Fills the caller's object in place. On an engine error it returns without adding any key,
    * including opStatus.
    */
   public final void fillTgscConfigInfo(JSONObject jsonTgscConfigObj){
      try {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         KN_TGSC_Config_Info tgscList = new KN_TGSC_Config_Info();
         long cptr = KN_TGSC_Config_Info.getCPtr(tgscList);
         SWIGTYPE_p_void v = new SWIGTYPE_p_void(cptr, false);
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_CALL, Logger.LEVEL_CALL, Logger.STAGE_CALL, "CALLED KN_GetConfigInfo");
         CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_TGSC_CONFIG_INFO, v, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag, "--- KN_GetConfigInfo error code:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_SUCCESS, Logger.STAGE_RETURN, "RETURNED KN_GetConfigInfo --> " + statusCode);
         }
         else {
            Logger.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(statusCode));
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_ERROR, Logger.STAGE_RETURN, "RETURNED KN_GetConfigInfo ErrorCode --> " + statusCode);
            return;
         }
         long valptr = SWIGTYPE_p_void.getCPtr(v);
         KN_TGSC_Config_Info configInfo = new KN_TGSC_Config_Info(valptr,false);
         jsonTgscConfigObj.put("opStatus","SUCCESS");
         jsonTgscConfigObj.put("opType","TGSC_INFO");
         jsonTgscConfigObj.put("maxtgscgroups",configInfo.getMaxNoGrpsInScanList());
         jsonTgscConfigObj.put("maxtgscpriority",configInfo.getMaxPriority());
         jsonTgscConfigObj.put("tgscmaxscanlistcount",configInfo.getMaxNoScanLists());
         jsonTgscConfigObj.put("tgscgroupdefaultpriority",configInfo.getGroupDefaultPriority());
         // The channel-group keys are added only when that feature flag is on.
         if(PoCMacro.channelGroupsEnabled){
            jsonTgscConfigObj.put("channelgrpcount",configInfo.getMaxNoChannels());
            jsonTgscConfigObj.put("modechangecapability", configInfo.getModeChangeCapability());
         }
         // This global is set from the mode-change capability whether or not the channel-groups
         // flag is on.
         GlobalSettingsAgent.remoteLocDisplacement = configInfo.getModeChangeCapability();
         Logger.log(logTag,"--- KN_GetConfigInfo maxtgscgroups :-"+ configInfo.getMaxNoGrpsInScanList()+" maxtgscpriority :- "+
                 configInfo.getMaxPriority()+" tgscmaxscanlistcount :- "+ configInfo.getMaxNoScanLists()+
                 " modechangecapability :- "+(int) configInfo.getModeChangeCapability()+" editMode From CDE :"+ (int) configInfo.getIsEditEnable());
         // The engine reports edit mode as a number, and any non-zero value counts as enabled.
         jsonTgscConfigObj.put("tgsceditmode",(configInfo.getIsEditEnable()!=0));

      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * The local state is reset before the native cancel call: profiles are cleared, engineState
    * becomes 3, and the restart machine moves to state 9. That happens whatever status the engine
    * returns, and the UI listener is notified last.
    */
   public void cancel()
   {
      try
      {
         GlobalSettingsAgent.getInstance().setUserProfileList(new JSONArray());
         this.engineState = 3;
         AppRestartEventStateMachine.getInstance().setState(9);
         Logger.log(logTag, "Cancel user profile selection");
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_CALL, Logger.LEVEL_CALL, Logger.STAGE_CALL, "Called Cancel user profile selection");
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         CdeApi.KN_CancelUserProfileSelection(errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag, "KN_CancelUserProfileSelection: " + statusCode);
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API_RETURN, Logger.LEVEL_SUCCESS, Logger.STAGE_RETURN, "RETURNED ->KN_CancelUserProfileSelection: " + statusCode);
         UIController.getInstance().getLifeCycleCallbackListener().onSuccessCancelProfile();
      }
      catch (Exception e)
      {
         Logger.logStackTrace(logTag, e);
      }
   }


   /**
    * This ignores its argument and only logs.
    */
   public void stopVideoRecording(boolean isCamSupported) {
      Logger.log(logTag, "isInAppCameraSupported is not enabled");
   }

   /**
    * Remaps the 50-52 engine states, then asks the engine to log in. Each failure path leaves
    * engineState at 9.
    */
   @Override
   public EnumErrorType stopEngine() {
      try
      {
               if(   engineState == 50 ||
                       engineState == 51 ||
                       engineState == 52) {
                  Logger.log(logTag,"mEngineState : "+engineState);
                  // UI state 2 moves the engine straight to the logged-in state 3. Any other UI
                  // state moves it to login-in-progress, 18.
                  if (UIEventStateMachine.getInstance().getState() == 2) {
                     Logger.log(logTag,"Setting state as ENUM_STATE_APP_LOGGED_IN");
                     engineState = 3;
                  } else {
                     Logger.log(logTag,"Setting state as ENUM_STATE_APP_LOGIN_IN_PROGRESS");
                     engineState = 18;
                  }
               }

         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_LOGIN, Logger.LEVEL_LOGIN_CALL, Logger.STAGE_LOGIN_CALL, "CALLED knLogin()");
         CdeApi.KN_Login(errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger.log(logTag,"KN_Login: " + statusCode);
         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_LOGIN, Logger.LEVEL_SUCCESS, Logger.STAGE_LOGIN_RETURN, "RETURNED appLogin--> errorCode:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            // Set only on success, so that a location report is triggered after the first login.
            LocationReporting.LocationReportingHelper.getInstance().setInitialLoginTriggerNotSent(true);
            return (EnumErrorType.ENUM_SUCCESS);
         }
         else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_PUT_CLIENT_FS_PENDING) {
            GlobalSettingsAgent.getInstance().setPendingCfsState(true);
            engineState = 9;
            return EnumErrorType.ENUM_UPDATE_CLIENT_FS_PENDING;
         }
         else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUBCRIBER_CONFIG_INVALID) {
            engineState = 9;
            return EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED;
         }

      }
      catch (Exception e)
      {
         Logger.logStackTrace(logTag, e);
      }

      // Reached on any other status code or after an exception.
      engineState = 9;
      return (EnumErrorType.ENUM_FAILURE);
   }


   /**
    * Forwards the tone start or completion to the native side as an event with empty string
    * arguments and the last sync time. isUserinit is only logged.
    */
   public void  onTonePlayCompleted(boolean isUserinit, boolean tonePlaystart){

               Logger.log(logTag,"sendEmrgTonePlayOnCompletionCB() Entry..."+tonePlaystart + isUserinit);

               // 50 when the tone starts playing, 51 otherwise
               if(tonePlaystart){
                  JNIBridge.receivedEventString(50,"","",GlobalSettingsAgent.lastSyncTime);
               }else{
                  JNIBridge.receivedEventString(51,"","",GlobalSettingsAgent.lastSyncTime);

               }

   }

    @Override
    public JSONObject sendDocument(JSONObject
                                                    dataMsgInfo,
                                            JSONObject fileMetaDataInfo, EnumDataMsgCommType commType,
                                            EnumDataMsgReceiptType notifyReceipt, JSONArray
                                                    dataMsgPayload, EnumDataMsgGrpIndicatorType groupIndicatorType) {
        // Wrapped in an array only so the message info can be logged through JsonUtils.
        JSONArray requestArray = new JSONArray();
        requestArray.put(dataMsgInfo);
        Logger.log(logTag, "startFileDistribution : " + CustomLogPrinter.processArray(requestArray));
        Logger.log(logTag, fileMetaDataInfo.toString());

        // getting value from json

        KN_FileMetadataInfo file_info = new KN_FileMetadataInfo();
        KN_DataMessageInfo dataMesLsgInfo = new
                KN_DataMessageInfo();

        //to set the originator
        KN_MemberIdentity originatorIdentity = new KN_MemberIdentity();

        KN_DATA_MSG_GRP_INDICATOR_TYPE enumGrpIn =
                KN_DATA_MSG_GRP_INDICATOR_TYPE
                        .KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;

        KN_DATA_MSG_COMM_TYPE datamsgCommType =
                KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;

        //to set the instance of kn session info structre values

        KN_DataMessageSessionInfo sessionInfo = new KN_DataMessageSessionInfo();
        //to set the terminator party id
        String terminatorPartyId = "";
        int memIdCount = 0;
        String uri = "";
        String name = "";
        String phoneNumber = "";
        String sMessageId = "";
        String sConveID = "";
        String sInRelMsgId = "";
        long uiTimeStamp = 1000L;
        String sApplicationId = "";
        boolean isDgroup = false;
        String subject = "";
        String sGrpname = "";
        KN_EXT_APP_ID_TYPE eExtType = KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID;
        KN_DATA_MSG_RECEIPT_TYPE ekNotifyReceipt =
                KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

        unsigned_intp uiDataMessageID = new unsigned_intp();

        KN_ExtApplicationID application;

        // Native error holder; the native API writes its result code here instead of throwing.
        SWIGTYPE_p__KN_ERROR error = CdeApi
                .new_KN_ERROR();
        EnumErrorType resultCode = EnumErrorType.ENUM_FAILURE;

        JSONObject resultJsonObject = new JSONObject();

        try {
            Logger.log(logTag, "startFileDistribution()");
            String displayName = new String();
            String fileName = new String();

            // Each Java-side enum maps to the native enum of the same name; any value not listed
            // here, including null, becomes NONE.
            if (groupIndicatorType ==
                    EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
            } else if (groupIndicatorType ==
                    EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
            } else if (groupIndicatorType ==
                    EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
            } else if (groupIndicatorType ==
                    EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
            } else if (groupIndicatorType ==
                    EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG) {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
            } else {
                enumGrpIn =
                        KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
            }

            // Receipt types not listed here, including null, become INVALID.
            if (notifyReceipt == EnumDataMsgReceiptType
                    .DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE
                        .KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;

            } else if (notifyReceipt == EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED;

            } else if (notifyReceipt == EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE
                        .KN_DATA_MSG_RECEIPT_DELIVERED_READ;

            } else if (notifyReceipt == EnumDataMsgReceiptType.DATA_MSG_RECEIPT_READ) {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ;

            } else {
                ekNotifyReceipt = KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID;

            }

            // Communication types not listed here, including null, become INVALID.
            if (commType == EnumDataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP;

            } else if (commType == EnumDataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE;

            } else if (commType == EnumDataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP) {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP;

            } else {
                datamsgCommType = KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID;
            }


            // This is the only required key in the message info; if it is missing, getString
            // throws, the catch below logs it, and the caller gets an empty result object.
            terminatorPartyId = dataMsgInfo.getString("pTerminatorPartyId");

            if (dataMsgInfo.has("displayName")) {
                displayName = dataMsgInfo.getString("displayName");
            }

            if (dataMsgInfo.has("memIdCount")) {
                memIdCount = dataMsgInfo.getInt("memIdCount");
            }
            if (dataMsgInfo.has("uri")) {
                uri = dataMsgInfo.getString("uri");
            }
            if (dataMsgInfo.has("name")) {
                name = dataMsgInfo.getString("name");
            }

            if (dataMsgInfo.has("phoneNumber")) {
                phoneNumber = dataMsgInfo.getString("phoneNumber");
            }

            // The timestamp stays at 1000 unless the caller supplies uiTimeStamp.
            if (dataMsgInfo.has("uiTimeStamp")) {
                uiTimeStamp = dataMsgInfo.getLong("uiTimeStamp");
            }
            if (dataMsgInfo.has("sMessageID")) {
                sMessageId = dataMsgInfo.getString("sMessageID");
            }

            if (dataMsgInfo.has("sConversationID")) {
                sConveID = dataMsgInfo.getString("sConversationID");
            }

            application = new KN_ExtApplicationID();

            // Without this key the external ID is marked invalid, with no content and length 0,
            // and the numeric session ID is 0.
            if (dataMsgInfo.has("sApplicationID")
                    && dataMsgInfo.getString("sApplicationID") != null) {
                sApplicationId = dataMsgInfo.getString("sApplicationID");
                Logger.log(logTag, "sApplicationID = " + sApplicationId + "--sApplicationId" +
                        ".length() = " + sApplicationId.length());
                try {
                    int applicationId = Integer.parseInt(sApplicationId);

                    // Numeric IDs of more than three characters or above 255 go out as an external
                    // application ID, with the numeric session ID set to 0; for example "42" goes
                    // into the session ID as 42, while "300" or "0042" goes out as text.
                    if (sApplicationId.length() > 3 || applicationId > 255) {
                        sessionInfo.setApplicationID((short)0);
                        application.setPExtAppIDContent(sApplicationId);
                        application.setUiContentLen(sApplicationId.length());

                        if (sApplicationId.length() > 3) {
                            if (isAbsoluteUrl(sApplicationId)) {
                                Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");

                                eExtType = KN_EXT_APP_ID_TYPE
                                        .KN_EXT_APP_ID_TYPE_URI;

                                application.setEExtAppIDType(eExtType);
                            } else {
                                application.setEExtAppIDType(KN_EXT_APP_ID_TYPE
                                        .KN_EXT_APP_ID_TYPE_TEXT);
                            }
                        } else {
                            application
                                    .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);

                        }

                    }else {
                        // Only reached for parsed values of at most three characters and no more
                        // than 255, so the cast to short keeps the value; a negative value such as
                        // "-1" also lands here.
                        sessionInfo.setApplicationID((short)applicationId);

                    }

                } catch (NumberFormatException numberFormatException){
                    Logger.log(logTag,"numberFormatException = " + numberFormatException);

                    sessionInfo.setApplicationID((short)0);
                    application
                            .setPExtAppIDContent(sApplicationId);
                    application
                            .setUiContentLen(sApplicationId.length());

                    // Only strings longer than three characters are checked as absolute URLs;
                    // shorter ones are always sent as text.
                    if (sApplicationId.length() > 3) {
                        if(isAbsoluteUrl(sApplicationId)){
                            Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");

                            eExtType = KN_EXT_APP_ID_TYPE
                                    .KN_EXT_APP_ID_TYPE_URI;

                            application.setEExtAppIDType(eExtType);
                        }else{
                            application.setEExtAppIDType(KN_EXT_APP_ID_TYPE
                                    .KN_EXT_APP_ID_TYPE_TEXT);
                        }

                    } else {
                        application
                                .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);

                    }
                }
            } else {
                sessionInfo.setApplicationID((short)0);
                Logger.log(logTag,"KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
                application.setPExtAppIDContent(null);
                application
                        .setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
                application.setUiContentLen(0);
                sessionInfo.setApplicationID((short)0);

            }
            // Only the string "1" marks a D-group; an empty string, or any other value, leaves it
            // false.
            if (dataMsgInfo.has("pIsDgroup")) {
                String strPDgroup = dataMsgInfo
                        .getString("pIsDgroup");
                if (strPDgroup != null && !strPDgroup.equals("")) {
                    isDgroup = strPDgroup.equals("1") ? true
                            : false;
                }

            }

            if (dataMsgInfo.has("subject")) {
                subject = dataMsgInfo.getString("subject");
            }
            if (dataMsgInfo.has("callingGroupNAME")) {
                sGrpname = dataMsgInfo.getString("callingGroupNAME");
            }

            dataMesLsgInfo.setPIsDgroup((short) (isDgroup ? 1
                    : 0));
            dataMesLsgInfo.setSubject(subject);
            dataMesLsgInfo.setCallingGroupNAME(sGrpname);

            dataMesLsgInfo.setEDataMsgCommType(datamsgCommType);
            dataMesLsgInfo.setEDataMsgGrpIndType(enumGrpIn);

            //Assigning the Values for KN_DataMesLsgInfo Values

            dataMesLsgInfo.setMemIdCount(memIdCount);

            dataMesLsgInfo.setDisplayName(displayName);

            dataMesLsgInfo
                    .setPTerminatorPartyId(terminatorPartyId);
            dataMesLsgInfo.setPMemberIdentities(null);

            originatorIdentity.setUri(uri);
            originatorIdentity.setName(name);
            originatorIdentity
                    .setPhoneNumber(phoneNumber);
            dataMesLsgInfo.setPOriginator(originatorIdentity);

            //Assigning the values for KN_SessionInfo values
            sessionInfo.setSExtApplicationID(application);
            sessionInfo.setSConversationID(sConveID);
            sessionInfo.setSMessageID(sMessageId);
            sessionInfo.setSInReplyToMessageID(sInRelMsgId);

            dataMesLsgInfo.setStSessionInfo(sessionInfo);
            dataMesLsgInfo.setUiTimeStamp(uiTimeStamp);

            //File Meta data Info

            file_info.setChFileName(fileMetaDataInfo
                    .getString("fileName"));
            file_info.setChFilePath(fileMetaDataInfo
                    .getString("filePath"));
            file_info.setChFileType(fileMetaDataInfo
                    .getString("fileType"));
            // fileName, filePath, fileType and fileSize are required; the other metadata keys are
            // optional and set only when present.
            file_info.setUiFileSize(fileMetaDataInfo
                    .getInt("fileSize"));

            //For file Hash
            if (fileMetaDataInfo.has("fileHash")) {
                file_info.setChFileHash(fileMetaDataInfo
                        .getString("fileHash"));
            }

            //For file Creation Date
            if (fileMetaDataInfo.has("fileCreationDate")) {
                file_info.setChFileCreationDate(fileMetaDataInfo
                        .getString("fileCreationDate"));
            }

            //For file Last Modified Date
            if (fileMetaDataInfo.has("fileLastModifiedDate")) {
                file_info.setChFileModifiedDate(fileMetaDataInfo
                        .getString("fileLastModifiedDate"));
            }

            //For File Read Date
            if (fileMetaDataInfo.has("fileReadDate")) {
                file_info.setChFileReadDate(fileMetaDataInfo
                        .getString("fileReadDate"));
            }

            // For File AvailableUntill on
            if (fileMetaDataInfo
                    .has("fileAvailableUntil")) {
                file_info.setChFileAvailableUntil(fileMetaDataInfo
                        .getString("fileAvailableUntil"));
            }

            //For Content Duration
            if (fileMetaDataInfo.has("contentDuration")) {
                file_info.setChContentDuration(fileMetaDataInfo.getLong("contentDuration"));
            }
            Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_INFO, Logger.TAG_CALLED, "CALLED KN_StartFileDistribution");

            if (dataMsgPayload != null) {

                Logger.log(logTag, "Before dataMessagePayloadContents is :"+dataMsgPayload);
                KN_MemberIdentity originator = new KN_MemberIdentity();

                KN_DataMessagePayloadContents dataMsgPayloadContents = new KN_DataMessagePayloadContents();
                KN_LocationInfo location = new KN_LocationInfo();
                //setting the Originator
                originator.setUri(uri);
                originator.setName(name);
                originator.setPhoneNumber(phoneNumber);

                // The pointer array is sized from the JSON payload count, and the same count is
                // passed on as the number of payloads, so the two always match.
                int spLen = dataMsgPayload.length();
                KN_DataMessagePayloadPtr_Array dataMessagePayloadptr_arr = new KN_DataMessagePayloadPtr_Array(spLen);

                for (int indx = 0; indx < spLen; indx++) {
                    KN_DataMessagePayload dataMessagePayload = new KN_DataMessagePayload();
                    JSONObject kn_dataMessagePayload = new JSONObject();
                    kn_dataMessagePayload = dataMsgPayload.getJSONObject(indx);

                    String value = "";
                    // eType is read as the native enum's integer value, and only text and location
                    // are filled in; any other type leaves its slot in the pointer array unset.
                    KN_DATA_MSG_PAYLOAD_TYPE val = KN_DATA_MSG_PAYLOAD_TYPE.swigToEnum(kn_dataMessagePayload.getInt("eType"));
                    switch (val) {
                        case KN_DATA_MSG_PAYLOAD_TEXT: {

                            String dataString = kn_dataMessagePayload.getString("pData");
                            Logger.log(logTag, "PLT Java_com_kn_jni_CdeApiJNI_KN_1SendShortDataMessage" +dataString);
                            // Text is sent as raw UTF-8 bytes, and the byte count, not the
                            // character count, is the length; for example "é" is one character but
                            // two bytes.
                            byte[] binaryData = dataString.getBytes("UTF-8");
                            dataMessagePayload.setEType(val);
                            String formText = new String(binaryData,"UTF-8");
                            Logger.log(logTag,"formText"+formText);
                            dataMessagePayload.setStringPData(binaryData, binaryData.length);
                            dataMessagePayload.setUiLength(binaryData.length);

                            dataMessagePayloadptr_arr.setitem(indx, dataMessagePayload);
                        }
                        break;
                        case KN_DATA_MSG_PAYLOAD_LOCATION: {

                            KN_LocationInfo location1 = new KN_LocationInfo();
                            String mcc = kn_dataMessagePayload.getString("mcc");
                            String mnc = kn_dataMessagePayload.getString("mnc");
                            String lac =  kn_dataMessagePayload.getString("lac");
                            String cellId = kn_dataMessagePayload.getString("cellId");
                            String latitude = kn_dataMessagePayload.getString("latitude");
                            String longitude = kn_dataMessagePayload.getString("longitude");
                            String timeStamp = kn_dataMessagePayload.getString("timeStamp");
                            String horiztlAccuracy =  kn_dataMessagePayload.getString("horiztlAccuracy");
                            location1.setMcc(mcc);
                            location1.setMnc(mnc);
                            location1.setLac(lac);
                            location1.setCellId(cellId);
                            location1.setLatitude(latitude);
                            location1.setLongitude(longitude);
                            location1.setTimeStamp(timeStamp);
                            location1.setHoriztlAccuracy(horiztlAccuracy);
                            // The second argument, false, means this wrapper does not own the
                            // native memory; location1 stays the owner, so it must stay reachable
                            // until the native call below returns.
                            SWIGTYPE_p_void pDataLocation = new SWIGTYPE_p_void(KN_LocationInfo.getCPtr(location1),false);

                            dataMessagePayload.setEType(val);
                            dataMessagePayload.setPData(pDataLocation);
                            dataMessagePayload.setUiLength(JNIBridge.getCDEStructureSize(com.fenmezo.api.ENUM_CDE_STRUCTURES.ENUM_STRUCT_KN_LocationInfo.ordinal()));


                            dataMessagePayloadptr_arr.setitem(indx, dataMessagePayload);
                        }
                        break;

                    }
                }

                // The same native array is passed both inside the contents and as a separate
                // argument to the native call.
                dataMsgPayloadContents.setStPayload(dataMessagePayloadptr_arr.cast());
                dataMsgPayloadContents.setUiNumPayload(spLen);

                CdeApi
                        .KN_StartFileDistribution(dataMesLsgInfo, file_info, ekNotifyReceipt,
                                uiDataMessageID.cast(), error, dataMsgPayloadContents, dataMessagePayloadptr_arr.cast());
            }else {
                CdeApi
                        .KN_StartFileDistribution(dataMesLsgInfo, file_info, ekNotifyReceipt,
                                uiDataMessageID.cast(), error , null, null);
            }

            // The native call reports failure only through the error holder, so it is read after
            // the call; a non-success code is still returned to the caller rather than thrown.
            int errCode = CdeApi.get_enum_KN_ERROR(error);

            Logger.log(logTag, "startFileDistribution() error code" + errCode);
            if (errCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_WARNING, Logger.TAG_RETURNED, "RETURNED startFileDistribution--> errorCode:"
                        + errCode);

            } else {
                Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_DEBUG, Logger.TAG_RETURNED, "RETURNED startFileDistribution--> errorCode:"
                        + errCode);


            }

            // The message ID is filled in by the native call through uiDataMessageID, while the
            // message and conversation IDs are read back from the session info that was sent.
            long messageId = uiDataMessageID.value();
            String messageIntID = dataMesLsgInfo
                    .getStSessionInfo().getSMessageID();
            String sConversID = dataMesLsgInfo
                    .getStSessionInfo().getSConversationID();

            resultJsonObject.put("uiDataMessageID", messageId);
            resultJsonObject.put("messageID", messageIntID);
            resultJsonObject.put("conversationID", sConversID);
            resultJsonObject.put("errorCode", errCode);
            Logger.log(logTag, "startFileDistribution() " + resultJsonObject);
            return resultJsonObject;
        } catch (Exception e) {
            Logger.log(logTag, "startFileDistribution() From Exception" + e.getMessage
                    ());
            e.printStackTrace();
        }
        return resultJsonObject;
    }

    /**
     * Success is returned only when an observer is registered and has been told the result; with
     * no observer, the result is failure even though the auto-login state was read.
     */
    @Override
    public EnumErrorType onNetworkAvailable() {
        try {
            // Report the current auto-login state to the observer
            if(getAutologinState() == KN_AUTOLOGIN_STATE
                    .KN_AUTOLOGIN_STATE_ENABLED){
                if(engineObserver != null){
                    engineObserver.onOperationResult(EnumOperation
                            .ENUM_OPERATION_APP_LOGIN,EnumErrorType.ENUM_SUCCESS);
                    return EnumErrorType.ENUM_SUCCESS;
                }
            }
            else{
                if(engineObserver != null){
                    // Set before the observer is notified, so the observer can already see the new
                    // engine state.
                    engineState = 14;
                    engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED,EnumErrorType.ENUM_SUCCESS);


                    return EnumErrorType.ENUM_SUCCESS;
                }
            }
        }
        catch (Exception e){
            // Any exception while reading the auto-login state is logged, and the method returns
            // failure.
            Logger.logStackTrace(logTag,e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Returns 0 both when the list has no groups and when the native call fails or throws, so
     * callers cannot tell these cases apart.
     */
    public final int getNumberOfGroups(String tgscListName) {
        int numberOfGroups = 0;
        try {

            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            unsigned_intp uiSzMemIdCount = new unsigned_intp();
            Logger.trace(Logger.CATEGORY_GROUP_REQUEST, Logger.LEVEL_VERBOSE, Logger.TAG_REQUEST, "CALLED KN_GetNoOfGroupsInTGScList");

            CdeApi.KN_GetNoOfGroupsInTGScList(tgscListName, uiSzMemIdCount
                    .cast(), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);

            Logger.log(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" + errorCode);
            Logger.trace(Logger.CATEGORY_GROUP_RESPONSE, Logger.LEVEL_DEBUG, Logger.TAG_RESPONSE, "RETURNED KN_GetNoOfGroupsInTGScList -->" +
                    errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                // The native count is unsigned; the cast to int keeps values up to
                // Integer.MAX_VALUE unchanged.
                numberOfGroups = (int) uiSzMemIdCount.value();
                Logger.log(logTag, "--- KN_GetNoOfGroupsInTGScList error code:" + errorCode +
                        "numOfGrps" + numberOfGroups);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberOfGroups;
    }

    @Override
    public JSONArray getEntries(){
        // An empty array is created before filling, so if populating throws, the caller gets the
        // entries added so far instead of null.
        JSONArray jsonArray = null;
        try{
            Logger.log(logTag, "------ getAllTGScLists() ------");
            jsonArray = new JSONArray();

            fillTgscListsData(jsonArray);
        }catch(Exception e){
            e.printStackTrace();
        }


        return jsonArray;
    }

    /**
     * Falls back to NOT_CONFIGURED when the native status does not match any listed case.
     */
    @Override
    public EnumSubscriptionStatus getSubscriptionStatus() {

        EnumSubscriptionStatus ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_NOT_CONFIGURED;
        SWIGTYPE_p_KN_SUBSCRIPTION_STATUS ssubStatus = CdeApi.new_KN_SUBSCRIPTION_STATUS();
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_INFO, Logger.TAG_CALLED, "CALLED checkSubscriptionStatus");
        CdeApi.KN_GetSubscriptionStatus(ssubStatus, error);
        int errCode = CdeApi.get_enum_KN_ERROR(error);
        Logger.trace(Logger.CATEGORY_DATA, Logger.LEVEL_DEBUG, Logger.TAG_RETURNED, "RETURNED checkSubscriptionStatus--> errorCode: "
                + errCode);
        // This error code is checked before the status is read and maps straight to a network
        // error; every other error code still reads the status holder.
        if (errCode == 1046) {
            return EnumSubscriptionStatus.ENUM_NETWORK_ERROR;
        }
        Logger.log(logTag, "KN_GetSubscriptionStatus: " + errCode);

        // The status is read through the native holder and turned into the SWIG enum before
        // mapping it to the Java-side state.
        KN_SUBSCRIPTION_STATUS enumSubCrStatus = KN_SUBSCRIPTION_STATUS
                .swigToEnum(CdeApi.get_enum_KN_SUBSCRIPTION_STATUS(ssubStatus));
        Logger.log(logTag, "--- Subcription Status : " + enumSubCrStatus);

        switch (enumSubCrStatus) {
            case KN_SUBSCRIPTION_SIM_SWAP:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_SIM_SWAP;
                break;

            case KN_SUBSCRIPTION_CANCELLED:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_CANCELLED;
                break;
            case KN_SUBSCRIPTION_DELETED:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_DELETED;
                break;
            case KN_SUBSCRIPTION_DATA_RESET:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_DATA_RESET;
                break;
            case KN_SUBSCRIPTION_ENABLED:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED;

                break;
            case KN_INVALID_SUBSCRIPTION_STATE:
                ekSubscriptionStatus = EnumSubscriptionStatus.ENUM_INVALID_SUBSCRIPTION_STATE;

                break;
            default: {
            }
            break;
        }

        return ekSubscriptionStatus;
    }

    /**
     * Stores the stats as pendingConfig under stateLock. If another thread is waiting (busy), it
     * clears busy, wakes that thread and returns without calling the engine. Otherwise it sends
     * the stats itself. The lock is always released in the finally block.
     */
    public void sendCdeMessage(JSONObject mapStatsInfo){

        Logger.log(logTag, "SetMapStatsInfo Entering");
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
            Logger.log(logTag, "Return value of KN_SetMapStatsInfo: " + result + " Error code: " + CdeApi.get_enum_KN_ERROR(errorCode));

            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)) != KN_ERROR.KN_SUCCESS) {
                Logger.log(logTag, "Failed to update mapstatsInfo");
            }
            // This is set once KN_SetMapStatsInfo returns, whatever error code it gave. So the
            // native params are kept after any completed call and freed only when an exception
            // stops the method first.
            updated = true;
            this.pendingConfig = null;
        } catch (JSONException e1) {
            this.pendingConfig = null;
            Logger.log(logTag, "Exception in SetMapStatsInfo: " + e1.getMessage());

            e1.printStackTrace();
        } catch (Exception e) {
            this.pendingConfig = null;
            Logger.log(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());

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
    public JSONObject sendPrivacy(JSONObject documentInfo) {
        Logger.log(logTag, "fetchClientSpecificDocument = " + documentInfo.toString());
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

            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.LEVEL_REQUEST, Logger.DIRECTION_CALLED, "CALLED KN_FetchClientSpecificDocument");
            CdeApi.KN_FetchClientSpecificDocument(docFetchInfo, cdeErrorCode);
            result = CdeApi.get_enum_KN_ERROR(cdeErrorCode);

            Logger.log(logTag, "---fetchClientSpecificDocument() errorCode" + result);

            if (result != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.LEVEL_FAILURE, Logger.DIRECTION_RETURNED, "RETURNED KN_FetchClientSpecificDocument--> errorCode:" + result);
            }
            else
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.LEVEL_SUCCESS, Logger.DIRECTION_RETURNED, "RETURNED KN_FetchClientSpecificDocument--> errorCode:" + result);

            // The error code is returned even when it is not KN_SUCCESS. Null comes back only when
            // an exception escapes, so callers must check both.
            jsonData = new JSONObject();
            jsonData.put("errorCode", result);
            return jsonData;
        } catch (Exception e) {
            Logger.log(logTag, "---fetchClientSpecificDocument() from exception" + e.getMessage());
            e.getMessage();
            return null;
        }
    }


    @Override
    public int getPrivacyOption(KN_SUB_PRIVACY_OPT_STAUS privacyOptStatus) {

        // Stays 0 if the native call throws, so an exception is reported the same as an error
        // value of 0.
        int errorVal = 0;
        try{

            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SendPrivacyOptStatus(privacyOptStatus, msgId);

            errorVal = CdeApi.get_enum_KN_ERROR(msgId);

            Logger.log(logTag, "Calling KN_SendPrivacyOptStatus : "+  errorVal);

        }
        catch(Exception ex)
        {
            Logger.log(logTag, "---Error in SendPrivacyOptStatus()---" + ex.getMessage());
        }

        return errorVal;
    }

    /**
     * Calls KN_SetSubscriberName
     */
    @Override
    public EnumErrorType loginWithToken(String phoneNumber) {
        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetSubscriberName(phoneNumber, msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger.log(logTag, "KN_SetSubscriberName: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }


    /**
     * Sets the client to Wifi Only mode by calling KN_SetWifiOnlyClient()
     */
    @Override
    public EnumErrorType shutdownEngine() {
        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetWifiOnlyClient(msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger.log(logTag, "KN_SetWifiOnlyClient: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    public void fetchConferenceParticipants(JSONArray values) {
        try {
            final KN_ConfParticipantsReq requestObj = new KN_ConfParticipantsReq();
            try {
                // A null array returns before any native call. An empty array or a bad entry only
                // logs the parse error, and the request is still sent with the fields set so far.
                if(values == null) {
                    Logger.log(logTag, "ECPL Request Object is null");
                    return;
                }
                final JSONObject jsonObject = values.getJSONObject(0);
                Logger.log(logTag,"ECPL jsonObject : "+jsonObject);
                targetConfUri = jsonObject.getString("targetConfURI");
                requestObj.setPTargetConfURI(targetConfUri);
                final KN_CONFERENCE_CALL_TYPE confCallType = KN_CONFERENCE_CALL_TYPE.swigToEnum(jsonObject.getInt("confCallType"));
                // Holds the raw confCallType integer, not the converted enum value.
                this.state = jsonObject.getInt("confCallType");
                requestObj.setEConfCallType(confCallType);
                final KN_CONFERENCE_PARTICIPANTS_TYPE confParticipantsType = KN_CONFERENCE_PARTICIPANTS_TYPE.swigToEnum(jsonObject.getInt("confParticipantsType"));
                requestObj.setEConfParticipantsType(confParticipantsType);
            } catch (Exception e) {
                Logger.log(logTag,"Exception while parsing Request Object of ECPL");
            }
            final SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            final unsigned_intp reqId = new unsigned_intp();
            // The preset 32 is replaced by the engine's request id. pendingCount takes that id
            // only on success. On failure it keeps its old value and the error goes to
            // sendConfCallResult instead.
            reqId.assign(32L);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_REQUEST,Logger.DIRECTION_CALLED,"CALLED KN_FetchConfParticipantsInfo");
            CdeApi.KN_FetchConfParticipantsInfo(requestObj, reqId.cast(), msgId);
            final int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger.log(logTag, "KN_FetchConfParticipantsInfo: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_SUCCESS,Logger.DIRECTION_RETURNED,"Returned KN_FetchConfParticipantsInfo--> errorCode: " + code);
                Logger.log(logTag,"KN_FetchConfParticipantsInfo Request mFetchReqId before : " + pendingCount);
                pendingCount = (int)reqId.value();
                Logger.log(logTag,"KN_FetchConfParticipantsInfo Request mFetchReqId : " + pendingCount);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_FAILURE,Logger.DIRECTION_RETURNED,"Returned KN_FetchConfParticipantsInfo--> errorCode: " + code);
                sendConfCallResult(code);
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
    }


    /**
     * Activates the engine with the current configuration information
     * stored.
     */
    @Override
    public EnumErrorType logout() {
        try {
            // The CFS pending flag is cleared before activation and stays cleared even if
            // activation fails.
            GlobalSettingsAgent.getInstance().setPendingCfsState(false);
            if(!PoCMacro.flagLowerZ){
                startLifecycle();
            }
            // engineState is 17 while the call is in flight. Any engine error or exception moves
            // it to 8 before returning failure.
            engineState = 17;

            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            CdeApi.KN_ActivateService(msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            Logger.log(logTag, "KN_ActivateService: " + code);
            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_SUCCESS,Logger.DIRECTION_RETURNED,"Returned KN_ActivateService:->errorCode" + code);
                return EnumErrorType.ENUM_SUCCESS;
            }
            else{
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_FAILURE,Logger.DIRECTION_RETURNED,"Returned KN_ActivateService:->errorCode" + code);
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        engineState = 8;
        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Retrieves the emergency configuration, then returns it in a json
     * object to the caller. Null is returned when the engine reports an error.
     */
    @Override
    public JSONObject getPendingRequests() {
        // Null is returned only when the engine reports an error. If an exception occurs after
        // this point, the method returns the object filled up to the failing put.
        JSONObject emergencyConfigInfo = null;
        try {
            Logger.log(logTag, "------Entering getEMRConfigInfo() ------");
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
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CONFIG_REQUEST,Logger.LEVEL_CONFIG_REQUEST,Logger.DIRECTION_CONFIG_CALLED,"CALLED KN_GetConfigInfo");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_EMERGENCY_CONFIG_INFO, configInfo1, msgId);
            int errorCode = CdeApi.get_enum_KN_ERROR(msgId);
            Logger.log(logTag, "--- KN_GetConfigInfo error code:" + errorCode);

            if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
                Logger.log(logTag, "Error in Emrg Config data " + KN_ERROR.swigToEnum(errorCode));
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CONFIG_RESPONSE,Logger.LEVEL_FAILURE,Logger.DIRECTION_CONFIG_RETURNED,"RETURNED KN_GetConfigInfo Error Code -->" + errorCode);
                return null;
            }
            else
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CONFIG_RESPONSE,Logger.LEVEL_SUCCESS,Logger.DIRECTION_CONFIG_RETURNED,"RETURNED KN_GetConfigInfo --> " + errorCode);

            long cPtr = SWIGTYPE_p_void.getCPtr(configInfo1);
            KN_EmergencyConfigInfo configInfo = new KN_EmergencyConfigInfo(cPtr,false);

            // The location update time is pushed to the provider before the JSON is built, so it
            // is applied even if a later put throws.
            com.fenmezo.calls.EmrgCallsManager.EmrgCallsManagerHelper.getInstance().setLocUpdateTime(configInfo.getEmrLocTimer());

            emergencyConfigInfo.put("emrLocTimer", configInfo.getEmrLocTimer());
            emergencyConfigInfo.put("selfEmrgInitFlag", configInfo.getSelfEmrgStartFlag());
            emergencyConfigInfo.put("selfEmrgCancelFlag", configInfo.getSelfEmrgCancelFlag());
            emergencyConfigInfo.put("orgEmrgNotificationConfig", configInfo.getOutgoingEmrgAlertConfig());
            emergencyConfigInfo.put("rcvEmrgNotificationConfig", configInfo.getIncomingEmrgAlertConfig());
            emergencyConfigInfo.put("emrgTalkGrpSteeringMode", configInfo.getEmrgTalkGrpSteeringMode());
            emergencyConfigInfo.put("emrgDstType", configInfo.getEmrgDstType().swigValue());
            emergencyConfigInfo.put("emrgCallMode", configInfo.getEmrgCallMode().swigValue());
            // The call mode is cached in AppSettings as well as returned.
            GlobalSettingsAgent.scoStateCache = configInfo.getEmrgCallMode().swigValue();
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
            Logger.log(logTag, "------Exiting getEMRConfigInfo() ------");
        } catch (Exception e) {
            Logger.log(logTag, "---Error in getEMRConfigInfo()---" + e.getMessage());
        }
        return emergencyConfigInfo;
    }

    /**
     * Resets the stored session state for the given login type.
     */
    public final void clearSession(int loginType) {
        UIEventStateMachine.getInstance().setState(1);
        AppRestartEventStateMachine.getInstance().setState(53);
        GlobalSettingsAgent.getInstance().setUserGroupNames(new JSONArray());
        GlobalSettingsAgent.getInstance().setSelfInfo(new JSONObject());
        GlobalSettingsAgent.getInstance().setDefaultNetworkType(loginType);
        Logger.debug(logTag, "clearSession: login type " + loginType);

    }

    /**
     * This method returns the formatted phone number, or null for an invalid number.
     */
    @Override
    public String getValue(String unFormattedNumber) {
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
                Logger.log(logTag, "--KN_Formatted_PhoneNumber: " + formattedNumber);
                return formattedNumber;
            }
            Logger.log(logTag, "--KN_Formatted_PhoneNumber: Invalid number");
            // An engine error returns null. An exception leaves the input unchanged, so in that
            // case the caller gets the unformatted number back.
            unFormattedNumber = null;
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return unFormattedNumber;
    }

    @Override
    public EnumSubscriptionType getSubscriptionType() {

        try {
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_SUBSCRIPTION_TYPE type = CdeApi.new_KN_SUBSCRIPTION_TYPE();
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_REQUEST,Logger.DIRECTION_CALLED,"CALLED getSelfSubscription");
            CdeApi.KN_GetSubscriptionType(type, msgId);
            int code = CdeApi.get_enum_KN_ERROR(msgId);
            // This success event is logged whether or not the call succeeded. The real outcome is
            // checked below.
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API,Logger.LEVEL_SUCCESS,Logger.DIRECTION_RETURNED,"RETURNED getSelfSubscription--> errorCode: " + code);
            Logger.log(logTag, "KN_GetSubscriptionType: " + code);

            if(KN_ERROR.swigToEnum(code) == KN_ERROR.KN_SUCCESS) {
                final KN_SUBSCRIPTION_TYPE value = KN_SUBSCRIPTION_TYPE.swigToEnum(CdeApi.get_enum_KN_SUBSCRIPTION_TYPE(type));
                Logger.log(logTag, "KN_SUBSCRIPTION_TYPE: " + value);
                if( value == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE) {
                    return EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE;
                } else if( value == KN_SUBSCRIPTION_TYPE.KN_SUB_TYPE_CORPORATE_PUBLIC) {
                    return EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
                }
            }
       } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        // Public is the fallback for an engine error, an exception, or any subscription type other
        // than the two corporate ones.
        return EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
    }

    /**
     * Records a UI focus event for telemetry, either for the callable screen
     * or for the app as a whole.
     */
    @Override
    public void setTraversal(final EnumTraversal screenType) {
        try{
            SWIGTYPE_p__KN_ERROR msgId = CdeApi.new_KN_ERROR();

            // Any screen type other than the callable screen is recorded as the app gaining focus.
            if(screenType == EnumTraversal.ENUM_CALLABLE_SCREEN_TRAVERSAL) {
                CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_CALLABLE_SCREEN, KN_UI_EVENT.KN_UI_IN_FOCUS, msgId);
            }
            else{
                CdeApi.KN_TrackUserAction(KN_UI_COMPONENT.KN_UI_APP,KN_UI_EVENT.KN_UI_IN_FOCUS,msgId);
            }

            // The error code is only logged. Failures are not reported to the caller.
            Logger.log(logTag, "-------- recordActivityTraversal Error code:"+CdeApi.get_enum_KN_ERROR(msgId));

        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
    }
	public static String cachedValue = new String();
	public static long cachedTimestamp = 0L;
	public int startupMode;
	public int retryInterval;
	public final Lock lock;

    @Override
    public String getToken() {
        Logger.debug(logTag, "KN_getMapStatsCB Entering");
        StringBuffer sBuff = new StringBuffer();
        // When map stats are disabled, or on the sq80x model while AppInitManager.enabled is set,
        // a fixed all-zero record is returned and the lock is never taken.
        if(PoCMacro.disableMapStats || (AppInitMgr.ledDisplayEnabled && com.fenmezo.platform.DeviceSpecificConfiguration.getDeviceModel().equals("sq80x")))
            sBuff.append(" 0:-1:0:-1:0;0;");
        else {
            // Both branches read and clear pendingConfig under this lock, so the await below
            // releases it while waiting and reacquires it before reading the delivered data.
            lock.lock();
            try {
                	// Cached stats are consumed once: this branch formats them and then sets the
                	// field to null, so the next call has to request fresh stats.
                	if (pendingConfig != null) {
                    Logger.debug(logTag, "KN_getMapStatsCB pendingConfig not null");

                    // Format is five counters joined by ':' and ending in ';', then the number of
                    // distinct MDNs and ';', then each distinct MDN followed by ':'. For example,
                    // counts 3,1,0,2,5 and MDN_LIST [a,b,a] give "3:1:0:2:5;2;a:b:".
                    sBuff.append(pendingConfig.getInt("Place-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Android-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Javascript-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("GEO_DIRECTION_COUNTER"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Reverse-Geocode-Counter"));
                    sBuff.append(";");

                    JSONArray userList = pendingConfig.getJSONArray("MDN_LIST");
                    StringBuffer userResult = new StringBuffer();
                    ArrayList<String> uniqueUserList = new ArrayList<>();
                    // Duplicates are dropped and first-seen order is kept. The contains check is
                    // linear, so this loop is quadratic in the list length.
                    for (int i = 0; i < userList.length(); i++) {
                        if (!uniqueUserList.contains(userList.getString(i))) {
                            uniqueUserList.add(userList.getString(i));
                            userResult.append(userList.getString(i));
                            userResult.append(":");
                        }
                    }

                    // The count is the number of distinct entries, not the raw array length.
                    sBuff.append(uniqueUserList.size());
                    sBuff.append(";");

                    sBuff.append(userResult);

                    pendingConfig = null;
                } else {
                    // Ask for fresh stats and wait until they are delivered
                    engineObserver.onLoggedOut();
                    // busy is set before waiting and cleared once the data has been read;
                    // it lets the delivering side know a reader is blocked.
                    busy = true;
                    // await() has no timeout, so this call blocks until the condition is
                    // signalled; an InterruptedException falls through to the catch and the method
                    // returns whatever was appended so far.
                    condition.await();
                    Logger.debug(logTag, "KN_getMapStatsCB got signal from Condition");

                    // pendingConfig is not checked for null after waking, so if it is still null
                    // the NullPointerException is caught and a partial or empty string is
                    // returned.
                    sBuff.append(pendingConfig.getInt("Place-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Android-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Javascript-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("GEO_DIRECTION_COUNTER"));
                    sBuff.append(":");
                    sBuff.append(pendingConfig.getInt("Reverse-Geocode-Counter"));
                    sBuff.append(";");

                    JSONArray userList = pendingConfig.getJSONArray("MDN_LIST");
                    StringBuffer userResult = new StringBuffer();
                    ArrayList<String> uniqueUserList = new ArrayList<>();

                    for (int i = 0; i < userList.length(); i++) {
                        if (!uniqueUserList.contains(userList.getString(i))) {
                            uniqueUserList.add(userList.getString(i));
                            userResult.append(userList.getString(i));
                            userResult.append(":");
                        }
                    }

                    sBuff.append(uniqueUserList.size());
                    sBuff.append(";");

                    sBuff.append(userResult);

                    busy = false;
                    pendingConfig = null;
                }
            } catch (Exception e) {
                Logger.logStackTrace(logTag, e);
                Logger.debug(logTag, "Exception in KN_getMapStatsCB" + e.getMessage());
            } finally {
                lock.unlock();
            }
        }
        return sBuff.toString();
    }
	
	@Override
	public EnumErrorType connectEngine() 
	{
		try 
	    {

			// engineState is set to 18 on entry; every failure path below ends with it set to 9.
			engineState = 18;
		    DroidApiManager droidApiManager = DroidApiManager.getInstance();
		    boolean isInstaDrxActiveFS = POCMisc.getInstance().isInstaDrxActiveFsEnabled();
		    Logger.debug(logTag, "appLogin isInstaDrxActiveFS=" + isInstaDrxActiveFS);
		    int storedVersion = droidApiManager.getAgentErrorCode();

			long error;
		    // On a version upgrade, apps reporting a version name of 8.3 or higher get four
		    // settings switched on, and the dispatch handler is notified with a null event.
		    if(storedVersion < droidApiManager.getAgentStateCode())
			{
				if(droidApiManager.getAppVersionNumber() >= 8.3)
				 {
					Logger.debug(logTag, "droidApiManager.getAppVersionName() >= 8.3 ===== ");
				 	SettingsMgr.getInstance().setIPAEnabled(true);
					SettingsMgr.getInstance().setMissCallAlertEnabled(true);
					SettingsMgr.getInstance().setAudioAlertEnabled(true);
					SettingsMgr.getInstance().setGrpCntColorEnabled(true);
				 }
				 if(UIController.getInstance().getLifeCycleReceiver() != null)
					UIController.getInstance().getLifeCycleReceiver().updateSettings(SettingsMgr.getInstance().buildSettingsData());
			}
		    Logger.debug(logTag, "------------ appLogin() Current Version is " + droidApiManager.getAgentStateCode()+ "and Stored Version is " + droidApiManager.getAgentErrorCode());
			 
		    // An upgrade or a pending reconfiguration pushes feature bits first and returns
		    // success without calling KN_Login; if configureFeatureBits fails, execution falls
		    // through to the failure return.
		    if (storedVersion < droidApiManager.getAgentStateCode() || GlobalSettingsAgent.getInstance().getPendingCfsState())
		    {
		    	Logger.debug(logTag, "------------ appLogin() the New Version is Detected ------- Version is " + droidApiManager.getAgentStateCode());
		        
		        if(startLifecycle())
		        	return EnumErrorType.ENUM_SUCCESS;
		    }
		    else if(getSubscriptionStatus() != EnumSubscriptionStatus.ENUM_SUBSCRIPTION_CANCELLED && 
		    		(AppInitMgr.getInstance().isLaunchedUsingLauncherApk() && !isInstaDrxActiveFS && !GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending() ||
		    		!AppInitMgr.getInstance().isLaunchedUsingLauncherApk() && isInstaDrxActiveFS && !GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()))
		    {
		    	Logger.debug(logTag, "appLogin setClientFeatureSet to update InstaDRX featurebit");
		        // The pending flag is raised before the call and rolled back on failure, so a
		        // failed attempt does not block a later retry.
		        GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(true);
		        if(startLifecycle())
		        	return EnumErrorType.ENUM_SUCCESS;
		        else
		        	GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
		    }
		    else
		    {
		    	SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
		    	
		    	Logger.trace(Logger.ORIGIN_LOGIN, Logger.EVENT_LOGIN_CALL, Logger.CATEGORY_LOGIN,  "CALLED appLogin");
		    	
				CdeApi.KN_Login(err_status);
				
				error = CdeApi.get_enum_KN_ERROR(err_status);
				Logger.debug(logTag, "KN_Login: " + error);
				Logger.trace(Logger.ORIGIN_LOGIN, Logger.EVENT_RETURN, Logger.CATEGORY_RESPONSE,"RETURNED appLogin--> errorCode:" + error);
				
				// Only KN_SUCCESS, KN_PUT_CLIENT_FS_PENDING and KN_SUBCRIBER_CONFIG_INVALID get
				// their own result; any other error code reaches the generic failure return.
				if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUCCESS) {
					return EnumErrorType.ENUM_SUCCESS;
				} else if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_PUT_CLIENT_FS_PENDING){
					GlobalSettingsAgent.getInstance().setPendingCfsState(true);
					engineState = 9;
					return EnumErrorType.ENUM_UPDATE_CLIENT_FS_PENDING;		
				} else if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUBCRIBER_CONFIG_INVALID){
					engineState = 9;
					return EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED;
				}		    	
		    }

	    }catch (Exception e) {
			Logger.logStackTrace(logTag, e);
	    }
		// Reached on exceptions, on failed feature-bit pushes and on unmapped login errors.
		engineState = 9;
		return EnumErrorType.ENUM_FAILURE;
	}
	
	/**
	 * Returns null when the native call reports an error, and an empty or partly filled object if
	 * an exception is thrown.
	 */
	@Override
	public JSONObject getSessionInfo() 
	{
		JSONObject configObj = new JSONObject();
		try
		{
			SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
			KN_FD_Config_Info configData = new KN_FD_Config_Info();
			// The void pointer wraps configData's native memory without taking ownership (false),
			// so configData must stay reachable until the native call returns.
			SWIGTYPE_p_void infodata = new SWIGTYPE_p_void(KN_FD_Config_Info.getCPtr(configData), false);		
			
			Logger.trace(Logger.ORIGIN_APP, Logger.EVENT_CALL, Logger.CATEGORY_REQUEST,"CALLED KN_FD_Config_Info KN_CONFIG_INFO_TYPE_FD");
			
			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_FD, infodata, err_status);
			
			long error = CdeApi.get_enum_KN_ERROR(err_status);
	   		Logger.debug(logTag, "--- KN_GetConfigInfo error code:" + error);
			Logger.trace(Logger.ORIGIN_CDE, Logger.EVENT_RETURN, Logger.CATEGORY_RESPONSE,"RETURNED KN_FD_Config_Info--> errorCode:" + error);
	    	if(KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUCCESS)
	    	{	
				// Re-wraps the same native pointer as a non-owning view to read the filled fields.
				configData = new KN_FD_Config_Info(SWIGTYPE_p_void.getCPtr(infodata), false);				
				
				configObj.put("maxFDFileSize",configData.getMaxFDFileSize());
				configObj.put("maxAutoDownloadFDFileSize",configData.getMaxAutoDownloadFDFileSize());
				configObj.put("minVoiceMsgFBKLen",configData.getIMin_VoiceMsg_FBK_Len());
				configObj.put("mmMsgSizeCell",configData.getIMax_Cell_MM_Msg_Size());
				configObj.put("mmMsgSizeWiFi",configData.getIMax_Wifi_MM_Msg_Size());
			}
	    	else
	    	{
	    		Logger.debug(logTag, "Error in Config data "+KN_ERROR.swigToEnum((int)error));
	    		Logger.trace(Logger.ORIGIN_CDE, Logger.EVENT_ERROR, Logger.CATEGORY_RESPONSE,"RETURNED ->KN_FD_Config_Info Error Code ---> " + error);
	    		return null;
	    	}	
	    	
        } catch (Exception e) 
   		{
   			e.printStackTrace();
   		}	
		return configObj;
	}
	
	@Override
	public void sendReport(JSONObject configObj) 
	{
		try 
		{	
			new JSONObject();
			JSONArray jsonArray = null;

	       	SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
			KN_PTX_Config_Info configData = new KN_PTX_Config_Info();
			SWIGTYPE_p_void infodata = new SWIGTYPE_p_void(KN_PTX_Config_Info.getCPtr(configData), false);		
			
			Logger.trace(Logger.ORIGIN_APP, Logger.EVENT_CALL, Logger.CATEGORY_REQUEST,"CALLED getPTXConfigInfoData");
			
			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO, infodata, err_status);
			
			long error = CdeApi.get_enum_KN_ERROR(err_status);
	   		Logger.debug(logTag, "--- KN_PTX_Config_Info error code:" + error);
	   		
	   		Logger.trace(Logger.ORIGIN_CDE, Logger.EVENT_RETURN, Logger.CATEGORY_CONFIG,"RETURNED KN_PTX_Config_Info -->" + error);
	    	if(KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUCCESS)
	    	{	
				configData = new KN_PTX_Config_Info(SWIGTYPE_p_void.getCPtr(infodata), false);
	    	}
	    	else
	    	{
	    		Logger.debug(logTag, "Error in Config data "+KN_ERROR.swigToEnum((int)error));
	    		return;
	    	}
	    	
			String _obj_cbMdn = configData.getAUserID();
			String _obj_cbPV = configData.getAPV();
			String _obj_cbPassword = configData.getAAuthKey();
			
			String _obj_aCorpId = configData.getACropId();
			String _obj_aXcapCellUrl = configData.getAXcapCellUrl();
			String _obj_aXcapWifiUrl = configData.getAXcapWifiUrl();
			
			short  _obj_onCallLocEnabled = configData.getBIsOnCallLocUpdateEnabled();
			configData.getIOnCallLocUpdateIntrvl();
			
			short _obj_msgDrEnable = configData.getBIsPTX_Msg_DRecp_Enabled();
			short _obj_fleetMemGeoTag = configData.getBIsPTX_Msg_FMem_GTag();
			
			configData.getIBucketListCount(); 
			int _obj_fenceUnit = configData.getIGeoFence_Dist_MUnit();
			
			short _obj_msgRREnable = configData.getBIsPTX_Msg_RRecp_Enabled();
			
			int   _obj_mmMsgSizeCell = configData.getIMax_Cell_MM_Msg_Size();
			int   _obj_maxTextMsgSize = configData.getIMax_TextMsg_Size();
			int   _obj_maxUsrDefinedMsg = configData.getIMax_User_PreDef_Msg();
			int   _obj_mmMsgSizeWiFi = configData.getIMax_Wifi_MM_Msg_Size();
			int   _obj_onCallLocInterval = configData.getIOnCallLocUpdateIntrvl();
			
			int   _obj_sgAuthType = configData.getISGW_AuthMech();
			int   _obj_iMapStatsreportInterval = configData.getIMapStatsReportIntrvl();
			int   _obj_iMapProviderId = configData.getIMapProviderId();
			String _obj_mapsApiKey = configData.getAGoogleMapsAPIKey();
			int   _obj_sgwHeartBeatInterval = configData.getISGW_HearBeat_Intrvl();
			int   _obj_minVoiceMsgFBKLen = configData.getIMin_VoiceMsg_FBK_Len();
			
			String _obj_asgwCellLocationUri = configData.getASGW_loc_cell_uri();
			String _obj_asgwWifiLocationUri = configData.getASGW_loc_wifi_uri();
			
			//Bucket List
			KN_CB_Bucket_Info sBucketListInfo = configData.getSBucketListInfo();
			String _obj_cbPtxDb = sBucketListInfo.getABucketName();
			sBucketListInfo.getEBucket();

			KN_CBL_Config_Info sCBLURLInfo = configData.getSCBL_URL_Info(); 
			String _obj_sgUriCell = sCBLURLInfo.getSgw_root_cell_uri();
			String _obj_sgUriWiFi = sCBLURLInfo.getSgw_root_wifi_uri();
			
			String _obj_mapUriCell = sCBLURLInfo.getMap_cell_uri();
			sCBLURLInfo.getMap_gwifi_uri();
			sCBLURLInfo.getMap_gcell_uri();
			String _obj_mapUriWiFi = sCBLURLInfo.getMap_wifi_uri();
			
			String _obj_authUriCell = sCBLURLInfo.getAuth_cell_uri();
			String _obj_authUriWiFi = sCBLURLInfo.getAuth_wifi_uri();
			
			//Fence Notification Interval
			KN_PTX_Intrvl_Conf sGFenceNotifIntrvl = configData.getSGFence_Notif_Intrvl(); 
			int _obj_fenceDefaultNotifIntval = sGFenceNotifIntrvl.getIDefault_Val();
			int _obj_fenceMaxNotifIntval  = sGFenceNotifIntrvl.getIMax_Val(); 
			int _obj_fenceMinNotifIntval = sGFenceNotifIntrvl.getIMin_Val();
			
			//Fence Notification Count
			KN_PTX_Intrvl_Conf sGFenceNotifThreshold = configData.getSGFence_Notif_Threshold();
			int _obj_fenceDefaultNotifCount = sGFenceNotifThreshold.getIDefault_Val();
			int _obj_fenceMaxNotifCount  = sGFenceNotifThreshold.getIMax_Val(); 
			int _obj_fenceMinNotifCount = sGFenceNotifThreshold.getIMin_Val();
			
			//Fence Distance Interval
			KN_PTX_Intrvl_Conf sGFenceDistIntrvl = configData.getSGFence_Distance(); 
			int _obj_fenceDefaultDistance = sGFenceDistIntrvl.getIDefault_Val();
			int _obj_fenceMaxDistance  = sGFenceDistIntrvl.getIMax_Val(); 
			int _obj_fenceMinDistance = sGFenceDistIntrvl.getIMin_Val();
			
			//Fence Period Interval
			KN_PTX_Intrvl_Conf sGFencePeriodIntrvl = configData.getSGFence_Period_Intrvl();
			int _obj_fenceDefaultPeriod = sGFencePeriodIntrvl.getIDefault_Val();
			int _obj_fenceMaxPeriod  = sGFencePeriodIntrvl.getIMax_Val(); 
			int _obj_fenceMinPeriod = sGFencePeriodIntrvl.getIMin_Val();
			
			//Fence Location Update Interval
			KN_PTX_Intrvl_Conf sGFenceLocUpdtIntrvl = configData.getSGFence_PLoc_Update_Intrvl();
			int _obj_fenceDefaultLocIntvl = sGFenceLocUpdtIntrvl.getIDefault_Val();
			int _obj_fenceMaxLocIntvl  = sGFenceLocUpdtIntrvl.getIMax_Val(); 
			int _obj_fenceMinLocIntvl = sGFenceLocUpdtIntrvl.getIMin_Val();
			
			configObj.put("cbMdn", _obj_cbMdn); 
			configObj.put("cbPV", _obj_cbPV);
			configObj.put("mmMsgSizeCell", _obj_mmMsgSizeCell);
			configObj.put("mmMsgSizeWiFi", _obj_mmMsgSizeWiFi);
			configObj.put("maxTextMsgSize", _obj_maxTextMsgSize);
			configObj.put("msgDREnable", _obj_msgDrEnable);
			configObj.put("fenceUnit", _obj_fenceUnit);
			configObj.put("msgRREnable", _obj_msgRREnable);
			configObj.put("fleetMemGeoTag", _obj_fleetMemGeoTag);
			configObj.put("maxUsrDefinedMsg", _obj_maxUsrDefinedMsg);
			 
			 
			configObj.put("sgUriCell", _obj_sgUriCell);
			configObj.put("sgUriWiFi", _obj_sgUriWiFi);
			configObj.put("authUriCell", _obj_authUriCell);
			configObj.put("authUriWiFi", _obj_authUriWiFi);
			configObj.put("sgAuthType", _obj_sgAuthType);
			configObj.put("mapUriCell", _obj_mapUriCell);
			configObj.put("mapUriWiFi", _obj_mapUriWiFi);
			
			configObj.put("cbPtxDb", _obj_cbPtxDb);
			
			
			configObj.put("fenceDefaultLocIntvl", _obj_fenceDefaultLocIntvl);
			configObj.put("fenceMaxLocIntvl", _obj_fenceMaxLocIntvl);
			configObj.put("fenceMinLocIntvl", _obj_fenceMinLocIntvl);
			
			configObj.put("fenceDefaultDistance", _obj_fenceDefaultDistance);
			configObj.put("fenceMaxDistance", _obj_fenceMaxDistance);
			configObj.put("fenceMinDistance", _obj_fenceMinDistance);
			
			configObj.put("fenceDefaultPeriod", _obj_fenceDefaultPeriod);
			configObj.put("fenceMaxPeriod", _obj_fenceMaxPeriod);
			configObj.put("fenceMinPeriod", _obj_fenceMinPeriod);
			 
			configObj.put("fenceDefaultNotifIntval", _obj_fenceDefaultNotifIntval);
			configObj.put("fenceMaxNotifIntval", _obj_fenceMaxNotifIntval);
			configObj.put("fenceMinNotifIntval", _obj_fenceMinNotifIntval);
			
			configObj.put("fenceDefaultNotifCount", _obj_fenceDefaultNotifCount);
			configObj.put("fenceMaxNotifCount", _obj_fenceMaxNotifCount);
			configObj.put("fenceMinNotifCount", _obj_fenceMinNotifCount);
			
			configObj.put("bearerType", POCMisc.getInstance().getActiveBearer());
			 
			configObj.put("onCallLocEnabled", _obj_onCallLocEnabled);
			configObj.put("onCallLocInterval", _obj_onCallLocInterval);
			configObj.put("iMapStatsreportInterval", _obj_iMapStatsreportInterval);
			configObj.put("iMapProviderId", _obj_iMapProviderId);
			configObj.put("sgwHeartBeatInterval", _obj_sgwHeartBeatInterval);
			configObj.put("minVoiceMsgFBKLen", _obj_minVoiceMsgFBKLen);
			configObj.put("asgwCellLocationUri", _obj_asgwCellLocationUri);
			configObj.put("asgwWifiLocationUri", _obj_asgwWifiLocationUri);
			
			configObj.put("cbPassword", _obj_cbPassword);
			configObj.put("mapsApiKey", _obj_mapsApiKey);
			
			configObj.put("aCorpId", _obj_aCorpId);
			configObj.put("aXcapCellUrl", _obj_aXcapCellUrl);
			configObj.put("aXcapWifiUrl", _obj_aXcapWifiUrl);
			
			Logger.debug(logTag, "--- configData.getACorpId():" + configData.getACropId());
			
			configObj.put("mapInfoClientID", configData.getSMapProviderInfo().getClient_id());
			configObj.put("mapInfoSecretKey", configData.getSMapProviderInfo().getSecret_key());
			configObj.put("mapInfoPriWifiURI", configData.getSMapProviderInfo().getPri_wifi_uri());
			configObj.put("mapInfoGeoWifiURI", configData.getSMapProviderInfo().getGeo_wifi_uri());
			configObj.put("mapInfoPriCellURI", configData.getSMapProviderInfo().getPri_cell_uri());
			configObj.put("mapInfoGeoCellURI", configData.getSMapProviderInfo().getGeo_cell_uri());
			
			Logger.debug(logTag, "--- configData.getACorpId():" + configData.getACropId());
			
			// Logged copy without credentials
			jsonArray = new JSONArray();
			// The log copy is made from a serialized copy, so removing credential keys here does
			// not touch configObj.
			JSONObject demoObj = new JSONObject(configObj.toString());
			demoObj.remove("cbPassword");
			demoObj.remove("mapInfoSecretKey");
			demoObj.remove("mapsApiKey");
			jsonArray.put(demoObj);
			
			Logger.debug(logTag, "jsonObject getPTXConfigInfoData = " + CustomLogPrinter.processArray(jsonArray));

			// getFDConfigInfo is called twice and may return null, which throws here and is caught
			// below. The cast assumes the native size getter returns a long.
			GlobalSettingsAgent.getInstance().setMaxFdWifiSize((Long)getSessionInfo().get("maxFDFileSize")*1024L);
			GlobalSettingsAgent.getInstance().setMaxFdCellSize((Long)getSessionInfo().get("maxFDFileSize")*1024L);
			GlobalSettingsAgent.getInstance().setSgwHbtTimer(_obj_sgwHeartBeatInterval);
			GlobalSettingsAgent.getInstance().setDbKey(_obj_cbPassword);
			// The heartbeat timer is only refreshed for a positive interval; zero or negative
			// leaves it untouched.
			if(GlobalSettingsAgent.getInstance().getSgwHbtTimer() > 0)
				reset();
			
			com.fenmezo.ui.util.XmlConfigParser sn = com.fenmezo.ui.util.XmlConfigParser.getInstance();
			sn.setPttUrl(_obj_sgUriCell);
			sn.setPtxUrl(_obj_sgUriCell);
			URL sgw = new URL(_obj_sgUriCell);
			String domain = sgw.getHost().substring(sgw.getHost().indexOf('.') + 1);
			String whitelistUrl = "*://*."+(InternetDomainName.isValid(domain) && InternetDomainName.from(domain).isPublicSuffix() ? sgw.getHost() : domain)+"/*";
		 	UIController.getInstance().whitelistNumber(whitelistUrl);
			
			sn.setWifiUri(_obj_sgUriWiFi);
			sgw = new URL(_obj_sgUriWiFi);
			domain = sgw.getHost().substring(sgw.getHost().indexOf('.') + 1);
			whitelistUrl = "*://*."+(InternetDomainName.isValid(domain) && InternetDomainName.from(domain).isPublicSuffix() ? sgw.getHost() : domain)+"/*";	 
		 	UIController.getInstance().whitelistNumber(whitelistUrl);
		 	
		 	// refreshAgent runs unless PTX traffic is dedicated and map traffic is not.
		 	if(!GlobalSettingsAgent.getInstance().ptxTrafficDedicated || GlobalSettingsAgent.getInstance().mapTrafficDedicated)	
		 	{	
		 		DroidApiManager.getInstance().refreshAgent();
		 	}	
		 			
		} catch (Exception e) 
		{
			Logger.debug(logTag, "Exception in getPTXConfigInfoData");
			e.printStackTrace();
		}
	}


	@Override
	public void setEntries(final JSONArray jsonArray) 
    {	
    	// Runs on a new unmanaged thread, so the caller returns before the native call completes,
    	// and errors are only logged.
    	new Thread(new Runnable()
    	{	
		
    		@Override
    		public void run()
    		{
    		try 
    		{      	
    			
    			int length = jsonArray.length();
    			SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();

    			Logger.debug(getLifecycleClassName(),"jsonArray Info:"+jsonArray.toString());

    			KN_SetSettingInfo(err_status);

    			long error = CdeApi.get_enum_KN_ERROR(err_status);

    			Logger.trace(Logger.ORIGIN_CDE, Logger.EVENT_RETURN, Logger.CATEGORY_CONFIG,"RETURNED ->KN_SetSettingInfo");
    			Logger.debug(getLifecycleClassName(),"KN_SetSettingInfoerror :-"+error);
			
    		} catch (Exception e) 
    		{
    			e.printStackTrace();
    		}
			
    	 }
		private void KN_SetSettingInfo(SWIGTYPE_p__KN_ERROR err_status) throws Exception
		{
			JSONObject jObj;	
			int  _settingType;
			int  _settingValue;

			int length = jsonArray.length();

			Logger.trace(Logger.ORIGIN_APP, Logger.EVENT_CALL, Logger.CATEGORY_REQUEST,"CALLED KN_SetSettingInfo");

			// The native array has one slot per setting type up to KN_SET_MAX; more JSON entries
			// than that would index past its size.
			KN_SettingInfo_Array sInfo = new KN_SettingInfo_Array(KN_SETTING_TYPE.KN_SET_MAX.swigValue()+1);

			for(int nCnt=0;nCnt<length;nCnt++)
			{
				jObj = jsonArray.getJSONObject(nCnt);
				
				_settingType = jObj.getInt("SettingsType");
				_settingValue = jObj.getInt("SettingsValue");
				Logger.debug(getLifecycleClassName(),"SettingsType:"+_settingType);
				Logger.debug(getLifecycleClassName(),"SettingsValue:"+_settingValue);
				
				KN_SettingInfo tmp = new KN_SettingInfo();
		        // Each entry must hold integer SettingsType and SettingsValue fields; a missing
		        // key throws and aborts the whole batch before the native call.
		        tmp.setSettingType(KN_SETTING_TYPE.swigToEnum(_settingType));
		        tmp.setCount(_settingValue);
		        sInfo.setitem(nCnt, tmp);

				Logger.debug(getLifecycleClassName(),"Stored PLT SettingsType:"+tmp.getSettingType());
				Logger.debug(getLifecycleClassName(),"Stored PLT SettingsValue:"+tmp.getCount());
			}


			// Only the first length slots are filled, and length tells the native side how many to
			// read.
			CdeApi.KN_SetSettingInfo(sInfo.cast(), length, err_status);
		}

	}    ).start();

 }


	@Override
	public void setTraversalList(EnumTraversal currentScreenType, JSONArray arr) {

		try {
			SWIGTYPE_p__KN_ERROR error_swig = null;
			error_swig = CdeApi.new_KN_ERROR();

			// CQI tracking is reported only for the callable-contact screen, and only while
			// pre-call CQI is supported. A null array returns quietly.
			if (currentScreenType == EnumTraversal.ENUM_CALLABLE_CONTACT_SELECTED
					&& POCMisc.getInstance().isFeatureBitEnabled(FEATURE_PRE_CALL_CQI_SUPPORT)) {
				if (arr == null) {
					return;
				}

				Logger.log(logTag, "------array length" + arr.length());

				// Only the first element of the array is read. An empty array throws, which is
				// caught and logged below.
				JSONObject json11 = arr.getJSONObject(0);

				KN_CQIReqInfo pCQIReqInfo = new KN_CQIReqInfo();

				int count = json11.getInt("requestorCount");
				// The member count is taken from "requestorCount", not from the length of the
				// "requestors" array, so the two can disagree.
				pCQIReqInfo.setPMemCount(count);

				JSONObject jsonSelf = json11.getJSONObject("self");
				String selfMdn = jsonSelf.getString("selfMdn");
				String selfName = jsonSelf.getString("selfName");
				String selfTelUri = jsonSelf.getString("telUri");

				// This is a single-entry native array holding the caller's own identity as the
				// call originator.
				KN_MemberIdentity_Struct_Array kn_CallOriginator = new KN_MemberIdentity_Struct_Array(
						1);
				KN_MemberIdentity objMemID = new KN_MemberIdentity();
				objMemID.setUri(selfTelUri);
				objMemID.setPhoneNumber(selfMdn);
				objMemID.setName(selfName);

				kn_CallOriginator.setitem(0, objMemID);

				pCQIReqInfo.setCallOriginator(kn_CallOriginator.cast());

				JSONArray requostorsSet = json11.getJSONArray("requestors");
				int requestorSize = requostorsSet.length();

				// The native array is sized to match the number of JSON requestors. Slot i
				// receives entry i.
				KN_MemberIdentity_Struct_Array requestorsCDESet = new KN_MemberIdentity_Struct_Array(
						requestorSize);

				for (int i = 0; i < requestorSize; i++) {
					JSONObject requestors = requostorsSet.getJSONObject(i);
					String requestorMdn = requestors.getString("requestorMdn");
					String requestorName = requestors
							.getString("requestorName");
					String requestorTelUri = requestors.getString("telUri");

					KN_MemberIdentity pMemberIdentity = new KN_MemberIdentity();

					pMemberIdentity.setUri(requestorTelUri);
					pMemberIdentity.setPhoneNumber(requestorMdn);
					pMemberIdentity.setName(requestorName);

					requestorsCDESet.setitem(i, pMemberIdentity);
				}

				pCQIReqInfo.setPMemberIdentity(requestorsCDESet.cast());

				CdeApi.KN_TrackUserAction_CQI(
						KN_UI_COMPONENT.KN_UI_CONTACT_SELECTED,
						KN_UI_EVENT.KN_UI_IN_FOCUS, error_swig, pCQIReqInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(logTag, "-----------------------error in recordActivityTraversal_CQI");
		}

	}	
	
    public String getSelfMobileNumber() {

        try {
            SWIGTYPE_p__KN_ERROR error_swig = null;
            error_swig = CdeApi.new_KN_ERROR();
            // The native call writes the number into this 25-byte buffer and its length into len.
            // Only the first len bytes are turned into a String, using the platform default
            // charset.
            final byte[] mdn1 = new byte[25];
            intp len = new intp();
            CdeApi.KN_GetSelfMobileNumber(mdn1, len.cast(),
                    error_swig);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
            Logger.log(logTag, "KN_GetSelfMobileNumber: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                final String pttid = new String(mdn1, 0, len.value());
                Logger.log(logTag, "Self pttNumber: " + pttid);
                return pttid;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        // An empty string is returned both on a native error and on an exception, so callers
        // cannot tell the two apart.
        return "";
    }

	@Override
	public JSONObject sendRegistration(JSONObject json) {
		
		Logger.log(logTag, "syncInput = " + json.toString());
		JSONObject retJSONObject = new JSONObject();
		String messageID;
		String fileName;
		String downloadURL;
		 String fileType;
		 long fileSize;
		 int downloadInitiator;
		 int downloadPriority;
		 int fileCategory;
		 String conversationID;
		 String fileHash;
		 int errorCode;
		 long uiID;
		try {
			
			KN_MIAttachmentInfo mIAttachmentInfo = new KN_MIAttachmentInfo();
			
			unsigned_intp pUiId = new unsigned_intp();
			
			 // Each optional field is read in its own try block. A malformed field is logged and
			 // skipped while the rest still apply. Empty strings are not set for the message ID,
			 // file name, download URL and file type.
			 if(json.has("messageID")){
				 try {
					 messageID = json.getString("messageID");
					 if(messageID != null && !messageID.equals(""))
					 mIAttachmentInfo.setSMessageID(messageID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	          }
	          if(json.has("fileName")){
	        	  try {
				 fileName = json.getString("fileName");
				 if(fileName != null && !fileName.equals(""))
				 mIAttachmentInfo.setChFileName(fileName);
				 
	        	  } catch (JSONException e) {
					e.printStackTrace();
				}
				}
	          if(json.has("downloadURL")){
	        	  try {
	        		  downloadURL = json.getString("downloadURL");
	        		  if(downloadURL != null && !downloadURL.equals(""))
	        		  mIAttachmentInfo.setSDownloadURL(downloadURL);
	        	  } catch (JSONException e) {
					e.printStackTrace();
				}
	          }
	         
	          if(json.has("fileType")){
	        	  try {
	        		fileType = json.getString("fileType");
				 if(fileType != null && !fileType.equals(""))
	    		 mIAttachmentInfo.setChFileType(fileType);
				 
	        	  } catch (JSONException e) {
						e.printStackTrace();
					}
	          }
	           if(json.has("fileSize")){
	        	   try {
				 // The file size is set even when it is 0, since no empty check is done.
				 fileSize = json.getLong("fileSize");
	        	   
	    		 mIAttachmentInfo.setUiFileSize(fileSize);
				 
				 
	        	   } catch (JSONException e) {
						e.printStackTrace();
							}
				}
	          if(json.has("eDownloadInitiator")){
	        	  try {
	        		  
		          
		          downloadInitiator = json.getInt("eDownloadInitiator");
	              // The integer is converted through swigToEnum, so it must match a known native
	              // enum value.
	              mIAttachmentInfo.setEDownloadInitiator(KN_FD_SESSION_INITIATOR.swigToEnum(downloadInitiator));
	        	  }catch (JSONException e) {
					e.printStackTrace();
	        	  }
	          }
	          if(json.has("eDownloadPriority")){
	        	  try {
	        		  downloadPriority = json.getInt("eDownloadPriority");
	        		  mIAttachmentInfo.setEDownloadPriority(KN_FD_SESSION_PRIORITY.swigToEnum(downloadPriority));

				} catch (JSONException e) {
					e.printStackTrace();
				}
	          }
	          if(json.has("eFileCategory")){
	        	  try{
				 fileCategory = json.getInt("eFileCategory");
		         mIAttachmentInfo.setEFileCategory(KN_FD_FILE_CATEGORY.swigToEnum(fileCategory));
				}catch (JSONException e) {
					e.printStackTrace();
				}
	          }
	          // Unlike the string fields above, the conversation ID and file hash are passed on
	          // even when empty.
	          if(json.has("sConversationID")){
	        	  try {
	        		  conversationID = json.getString("sConversationID");
	        		  mIAttachmentInfo.setSConversationID(conversationID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        	  
	          }
	          if(json.has("chFileHash")){
	        	  try {
	        		  fileHash = json.getString("chFileHash");
	        		  mIAttachmentInfo.setChFileHash(fileHash);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        	  
	          }
	          if(json.has("eErrorStatus")){
	        	  try {
	        		  errorCode = json.getInt("eErrorStatus");
					mIAttachmentInfo.setEErrorStatus(KN_ERROR.swigToEnum(errorCode));
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        	  
	          }
	          
	          SWIGTYPE_p__KN_ERROR error_swig = null;
	          error_swig = CdeApi.new_KN_ERROR();	          

	         Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.LEVEL_INFO, Logger.PHASE_INVOKED, "CALLED KN_DownloadAttachment");

	          CdeApi.KN_DownloadAttachment(mIAttachmentInfo, pUiId.cast(), error_swig);
	          int errorKEnum = CdeApi.get_enum_KN_ERROR(error_swig);
	          Logger.log(logTag, "---KN_DownloadAttachment() errorCode" + errorKEnum );
	          
	          
	          // The native call writes the download id through this pointer. It is read here
	          // regardless of the error code.
	          uiID = pUiId.value();
	         // The result always carries "errorCode" and "uiID" unless an exception occurs
	         // earlier. In that case an empty object is returned.
	         retJSONObject.put("errorCode", errorKEnum);
	         retJSONObject.put("uiID", uiID);
	          if(errorKEnum != KN_ERROR.KN_SUCCESS.swigValue()){
	        	   Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.LEVEL_WARN, Logger.PHASE_RETURNED, "RETURNED KN_DownloadAttachment--> errorCode:"+ errorKEnum);	        	  
	        	   }
	          else{
	        	   Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.LEVEL_INFO, Logger.PHASE_RETURNED, "RETURNED KN_DownloadAttachment--> errorCode:"+ errorKEnum);
	        	  
	          }
			
		} catch (Exception e) {
			
			Logger.log(logTag, "---downloadAttachment() from exception" + e.getStackTrace());
			e.printStackTrace();
		}
	
		
		return  retJSONObject;
	}

    /**
     * Moves the restart state machine to 51, drops pending entries, records the status code and
     * resets the session tracker with that code.
     */
    public final void resetAfterError(int statusCode) {
        AppRestartEventStateMachine.getInstance().setState( 51 );
        GlobalSettingsAgent.getInstance().setPendingArray(new JSONArray());
        GlobalSettingsAgent.getInstance().setLastErrorCode(statusCode);
        UIController dispatcher = UIController.getInstance();
        dispatcher.handleRestartState();
    }    
	/**
     * Gets the selected profile of the user.
     * 
     */

	  @Override
      public JSONObject getSyncUpStatus() {


          JSONObject profileObject = new JSONObject();

          try {


              SWIGTYPE_p__KN_ERROR error_swig = null;
              error_swig = CdeApi.new_KN_ERROR();

              

        	  Logger.log(logTag, "getSelectedProfile KN_GetSelectedProfile ");
        	  Logger.logAlaSignalIfEnabled(Logger.CATEGORY_SETTINGS, Logger.LEVEL_DEBUG, Logger.PHASE_CALLED, "CALLED KN_GetSelectedProfile");

        	  

              KN_UserProfile profile = new KN_UserProfile();
              // The name buffer is pre-filled with 61 '0' characters, 60 plus one more. This sizes
              // the profile name field before the native call writes into it.
              char[] c = new char[60 + 1];
              Arrays.fill(c, '0');
              String profileNameString = new String(c);
              profile.setProfileName(profileNameString);

              CdeApi.KN_GetSelectedProfile(profile,
                      error_swig);
              int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
              Logger.log(logTag, "KN_GetSelectedProfileerror :-"
                      + errorCode);

              if ((KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)) {

            	  Logger.logAlaSignalIfEnabled(Logger.CATEGORY_PROFILE, Logger.LEVEL_INFO, Logger.CONTEXT_PROFILE, "RETURNED ->KN_GetSelectedProfile "+errorCode);

                  profileObject.put("profileName", profile.getProfileName());
                  // The native flags are numeric; any nonzero value maps to true.
                  profileObject.put("isDefault", (profile.getIsDefault() != 0) ? true : false);
                  profileObject.put("isSelected", (profile.getIsSelected() != 0) ? true : false);
                  profileObject.put("profileMDN", getUserId());
                  profileObject.put("profileIndex",
                          profile.getProfileIndex());

                  Logger.log(logTag, "profile data :" + profileObject);

                  GlobalSettingsAgent.getInstance().setSelectedUserProfile(profileObject);


              } else {

            	  Logger.logAlaSignalIfEnabled(Logger.CATEGORY_PROFILE, Logger.LEVEL_WARN, Logger.CONTEXT_PROFILE, "RETURNED ->KN_GetSelectedProfile Error Code ---> " + errorCode);

              }



          } catch (Exception excp) {
              excp.printStackTrace();
          }

          return profileObject;

	  }

    
    @Override
    public void saveSettings(JSONObject jsonObject) {

      try{

    	  Logger.logAlaSignalIfEnabled(Logger.CATEGORY_SETTINGS, Logger.LEVEL_DEBUG, Logger.PHASE_CALLED, "getStatusMessageConfigInfo");
    	  SWIGTYPE_p__KN_ERROR error_swig = null;
          error_swig = CdeApi.new_KN_ERROR();
          KN_SM_CONFIG_INFO pInfo = new KN_SM_CONFIG_INFO();
          // The wrapper is made with ownership set to false, so it does not own the struct memory.
          // The native call fills pInfo through this untyped pointer.
          SWIGTYPE_p_void object_pInfo = new SWIGTYPE_p_void(
                  KN_SM_CONFIG_INFO.getCPtr(pInfo), false);
          CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_SM,
                  object_pInfo, error_swig);
          int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);

          KN_ERROR error = KN_ERROR.swigToEnum(errorCode);

          // The caller's JSON object is filled only on success. On error or exception it is left
          // unchanged.
          if(error == KN_ERROR.KN_SUCCESS){
            long maxNumStatusMessages = pInfo.getMaxNumOfMessages();
            long maxStatusMessageLen = pInfo.getMaxMessageLen();
            long maxNumOfDestinations = pInfo.getMaxNumOfDestinations();
            long maxFormMsgLen = pInfo.getMaxFormMsgLen();
            long locationStalenessTimer = pInfo.getLocationStalenessTimer();

            jsonObject.put("maxNumOfStatusMessages", maxNumStatusMessages);
            jsonObject.put("maxStatusMessageLen", maxStatusMessageLen);
            jsonObject.put("maxNumOfSMDestinations", maxNumOfDestinations);
            jsonObject.put("maxFormMsgLen", maxFormMsgLen);

            // The staleness timer goes to the location tracker instead of the JSON output.
            StatusMessageManager.getInstance().setMaxLocStalenessThreshold(locationStalenessTimer);

            // The same four limits are copied into a separate object for the status message
            // controller, and only when this flag is on.
            if (PoCMacro.forwardStatusConfig) {
              JSONObject jObject = new JSONObject();
              jObject.put("maxNumOfStatusMessages", maxNumStatusMessages);
              jObject.put("maxStatusMessageLen", maxStatusMessageLen);
              jObject.put("maxNumOfSMDestinations", maxNumOfDestinations);
              jObject.put("maxFormMsgLen", maxFormMsgLen);
              UIController.getInstance().getAlertCallbackReceiver().onStatusMessageConfigChanged(jObject);
            }


            Logger.log(logTag,"------Exiting getStatusMessageConfigInfo() "	+ "------maxNumOfStatusMessages: " + maxNumStatusMessages +
                    "maxStatusMessageLen:" + maxStatusMessageLen +
                    "maxNumOfSMDestinations: "+ maxNumOfDestinations +
                    "maxFormMsgLen: " + maxFormMsgLen +
                    "LocationStalenessTimer" + locationStalenessTimer);
          }

        }catch(Exception ex){
          Logger.log(logTag,"---Error in getStatusMessageConfigInfo()---" + ex.getMessage());
        }
    }    

    @Override
    public void refreshState() {
        try {
            SWIGTYPE_p__KN_ERROR error_swig = null;
            error_swig = CdeApi.new_KN_ERROR();
            // The outcome is only logged; failures are not reported to the caller.
            CdeApi.KN_ReConnect(error_swig);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
            Logger.log(logTag, "---KN_ReConnect: " + errorCode);
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
    }

    /**
     * Enables profile based on profile name.
     * 
     * @param jsonObject
     *            that holds the profile name and its default and selected flags.
     */

    public void setDialogObserver(JSONObject jsonObject) {

        try {
            GlobalSettingsAgent.getInstance().setSettingsGiven(false);

            boolean defCurrentProf = jsonObject.getBoolean("isDefault");
            // If any one of the conditions in this chain holds, the outer branch is taken. Only
            // when none of them hold does the else branch reset Bluetooth defaults
            // unconditionally.
            if ((GlobalSettingsAgent.getInstance().isUpgradeInProgress() && defCurrentProf) ||
            !GlobalSettingsAgent.getInstance().isLocationPublishInProcess() ||
            !GlobalSettingsAgent.getInstance().isIpFamilyConfigured() ||
            !GlobalSettingsAgent.getInstance().isCallMadeByCde() ||
            !GlobalSettingsAgent.getInstance().isGroupIdSet()) {

              if((GlobalSettingsAgent.getInstance().isUpgradeInProgress() && defCurrentProf)
                      || !GlobalSettingsAgent.getInstance().isMcDataFeatureBitEnabled()){
                // Reached only when either the upgrade-with-default case holds or the client is
                // not an MCDATA client. Defaults are then reset only for the "toronto_sd7" model
                // outside an upgrade.
                if ((GlobalSettingsAgent.getInstance().isUpgradeInProgress() && defCurrentProf)
                || !com.fenmezo.platform.DeviceSpecificConfiguration.getDeviceModel().equals("toronto_sd7") ){
                    Logger.log(logTag,"Only if upgrade happen and default value is true");
                } else {
                    Logger.log(logTag,"For SD7 No MCDATA and NO PTX Support");
                    SettingsMgr.getInstance().setDefaultSettings();
                }
              } else{
                Logger.log(logTag,"For MCDATA clients sending default values");
                SettingsMgr.getInstance().setDefaultSettings();
              }
            } else {
                /*Defaults the settings irrespective of the
                value of the isMcDataClient flag*/
                Logger.log(logTag,"Neither upgrade happen not default value is true");
                SettingsMgr.getInstance().setDefaultSettings();
            }



            SWIGTYPE_p__KN_ERROR error_swig = null;
            error_swig = CdeApi.new_KN_ERROR();
            // The engine state and the restart state are updated before the native call. They stay
            // changed even when KN_SetSelectedProfile reports an error.
            engineState = 51;
            
            AppRestartEventStateMachine.getInstance().setState( 54 );

            Logger.log(logTag, "setUserProfile KN_SetSelectedProfile ");
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_SETTINGS, Logger.LEVEL_DEBUG, Logger.PHASE_CALLED, "CALLED KN_SetSelectedProfile");

            final KN_UserProfile profile = new KN_UserProfile();
            // The native profile stores its flags as shorts: 1 means true and 0 means false.
            profile.setIsDefault(jsonObject.getBoolean("isDefault") ? (short) 1 : 0);
            profile.setIsSelected((jsonObject.getBoolean("isSelected") ? (short) 1 : 0));
            profile.setProfileName(jsonObject.getString("profileName"));

            CdeApi.KN_SetSelectedProfile(profile, error_swig);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_PROFILE, Logger.LEVEL_INFO, Logger.CONTEXT_PROFILE, "RETURNED ->KN_SetSelectedProfile");
            Logger.log(logTag, "KN_SetSelectedProfileerror :-" + errorCode);

            // When the native call fails, the session is cleared with the native error code. Call,
            // agent and location resets happen only on success.
            if ((KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS)) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_PROFILE, Logger.LEVEL_WARN, Logger.CONTEXT_PROFILE, "RETURNED ->KN_SetSelectedProfile" + errorCode);
                clearSession(errorCode);
            } else {
                // The resets run on a daemon thread, so this method returns without waiting for
                // them. A daemon thread also does not keep the process alive.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("StopLocThread");
                        DroidApiManager.getInstance().resetCallState();
                        DroidApiManager.getInstance().disconnect();
                        LocationReporting config = LocationReporting.LocationReportingHelper.getInstance();
                        config.resetConfiguration();
                    }
                });
                thread.setDaemon(true);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    
    /**
     * Update heartbeat interval.
     */
    @Override
    public void reset() {
        try {
            // The cast assumes the service locator returns a CbLiteInterface for this type. Any
            // other type throws ClassCastException, which the JSONException handler below does not
            // catch.
            ICouchBaseLiteManager connectionBroker = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
            // Stays 0 on any bearer other than Wi-Fi or 3G. The broker is then left untouched, but
            // 0 is still sent to the call status tracker.
            int heartbeatTimer = 0;
            EnumBearerType overhead = getBearerType();
            int configuredHeartbeat = GlobalSettingsAgent.getInstance().getSgwHbtTimer();
            int defaultTime = GlobalSettingsAgent.getInstance().cblhbtTimer;
            if (overhead == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                // On Wi-Fi the configured interval is used only when it is strictly below the
                // maximum. Equal or larger values fall back to three quarters of the maximum.
                if (configuredHeartbeat < defaultTime) {
                    heartbeatTimer = configuredHeartbeat;
                    connectionBroker.setHeartbeatTimer(configuredHeartbeat);
                } else {
                    // Worked example: with a maximum of 600, the interval is (int)(600 * 0.75) =
                    // 450. The cast truncates toward zero, so a maximum of 7 gives 5.
                    heartbeatTimer = (int) (defaultTime * 0.75);
                    connectionBroker.setHeartbeatTimer(heartbeatTimer);
                }
            } else if (overhead == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                heartbeatTimer = (int) (defaultTime * 0.75);
                connectionBroker.setHeartbeatTimer(heartbeatTimer);
            }
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("value", heartbeatTimer);
            array.put(object);
            Logger.log(logTag, "heartbeatTimer: " + heartbeatTimer);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.LEVEL_TRACE, Logger.CONTEXT_TIMER, "CALLED onSGWHATimerChanged");
            UIController.getInstance().getNetworkReceiver().dispatch(array);
        } catch (JSONException e) {
			String message = e.getMessage();
			Logger.log(logTag, message);
		}
    }
	public JSONObject configJson;




	@Override
	public JSONObject sendAck(final JSONObject dataReceiptRespMessageInfo) {
		JSONObject objectRet = new JSONObject();

		try {
			Logger.log(logTag, "---sendFDSDataReceiptRespMessage()");
			JSONArray dataReceiptRespMessageArray = new JSONArray();
			dataReceiptRespMessageArray.put(dataReceiptRespMessageInfo);
			Logger.log(logTag, "Before sendFDSDataReceiptRespMessage dataReceiptRespMessageInfo is=> " + CustomLogPrinter.processArray(dataReceiptRespMessageArray));

			//Memory Allocations

			KN_DataMessageInfo dataReceiptRespMessageInfoNative = new KN_DataMessageInfo();
			KN_MemberIdentity pMemeberIdentityInfo = new KN_MemberIdentity();
			KN_DataMessageSessionInfo	KN_DataMessageSessionInfo = new KN_DataMessageSessionInfo();

			unsigned_intp dataMessageIDInfo = new unsigned_intp();

			SWIGTYPE_p__KN_ERROR error = null;
			error = CdeApi.new_KN_ERROR();

			String originatorURI = EMPTY_STRING;
			String subject = EMPTY_STRING;
			String callingGroupNAME = EMPTY_STRING;
			String displayName = EMPTY_STRING;
			String callerName = EMPTY_STRING;
			String callerPhoneNumber = EMPTY_STRING;
			String terminatorPartyId = EMPTY_STRING;
			String conversationsessionID = EMPTY_STRING;
			String messageID = EMPTY_STRING;
			long dataMessageID = 0;


			// 1. Check for Mandatory Parameter on the basis
			//	of Which the Message is Sent to Backend

			if ( dataReceiptRespMessageInfo.has("pTerminatorPartyId")==false||
					dataReceiptRespMessageInfo.has("uiTimeStamp")==false||
					dataReceiptRespMessageInfo.has("eDataMsgCommType")==false ||
					dataReceiptRespMessageInfo.has("conversationID")==false||
					dataReceiptRespMessageInfo.has("messageID")==false

			){
				Logger.log(logTag, "sendShortDataMessage() insufficient Data from third party");
				return objectRet;
			}

			//2. Checked for which of the Non Mandatory Parameter  If not set them to EMPTY_STRING
			long uilTimeStamp = dataReceiptRespMessageInfo.getLong("uiTimeStamp");

			terminatorPartyId = dataReceiptRespMessageInfo.getString("pTerminatorPartyId");

			KN_DATA_MSG_COMM_TYPE  eDataMsgCommType = KN_DATA_MSG_COMM_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgCommType"));

			// eDataMsgRecptType and eDataMsgGrpIndType are not in the required-key check, so a
			// request without them throws here from getInt and the method returns the empty result
			// through the catch below.
			KN_DATA_MSG_RECEIPT_TYPE  ereceiptType = KN_DATA_MSG_RECEIPT_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgRecptType"));
			KN_DATA_MSG_GRP_INDICATOR_TYPE	eDataMsgGrpInd =  KN_DATA_MSG_GRP_INDICATOR_TYPE.swigToEnum(dataReceiptRespMessageInfo.getInt("eDataMsgGrpIndType"));
			conversationsessionID =	dataReceiptRespMessageInfo.getString("conversationID");
			messageID =  dataReceiptRespMessageInfo.getString("messageID");

			if (dataReceiptRespMessageInfo.has("pOriginator")) {
				originatorURI = dataReceiptRespMessageInfo.getString("pOriginator");
			}
			if (dataReceiptRespMessageInfo.has("name")) {
				callerName = dataReceiptRespMessageInfo.getString("name");
			}
			if (dataReceiptRespMessageInfo.has("phoneNumber")) {
				callerPhoneNumber = dataReceiptRespMessageInfo.getString("phoneNumber");
			}
			if (dataReceiptRespMessageInfo.has("displayName")) {
				displayName = dataReceiptRespMessageInfo.getString("displayName");
			}
			boolean temp_pIsDgroup = false;
			short isDgroup = 0;
			String data = "";

			// Only the exact string "1" marks a group; "0", an empty string, "true" or any other
			// text gives 0. A numeric JSON value makes getString throw, which aborts the whole
			// send.
			if (dataReceiptRespMessageInfo.has("pIsDgroup")) {
				data = dataReceiptRespMessageInfo.getString("pIsDgroup");
				if (data != null && !data.equals("")) {
					temp_pIsDgroup = data.equals("1") ? true : false;
				}
			}
			isDgroup = (short) (temp_pIsDgroup ? 1 : 0);
			if (dataReceiptRespMessageInfo.has("subject")) {
				subject = dataReceiptRespMessageInfo.getString("subject");
			}
			if (dataReceiptRespMessageInfo.has("callingGroupNAME")) {
				callingGroupNAME = dataReceiptRespMessageInfo.getString("callingGroupNAME");
			}

			// 3.  Set the Mandatory Parameters
			dataReceiptRespMessageInfoNative.setPIsDgroup(isDgroup);
			dataReceiptRespMessageInfoNative.setSubject(subject);
			dataReceiptRespMessageInfoNative.setCallingGroupNAME(callingGroupNAME);
			dataReceiptRespMessageInfoNative.setEDataMsgCommType(eDataMsgCommType);
			dataReceiptRespMessageInfoNative.setEDataMsgGrpIndType(eDataMsgGrpInd);
			dataReceiptRespMessageInfoNative.setUiTimeStamp(uilTimeStamp);
			dataReceiptRespMessageInfoNative.setDisplayName(displayName);
			dataReceiptRespMessageInfoNative.setPTerminatorPartyId(terminatorPartyId);
			// The originator is sent as a single identity below; the member identity list is
			// always left null.
			dataReceiptRespMessageInfoNative.setPMemberIdentities(null);

			//Member Identity
			pMemeberIdentityInfo.setUri(originatorURI);
			pMemeberIdentityInfo.setName(callerName);
			pMemeberIdentityInfo.setPhoneNumber(callerPhoneNumber);
			dataReceiptRespMessageInfoNative.setPOriginator(pMemeberIdentityInfo);

			//Data Session Info
			KN_ExtApplicationID KN_ExtApplicationID = new KN_ExtApplicationID();
			String sApplicationId = "";

			// With no sApplicationID both ids are empty: numeric id 0 and an extended id of type
			// INVALID with null content and length 0.
			if (!dataReceiptRespMessageInfo.has("sApplicationID")){
				KN_DataMessageSessionInfo.setApplicationID((short)0);
				Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID");
				KN_ExtApplicationID.setPExtAppIDContent(null);
				KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID);
				KN_ExtApplicationID.setUiContentLen(0);
			} else {
				sApplicationId = dataReceiptRespMessageInfo.getString("sApplicationID");
				Logger.log(logTag, "sApplicationID = "+sApplicationId+"--sApplicationId.length() = "+sApplicationId.length());
				try
				{
					// Integer.parseInt accepts a sign, so "-5" or "+12" parses here; "-5" (length
					// 2, value -5) takes the numeric branch and becomes application id -5, and
					// "+12" becomes 12.
					int appID = Integer.parseInt(sApplicationId);
					// only short numeric ids up to 255 fit the native application id
					if (sApplicationId.length() > 3 ||
							appID > 255)
					{
						KN_DataMessageSessionInfo.setApplicationID((short)0);
						KN_ExtApplicationID.setPExtAppIDContent(sApplicationId);
						KN_ExtApplicationID.setUiContentLen(sApplicationId.length());
						// Inside this branch an id of three characters or fewer always has a value
						// over 255, such as "999", so it is tagged TEXT without the URL check;
						// only longer ids may be tagged URI.
						if (sApplicationId.length() > 3) {
							if (isAbsoluteUrl(sApplicationId)) {
								Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
								KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
							} else {
								KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
							}

						} else {
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
						}
					}
					else
					{
						KN_DataMessageSessionInfo.setApplicationID((short)appID);
					}
				}
				catch(NumberFormatException numberFormatException)
				{
					Logger.log(logTag, "numberFormatException = "+numberFormatException);
					KN_DataMessageSessionInfo.setApplicationID((short)0);
					KN_ExtApplicationID.setPExtAppIDContent(sApplicationId);
					KN_ExtApplicationID.setUiContentLen(sApplicationId.length());
					if (sApplicationId.length() > 3) {
						if (isAbsoluteUrl(sApplicationId)) {
							Logger.log(logTag, "KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI");
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_URI);
						} else {
							KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
						}

					} else {
						KN_ExtApplicationID.setEExtAppIDType(KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_TEXT);
					}
				}
			}

			KN_DataMessageSessionInfo.setSExtApplicationID(KN_ExtApplicationID);
			KN_DataMessageSessionInfo.setSConversationID(conversationsessionID);
			KN_DataMessageSessionInfo.setSMessageID(messageID);
			dataReceiptRespMessageInfoNative.setStSessionInfo(KN_DataMessageSessionInfo);
			//Data Session Info Ends

			JSONArray dataReceiptRespMessageArray3 = new JSONArray();
			dataReceiptRespMessageArray3.put(dataReceiptRespMessageInfo);
			Logger.log(logTag, "---KN_SendFileDistributionDispMessage() dataReceiptRespMessageInfo"+CustomLogPrinter.processArray
					(dataReceiptRespMessageArray3));
			Logger.logAlaSignalIfEnabled(Logger.TAG_DATA_MESSAGE, Logger.TYPE_DATA_MESSAGE_CALL, Logger.DIR_DATA_MESSAGE_REQUEST,"CALLED KN_SendFileDistributionDispMessage");
			// The native call fills dataMessageIDInfo with the new message id and sets the error
			// status in error; both are read back only after it returns.
			CdeApi.KN_SendFileDistributionDispMessage(dataReceiptRespMessageInfoNative, ereceiptType, dataMessageIDInfo.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger.log(logTag, "---KN_SendFileDistributionDispMessage() errorCode"+errorCode);

			if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
				Logger.logAlaSignalIfEnabled(Logger.TAG_DATA_MESSAGE, Logger.TYPE_FAILURE, Logger.DIR_RESPONSE,
						"RETURNED KN_SendFileDistributionDispMessage--> errorCode:" + errorCode);
			}
			else {
				Logger.logAlaSignalIfEnabled(Logger.TAG_DATA_MESSAGE, Logger.TYPE_SUCCESS, Logger.DIR_RESPONSE,
						"RETURNED KN_SendFileDistributionDispMessage--> errorCode:" + errorCode);
			}
			//Send messageID and conversationID as well as receipt ID
			dataMessageID = dataMessageIDInfo.value();
			// subject is reused to hold the message id read back from the native session info, and
			// it is returned under "messageID".
			subject = dataReceiptRespMessageInfoNative.getStSessionInfo().getSMessageID();
			String conversationID = dataReceiptRespMessageInfoNative.getStSessionInfo().getSConversationID();
			objectRet.put("uiDataMessageID",dataMessageID);
			objectRet.put("messageID",subject);
			objectRet.put("conversationID",conversationID);
			objectRet.put("errorCode",errorCode);
			Logger.log(logTag, "Received form CDE KN_SendFileDistributionDispMessage objectRet is" + objectRet);
		} catch (Exception e) {
			Logger.log(logTag, "---SendFileDistributionDispMessage() from exception" + e);
			e.printStackTrace();
		}
		return objectRet;

	}

	/**
	 * Decides the next startup step from the engine's activation state and reports it to
	 * engineObserver. The SSO branch returns early, and the remaining paths end in an activate,
	 * SIM swap, data reset or app start result.
	 */
	public void triggerAppStart() {

		Logger.log(logTag, "-------- checkActivationStatus---------");

		if (com.fenmezo.platform.DeviceSpecificConfiguration.isCrossCarrierSupported()) {

			// check if the carrier type changed
			EnumCarrierType prevCarrierType = GlobalSettingsAgent.getInstance().getCarrierType();

			// The previous carrier type has to be read before this call, because the comparison
			// below sees the value this call leaves in GlobalSettings.
			clearCache();

			Logger.log(logTag, "checkActivationStatus - Previous CarrierType =" + prevCarrierType + " Current " +
					"CarrierType =" + GlobalSettingsAgent.getInstance().getCarrierType());

			if (prevCarrierType != GlobalSettingsAgent.getInstance().getCarrierType()) {
				// Only a change of carrier type sends an event to the native bridge, and it runs
				// on its own thread so the activation check below is not held up.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().setName("checkActivationStatusThread");

						if (GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled() && DroidApiManager.getInstance().isAlternateNetworkAvailable()) {
							JNIBridge.receivedEventString(34, "", "", -1L);

							if (GlobalSettingsAgent.isPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().defaultNetworkActive) {
								Logger.log(CdeLifecycleManager.getLifecycleClassName(), "Send PTX over Default Network...");

								POCMisc.getInstance().setDefaultNetwork(null);
								APIAgent.getInstance().callDefNetworkUpForPtx(true);
							}

						} else {
							JNIBridge.receivedEventString(29, "", "", -1L);
						}
					}
				}).start();
			}
		} else {
			// cross-carrier feature is not supported.
			clearCache();
		}

		// SSO with command-central login waits for an access token and skips the device and
		// subscription checks entirely.
		if (PoCMacro.ssoEnabled && GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
			Logger.log(logTag, "SSO Relogin called  onAccessTokenInfoCallback() ENUM_GET_ACCESS_TOKEN");
			engineState = 4;
			UIController.getInstance().getLifeCycleCallbackListener().requestAccessToken(EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN);

			return;
		}

		if (PoCMacro.externalIdm || GlobalSettingsAgent.externalIdmSupported) {

			Logger.log(logTag, "isExternalIDMSupported Client, Provide Serial no to CDE");

			engineState = 4;
			if (engineObserver != null) {
				engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
			}
		} else {

			EnumGetDeviceState devState = null;
			EnumSubscriptionStatus subState = null;

			if (PoCMacro.deviceStateSupported) {
				devState = getDeviceState();
			} else {
				subState = getSubscriptionStatus();
			}

			if (PoCMacro.deviceStateSupported) {
				if (devState == EnumGetDeviceState.ENUM_DEV_STATE_ACTIVATED) {

					Logger
							.log(logTag, "KN_OnInitCompleteCB: Proceed to login "
									+ devState);

					Logger.log(logTag, "DroidApiManager.getInstance()" +
							".getStoredVersionName() " + DroidApiManager.getInstance()
							.getStoredVersionName());


					EnumGetDeviceLoginType loginType = getDeviceLoginType();
					Logger.log(logTag, "---- checkActivationStatus() loginType" +
							"-----" + loginType);

					if (PoCMacro.setLoginTypeSupported) {
						SWIGTYPE_p__KN_ERROR ERROR = CdeApi.new_KN_ERROR();

						// tell CDE the current login type
						Logger.log(logTag, "KN_SetDeviceLoginType: calling with App state ->  " + loginType);
						Logger.logAlaSignalIfEnabled(Logger.TAG_LIFECYCLE, Logger.TYPE_LIFECYCLE_CALL, Logger.DIR_LIFECYCLE_REQUEST,
								"CALLED KN_SetDeviceLoginType");
						if (loginType == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT) {
							CdeApi.KN_SetDeviceLoginType(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, ERROR);
						} else if (loginType == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT) {
							CdeApi.KN_SetDeviceLoginType(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, ERROR);
						}
					}
					// Both upgrade branches need a non-explicit login. The first needs property 2
					// set and a stored version code below 150; the second needs no property 2 and
					// a stored version name of exactly 0.0f, and only that one updates the stored
					// version and marks the upgrade as detected.
					if (loginType != EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT &&
							APIAgent.getInstance().isPackageForCarrier(2) &&
							DroidApiManager.getInstance().getAgentErrorCode() < 150) {
						Logger.log(logTag, "Upgrade detected in " +
								"CheckActivationStatus ");
						POCMisc.getInstance().sendCdeGenericApi(9);
					} else if (loginType != EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT &&
							DroidApiManager.getInstance().getStoredVersionName() == 0.0f &&
							!APIAgent.getInstance().isPackageForCarrier(2)) {
						Logger.log(logTag, "Upgrade detected in " +
								"CheckActivationStatus ");
						POCMisc.getInstance().sendCdeGenericApi(9);
						DroidApiManager.getInstance().updateStoredVersion();

						GlobalSettingsAgent.getInstance().setUpgradeVersion(true);
					} else {
						if (engineObserver != null) {
							engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
						}
					}
				} else if (devState == EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
					Logger.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation " + devState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
					}

				} else if (devState == EnumGetDeviceState.ENUM_DEV_STATE_SIM_SWAP) {
					Logger.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation SIM SWAP "
									+ devState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_SIM_SWAP, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (devState == EnumGetDeviceState.ENUM_DEV_STATE_DATA_RESET) {
					Logger.log(logTag,
							"--------- Data Got Reset since it got Corrupted -------");

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_DATA_RESET, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (devState == EnumGetDeviceState.ENUM_NETWORK_ERROR) {
					Logger.log(logTag, "------- CDE Returned N/W Error ----------");
					DroidApiManager droidApi = DroidApiManager.getInstance();

					if (GlobalSettingsAgent.getInstance().isSecondaryNetworkEnabled() && droidApi.isAlternateNetworkAvailable()) {
						droidApi.switchToAlternateNetwork();
					} else {
						droidApi.switchToDefaultNetwork();
					}

					// This blocks the calling thread for 4 seconds so the network switch can take
					// effect before availability is checked again.
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Unlike the other branches, engineObserver is called here without a null
					// check, so a null observer throws a NullPointerException when the network
					// comes back.
					if (DroidApiManager.getInstance().isNetworkAvailable(true)) {
						if (GlobalSettingsAgent.getInstance().isActivated()) {
							engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
						} else {
							engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
						}
					}
				} else {
					UIController.appStartTriggerRequired = true;
					Logger.log(logTag, "Received DeviceState"+ devState);
				}
			} else {
				if (subState == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_NOT_CONFIGURED) {
					Logger.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation "
									+ subState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
					}

				} else if (subState == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_SIM_SWAP) {
					Logger.log(logTag,
							"KN_OnInitCompleteCB: Confirm Activation SIM SWAP "
									+ subState);

					//Start to Activate...
					engineState = 4;

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_SIM_SWAP, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (subState == EnumSubscriptionStatus.ENUM_SUBSCRIPTION_DATA_RESET) {
					Logger.log(logTag,
							"--------- Data Got Reset since it got Corrupted -------");

					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_DATA_RESET, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (subState == EnumSubscriptionStatus.ENUM_NETWORK_ERROR) {
					Logger.log(logTag, "------- CDE Returned N/W Error ----------");
					DroidApiManager droidApi = DroidApiManager.getInstance();

					// Unlike the device-state path, this branch does not check whether the
					// alternate network is enabled in settings before switching to it.
					if (droidApi.isAlternateNetworkAvailable()) {
						droidApi.switchToAlternateNetwork();
					} else {
						droidApi.switchToDefaultNetwork();
					}

					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (DroidApiManager.getInstance().isNetworkAvailable(true)) {
						if (GlobalSettingsAgent.getInstance().isActivated()) {
							engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
						} else {
							engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
						}
					}
				} else {
					if (engineObserver != null) {
						engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
					}
				}
			}
		}
	}

	/**
	 * get the Max Number of contacts allowed from CDE
	 * @return -It will contain 0th index of public contact
	 * 			1st index of corporate contact
	 */
	@Override
	public int[] getCodes() {

		try {
			SWIGTYPE_p__KN_ERROR ERROR = CdeApi.new_KN_ERROR();

			int[] maxContactArr = new int[2];

			intp pMaxNoOfPublicCrctsAddressBook = new intp();
			intp pMaxNoOfCorporateCrctsAddressBook = new intp();

			CdeApi.KN_GetNumOfContactByType(pMaxNoOfPublicCrctsAddressBook.cast(), pMaxNoOfCorporateCrctsAddressBook.cast(), ERROR);

			if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(ERROR))==KN_ERROR.KN_SUCCESS){
				maxContactArr[0] = pMaxNoOfPublicCrctsAddressBook.value();
				maxContactArr[1] = pMaxNoOfCorporateCrctsAddressBook.value();
				Logger.log(logTag,"---------CDE Returned getMaxContactsCount public contacts = "+maxContactArr[0] + "corp contacts = "+maxContactArr[1]);

				return maxContactArr;
			}

		}catch(Exception e){
			Logger.logStackTrace(logTag,e);
		}
		return null;

	}



	@Override
	public void applyChanges(JSONObject objectRet) {

		try {
			Logger.logAlaSignalIfEnabled(Logger.TAG_LIFECYCLE, Logger.TYPE_LIFECYCLE_CALL, Logger.DIR_LIFECYCLE_REQUEST,
					"getADBGConfigInfo");

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KN_ABDG_Config_Info abdgConfigInfo = new KN_ABDG_Config_Info();
			// The void pointer wraps the native memory of abdgConfigInfo without taking ownership
			// (false), so the engine writes straight into that object, and abdgConfigInfo must
			// stay reachable until the getters below have run.
			SWIGTYPE_p_void pstConfigInfo = new SWIGTYPE_p_void(KN_ABDG_Config_Info.getCPtr(abdgConfigInfo), false);

			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_ABDG_CONFIG_INFO, pstConfigInfo, error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);

			// Only KN_SUBSCRIBER_INFO_UNAVAILABLE is logged; every other error code is ignored
			// without a trace.
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				objectRet.put("maxABDGGroups",(int) abdgConfigInfo.getMaxABDG());
				objectRet.put("maxLargeABDGTalkGroups",(int) abdgConfigInfo.getMaxLargeABDGInCorp());
				objectRet.put("maxUsersInLargeABDGTalkGroup",(int) abdgConfigInfo.getMaxUsersInLargeABDG());

			}else if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE) {
				Logger.log(logTag, "----KN_GetConfigInfo: error KN_ERROR" + ".KN_ABDG_CONFIG_INFO");
			}
		} catch (Exception e) {
			Logger.log(logTag, "--- getADBGConfigInfo Exception occurs!!!"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

  /**
   * KAP handler
   */
  public void forwardCdeRequest(JSONObject jsonObjectFromKap)
  {
    // One error holder is reused for every send in this call, so each result check reads the
    // status of the most recent send only.
    SWIGTYPE_p__KN_ERROR kn_error = CdeApi.new_KN_ERROR();
    // These two objects carry the contact URI and are filled in by whichever branch handles the
    // event. The branches that send only failure info or call status do not use them.
    kap_bt_param_info kapBTParamInfo = new kap_bt_param_info();
    kap_bt_param_info_value kapBTParamInfoValue = new kap_bt_param_info_value();

    try {
      // Both "eventType" and "eventData" are required. If either is missing, the outer
      // JSONException handler logs it and nothing is sent.
      int eventType = jsonObjectFromKap.getInt("eventType");

      JSONObject eventData = jsonObjectFromKap.getJSONObject("eventData");
      Logger.log(logTag, "kapEvent Type is: " + eventType);

      if (eventType ==  kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_SELECTED_TALKGROUP.swigValue())
      {
        try {
          String grpUri = "";
          String grpName="";
          // "groupUri" is required here, and a missing value is caught by the inner handler.
          // "groupName" is optional and is sent as an empty string when absent.
          grpUri = eventData.getString("groupUri");
          if (eventData.has("groupName")) {
            grpName = eventData.getString("groupName");
          }

          //send data to CDE
          kapBTParamInfoValue.setPContactURI(grpUri);
          kapBTParamInfo.setValue(kapBTParamInfoValue);
          kapBTParamInfo.setEValueType(kap_bt_param_info_enum.KAP_BT_PARAM_URI);

          kap_bt_selectedTG_param_info kapBTSelectedTGparamInfo = new kap_bt_selectedTG_param_info();
          kapBTSelectedTGparamInfo.setParamInfo(kapBTParamInfo);
          kapBTSelectedTGparamInfo.setPGroupName(grpName);
          // The false flag leaves ownership of the native struct with the Java proxy, so
          // kapBTSelectedTGparamInfo must stay reachable until the send call returns, or its
          // memory could be released while native code still reads it.
          SWIGTYPE_p_void kapObj = new SWIGTYPE_p_void(kap_bt_selectedTG_param_info.getCPtr(kapBTSelectedTGparamInfo), false);
          CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION, kapObj, kn_error);
          if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
          {
            Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION Failed...");
          }
          else{
            Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION Succeed...");
          }
        } catch (Exception e){
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT: Exception...! " + e.getMessage());
          e.printStackTrace();
        }
        // Each handled event type returns after its own branch. An event type that matches no
        // branch ends the try block without sending anything.
        return;
      }
      else if (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_QUERY_OSM.swigValue()))
      {
        //Extract group URI
        String grpUri = "";
        String grpName = "";
        JSONArray groupStatusMsgData = null;

        // This branch reads "grpUri", while the selected-talkgroup branch reads "groupUri".
        // Callers must use the key that matches the event type.
        grpUri = eventData.getString("grpUri");

        if (eventData.has("groupName")) {
          grpName = eventData.getString("groupName");
        }
        // A missing "smValue" key throws JSONException, which the outer handler catches. An empty
        // array takes the early return, so neither a count nor a list is sent.
        groupStatusMsgData = eventData.getJSONArray("smValue");
        if (groupStatusMsgData != null && groupStatusMsgData.length() != 0) {
          Logger.log(logTag, "groupStatusMsgData is:=== " + groupStatusMsgData.toString());
        }
        else{
          Logger.log(logTag, "groupStatusMsgData is null. So return from here...");
          return;
        }

       try {

          //get number of OSM available in the array..
          long smCount = groupStatusMsgData.length();
          String shortDescTxt;
          String longDescTxt;
          String statusCode;
          int statusMsgType;

          kapBTParamInfoValue.setPContactURI(grpUri);
          kapBTParamInfo.setValue(kapBTParamInfoValue);
          kapBTParamInfo.setEValueType(kap_bt_param_info_enum.KAP_BT_PARAM_URI);

          kap_bt_osm_count_param_info kapBTOsmCountparamInfo = new kap_bt_osm_count_param_info();
          kapBTOsmCountparamInfo.setCount(smCount);
          kapBTOsmCountparamInfo.setParamInfo(kapBTParamInfo);
          kapBTOsmCountparamInfo.setPGroupName(grpName);
          // The count message goes out before any list entry, so the receiver learns how many OSM
          // list messages to expect. If an entry later fails to parse, the loop stops and fewer
          // entries arrive than were counted.
          SWIGTYPE_p_void kapObj = new SWIGTYPE_p_void(kap_bt_osm_count_param_info.getCPtr(kapBTOsmCountparamInfo), false);
          CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT, kapObj, kn_error);
          if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
          {
            Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT Failed...");
          }
          else{
            Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT Succeed...");
          }

          // Each entry must have shortDescText, longDescText, statusMsgID and statusMsgType. A
          // missing key throws, the exception is caught below, and no further entries are sent.
          for(int i = 0; i < smCount; i++) {
            shortDescTxt = (groupStatusMsgData.getJSONObject(i).getString("shortDescText"));
            longDescTxt = (groupStatusMsgData.getJSONObject(i).getString("longDescText"));
            statusCode = (groupStatusMsgData.getJSONObject(i).getString("statusMsgID"));
            statusMsgType = (groupStatusMsgData.getJSONObject(i).getInt("statusMsgType"));

            kap_bt_osm_list_param_info kapBTOsmparamInfo = new kap_bt_osm_list_param_info();
            kapBTOsmparamInfo.setPShortDescTxt(shortDescTxt);
            kapBTOsmparamInfo.setPLongDescTxt(longDescTxt);
            // Every list entry shares the same kapBTParamInfo instance that was set up for the
            // count message, so all entries carry the same group URI.
            kapBTOsmparamInfo.setParamInfo(kapBTParamInfo);
            kapBTOsmparamInfo.setPGroupName(grpName);
            kapBTOsmparamInfo.setPStatusCode(statusCode);
            kapBTOsmparamInfo.setStatusMsgType(statusMsgType);
            kapObj = new SWIGTYPE_p_void(kap_bt_osm_list_param_info.getCPtr(kapBTOsmparamInfo), false);
            CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST, kapObj, kn_error);
            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS) {
              Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST Failed...");
            } else {
              Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST Succeed...");
            }
          }
        } catch (Exception e){
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_QUERY_OSM: Exception...! " + e.getMessage());
          e.printStackTrace();
        }

        return;
      }
      else  if (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE.swigValue()))
      {

        // Send-message events are accepted but not forwarded.
        return;
      }
      else  if (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE.swigValue()))
      {
        //extract needed data for receiving KAP message.
        JSONObject obj = jsonObjectFromKap.getJSONObject("eventData");
        String uri =  obj.getString("keyUri");
        String msg = obj.getString("msg");
        int type = obj.getInt("callType");
        kap_bt_call_type_enum eType;

        // The integer from the JSON is mapped onto the native call-type enum. A value with no
        // matching constant raises an exception, which the outer catch logs, and no message is
        // sent.
        eType = kap_bt_call_type_enum.swigToEnum(type);
        //send data to CDE
        kapBTParamInfoValue.setPContactURI(uri);
        kapBTParamInfo.setValue(kapBTParamInfoValue);
        kapBTParamInfo.setEValueType(kap_bt_param_info_enum.KAP_BT_PARAM_URI);
        kap_bt_message_param_info kapBTMessageparamInfo = new kap_bt_message_param_info();
        kapBTMessageparamInfo.setPTextMsg(msg);
        kapBTMessageparamInfo.setParamInfo(kapBTParamInfo);
        kapBTMessageparamInfo.setECallType(eType);

        SWIGTYPE_p_void kapObj = new SWIGTYPE_p_void(kap_bt_message_param_info.getCPtr(kapBTMessageparamInfo), false);

        CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE, kapObj, kn_error);

        if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
        {
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE Failed...");
          return;
        }

        Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE Succeed...");
        return;
      }
      else if (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE.swigValue()))
      {
        //extract failure reason from JSON object(kapEvent) from KAP service.
        int failureReason = eventData.getInt("reason");
        kn_kap_bt_failure_reason_enum kn_failure_reason_enum;
        // Only the empty-groups reason is forwarded. Any other reason for a scan-mode change falls
        // through to the return and sends nothing.
        if (failureReason == kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMPTY_GROUPS_LIST.swigValue())
        {
          com.kn.jni.kap_bt_request_failure_info kap_bt_request_failure_info = new kap_bt_request_failure_info();
          kap_bt_request_failure_info.setERequestReplyTo(kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE);
          kn_failure_reason_enum = kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMPTY_GROUPS_LIST;
          kap_bt_request_failure_info.setEReasonForFailure(kn_failure_reason_enum);
          Logger.log(logTag, "Scan Failure reason: KN_KAP_BT_FAILURE_REASON_EMPTY_GROUPS_LIST");
          SWIGTYPE_p_void failureObj = new SWIGTYPE_p_void(kap_bt_request_failure_info.getCPtr(kap_bt_request_failure_info), false);

          //send data to CDE
          CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE, failureObj, kn_error);
          if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS) {
            Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
            return;
          }
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
        }
        return;
      }
      else if ((eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_DECLARE_EMERGENCY.swigValue())) || (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_CANCEL_EMERGENCY.swigValue())))
      {
        kap_bt_request_failure_info kap_bt_request_failure_info = new kap_bt_request_failure_info();
        //extract failure reason from JSON object(kapEvent) from KAP service.
        int failureReason = eventData.getInt("reason");
        kn_kap_bt_failure_reason_enum kn_failure_reason_enum;
        // This is the default when the incoming reason matches none of the three emergency reasons
        // below, so an unknown code is still reported, as INVALID.
        kn_failure_reason_enum = kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_INVALID;
        // The reply names the request it answers: declare when eventType is declare, cancel in
        // every other case this branch accepts.
        kn_kap_bt_incoming_acc_event_enum requestReplyTo = (eventType == (kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_DECLARE_EMERGENCY.swigValue())) ? kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_DECLARE_EMERGENCY : kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_CANCEL_EMERGENCY;

        kap_bt_request_failure_info.setERequestReplyTo(requestReplyTo);

        if (failureReason == kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_NO_EMERGENCY_DESTINATION.swigValue()) {
          kn_failure_reason_enum = kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_NO_EMERGENCY_DESTINATION;
        } else if (failureReason == kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMERGENCY_INITIATION_OR_CANCELATION_NOT_SUPPORTED.swigValue()) {
          kn_failure_reason_enum = kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMERGENCY_INITIATION_OR_CANCELATION_NOT_SUPPORTED;
        } else if (failureReason == kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMERGENCY_FEATURE_NOT_SUPPORTED.swigValue()) {
          kn_failure_reason_enum = kn_kap_bt_failure_reason_enum.KN_KAP_BT_FAILURE_REASON_EMERGENCY_FEATURE_NOT_SUPPORTED;
        }

        Logger.log(logTag, "failure reason: reason_enum-> " + kn_failure_reason_enum);

        kap_bt_request_failure_info.setEReasonForFailure(kn_failure_reason_enum);
        SWIGTYPE_p_void failureObj = new SWIGTYPE_p_void(kap_bt_request_failure_info.getCPtr(kap_bt_request_failure_info), false);

        //send data to CDE
        CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE, failureObj, kn_error);
        if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
        {
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
          return;
        }
        Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
        return;
      }
      else if(eventType == kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS.swigValue()){
        int callSubType = eventData.getInt("suppServCallType");
        Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS CallSubType =" + callSubType);
        kap_bt_ptt_call_status_info kapBTPTTCallStatusInfo = new kap_bt_ptt_call_status_info();
        // The sub call type comes straight from "suppServCallType". An unmatched value raises an
        // exception before anything is sent.
        kapBTPTTCallStatusInfo.setECallSubType(kap_bt_sub_call_type_enum.swigToEnum(callSubType));

        //send data to CDE
        SWIGTYPE_p_void cpPTTStatusInfo = new SWIGTYPE_p_void(kap_bt_ptt_call_status_info.getCPtr(kapBTPTTCallStatusInfo), false);
        CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS, cpPTTStatusInfo, kn_error);
        if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
        {
          Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
          return;
        }
        Logger.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
      }

    } catch (JSONException e) {
      Logger.log(logTag, "sendKAPBTMsgToCDE(): JSONException...! " + e.getMessage());
      e.printStackTrace();
    }
    catch (Exception e){
      Logger.log(logTag, "sendKAPBTMsgToCDE(): JSONException...! " + e.getMessage());
      e.printStackTrace();
    }
  }

  @Override
  public EnumErrorType setDynamicTonePlayMode(boolean mode)
  {
    try {
      SWIGTYPE_p__KN_ERROR knErr = CdeApi.new_KN_ERROR();
      short useTonePlayManagerFlag;
      // The native call takes a short flag: true becomes 1 and false becomes 0.
      useTonePlayManagerFlag = mode? (short)1:(short)0;
      Logger.trace(Logger.CALLED_SOURCE, Logger.CALLED_TARGET, Logger.CALLED_KIND, "CALLED SetDynamicTonePlayMode" + useTonePlayManagerFlag);
      CdeApi.KN_SetDynamicTonePlayMode(useTonePlayManagerFlag, knErr);
      int errorCode = CdeApi.get_enum_KN_ERROR(knErr);
      Logger.log(logTag, "--- SetDynamicTonePlayMode error code:" + errorCode);
      Logger.trace(Logger.RETURNED_SOURCE, Logger.RETURNED_TARGET, Logger.RETURNED_KIND, "RETURNED SetDynamicTonePlayMode"+errorCode);
      if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)
      {
        return EnumErrorType.ENUM_SUCCESS;
      }

    } catch (Exception e) {

      Logger.log(logTag, "--- SetDynamicTonePlayMode Exception occurs!!!" + e.getMessage());
      e.printStackTrace();
    }
    // A native error other than KN_SUCCESS, or any exception, leads here, so callers only get
    // ENUM_SUCCESS when the native layer confirms it.
    return EnumErrorType.ENUM_FAILURE;
  }

    @Override
    public JSONObject getPendingData() {
        JSONObject result = null;
        try {
            Logger.log(logTag, "------Entering getPDSConfigInfo() ------");
            result = new JSONObject();
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            KN_PDS_ConfigInfo configInfo = new KN_PDS_ConfigInfo();
            SWIGTYPE_p_void configPtr = new SWIGTYPE_p_void(KN_PDS_ConfigInfo.getCPtr(configInfo), false);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CONFIG_CALL, Logger.LEVEL_CONFIG, Logger.CONFIG_DIRECTION_OUT, "CALLED KN_GetConfigInfo");
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_PDS_CONFIG_INFO, configPtr, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "--- KN_GetConfigInfo error code:" + errorCode);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CONFIG_RETURN, Logger.LEVEL_DEBUG, Logger.CONFIG_DIRECTION_IN, "RETURNED KN_GetConfigInfo -->" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                KN_PDS_ConfigInfo resultInfo = new KN_PDS_ConfigInfo(SWIGTYPE_p_void.getCPtr(configPtr), false);
                result.put("maxPageSize", resultInfo.getMaxPageSize());
                result.put("minCharPDS", resultInfo.getMinCharForPDS());
                result.put("isPDSEnabled", resultInfo.getIsPDSEnabled());
                Logger.log(logTag, "------Exiting getPDSConfigInfo() ------");
                return result;
            }
            Logger.log(logTag, "Error in PDS Config data " + KN_ERROR.swigToEnum(errorCode));
            return null;
        } catch (Exception e) {
            Logger.log(logTag, "---Error in getPDSConfigInfo()---" + e.getMessage());
            return result;
        }
    }

    public void initAlarmEngine() {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_INFO, Logger.DIRECTION_OUT, "CALLED KN_InitAlarmEngine with value" + 1);
            CdeApi.KN_InitAlarmEngine((short) 1, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "KN_InitAlarmEngine: " + errorCode);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_IN, "RETURNED KN_InitAlarmEngine--> errorCode:" + errorCode);
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
    }

    @Override
    public String getVersion() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        KN_EngineBuildInfo buildInfo = new KN_EngineBuildInfo();
        CdeApi.KN_GetEngineBuildInfo(buildInfo, error);
        Logger.log(logTag, "--- KN_GetEngineBuildInfo: ---" + CdeApi.get_enum_KN_ERROR(error));
        return buildInfo.getMajorVersion() + "." + buildInfo.getMinorVersion() + "." + buildInfo.getPatchNum();
    }

    @Override
    public EnumPresence getPresence() {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            KN_PRESENCE_STATUS status = KN_PRESENCE_STATUS.KN_ICON_OFFLINE;
            SWIGTYPE_p_KN_PRESENCE_STATUS statusPtr = CdeApi.new_KN_PRESENCE_STATUS();
            CdeApi.KN_GetSubscriberPresenceStatus(statusPtr, error);
            Logger.log(logTag, "KN_GetSubscriberPresenceStatus:" + CdeApi.get_enum_KN_ERROR(error));
            Logger.log(logTag, "KN_GetSubscriberPresenceStatus:" + CdeApi.get_enum_KN_PRESENCE_STATUS(statusPtr));
            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) == KN_ERROR.KN_SUCCESS) {
                status = KN_PRESENCE_STATUS.swigToEnum(CdeApi.get_enum_KN_PRESENCE_STATUS(statusPtr));
            }
            if (status == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE) {
                return EnumPresence.ENUM_PRESENCE_AVAILABLE;
            }
            if (status == KN_PRESENCE_STATUS.KN_ICON_DND) {
                return EnumPresence.ENUM_PRESENCE_DND;
            }
            return EnumPresence.ENUM_PRESENCE_OFFLINE;
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
            return EnumPresence.ENUM_PRESENCE_OFFLINE;
        }
    }

    public void logImageZoomNotEnabled() {
        Logger.log(logTag, "isImageZoomEnabled is not enabled");
    }

    /**
     * Client specific documents are migrated to MCData storage only when the MCData feature is on.
     */
    public boolean resolveCsdMigrationCache() {
        return GlobalSettingsAgent.getInstance().isMcDataFeatureBitEnabled();
    }

    /**
     * Reports a failed or retried user profile list fetch, carrying its errorCode, to the UI.
     */
    public void sendUserProfileError(JSONObject error) {
        if (UIController.getInstance().getLifeCycleCallbackListener() != null) {
            UIController.getInstance().getLifeCycleCallbackListener().onFailureFetchProfileLists(error);
        }
    }

    /**
     * The auto recovery timer is the engine's network down wait timer.
     */
    public JSONObject getAutoRecoveryTimerValue() {
        JSONObject timer = new JSONObject();
        try {
            timer.put("autoRecoveryTimer", getConfigValue(EnumConfigType.ENUM_NETWORK_DOWN_WAIT_TIMER_INFO));
        } catch (JSONException e) {
            Logger.logStackTrace(logTag, e);
        }
        return timer;
    }

    /**
     * Engine details the PTX database migration records with the migrated documents.
     */
    public JSONObject getMigrationInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("userId", getUserId());
            info.put("cdeVersion", getVersion());
        } catch (JSONException e) {
            Logger.logStackTrace(logTag, e);
        }
        return info;
    }

    /**
     * The IPsec identity is the subscriber's profile MDN.
     */
    @Override
    public void updateSecurityInfo() {
        GlobalSettingsAgent.getInstance().ipsecId = getUserId();
    }

    // Hooks for features this build of the engine does not have; like logImageZoomNotEnabled
    // they only log.
    public void setEmergencyMode(boolean enabled) {
        Logger.log(logTag, "setEmergencyMode " + enabled + ": emergency mode is not enabled");
    }

    public void setTimeoutDisabled(boolean disabled) {
        Logger.log(logTag, "setTimeoutDisabled " + disabled + ": inactivity timeout is not enabled");
    }

    public void setCdeEnabled(boolean enabled) {
        Logger.log(logTag, "setCdeEnabled " + enabled + ": PTX screen handling is not enabled");
    }

    public void setAccessoryModeChanged(boolean changed) {
        Logger.log(logTag, "setAccessoryModeChanged " + changed + ": accessory mode is not enabled");
    }

    public void setVideoRecordingActive(boolean active) {
        Logger.log(logTag, "setVideoRecordingActive " + active + ": in-app video recording is not enabled");
    }

    public void onGsmCallRinging() {
        Logger.log(logTag, "onGsmCallRinging: GSM call handling is not enabled");
    }

    public void requestPublicSafetyConfig() {
        Logger.log(logTag, "requestPublicSafetyConfig: public safety config is not enabled");
    }

    @Override
    public JSONObject sendStatus(JSONObject request) {
        Logger.log(logTag, "syncInput = " + request.toString());
        Logger.log(logTag, "syncInput = " + request.toString());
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
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_INFO, Logger.DIRECTION_OUT, "CALLED KN_StartMessageInboxSync");
            CdeApi.KN_StartMessageInboxSync(syncInput, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            result.put("errorCode", errorCode);
            Logger.log(logTag, "Received form CDE startMessageInboxSync errorCode is :" + result.toString());
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_WARNING, Logger.DIRECTION_IN, "RETURNED KN_StartMessageInboxSync--> errorCode:" + errorCode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_IN, "RETURNED KN_StartMessageInboxSync--> errorCode:" + errorCode);
            }
        } catch (Exception e) {
            Logger.log(logTag, "---startMessageInboxSync() from exception" + e.getStackTrace());
            e.printStackTrace();
        }
        return result;
    }

    public final KN_AUTOLOGIN_STATE getAutologinState() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_INFO, Logger.DIRECTION_OUT, "CALLED getAutologinState");
        SWIGTYPE_p_KN_AUTOLOGIN_STATE statePtr = CdeApi.new_KN_AUTOLOGIN_STATE();
        CdeApi.KN_GetAutoLoginState(statePtr, error);
        int errorCode = CdeApi.get_enum_KN_ERROR(error);
        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_IN, "RETURNED getAutologinState--> errorCode: " + errorCode);
        Logger.log(logTag, "KN_GetAutoLoginState: " + errorCode);
        Logger.log(logTag, "autoLoginState:" + CdeApi.get_enum_KN_AUTOLOGIN_STATE(statePtr));
        return KN_AUTOLOGIN_STATE.swigToEnum(CdeApi.get_enum_KN_AUTOLOGIN_STATE(statePtr));
    }

    @Override
    public EnumErrorType shutdown(KN_SHUTDOWN_REASON kn_shutdown_reason) {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_INFO, Logger.DIRECTION_OUT, "CALLED appShutdown: " + kn_shutdown_reason);
            CdeApi.KN_ShutdownEngine(error, kn_shutdown_reason);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "KN_AppShutdown error Codr: " + errorCode);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_IN, "RETURNED appShutdown--> errorCode:" + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    @Override
    public JSONObject sendDeviceInfo(JSONObject request) {
        JSONObject result = new JSONObject();
        KN_DocumentList documentList = new KN_DocumentList();
        try {
            Logger.log(logTag, "updateDocumentsById = " + request.toString());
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
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_OUT, "CALL KN_UpdateDocumentsById");
            CdeApi.KN_UpdateDocumentsById(documentList, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "updateDocumentsById: " + errorCode);
            if (errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_WARNING, Logger.DIRECTION_IN, "RETURNED KN_UpdateDocumentsById--> errorCode: " + errorCode);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY_ENGINE, Logger.LEVEL_DEBUG, Logger.DIRECTION_IN, "RETURNED KN_UpdateDocumentsById--> errorCode:" + errorCode);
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
            Logger.log(logTag, "updateDocumentsById() Exception: " + e.getMessage());
        }
        return result;
    }

    public EnumCarrierType getCarrierType() {
        EnumCarrierType carrierMode = EnumCarrierType.ENUM_INVALID_CARRIER;
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_CARRIER_TYPE carrierTypePtr = CdeApi.new_KN_CARRIER_TYPE();
            CdeApi.KN_GetCarrierType(carrierTypePtr, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "-----------KN_GetCarrierType---------------: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                KN_CARRIER_TYPE carrierType = KN_CARRIER_TYPE.swigToEnum(CdeApi.get_enum_KN_CARRIER_TYPE(carrierTypePtr));
                Logger.log(logTag, "-----------KN_CARRIER_TYPE-------------: " + carrierType);
                switch (carrierType) {
                    case KN_OFF_CARRIER:
                        carrierMode = EnumCarrierType.ENUM_OFF_CARRIER;
                        break;
                    case KN_ON_CARRIER:
                        carrierMode = EnumCarrierType.ENUM_ON_CARRIER;
                        break;
                    default:
                        break;
                }
            }
            CdeApi.free(new SWIGTYPE_p_void(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(carrierTypePtr), false));
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return carrierMode;
    }

    @Override
    public String getHostName() {
        String prefix = "";
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            byte[] buffer = new byte[10];
            intp length = new intp();
            CdeApi.KN_GetKUIDPrefix(buffer, length.cast(), error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger.log(logTag, "KN_GetKUIDPrefix: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                prefix = new String(buffer, 0, length.value());
                Logger.log(logTag, "Fetched KUIDPrefix from CDE is : " + prefix);
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return prefix;
    }

    @Override
    public String getSessionId() {
        SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
        byte[] buffer = new byte[1024];
        intp length = new intp();
        Logger.log(logTag, "getActiveFeatureSetBinary:");
        CdeApi.KN_GetActiveFeatureSet(buffer, length.cast(), error);
        KN_ERROR result = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error));
        String featureSet = null;
        if (result == KN_ERROR.KN_SUCCESS) {
            featureSet = new String(buffer, 0, length.value());
            Logger.log(logTag, "getActiveFeatureSetBinary: value" + featureSet);
        }
        return featureSet;
    }

    @Override
    public int getSubscriptionCount(EnumSubscriptionType subcriptionType) {
        try {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            intp limit = new intp();
            int publicLimit;
            int corporateLimit;
            if (subcriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, limit.cast(), error);
                publicLimit = limit.value();
                corporateLimit = 0;
            } else if (subcriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
                CdeApi.KN_GetMaxGroupsLimit(KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP, limit.cast(), error);
                corporateLimit = limit.value();
                publicLimit = 0;
            } else if (subcriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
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
            Logger.logStackTrace(logTag, e);
        }
        return 0;
    }

    @Override
    public int getFavoriteCount(EnumFavoriteType favoriteType) {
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
            Logger.logStackTrace(logTag, e);
        }
        return 0;
    }

    public static String sharedString = new String();

    public int currentState;

    public ExecutorService executorService;

    /**
     * Reads the login type from CDE and maps it to DevLoginType. The error status is logged but
     * not checked, so the login type is read even when the call fails. Returns null only if an
     * exception is thrown.
     */
    public EnumGetDeviceLoginType getDeviceLoginType() {
        Logger.debug(logTag, "Entering ---- enumGetDeviceLoginType() -----");
        EnumGetDeviceLoginType devLoginType = null;
        try {

            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            SWIGTYPE_p_KN_DEV_LOGIN_TYPE pLoginType = CdeApi.new_KN_DEV_LOGIN_TYPE();

            CdeApi.KN_GetDeviceLoginType(pLoginType, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "-----------getDeviceLoginType---------------: " + status);

            KN_DEV_LOGIN_TYPE kn_dev_login_type = KN_DEV_LOGIN_TYPE.swigToEnum(CdeApi.get_enum_KN_DEV_LOGIN_TYPE(pLoginType));
            Logger.debug(logTag, "-----------KN_DEV_LOGIN_TYPE-------------: " + kn_dev_login_type);
            switch (kn_dev_login_type) {
                case KN_DEV_LOGIN_EXPLICIT:
                    devLoginType = EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT;
                    if (PoCMacro.explicitLoginSync) {
                        GlobalSettingsAgent.getInstance().setExplicitLogin(true);
                    }
                    break;
                case KN_DEV_LOGIN_IMPLICIT:
                    devLoginType = EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT;
                    if (PoCMacro.explicitLoginSync) {
                        GlobalSettingsAgent.getInstance().setExplicitLogin(false);
                    }
                    break;
                case KN_DEV_LOGIN_INVALID:
                    devLoginType = EnumGetDeviceLoginType.ENUM_DEV_LOGIN_INVALID;
                    // An invalid login type always clears the explicit-login setting, whatever
                    // FeatureFlags.explicitLoginSync says; the explicit and implicit cases store
                    // it only when that flag is set.
                    GlobalSettingsAgent.getInstance().setExplicitLogin(false);
                    break;
                default:
                    // A login type the switch does not name is treated as implicit, but the
                    // explicit-login setting is left unchanged.
                    devLoginType = EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT;
            }

            // The pointer wrapper is built without ownership (false), so freeing goes only through
            // CdeApi.free. An exception before this point skips the free.
            SWIGTYPE_p_void voidPt = new SWIGTYPE_p_void(SWIGTYPE_p_KN_DEV_LOGIN_TYPE.getCPtr(pLoginType), false);
            CdeApi.free(voidPt);
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        Logger.debug(logTag, "Exiting ---- getDeviceLoginType() -----");
        return devLoginType;
    }

    @Override
    public EnumErrorType activateService(String key) {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            CdeApi.KN_SetActivationKey(key, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "WiFi Client KN_SetActivationKey : " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    @Override
    public String getUsername() {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The subscriber name buffer holds at most 60 bytes, and the same limit is passed to
            // CDE. The string is built from the returned length and the platform default charset.
            byte[] pbySubscriberName = new byte[60];
            intp pLength = new intp();
            CdeApi.KN_GetSubscriberName(pbySubscriberName, 60, pLength.cast(), errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "KN_GetSubscriberName: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                String subscriberName = new String(pbySubscriberName, 0, pLength.value());
                Logger.debug(logTag, "Fetched Subscriber Name from CDE is : Tag-NAME:(" + subscriberName + ")");
                return subscriberName;
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        // Failure and exceptions both return an empty string, not null.
        return "";
    }

    public String getUserId() {
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            // The MDN buffer holds 25 bytes, but no capacity is passed to KN_GetProfileMDN, so the
            // returned length is used as given.
            byte[] pbyMdn = new byte[25];

            intp pLength = new intp();
            String cdeLogFrom = Logger.FROM_CLIENT;
            String cdeCalledTo = Logger.TO_CDE;
            String cdeMessage = "CALLED KN_GetProfileMDN";

            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_GetProfileMDN(pbyMdn, pLength.cast(), errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "KN_GetProfileMDN: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                String respMdn = Logger.TYPE_RESPONSE;
                String respMesage = "RETURNED ->KN_GetProfileMDN " + status;
                Logger.logAlaSignalIfEnabled(Logger.FROM_CDE, Logger.TO_CLIENT, respMdn, respMesage);
                // Fetch MDN from CDE
                String usrProfileMdn = new String(pbyMdn, 0, pLength.value());
                Logger.debug(logTag, "ProfileMdn: " + usrProfileMdn);
                return usrProfileMdn;
            } else {
                String respMdn = Logger.TO_CLIENT_ERROR;
                String respMessage = "RETURNED ->KN_GetProfileMDN Error Code ---> " + status;
                Logger.logAlaSignalIfEnabled(Logger.FROM_CDE, respMdn, Logger.TYPE_RESPONSE, respMessage);
            }
        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return "";
    }

    @Override
    public JSONObject getStatus() {
        JSONObject result = null;
        try {
            Logger.debug(logTag, "------ getConfigTGScInfo() ------");
            result = new JSONObject();
            fillTgscConfigInfo(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }


    @Override
    public EnumErrorType loginDevice(KN_DEV_LOGIN_TYPE devLoginType, boolean sync) {

        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            Logger.debug(logTag, "KN_SetDeviceLoginType: calling with App state ->  " + devLoginType);
            String cdeLogFrom = Logger.FROM_CLIENT;
            String cdeCalledTo = Logger.TO_CDE;
            String cdeMessage = "CALLED KN_SetDeviceLoginType";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_SetDeviceLoginType(devLoginType, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            cdeLogFrom = Logger.FROM_CDE;
            cdeCalledTo = Logger.TO_CLIENT;
            String cdeRespnose = Logger.TYPE_RESPONSE;
            cdeMessage = "RETURNED ->KN_SetDeviceLoginType";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage);
            Logger.debug(logTag, "KN_SetDeviceLoginType: " + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                // The app-start result is reported only when sync is requested and an observer is
                // set. Controller.onAppStart runs only when forceServiceStart is set, or in
                // command-central login mode when that mode is supported.
                if (sync && (engineObserver != null)) {
                    if (!PoCMacro.forceServiceStart) {
                        if (PoCMacro.isCommandCentralSupported && (GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
                            engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
                            UIController.getInstance().userLogin();
                        } else {
                            engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
                        }
                    } else {
                        engineObserver.onOperationResult(EnumOperation.ENUM_OPERATION_APP_START, EnumErrorType.ENUM_SUCCESS);
                        UIController.getInstance().userLogin();
                    }
                }
                return EnumErrorType.ENUM_SUCCESS;
            }

        } catch (Exception e) {
            Logger.logStackTrace(logTag, e);
        }
        return EnumErrorType.ENUM_FAILURE;
    }

    public String getCustomConfigXml() {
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
                Logger.debug(logTag, "----KN_GetConfigInfo: KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE");
            }
        } catch (Exception e) {
            Logger.debug(logTag, "--- getClientConfigInfo Exception occurs!!!" + e.getMessage());
            e.printStackTrace();
        }
        return retVal;
    }


    @Override
    public void addObserver(IEngineObserver engineObserver) {
        Logger.debug(logTag, "setEngineObserver: " + engineObserver);
        this.engineObserver = engineObserver;
    }

    @Override
    public void clearCache() {
        SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
        String cdeLogFrom = Logger.FROM_ENGINE;
        String cdeCalledTo = Logger.TO_PLATFORM;
        String cdeMessage = "CALLED crossCarrierSupport enabled";
        Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_ENGINE_REQUEST, cdeMessage);
        // Set the carrier type.
        EnumCarrierType carrierType = getCarrierType();
        GlobalSettingsAgent.getInstance().setCarrierType(carrierType);
        // No CDE call is made in this method, so the status read here comes from a freshly created
        // error holder.
        int status = CdeApi.get_enum_KN_ERROR(errorCode);
        cdeLogFrom = Logger.FROM_ENGINE;
        cdeCalledTo = Logger.TO_CLIENT;
        cdeMessage = "RETURNED crossCarrierSupport enabled";
        String cdeRespnose = Logger.TYPE_ENGINE_RESPONSE;
        Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage + "--> errorCode: " + status);
    }

    public final int getNoOfTgscLists() {
        int noOfLists = 0;
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            unsigned_intp pLength = new unsigned_intp();
            // The request is logged after the call, so in the call log it appears just before its
            // response.
            CdeApi.KN_GetNoOfTGScLists(pLength.cast(), errorCode);
            String cdeLogFrom = Logger.FROM_CLIENT;
            String cdeCalledTo = Logger.TO_CDE;
            String cdeMessage = "CALLED KN_GetNoOfTGScLists";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_REQUEST, cdeMessage);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "--- KN_GetNoOfTGScLists error code:" + status);
            if (KN_ERROR.swigToEnum(status) == KN_ERROR.KN_SUCCESS) {
                cdeLogFrom = Logger.FROM_CDE;
                cdeCalledTo = Logger.TO_CLIENT;
                cdeMessage = "RETURNED -> KN_GetNoOfTGScLists";
                String respMessage = Logger.TYPE_RESPONSE;
                Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage + " " + status);
                // The unsigned count is narrowed to int, so a value above Integer.MAX_VALUE would
                // turn negative.
                noOfLists = (int) pLength.value();
                Logger.debug(logTag, "--- KN_GetNoOfTGScLists error code:" + status + "No Of TGSc Lists" + noOfLists);
            } else {
                cdeLogFrom = Logger.FROM_CDE;
                cdeCalledTo = Logger.TO_CLIENT_ERROR;
                cdeMessage = "RETURNED -> KN_GetNoOfTGScLists Error : " + status;
                String respMessage = Logger.TYPE_RESPONSE;
                Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 on failure, so an error and having no lists look the same to callers.
        return noOfLists;
    }

    @Override
    public JSONObject getInfo() {
        JSONObject result = null;
        try {
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            KN_CQI_CONFIG_DISPLAY_INFO cqiConfig = new KN_CQI_CONFIG_DISPLAY_INFO();
            SWIGTYPE_p_void pConfigInfo = new SWIGTYPE_p_void(KN_CQI_CONFIG_DISPLAY_INFO.getCPtr(cqiConfig), false);
            String cdeLogFrom = Logger.FROM_CLIENT;
            String cdeCalledTo = Logger.TO_CDE;
            String cdeMessage = "CALLED KN_GetConfigInfo";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CQI_CONFIG_INFO, pConfigInfo, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "--- KN_GetConfigInfo KN_CQI_CONFIG_INFO error code:" + status);
            cdeLogFrom = Logger.FROM_CDE;
            cdeCalledTo = Logger.TO_CLIENT;
            cdeMessage = "RETURNED KN_GetConfigInfo -->";
            String respMessage = Logger.TYPE_RESPONSE;
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, respMessage, cdeMessage + status);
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
                Logger.debug(logTag, "-----selfCQIdisplay ?-----" + selfCQIdisplay);
                Logger.debug(logTag, "-----targetCQIdisplay ?-----" + targetCQIdisplay);
            } else {
                Logger.debug(logTag, "Error in KN_CQI_CONFIG_INFO Config data " + KN_ERROR.swigToEnum(status));
                // A CDE error returns null. An exception also leaves result null, but a JSON
                // failure after result is created returns a partly filled object.
                return null;
            }

        } catch (Exception e) {
            Logger.debug(logTag, "--- getCQIConfigInfo Exception occurs!!!" + e.getMessage());
        }
        return result;
    }

    @Override
    public JSONObject sendUpdateRequest(JSONObject jsonInfo) {
        JSONObject result = new JSONObject();
        KN_DocumentList documentToInsert = new KN_DocumentList();
        try {
            Logger.debug(logTag, "insertDocumentsById = " + jsonInfo.toString());
            KN_DocumentNew_Array cArray = null;
            int count = 0;
            try {
                if (jsonInfo.has("count")) {
                    count = Integer.parseInt(jsonInfo.getString("count"));
                }
                // The array is sized from "count", not from the documents array length; only the
                // first count documents are written into it, and a missing count leaves a
                // zero-length array.
                cArray = new KN_DocumentNew_Array(count);
                if (jsonInfo.has("documents")) {
                    JSONArray docArr = jsonInfo.getJSONArray("documents");
                    for (int i = 0; i < docArr.length() && i < count; i++) {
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
            String cdeLogFrom = Logger.FROM_ENGINE;
            String cdeCalledTo = Logger.TO_CLIENT;
            String cdeMessage = "CALLED KN_InsertDocumentsById";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_ENGINE_REQUEST, cdeMessage);
            // The first argument is always 0 here; the documents and their count travel in
            // documentToInsert.
            CdeApi.KN_InsertDocumentsById((short) 0, documentToInsert, errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            Logger.debug(logTag, "KN_InsertDocumentsById: " + status);
            KN_ERROR errorVal = KN_ERROR.KN_SUCCESS;
            if (status != errorVal.swigValue()) {
                cdeLogFrom = Logger.FROM_ENGINE;
                String respMesage = Logger.TO_CLIENT_ERROR;
                cdeMessage = "RETURNED KN_InsertDocumentsById";
                String cdeRespnose = Logger.TYPE_ENGINE_RESPONSE;
                Logger.logAlaSignalIfEnabled(cdeLogFrom, respMesage, cdeRespnose, cdeMessage + "--> errorCode:" + status);
            } else {
                cdeLogFrom = Logger.FROM_ENGINE;
                String respMesage = Logger.TO_CLIENT;
                cdeMessage = "RETURNED KN_InsertDocumentsById";
                String cdeRespnose = Logger.TYPE_ENGINE_RESPONSE;
                Logger.logAlaSignalIfEnabled(cdeLogFrom, respMesage, cdeRespnose, cdeMessage + "--> errorCode:" + status);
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
            Logger.debug(logTag, "insertDocumentsById() Exception: " + e.getMessage());
        }
        return result;
    }

    public void fetchUserProfiles() {
        try {
            //check for Subscription Status
            if (getSubscriptionStatus() != EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED) {
                Logger.debug(logTag, "Not calling fetch profiles as SUBSCRIPTION is not ENABLED");
                return;
            }
            Logger.debug(logTag, "SUBSCRIPTION is ENABLED calling fetch profiles");
            SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
            Logger.debug(logTag, "fetchUserProfiles KN_FetchUserProfiles ");
            String cdeLogFrom = Logger.FROM_CLIENT;
            String cdeCalledTo = Logger.TO_CDE;
            String cdeMessage = "CALLED KN_FetchUserProfiles";
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, Logger.TYPE_REQUEST, cdeMessage);
            CdeApi.KN_FetchUserProfiles(errorCode);
            int status = CdeApi.get_enum_KN_ERROR(errorCode);
            cdeLogFrom = Logger.FROM_CDE;
            cdeCalledTo = Logger.TO_CLIENT;
            cdeMessage = "RETURNED ->KN_FetchUserProfiles";
            String cdeRespnose = Logger.TYPE_RESPONSE;
            Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeCalledTo, cdeRespnose, cdeMessage);
            Logger.debug(logTag, "KN_FetchUserProfileserror :-" + status);
            if (KN_ERROR.swigToEnum(status) != KN_ERROR.KN_SUCCESS) {
                String respMesssage = "RETURNED ->KN_FetchUserProfiles";
                String cdeRespMessage = Logger.TO_CLIENT_ERROR;
                Logger.logAlaSignalIfEnabled(cdeLogFrom, cdeRespMessage, cdeRespnose, respMesssage + status);
                // A failed fetch hands the raw status to resetAfterError.
                resetAfterError(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processLifecycleData(JSONObject jsonObject) {
        Logger.debug(logTag, "locationSubscribeInfo Entering");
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
            Logger.debug(logTag, "Return value of KN_SubscribeLocation: " + status + " Error code: " + CdeApi.get_enum_KN_ERROR(errorCode));

            if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(errorCode)) != KN_ERROR.KN_SUCCESS) {
                Logger.debug(logTag, "LocationSubscription Info Failed...");
            } else {
                Logger.debug(logTag, "LocationSubscription Info Succeed...");
            }
            // pendingConfig is cleared on every path, whether the call succeeds or fails.
            pendingConfig = null;
        } catch (JSONException e) {
            pendingConfig = null;
            Logger.debug(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            pendingConfig = null;
            Logger.debug(logTag, "Exception in SetMapStatsInfo: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // locSubInfo is deleted even when the JSON fields fail to parse, provided it was
            // already created.
            if (locSubInfo != null)
                locSubInfo.delete();
        }
    }

    public int kNotInitialized;
    public int kInitializing;
    public int kError;

    /*
     * Receives native engine callbacks for calls, data sessions, alerts, emergency events and
     * logging, and forwards them to the event listener.
     */
	public class EngineCallback extends com.kn.jni.Callback
    {
        public EngineCallback() {}

        /**
         * Forwards the ambient call release reason as its SWIG integer value, and only when an
         * observer is registered.
         */
        @Override
        public void KN_OnAmbientCallDisconnectInfoCB(KN_AMB_CALL_RELEASE_REASON reason) {
            Logger.logInfo(getLifecycleClassName(), "---------KN_OnAmbientCallDisconnectInfoCB ----- Reason " + reason);
            if (getEventSink(CdeLifecycleManager.this) != null) {
                getEventSink(CdeLifecycleManager.this).onCountChanged(reason.swigValue());
            }
        }

		   @SuppressWarnings("deprecation")
        @Override
        public void KN_OnCallAlertRecievedCB(KN_CallAlertInfo pCallAlert) {

           try {
               Logger.logInfo(getLifecycleClassName(), "----------- KN_OnCallAlertRecievedCB ------- ");
               if (pCallAlert != null) {
                   KN_CALL_ALERT_TYPE callAlertType ;
                   callAlertType = pCallAlert.getCallAlertType() ;
                   Logger.logInfo(getLifecycleClassName(), "----------- callAlertType ------- "+callAlertType) ;
                   switch (callAlertType) {
                       case KN_CALL_ALERT_TYPE_VIDEO_MISSED: {
                           KN_CALL_TYPE callType = pCallAlert.getCallType();
                           String name = null, telUri = null;
                           KN_MemberIdentity originator = pCallAlert.getCallOriginator() ;
                           // Without an originator no alert can be built, so the callback returns
                           // early and the tone handling below is skipped too.
                           if( originator == null) {
                               return ;
                           }
                           // A missing observer is only logged here; each case below checks again,
                           // so alert stays null and the tone step is skipped.
                           if( getEventSink(CdeLifecycleManager.this) == null)
                           {
                               Logger.logInfo(getLifecycleClassName(), "----------- mEngineObserver is NULL----------------- ");
                           }
                           telUri = originator.getUri() ;
                           name =originator.getName() ;
                           // Reads the same originator's name a second time; it is used as the
                           // second name field of the video alerts.
                           String originatorName = pCallAlert.getCallOriginator().getName() ;
                           PoCAlert alert = null ;
                           Logger.logInfo(getLifecycleClassName(), "---callType : " + "- " + callType+ "--- telUri : -"+telUri+"---- name : -Tag-NAME:(" + name+")") ;
                           switch (callType)
                           {
                               case KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                       alert =  new PoCAlert(name, originatorName, telUri,
                                               name,
                                               EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, EnumCallType.ENUM_PRIVATE_VIDEO_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;
                               case KN_ADHOC_GROUP_VIDOE_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                       alert = new PoCAlert(name, originatorName, telUri, name,
                                               EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                               case KN_PRE_ARRANGED_GROUP_VIDEO_CALL:
                                   KN_CallAlertInfo_u callAlertUnion = pCallAlert.getU();
                                   // Group alerts carry their group id and name in the union, so
                                   // without it nothing can be reported and the method returns.
                                   if (callAlertUnion == null) {
                                       Logger.logInfo(getLifecycleClassName(), "----------- callAlertUnion is null: ");
                                       return;
                                   }
                                   KN_CallAlert_GroupInfo groupInfo = callAlertUnion.getGroupInfo();
                                   String uri = groupInfo.getGroupID();
                                   String groupName = groupInfo.getGroupName();
                                   if (uri != null) {
                                       Logger.logInfo(getLifecycleClassName(), "----------- Pre Arranged Group Video Call; Uri: " + uri + " -- Group Name --- " + groupName);
                                   } else {
                                       Logger.logInfo(getLifecycleClassName(), "----------- Pre Arranged Group Video Call; Uri: NULL");
                                   }

                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                        // For group video calls the group name and group id
                                        // replace the originator's name and URI.
                                        alert = new PoCAlert(groupName, originatorName, uri, groupName,
                                               EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO, EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                           }
                           // Runs only when both flags are set and an alert was actually sent.
                           // Non-emergency alerts stop the emergency tone; emergency alerts are
                           // cast to the detail type so their emergency type can be shown on the
                           // sub display.
                           if(PoCMacro.flagLowerC && GlobalSettingsAgent.R3){
                               if(alert != null){
                                   EnumAlertType alertType = alert.getAlertType();
                                   if(alertType != EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY)
                                   {
                                        APIAgent.getInstance().resetEmergencyAlert();
                                   }
                                   else {
                                       APIAgent.getInstance().notifyEmergencyAlert(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergecyAlert) alert).getEmrgAlertType()));
                                   }

                               }

                           }

                       } break;

                       case KN_CALL_ALERT_TYPE_END:
                           Logger.logInfo(getLifecycleClassName(), "----------- KN_CALL_ALERT_TYPE_END UI is Not HAndling this: ");

                           break;

                       case KN_CALL_ALERT_TYPE_MISSED:
                       {
                           KN_CALL_TYPE callType = pCallAlert.getCallType();
                           EnumCallType callTypePoc;
                           String uri = null, name = null, telUri = null, groupName = null ;
                           KN_MemberIdentity originator = pCallAlert.getCallOriginator() ;
                           if( originator == null) {
                               return ;
                           }
                           if( getEventSink(CdeLifecycleManager.this) == null)
                           {
                               Logger.logInfo(getLifecycleClassName(), "----------- mEngineObserver is NULL----------------- ");
                           }
                           telUri = originator.getUri() ;
                           name =originator.getName() ;

                           // Call Alert Missed
                           Logger.logInfo(getLifecycleClassName(), "---callType : " + "- " + callType+ "--- telUri : -"+telUri+"---- name : -Tag-NAME:(" + name+")") ;
                           PoCAlert alert = null ;
                           switch (callType) {

                               case KN_PRE_ARRANGED_GROUP_CALL://Pre Arranged Group
                               case KN_BROADCAST_GROUP_CALL://Broadcast Group
                                   KN_CallAlertInfo_u callAlertUnion = pCallAlert.getU();
                                   if (callAlertUnion == null) {
                                       Logger.logInfo(getLifecycleClassName(), "----------- callAlertUnion is null: ");
                                       return;
                                   }
                                   KN_CallAlert_GroupInfo groupInfo = callAlertUnion.getGroupInfo();
                                   uri = groupInfo.getGroupID();
                                   groupName = groupInfo.getGroupName();
                                   // Stays invalid only if callType is neither of the two group
                                   // cases sharing this branch, which the switch does not allow
                                   // here.
                                   callTypePoc = EnumCallType.ENUM_INVALID_CALL_TYPE;
                                   if (uri != null) {
                                       Logger.logInfo(getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: " + uri + " -- Group Name --- " + groupName);
                                   } else {
                                       Logger.logInfo(getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: NULL");
                                   }
                                   if (callType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                                       callTypePoc = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                                   } else if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                                       callTypePoc = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
                                   }

                                   Logger.logInfo(getLifecycleClassName(), "Missed Call Alert:- " + " TelURI: " + telUri + "Call Type: " + callTypePoc + "Name: Tag-NAME:(" + name+")");

                                   if( getEventSink(CdeLifecycleManager.this) != null) {
                                        // Missed group alerts pass null as the second name field
                                        // and use the group name and id in place of the
                                        // originator.
                                        alert = new PoCAlert( groupName,
                                               null, uri, groupName,
                                                EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED, callTypePoc, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }

                                   break;
                               // Missed private and ad hoc alerts identify the caller by the
                               // originator's name and URI.
                               case KN_ONE_TO_ONE_PRIVATE_CALL:

                                   if( getEventSink(CdeLifecycleManager.this) != null)
                                   {
                                        alert = new PoCAlert( name,
                                               null, telUri, name,
                                                EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED, EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }
                                   break;

                                   case KN_ADHOC_GROUP_CALL:
                                   if( getEventSink(CdeLifecycleManager.this) != null)
                                   {
                                        alert =  new PoCAlert( name,
                                               null, telUri,
                                               name,
                                                EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED, EnumCallType.ENUM_ADHOC_GROUP_CALL, null);
                                       getEventSink(CdeLifecycleManager.this).onAlert(alert);
                                   }

                                    break;
                           }

                       }

                   }
               }

           }
           catch (Exception e) {
               Logger.logStackTrace(getLifecycleClassName(), e);

           }
       }

		/**
         * Called when an incoming call event occurs.
         */
        @SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallIncomingCB(long call_id, long cid, KN_CallInfo pKN_CallInfo, short isEmergency) {
            try {
                GlobalSettingsAgent.imsRestricted = true;
                // Incoming calls while a shutdown is pending are inspected only when supplementary
                // info is present; the ambient state is recorded before deciding whether to
                // reject.
                if (GlobalSettingsAgent.shutdownRequested && pKN_CallInfo.getPCallSupplInfo() != null){

                    KN_SUPPL_SERV_CALL_TYPE callSupplType = pKN_CallInfo.getPCallSupplInfo().getESuppServCallType();
                    POCMisc.getInstance().setAmbientCallState(true, callSupplType);
                    if (callSupplType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) && !com.fenmezo.platform.DeviceSpecificConfiguration.isAmbientSupported()){
                        // An ambient call on a device without ambient support is ended on a
                        // separate thread rather than inside this engine callback, and the method
                        // returns without notifying the observer or playing any tone.
                        new Thread(){
                            @Override
                            public void run(){
                                Thread.currentThread().setName("endCall Thread");
                                ICallsManager callsInterface = (ICallsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
                                if(callsInterface != null) {
                                    KN_CallDetail callDetail = new KN_CallDetail();
                                    callDetail.setCall_id(call_id);
                                    callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                    // The call is ended with the normal reason and a release flag
                                    // of zero, using the call id captured from the callback
                                    // argument.
                                    callDetail.setReleaseCall((short) 0);
                                    callsInterface.startCall(callDetail); // CallsManager.startCall passes the detail to KN_EndCall
                                }
                            }
                        }.start();
                        return;
                    }
                }
                // When either setting is on, an emergency supplementary call or a broadcast group
                // call stops any tone already playing before the incoming tone is chosen below.
                if( GlobalSettingsAgent.getInstance().isBlastToneFeatureBitEnabled() &&
                        ((pKN_CallInfo.getPCallSupplInfo() != null && pKN_CallInfo.getPCallSupplInfo().getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) ||
                                pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL ))
                {
                    Logger.logAlaSignalIfEnabled(Logger.TRACE_TAG, Logger.TRACE_SUB, Logger.TRACE_LEVEL, "CALLED stopBlastTonePlaying");
                    GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
                }
                Logger.logInfo(getLifecycleClassName(), "------- CallHandler.isIncomingTonePlayInProgress -----" + CallHandler.callSetupState) ;
                // The pending tone marker is reset for every incoming call, so only the
                // non-emergency, non-broadcast path below leaves it at 1.
                CallHandler.callSetupState = 0;
                if(!PoCMacro.flagLowerK || PoCMacro.flagUpperY) {
                    // Play incoming tone
                    if (pKN_CallInfo.getCalltype() != KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                        if (pKN_CallInfo.getPCallSupplInfo() != null && pKN_CallInfo.getPCallSupplInfo().getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                            DroidApiManager.getInstance().playInCallTones(39L);
                        } else {
                            CallHandler.callSetupState = 1;
                            DroidApiManager.getInstance().playInCallTones(17L);

                        }
                    }
                }
                if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL){
                    GlobalSettingsAgent.broadcastGroupCallIncoming = true;
                }
                // produce a call back for incoming call.
                Logger.logAlaSignalIfEnabled(Logger.CALL_FLOW, Logger.CALLBACK_TAG, Logger.DEFAULT_LEVEL, "RETURNED KN_OnCallIncomingCB");
                Logger.logAlaSignalIfEnabled(Logger.CALL_FLOW, Logger.DETAIL_TAG, Logger.DEFAULT_LEVEL, "RETURNED KN_OnCallIncomingCB : callId "+ call_id + " CId :" + cid);
                // The in-progress flag is set only once; a second incoming call while one is
                // active does not repeat this step.
                if(!POCMisc.getInstance().isActiveCall()) {
                    GlobalSettingsAgent.setCallInProgress(true);
                    logImageZoomNotEnabled();
                }
                // Everything after this point needs the observer, so without one the tone and
                // state changes above still happen but no incoming event is raised.
                if (getEventSink(CdeLifecycleManager.this) == null)
                    return;

                String displayName = null, callingPartyId = null, groupName = null;
                EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
                if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                    callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
                }else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                    callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                } else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                    callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                    // For pre-arranged and broadcast group calls the called party id (the group)
                    // is passed as the calling party id; other call types leave it null.
                    callingPartyId = pKN_CallInfo.getPCalledPartyId();
                } else if (pKN_CallInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                    callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
                    callingPartyId =pKN_CallInfo.getPCalledPartyId();
                }


                KN_MemberIdentity callOriginator = pKN_CallInfo.getCallOriginator();
                displayName = pKN_CallInfo.getDisplayName();
                // The group name is read from the call originator, the same identity as
                // callOriginator above, not from a separate called identity.
                KN_MemberIdentity calledIdentity = pKN_CallInfo.getCallOriginator();
                if (calledIdentity != null)
                    groupName = calledIdentity.getName();
                // callOriginator is dereferenced without a null check; a null originator throws
                // here and is swallowed by the catch at the end, so no incoming event is sent.
                Logger.logInfo(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber()) ;
                KN_CallSupplInfo callSupInfo = pKN_CallInfo.getPCallSupplInfo();
                short isFullDuplexCall = pKN_CallInfo.getIsFullDuplexCall() ;

                if (PoCMacro.overlayPermissionDenied) {
                    UIController.callDetails.setCorgName(null);
                    UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);

                    // The cached contact list is consulted only when the app is in the background
                    // or the UI has not finished initialising; only its first entry is read.
                    if (GlobalSettingsAgent.contactList != null && (!APIAgent.getInstance().isPocAppOnForeground() || !UIEventStateMachine.getInstance().isUiInitDone())) {
                        JSONArray contactToJsons = GlobalSettingsAgent.contactList;
                        int callTypeInt = 0;
                        String callerName = null;
                        EnumCallType videoCallType = EnumCallType.ENUM_INVALID_CALL_TYPE;
                        try {
                            // If either key is missing the JSON error is printed and the defaults
                            // stay, giving an invalid call type and a null caller name.
                            callTypeInt = contactToJsons.getJSONObject(0).getInt("callType");
                            callerName = contactToJsons.getJSONObject(0).getString("displayName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the values 12, 13 and 14 map to video call types; any other value,
                        // including the default 0, leaves the invalid call type.
                        switch (callTypeInt) {
                            case 12:
                                videoCallType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;
                                break;
                            case 13:
                                videoCallType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                                break;
                            case 14:
                                videoCallType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;
                                break;
                        }
                        UIController.callDetails.setCallType(videoCallType);
                        UIController.callDetails.setCorgName(callerName);
                        UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
                    }
                }
                // The incoming event is raised only when the engine supplied a display name;
                // otherwise it is only logged.
                if( displayName != null) {
                    if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
                        // For ad hoc group calls the identifier is the part of the originator URI
                        // after the first '+'. With no '+', indexOf gives -1 and substring(0)
                        // keeps the whole URI; for example "sip:+123@x" becomes "123@x".
                        int index = callOriginator.getUri().indexOf('+');
                        String uri = callOriginator.getUri().substring(index+1);
                        getEventSink(CdeLifecycleManager.this).onIncomingCall(displayName, uri, groupName, call_id, callType, callingPartyId, callSupInfo, isFullDuplexCall);
                    } else {
                        getEventSink(CdeLifecycleManager.this).onIncomingCall(displayName, callOriginator.getPhoneNumber(), groupName, call_id, callType, callingPartyId, callSupInfo, isFullDuplexCall);
                    }
                }
                else
                {
                    Logger.logInfo(getLifecycleClassName(), "--- callOriginator = null ----------") ;

                }
            }
            catch (Exception e) {
                Logger.logStackTrace(getLifecycleClassName(), e);

            }

        }

		/**
         * When any change happens in group call which is ongoing, this call back will be used
         * to update the caller information. This may be due to changing active talker.
         */
        @SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallInfoChangeCB(long call_id,  KN_TalkerInfo pTalkerInfo, KN_CallSupplInfo callSupInfo) {
            try {
                // produce a call back for call information change.
                Logger.logAlaSignalIfEnabled(Logger.CALL_FLOW, Logger.CALLBACK_TAG, Logger.DEFAULT_LEVEL, "RETURNED KN_OnCallInfoChangeCB");
                KN_MemberIdentity callingIdentity = null;
                String callName = null, callUri = null;
                String calling_tel_uri = null;
                KN_CLIENT_TYPE clientType = KN_CLIENT_TYPE.KN_INVALID_CLIENT_TYPE;
                // A non-null talker is assumed to carry a current talker identity; a null identity
                // throws and is caught below.
                if (pTalkerInfo != null) {
                    callingIdentity = pTalkerInfo.getPCurrentTalker();
                    callName = callingIdentity.getName();
                    calling_tel_uri = callingIdentity.getPhoneNumber();
                    callUri = callingIdentity.getUri();
                    clientType = pTalkerInfo.getClientType();

                }


                // A known talker name produces an update; no talker info but supplementary info
                // present is treated as the end of the call; anything else is ignored.
                if (callName != null) {
                    Logger.logInfo(getLifecycleClassName(), "Current Talker: Tag-" + "NAME:(" + callName + ")");
                    if (getEventSink(CdeLifecycleManager.this) != null)
                        getEventSink(CdeLifecycleManager.this).onCallInfo(call_id, callName, callUri, calling_tel_uri, clientType.ordinal(), callSupInfo);
                } else if (pTalkerInfo==null && callSupInfo != null){
                    if(getEventSink(CdeLifecycleManager.this) != null) {
                        getEventSink(CdeLifecycleManager.this).onCallSupplInfo(call_id, callSupInfo);
                    }
                }

            } catch (Exception e) {
                Logger.logStackTrace(getLifecycleClassName(), e);

            }
        }

		/**
         * When call is ringing but not yet connected this call back will be used
         */
		@SuppressWarnings("deprecation")
        @Override
		public void KN_OnCallRingingCB(long call_id, KN_RingingInfo pKN_RingingInfo) {
            // Ringing is handled only when both the observer and ringing info exist; otherwise no
            // state, audio focus or tone change takes place.
            if( getEventSink(CdeLifecycleManager.this) != null && pKN_RingingInfo != null) {
                Logger.logInfo(getLifecycleClassName(), "------- KN_OnCallRingingCB -----" + call_id);
                Logger.logAlaSignalIfEnabled(Logger.CALL_FLOW, Logger.CALLBACK_TAG, Logger.DEFAULT_LEVEL, "CALLED KN_OnCallRingingCB");
                GlobalSettingsAgent.setCallInProgress(true);
                logImageZoomNotEnabled();
                CallHandler.getInstance().setActiveCallId(call_id);
                GlobalSettingsAgent.isCallRinging = true;
                // Every ringing call is recorded as a one-to-one private call, whatever its actual
                // type.
                CallHandler.getInstance().callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                // Transient audio focus is requested on the device's configured stream before the
                // ringing tone starts; the result is only logged, so the tone plays even if focus
                // is refused.
                int result = PocCallAudioRoutingUtils.audioManager.requestAudioFocus(PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).audioFocusListener, com.fenmezo.platform.DeviceSpecificConfiguration.getAudioProfileMode(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                Logger.logInfo(getLifecycleClassName(), "establishedAudioChannel() >> Audio Focus request result in call ringing= " + result);
                //make sure emergency tone player is cleared. i.e not playing emergency tones
                APIAgent.resetTonePlay();
                // A full-duplex flag of exactly 1 selects the full-duplex tone and sets the switch
                // flag; any other value is treated as half duplex.
                if (pKN_RingingInfo.getIsFullDuplexCall() == 1) {
                    GlobalSettingsAgent.userSwitched = true ;
                    DroidApiManager.getInstance().playInCallTones(57L);
                } else {
                    GlobalSettingsAgent.userSwitched = false ;
                    DroidApiManager.getInstance().playInCallTones(55L);
                }
                getEventSink(CdeLifecycleManager.this).onRinging(call_id, pKN_RingingInfo);
            }
        }


        /**
         * Every step runs inside one try block. An exception thrown by the listener or by a
         * mapping helper is logged and swallowed, so it never propagates back into the native
         * caller.
         */
        @Override
        public void KN_OnCallStatusChangeCB(long callId, KN_CALL_STATUS callStatus, KN_FLOOR_STATUS floorStatus,
                                            KN_FLOOR_STATUS_REASON floorStatusReason, KN_USER_TYPE userType, KN_CallSupplInfo callSuppLinfo,
                                            short isFullDuplexCall) {

            try {
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.DEBUG, Logger.CDE_PLT, "RETURNED KN_OnCallStatusChangeCB");
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.PROCESS, Logger.CDE_PLT, "RETURNED " + "callId = " + callId + " callStatus " + callStatus + " Floor Status = " + floorStatus + " User Type = "
                        + userType + " ---floorStatusReason--- " + floorStatusReason + " ---isFullDuplexCall--- "
                        + isFullDuplexCall);

                // Each enum from the engine is translated into the app's own enum before dispatch.
                // Any value without a case keeps the UNKNOWN or INVALID default set just below, so
                // a new engine value never throws here.
                if (getEventSink(CdeLifecycleManager.this) != null) {
                    EnumCallStatus mStatus = EnumCallStatus.ENUM_UNKNOWN;
                    EnumFloorStatus mFloor = EnumFloorStatus.ENUM_UNKNOWN;
                    EnumCallDisconnectReason mReason = EnumCallDisconnectReason.DISCONNECT_REASON_UNKNOWN;
                    EnumUserType mType = EnumUserType.ENUM_USER_INVALID;

                    switch (callStatus) {
                        case KN_DIALING:
                            mStatus = EnumCallStatus.ENUM_DIALING;
                            break;

                        case KN_FLOOR_CHANGE:
                            mStatus = EnumCallStatus.ENUM_FLOOR_CHANGE;
                            break;

                        case KN_DISCONNECTED:
                            mStatus = EnumCallStatus.ENUM_DISCONNECTED;
                            break;

                        case KN_RINGING:
                            mStatus = EnumCallStatus.ENUM_RINGING;
                            break;

                        case KN_ANSWERING:
                            mStatus = EnumCallStatus.ENUM_ANSWERING;
                            break;

                        case KN_CONNECTED:
                            mStatus = EnumCallStatus.ENUM_CONNECTED;
                            break;

                        case KN_RECONNECTING_CALL:
                            // This sets a shared flag in CallsHandler before the event is
                            // forwarded. No status case in this method clears it again, including
                            // the reconnected case.
                            CallHandler.reconnecting = true;
                            mStatus = EnumCallStatus.ENUM_RECONNECTING_CALL;
                            break;

                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mStatus = EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;

                        case KN_CALL_RECONNECTED:
                            mStatus = EnumCallStatus.ENUM_CALL_RECONNECTED;
                            break;

                        case KN_HANGINGUP:
                            mStatus = EnumCallStatus.ENUM_HANGINGUP;
                            break;
                    }

                    switch (floorStatusReason) {
                        case KN_DISCONNECT_REASON_NORMAL:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_NON_FENMEZO_USER;
                            break;
                        case KN_DISCONNECT_CALL_TO_A_DELETED_GROUP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_DELETED_GROUP;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_DND_USER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_DND_USER;
                            break;
                        case KN_DISCONNECT_REASON_USER_TEMPORARY_UNAVAILABLE:
                            mReason = EnumCallDisconnectReason.DISCONNECT_USER_TEMPORARY_UNAVAILABLE;
                            break;
                        case KN_DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA:
                        // Whether the callee or the caller is out of coverage, both are reported
                        // under the same user-out-of-coverage reason.
                        case KN_DISCONNECT_CALLER_OUT_OF_COVERAGE_AREA:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_USER_OUT_OF_COVERAGE_AREA;
                            break;
                        case KN_DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_ALL_GROUP_MEMEBERS_ARE_UNAVAILABLE;
                            break;
                        case KN_DISCONNECT_REASON_USER_BUSY:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_USER_BUSY;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_ZERO_MEMBER_GROUP;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ONE_TO_ONE;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ONE_TO_ONE;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_PRE_ARRANGED;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_PRE_ARRANGED;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_CORPORATE_TO_A_PUBLIC_SUBSCRIBER_TYPE_ADHOC;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_PUBLIC_TO_A_CORPORATE_SUBSCRIBER_TYPE_ADHOC;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_AN_OFFLINE_USER;
                            break;
                        case KN_DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_TO_A_DEACTIVATED_USER;
                            break;
                        case KN_DISCONNECT_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_FLEET_MEMBER_MADE_1_1_CALL_TO_DISPATCHER;
                            break;
                        case KN_DISCONNECT_REASON_TEMPORARY_FAILURE:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_TEMPORARY_FAILURE;
                            break;
                        case KN_REASON_INVALID:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_INVALID;
                            break;
                        case KN_REVOKE_REASON_CODE_0:
                            mReason = EnumCallDisconnectReason.REVOKE_REASON_CODE_0;
                            // Of the revoke codes, only code 0 plays an in-call tone before the
                            // event is forwarded. Codes 1 to 4 map their reason silently.
                            DroidApiManager.getInstance().playInCallTones(5L);
                            break;
                        case KN_REVOKE_REASON_CODE_1:
                            mReason = EnumCallDisconnectReason.REVOKE_REASON_CODE_1;
                            break;
                        case KN_REVOKE_REASON_CODE_2:
                            mReason = EnumCallDisconnectReason.REVOKE_REASON_CODE_2;
                            break;
                        case KN_REVOKE_REASON_CODE_3:
                            mReason = EnumCallDisconnectReason.REVOKE_REASON_CODE_3;
                            break;
                        case KN_REVOKE_REASON_CODE_4:
                            mReason = EnumCallDisconnectReason.REVOKE_REASON_CODE_4;
                            break;
                        case KN_DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_PUB_OR_CP_TO_OTH_CORP;
                            break;
                        case KN_DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_FROM_CORP_TO_OTH_PUB_OR_CP;
                            break;
                        case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL:
                        // Preemption by either a high-priority TGSC call or a BGC call is reported
                        // under the TGSC reason, so listeners cannot tell the two apart.
                        case KN_PREEMPT_CALL_WITH_HIGH_PRIORITY_BGC_CALL:
                            mReason = EnumCallDisconnectReason.DISCONNECT_CALL_WITH_HIGH_PRIORITY_TGSC_CALL;
                            break;
                        case KN_DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_HIGH_PRIORITY_CALL_INCOMING;
                            break;
                        case KN_DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_RECEIVE_ONLY_TALKGROUP;
                            break;
                        case KN_DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_LISTEN_ONLY_TALKGROUP;
                            break;
                        case KN_DISCONNECT_REASON_CONSENT_REQUIRED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CONSENT_REQUIRED;
                            break;
                        case KN_DISCONNECT_REASON_PRIVACY_OPT_IN_NEEDED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_PRIVACY_OPT_IN_NEEDED;
                            break;
                        case KN_DISCONNECT_REASON_CALL_CANCELLED_BY_ORIGINATOR:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_CANCELLED_BY_ORIGINATOR;
                            break;
                        case KN_DISCONNECT_REASON_CALL_UNANSWERED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_UNANSWERED;
                            break;
                        case KN_DISCONNECT_REASON_CALL_DECLINED_BY_USER:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_DECLINED_BY_USER;
                            break;
                        case KN_DISCONNECT_REASON_CALL_RINGING_PREEMPTED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_CALL_RINGING_PREEMPTED;
                            break;
                        case KN_DISCONNECT_REASON_USER_BUSY_IN_ANOTHER_EMRG_CALL:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_USER_BUSY_IN_ANOTHER_EMRG_CALL;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_INITIATED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_REGROUP_INITIATED;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_NOT_SUPPORTED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_REGROUP_NOT_SUPPORTED;
                            break;
                        case KN_DISCONNECT_REASON_REGROUP_ENDED:
                            mReason = EnumCallDisconnectReason.DISCONNECT_REASON_REGROUP_ENDED;
                            break;
                    }

                    switch (floorStatus) {
                        case KN_FLOOR_DENIED:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_DENIED;
                            break;

                        case KN_FLOOR_GRANTED:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_GRANTED;
                            break;

                        case KN_FLOOR_IDLE:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_IDLE;
                            break;
                        case KN_FLOOR_RELEASED:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_RELEASED;
                            break;
                        case KN_FLOOR_REQUESTED:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_REQUESTED;
                            break;

                        case KN_FLOOR_REVOKED:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_REVOKED;
                            break;

                        case KN_FLOOR_REVOKE_WARNING:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_REVOKE_WARNING;
                            break;

                        case KN_FLOOR_TAKEN:
                            mFloor = EnumFloorStatus.ENUM_FLOOR_TAKEN;
                            // Only a taken floor is pushed to FloorStateTracker. Granted, idle,
                            // released and the other floor states reach the event sink without
                            // updating the tracker.
                            com.telralor.bluetooth.MOSEventsResponseHandler.getInstance().onFloorStatus(mFloor);
                            break;

                        case KN_FLOOR_REQUEST_FAILED:
                            // A failed floor request is reported to the listener as a denial, so
                            // downstream code never sees a separate request-failed state.
                            mFloor = EnumFloorStatus.ENUM_FLOOR_DENIED;
                            break;
                    }

                    switch (userType) {
                        case KN_USER_NORMAL:
                            mType = EnumUserType.ENUM_USER_NORMAL;
                            break;

                        case KN_USER_DISPATCHER:
                            mType = EnumUserType.ENUM_USER_DISPATCHER;
                            break;

                        case KN_USER_SUPERVISOR:
                            mType = EnumUserType.ENUM_USER_SUPERVISOR;
                            break;

                        case KN_USER_PDR:
                            mType = EnumUserType.ENUM_USER_PDR;
                            break;
                    }

                    getEventSink(CdeLifecycleManager.this).onCallStatusChanged(callId, mStatus, mFloor, mReason, mType,
                            callSuppLinfo, isFullDuplexCall);

                } else {
                    // With no event sink present, the status change is dropped after logging.
                    // Nothing is queued for later delivery.
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "-----  mEngineObserver = null --------");

                }
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "------ Exiting KN_OnCallStatusChangeCB" + "--------------");
            } catch (Exception e) {
                Logger.logStackTrace(CdeLifecycleManager.getLifecycleClassName(), e);

            }
        }

        @Override
        public void KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS dataSessionstatus) {
            try {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "KN_OnDataSessionStatusChangeCB status = " + dataSessionstatus + "mEngineObserver is " + getEventSink(CdeLifecycleManager.this));

                // The sink is checked before APIAgent is told about the status change. With no
                // sink, APIAgent is not notified either.
                if (getEventSink(CdeLifecycleManager.this) == null) {
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "Observer is NULL");
                    return;
                }

                APIAgent.getInstance().notifyBearerChange();

                // A session reset is reported as network up, while a plain session up is reported
                // as up with no IP change, so the listener can tell the two apart. Any other
                // status notifies only APIAgent.
                if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_DOWN) {
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_DOWN from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_NETWORK_DOWN, EnumErrorType.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_RESET) {
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_RESET from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_NETWORK_UP, EnumErrorType.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_UP) {
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_UP from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE,
                            EnumErrorType.ENUM_SUCCESS);
                } else if (dataSessionstatus == KN_DATA_SESSION_STATUS.KN_DATA_SESSION_WAIT_TIMER_EXPIRY) {
                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "------- Received KN_DATA_SESSION_WAIT_TIMER_EXPIRY from CDE -----");
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY,
                            EnumErrorType.ENUM_SUCCESS);
                }

            } catch (Exception e) {
                Logger.logStackTrace(CdeLifecycleManager.getLifecycleClassName(), e);}
        }

        @Override
        public void KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE alerttype, KN_CallInfo callInfo) {
            try {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----------- KN_OnDisplayMissedCallAlertCB ------- ");

                // Only missed-call alerts that carry call info are handled. Every other alert type
                // is ignored without logging.
                if (callInfo != null && alerttype == KN_ALERT_TYPE.KN_ALERT_TYPE_MISSED_CALL) {
                    KN_MemberIdentity member = callInfo.getCallOriginator();
                    KN_CALL_TYPE call = callInfo.getCalltype();
                    String displayName = callInfo.getDisplayName();
                    // Call types with no matching branch fall back to one-to-one private.
                    EnumCallType type = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                    // With a null originator, no alert is raised, even when the display name is
                    // present.
                    if (member != null) {
                        String uri = member.getUri();
                        String name = member.getName();

                        if (call == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                            type = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
                        } else if (call == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                            type = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
                        } else if (call == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                            type = EnumCallType.ENUM_ADHOC_GROUP_CALL;
                        }

                        Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "Missed Call Alert:-  TelURI: " + uri + "Call Type: " + type + "Name: Tag_NAME:(" + name + ")");

                        if (getEventSink(CdeLifecycleManager.this) != null) {
                            PoCAlert alert = null;
                            // For pre-arranged group calls, the called party id is used as the
                            // alert address instead of the originator's URI, and it may be null.
                            // All other call types use the originator's URI.
                            if (call == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                                String pFleetAlias = callInfo.getPCalledPartyId();
                                if (pFleetAlias != null) {
                                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: " + pFleetAlias + displayName + "Tag_NAME:(" + name + ")");
                                } else {
                                    Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----------- Pre Arranged Group Call; Uri: NULL");

                                }

                                alert = new PoCAlert(displayName, null, pFleetAlias, name, EnumAlertType.ENUM_MISSED_CALL_ALERT, type, null);

                                getEventSink(CdeLifecycleManager.this).onAlert(alert);
                            } else {
                                alert = new PoCAlert(displayName, null, uri, name, EnumAlertType.ENUM_MISSED_CALL_ALERT, type, null);

                                getEventSink(CdeLifecycleManager.this).onAlert(alert);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Logger.logStackTrace(CdeLifecycleManager.getLifecycleClassName(), e);
            }
        }

        @Override
        public void KN_OnEmergencyAlertDeliveryStatusCB(KN_EMERGENCY_ALERT_TYPE EnumAlertType, long callId, short isDeliverySuccess, KN_ERROR eKnError) {


            // This logging sits outside the try block, so an exception thrown here is not caught
            // in this method. Only the delegate call below is guarded.
            Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "---KN_OnEmergencyAlertDeliveryStatusCB ----" + "EmrgAlertType : " + EnumAlertType + "isDeliverySuccess: " + isDeliverySuccess + "ERROR : " + eKnError);
            if (eKnError != KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.WARNING, Logger.CDE_PLT, "CALLED KN_OnEmergencyAlertDeliveryStatusCB" + " Error : " + eKnError);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.DEBUG, Logger.CDE_PLT, "CALLED KN_OnEmergencyAlertDeliveryStatusCB" + " Error : " + eKnError);
            }
            // Delivery status is handed on to EmergencyCallsManager whether or not the engine
            // reported an error. The error value only changes the log level used above.
            try {
                EmrgCallsManager.EmrgCallsManagerHelper.getInstance().onEmrgAlertDeliveryStatus(EnumAlertType, callId, isDeliverySuccess, null, eKnError);
            } catch (Exception e) {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "--Error in KN_OnEmergencyAlertDeliveryStatusCB()--" + e.getMessage());

            }

        }

        @Override
        public void KN_OnEmergencyAlertRecievedCB(KN_EmergencyAlertInfo emergencyAlertInfo) {
            try {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "---Received KN_OnEmergencyAlertReceivedCB---");
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.DEBUG, Logger.CDE_PLT, "CALLED KN_OnEmergencyAlertReceivedCB");

                EmrgCallsManager.EmrgCallsManagerHelper.getInstance().onEmergencyAlertReceived(emergencyAlertInfo);


            } catch (Exception e) {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "---Error in KN_OnEmergencyAlertRecievedCB()---" + e.getMessage());

            }
        }

        @Override
        public void KN_OnEmergencyRejoinCB(
                KN_EmergencyRejoinInfo emergencyRejoinInfo) {
            try {
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----Entering KN_OnEmergencyRejoinCB ----");
                Logger.logAlaSignalIfEnabled(Logger.CCDE, Logger.DEBUG, Logger.CDE_PLT, "CALLED KN_OnEmergencyRejoinCB");
                EmrgCallsManager.EmrgCallsManagerHelper.getInstance().onEmergencyRejoin(emergencyRejoinInfo);
                Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----Exiting KN_OnEmergencyRejoinCB -----");

            } catch (Exception e) {
                // Unlike the sibling callbacks, a failure here is only printed as a stack trace
                // and does not go through Logger2.
                e.printStackTrace();
            }


        }

        @Override
        public void KN_OnEnableLoggingCB(long duration) {
            Logger.logInfo(CdeLifecycleManager.getLifecycleClassName(), "----- CdeObserver:KN_OnEnableLoggingCB() >> Duration = " + duration);
            // Only the first enable request while the logger is off flips the flags and notifies
            // the logger-state listener. When the logger is already enabled, the listener is not
            // notified again, but the debug-logging window below is still renewed.
            if (AppEngOptionMgr.getInstance().isLoggerEnabled() == false) {
                GlobalSettingsAgent.onDemandLoggingEnabled = true;
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray();
                    JSONObject logStateJson1 = new JSONObject();
                    logStateJson1.put("loggerenable", true);
                    jsonArray.put(logStateJson1);
                } catch (JSONException e) {

                    // If a put fails, jsonArray stays as an empty array rather than null, so the
                    // listener still receives an array, just without the loggerenable entry.
                    e.printStackTrace();
                }
                Logger.logAlaSignalIfEnabled(Logger.LOGGER, Logger.MODULE, Logger.INFO, "CALLED updateLoggerStateCB");
                ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onUpdateLoggerState(jsonArray);
                AppEngOptionMgr.getInstance().setLoggerEnabled(true);
            }

            // Register for Debug logging
            com.fenmezo.ui.util.logger.OnDemandLoggingHandler.enableDebugLogging(duration * 1000L);

        }

        @Override
        public void KN_OnFileDistributionSessionRequestRcvdCB(long uiDataMessageID,
                                                              KN_DataMessageInfo objFDMessageInfo,
                                                              KN_FileMetadataInfo objFileMetadataInfo,
                                                              KN_FileMetadataInfo objTIMGFileMetadataInfo,
                                                              KN_DATA_MSG_RECEIPT_TYPE knDataMsgReceiptType,
                                                              KN_DataMessagePayloadContents pObjDataMessagePayloadContents) {
            EnumDataMsgReceiptType enumDataMsgReceiptType = null;
            try {
                Logger.logAlaSignalIfEnabled(Logger.ENGINE_SOURCE, Logger.ENGINE_TARGET, Logger.EVENT_RETURNED, "RETURNED KN_OnFileDistributionSessionRequestRcvdCB");


                JSONObject receivedMessageObject = new JSONObject();
                JSONObject fileObjectData = new JSONObject();
                JSONObject thumbFileObjectData = new JSONObject();
                JSONArray payloadJSONArray = new JSONArray();

                // Unknown receipt types map to DATA_MSG_RECEIPT_INVALID instead of failing. A null
                // receipt type throws here, and the outer catch handles it.
                switch (knDataMsgReceiptType) {

                    case KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
                        break;
                    case KN_DATA_MSG_RECEIPT_DELIVERED:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
                        break;
                    case KN_DATA_MSG_RECEIPT_READ:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_READ;
                        break;
                    case KN_DATA_MSG_RECEIPT_DELIVERED_READ:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
                        break;
                    case KN_DATA_MSG_RECEIPT_NONE:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
                        break;
                    default:
                        enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
                        break;
                }

                Logger.log(getLifecycleClassName(), "knDataMsgReceiptType: "
                        + knDataMsgReceiptType + "enumDataMsgReceiptType:"
                        + enumDataMsgReceiptType);


                receivedMessageObject.put("uiDataMessageID", uiDataMessageID);
                receivedMessageObject.put("displayName", objFDMessageInfo
                        .getDisplayName());
                receivedMessageObject.put("messageID", objFDMessageInfo
                        .getStSessionInfo().getSMessageID());
                receivedMessageObject.put("conversationID", objFDMessageInfo
                        .getStSessionInfo().getSConversationID());

                // Read up front so the unconditional puts below always have an extended ID to read
                // from, even when the numeric application ID branch is taken.
                KN_ExtApplicationID oKnExtAppID = objFDMessageInfo
                        .getStSessionInfo().getSExtApplicationID();

                // A numeric application ID of 0 means none is set, so the extended ID is used
                // instead.
                if (objFDMessageInfo.getStSessionInfo().getApplicationID() != 0) {
                    receivedMessageObject.put("sApplicationID", objFDMessageInfo
                            .getStSessionInfo().getApplicationID());
                } else {
                    oKnExtAppID = objFDMessageInfo.getStSessionInfo()
                            .getSExtApplicationID();
                    // For an extended ID of type INVALID, sApplicationID is left unset.
                    if (oKnExtAppID.getEExtAppIDType() != KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID) {
                        // Null or empty content is left out rather than stored as an empty
                        // sApplicationID.
                        if (null != oKnExtAppID.getPExtAppIDContent() && !oKnExtAppID
                                .getPExtAppIDContent().equals("")) {
                            receivedMessageObject.put("sApplicationID", oKnExtAppID
                                    .getPExtAppIDContent());
                        }

                        receivedMessageObject.put("uiContentLen", oKnExtAppID
                                .getUiContentLen());
                        receivedMessageObject.put("eExtAppIDType", oKnExtAppID
                                .getEExtAppIDType());
                    }
                }


                // These two keys are always written from the extended application ID, even when a
                // numeric sApplicationID was stored above. They overwrite any values put in the
                // else branch.
                receivedMessageObject.put("uiContentLen", oKnExtAppID
                        .getUiContentLen());
                receivedMessageObject.put("eExtAppIDType", oKnExtAppID
                        .getEExtAppIDType());

                KN_DATA_MSG_COMM_TYPE knDataCommType = objFDMessageInfo
                        .getEDataMsgCommType();

                EnumDataMsgCommType enumDataMsgCommType = null;

                // Unmapped communication types become DATA_MSG_COMM_INVALID. The MAX marker is
                // passed through as its own value.
                switch (knDataCommType) {
                    case KN_DATA_MSG_COMM_ONE_TO_ONE:
                        enumDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE;
                        break;
                    case KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP:
                        enumDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP;
                        break;
                    case KN_DATA_MSG_COMM_ADHOC_GROUP:
                        enumDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP;
                        break;
                    case KN_DATA_MSG_COMM_MAX:
                        enumDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_MAX;
                        break;
                    default:
                        enumDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_INVALID;
                        break;
                }

                KN_DATA_MSG_GRP_INDICATOR_TYPE knDataMsgGrpIndType = objFDMessageInfo
                        .getEDataMsgGrpIndType();

                EnumDataMsgGrpIndicatorType enumDataMessageGroupIndicatorType = null;

                switch (knDataMsgGrpIndType) {
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
                        break;
                    case KN_DATA_MSG_GROUP_INDICATOR_TYPE_MAX:
                        enumDataMessageGroupIndicatorType = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_MAX;
                        break;
                }
                Logger.log(getLifecycleClassName(), "knDataMsgCommType: "
                        + knDataCommType + "--enumDataMsgCommType:"
                        + enumDataMsgCommType + "---enumDataMsgGrpIndicatorType:"
                        + enumDataMessageGroupIndicatorType);

                receivedMessageObject.put("eDataMsgCommType", enumDataMsgCommType);
                // getValue is called directly on the mapped group indicator. An indicator not
                // listed in the switch above leaves it null, and the resulting exception is caught
                // by the outer catch, so the listener is not called.
                receivedMessageObject.put("eDataMsgGrpIndType", enumDataMessageGroupIndicatorType.getValue());

                JSONObject originatorJSONData = new JSONObject();
                JSONObject callerInfoJsonObject = new JSONObject();

                originatorJSONData.put("uri", objFDMessageInfo.getPOriginator().getUri());
                originatorJSONData.put("name", objFDMessageInfo.getPOriginator().getName());
                originatorJSONData.put("phoneNumber", objFDMessageInfo.getPOriginator().getPhoneNumber());

                receivedMessageObject.put("originatorInfo", originatorJSONData);

                receivedMessageObject.put("pTerminatorPartyId", objFDMessageInfo
                        .getPTerminatorPartyId());
                receivedMessageObject.put("pIsDgroup", objFDMessageInfo.getPIsDgroup());
                receivedMessageObject.put("subject", objFDMessageInfo.getSubject());
                receivedMessageObject.put("callingGroupNAME", objFDMessageInfo
                        .getCallingGroupNAME());
                receivedMessageObject.put("uiTimeStamp", objFDMessageInfo
                        .getUiTimeStamp());


                File filesDir = new File(DroidApiManager.getAppContext().getFilesDir()
                        .getAbsolutePath());

                String duplicateFileDir = filesDir.getAbsolutePath();
                String localPathToSave = File.separator;

                // Keys here are the names the file-received listener reads. Renaming one breaks
                // the consumer.
                fileObjectData.put("fileName", objFileMetadataInfo.getChFileName());
                fileObjectData.put("filePath", objFileMetadataInfo.getChFilePath())
                ;
                fileObjectData.put("fileType", objFileMetadataInfo.getChFileType());
                fileObjectData.put("fileSize", objFileMetadataInfo.getUiFileSize());
                fileObjectData.put("downloadURL", objFileMetadataInfo
                        .getSDownloadURL());
                fileObjectData.put("fileAutoDownload", objFileMetadataInfo
                        .getBAutoDownload());
                fileObjectData.put("fileCreationDate", objFileMetadataInfo
                        .getChFileCreationDate());
                fileObjectData.put("fileReadDate", objFileMetadataInfo
                        .getChFileReadDate());
                fileObjectData.put("fileLastModifiedDate", objFileMetadataInfo
                        .getChFileModifiedDate());
                fileObjectData.put("fileAvailableUntil", objFileMetadataInfo
                        .getChFileAvailableUntil());
                fileObjectData.put("contentDuration", objFileMetadataInfo
                        .getChContentDuration());
                fileObjectData.put("fileHash", objFileMetadataInfo.getChFileHash());

                // The thumbnail metadata is copied field for field like the main file, except the
                // thumbnail path is not passed through a duplicate-directory check. Both objects
                // share the same key names.
                thumbFileObjectData.put("fileName", objTIMGFileMetadataInfo
                        .getChFileName());
                thumbFileObjectData.put("filePath", objTIMGFileMetadataInfo
                        .getChFilePath());
                thumbFileObjectData.put("fileType", objTIMGFileMetadataInfo
                        .getChFileType());
                thumbFileObjectData.put("fileSize", objTIMGFileMetadataInfo
                        .getUiFileSize());
                thumbFileObjectData.put("downloadURL", objTIMGFileMetadataInfo
                        .getSDownloadURL());
                thumbFileObjectData.put("fileAutoDownload", objTIMGFileMetadataInfo
                        .getBAutoDownload());
                thumbFileObjectData.put("fileCreationDate", objTIMGFileMetadataInfo
                        .getChFileCreationDate());
                thumbFileObjectData.put("fileReadDate", objTIMGFileMetadataInfo
                        .getChFileReadDate());
                thumbFileObjectData.put("fileLastModifiedDate", objTIMGFileMetadataInfo
                        .getChFileModifiedDate());

                thumbFileObjectData.put("fileAvailableUntil",
                        objTIMGFileMetadataInfo.getChFileAvailableUntil());
                thumbFileObjectData.put("contentDuration", objTIMGFileMetadataInfo
                        .getChContentDuration());
                thumbFileObjectData.put("fileHash", objTIMGFileMetadataInfo
                        .getChFileHash());

                // With no payload contents the listener gets a null payload array, not an empty
                // one. Listeners must handle both.
                if (null != pObjDataMessagePayloadContents) {
                    KN_DataMessagePayloadPtr_Array dataMessagePayloadArrays = KN_DataMessagePayloadPtr_Array
                            .frompointer(pObjDataMessagePayloadContents
                                    .getStPayload());

                    // The loop count comes from the native count field, not from the array
                    // wrapper, which has no length of its own. Each getitem reads native memory at
                    // that index.
                    int dataMessagePayloadArraySize = pObjDataMessagePayloadContents.getUiNumPayload();

                    for (int index = 0; index < dataMessagePayloadArraySize; index++) {
                        try {
                            KN_DataMessagePayload objDataMessagePayLoad = dataMessagePayloadArrays
                                    .getitem(index);
                            KN_DATA_MSG_PAYLOAD_TYPE eKnDataMsgPayloadType = objDataMessagePayLoad
                                    .getEType();

                            switch (eKnDataMsgPayloadType) {
                                case KN_DATA_MSG_PAYLOAD_LOCATION:
                                    // The false flag means this Java wrapper does not own the
                                    // native memory, so it never frees the payload data, which
                                    // stays owned by the engine.
                                    KN_LocationInfo objLocationInfo = new KN_LocationInfo(SWIGTYPE_p_void
                                            .getCPtr(objDataMessagePayLoad.getPData()),
                                            false);

                                    JSONObject dataMessagePayloadObjectLocation = new JSONObject();
                                    dataMessagePayloadObjectLocation
                                            .put("eType",
                                                    EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_LOCATION);
                                    dataMessagePayloadObjectLocation.put("mcc",
                                            objLocationInfo.getMcc());
                                    dataMessagePayloadObjectLocation.put("mnc",
                                            objLocationInfo.getMnc());
                                    dataMessagePayloadObjectLocation.put("lac",
                                            objLocationInfo.getLac());
                                    dataMessagePayloadObjectLocation.put("cellId",
                                            objLocationInfo.getCellId());
                                    dataMessagePayloadObjectLocation.put("latitude",
                                            objLocationInfo.getLatitude());
                                    dataMessagePayloadObjectLocation.put("longitude",
                                            objLocationInfo.getLongitude());
                                    dataMessagePayloadObjectLocation.put(
                                            "horiztlAccuracy",
                                            objLocationInfo.getHoriztlAccuracy()
                                    );
                                    payloadJSONArray
                                            .put(dataMessagePayloadObjectLocation);
                                    break;
                                case KN_DATA_MSG_PAYLOAD_TEXT:
                                    // Text payloads are read from the getStringPData accessor. The length
                                    // is passed on as reported by the engine and is not checked
                                    // against the string.
                                    String content = objDataMessagePayLoad.getStringPData();
                                    long mapTextMessagelength = objDataMessagePayLoad
                                            .getUiLength();
                                    JSONObject dataMessagePayloadObject = new JSONObject();
                                    dataMessagePayloadObject.put("eType",
                                            EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_TEXT);
                                    dataMessagePayloadObject.put("pData", content);
                                    dataMessagePayloadObject.put("UiLength",
                                            mapTextMessagelength);
                                    payloadJSONArray.put(dataMessagePayloadObject);
                                    break;
                                default:
                                    Logger.log(getLifecycleClassName(), "payload:" + eKnDataMsgPayloadType + " not supported");
                                    // An unsupported payload type returns from the whole callback,
                                    // not just the loop, so onFileReceived is never called for
                                    // this message, even if earlier payloads were read.
                                    return;
                            }
                        } catch (Exception exception) {

                            Logger.log(getLifecycleClassName(),
                                    "---KN_OnFileDistributionSessionRequestRcvdCB() From Exception: "
                                            + exception.getStackTrace());
                            exception.printStackTrace();
                            // stop reading further payloads after a failing one
                            break;
                        }
                    }
                } else {
                    // no payload contents: report the payloads as null
                    payloadJSONArray = null;
                }

                Logger.logAlaSignalIfEnabled(Logger.APP_SOURCE, Logger.APP_TARGET, Logger.EVENT_SEND, "SEND onFileReceivedCallBack");

                // Wrapped in an array only for logging. The listener receives the bare object.
                JSONArray objFDMessageInfoJSONArray = new JSONArray();
                objFDMessageInfoJSONArray.put(receivedMessageObject);
                Logger.log(getLifecycleClassName(), "onFileReceivedCallBack objFDMessageInfo=" + CustomLogPrinter.processArray(objFDMessageInfoJSONArray));
                Logger.log(getLifecycleClassName(), "onFileReceivedCallBack objFileMetadataInfo=" + fileObjectData);
                Logger.log(getLifecycleClassName(), "onFileReceivedCallBack objTIMGFileMetadataInfo=" + thumbFileObjectData.toString());
                Logger.log(getLifecycleClassName(), "onFileReceivedCallBack dataMessagePayloadArrays: =" + payloadJSONArray);
                Logger.logAlaSignalIfEnabled(Logger.APP_SOURCE, Logger.APP_TARGET, Logger.EVENT_CALLED, "CALLED onFileReceivedCallBack");

                // The listener gets the same JSON objects that were just logged, plus the mapped
                // receipt type and the payload array, which may be null or partial.
                UIController.getInstance().getMessagingCallbackListener().onFdsReceived(receivedMessageObject, fileObjectData,
                        thumbFileObjectData,
                        enumDataMsgReceiptType, payloadJSONArray);
            } catch (Exception e) {
                // Only the message is logged here, and the stack trace goes to standard error.
                // Callers in the engine see a normal return either way.
                Logger.log(getLifecycleClassName(), "KN_OnFileDistributionSessionRequestRcvdCB() Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void KN_OnFileDistributionStatusCB(KN_OPERATION_TYPE meesageOpType,
                                                  KN_SERVER_RESPONSE_CODE responseCode, long uiDataMessageID,
                                                  KN_DataMessageSessionInfo stSessionInfo,
                                                  KN_DataMessagePayloadContents stPayloadCnt,
                                                  SWIGTYPE_p_void data) {
            try {
                Logger.logAlaSignalIfEnabled(Logger.SOURCE_ENGINE, Logger.TARGET_SDK, Logger.EVENT_RETURNED, "RETURNED KN_OnFileDistributionStatusCB");

                EnumOperation operationType = null;
                EnumServerResponse responseCodeEnum = null;
                JSONObject sessionInfoJSON = new JSONObject();
                JSONObject dataMessageInfoJSON = new JSONObject ();
                JSONObject dataMsgInfoOriginatorJSON = new JSONObject ();
                EnumFdSessionDispositionNotification enumFdSessionDispositionNotification = EnumFdSessionDispositionNotification.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_INVALID;

                // Only file distribution operations are handled; every other operation type is
                // ignored without a callback.
                switch (meesageOpType) {
                    case KN_OPTYPE_FILEDISTRIBUTION_SERVICE:

                        operationType = EnumOperation.ENUM_OPERATION_FILEDISTRIBUTION_SERVICE;
                        if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERY_INPROGRESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERY_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERY_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERY_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_STORAGE_DISCOVERED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_STORAGE_DISCOVERED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_UPLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_UPLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_TIMG_FILE_UPLOAD_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_TIMG_FILE_UPLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_UPLOAD_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_UPLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ESTABLISHED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ESTABLISHED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_REQUEST == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_REQUEST;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_SUCCESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_ANSWER;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_INPROGRESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DOWNLOAD_INPROGRESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_SUCCESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DOWNLOAD_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DOWNLOAD_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION_SUCCESS == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION_SUCCESS;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION_FAILED == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION_FAILED;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_DISPOSITION_NOTIFICATION == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_DISPOSITION_NOTIFICATION;

                            // Only the DISPOSITION_NOTIFICATION code fills dataMessageInfoJSON and
                            // the disposition enum; every other code sends an empty info object
                            // and the INVALID disposition.
                            if (data != null) {
                                Logger.log(getLifecycleClassName(), "KN_OnFileDistributionStatusCB()  data: " + data);
                                // the opaque data pointer carries the disposition info
                                long stobj = SWIGTYPE_p_void.getCPtr(data);
                                // The wrapper is created with ownership false, so Java never frees
                                // this native struct; it is only valid while the engine keeps it
                                // alive, so it must not be kept after the callback returns.
                                KN_DataMessageDispositionInfo stDispNotSessionInfo = new KN_DataMessageDispositionInfo(stobj,
                                        false);

                                // element 1
                                KN_FD_SESSION_DISPOSITION_NOTIFICATION efdDispNotf = stDispNotSessionInfo
                                        .getEFDDispNotf();
                                // Only the two known disposition values are mapped; any other
                                // value keeps the INVALID default set above.
                                if (efdDispNotf == KN_FD_SESSION_DISPOSITION_NOTIFICATION.KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE) {
                                    enumFdSessionDispositionNotification = EnumFdSessionDispositionNotification.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_COMPLETE;
                                } else if (efdDispNotf == KN_FD_SESSION_DISPOSITION_NOTIFICATION.KN_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED) {
                                    enumFdSessionDispositionNotification = EnumFdSessionDispositionNotification.ENUM_FD_SESSION_DISPOSITION_NOTIFICATION_FILE_DOWNLOAD_DEFERRED;
                                }

                                // element 2
                                KN_DataMessageInfo stDispNotSessionInfoJNI =
                                        stDispNotSessionInfo.getStDispNotSessionInfo();
                                dataMsgInfoOriginatorJSON.put("uri",
                                        stDispNotSessionInfoJNI.getPOriginator().getUri());
                                dataMsgInfoOriginatorJSON.put("name",
                                        stDispNotSessionInfoJNI.getPOriginator().getName());
                                dataMsgInfoOriginatorJSON.put("phoneNumber",
                                        stDispNotSessionInfoJNI.getPOriginator().getPhoneNumber());

                                dataMessageInfoJSON.put("displayName",
                                        stDispNotSessionInfoJNI.getDisplayName());
                                dataMessageInfoJSON.put("uiTimeStamp",
                                        stDispNotSessionInfoJNI.getUiTimeStamp());
                                dataMessageInfoJSON.put("conversationID",
                                        stDispNotSessionInfoJNI.getStSessionInfo().getSConversationID());
                                stDispNotSessionInfoJNI.getStSessionInfo().getSExtApplicationID();

                                // A nonzero numeric application ID is used as sApplicationID; only
                                // when it is 0 does the extended ID take its place.
                                if (stDispNotSessionInfoJNI.getStSessionInfo().getApplicationID() != 0) {
                                    dataMessageInfoJSON.put("sApplicationID",
                                            stDispNotSessionInfoJNI.getStSessionInfo().getApplicationID());
                                } else {
                                    KN_ExtApplicationID stExtApplicationID = stDispNotSessionInfoJNI
                                            .getStSessionInfo().getSExtApplicationID();
                                    // The extended ID is only reported when its type is valid;
                                    // with an INVALID type none of sApplicationID, uiContentLen or
                                    // eExtAppIDType is set.
                                    if (!KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID.equals(stExtApplicationID
                                            .getEExtAppIDType())) {
                                        String payloadContent = stExtApplicationID.getPExtAppIDContent();
                                        // A null or empty extended ID string leaves sApplicationID
                                        // unset, while uiContentLen and eExtAppIDType are still
                                        // reported.
                                        if (!(payloadContent == null || payloadContent.equals(""))) {
                                            dataMessageInfoJSON.put("sApplicationID", stExtApplicationID
                                                    .getPExtAppIDContent());
                                        }
                                        dataMessageInfoJSON.put("uiContentLen",
                                                stExtApplicationID.getUiContentLen());
                                        dataMessageInfoJSON.put("eExtAppIDType",
                                                stExtApplicationID.getEExtAppIDType());
                                    }
                                }
                                dataMessageInfoJSON.put("messageID",
                                        stDispNotSessionInfoJNI.getStSessionInfo().getSMessageID());
                                dataMessageInfoJSON.put("originatorInfo", dataMsgInfoOriginatorJSON);
                                dataMessageInfoJSON.put("pTerminatorPartyId",
                                        stDispNotSessionInfoJNI.getPTerminatorPartyId());
                                dataMessageInfoJSON.put("pIsDgroup",
                                        stDispNotSessionInfoJNI.getPIsDgroup());
                                dataMessageInfoJSON.put("subject",
                                        stDispNotSessionInfoJNI.getSubject());
                                dataMessageInfoJSON.put("callingGroupNAME",
                                        stDispNotSessionInfoJNI.getCallingGroupNAME());

                                KN_DATA_MSG_GRP_INDICATOR_TYPE dmGrpIndType =
                                        stDispNotSessionInfoJNI.getEDataMsgGrpIndType();

                                // The native group indicator is turned into the app enum's numeric
                                // value; an unmatched indicator leaves eDataMsgGrpIndType out of
                                // the JSON.
                                if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP.getValue());
                                } else if (dmGrpIndType == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG) {
                                    dataMessageInfoJSON.put("eDataMsgGrpIndType",
                                            EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG.getValue());
                                }
                            }
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DOWNLOAD_FAILED_WRITE_ERROR == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DOWNLOAD_FAILED_WRITE_ERROR;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DATA_CONTENT == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DATA_CONTENT;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_UNSUPRTD_FILETYPE == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_UNSUPRTD_FILETYPE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TEMP_UNAVAILABLE == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TEMP_UNAVAILABLE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_SERVICE_UNAVAILABLE == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_SERVICE_UNAVAILABLE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_CONTACT_NOT_FOUND == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_CONTACT_NOT_FOUND;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_USER_UNKOWN_TO_SERVER == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_USER_UNKOWN_TO_SERVER;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_FOR_1TO1_MCDATA_COMM == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_FOR_1TO1_MCDATA_COMM;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_SIGNALLING_PAYLOADS_IN_REQ == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_SIGNALLING_PAYLOADS_IN_REQ;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_FD_URLS_IN_REQ == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_MANY_FD_URLS_IN_REQ;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_FILEURL_INVALID == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_TOO_FILEURL_INVALID;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_FILEURL_DOES_NOT_EXIST == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_FILEURL_DOES_NOT_EXIST;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TIMEOUT == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_POC_TIMEOUT;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_REQ_SIZE_TOO_LARGE == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_REQ_SIZE_TOO_LARGE;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA_IN_GRP_ID == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_USER_NOT_AUTH_TO_TX_DATA_IN_GRP_ID;
                        } else if (KN_SERVER_RESPONSE_CODE.KN_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_NOT_ALLOWED_IN_GRP == responseCode) {
                            responseCodeEnum = EnumServerResponse.ENUM_SERV_FDS_FILE_DISTRIBUTION_SESSION_FAILED_NOT_ALLOWED_IN_GRP;
                        }

                        // Response codes not listed above leave responseCodeEnum null, and such
                        // callbacks are dropped without reaching the app.
                        if(responseCodeEnum != null) {
                            JSONArray dataMessageInfoJSONArray = new JSONArray();
                            dataMessageInfoJSONArray.put(dataMessageInfoJSON);
                            Logger.log(getLifecycleClassName(), "KN_OnFileDistributionStatusCB dataMessageInfo:" + CustomLogPrinter.processArray(dataMessageInfoJSONArray));
                            Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() responseCode: "+ responseCodeEnum);
                            Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() enumFdSessionDispositionNotification: "+enumFdSessionDispositionNotification);
                            Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() uiDataMessageID: "+uiDataMessageID);
                            // stSessionInfo is read with no null check; a null here is caught by
                            // the outer handler and the event is lost.
                            Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() ConversationID: "+stSessionInfo.getSConversationID());
                            Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() SMessageID: "+stSessionInfo.getSMessageID());

                            sessionInfoJSON.put("uiDataMessageID", uiDataMessageID);

                            sessionInfoJSON.put("conversationID", stSessionInfo.getSConversationID());
                            sessionInfoJSON.put("messageID", stSessionInfo.getSMessageID());
                            sessionInfoJSON.put("inReplyToMessageID", stSessionInfo.getSInReplyToMessageID());
                            JSONArray dataMessagePayloadArrays = new JSONArray();

                            // Only used for text payloads; each text payload gets its own new
                            // object, so entries in the array never share state.
                            JSONObject payloadPairs = null;

                            if (stPayloadCnt != null) {
                                KN_DataMessagePayloadPtr_Array payloadPtrArray =
                                        KN_DataMessagePayloadPtr_Array.frompointer(
                                                stPayloadCnt.getStPayload());
                                // A count of 0 gives an empty payload array, which differs from
                                // the null array sent when stPayloadCnt itself is null.
                                int count = stPayloadCnt.getUiNumPayload();

                                // Any exception while reading payloads or dispatching is caught
                                // here, so a bad payload ends this callback without an event and
                                // without touching the outer handler.
                                try {
                                    for (int i = 0; i < count; i++) {
                                        // Only the first count entries are read, so the native
                                        // side must provide at least count elements behind the
                                        // payload pointer; a larger count reads past the array.
                                        KN_DataMessagePayload item = payloadPtrArray.getitem(i);
                                        KN_DATA_MSG_PAYLOAD_TYPE stPayloadJNI = item.getEType();

                                        switch (stPayloadJNI) {
                                            case KN_DATA_MSG_PAYLOAD_LOCATION: {
                                                long data1 = SWIGTYPE_p_void.getCPtr(item.getPData());
                                                // As with the disposition info, ownership stays
                                                // native; the location fields are copied into JSON
                                                // here because the struct is not valid after the
                                                // callback.
                                                KN_LocationInfo knLocationInfo = new KN_LocationInfo(data1,
                                                        false);
                                                JSONObject jLocatationInfo = new JSONObject();
                                                jLocatationInfo.put("eType",EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_LOCATION);
                                                jLocatationInfo.put("mcc", knLocationInfo.getMcc());
                                                jLocatationInfo.put("mnc", knLocationInfo.getMnc());
                                                jLocatationInfo.put("lac", knLocationInfo.getLac());
                                                jLocatationInfo.put("cellId", knLocationInfo.getCellId());
                                                jLocatationInfo.put("latitude", knLocationInfo.getLatitude());
                                                jLocatationInfo.put("longitude", knLocationInfo.getLongitude());
                                                jLocatationInfo.put("horiztlAccuracy", knLocationInfo.getHoriztlAccuracy());
                                                dataMessagePayloadArrays.put(jLocatationInfo);
                                                break;
                                            }
                                            case KN_DATA_MSG_PAYLOAD_TEXT: {
                                                String pData1 = item.getStringPData();
                                                long uiLength = item.getUiLength();
                                                payloadPairs = new JSONObject();
                                                payloadPairs.put("eType", EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_TEXT);
                                                payloadPairs.put("pData", pData1);
                                                payloadPairs.put("UiLength", uiLength);
                                                dataMessagePayloadArrays.put(payloadPairs);
                                                break;
                                            }
                                            default:
                                                Logger.log(getLifecycleClassName(), "payload:" + stPayloadJNI + " not supported");
                                                // An unsupported payload type returns from the whole
                                                // callback, so the app gets no status event at all
                                                // for this message, not even one with the payloads
                                                // already gathered.
                                                return;
                                        }
                                    }

                                    Logger.log(getLifecycleClassName(), "onFileDistributionStatusCallback dataMessageInfo:" + dataMessageInfoJSON);
                                    Logger.log(getLifecycleClassName(), "onFileDistributionStatusCallback dataMessagePayloadArrays:" + dataMessagePayloadArrays);
                                    Logger.logAlaSignalIfEnabled(Logger.SOURCE_SDK, Logger.TARGET_APP, Logger.EVENT_SEND, "SEND onFileDistributionStatusCallback");
                                    Logger.logAlaSignalIfEnabled(Logger.SOURCE_SDK, Logger.TARGET_APP, Logger.EVENT_CALLED, "CALLED onFileDistributionStatusCallback");
                                    UIController.getInstance().getMessagingCallbackListener().onFdsStatus(operationType, responseCodeEnum, sessionInfoJSON, dataMessagePayloadArrays, dataMessageInfoJSON, enumFdSessionDispositionNotification);
                                } catch (Exception e) {
                                    Logger.log(getLifecycleClassName(),"---KN_OnFileDistributionStatusCB() From Exception: "+e.getStackTrace());
                                    e.printStackTrace();
                                }
                            } else {
                                // With no payload contents the app gets null for the payload array
                                // rather than an empty one, so the callee must handle both.
                                Logger.logAlaSignalIfEnabled(Logger.SOURCE_SDK, Logger.TARGET_APP, Logger.EVENT_CALLED, "CALLED onFileDistributionStatusCallback");
                                UIController.getInstance().getMessagingCallbackListener().
                                        onFdsStatus(operationType, responseCodeEnum,
                                                sessionInfoJSON, null, dataMessageInfoJSON,
                                                enumFdSessionDispositionNotification);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch(Exception e){
                Logger.log(getLifecycleClassName(),"KN_OnFileDistributionStatusCB() Exception: "+e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void KN_OnGenericInfoCB(KN_GenericEventInfo a_eventInfo, SWIGTYPE_p__KN_ERROR error) {

            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.LEVEL_DEBUG, Logger.TAG_CALLBACK, "KN_OnGenericInfoCB : ");
            KN_ERROR _error = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error));
            if (_error == KN_ERROR.KN_SUCCESS) {
                try {
                    com.kn.jni.KN_GENERIC_INFO_CB_EVENT_ID op = a_eventInfo.getEventID();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apiId", op.swigValue());
                    JSONArray Jarray = new JSONArray();
                    if (PoCMacro.flagUpperY) {
                        // With flagUpperY, literal backslash-n sequences are stripped and the
                        // payload is parsed into an object. Without the flag, the raw string is
                        // passed through. A parse failure is caught below, so the listener is not
                        // called for that event.
                        JSONObject inJs = new JSONObject(a_eventInfo.getJsonData().replaceAll("\\\\n", ""));
                        Jarray.put(inJs);
                    } else {
                        Jarray.put(a_eventInfo.getJsonData());
                    }
                    JSONArray responseArray = new JSONArray();
                    JSONObject resultJObject =  new JSONObject();
                    resultJObject.put("value", Jarray);
                    responseArray.put(resultJObject);
                    jsonObject.put("argumenData", responseArray);
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "KN_OnGenericInfoCB: ---->"
                            +  jsonObject);
                    ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onGenericCallBack(jsonObject);
                } catch (JSONException je) {
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "Exception in KN_OnGenericInfoCB " +je.getMessage());
                }
            }else {
                Logger.log(CdeLifecycleManager.getLifecycleClassName(), "Error code" + error);
            }

        }

        @Override
        public void KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS dbStatus, SWIGTYPE_p_void p_void) {
            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "--- KN_OnGroupMgmtInfoChangeCB: --- " + dbStatus.toString());
            // With no event sink, every DB status is ignored, including the cases further down
            // that notify other listeners rather than the sink.
            if (CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) == null) {
                return;
            }
            switch (dbStatus) {
                case KN_DB_SUBSCRIBER_NAME_UPDATED:
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SELF_NAME_UPDATED, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_ADDED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_DELETED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_CONTACTS, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_RENAMED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_LIST_UPDATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CONTACT_LIST_UPDATED, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_PRESENCE_CHANGE:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    if (p_void != null) {
                        try {
                            long ptr = SWIGTYPE_p_void.getCPtr(p_void);
                            // Native wrappers in this callback are built with ownership false, so
                            // Java never frees the native data. They are read only while the
                            // callback runs.
                            KN_Presentity_List presence_list = new KN_Presentity_List(ptr, false);
                            KN_PresentityInfo_Array presenceArr = KN_PresentityInfo_Array.frompointer(presence_list.getPresentityList());
                            long presCount = presence_list.getCount();
                            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "presenceListCount : " + presCount + " Default Pres Bit : " +presence_list.getDefaultPresenceStatus().ordinal());
                            String[] pres_uris = new String[(int) presCount];
                            int[] pres = new int[(int) presCount];
                            JSONArray locInfoArray = new JSONArray();
                            // A zero count still reports presence, with empty arrays and the
                            // default status, and sends an empty location list.
                            if (presCount > 0) {
                                for (int i = 0; i < presCount; i++) {
                                    KN_Presentity_Info tempPresentity = presenceArr.getitem(i);
                                    KN_PRESENCE_STATUS presence_status = tempPresentity.getPresenceStatus();
                                    pres_uris[i] = tempPresentity.getUri();
                                    pres[i] = presence_status.ordinal();
                                    KN_GPS_Info gpsInfo = tempPresentity.getGps_Info();
                                    JSONObject obj = null;
                                    // Only entries with both latitude and longitude go into the
                                    // location list. A missing timestamp is sent as an empty
                                    // string.
                                    if (gpsInfo != null && gpsInfo.getLatitude() != null && gpsInfo.getLongitude() != null) {
                                        obj = new JSONObject();
                                        obj.put("telUri", tempPresentity.getUri());
                                        if (tempPresentity.getTimeStamp() != null)
                                            obj.put("receivedTime", tempPresentity.getTimeStamp());
                                        else
                                            obj.put("receivedTime", "");
                                        obj.put("latitude", gpsInfo.getLatitude());
                                        obj.put("longitude", gpsInfo.getLongitude());
                                    }
                                    if (obj != null) {
                                        locInfoArray.put(obj);
                                    }
                                }
                            }
                            JSONObject obj = new JSONObject();
                            obj.put("uri", pres_uris);
                            obj.put("prs", pres);
                            com.fenmezo.platform.PTTContentProvider.eventHandler.obtainMessage(1, obj).sendToTarget();
                            // Presence goes out before locations, and the default presence status
                            // is passed as an ordinal.
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onMembersStatus(pres_uris, pres, presence_list.getDefaultPresenceStatus().ordinal());
                            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "----Successfully Updated PrresenceChange-----");

                            // location events for presence tracking
                            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "locInfoArray length =" + locInfoArray.length());
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupsListed(locInfoArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KN_DB_GROUP_CREATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_ADD_GROUP, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_GROUP_DELETED: {
                    // The group id is read from the native group data attached to this event.
                    long ptr = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T int_PTR = new KN_POC_GRP_DATA_T(ptr, false);
                    String group_id =  int_PTR.getGrpId();
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "---------Group id = " + group_id);
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onErrorFor(group_id, EnumErrorType.ENUM_SUCCESS);
                    break;
                }
                case KN_DB_GROUP_LIST_UPDATED: {
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "------ KN_DB_GROUP_LIST_UPDATED ------");
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    // The list-updated result is reported before the single group named in the
                    // payload is refreshed.
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_GROUP_LIST_UPDATED, EnumErrorType.ENUM_SUCCESS);
                    long ptr1 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T int_PTR1 = new KN_POC_GRP_DATA_T(ptr1, false);
                    String group_id1 =  int_PTR1.getGrpId();
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "---------Group id = " + group_id1);

                    ((com.fenmezo.api.interfaces.IGroupsManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).setGroupActive(group_id1, false);
                    break;
                }

                case KN_DB_MEMBER_NAME_CHANGED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_GROUP_MODIFIED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_UPDATE_GROUP, EnumErrorType.ENUM_SUCCESS);
                    break;
                case KN_DB_CALL_HISTORY_UPDATED:
                    long ptr2 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_CALL_HISTORY_DATA chData = new KN_CALL_HISTORY_DATA(ptr2, false);
                        final KN_CH_Operation operation = chData.getCh_operation();
                        final String threadId = chData.getThreadId();
                        final int recordId = chData.getRecordId();
                        Logger.log(CdeLifecycleManager.getLifecycleClassName(), "------------KN_DB_CALL_HISTORY_UPDATED ----kn_CH_Operation" + operation +  "--threadId--" + threadId + "---recId --" + recordId);
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("KN_DB_CALL_HISTORY_UPDATEDThread");
                            switch (operation) {
                                // Only add, thread update and record update refresh the record.
                                // All three are reported as Enum_CH_REC_ADD, and any other
                                // operation does nothing.
                                case KN_CH_REC_ADD: case KN_CH_THREAD_UPDATE: case KN_CH_REC_UPDATE:
                                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onHistoryUpdate(threadId, recordId, com.fenmezo.api.EnumHistoryOperationType.Enum_CH_REC_ADD);
                                default:
                            }
                        }
                    })).start();
                    break;

                case KN_DB_CONTACT_UPDATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    // Only in UI state 5 is the pending contact update also recorded in the app
                    // state.
                    if (UIEventStateMachine.getInstance().getState() == 5) {
                        POCMisc.getInstance().setContactUpdated(true);
                    }
                    JSONObject temp_obj = null;
                    ConcurrentHashMap<String, String> deleteContactList = null;
                    JSONArray result_array = new JSONArray();
                    long ptr10 = SWIGTYPE_p_void.getCPtr(p_void);
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "KN_DB_CONTACT_UPDATED : Pointer Value" + ptr10);
                    // A null change list ends the callback without notifying any contact listener
                    // or the sink.
                    if (ptr10 == 0) {
                        return;
                    }
                    KN_ChangeInfoList changeInfo = new KN_ChangeInfoList(ptr10, false);
                    int count1 = changeInfo.getCount();
                    int sizeOfDeltainfo = changeInfo.getSizeOfDeltaInfoStruct();
                    Logger.log(CdeLifecycleManager.getLifecycleClassName(), "------------KN_DB_CONTACT_UPDATED----------Count:" + count1);
                    for (int i = 0; i < count1; i++) {
                        // change records lie one after another in native memory
                        long pcontrol = changeInfo.getPChangeInfo();
                        // Change records lie back to back in native memory, so record i starts at
                        // the base pointer plus i times the struct size reported by the engine.
                        // For example, with a size of 48, record 2 starts 96 bytes past the base.
                        // The base and the size must both come from the same change list.
                        long pInvidual = pcontrol + (i * sizeOfDeltainfo);
                        final KN_ChangeInfo change = new KN_ChangeInfo(pInvidual, false);
                        String uri = change.getUri();
                        // The part up to and including the first colon is stripped before the
                        // refresh. For example, "tel:+1555" becomes "+1555". A uri with no colon
                        // is kept whole.
                        uri = uri.substring(uri.indexOf(":") + 1);
                        try {
                            if (change.getChangeType() != KN_CDE_CHANGE_TYPE_E.KN_CDE_EVENT_DELETE) {
                                // Non-delete changes get a change object from ContactsService. The
                                // contact is refreshed using the uri without its prefix.
                                temp_obj = com.fenmezo.contacts.ContactsManager.getInstance().getContactFromCde(change.getUri(), change.getChangeType().ordinal());
                                com.fenmezo.contacts.ContactsManager.getInstance().addToCache(uri);
                            } else {
                                temp_obj = new JSONObject();
                                try {
                                    temp_obj.put("teluri", change.getUri());
                                    temp_obj.put("ChangeType", change.getChangeType().ordinal());
                                    String uriWithoutPrefix = change.getUri().substring(change.getUri().indexOf(":") + 1);
                                    // The map is created on the first delete only. It stays null
                                    // when nothing was deleted, and the delete listener below is
                                    // then skipped.
                                    if (deleteContactList == null) {
                                        deleteContactList = new ConcurrentHashMap<>();
                                    }
                                    deleteContactList.put(uriWithoutPrefix, uriWithoutPrefix);
                                    // Avatar cleanup for deleted contacts happens only when
                                    // flagUpperY is off. A failed removeById is logged, and
                                    // deleteAvatar still runs.
                                    if (!PoCMacro.flagUpperY) {
                                        long id = ((com.fenmezo.api.interfaces.IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER)).getAvatar(change.getUri());
                                        try {
                                            AppInitMgr.getInstance().deleteMediaByTitle(id + "");
                                        } catch (Exception e) {
                                            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "---" + e.getMessage());
                                        }
                                        ((com.fenmezo.api.interfaces.IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER)).deleteImageColorEntry(change.getUri());
                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }
                            if (temp_obj != null) {
                                result_array.put(temp_obj);
                            }
                        }catch (Exception e) {
                            Logger.log(CdeLifecycleManager.getLifecycleClassName(), "KN_DB_CONTACT_UPDATED Exception " +e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // The add notification goes out on every contact update, even when every
                    // change was a delete.
                    if (UIController.getInstance().getContactCallbackListener()!= null) {
                        ((com.sylenor.apis.ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onNativeContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_ADD_CONTACT, com.fenmezo.contacts.ContactsManager.getInstance().getCache());
                    }
                    if (deleteContactList != null && UIController.getInstance().getContactCallbackListener() != null) {
                                             ((com.sylenor.apis.ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onNativeContactOperation(EnumOperationFenmezoApp.ENUM_OPERATION_DELETE_CONTACT, deleteContactList);
                    }

                    // The sink receives one object per change record, in native order, built from
                    // the full uri including its prefix.
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onContactsUpdated(result_array);
                    break;

                case KN_DB_GROUP_UPDATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    // Only in UI state 5 is the pending group update also recorded in the app
                    // state.
                    if (UIEventStateMachine.getInstance().getState() == 5) {
                        POCMisc.getInstance().setGroupUpdated(true);
                    }

                    try {

                        Logger.log(CdeLifecycleManager.getLifecycleClassName(), "------ KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED --------");
                        JSONArray jGroupUpdateArray = new JSONArray();
                        JSONObject jGroupUpdateObj = null;
                        JSONArray jgroupMemArray = new JSONArray();

                        jGroupUpdateObj = new JSONObject();
                        // The whole payload for this event is a group delta: its header fields
                        // here, and its entry list below.
                        KN_GroupDeltaInfo groupDeltaInfo = new KN_GroupDeltaInfo(SWIGTYPE_p_void.getCPtr(p_void), false);
                        int changeBit = groupDeltaInfo.getChangeType();
                        int groupPrivilege = (int) groupDeltaInfo.getPrivilegeBitSet();
                        int noOfelement = groupDeltaInfo.getNumberOfElemet();
                        String groupid = groupDeltaInfo.getGroupId();
                        String groupName = groupDeltaInfo.getGroupName();
                        Logger.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType=" + changeBit + "; Group priviledge=" + groupPrivilege + "; Number of element=" + noOfelement + "; group Id=" + groupid + "; group Name=Tag-NAME:(" + groupName + "); grpAttrType");

                        // The privilege bit set is sent as the string returned by
                        // getReversedBinaryString, not as a number.
                        jGroupUpdateObj.put("groupPriviledge", POCMisc.getInstance().getReversedBinaryString(groupPrivilege));
                        jGroupUpdateObj.put("NumberOfElemet", noOfelement);
                        jGroupUpdateObj.put("groupId", groupid);
                        jGroupUpdateObj.put("groupName", groupName);

                        if (GlobalSettingsAgent.proxyActive || GlobalSettingsAgent.pttActive ) {
                            KN_GRP_ATTR_TYPE grpAttrType = groupDeltaInfo.getGrpAttr();
                            GroupsManager groupsService = (GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
                            int groupMemberCount = groupsService.getGroupSize(groupid);
                            jGroupUpdateObj.put("grpAttrType", CdeLifecycleManager.getGroupAttrType(CdeLifecycleManager.this, grpAttrType));
                            jGroupUpdateObj.put("memb", groupMemberCount);
                            Logger.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType=" + changeBit + "; Group priviledge=" + groupPrivilege + "; Number of element=" + noOfelement + "; group Id=" + groupid + "; group Name=Tag-NAME:(" + groupName + "); grpAttrType" + grpAttrType + "memberCount" + groupMemberCount);
                        }
                        else {
                            // When neither proxy nor PTT is active, the group-count-change bit is
                            // cleared. In that case grpAttrType and memb are also left out, so
                            // receivers never see a count change without a member count.
                            changeBit &= ~com.fenmezo.api.EnumGroupDeltaInfo.ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE.getCode();
                        }

                        jGroupUpdateObj.put("ChangeType", changeBit);

                        SWIGTYPE_p_void deltaInfoList = groupDeltaInfo.getDeltaList();
                        if (deltaInfoList == null) {
                            Logger.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Delta list is NULL -----");
                            jGroupUpdateArray.put(jGroupUpdateObj);
                            // With no delta list, the update carries only the group-level fields
                            // and no deltaList key.
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onBatchUpdate(102, jGroupUpdateArray);
                        } else {
                            int listSize = groupDeltaInfo.getSizeOfDeltaInfoStruct();
                            long deltaInfoListPointer = SWIGTYPE_p_void.getCPtr(deltaInfoList);
                            // Entries are walked only while the reported count is below 249. With
                            // a count of 249 or more, no entry is read, and the update below goes
                            // out with an empty deltaList.
                            for (int counterToHandle = 0; noOfelement < 249 && counterToHandle < noOfelement; counterToHandle++) {
                                JSONObject jgroupMemObj = new JSONObject();
                                // Delta entries are laid out one after another, each
                                // getSizeOfDeltaInfoStruct() bytes long. With a size of 40, entry
                                // 3 is read at the list pointer plus 120.
                                long offset_value = counterToHandle * listSize;
                                long deltaInfoListPointer_Value = deltaInfoListPointer + offset_value;
                                KN_GroupDataFromServer groupDeltaInfoFromServer = new KN_GroupDataFromServer(deltaInfoListPointer_Value, false);
                                int changeBitFromServer = groupDeltaInfoFromServer.getChangeBit();

                                // A member-add entry contributes the member's uri, name,
                                // supervisor string, change bit and client type ordinal.
                                if (changeBitFromServer == com.fenmezo.api.EnumGroupDeltaInfo.ENUM_XCAP_DIFF_MEMBER_ADD.getCode()) {
                                    jgroupMemObj.put("mUri", groupDeltaInfoFromServer.getMUri());
                                    jgroupMemObj.put("mName", groupDeltaInfoFromServer.getMName());
                                    jgroupMemObj.put("mSupervisorStr", groupDeltaInfoFromServer.getMSupervisor());
                                    jgroupMemObj.put("changeBit", changeBitFromServer);
                                    jgroupMemObj.put("clientType", groupDeltaInfoFromServer.getMClientType().ordinal());
                                    jgroupMemArray.put(jgroupMemObj);

                                } else {
                                    // A change bit other than add member is handled as a single group update.
                                    Logger.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Change bit is other than add member; i.e. changeBit=" + changeBitFromServer + "-----" + "groupId--" + groupid);
                                    Message updateGroupMsg = new Message();
                                    updateGroupMsg.what = 101;
                                    updateGroupMsg.obj = groupid;
                                    CdeLifecycleManager.getHandler(CdeLifecycleManager.this).sendMessage(updateGroupMsg);

                                    Logger.log(getLifecycleClassName(), "-------------KN_OnGroupMgmtInfoChangeCB Control back to CDE thread---------- ");
                                    // The first entry that is not a member add stops all
                                    // processing. Members gathered so far are dropped, no 102
                                    // update is sent, and the handler gets a single message 101
                                    // carrying the group id instead.
                                    return;
                                }
                            }
                            jGroupUpdateObj.put("deltaList", jgroupMemArray);
                            jGroupUpdateArray.put(jGroupUpdateObj);

                            // Code 102 is the same one used when the delta list is null, so
                            // receivers tell the two apart by the presence of deltaList.
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onBatchUpdate(102, jGroupUpdateArray);
                        }
                    } catch (Exception e) {
                        Logger.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Error" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case KN_DB_TGSC_LIST_MODE_UPDATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    long ptr4 = SWIGTYPE_p_void.getCPtr(p_void);
                    intp tgscMode = new intp(ptr4, false);
                    int mode = tgscMode.value();
                    // Any mode of 1 or above counts as scan mode on, and 0 or below counts as off.
                    boolean isScanModeOn = (mode >= 1);
                    JSONObject resultTgscMode = new JSONObject();
                    try {
                        resultTgscMode.put("opStatus", "SUCCESS");
                        resultTgscMode.put("opType", "TGSC_MODE");
                        resultTgscMode.put("scanModeStatus", isScanModeOn);
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onServerMessage(resultTgscMode);
                    } catch (JSONException jException) {
                        jException.printStackTrace();
                    }
                    break;
                case KN_DB_TGSC_LIST_CREATED:
                case KN_DB_TGSC_LIST_ACTIVE_STATUS_UPDATED:
                case KN_DB_TGSC_LIST_GROUP_ADDED:
                case KN_DB_TGSC_LIST_GROUP_UPDATED:
                case KN_DB_TGSC_LIST_GROUP_DELETED:
                case KN_DB_TGSC_LIST_UPDATED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    long ptr5 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_TGSC_LIST_Change_Info tgscListchangeInfo = new KN_TGSC_LIST_Change_Info(ptr5, false);
                    int listCount = (int) tgscListchangeInfo.getNoOfLists();
                    String[] scanListIdArray = tgscListchangeInfo.getPScanListId();

                    // distinguish the create, add, update and remove operations
                    String operationType = "";
                    if (dbStatus.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_CREATED)) {
                        operationType = "CREATE";
                    }
                    else if(dbStatus.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_ADDED)) {
                        operationType = "ADD";
                    }
                    else if(dbStatus.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_UPDATED) || dbStatus.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_UPDATED)) {
                        operationType = "UPDATE";
                    }
                    else if(dbStatus.equals(KN_DB_STATUS.KN_DB_TGSC_LIST_GROUP_DELETED)) {
                        operationType = "REMOVE";
                    }
                    JSONObject tgscLists = CdeLifecycleManager.buildRequest(CdeLifecycleManager.this, operationType, listCount, scanListIdArray);
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onServerMessage(tgscLists);
                    break;
                case KN_DB_TGSC_LIST_DELETED:
                    if (PoCMacro.flagLowerJ) {
                        GlobalSettingsAgent.getInstance().onDbChanged();
                    }
                    long ptr6 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_TGSC_LIST_Change_Info deletedListchangeInfo = new KN_TGSC_LIST_Change_Info(ptr6, false);
                    String deletedTgscScanListId[] = deletedListchangeInfo.getPScanListId();
                    JSONObject resultTgscLists = new JSONObject();
                    JSONArray jsonDeletedArray = new JSONArray();
                    try {
                        // Each deleted scan list id becomes its own object under scanListData.
                        for (int i = 0; i < deletedTgscScanListId.length; i++) {
                            JSONObject deletedListObj = new JSONObject();
                            String deletedScanListId = deletedTgscScanListId[i];
                            deletedListObj.put("scanListID", deletedScanListId );
                            jsonDeletedArray.put(deletedListObj);
                        }
                        resultTgscLists.put("scanListData", jsonDeletedArray);
                        resultTgscLists.put("opStatus", "SUCCESS");
                        resultTgscLists.put("opType", "DELETE");
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onServerMessage(resultTgscLists);
                    } catch (JSONException jException) {
                        jException.printStackTrace();
                    }
                    break;
                case KN_DB_CHANNEL_LIST_UPDATED:
                    if (CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) != null) {
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onRegistered();
                    }
                    break;
                case KN_DB_CAMP_SETTING_UPDATED:
                    if(CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) !=null) {
                        // The trailing 0 marks a camp setting change, while 1 below marks a
                        // selection changed by the AU. The other arguments are the same.
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onSignalChanged(true, 1000, 0);
                    }
                    break;
                case KN_DB_GROUP_CALL_PERMISSION_UPDATED: {
                    long ptr8 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T permissionGroupData = new KN_POC_GRP_DATA_T(ptr8, false);
                    String permissionGroupId = permissionGroupData.getGrpId();
                    Logger.log(getLifecycleClassName(), "---------Group id = " + permissionGroupId);

                    // A call permission change is handled like a group update: message 101 with
                    // the group id goes to the handler.
                    Message permissionMsg = new Message();
                    permissionMsg.what = 101;
                    permissionMsg.obj = permissionGroupId;
                    CdeLifecycleManager.getHandler(CdeLifecycleManager.this).sendMessage(permissionMsg);
                    break;
                }
                case KN_DB_TARGET_USER_SERVICE_UPDATED:

                    long ptr7 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_MemberIdentity memberIdent = new KN_MemberIdentity(ptr7, false);
                    String id = memberIdent.getUri();
                    Logger.log(getLifecycleClassName(), "---------Contact id = " + id);

                    Message msg = new Message();
                    // A target user service change is deferred to the handler as message 105,
                    // carrying the member uri.
                    msg.what = 105;
                    msg.obj = id;
                    CdeLifecycleManager.getHandler(CdeLifecycleManager.this).sendMessage(msg);

                    break;
                case KN_DB_GROUP_ASTRO_CONVTL_INFO_LIST_UPDATED:
                    try {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.CATEGORY_REGROUP, Logger.LEVEL_DEBUG, "KN_DB_GROUP_ASTRO_CONVTL_INFO_LIST_UPDATED: called...!");
                    } catch (Exception e) {
                        Logger.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_GROUP_ASTRO_CONVTL_INFO_UPDATED:
                    try {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.CATEGORY_REGROUP, Logger.LEVEL_DEBUG, "KN_DB_GROUP_ASTRO_CONVTL_INFO_UPDATED: called...!");
                    } catch (Exception e) {
                        Logger.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED:
                    try {
                        JSONObject frequencyObj = null;
                        JSONArray frequencyArray = new JSONArray();
                        // A null payload is skipped silently. The frequency listener is only
                        // called with a one-element array.
                        if (p_void != null) {
                            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.CATEGORY_REGROUP, Logger.LEVEL_DEBUG, "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED: called...!");
                            long ptr1 = SWIGTYPE_p_void.getCPtr(p_void);
                            KN_GroupFreqChangeInfo freqChnageInfo = new KN_GroupFreqChangeInfo(ptr1, false);
                            frequencyObj = new JSONObject();
                            String groupUri = freqChnageInfo.getFsGroupUri();
                            int frequencyId = freqChnageInfo.getIFreqID();
                            frequencyObj.put("groupUri", groupUri);
                            frequencyObj.put("freqId", frequencyId);
                            Logger.log(getLifecycleClassName(),"KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED info is:=== " + frequencyObj);
                            frequencyArray.put(frequencyObj);
                            Logger.log(getLifecycleClassName(), "CALLED onUpdateSelectedFrequencyInfo" + frequencyArray);
                            ((com.sylenor.apis.ICCFGenericDerivedCallbackListener) UIController.getInstance().getGenericCallbackListener()).onUpdateSelectedFrequencyInfo(frequencyArray);
                        }
                    } catch (Exception e) {
                        Logger.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_SELECTED_GROUP_CHANGE_BY_AU:
                    if(CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) !=null) {
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onSignalChanged(true, 1000, 1);
                    }
                    break;
                /** location tracker **/
                case KN_DB_LOCATION_UPDATE:
                    try {
                        if (p_void != null) {
                            long ptr1 = SWIGTYPE_p_void.getCPtr(p_void);
                            KN_Notify_Location notify_loc_info = new KN_Notify_Location(ptr1, false);
                            // Each located member also carries a name and the ids of its groups. A
                            // null name is sent as an empty string.
                            KN_New_Loc_Info_Array locInfoArray = KN_New_Loc_Info_Array.frompointer(notify_loc_info.getLocInfo());
                            int count2 = (int) notify_loc_info.getCount();
                            String[] locUrisArray = new String[count2];
                            JSONArray locInfoArrayTemps = new JSONArray();
                            for (int i = 0; i < count2; i++) {
                                KN_New_Loc_Info tempLocInfo = locInfoArray.getitem(i);
                                locUrisArray[i] = tempLocInfo.getUri();
                                KN_GPS_Info gpsInfo1 = tempLocInfo.getGpsInfo();
                                KN_Location_Info knLocInfo1 = tempLocInfo.getLocInfo();

                                JSONObject locObj = null;
                                if (gpsInfo1 != null && gpsInfo1.getLatitude() != null && gpsInfo1.getLongitude() != null) {
                                    locObj = new JSONObject();
                                    locObj.put("telUri", tempLocInfo.getUri());

                                    // The timestamp comes from the location info, not the GPS
                                    // info, and is sent empty when either one is missing.
                                    if (knLocInfo1 != null && knLocInfo1.getTimeStamp() != null)
                                        locObj.put("receivedTime", knLocInfo1.getTimeStamp());
                                    else
                                        locObj.put("receivedTime", "");
                                    locObj.put("latitude", gpsInfo1.getLatitude());
                                    locObj.put("longitude", gpsInfo1.getLongitude());
                                    String memberNameTag = tempLocInfo.getName();
                                    Logger.log(getLifecycleClassName(), "memberNameTag-NAME:(" + memberNameTag + ")");
                                    if (memberNameTag == null) locObj.put("memberName", "");
                                    else locObj.put("memberName", memberNameTag);

                                    String[] groupTagIDList =  tempLocInfo.getGroupIDList();
                                    JSONArray gtagList = new JSONArray();

                                    for (int grpCount = 0; grpCount < groupTagIDList.length; grpCount++) {
                                        gtagList.put(groupTagIDList[grpCount]);
                                    }
                                    locObj.put("memberGrpIDs", gtagList);
                                }
                                if (locObj != null)
                                    locInfoArrayTemps.put(locObj);
                            }
                            Logger.log(getLifecycleClassName(),"locDBInfoArray length =" + locInfoArrayTemps.length());
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupsListed(locInfoArrayTemps);
                        }
                    } catch (Exception e) {
                        Logger.log(getLifecycleClassName(), "KN_OPTYPE_LOCATION_DATA: Exception...!");
                    }
                    break;
                case KN_DB_REGROUP_CHANGE:
                case KN_DB_REGROUP_REGISTERED_LOCALLY:
                    try {
                        if (p_void != null) {
                            Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CDE, Logger.CATEGORY_REGROUP, Logger.LEVEL_DEBUG,"RETURNED KN_DB_REGROUP_CHANGE");
                            Logger.log(getLifecycleClassName(), "KN_DB_REGROUP_CHANGE: called...!");
                            long ptr = SWIGTYPE_p_void.getCPtr(p_void);
                            JSONObject obj = new JSONObject();
                            JSONArray regrpResponseInfoArray = new JSONArray();
                            KN_Regroup_ResponseInfo regroupinfoobj = new KN_Regroup_ResponseInfo(ptr, false);
                            obj.put("regroupUri", regroupinfoobj.getSRegroupURI());
                            obj.put("ownerURI", regroupinfoobj.getSOwnerURI());
                            // regroupType is left out for any regroup type other than user or
                            // group. In the same way, regroupOpType is set only for create, update
                            // or delete.
                            if(regroupinfoobj.getERegroupType()==KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER){
                                obj.put("regroupType", com.sylenor.enums.EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue());
                            } else if(regroupinfoobj.getERegroupType()==KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
                                obj.put("regroupType", com.sylenor.enums.EnumRegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
                            }

                            KN_GenericString pDisplayName = regroupinfoobj.getPDisplayName();
                            if(pDisplayName!=null){
                                obj.put("displayName", pDisplayName.getPbuf());
                            } else {
                                obj.put("displayName", "");
                            }

                            // A null or empty display-name language is sent as an empty string.
                            if(regroupinfoobj.getSDisplayNameLang()!=null && !regroupinfoobj.getSDisplayNameLang().equals("")){
                                obj.put("displayNameLang", regroupinfoobj.getSDisplayNameLang());
                            }else {
                                obj.put("displayNameLang", "");
                            }

                            if(regroupinfoobj.getERegroupOperationtype()==KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE){
                                obj.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
                            }else if(regroupinfoobj.getERegroupOperationtype()==KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE){
                                obj.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
                            }else if(regroupinfoobj.getERegroupOperationtype()==KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE){
                                obj.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_DELETE.getValue());
                            }
                            String[] participantArray = regroupinfoobj.saParticipantURIs();
                            JSONArray participantJArray = new JSONArray(participantArray);
                            obj.put("participantURIs", participantJArray);
                            obj.put("participantURICount", regroupinfoobj.getUiParticipantURICount());

                            // Services, permissions and privilege flags are added only for group
                            // regroups.
                            if (regroupinfoobj.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP) {
                                JSONObject service = new JSONObject();
                                // The three-character service string is read by position. Index 2
                                // feeds MCPTT, index 1 feeds MCDATA and index 0 feeds MCVIDEO, and
                                // each character is parsed as a single digit.
                                String serviceString = POCMisc.getInstance().toServiceBitString((int) regroupinfoobj.getUiServiseBit());
                                service.put("MCPTT",  Integer.parseInt(String.valueOf(serviceString.charAt(2))));
                                service.put("MCDATA",  Integer.parseInt(String.valueOf(serviceString.charAt(1))));
                                service.put("MCVIDEO",  Integer.parseInt(String.valueOf(serviceString.charAt(0))));
                                obj.put("services", service);

                                GroupsManager groupsService = (GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);

                                obj.put("call_permissions",  groupsService.buildCallPermissions(regroupinfoobj.getSCallPermInfo()));
                                obj.put("isLocationWatcher",  regroupinfoobj.getBIsLocWatcher());
                                obj.put("isStatusMessageAllowed", regroupinfoobj.getBStatusMessageAllowed());
                                obj.put("isBroadcaster", regroupinfoobj.getBIsBroadcaster());
                                obj.put("groupPrivilege", groupsService.toGroupPrivilegeValue(regroupinfoobj.getEMemberPrivilege()));
                                obj.put("isSupervisorOverride", regroupinfoobj.getBIsSupervisorOverride());
                            }
                            JSONArray logArray = new JSONArray();
                            logArray.put(obj);
                            Logger.log(getLifecycleClassName(), "------ KN_DB_REGROUP_CHANGE serverResponseObject-------" + CustomLogPrinter.processArray(logArray));
                            regrpResponseInfoArray.put(obj);
                            // Both regroup change and local registration reach the regroup
                            // listener in the same one-element array form.
                            UIController.getInstance().getGroupCallbackReceiver().onReGroupResponseArray(regrpResponseInfoArray);
                        }
                    }catch (Exception e){
                        Logger.log(getLifecycleClassName(), "------ KN_DB_REGROUP_CHANGE Exception-------"+e);
                    }
                    break;
            }
        }

        @Override
        public void KN_OnInboxMessageDeleteCallBack (final long msgHandle, KN_MI_MSG_DELETE_STATUS deleteCbParam, KN_ERROR mIErrorStatus)
        {
            try
            {
                // A non-success error is only logged as a warning; the status is still forwarded
                // to the inbox listener below.
                if(mIErrorStatus != KN_ERROR.KN_SUCCESS)
                {
                    Logger.logAlaSignalIfEnabled(Logger.SOURCE_ENGINE, Logger.LEVEL_WARNING, Logger.EVENT_RETURNED, "RETURNED KN_OnInboxMessageDeleteCallBack Error: " + mIErrorStatus);
                }
                else
                    Logger.logAlaSignalIfEnabled(Logger.SOURCE_ENGINE, Logger.LEVEL_DEBUG, Logger.EVENT_RETURNED, "RETURNED KN_OnInboxMessageDeleteCallBack");

                Logger.debug(getLifecycleClassName(), "KN_OnInboxMessageDeleteCallBack: ");
                JSONObject respMeta_o = new JSONObject();
                respMeta_o.put("deleteSts", deleteCbParam);
                respMeta_o.put("uiCbID", msgHandle);
                // failureReason is added only for KN_MI_DELETE_FAILURE; the other statuses carry
                // just deleteSts and uiCbID.
                if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_FAILURE == deleteCbParam)
                    respMeta_o.put("failureReason", mIErrorStatus);

                // An unrecognised delete status leaves responseCode null, and it is passed on to
                // the listener as null.
                EnumMIMessageDeleteStatus responseCode = null;
                if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_INVALID == deleteCbParam)
                    responseCode = EnumMIMessageDeleteStatus.KN_MI_DELETE_INVALID;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_INPROGRESS == deleteCbParam)
                    responseCode = EnumMIMessageDeleteStatus.KN_MI_DELETE_INPROGRESS;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_FAILURE == deleteCbParam)
                    responseCode = EnumMIMessageDeleteStatus.KN_MI_DELETE_FAILURE;
                else if(KN_MI_MSG_DELETE_STATUS.KN_MI_DELETE_SUCCESS == deleteCbParam)
                    responseCode = EnumMIMessageDeleteStatus.KN_MI_DELETE_SUCCESS;

                Logger.logAlaSignalIfEnabled(Logger.SOURCE_APP, Logger.LEVEL_MESSAGE, Logger.EVENT_SEND, "SEND KN_OnInboxMessageDeleteCallBack");
                Logger.debug(getLifecycleClassName(), "KN_OnInboxMessageDeleteCallBack: " + respMeta_o.toString());
                Logger.logAlaSignalIfEnabled(Logger.SOURCE_APP, Logger.LEVEL_MESSAGE, Logger.EVENT_CALLED, "CALLED onInboxMessageDeleteCallBack");
                // Any exception here, including from the listener, is caught and printed so it
                // does not propagate back to the engine callback.
                UIController.getInstance().getMessagingCallbackListener().onMIMessageDeleteStatus(responseCode, respMeta_o);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void KN_OnInitCompleteCB(KN_STATUS appInitStatus, KN_ERROR mIErrorStatus)
        {
            if(mIErrorStatus == KN_ERROR.KN_SUCCESS)
            {
                // The init-complete path runs only on KN_SUCCESS; any other status skips all setup
                // below and reports ENUM_OPERATION_APP_INIT as ENUM_FAILURE to the event sink, if
                // one is set.
                if(DroidApiManager.getInstance().getAppVersionNumber() >= 12.1)
                    POCMisc.getInstance().formSettingsDoc();

                if(PoCMacro.flagUpperY)
                {
                    Logger.debug(getLifecycleClassName(), "For framework eet activation mode type once CDE init complete");
                    UIController.getInstance().setActivationType();
                    UIController.getInstance().disablePTTCall();
                    UIController.getInstance().setLocationPublishDisabled();
                }

                // save a preference that file should be encrypted while using Prefs file
                Context context = DroidApiManager.getAppContext();
                if (context != null)
                {
                    String PACKAGE_NAME = context.getPackageName();
                    // Uses the same "_preferences_new" file name as the battery status step below,
                    // so both write to one preferences file.
                    SharedPreferences prefs = com.fenmezo.ui.util.security.ObscuredSharedPreferences.getEncryptedPreferences(context, PACKAGE_NAME + "_preferences_new");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("IS_CUSTOM_FILE_ENCRYPTED", true);
                    editor.apply();
                }

                UIEventStateMachine.getInstance().setCdeInitDone(true);

                // The app state is resolved on a separate thread, so the callback continues to
                // config loading without waiting for it; the order between this and later steps is
                // not fixed.
                new Thread() {
                    public void run() {
                        Thread.currentThread().setName("pocAppState Thread");
                        // set the app state on the appinit complete callback
                        KN_APP_STATE appstate = KN_APP_STATE.KN_APP_STATE_INVALID;
                        // An idle phone maps to the foreground non-call state and any other phone
                        // state to background; the INVALID initial value is always overwritten
                        // before use.
                        if (DroidApiManager.getInstance().isPocAppOnForeground()) {
                            appstate = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
                        } else {
                            appstate = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
                        }
                        setAppState(appstate);
                    }
                }.start();


                try {
                    SharedPreferences prefs = com.fenmezo.ui.util.security.ObscuredSharedPreferences.getEncryptedPreferences(APIAgent.getInstance().getContext(), APIAgent.getInstance().getContext().getPackageName() + "_preferences_new");
                    int battery_status_pref = prefs.getInt("battery_status", 1);

                    // The threshold is inclusive: a level of exactly 20 counts as okay (1), 19 as
                    // low (0). The stored value is written only when it changes, so repeated init
                    // callbacks cause no extra commits.
                    if(APIAgent.getInstance().getBatteryLevel() >= 20)
                    {
                        if(battery_status_pref != 1)
                        {
                            // set to okay
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("battery_status", 1);
                            // commit() is synchronous, so the value read back just below is the
                            // one just decided; its boolean result is only logged.
                            boolean isSaved = editor.commit();
                            Logger.debug(getLifecycleClassName(), "-------------appInitComplete set battery_okay preference : -----------" + isSaved);
                        }
                    }
                    else
                    {
                        if(battery_status_pref != 0)
                        {
                            // set to low
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("battery_status", 0);
                            boolean isSaved = editor.commit();
                            Logger.debug(getLifecycleClassName(), "-------------appInitComplete set battery_low preference : -----------" + isSaved);
                        }
                    }
                    // get current battery status
                    int battery_status_val = prefs.getInt("battery_status", 1);
                    APIAgent.getInstance().sendBatteryStatusEvent(battery_status_val);

                } catch (Exception e) {
                    Logger.debug(getLifecycleClassName(), "------------- appInitComplete Exception while setting battery_status preference : -----------");
                    e.printStackTrace();
                }

                POCMisc.getInstance().parseCustomFileXml(false);

                GlobalSettingsAgent.getInstance().csdMigrationEnabled = resolveCsdMigrationCache();

                // Both restart variants run, false before true.
                Logger.writeLogHeader(false);
                Logger.writeLogHeader(true);

                Logger.debug(getLifecycleClassName(), "----------------------- KN_OnInitCompleteCB Starting mActivationStatusCheckTimer ----------- ");
                Logger.debug(getLifecycleClassName(), "---------DeviceSpecificConfiguration.getPhoneType():"+com.fenmezo.platform.DeviceSpecificConfiguration.getPhoneType());

                // WifiOnlyClient is set only when no tablet is configured, the device is not a
                // tablet and the phone type is 0; all three must hold.
                if(!GlobalSettingsAgent.getInstance().isLargeScreen() &&
                        !com.fenmezo.platform.DeviceSpecificConfiguration.isTablet() &&
                        com.fenmezo.platform.DeviceSpecificConfiguration.getPhoneType() == 0)
                {
                    Logger.debug(getLifecycleClassName(), "------- KN_OnInitCompleteCB Non Tablet device: setting WifiOnlyClient ------");
                    shutdownEngine();
                }

                // Optional services start only when alarmEngineEnabled is on and portingViaLcms is off.
                if(!PoCMacro.portingViaLcms && PoCMacro.alarmEngineEnabled)
                    initAlarmEngine();

                DroidApiManager.getInstance().networkTimer.start();
                GlobalSettingsAgent.getInstance().setKpiLogsEnabled(GlobalSettingsAgent.getInstance().isKpiLogEnabled(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
            }
            else
            {
                Logger.debug(getLifecycleClassName(), "----------------------- KN_OnInitCompleteCB :- ENUM_FAILURE with error ----------- " + mIErrorStatus);
                if(getEventSink(CdeLifecycleManager.this) != null)
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_INIT, EnumErrorType.ENUM_FAILURE);
            }
        }

        @Override
        public void KN_OnIpaRecievedCB(KN_MemberIdentity mem)
        {
            try {
                String uri = mem.getUri();
                String name = mem.getName();

                Logger.debug(getLifecycleClassName(), "IPA Recvd: " + uri);

                // The alert is built only when an event sink exists; otherwise the received IPA is
                // logged and dropped.
                if(getEventSink(CdeLifecycleManager.this) != null)
                {
                    // An IPA is always raised as an instant personal alert on a one-to-one private
                    // call type, with only uri and name filled in.
                    PoCAlert emergencyAlert = new PoCAlert(null, null, uri, name, EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT, EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL, null);
                    getEventSink(CdeLifecycleManager.this).onAlert(emergencyAlert);
                }
            }
            catch (Exception e){
                Logger.logStackTrace(getLifecycleClassName(), e);
            }
        }

		/**
		 * Every case that handles its event returns directly. Only the default case, a null pData
		 * on REQUEST_PTT, and the REQUEST_PTT case itself (which has no return and falls into
		 * default) reach the EVENT_INVALID dispatch after the switch. Anything thrown outside an
		 * inner try lands in the outer catch, where it is only logged and no event is sent.
		 */
		@Override
		public void KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum event, SWIGTYPE_p_void pData, SWIGTYPE_p_void pUserCtx)
		{
			try
			{
				Logger.debug(getLifecycleClassName(),  "-----KN_OnKapBtMsgReceivedCB() >> IncomingEvent = " + event.toString() + "-------");

				// Without a sink, no event is processed at all, including INIT and DISCONNECTED,
				// so the accessory state flags stay as they were.
				if(getEventSink(CdeLifecycleManager.this) == null)
				{

					Logger.debug(getLifecycleClassName(), "-----KN_OnKapBtMsgReceivedCB() >> mEngineObserver; Aborting!!-------");

					return;
				}
				// While callActive is true, every accessory event is dropped here, before the
				// switch. Even disconnects do not reset the SCO flag or the init-done flag in that
				// state.
				if (APIAgent.getInstance().callActive  == true) {
					Logger.debug(getLifecycleClassName(), "FPO is enabled. No KAP event is processed");
					return;
				}
				switch(event)
				{
				case KN_KAP_BT_INCOMING_ACC_EVENT_INIT:
				{
					try
					{
						// If there is no payload or the mode is not set, the sink gets no
						// EVENT_INIT. Init is still marked done below in that case.
						if (pData == null || !POCMisc.getInstance().isPkaModeSet())
						{

						}
						else {
							// The false argument keeps the Java wrapper from taking ownership of
							// the native memory behind pData. The same applies to every wrapper
							// built from pData below.
							kap_bt_accessory_info kapBTAccessoryInfo = new kap_bt_accessory_info(SWIGTYPE_p_void.getCPtr(pData), false);
							kap_bt_accessory_type_enum eAccType  = kapBTAccessoryInfo.getEAccType();
							String connectedBTName =  kapBTAccessoryInfo.getChModelName();
							Logger.debug(getLifecycleClassName(), "Connected Blutooth Accessory Name : "+connectedBTName);
							GlobalSettingsAgent.getInstance().setAccessoryName(connectedBTName);
							// Read the feature multifunction capable or not.
							GlobalSettingsAgent.presenceSet = ((kapBTAccessoryInfo.getIsMultifuncCapable() == 1) ? true : false);
							// For the app-to-app accessory type, the init is recorded as coming
							// from the mobile API, and the BT and USB origin flags are cleared.
							// Every other type only clears the mobile-API flag and takes its SCO
							// capability from the payload.
							if(eAccType == kap_bt_accessory_type_enum.KAP_APP_TO_APP){
								POCMisc.getInstance().setInitEventReceivedFromMobileApi(true);
								POCMisc.getInstance().setInitEventReceivedFromBt(false);
								POCMisc.getInstance().setIntentIsFromUsb(false);
							}
							else	{
								Logger.debug(getLifecycleClassName(), "Connected  Accessory type is  : "+eAccType);
								POCMisc.getInstance().setInitEventReceivedFromMobileApi(false);
								GlobalSettingsAgent.dbKeyChanged=(kapBTAccessoryInfo.getIsBtScoCapable() == 1) ? true : false;
							}
							Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  KN_KAP_BT_INCOMING_ACC_EVENT_INIT data----- "+ eAccType+ connectedBTName+ GlobalSettingsAgent.presenceSet);
							Logger.debug(getLifecycleClassName(),  "GlobalSettingsAgent.IS_KAP_BT_SCO_ENABLED ="+ GlobalSettingsAgent.dbKeyChanged);		                     
							getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_INIT, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
						}
						// Runs on both paths, so any INIT that does not throw leaves init marked
						// done. An exception thrown above skips this line.
						POCMisc.getInstance().setKapInitDone(true);	            				         
					}
					catch(Exception ex)
					{
						Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- "+ex.getMessage());
						ex.printStackTrace();
					}

					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_CONNECTED:
				{
					Logger.debug(getLifecycleClassName(),  "....Bluetooth Connected to Device...");
					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_DISCONNECTED:
				{
					Logger.debug(getLifecycleClassName(),  "....Bluetooth disconnected from Device...");
					// Disconnect clears the SCO flag and the init-done flag before notifying the
					// sink, so the sink sees the reset state.
					GlobalSettingsAgent.dbKeyChanged=false;
					POCMisc.getInstance().setKapInitDone(false);
					getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_DISCONNECTED, EnumKapCallType.CALL_TYPE_INVALID, null, null);
					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_CALL_SETUP:
				{
					if(pData == null)
					{
						return;
					}

					try
					{
						kap_bt_call_setup_param_info info = new kap_bt_call_setup_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
						kap_bt_param_info paramInfo = info.getParamInfo();
						kap_bt_param_info_enum enumValue = paramInfo.getEValueType();
						kap_bt_param_info_value paramValue = paramInfo.getValue();
						kap_bt_call_type_enum eCallType = info.getECallType();

						if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX)
						{
							String osmIds = paramValue.getPContactIndex();

							if(osmIds == null)
								return;

							// Turns a comma list of indexes into an int array and lowers each
							// positive value by one. For example, "3,5" becomes [2,4]. A "0" stays
							// 0, and an entry that is exactly " " is left as 0.
							String[] osmIdsStringArray  = osmIds.split(",");
							int[] osmIdsIntArray = new int[osmIdsStringArray.length];
							for(int i = 0; i < osmIdsStringArray.length; i++)
							{
								if(osmIdsStringArray[i] != null && !osmIdsStringArray[i].equals(" "))
								{
									// An empty or padded entry such as "3,,5" or " 4" makes
									// parseInt throw. The catch below then drops the whole setup,
									// and the sink gets nothing.
									osmIdsIntArray[i] = Integer.parseInt(osmIdsStringArray[i]);
									if(osmIdsIntArray[i] > 0)
										osmIdsIntArray[i] = osmIdsIntArray[i] - 1;
								}
							}

							// A call type other than these three sends no event, even though the
							// indexes were parsed.
							if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_ONE2ONE,  osmIdsIntArray, null);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_ONE2MANY,  osmIdsIntArray, null);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_GROUPCALL,  osmIdsIntArray, null);
							}
						}
						else if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_URI)
						{
							String uriValue = paramValue.getPContactURI();
							if(uriValue == null)
								return;

							if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_ONE2ONE,  null, uriValue);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_ONE2MANY,  null, uriValue);
							}
							else if(eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
							{
								getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_CALL_SETUP, EnumKapCallType.CALL_TYPE_URI_GROUPCALL,  null, uriValue);
							}
						}
					}
					catch(Exception ex)
					{
						Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  CALL SET UP >> Error! ----- "+ex.getMessage());
						ex.printStackTrace();
					}

					return;
				}
				case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL:
				{
						if (pData == null) {
							return;
						}
						try {
							kap_bt_call_setup_param_info callInfo = new kap_bt_call_setup_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
							kap_bt_call_category_enum eCallCategory = callInfo.getECallcategory();

							// Stays null when the native category matches none of the branches. In
							// that case callCategory.getValue() below throws, the catch logs it,
							// and no end-call event is sent.
							EnumCallCategory callCategory = null;
							Logger.debug(getLifecycleClassName(), " ----------KN_OnKapBtMsgReceivedCB() >>  KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL "+callInfo.getECallcategory());
							if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_PTT_CALL)
								callCategory = EnumCallCategory.CALL_CATEGORY_PTT_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_FD_CALL)
								callCategory = EnumCallCategory.CALL_CATEGORY_FD_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_VIDEO_CALL)
								callCategory = EnumCallCategory.CALL_CATEGORY_VIDEO_CALL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_VIDEO_PULL)
								callCategory = EnumCallCategory.CALL_CATEGORY_VIDEO_PULL;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_AMBIENT_CALL_TU)
								callCategory = EnumCallCategory.CALL_CATEGORY_AMBIENT_CALL_TU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_AMBIENT_CALL_AU)
								callCategory = EnumCallCategory.CALL_CATEGORY_AMBIENT_CALL_AU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_DISCREET_CALL_AU)
								callCategory = EnumCallCategory.CALL_CATEGORY_DISCREET_CALL_AU;
							else if (eCallCategory == kap_bt_call_category_enum.KAP_BT_CALL_CATEGORY_INVALID)
								callCategory = EnumCallCategory.CALL_CATEGORY_INVALID;

							// The flag is reported as locked whenever a wired headset is set, even
							// if the screen is actually unlocked.
							boolean isScreenLocked = com.fenmezo.ui.util.KeyGaurdManager.getInstance().isScreenLocked() || GlobalSettingsAgent.wiredHeadset;

							JSONObject eventJson = new JSONObject();
							// A fixed accessoryType value is sent with every end-call event.
							eventJson.put("accessoryType", 2);
							eventJson.put("isPhoneScreenLocked", isScreenLocked);
							// The event type is the native enum's integer value, so the receiver
							// must match on that number and not on a Java name.
							eventJson.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_PTT_END_CALL.swigValue());
							JSONObject data = new JSONObject();
							data.put("callCategory", callCategory.getValue());
							eventJson.put("eventData", data);
							Logger.debug(getLifecycleClassName(), "----- handleBTEvents() >>ACCESSORY_ACTION_PTT_END_CALL! ---" + eventJson);
							UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(eventJson);

						} catch (Exception ex) {
							Logger.debug(getLifecycleClassName(), "----------KN_OnKapBtMsgReceivedCB() >>  PTT_END_CALL >> Error! ----- " + ex.getMessage());
						}
				return;
			}
			case KN_KAP_BT_ACCEPT_PTT_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_ACCEPT_PTT_CALL, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_REJECT_PTT_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_REJECT_PTT_CALL, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_ACCEPT_VIDEO_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_ACCEPT_VIDEO_CALL, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_REJECT_VIDEO_CALL:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_REJECT_VIDEO_CALL, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_SELECTED_TALKGROUP:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_SELECTED_TALKGROUP, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_DOWN:
			{
				Logger.debug(getLifecycleClassName(),  Logger.PTT_TAG+" ----------KN_OnKapBtMsgReceivedCB() >>  PTT key down from Kap ");
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL,  Logger.PTT_TAG+" ----------KN_OnKapBtMsgReceivedCB() >>  PTT key down from Kap ");
				POCMisc.storeCurrentTimestamp();
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_KEY_DOWN, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_UP:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PTT_KEY_UP, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_RIGHT:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_DIAL_RIGHT, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_LEFT:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_DIAL_LEFT, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_UP_KEY_PRESS, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_DOWN_KEY_PRESS, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_RIGHT_KEY_PRESS, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_PRESS:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_LEFT_KEY_PRESS, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_UP_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_UP_KEY_RELEASE, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DOWN_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_DOWN_KEY_RELEASE, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_RIGHT_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_RIGHT_KEY_RELEASE, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_LEFT_KEY_RELEASE:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_JOG_LEFT_KEY_RELEASE, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_PREV_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_PREV_KEY, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_FUN_ASSGN_NEXT_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_PTT_KEY_FUN_ASSGN_NEXT_KEY, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}	            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_UP:
			{
				// The one-second debounce applies only on device models whose name contains one of
				// these strings. On all other models, every jog event goes through.
				String deviceModel = Build.MODEL;
				if(deviceModel.contains("sq80x") || deviceModel.contains("VanGogh")){
					long timeNow = System.currentTimeMillis();
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "time in ms:" + timeNow);
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "timeWhenReceived:" + getLastUpdateTime());
					long timeDiff = timeNow - getLastUpdateTime();
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "time diff :" + timeDiff);
					// Ignore jog events that arrive within one second of the previous one
					if (timeDiff < 1000) {
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "too quick");
						setLastUpdateTime(timeNow);
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "saved timeWhenReceived:" + getLastUpdateTime());

						return;

					} else {
						setLastUpdateTime(timeNow);
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "Send event to UI");
					}
				}
				// Each jog step is delivered as two calls, first with false and then with true, in
				// that order.
				Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "CALLED rockerFunctionKeyPress for Next");
				UIController.getInstance().getAccessoriesReceiver().notifyAccessoryAvailability("NEXT", false);
				Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "CALLED rockerFunctionKeyPress for Next");
				UIController.getInstance().getAccessoriesReceiver().notifyAccessoryAvailability("NEXT", true);
			}
			return;
			case KN_KAP_BT_INCOMING_ACC_EVENT_JOG_DIAL_DOWN:
			{
				String deviceModel = Build.MODEL;
				// Dial-down is debounced on a separate timer, getLastSyncTime, so an up event and
				// a down event do not suppress each other.
				if(deviceModel.contains("sq80x") || deviceModel.contains("VanGogh")){
					long timeNow = System.currentTimeMillis();
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "time in ms:" + timeNow);
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "timeWhenReceived:" + getLastUpdateTime());
					long timeDiff = timeNow - getLastUpdateTime();
					Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "time diff :" + timeDiff);
					if (timeDiff < 1000) {
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "too quick");
						setLastUpdateTime(timeNow);
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "don't send to UI, saved timeWhenReceived:" + getLastUpdateTime());
						return;

					} else {
						setLastUpdateTime(timeNow);
						Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "Send event to UI");
					}
				}
				Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "CALLED rockerFunctionKeyPress for PREV");
				UIController.getInstance().getAccessoriesReceiver().notifyAccessoryAvailability("PREV", false);
				Logger.trace(Logger.KEY_LAYER, Logger.KEY_MODULE, Logger.KEY_LEVEL, "CALLED rockerFunctionKeyPress for PREV");
				UIController.getInstance().getAccessoriesReceiver().notifyAccessoryAvailability("PREV", true);
			}
			return;
			case KN_KAP_BT_INCOMING_ACC_EVENT_PTT_KEY_HOT_FUN_ASSGN_KEY:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_PTT_KEY_HOT_FUN_ASSGN_KEY, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return;
			}


			case KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_DOWN:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_osm_param_info info = new kap_bt_osm_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					String osmIdString = info.getPOsmIndex();
					// Unlike the contact index lists, the programmable key index is passed on
					// as-is, with no minus one. A non-numeric or null index throws, is caught, and
					// no key event is sent.
					int osmId  = Integer.parseInt(osmIdString);
					int[]   osmIdArray  = {osmId};	             					
					getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_PROGRAMMABLE_KEY_DOWN, EnumKapCallType.CALL_TYPE_INVALID,  osmIdArray, null);	             				               				
				}

				catch(Exception ex)
				{
					Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_DOWN >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PROGRAMMABLE_KEY_UP:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_osm_param_info info = new kap_bt_osm_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					String osmIdString = info.getPOsmIndex();
					int osmId  = Integer.parseInt(osmIdString);
					int[]  osmIdArray  = {osmId};	             					
					getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_PROGRAMMABLE_KEY_UP, EnumKapCallType.CALL_TYPE_INVALID,  osmIdArray, null);	             				               				
				}

				catch(Exception ex)
				{
					Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> PROGRAMMABLE_KEY_UP >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;

			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_IPA:
			{
				if(pData == null)
				{
					return;
				}

				try
				{
					kap_bt_ipa_param_info info = new kap_bt_ipa_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_param_info paramInfo = info.getParamInfo();
					kap_bt_param_info_enum enumValue = paramInfo.getEValueType();
					kap_bt_param_info_value paramValue = paramInfo.getValue();

					// Same parsing as call setup. The resulting indexes are zero-based for
					// positive values, and a bad entry drops the whole event.
					if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_INDEX)
					{
						String osmIds = paramValue.getPContactIndex();

						if(osmIds == null)
							return;

						String[] osmIdsStringArray  = osmIds.split(",");
						int[] osmIdsIntArray = new int[osmIdsStringArray.length];
						for(int i = 0; i < osmIdsStringArray.length; i++)
						{
							if(osmIdsStringArray[i] != null && !osmIdsStringArray[i].equals(" "))
							{
								osmIdsIntArray[i] = Integer.parseInt(osmIdsStringArray[i]);
								if(osmIdsIntArray[i] > 0)
									osmIdsIntArray[i] = osmIdsIntArray[i] - 1;
							}
						}

						getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_SEND_IPA, EnumKapCallType.CALL_TYPE_INVALID,  osmIdsIntArray, null);

					}
					else if (enumValue == kap_bt_param_info_enum.KAP_BT_PARAM_URI)
					{
						// In the URI branch, the URI is forwarded even when it is null, unlike in
						// call setup.
						String uriValue = paramValue.getPContactURI();

						getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_SEND_IPA, EnumKapCallType.CALL_TYPE_INVALID,  null, uriValue);
					}	            				               				
				}

				catch(Exception ex)
				{
					Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >> SEND IPA >> Error! ----- "+ex.getMessage());
					ex.printStackTrace();
				}
				return;

			}
			case KN_KAP_BT_QUERY_OSM:
			{
				// Both values stay null when pData or any nested part is missing, and a query is
				// still sent. Only the contact URI goes to the sink; the index is only logged.
				String  osmQueryUri = null;
				String  kapBTParamInfoValue = null;
				
				if(pData != null) {
					kap_bt_osm_list_query_param_info info = new kap_bt_osm_list_query_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_param_info temp = info.getParamInfo();
					kap_bt_param_info_value tempValue = null;
					if(temp!=null) {
						tempValue = temp.getValue();
					}
					
					if(tempValue != null)
					{
						kapBTParamInfoValue = tempValue.getPContactURI();
						osmQueryUri = tempValue.getPContactIndex();
					}
				}
				
				Logger.debug(getLifecycleClassName(),  "kapBTParamInfoValue is:== "+kapBTParamInfoValue);
				Logger.debug(getLifecycleClassName(),  "osmQueryUri is:== "+osmQueryUri);
				
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_QUERY_OSM, EnumKapCallType.CALL_TYPE_INVALID,  null, kapBTParamInfoValue);
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM:
			{
				if(pData == null) {
					Logger.debug(getLifecycleClassName(),  "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM pData null");
					return;
				}

				JSONObject sendOSMEvent = new JSONObject();
				String osmRespIndex;
				String osmRespUri;
				int osmRespStatusMsgId;
				String osmRespShortText;
				String osmRespLongText;
				
				// Payload extraction sits outside the try. A failure here goes to the outer catch,
				// and no OSM event is sent.
				kap_bt_osm_send_param_info info = new kap_bt_osm_send_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				kap_bt_param_info_value tempValue = info.getParamInfo().getValue();
				osmRespUri = tempValue.getPContactURI();
				osmRespIndex = tempValue.getPContactIndex();
				osmRespStatusMsgId = info.getStatusCode();
				osmRespShortText = info.getPShortDescTxt();
				osmRespLongText = info.getPLongDescTxt();
				 
				try {
					sendOSMEvent.put(
							"eventType",
							kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM
									.swigValue());
					JSONObject eventData = new JSONObject();
					eventData.put("keyUri", osmRespUri);
					eventData.put("osmIndex", osmRespIndex);
					eventData.put(
							"statusMsgID",
							osmRespStatusMsgId);
					eventData.put("osmShortText",
							osmRespShortText);
					eventData.put("osmLongText",
							osmRespLongText);
					sendOSMEvent.put("eventData", eventData);
				} catch (Exception ex) {
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_OSM Exception: "+ex.getMessage());
					ex.printStackTrace();
				}
				// This is sent even if building the JSON failed partway, so the receiver may get
				// an event with fields missing.
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(sendOSMEvent);	             				               				
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE:
			{
				if(pData == null) {
					Logger.debug(getLifecycleClassName(),  "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE pData null");
					return;			             				
				}
				kap_bt_message_param_info sendMessageInfo = null;
				kap_bt_param_info kapBTParamInfo = null;
				String textMessage = null;
				String strKeyUri = null;
				kap_bt_call_type_enum eCallType = null;
				
				sendMessageInfo = new kap_bt_message_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				kapBTParamInfo = sendMessageInfo.getParamInfo();
				
				textMessage = sendMessageInfo.getPTextMsg();
				// A missing param info or value throws here, outside the inner try, and aborts the
				// event.
				strKeyUri = kapBTParamInfo.getValue().getPContactURI();
				eCallType = sendMessageInfo.getECallType();

				JSONObject sendOSOEvent = new JSONObject();
				try {
					sendOSOEvent
							.put("eventType",
									kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE
											.swigValue());
					JSONObject eventData = null;
					eventData = new JSONObject();
					eventData.put("keyUri", strKeyUri);
					eventData.put("msg", textMessage);
					// If the call type matches none of the three, callType is simply omitted from
					// eventData.
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2ONE)
						eventData
								.put("callType",
										EnumKapCallType.CALL_TYPE_URI_ONE2ONE
												.getCode());
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_GROUPCALL)
						eventData
								.put("callType",
										EnumKapCallType.CALL_TYPE_URI_GROUPCALL
												.getCode());
					if (eCallType == kap_bt_call_type_enum.KAP_BT_CALL_TYPE_URI_ONE2MANY)
						eventData
								.put("callType",
										EnumKapCallType.CALL_TYPE_URI_ONE2MANY
												.getCode());
					sendOSOEvent.put("eventData", eventData);
				} catch (Exception ex) {
					ex.printStackTrace();
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SEND_MESSAGE Exception: "+ex.getMessage());
					
				}
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(sendOSOEvent);
				return;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP:
			{
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP Entry---");
				if (pData == null) {
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP pData null");
					return;
				}

				JSONObject json = new JSONObject();
				kap_bt_change_sel_TG_param_info paramsInfo = new kap_bt_change_sel_TG_param_info(SWIGTYPE_p_void.getCPtr(pData), false);

				kap_bt_change_sel_TG_param_type_enum eValueType = paramsInfo.getEValueType();
				String pGroupUri = paramsInfo.getPGroupUri();
				int iZoneId = paramsInfo.getIZoneId();
				int iChannelId = paramsInfo.getIChannelId();
				try {
					json.put("eventType" , kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP.swigValue());
					JSONObject data = new JSONObject();
					// Which keys appear in eventData depends on the value type. An unmatched type
					// sends empty eventData.
					if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_ZONE_CHANNEL_ID){
						data.put("zoneID", iZoneId);
						data.put("channelIndex", iChannelId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_CHANNEL_ID){
						data.put("channelIndex", iChannelId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_ZONE_ID){
						data.put("zoneID", iZoneId);
					}
					else if(eValueType == kap_bt_change_sel_TG_param_type_enum.KAP_BT_CHANGE_SEL_TG_GROUPURI){
						data.put("keyUri", pGroupUri);
					}

					json.put("eventData", data);
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(json);
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP data to UI:--- "+CustomLogPrinter.processArray(jsonArray));

				} catch(Exception ex)
				{
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_SELECT_TALKGROUP Exception: "+ex.getMessage());
					ex.printStackTrace();
				}	            				               				
				// The JSON is sent even after an exception, so it may be partly filled.
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(json);
				return;
			}            				


			case KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE:
			{
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE Entry---");
				if (pData == null) {
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE pData null");
					return;
				}	             				              				            				           

				try {
					JSONObject changeScanModeEvent = new JSONObject();
					JSONObject eventData = new JSONObject();
					kap_bt_change_ScanMode_param_info scanInfo = new kap_bt_change_ScanMode_param_info(SWIGTYPE_p_void.getCPtr(pData), false);

					changeScanModeEvent.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE.swigValue());
					kap_bt_change_ScanMode_enum uiScanMode = scanInfo.getEScanMode();
					Logger.debug(getLifecycleClassName(), "scanMode value received is:=== "+uiScanMode);
					// Defaults to false. Only an explicit ON from the accessory sets it to true.
					eventData.put("scanModeChange", false);
					if(uiScanMode == kap_bt_change_ScanMode_enum.KAP_BT_SCAN_MODE_ON)
						eventData.put("scanModeChange", true);

					changeScanModeEvent.put("eventData", eventData);

					UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(changeScanModeEvent);

				}catch(Exception ex)
				{
					Logger.debug(getLifecycleClassName(), "onKAPBTMsgReceivedCB(): KN_KAP_BT_INCOMING_ACC_EVENT_CHANGE_SCAN_MODE Exception...");
				}
				return;				            				             				
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_UP:
			{
				Logger.debug(getLifecycleClassName(), "BT volume event received KN_KAP_BT_VOLUME_UP");

				if(pData == null) {
					return;
				}
				
				int eventType = kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_UP.swigValue();
				
				int setVolume = 0;
				
				kap_bt_mult_func_param_info info = new kap_bt_mult_func_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				setVolume = info.getUEntry();
				
				Logger.debug(getLifecycleClassName(),  "KN_KAP_BT_VOLUME_UPeventType: " + eventType +" volume: "+setVolume);
				// Volume up passes 1000 and volume down passes 1001, each together with the level
				// from the payload.
				com.fenmezo.audio.VolumeController.getInstance(DroidApiManager.getAppContext()).handleVolumeKeyEvent(1000, true, setVolume);
				return;
			}
			case KN_KAP_BT_DECLARE_EMERGENCY: {
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_DECLARE_EMERGENCY Entry---");
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL, "CALLED KN_KAP_BT_DECLARE_EMERGENCY");
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_DECLARE_EMERGENCY, EnumKapCallType.CALL_TYPE_INVALID, null, null);
				return;
			}case KN_KAP_BT_CANCEL_EMERGENCY: {
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_CANCEL_EMERGENCY Entry---");
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL, "CALLED KN_KAP_BT_CANCEL_EMERGENCY");
				if (pData == null)
					return;
				// The emergency cancel reason comes from the generic multi-function entry field.
				// JSON errors here are not caught locally, so they end in the outer catch with no
				// event sent.
				int uEntry =new  kap_bt_mult_func_param_info( SWIGTYPE_p_void.getCPtr(pData), false).getUEntry();
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_CANCEL_EMERGENCY cancelReason---" + uEntry);
				JSONObject cancelJson = new JSONObject();
				JSONObject eventData = new JSONObject();
				cancelJson.put("eventType", kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_CANCEL_EMERGENCY.swigValue());
				eventData.put("cancelReason",uEntry );
				cancelJson.put("eventData", eventData);
				UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(cancelJson);
				return;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_DOWN:
			{
				Logger.debug(getLifecycleClassName(), "BT volume event received KN_KAP_BT_VOLUME_DOWN");

				if(pData == null) {
					return;
				}

				int eventType = kn_kap_bt_incoming_acc_event_enum.KN_KAP_BT_INCOMING_ACC_EVENT_VOLUME_DOWN.swigValue();

				int setVolume = 0;

				kap_bt_mult_func_param_info info = new kap_bt_mult_func_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
				setVolume = info.getUEntry();				
				
				Logger.debug(getLifecycleClassName(),  "KN_KAP_BT_VOLUME_DOWNeventType: " + eventType +" volume: "+setVolume);
				com.fenmezo.audio.VolumeController.getInstance(DroidApiManager.getAppContext()).handleVolumeKeyEvent(1001, true, setVolume);
				return;
			}

			case KN_KAP_BT_GET_EMERGENCY_STATE: {

				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_GET_EMERGENCY_STATE Entry---");

				// The emergency state query is only logged. It returns before the trailing
				// EVENT_INVALID dispatch, so the sink receives nothing.
				return;
			}case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_DOWN:
			{
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_DOWN");
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_EMERGENCY_KEY_DOWN, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_UP:
			{
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY_KEY_UP");
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_KAP_EMERGENCY_KEY_UP, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_EMERGENCY:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_EMERGENCY, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}	            			      				            			
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_ON:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_SPEAKER_ON, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_SPEAKER_OFF:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_SPEAKER_OFF, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_DND:
			{
				// When presence is restricted and a change is not allowed, the request is dropped
				// silently. When it is not restricted, the request always goes through.
				if (PoCMacro.presenceRestricted) {
					if (!com.fenmezo.platform.DeviceSpecificConfiguration.isPresenceChangeAllowed())
						return;
				}
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PRESENCE_DND, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_PRESENCE_AVAILABLE:
			{
				if (PoCMacro.presenceRestricted) {
					if (!com.fenmezo.platform.DeviceSpecificConfiguration.isPresenceChangeAllowed())
						return;
				}
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_PRESENCE_AVAILABLE, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}
			case KN_KAP_BT_INCOMING_ACC_EVENT_LOGOUT:
			{
				getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_LOGOUT, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
				return ;
			}

			case KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT:
			{
				Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT Entry---");
				Logger.trace(Logger.PTT_LAYER, Logger.PTT_MODULE, Logger.PTT_LEVEL, "CALLED KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT");
				if (pData == null) {
					// A null payload breaks out of the switch, so the sink receives EVENT_INVALID.
					break;
				}
				try {
					kap_bt_ptt_request_param_info pttRequestParamInfo =  new kap_bt_ptt_request_param_info(SWIGTYPE_p_void.getCPtr(pData), false);
					kap_bt_ptt_request_type_enum eRequestType = pttRequestParamInfo.getEPttRequestType();
					String pEngMenuCode = pttRequestParamInfo.getPEngMenuCode();
					if(pEngMenuCode != null) {
						if(eRequestType == kap_bt_ptt_request_type_enum.KAP_BT_COPY_PTT_LOGS) {
							// The entered code is hashed and compared with a fixed stored hash, so
							// the plain code never appears in this class. Only a match triggers
							// the file copy.
							String engCode = com.sylenor.apis.SecretOptionImpls.SecretOptionAPIImplsHelper.getInstance().getHashedValue(pEngMenuCode).getString("hashedValue");
							if(engCode.equals("817e713c2175e2a4a52e994687c0611c2a3bea648e4a887f150bf7648363e91e")) {
								AppEngOptionMgr.getInstance().copyPttFilesSafely();
							}else {
								// The toast is posted to the main looper because this callback may
								// run on a thread that has no looper.
								Handler mHandler = new Handler(Looper.getMainLooper());
								mHandler.post(new Runnable() {
									@Override
									public void run(){
										Toast.makeText(DroidApiManager.getAppContext(), "Please enter valid Code", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}else if(eRequestType == kap_bt_ptt_request_type_enum.KAP_BT_SHARE_PTT_LOGS) {
							// The share request reads the email id but acts on nothing else.
							pttRequestParamInfo.getPEmailId();
							// Nothing is required as of now
							Logger.debug(getLifecycleClassName(), "---onKAPBTMsgReceivedCB() KAP_BT_SHARE_PTT_LOGS No requirement as of now---");
						}
					}

				} catch (Exception ex) {
					Logger.debug(getLifecycleClassName(), "KN_KAP_BT_INCOMING_ACC_EVENT_REQUEST_PTT Exception: "+ex.getMessage());
					ex.printStackTrace();
				}
			}
			// Also reached by falling through from REQUEST_PTT, which has no return statement.
			default :
			{
				break;
			}
			}
			getEventSink(CdeLifecycleManager.this).onKapEvent(EnumCdeKapEvent.EVENT_INVALID, EnumKapCallType.CALL_TYPE_INVALID,  null, null);
			return;	            			            			
		}
		catch(Exception ex)
		{
			Logger.debug(getLifecycleClassName(),  "----------KN_OnKapBtMsgReceivedCB() >>  Error! ----- "+ex.getMessage());
		}		
	}


       @Override
       public void KN_OnLocConfigReceivedCB(KN_Location_ConfigInfo location_configInfo) {
           try {
               Logger.trace(Logger.CDE_LAYER, Logger.LOCATION, Logger.RETURNED, "RETURNED KN_OnLocConfigReceivedCB");
               // Failures are logged by message only, and the location config is not retried.
               LocationReporting.LocationReportingHelper.getInstance().setLocationConfigInfo(location_configInfo);
           } catch (Exception e) {
               Logger.logInfo(getLifecycleClassName(), e.getMessage());
           }
       }
        
       @Override
       public void KN_OnLogUploadCompletedCB(KN_UploadLogDetails pUploadLogDetails, short bIsSuccess)  {
           try {
               // A null detail object ends the callback, so the log upload helper is never told of
               // completion.
               if (pUploadLogDetails == null) {
                   Logger.logInfo(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> pUploadLogDetails is NULL; Aborting!");
                   return;
               }

               String fileName;
               String filePath;
               boolean isSuccess;

               fileName = pUploadLogDetails.getFileName();
               filePath = pUploadLogDetails.getPFilePath();
               // Only the value 1 counts as success; 0 or any other value is a failure.
               isSuccess = bIsSuccess == 1 ? true : false;

               Logger.logInfo(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> FilePath=" + filePath + " FileName =" + fileName + " >> IsSuccess=" + isSuccess);
               com.fenmezo.ui.util.logger.OnDemandLoggingHandler.onLogUploadCompleted(filePath, fileName, isSuccess);
           } catch (Exception e) {
               Logger.logInfo(getLifecycleClassName(), "----- CdeObserver:KN_OnLogUploadCompletedCB() >> Error! " + e.getMessage());
               e.printStackTrace();
           }
       }
        
       @Override
       public void KN_OnMCDBHistoryCB(KN_DocumentList pDocList){
            try {
                Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "KN_OnMCDBHistoryCB");

                JSONObject jsonMcdbHistory = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject documentInfoArrayOnly = null;
                // The native count is read on every pass and again for the "count" field, so the
                // list must not change while the callback runs.
                for (int i = 0; i < pDocList.getCount(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    KN_Document doc = KN_DocumentNew_Array.frompointer(pDocList.getDocuments()).getitem(i);

                    String document = doc.getDocument();
                    // Every document must parse as JSON. One malformed document aborts the
                    // callback and nothing is dispatched, although the dispatched result still
                    // carries the raw string.
                    documentInfoArrayOnly = new JSONObject(document);
                    String docId = doc.getDocId();
                    int docSize = doc.getDocSize();

                    jsonObject.put("document", document);
                    jsonObject.put("docId", docId);
                    jsonObject.put("docSize", docSize);
                    jsonArray.put(jsonObject);
                }
                jsonMcdbHistory.put("count", pDocList.getCount());
                jsonMcdbHistory.put("documents", jsonArray);

                /*
                * A copy of the result, with the last parsed document set as a JSON object
                * into the first entry, is built for the log only.
                */
                JSONObject retObj = new JSONObject(jsonMcdbHistory.toString());
                if (jsonArray.length() > 0)
                    retObj.getJSONArray("documents").getJSONObject(0).put("document", documentInfoArrayOnly);

                Logger.logInfo(getLifecycleClassName(), "SEND KN_OnMCDBHistoryCB: Tag-NAME:(" + retObj + ")");
                Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED onMCDBHistoryCB");
                UIController.getInstance().getMessagingCallbackListener().onMCDBHistory(jsonMcdbHistory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       @Override
       public void KN_OnMIDownloadAttStatusCallback(long uicbId, KN_MI_FILE_DOWNLOAD_STATUS enumDwnldSts, KN_MIFileInfo pMIFileInfo, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger.trace(Logger.CDE_LAYER, Logger.WARNING, Logger.RETURNED, "RETURNED KN_OnMIDownloadAttStatusCallback Error: " + enumFailureReason);
               } else {
                   Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "RETURNED KN_OnMIDownloadAttStatusCallback");
               }
               Logger.logInfo(getLifecycleClassName(), "KN_OnMIDownloadAttStatusCallback: ");

               JSONObject jsonObject = new JSONObject();
               EnumMIFileDownloadStatus event = null;
               // The status goes out as its native swig value, while the category below uses the
               // ordinal of its Java enum.
               jsonObject.put("dwnldSts", enumDwnldSts.swigValue());
               jsonObject.put("uiCbID", uicbId);
               jsonObject.put("psFilePath", pMIFileInfo.getPFilePath());
               jsonObject.put("fileName", pMIFileInfo.getChFileName());
               jsonObject.put("sMessageID", pMIFileInfo.getSMessageID());
               jsonObject.put("conversationID", pMIFileInfo.getSConversationID());
               jsonObject.put("category", pMIFileInfo.getEFileCategory().ordinal());
               jsonObject.put("isEncrypted", pMIFileInfo.getBIsEncrypted());
               // The failure reason and download URL are added only for a failed download. Other
               // statuses carry no such keys even when the reason is not success.
               if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_FAILED == enumDwnldSts) {
                  jsonObject.put("enumFailureReason", enumFailureReason);
                  jsonObject.put("downloadURL", pMIFileInfo.getSDownloadURL());
               }

               // A status not listed here leaves the event null, and it is still dispatched
               // together with the JSON.
               if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_INVALID == enumDwnldSts) {
                  event = EnumMIFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_INVALID;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS == enumDwnldSts) {
                  event = EnumMIFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_INPROGRESS;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_FAILED == enumDwnldSts) {
                  event = EnumMIFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_FAILED;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS == enumDwnldSts) {
                  event = EnumMIFileDownloadStatus.MI_SERV_FDS_FILE_DOWNLOAD_SUCCESS;
               } else if (KN_MI_FILE_DOWNLOAD_STATUS.MI_SERV_FDS_FILE_NOT_DOWNLOAD == enumDwnldSts) {
                  event = EnumMIFileDownloadStatus.MI_SERV_FDS_FILE_NOT_DOWNLOAD;
               }

                Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.SEND, "SEND KN_OnMIDownloadAttStatusCallback");
               Logger.logInfo(getLifecycleClassName(), "KN_OnMIDownloadAttStatusCallback: " + jsonObject.toString());
               Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED onMIDownloadAttStatusCallback");
               UIController.getInstance().getMessagingCallbackListener().onAttachmentDownloadStatus(event, jsonObject);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

       @Override
       public void KN_OnMISyncDataCallback(KN_MIString pMIStringData) {
           try {
               Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "KN_OnMISyncDataCallback");

                // Both the wrapper and its JSON text must be present. Otherwise the sync data is
                // only logged and nothing is dispatched.
                if(pMIStringData != null && pMIStringData.getPJsonData() != null){
                    JSONObject jsonMsgObj = new JSONObject(pMIStringData.getPJsonData());
                    Logger.logInfo(getLifecycleClassName(), "SEND KN_OnMISyncDataCallback: Tag-NAME:(" + jsonMsgObj.toString() + ")");
                    Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED onMISyncDataCallback");
                    UIController.getInstance().getMessagingCallbackListener().onMISyncData(jsonMsgObj);
                } else {
                    Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "KN_OnMISyncDataCallback PJsonData is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       @Override
       public void KN_OnMISyncStatusCallback(KN_MI_SYNC_STATUS enumSyncStatus, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger.trace(Logger.CDE_LAYER, Logger.WARNING, Logger.RETURNED, "RETURNED KN_OnMISyncStatusCallback Error: " + enumFailureReason);
               } else {
                   Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "RETURNED KN_OnMISyncStatusCallback");
               }
               Logger.logInfo(getLifecycleClassName(), "KN_OnMISyncStatusCallback()");

               JSONObject jsonSyncStatus = new JSONObject();
               EnumMISyncStatus event = null;
               jsonSyncStatus.put("enumSyncStatus", enumSyncStatus);
               jsonSyncStatus.put("enumFailureReason", enumFailureReason);

               // An unmatched sync status is dispatched with a null event. The JSON holds the raw
               // enum objects in either case.
               if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_INVALID) {
                  event = EnumMISyncStatus.KN_MI_SYNC_INVALID;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_BEGUN) {
                  event = EnumMISyncStatus.KN_MI_SYNC_BEGUN;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_FAILURE) {
                  event = EnumMISyncStatus.KN_MI_SYNC_FAILURE;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_ABORTED) {
                  event = EnumMISyncStatus.KN_MI_SYNC_ABORTED;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_ENDED) {
                  event = EnumMISyncStatus.KN_MI_SYNC_ENDED;
               } else if (enumSyncStatus == KN_MI_SYNC_STATUS.KN_MI_SYNC_BOX_RESET) {
                  event = EnumMISyncStatus.KN_MI_SYNC_BOX_RESET;
               }

               JSONArray jsonArray = new JSONArray();
               jsonArray.put(jsonSyncStatus);
               Logger.logInfo(getLifecycleClassName(), "SEND KN_OnMISyncStatusCallback: " + CustomLogPrinter.processArray(jsonArray));
               Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED onMISyncStatusCallback");
               UIController.getInstance().getMessagingCallbackListener().onMISyncStatus(event, jsonSyncStatus);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }

       @Override
       public void KN_OnMIUpdateFlagsCallback(long uicbId, KN_MI_FLAG_UPDATE_STATUS enumUpdateStatus, KN_ERROR enumFailureReason) {
           try {
               if (enumFailureReason != KN_ERROR.KN_SUCCESS) {
                   Logger.trace(Logger.CDE_LAYER, Logger.WARNING, Logger.RETURNED, "RETURNED KN_OnMIUpdateFlagsCallbackk Error: " + enumFailureReason);
               } else {
                   Logger.trace(Logger.CDE_LAYER, Logger.DEBUG, Logger.RETURNED, "RETURNED KN_OnMIUpdateFlagsCallbackk");
               }

               Logger.logInfo(getLifecycleClassName(), "KN_OnMIUpdateFlagsCallback: ");

               JSONObject jsonUpdationObj = new JSONObject();
               EnumMIFlagUpdateStatus event = null;
               jsonUpdationObj.put("updateSts", enumUpdateStatus);
               jsonUpdationObj.put("uiCbID", uicbId);
               // The failure reason is sent only when the update status is a failure.
               if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_FAILURE == enumUpdateStatus) {
                  jsonUpdationObj.put("failureReason", enumFailureReason);
               }

               // An unmatched update status reaches the callback as a null event.
               if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_INVALID == enumUpdateStatus) {
                  event = EnumMIFlagUpdateStatus.KN_MI_UPDATE_INVALID;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_INPROGRESS == enumUpdateStatus) {
                  event = EnumMIFlagUpdateStatus.KN_MI_UPDATE_INPROGRESS;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_FAILURE == enumUpdateStatus) {
                  event = EnumMIFlagUpdateStatus.KN_MI_UPDATE_FAILURE;
               } else if (KN_MI_FLAG_UPDATE_STATUS.KN_MI_UPDATE_SUCCESS == enumUpdateStatus) {
                  event = EnumMIFlagUpdateStatus.KN_MI_UPDATE_SUCCESS;
               }

                Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.SEND, "SEND KN_OnMIUpdateFlagsCallback");
               Logger.logInfo(getLifecycleClassName(), "KN_OnMIUpdateFlagsCallback: " + jsonUpdationObj.toString());

                Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED onMIUpdateFlagsCallback");
               UIController.getInstance().getMessagingCallbackListener().onMIFlagUpdateStatus(event, jsonUpdationObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
       }

       @Override
        public void KN_OnPTXNotificationReceivedCB(KN_PTXNotificationInfo pNotifInfo) {
        JSONObject j  = new JSONObject();
        String cmdName = null;
        KN_PTX_NOTIFICATION_TYPE type = pNotifInfo.getNotificationType();
        KN_PushNotificationMessage msg = pNotifInfo.getNotificationMessage();
        Logger.logInfo(getLifecycleClassName(), "[KN-PTX]---------KN_OnPTXNotificationReceivedCB -------- Type:" + type );
        // The notification is handled only when the QPP-PTX or the SIP push notification feature
        // bit is active. With both off it is dropped before the wake lock and before dispatch.
        if(!POCMisc.getInstance().isFeatureBitEnabled(FEATURE_QOS_PTX) && !POCMisc.getInstance().isFeatureBitEnabled(FEATURE_SIP_PUSH_NOTIFICATION)) {
            Logger.logInfo(getLifecycleClassName(), "[KN-PTX] KN_OnPTXNotificationReceivedCB() >> QPP-PTX and PTX SIP Push Notification not supported. QPP: " + POCMisc.getInstance().isFeatureBitEnabled(FEATURE_QOS_PTX)+ "\t SIP Push Not:" + POCMisc.getInstance().isFeatureBitEnabled(FEATURE_SIP_PUSH_NOTIFICATION));
            return;
        }

        try {
            IPocEngineManager cdeInterface  = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            // The wake lock is taken only on a Wi-Fi bearer and on API levels above Q. On mobile
            // data or older releases the notification is processed without one.
            if (cdeInterface != null && cdeInterface.getBearerType() == EnumBearerType.ENUM_NETWORK_BEARER_WIFI && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                 PowerManager powerManager = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
                 // The lock is created once and kept on the manager, so later notifications reuse
                 // the same instance.
                 if (getWakeLock(CdeLifecycleManager.this) == null) {
                     setWakeLock(CdeLifecycleManager.this, powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sampleapp:POC SIP NOTIFY PARTIAL_WAKE_LOCK"));
                 }
                 // A lock that is already held is left alone. A second notification inside the
                 // window does not extend the timeout.
                 if (!getWakeLock(CdeLifecycleManager.this).isHeld()) {
                     // Held for at most 20 seconds
                     getWakeLock(CdeLifecycleManager.this).acquire(20 * 1000);
                     Logger.logInfo(getLifecycleClassName(), "---------KN_OnPTXNotificationReceivedCB ----- wakelock acquired for PTX ");
                 }
            }
        } catch (Exception e){
            Logger.error(getLifecycleClassName(), "---------KN_OnPTXNotificationReceivedCB ----- Exception acquiring wakelock ");
        }

        // Only the two known types get a command name. Any other type returns here without
        // dispatch, though the wake lock may already be held until its timeout.
        if(type == KN_PTX_NOTIFICATION_TYPE.KN_PTX_NOTIFICATION_TYPE_PTX_NOTIFY) {
            cmdName = "ptx_notify_req";
        }
        else  if(type == KN_PTX_NOTIFICATION_TYPE.KN_PTX_NOTIFICATION_TYPE_GEO_FENCE_CROSS_NOTIFY) {
            cmdName = "geo_fence_cross_notify_req";
        } else {
            Logger.logInfo(getLifecycleClassName(), "[KN-PTX] KN_OnPTXNotificationReceivedCB Invalide Notification Type, So Returning!!!");
            return;
        }

        JSONObject jsonMsgObj = new JSONObject();
        JSONObject body = new JSONObject();
        try {

            // A non-empty JSON message is forwarded as-is under the command name. Without one, a
            // ptx_notify_req holding only the meta document id goes to sipNotify, even for a geo
            // fence notification.
            if(msg.getIJsonMsgLen() > 0){
                jsonMsgObj = new JSONObject(msg.getPJsonMsg());
                callSendEvent(CdeLifecycleManager.this, cmdName, jsonMsgObj);
            } else {
                body.put("ptx_msg_ref_id", pNotifInfo.getPtxMetaDocID());
                j.put("type", "ptx_notify_req");
                j.put("ptx_notify_req", body);

                Logger.trace(Logger.APP_LAYER, Logger.MESSAGE, Logger.CALLED, "CALLED PushToXCBInterface.sipNotify");
                ((com.sylenor.apis.ICCFPTXDerivedCallbackListener) UIController.getInstance().getPTXCallbackListener()).onSipNotify(j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

       @Override
       public void KN_OnReConnectRequestCB(KN_RECONNECT_REASON reason) {
       Logger.logInfo(getLifecycleClassName(), "------------- KN_OnReConnectRequestCB: " + reason);
       if(getEventSink(CdeLifecycleManager.this) != null) {
           // Only a config change is acted on. Every other reason is logged and ignored, and
           // nothing happens at all while no event sink is set.
           switch (reason) {

               case KN_REASON_CONFIG_INFO_CHANGE:
                   // State 19 is recorded before the sink is told, so the observer already sees
                   // the new state when it runs.
                   setEngineState(CdeLifecycleManager.this, 19);
                   getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_CONFIG_CHANGE, EnumErrorType.ENUM_SUCCESS);
                   break;
           }
       }
   }

       @Override
       public void KN_OnSelfPresenceChangeCB(SWIGTYPE_p_KN_PRESENCE_STATUS presenceStatus) {
       try {
           // The status defaults to available. Any native value other than DND or offline,
           // including unknown ones, is reported as available.
           EnumPresence pu = EnumPresence.ENUM_PRESENCE_AVAILABLE;
           int presenceValue = CdeApi.get_enum_KN_PRESENCE_STATUS(presenceStatus);
           Logger.logInfo(getLifecycleClassName(), "KN_OnSelfPresenceChangeCB; presenceValue =  " + presenceValue);
           if (KN_PRESENCE_STATUS.swigToEnum(presenceValue) == KN_PRESENCE_STATUS.KN_ICON_DND) {
               pu = EnumPresence.ENUM_PRESENCE_DND;
           } else if (KN_PRESENCE_STATUS.swigToEnum(presenceValue) == KN_PRESENCE_STATUS.KN_ICON_OFFLINE){
               pu = EnumPresence.ENUM_PRESENCE_OFFLINE;
           }

           if(getEventSink(CdeLifecycleManager.this) != null) {
               getEventSink(CdeLifecycleManager.this).onPresenceChanged(pu, UIController.getInstance().isManualLoginRequired());
           }
       } catch (Exception e) {
           Logger.logStackTrace(getLifecycleClassName(), e);
       }
   }

       @Override
       public void KN_OnServerRequestSendingCB(KN_OPERATION_TYPE enumOperation) {
              Logger.logInfo(getLifecycleClassName(), "------------- KN_OnServerRequestSendingCB: " + enumOperation);
              // A missing sink is only logged here. The MSISDN branch checks for it again before
              // use.
              if(getEventSink(CdeLifecycleManager.this) == null) {
                  Logger.logInfo(getLifecycleClassName(), "------------- mEngineObserver is null: ");
              }

           switch (enumOperation) {
              case KN_OPTYPE_LOGIN:
                  com.fenmezo.ui.util.logger.OnDemandLoggingHandler.setLoginRequested(true);
                  // state 25: a roaming registration is being retried
                  if(getEngineState(CdeLifecycleManager.this) == 25) {
                      Logger.logInfo(getLifecycleClassName(), "------------- Roaming Retry --------------------");
                      // Both login branches move to state 18. Only the event reported to the sink
                      // differs.
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_ROAMING_ENABLED, EnumErrorType.ENUM_SUCCESS);
                  } else {
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, EnumErrorType.ENUM_SUCCESS);
                  }
                  break;
              case KN_OPTYPE_MSISDN_CHANGE_ACTIVATION:
                  if(getEventSink(CdeLifecycleManager.this) != null) {

                      // The local store is cleared before the MSISDN change is reported, so
                      // listeners do not read data from the previous number.
                      if(PoCMacro.cbLiteEnabled) {
                          ICouchBaseLiteManager cdbInterface = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                          cdbInterface.deleteAllPttData();
                      }

                      UIController.getInstance().getLifeCycleReceiver().relayStringStatus(GlobalSettingsAgent.getInstance().getSelfMobileNumber());
                      // The new MSISDN is announced first, then the engine falls back to
                      // contacting the server in state 18.
                      setEngineState(CdeLifecycleManager.this, 18);
                      getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, EnumErrorType.ENUM_SUCCESS);
                  }
                  break;
                default:
                   break;
           }
       }


		/* (non-Javadoc)
		 * @see com.kn.jni.Callback#KN_OnServerResponseRecievedCB(com.kn.jni.KN_OPERATION_TYPE, com.kn.jni.KN_SERVER_RESPONSE_CODE, com.kn.jni.SWIGTYPE_p_void)
		 */
		@Override
		public void KN_OnServerResponseRecievedCB(
				KN_OPERATION_TYPE error,
				KN_SERVER_RESPONSE_CODE responseCode,
				SWIGTYPE_p_void obj) {

			// In this method the parameter named error holds the operation type. The actual server
			// result is in responseCode.
			Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: errorcode "+error+"responseCode : "+responseCode+" mEngineObserver is "+getEventSink(CdeLifecycleManager.this));
			switch (error) {

			// Every login response resets the agent, and the messenger when enabled, and sets
			// state 3 before the response code is examined. Later branches may then overwrite that
			// state.
			case KN_OPTYPE_LOGIN:
				Logger.log(getLifecycleClassName(), "--- KN_OnServerResponseRecievedCB: KN_LOGIN_RESPONSE ---");
				setEngineState(CdeLifecycleManager.this, 3);
				DroidApiManager.getInstance().disconnect(); 
				if(PoCMacro.messengerEnabled)
				{
					com.fenmezo.platform.UserCheckManager.getInstance().stopUserCheck();
				}
				// When no observer is registered, a successful login still leaves state 3 but does
				// not update the UI state machine or share permission.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
					if (getEventSink(CdeLifecycleManager.this) != null) {
						UIEventStateMachine.getInstance().setState(2);
						POCMisc.getInstance().setMcxEventFlag(false);
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_SUCCESS, EnumErrorType.ENUM_SUCCESS);

					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ROAMING_DISABLED) {
					Logger.log(getLifecycleClassName(), "-------------- KN_SERV_ROAMING_DISABLED ----------");
					// State 25 is checked by the logout success case. While it is set, a later
					// logout success is ignored and does not move the state to 2.
					setEngineState(CdeLifecycleManager.this, 25);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_IN_PROGRESS) {
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_LOGIN_IN_PROGRESS --------------");
					// Marks the app to log out on the next restart, because login is still in
					// progress on the server.
					GlobalSettingsAgent.getInstance().setLogoutOnRestart(true);
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_LOGIN_AUTH_FAILED) {
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_LOGIN_AUTH_FAILED --------------");
					setEngineState(CdeLifecycleManager.this, 4);
					// Authentication failure goes back to service activation rather than reporting
					// a login failure.
					UIController.getInstance().activateService(); // to trigger app service activate request from native resource utility.
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
					}	
				} else if(responseCode==KN_SERVER_RESPONSE_CODE.KN_SERV_CONFIG_URI_UPDATED) {
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_CONFIG_URI_UPDATED --------------");
					setEngineState(CdeLifecycleManager.this, 4);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_CONFIG_URI_UPDATED, EnumErrorType.ENUM_SUCCESS);
					}
				} else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_SERVER_FORCED_LOGOUT) {
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_SERVER_FORCED_LOGOUT --------------");
					setEngineState(CdeLifecycleManager.this, 19);
					if (getEventSink(CdeLifecycleManager.this)!=null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SERVER_FORCED_LOGOUT, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PARTIAL_SVC_OCCURED) {
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_PARTIAL_SVC_OCCURED --------------");
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_PARTIAL_SERVICE_OCCURED, EnumErrorType.ENUM_SUCCESS);
					}
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED) {
					// Version and feature-not-supported responses report a login failure without
					// changing the engine state.
					if(getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_VERSION_NOT_SUPPORTED);
					}
				}else if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_LOGIN_SUCCESS){
					/**
					 * Nothing to do for this response.
					 */
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_FEATURE_NOT_SUPPORTED) {
					if(getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_SERV_FEATURE_NOT_SUPPORTED);
					}
				}else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_DEVICE_NOT_SUPPORTED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEventSink(CdeLifecycleManager.this)!=null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED);
					}
				} else {
					// State 9 and the location configuration reset happen even when no observer is
					// registered.
					setEngineState(CdeLifecycleManager.this, 9);
					LocationReporting.LocationReportingHelper.getInstance().resetConfiguration();
					EnumSubscriptionStatus subState = getSubscriptionStatus();
					// A login failure is not reported for cancelled or deleted subscriptions. Both
					// checks must fail before the observer is told.
					if(subState!=EnumSubscriptionStatus.ENUM_SUBSCRIPTION_CANCELLED){
						if(subState!=EnumSubscriptionStatus.ENUM_SUBSCRIPTION_DELETED){
							if (getEventSink(CdeLifecycleManager.this) != null) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE);
							}
						}
					}

					// Stops the lone worker alarm and the man-down service only when the feature
					// is present and the user has enabled it. These are the same conditions that
					// start them.
					if(GlobalSettingsAgent.getInstance().isLoneWorkerEnabled() && SettingsMgr.getInstance().isLoanWorkerMode()) {
						LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
					}
					if(GlobalSettingsAgent.getInstance().isManDownEnabled() && SettingsMgr.getInstance().getPersonDownMode()) {
						DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
					}
				}
				break;
			case KN_OPTYPE_UPDATE_FEATURE_SET:
				Logger.log(getLifecycleClassName(), "---------------------- KN_OPTYPE_UPDATE_FEATURE_SET --------------");
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {

						// Compares two agent codes. Only when the error code is lower is the
						// feature-set update treated as part of app login.
						if(DroidApiManager.getInstance().getAgentErrorCode() < DroidApiManager.getInstance().getAgentStateCode()){

							Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET------ ");
							if( GlobalSettingsAgent.getInstance().isFeatureSetUpdated() != true) {
								GlobalSettingsAgent.getInstance().setFeatureSetUpdated(true);
							}
							Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ "+(DroidApiManager.getInstance().getAppVersionNumber() >= 8.3));
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_LOGIN, EnumErrorType.ENUM_SUCCESS);
						}else{
							// When the feature update is not pending, InstaDrx pending is checked
							// next. When neither is pending, the observer gets no result.
							if (GlobalSettingsAgent.getInstance().getPendingCfsState()) {
								Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET------ ");
								GlobalSettingsAgent.getInstance().setPendingCfsState(false);
								if (PoCMacro.userLoginFlow) {
									Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ ");
									getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
								} else {
									getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_LOGIN, EnumErrorType.ENUM_SUCCESS);
								}
							} else if(GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()){
								Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET  for InstaDrx featureBit update------ ");
								GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
								// Consuming a pending InstaDrx update turns InstaDrx on before
								// login is reported.
								GlobalSettingsAgent.getInstance().setInstaDrxEnabled(true);
								if(PoCMacro.userLoginFlow) {
									Logger.log(getLifecycleClassName(), "------------ In KN_OPTYPE_UPDATE_FEATURE_SET ENUM_OPERATION_USER_LOGIN------ ");
									getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
								} else {
									getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_LOGIN, EnumErrorType.ENUM_SUCCESS);
								}
							}
						}
						// Clears any InstaDrx pending flag after a successful update, whichever
						// branch ran, so it never stays set past one response. This only happens
						// when an observer is registered.
						if (GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()) {
							GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
						}
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_AUTH_FAILED) {
					// Authentication failure clears both pending update flags before reactivation.
					// A later success then does not re-run the login report.
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_AUTH_FAILED going for reactivation--------------");
					setEngineState(CdeLifecycleManager.this, 4);
					GlobalSettingsAgent.getInstance().setPendingCfsState(false);
					if (GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()) {
						GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
					}
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_SUCCESS);
					}
				}
				else {
					// Any other feature-set response counts as a login failure. The observer still
					// gets ENUM_SUCCESS as the result code with the LOGIN_FAILED operation.
					Logger.log(getLifecycleClassName(), "---------------------- ENUM_STATE_LOGIN_FAILED --------------");

					setEngineState(CdeLifecycleManager.this, 9);
					if (GlobalSettingsAgent.getInstance().isInstaDrxUpdatePending()) {
						GlobalSettingsAgent.getInstance().setInstaDrxUpdatePending(false);
					}
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_SUCCESS);
					}
				}
				break;
			case KN_OPTYPE_LOGOUT:
				if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SERV_LOGOUT_SUCCESS) {
					// State 25 is set only by a roaming-disabled login response. Returning here
					// keeps that state and sends no APP_STOP to the observer.
					if(getEngineState(CdeLifecycleManager.this) == 25) {
						Logger.log(getLifecycleClassName(), "----------- Roaming Disabled ---------");
						return;
					}
					setEngineState(CdeLifecycleManager.this, 2);
					// With deferred logout, the next restart must log out again.
					if (PoCMacro.deferredLogoutEnabled) {
						if (!GlobalSettingsAgent.getInstance().isLogoutOnRestart()) {
							GlobalSettingsAgent.getInstance().setLogoutOnRestart(true);
						}
					}
					if (getEventSink(CdeLifecycleManager.this)!=null) { 
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_STOP, EnumErrorType.ENUM_SUCCESS);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID) {
					// An invalid access token clears alerts and the alert-shown flag before
					// presence is updated. The UI then does not show alerts from the expired
					// session.
					com.fenmezo.ui.util.PoCAlertQueue.getInstance().clearAll();
					AppInitMgr.getInstance().setPocAlertShown(false);
					IAppNotificationMgrObserver presenceHandler ;
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
						presenceHandler = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() ;
						presenceHandler.refreshNotifications(DroidApiManager.getAppContext());
					}else {
						presenceHandler = null;
					}
					// Presence is published as offline only for CBL clients or when web app
					// presence is on, and only if a presence handler exists.
					if(PoCMacro.isCBClient || GlobalSettingsAgent.getInstance().isWebAppPresenceEnabled()) {
						if(presenceHandler != null) {
							presenceHandler.updatePresence(DroidApiManager.getAppContext(), EnumPresence.ENUM_PRESENCE_OFFLINE, false);
						}
					}
					JSONObject responseCodeObject = new JSONObject();
					// The global flag and restart state 57 are set before the server response
					// handler runs, so that handler already sees them.
					GlobalSettingsAgent.accessTokenInvalid = true;
					AppRestartEventStateMachine.getInstance().setState(57);
					try {
						// Values are the SWIG integer codes, not enum names. A receiver compares
						// them as numbers.
						responseCodeObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue()); 
						responseCodeObject.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID.swigValue());

						if(PoCMacro.userLessSupport) {
							// The isExplicitViaUserLess key is added only when user-less login is
							// supported and the auth model equals 2. Otherwise the key is absent,
							// not false.
							if(SettingsMgr.getInstance().getLoginMode() == 2) {
								responseCodeObject.put("isExplicitViaUserLess", true);
								Logger.log(getLifecycleClassName(), " STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger.log(getLifecycleClassName(), "KN_SER_ACCESS_TOKEN_INVALID: ");
					Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT,Logger.TAG_CALLBACK,Logger.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
					UIController.getInstance().getGenericCallbackReceiver().onObjectNotice(responseCodeObject);

					LocationReporting.LocationReportingHelper.getInstance().resetConfiguration();
					// State 5 and the restart logout flag are set only with deferred logout and a
					// registered observer. Without an observer, the state from before this
					// response remains.
					if (PoCMacro.deferredLogoutEnabled && getEventSink(CdeLifecycleManager.this) != null) {

						setEngineState(CdeLifecycleManager.this, 5);
						GlobalSettingsAgent.getInstance().setLogoutOnRestart(true);//Flag to inform the app logout while restart
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_STOP, EnumErrorType.ENUM_ACCESS_TOKEN_INVALID);
					}
				} 
				break;
			case KN_OPTYPE_VOICECALL_FLAG: 
				// Any code other than success is reported as a failure.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_VOICECALL_FLAG, EnumErrorType.ENUM_SUCCESS);
				}else{
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_VOICECALL_FLAG, EnumErrorType.ENUM_FAILURE);
				} 
				break; 
			case KN_OPTYPE_ALL_REG_SUCCESS:
				// Non-success responses to all-registered are ignored. allRegistered is only ever
				// set to true here, never cleared.
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					setEngineState(CdeLifecycleManager.this, 3);
					GlobalSettingsAgent.getInstance().allRegistered=true;
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_ALL_REG_SUCCESS, EnumErrorType.ENUM_SUCCESS);
					}
				}
				break;
			case KN_OPTYPE_ADD_CONTACT:
				Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_ADD_CONTACT_RESPONSE");

				// Add, delete, rename, name-update, group create, delete and update cases report
				// only failures. A success produces no observer call in this method.
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					boolean cblClient = PoCMacro.isCBClient;
					if (cblClient) {
						if (!cblClient) {
							return;
						}
						GlobalSettingsAgent.getInstance().checkLiteClient();
					}

					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_ADD_CONTACTS, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_DELETE_CONTACT:
				Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_DELETE_CONTACT_RESPONSE");
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_CONTACTS, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_RENAME_CONTACT:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_SUBSCRIBER_NAME:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SELF_NAME_UPDATED, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_CREATE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_ADD_GROUP, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_CAMPED_GROUP_UPDATE:
				// When the camped group feature is off, no result is reported in either direction.
				if(GlobalSettingsAgent.campedGroupFeatureEnabled) {// ensure feature is enabled
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if (getEventSink(CdeLifecycleManager.this) != null) {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_CAMPED_GROUP_UPDATE, EnumErrorType.ENUM_FAILURE);
						}
					}else{
						if (getEventSink(CdeLifecycleManager.this) != null) {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_CAMPED_GROUP_UPDATE, EnumErrorType.ENUM_SUCCESS);
						}
					}
				}else{
					Logger.log(getLifecycleClassName(), "----------- KN_OPTYPE_CAMPED_GROUP_UPDATE : Feature disabled ---------");
				}
				break;
			case KN_OPTYPE_DELETE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_GROUP, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_GROUP:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_UPDATE_GROUP, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_ACTIVATION:
				// HTTP, SMS and device-not-supported activation failures all set state 8.
				// Version-not-supported reports without changing state.
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_HTTP_FAILED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_FAILURE);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_ACT_SMS_FAILED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_ACTIVATION_SMS_DELIVERY_FAILED);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_DEVICE_NOT_SUPPORTED) {
					setEngineState(CdeLifecycleManager.this, 8);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_DEVICE_NOT_SUPPORTED);
					}
				} else if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_VERSION_NOT_SUPPORTED){
					if(getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_VERSION_NOT_SUPPORTED);
					}
				} else if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS");
					// A revision number of 0 starts the fingerprint from an empty JSON object
					// before the activation flow continues.
					if( POCMisc.getInstance().getRevisionNumber() == 0) {
						POCMisc.getInstance().setFingerPrintJson(new JSONObject());
					}

					DroidApiManager.getInstance().wakeAgent();

					// The carrier mode is read before and after enabling cross-carrier support.
					// Only a change starts the event thread below.
					if (com.fenmezo.platform.DeviceSpecificConfiguration.isCrossCarrierSupported()) {
						EnumCarrierType before = GlobalSettingsAgent.getInstance().getCarrierType();
						clearCache();
						Logger.log(getLifecycleClassName(), "KN_SERV_STATUS_SUCCESS - Previous CarrierType ="+before+" Current CarrierType ="+GlobalSettingsAgent.getInstance().getCarrierType());
						if (before != GlobalSettingsAgent.getInstance().getCarrierType()) {
							// The event is sent on a new thread, so the native event call does not
							// run on the engine callback thread.
							new Thread( new Runnable() {
								@Override
								public void run() {
									Thread.currentThread().setName("KN_SERV_STATUS_SUCCESSThread");
									// One of two event codes is sent, depending on whether sift is
									// triggered with Wi-Fi enabled. PTX moves to the default
									// network only when it is configured for that and not already
									// in use.
									if (GlobalSettingsAgent.getInstance().isSiftTriggered() && DroidApiManager.getInstance().isWifiUp()) {
										JNIBridge
										.receivedEventString(
												34,
												"", "", (long)-1);
										if (GlobalSettingsAgent.getInstance().isPtxOverDefaultNetwork && !GlobalSettingsAgent.getInstance().defaultNetworkInUse) {
											Logger.log(getLifecycleClassName(), "Send PTX over Default Network...");
											POCMisc.getInstance().setDefaultNetwork(null);
											APIAgent.getInstance().callDefNetworkUpForPtx(true);
										}
									} else {
										JNIBridge
										.receivedEventString(
												29,
												"", "", (long)-1);
									}
								}
							}).start(); 
						}
					}
					// The subscriber is marked activated and state 18 is set before the observer
					// is told. These apply even without an observer.
					GlobalSettingsAgent.getInstance().subscriberActivated = true;
					setEngineState(CdeLifecycleManager.this, 18);
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, EnumErrorType.ENUM_SUCCESS);
						// Direct login and external IDM configure feature bits and report user
						// login, then return. Those paths skip onLoginCompleted.
						if(GlobalSettingsAgent.directLogin) {
							startLifecycle();
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
							return;
						} else {
							if (PoCMacro.externalIdm) {
								Logger.log(getLifecycleClassName(), "called setClientFeatureSet() for External IDM");
								startLifecycle();
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
								return;
							} else {
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_LOGIN, EnumErrorType.ENUM_SUCCESS);
							}
						}
					}
					// Reached only when no observer is registered or the app-login path was taken.
					APIAgent.getInstance().onLoginCompleted();
				}
				break;
			case KN_OPTYPE_UPDATE_SELF_PRESENCE:
				// The speech dispatcher gets result 1 for success and 0 for any other code.
				// Request id 0 identifies this as a presence request.
				if (AppInitMgr.ledDisplayEnabled ) {
					try {
						JSONObject reqPresenceJSON = new JSONObject();
						reqPresenceJSON.put("reqid", 0);
						reqPresenceJSON.put("result", (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) ? 1 : 0);
						com.fenmezo.platform.LedDisplayLibrary.getInstance().sendResponse(reqPresenceJSON);
					} catch (JSONException | NullPointerException e) {
						Logger.log(getLifecycleClassName(), "Exception on reqStatusJSON :" + e.getMessage());
					}
				}
				// Only a publish failure reaches the observer. Other failure codes go only to the
				// speech dispatcher.
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PUBLISH_FAILED){
					Logger.log(getLifecycleClassName(), "---------------------- KN_SERV_PUBLISH_FAILED --------------");
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_PUBLISH_FAILURE, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;
			case KN_OPTYPE_UPDATE_MEMBER_NAME:
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, EnumErrorType.ENUM_FAILURE);
					}
				}
				break;

			case KN_OPTYPE_TRANSPORT:
				Logger.log(getLifecycleClassName(), "Operation type = KN_OPTYPE_TRANSPORT, ResponseCode = " + responseCode);
				// The agent is told about every transport response, even when no observer exists.
				APIAgent.getInstance().initCBLIPAddress();
				if (getEventSink(CdeLifecycleManager.this) != null) {
					switch (responseCode) {
					case KN_SERV_TRANSPORT_INPROGRESS:
						// In-progress is delivered on a new thread, so the observer does not run
						// on the engine callback thread. Success and failure are delivered inline.
						new Thread(new Runnable() {
							public void run() {
								Logger.log(getLifecycleClassName(), "------Thread Spwan---Rls the CDE thread??");
								Thread.currentThread().setName("KN_SERV_TRANSPORT_INPROGRESSThread");
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TRANSPORT_INPROGRESS, EnumErrorType.ENUM_SUCCESS);
							}
						}).start();
						break;
					case KN_SERV_TRANSPORT_SUCCESS:
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TRANSPORT_SUCCESS, EnumErrorType.ENUM_SUCCESS);
						break;
					case KN_SERV_TRANSPORT_FAILED:
						// Transport failure is signalled by the operation type. The result code
						// stays ENUM_SUCCESS.
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TRANSPORT_FAILURE, EnumErrorType.ENUM_SUCCESS);
						break;
					}
				}
				break;
			case KN_OPTYPE_CREATE_TGSC_LIST:
			case KN_OPTYPE_DELETE_TGSC_LIST:
			case KN_OPTYPE_UPDATE_TGSC_LIST:
			case KN_OPTYPE_ADD_GRP_TGSC_LIST:
			case KN_OPTYPE_DEL_GRP_TGSC_LIST:
			case KN_OPTYPE_UPDATE_GRP_TGSC_LIST:
			case KN_OPTYPE_UPDATE_TGSC_MODE:
			case KN_OPTYPE_UPDATE_TGSC_LIST_NAME:
				Logger.log(getLifecycleClassName(),"Operation type "+error,
						" ResponseCode = "+responseCode);

				boolean tgscCblClient = PoCMacro.isCBClient;
				if (tgscCblClient) {
					if (!tgscCblClient) {
						Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB():KN_OPTYPE_UPDATE_TGSC_LIST_NAME >> Ignore! Client is CBL lite client.");
						return;
					}
					GlobalSettingsAgent.getInstance().checkLiteClient();
				}
				// callType stays empty for UPDATE_TGSC_LIST_NAME because no branch matches it. The
				// observer then receives "".
				String callType = "";
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					if( error.equals(KN_OPERATION_TYPE.KN_OPTYPE_CREATE_TGSC_LIST)){
						callType = "CREATE";
					}else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_ADD_GRP_TGSC_LIST)){
						callType = "ADD";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_LIST)){
						// List update and group-in-list update both map to "UPDATE", so the
						// observer cannot tell them apart.
						callType = "UPDATE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_DEL_GRP_TGSC_LIST)){
						callType = "REMOVE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_GRP_TGSC_LIST)){
						callType = "UPDATE";
					} else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_DELETE_TGSC_LIST)){
						callType = "DELETE";
					}
					else if(error.equals(KN_OPERATION_TYPE.KN_OPTYPE_UPDATE_TGSC_MODE)){
						callType = "TGSC_MODE";
					}
					if (getEventSink(CdeLifecycleManager.this) != null) {
						getEventSink(CdeLifecycleManager.this).onNotice(callType);
					}
				}
				break;

			case KN_OPTYPE_CLIENT_UPGRADE_QUERY: 
				/* Upgrade status updates. */
				Logger.log(getLifecycleClassName(),"Operation type "+error,
						" ResponseCode = "+responseCode);
				// The cptr declared here is reassigned by later cases, because all cases share one
				// switch scope. Moving or removing this case needs a new declaration for them.
				long cptr = SWIGTYPE_p_void.getCPtr(obj);
				ClientLCMSInfo data = new ClientLCMSInfo(cptr,false);
				JSONObject serverResponseObject = new JSONObject();
				Logger.log(getLifecycleClassName(), "Upgrade Status" +data.getStatus());


				// Only the upgrade, deny and ok statuses are handled. Any other upgrade status
				// gives no observer call.
				if(data.getStatus()==kn_json_status_value.kn_json_status_notify_upgrd || data.getStatus()==kn_json_status_value.kn_json_status_notify_deny ||data.getStatus()==kn_json_status_value.kn_json_status_ok){
					UpgradeStatusInfo mUpgradeStatusInfo=data.getUpgrade_info();
					DenyStatusInfo mStatusInfo=data.getDeny_info();
					// statusCode stays 0 only if its getter throws. It is passed separately to the
					// observer as well as in the JSON.
					int statusCode = 0;
					try {
						statusCode = mStatusInfo.getStatus_code();
						serverResponseObject.put("statusCode", mStatusInfo.getStatus_code());
						serverResponseObject.put("statusText", mStatusInfo.getStatus_txt());
						serverResponseObject.put("statusUserNotifyMand", mStatusInfo.getUser_notify_mand());
						serverResponseObject.put("statusStartDate", mStatusInfo.getStart_date());
						serverResponseObject.put("statusUrl", mStatusInfo.getStatus_url());
						serverResponseObject.put("downloadUrl", mUpgradeStatusInfo.getDwnld_url());
						serverResponseObject.put("relNotesUrl", mUpgradeStatusInfo.getRelnotes_url());
						serverResponseObject.put("level", mUpgradeStatusInfo.getLevel());
						serverResponseObject.put("type", mUpgradeStatusInfo.getType());
						serverResponseObject.put("version", mUpgradeStatusInfo.getVersion());
						Logger.log(getLifecycleClassName(), "Upgrade Status"+data.getStatus()+"Data recved from CDE :-Status Code"+mStatusInfo.getStatus_code()+"Stauts text"+mStatusInfo.getStatus_txt()+
								"downloadUrl"+mUpgradeStatusInfo.getDwnld_url()+"Rel Note url"+mUpgradeStatusInfo.getRelnotes_url()+
								"Level"+mUpgradeStatusInfo.getLevel()+"type"+mUpgradeStatusInfo.getType()+"version"+
								mUpgradeStatusInfo.getVersion()+"User Notify Mand"+mStatusInfo.getUser_notify_mand());

					} catch (JSONException e1) {
						e1.printStackTrace();
						// A JSON failure here returns without notifying the observer and without
						// parsing the device parameters.
						return;
					}
					String stringFromBase=null;
					try { 
						long cptr11 = SWIGTYPE_p_void.getCPtr(data.getDeviceDetails());
						KN_GenericString obj1 = new KN_GenericString(cptr11,false);
						String pfdBase64Str = obj1.getPbuf(); 

						// The device details arrive as Base64 text. Once decoded, they are JSON
						// that is drilled through params, then device_details, then dc_parameters.
						stringFromBase = new String(Base64.decode(pfdBase64Str, Base64.DEFAULT));
						Logger.logIfTraceEnabled(getLifecycleClassName(), "DevSpecific Parameter from LCMS Server stringFromBase 1:"+stringFromBase.toString());

						// Each step re-parses the string form of the previous value. A missing key
						// or non-object value throws, and the catch below leaves the LCMS response
						// unmarked as received.
						JSONObject jsonObj1 = new JSONObject(stringFromBase); 
						stringFromBase = String.valueOf(jsonObj1.get("params"));
						jsonObj1 = new JSONObject(stringFromBase);
						stringFromBase = String.valueOf(jsonObj1.get("device_details"));
						jsonObj1 = new JSONObject(stringFromBase);
						stringFromBase = String.valueOf(jsonObj1.get("dc_parameters"));

						Logger.logIfTraceEnabled(getLifecycleClassName(), "DevSpecific Parameter from LCMS Server stringFromBase:"+stringFromBase.toString());

						// The device configuration is parsed before the fingerprint. The received
						// flag is set only after all three steps succeed.
						LcmsDeviceSpecificConfiguration.getInstance().jsonParserGeneric(stringFromBase);
						AppInitMgr.getInstance().logFeatureDetails();
						POCMisc.getInstance().parseFingerPrintJson(stringFromBase); 
						POCMisc.getInstance().setLcmsResponseReceived(true);
					}
					catch (Exception e) 
					{ 
						Logger.log(getLifecycleClassName(), "Not Getting proper LCMS Server respone:"+stringFromBase);
						e.printStackTrace();
					}
					// The observer gets the upgrade status even when the device parameter parse
					// failed above.
					try {

						if (getEventSink(CdeLifecycleManager.this) != null) {
							getEventSink(CdeLifecycleManager.this).onDataReceived(serverResponseObject,statusCode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case KN_OPTYPE_CQI_RESPONSE:
				if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_CQI_RESULT) {
					try {					
						// Only a CQI result response is read. Other response codes for this
						// operation are ignored.
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_CQIResInfo cqiResInfo = new KN_CQIResInfo(cptr, false);
						cqiInfo_Array temp=cqiInfo_Array.frompointer(cqiResInfo.getCqiResultParam());
						short count=cqiResInfo.getRemoteCount();
						Logger.log(getLifecycleClassName(),"-------cqiResInfo count"+count);
						JSONArray cqiInfoArray=new JSONArray();
						// Reads exactly getRemoteCount items from the native array. The count is a
						// short, so at most 32767 entries.
						for(int i=0;i<count;i++){
							cqiInfo item=temp.getitem(i);
							String mdn=item.getRequestedMDN();
							KN_CQI_Catagory_e catagory_e=item.getCqiCatagory();
							Logger.log(getLifecycleClassName(),"-------MDN:"+mdn+"catagory_e:"+catagory_e);
							JSONObject obj1=new JSONObject();
							obj1.put("mdn", mdn);
							// The category is sent as its enum ordinal in string form. Reordering
							// KN_CQI_Catagory_e changes the values the receiver sees.
							obj1.put("catagory", ""+catagory_e.ordinal());
							cqiInfoArray.put(obj1);
						}
						if(getEventSink(CdeLifecycleManager.this) != null) {
							getEventSink(CdeLifecycleManager.this).onAvailabilityUpdated(cqiInfoArray);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case KN_OPTYPE_UPDATE_CAMP_SETTINGS:
				Logger.log(getLifecycleClassName(), "KN_OPTYPE_UPDATE_CAMP_SETTINGS DO nothing");
				// Only a failure is reported, and only while a camp request is pending. The
				// pending flag is cleared only on failure, and request id 9 marks it as a camp
				// request.
				if ((AppInitMgr.ledDisplayEnabled) && com.fenmezo.platform.LedDisplayLibrary.getInstance().isScanModeFlag()) {
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_UPDATE_CAMP_SETTINGS Failure ");
						try {
							JSONObject campStatusJSON = new JSONObject();
							campStatusJSON.put("reqid", 9);
							campStatusJSON.put("result", 0);

							com.fenmezo.platform.LedDisplayLibrary.getInstance().sendResponse(campStatusJSON);
							com.fenmezo.platform.LedDisplayLibrary.getInstance().setScanModeFlag(false);

						} catch (JSONException | NullPointerException e) {
							Logger.log(getLifecycleClassName(), "Exception on reqStatusJSON :" + e.getMessage());
						}
					}
				}
				break;
			case KN_OPTYPE_DEV_IDENTIFICATION_RESPONSE:
				/* Response for device identification query */
				break;
			case KN_OPTYPE_USER_AUTHENTICATION_RESPONSE:
				if( responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_SUCCESS){

					Logger.log(getLifecycleClassName(), "---- KN_SER_USER_AUTHENTICATION_SUCCESS -----");
					// Feature bits are configured here only when none of external IDM, direct
					// login or command central login applies.
					if(!PoCMacro.externalIdm && !GlobalSettingsAgent.directLogin && (!PoCMacro.commandCentralIdm || GlobalSettingsAgent.getInstance().getLoginIdmType() != EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {

						if (PoCMacro.loginModeCheckEnabled) {
							EnumGetDeviceLoginType loginMode = getDeviceLoginType();
							Logger.log(getLifecycleClassName(), "---- KN_SER_USER_AUTHENTICATION_SUCCESS -----" + loginMode);
							if (!PoCMacro.userLessSupport) {
								// Without user-less support, feature bits are configured only
								// under deferred logout, explicit or implicit login mode, or a
								// subscription that is not enabled. The observer still gets user
								// login either way.
								if (PoCMacro.deferredLogoutEnabled || loginMode == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT || loginMode == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT
										|| getSubscriptionStatus() != EnumSubscriptionStatus.ENUM_SUBSCRIPTION_ENABLED) {
									startLifecycle();
								}
							} else {
								startLifecycle();
							}
						} else {
							startLifecycle();
						}
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
						APIAgent.getInstance().onLoginCompleted();
					} else {
						// The device state is read through the registered CDE interface service,
						// not through this instance.
						EnumGetDeviceState devicestate = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getDeviceState();
						Logger.log(getLifecycleClassName(), "KN_SER_USER_AUTHENTICATION_SUCCESS getDeviceState:" + devicestate);
						if (PoCMacro.commandCentralIdm && GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
							Logger.log(getLifecycleClassName(), "KN_SER_USER_AUTHENTICATION_SUCCESS Login type: " + GlobalSettingsAgent.getInstance().getLoginType());
							startLifecycle();
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
							return;
						}

						// An unactivated device requests activation instead of reporting login.
						// The key is the device serial only with external IDM, otherwise an empty
						// string.
						if(devicestate == EnumGetDeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
							String keySraInfo="";
							if(PoCMacro.externalIdm) {
								keySraInfo = CCFThirdPartyGenericData.getInstance().getDeviceSerialNo();
							}
							UIController.getInstance().activateWithKey(keySraInfo);
						} else if (devicestate == EnumGetDeviceState.ENUM_DEV_STATE_ACTIVATED) {
							startLifecycle();
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_USER_LOGIN, EnumErrorType.ENUM_SUCCESS);
						}
					}
				} else if(responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTHENTICATION_FAILED){
					// Failed user authentication sets state 9 and clears the authenticated flag
					// before the device state is checked.
					setEngineState(CdeLifecycleManager.this, 9);
					GlobalSettingsAgent.getInstance().setUserAuthenticated(false);

					Logger.log(getLifecycleClassName(), "---- KN_SER_USER_AUTHENTICATION_FAILED -----");
					EnumGetDeviceState devicestate = getDeviceState();
					if((devicestate == EnumGetDeviceState.ENUM_DEV_STATE_CANCELLED) ||(devicestate == EnumGetDeviceState.ENUM_DEV_STATE_DELETED))
					{
						// Cancelled or deleted devices do not report a login failure.
					}
					else if(getEventSink(CdeLifecycleManager.this) != null)
					{
						getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_FAILED, EnumErrorType.ENUM_FAILURE);
					}
				} else if(responseCode ==KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTH_SESSION_EXPIRED){
					Logger.log(getLifecycleClassName(), "---- KN_SER_USER_AUTH_SESSION_EXPIRED -----");
					// Direct login only signals session expiry and returns, without a state
					// change.
					if (GlobalSettingsAgent.directLogin) {
						UIController.getInstance().onIdmTokenExpiry();
						return;
					}
					// Session expiry handling runs on a new thread. Tones, service stops and token
					// requests then stay off the engine callback thread.
					new Thread( new Runnable() {
						@Override 
						public void run() {
							if(PoCMacro.externalIdm || (PoCMacro.commandCentralIdm && GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
								setEngineState(CdeLifecycleManager.this, 9);

								// Sets logout on restart only when the UI state is 4, the restart
								// state is 8 or 2, and presence is offline.
								if(UIEventStateMachine.getInstance().getState() == 4 &&  (AppRestartEventStateMachine.getInstance().getState() == 8 ||
										AppRestartEventStateMachine.getInstance().getState() == 2)
											&& GlobalSettingsAgent.presenceStatus == EnumPresence.ENUM_PRESENCE_OFFLINE ){
									Logger.log(getLifecycleClassName(), "Token expired during transition");
									GlobalSettingsAgent.getInstance().setLogoutOnRestart(true);

								}
								Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB() KN_SER_USER_AUTH_SESSION_EXPIRED ====>onAccessTokenInfoCallback()");
								LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().resetTokens();
								// Command central login fetches a new token. Other logins report
								// the session as expired instead.
								if(PoCMacro.commandCentralIdm && GlobalSettingsAgent.getInstance().getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL) {
									UIController.getInstance().getLifeCycleCallbackListener().requestAccessToken(EnumAccessTokenType.ENUM_GET_ACCESS_TOKEN);
								} else {
									UIController.getInstance().getLifeCycleCallbackListener().requestAccessToken(EnumAccessTokenType.ENUM_ACCESS_TOKEN_SESSION_EXPIRED);
									UIController.getInstance().onIdmTokenExpiry();
								}
							} else {
								IAppNotificationMgrObserver presenceHandler = null;
								if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
									presenceHandler = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver();
									presenceHandler.refreshNotifications(DroidApiManager.getAppContext());
								}
								// The presence handler is told the session is expiring, then a
								// tone plays, then it is told the session expired. This order is
								// kept.
								DroidApiManager.getInstance().playTone(3L);
								if (presenceHandler != null) {
									presenceHandler.stopPresence(DroidApiManager.getAppContext());
								}
								JSONObject responseCodeObject = new JSONObject();
								try {
									responseCodeObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_USER_AUTHENTICATION_RESPONSE.swigValue());
									responseCodeObject.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_USER_AUTH_SESSION_EXPIRED.swigValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_CALLBACK, Logger.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
								UIController.getInstance().getGenericCallbackReceiver().onObjectNotice(responseCodeObject);

								LocationReporting.LocationReportingHelper.getInstance().resetConfiguration();

								if(GlobalSettingsAgent.getInstance().isLoneWorkerEnabled() && SettingsMgr.getInstance().isLoanWorkerMode()) {
									LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance().cancelLocalAlarm();
								}
								if(GlobalSettingsAgent.getInstance().isManDownEnabled() && SettingsMgr.getInstance().getPersonDownMode()) {
									DroidApiManager.getAppContext().stopService(new Intent(DroidApiManager.getAppContext(), PersonDownDetectionService.class));
								}
							}
						}
					}).start();  
				} 
				break;
			case KN_OPTYPE_UPDATE_TARGET_USER_SERVICE_STATE:
				if (getEventSink(CdeLifecycleManager.this) != null) {
					// The id stays "0" when the engine passes no data object.
					String id="0";
					if(obj!=null) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_MemberIdentity temp= new KN_MemberIdentity(cptr,false);
						id = temp.getUri();
					}
					Logger.log(getLifecycleClassName(), "---------KN_OPTYPE_UPDATE_TARGET_USER_SERVICE_STATE id = "+id);
					getEventSink(CdeLifecycleManager.this).onNotification(responseCode.swigValue(),id);
				}
				break;
			case KN_OPTYPE_UPDATE_DISCRETE_LISTENING_STATE:
				if (getEventSink(CdeLifecycleManager.this) != null) {
					String id="0";
					if(obj!=null) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_MemberIdentity temp= new KN_MemberIdentity(cptr,false);
						id = temp.getUri();
					}
					Logger.log(getLifecycleClassName(), "---------KN_OPTYPE_UPDATE_DISCRETE_LISTENING_STATE id = "+id);
					getEventSink(CdeLifecycleManager.this).onEvent(responseCode.swigValue(),id);
				}
				break;

			case KN_OPTYPE_EMERGENCY_UPDATE_CALL_RESPONSE:
				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().onUpdateEmrgCallResult(responseCode.swigValue());

				// The native code is compared by value with the FdResponseStatus code, because the
				// two enums are different types.
				if(responseCode.swigValue() == EnumServerResponse.ENUM_SERV_EMERGENCY_UPDATE_CALL_SUCCESS.getSequence()) {
					if(GlobalSettingsAgent.isEmergencyCallActive() || GlobalSettingsAgent.getInstance().isImminentPeril()) {
						// During emergency or imminent peril, an active emergency call or a
						// playing blast tone stops the tone. Otherwise the tone is started.
						if(EmrgCallsManager.emrgCallInProgress) {
							Logger.log(getLifecycleClassName(),"Call upgrade happened called stopBlastTonePlaying");
							GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
						} else {
							if(GeofenceBlastToneManager.getInstance().isBlastTonePlaying()) {
								Logger.log(getLifecycleClassName(),"Call upgrade happened called stopBlastTonePlaying");
								GeofenceBlastToneManager.getInstance().stopBlastTonePlaying(false);
							} else {
								Logger.log(getLifecycleClassName(),"Call down grade happened called processBlastTonePlay");
								GeofenceBlastToneManager.getInstance().processBlastTonePlay(true);
							}
						}
					}
				}
				break;

			case KN_OPTYPE_PDS:
			{
				if (getEventSink(CdeLifecycleManager.this) != null) {
					// searchResp is null when obj is null. The length key is added only on
					// success.
					JSONObject searchResp = null;
					if(obj!=null) {
						try {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_PDS_ResultInfo temp= new KN_PDS_ResultInfo(cptr,false);
							searchResp = new JSONObject();
							searchResp.put("searchTxnId", temp.getSearchTxnId());
							if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS){
								searchResp.put("length", temp.getSearchResponseStrLen());
							}
						} catch (JSONException e) {
							Logger.log(getLifecycleClassName(), "---------KN_OPTYPE_PDS Exception !!! "+e.getMessage());
						}
					}
					getEventSink(CdeLifecycleManager.this).onRequestResult(responseCode.swigValue(), searchResp);
				}
			}
			break;
			case KN_OPTYPE_SEND_PRIVACY_OPT_STATUS:
				// Status of sending privacy opt request.
				/*
				 * On KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS the privacy setting is changed to opted in.
				 */
				if (getEventSink(CdeLifecycleManager.this) != null) {
					try{
						// Opt-in is stored before the observer is told, so the observer reads the
						// new setting.
						if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PRIV_OPT_IN_STATUS_SUCCESS)
							GlobalSettingsAgent.getInstance().setPrivacyOptIn(1);
						getEventSink(CdeLifecycleManager.this).onVolumeChanged(responseCode.swigValue());
					}catch(Exception e)
					{
						Logger.log(getLifecycleClassName(), "---KN_OPTYPE_SEND_PRIVACY_OPT_STATUS Exception !!! "+e.getMessage());
					}
				}
				break;

			case KN_OPTYPE_CALL_NOTIFICATION:
				try{
					Logger.log(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_SERV_PTT_GROUP_CALL_REJECTED");
					if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PTT_GROUP_CALL_REJECTED) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().showGsmCallRejectHaptic(DroidApiManager.getAppContext(), true);
						}
					}
				}catch(Exception e)
				{
					Logger.log(getLifecycleClassName(), "---------KN_SERV_PTT_GROUP_CALL_REJECTED Exception !!! "+e.getMessage());
				}
				break;
			case KN_OPTYPE_USER_PROFILE_FETCH_REQUEST:
				Logger.log(getLifecycleClassName(), "KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
				Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_DEBUG, Logger.LEVEL_GENERAL, "Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
				if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_WARNING, Logger.LEVEL_GENERAL, " Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST->errorCode" +responseCode.swigValue());
					// Only failures reach handleEvent. A successful fetch does nothing further
					// here.
					callHandleEngineEvent(CdeLifecycleManager.this, responseCode.swigValue());
				}
				break;
			case KN_OPTYPE_USER_PROFILE_LIST_FETCH_REQUEST: 
				try{
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_USER_PROFILE_LIST_FETCH_REQUEST");
					// State 50 is set for every profile list response, including failures. Restart
					// state 50 is set only on success with data.
					setEngineState(CdeLifecycleManager.this, 50);
					if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if(obj != null) {
							AppRestartEventStateMachine.getInstance().setState(50);
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_UserProfileList profileListInfo = new KN_UserProfileList(cptr, false);
							long profilecount = profileListInfo.getNumberOfProfiles();
							Logger.log(getLifecycleClassName(), "number of profiles : "+profilecount);
							Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, getLifecycleClassName(), Logger.LEVEL_GENERAL, "number of profiles"+profilecount);
							KN_UserProfile_Array kn_UserProfile_Array = KN_UserProfile_Array.frompointer(profileListInfo.getUserProfiles());
							JSONArray profileListObjects = new JSONArray();
							// Iterates the count cast to int, reading one native profile per
							// index. Each index is written at the same position in the JSON array.
							for(int j = 0; j < (int)profilecount; j++)
							{
								JSONObject profileData = new JSONObject();
								KN_UserProfile kn_UserProfile = kn_UserProfile_Array.getitem(j);
								String profileName = kn_UserProfile.getProfileName();
								profileData.put("profileName", profileName);
								// Any nonzero native flag is treated as true.
								boolean isDefault = (kn_UserProfile.getIsDefault() == 0) ? false : true;
								profileData.put("isDefault", isDefault);
								boolean isSelected = (kn_UserProfile.getIsSelected() == 0) ? false : true;
								profileData.put("isSelected", isSelected);
								profileData.put("profileIndex", kn_UserProfile.getProfileIndex());
								Logger.log(getLifecycleClassName(), "profile details, name : " +"Tag-NAME:("+profileName+")");
								profileListObjects.put(j,profileData);
							}
							GlobalSettingsAgent.getInstance().setUserProfileList(profileListObjects);
							Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_DEBUG, Logger.LEVEL_GENERAL, "Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST");
							UIController.getInstance().getLifeCycleCallbackListener().onSuccessFetchProfileLists(profileListObjects);
						}
					} else {
						Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_WARNING, Logger.LEVEL_GENERAL, " Returned KN_OPTYPE_USER_PROFILE_FETCH_REQUEST->errorCode" +responseCode.swigValue());
						callHandleStatus(CdeLifecycleManager.this, responseCode.swigValue());
					}
				}catch(Exception e){
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_USER_PROFILE_FETCH_REQUEST Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_LOCATION_SUBSCRIPTION_REQUEST:
				try{
					if (getEventSink(CdeLifecycleManager.this) != null) {
						if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST, EnumErrorType.ENUM_SUCCESS);
						} else {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST, EnumErrorType.ENUM_FAILURE);
						}
					}
				}catch(Exception e){
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_LOCATION_SUBSCRIPTION_REQUEST: Exception...");
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST:
				Logger.log(getLifecycleClassName(), "KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST");
				Logger.log(getLifecycleClassName(), "Response Code "+responseCode);
				try{
					if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						if(obj != null) {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_AuthorizedUserList authorizedUserListInfo = new KN_AuthorizedUserList(cptr, false);
							int userCount = (int) authorizedUserListInfo.getNumberOfAuthorizedUsers();
							Logger.log(getLifecycleClassName(), "number of authorized users : "+userCount);
							String[] userMsiGroupsInfo = authorizedUserListInfo.getAuthorizedUsers();
							JSONArray userListArray = new JSONArray();
							// Loops over the returned array's length, not the reported user count.
							// The count is only logged.
							for(int j = 0; j < userMsiGroupsInfo.length; j++)
							{
								JSONObject userInfo = new JSONObject();
								userInfo.put("teluri", String.valueOf(userMsiGroupsInfo[j]));
								userListArray.put(userInfo);
							}
							Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_DEBUG, Logger.LEVEL_GENERAL, "Returned KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST");
							UIController.getInstance().getLifeCycleCallbackListener().onSuccessFetchAULists(userListArray);
						}
					} else {
						Logger.log(getLifecycleClassName(), "Response Code value"+responseCode.swigValue());
						Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT, Logger.TAG_WARNING, Logger.LEVEL_GENERAL, "Response Code value"+responseCode.swigValue());
						UIController.getInstance().getLifeCycleReceiver().relayIntSignal(responseCode.swigValue());
					}
				}catch(Exception e){
					Logger.log(getLifecycleClassName(), "Exception in KN_OPTYPE_AUTORIZED_USERS_FETCH_REQUEST : "+e.getMessage());
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST:
				Logger.log(getLifecycleClassName(), "KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST");
				try {
					JSONArray serviceJsonArray = new JSONArray();
					// The map config response code is reported first. The case then continues into
					// the token-fetch failure report below.
					JSONObject errorCodeObject = new JSONObject();
					errorCodeObject.put("opType", "MAP_CONFIG_INFO_FETCH");
					errorCodeObject.put("errorCode", responseCode.swigValue());
					serviceJsonArray.put(errorCodeObject);
					UIController.getInstance().getLocationReceiver().notifyLocationUpdate(serviceJsonArray);
				}catch(JSONException e){
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_MAP_CONFIG_INFO_FETCH_REQUEST Exception:"+e.getMessage());
				}
				// falls through: a map token fetch failure is reported as well
			case KN_OPTYPE_MAP_TOKEN_FETCH_REQUEST:
				JSONObject produceCodeObject = new JSONObject();
				JSONArray JsonArray = new JSONArray();

				try {
					produceCodeObject.put("opType", "MAP_TOKEN_FETCH");
					// Always reports the map service fetch failure code, whatever responseCode
					// says.
					produceCodeObject.put("errorCode",KN_SERVER_RESPONSE_CODE.KN_SERV_MAP_SERVICE_INFO_FETCH_FAILED.swigValue());
					JsonArray.put(produceCodeObject);
				}catch(JSONException e){
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_MAP_TOKEN_FETCH_REQUEST Exception:"+e.getMessage());
				} 
				UIController.getInstance().getLocationReceiver().notifyLocationUpdate(JsonArray);
				break;
			case KN_OPTYPE_REGROUP_CREATE:
				JSONObject createResponseInfo = new JSONObject();
				try {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_API, Logger.TAG_PROCESS, Logger.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_CREATE");
					Logger.log(getLifecycleClassName(),"responseCode "+responseCode);
					// For create, update and delete regroup, only failures reach the handler. The
					// status is the numeric code as a string.
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {					
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						createResponseInfo.put("regroupUri", regroupUri);
						createResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_REGROUP_CREATE createResponseInfo:"+createResponseInfo.toString());
						UIController.getInstance().getGroupCallbackReceiver().onCreateRegroupApiResponse(createResponseInfo);
						Logger.log(getLifecycleClassName(), "createResponseInfo "+createResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.log(getLifecycleClassName(),"KN_OPTYPE_REGROUP_CREATE Exception:"+e.getMessage());
				}
				break;					
			case KN_OPTYPE_REGROUP_UPDATE :
				JSONObject updateResponseInfo = new JSONObject(); 
				try {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_API, Logger.TAG_PROCESS, Logger.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_UPDATE");
					Logger.log(getLifecycleClassName(),"responseCode "+responseCode);
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {						
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						updateResponseInfo.put("regroupUri", regroupUri);
						updateResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_REGROUP_UPDATE createResponseInfo:"+updateResponseInfo.toString());
						UIController.getInstance().getGroupCallbackReceiver().onUpdatedRegroupApiResponse(updateResponseInfo);
						Logger.log(getLifecycleClassName(), "updateResponseInfo "+updateResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.log(getLifecycleClassName(),"KN_OPTYPE_REGROUP_UPDATE Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_REGROUP_DELETE:
				JSONObject deleteResponseInfo = new JSONObject();
				try {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_API, Logger.TAG_PROCESS, Logger.LEVEL_GENERAL, "RETURNED KN_OPTYPE_REGROUP_DELETE");
					Logger.log(getLifecycleClassName(),"responseCode "+responseCode);
					if (responseCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
						cptr = SWIGTYPE_p_void.getCPtr(obj);
						KN_Regroup_ResponseInfo responseInfo = new KN_Regroup_ResponseInfo(cptr, false);
						String regroupUri= responseInfo.getSRegroupURI();
						deleteResponseInfo.put("regroupUri", regroupUri);
						deleteResponseInfo.put("status", String.valueOf(responseCode.swigValue()));
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_REGROUP_DELETE deleteResponseInfo:"+deleteResponseInfo.toString());
						UIController.getInstance().getGroupCallbackReceiver().onDeleteRegroupApiSuccess(deleteResponseInfo);
						Logger.log(getLifecycleClassName(), "deleteResponseInfo "+deleteResponseInfo);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.log(getLifecycleClassName(),"KN_OPTYPE_REGROUP_DELETE Exception:"+e.getMessage());
				}
				break;
			case KN_OPTYPE_FENCE_REQUEST: 
				JSONObject serverDataObject = new JSONObject(); 
				try {
					Logger.logAlaSignalIfEnabled(Logger.MODULE_API, Logger.TAG_PROCESS, Logger.LEVEL_GENERAL, "RETURNED KN_OPTYPE_FENCE_REQUEST");
					serverDataObject.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_FENCE_REQUEST.swigValue());
					serverDataObject.put("responseCode", responseCode.swigValue());
					// The fence response is sent even if building the data object failed partway.
					// It then holds whatever keys were already set.
					long cptr1 = SWIGTYPE_p_void.getCPtr(obj);
					KN_ON_FENCE_REQUEST_DATA fenceUpdateInfo = new KN_ON_FENCE_REQUEST_DATA(cptr1,false);
					JSONObject dataObject = new JSONObject();
					dataObject.put("uiFenceID", fenceUpdateInfo.getUiFenceID());
					dataObject.put("triggerID", fenceUpdateInfo.getTriggerID());
					serverDataObject.put("data", dataObject);					
				} catch (JSONException e) {
					e.printStackTrace(); 
				}
				Logger.logAlaSignalIfEnabled(Logger.MODULE_CLIENT,Logger.TAG_CALLBACK,Logger.LEVEL_INFO, "CALLED onServerResponseRecievedCB");
				UIController.getInstance().getGenericCallbackReceiver().onObjectNotice(serverDataObject);
				break;
			case KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ:
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					// The observer is called without a null check, unlike most cases.
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ, EnumErrorType.ENUM_SUCCESS);
				} else {
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ, EnumErrorType.ENUM_FAILURE);
				}
				break;
			case KN_OPTYPE_FETCH_CLIENT_SPC_DOC:
				try {
					cptr = SWIGTYPE_p_void.getCPtr(obj);
					KN_MIString tmpData = new KN_MIString(cptr,false);
					JSONObject fetchCSDRequestInfoObj = new JSONObject();

					fetchCSDRequestInfoObj.put("pJsonData", tmpData.getPJsonData());
					fetchCSDRequestInfoObj.put("jsonDataLen", tmpData.getJsonDataLen());
					fetchCSDRequestInfoObj.put("responseCode", responseCode.swigValue());
					Logger.log(getLifecycleClassName(), "fetchCSDResponse :"+fetchCSDRequestInfoObj.toString());
					UIController.getInstance().getMessagingCallbackListener().onFetchClientSpecificDocument(fetchCSDRequestInfoObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_UPDATE_CLIENT_SPC_DOC:
				try{
					cptr = SWIGTYPE_p_void.getCPtr(obj);
					KN_MIString tmpData = new KN_MIString(cptr,false);
					JSONObject updateCSDRequestInfoObj = new JSONObject();

					updateCSDRequestInfoObj.put("pJsonData", tmpData.getPJsonData());
					updateCSDRequestInfoObj.put("jsonDataLen", tmpData.getJsonDataLen());
					updateCSDRequestInfoObj.put("responseCode", responseCode.swigValue());
					Logger.log(getLifecycleClassName(), "updateCSDResponse :"+updateCSDRequestInfoObj.toString());
					UIController.getInstance().getMessagingCallbackListener().onUpdateClientSpecificDocument(updateCSDRequestInfoObj);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case KN_OPTYPE_FETCH_CONF_PARTICIPANTS:
				try {
					if(responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_PARTICIPANTS_QUERY_SUCCESS) {
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS KN_SERV_PARTICIPANTS_QUERY_SUCCESS");
						if(obj != null) {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							KN_ConfParticipantsResp confParticipantsResp = new KN_ConfParticipantsResp(cptr,false);
							int fetchReqId = (int)confParticipantsResp.getFetchReqId();
							Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS fetchReqId : "+fetchReqId);
							// Participants are delivered only when the response id equals the
							// pending count. A stale or mismatched response goes to handleCode
							// with the success code.
							if(getPendingCount(CdeLifecycleManager.this)==fetchReqId) {
								JSONObject confParticipantsInfoObject = new JSONObject();
								int currParticipantsCnt = (int)confParticipantsResp.getCurrParticipantsCnt();
								confParticipantsInfoObject.put("fetchReqId", confParticipantsResp.getFetchReqId());
								confParticipantsInfoObject.put("targetConfURI", confParticipantsResp.getPTargetConfURI());
								confParticipantsInfoObject.put("confCallType", confParticipantsResp.getEConfCallType().ordinal());
								confParticipantsInfoObject.put("confRespState", confParticipantsResp.getEConfRespState().ordinal());
								confParticipantsInfoObject.put("confParticipantsCnt", confParticipantsResp.getConfParticipantsCnt());
								confParticipantsInfoObject.put("currParticipantsCnt", currParticipantsCnt);
								KN_ConfParticipantInfo_Array knConfParticipantInfo_Array = KN_ConfParticipantInfo_Array.frompointer(confParticipantsResp.getPParticipantList());
								JSONArray participantListJSONArray = new JSONArray();
								for(int i = 0; i < currParticipantsCnt; i++)
								{
									// A null native array leaves the participant list empty. The
									// counts above are still reported.
									if(knConfParticipantInfo_Array!=null){
										JSONObject participantListObject = new JSONObject();
										participantListObject.put("displayName", knConfParticipantInfo_Array.getitem(i).getDispName());
										participantListObject.put("telUri", knConfParticipantInfo_Array.getitem(i).getTeUri());
										participantListJSONArray.put(participantListObject);
									}
								}
								confParticipantsInfoObject.put("participantList", participantListJSONArray);
								UIController.getInstance().getContactsReceiver().onFetchConfParticipantsListSuccess(confParticipantsInfoObject);
								Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS confParticipantsInfoObject : "+confParticipantsInfoObject);
							} else {
								Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS mFetchReqId doesn't match");
								callHandleResultCode(CdeLifecycleManager.this, responseCode.swigValue());
							}
						} else {
							Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS Data is null");
							callHandleResultCode(CdeLifecycleManager.this, responseCode.swigValue());
						}
					} else {
						Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_CONF_PARTICIPANTS Fetch Failed");
						callHandleResultCode(CdeLifecycleManager.this, responseCode.swigValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}			
				break;

			case KN_OPTYPE_FETCH_USER_REGROUP_INFO: 
				if (responseCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS) {
					Logger.log(getLifecycleClassName(), "KN_OPTYPE_FETCH_USER_REGROUP_INFO Fetched");
					if(obj != null) {
						try {
							cptr = SWIGTYPE_p_void.getCPtr(obj);
							JSONObject serverResponseObjectResp = new JSONObject();
							JSONObject regroupInfo = new JSONObject();
							KN_Regroup_FetchedRegroupInfo userRegroupInfo = new KN_Regroup_FetchedRegroupInfo(cptr,false);
							serverResponseObjectResp.put("status", userRegroupInfo.getEError().swigValue());
							serverResponseObjectResp.put("profileIndex", userRegroupInfo.getSProfileIndex());
							serverResponseObjectResp.put("regroupUri", userRegroupInfo.getSRegroupURI());
							serverResponseObjectResp.put("transactionId", userRegroupInfo.getSTransactionID());
							serverResponseObjectResp.put("uiLastUpdateTime",userRegroupInfo.getUiLastUpdateTime());
							KN_Regroup_ResponseInfo regroup_ResponseInfo = userRegroupInfo.getRegroup_info();
							regroupInfo.put("regroupUri", regroup_ResponseInfo.getSRegroupURI());
							regroupInfo.put("ownerURI", regroup_ResponseInfo.getSOwnerURI());
							// regroupType is left unset for types other than user or group.
							// regroupOpType is likewise unset for other operations.
							if(regroup_ResponseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER)
							{
								regroupInfo.put("regroupType", com.sylenor.enums.EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue());
							} else if(regroup_ResponseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
								regroupInfo.put("regroupType", com.sylenor.enums.EnumRegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
							}
							KN_GenericString pDisplayNameObj = regroup_ResponseInfo.getPDisplayName();
							// A missing display name or language is sent as an empty string rather
							// than omitted.
							if(pDisplayNameObj != null) {
								regroupInfo.put("displayName", pDisplayNameObj.getPbuf());
							}else {
								regroupInfo.put("displayName", "");
							}
							if(regroup_ResponseInfo.getSDisplayNameLang()!=null && !(regroup_ResponseInfo.getSDisplayNameLang().equals("")))
								regroupInfo.put("displayNameLang", regroup_ResponseInfo.getSDisplayNameLang());
							else 
							{	
								regroupInfo.put("displayNameLang", "");
							}	

							if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE)
								regroupInfo.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
							else if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE)
								regroupInfo.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
							else if(regroup_ResponseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE)
								regroupInfo.put("regroupOpType", com.sylenor.enums.EnumRegroupOpType.ENUM_OPTYPE_REGROUP_DELETE.getValue());
							JSONArray participantURIJSONArray = new JSONArray(regroup_ResponseInfo.saParticipantURIs());
							regroupInfo.put("participantURIs", participantURIJSONArray);
							regroupInfo.put("participantURICount", regroup_ResponseInfo.getUiParticipantURICount());
							serverResponseObjectResp.put("regroupInfo", regroupInfo);
							JSONArray serverResponseArray = new JSONArray();
							serverResponseArray.put(serverResponseObjectResp);
							Logger.log(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO serverResponseObject-------"+CustomLogPrinter.processArray(serverResponseArray));
							UIController.getInstance().getGroupCallbackReceiver().onReGroupResponse(serverResponseObjectResp);
						} catch (Exception e) {
							Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO Exception-------"+e.getMessage());
						}
					}
				} else {
					try {
						JSONObject serverResponseObjectResp = new JSONObject();

						// A failed fetch sends only the numeric status, with no regroup details.
						serverResponseObjectResp.put("status", responseCode.swigValue());

						JSONArray serverResponseArray = new JSONArray();
						serverResponseArray.put(serverResponseObjectResp);
						Logger.log(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO serverResponseObject-------"+CustomLogPrinter.processArray(serverResponseArray));
						UIController.getInstance().getGroupCallbackReceiver().onReGroupResponse(serverResponseObjectResp);
					} catch (Exception e) {
						Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_INFO Exception-------"+e.getMessage());
					}
				}
				break;
			case  KN_OPTYPE_FETCH_USER_REGROUP_LIST_START:
				// Start fetching user regroup list from server
				Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_START-------");
				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_INPROGRESS:
				Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_INPROGRESS-------");
				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_END:
				Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_END-------");
				cptr = SWIGTYPE_p_void.getCPtr(obj);
				KN_Regroup_ListFetchInfo regroupListFetchInfo = new KN_Regroup_ListFetchInfo(cptr,false);
				// The number of user regroups updated decides, in restart state 1, whether the
				// lists are sent.
				long updatedUserRegroupCount = regroupListFetchInfo.getUiNumUserRegroupsUpdated();
				Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_END------- updatedUserRegroupCount : "+updatedUserRegroupCount);

				GroupsManager groupsManager = (GroupsManager) AppInterfaceFactory
				.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);

				// In restart state 1 the lists are only sent when user regroups were updated
				if(AppRestartEventStateMachine.getInstance().getState() != 1 ||
						(AppRestartEventStateMachine.getInstance().getState() == 1 && (updatedUserRegroupCount > 0 )))
				{
					// The group list and the user regroup list are sent in two calls. An empty or
					// null list is skipped, so the handler may get one, both or neither.
					JSONArray groupListJSONArray = groupsManager.getStoredGroupRegroups();
					if( groupListJSONArray !=null && groupListJSONArray.length() != 0 )
					{
						UIController.getInstance().getGroupCallbackReceiver().onReGroupResponseArray(groupListJSONArray);
					}

					JSONArray userRegroupListJSONArray = groupsManager.getStoredUserRegroups();
					if(userRegroupListJSONArray !=null && userRegroupListJSONArray.length() != 0 )
					{
						UIController.getInstance().getGroupCallbackReceiver().onReGroupResponseArray(userRegroupListJSONArray);
					}
				}

				break;
			case KN_OPTYPE_FETCH_USER_REGROUP_LIST_FAIL:
				Logger.logInfo(getLifecycleClassName(),"------ KN_OPTYPE_FETCH_USER_REGROUP_LIST_FAIL-------");
				break;

			default:
				break;
			}
		}

		
		/**
		 * Called when a receipt for a short data message arrives.
		 */
		@Override
		public void KN_OnShortDataReceiptMessageRcvdCB( KN_DataMessageInfo poDataMessageInfo, final KN_DATA_MSG_RECEIPT_TYPE  eDataMsgRcptType) {
			
			// Exceptions are caught and logged here, so none leaves this callback and reaches the
			// engine that invoked it. If any step fails, including a JSON put, the listener is not
			// called for this receipt.
			try{
				Logger.trace(Logger.SOURCE_ENGINE, Logger.LEVEL_DEBUG, Logger.DIR_RETURNED, "RETURNED KN_OnShortDataReceiptMessageRcvdCB");

				Logger.debug (getLifecycleClassName(),"---KN_OnShortDataReceiptMessageRcvdCB()");
				
				// Keys are taken straight from the engine field names. Listeners read these exact
				// strings, so renaming a key changes what they receive.
				final JSONObject objReceiptMsg = new JSONObject();
				objReceiptMsg.put("displayName", poDataMessageInfo.getDisplayName());
				 objReceiptMsg.put("pTerminatorPartyId", poDataMessageInfo.getPTerminatorPartyId());
				 objReceiptMsg.put("pIsDgroup", 			poDataMessageInfo.getPIsDgroup());
				 objReceiptMsg.put("eDataMsgGrpIndType", 	poDataMessageInfo.getEDataMsgGrpIndType());
				 objReceiptMsg.put("subject", 					poDataMessageInfo.getSubject());
				 objReceiptMsg.put("callingGroupNAME", 		poDataMessageInfo.getCallingGroupNAME());
				 objReceiptMsg.put("conversationID", 			poDataMessageInfo.getStSessionInfo().getSConversationID());
				 
					KN_ExtApplicationID poExtApplicationID = poDataMessageInfo.getStSessionInfo().getSExtApplicationID();

					// A nonzero numeric application ID takes precedence. The extended ID is looked
					// at only when the numeric one is zero.
					if (poDataMessageInfo.getStSessionInfo().getApplicationID() != 0) {
						objReceiptMsg.put("sApplicationID", poDataMessageInfo.getStSessionInfo().getApplicationID());
						Logger.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback1 objReceiptMsg:" + objReceiptMsg);
					} 
					else {
						KN_ExtApplicationID objExtApplicationID = poDataMessageInfo.getStSessionInfo().getSExtApplicationID();
						// When the extended ID type is invalid, no application ID fields are added
						// at all. When it is valid, its length and type are recorded even if the
						// content is null or empty; only sApplicationID is left out in that case.
						if (KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID != objExtApplicationID.getEExtAppIDType()) {
							String applicationId = objExtApplicationID.getPExtAppIDContent();
							if (applicationId != null && !applicationId.equals("")) {
								objReceiptMsg.put("sApplicationID", objExtApplicationID.getPExtAppIDContent());
								Logger.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback2 objReceiptMsg:" + objReceiptMsg);
							}
							
							objReceiptMsg.put("uiContentLen", objExtApplicationID.getUiContentLen());
							objReceiptMsg.put("eExtAppIDType", objExtApplicationID.getEExtAppIDType());
						}
					}

				 objReceiptMsg.put("messageID", 				poDataMessageInfo.getStSessionInfo().getSMessageID());
				 objReceiptMsg.put("inReplyToMessageID", 	poDataMessageInfo.getStSessionInfo().getSInReplyToMessageID());
				 
				 Logger.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback objReceiptMsg:" + objReceiptMsg);
				 
				 // Maps the engine receipt type one to one onto the app enum. Any value not listed
				 // reaches the listener as null, so listeners must accept a null receipt type.
				 final EnumDataMsgReceiptType enumDataMsgReceiptType;
	    			 if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_NONE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
	    			 }
	    			 else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_MAX == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_MAX;
	    			 }else {
	    				 enumDataMsgReceiptType = null;
	    			 }

	    			 Logger.trace(Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_SEND, "SEND onShortDataReceiptMsgReceivedCallback");
                    Logger.trace(Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_CALLED, "CALLED onShortDataReceiptMsgReceivedCallback");
	    			 UIController.getInstance().getMessagingCallbackListener().onMsgReceiptReceived(objReceiptMsg, enumDataMsgReceiptType);
				
				}catch (Exception e) {
					Logger.debug (getLifecycleClassName(),"---KN_OnShortDataReceiptMessageRcvdCB() From exception" + e.getMessage());
					e.printStackTrace();
				}

		}
		/**
		 * Called when a short data message is received.
		 */
		@Override
		public void KN_OnShortDataRcvdCB( KN_DataMessageInfo messageInfo,
                                                KN_DataMessagePayloadContents contents, final KN_DATA_MSG_RECEIPT_TYPE  eDataMsgRcptType) {
			
			 Logger.trace (Logger.SOURCE_ENGINE, Logger.LEVEL_DEBUG, Logger.DIR_RETURNED, "RETURNED KN_OnShortDataRcvdCB");
			
		     SWIGTYPE_p_void smt;
		     // Wraps the engine's native payload pointer array without copying. Indexing into it
		     // is bounded only by uiNumPayload below, so that count must match the array the
		     // engine passed.
		     KN_DataMessagePayloadPtr_Array payloadArray = KN_DataMessagePayloadPtr_Array.frompointer(contents.getStPayload());
		     
		     final int payloadCount = contents.getUiNumPayload();
		    final JSONObject objDataMessageInfo = new JSONObject();
		    final JSONArray pDataMessagePayloadArray = new JSONArray();
		    JSONObject objOriginatorInfo 	= new JSONObject();
		    new JSONObject();

		    // Any failure while building the JSON is caught below, and the message is then dropped
		    // without reaching the listener.
		    try{
				 objOriginatorInfo.put("uri", 			messageInfo.getPOriginator().getUri());
				 objOriginatorInfo.put("name", 			messageInfo.getPOriginator().getName());
				 objOriginatorInfo.put("phoneNumber", 	messageInfo.getPOriginator().getPhoneNumber());


				 objDataMessageInfo.put("displayName", messageInfo.getDisplayName());
				 objDataMessageInfo.put("uiTimeStamp", messageInfo.getUiTimeStamp());
				 objDataMessageInfo.put("conversationID", messageInfo.getStSessionInfo().getSConversationID());

				 // This object is not used further in this method. The extended ID that is
				 // actually read comes from the session info below.
				 KN_ExtApplicationID poExtApplicationID = new KN_ExtApplicationID();
				 // Same rule as in the receipt callback. A nonzero numeric ID wins. Otherwise a
				 // valid extended ID contributes its length and type, plus its content when that
				 // is not empty.
				 if(messageInfo.getStSessionInfo().getApplicationID() != 0) {
					 objDataMessageInfo.put("sApplicationID", messageInfo.getStSessionInfo().getApplicationID());
				 }else {
					 KN_ExtApplicationID objExtApplicationID = messageInfo.getStSessionInfo().getSExtApplicationID();
					 if (KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID != objExtApplicationID.getEExtAppIDType()) {
						 String applicationId = objExtApplicationID.getPExtAppIDContent();
						 if (applicationId != null && !applicationId.equals("")) {
							 objDataMessageInfo.put("sApplicationID", objExtApplicationID.getPExtAppIDContent());
						 }

						 objDataMessageInfo.put("uiContentLen", objExtApplicationID.getUiContentLen());
						 objDataMessageInfo.put("eExtAppIDType", objExtApplicationID.getEExtAppIDType());
					 }
				 }


				// Maps the engine's group indicator to the app enum. A value not listed here
				// leaves the result null.
				KN_DATA_MSG_GRP_INDICATOR_TYPE groupIndEnum = messageInfo.getEDataMsgGrpIndType();
				EnumDataMsgGrpIndicatorType dataMessageGroupIndicatorEnum = null;
	    				if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG)
	    					dataMessageGroupIndicatorEnum = EnumDataMsgGrpIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
				 objDataMessageInfo.put("eDataMsgGrpIndType", dataMessageGroupIndicatorEnum.getValue());
				 objDataMessageInfo.put("messageID", messageInfo.getStSessionInfo().getSMessageID());
				 objDataMessageInfo.put("originatorInfo", objOriginatorInfo);
				 objDataMessageInfo.put("pTerminatorPartyId", messageInfo.getPTerminatorPartyId());
				 objDataMessageInfo.put("pIsDgroup", messageInfo.getPIsDgroup());
				 objDataMessageInfo.put("subject", messageInfo.getSubject());
				 objDataMessageInfo.put("callingGroupNAME", messageInfo.getCallingGroupNAME());
	
				 // Same receipt mapping as in the receipt callback. An unlisted value yields null.
				 final EnumDataMsgReceiptType enumDataMsgReceiptType;
	    			 if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_NONE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
	    			 }
	    			 else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_MAX == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = EnumDataMsgReceiptType.DATA_MSG_RECEIPT_MAX;
	    			 }else {
	    				 enumDataMsgReceiptType = null;
	    			 }
	    		// Maps the communication type the same way. An unlisted value is passed on to the
	    		// listener as null.
	    		final EnumDataMsgCommType eDataMsgCommType;
	    			 KN_DATA_MSG_COMM_TYPE enumDataMsgCommType = messageInfo.getEDataMsgCommType();
	    			 if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID == enumDataMsgCommType) {
	    				 eDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_INVALID;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE == enumDataMsgCommType) {
	    				 eDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP == enumDataMsgCommType) {
	    				 eDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP == enumDataMsgCommType) {
	    				 eDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_MAX == enumDataMsgCommType) {
	    				 eDataMsgCommType = EnumDataMsgCommType.DATA_MSG_COMM_MAX;
	    			 }else {
	    				 eDataMsgCommType = null;
	    			 }

				 
				 // Payloads are read in native order, so the JSON array keeps the same order. An
				 // unsupported payload type anywhere in the list ends the whole callback through
				 // the return in the default branch, so nothing is sent to the listener for that
				 // message, even if earlier payloads were already converted.
				 for (int msgPayloadIndex = 0; msgPayloadIndex < payloadCount; msgPayloadIndex++) {
					 
					 KN_DataMessagePayload pMsgPayload = payloadArray.getitem(msgPayloadIndex);
					 KN_DATA_MSG_PAYLOAD_TYPE pEType = pMsgPayload.getEType();
				
						switch (pEType) {
							 case KN_DATA_MSG_PAYLOAD_TEXT: {
								 String pData1 = pMsgPayload.getStringPData();
								 long uiLength = pMsgPayload.getUiLength();
								 JSONObject pDataMessagePayload = new JSONObject();
								 
								 pDataMessagePayload.put("eType", EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_TEXT);
								 pDataMessagePayload.put("pData",	pData1);
								 pDataMessagePayload.put("UiLength",	uiLength);
								 
								 pDataMessagePayloadArray.put(pDataMessagePayload);
								 
								 break;
							 }
								 
							 case KN_DATA_MSG_PAYLOAD_LOCATION: {
	
								 smt = pMsgPayload.getPData(); 
								 // The false flag is the SWIG ownership argument: this wrapper
								 // does not own the native location struct and will not free it.
								 // The struct stays owned by the engine's payload data.
								 KN_LocationInfo objLocationInfo = new KN_LocationInfo(SWIGTYPE_p_void.getCPtr(smt),false);
								 JSONObject pDataMessagePayload = new JSONObject();
	
								 pDataMessagePayload.put("eType", 		EnumDataMsgPayloadType.DATA_MSG_PAYLOAD_LOCATION);
								 pDataMessagePayload.put("mcc",				objLocationInfo.getMcc());
								 pDataMessagePayload.put("mnc",				objLocationInfo.getMnc());
								 pDataMessagePayload.put("lac",				objLocationInfo.getLac());
								 pDataMessagePayload.put("cellId", 			objLocationInfo.getCellId());
								 pDataMessagePayload.put("latitude",			objLocationInfo.getLatitude());
								 pDataMessagePayload.put("longitude",			objLocationInfo.getLongitude());
								 pDataMessagePayload.put("horiztlAccuracy", 	objLocationInfo.getHoriztlAccuracy());
									
								 pDataMessagePayloadArray.put(pDataMessagePayload);
								 
								 break;
							 }

								// This return leaves the method itself, not just the switch or the
								// loop, so the dispatch at the end never runs for this message.
								default:
								 Logger.debug (getLifecycleClassName(),"payload:"+pEType+" not supported");
							 return;
						}
				}

				 // This array is built only for the log line. The listener receives the bare
				 // objDataMessageInfo object.
				 JSONArray objDataMessageInfo1 = new JSONArray();
	
				 objDataMessageInfo1.put(objDataMessageInfo);

				 Logger.debug (getLifecycleClassName(),"onShortDataReceivedCallback dataMessageInfo:"+(CustomLogPrinter.processArray(objDataMessageInfo1)));

				 Logger.debug (getLifecycleClassName(),"onShortDataReceivedCallback enumDataMsgReceiptType:"+enumDataMsgReceiptType.getValue());

				 Logger.debug (getLifecycleClassName(),"onShortDataReceivedCallback dataMessagePayloadArrays:"+pDataMessagePayloadArray);

				 Logger.trace (Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_SEND, "SEND onShortDataReceivedCallback");
				 Logger.trace (Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_CALLED, "CALLED onShortDataReceivedCallback");

				 UIController.getInstance().getMessagingCallbackListener().onSdsReceived(objDataMessageInfo, pDataMessagePayloadArray, enumDataMsgReceiptType, eDataMsgCommType);
				}
				catch (Exception e) {
					Logger.debug (getLifecycleClassName(),"---KN_OnShortDataRcvdCB() From Exception: " + e.getStackTrace());
					e.printStackTrace();
				
				}
			}
		
		@Override
		 public void KN_OnShortDataStatusCB (long msgId, short isDeliverySuccess, KN_DataMessageSessionInfo session, KN_ERROR error){
			 try {
		    	 // A non-success error only changes the log level. The status is still built and
		    	 // dispatched to the listener either way.
		    	 if(error != KN_ERROR.KN_SUCCESS)
		    		 Logger.trace(Logger.SOURCE_ENGINE, Logger.LEVEL_WARN, Logger.DIR_RETURNED,"RETURNED KN_OnShortDataStatusCB Error: " + error);
		    	 else{
		    		 Logger.trace (Logger.SOURCE_ENGINE, Logger.LEVEL_DEBUG, Logger.DIR_RETURNED, "RETURNED KN_OnShortDataStatusCB");
		    	 }
	    			// msgId is the engine's data message ID. messageID and inReplyToMessageID come
	    			// from the session and are separate from it.
	    			JSONObject objStatus = new JSONObject();
	    			objStatus.put("uiDataMessageID", msgId);
	    			// The delivery flag is passed on as the raw short from the engine, with no
	    			// conversion to a boolean.
	    			objStatus.put("deliveryStatus", isDeliverySuccess);
	    			objStatus.put("conversationID", session.getSConversationID());
	    			objStatus.put("messageID", session.getSMessageID());
	    			objStatus.put("inReplyToMessageID", session.getSInReplyToMessageID());

				    Logger.trace (Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_SEND, "SEND onShortDataStatusCallback");
				    Logger.debug(getLifecycleClassName(), "onShortDataStatusCallback: "  +  objStatus);
				    Logger.trace (Logger.SOURCE_APP, Logger.LEVEL_INFO, Logger.DIR_CALLED, "CALLED onShortDataStatusCallback");
				    UIController.getInstance().getMessagingCallbackListener().onSdsStatus(objStatus);
				}catch (Exception e) {
				    e.printStackTrace();
				}
			}

		@Override
		public void KN_OnStatusMessageDeliveryStatusCB(
				long uiMessageId, short bIsDeliverySuccess,
				KN_ERROR dgPDataMessageInfo) {
			Logger.debug(getLifecycleClassName(), "SM >>---------KN_OnStatusMessageDeliveryStatusCB -----ID " + uiMessageId + "isDeliverySuccess  " + (int) bIsDeliverySuccess + "ERROR  " + dgPDataMessageInfo);
			try{
				// Delivery status for status messages goes to StatusMessageManager rather than to
				// the data message listener. Exceptions from it are logged and not rethrown.
				StatusMessageManager.getInstance().onStatusMessageDeliveryStatus(uiMessageId, bIsDeliverySuccess, dgPDataMessageInfo);

			}catch (Exception e) {
				Logger.debug(getLifecycleClassName(), "----------KN_OnStatusMessageDeliveryStatusCB() >>  Error! ----- "+e.getMessage());
			}
		}

		@Override
		  public void KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON reason){
			 try{
		     Logger.debug (getLifecycleClassName(), "KN_OnShutDownCompleteCB: " +reason);
		     // The engine state is updated before the event sink is told about the shutdown, so
		     // code reacting to onShutdownComplete already sees the new state.
		     CdeLifecycleManager.setEngineState(CdeLifecycleManager.this, 1);
		     CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onReady();
			 }catch (Exception e) {
					Logger.logStackTrace(getLifecycleClassName(),e);
			}
		}


		@Override
		public void KN_OnStatusMessageRecievedCB(final KN_STATUS_MESSAGE_ALERT_TYPE alertType, final KN_StatusMessageInfo msgInfo) {
			Logger.log(getLifecycleClassName(),	"SM >> ---------KN_OnStatusMessageRecievedCB Entry----- ");
			try
			 {
					{
						Logger.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Thread Entry----- smAlertType: " + alertType);
						
						// UPDATE alerts are dropped here and never reach the event sink; only
						// other alert types are turned into status messages.
						if(alertType == KN_STATUS_MESSAGE_ALERT_TYPE.KN_STATUS_MESSAGE_ALERT_TYPE_UPDATE)
						{
							return; // do nothing
						}	
						
						ComParticipant senderParticipantData = null;
						LinkedList<ComParticipant> recipientParticipantData = null;
						StatusMessageId messageIdSet = null;
						StatusMessageText callInfo = null;
						
						KN_STATUSMESSAGE_TYPE statusMsgType = KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID;
						 
						if(msgInfo != null) {
						
						// process sender details
							if(msgInfo.getOriginator() != null) {
								// The constructor is chosen by which of name and phone number are
								// present; the URI is passed as is, even when null.
								if(msgInfo.getOriginator().getName() != null && msgInfo.getOriginator().getPhoneNumber() != null)
									senderParticipantData = new ComParticipant(msgInfo.getOriginator().getUri(), msgInfo.getOriginator().getName(), msgInfo.getOriginator().getPhoneNumber());
								else if(msgInfo.getOriginator().getName() != null) {
									senderParticipantData = new ComParticipant(msgInfo.getOriginator().getUri(), msgInfo.getOriginator().getName());
								} else {
									senderParticipantData = new ComParticipant(msgInfo.getOriginator().getUri());
								}
							}
							
						// process recipient details
						if(msgInfo.getSmParticipantInfo() != null) {
							ComParticipant recipient = null;
							// Only one-to-one and group types produce a recipient; any other type
							// leaves the recipient null, so the message is dropped.
							switch(msgInfo.getSmParticipantType()) {
							case KN_STATUSMESSAGE_PARTICIPANT_TYPE_ONE_TO_ONE:	
								recipient =	new ComParticipant(msgInfo.getSmParticipantInfo().getContactID(), msgInfo.getSmParticipantType());
								break;
							case KN_STATUSMESSAGE_PARTICIPANT_TYPE_GROUP:
								recipient =	new ComParticipant(msgInfo.getSmParticipantInfo().getGroupID(), msgInfo.getSmParticipantType());
								break;
								
							}
							if(recipient != null)
							{
								recipientParticipantData = new LinkedList<ComParticipant>();
								recipientParticipantData.add(recipient);
							}
						}			
						
						// process call info
						
						if(msgInfo.getSmValue() != null) {
							
							String longDescText = null;
							String shortDescText = null;
							String formBuff = null;
												
							if(msgInfo.getSmValue().getStatusMsgText() != null) {
								if(msgInfo.getSmValue().getStatusMsgText().getLongDescText() != null) {
									// Text is encoded to UTF-8 bytes and decoded again with the
									// same charset, which yields an equal string;
									// getBytes("UTF-8") can throw a checked encoding exception,
									// which the catch below handles.
									String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getLongDescText().getPbuf().getBytes("UTF-8"), "UTF-8");
									longDescText = tempStr5;
								}
								 
								if(msgInfo.getSmValue().getStatusMsgText().getShortDescText() != null) {
									String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getShortDescText().getPbuf().getBytes("UTF-8"), "UTF-8");
									shortDescText = tempStr5;
								}
							}
							
							statusMsgType = msgInfo.getSmValue().getStatusMsgType();
							
							int statusMsgID = msgInfo.getSmValue().getStatusMsgID();
							int orderID = msgInfo.getSmValue().getOrderID();
										
							// Call info needs a message id other than -1, both description texts
							// and a valid type; with any of these missing, callInfo stays null and
							// no event is sent.
							if(statusMsgID != -1 && longDescText != null && shortDescText != null && statusMsgType != KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID)
							{
										if(statusMsgType == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_FORM)
										{
											// This reads the form text without a null check, so a
											// FORM message without form text throws here and ends
											// up in the catch below.
											String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getFormText().getPbuf().getBytes("UTF-8"), "UTF-8");
											formBuff = tempStr5;
										}
										
										if(msgInfo.getSmLocationInfo() == null)
											callInfo = new StatusMessageText(statusMsgID, orderID, statusMsgType, longDescText, shortDescText, formBuff);
										else {
											KN_LocationInfo locationInfoParcel = msgInfo.getSmLocationInfo();
											com.fenmezo.ui.dataholder.LocationInfo locationData = new com.fenmezo.ui.dataholder.LocationInfo(locationInfoParcel);
											callInfo = new StatusMessageText(statusMsgID, orderID, statusMsgType, longDescText, shortDescText, formBuff, locationData);
										}
										
								}
										
									}			
								
					
						// process message ids
						if(msgInfo.getSmID() != null) {
							
							KN_StatusMessageIDs messageIDInfo = msgInfo.getSmID();
							// The in-reply-to id is passed without a null check, while the
							// conversation and message ids must both be present.
							if(messageIDInfo.getConversationID() != null && messageIDInfo.getMessageID() != null)
									messageIdSet = new StatusMessageId(messageIDInfo.getConversationID(), messageIDInfo.getMessageID(), messageIDInfo.getInReplyToMessageID());
						
						}
						
						// An event is sent only when sender, recipient, message ids and call info
						// were all built; if any part is missing or invalid the message is dropped
						// without logging why.
						if(senderParticipantData != null && recipientParticipantData != null && messageIdSet != null && callInfo != null) {
							StatusMessage statusMessage = new StatusMessage(senderParticipantData, recipientParticipantData, messageIdSet, msgInfo.getEvent_timeStamp(), callInfo);
							StatusMessageAlert messageEvent = new StatusMessageAlert(statusMessage);
									// call the sink event
							getEventSink(CdeLifecycleManager.this).onAlert(messageEvent);	 
								} 
						}
								
					}
			// This exit log is skipped on the UPDATE early return and when an exception is thrown.
			Logger.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Thread Exit----- ");
			} catch (Exception ex) {
				// Any exception, including a null from the native data, is logged and swallowed so
				// that it does not propagate back into the native caller.
				Logger.log(getLifecycleClassName(), "----------KN_OnStatusMessageRecievedCB() >>  Error! ----- " + ex.getMessage());
			}
			
			Logger.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Exit----- ");
	}


		@Override
		public void KN_OnSubscriberConfigInfoChangeCB(SWIGTYPE_p_p_KN_SubscriberConfigInfo p_pSubscriberInfo, long uiNumOfChangeCount)
		{
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_CALLBACK, Logger.TYPE_CALLBACK, Logger.DIRECTION_RETURNED, "RETURNED KN_OnSubscriberConfigInfoChangeCB " + uiNumOfChangeCount);

			if(p_pSubscriberInfo == null)
				return;
			
			try{
			KN_SubscriberInfo_Array push_arry = KN_SubscriberInfo_Array.frompointer(p_pSubscriberInfo);
			if(push_arry == null)
				return;
			
			// The count comes from native code as a long and is cast to int; a value above
			// Integer.MAX_VALUE would wrap negative and the loop would run zero times.
			for(int i=0; i<(int) uiNumOfChangeCount;++i)
			{
				KN_SubscriberConfigInfo subscriberConfigInfo = push_arry.getitem(i);
				
				// Null entries in the native array are skipped so one missing item does not stop
				// the rest of the batch.
				if(subscriberConfigInfo != null) { 

                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_JNI, Logger.TYPE_REQUEST, Logger.DIRECTION_CALLED,"CALLED getConfigInfoType");
                    KN_SUB_CONFIG_INFO_TYPE configInfoType = subscriberConfigInfo.getConfigInfoType();
                    Logger.logAlaSignalIfEnabled(Logger.CATEGORY_JNI, Logger.TYPE_RESPONSE, Logger.DIRECTION_RETURNED,"RETURNED getConfigInfoType--> configInfoType:"+configInfoType);

					// cases are the ordinals of KN_SUB_CONFIG_INFO_TYPE
					switch(configInfoType.ordinal()) {

					// Cases 35, 28, 20 and 14 carry no payload; they only tell the sink which area
					// of configuration changed.
					case 35:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onSessionEnd();
						}
						break;
					}

					case 28:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onCallEnded();
						}
						break;
					}

					case 20:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onAudioReset();
						}
						break;
					}

					case 14:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onDisconnected();
						}
						break;
					}

					case 0:
					{
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						// The payload is read through an intp view that does not own the native
						// memory (second argument false), so nothing here frees it; the value is
						// only valid during this callback.
						intp configData = new intp(cPtr, false);
						int value = configData.value();
						Logger.logInfo(getLifecycleClassName() ,"----KN_CONFIG_INFO_TYPE_SUB_STATUS "+value);                        
						KN_SUBSCRIPTION_STATUS subStatus = KN_SUBSCRIPTION_STATUS.swigToEnum(value);

                        Logger.logInfo(getLifecycleClassName(), "----KN_OnSubscriberConfigInfoChangeCB "+ subStatus);
						

						switch(subStatus) {
						case KN_SUBSCRIPTION_NOT_CONFIGURED:
							setEngineState(CdeLifecycleManager.this, 8);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_INVALID_PTT_SUBSCRIBER);
							}
							break;

						case KN_SUBSCRIPTION_CANCELLED:
							setEngineState(CdeLifecycleManager.this, 23);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, EnumErrorType.ENUM_SUCCESS);
							}
							break;

						case KN_SUBSCRIPTION_DELETED:
							setEngineState(CdeLifecycleManager.this, 24);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, EnumErrorType.ENUM_SUCCESS);
							}
							break;


						case KN_SUBSCRIPTION_ENABLED:
							Logger.logInfo(getLifecycleClassName(), "KN_OnServerResponseRecievedCB: KN_ACTIVATION_RESPONSE");

							try {
								Logger.logInfo(getLifecycleClassName(), "--------knFipsClient start ------------");

								// A failure to start the FIPS client is caught and logged so
								// activation still continues to the state updates below.
								KnFipsClient.getInstance().start(APIAgent.getInstance().getSoundPath() + "kn_kodiakincludedcacert.pem", null);

								Logger.logInfo(getLifecycleClassName(), "--------knFipsClient end ------------");
								if (GlobalSettingsAgent.defaultNetworkSupported && !GlobalSettingsAgent.getInstance().defaultNetworkBlocked) {
									DroidApiManager.getInstance().registerDefaultNetwork();
								}
							} catch (Exception ee) {
								Logger.logInfo(getLifecycleClassName(), "--------knFipsClient.start fail? No CBL FIPS ------------");
							}
							
							// With this flag set, registerDefaultNetwork may be called a second
							// time after the one inside the try block above.
							if (PoCMacro.fipsDefaultNetworkEnabled) {

								if (GlobalSettingsAgent.defaultNetworkSupported && !GlobalSettingsAgent.getInstance().defaultNetworkBlocked) {
									DroidApiManager.getInstance().registerDefaultNetwork();
								}
							}

							UIEventStateMachine.getInstance().setState(1);
                            DroidApiManager.getInstance().sendWifiUp();
                            DroidApiManager.getInstance().sendMobileDataUp();
                            
							GlobalSettingsAgent.activationMessage = "";
                            
                            GlobalSettingsAgent.getInstance().activationPending = false; 

							if (com.fenmezo.platform.DeviceSpecificConfiguration.isCrossCarrierSupported()) {

								EnumCarrierType cType = GlobalSettingsAgent.getInstance().getCarrierType();
								CdeLifecycleManager.this.clearCache();
								Logger.logInfo(getLifecycleClassName(), "KN_SUBSCRIPTION_ENABLED - Previous CarrierType =" + cType +" Current CarrierType ="+GlobalSettingsAgent.getInstance().getCarrierType());
	
								// Work is started only when enabling cross-carrier support
								// actually changed the carrier type; an unchanged type sends no
								// event.
								if (cType != GlobalSettingsAgent.getInstance().getCarrierType()) {
									// The network switch runs on its own thread so the native
									// callback thread returns without waiting on connectivity
									// checks or the default-network switch.
									new Thread(new Runnable(){
										@Override
										public void run() {	

                                            Thread.currentThread().setName("KN_SUBSCRIPTION_ENABLEDThread");
											
											// Event 34 is sent only when data and Wi-Fi are both
											// connected; otherwise event 29 is sent instead, so
											// exactly one of the two reaches the bridge per
											// carrier change.
											if (GlobalSettingsAgent.getInstance().isNetworkConnected() && DroidApiManager.getInstance().isWifiUp()) {
												JNIBridge.receivedEventString(34, "", "", -1L);
												if (GlobalSettingsAgent.defaultNetworkSupported && !GlobalSettingsAgent.getInstance().defaultNetworkBlocked) {
													Logger.logInfo(getLifecycleClassName(), "Send PTX over Default Network...");
													POCMisc.getInstance().setDefaultNetwork(null);
													APIAgent.getInstance().callDefNetworkUpForPtx(true);
												}
											} else {
												JNIBridge.receivedEventString(29, "", "", -1L);
											}
										}						
									}).start();
			
								}
							}

							// The activated flag and engine state 18 are set before the sink is
							// told, so a listener reacting to the activation callback sees the new
							// state.
							GlobalSettingsAgent.getInstance().subscriberActivated = true;
							setEngineState(CdeLifecycleManager.this, 18);
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_CALLBACK_SUBSCRIBER_ACTIVATED, EnumErrorType.ENUM_SUCCESS);
							}
							
							if (GlobalSettingsAgent.getInstance().isFirstActivation()) {
								GlobalSettingsAgent.getInstance().setFirstActivation(false);
							}
							
							if (PoCMacro.deviceSharingPhase2) {

								// With device sharing phase 2 the post-activation sync runs on a
								// separate thread, so the activated callback above is sent before
								// CbLite setup and settings migration finish.
								new Thread(new Runnable(){
									@Override
									public void run() {	

                                        Thread.currentThread().setName("deviceSharingPhase2 Thread");
										
											POCMisc.getInstance().syncFeatureSetFromCde();
											CdeLifecycleManager.this.setConfigData();

										GlobalSettingsAgent.getInstance().setDeviceSharingInfo(null);
										
											if (!GlobalSettingsAgent.getInstance().isContactsSynced() || !GlobalSettingsAgent.getInstance().isGroupsSynced()) {
									            UIController.getInstance().initCbLite();

									            ICouchBaseLiteManager cblife = (ICouchBaseLiteManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
									            if(cblife != null ) {
                                                    Logger.logInfo(getLifecycleClassName(), "devicesharingPhase ON");
									                String selfMobileNumber = CdeLifecycleManager.this.getUserId();
									                						
									                // A null profile number is kept as is; only an empty
									                // string falls back to the self mobile number.
									                if(selfMobileNumber != null && selfMobileNumber.equals("")) {
										                selfMobileNumber = CdeLifecycleManager.this.getSelfMobileNumber();
									                }
									            						
													// Registration with CbLite happens once per number;
													// the number is recorded after registerUser so a
													// repeat activation skips it.
													if(!GlobalSettingsAgent.getInstance().isCbLiteUserRegistered(selfMobileNumber)) {
													
													cblife.migrateCsdToMcdataOnLogin(selfMobileNumber, false);
													GlobalSettingsAgent.getInstance().setCbLiteUser(selfMobileNumber);
										            }    
									            }
                                            }
                                            
                                            GlobalSettingsAgent.getInstance().setMigrationCompleted(true);
                                            JSONArray arr = SettingsMgr.getInstance().buildSettingsData();

                                            try {
                                                // Only the first settings object carries the
                                                // migration flag; a JSONException here is printed
                                                // and the settings are still saved unchanged.
                                                JSONObject uObj = (JSONObject)arr.get(0);								
                                                uObj.put("isMigrationPending", false);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                                                            
                                            UIController.getInstance().getLifeCycleReceiver().updateSettings(arr);
                                            
										}						
									}).start();

							} else {

								String savedSelfMobileNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
								String selfNumber = CdeLifecycleManager.this.getSelfMobileNumber();
								Logger.logInfo(getLifecycleClassName(), "selfNumber :: " + selfNumber + "---savedSelfMobileNumber---" + savedSelfMobileNumber);

								// An empty saved number always counts as a changed number, even
								// when the current number is also empty.
								if (!savedSelfMobileNumber.equals("") && savedSelfMobileNumber.equals(selfNumber)) {
									GlobalSettingsAgent.getInstance().setSelfNumberChanged(false);
								} else {
									GlobalSettingsAgent.getInstance().setSelfNumberChanged(true);
								}

								POCMisc.getInstance().syncFeatureSetFromCde();

								if (!GlobalSettingsAgent.getInstance().isContactsSynced() || !GlobalSettingsAgent.getInstance().isGroupsSynced()) {
									UIController.getInstance().initCbLite();

									ICouchBaseLiteManager cblife = (ICouchBaseLiteManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
									if(cblife != null ) {
										Logger.logInfo(getLifecycleClassName(), "devicesharingPhase OFF");
										String selfMobileNumber = CdeLifecycleManager.this.getUserId();

										if(selfMobileNumber != null && selfMobileNumber.equals("")) {
											selfMobileNumber = CdeLifecycleManager.this.getSelfMobileNumber();
										}

										if(!GlobalSettingsAgent.getInstance().isCbLiteUserRegistered(selfMobileNumber)) {
											cblife.migrateCsdToMcdataOnLogin(selfMobileNumber, false);
											GlobalSettingsAgent.getInstance().setCbLiteUser(selfMobileNumber);
										}
									}
								}

								GlobalSettingsAgent.getInstance().setMigrationCompleted(true);
								JSONArray arr = SettingsMgr.getInstance().buildSettingsData();
								((JSONObject)arr.get(0)).put("isMigrationPending", false);
								UIController.getInstance().getLifeCycleReceiver().updateSettings(arr);

								JSONObject profileObj = new JSONObject();
								profileObj.put("userprofile", GlobalSettingsAgent.getInstance().getUserProfile());
								UIController.getInstance().getLifeCycleReceiver().relayObjectReport(profileObj);

								if (!UIEventStateMachine.getInstance().isUiInitDone()) {
									Logger.logInfo(getLifecycleClassName(), "KN_SUBSCRIPTION_ENABLED called UI not init call KN_USER_LOGIN from PLT ");
									// Login is started when the UI state is neither 2 nor 5, or
									// whenever a login is pending or the user profile was already
									// fetched.
									if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5
											|| (SettingsMgr.getInstance().isLoginPending() || GlobalSettingsAgent.userProfileFetched)) {
										UIController.getInstance().userLogin();
									}
								}
							}		
												
							break;

						case KN_INVALID_SUBSCRIPTION_STATE:
							setEngineState(CdeLifecycleManager.this, 8);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ACTIVATE, EnumErrorType.ENUM_FAILURE);
							}							
							break;
							
						case KN_SUBSCRIPTION_ADMIN_CANCELLED:
							setEngineState(CdeLifecycleManager.this, 23);
							if(getEventSink(CdeLifecycleManager.this) != null ) {	
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED, EnumErrorType.ENUM_SUCCESS);
							}
							break;

							
						case KN_SUBSCRIPTION_CRED_CHANGED:
								

								if (getEventSink(CdeLifecycleManager.this) != null) {
                                            getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, EnumErrorType.ENUM_SUCCESS);
								}
								break;
								
						case KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED:

							if (com.fenmezo.platform.DeviceSpecificConfiguration.isCrossCarrierSupported()) {

								EnumCarrierType cType = GlobalSettingsAgent.getInstance().getCarrierType();
								CdeLifecycleManager.this.clearCache();
								Logger.logInfo(getLifecycleClassName(), "KN_SUBSCRIPTION_CLIENT_TYPE_CHANGED - Previous CarrierType ="+cType+" Current CarrierType ="+GlobalSettingsAgent.getInstance().getCarrierType());
	
								if (cType != GlobalSettingsAgent.getInstance().getCarrierType()) {

									new Thread(new Runnable(){
										@Override
										public void run() {	
                                            
                                            Thread.currentThread().setName("KN_SUBSCRIPTION_CLIENT_TYPE_CHANGEDThread");

											if (GlobalSettingsAgent.getInstance().isNetworkConnected() && DroidApiManager.getInstance().isWifiUp()) {
												JNIBridge.receivedEventString(34, "", "", -1L);
												if (GlobalSettingsAgent.defaultNetworkSupported && !GlobalSettingsAgent.getInstance().defaultNetworkBlocked) {
													Logger.logInfo(getLifecycleClassName(), "Send PTX over Default Network...");
													POCMisc.getInstance().setDefaultNetwork(null);
													APIAgent.getInstance().callDefNetworkUpForPtx(true);
												}
											} else {
												JNIBridge.receivedEventString(29, "", "", -1L);
											}
										}	
									}).start();
			
								}
							}

							if (getEventSink(CdeLifecycleManager.this) != null) {
							    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED, EnumErrorType.ENUM_SUCCESS);
							}
							break;

						 case KN_SUBSCRIPTION_MSISDN_CHANGED:
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED, EnumErrorType.ENUM_SUCCESS);
							}							

							break;
						default:
							break;
						}
						break;
					}
					
					case 26:
					{
						// A deleted profile clears both the selected profile and the profile list
						// before the profile manager is notified, so it sees empty data.
						GlobalSettingsAgent.getInstance().setUserProfileSelected(false);
						UIEventStateMachine.getInstance().setState(1);
						setEngineState(CdeLifecycleManager.this, 52);	
						AppRestartEventStateMachine.getInstance().setState(55);
						GlobalSettingsAgent.getInstance().setUserProfileList(new JSONArray());
						GlobalSettingsAgent.getInstance().setSelectedUserProfile(new JSONObject());

						UIController.getInstance().getLifeCycleCallbackListener().onUserProfileDeletedCallback();
						break;
					}
					
					case 25:
					{
						
						try{
							Logger.logInfo(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED");
							
							// This flag is set before parsing, so it stays true even if building
							// the profile object below throws.
							GlobalSettingsAgent.userProfileFetched = true;
							
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							
							// The profile struct is wrapped without taking ownership and is copied
							// into a JSON object, since the native memory is not kept after this
							// callback.
							KN_UserProfile profile = new KN_UserProfile(cPtr, false);
							
							JSONObject obj = new JSONObject();
							String pName = profile.getProfileName();
							
							obj.put("profileName", pName);					
							obj.put("isDefault", profile.getIsDefault() != 0);
							obj.put("isSelected", profile.getIsSelected() != 0);
							obj.put("profileMDN", CdeLifecycleManager.this.getUserId());
							obj.put("profileIndex", profile.getProfileIndex());
							
							Logger.logInfo(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED Name : " + pName);
							
							GlobalSettingsAgent.getInstance().setSelectedUserProfile(obj);
							// Fetching one selected profile replaces the stored profile list with
							// an empty array.
							GlobalSettingsAgent.getInstance().setUserProfileList(new JSONArray());

							com.fenmezo.ui.util.PoCAlertQueue.getInstance().clearAll();
							
			                	if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null)
							    { 			                	    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onLoggedOut(DroidApiManager.getAppContext());
									    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().onNotificationsCleared();
			                	}
			                	
							if(GlobalSettingsAgent.isEmergencyEnabled)
			                	{
			                	    EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
			                	}

							
							
							UIController.getInstance().getLifeCycleReceiver().onUserProfileFetched(obj);
				
						} catch (Exception e) {

							Logger.logInfo(getLifecycleClassName(), "KN_CONFIG_INFO_SELECTED_USER_PROFILE_FETCHED Exception: " + e.getMessage());
						}
					
												
						break;
					}
					
					case 6:
					{

						if (GlobalSettingsAgent.talkGroupFeatureEnabled) {

							Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CAMP_GROUP----------- ");

							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							
							KN_CampGroupInfo campGroupInfo = new KN_CampGroupInfo(cPtr,
									false);
							
							KN_CAMPING_STATE campginState = campGroupInfo.getCampState();

							// Only the ON and NOT_ALLOWED camping states are reported; any other
							// state is ignored.
							if(campginState == KN_CAMPING_STATE.KN_CAMPING_STATE_ON || (campginState == KN_CAMPING_STATE.KN_CAMPING_STATE_NOT_ALLOWED)) {
													
								if(getEventSink(CdeLifecycleManager.this) != null ) {								
									getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_CAMPED_GROUP_UPDATE, EnumErrorType.ENUM_SUCCESS);
								}	
							}
						} else {

							Logger.logInfo(getLifecycleClassName(),"KN_CONFIG_INFO_TYPE_CAMP_GROUP : Talk Group Feature is disabled ... ");
						}

						break;
					}

					case 11:
					{
						
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						intp configData = new intp(cPtr, false);
						int value = configData.value();

						Logger.logInfo(getLifecycleClassName() ,"----KN_CONFIG_INFO_IPA_ALERT_TIMER "+value);

						if(getEventSink(CdeLifecycleManager.this) != null ) {

							getEventSink(CdeLifecycleManager.this).onStatusUpdate(value);

						}
						break;
					}
					case 13:
					{
						
							Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CQI_INFO----------- ");

							try {
							{
						
								JSONObject obj = new JSONObject();

								long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
								
								KN_CQI_CONFIG_DISPLAY_INFO cqiInfo = new KN_CQI_CONFIG_DISPLAY_INFO(cPtr, false);
								
								short selfcqi = cqiInfo.getIsSelfCqiIconDisp();
								short targetcqi = cqiInfo.getIsTargetCqiIconDisp();
								
								boolean selfb = (selfcqi != 0) ? true : false;
								boolean targetb = (targetcqi != 0) ? true : false;

								obj.put("selfCQIdisplay", selfb);
								obj.put("targetCQIdisplay", targetb);

								Logger.logInfo(getLifecycleClassName(),"-----selfCQIdisplay ?-----" + selfb);
								Logger.logInfo(getLifecycleClassName(),"-----targetCQIdisplay ?-----" + targetb);

								if(getEventSink(CdeLifecycleManager.this) != null ) {
									getEventSink(CdeLifecycleManager.this).onGroupUpdate(obj);
								}
							}
							} catch (Exception ex) {

								Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_CQI_INFO----------- " + ex.getMessage());					
							}
						break;
					}
						
							
					case 17:
					{

						Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_SM_INFO----------- ");
						
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						KN_SM_CONFIG_INFO sm_config_info = new KN_SM_CONFIG_INFO(cPtr, false);

						long maxNumOfSM = sm_config_info.getMaxNumOfMessages();
						long maxLenOfSM = sm_config_info.getMaxMessageLen();
						long maxNumOfDest = sm_config_info.getMaxNumOfDestinations();
						long maxFormMsgLen = sm_config_info.getMaxFormMsgLen();
						long locStale = sm_config_info.getLocationStalenessTimer();
						
						JSONObject obj = new JSONObject();
						
						obj.put("maxNumOfStatusMessages", maxNumOfSM);
						obj.put("maxStatusMessageLen", maxLenOfSM);
						obj.put("maxNumOfSMDestinations", maxNumOfDest);
						obj.put("maxFormMsgLen", maxFormMsgLen);
						
						StatusMessageManager.getInstance().setMaxLocStalenessThreshold(locStale);
						
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							getEventSink(CdeLifecycleManager.this).onPayload(obj);
						}
						break;
					}		
					case 16:
					{
						Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_EMRG_INFO----------- ");
				                    // The emergency config fetch runs on its own named thread; the
				                    // sink check happens on that thread when it runs, not when the
				                    // event arrives.
				                    new Thread(new Runnable(){
								@Override
								public void run() {	
									if(getEventSink(CdeLifecycleManager.this) != null ) {
							    		 EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo();
									}
								}
							}, "Thread-EmrgConfig").start();
						break;
					}
					case 2:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SELF_NAME_UPDATED, EnumErrorType.ENUM_SUCCESS);
						}							
						break;
					}
	         case 3:
	            {
       	              if (getEventSink(CdeLifecycleManager.this) != null) {
       	        	getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_SERVER_INITIATED_FEATURE_SET, EnumErrorType.ENUM_SUCCESS);
       	              	    }                                            
       	              break;
	            }                            
	            case 8:
	            {
       	              if (getEventSink(CdeLifecycleManager.this) != null) {
       	        	getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS, EnumErrorType.ENUM_SUCCESS);
       	              	    }                                            
       	              break;
	            }	
					
					case 9: {

						Logger.logInfo(getLifecycleClassName(), "----------- KN_CONFIG_INFO_TYPE_TGSC_INFO----------- ");
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						KN_TGSC_Config_Info tgscInfo = new KN_TGSC_Config_Info(cPtr, false);
						JSONObject optInfoData = new JSONObject();
						
						optInfoData.put("opStatus", "SUCCESS");
						optInfoData.put("opType", "TGSC_INFO");
						optInfoData.put("maxtgscgroups", tgscInfo.getMaxNoGrpsInScanList());
						optInfoData.put("maxtgscpriority", tgscInfo.getMaxPriority());
						optInfoData.put("tgscmaxscanlistcount", tgscInfo.getMaxNoScanLists());
						optInfoData.put("tgscgroupdefaultpriority", tgscInfo.getGroupDefaultPriority());
						if(PoCMacro.channelConfigEnabled){
							optInfoData.put("channelgrpcount", tgscInfo.getMaxNoChannels());
							optInfoData.put("modechangecapability", tgscInfo.getModeChangeCapability());
						}
						// The mode-change capability is stored globally whether or not the channel
						// config flag adds it to the JSON.
						GlobalSettingsAgent.modeChangeCapability = tgscInfo.getModeChangeCapability();
						
						if(0 != tgscInfo.getIsEditEnable())
							optInfoData.put("tgsceditmode", true);
						else
							optInfoData.put("tgsceditmode", false);

						if(getEventSink(CdeLifecycleManager.this) != null ) {
							UIController.getInstance().getGroupCallbackReceiver().onTgscListOperation(optInfoData);
						}
						break;
					}		
					
					case 1:
					{
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						intp configData = new intp(cPtr, false);
						int value = configData.value();

						Logger.logInfo(getLifecycleClassName() ,"----KN_CONFIG_INFO_TYPE_SUB_TYPE "+value);
						KN_SUBSCRIPTION_TYPE subscriptionType = KN_SUBSCRIPTION_TYPE.swigToEnum(value);
						
						EnumSubscriptionType oldSubscriptionType = GlobalSettingsAgent.getInstance().getSubscriptionType();
						
						Logger.logInfo(getLifecycleClassName(),"----KN_SUBSCRIPTION_TYPE  " + subscriptionType + ", oldSubscriptionType = " + oldSubscriptionType);
						
						// With no sink registered the new subscription type is not stored either,
						// so the global type stays at its old value.
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							
							switch(subscriptionType) {
								
								case KN_SUB_TYPE_CORPORATE_PUBLIC:
								{
									GlobalSettingsAgent.getInstance().setSubscriptionType(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC);
									
									if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
									
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);
									}
									else if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);									
									}
									break;
								}
								case KN_SUB_TYPE_CORPORATE:
								{
									GlobalSettingsAgent.getInstance().setSubscriptionType(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE);
									
									if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);
									}
									else if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);									
									}									
									break;	
								}
								case KN_SUB_TYPE_PUBLIC:
								{
									GlobalSettingsAgent.getInstance().setSubscriptionType(EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC);
								
									if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);
									}
									
									// A change to public reports one transition event matching the
									// old type; a change from public to public reports none.
									if(oldSubscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE) {
										
										getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION, EnumErrorType.ENUM_SUCCESS);									
									}																		
									
									break;
								}
								default:
									break;
							}
						}
											
						break;
					}
					
					case 12:
					{

						if(getEventSink(CdeLifecycleManager.this) != null ) {	
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());

							intp configData = new intp(cPtr, false);
							int value = configData.value();

							Logger.logInfo(getLifecycleClassName(), "----KN_CONFIG_INFO_CLIENT_MODE_CHANGE "+value);

							KN_CLIENT_MODE_UPDATE mode = KN_CLIENT_MODE_UPDATE.swigToEnum(value);

							Logger.logInfo(getLifecycleClassName(), "----KN_CONFIG_INFO_CLIENT_MODE_CHANGE mode is "+ mode);
							
							// A client mode change clears the selected profile before the sink is
							// told.
							GlobalSettingsAgent.getInstance().setSelectedUserProfile(new JSONObject());
							
							if(getEventSink(CdeLifecycleManager.this) != null ) {
								getEventSink(CdeLifecycleManager.this).onClientModeChanged(mode);
							}
						}
						break;
					}

					case 19 :
						{
							SWIGTYPE_p_void configData = subscriberConfigInfo.getData();
    
							Logger.logInfo(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: ");
							long cPtr = SWIGTYPE_p_void.getCPtr(configData);
							KN_Map_Provider_Info_Ex mapProviderInfoEx = new KN_Map_Provider_Info_Ex(cPtr ,false);

							JSONObject providerObj = new JSONObject();

							JSONArray providerObjArray = new JSONArray();

							try {
		                                            
								String styleurlToken = mapProviderInfoEx.getCdnStyleSheetPath().getPbuf();
								if (null != styleurlToken) {
									URL cdnStyleAPI_URL = new URL(mapProviderInfoEx.getCdnStyleSheetPath().getPbuf());
									providerObj.put("styleUrl", cdnStyleAPI_URL);
									String parent = cdnStyleAPI_URL.getHost().substring(cdnStyleAPI_URL.getHost().indexOf('.') + 1);
									String whitelisturl = "*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? cdnStyleAPI_URL.getHost() : parent) + "/*";

									UIController.getInstance().whitelistNumber(whitelisturl);
								
								}							

								providerObj.put("tokenId", mapProviderInfoEx.getToken().getPbuf());
								providerObj.put("aGoogleMapsAPIKey", mapProviderInfoEx.getAGoogleMapsAPIKey());
								providerObj.put("geocodeContext", mapProviderInfoEx.getGeocodeContext().getPbuf());
								providerObj.put("geoprocessingContext", mapProviderInfoEx.getGeoprocessingContext().getPbuf());
								providerObj.put("imageContext", mapProviderInfoEx.getImageContext().getPbuf());

								String baseMap= mapProviderInfoEx.getBaseUrl().getPbuf();
								providerObj.put("baseUrl", baseMap);
									
								if (baseMap != null) {

									Logger.logInfo(getLifecycleClassName(), "Entering Whitelisting of baseUrl");

									// A malformed baseUrl throws MalformedURLException, which is
									// not a JSONException, so it escapes this try and ends the
									// whole callback loop in the outer catch, dropping later
									// entries.
									URL whitelistStr = new URL(baseMap);
									String parent = whitelistStr.getHost().substring(whitelistStr.getHost().indexOf('.') + 1);
									String whitelisturl = "*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? whitelistStr.getHost() : parent) + "/*";
									UIController.getInstance().whitelistNumber(whitelisturl);
									
								}
								
								Logger.logInfo(getLifecycleClassName(), "Adding mapLayerContext");
								providerObj.put("mapLayerContext", mapProviderInfoEx.getMapLayerContext().getPbuf());
                                providerObj.put("featureMapContext",  mapProviderInfoEx.getFeatureMapContext().getPbuf());
								
								providerObj.put("scriptUrl", mapProviderInfoEx.getCdnScriptPath().getPbuf());
                                providerObj.put("authType", mapProviderInfoEx.getAuthType());

								providerObj.put("tokenRefreshTime", mapProviderInfoEx.getTokenRefreshTime());

							
							providerObj.put("secret_key", mapProviderInfoEx.getSecret_key());
							providerObj.put("client_id", mapProviderInfoEx.getClient_id());
							
							providerObj.put("iMapProviderId", mapProviderInfoEx.getIMapProviderId());
							providerObj.put("version", mapProviderInfoEx.getVersion().getPbuf());
							
							
							// only the keys are logged, the values hold tokens and secrets
							Logger.debug(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: " + providerObj.names());
                            
							providerObjArray.put(providerObj);
							
							UIController.getInstance().cachedMapProviderInfo = providerObjArray;
							UIController.getInstance().getLocationReceiver().notifyLocationUpdate(providerObjArray);
						
							} catch(JSONException e) {
								Logger.logInfo(getLifecycleClassName(), "KN_CONFIG_INFO_TYPE_MAP_PROVIDER_INFO: exception" + e.getMessage());
								e.printStackTrace();
							}
							
							break;
						}
					case 5:
					{
						Logger.log(getLifecycleClassName(), "LSA mode config: this client has no LSA mode handling");
						break;
					}
					case 22:
					{
						if(getEventSink(CdeLifecycleManager.this) != null ) {
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							intp configData = new intp(cPtr, false);
							int value = configData.value();
									// Only the value 1 turns roaming subscription on; every other
									// value is stored as status 0.
									if(value==1)
									{
										// The static roaming flag is only set to true here and
										// never cleared by a later value of 0.
										GlobalSettingsAgent.roamSubscriptionEnabled=true;
										GlobalSettingsAgent.getInstance().setRoamSubscriptionStatus(1);
									}else
										GlobalSettingsAgent.getInstance().setRoamSubscriptionStatus(0);

								// Roaming state is reset only when the subscription is off and
								// roaming is not active at that moment.
								if(!POCMisc.getInstance().isNwkRoamingStateEnabled() && value==0){
									GlobalSettingsAgent.getInstance().setRoamingState(false, false);
								}	
							getEventSink(CdeLifecycleManager.this).onSessionState(value);
						}
							
						break;
					}
					case 30:
					{
							Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_TGSC_INFO----------- ");
							long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
							KN_MI_Config_Info MiInfo = new KN_MI_Config_Info(cPtr, false);
							JSONObject optInfoData = new JSONObject();
							
							optInfoData.put("maxSimulFdTxns", MiInfo.getMaxSimulFdTxns());
							optInfoData.put("maxSimulSdsTxns", MiInfo.getMaxSimulSdsTxns());
							UIController.getInstance().getMessagingCBReceiver().setMiConfig(optInfoData);
							break;
					}
					case 31:
					{
						Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_MI_URL_CONFIG_STATUS----------- ");
						long cPtr = SWIGTYPE_p_void.getCPtr(subscriberConfigInfo.getData());
						unsigned_shortp p_short = new unsigned_shortp(cPtr, false);

						JSONObject optInfoData = new JSONObject();
						// The value is read with valueconvert on the raw pointer rather than
						// value(), and the unsigned native short is held in a signed Java short,
						// so values above 32767 read as negative.
						short value = p_short.valueconvert(cPtr);
						Logger.logInfo(getLifecycleClassName(),"----------- KN_CONFIG_INFO_TYPE_MI_URL_CONFIG_STATUS-----------"
							   + "After getting configData.value() " + value);
						optInfoData.put("miUrlConfigStatus", value);
						UIController.getInstance().getMessagingCBReceiver().setMiUrlConfigStatus(optInfoData);
						break;
					}
					default:
						break;
					}

				}

			}

		} catch (Exception e){
			e.printStackTrace();
		}
    }


        /**
         * Every sync outcome first sets the delta-change flag in the engine and then reports one
         * operation status.
         */
        @Override
        public void KN_OnSyncStatusChangeCB(KN_SYNC_STATUS aStatus, SWIGTYPE_p_void aError) {

            Logger.debug(getLifecycleClassName(), "KN_OnSyncStatusChangeCB " + aStatus);

            // With no event sink the method returns before touching the delta-change flag, so the
            // flag is only updated when the outcome can be reported.
            if(null == getEventSink(CdeLifecycleManager.this))
                return;

            switch(aStatus){
                case KN_SYNC_BEGUN:
                {
                    // The engine reports its result through this out-parameter; it is read back
                    // with get_enum_KN_ERROR after the call.
                    SWIGTYPE_p__KN_ERROR m_stErrorType = CdeApi.new_KN_ERROR();
                    // Sync start clears the delta-change flag to 0. End, failure and abort all set
                    // it back to 1, so every way a sync finishes leaves the flag in the same
                    // state.
                    CdeApi.KN_SetDeltaChangeFlag((short) 0, m_stErrorType);
                    int getError = CdeApi.get_enum_KN_ERROR(m_stErrorType);
                    if (KN_ERROR.swigToEnum(getError)== KN_ERROR.KN_SUCCESS)
                    {
                        Logger.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_DEBUG,Logger.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag "+getError);
                    }
                    else
                    {
                        // A failed flag update is only logged as a warning; the sync-begun status
                        // is still reported below.
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_WARNING,Logger.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag Error Code ---> "+getError);
                    }
                    // The status is always ENUM_SUCCESS here; the sync outcome is carried by the
                    // operation type, not by this value.
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FORCE_SYNC_BEGUN, EnumErrorType.ENUM_SUCCESS);
                    break;
                }

                case KN_SYNC_ENDED:
                {
                    SWIGTYPE_p__KN_ERROR errorCode1 = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode1);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode1);
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        Logger.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_DEBUG,Logger.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag "+errorValue);
                    }
                    else
                    {
                        Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_WARNING,Logger.MODULE_ENGINE,"CALLED KN_SetDeltaChangeFlag Error Code ---> "+errorValue);
                    }

                    boolean optionsMenuVisible= PoCMacro.optionsMenuVisible;
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FORCE_SYNC_END,EnumErrorType.ENUM_SUCCESS);

                    break;
                }

                case KN_SYNC_FAILURE:
                {

                    SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode);
                    // Unlike the begun and ended cases, a failed flag update here is not logged at
                    // all.
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        Logger.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                    }

                    // Failure and abort both map to ENUM_OPERATION_FORCE_SYNC_FAILURE, so the sink
                    // cannot tell them apart.
                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FORCE_SYNC_FAILURE,EnumErrorType.ENUM_SUCCESS);
                    break;
                }

                case KN_SYNC_ABORTED:
                {

                    SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
                    CdeApi.KN_SetDeltaChangeFlag((short) 1, errorCode);
                    int errorValue = CdeApi.get_enum_KN_ERROR(errorCode);
                    if (KN_ERROR.swigToEnum(errorValue)== KN_ERROR.KN_SUCCESS)
                    {
                        Logger.debug(getLifecycleClassName(),"-----KN_SetDeltaChangeFlag is Successs---- ");
                    }

                    getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_FORCE_SYNC_FAILURE,EnumErrorType.ENUM_SUCCESS);
                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public void KN_OnUserCheckAlertDeliveryStatusCB(long aAlertID, short isDeliverySuccess, KN_ERROR aError) {
            // Only the error's numeric value reaches the sink; the alert ID and delivery flag are
            // logged and then dropped.
            Logger.debug(getLifecycleClassName(), "---------KN_OnUserCheckAlertDeliveryStatusCB ----- ID " + aAlertID + "isDeliverySuccess  " + isDeliverySuccess +"ERROR  "+ aError);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_DEBUG,Logger.MODULE_ENGINE,"CALLED KN_OnUserCheckAlertDeliveryStatusCB Error : "+aError);
            if (null != getEventSink(CdeLifecycleManager.this)) {
                getEventSink(CdeLifecycleManager.this).onNetworkChanged(aError.swigValue());
            }
        }

        @Override
        public void KN_OnUserCheckAlertRecievedCB(String aUserUri, KN_UserCheckInfo aUserCheckInfo) {
            Logger.debug(getLifecycleClassName(), "KN_OnUserCheckAlertRecievedCB " + aUserUri);
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_DEBUG,Logger.MODULE_ENGINE,"CALLED KN_OnUserCheckAlertRecievedCB ");
            // Any exception from the sink is logged and caught here, so it does not propagate back
            // to the caller of this callback.
            try {
                if (null != getEventSink(CdeLifecycleManager.this)) {
                    getEventSink(CdeLifecycleManager.this).onUserCheck(aUserUri, aUserCheckInfo);
                }
            } catch (Exception e) {
                Logger.logStackTrace(getLifecycleClassName(), e);
            }
        }

        @Override
        public void KN_OnVideoCallIncomingCB(long callId, KN_CallInfo callInfo, short bIsImpromtuVideoCall, KN_MCVDEO_PRIV_ANSWER_MODE priv_answer_mode) {

            try

            {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_CALLBACK,Logger.MODULE_ENGINE,"RETURNED KN_OnVideoCallIncomingCB : "+callId);
                // The incoming flag is set before the sink check, so it is set even when there is
                // no sink to notify.
                GlobalSettingsAgent.setCallInProgress(true);
                logImageZoomNotEnabled();
                boolean optionsMenuVisible = PoCMacro.resetCallStateOnIncomingVideo;
                // The shared call UI state is reset only when the feature flag is on and either a
                // call is active or MC data is enabled. When the camera view exists, its preview
                // is cleared as well.
                if(optionsMenuVisible && (POCMisc.getInstance().isActiveCall() || GlobalSettingsAgent.getInstance().isMcDataFeatureBitEnabled())){
                    UIController.callDetails.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
                    UIController.callDetails.setCorgName(null);
                    UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraOpened();
                    }
                }


                if (null != getEventSink(CdeLifecycleManager.this)) {

                    // Call types other than the three below keep ENUM_INVALID_CALL_TYPE and are
                    // still forwarded.
                    EnumCallType mType = EnumCallType.ENUM_INVALID_CALL_TYPE;


                    String aGroupId = null;
                    if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL) {
                        mType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL) {
                        mType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                        mType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                        // Only pre-arranged group calls carry a group ID; for the other types
                        // aGroupId stays null.
                        aGroupId = callInfo.getPCalledPartyId();
                    }

                    KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
                    String szName = callInfo.getDisplayName();
                    KN_MemberIdentity originator = callInfo.getCallOriginator();
                    String originatorStr = null;
                    if(null != originator)
                    {
                        originatorStr = originator.getName();
                    }
                    Logger.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());
                    KN_CallSupplInfo supp = callInfo.getPCallSupplInfo();
                    // The call is forwarded only when a display name is present; otherwise it is
                    // only logged.
                    if (null != szName) {

                        if (mType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                            String number = callOriginator.getUri();
                            // Keeps what follows the first '+', for example "sip:+15551234"
                            // becomes "15551234". Without a '+', indexOf returns -1 and
                            // substring(0) keeps the whole URI.
                            int indx = number.indexOf('+');
                            number = number.substring(indx+1);
                            getEventSink(CdeLifecycleManager.this).onPrivateCallAnswer(szName, number, originatorStr,
                                    callId, mType, aGroupId, priv_answer_mode);
                        } else {

                            // Private and other calls pass the originator's phone number instead
                            // of a number parsed from the URI.
                            getEventSink(CdeLifecycleManager.this).onPrivateCallAnswer(szName, callOriginator.getPhoneNumber(), originatorStr,
                                    callId, mType, aGroupId, priv_answer_mode);

                        }
                    } else {
                        Logger.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
                    }
                }
            } catch (Exception ex) {
                Logger.logStackTrace(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallIncomingExtdCB(long callId, SWIGTYPE_p_void video_call_info) {

            // The struct is wrapped with ownership false, so the Java object never frees the
            // native memory. The native side stays its owner.
            long cPtr = SWIGTYPE_p_void.getCPtr(video_call_info);
            KN_MCVideoIncomingCallInfo m_vo=  new KN_MCVideoIncomingCallInfo(cPtr, false);
            // This is read outside the try block, so a failure here is not caught by the handler
            // below.
            KN_CallInfo callInfo = m_vo.getCallInfo();

            try
            {
                Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_CALLBACK,Logger.MODULE_ENGINE,"RETURNED KN_OnVideoCallIncomingExtdCB : "+callId);
                GlobalSettingsAgent.setCallInProgress(true);
                logImageZoomNotEnabled();

                boolean b = PoCMacro.resetCallStateOnIncomingVideo;
                if(b && (POCMisc.getInstance().isActiveCall() || GlobalSettingsAgent.getInstance().isMcDataFeatureBitEnabled())){
                    UIController.callDetails.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
                    UIController.callDetails.setCorgName(null);
                    UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onCameraOpened();
                    }
                }

                if (null != getEventSink(CdeLifecycleManager.this)) {

                    EnumCallType mType = EnumCallType.ENUM_INVALID_CALL_TYPE;


                    String aGroupId = null;
                    if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_VIDOE_CALL) {
                        mType = EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_VIDEO_CALL) {
                        mType = EnumCallType.ENUM_PRIVATE_VIDEO_CALL;

                    } else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                        mType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL;
                        aGroupId = callInfo.getPCalledPartyId();
                    }

                    KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
                    String szName = callInfo.getDisplayName();
                    KN_MemberIdentity originator = callInfo.getCallOriginator();
                    String originatorStr = null;
                    if(null != originator)
                    {
                        originatorStr = originator.getName();
                    }
                    Logger.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());
                    KN_CallSupplInfo supp = callInfo.getPCallSupplInfo();
                    if (null != szName) {

                        if (mType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                            String number = callOriginator.getUri();
                            int indx = number.indexOf('+');
                            number = number.substring(indx+1);
                            // Unlike the non-extended callback, the answer mode comes from the
                            // extended call info rather than from a parameter.
                            getEventSink(CdeLifecycleManager.this).onPrivateCallAnswer(szName, number, originatorStr,
                                    callId, mType, aGroupId, m_vo.getMode());
                        } else {

                            getEventSink(CdeLifecycleManager.this).onPrivateCallAnswer(szName, callOriginator.getPhoneNumber(), originatorStr,
                                    callId, mType, aGroupId, m_vo.getMode());

                        }
                    } else {
                        Logger.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
                    }
                }
            }
            catch (Exception ex) {
                Logger.logStackTrace(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallStatsChangeCB(long callid, String jsonStrForCallstate, int stats_index, VIDEO_STAT_INTO_TYPE_E callState) {

            Logger.debug(getLifecycleClassName(), "Entering KN_OnVideoCallStatsChangeCB");
            Logger.logAlaSignalIfEnabled(Logger.CATEGORY,Logger.LEVEL_CALLBACK,Logger.MODULE_ENGINE,"RETURNED KN_OnVideoCallStatsChangeCB : ");
            // Stats are shown only when enabled in settings and a camera view exists. The JSON
            // string is passed through unparsed, and callid, stats_index and callState are not
            // used.
            if(GlobalSettingsAgent.getInstance().isVideoStatsEnabled()) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setStatusText(jsonStrForCallstate);
                }
            }
        }

        @Override
        public void KN_OnVideoCallStatusChangeCB(long aCallID,
                                                 KN_CALL_STATUS aStatus,
                                                 KN_VIDEO_TRANSMISSION_STATUS aTransmissionStatus,
                                                 KN_VIDEO_TRANSMISSION_STATUS_REASON aTransmissionStatusReason,
                                                 KN_USER_TYPE aUserType,
                                                 int aVideoCallDisconnectReason,
                                              KN_VideoTalkerInfo aTalkerInfo) {
            try {

                if (null != getEventSink(CdeLifecycleManager.this)) {
                    // Any status not listed in the switch stays ENUM_UNKNOWN. Any unlisted user
                    // type stays ENUM_USER_INVALID.
                    EnumCallStatus mCallStatus = EnumCallStatus.ENUM_UNKNOWN;
                    EnumFloorStatus mFloorStatus = EnumFloorStatus.ENUM_UNKNOWN;

                    EnumCallDisconnectReason aDisConnectType = EnumCallDisconnectReason.DISCONNECT_REASON_INVALID;

                    EnumUserType mUserType = EnumUserType.ENUM_USER_INVALID;

                    // Convert call state to CDE enum

                    switch (aStatus) {
                    case KN_ANSWERING:
                        mCallStatus = EnumCallStatus.ENUM_ANSWERING;
                        break;
                    case KN_CONNECTED:
                        mCallStatus = EnumCallStatus.ENUM_CONNECTED;
                        break;
                    case KN_DISCONNECTED:
                        mCallStatus = EnumCallStatus.ENUM_DISCONNECTED;

                        break;

                    case KN_DIALING:
                        mCallStatus = EnumCallStatus.ENUM_DIALING;
                        break;
                    case KN_HANGINGUP:
                        mCallStatus = EnumCallStatus.ENUM_HANGINGUP;
                        break;
                    case KN_RINGING:
                        mCallStatus = EnumCallStatus.ENUM_RINGING;
                        break;
                    case KN_FLOOR_CHANGE:
                        mCallStatus = EnumCallStatus.ENUM_FLOOR_CHANGE;
                        break;
                        case KN_RECONNECTING_CALL:
                            // Sets the shared networkDisconnect flag; nothing in this class clears
                            // it again.
                            CallHandler.reconnecting=true;
                            mCallStatus = EnumCallStatus.ENUM_RECONNECTING_CALL;
                            break;
                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mCallStatus = EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;
                        case KN_CONNECTION_RESTORED:
                            mCallStatus = EnumCallStatus.ENUM_CONNECTION_RESTORED;
                            break;
                    }

                    switch (aUserType) {
                        case KN_USER_NORMAL: 
                        	mUserType = EnumUserType.ENUM_USER_NORMAL;
                        break;
                      case KN_USER_DISPATCHER: 
                        	mUserType = EnumUserType.ENUM_USER_DISPATCHER;
                        	break;
                      case KN_USER_SUPERVISOR: 
                        	mUserType = EnumUserType.ENUM_USER_SUPERVISOR;
                        	break;
                      case KN_USER_PDR: 
                       	mUserType = EnumUserType.ENUM_USER_PDR;
                       	break;
                    }

                    String talkerUri = null;
                    // The talker info may be null, and then talkerUri is sent to the sink as null.
                    if(null != aTalkerInfo) {
                        talkerUri = aTalkerInfo.getTalkerURI();
                    }


                    // The transmission status, its reason and the disconnect reason are passed to
                    // the sink as received, without conversion.
                    getEventSink(CdeLifecycleManager.this).onVideoTransmissionChanged(aCallID, mCallStatus,
                            aTransmissionStatus, aTransmissionStatusReason,
                            mUserType, aVideoCallDisconnectReason,talkerUri);
                } else {
                    Logger.debug(getLifecycleClassName(), "-----  mEngineObserver = null --------");
                }

                Logger.debug(getLifecycleClassName(), "------ Exiting KN_OnVideoCallStatusChangeCB--------------");
            } catch (Exception ex) {
                Logger.logStackTrace(getLifecycleClassName(), ex);
            }
        }

        @Override
        public void KN_OnVideoCallStatusChangeExtdCB(long callid, SWIGTYPE_p_void video_call_info) {
            long cPtr = SWIGTYPE_p_void.getCPtr(video_call_info);
            // The same ownership rule as the extended incoming callback applies: the wrapper does
            // not own the native struct.
            KN_MCVideoCallStatusChangeInfo stat_info=  new KN_MCVideoCallStatusChangeInfo(cPtr, false);
            try {

                if (null != getEventSink(CdeLifecycleManager.this)) {
                    EnumCallStatus mCallStatus = EnumCallStatus.ENUM_UNKNOWN;
                    EnumFloorStatus mFloorStatus = EnumFloorStatus.ENUM_UNKNOWN;

                    EnumCallDisconnectReason aDisConnectType = EnumCallDisconnectReason.DISCONNECT_REASON_INVALID;

                    EnumUserType mUserType = EnumUserType.ENUM_USER_INVALID;

                    // Convert call state to CDE enum

                    switch (stat_info.getState()) {
                    case KN_ANSWERING:
                        mCallStatus = EnumCallStatus.ENUM_ANSWERING;
                        break;
                    case KN_CONNECTED:
                        mCallStatus = EnumCallStatus.ENUM_CONNECTED;
                        break;

                    case KN_DISCONNECTED:
                        mCallStatus = EnumCallStatus.ENUM_DISCONNECTED;

                        break;

                    case KN_DIALING:
                        mCallStatus = EnumCallStatus.ENUM_DIALING;
                        break;
                    case KN_HANGINGUP:
                        mCallStatus = EnumCallStatus.ENUM_HANGINGUP;
                        break;
                    case KN_RINGING:
                        mCallStatus = EnumCallStatus.ENUM_RINGING;
                        break;
                    case KN_FLOOR_CHANGE:
                        mCallStatus = EnumCallStatus.ENUM_FLOOR_CHANGE;
                        break;
                        case KN_RECONNECTING_CALL:
                            CallHandler.reconnecting=true;
                            mCallStatus = EnumCallStatus.ENUM_RECONNECTING_CALL;
                            break;
                        case KN_RECONNECTING_CALL_PARTICIPANT:
                            mCallStatus = EnumCallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT;
                            break;
                        case KN_CONNECTION_RESTORED:
                            mCallStatus = EnumCallStatus.ENUM_CONNECTION_RESTORED;
                            break;
                    }

                    // Uses the same user type mapping as the non-extended callback, with unmapped
                    // types left as ENUM_USER_INVALID.
                    switch (stat_info.getUserType_e()) {
                        case KN_USER_NORMAL:
                        	mUserType = EnumUserType.ENUM_USER_NORMAL;
                        break;
                      case KN_USER_DISPATCHER:
                        	mUserType = EnumUserType.ENUM_USER_DISPATCHER;
                        	break;
                      case KN_USER_SUPERVISOR:
                        	mUserType = EnumUserType.ENUM_USER_SUPERVISOR;
                        	break;
                      case KN_USER_PDR:
                       	mUserType = EnumUserType.ENUM_USER_PDR;
                       	break;
                    }

                    KN_VideoTalkerInfo mTalkerInfo = stat_info.getTalkerInfo();

                    String talkerUri = null;
                    if(null != mTalkerInfo) {
                        talkerUri = mTalkerInfo.getTalkerURI();
                    }


                    // The transmission status, reason and disconnect reason are read from the
                    // extended info rather than from separate parameters.
                    getEventSink(CdeLifecycleManager.this).onVideoTransmissionChanged(callid, mCallStatus,
                            stat_info.getTransStatus(), stat_info.getReason(),
                    		mUserType, stat_info.getVideoCallDissConnectReason(),talkerUri);
                } else {
                    Logger.debug(getLifecycleClassName(), "-----  mEngineObserver = null --------");
                }

                Logger.debug(getLifecycleClassName(), "------ Exiting KN_OnVideoCallStatusChangeExtdCB--------------");
            } catch (Exception ex) {
                Logger.logStackTrace(getLifecycleClassName(), ex);
            }
        }
	/**
	 * Implements the Callback interface which handles callback events from KN_ Call Engine.
	 */

		/**
		 * Callback fired on an incoming video pull request.
		 *
		 * @param callInfo Container for call details
		 */
		@Override
		public void KN_OnVideoPullRequestIncomingCB(final long callId, final KN_CallInfo callInfo, KN_MCVDEO_PRIV_ANSWER_MODE mcvDeo_priv_ans_mode) {

			// Any failure while reading the native call structure is logged and swallowed, so no
			// exception propagates back into the native caller.
			try {
				Logger.logAlaSignalIfEnabled(Logger.logCategory, Logger.logLevel, Logger.logSource, "RETURNED KN_OnVideoCallIncomingCB : " + callId);
				// The engine is marked active before the sink is checked, so this happens even
				// when no observer is registered.
				GlobalSettingsAgent.setCallInProgress(true);
				logImageZoomNotEnabled();
				if (getEventSink(CdeLifecycleManager.this) != null) {
					String groupId = null;
					EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
					KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
					String incomingCallUserName = callInfo.getDisplayName();
					// This reads the same originator as callOriginator, so its display name is the
					// originator's name for every call type, not only broadcast calls.
					KN_MemberIdentity broadcastgroupCallOriginator = callInfo.getCallOriginator();
					String broadcastgroupCallOriginatorDisplayname = null;
					if (broadcastgroupCallOriginator != null) {
						broadcastgroupCallOriginatorDisplayname = broadcastgroupCallOriginator.getName();
					}
					// Only adhoc, private, pre-arranged and broadcast calls map to a known type.
					// Any other type stays ENUM_INVALID_CALL_TYPE and is still delivered to the
					// sink.
					if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {

						callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {

						callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {

						callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
						// Only pre-arranged and broadcast calls carry a group id. Adhoc and
						// private calls pass null.
						groupId = callInfo.getPCalledPartyId();
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {

						callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					}
					// A null originator throws here, and the catch below absorbs it, so no
					// incoming call is reported.
					Logger.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());

					Logger.logAlaSignalIfEnabled(Logger.logCategory, Logger.logLevel, Logger.logSource, "RETURNED callOriginator.getPhoneNumber " + callOriginator.getPhoneNumber());
					// Reset the current call state unless the app is in front with its UI initialised
					if (PoCMacro.overlayPermissionDenied && POCMisc.getInstance().isActiveCall()) {

						// When the app is in front with its UI initialised, the existing call
						// state is kept. Otherwise the stale call, its type and direction are
						// cleared and any camera preview is hidden before the new call is
						// announced.
						if (APIAgent.getInstance().isPocAppOnForeground() && UIEventStateMachine.getInstance().isUiInitDone()) {

							// nothing to reset here
						} else {

							UIController.callDetails.setCorgName(null);
							UIController.callDetails.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
							UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
							if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
								LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().releaseCamera();
							}
						}
					}
					// A null display name drops the call with only a debug log. The log text
					// refers to the originator, but the test is on the display name.
					if (incomingCallUserName != null) {
						if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
							// Take the part of the URI after the first '+'
							String callOriginatorUri = callOriginator.getUri();
							// If there is no '+', indexOf returns -1 and substring(0) keeps the
							// whole URI. For example, "sip:+15551234" yields "15551234".
							int index = callOriginatorUri.indexOf('+');
							String origin = callOriginatorUri.substring(index + 1);
							getEventSink(CdeLifecycleManager.this).onPrivateCallRequest(incomingCallUserName, origin, broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcvDeo_priv_ans_mode);
						} else {
							getEventSink(CdeLifecycleManager.this).onPrivateCallRequest(incomingCallUserName, callOriginator.getPhoneNumber(), broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcvDeo_priv_ans_mode);
						}
					} else {
						Logger.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
					}
				}
			} catch (Exception e) {

				Logger.logStackTrace(getLifecycleClassName(), e);
			}
		}

		/**
		 * Callback fired on an incoming video pull request, with the call details and answer mode
		 * packed into one native structure.
		 */
		@Override
		public void KN_OnVideoPullRequestIncomingExtdCB(final long callId, com.kn.jni.SWIGTYPE_p_void param2) {

			// The wrapper views native memory without owning it (ownership flag false). It must
			// not be used after this callback returns.
			KN_MCVideoIncomingCallInfo mcVideoIncomingCallObj = new KN_MCVideoIncomingCallInfo(SWIGTYPE_p_void.getCPtr(param2), false);
			KN_CallInfo callInfo = mcVideoIncomingCallObj.getCallInfo();
			// This has the same flow as the non-extended callback, except that the answer mode
			// comes from the packed structure. Changes should be kept in step in both handlers.
			try {
				Logger.logAlaSignalIfEnabled(Logger.logCategory, Logger.logLevel, Logger.logSource, "RETURNED KN_OnVideoCallIncomingCB : " + callId);
				GlobalSettingsAgent.setCallInProgress(true);
				logImageZoomNotEnabled();
				if (getEventSink(CdeLifecycleManager.this) != null) {
					String groupId = null;
					EnumCallType callType = EnumCallType.ENUM_INVALID_CALL_TYPE;
					KN_MemberIdentity callOriginator = callInfo.getCallOriginator();
					String incomingCallUserName = callInfo.getDisplayName();
					KN_MemberIdentity broadcastgroupCallOriginator = callInfo.getCallOriginator();
					String broadcastgroupCallOriginatorDisplayname = null;
					if (broadcastgroupCallOriginator != null) {
						broadcastgroupCallOriginatorDisplayname = broadcastgroupCallOriginator.getName();
					}
					if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {

						callType = EnumCallType.ENUM_ADHOC_GROUP_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {

						callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {

						callType = EnumCallType.ENUM_PRE_ARRANGED_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					} else if (callInfo.getCalltype() == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {

						callType = EnumCallType.ENUM_BROADCAST_GROUP_CALL;
						groupId = callInfo.getPCalledPartyId();
					}
					Logger.debug(getLifecycleClassName(), "Incoming call number = " + callOriginator.getPhoneNumber());

					// Reset the current call state unless the app is in front with its UI initialised
					if (PoCMacro.overlayPermissionDenied && POCMisc.getInstance().isActiveCall()) {

						if (APIAgent.getInstance().isPocAppOnForeground() && UIEventStateMachine.getInstance().isUiInitDone()) {
							// nothing to reset here
						} else {

							UIController.callDetails.setCorgName(null);
							UIController.callDetails.setCallType(EnumCallType.ENUM_INVALID_CALL_TYPE);
							UIController.callDetails.setCallDirection(EnumCallDirection.ENUM_DIR_UNKNOWN);
							if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
								LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().releaseCamera();
							}
						}
					}
					// A null display name drops the call, as in the non-extended handler.
					if (incomingCallUserName != null) {
						if (callType == EnumCallType.ENUM_ADHOC_GROUP_CALL) {
							// Take the part of the URI after the first '+'
							String callOriginatorUri = callOriginator.getUri();
							// If there is no '+', the whole URI is passed as the origin.
							int index = callOriginatorUri.indexOf('+');
							String origin = callOriginatorUri.substring(index + 1);
							getEventSink(CdeLifecycleManager.this).onPrivateCallRequest(incomingCallUserName, origin, broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcVideoIncomingCallObj.getMode());
						} else {
							getEventSink(CdeLifecycleManager.this).onPrivateCallRequest(incomingCallUserName, callOriginator.getPhoneNumber(), broadcastgroupCallOriginatorDisplayname, callId, callType, groupId, mcVideoIncomingCallObj.getMode());
						}
					} else {
						Logger.debug(getLifecycleClassName(), "--- callOriginator = null ----------");
					}
				}
			} catch (Exception e) {
				Logger.logStackTrace(getLifecycleClassName(), e);
			}
		}

		@Override
		public void KN_onIpaDeliveryStatusCb(long param1, short param2, KN_ERROR errorCode) {
			Logger.debug(getLifecycleClassName(), "---------KN_OnIpaDeliveryStatusCB -----ID " + param1 + "isDeliverySuccess  " + param2 + "ERROR  " + errorCode);
			if (getEventSink(CdeLifecycleManager.this) != null) {
				if (param2 == 1) {
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_SUCCESS);
				} else {
					switch (errorCode) {
						case KN_CDF_SUBSCRIBER_DEACTIVATED: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_CDF_SUBSCRIBER_DEACTIVATED);
							break;
						}
						case KN_MEMBER_OFFLINE: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_MEMBER_OFFLINE);
							break;
						}
						case KN_MEMBER_NOT_EXISTS: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_MEMBER_NOT_EXISTS);
							break;
						}
						case KN_USER_PRIVACY_OPT_IN_NEEDED: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_USER_PRIVACY_OPT_IN_NEEDED);
							break;
						}
						case KN_USER_TEMPORARY_UNAVAILABLE: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_USER_TEMPORARY_UNAVAILABLE);
							break;
						}
						case KN_USER_OUT_OF_COVERAGE_AREA: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_USER_OUT_OF_COVERAGE_AREA);
							break;
						}
						case KN_USER_NON_POC_SUBSCRIBER: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_USER_NON_POC_SUBSCRIBER);
							break;
						}
						default: {
							getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_IPA_SENT_STATUS, EnumErrorType.ENUM_FAILURE);
							break;
						}
					}
				}
			}
		}

		@Override
		public void KN_WatchDogActionCB(app_action_type_enum actionType) {
			Logger.logAlaSignalIfEnabled(Logger.logCategory, Logger.watchdogLogLevel, Logger.logSource, "RETURNED KN_WatchDogActionCB : " + actionType.toString());
			if (getEventSink(CdeLifecycleManager.this) == null) {
				Logger.debug(getLifecycleClassName(), "KN_WatchDogActionCB() >> mEngineObserver is NULL; Aborting!");
				return;
			}
			switch (actionType) {
				case APP_ACTION_RESTART:
				case APP_ACTION_RESTART_ON_BAD_STATE:
					Logger.debug(getLifecycleClassName(), "KN_WatchDogActionCB() >> APP_ACTION_RESTART");
					getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_RESTART_APPLICATION, EnumErrorType.ENUM_SUCCESS);
					break;
				default:
					Logger.debug(getLifecycleClassName(), "KN_WatchDogActionCB() >> Invalid event received, No action taken!");
					break;
			}
		}

		// Handles updated secure key requests
		@Override
		public void KN_PLTUpdateSecureKeyInfoCB(String pTempKeyStr, String pKeyStr) {

			// The keys are stored even when the client is not expected to hold them. That branch
			// only turns on warning logging.
			try {

				Logger.debug(getLifecycleClassName(), "KN_PLTUpdateSecureKeyInfoCB()--> Android DB  keys");
				if (GlobalSettingsAgent.bluetoothEnabled || com.fenmezo.platform.DeviceSpecificFeatureBitHandler.getInstance().isPocMacroDisabled()) {
					Logger.debug(getLifecycleClassName(), "MCPPT client there is no need to hold any db keys");
					GlobalSettingsAgent.getInstance().setWarningLogging(true);
				}
				// The two keys are kept in statics and are overwritten on every call. A null
				// argument makes the length log below throw, which the catch absorbs.
				asymmetricKey = pTempKeyStr;
				imeiKey = pKeyStr;
				Logger.debug(getLifecycleClassName(), "couchDbNewKey is length " + asymmetricKey.length());
				Logger.debug(getLifecycleClassName(), "couchDbOldKey is length " + imeiKey.length());
			} catch (Exception e) {

				Logger.debug(getLifecycleClassName(), "KN_PLTUpdateSecureKeyInfoCB()--> Exception" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void KN_PltStartGetSubConfigCB(long param1) {

			Logger.debug(getLifecycleClassName(), "--------KN_PltStartGetSubConfigCB Send UI the get Sub config request-----------");
			// No null check on the sink here, so a missing observer throws back into the native
			// caller.
			getEventSink(CdeLifecycleManager.this).onOperationResult(EnumOperation.ENUM_OPERATION_GET_CONFIG, EnumErrorType.ENUM_SUCCESS);
		}

		@Override
		public void KN_PltPutClientFSForCC(String pClientFs) {

			try {

				Logger.debug(getLifecycleClassName(), "-----KN_PltPutClientFSForCC Send to UI the get new cleintFS -----------" + pClientFs);
				UIController.getInstance().getLifeCycleReceiver().setClientFs(pClientFs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * arg points to a native value whose type depends on event. Each case wraps it without
		 * taking ownership, so the wrappers are valid only during this call.
		 */
		@Override
		public void KN_PltUpdateValueCB(final KN_PLTUPDATE_VAL_T event, com.kn.jni.SWIGTYPE_p_void arg) {

			Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_PLTUPDATE_VAL_T:" + event.toString());
			switch (event) {

				case KN_UPDATE_HA_VALUE: {
					try {

						intp haStatus = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int status = haStatus.value();
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_HA_VALUE :" + status);

						Logger.debug(getLifecycleClassName(), "-------NO HA LOGIC FOR CBL");
					} catch (Exception e) {

						e.printStackTrace();
						Logger.debug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_APN_SWITCH: {
					try {

						intp hSCOState = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int scoState = hSCOState.value();
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_APN_SWITCH :" + scoState);
						// A negative state leaves the cached SCO state untouched. The value 1
						// means true, and any other non-negative value means false.
						if (scoState < 0) {
							break;
						}
						GlobalSettingsAgent.getInstance().setScoStateCache(scoState == 1 ? true : false);
					} catch (Exception e) {

						e.printStackTrace();
						Logger.debug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_WAKELOCK_RELEASE_EVNT: {
					try {

						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_WAKELOCK_RELEASE_EVNT... ");

						intp dataObj = new intp(SWIGTYPE_p_void.getCPtr(arg), false);
						int receivedValue = dataObj.value();
						Logger.debug(getLifecycleClassName(), "receivedValue is:=== " + receivedValue);
						// -1 asks only for the release check, without changing the counter.
						if (receivedValue == -1) {

							APIAgent.getInstance().releaseWakeLockOnTimerTasksDone();
							break;
						}
						Logger.debug(getLifecycleClassName(), "Before :: releaseWLCounter is:=== " + GlobalSettingsAgent.getInstance().releaseWLCounter);
						// The counter drops by the reported count and then gains one. For example,
						// a counter of 5 with a received value of 3 becomes 3.
						GlobalSettingsAgent.getInstance().releaseWLCounter -= (long) receivedValue;
						GlobalSettingsAgent.getInstance().releaseWLCounter += 1L;
						Logger.debug(getLifecycleClassName(), "After :: releaseWLCounter is:=== " + GlobalSettingsAgent.getInstance().releaseWLCounter);
						APIAgent.getInstance().releaseWakeLockOnTimerTasksDone();
					} catch (Exception e) {

						// On any failure the wake-lock timer is reset rather than released.
						APIAgent.getInstance().resetWakeLockTimer();
						Logger.debug(getLifecycleClassName(), "Exception :: KN_PltUpdateValueCB KN_UPDATE_WAKELOCK_RELEASE_EVNT... ");
						e.printStackTrace();
					}
					break;
				}

				case KN_UPDATE_PREF_IP: {
					// Apply the preferred IP address reported by CDE
					try {

						KN_PLT_IP_INFO ppInfoObj = new KN_PLT_IP_INFO(SWIGTYPE_p_void.getCPtr(arg), false);
						IP_family_e mAddres_family_type = ppInfoObj.getAddress_family();
						String ipAddress = ppInfoObj.getDataIpAddress();
						Logger.debug(getLifecycleClassName(), "KN_PltUpdateValueCB active ipAddress from CDE := " + ipAddress);
						Logger.debug(getLifecycleClassName(), "KN_PltUpdateValueCB IMS: " + GlobalSettingsAgent.getInstance().isDndEnabled());
						// IMS device builds are handled apart
						if (!(GlobalSettingsAgent.getInstance().ptxTrafficDedicated) || GlobalSettingsAgent.getInstance().mapTrafficDedicated) {
							Logger.debug(getLifecycleClassName(), "KN_PltUpdateValueCB NOT IMS ");
							GlobalSettingsAgent.getInstance().setIpPrefAddressFamily(mAddres_family_type);
							GlobalSettingsAgent.getInstance().setIpPrefAddress(ipAddress);
						} else {
							if (GlobalSettingsAgent.getInstance().isPttActive() && APIAgent.getInstance().isWifiUp()) {
								GlobalSettingsAgent.getInstance().setIpPrefAddressFamily(mAddres_family_type);
								GlobalSettingsAgent.getInstance().setIpPrefAddress(ipAddress);
							}
							Logger.debug(getLifecycleClassName(), "KN_PltUpdateValueCB IMS device not handling here ");
						}
						Logger.debug(getLifecycleClassName(), "KN_PltUpdateValueCB KN_UPDATE_PREF_IP ipAddress:" + ipAddress + " address_family.ordinal():" + mAddres_family_type.ordinal());
					} catch (Exception e) {

						e.printStackTrace();
						Logger.debug(getLifecycleClassName(), "Exception:KN_UPDATE_PREF_IP " + e.getMessage());
					}
					break;
				}

				case KN_UPDATE_ACCESS_TOKEN_VALUE: {
					try {
						// The token is handed to the profile manager wrapped in a JSON object
						// under the key "accessToken".
						KN_PLT_ACCESS_TOK_INFO ACC_INFO_Obj = new KN_PLT_ACCESS_TOK_INFO(SWIGTYPE_p_void.getCPtr(arg), false);
						String token = ACC_INFO_Obj.getPAccessTokenBuf();
						Logger.logIfTraceEnabled(getLifecycleClassName(), "Entering KN_PltUpdateValueCB KN_UPDATE_ACCESS_TOKEN_VALUE");

						JSONObject newAccessToken = new JSONObject();

						newAccessToken.put("accessToken", token);
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB calling");
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB calling: " + UIController.getInstance().getLifeCycleReceiver());
						UIController.getInstance().getLifeCycleReceiver().onUpdateAccessToken(newAccessToken);
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB called");
						Logger.debug(getLifecycleClassName(), "Entering KN_PltUpdateValueCB onUpdateAccessTokenCB called: " + UIController.getInstance().getLifeCycleReceiver());
					} catch (Exception e) {
						e.printStackTrace();
						Logger.debug(getLifecycleClassName(), "Exception: " + e.getMessage());
					}
					break;
				}
				default:
					break;
			}
		}

		@Override
		public void KN_onPagerModeMsgReceivedCb(KN_PagerMsgInfo pPagerMsgInfoPtr) {
			Logger.debug(getLifecycleClassName(), "------ KN_onPagerModeMsgReceivedCb -------");
		}

		/**
		 * Returns the version reported by the registered CDE interface. It returns null when none
		 * is registered or the lookup throws.
		 */
		public final String cdeName() {
			try {
				IPocEngineManager cdeInterface = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
				if (cdeInterface != null) {
					return cdeInterface.getVersion();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
    }

    /**
     * Purges data after migration on a new named thread so the caller is not blocked. If the
     * service is not registered nothing happens; exceptions are logged and printed, never
     * rethrown.
     */
    public void startCdeCleanup() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logInfo(getLifecycleClassName(), "handlePurgeAfterMigration() Start");
                    ICouchBaseLiteManager cblitei = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
                    if (cblitei != null) {
                        cblitei.handlePurgeAfterMigration();
                    }

                } catch (Exception e) {
                    Logger.logInfo(getLifecycleClassName(), "Exception handlePurgeAfterMigration: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        thread.setName("handlePurgeAfterMigrationThread");
        thread.start();
    }

    public int mEngineState;
    public int DEFAULT_RETRY_ATTEMPTS;
    public int DEFAULT_RETRY_ATTEMPTS_2;
    public int RETRY_INTERVAL;
    public PowerManager.WakeLock mWakeLock;
    public int pendingOperation;
    public JSONObject serverConfigJson;
    public int timeoutMs;
    public String statusMessage;
    public JSONObject configObject;
    public int maxLongRetries;
    public int checkIntervalMs;
	public static String className = "com.fenmezo.cde.CdeLifecycleManager";
	public int operationCount;
	public String lastRequest;
	public int requestCount;
	public int retryDelay;
	public int timeout;
	public Condition stateChanged;
	public boolean initialized;
	public JSONObject pendingResponse;

    public int subscriptionState;

    public String savedNumber;

    public int retryCount;

    public int retryDelayMs;
	public static long lastTimestamp = 0L;
	public IEngineObserver mEngineObserver = null;
	public int maxEngineRetries;
	public int engineRetryInterval;

	/**
	 * Answers the native engine's requests for vendor hook tables by delegating to CdeApi.
	 */
	public class VendorCallbackAdapter extends VendorCallback {

		public VendorCallbackAdapter() {}

		@Override
		public short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs hookFuncs) {

			short result = 0;
			Logger.debug(getLifecycleClassName(), "---------kn_plt_vendor_getHookImpls ----- ");
			// A null table returns 0 without calling into CdeApi. The same 0 is returned when the
			// delegate throws.
			if (hookFuncs == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getHookImpls(hookFuncs);
				Logger.debug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getHookImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		public short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface pGetInterface) {

			Logger.debug(getLifecycleClassName(), "---------kn_plt_vendor_alarm_funcs ----- ");
			if (pGetInterface == null) {
				return 0;
			}
			// Unlike the sibling methods, an exception here is not caught and reaches the native
			// caller.
			short kn_plt_vendor_alarm_funcs = CdeApi.kn_plt_vendor_alarm_funcs(pGetInterface);
			Logger.debug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_alarm_funcs return value  ----- " + kn_plt_vendor_alarm_funcs);
			return kn_plt_vendor_alarm_funcs;
		}

		@Override
		public short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface getInterface) {

			short result = 0;
			Logger.debug(getLifecycleClassName(), "---------kn_plt_vendor_getKapBtImpls ----- ");
			if (getInterface == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getKapBtImpls(getInterface);
				Logger.debug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getKapBtImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		public short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface platform_interface, kn_plt_audio_device_interface audio_interface) {

			short result = 0;
			Logger.debug(getLifecycleClassName(), "---------kn_plt_vendor_getFactoryImpls ----- ");
			// Both interfaces are required. If either is null, 0 is returned.
			if (platform_interface == null || audio_interface == null) {

				return 0;
			}
			try {

				result = CdeApi.kn_plt_vendor_getFactoryImpls(platform_interface, audio_interface);
				Logger.debug(getLifecycleClassName(), "---------CdeApi.kn_plt_vendor_getFactoryImpls return value  ----- " + result);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return result;
		}
	}

}
