package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface
{
  public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";

  public int state;
  public JSONObject pendingConfig;

  /**
   * KAP handler
   */
  @Override
  public void handleKapEvent(JSONObject jsonObjectFromKap)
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
      Logger2.log(logTag, "kapEvent Type is: " + eventType);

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
            Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION Failed...");
          }
          else{
            Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_SELECTED_TALKGROUP_NOTIFICATION Succeed...");
          }
        } catch (Exception e){
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT: Exception...! " + e.getMessage());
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
          Logger2.log(logTag, "groupStatusMsgData is:=== " + groupStatusMsgData.toString());
        }
        else{
          Logger2.log(logTag, "groupStatusMsgData is null. So return from here...");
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
            Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT Failed...");
          }
          else{
            Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST_COUNT Succeed...");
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
              Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST Failed...");
            } else {
              Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_OSM_LIST Succeed...");
            }
          }
        } catch (Exception e){
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_QUERY_OSM: Exception...! " + e.getMessage());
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
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE Failed...");
          return;
        }

        Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_RECEIVE_MESSAGE Succeed...");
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
          Logger2.log(logTag, "Scan Failure reason: KN_KAP_BT_FAILURE_REASON_EMPTY_GROUPS_LIST");
          SWIGTYPE_p_void failureObj = new SWIGTYPE_p_void(kap_bt_request_failure_info.getCPtr(kap_bt_request_failure_info), false);

          //send data to CDE
          CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE, failureObj, kn_error);
          if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS) {
            Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
            return;
          }
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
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

        Logger2.log(logTag, "failure reason: reason_enum-> " + kn_failure_reason_enum);

        kap_bt_request_failure_info.setEReasonForFailure(kn_failure_reason_enum);
        SWIGTYPE_p_void failureObj = new SWIGTYPE_p_void(kap_bt_request_failure_info.getCPtr(kap_bt_request_failure_info), false);

        //send data to CDE
        CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE, failureObj, kn_error);
        if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
        {
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
          return;
        }
        Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
        return;
      }
      else if(eventType == kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS.swigValue()){
        int callSubType = eventData.getInt("suppServCallType");
        Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS CallSubType =" + callSubType);
        kap_bt_ptt_call_status_info kapBTPTTCallStatusInfo = new kap_bt_ptt_call_status_info();
        // The sub call type comes straight from "suppServCallType". An unmatched value raises an
        // exception before anything is sent.
        kapBTPTTCallStatusInfo.setECallSubType(kap_bt_sub_call_type_enum.swigToEnum(callSubType));

        //send data to CDE
        SWIGTYPE_p_void cpPTTStatusInfo = new SWIGTYPE_p_void(kap_bt_ptt_call_status_info.getCPtr(kapBTPTTCallStatusInfo), false);
        CdeApi.KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum.KN_KAP_BT_OUTGOING_ACC_EVENT_PTTUS_CALL_STATUS, cpPTTStatusInfo, kn_error);
        if(KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(kn_error)) != KN_ERROR.KN_SUCCESS)
        {
          Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Failed...");
          return;
        }
        Logger2.log(logTag, "sendKAPBTMsgToCDE(): KN_KAP_BT_OUTGOING_ACC_EVENT_FAILURE Succeed...");
      }

    } catch (JSONException e) {
      Logger2.log(logTag, "sendKAPBTMsgToCDE(): JSONException...! " + e.getMessage());
      e.printStackTrace();
    }
    catch (Exception e){
      Logger2.log(logTag, "sendKAPBTMsgToCDE(): JSONException...! " + e.getMessage());
      e.printStackTrace();
    }
  }

  @Override
  public ResultCode setDynamicTonePlayMode(boolean mode)
  {
    try {
      SWIGTYPE_p__KN_ERROR knErr = CdeApi.new_KN_ERROR();
      short useTonePlayManagerFlag;
      // The native call takes a short flag: true becomes 1 and false becomes 0.
      useTonePlayManagerFlag = mode? (short)1:(short)0;
      Logger2.trace(Logger2.CALLED_SOURCE, Logger2.CALLED_TARGET, Logger2.CALLED_KIND, "CALLED SetDynamicTonePlayMode" + useTonePlayManagerFlag);
      CdeApi.KN_SetDynamicTonePlayMode(useTonePlayManagerFlag, knErr);
      int errorCode = CdeApi.get_enum_KN_ERROR(knErr);
      Logger2.log(logTag, "--- SetDynamicTonePlayMode error code:" + errorCode);
      Logger2.trace(Logger2.RETURNED_SOURCE, Logger2.RETURNED_TARGET, Logger2.RETURNED_KIND, "RETURNED SetDynamicTonePlayMode"+errorCode);
      if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)
      {
        return ResultCode.ENUM_SUCCESS;
      }

    } catch (Exception e) {

      Logger2.log(logTag, "--- SetDynamicTonePlayMode Exception occurs!!!" + e.getMessage());
      e.printStackTrace();
    }
    // A native error other than KN_SUCCESS, or any exception, leads here, so callers only get
    // ENUM_SUCCESS when the native layer confirms it.
    return ResultCode.ENUM_FAILURE;
  }
}
