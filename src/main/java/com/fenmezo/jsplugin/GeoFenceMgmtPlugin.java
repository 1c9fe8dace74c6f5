/*
 * Exposes five geofence operations to the web layer, each a request to the geofence delegator
 * whose reply goes back to the Cordova callback. execute picks a branch by action name, reads any
 * arguments it needs on the calling thread, then queues the delegator call on Cordova's thread
 * pool and returns true straight away. Each queued task logs a returned event and then answers
 * once: ERROR when the delegator throws or yields null, otherwise OK with the object or count.
 * Argument errors on the calling thread are caught in one place that sends ERROR and still returns
 * true, while unknown actions return false. pluginInitialize stores the first initialised object
 * for getInstance.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGeoFenceMgmtDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeoFenceMgmtPlugin extends CordovaPlugin {
	final private String TAG = "GeoFenceMgmtPlugin";

	/**
	 * Set once by pluginInitialize, and null until the plugin has been initialised.
	 */
	private static GeoFenceMgmtPlugin instance = null;
	CallbackContext mCallbackContext = null;
	private static final String GEO_FENCE_INFO = "getFenceInfo";
	private static final String SEND_GEO_FENCE_REQUEST = "sendGeoFenceRequest";
	private static final String GEO_FENCE_INFO_ALL = "getAllFenceInfo";
	private static final String GET_GRP_OF_MEMBER_LOC_INFO = "getGrpMemberLocationInfo";
	private static final String GET_NUM_OF_FENCES = "getNumOfFences";

	public static GeoFenceMgmtPlugin getInstance() {
		return instance;
	}

	public GeoFenceMgmtPlugin() {
	}

	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {

		// Fetched before the try, so a failure here is not turned into an ERROR reply by the catch
		// below.
		final CCFGeoFenceMgmtDerivedAPIDelegator delegator = CCFGeoFenceMgmtDerivedAPIDelegator.getDerivedInstance();
		ccfLogger.logDebug(TAG, "---------" + TAG + " -------" +action);
		try {
			if (action.equals(SEND_GEO_FENCE_REQUEST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED SEND_GEO_FENCE_REQUEST Plugin");
				// The whole args array goes to the delegator unparsed. Any argument checking for
				// this action happens inside the task, where a throw becomes ERROR rather than
				// reaching the outer catch.
				cordova.getThreadPool().execute(new Runnable() {					
					@Override
					public void run() 
					{
						// Starts as an empty object. ERROR is sent when the delegator throws or
						// returns null.
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj = delegator.sendGeoFenceRequest(args);
						} catch (Exception e) {
							ccfLogger.logDebug(TAG, "---------error in createLocationRequest -------" + e.getMessage());
							jsonObj = null;
						}							
						
						ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.pltUiTag,
								"RETURNED SEND_GEO_FENCE_REQUEST Plugin");
						if(jsonObj==null){
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						}else{
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObj));
						}
					}
				});
				return true;
			} else if (action.equals(GEO_FENCE_INFO)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED GEO_FENCE_INFO Plugin");
				// Read before queuing, so a missing or non-string argument throws here on the
				// calling thread. The outer catch then logs it and sends ERROR to the callback.
				final String fenceId = args.getString(0);
				cordova.getThreadPool().execute(new Runnable() {
					
					@Override
					public void run() 
					{
						JSONObject jsonObj = new JSONObject();

						try {
							// The id is formatted with a tag name only to build the debug trace;
							// the delegator receives the raw fenceId.
							String traceData = CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), fenceId);
							ccfLogger.logDebug(TAG, "---------GEO_FENCE_INFO triggerID: -------"+traceData);
							jsonObj = delegator.getFenceInfo(fenceId);
						} catch (Exception e1) {
							e1.printStackTrace();
							ccfLogger.logDebug(TAG, "---------error in GEO_FENCE_INFO -------" + e1.getMessage());
							jsonObj = null;
						}
						
						ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.pltUiTag,
								"RETURNED GEO_FENCE_INFO Plugin");
						
						if(jsonObj==null){
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						}else{
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObj));
						}					
					}
				});
				return true;
			} else if (action.equals(GEO_FENCE_INFO_ALL)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED GEO_FENCE_INFO_ALL Plugin");
				// This action takes no arguments, and args is ignored.
				cordova.getThreadPool().execute(new Runnable() {					
					@Override
					public void run() 
					{
						JSONObject jsonObj = new JSONObject();	
						try {
							jsonObj = delegator.getAllFenceInfo();
						} catch (Exception e1) {								
							ccfLogger.logDebug(TAG, "---------error in GEO_FENCE_INFO_ALL -------" + e1.getMessage());
							jsonObj = null;
						}								
						ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.pltUiTag,
							"RETURNED GEO_FENCE_INFO_ALL Plugin");
						if(jsonObj==null){
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						}else{
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObj));
						}
						
					}
				});
				return true;
			}else if (action.equals(GET_NUM_OF_FENCES)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED GET_NUM_OF_FENCES Plugin");
				
				cordova.getThreadPool().execute(new Runnable() {					
					@Override
					public void run() 
					{		
						// Defaults to 0; a failed lookup is reported as ERROR, not as OK with 0.
						int totalOfFences = 0; 
						try {
							// The count is sent as a numeric OK result. On a throw, the catch
							// sends ERROR and its return skips the OK send, so the callback gets
							// exactly one reply.
							totalOfFences = delegator.getNumOfFences();									
						} catch (Exception e1) {
							ccfLogger.logDebug(TAG, "---------error in GET_NUM_OF_FENCES -------" + e1.getMessage());		
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
							return;
						}
						ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.pltUiTag,
								"RETURNED GET_NUM_OF_FENCES Plugin");
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, totalOfFences));
						
					}
				});
				return true;
			} else if (action.equals(GET_GRP_OF_MEMBER_LOC_INFO)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED GET_GRP_OF_MEMBER_LOC_INFO Plugin");

				// args[0] must be an object holding a "groupId" string and a "memberInfo" array.
				// Any missing key throws before work is queued, and the outer catch sends ERROR
				// to the callback.
				final JSONObject jsonObject = args.getJSONObject(0);

				// Both values are extracted here, so the task only captures final references. For
				// example, {"groupId":"g1","memberInfo":[...]} passes "g1" and that array to the
				// delegator.
				final String groupId = jsonObject.getString("groupId");
				final JSONArray memberInfo = jsonObject.getJSONArray("memberInfo");

				cordova.getThreadPool().execute(new Runnable() {					
					@Override
					public void run() 
					{
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj = delegator.getGrpMemberLocationInfo(groupId,memberInfo);
						} catch (Exception e1) {
							ccfLogger.logDebug(TAG, "---------error in GET_GRP_OF_MEMBER_LOC_INFO -------" + e1.getMessage());
							jsonObj = null;
						}
						ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.pltUiTag,
								"RETURNED GET_GRP_OF_MEMBER_LOC_INFO Plugin");
						if(jsonObj==null){
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
						}else{
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObj));
						}						
					}
				});
				return true;
			}
		} catch (Exception e) {
			ccfLogger.logDebug(TAG, "Exception in GeoLocationPlugin: " + e.getMessage());
			e.printStackTrace();
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
			// Returns true even on this path, since the callback has already been answered with
			// ERROR.
			return true;
		}
		// False for unrecognised actions, so Cordova reports them as invalid to the callback.
		return false;
	}	
	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering GeoFenceMgmtPlugin pluginInitialize" );
		// Keeps the first initialised object; later ones leave the static reference unchanged.
		if( instance == null ){
			instance = this;
		}		
	}
}
