/*
 * Turns contacts, groups, call events, alerts, status messages, user-check data and call history
 * into org.json arrays and objects, reading from the passed objects and from singletons such as
 * POCMisc, GlobalSettingsAgent, PoCAlertQueue and AppInterfaceFactory. Most builders catch
 * JSONException (a few catch any Exception), log it, and return whatever was built so far, which
 * can be empty, partly filled or null. Several methods share state through static arrays on
 * GlobalSettingsAgent: getVideoPullCallJsonArray replaces videoPullCallJsonArray, while the
 * setters patch element 0 of whichever of those arrays are non-null. The two history builders walk
 * collections from the calls manager and call clearCalls only after a build that did not throw.
 * The nested VideoCallType enum supplies the numeric video call types written into the call type
 * keys.
 */
package com.fenmezo.ui.util;

import android.app.NotificationManager;
import android.content.Context;
import android.text.BidiFormatter;

import androidx.core.app.NotificationManagerCompat;

import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumGroupAttrType;
import com.kn.jni.KN_AstroConvtlHistInfo;
import com.kn.jni.KN_CallHistRec;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GroupAstroConvtlChangeInfo;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_PRIVACY_STATUS;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_StatusMessageText;
import com.kn.jni.KN_StatusMessageValue;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.api.interfaces.ICollection;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IIterator;
import com.fenmezo.api.interfaces.IPoCContact;
import com.fenmezo.api.interfaces.IPocGroup;
import com.fenmezo.calls.PocBgcDR;
import com.fenmezo.calls.PocCallDetailRecord;
import com.fenmezo.calls.PocCallEntry;
import com.fenmezo.groups.PocGroupMember;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificFeatureBitHandler;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationInfoHolder;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 		JSONObjectData
 * <p>
 * Description: Builds the JSON data exchanged with the UI.
 *
 */
public class JSONObjectData
{

  /**
   * Returns a one-element array holding an ambient-talk status object. tgs_enabled comes from
   * POCMisc.isAmbientAllowed and talk_group_id from GlobalSettingsAgent.getTgsGroupId.
   * getCampingStatusJsonArray emits the same two keys but takes them from the groups manager.
   */
  public static JSONArray getTgsStatusJsonArray(int errorCode)
  {
    JSONArray jsonArrayTgsI = null;
    try
    {
      jsonArrayTgsI = new JSONArray();
      JSONObject jobDataTgs = new JSONObject(); // single object

      jobDataTgs.put("tgs_enabled", POCMisc.getInstance().isAmbientAllowed());
      jobDataTgs.put("talk_group_id", GlobalSettingsAgent.getInstance().getTgsGroupId());
      // Zero means no error, so the key is left out rather than written as 0. For example,
      // errorCode 3 yields {"tgs_enabled":…, "talk_group_id":…, "errorCode":3}, while errorCode 0
      // yields only the first two keys.
      if (errorCode!=0)
      {
        jobDataTgs.put("errorCode", errorCode);
      }
      jsonArrayTgsI.put(jobDataTgs);


      return jsonArrayTgsI;
    }
    catch (JSONException e)
    {
      // The caught JSONException is only printed, and the array is returned with whatever was
      // appended before the failure, normally nothing.
      e.printStackTrace();
    }
    return jsonArrayTgsI;
  }

  /**
   * Builds one contact object and returns it inside a one-element array. The contact and its
   * number must be non-null, because getNumber().startsWith runs before the try and only
   * JSONException is caught. getContactJson builds the same fields but returns the bare object, so
   * any key change here must be made there too to keep the two outputs alike.
   */
  public static JSONArray getContactUpdateJson(IPoCContact objPoCContact)
  {
    String strPhone = objPoCContact.getNumber();
    JSONArray jsonArrayContact = null;
    JSONArray JSONArrayUber = new JSONArray();
    try
    {
      jsonArrayContact = new JSONArray();
      JSONObject jobDataContact = new JSONObject(); // single object

      jobDataContact.put("subsName", objPoCContact.getName());
      if (strPhone.startsWith("tel:"))
      {
        strPhone = strPhone.substring(5);
      }
      
      // PBX contacts and ids containing '*' pass the contact id as MDN
      // instead of the phone number.
      String number = objPoCContact.getId();
      // The mdn value is chosen from either the contact id or the stripped number. For example, an
      // id of "123*45" or any PBX contact sends the id as mdn, while a non-PBX contact whose id
      // has no '*' sends the processed phone number. A null id falls through to the phone number
      // unless isPBXContact is true.
      if((null != number && number.contains("*")) || objPoCContact.isPBXContact())
      {
        jobDataContact.put("mdn", number);
      }
      else
      {
        jobDataContact.put("mdn", strPhone);
      }
      // Presence, subscription type and privilege type are sent as the integer values of their
      // enums, not as names.
      jobDataContact.put("presence", objPoCContact.getPresence().getValue());
      jobDataContact.put("subscriptionType", objPoCContact.getMemberType().getValue());
      jobDataContact.put("favorite", objPoCContact.isFavorite());
      jobDataContact.put("privilegeType", objPoCContact.getPrivilegeType().getValue());

      // add color and avatar into JSON if colorAndAvatarEnabled is set
      if (PoCMacro.colorAndAvatarEnabled)
      {
        // Color and avatar are sent as decimal strings rather than numbers. They appear only when
        // the PoCMacro flag is set.
        jobDataContact.put("color", Integer.toString(objPoCContact.getColor()));
        jobDataContact.put("avatar", Long.toString(objPoCContact.getAvatar()));
      }
      
      //PBX duplex contact
      if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX))
      {
        // isPBXContact and dtmf are added only when the full-duplex PBX feature bit is on, so
        // consumers must treat both keys as optional.
        jobDataContact.put("isPBXContact", objPoCContact.isPBXContact());
        jobDataContact.put("dtmf", objPoCContact.getDtmf());
      }
      
      // teluri carries the number exactly as getNumber returned it, with any scheme prefix, unlike
      // mdn.
      jobDataContact.put("teluri", objPoCContact.getNumber());
      JSONArrayUber.put(jobDataContact);

