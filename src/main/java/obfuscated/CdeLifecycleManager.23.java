package obfuscated;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_HISTORY_DATA;
import com.kn.jni.KN_CDE_CHANGE_TYPE_E;
import com.kn.jni.KN_CH_Operation;
import com.kn.jni.KN_ChangeInfo;
import com.kn.jni.KN_ChangeInfoList;
import com.kn.jni.KN_DB_STATUS;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GPS_Info;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GenericEventInfo;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GroupDataFromServer;
import com.kn.jni.KN_GroupDeltaInfo;
import com.kn.jni.KN_GroupFreqChangeInfo;
import com.kn.jni.KN_Location_Info;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_New_Loc_Info;
import com.kn.jni.KN_New_Loc_Info_Array;
import com.kn.jni.KN_Notify_Location;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_POC_GRP_DATA_T;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_PresentityInfo_Array;
import com.kn.jni.KN_Presentity_Info;
import com.kn.jni.KN_Presentity_List;
import com.kn.jni.KN_REGROUP_TYPE;
import com.kn.jni.KN_Regroup_ResponseInfo;
import com.kn.jni.KN_TGSC_LIST_Change_Info;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the engine lifecycle state and routes engine callbacks to the app through the event
 * sink, the handler and the UI listeners.
 */
public class CdeLifecycleManager implements CdeInterface {
    public static CdeLifecycleManager instance;
    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    public static final Uri contactsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/poccontacts");
    public static final Uri groupsUri = Uri.parse("content://com.fenmezo.platform.PTTContentProvider/pocgroups");
    public int state;
    public static String EMPTY_STRING = new String();
    public static long lastUpdateTime = 0L;
    public static long lastCallbackTime = 0L;
    public ExecutorService executor;
    public boolean busy;
    public Handler handler;
    public int engineState;
    public int pendingCount;
    public String statusMessage;
    public JSONObject configObject;
    public PowerManager.WakeLock wakeLock;
    public final int maxRetries;
    public final int maxLongRetries;
    public final int timeoutMs;
    public final int checkIntervalMs;
    public final Condition condition;


