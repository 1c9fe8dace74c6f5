/*
 * Converts platform data into org.json structures for the UI: call history records with their
 * details, call alerts, favorite results, contacts, groups, ringing and incoming call data, talk
 * group and camping status, status messages and user-check data. Every method is static. Data
 * enters as service objects or native values and leaves as a JSONObject or JSONArray, and video
 * calls are renumbered through the nested VideoCallType enum. Both history builders read records
 * from the calls service and then call clearHistory on it. The set methods edit element 0 of the
 * AppSettings cached arrays that getIncomingPrivateVideoJson and other code fill, so they only
 * take effect once those arrays exist.
 */
package obfuscated;

import android.text.BidiFormatter;

import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_StatusMessageText;
import com.kn.jni.KN_StatusMessageValue;
import com.kn.jni.KN_UserCheckInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON arrays and objects that carry platform data to the UI.
 */
public class JSONObjectData {

    /**
     * Log tag used by every Logger2 call in the class, so all of its debug and error output can be
     * filtered together.
     */
    private static final String TAG = "com.fenmezo.ui.util.JSONObjectData";

    /**
     * Constructs JSON array of History data objects
     */
    public static JSONArray getHistoryRecordsJson() {
        // userObject is the result and gets one JSONObject per non-null record, in iterator order.
        // historyList only ever receives userObject itself and is read only by the log line after
        // the loop.
        JSONArray userObject = new JSONArray();
        JSONArray historyList = new JSONArray();
        try {

            // Devices without history support get an empty array, and the calls service is neither
            // read nor cleared.
            if (!AppServices.getInstance().supportsHistory()) {
                Logger2.logDebug(TAG,
                        "-----No need to process History. Since this device not supports History ----");
                return userObject;
            }
            CallsInterface callsInterface = (CallsInterface)ServiceLocator2.getInstance().
                    getService(ServiceType.ENUM_CALLS_INTERFACE);
            // getRecordList is called with no type filter here, while the initial-load variant
            // asks explicitly for ENUM_ANY_CALL_TYPE.
            RecordList recordList = callsInterface.getRecordList();
            Logger2.logDebug(TAG, "History records collection size() : "+ recordList.size());

            RecordIterator recordIterator = recordList.iterator();

            while (recordIterator.hasNext()) {
                CallRecord record = (CallRecord) recordIterator.next();
                JSONObject historyObjects = new JSONObject();
                // A null entry from the iterator adds nothing to the result, and the fresh
                // JSONObject is dropped.
                if (null != record) {

                    historyObjects.put("timeStamp", Long.toString(record.getTimeStamp()));
                    CallType callType = record.getCallType();
                    AvatarHelper avHelper = AvatarHelper.getInstance();

                    // Chooses the "id" value and, when avatars are on, color and avatar derived
                    // from the thread id. Group types use record.getId(), one-to-one calls and
                    // instant personal alerts use the originator id, and a received ad hoc group
                    // video record uses the thread id. Types outside the listed cases get neither
                    // an id nor avatar fields.
                    switch (callType) {

                    case ENUM_ADHOC_GROUP_CALL:
                    case ENUM_ADHOC_GROUP_VIDOE_CALL:
                        if (FeatureFlags.avatarEnabled) {
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                        }
                        // Only the received direction of the video variant switches to the thread
                        // id. A sent ad hoc group video call, or any ad hoc voice call, keeps
                        // record.getId().
                        if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL
                                && record.getDirection() == CallDirection.ENUM_RECEIVED) {
                            historyObjects.put("id", record.getThreadId());
                            break;
                        }
                        historyObjects.put("id", record.getId());
                        break;

                    case ENUM_INSTANT_PERSONAL_ALERT:
                        if (FeatureFlags.avatarEnabled) {
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                        }
                        historyObjects.put("id", record.getOriginatorId());
                        break;

                    case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                    case ENUM_PRIVATE_VIDEO_CALL:
                        if (FeatureFlags.avatarEnabled) {
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                        }
                        historyObjects.put("id", record.getOriginatorId());
                        break;

                    case ENUM_PRE_ARRANGED_GROUP_CALL:
                    case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
                    case ENUM_STATUS_MESSAGE_ALERT:
                    case ENUM_BROADCAST_GROUP_CALL:
                        if (FeatureFlags.avatarEnabled) {
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                        }
                        historyObjects.put("id", record.getId());
                        break;

                    default:
                        break;
                    }

                    // Video types are reported with VideoCallType numbers in place of their
                    // CallType value. Private video gives 12, pre-arranged group video gives 13,
                    // and a sent ad hoc group video call gives 14. Every other type passes through
                    // callType.getValue().
                    if (callType == CallType.ENUM_PRIVATE_VIDEO_CALL) {
                        historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                    } else if (callType == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                        historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
                    } else if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                        if (record.getDirection() == CallDirection.ENUM_RECEIVED) {
                            // This branch writes "calltype" like every other branch, using the
                            // private video value for a received ad hoc group video record.
                            historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                        } else {
                            historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
                        }
                    } else {
                        historyObjects.put("calltype", callType.getValue());
                    }

                    // These fields are written for every non-null record whatever its type.
                    // Because org.json drops a key whose value is null, a missing group name or
                    // phone number leaves that key out instead of writing null.
                    historyObjects.put("callDirection", record.getDirection().getValue());
                    historyObjects.put("calledParty",record.getCalledParty());
                    historyObjects.put("groupName", record.getGroupName());
                    historyObjects.put("calledPartyId",record.getCalledPartyId());
                    historyObjects.put("callId",record.getCallId());
                    historyObjects.put("originator",record.getOriginator());
                    historyObjects.put("originatorId",record.getOriginatorId());
                    historyObjects.put("phoneNumber",record.getPhoneNumber());
                    historyObjects.put("threadId",record.getThreadId());
                    historyObjects.put("smValue", record.getSmValue());

                    // Names and ids are paired by index, and the length of the id array sets the
                    // count, so participant i becomes {name: names[i], id: ids[i]}.
                    String[] participantsNames = record.getParticipantNames();
                    String[] partcipantsId = record.getParticipantIds();

                    if (null != participantsNames && null != partcipantsId) {

                        Logger2.logDebug(TAG,
                                "History Participants Not NULL!!");
                        int index = partcipantsId.length;

                        JSONArray participantsList = new JSONArray();
                        for (int i = 0; i < index; i++) {
                            JSONObject participantObject = new JSONObject();

                            participantObject.put("name", participantsNames[i]);
                            participantObject.put("id", partcipantsId[i]);
                            participantsList.put(participantObject);
                        }
                        historyObjects.put("participants", participantsList);
                    } else {
                        // When either array is null the record still gets an empty "participants"
                        // array, so the UI can read the key on every record.
                        historyObjects.put("participants", new JSONArray());
                    }

                    // The detail list is requested again for each record, with no record argument,
                    // and every entry it yields is attached to the current record.
                    RecordList detailRecordList = callsInterface.getDetailRecordList();

                    JSONArray historyDetailListArray = new JSONArray();
                    RecordIterator recordDetailIterator = detailRecordList.iterator();
                    Logger2.logDebug(TAG,
                            "History-detail records collection size() : "
                                    + detailRecordList.size());

                    while (recordDetailIterator.hasNext()) {
                        CallDetail detail = (CallDetail) recordDetailIterator.next();
                        JSONObject historyDetailObjects = new JSONObject();

                        // A null detail still appends an empty JSONObject to "details", so the
                        // array length equals the number of entries the iterator yields.
                        if (null != detail) {

                            // Mirrors the record-level switch and copies color, avatar and id from
                            // the parent record rather than from the detail. Broadcast group calls
                            // have a case of their own here because only they can add a delivery
                            // report.
                            switch (callType) {

                            case ENUM_ADHOC_GROUP_CALL:
                            case ENUM_ADHOC_GROUP_VIDOE_CALL:
                                if (FeatureFlags.avatarEnabled) {
                                    historyDetailObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                                    historyDetailObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                                }
                                if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL
                                        && record.getDirection() == CallDirection.ENUM_RECEIVED) {
                                    historyDetailObjects.put("id", record.getThreadId());
                                    break;
                                }
                                historyDetailObjects.put("id", record.getId());
                                break;

                            case ENUM_INSTANT_PERSONAL_ALERT:
                                if (FeatureFlags.avatarEnabled) {
                                    historyDetailObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                                    historyDetailObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                                }
                                historyDetailObjects.put("id", record.getOriginatorId());
                                break;

                            case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                            case ENUM_PRIVATE_VIDEO_CALL:
                                if (FeatureFlags.avatarEnabled) {
                                    historyDetailObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                                    historyDetailObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                                }
                                historyDetailObjects.put("id", record.getOriginatorId());
                                break;

                            case ENUM_PRE_ARRANGED_GROUP_CALL:
                            case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
                            case ENUM_STATUS_MESSAGE_ALERT:
                                if (FeatureFlags.avatarEnabled) {
                                    historyDetailObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                                    historyDetailObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                                }
                                historyDetailObjects.put("id", record.getId());
                                break;

                            case ENUM_BROADCAST_GROUP_CALL:
                                if (FeatureFlags.avatarEnabled) {
                                    historyDetailObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                                    historyDetailObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                                }
                                historyDetailObjects.put("id", record.getId());
                                // A delivery report is attached only while the proxy setting is on
                                // and the detail is active. A null report leaves the key out.
                                // Example: success 3, failure 1 and total 4 produce
                                // delivery_report {success:3, failure:1, total:4}.
                                if (AppSettings.proxyActive && detail.isActive()) {
                                    DeliveryReport deliveryReport = detail.getDeliveryReport();
                                    if (deliveryReport != null) {
                                        JSONObject deliveryReportJSON = new JSONObject();
                                        deliveryReportJSON.put("success", deliveryReport.getSuccess());
                                        deliveryReportJSON.put("failure", deliveryReport.getFailure());
                                        deliveryReportJSON.put("total", deliveryReport.getTotal());
                                        historyDetailObjects.put("delivery_report", deliveryReportJSON);
                                    }
                                }
                                break;

                            default:
                                break;
                            }

                            // Duration and start times go out as decimal strings, while
                            // "timeStampOrig" below carries the start time as a JSON number.
                            historyDetailObjects.put("callDuration", Long.toString(detail
                                    .getDuration()));

                            historyDetailObjects.put("timeStampOne",
                                    Long.toString(detail.getStartTime()));

                            historyDetailObjects.put("timeStampTwo",
                                    Long.toString(detail.getStartTime()));

                            historyDetailObjects.put("threadId",detail.getThreadId());
                            // The detail's "callDirection" comes from detail.getCallType() and its
                            // "callType" from detail.getCallSource(). The ad hoc video test below
                            // uses the parent record's type and direction, not the detail's
                            // source.
                            historyDetailObjects.put("callDirection",detail.getCallType().getValue());

                            if (detail.getCallSource() == CallType.ENUM_PRIVATE_VIDEO_CALL) {
                                historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                            } else if (detail.getCallSource() == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                                historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
                            } else if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                                if (record.getDirection() == CallDirection.ENUM_RECEIVED) {
                                    historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                                } else {
                                    historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
                                }
                            } else {
                                historyDetailObjects.put("callType", detail.getCallSource().getValue());
                            }

                            historyDetailObjects.put("originator", detail.getOriginator());
                            historyDetailObjects.put("timeStampOrig", detail.getStartTime());
                        }

                        historyDetailListArray.put(historyDetailObjects);
                    }
                    historyObjects.put("details", historyDetailListArray);

