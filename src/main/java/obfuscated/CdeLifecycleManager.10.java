package obfuscated;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CLIENT_TYPE;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_Document;
import com.kn.jni.KN_DocumentList;
import com.kn.jni.KN_DocumentNew_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_TGSC_Config_Info;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.KN_TGSc_List_Info;
import com.kn.jni.KN_TGSc_List_Info_Array;
import com.kn.jni.KN_TalkGroups_Config_Info;
import com.kn.jni.SWIGTYPE_p_KN_CLIENT_TYPE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.fenmezo.jni.JNIBridge;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridges the app to the native CDE engine through the SWIG layer in CdeApi. Every native call
 * here follows one pattern: allocate a KN_ERROR holder, make the call, then read the status back
 * with get_enum_KN_ERROR.
 */
public class CdeLifecycleManager implements CdeInterface
{

   public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
   public static String EMPTY_STRING = new String();
   public int engineState ;

   @Override
   public DocumentRecord[] insertDocumentsById(ArrayList jsonDocList)
   {
      DocumentRecord[] documentRecords = null;
      try
      {
         int docCount = jsonDocList.size();
         documentRecords = new DocumentRecord[docCount];
         Logger2.log(logTag,"insertDocumentsById size:"+jsonDocList.size());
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
         Logger2.log(logTag,"KN_InsertDocumentsById: " + statusCode);

         // When the batch call as a whole succeeds, every record is marked SUCCESS, even if its
         // own docError is set. Only the counters below tell the per-document outcomes apart.
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger2.log(logTag,"KN_InsertDocumentsById 1...");
            for(int i=0;i<jsonDocList.size();i++)
            {
               KN_Document documentFromCde = docArray.getitem(i);
               KN_ERROR docError = documentFromCde.getDocError();
               Logger2.log(logTag,"documentFromCde.getDocError() KN_SUCCESS is:== "+docError);
               DocumentRecord individualDocRecord = new DocumentRecord();
               individualDocRecord.setDocumentId(documentFromCde.getDocId());
               individualDocRecord.setMigrationState(MigrationState.DOCUMENT_MIGRATION_STATE_SUCCESS);
               documentRecords[i] = individualDocRecord;
               // Exactly one of the three counters (success, already exists, failure) is
               // incremented per document.
               if(docError == KN_ERROR.KN_SUCCESS)
               {
                  int successCount = AppSettings.getInstance().getDocInsertSuccessCount();
                  AppSettings.getInstance().setDocInsertSuccessCount(successCount+1);
               }
               else
               {
                  if(docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
                  {
                     int existCount = AppSettings.getInstance().getDocAlreadyExistsCount();
                     AppSettings.getInstance().setDocAlreadyExistsCount(existCount+1);
                  }
                  else
                  {
                     int failCount = AppSettings.getInstance().getDocInsertFailureCount();
                     AppSettings.getInstance().setDocInsertFailureCount(failCount+1);
                  }
               }
               // Releases the native document for this slot after its id and error have been
               // copied into the record.
               documentFromCde.delete();
            }
         }
         else
         {
            Logger2.log(logTag,"KN_InsertDocumentsById 2...");

            // When the batch call fails, each document's own error decides its state. Success and
            // the two "already exists" codes still count as migrated, and anything else marks the
            // record FAILED.
            for(int i=0;i<jsonDocList.size();i++)
            {
               KN_Document documentFromCde = docArray.getitem(i);
               KN_ERROR docError = documentFromCde.getDocError();
               Logger2.log(logTag,"documentFromCde.getDocError() is:== "+docError);
               DocumentRecord individualDocRecord = new DocumentRecord();
               if(docError == KN_ERROR.KN_SUCCESS || docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
               {
                  individualDocRecord.setDocumentId(documentFromCde.getDocId());
                  individualDocRecord.setMigrationState(MigrationState.DOCUMENT_MIGRATION_STATE_SUCCESS);
                  documentRecords[i] = individualDocRecord;
                  documentFromCde.delete();
                  if (docError == KN_ERROR.KN_SUCCESS)
                  {
                     int successCount = AppSettings.getInstance().getDocInsertSuccessCount();
                     AppSettings.getInstance().setDocInsertSuccessCount(successCount + 1);
                  }
                  else
                  {
                     if (docError == KN_ERROR.KN_MCDATA_DB_DOC_ALREADY_EXISTS || docError == KN_ERROR.KN_SQLITE_DB_ENTRY_EXIST)
                     {
                        int existCount = AppSettings.getInstance().getDocAlreadyExistsCount();
                        AppSettings.getInstance().setDocAlreadyExistsCount(existCount + 1);
                     }
                  }
               }
               else
               {
                  individualDocRecord.setDocumentId(documentFromCde.getDocId());
                  individualDocRecord.setMigrationState(MigrationState.DOCUMENT_MIGRATION_STATE_FAILED);
                  // A single failed document sets the global migration-failed flag, and nothing in
                  // this class clears it again.
                  AppSettings.getInstance().setDocMigrationFailed(true);
                  documentRecords[i] = individualDocRecord;
                  documentFromCde.delete();
                  int failCount = AppSettings.getInstance().getDocInsertFailureCount();
                  AppSettings.getInstance().setDocInsertFailureCount(failCount+1);
               }
            }

         }
      }
      catch (Exception e)
      {
         // If an exception is thrown, the result is whatever was filled in before it. That is null
         // if it happens before the array is created, otherwise an array whose later slots may be
         // null.
         Logger2.log(logTag,"insertDocumentsById() Exception: " + e.getMessage());
      }

      return documentRecords;
   }


   /**
    * Reads a single int setting from the engine. It returns 0 when the call fails, when the
    * subscriber info is unavailable, or when the type is not mapped below, so callers cannot tell
    * 0 from "no value".
    */
   @Override
   public int getConfigInfo(ConfigInfoType configInfoType) {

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
            Logger2.log(logTag,"----KN_GetConfigInfo: " + value);

         } else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE) {
            Logger2.log(logTag,"----KN_GetConfigInfo: KN_ERROR.KN_SUBSCRIBER_INFO_UNAVAILABLE");
         }
      }
      catch(Exception e){
         Logger2.logException(logTag, e);
      }
      return value;
   }


   /**
    * Returns ENUM_INVALID_CLIENT_TYPE unless the engine reports success.
    */
   @Override
   public ClientType getClientType()
   {
      ClientType retClientType = ClientType.ENUM_INVALID_CLIENT_TYPE;
      try
      {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         SWIGTYPE_p_KN_CLIENT_TYPE clientType = CdeApi.new_KN_CLIENT_TYPE();

         CdeApi.KN_GetClientType(clientType, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag,"KN_GetClientType: " + statusCode);

         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS)
         {
            KN_CLIENT_TYPE pclientType = KN_CLIENT_TYPE.swigToEnum(CdeApi.get_enum_KN_CLIENT_TYPE(clientType));
            Logger2.log(logTag,"CDE KN_CLIENT_TYPE: " + pclientType);
            // Converts between the two enums by numeric value. This relies on ClientType using the
            // same numbering as KN_CLIENT_TYPE.
            retClientType = ClientType.fromValue(pclientType.swigValue());
            Logger2.log(logTag," PLT EnumClientType Converted: " + retClientType);
         }

         // Need to to delete the SWIGTYPE_p_KN_CLIENT_TYPE object that is allocated in new_KN_CLIENT_TYPE
         SWIGTYPE_p_void cptr = new SWIGTYPE_p_void(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(clientType), false);
         // The free runs whether or not the call succeeded, because the holder from
         // new_KN_CLIENT_TYPE is allocated either way.
         CdeApi.free(cptr);
      }
      catch (Exception e)
      {
         Logger2.logException(logTag, e);
      }

      Logger2.log(logTag, "PLT KN_CLIENT_TYPE: " + retClientType.getValue());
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
            Logger2.log(logTag,"fillTGscListsData:No lists Present...");
            return;
         }

         // The engine fills caller-provided structs, so every slot gets an allocated struct before
         // the call. The same pattern is used for the group array below.
         KN_TGSc_List_Info_Array tgscListArray = new KN_TGSc_List_Info_Array(noOfTgscLists);

         for (int i = 0; i < noOfTgscLists; i++) {
            KN_TGSc_List_Info tgscListInfo = new KN_TGSc_List_Info();
            tgscListArray.setitem(i, tgscListInfo);
         }
         Logger2.logEvent(Logger2.CATEGORY_API_CALL, Logger2.LEVEL_CALL, Logger2.STAGE_CALL, "CALLED KN_GetAllTGScLists");
         CdeApi.KN_GetAllTGScLists(noOfTgscLists, tgscListArray.cast(), errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag,"KN_GetAllTGScLists: " + statusCode);

         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_SUCCESS, Logger2.STAGE_RETURN, "RETURNED -> KN_GetAllTGScLists : " + statusCode);
         }
         else {
            Logger2.log(logTag, "Error in fetching TGSc lists " + KN_ERROR.swigToEnum(statusCode));
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_ERROR, Logger2.STAGE_RETURN, "RETURNED -> KN_GetAllTGScLists Error : " + statusCode);
            return;
         }
         for (int i = 0; i < noOfTgscLists; i++) {

            KN_TGSc_List_Info tgscList = tgscListArray.getitem(i);
            int groupCountInList = (int) tgscList.getNoOfGroups();
            String scanListID = tgscList.getScanListId();
            String scanListName = tgscList.getScanListName();

            Logger2.log(logTag, "Fetching TGSc lists details:-grpCount :- " + groupCountInList+"scListID :- "+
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
   public JSONObject getTalkGroupsConfigInfo(){
      JSONObject configJsonObj = new JSONObject();
      try {
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         KN_TalkGroups_Config_Info tgscList = new KN_TalkGroups_Config_Info();
         long cptr = KN_TalkGroups_Config_Info.getCPtr(tgscList);
         SWIGTYPE_p_void v = new SWIGTYPE_p_void(cptr, false);
         Logger2.logEvent(Logger2.CATEGORY_API_CALL, Logger2.LEVEL_CALL, Logger2.STAGE_CALL, "CALLED KN_GetConfigInfo KN_TALKGROUPS_CONFIG_INFO");
         CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_TALKGROUPS_CONFIG_INFO, v, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag, "--- KN_GetConfigInfo error code:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_SUCCESS, Logger2.STAGE_RETURN, "RETURNED KN_GetConfigInfo KN_TALKGROUPS_CONFIG_INFO --> " + statusCode);
         }
         else {
            Logger2.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(statusCode));
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_ERROR, Logger2.STAGE_RETURN,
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
         Logger2.logEvent(Logger2.CATEGORY_API_CALL, Logger2.LEVEL_CALL, Logger2.STAGE_CALL, "CALLED KN_GetConfigInfo");
         CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_TGSC_CONFIG_INFO, v, errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag, "--- KN_GetConfigInfo error code:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_SUCCESS, Logger2.STAGE_RETURN, "RETURNED KN_GetConfigInfo --> " + statusCode);
         }
         else {
            Logger2.log(logTag, "Error in Config data " + KN_ERROR.swigToEnum(statusCode));
            Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_ERROR, Logger2.STAGE_RETURN, "RETURNED KN_GetConfigInfo ErrorCode --> " + statusCode);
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
         if(FeatureFlags.channelGroupsEnabled){
            jsonTgscConfigObj.put("channelgrpcount",configInfo.getMaxNoChannels());
            jsonTgscConfigObj.put("modechangecapability", configInfo.getModeChangeCapability());
         }
         // This global is set from the mode-change capability whether or not the channel-groups
         // flag is on.
         AppSettings.remoteLocDisplacement = configInfo.getModeChangeCapability();
         Logger2.log(logTag,"--- KN_GetConfigInfo maxtgscgroups :-"+ configInfo.getMaxNoGrpsInScanList()+" maxtgscpriority :- "+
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
   @Override
   public void cancelUserProfileSelection()
   {
      try
      {
         AppSettings.getInstance().setUserProfiles(new JSONArray());
         this.engineState = 3;
         AppRestartStateMachine.getInstance().setState(9);
         Logger2.log(logTag, "Cancel user profile selection");
         Logger2.logEvent(Logger2.CATEGORY_API_CALL, Logger2.LEVEL_CALL, Logger2.STAGE_CALL, "Called Cancel user profile selection");
         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         CdeApi.KN_CancelUserProfileSelection(errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag, "KN_CancelUserProfileSelection: " + statusCode);
         Logger2.logEvent(Logger2.CATEGORY_API_RETURN, Logger2.LEVEL_SUCCESS, Logger2.STAGE_RETURN, "RETURNED ->KN_CancelUserProfileSelection: " + statusCode);
         UIController.getInstance().getProfileSelectionListener().onProfileSelectionCancelled();
      }
      catch (Exception e)
      {
         Logger2.logException(logTag, e);
      }
   }


   /**
    * This ignores its argument and only logs.
    */
   public void setInAppCameraSupported(boolean isCamSupported) {
      Logger2.log(logTag, "isInAppCameraSupported is not enabled");
   }

   /**
    * Remaps the 50-52 engine states, then asks the engine to log in. Each failure path leaves
    * engineState at 9.
    */
   @Override
   public ResultCode login() {
      try
      {
               if(   engineState == 50 ||
                       engineState == 51 ||
                       engineState == 52) {
                  Logger2.log(logTag,"mEngineState : "+engineState);
                  // UI state 2 moves the engine straight to the logged-in state 3. Any other UI
                  // state moves it to login-in-progress, 18.
                  if (UIEventStateMachine.getInstance().getState() == 2) {
                     Logger2.log(logTag,"Setting state as ENUM_STATE_APP_LOGGED_IN");
                     engineState = 3;
                  } else {
                     Logger2.log(logTag,"Setting state as ENUM_STATE_APP_LOGIN_IN_PROGRESS");
                     engineState = 18;
                  }
               }

         SWIGTYPE_p__KN_ERROR errorCode = CdeApi.new_KN_ERROR();
         Logger2.logEvent(Logger2.CATEGORY_LOGIN, Logger2.LEVEL_LOGIN_CALL, Logger2.STAGE_LOGIN_CALL, "CALLED knLogin()");
         CdeApi.KN_Login(errorCode);
         int statusCode = CdeApi.get_enum_KN_ERROR(errorCode);
         Logger2.log(logTag,"KN_Login: " + statusCode);
         Logger2.logEvent(Logger2.CATEGORY_LOGIN, Logger2.LEVEL_SUCCESS, Logger2.STAGE_LOGIN_RETURN, "RETURNED appLogin--> errorCode:" + statusCode);
         if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUCCESS) {
            // Set only on success, so that a location report is triggered after the first login.
            LocationReporter.InstanceHolder.getInstance().setInitialLoginTriggerNotSent(true);
            return (ResultCode.ENUM_SUCCESS);
         }
         else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_PUT_CLIENT_FS_PENDING) {
            AppSettings.getInstance().setClientFsUpdatePending(true);
            engineState = 9;
            return ResultCode.ENUM_UPDATE_CLIENT_FS_PENDING;
         }
         else if (KN_ERROR.swigToEnum(statusCode) == KN_ERROR.KN_SUBCRIBER_CONFIG_INVALID) {
            engineState = 9;
            return ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED;
         }

      }
      catch (Exception e)
      {
         Logger2.logException(logTag, e);
      }

      // Reached on any other status code or after an exception.
      engineState = 9;
      return (ResultCode.ENUM_FAILURE);
   }


   /**
    * Forwards the tone start or completion to the native side as an event with empty string
    * arguments and the last sync time. isUserinit is only logged.
    */
   public void  sendEmrgTonePlayOnCompletionCB(boolean isUserinit, boolean tonePlaystart){

               Logger2.log(logTag,"sendEmrgTonePlayOnCompletionCB() Entry..."+tonePlaystart + isUserinit);

               // 50 when the tone starts playing, 51 otherwise
               if(tonePlaystart){
                  JNIBridge.receivedEventString(50,"","",AppSettings.lastSyncTime);
               }else{
                  JNIBridge.receivedEventString(51,"","",AppSettings.lastSyncTime);

               }

   }

}