    /**
     * Receives engine callbacks and turns native event data into JSON or typed calls for the app's
     * listeners and the event sink.
     */
    public class EngineCallback extends com.kn.jni.Callback {
        @Override
        public void KN_OnGenericInfoCB(KN_GenericEventInfo a_eventInfo, SWIGTYPE_p__KN_ERROR error) {

            Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.LEVEL_DEBUG, Logger2.TAG_CALLBACK, "KN_OnGenericInfoCB : ");
            KN_ERROR _error = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error));
            if (_error == KN_ERROR.KN_SUCCESS) {
                try {
                    KN_OPERATION_TYPE op = a_eventInfo.getEventID();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("apiId", op.swigValue());
                    JSONArray Jarray = new JSONArray();
                    if (FeatureFlags.flagUpperY) {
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
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "KN_OnGenericInfoCB: ---->"
                            +  jsonObject);
                    UIController.getEventDispatcher().getListener().onGenericInfo(jsonObject);
                } catch (JSONException je) {
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "Exception in KN_OnGenericInfoCB " +je.getMessage());
                }
            }else {
                Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "Error code" + error);
            }

        }

        @Override
        public void KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS dbStatus, SWIGTYPE_p_void p_void) {
            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "--- KN_OnGroupMgmtInfoChangeCB: --- " + dbStatus.toString());
            // With no event sink, every DB status is ignored, including the cases further down
            // that notify other listeners rather than the sink.
            if (CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) == null) {
                return;
            }
            switch (dbStatus) {
                case KN_DB_SUBSCRIBER_NAME_UPDATED:
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_SELF_NAME_UPDATED, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_ADDED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_DELETED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_DELETE_CONTACTS, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_RENAMED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_LIST_UPDATED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_CONTACT_LIST_UPDATED, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CONTACT_PRESENCE_CHANGE:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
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
                            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "presenceListCount : " + presCount + " Default Pres Bit : " +presence_list.getDefaultPresenceStatus().ordinal());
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
                            // Presence goes out before locations, and the default presence status
                            // is passed as an ordinal.
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onPresenceChanged(pres_uris, pres, presence_list.getDefaultPresenceStatus().ordinal());
                            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "----Successfully Updated PrresenceChange-----");

                            // location events for presence tracking
                            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "locInfoArray length =" + locInfoArray.length());
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onLocationUpdate(locInfoArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KN_DB_GROUP_CREATED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_ADD_GROUP, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_GROUP_DELETED: {
                    // The group id is read from the native group data attached to this event.
                    long ptr = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T int_PTR = new KN_POC_GRP_DATA_T(ptr, false);
                    String group_id =  int_PTR.getGrpId();
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "---------Group id = " + group_id);
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupDeleted(group_id, ResultCode.ENUM_SUCCESS);
                    break;
                }
                case KN_DB_GROUP_LIST_UPDATED: {
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "------ KN_DB_GROUP_LIST_UPDATED ------");
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    // The list-updated result is reported before the single group named in the
                    // payload is refreshed.
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_GROUP_LIST_UPDATED, ResultCode.ENUM_SUCCESS);
                    long ptr1 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T int_PTR1 = new KN_POC_GRP_DATA_T(ptr1, false);
                    String group_id1 =  int_PTR1.getGrpId();
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "---------Group id = " + group_id1);

                    ((GroupsInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE)).updateGroup(group_id1, false);
                    break;
                }

                case KN_DB_MEMBER_NAME_CHANGED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_GROUP_MODIFIED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onOperationResult(OperationType.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_SUCCESS);
                    break;
                case KN_DB_CALL_HISTORY_UPDATED:
                    long ptr2 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_CALL_HISTORY_DATA chData = new KN_CALL_HISTORY_DATA(ptr2, false);
                        final KN_CH_Operation operation = chData.getCh_operation();
                        final String threadId = chData.getThreadId();
                        final int recordId = chData.getRecordId();
                        Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "------------KN_DB_CALL_HISTORY_UPDATED ----kn_CH_Operation" + operation +  "--threadId--" + threadId + "---recId --" + recordId);
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("KN_DB_CALL_HISTORY_UPDATEDThread");
                            switch (operation) {
                                // Only add, thread update and record update refresh the record.
                                // All three are reported as Enum_CH_REC_ADD, and any other
                                // operation does nothing.
                                case KN_CH_REC_ADD: case KN_CH_THREAD_UPDATE: case KN_CH_REC_UPDATE:
                                    CallHistoryStore.getInstance().refreshRecord(recordId);
                                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onCallHistoryUpdated(threadId, recordId, CallHistoryEventType.Enum_CH_REC_ADD);
                                default:
                            }
                        }
                    })).start();
                    break;

                case KN_DB_CONTACT_UPDATED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    // Only in UI state 5 is the pending contact update also recorded in the app
                    // state.
                    if (UIEventStateMachine.getInstance().getState() == 5) {
                        PttAppState.getInstance().setContactUpdated(true);
                    }
                    JSONObject temp_obj = null;
                    ConcurrentHashMap<String, String> deleteContactList = null;
                    JSONArray result_array = new JSONArray();
                    long ptr10 = SWIGTYPE_p_void.getCPtr(p_void);
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "KN_DB_CONTACT_UPDATED : Pointer Value" + ptr10);
                    // A null change list ends the callback without notifying any contact listener
                    // or the sink.
                    if (ptr10 == 0) {
                        return;
                    }
                    KN_ChangeInfoList changeInfo = new KN_ChangeInfoList(ptr10, false);
                    int count1 = changeInfo.getCount();
                    int sizeOfDeltainfo = changeInfo.getSizeOfDeltaInfoStruct();
                    Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "------------KN_DB_CONTACT_UPDATED----------Count:" + count1);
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
                                temp_obj = ContactsService.getInstance().buildContactChange(change.getUri(), change.getChangeType().ordinal());
                                ContactsService.getInstance().refreshContact(uri);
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
                                    if (!FeatureFlags.flagUpperY) {
                                        long id = AvatarHelper.getInstance().getAvatarId(change.getUri());
                                        try {
                                            AppInitManager.getInstance().removeById(id + "");
                                        } catch (Exception e) {
                                            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "---" + e.getMessage());
                                        }
                                        AvatarHelper.getInstance().deleteAvatar(change.getUri());
                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }
                            if (temp_obj != null) {
                                result_array.put(temp_obj);
                            }
                        }catch (Exception e) {
                            Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "KN_DB_CONTACT_UPDATED Exception " +e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // The add notification goes out on every contact update, even when every
                    // change was a delete.
                    if (UIController.getEventDispatcher().getContactChangeListener()!= null) {
                        ((ContactChangeListener)UIController.getEventDispatcher().getContactChangeListener()).onContactsChanged(ContactOperationType.ENUM_OPERATION_ADD_CONTACT, ContactsService.getInstance().getAddedContacts());
                    }
                    if (deleteContactList != null && UIController.getEventDispatcher().getContactChangeListener() != null) {
                                             ((ContactChangeListener)UIController.getEventDispatcher().getContactChangeListener()).onContactsChanged(ContactOperationType.ENUM_OPERATION_DELETE_CONTACT, deleteContactList);
                    }

                    // The sink receives one object per change record, in native order, built from
                    // the full uri including its prefix.
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onContactsUpdated(result_array);
                    break;

                case KN_DB_GROUP_UPDATED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
                    }
                    // Only in UI state 5 is the pending group update also recorded in the app
                    // state.
                    if (UIEventStateMachine.getInstance().getState() == 5) {
                        PttAppState.getInstance().setGroupUpdated(true);
                    }

                    try {

                        Logger2.log(CdeLifecycleManager.getLifecycleClassName(), "------ KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED --------");
                        JSONArray jGroupUpdateArray = new JSONArray();
                        JSONObject jGroupUpdateObj = null;
                        JSONArray jgroupMemArray = new JSONArray();

                        jGroupUpdateObj = new JSONObject();
                        // The whole payload for this event is a group delta: its header fields
                        // here, and its entry list below.
                        KN_GroupDeltaInfo groupDeltaInfo = new KN_GroupDeltaInfo(SWIGTYPE_p_void.getCPtr(p_void), false);
                        int changeBit = groupDeltaInfo.getChangeType();
                        int groupPrivilege = (int) groupDeltaInfo.getPrivilegeBitSet();
                        int noOfelement = (int) groupDeltaInfo.getNumberOfElemet();
                        String groupid = groupDeltaInfo.getGroupId();
                        String groupName = groupDeltaInfo.getGroupName();
                        Logger2.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType=" + changeBit + "; Group priviledge=" + groupPrivilege + "; Number of element=" + noOfelement + "; group Id=" + groupid + "; group Name=Tag-NAME:(" + groupName + "); grpAttrType");

                        // The privilege bit set is sent as the string returned by
                        // getReversedBinaryString, not as a number.
                        jGroupUpdateObj.put("groupPriviledge", PttAppState.getInstance().getReversedBinaryString(groupPrivilege));
                        jGroupUpdateObj.put("NumberOfElemet", noOfelement);
                        jGroupUpdateObj.put("groupId", groupid);
                        jGroupUpdateObj.put("groupName", groupName);

                        if (GlobalSettings.proxyActive || GlobalSettings.pttActive ) {
                            KN_GRP_ATTR_TYPE grpAttrType = groupDeltaInfo.getGrpAttr();
                            GroupsManager groupsService = (GroupsManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                            int groupMemberCount = groupsService.getMemberCount(groupid);
                            jGroupUpdateObj.put("grpAttrType", CdeLifecycleManager.readAttrType(CdeLifecycleManager.this, grpAttrType));
                            jGroupUpdateObj.put("memb", groupMemberCount);
                            Logger2.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> ChangeType=" + changeBit + "; Group priviledge=" + groupPrivilege + "; Number of element=" + noOfelement + "; group Id=" + groupid + "; group Name=Tag-NAME:(" + groupName + "); grpAttrType" + grpAttrType + "memberCount" + groupMemberCount);
                        }
                        else {
                            // When neither proxy nor PTT is active, the group-count-change bit is
                            // cleared. In that case grpAttrType and memb are also left out, so
                            // receivers never see a count change without a member count.
                            changeBit &= ~XcapDiffType.ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE.getValue();
                        }

                        jGroupUpdateObj.put("ChangeType", changeBit);

                        SWIGTYPE_p_void deltaInfoList = groupDeltaInfo.getDeltaList();
                        if (deltaInfoList == null) {
                            Logger2.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Delta list is NULL -----");
                            jGroupUpdateArray.put(jGroupUpdateObj);
                            // With no delta list, the update carries only the group-level fields
                            // and no deltaList key.
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupUpdate(102, jGroupUpdateArray);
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
                                if (changeBitFromServer == XcapDiffType.ENUM_XCAP_DIFF_MEMBER_ADD.getValue()) {
                                    jgroupMemObj.put("mUri", groupDeltaInfoFromServer.getMUri());
                                    jgroupMemObj.put("mName", groupDeltaInfoFromServer.getMName());
                                    jgroupMemObj.put("mSupervisorStr", groupDeltaInfoFromServer.getMSupervisor());
                                    jgroupMemObj.put("changeBit", changeBitFromServer);
                                    jgroupMemObj.put("clientType", groupDeltaInfoFromServer.getMClientType().ordinal());
                                    jgroupMemArray.put(jgroupMemObj);

                                } else {
                                    // A change bit other than add member is handled as a single group update.
                                    Logger2.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Change bit is other than add member; i.e. changeBit=" + changeBitFromServer + "-----" + "groupId--" + groupid);
                                    Message updateGroupMsg = new Message();
                                    updateGroupMsg.what = 101;
                                    updateGroupMsg.obj = groupid;
                                    CdeLifecycleManager.getHandler(CdeLifecycleManager.this).sendMessage(updateGroupMsg);

                                    Logger2.log(getLifecycleClassName(), "-------------KN_OnGroupMgmtInfoChangeCB Control back to CDE thread---------- ");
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
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupUpdate(102, jGroupUpdateArray);
                        }
                    } catch (Exception e) {
                        Logger2.log(getLifecycleClassName(), "----- KN_OnGroupMgmtInfoChangeCB():KN_DB_GROUP_UPDATED >> Error" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case KN_DB_TGSC_LIST_MODE_UPDATED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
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
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onTgscListUpdate(resultTgscMode);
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
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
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
                    CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onTgscListUpdate(tgscLists);
                    break;
                case KN_DB_TGSC_LIST_DELETED:
                    if (FeatureFlags.flagLowerJ) {
                        GlobalSettings.getInstance().onDbChanged();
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
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onTgscListUpdate(resultTgscLists);
                    } catch (JSONException jException) {
                        jException.printStackTrace();
                    }
                    break;
                case KN_DB_CHANNEL_LIST_UPDATED:
                    if (CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) != null) {
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onChannelListUpdated();
                    }
                    break;
                case KN_DB_CAMP_SETTING_UPDATED:
                    if(CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) !=null) {
                        // The trailing 0 marks a camp setting change, while 1 below marks a
                        // selection changed by the AU. The other arguments are the same.
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupSelectionUpdate(true, 1000, 0);
                    }
                    break;
                case KN_DB_GROUP_CALL_PERMISSION_UPDATED: {
                    long ptr8 = SWIGTYPE_p_void.getCPtr(p_void);
                    KN_POC_GRP_DATA_T permissionGroupData = new KN_POC_GRP_DATA_T(ptr8, false);
                    String permissionGroupId = permissionGroupData.getGrpId();
                    Logger2.log(getLifecycleClassName(), "---------Group id = " + permissionGroupId);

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
                    Logger2.log(getLifecycleClassName(), "---------Contact id = " + id);

                    Message msg = new Message();
                    // A target user service change is deferred to the handler as message 105,
                    // carrying the member uri.
                    msg.what = 105;
                    msg.obj = id;
                    CdeLifecycleManager.getHandler(CdeLifecycleManager.this).sendMessage(msg);

                    break;
                case KN_DB_GROUP_ASTRO_CONVTL_INFO_LIST_UPDATED:
                    try {
                        Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.CATEGORY_REGROUP, Logger2.LEVEL_DEBUG, "KN_DB_GROUP_ASTRO_CONVTL_INFO_LIST_UPDATED: called...!");
                    } catch (Exception e) {
                        Logger2.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_GROUP_ASTRO_CONVTL_INFO_UPDATED:
                    try {
                        Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.CATEGORY_REGROUP, Logger2.LEVEL_DEBUG, "KN_DB_GROUP_ASTRO_CONVTL_INFO_UPDATED: called...!");
                    } catch (Exception e) {
                        Logger2.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED:
                    try {
                        JSONObject frequencyObj = null;
                        JSONArray frequencyArray = new JSONArray();
                        // A null payload is skipped silently. The frequency listener is only
                        // called with a one-element array.
                        if (p_void != null) {
                            Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.CATEGORY_REGROUP, Logger2.LEVEL_DEBUG, "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED: called...!");
                            long ptr1 = SWIGTYPE_p_void.getCPtr(p_void);
                            KN_GroupFreqChangeInfo freqChnageInfo = new KN_GroupFreqChangeInfo(ptr1, false);
                            frequencyObj = new JSONObject();
                            String groupUri = freqChnageInfo.getFsGroupUri();
                            int frequencyId = freqChnageInfo.getIFreqID();
                            frequencyObj.put("groupUri", groupUri);
                            frequencyObj.put("freqId", frequencyId);
                            Logger2.log(getLifecycleClassName(),"KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED info is:=== " + frequencyObj);
                            frequencyArray.put(frequencyObj);
                            Logger2.log(getLifecycleClassName(), "CALLED onUpdateSelectedFrequencyInfo" + frequencyArray);
                            UIController.getEventDispatcher().getListener().onUpdateSelectedFrequencyInfo(frequencyArray);
                        }
                    } catch (Exception e) {
                        Logger2.log(getLifecycleClassName(), "KN_DB_GROUP_SELECTED_FREQUENCY_UPDATED :: Exception..."+e.getMessage());
                    }
                    break;
                case KN_DB_SELECTED_GROUP_CHANGE_BY_AU:
                    if(CdeLifecycleManager.getEventSink(CdeLifecycleManager.this) !=null) {
                        CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onGroupSelectionUpdate(true, 1000, 1);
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
                            String[] locUrisArray = new String[(int) count2];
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
                                    Logger2.log(getLifecycleClassName(), "memberNameTag-NAME:(" + memberNameTag + ")");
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
                            Logger2.log(getLifecycleClassName(),"locDBInfoArray length =" + locInfoArrayTemps.length());
                            CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onLocationUpdate(locInfoArrayTemps);
                        }
                    } catch (Exception e) {
                        Logger2.log(getLifecycleClassName(), "KN_OPTYPE_LOCATION_DATA: Exception...!");
                    }
                    break;
                case KN_DB_REGROUP_CHANGE:
                case KN_DB_REGROUP_REGISTERED_LOCALLY:
                    try {
                        if (p_void != null) {
                            Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.CATEGORY_REGROUP, Logger2.LEVEL_DEBUG,"RETURNED KN_DB_REGROUP_CHANGE");
                            Logger2.log(getLifecycleClassName(), "KN_DB_REGROUP_CHANGE: called...!");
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
                                obj.put("regroupType", RegroupType.ENUM_REGROUP_TYPE_USER.getValue());
                            } else if(regroupinfoobj.getERegroupType()==KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
                                obj.put("regroupType", RegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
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
                                obj.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
                            }else if(regroupinfoobj.getERegroupOperationtype()==KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE){
                                obj.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
                            }else if(regroupinfoobj.getERegroupOperationtype()==KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE){
                                obj.put("regroupOpType", RegroupOpType.ENUM_OPTYPE_REGROUP_DELETE.getValue());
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
                                String serviceString = PttAppState.getInstance().toThreeBitString((int) regroupinfoobj.getUiServiseBit());
                                service.put("MCPTT",  Integer.parseInt(String.valueOf(serviceString.charAt(2))));
                                service.put("MCDATA",  Integer.parseInt(String.valueOf(serviceString.charAt(1))));
                                service.put("MCVIDEO",  Integer.parseInt(String.valueOf(serviceString.charAt(0))));
                                obj.put("services", service);

                                GroupsManager groupsService = (GroupsManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);

                                obj.put("call_permissions",  groupsService.getCallPermissions(regroupinfoobj.getSCallPermInfo()));
                                obj.put("isLocationWatcher",  regroupinfoobj.getBIsLocWatcher());
                                obj.put("isStatusMessageAllowed", regroupinfoobj.getBStatusMessageAllowed());
                                obj.put("isBroadcaster", regroupinfoobj.getBIsBroadcaster());
                                obj.put("groupPrivilege", groupsService.toGroupPrivilege(regroupinfoobj.getEMemberPrivilege()));
                                obj.put("isSupervisorOverride", regroupinfoobj.getBIsSupervisorOverride());
                            }
                            JSONArray logArray = new JSONArray();
                            logArray.put(obj);
                            Logger2.log(getLifecycleClassName(), "------ KN_DB_REGROUP_CHANGE serverResponseObject-------" + JsonUtils.toLogString(logArray));
                            regrpResponseInfoArray.put(obj);
                            // Both regroup change and local registration reach the regroup
                            // listener in the same one-element array form.
                            UIController.getEventDispatcher().getRegroupListener().onRegroupChange(regrpResponseInfoArray);
                        }
                    }catch (Exception e){
                        Logger2.log(getLifecycleClassName(), "------ KN_DB_REGROUP_CHANGE Exception-------"+e);
                    }
                    break;
            }
        }
    }
}