                    // The record is appended only after its details are complete, so a
                    // JSONException part way through a record leaves that record out of the
                    // returned array.
                    userObject.put(historyObjects);
                    historyList.put(userObject);
                }
            }

            // The logged length is the number of records added to userObject.
            Logger2.logDebug(TAG,
                    "History Threads = "
                            + JsonUtils.toJsonString(historyList)
                            + " Array length=" + userObject.length());

            // The calls service is looked up a second time only to clear history. This runs after
            // every record has been converted, so a JSONException earlier returns the partial
            // array without clearing.
            CallsInterface callsInterface1 = (CallsInterface)ServiceLocator2.getInstance().
                    getService(ServiceType.ENUM_CALLS_INTERFACE);

            // Calls interface clear the list
            callsInterface1.clearHistory();
            Logger2.logDebug(TAG,
                    "------------Clear History objects-----------");
            return userObject;

        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return userObject;
    }

    /**
     * Constructs JSON array of History data object for Initial loading
     */
    public static JSONArray getHistoryRecordsJsonInitial() {
        // Converts records the same way as getHistoryRecordsJson, but for initial loading: it asks
        // for every call type, fetches details per thread id, and lets the details set the
        // record's "calltype". historyObjects is declared outside the loop so the detail loop can
        // write into the record currently being built.
        JSONArray userObject = new JSONArray();
        JSONArray historyList = new JSONArray();
        JSONObject historyObjects = null;
        try {
            Logger2.logDebug(TAG,
                    "-----Entry getHistoryRecordsJsonArrayInitial ----");

            // Without history support an empty array is returned and nothing is read or cleared.
            if (!AppServices.getInstance().supportsHistory()) {
                Logger2.logDebug(TAG,
                        "-----No need to process History. Since this device not supports History ----");
                return userObject;
            }
            CallsInterface callsInterface = (CallsInterface)ServiceLocator2.getInstance().
                    getService(ServiceType.ENUM_CALLS_INTERFACE);
            // ENUM_ANY_CALL_TYPE requests records of all call types in one list.
            RecordList recordList = callsInterface.getRecordListByType(CallType.ENUM_ANY_CALL_TYPE);
            Logger2.logDebug(TAG, "-----History records collection size() : "+ recordList.size());

            RecordIterator recordIterator = recordList.iterator();

            while (recordIterator.hasNext()) {
                CallRecord record = (CallRecord) recordIterator.next();
                historyObjects = new JSONObject();
                if (null != record) {

                    historyObjects.put("timeStamp", Long.toString(record.getTimeStamp()));
                    CallType callType = record.getCallType();

                    // Avatar fields here depend only on call type, and broadcast group calls and
                    // any unlisted type get none. Unlike the first history method, "id" is not
                    // chosen in this switch; it is always set from record.getId() further down.
                    if (FeatureFlags.avatarEnabled) {
                        // Set avatar if enabled
                        AvatarHelper avHelper = AvatarHelper.getInstance();
                        switch (callType) {

                        case ENUM_INSTANT_PERSONAL_ALERT:
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                            break;

                        case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                        case ENUM_PRIVATE_VIDEO_CALL:
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                            break;

                        case ENUM_ADHOC_GROUP_CALL:
                        case ENUM_PRE_ARRANGED_GROUP_CALL:
                        case ENUM_ADHOC_GROUP_VIDOE_CALL:
                        case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                            break;

                        case ENUM_STATUS_MESSAGE_ALERT:
                            historyObjects.put("color", Integer.toString(avHelper.getAvatarColor(record.getThreadId())));
                            historyObjects.put("avatar", Long.toString(avHelper.getAvatarId(record.getThreadId())));
                            break;
                        }
                    }

                    // This value is provisional. Each non-null detail below overwrites "calltype"
                    // from its own call source, so this value survives only when the record has no
                    // non-null detail. Ad hoc group video gets 14 here with no direction check.
                    if (callType == CallType.ENUM_PRIVATE_VIDEO_CALL) {
                        historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                    }else if(callType == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL){

                        historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());

                    } else if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                        historyObjects.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
                    } else {
                        historyObjects.put("calltype", callType.getValue());
                    }


                    historyObjects.put("callDirection", record.getDirection().getValue());
                    historyObjects.put("calledParty",record.getCalledParty());
                    historyObjects.put("groupName", record.getGroupName());
                    historyObjects.put("calledPartyId",record.getCalledPartyId());
                    historyObjects.put("callId",record.getCallId());
                    // In this variant id is always record.getId(), whatever the call type.
                    historyObjects.put("id",record.getId());
                    historyObjects.put("originator",record.getOriginator());
                    historyObjects.put("originatorId",record.getOriginatorId());
                    historyObjects.put("phoneNumber",record.getPhoneNumber());
                    historyObjects.put("threadId",record.getThreadId());

                    String[] participantsNames = record.getParticipantNames();
                    String[] partcipantsId = record.getParticipantIds();

                    // If either participant array is null, "participants" is left out entirely,
                    // whereas the first history method writes an empty array.
                    if (null != participantsNames && null != partcipantsId) {

                        Logger2.logDebug(TAG,
                                "History Participants Not NULL!!");
                        int index = partcipantsId.length;

                        JSONArray participantsList = new JSONArray();
                        for (int i = 0; i < index; i++) {
                            JSONObject participantObject = new JSONObject();

                            participantObject.put("name", participantsNames[i]);
                            participantObject.put("id", partcipantsId[i]);
                            participantsList.put(participantObject);
                        }
                        historyObjects.put("participants", participantsList);
                    }

                    // Get the first level details
                    RecordList detailRecordList = callsInterface.getDetailRecordsById(record.getThreadId());

                    JSONArray historyDetailListArray = new JSONArray();
                    RecordIterator recordDetailIterator = detailRecordList.iterator();
                    Logger2.logDebug(TAG,
                            "History-detail records collection size() : "
                                    + detailRecordList.size());

                    while (recordDetailIterator.hasNext()) {
                        CallDetail detail = (CallDetail) recordDetailIterator.next();
                        JSONObject historyDetailObjects = new JSONObject();

                        if (null != detail) {

                            // The delivery report test uses the detail's own call source rather
                            // than the record type. The proxy must be on, the source must be a
                            // broadcast group call and the detail must be active, and a null
                            // report adds nothing.
                            if (AppSettings.proxyActive
                                    && detail.getCallSource() == CallType.ENUM_BROADCAST_GROUP_CALL
                                    && detail.isActive()) {
                                JSONObject deliveryReportJSON = new JSONObject();
                                DeliveryReport deliveryReport = detail.getDeliveryReport();
                                if(deliveryReport!=null) {
                                    deliveryReportJSON.put("success", deliveryReport.getSuccess());
                                    deliveryReportJSON.put("failure", deliveryReport.getFailure());
                                    deliveryReportJSON.put("total", deliveryReport.getTotal());
                                    historyDetailObjects.put("delivery_report", deliveryReportJSON);
                                }

                            }

                            historyDetailObjects.put("callDuration", Long.toString(detail
                                    .getDuration()));

                            historyDetailObjects.put("timeStampOne",
                                    Long.toString(detail.getStartTime()));

                            historyDetailObjects.put("timeStampTwo",
                                    Long.toString(detail.getStartTime()));

                            historyDetailObjects.put("threadId",detail.getThreadId());
                            historyDetailObjects.put("callDirection",detail.getCallType().getValue());
                            historyDetailObjects.put("originator", detail.getOriginator());
                            historyDetailObjects.put("timeStampOrig", detail.getStartTime());
                            // Each detail writes its type into both its own "callType" and the
                            // parent's "calltype", so the last non-null detail decides the
                            // record's value. Example: with details whose sources are pre-arranged
                            // group video and then ad hoc group video, the record ends with
                            // calltype 14.
                            CallType detailCallType = detail.getCallSource();
                            if(detailCallType == CallType.ENUM_PRIVATE_VIDEO_CALL){
                                historyObjects.put("calltype",VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                                historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());

                            } else if (detailCallType == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {

                                historyObjects.put("calltype",VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
                                historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());

                            }else if (detailCallType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                                historyObjects.put("calltype",VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
                                historyDetailObjects.put("callType",VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());

                            }else if(detailCallType == CallType.ENUM_STATUS_MESSAGE_ALERT){

                                // For status message details smValue is copied from the parent
                                // record into both objects. This is the only place this method
                                // sets smValue, so records without such a detail carry no smValue
                                // key.
                                Logger2.logDebug(TAG, "Status Message History from cde smValue:"+record.getSmValue());
                                Logger2.logDebug(TAG, "Status Message History from cde callType:"+detailCallType.getValue());
                                historyObjects.put("smValue", record.getSmValue());
                                historyDetailObjects.put("smValue", record.getSmValue());
                                historyObjects.put("calltype", detailCallType.getValue());
                                historyDetailObjects.put("callType", detailCallType.getValue());

                            } else {
                                historyObjects.put("calltype", detailCallType.getValue());
                                historyDetailObjects.put("callType", detailCallType.getValue());
                            }

                            /**
                             * Check if call type is private video then set callType to 12 fort private video,
                             * 13 for group video call,
                             * 14 for ad hoc group video call
                             */


                        }

                        // Null details are appended as empty objects here too, keeping one entry
                        // per iterated detail.
                        historyDetailListArray.put(historyDetailObjects);
                    }
                    historyObjects.put("details", historyDetailListArray);

                    // Added History Object into JSON Array
                    userObject.put(historyObjects);
                    historyList.put(userObject);
                }
            }

            // History is cleared only on the success path. Any exception, caught broadly below, is
            // logged and the records built so far are returned without clearing.
            CallsInterface callsInterface1 = (CallsInterface)ServiceLocator2.getInstance().
                    getService(ServiceType.ENUM_CALLS_INTERFACE);

            // Calls interface clear the list
            callsInterface1.clearHistory();
            return userObject;

        } catch (Exception e) {
            Logger2.logDebug(TAG,
                    "From exception " + e.getMessage());
        }
        return userObject;
    }

    /*******************************************************************************************************************
     * Builds the JSON object of a call alert.
     *
     * @return JSONObject of the alert
     ******************************************************************************************************************/
    public static JSONObject getCallAlertJson(CallAlert alert, boolean isDeviceLock){
        // alertArray exists only so the finished object can be logged in array form; the method
        // returns alertObject. Status message alerts return the alert's own JSON with
        // deviceLockStatus added, and every other alert type gets a new object.
        JSONArray alertArray = new JSONArray();
        JSONObject alertObject = null;

        try {

            // For SM alerts the object from alert.getAlertJson() is changed in place and returned
            // without the logging step and without the call type remapping below.
            if(AlertType.ENUM_ALERT_TYPE_SM == alert.getAlertType()){
                alertObject = alert.getAlertJson();
                alertObject.put("deviceLockStatus", String.valueOf(isDeviceLock));
            } else {

                alertObject = new JSONObject();
                alertObject.put("displayName", alert.getDisplayName());
                alertObject.put("teluri", alert.getTelUri());
                alertObject.put("originatorName", alert.getOriginatorName());

                String callerName = alert.getName();
                // BidiFormatter wraps the caller name with direction marks when its direction
                // differs from the context, so a right-to-left or mixed name displays as one unit
                // beside the surrounding UI text.
                final BidiFormatter bidi = BidiFormatter.getInstance();
                String unicodeWrappedName = bidi.unicodeWrap(callerName);
                alertObject.put("name", unicodeWrappedName);

                // The alertType and callType written here are provisional, because both are
                // overwritten below for video calls.
                alertObject.put("alertType", alert.getAlertType().getValue());
                alertObject.put("callType", alert.getCallType().getValue());

                AlertType alertType = alert.getAlertType();

                // Emergency alerts read their timestamp and emergency fields through a CallState
                // cast, so an emergency alert has to be a CallState. Otherwise the
                // ClassCastException is caught below and the partly filled object is returned.
                if(alertType == AlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                    alertObject.put("timeStamp", ((CallState) alert).getTimeStamp());
                } else {
                    alertObject.put("timeStamp", alert.getTimeStamp());
                }

                alertObject.put("deviceLockStatus", String.valueOf(isDeviceLock));

                // alertQueueSize is a snapshot of the AlertManager queue at the moment the JSON is
                // built.
                alertObject.put("alertQueueSize", AlertManager.getInstance().getQueueSize());

                if(alert.getAlertType() == AlertType.ENUM_ALERT_TYPE_EMERGENCY){

                    alertObject.put("emrgAlertType",((CallState)alert).getEmrgAlertType());
                    alertObject.put("emrgCancelReason", ((CallState)alert).getEmrgCancelReason());
                    alertObject.put("targetType", ((CallState)alert).getTargetType());
                    alertObject.put("targetId", ((CallState)alert).getTargetId());
                }

                /**
                 * Check if call type is private video then set callType to 12 fort private video,
                 * 13 for group video call,
                 * 14 for ad hoc group video call
                 */

                int callType;
                // Each video call type replaces callType with a VideoCallType number and forces
                // alertType to 5. Example: an ENUM_PRIVATE_VIDEO_CALL alert goes out with callType
                // 12 and alertType 5. ENUM__GROUP_VIDEO_CALL shares 13 with pre-arranged group
                // video. Other types keep their CallType value and their original alertType.
                if (alert.getCallType() == CallType.ENUM_PRIVATE_VIDEO_CALL) {

                    callType =  VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue();
                    alertObject.put("alertType",5);
                } else if (alert.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {

                    callType =  VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
                    alertObject.put("alertType",5);
                } else if (alert.getCallType() == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {

                    callType =  VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue();
                    alertObject.put("alertType",5);
                } else if (alert.getCallType() == CallType.ENUM__GROUP_VIDEO_CALL) {
                    callType = VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
                    alertObject.put("alertType", 5);
                } else {
                    callType = alert.getCallType().getValue();
                }

                alertObject.put("callType",callType);

                alertArray.put(alertObject);
                Logger2.logDebug(TAG,
                        "getCallAlertJson = " + JsonUtils.toJsonString(alertArray));
                }
        }
        catch (Exception e) {
            // After any exception the object is returned as far as it was filled. It is null only
            // if the failure came before an object was assigned, for example with a null alert.
            Logger2.logError(TAG,
                    "Error in getCallAlertJsonArray() :: "+e.getMessage());
        }
        return alertObject;
    }

    /*******************************************************************************************************************
     * Builds the JSON of favorite additions and deletions.
     * @param vecadded ids reported as success
     * @param vecdeleted ids reported as failure
     * @return JSONArray of the result, or null on error
     ******************************************************************************************************************/

    public static JSONArray getFavoriteJson(Vector<String> vecadded,Vector<String> vecdeleted){

        // The output is a two-element array, [{"success":[{"id":a},...]},
        // {"failure":[{"id":d},...]}], keeping vector order. Example: added [x] and deleted []
        // give [{"success":[{"id":"x"}]},{"failure":[]}]. A null id becomes an empty object,
        // because org.json drops null values.
        JSONArray addList = null;
        JSONArray deleteList = null;
        try{
            addList = new JSONArray();
            for (int i=0;i<vecadded.size();i++) {
                JSONObject addFavList = new JSONObject();
                addFavList.put("id", vecadded.get(i));
                addList.put(addFavList);
            }
            deleteList = new JSONArray();
            for (int i=0;i<vecdeleted.size();i++) {
                JSONObject deleteFavList = new JSONObject();
                deleteFavList.put("id", vecdeleted.get(i));
                deleteList.put(deleteFavList);
            }

            JSONArray userObject = new JSONArray();
            JSONObject userData = new JSONObject();
            // putOpt skips only null keys or values, and both lists exist by this point, so both
            // keys are always written.
            userData.putOpt("success",addList);
            JSONObject userData1 = new JSONObject();
            userData1.putOpt("failure",deleteList);
            userObject.put(userData);
            userObject.put(userData1);

            Logger2.logDebug(TAG,
                    "Favorite JSON from Platform to UI = " + userObject);
            return userObject;
        }catch(Exception e){
            Logger2.logDebug(TAG,
                    "Error in getFavoriteJsonArray() :: "+e);
        }

        // Failure, such as a null vector, is signalled by null rather than by an empty array.
        return null;
    }

    /**
     * Constructs a JSON array of Contact object
     *
     * @param buddy
     */
    public static JSONArray getContactJson(Subscription buddy) {
        // Returns a one-element array holding the contact object. buddyObject wraps that array
        // once more and is used only for the log line. The tel uri is read before the try, and
        // only JSONException is caught.
        JSONArray buddyObject = new JSONArray();
        String teluri=buddy.getTelUri();
        JSONArray userObject = null;
        try {
            userObject = new JSONArray();
            JSONObject contacts = new JSONObject();
            contacts.put("subsName",buddy.getName());
            if(teluri.startsWith("tel:")){
                teluri=teluri.substring(5);
            }
            // mdn is the subscription id when the id contains "*" or the contact is a PBX contact,
            // and the tel uri otherwise. Because && binds tighter than ||, a PBX contact takes
            // getId() even when the id is null.
            if(buddy.getId()!=null && buddy.getId().contains("*")|| buddy.isPbx()){
                contacts.put("mdn", buddy.getId());
            }else{
                contacts.put("mdn", teluri);
            }
            contacts.put("presence",buddy.getPresence().getValue());
            contacts.put("subscriptionType",buddy.getSubscriptionType().getValue());
            contacts.put("favorite",buddy.isFavorite());
            contacts.put("privilegeType",buddy.getPrivilegeType().getValue());
            if (FeatureFlags.avatarEnabled) {
                contacts.put("color", Integer.toString(buddy.getColor()));
                contacts.put("avatar", Long.toString(buddy.getAvatarId()));
            }

            // The PBX flag and DTMF data are sent only while the AppSettings timer flag is set.
            if(AppSettings.getInstance().isTimerFlag()){
                contacts.put("isPBXContact", buddy.isPbx());
                contacts.put("dtmf", buddy.getDtmf());
            }
            // teluri is always sent as returned by the subscription, so it can differ from mdn,
            // which may hold the shortened form.
            contacts.put("teluri",buddy.getTelUri());

            userObject.put(contacts);
            buddyObject.put(userObject);
            Logger2.logDebug(TAG,
                    "Contact JSON array = "+JsonUtils.toJsonString(buddyObject));

        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }

        return userObject;

    }

    /*****************************************************************************
     * Constructs a JSON array of Group object
     *
     * @param group
     ******************************************************************************/

    public static JSONArray getGroupJson(Group group) {
        // A null group gives an empty array. Otherwise the array holds exactly one group object.
        JSONArray userObject = null;
        try{
            userObject = new JSONArray();
            JSONObject groupsObject = new JSONObject();
            if (group != null) {
                groupsObject.put("groupName",group.getName());
                groupsObject.put("id", group.getId());
                groupsObject.put("favorite", group.isFavorite());
                groupsObject.put("subscriptionType",group.getType().getValue());
                // For groups, privilegeType is derived by AppState from the group's raw id, while
                // members and contacts send their privilege enum value.
                groupsObject.put("privilegeType",
                        AppState.getInstance().getReversedBinaryString(group.getRawId()));
                if (FeatureFlags.avatarEnabled) {
                    groupsObject.put("color", Integer.toString(group.getColor()));
                    groupsObject.put("avatar", Long.toString(group.getAvatarId()));
                    groupsObject.put("avatar", Long.toString(group.getAvatarId()));
                }

                groupsObject.put("ABDGOwnerUri", group.getOwnerUri());
                groupsObject.put("largeGroup", group.isLargeGroup());
                groupsObject.put("isLocationWatcher", group.isLocationWatcher());
                groupsObject.put("isStatusMessageAllowed", group.isStatusMessageAllowed());
                // membersList stays null when the group has no member list. Because org.json
                // removes a key that is put with null, "members" is then absent rather than empty.
                JSONArray membersList = null;
                RecordList recordList = group.getMembers();
                if (null != recordList) {
                    membersList =  new JSONArray();
                    // Broadcast groups and corporate pre-arranged groups report getMemberCount(),
                    // which can differ from the list. Other groups report the list size, null
                    // entries included. Example: a broadcast group with a member count of 500 and
                    // 20 listed entries reports memb 500.
                    if(group.getAttribute().getValue() == GroupAttr.ENUM_GRP_ATTR_BROADCAST.ordinal()){
                        groupsObject.put("memb",group.getMemberCount());
                    }else if(group.getType().getValue() == GroupFilter.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.ordinal()||
                            group.getType() ==  GroupFilter.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED){
                        groupsObject.put("memb",group.getMemberCount());
                    }
                    else{
                        groupsObject.put("memb",recordList.size());
                    }
                    RecordIterator recordIterator = recordList.iterator();
                    while (recordIterator.hasNext()) {
                        GroupMember2 groupMember = (GroupMember2) recordIterator.next();

                        // Null members are skipped, so the members array can be shorter than memb.
                        if (null != groupMember) {
                            JSONObject groupList = new JSONObject();
                            groupList.put("subsName",groupMember.getName());
                            groupList.put("mdn", groupMember.getId());
                            groupList.put("presence",groupMember.getPresence().getValue());
                            groupList.put("privilegeType",groupMember.getPrivilegeType().getValue());
                            // avatar defaults to an empty string so the key is present even with
                            // avatars disabled. With avatars on, it is replaced by the member's
                            // avatar id as a string.
                            groupList.put("avatar","");
                            groupList.put("teluri",groupMember.getTelUri());
                            if(FeatureFlags.avatarEnabled){
                                groupList.put("color", Integer.toString(groupMember.getColor()));
                                groupList.put("avatar", Long.toString(groupMember.getAvatarId()));
                            }

                            groupList.put("clientType", groupMember.getClientType());
                            membersList.put(groupList);
                        }
                    }
                }
                groupsObject.put("members", membersList);
                // call_permissions is written whether or not a member list exists.
                groupsObject.put("call_permissions", group.getCallPermissions());
                userObject.put(groupsObject);
                Logger2.logDebug(TAG,
                        "Group ADD / EDIT JSONARRAY :: "+JsonUtils.toJsonString(userObject));
            }
        }
        catch (JSONException e){
            Logger2.logException(TAG, e);
        }

        return userObject;
    }

    /******************************************************************
     * Constructs a JSON object of login user ringing call data
     *
     * @param callId
     * 			        Call id
     * @param calledPartyDn
     * 			        the called party display name
     * @param telUri
     * 			        the party uri
     *
     *******************************************************************/
    public static JSONObject getRingingCallJson(long callId, String calledPartyDn, String telUri,
                                                int callType, short isFullDuplex) {
        // userObject wraps the call object only for logging, and callers receive the object
        // itself. isFullDuplexCall keeps the short value as a JSON number.
        JSONArray userObject = new JSONArray();
        JSONObject callObj = null;
        try {
            callObj = new JSONObject();
            callObj.put("displayName", calledPartyDn);
            callObj.put("telUri", telUri);
            callObj.put("callId", callId);
            callObj.put("callType", callType);
            callObj.put("isFullDuplexCall",isFullDuplex);
            userObject.put(callObj);

            Logger2.logDebug(TAG,
                    "getRingingCallData JSON object :: "
                            + JsonUtils.toJsonString(userObject));

        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }

        return callObj;
    }

    /**
     * Constructs a JSON array with the talk group status
     *
     * @param errorCode added to the result when not 0
     */
    public static JSONArray getTalkGroupStatusJson(int errorCode) {
        // The result is a one-element array. tgs_enabled comes from AppState's ambient listening
        // state rather than from the groups service camping state that getCampingStatusJson reads.
        JSONArray objectArray = null;
        try {
            objectArray = new JSONArray();
            JSONObject groupStatus = new JSONObject();
            groupStatus.put("tgs_enabled", AppState.getInstance().isAmbientListening());
            // "talk_group_id" is filled from the groups service, as the camping status method
            // below also does.
            groupStatus.put("talk_group_id", ((GroupsInterface) ServiceLocator2.getInstance()
                    .getService(ServiceType.ENUM_GROUPS_INTERFACE)).getTalkGroupId());

            // Zero means no error and leaves the key out. Example: errorCode 7 adds "errorCode":7
            // next to the two status fields.
            if(errorCode!=0){
                groupStatus.put("errorCode", errorCode);
            }

            objectArray.put(groupStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectArray;
    }

    /**
     * Reports the camping state of the groups service as a one-element array. ON gives tgs_enabled
     * true with the talk group id, OFF gives false with the id, and NOT_ALLOWED gives false with
     * an empty id. Any other state, null included, leaves an empty object inside the array.
     */
    public static JSONArray getCampingStatusJson() {
        JSONArray objectArray = null;
        try {
            objectArray = new JSONArray();
            JSONObject state = new JSONObject();
            GroupsInterface groupSrvc = ((GroupsInterface) ServiceLocator2.getInstance()
                    .getService(ServiceType.ENUM_GROUPS_INTERFACE));
            CampingState val = groupSrvc.getCampingState();
            if (val == CampingState.ENUM_CAMPING_STATE_ON){
                state.put("tgs_enabled", true);
                state.put("talk_group_id", groupSrvc.getTalkGroupId());
            } else if (val == CampingState.ENUM_CAMPING_STATE_OFF){
                state.put("tgs_enabled", false);
                state.put("talk_group_id", groupSrvc.getTalkGroupId());
            }else if (val == CampingState.ENUM_CAMPING_STATE_NOT_ALLOWED){
                state.put("tgs_enabled", false);
                state.put("talk_group_id", "");
            }
            objectArray.put(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectArray;
    }

    /**
     * Constructs a JSON object of a status message
     * @param statusMessage
     */
    public static JSONObject getStatusMessageJson(KN_StatusMessageValue statusMessage) {
        // Each text field is encoded to UTF-8 and decoded back, which gives the same characters
        // for well-formed strings. Any failure, including the checked encoding exception, is
        // caught, and the fields added so far are returned.
        JSONObject statusObject = new JSONObject();
        try {
            statusObject.put("orderID", statusMessage.getOrderID());
            statusObject.put("statusMsgID", statusMessage.getStatusMsgID());
            // statusMsgType is translated through AppState instead of being sent as the raw native
            // value.
            statusObject.put("statusMsgType",
                    AppState.getInstance().getStatusMessageType(statusMessage.getStatusMsgType()));
            KN_StatusMessageText statusMsgText = statusMessage.getStatusMsgText();
            byte[] longDescBytes = statusMsgText.getLongDescText().getPbuf().getBytes("UTF-8");
            String longDescText = new String(longDescBytes, "UTF-8");
            byte[] shortDescBytes = statusMsgText.getShortDescText().getPbuf().getBytes("UTF-8");
            String shortDescText = new String(shortDescBytes, "UTF-8");
            statusObject.put("longDescText", longDescText);
            statusObject.put("shortDescText", shortDescText);
            // formText is added only when its buffer length is positive, so an empty form leaves
            // the key out. The long and short texts are always written.
            if (statusMsgText.getFormText().getBufLen() > 0) {
                byte[] formBytes = statusMsgText.getFormText().getPbuf().getBytes("UTF-8");
                statusObject.put("formText", new String(formBytes, "UTF-8"));
            }
        } catch (Exception e) {
            Logger2.logDebug(TAG, e.getMessage());
        }
        return statusObject;
    }

    /**
     * Constructs a JSON object of User check data
     * @param uri
     * @param userChk
     */
    public static JSONObject getUserCheckJson(String uri, KN_UserCheckInfo userChk) {
        // Signal, battery and emergency values are copied as the native object returns them. The
        // location goes out as a one-element "location" array that uses the same field names as
        // addEmergencyOrgInfo, minus vAccuracy and altitude.
        JSONObject userCheckObject = new JSONObject();

        try {
            userCheckObject.put("uri", uri);
            userCheckObject.put("reqInfoBits", userChk.getReqInfoBit());
            userCheckObject.put("cellSignal", userChk.getICellSignalStrength());
            userCheckObject.put("wifiSignal", userChk.getIWifiSignalStrength());
            userCheckObject.put("batteryLevel", userChk.getIBatteryAvailability());
            userCheckObject.put("batteryStatus", userChk.getBBatteryCharging());
            userCheckObject.put("emergencyStatus", userChk.getBEmergencyStatus());

            JSONArray locArray = new JSONArray();
            JSONObject locObject = new JSONObject();

            locObject.put("lat", userChk.getStLocationInfo().getLatitude());
            locObject.put("long", userChk.getStLocationInfo().getLongitude());
            locObject.put("time", userChk.getStLocationInfo().getTimeStamp());
            locObject.put("mcc", userChk.getStLocationInfo().getMcc());
            locObject.put("mnc", userChk.getStLocationInfo().getMnc());
            locObject.put("lac", userChk.getStLocationInfo().getLac());
            locObject.put("cellId", userChk.getStLocationInfo().getCellId());
            locObject.put("hAccuracy", userChk.getStLocationInfo().getHoriztlAccuracy());

            locArray.put(locObject);
            userCheckObject.put("location", locArray);
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return userCheckObject;
    }

    /*****************************************************************************************
     * Constructs a JSON array of incoming call data object
     *
     * @param callInfo
     *            caller party display name
     * @param number
     *            The caller party uri
     * @param name
     *            The caller party name
     * @param callId
     *            origination call id
     * @return JSONArray object
     *
     ****************************************************************************************/
    public static JSONArray getInComingCallJson(String callInfo, String number, String name,
                                                long callId, int callType, String groupId, KN_CallSupplInfo suplSrvcInfo, short isFullDup) {
        // Returns callInfos, a one-element array holding the call object. userObject nests it once
        // more, for the log line only. suppServCallType is sent as the native enum's swig integer.
        JSONArray userObject = new JSONArray();
        JSONArray callInfos = null;
        try {
            callInfos = new JSONArray();
            JSONObject callObj = new JSONObject();
            callObj.put("displayName", callInfo);
            callObj.put("mdn", number);
            callObj.put("originatorName", name);
            callObj.put("callId", callId);
            callObj.put("callType", callType);
            callObj.put("groupId", groupId);
            callObj.put("suppServCallType", suplSrvcInfo.getESuppServCallType().swigValue());
            callObj.put("isFullDuplexCall", isFullDup);

            // Emergency calls also carry the uri of the user in emergency. Because
            // addEmergencyOrgInfo is passed no location, it attaches the location AlertManager
            // holds for that uri.
            if(suplSrvcInfo.getESuppServCallType() ==
                    KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {

                callObj.put("userInEmrg", suplSrvcInfo.getUserInEmrg());
                addEmergencyOrgInfo(callObj, null, suplSrvcInfo.getUserInEmrg());
            }

            callInfos.put(callObj);
            userObject.put(callInfos);
            Logger2.logDebug(TAG,
                    "getInComingCallData JSON array :: "
                            + JsonUtils.toJsonString(userObject));
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return callInfos;
    }

    /**
     * Constructs a JSON array of incoming video call data object
     */
    public static JSONArray getInComingVideoCallJson(String callerName,
                                                     String telUri,
                                                     String originatorName,
                                                     long videoCallId,
                                                     CallType callType,
                                                     String groupId,
                                                     KN_MCVDEO_PRIV_ANSWER_MODE answerMode) {

        // Notification status is read from the application context before the try. The result is a
        // one-element array shaped like the one from getInComingCallJson.
        JSONArray userObject = new JSONArray();
        NotificationStatus notificationStatus = NotificationStatus.from(ContextProvider.getContext());
        JSONArray callInfos = null;
        try {
            callInfos = new JSONArray();
            JSONObject callObj = new JSONObject();
            callObj.put("displayName", callerName);
            callObj.put("mdn", telUri);
            callObj.put("originatorName", originatorName);
            callObj.put("videoCallId", videoCallId);
            // videoAutoAnswerMode is true only for the auto pull answer mode, and every other mode
            // gives false.
            callObj.put("videoAutoAnswerMode", (answerMode == KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO));

            // The value -1, the same number as ENUM_VIDEO_CALL_TYPE_UNKNOWN, is sent for any call
            // type outside the four video types. Example: ENUM__GROUP_VIDEO_CALL maps to 13, like
            // pre-arranged group video.
            int videoCallType = -1;
            if (callType == CallType.ENUM_PRIVATE_VIDEO_CALL) {
                videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue();
            } else if (callType == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
            } else if (callType == CallType.ENUM_ADHOC_GROUP_VIDOE_CALL) {
                videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue();
            } else if (callType == CallType.ENUM__GROUP_VIDEO_CALL) {
                videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
            }
            callObj.put("callType", videoCallType);
            callObj.put("groupId", groupId);
            callObj.put("cameraId", 0);

            // Notifications count as blocked when their state cannot be read
            boolean notificationsEnabled = false;
            if (notificationStatus != null) {
                try {
                    notificationsEnabled = notificationStatus.areNotificationsEnabled();
                } catch (Exception e) {
                    Logger2.logDebug(TAG,
                            "getInComingVideoCallData: notificationManagerCompat.areNotificationsEnabled() Exception: "
                                    + e.getMessage());
                }
            }
            callObj.put("isNotificationBlocked", !notificationsEnabled);

            callInfos.put(callObj);
            userObject.put(callInfos);
            Logger2.logDebug(TAG,
                    "getInComingVideoCallData JSON array :: "
                            + JsonUtils.toJsonString(userObject));
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return callInfos;
    }

    /**
     * This API to add the emergency originator information and location information to the JSON object.
     *
     * @param callObject
     * @param locInfo
     * @param senderUri
     */
    public static void addEmergencyOrgInfo(JSONObject callObject, LocationInfo locInfo, String senderUri) {

        // Writes "emrgOrgInfo" onto the caller's object: signal and battery values at its top
        // level, plus a one-element "location" array with the position fields. A supplied locInfo
        // is used as given, and AlertManager is asked for senderUri's stored location only when
        // locInfo is null.
        try {

            JSONObject locationObject = null;
            LocationInfo locationInfo = locInfo;

            if(locInfo==null){
                locationInfo = AlertManager.getInstance().getLocationInfo(senderUri);
            }
            // If no location is found, locationObject stays null, and the put below removes any
            // existing "emrgOrgInfo" key instead of adding one.
            if(null != locationInfo) {

                locationObject = new JSONObject();

                locationObject.put("wifiSignal", locationInfo.getWifiSignal());
                locationObject.put("cellSignal", locationInfo.getCellSignal());
                locationObject.put("batteryLevel", locationInfo.getBatteryLevel());
                locationObject.put("batteryStatus", locationInfo.getBatteryStatus());

                JSONArray locationObjArray = new JSONArray();

                // LocationObject, which differs from locationObject only in case, holds the
                // position fields and is nested inside the outer object under "location".
                JSONObject LocationObject = new JSONObject();
                LocationObject.put("cellId", locationInfo.getCellId());
                LocationObject.put("hAccuracy", locationInfo.getHorizontalAccuracy());
                LocationObject.put("lac", locationInfo.getLac());
                LocationObject.put("lat", locationInfo.getLatitude());
                LocationObject.put("long", locationInfo.getLongitude());
                LocationObject.put("mcc", locationInfo.getMcc());
                LocationObject.put("mnc", locationInfo.getMnc());
                LocationObject.put("time", locationInfo.getTime());
                LocationObject.put("vAccuracy", locationInfo.getVerticalAccuracy());
                LocationObject.put("altitude", locationInfo.getAltitude());

                locationObjArray.put(LocationObject);

                locationObject.put("location", locationObjArray);
            }
            callObject.put("emrgOrgInfo", locationObject);
        }
        catch (Exception e) {
            // Exceptions are logged, and the caller's object keeps whatever was written before the
            // failure.
            Logger2.logDebug(TAG,
                    e.getMessage());
        }
    }

    /**
     * Replaces AppSettings.cachedContactsArray with a new array holding one private video call
     * object and returns that shared array itself. Later setPrivilegeType, setVideoTalkerInfo and
     * setLocationWatcher calls therefore change element 0 of what the caller received. callType is
     * always 12, and the answer mode key is videoPullAnswerMode, not videoAutoAnswerMode.
     */
    public static JSONArray getIncomingPrivateVideoJson(String callerName,
                                                        String telUri,
                                                        String originatorName,
                                                        long videoCallId,
                                                        CallType callType,
                                                        String groupId,
                                                        KN_MCVDEO_PRIV_ANSWER_MODE answerMode) {

        JSONArray jsonArray = new JSONArray();
        JSONObject userObject = null;
        try {
            // The cache is reset before the object is built, so a JSONException leaves an empty
            // cached array. The setters then fail on element 0 and only log.
            AppSettings.cachedContactsArray = new JSONArray();
            userObject = new JSONObject();
            userObject.put("displayName", callerName);
            userObject.put("mdn", telUri);
            userObject.put("originatorName", originatorName);
            userObject.put("videoCallId", videoCallId);
            userObject.put("videoPullAnswerMode", (answerMode == KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO));
            userObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
            userObject.put("groupId", groupId);
            userObject.put("cameraId", 0);

            AppSettings.cachedContactsArray.put(userObject);

            // jsonArray wraps the cache only for the log line.
            jsonArray.put(AppSettings.cachedContactsArray);

            Logger2.logDebug(TAG,
                    "getInComingCallData JSON array :: "
                            + JsonUtils.toJsonString(jsonArray));
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        return AppSettings.cachedContactsArray;
    }

    /**
     * Builds the same contact fields with the same mdn rule as getContactJson, but returns a bare
     * object. The tel uri is read outside the try, so a null subscription or uri throws to the
     * caller, while a JSONException returns the object built so far.
     */
    public static JSONObject getContactJsonObject(Subscription buddy) {
        String teluri=buddy.getTelUri();
        JSONObject contacts = null;
        try {
            contacts = new JSONObject();
            contacts.put("subsName",buddy.getName());

            if(teluri.startsWith("tel:")){
                teluri=teluri.substring(5);
            }

            if(buddy.getId()!=null && buddy.getId().contains("*") || buddy.isPbx()){
                contacts.put("mdn", buddy.getId());
            }
            else {
                contacts.put("mdn", teluri);
            }

            contacts.put("presence", buddy.getPresence().getValue());
            contacts.put("subscriptionType", buddy.getSubscriptionType().getValue());
            contacts.put("favorite", buddy.isFavorite());
            contacts.put("privilegeType", buddy.getPrivilegeType().getValue());
            if (FeatureFlags.avatarEnabled) {
                contacts.put("color", Integer.toString(buddy.getColor()));
                contacts.put("avatar", Long.toString(buddy.getAvatarId()));
            }

            if (AppSettings.getInstance().isTimerFlag()) {
                contacts.put("isPBXContact", buddy.isPbx());
                contacts.put("dtmf", buddy.getDtmf());
            }
            contacts.put("teluri",buddy.getTelUri());
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }

        return contacts;
    }

    /**
     * Updates element 0 of the cached contacts and presence arrays, and the value type follows
     * that element's callType. Group video (13) stores a string and anything else stores a number.
     * Example: privilegeType 2 on a private video entry (12) stores 2, and on a group video entry
     * it stores "2".
     */
    public static void setPrivilegeType(int privilegeType){
        Logger2.logDebug(TAG,"setPrivilegeType "+privilegeType);

        // Each cache has its own try. A missing element 0 or callType in one array is logged, and
        // the other array is still updated. A null cache is skipped.
        if(AppSettings.cachedContactsArray !=null){
            try {
                int callType = AppSettings.cachedContactsArray.getJSONObject(0)
                        .getInt("callType");
                if(callType != VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue()){
                    AppSettings.cachedContactsArray.getJSONObject(0).put("privilegeType",
                            privilegeType);
                }else{
                    AppSettings.cachedContactsArray.getJSONObject(0).put("privilegeType",
                            String.valueOf(privilegeType));

                }
            } catch (Exception e) {
                Logger2.logDebug(TAG,
                        "Exception in setVideoSuperVisorStatus:" + e.getMessage());
            }
        }
        if(AppSettings.cachedPresenceArray !=null){
            try {
                int callType = AppSettings.cachedPresenceArray.getJSONObject(0)
                        .getInt("callType");
                if(callType != VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue()){
                    AppSettings.cachedPresenceArray.getJSONObject(0).put("privilegeType",
                            privilegeType);
                }else{
                    AppSettings.cachedPresenceArray.getJSONObject(0).put("privilegeType",
                            String.valueOf(privilegeType));

                }

            } catch (Exception e) {
                Logger2.logDebug(TAG,
                        "Exception in setVideoSuperVisorStatus:" + e.getMessage());
            }
        }
    }




    /**
     * setVideoTalkerInfo
     * @param talkerInfo
     */
    public static void setVideoTalkerInfo(String talkerInfo){

        // Sets talkerInfo on element 0 of the contacts and presence caches, independently of each
        // other. A null talkerInfo removes the key, following org.json put behaviour.
        if(AppSettings.cachedContactsArray !=null) {
            try {
                AppSettings.cachedContactsArray.getJSONObject(0).put("talkerInfo", talkerInfo);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setVideoTalkerInfo:" + e.getMessage());
            }
        }

        if(AppSettings.cachedPresenceArray !=null) {
            try {
                AppSettings.cachedPresenceArray.getJSONObject(0).put("talkerInfo", talkerInfo);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setVideoTalkerInfo:" + e.getMessage());
            }
        }
    }

    /**
     * Sets the ringing status on the cached video call data.
     */
    public static void setVideoCallRingingStatus(boolean isRinging){
        // Only the presence cache receives ringingStatus, and the contacts cache is left
        // unchanged.
        if(AppSettings.cachedPresenceArray !=null) {
            try {
                AppSettings.cachedPresenceArray.getJSONObject(0).put("ringingStatus",
                        isRinging);

            } catch (Exception e) {
                Logger2.logDebug(TAG,
                        "Exception in setVideoCallRingingStatus:" + e.getMessage());
            }
        }

    }

    /**
     * Sets the location watcher value on every cached data array.
     * @param isLocationWatcher
     */
    public static void setLocationWatcher(int isLocationWatcher){
        // Writes the same int to element 0 of four caches: contacts, presence, groups and
        // favorites. Null caches are skipped, and each failure is logged separately, so an empty
        // cache does not stop the remaining updates.
        if(AppSettings.cachedContactsArray !=null) {
            try {
                AppSettings.cachedContactsArray.getJSONObject(0).put("locationWatcher",
                        isLocationWatcher);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setLocationWatcher:" + e.getMessage());
            }
        }

        if(AppSettings.cachedPresenceArray !=null) {
            try {
                AppSettings.cachedPresenceArray.getJSONObject(0).put("locationWatcher",
                        isLocationWatcher);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setLocationWatcher:" + e.getMessage());
            }
        }

        if(AppSettings.cachedGroupsArray !=null) {
            try {
                AppSettings.cachedGroupsArray.getJSONObject(0).put("locationWatcher",
                        isLocationWatcher);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setLocationWatcher:" + e.getMessage());
            }
        }

        if(AppSettings.cachedFavoritesArray !=null) {
            try {
                AppSettings.cachedFavoritesArray.getJSONObject(0).put("locationWatcher",isLocationWatcher);
            } catch (Exception e) {
                Logger2.logDebug(TAG, "Exception in setLocationWatcher:" + e.getMessage());
            }
        }
    }

    /**
     * Enum to define type of Video calls.
     */
    public static enum VideoCallType{

        /**
         * UNKNOWN carries -1, the number getInComingVideoCallJson also writes as a literal for
         * non-video call types.
         */
        ENUM_VIDEO_CALL_TYPE_UNKNOWN(-1),

        /**
         * 12, 13 and 14 are the numbers the UI receives in "callType" or "calltype" in place of
         * the CallType value for video calls.
         */
        ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO(12),
        ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO(13),
        ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO(14);

        public int value;
        VideoCallType(int value){
            this.value = value;
        }

        /**
         * The code in this class reads the number through getValue rather than through the field.
         */
        public int getValue(){
            return this.value;
        }
    }

}
