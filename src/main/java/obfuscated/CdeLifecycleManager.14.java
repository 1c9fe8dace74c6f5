package obfuscated;
import android.os.HandlerThread;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_CQIReqInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FD_FILE_CATEGORY;
import com.kn.jni.KN_FD_SESSION_INITIATOR;
import com.kn.jni.KN_FD_SESSION_PRIORITY;
import com.kn.jni.KN_MIAttachmentInfo;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Struct_Array;
import com.kn.jni.KN_SM_CONFIG_INFO;
import com.kn.jni.KN_UI_COMPONENT;
import com.kn.jni.KN_UI_EVENT;
import com.kn.jni.KN_UserProfile;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import java.util.Arrays;
import java.util.concurrent.locks.Condition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeLifecycleManager implements  CdeInterface {

    public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
    public static String EMPTY_STRING = new String();

    public final Condition condition;
    public int engineState;
    public boolean busy   ;
    public HandlerThread handlerThread;


	@Override
	public void onContactSelected(ScreenType currentScreenType, JSONArray arr) {

		try {
			SWIGTYPE_p__KN_ERROR error_swig = null;
			error_swig = CdeApi.new_KN_ERROR();

			// CQI tracking is reported only for the callable-contact screen, and only while
			// wireless is running. A null array returns quietly.
			if (currentScreenType == ScreenType.ENUM_CALLABLE_CONTACT_SELECTED
					&& (AppSettings.wirelessRunning == true)) {
				if (arr == null) {
					return;
				}

				Logger2.log(logTag, "------array length" + arr.length());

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
			Logger2.log(logTag, "-----------------------error in recordActivityTraversal_CQI");
		}

	}	
	
    @Override
    public String getSelfMobileNumber2() {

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
            Logger2.log(logTag, "KN_GetSelfMobileNumber: " + errorCode);
            if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
                final String pttid = new String(mdn1, 0, len.value());
                Logger2.log(logTag, "Self pttNumber: " + pttid);
                return pttid;
            }
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
        // An empty string is returned both on a native error and on an exception, so callers
        // cannot tell the two apart.
        return "";
    }

	@Override
	public JSONObject downloadAttachment2(JSONObject json) {
		
		Logger2.log(logTag, "syncInput = " + json.toString());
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

	         Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.LEVEL_INFO, Logger2.PHASE_INVOKED, "CALLED KN_DownloadAttachment");

	          CdeApi.KN_DownloadAttachment(mIAttachmentInfo, pUiId.cast(), error_swig);
	          int errorKEnum = CdeApi.get_enum_KN_ERROR(error_swig);
	          Logger2.log(logTag, "---KN_DownloadAttachment() errorCode" + errorKEnum );
	          
	          
	          // The native call writes the download id through this pointer. It is read here
	          // regardless of the error code.
	          uiID = pUiId.value();
	         // The result always carries "errorCode" and "uiID" unless an exception occurs
	         // earlier. In that case an empty object is returned.
	         retJSONObject.put("errorCode", errorKEnum);
	         retJSONObject.put("uiID", uiID);
	          if(errorKEnum != KN_ERROR.KN_SUCCESS.swigValue()){
	        	   Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.LEVEL_WARN, Logger2.PHASE_RETURNED, "RETURNED KN_DownloadAttachment--> errorCode:"+ errorKEnum);	        	  
	        	   }
	          else{
	        	   Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.LEVEL_INFO, Logger2.PHASE_RETURNED, "RETURNED KN_DownloadAttachment--> errorCode:"+ errorKEnum);
	        	  
	          }
			
		} catch (Exception e) {
			
			Logger2.log(logTag, "---downloadAttachment() from exception" + e.getStackTrace());
			e.printStackTrace();
		}
	
		
		return  retJSONObject;
	}

    /**
     * Moves the restart state machine to 51, drops pending entries, records the status code and
     * resets the session tracker with that code.
     */
    public final void resetAfterError(int statusCode) {
        AppRestartStateMachine.getInstance().setState( 51 );
        AppSettings.getInstance().setPendingArray(new JSONArray());
        AppSettings.getInstance().setLastErrorCode(statusCode);
        EventDispatcher dispatcher = UIController.getEventDispatcher();
        dispatcher.getSessionTracker().reset(statusCode);
    }    
	/**
     * Gets the selected profile of the user.
     * 
     */

	  @Override
      public JSONObject getSelectedProfile() {


          JSONObject profileObject = new JSONObject();

          try {


              SWIGTYPE_p__KN_ERROR error_swig = null;
              error_swig = CdeApi.new_KN_ERROR();

              

        	  Logger2.log(logTag, "getSelectedProfile KN_GetSelectedProfile ");
        	  Logger2.logEvent(Logger2.CATEGORY_SETTINGS, Logger2.LEVEL_DEBUG, Logger2.PHASE_CALLED, "CALLED KN_GetSelectedProfile");

        	  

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
              Logger2.log(logTag, "KN_GetSelectedProfileerror :-"
                      + errorCode);

              if ((KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)) {

            	  Logger2.logEvent(Logger2.CATEGORY_PROFILE, Logger2.LEVEL_INFO, Logger2.CONTEXT_PROFILE, "RETURNED ->KN_GetSelectedProfile "+errorCode);

                  profileObject.put("profileName", profile.getProfileName());
                  // The native flags are numeric; any nonzero value maps to true.
                  profileObject.put("isDefault", (profile.getIsDefault() != 0) ? true : false);
                  profileObject.put("isSelected", (profile.getIsSelected() != 0) ? true : false);
                  profileObject.put("profileMDN", getProfileMdn());
                  profileObject.put("profileIndex",
                          profile.getProfileIndex());

                  Logger2.log(logTag, "profile data :" + profileObject);

                  AppSettings.getInstance().setProfileData(profileObject);


              } else {

            	  Logger2.logEvent(Logger2.CATEGORY_PROFILE, Logger2.LEVEL_WARN, Logger2.CONTEXT_PROFILE, "RETURNED ->KN_GetSelectedProfile Error Code ---> " + errorCode);

              }



          } catch (Exception excp) {
              excp.printStackTrace();
          }

          return profileObject;

	  }

    
    @Override
    public void getStatusMessageConfigInfo2(JSONObject jsonObject) {

      try{

    	  Logger2.logEvent(Logger2.CATEGORY_SETTINGS, Logger2.LEVEL_DEBUG, Logger2.PHASE_CALLED, "getStatusMessageConfigInfo");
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
            LocationTracker.getInstance().setLocationStalenessTimer(locationStalenessTimer);

            // The same four limits are copied into a separate object for the status message
            // controller, and only when this flag is on.
            if (FeatureFlags.forwardStatusConfig) {
              JSONObject jObject = new JSONObject();
              jObject.put("maxNumOfStatusMessages", maxNumStatusMessages);
              jObject.put("maxStatusMessageLen", maxStatusMessageLen);
              jObject.put("maxNumOfSMDestinations", maxNumOfDestinations);
              jObject.put("maxFormMsgLen", maxFormMsgLen);
              UIController.getEventDispatcher().getStatusMessageController().updateStatusConfig(jObject);
            }


            Logger2.log(logTag,"------Exiting getStatusMessageConfigInfo() "	+ "------maxNumOfStatusMessages: " + maxNumStatusMessages +
                    "maxStatusMessageLen:" + maxStatusMessageLen +
                    "maxNumOfSMDestinations: "+ maxNumOfDestinations +
                    "maxFormMsgLen: " + maxFormMsgLen +
                    "LocationStalenessTimer" + locationStalenessTimer);
          }

        }catch(Exception ex){
          Logger2.log(logTag,"---Error in getStatusMessageConfigInfo()---" + ex.getMessage());
        }
    }    

    @Override
    public void reConnect() {
        try {
            SWIGTYPE_p__KN_ERROR error_swig = null;
            error_swig = CdeApi.new_KN_ERROR();
            // The outcome is only logged; failures are not reported to the caller.
            CdeApi.KN_ReConnect(error_swig);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
            Logger2.log(logTag, "---KN_ReConnect: " + errorCode);
        } catch (Exception e) {
            Logger2.logException(logTag, e);
        }
    }

    /**
     * Enables profile based on profile name.
     * 
     * @param jsonObject
     *            that holds the profile name and its default and selected flags.
     */

    @Override
    public void setUserProfile(JSONObject jsonObject) {

        try {
            AppSettings.getInstance().setSettingsGiven(false);

            boolean defCurrentProf = jsonObject.getBoolean("isDefault");
            // If any one of the conditions in this chain holds, the outer branch is taken. Only
            // when none of them hold does the else branch reset Bluetooth defaults
            // unconditionally.
            if ((AppSettings.getInstance().isUpgradeInProgress() && defCurrentProf) ||
            !AppSettings.getInstance().isLocationPublishInProcess() ||
            !AppSettings.getInstance().isIpFamilyConfigured() ||
            !AppSettings.getInstance().isCallMadeByCde() ||
            !AppSettings.getInstance().isGroupIdSet()) {

              if((AppSettings.getInstance().isUpgradeInProgress() && defCurrentProf)
                      || !AppSettings.getInstance().isMcDataClient()){
                // Reached only when either the upgrade-with-default case holds or the client is
                // not an MCDATA client. Defaults are then reset only for the "toronto_sd7" model
                // outside an upgrade.
                if ((AppSettings.getInstance().isUpgradeInProgress() && defCurrentProf)
                || !DeviceUtils.getDeviceModel().equals("toronto_sd7") ){
                    Logger2.log(logTag,"Only if upgrade happen and default value is true");
                } else {
                    Logger2.log(logTag,"For SD7 No MCDATA and NO PTX Support");
                    BluetoothManager2.getInstance().setDefaultSettings();
                }
              } else{
                Logger2.log(logTag,"For MCDATA clients sending default values");
                BluetoothManager2.getInstance().setDefaultSettings();
              }
            } else {
                /*Defaults the settings irrespective of the
                value of the isMcDataClient flag*/
                Logger2.log(logTag,"Neither upgrade happen not default value is true");
                BluetoothManager2.getInstance().setDefaultSettings();
            }



            SWIGTYPE_p__KN_ERROR error_swig = null;
            error_swig = CdeApi.new_KN_ERROR();
            // The engine state and the restart state are updated before the native call. They stay
            // changed even when KN_SetSelectedProfile reports an error.
            engineState = 51;
            
            AppRestartStateMachine.getInstance().setState( 54 );

            Logger2.log(logTag, "setUserProfile KN_SetSelectedProfile ");
            Logger2.logEvent(Logger2.CATEGORY_SETTINGS, Logger2.LEVEL_DEBUG, Logger2.PHASE_CALLED, "CALLED KN_SetSelectedProfile");

            final KN_UserProfile profile = new KN_UserProfile();
            // The native profile stores its flags as shorts: 1 means true and 0 means false.
            profile.setIsDefault(jsonObject.getBoolean("isDefault") ? (short) 1 : 0);
            profile.setIsSelected((jsonObject.getBoolean("isSelected") ? (short) 1 : 0));
            profile.setProfileName(jsonObject.getString("profileName"));

            CdeApi.KN_SetSelectedProfile(profile, error_swig);
            int errorCode = CdeApi.get_enum_KN_ERROR(error_swig);
            Logger2.logEvent(Logger2.CATEGORY_PROFILE, Logger2.LEVEL_INFO, Logger2.CONTEXT_PROFILE, "RETURNED ->KN_SetSelectedProfile");
            Logger2.log(logTag, "KN_SetSelectedProfileerror :-" + errorCode);

            // When the native call fails, the session is cleared with the native error code. Call,
            // agent and location resets happen only on success.
            if ((KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS)) {
                Logger2.logEvent(Logger2.CATEGORY_PROFILE, Logger2.LEVEL_WARN, Logger2.CONTEXT_PROFILE, "RETURNED ->KN_SetSelectedProfile" + errorCode);
                clearSession(errorCode);
            } else {
                // The resets run on a daemon thread, so this method returns without waiting for
                // them. A daemon thread also does not keep the process alive.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("StopLocThread");
                        AppRuntime.getInstance().resetCallState();
                        AppRuntime.getInstance().resetAgent();
                        LocationConfig config = LocationConfig.InstanceHolder.getInstance();
                        config.resetConfiguration2();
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
    public void updateHeartbeatTimer() {
        try {
            // The cast assumes the service locator returns a CbLiteInterface for this type. Any
            // other type throws ClassCastException, which the JSONException handler below does not
            // catch.
            CbLiteInterface connectionBroker = (CbLiteInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
            // Stays 0 on any bearer other than Wi-Fi or 3G. The broker is then left untouched, but
            // 0 is still sent to the call status tracker.
            int heartbeatTimer = 0;
            BearerType overhead = getActiveBearerType();
            int configuredHeartbeat = AppSettings.getInstance().getHeartbeatTimer();
            int defaultTime = AppSettings.getInstance().getMaxHeartbeatTimer();
            if (overhead == BearerType.ENUM_NETWORK_BEARER_WIFI) {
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
            } else if (overhead == BearerType.ENUM_NETWORK_BEARER_3G) {
                heartbeatTimer = (int) (defaultTime * 0.75);
                connectionBroker.setHeartbeatTimer(heartbeatTimer);
            }
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("value", heartbeatTimer);
            array.put(object);
            Logger2.log(logTag, "heartbeatTimer: " + heartbeatTimer);
            Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.LEVEL_TRACE, Logger2.CONTEXT_TIMER, "CALLED onSGWHATimerChanged");
            UIController.getEventDispatcher().getCallStatusTracker().dispatch(array);
        } catch (JSONException e) {
			String message = e.getMessage();
			Logger2.log(logTag, message);
		}
    }
}