      // jsonArrayContact wraps the returned array a second time and is used only for the log line
      // below. The caller receives JSONArrayUber.
      jsonArrayContact.put(JSONArrayUber);

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Contact JSON array = " + CustomLogPrinter.processArray(jsonArrayContact));
      return JSONArrayUber;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return JSONArrayUber;
  }

  /**
   * Returns a one-element array with one group object, including its member list. The JSON keys
   * are the format this method emits, and each one is filled from the getter on the same line, so
   * renaming either side changes what consumers see.
   */
  public static JSONArray getGroupJson(IPocGroup x_iPocGroup)
  {
    JSONArray jsonArrayGroup = null;
    try
    {
      jsonArrayGroup = new JSONArray();

      JSONObject jobjE = new JSONObject();
      // A null group returns an empty array, not null, so callers can iterate the result without a
      // null check.
      if(x_iPocGroup == null)
      {
        return jsonArrayGroup;
      }
      jobjE.put("groupName", x_iPocGroup.getName());
      jobjE.put("id", x_iPocGroup.getId());
      jobjE.put("favorite", x_iPocGroup.isOnline());
      jobjE.put("subscriptionType", x_iPocGroup.getFilterType().getCode());
      jobjE.put("privilegeType", POCMisc.getInstance().getReversedBinaryString(x_iPocGroup.getCreatedTime()));

      // add color and avatar into JSON if colorAndAvatarEnabled is set
      if (PoCMacro.colorAndAvatarEnabled)
      {
        jobjE.put("color", Integer.toString(x_iPocGroup.getColor()));
        jobjE.put("avatar", Long.toString(x_iPocGroup.getAvatar()));
        jobjE.put("avatar", Long.toString(x_iPocGroup.getAvatar()));
      }

      jobjE.put("ABDGOwnerUri", x_iPocGroup.getDescription());
      jobjE.put("mcxGroup", x_iPocGroup.getMaxMembers());
      jobjE.put("largeGroup", x_iPocGroup.getGroupNumber());
      jobjE.put("isLocationWatcher", x_iPocGroup.getPriority());
      jobjE.put("isStatusMessageAllowed", x_iPocGroup.getCallPriority());

      // When getMembers returns null, jsonArrayMem stays null and memb is never set. Android's
      // JSONObject.put with a null value removes the mapping, so the members key is then absent
      // rather than present and empty.
      JSONArray jsonArrayMem = null;
      ICollection iCollection = x_iPocGroup.getMembers();
      if (iCollection!=null)
      {
        jsonArrayMem  = new JSONArray();
        // Chooses the memb count. Broadcast groups and corporate pre-arranged groups report
        // getGroupStatus; other groups report the size of the member collection. For example, an
        // ad hoc group whose collection holds 4 members gets memb 4. The pre-arranged test accepts
        // either a code matching the enum ordinal or the same enum constant.
        if (x_iPocGroup.getAttributeType().getValue() == EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST.ordinal())
        {
          jobjE.put("memb", x_iPocGroup.getGroupStatus());
        }
        else if ((x_iPocGroup.getFilterType().getCode() == EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.ordinal()) || (x_iPocGroup.getFilterType() == EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED))
        {
          jobjE.put("memb", x_iPocGroup.getGroupStatus());
        }
        else
        {
          jobjE.put("memb", iCollection.size());
        }
        
        IIterator iterator = iCollection.iterator();
        
        while (iterator.hasNext())
        {
          // Each element is cast to PocGroupMember. A collection holding another type throws
          // ClassCastException, which is not caught here. Null elements are skipped and add
          // nothing to members.
          PocGroupMember objMem = (PocGroupMember)iterator.getNext();
          
          if (objMem!=null)
          {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("subsName", objMem.getName());
            jsonObj.put("mdn", objMem.getId());
            jsonObj.put("presence", objMem.getPresence().getValue());
            jsonObj.put("privilegeType", objMem.getMemberPrivilege().getValue());
            // avatar starts as an empty string and is overwritten with a numeric string only when
            // color and avatar are enabled, so the key is present for every member either way.
            jsonObj.put("avatar", "");
            jsonObj.put("teluri", objMem.getMemberNumber());
            // add color and avatar into JSON if colorAndAvatarEnabled is set
            if (PoCMacro.colorAndAvatarEnabled)
            {
              jsonObj.put("color", Integer.toString(objMem.getColor()));
              jsonObj.put("avatar", Long.toString(objMem.getAvatar()));
            }

            jsonObj.put("clientType", objMem.getTier());
            jsonArrayMem.put(jsonObj);
          }
        }
      }
      // membAll comes from getMemberCount, independent of how many members were serialised above,
      // so it can differ from the length of members.
      jobjE.put("membAll", x_iPocGroup.getMemberCount());
      jobjE.put("members", jsonArrayMem);

      jobjE.put("call_permissions", x_iPocGroup.getMemberArray());
      jsonArrayGroup.put(jobjE);

       Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Group ADD / EDIT JSONARRAY :: " + CustomLogPrinter.processArray(jsonArrayGroup));
       return jsonArrayGroup;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonArrayGroup;
  }

  /**
   * Builds the incoming call data for the UI.
   * 
   * @param displayName
   * @param mdnNumber
   * @param callerName
   * @param callId
   * @param callType
   * @param groupId
   * @param x_suppServCallInfo 
   * @param x_isFullDuplex 
   *
   **/
  public static JSONArray buildIncomingCallData(String displayName, String mdnNumber, String callerName, long callId, int callType, String groupId,KN_CallSupplInfo x_suppServCallInfo, short x_isFullDuplex)
  {
    // Builds one incoming-call object and returns it inside jsonArray; jsonArrayCall wraps that
    // array only for the log line. x_suppServCallInfo must be non-null, since its call type is
    // read unconditionally and only JSONException is caught. On JSONException the array is
    // returned as built so far, normally empty.
    JSONArray jsonArrayCall = new JSONArray();
    JSONArray jsonArray = null;
    try
    {
      
      jsonArray = new JSONArray();
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("displayName", displayName);
      jsonObj.put("mdn", mdnNumber);
      jsonObj.put("originatorName", callerName);
      jsonObj.put("callId", callId);
      jsonObj.put("callType", callType);
      jsonObj.put("groupId", groupId);
      // The supplementary service call type is sent as the SWIG integer of the native enum.
      jsonObj.put("suppServCallType", x_suppServCallInfo.getESuppServCallType().swigValue());
      jsonObj.put("isFullDuplexCall", x_isFullDuplex);
      
      // freqData is added even when the call carries no astro/conventional info; in that case it
      // is an empty object.
      KN_GroupAstroConvtlChangeInfo sknAstroChnInfo = x_suppServCallInfo.getPAstroConvtlInfo();
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getInComingCallData KN_GroupAstroConvtlChangeInfo Entry..." + sknAstroChnInfo);
      JSONObject jsonObjVar = new JSONObject();
      if(sknAstroChnInfo != null)
      {
        jsonObjVar.put("freqId", sknAstroChnInfo.getIFreqID()); 
      
        // Privacy status is reduced to three values: CODED and CLEAR pass through as their own
        // SWIG values, and any other status, including null, is sent as NONE.
        if(sknAstroChnInfo.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED)
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED.swigValue());
        }
        else if (sknAstroChnInfo.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR) 
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR.swigValue());
        }
        else
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE.swigValue());
        }
      }
        
      jsonObj.put("freqData",jsonObjVar);
      // Emergency calls get userInEmrg plus emrgOrgInfo. Passing null as the location makes
      // addEmergencyOrgInfo look the location up in PoCAlertQueue by the user's URI. That helper
      // catches its own exceptions, so a failed lookup never aborts this builder.
      if(x_suppServCallInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY)
      {
    	  jsonObj.put("userInEmrg", x_suppServCallInfo.getUserInEmrg());
    	  addEmergencyOrgInfo(jsonObj , null , x_suppServCallInfo.getUserInEmrg());
      }
      jsonArray.put(jsonObj);
      jsonArrayCall.put(jsonArray);

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getInComingCallData JSON array :: " + CustomLogPrinter.processArray(jsonArrayCall));
      return jsonArray;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonArray;
  }

  /**
   * Builds the incoming video call data for the UI.
   * 
   * @param displayName
   * @param mdnNumber
   * @param callerName
   * @param callId
   * @param callType
   * @param groupId
   * @param eMCVideoAnswerMode
   *
   **/
  public static JSONArray getInComingVideoCallData(String displayName, String mdnNumber, String callerName, long callId, EnumCallType callType, String groupId, KN_MCVDEO_PRIV_ANSWER_MODE eMCVideoAnswerMode)
  {
    // Builds one incoming video call object with a mapped call type and a notification-blocked
    // flag, and returns it inside jsonArray. Only JSONException is caught around the puts;
    // failures of the notification check are handled separately below.
    JSONArray jsonArrayCall = new JSONArray();
    // Get the NotificationManager Object
    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(DroidApiManager.getAppContext());
    boolean isNotificationEnabled = false;
    JSONArray jsonArray = null;
    JSONObject jsonObj = null;
    try
    {
      jsonArray = new JSONArray();
      jsonObj = new JSONObject();
      jsonObj.put("displayName", displayName);
      jsonObj.put("mdn", mdnNumber);
      jsonObj.put("originatorName", callerName);
      jsonObj.put("videoCallId", callId);
      // videoAutoAnswerMode is true only for the AUTO pull answer mode; every other mode,
      // including null, gives false.
      jsonObj.put("videoAutoAnswerMode", eMCVideoAnswerMode == KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO);
      // Maps the call type to the numbers in VideoCallType. Private video gives 12, pre-arranged
      // group video and ENUM__GROUP_VIDEO_CALL both give 13, and ad hoc group video gives 14. Any
      // other type is sent as the literal -1, the same number as ENUM_VIDEO_CALL_TYPE_UNKNOWN.
      if (callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
        jsonObj.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
      else if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
        jsonObj.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
      else if (callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
        jsonObj.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
      else if (callType == EnumCallType.ENUM__GROUP_VIDEO_CALL)
        jsonObj.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
      else
        jsonObj.put("callType", -1);

      jsonObj.put("groupId", groupId);
      // cameraId is set to 0 for every incoming video call built here.
      jsonObj.put("cameraId", 0);

      // Api to check if the app notifications are blocked
      // if blocked it returns false
      if (null != notificationManagerCompat)
      {
        try
        {
          // If this call throws, isNotificationEnabled keeps its initial false and the call is
          // reported as blocked.
          isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
          
          // treat notifications as blocked once 20 or more are active
          if (isNotificationEnabled)
          {
            // Even when notifications are allowed, 20 or more active notifications count as
            // blocked. For example, 25 active gives isNotificationEnabled false, so
            // isNotificationBlocked is true; 19 active keeps it false. If this second step throws,
            // the true from areNotificationsEnabled stands.
            isNotificationEnabled = !(((NotificationManager)APIAgent.getOrCreateInstance().getContext2().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length >= 20);
          }
        }
        catch (Exception e)
        {
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getInComingVideoCallData: notificationManagerCompat.areNotificationsEnabled() Exception: " + e.getMessage());
        }
      }
      // tells whether the notification is blocked or not
      jsonObj.put("isNotificationBlocked", !isNotificationEnabled);
      jsonArray.put(jsonObj);
      jsonArrayCall.put(jsonArray);

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getInComingVideoCallData JSON array :: " + CustomLogPrinter.processArray(jsonArrayCall));
      return jsonArray;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonArray;
  }

  /**
   * Returns a two-element array, [{"success":[{"id":…},…]},{"failure":[{"id":…},…]}], in that
   * order. For example, success [a,b] and failure [] give
   * [{"success":[{"id":a},{"id":b}]},{"failure":[]}]. Unlike most builders here it catches any
   * Exception, including a null vector, and then returns null.
   */
  public static JSONArray getFavoriteJsonArray(Vector successFavorites, Vector failFavorites)
  {
    try
    {
      JSONArray objJSONArrSuccess = new JSONArray();

      for(int i = 0; i < successFavorites.size(); i++)
      {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("id", successFavorites.get(i));
        objJSONArrSuccess.put(jsonObj);
      }

      JSONArray objJSONArrFailure = new JSONArray();
      
      for(int i = 0; i < failFavorites.size(); i++)
      {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("id", failFavorites.get(i));
        objJSONArrFailure.put(jsonObj);
      }

      JSONArray arrC = new JSONArray();
      JSONObject objJSONSuccess = new JSONObject();
      objJSONSuccess.putOpt("success", objJSONArrSuccess);

      JSONObject objJSONFailure = new JSONObject();
      objJSONFailure.putOpt("failure", objJSONArrFailure);

      arrC.put(objJSONSuccess);
      arrC.put(objJSONFailure);

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Favorite JSON from Platform to UI = " + arrC);

      return arrC;
    }
    catch (Exception e)
    {
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Error in getFavoriteJsonArray() :: " + e);
    }
    return null;
  }

 
  /**
   * Creates a new KN_CallHistRec and reads its astro/conventional history info, so the result
   * depends only on what a freshly constructed record holds, not on any argument. freqData holds
   * freqId, freqName and the privacy status when that info is non-null; otherwise it is an empty
   * object.
   */
  public static JSONObject getAstroConvnlCallInfo()
  {
    JSONObject jsonObjAstroCall = new JSONObject();
    try
    {
      KN_CallHistRec knCallHistRec = new KN_CallHistRec();
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getAstroConvnlCallInfo knCallHistRec Entry..." + knCallHistRec);
      
      KN_AstroConvtlHistInfo knAstroConvtlHistInfo = knCallHistRec.getPAstroConvtlHistInfo();
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getAstroConvnlCallInfo knAstroConvtlHistInfo is:== " + knCallHistRec);
        
      JSONObject jsonObjVar = new JSONObject();
      
      if(knAstroConvtlHistInfo != null)
      {
      
        
        jsonObjVar.put("freqId", knAstroConvtlHistInfo.getIFreqID());
        jsonObjVar.put("freqName", knAstroConvtlHistInfo.getFrequencyName());
        // Privacy status is mapped the same way as in buildIncomingCallData: CODED and CLEAR keep
        // their SWIG values, and anything else becomes NONE.
        if(knAstroConvtlHistInfo.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED)
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CODED.swigValue());
        }
        else if (knAstroConvtlHistInfo.getEPrivacyStatus() == KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR) 
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_CLEAR.swigValue());
        }
        else
        {
          jsonObjVar.put("freqPrivacyStatus", KN_PRIVACY_STATUS.KN_PRIV_STATUS_NONE.swigValue());
        }
        
      }
      
      jsonObjAstroCall.put("freqData", jsonObjVar);
      
    }
    catch (Exception e) 
    {
      // Any exception is logged by message only. The object is returned, possibly without
      // freqData.
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", e.getMessage());
    }
    return jsonObjAstroCall;
  }
  
  /**
   * Builds the ringing-call object and returns it directly; jsonArray exists only to format the
   * log line. On JSONException the object is still returned, since it is created before the first
   * put and holds whichever keys were set.
   */
  public static JSONObject buildRingingCallData(long callId, String displayName, String telUri, int callType, short x_isFullDuplex)
  {
    JSONArray jsonArray = new JSONArray();
    JSONObject jsonObj = null;
    try
    {
      jsonObj = new JSONObject();
      jsonObj.put("displayName", displayName);
      jsonObj.put("telUri", telUri);
      jsonObj.put("callId", callId);
      jsonObj.put("callType", callType);
      jsonObj.put("isFullDuplexCall", x_isFullDuplex);
      jsonArray.put(jsonObj);
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getRingingCallData JSON object :: " + CustomLogPrinter.processArray(jsonArray));
     
      return jsonObj;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonObj;
  }
  

  /**
   * Builds a status message object. The long and short texts are read from the native buffers and
   * round-tripped through UTF-8 bytes, which gives back equal text for well-formed strings. Any
   * exception, including a null text field, is logged and the partly filled object is returned.
   */
  public static JSONObject getStatusMessageJson(KN_StatusMessageValue smValue)
  {
    JSONObject jobDataStatusMessage = new JSONObject();
    try
    {
      
      jobDataStatusMessage.put("orderID", smValue.getOrderID());
      jobDataStatusMessage.put("statusMsgID", smValue.getStatusMsgID());
      // The native status message type is translated by POCMisc.mapStatusMessageType before being
      // written, so statusMsgType holds the mapped value, not the raw native one.
      jobDataStatusMessage.put("statusMsgType", POCMisc.getInstance().mapStatusMessageType(smValue.getStatusMsgType()));
      
      KN_StatusMessageText smTxt= smValue.getStatusMsgText();
      byte[] bytes =smTxt.getLongDescText().getPbuf().getBytes(("UTF-8"));
      String longDescText = new String(bytes,"UTF-8");
      
      byte[] bytes2 =smTxt.getShortDescText().getPbuf().getBytes(("UTF-8"));
      String shortDescText = new String(bytes2,"UTF-8");
      
      jobDataStatusMessage.put("longDescText", longDescText);
      jobDataStatusMessage.put("shortDescText", shortDescText);
      // formText is added only when its buffer length is above zero. For example, a length of 0
      // means the key is absent instead of holding an empty string.
      if(smTxt.getFormText().getBufLen()>0)
      {
        byte[] bytes3 =smTxt.getFormText().getPbuf().getBytes(("UTF-8"));
        String formText = new String(bytes3,"UTF-8");
        jobDataStatusMessage.put("formText", formText);
      }
      
    }
    catch (Exception e)
    {
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", e.getMessage());
    }
    return jobDataStatusMessage;
  }
	
	/**
	 * Builds the alert object shown to the user. It returns null when an exception hits before the
	 * object exists, for example a null alert. After that point, an exception returns the object
	 * filled up to the failing put. deviceLockStatus is sent as the string "true" or "false" on
	 * both paths.
	 */
	public static JSONObject getCallAlertJson(PoCAlert x_obj_EmergencyAlert, boolean x_deviceLockStatus)
  {
		JSONArray jsonArraySmsInfo = new JSONArray();
		JSONObject jsonObjSmsInfo=null;
       try
       {

    	   // Alerts of type SM bypass the field-by-field build and use the alert's own toJson,
    	   // with only the lock status added.
    	   if (EnumAlertType.ENUM_ALERT_TYPE_SM == x_obj_EmergencyAlert.getAlertType())
           {
    		   jsonObjSmsInfo= x_obj_EmergencyAlert.toJson();
               jsonObjSmsInfo.put("deviceLockStatus", String.valueOf(x_deviceLockStatus));
               return jsonObjSmsInfo;
           }
    	   else
    	   {
    		   
    		   jsonObjSmsInfo= new JSONObject();
    		   jsonObjSmsInfo.put("displayName", x_obj_EmergencyAlert.getTitle());  //displayName
	    	   jsonObjSmsInfo.put("teluri", x_obj_EmergencyAlert.getTelUri());
	    	   jsonObjSmsInfo.put("originatorName", x_obj_EmergencyAlert.getGroupId());
	    	   // The name is wrapped with BidiFormatter.unicodeWrap, which adds directional marks
	    	   // when needed so mixed right-to-left and left-to-right names display correctly
	    	   // inside other text.
	    	   jsonObjSmsInfo.put("name", BidiFormatter.getInstance().unicodeWrap(x_obj_EmergencyAlert.getName()));
	    	   jsonObjSmsInfo.put("alertType", x_obj_EmergencyAlert.getAlertType().getAlertCode());
	    	   jsonObjSmsInfo.put("callType", x_obj_EmergencyAlert.getCallType().getValue());
	    	   // Emergency alerts must be EmergecyAlert instances, since the timestamp is read
	    	   // through a cast. Another class throws ClassCastException, which the outer catch
	    	   // turns into a partly filled result.
	    	   if (x_obj_EmergencyAlert.getAlertType() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY)
	    	   {
	    		   jsonObjSmsInfo.put("timeStamp", ((EmergecyAlert) x_obj_EmergencyAlert).getTimeStamp());
	    	   }
	    	   else
	    	   {
	    		   jsonObjSmsInfo.put("timeStamp", x_obj_EmergencyAlert.getTimeStamp());
	    	   }
	    	   
	    	   jsonObjSmsInfo.put("deviceLockStatus", String.valueOf(x_deviceLockStatus));
	    	   // alertQueueSize reports how many alerts PoCAlertQueue currently holds, read at the
	    	   // moment the JSON is built.
	    	   jsonObjSmsInfo.put("alertQueueSize", PoCAlertQueue.getInstance().getAlertQueueSize());
	    	   
	    	   // Emergency alerts get five extra keys, each filled from the EmergecyAlert getter
	    	   // on the same line.
	    	   if (x_obj_EmergencyAlert.getAlertType() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY)
	    	   {
	    		   EmergecyAlert emrgAlert = (EmergecyAlert) x_obj_EmergencyAlert;
	    		   jsonObjSmsInfo.put("emrgAlertType", emrgAlert.getEmrgAlertType());
	    		   jsonObjSmsInfo.put("emrgStartReason", emrgAlert.getReason());
	    		   jsonObjSmsInfo.put("emrgCancelReason", emrgAlert.getCount());
	    		   jsonObjSmsInfo.put("targetType", emrgAlert.getStatus());
	    		   jsonObjSmsInfo.put("targetId", emrgAlert.getText());
	    	   }
	    	   
	           // Video call types override values written earlier. For example, a private video
	           // alert ends with alertType 5 and callType 12 in place of the enum values set
	           // above. Non-video types keep their own call type value.
	           int videoCallType;

	           if (x_obj_EmergencyAlert.getCallType() == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
	    	   {
	             videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue();
	             jsonObjSmsInfo.put("alertType", 5);
	    	   }
	           else if (x_obj_EmergencyAlert.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
	    	   {
	             videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
	             jsonObjSmsInfo.put("alertType", 5);
	    	   }
	           else if (x_obj_EmergencyAlert.getCallType() == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
	    	   {
	             videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue();
	             jsonObjSmsInfo.put("alertType", 5);
	    	   }
	           else if (x_obj_EmergencyAlert.getCallType() == EnumCallType.ENUM__GROUP_VIDEO_CALL)
	    	   {
	             videoCallType = VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue();
	             jsonObjSmsInfo.put("alertType", 5);
	    	   }
	           else
	           {
	             videoCallType = x_obj_EmergencyAlert.getCallType().getValue();
	           }

	           // This put replaces the callType written before the emergency fields, so the final
	           // value is the one chosen in the branch above.
	           jsonObjSmsInfo.put("callType", videoCallType);
	           jsonArraySmsInfo.put(jsonObjSmsInfo);
	    	   
	    	   Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getCallAlertJson = " + CustomLogPrinter.processArray(jsonArraySmsInfo));

	           return jsonObjSmsInfo;
    	   }
           
       }
       catch (Exception e)
       {
               Logger.logIfTraceEnabled("com.fenmezo.ui.util.JSONObjectData", "Error in getCallAlertJsonArray() :: " + e.getMessage());
       }
       return jsonObjSmsInfo;
}
 
  
  /**
   * Builds a user-check object with signal, battery and emergency fields and a location array
   * holding one object. x_sSetWalkInfo and its location info must be non-null, because only
   * JSONException is caught. getStLocationInfo is called once per location field.
   */
  public static JSONObject getUserCheckJson(String x_strUri, KN_UserCheckInfo x_sSetWalkInfo)  
  {
    JSONObject jsonObjLocation = new JSONObject();
    try
    {
      
          
          jsonObjLocation.put("uri", x_strUri); 
     
                
          
          jsonObjLocation.put("reqInfoBits", x_sSetWalkInfo.getReqInfoBit());            
          jsonObjLocation.put("cellSignal", x_sSetWalkInfo.getICellSignalStrength());
          jsonObjLocation.put("wifiSignal", x_sSetWalkInfo.getIWifiSignalStrength());
          jsonObjLocation.put("batteryLevel", x_sSetWalkInfo.getIBatteryAvailability());
          jsonObjLocation.put("batteryStatus", x_sSetWalkInfo.getBBatteryCharging());
          jsonObjLocation.put("emergencyStatus", x_sSetWalkInfo.getBEmergencyStatus());
          
          JSONArray objJSONArrLocationInfo = new JSONArray();
          JSONObject objJSONLocationInfo = new JSONObject();
          
          objJSONLocationInfo.put("lat", x_sSetWalkInfo.getStLocationInfo().getLatitude());
          objJSONLocationInfo.put("long", x_sSetWalkInfo.getStLocationInfo().getLongitude());
          objJSONLocationInfo.put("time", x_sSetWalkInfo.getStLocationInfo().getTimeStamp());
          objJSONLocationInfo.put("mcc", x_sSetWalkInfo.getStLocationInfo().getMcc());
          objJSONLocationInfo.put("mnc", x_sSetWalkInfo.getStLocationInfo().getMnc());
          objJSONLocationInfo.put("lac", x_sSetWalkInfo.getStLocationInfo().getLac());
          objJSONLocationInfo.put("cellId", x_sSetWalkInfo.getStLocationInfo().getCellId());
          objJSONLocationInfo.put("hAccuracy", x_sSetWalkInfo.getStLocationInfo().getHoriztlAccuracy());
        
          objJSONArrLocationInfo.put(objJSONLocationInfo);
          jsonObjLocation.put("location", objJSONArrLocationInfo );
          
          return jsonObjLocation;
       
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonObjLocation;
  }
  
//Updating  videocall talker info
  public static void setVideoTalkerInfo(String message)
  {

    // Sets talkerInfo on the first object of each static video array that is non-null. Each array
    // has its own try, so an empty array, which makes getJSONObject(0) throw JSONException, only
    // skips that array. The objects are changed in place, so every holder of these arrays sees the
    // new value.
    if (GlobalSettingsAgent.videoPullCallJsonArray != null)
    {
       try
            {
              GlobalSettingsAgent.videoPullCallJsonArray.getJSONObject(0).put("talkerInfo", message);
            }
        catch (Exception e)
           {
             Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setVideoTalkerInfo:"+e.getMessage());
           }
    }
    if (GlobalSettingsAgent.videoCallJsonArray != null)
    {
        try
        {
          GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).put("talkerInfo", message);
        }
        catch (Exception e) 
      {
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setVideoTalkerInfo:"+e.getMessage());
       }
    }
  }
   
  /**
   * Adding only the emergency Org Details of the User who started this Emergency
   * @param jsonObj
   * @param locationInfo
   * @param userUri
   */
  public static void addEmergencyOrgInfo(JSONObject jsonObj , LocationInfoHolder locationInfo, String userUri)
  {
	  // Adds emrgOrgInfo built from a location holder. When none is passed, the location is looked
	  // up in PoCAlertQueue by userUri. If nothing is found, orgData stays null, and put with null
	  // removes any existing emrgOrgInfo key instead of adding one. A null jsonObj or any other
	  // exception is only logged.
	  try
	  {
           if(locationInfo == null)
	        	locationInfo = PoCAlertQueue.getInstance().findLocationInfo(userUri);
           
	       JSONObject orgData = null;
           
            if(null != locationInfo)
           {
            // The object has four top-level fields and a location array holding one object. Each
            // key is filled from the LocationInfoHolder getter on its line; these pairings are the
            // emitted format, so change them only together with the code that reads them.
            JSONObject emrgOrgObj = new JSONObject();
          
            emrgOrgObj.put("wifiSignal", locationInfo.getAccuracy());
            emrgOrgObj.put("cellSignal", locationInfo.getHeading());
            emrgOrgObj.put("batteryLevel", locationInfo.getSpeed());
            emrgOrgObj.put("batteryStatus", locationInfo.isValid());
            
            JSONObject jsonObjLoc = new JSONObject();
            JSONArray jsonArrLoc = new JSONArray();
            jsonObjLoc.put("cellId", locationInfo.getProvider());
            jsonObjLoc.put("hAccuracy", locationInfo.getStreet());
            jsonObjLoc.put("lac", locationInfo.getAddress());
            jsonObjLoc.put("lat", locationInfo.getLatitude());
            jsonObjLoc.put("long", locationInfo.getLongitude());
            jsonObjLoc.put("mcc", locationInfo.getAltitude());
            jsonObjLoc.put("mnc", locationInfo.getTimestamp());
            jsonObjLoc.put("time", locationInfo.getZipCode());
            jsonObjLoc.put("vAccuracy", locationInfo.getCountry());
            jsonObjLoc.put("altitude", locationInfo.getDescription());
            jsonArrLoc.put(jsonObjLoc);
            
            emrgOrgObj.put("location", jsonArrLoc);
            
            orgData = emrgOrgObj;
            
           }
           jsonObj.put("emrgOrgInfo",orgData);
	   }
	   catch(Exception e)
	   {
		   Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", e.getMessage());
	   }
  }
  
  
/**
 * Sets ringingStatus only on the first object of videoCallJsonArray, and only when that array is
 * non-null. An empty array makes getJSONObject(0) throw, which is logged and ignored.
 */
public static void setVideoCallRingingStatus(boolean isRinging)
  {
    
    if (GlobalSettingsAgent.videoCallJsonArray != null)
    {
        try
        {
          GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).put("ringingStatus", isRinging);
        }
        catch (Exception e) 
      {
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setVideoCallRingingStatus:"+e.getMessage());
       }
    }
  }

  /**
   * This method formats the call history JSON array to send to UI.
   */
  public static JSONArray getCallHistoryJsonArray()
  {
    
    // Returns one flat array with an object per history entry. jsonArrayIterator is the result;
    // jsonArray is returned only when history is unsupported, and is otherwise used only for the
    // log line. Only JSONException is caught, so a null collection or a null call type propagates
    // to the caller.
    JSONArray jsonArray = new JSONArray();
    JSONArray jsonArrayIterator = new JSONArray();
    try
    {
      // If Device does not support History, than don't collect history records.
      if (!DeviceSpecificFeatureBitHandler.getInstance().isSupportHistory())
      {
        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "-----No need to process History. Since this device not supports History ----");
        return jsonArray;
      }

      ICallsManager jobj = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);

      // Entries come from getCallList, and each entry's details come from getActiveCalls further
      // down, not from a per-entry lookup.
      ICollection histroryCallList = jobj.getCallList();
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History records collection size() : " + histroryCallList.size());
      IIterator iterator = histroryCallList.iterator();

      while (iterator.hasNext())
      {
        // Each element is cast to PocCallEntry. Null elements are skipped and add nothing to the
        // output.
        PocCallEntry objPocCallEntry = (PocCallEntry) iterator.getNext();
        JSONObject jsonObjectIterator = new JSONObject();
        if (objPocCallEntry != null)
        {
          // first add timeStamp and color and avatar
          jsonObjectIterator.put("timeStamp", Long.toString(objPocCallEntry.getTimestamp()));

          EnumCallType enumCallType = objPocCallEntry.getCallType();
          // The color helper is fetched for each entry. If it is null, color and avatar are left
          // out even when the PoCMacro flag is on.
          IImageColorDBHelper imageColorDbHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
          // Chooses id by call type. Personal alerts and private calls use getCallId; pre-arranged
          // group, broadcast and status message calls use getRegion; ad hoc calls use getRegion,
          // except received ad hoc video calls, which use getCallNote. For example, a received ad
          // hoc video call with note "t42" gets id "t42". Other types get no id. A null call type
          // makes the switch throw NullPointerException.
          switch (enumCallType)
          {
            case ENUM_INSTANT_PERSONAL_ALERT:
              if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
              {
                jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
              }
              jsonObjectIterator.put("id", objPocCallEntry.getCallId());
              break;
            case ENUM_ONE_TO_ONE_PRIVATE_CALL:
            case ENUM_PRIVATE_VIDEO_CALL:
              if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
              {
                jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
              }
              jsonObjectIterator.put("id", objPocCallEntry.getCallId());
              break;
            case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
            case ENUM_BROADCAST_GROUP_CALL:
            case ENUM_STATUS_MESSAGE_ALERT:
            case ENUM_PRE_ARRANGED_GROUP_CALL:
              if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
              {
                jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
              }
              jsonObjectIterator.put("id", objPocCallEntry.getRegion());
              break;
            case ENUM_ADHOC_GROUP_CALL:
            case ENUM_ADHOC_GROUP_VIDOE_CALL:
              if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
              {
                jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
              }
              // incoming adhoc video calls use the call note (thread id) as id
              if (enumCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
              {
                if (objPocCallEntry.getCallDirection() == EnumCallDirection.ENUM_RECEIVED)
                {
                  jsonObjectIterator.put("id", objPocCallEntry.getCallNote());
                }
                else
                {
                  jsonObjectIterator.put("id", objPocCallEntry.getRegion());
                }
              }
              else
              {
                jsonObjectIterator.put("id", objPocCallEntry.getRegion());
              }

              break;
            default:
              break;
          }

          // add video/audio call type of call.
          if (enumCallType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
            jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
          else if (enumCallType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
            jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
          else if (enumCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
          {
            // A received ad hoc video call is reported as private video (12) and an outgoing one
            // as ad hoc group video (14), matching how its id was chosen above.
            if (objPocCallEntry.getCallDirection() == EnumCallDirection.ENUM_RECEIVED)
              jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
            else
              jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
          }
          else
            jsonObjectIterator.put("calltype", enumCallType.getValue());

          // The call direction is sent as its integer value.
          jsonObjectIterator.put("callDirection", objPocCallEntry.getCallDirection().getValue());
          jsonObjectIterator.put("calledParty", objPocCallEntry.getLocation());

          jsonObjectIterator.put("groupName", objPocCallEntry.getDescription());
          jsonObjectIterator.put("calledPartyId", objPocCallEntry.getStatus());
          jsonObjectIterator.put("callId", objPocCallEntry.getGroupId());
          jsonObjectIterator.put("originator", objPocCallEntry.getCallerName());
          jsonObjectIterator.put("originatorId", objPocCallEntry.getCallId());
          jsonObjectIterator.put("phoneNumber", objPocCallEntry.getCallTitle());// phone number.
          jsonObjectIterator.put("threadId", objPocCallEntry.getCallNote());
          jsonObjectIterator.put("smValue", objPocCallEntry.getExtraData());

          // Names and ids are paired by index, and the loop length comes from the id array, so the
          // name array must be at least as long or ArrayIndexOutOfBoundsException propagates. For
          // example, names ["A","B"] with ids ["1","2"] give
          // [{"name":"A","id":"1"},{"name":"B","id":"2"}]. If either array is null, participants
          // is an empty array.
          String[] strNamev = objPocCallEntry.getParticipantIds();
          String[] strPhonev = objPocCallEntry.getInviteeIds();
          if (strNamev != null && strPhonev != null)
          {
            Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History Participants Not NULL!!");
            JSONObject jobObj = null;      
            int iSizev = strPhonev.length;     
            JSONArray participantJsonArray = new JSONArray();
            for (int i = 0; i < iSizev; i++)
            {         
              jobObj = new JSONObject();
              jobObj.put("name", strNamev[i]);
              jobObj.put("id", strPhonev[i]);
              participantJsonArray.put(jobObj);            
            }

            jsonObjectIterator.put("participants", participantJsonArray);
          }
          else
          {
            jsonObjectIterator.put("participants", new JSONArray());
          }

          // The same active-calls collection is walked again for every history entry, with a fresh
          // iterator each time. Every entry therefore gets one details object per record in that
          // collection, and the id, color and avatar are taken from the entry, not the record.
          ICollection iCollection = jobj.getActiveCalls();
          JSONArray detailsJsonArray = new JSONArray();
          IIterator iterator2 = iCollection.iterator();
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History-detail records collection size() : " + iCollection.size());

          while (iterator2.hasNext())
          {
            PocCallDetailRecord objPocCallDetailRecord = (PocCallDetailRecord) iterator2.getNext();
            JSONObject detailsJsonObject = new JSONObject();
            // A null record still appends an empty object to details, so the details length always
            // matches the collection's iteration count.
            if (objPocCallDetailRecord != null)
            {

              switch (enumCallType)
              {
                case ENUM_INSTANT_PERSONAL_ALERT:
                  if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
                  {
                    detailsJsonObject.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                    detailsJsonObject.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  }
                  detailsJsonObject.put("id", objPocCallEntry.getCallId());
                  break;
                case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                case ENUM_PRIVATE_VIDEO_CALL:
                  if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
                  {
                    detailsJsonObject.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                    detailsJsonObject.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  }
                  detailsJsonObject.put("id", objPocCallEntry.getCallId());
                  break;
                case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
                case ENUM_STATUS_MESSAGE_ALERT:
                case ENUM_PRE_ARRANGED_GROUP_CALL:
                  if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
                  {
                    detailsJsonObject.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                    detailsJsonObject.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  }
                  detailsJsonObject.put("id", objPocCallEntry.getRegion());
                  break;
                case ENUM_BROADCAST_GROUP_CALL:
                  if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
                  {
                    detailsJsonObject.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                    detailsJsonObject.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  }
                  detailsJsonObject.put("id", objPocCallEntry.getRegion());

                  // Broadcast calls get a delivery_report with three counters, but only when the
                  // broadcast feature bit is on, the record has a report, and that report is
                  // non-null.
                  if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP))
                  {

                    if (objPocCallDetailRecord.hasDeliveryReport())
                    {
                      PocBgcDR bgcDrData = objPocCallDetailRecord.getDeliveryReport();
                      if (bgcDrData != null)
                      {
                        JSONObject broadcastCallObject = new JSONObject();
                        broadcastCallObject.put("success", bgcDrData.getErrorCode());
                        broadcastCallObject.put("failure", bgcDrData.getGroupId());
                        broadcastCallObject.put("total", bgcDrData.getRetryCount());
                        detailsJsonObject.put("delivery_report", broadcastCallObject);
                      }
                    }
                  }
                  break;
                case ENUM_ADHOC_GROUP_CALL:
                case ENUM_ADHOC_GROUP_VIDOE_CALL:
                  if (PoCMacro.colorAndAvatarEnabled && imageColorDbHelper != null)
                  {
                    detailsJsonObject.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                    detailsJsonObject.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  }

                  // incoming adhoc video calls use the call note (thread id) as id
                  if (enumCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
                  {
                    if (objPocCallEntry.getCallDirection() == EnumCallDirection.ENUM_RECEIVED)
                    {
                      detailsJsonObject.put("id", objPocCallEntry.getCallNote());
                    }
                    else
                    {
                      detailsJsonObject.put("id", objPocCallEntry.getRegion());
                    }
                  }
                  else
                  {
                    detailsJsonObject.put("id", objPocCallEntry.getRegion());
                  }

                  break;
                default:
                  break;
              }

              // The start and end times are sent as decimal strings, while timeStampOrig below is
              // sent as a number.
              detailsJsonObject.put("callDuration", Long.toString(objPocCallDetailRecord.getStartTime()));

              detailsJsonObject.put("timeStampOne", Long.toString(objPocCallDetailRecord.getEndTime()));
              detailsJsonObject.put("timeStampTwo", Long.toString(objPocCallDetailRecord.getEndTime()));

              detailsJsonObject.put("threadId", objPocCallDetailRecord.getDurationMillis());
              detailsJsonObject.put("callDirection", objPocCallDetailRecord.getCallDirection().getValue());

              // add video/audio call type of call.
              if (objPocCallDetailRecord.getCallType() == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
                detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
              else if (objPocCallDetailRecord.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
                detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
              else if (enumCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
              {
                // Matches the entry-level mapping: a received ad hoc video call is sent as 12 and
                // an outgoing one as 14. This branch tests the entry's type, while the two
                // branches before it test the record's type.
                if (objPocCallEntry.getCallDirection() == EnumCallDirection.ENUM_RECEIVED)
                  detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                else
                  detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
              }
              else
                detailsJsonObject.put("callType", objPocCallDetailRecord.getCallType().getValue());

              detailsJsonObject.put("originator", objPocCallDetailRecord.getCallId());
              detailsJsonObject.put("timeStampOrig", objPocCallDetailRecord.getEndTime());
            }

            // This runs for null records too, which is why empty detail objects can appear.
            detailsJsonArray.put(detailsJsonObject);
          }

          jsonObjectIterator.put("details", detailsJsonArray);
          // getJSONObject throws JSONException when freqData is missing and NullPointerException
          // when getFrequencyData returns null. The JSONException ends the whole build at the
          // outer catch, returning only the entries appended so far and skipping clearCalls.
          jsonObjectIterator.put("freqData", objPocCallEntry.getFrequencyData().getJSONObject("freqData"));
          
          // jsonArrayIterator is the returned list; jsonArray receives a reference to it on each
          // pass and is only logged.
          jsonArrayIterator.put(jsonObjectIterator);
          jsonArray.put(jsonArrayIterator);
        }
      }

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History Threads = " + CustomLogPrinter.processArray(jsonArray) + " Array length=" + jsonArrayIterator.length());
      // clearCalls is reached only when the loop finished without an exception, so a failed build
      // leaves the calls manager's records in place.
      jobj = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
      jobj.clearCalls();
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "------------Clear History objects-----------");
      return jsonArrayIterator;
    }
    catch (JSONException jsone)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", jsone);
    }
    return jsonArrayIterator;
  }

  /**
   * Replaces GlobalSettingsAgent.videoPullCallJsonArray with a fresh one-element array and returns
   * that static array, not jsonArrayVideoCall, which wraps it only for logging. The setters in
   * this class later patch element 0 of it in place. callType is fixed at private video (12),
   * whatever callType is passed.
   */
  public static JSONArray getVideoPullCallJsonArray(String displayName, String mdnNumber, String callerName, long callId, EnumCallType callType, String groupId, KN_MCVDEO_PRIV_ANSWER_MODE eMCVideoAnswerMode)
  {
    JSONArray jsonArrayVideoCall = new JSONArray();

    try
    {
      // The field is replaced before any put. If a put then throws, the field holds an empty or
      // partial array, and the previous array is no longer referenced from here.
      GlobalSettingsAgent.videoPullCallJsonArray = new JSONArray();

      JSONObject jsonObjContact = new JSONObject(); // single object

      jsonObjContact.put("displayName", displayName);
      jsonObjContact.put("mdn", mdnNumber);
      jsonObjContact.put("originatorName", callerName);
      jsonObjContact.put("videoCallId", callId);
      // Unlike the incoming video call object, this one uses the key videoPullAnswerMode, which is
      // true only for the AUTO mode.
      jsonObjContact.put("videoPullAnswerMode", eMCVideoAnswerMode == KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO);
      jsonObjContact.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
      jsonObjContact.put("groupId", groupId);
      jsonObjContact.put("cameraId", 0);

      GlobalSettingsAgent.videoPullCallJsonArray.put(jsonObjContact);

      jsonArrayVideoCall.put(GlobalSettingsAgent.videoPullCallJsonArray);

      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "getInComingCallData JSON array :: " + CustomLogPrinter.processArray(jsonArrayVideoCall));
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return GlobalSettingsAgent.videoPullCallJsonArray;
  }

  
  /**
   * Builds the JSON object of a contact.
   * 
   * @param objPoCContact
   *
   **/  
  public static JSONObject getContactJson(IPoCContact objPoCContact)
  {
    // Builds the same fields as getContactUpdateJson but returns the bare object without the
    // wrapping array. The contact and its number must be non-null, since getNumber is dereferenced
    // before the try.
    String strPhone = objPoCContact.getNumber();
    JSONObject jsonObjContact = null;
    try
    {
      jsonObjContact = new JSONObject();

      jsonObjContact.put("subsName", objPoCContact.getName());
      if (strPhone.startsWith("tel:"))
      {
        strPhone = strPhone.substring(5);
      }
      
      // PBX contacts and ids containing '*' pass the contact id as MDN
      // instead of the phone number.
      String number = objPoCContact.getId();
      // Same rule as in getContactUpdateJson: a PBX contact, or an id containing '*', sends the id
      // as mdn; otherwise the processed phone number is sent.
      if((null != number && number.contains("*")) || objPoCContact.isPBXContact())
      {
        jsonObjContact.put("mdn", number);
      }
      else
      {
        jsonObjContact.put("mdn", strPhone);
      }
      jsonObjContact.put("presence", objPoCContact.getPresence().getValue());
      jsonObjContact.put("subscriptionType", objPoCContact.getMemberType().getValue());
      jsonObjContact.put("favorite", objPoCContact.isFavorite());
      jsonObjContact.put("privilegeType", objPoCContact.getPrivilegeType().getValue());

      // add color and avatar into JSON if colorAndAvatarEnabled is set
      if (PoCMacro.colorAndAvatarEnabled)
      {
        jsonObjContact.put("color", Integer.toString(objPoCContact.getColor()));
        jsonObjContact.put("avatar", Long.toString(objPoCContact.getAvatar()));
      }
      
      //PBX duplex contact
      if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX))
      {
        jsonObjContact.put("isPBXContact", objPoCContact.isPBXContact());
        jsonObjContact.put("dtmf", objPoCContact.getDtmf());
      }
      jsonObjContact.put("teluri", objPoCContact.getNumber());
      return jsonObjContact;
    }
    catch (JSONException e)
    {
      Logger.logStackTrace("com.fenmezo.ui.util.JSONObjectData", e);
    }
    return jsonObjContact;
  }
  // Update location watcher property in different arrays 
  public static void setLocationWatcher(int locationWatcher)
  {
        // Writes locationWatcher into the first object of up to four static call arrays, checking
        // each for null and guarding each with its own try. A missing or empty array is skipped
        // without affecting the others.
        if (GlobalSettingsAgent.videoPullCallJsonArray != null)
        {
                try
                {
                        GlobalSettingsAgent.videoPullCallJsonArray.getJSONObject(0).put("locationWatcher", locationWatcher);
                }
                catch (Exception e)
                {
                        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setLocationWatcher:"+e.getMessage());
                }
        }
        if (GlobalSettingsAgent.videoCallJsonArray != null)
        {
                try
                {
                       GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).put("locationWatcher", locationWatcher);
                }
                catch (Exception e)
                {
                        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setLocationWatcher:"+e.getMessage());
                }
        }
        if (GlobalSettingsAgent.callJsonArray != null)
        {
                try
                {
                       GlobalSettingsAgent.callJsonArray.getJSONObject(0).put("locationWatcher", locationWatcher);
                }
                catch (Exception e)
                {
                        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setLocationWatcher:"+e.getMessage());
                }
        }
        if (GlobalSettingsAgent.activeCallJsonArray != null)
        {
                try
                {
                       GlobalSettingsAgent.activeCallJsonArray.getJSONObject(0).put("locationWatcher", locationWatcher);
                }
                catch (Exception e)
                {
                        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setLocationWatcher:"+e.getMessage());
                }
        }
  }

  
  
  /**
   * This method formats the history records
   * 
   */

  public static JSONArray getHistoryRecordsJsonArrayInitial()
  {

    // Builds the initial history list. Unlike getCallHistoryJsonArray, it takes every record via
    // getCallsByType(ENUM_ANY_CALL_TYPE), looks up each entry's own detail records by its call
    // note, and always uses getRegion for id. It also adds freqData only when present and catches
    // any Exception, logging it and returning the entries built so far without calling clearCalls.
    JSONArray jsonArray = new JSONArray();
    JSONArray jsonArrayIterator = new JSONArray();
    try
    {
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "-----Entry getHistoryRecordsJsonArrayInitial ----");
      // If Device does not support History, than don't collect history records.
      if (!DeviceSpecificFeatureBitHandler.getInstance().isSupportHistory())
      {
        Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "-----No need to process History. Since this device not supports History ----");
        return jsonArray;
      }
      
      ICallsManager jobj = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
      ICollection histroryCallList;

      // Get all History records from CDE ...
      histroryCallList = jobj.getCallsByType(EnumCallType.ENUM_ANY_CALL_TYPE);
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "-----History records collection size() : " + histroryCallList.size());
      IIterator iterator = histroryCallList.iterator();

      while (iterator.hasNext())
      {
        PocCallEntry objPocCallEntry = (PocCallEntry) iterator.getNext();
        JSONObject jsonObjectIterator = new JSONObject();
        if (objPocCallEntry != null)
        {
          // first add timeStamp and color and avatar
          jsonObjectIterator.put("timeStamp", Long.toString(objPocCallEntry.getTimestamp()));

          EnumCallType enumCallType = objPocCallEntry.getCallType();
          // Color and avatar need both the PoCMacro flag and a non-null helper. Broadcast group
          // calls are not listed in the switch, so they get neither key here.
          if (PoCMacro.colorAndAvatarEnabled)
          {

            IImageColorDBHelper imageColorDbHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
            if (imageColorDbHelper != null)
            {
              switch (enumCallType)
              {
                case ENUM_INSTANT_PERSONAL_ALERT:
                  jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                  jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  break;
                case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                case ENUM_PRIVATE_VIDEO_CALL:
                  jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                  jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  break;
                case ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL:
                case ENUM_STATUS_MESSAGE_ALERT:
                case ENUM_PRE_ARRANGED_GROUP_CALL:
                  jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                  jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  break;
                case ENUM_ADHOC_GROUP_CALL:
                case ENUM_ADHOC_GROUP_VIDOE_CALL:
                  jsonObjectIterator.put("color", Integer.toString(imageColorDbHelper.getColor(objPocCallEntry.getCallNote())));
                  jsonObjectIterator.put("avatar", Long.toString(imageColorDbHelper.getAvatar(objPocCallEntry.getCallNote())));
                  break;
                default:
                  break;
              }
            }
          }

          // add video/audio call type of call.
          if (enumCallType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
            jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
          else if (enumCallType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
            jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
          else if (enumCallType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
            jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
          else
            jsonObjectIterator.put("calltype", enumCallType.getValue());

          jsonObjectIterator.put("callDirection", objPocCallEntry.getCallDirection().getValue());
          jsonObjectIterator.put("calledParty", objPocCallEntry.getLocation());

          jsonObjectIterator.put("groupName", objPocCallEntry.getDescription());
          jsonObjectIterator.put("calledPartyId", objPocCallEntry.getStatus());
          jsonObjectIterator.put("callId", objPocCallEntry.getGroupId());
          // id here is taken from getRegion for every call type, including private calls and
          // alerts.
          jsonObjectIterator.put("id", objPocCallEntry.getRegion());
          jsonObjectIterator.put("originator", objPocCallEntry.getCallerName());
          jsonObjectIterator.put("originatorId", objPocCallEntry.getCallId());
          jsonObjectIterator.put("phoneNumber", objPocCallEntry.getCallTitle());// phone number.
          jsonObjectIterator.put("threadId", objPocCallEntry.getCallNote());

          String[] strNamev = objPocCallEntry.getParticipantIds();
          String[] strPhonev = objPocCallEntry.getInviteeIds();
          // When either array is null the participants key is left out entirely, whereas
          // getCallHistoryJsonArray writes an empty array.
          if (strNamev != null && strPhonev != null)
          {
            Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History Participants Not NULL!!");
            JSONObject jobObj = null;
			int iSizev = strPhonev.length;
            JSONArray participantJsonArray = new JSONArray();
            for (int i = 0; i < iSizev; i++)
            {
              jobObj = new JSONObject();
              jobObj.put("name", strNamev[i]);
              jobObj.put("id", strPhonev[i]);
              participantJsonArray.put(jobObj);
            }

            jsonObjectIterator.put("participants", participantJsonArray);
          }

          // Detail records are found by the entry's call note, so each entry lists only its own
          // records, unlike the shared active-calls list used in getCallHistoryJsonArray.
          ICollection iCollection = jobj.findCalls(objPocCallEntry.getCallNote());
          JSONArray detailsJsonArray = new JSONArray();
          IIterator iterator2 = iCollection.iterator();
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "History-detail records collection size() : " + iCollection.size());

          while (iterator2.hasNext())
          {
            PocCallDetailRecord objPocCallDetailRecord = (PocCallDetailRecord) iterator2.getNext();
            JSONObject detailsJsonObject = new JSONObject();
            if (objPocCallDetailRecord != null)
            {

              // delivery_report is added only when the broadcast feature bit is on, the record
              // itself is a broadcast group call, the record has a report, and that report is
              // non-null.
              if ((POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP)) && (objPocCallDetailRecord.getCallType() == EnumCallType.ENUM_BROADCAST_GROUP_CALL))
              {
                if (objPocCallDetailRecord.hasDeliveryReport())
                {
                  JSONObject broadcastCallObject = new JSONObject();
                  PocBgcDR bgcDrData = objPocCallDetailRecord.getDeliveryReport();
                  if (bgcDrData != null)
                  {
                    broadcastCallObject.put("success", bgcDrData.getErrorCode());
                    broadcastCallObject.put("failure", bgcDrData.getGroupId());
                    broadcastCallObject.put("total", bgcDrData.getRetryCount());
                    detailsJsonObject.put("delivery_report", broadcastCallObject);
                  }
                }
              }

              detailsJsonObject.put("callDuration", Long.toString(objPocCallDetailRecord.getStartTime()));
              detailsJsonObject.put("timeStampOne", Long.toString(objPocCallDetailRecord.getEndTime()));
              detailsJsonObject.put("timeStampTwo", Long.toString(objPocCallDetailRecord.getEndTime()));

              detailsJsonObject.put("threadId", objPocCallDetailRecord.getDurationMillis());
              detailsJsonObject.put("callDirection", objPocCallDetailRecord.getCallDirection().getValue());

              detailsJsonObject.put("originator", objPocCallDetailRecord.getCallId());
              detailsJsonObject.put("timeStampOrig", objPocCallDetailRecord.getEndTime());

              // add video/audio call type of call.
              EnumCallType callType = objPocCallDetailRecord.getCallType();

              // Each record also overwrites the entry's calltype, so the last non-null record
              // decides it. For example, an entry whose records are [audio call, private video
              // call] ends with calltype 12. With no records, the entry keeps the type set above.
              if (callType == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)
              {
                jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
                detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO.getValue());
              }
              else if (callType == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL)
              {
                jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
                detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue());
              }
              else if (callType == EnumCallType.ENUM_ADHOC_GROUP_VIDOE_CALL)
              {
                jsonObjectIterator.put("calltype", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
                detailsJsonObject.put("callType", VideoCallType.ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO.getValue());
              }
              else if (callType == EnumCallType.ENUM_STATUS_MESSAGE_ALERT)
              {
                Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Status Message History from cde smValue:" + objPocCallEntry.getExtraData());
                Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Status Message History from cde callType:" + callType.getValue());
                // Status message records copy the entry's extra data into smValue on both the
                // entry and the detail object.
                jsonObjectIterator.put("smValue", objPocCallEntry.getExtraData());
                detailsJsonObject.put("smValue", objPocCallEntry.getExtraData());
                jsonObjectIterator.put("calltype", callType.getValue());
                detailsJsonObject.put("callType", callType.getValue());
              }
              else
              {
                jsonObjectIterator.put("calltype", callType.getValue());
                detailsJsonObject.put("callType", callType.getValue());
              }
            }

            // Null records still append an empty detail object.
            detailsJsonArray.put(detailsJsonObject);
          }

          jsonObjectIterator.put("details", detailsJsonArray);
          // freqData is added only when the frequency data exists and contains that key, so
          // entries without it are still built rather than ending the loop.
          if (objPocCallEntry.getFrequencyData() != null)
          {
            if (objPocCallEntry.getFrequencyData().has("freqData"))
              jsonObjectIterator.put("freqData", objPocCallEntry.getFrequencyData().getJSONObject("freqData"));
          }

          jsonArrayIterator.put(jsonObjectIterator);
          jsonArray.put(jsonArrayIterator);
        }
      }

      // clear once job is finished
      jobj = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
      // Reached only when the loop finished; any exception goes to the catch below and leaves the
      // records uncleared.
      jobj.clearCalls();
      return jsonArrayIterator;
    }
    catch (Exception jsone)
    {
      Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "From exception " + jsone.getMessage());
    }
    return jsonArrayIterator;
  }
  
  
  //Updating  videocall privilege type
  public static void setPrivilegeType(int privilegeType)
  {
    // Writes privilegeType into the first object of each static video array that is non-null.
    // Group video calls (callType 13) get it as a string and all others as an int. For example, 2
    // on a group video call becomes "2", and on a private video call stays 2. A missing callType
    // makes getInt throw JSONException, which is logged, and privilegeType is then not written.
    Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "setPrivilegeType " + privilegeType);

    if (GlobalSettingsAgent.videoPullCallJsonArray != null)
    {
       try
            {
              int callType = GlobalSettingsAgent.videoPullCallJsonArray.getJSONObject(0).getInt("callType");
              if( callType == VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue())
              {
                GlobalSettingsAgent.videoPullCallJsonArray.getJSONObject(0).put("privilegeType", String.valueOf(privilegeType));
              }
              else
              {
                GlobalSettingsAgent.videoPullCallJsonArray.getJSONObject(0).put("privilegeType", privilegeType);
              }
            }
        catch (Exception e)
           {
             Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setVideoSuperVisorStatus:"+e.getMessage());
           }
    }
    if (GlobalSettingsAgent.videoCallJsonArray != null)
    {
        try
        {
          int callType = GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).getInt("callType");
          if( callType == VideoCallType.ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO.getValue())
          {
            GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).put("privilegeType", String.valueOf(privilegeType));
          }
          else
          {
            GlobalSettingsAgent.videoCallJsonArray.getJSONObject(0).put("privilegeType", privilegeType);
          }
        }
        catch (Exception e) 
      {
          Logger.logInfo("com.fenmezo.ui.util.JSONObjectData", "Exception in setVideoSuperVisorStatus:"+e.getMessage());
       }
    }
  }
  
  /**
   * Numeric call types written to JSON for video calls: unknown -1, private 12, group 13, ad hoc
   * group 14. The builders in this class read them through getValue.
   */
  public enum VideoCallType
  {
    ENUM_VIDEO_CALL_TYPE_UNKNOWN(-1), 
    ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO(12), 
    ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO(13), 
    ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO(14);

    /**
     * The number written into the callType and calltype keys for this constant.
     */
    public int value;

    VideoCallType(int value)
    {
      this.value = value;
    }

    /**
     * Returns a new array on each call, in declaration order, so callers may modify it without
     * affecting later calls.
     */
    public static VideoCallType[] getAll()
    {
      return new VideoCallType[] { ENUM_VIDEO_CALL_TYPE_UNKNOWN, ENUM_VIDEO_CALL_TYPE_PRIVATE_VIDEO, ENUM_VIDEO_CALL_TYPE_GROUP_VIDEO, ENUM_VIDEO_CALL_TYPE_ADHOC_GROUP_VIDEO };
    }

    public int getValue()
    {
      return value;
    }
  }
  
  /**
   * Reads the groups manager's camping state and returns a one-element array using the same keys
   * as getTgsStatusJsonArray. ON gives tgs_enabled true with the current group id; OFF gives false
   * with the current group id; NOT_ALLOWED gives false with an empty group id. Any other state
   * appends an empty object.
   */
  public static JSONArray getCampingStatusJsonArray()
  {
    
    JSONArray jsonArray = null;
     try
     {
       jsonArray = new JSONArray();
       JSONObject jsonObj = new JSONObject();
       // The cast assumes the factory returns an IGroupsManager for this key. A null manager
       // throws NullPointerException, which the JSONException catch does not handle.
       IGroupsManager groupmanager = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
       EnumCampingState campingState = groupmanager.getCampingState();
       if(campingState == EnumCampingState.ENUM_CAMPING_STATE_ON)
       {
          jsonObj.put("tgs_enabled", true);
          jsonObj.put("talk_group_id", groupmanager.getCurrentGroupId());
       }
       else if(campingState == EnumCampingState.ENUM_CAMPING_STATE_OFF)
       {
         jsonObj.put("tgs_enabled", false);
         jsonObj.put("talk_group_id", groupmanager.getCurrentGroupId());
       }
       else if(campingState == EnumCampingState.ENUM_CAMPING_STATE_NOT_ALLOWED)
       {
             jsonObj.put("tgs_enabled", false);
             jsonObj.put("talk_group_id", "");
       }
       
       jsonArray.put(jsonObj);
       return jsonArray;
     }
     catch(JSONException e)
     {
       // On JSONException the stack trace is printed and the array is returned, possibly empty.
       e.printStackTrace();
     }
     return jsonArray;
  }
  
}
