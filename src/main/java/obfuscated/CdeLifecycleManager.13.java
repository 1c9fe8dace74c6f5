package obfuscated;
import android.os.PowerManager;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CBL_Config_Info;
import com.kn.jni.KN_CB_Bucket_Info;
import com.kn.jni.KN_CONFIG_INFO_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FD_Config_Info;
import com.kn.jni.KN_PTX_Config_Info;
import com.kn.jni.KN_PTX_Intrvl_Conf;
import com.kn.jni.KN_SETTING_TYPE;
import com.kn.jni.KN_SettingInfo;
import com.kn.jni.KN_SettingInfo_Array;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.SWIGTYPE_p_void;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface 
	{
	public static String logTag = "com.fenmezo.cde.CdeLifecycleManager";
	public static String cachedValue = new String();
	public static long cachedTimestamp = 0L;
		
	public RouterInterface engineObserver = null;
	public final int startupMode;
	public final int maxRetries;
	public final int retryInterval;
	public PowerManager.WakeLock wakeLock;
	public final Lock lock;
	public final Condition condition;
	public boolean isSignalled;
	public int engineState;
	public JSONObject mapStatsData;

    @Override
    public String getMapStats() {
        Logger2.debug(logTag, "KN_getMapStatsCB Entering");
        StringBuffer sBuff = new StringBuffer();
        // When map stats are disabled, or on the sq80x model while AppInitManager.enabled is set,
        // a fixed all-zero record is returned and the lock is never taken.
        if(XConfig.disableMapStats || (AppInitManager.enabled && DeviceCapabilities2.getDeviceModel().equals("sq80x")))
            sBuff.append(" 0:-1:0:-1:0;0;");
        else {
            // Both branches read and clear mapStatsData under this lock, so the await below
            // releases it while waiting and reacquires it before reading the delivered data.
            lock.lock();
            try {
                	// Cached stats are consumed once: this branch formats them and then sets the
                	// field to null, so the next call has to request fresh stats.
                	if (mapStatsData != null) {
                    Logger2.debug(logTag, "KN_getMapStatsCB mapStatsData not null");

                    // Format is five counters joined by ':' and ending in ';', then the number of
                    // distinct MDNs and ';', then each distinct MDN followed by ':'. For example,
                    // counts 3,1,0,2,5 and MDN_LIST [a,b,a] give "3:1:0:2:5;2;a:b:".
                    sBuff.append(mapStatsData.getInt("Place-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Android-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Javascript-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("GEO_DIRECTION_COUNTER"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Reverse-Geocode-Counter"));
                    sBuff.append(";");

                    JSONArray userList = mapStatsData.getJSONArray("MDN_LIST");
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

                    mapStatsData = null;
                } else {
                    // Ask for fresh stats and wait until they are delivered
                    engineObserver.requestMapStats();
                    // isSignalled is set before waiting and cleared once the data has been read;
                    // it lets the delivering side know a reader is blocked.
                    isSignalled = true;
                    // await() has no timeout, so this call blocks until the condition is
                    // signalled; an InterruptedException falls through to the catch and the method
                    // returns whatever was appended so far.
                    condition.await();
                    Logger2.debug(logTag, "KN_getMapStatsCB got signal from Condition");

                    // mapStatsData is not checked for null after waking, so if it is still null
                    // the NullPointerException is caught and a partial or empty string is
                    // returned.
                    sBuff.append(mapStatsData.getInt("Place-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Android-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Javascript-API-Counter"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("GEO_DIRECTION_COUNTER"));
                    sBuff.append(":");
                    sBuff.append(mapStatsData.getInt("Reverse-Geocode-Counter"));
                    sBuff.append(";");

                    JSONArray userList = mapStatsData.getJSONArray("MDN_LIST");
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

                    isSignalled = false;
                    mapStatsData = null;
                }
            } catch (Exception e) {
                Logger2.logException(logTag, e);
                Logger2.debug(logTag, "Exception in KN_getMapStatsCB" + e.getMessage());
            } finally {
                lock.unlock();
            }
        }
        return sBuff.toString();
    }
	
	@Override
	public ResultCode appLogin2() 
	{
		try 
	    {

			// engineState is set to 18 on entry; every failure path below ends with it set to 9.
			engineState = 18;
		    DroidApiManager droidApiManager = DroidApiManager.getInstance();
		    boolean isInstaDrxActiveFS = PttAppState.getInstance().isInstaDrxActiveFS();
		    Logger2.debug(logTag, "appLogin isInstaDrxActiveFS=" + isInstaDrxActiveFS);
		    int storedVersion = droidApiManager.getStoredVersion();

			long error;
		    // On a version upgrade, apps reporting a version name of 8.3 or higher get four
		    // settings switched on, and the dispatch handler is notified with a null event.
		    if(storedVersion < droidApiManager.getCurrentVersion())
			{
				if(droidApiManager.getAppVersionName() >= 8.3)
				 {
					Logger2.debug(logTag, "droidApiManager.getAppVersionName() >= 8.3 ===== ");
				 	SettingsManager.getInstance().setIpaEnabled(true);
					SettingsManager.getInstance().setMissCallAlertEnabled(true);
					SettingsManager.getInstance().setAudioAlertEnabled(true);
					SettingsManager.getInstance().setGroupCountColorEnabled(true);
				 }
				 if(UIController.getEventDispatcher().getDispatchHandler() != null)
					((DispatchHandler)UIController.getEventDispatcher().getDispatchHandler()).onEvent(null);
			}
		    Logger2.debug(logTag, "------------ appLogin() Current Version is " + droidApiManager.getCurrentVersion()+ "and Stored Version is " + droidApiManager.getStoredVersion());
			 
		    // An upgrade or a pending reconfiguration pushes feature bits first and returns
		    // success without calling KN_Login; if configureFeatureBits fails, execution falls
		    // through to the failure return.
		    if (storedVersion < droidApiManager.getCurrentVersion() || GlobalSettings.getInstance().isReconfigurationRequired())
		    {
		    	Logger2.debug(logTag, "------------ appLogin() the New Version is Detected ------- Version is " + droidApiManager.getCurrentVersion());
		        
		        if(configureFeatureBits())
		        	return ResultCode.ENUM_SUCCESS;
		    }
		    else if(checkSubscriptionStatus() != SubscriptionState.ENUM_SUBSCRIPTION_CANCELLED && 
		    		(AppInitManager.getInstance().getUsingLauncherApk() && !isInstaDrxActiveFS && !GlobalSettings.getInstance().isFeatureSetUpdatePending() ||
		    		!AppInitManager.getInstance().getUsingLauncherApk() && isInstaDrxActiveFS && !GlobalSettings.getInstance().isFeatureSetUpdatePending()))
		    {
		    	Logger2.debug(logTag, "appLogin setClientFeatureSet to update InstaDRX featurebit");
		        // The pending flag is raised before the call and rolled back on failure, so a
		        // failed attempt does not block a later retry.
		        GlobalSettings.getInstance().setFeatureSetUpdatePending(true);
		        if(configureFeatureBits())
		        	return ResultCode.ENUM_SUCCESS;
		        else
		        	GlobalSettings.getInstance().setFeatureSetUpdatePending(false);
		    }
		    else
		    {
		    	SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
		    	
		    	Logger2.trace(Logger2.ORIGIN_LOGIN, Logger2.EVENT_LOGIN_CALL, Logger2.CATEGORY_LOGIN,  "CALLED appLogin");
		    	
				CdeApi.KN_Login(err_status);
				
				error = CdeApi.get_enum_KN_ERROR(err_status);
				Logger2.debug(logTag, "KN_Login: " + error);
				Logger2.trace(Logger2.ORIGIN_LOGIN, Logger2.EVENT_RETURN, Logger2.CATEGORY_RESPONSE,"RETURNED appLogin--> errorCode:" + error);
				
				// Only KN_SUCCESS, KN_PUT_CLIENT_FS_PENDING and KN_SUBCRIBER_CONFIG_INVALID get
				// their own result; any other error code reaches the generic failure return.
				if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUCCESS) {
					return ResultCode.ENUM_SUCCESS;
				} else if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_PUT_CLIENT_FS_PENDING){
					GlobalSettings.getInstance().setClientFsPending(true);
					engineState = 9;
					return ResultCode.ENUM_UPDATE_CLIENT_FS_PENDING;		
				} else if (KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUBCRIBER_CONFIG_INVALID){
					engineState = 9;
					return ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED;
				}		    	
		    }

	    }catch (Exception e) {
			Logger2.logException(logTag, e);
	    }
		// Reached on exceptions, on failed feature-bit pushes and on unmapped login errors.
		engineState = 9;
		return ResultCode.ENUM_FAILURE;
	}
	
	/**
	 * Returns null when the native call reports an error, and an empty or partly filled object if
	 * an exception is thrown.
	 */
	@Override
	public JSONObject getFDConfigInfo() 
	{
		JSONObject configObj = new JSONObject();
		try
		{
			SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
			KN_FD_Config_Info configData = new KN_FD_Config_Info();
			// The void pointer wraps configData's native memory without taking ownership (false),
			// so configData must stay reachable until the native call returns.
			SWIGTYPE_p_void infodata = new SWIGTYPE_p_void(KN_FD_Config_Info.getCPtr(configData), false);		
			
			Logger2.trace(Logger2.ORIGIN_APP, Logger2.EVENT_CALL, Logger2.CATEGORY_REQUEST,"CALLED KN_FD_Config_Info KN_CONFIG_INFO_TYPE_FD");
			
			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_CONFIG_INFO_TYPE_FD, infodata, err_status);
			
			long error = CdeApi.get_enum_KN_ERROR(err_status);
	   		Logger2.debug(logTag, "--- KN_GetConfigInfo error code:" + error);
			Logger2.trace(Logger2.ORIGIN_CDE, Logger2.EVENT_RETURN, Logger2.CATEGORY_RESPONSE,"RETURNED KN_FD_Config_Info--> errorCode:" + error);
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
	    		Logger2.debug(logTag, "Error in Config data "+KN_ERROR.swigToEnum((int)error));
	    		Logger2.trace(Logger2.ORIGIN_CDE, Logger2.EVENT_ERROR, Logger2.CATEGORY_RESPONSE,"RETURNED ->KN_FD_Config_Info Error Code ---> " + error);
	    		return null;
	    	}	
	    	
        } catch (Exception e) 
   		{
   			e.printStackTrace();
   		}	
		return configObj;
	}
	
	@Override
	public void getPTXConfigInfoData(JSONObject configObj) 
	{
		try 
		{	
			new JSONObject();
			JSONArray jsonArray = null;

	       	SWIGTYPE_p__KN_ERROR err_status = CdeApi.new_KN_ERROR();
			KN_PTX_Config_Info configData = new KN_PTX_Config_Info();
			SWIGTYPE_p_void infodata = new SWIGTYPE_p_void(KN_PTX_Config_Info.getCPtr(configData), false);		
			
			Logger2.trace(Logger2.ORIGIN_APP, Logger2.EVENT_CALL, Logger2.CATEGORY_REQUEST,"CALLED getPTXConfigInfoData");
			
			CdeApi.KN_GetConfigInfo(KN_CONFIG_INFO_TYPE.KN_PTX_CONFIG_INFO, infodata, err_status);
			
			long error = CdeApi.get_enum_KN_ERROR(err_status);
	   		Logger2.debug(logTag, "--- KN_PTX_Config_Info error code:" + error);
	   		
	   		Logger2.trace(Logger2.ORIGIN_CDE, Logger2.EVENT_RETURN, Logger2.CATEGORY_CONFIG,"RETURNED KN_PTX_Config_Info -->" + error);
	    	if(KN_ERROR.swigToEnum((int)error) == KN_ERROR.KN_SUCCESS)
	    	{	
				configData = new KN_PTX_Config_Info(SWIGTYPE_p_void.getCPtr(infodata), false);
	    	}
	    	else
	    	{
	    		Logger2.debug(logTag, "Error in Config data "+KN_ERROR.swigToEnum((int)error));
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
			
			//Fence Notification Count, reported from the notification interval
			configData.getSGFence_Notif_Threshold();
			int _obj_fenceDefaultNotifCount = sGFenceNotifIntrvl.getIDefault_Val();
			int _obj_fenceMaxNotifCount  = sGFenceNotifIntrvl.getIMax_Val(); 
			int _obj_fenceMinNotifCount = sGFenceNotifIntrvl.getIMin_Val();
			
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
			
			configObj.put("bearerType", PttAppState.getInstance().getActiveBearer());
			 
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
			
			Logger2.debug(logTag, "--- configData.getACorpId():" + configData.getACropId());
			
			configObj.put("mapInfoClientID", configData.getSMapProviderInfo().getClient_id());
			configObj.put("mapInfoSecretKey", configData.getSMapProviderInfo().getSecret_key());
			configObj.put("mapInfoPriWifiURI", configData.getSMapProviderInfo().getPri_wifi_uri());
			configObj.put("mapInfoGeoWifiURI", configData.getSMapProviderInfo().getGeo_wifi_uri());
			configObj.put("mapInfoPriCellURI", configData.getSMapProviderInfo().getPri_cell_uri());
			configObj.put("mapInfoGeoCellURI", configData.getSMapProviderInfo().getGeo_cell_uri());
			
			Logger2.debug(logTag, "--- configData.getACorpId():" + configData.getACropId());
			
			// Logged copy without credentials
			jsonArray = new JSONArray();
			// The log copy is made from a serialized copy, so removing credential keys here does
			// not touch configObj.
			JSONObject demoObj = new JSONObject(configObj.toString());
			demoObj.remove("cbPassword");
			demoObj.remove("mapInfoSecretKey");
			demoObj.remove("mapsApiKey");
			jsonArray.put(demoObj);
			
			Logger2.debug(logTag, "jsonObject getPTXConfigInfoData = " + JsonUtils.toLogString(jsonArray));

			// getFDConfigInfo is called twice and may return null, which throws here and is caught
			// below. The cast assumes the native size getter returns a long.
			GlobalSettings.getInstance().setMaxFdFileSize((Long)getFDConfigInfo().get("maxFDFileSize"));
			GlobalSettings.getInstance().setMaxFdUploadSize((Long)getFDConfigInfo().get("maxFDFileSize"));
			GlobalSettings.getInstance().setHeartbeatInterval(_obj_sgwHeartBeatInterval);
			GlobalSettings.setAuthKey(_obj_cbPassword);
			// The heartbeat timer is only refreshed for a positive interval; zero or negative
			// leaves it untouched.
			if(GlobalSettings.getInstance().getHeartbeatInterval() > 0)
				updateHeartbeatTimer();
			
			DatabasePaths sn = DatabasePaths.getInstance();
			sn.setCellUri(_obj_sgUriCell);
			sn.setRootCellUri(_obj_sgUriCell);
			URL sgw = new URL(_obj_sgUriCell);
			String domain = sgw.getHost().substring(sgw.getHost().indexOf('.'));
			String whitelistUrl = "*://*"+domain+"/*";
		 	UIController.getEventDispatcher().whitelist(whitelistUrl);
			
			sn.setWifiUri(_obj_sgUriWiFi);
			sgw = new URL(_obj_sgUriWiFi);
			domain = sgw.getHost().substring(sgw.getHost().indexOf('.'));
			whitelistUrl = "*://*"+domain+"/*";	 
		 	UIController.getEventDispatcher().whitelist(whitelistUrl);
		 	
		 	// refreshAgent runs unless PTX traffic is dedicated and map traffic is not.
		 	if(!GlobalSettings.ptxTrafficDedicated || GlobalSettings.getInstance().mapTrafficDedicated)	
		 	{	
		 		DroidApiManager.getInstance().refreshAgent();
		 	}	
		 			
		} catch (Exception e) 
		{
			Logger2.debug(logTag, "Exception in getPTXConfigInfoData");
			e.printStackTrace();
		}
	}


	@Override
	public void setSettingInfo(final JSONArray jsonArray) 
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

    			Logger2.debug(getLifecycleClassName(),"jsonArray Info:"+jsonArray.toString());

    			KN_SetSettingInfo(err_status);

    			long error = (int)CdeApi.get_enum_KN_ERROR(err_status);

    			Logger2.trace(Logger2.ORIGIN_CDE, Logger2.EVENT_RETURN, Logger2.CATEGORY_CONFIG,"RETURNED ->KN_SetSettingInfo");
    			Logger2.debug(getLifecycleClassName(),"KN_SetSettingInfoerror :-"+error);
			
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

			Logger2.trace(Logger2.ORIGIN_APP, Logger2.EVENT_CALL, Logger2.CATEGORY_REQUEST,"CALLED KN_SetSettingInfo");

			// The native array has one slot per setting type up to KN_SET_MAX; more JSON entries
			// than that would index past its size.
			KN_SettingInfo_Array sInfo = new KN_SettingInfo_Array(KN_SETTING_TYPE.KN_SET_MAX.swigValue()+1);

			for(int nCnt=0;nCnt<length;nCnt++)
			{
				jObj = jsonArray.getJSONObject(nCnt);
				
				_settingType = jObj.getInt("SettingsType");
				_settingValue = jObj.getInt("SettingsValue");
				Logger2.debug(getLifecycleClassName(),"SettingsType:"+_settingType);
				Logger2.debug(getLifecycleClassName(),"SettingsValue:"+_settingValue);
				
				KN_SettingInfo tmp = new KN_SettingInfo();
		        // Each entry must hold integer SettingsType and SettingsValue fields; a missing
		        // key throws and aborts the whole batch before the native call.
		        tmp.setSettingType(KN_SETTING_TYPE.swigToEnum(_settingType));
		        tmp.setCount(_settingValue);
		        sInfo.setitem(nCnt, tmp);

				Logger2.debug(getLifecycleClassName(),"Stored PLT SettingsType:"+tmp.getSettingType());
				Logger2.debug(getLifecycleClassName(),"Stored PLT SettingsValue:"+tmp.getCount());
			}


			// Only the first length slots are filled, and length tells the native side how many to
			// read.
			CdeApi.KN_SetSettingInfo(sInfo.cast(), length, err_status);
		}

	}    ).start();

 }

}
