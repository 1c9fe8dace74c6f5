/*
 * Routes action strings from the web view to the groups delegator and, for zone data, to the LED
 * display library. execute compares the action with the constants below and reads the first
 * element of args, usually as a nested array holding one object. Each branch then either sends OK,
 * returns true without sending anything, or hands the work to the Cordova thread pool or a new
 * Thread, which sends any result itself. Any other action, a guarded branch reached with null
 * args, and any exception end in an ERROR result and a false return. pluginInitialize keeps the
 * first plugin object in a static field, which getInstance reads.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFAPIDerivedLedDisplayLibrary;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGroupsDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumErrorType;
import com.fenmezo.ui.controller.UIController;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMgmtPlugin extends CordovaPlugin {

	private final static String TAG = "com.fenmezo.jsplugin.GroupMgmtPlugin";

	/**
	 * Each action constant is compared with equals against the action string sent from JavaScript,
	 * so a caller must use the string value, not the field name.
	 */
	private final static String GET_GROUP_STATUS_MESSAGES = "getStatusMessageData";

	private final String CREATE_GROUP = "createGroup";

	private final String UPDATE_GROUP = "updateGroup";

	private final String DELETE_GROUP = "deleteGroup";

	private final static String CREATE_TALK_GROUP_SCLIST = "createNewTGScListFromUI";

	private final static String DELETE_TALK_GROUP_SCLIST = "deleteTGScListFromUI";

	private final static String ADD_GRP_TO_TALK_GRP_SCLIST = "addGroupsToTGScListFromUI";

	private final static String REMOVE_GRP_FROM_TALK_GRP_SCLIST = "removeGroupsFromTGScListFromUI";

	private final static String UPDATE_TALK_GROUP = "updateGroupsInTGScListFromUI";

	private final static String SET_TGSC_MODE = "setTGScModeFromUI";

	private final static String UPDATE_TALK_GROUP_LIST = "updateTGScListFromUI";

	private final static String STORE_TGSC_MODE_STATE = "setgscModeState";

	private final static String GET_CALL_PERMISSIONS = "getCallPermissions";

	private final static String SET_CAMP_MODE = "setCampMode";

	private final static String NOTIFY_ABDG = "notifyAbdg";

	private final static String CATO_TO_SPEAK_GROUP_NAME = "catoToSpeakGroupName";

	private final static String SCAN_MODE_SELECTED_GROUPID = "scanModeSelectedGroupId";

	private final static String SET_SELECTED_FREQUENCY = "setSelectedFrequency";

	private final static String CHECK_BOX_CHANGED = "checkBoxChanged";

	/**
	 * Stays null until pluginInitialize runs, so getInstance returns null before then.
	 */
	private static GroupMgmtPlugin instance = null;

	HashMap<String, String> map = null;

	public static GroupMgmtPlugin getInstance() {
		return instance;
	}

	private final static String GET_GROUP_INFO = "getGroupInfo";
	private final static String SET_ZONE_SUCCESS_TO_PLT = "setZoneSuccessToPLT";

	/**
	 * Executes the request and returns PluginResult.
	 * 
	 * @param action
	 *            The action to execute.
	 * @param args
	 *            JSONArry of arguments for the plugin.
	 * @param callbackContext
	 *            The callback context used when calling back into JavaScript.
	 * @return false when the action was not valid.
	 */

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) {

		// Shared by the branches that read one JSON object from args; each branch assigns it
		// before use.
		JSONObject data;
		/*
		 * send the json data to class which dals with grp and messstatus using
		 * the reference ..
		 */

		try {
			// Fetched on every call and declared final so the Runnables below can capture it.
			final CCFGroupsDerivedAPIDelegator groupsDelegator = CCFGroupsDerivedAPIDelegator
					.getDerivedInstance();
			// Only logs; a null args does not stop dispatch, and the branches that skip a null
			// check throw, which the catch below turns into ERROR.
			if (args != null) {
				ccfLogger.logDebug(TAG, "GroupMgmtPlugin UI -> Platform JSON");
			}

			if (action.equals(CREATE_GROUP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED CREATE_GROUP Plugin");
				ccfLogger.logDebug(TAG, "CREATE_GROUP Plugin");
				// Expects args shaped like [[{...}]]: args[0] is an array whose first element is
				// the group object.
				data = args.getJSONArray(0).getJSONObject(0);
				groupsDelegator.createGroup(data);
				// OK is sent on the calling thread after createGroup returns and carries no
				// payload.
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} 
			
			else if (action.equals(CHECK_BOX_CHANGED)) {
				final JSONObject checkBoxData ;
				checkBoxData = args.getJSONArray(0).getJSONObject(0);
				// Runs checkBoxChecked on the Cordova thread pool, and this branch never sends a
				// result, so the JavaScript callback is not called.
				cordova.getThreadPool().execute(new Runnable() {
		            public void run() {
		            	groupsDelegator.checkBoxChecked(checkBoxData);
		            }
				});
					
				return true;
				}
			else if (action.equals(UPDATE_GROUP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED UPDATE_GROUP Plugin");
				ccfLogger.logDebug(TAG, "UPDATE_GROUP Plugin");
				data = args.getJSONArray(0).getJSONObject(0);
				groupsDelegator.updateGroupInfo(data);
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK));
				return true;
			} else if (action.equals(DELETE_GROUP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED DELETE_GROUP Plugin");
				ccfLogger.logDebug(TAG, "DELETE_GROUP Plugin");
				// With null args this branch falls through to the ERROR result at the end.
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					// The group is removed by the string under "id"; if that key is missing,
					// getString throws and the caller gets ERROR.
					String groupId = data.getString("id");
					groupsDelegator.deleteGroup(groupId);
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;

				}
			} else if (action.equals(GET_GROUP_INFO)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED GET_GROUP_INFO Plugin");
				if (args != null) {
					boolean isLocationInfoReq = false;
					String grpID = null;
					// Two argument shapes are accepted: ["g1"] gives grpID "g1" and
					// isLocationInfoReq false, while [{"grpID":"g1","isLocationInfoReq":true}]
					// reads both fields from the object.
					Object mObject = args.get(0);
					if(mObject instanceof String) {
					grpID = (String)mObject ;
					}
					else{
					// Any args[0] that is neither a String nor a JSONObject fails this cast and
					// ends in ERROR through the catch.
					isLocationInfoReq = ( (JSONObject) mObject)
							.getBoolean("isLocationInfoReq");
					
				
					grpID = ((JSONObject) args.get(0)).getString("grpID");
					}
					ccfLogger.logDebug(TAG, "GET_GROUP_INFO Plugin groupId ="
							+ grpID);
					groupsDelegator.getGroupInfo(grpID, isLocationInfoReq);
					ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
							ccfLogger.pltUiTag, "RETURNED GET_GROUP_INFO Plugin");
					
					// OK carries no group data; it only confirms that getGroupInfo returned
					// without throwing.
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
			} else if (action.equals(CREATE_TALK_GROUP_SCLIST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED CREATE_TALK_GROUP_SCLIST Plugin");
				ccfLogger.logDebug(TAG, "CREATE_TALK_GROUP_SCLIST Plugin");
				if (args != null) {
					// The scan list branches below return true without sending a result; a failure
					// reaches the web view as onTGScListOperationCB with opStatus FAILURE. When args
					// is null they fall through to the ERROR result.
					if (groupsDelegator.createTGScList(args.getJSONArray(0)) == null)
						UIController.getInstance().onNotice("CREATE");
					// Returns true even after a failure notice, so the JavaScript success callback
					// is not the signal of success here.
					return true;
				}
			} else if (action.equals(DELETE_TALK_GROUP_SCLIST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED DELETE_TALK_GROUP_SCLIST Plugin");
				ccfLogger.logDebug(TAG, "DELETE_TALK_GROUP_SCLIST Plugin");
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					// The scan list is chosen by the "scanListID" string in the first object.
					String SCLISTId = data.getString("scanListID");
					// Any EnumErrorType other than ENUM_SUCCESS raises the notice with the
					// operation name, here "DELETE".
					if (groupsDelegator.deleteTGScList(SCLISTId) != EnumErrorType.ENUM_SUCCESS)
						UIController.getInstance().onNotice("DELETE");
					return true;
				}
			} else if (action.equals(ADD_GRP_TO_TALK_GRP_SCLIST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED ADD_GRP_TO_TALK_GRP_SCLIST Plugin");
				ccfLogger.logDebug(TAG, "ADD_GRP_TO_TALK_GRP_SCLIST Plugin");
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					if (groupsDelegator.addTGScGroup(data) != EnumErrorType.ENUM_SUCCESS)
						UIController.getInstance().onNotice("ADD");
					return true;
				}
			} else if (action.equals(REMOVE_GRP_FROM_TALK_GRP_SCLIST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED REMOVE_GRP_FROM_TALK_GRP_SCLIST Plugin");
				ccfLogger.logDebug(TAG,
						"REMOVE_GRP_FROM_TALK_GRP_SCLIST Plugin");
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					if (groupsDelegator.removeTGScGroup(data) != EnumErrorType.ENUM_SUCCESS)
						UIController.getInstance().onNotice("REMOVE");
					return true;
				}
			} else if (action.equals(UPDATE_TALK_GROUP)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED UPDATE_TALK_GROUP Plugin");
				ccfLogger.logDebug(TAG, "UPDATE_TALK_GROUP Plugin");
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					if (groupsDelegator.updateTGScGroup(data) != EnumErrorType.ENUM_SUCCESS)
						UIController.getInstance().onNotice("UPDATE");
					return true;
				}
			} else if (action.equals(SET_TGSC_MODE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED SET_TGSC_MODE Plugin");
				ccfLogger.logDebug(TAG, "SET_TGSC_MODE Plugin");
				if (args != null) {
					data = args.getJSONArray(0).getJSONObject(0);
					// "scanModeStatus" must be a boolean; setTGScMode is called and no result is
					// sent.
					boolean scanModeStatus = data.getBoolean("scanModeStatus");
					groupsDelegator.setTGScMode(scanModeStatus);
					return true;
				}
			} else if (action.equals(UPDATE_TALK_GROUP_LIST)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED UPDATE_TALK_GROUP_LIST Plugin");
				ccfLogger.logDebug(TAG, "UPDATE_TALK_GROUP_LIST Plugin");
				if (args != null) {
					// Unlike UPDATE_TALK_GROUP, the whole inner array is passed; both report a
					// failure as "UPDATE", so the notice alone does not tell which action failed.
					if (groupsDelegator.updateTGScList(args.getJSONArray(0)) != EnumErrorType.ENUM_SUCCESS)
						UIController.getInstance().onNotice("UPDATE");
					return true;
				}
			} else if (action.equals(STORE_TGSC_MODE_STATE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED STORE_TGSC_MODE_STATE Plugin");
				ccfLogger.logDebug(TAG, "STORE_TGSC_MODE_STATE Plugin");
				if (args != null) {
					// args[0] is read as a plain string, not a nested array.
					groupsDelegator.setStoreTGSCModeState(args.getString(0));
					return true;
				}
			} else if (action.equals(GET_CALL_PERMISSIONS)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED GET_CALL_PERMISSIONS Plugin");
				ccfLogger.logDebug(TAG, "GET_CALL_PERMISSIONS Plugin");

				if (args != null) {
					// Read on the calling thread and declared final so the Runnable can both send
					// it to the delegator and echo it back.
					final String string = args.getString(0);
					cordova.getThreadPool().execute(new Runnable() {
						public void run() {
						try {
							
							// The reply has the shape [{"grpId": id, "call_permissions": value}],
							// holding one entry for the requested group.
							JSONArray returnedArray = new JSONArray();
							JSONObject item = new JSONObject();
							item.put("grpId",string);
							item.put("call_permissions", groupsDelegator.getCallPermission(string));
							returnedArray.put(item);
							callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,returnedArray));
							
						} catch (JSONException e) {
							// A JSONException is only logged, so the callback gets no result for
							// that call.
							ccfLogger.logDebug(TAG,"GET_CALL_PERMISSIONS Plugin Exception");
						}
						}
					});
					return true;
				}

			} else if (action.equals(SET_CAMP_MODE)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED SET_CAMP_MODE Plugin");
				ccfLogger.logDebug(TAG, "SET_CAMP_MODE Plugin");
				if (args != null) {
					// The object is read on the calling thread, so a malformed args reaches the
					// ERROR path; its fields are read later on the pool thread.
					final JSONObject jsonObject = args.getJSONArray(0).getJSONObject(0);
					cordova.getThreadPool().execute(new Runnable() {
			            public void run() {
						
							try {
								String defaultgrpId;
								boolean waitingPeriod = false;
								boolean mode;
								mode = jsonObject.getBoolean("mode");
								defaultgrpId = jsonObject.getString("defaultgrpId");
								// "waitingPeriod" is optional and defaults to false, while "mode"
								// and "defaultgrpId" are required; if either is missing,
								// setCampInfo is skipped and only a stack trace is printed.
								if (jsonObject.has("waitingPeriod")) {
									waitingPeriod = jsonObject
											.getBoolean("waitingPeriod");
								}
								groupsDelegator.setCampInfo(defaultgrpId, mode,
										waitingPeriod);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					return true;
				}
			} else if (action.equals(SCAN_MODE_SELECTED_GROUPID)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED SCAN_MODE_SELECTED_GROUPID Plugin");
				ccfLogger.logDebug(TAG, "SCAN_MODE_SELECTED_GROUPID Plugin");
				if (args != null) {
					ccfLogger.logDebug(TAG,"SCAN_MODE_SELECTED_GROUPID data != null");
					data = args.getJSONArray(0).getJSONObject(0);
					String scanModeSelectedGroupId = data.getString("groupId");
					ccfLogger.logDebug(TAG,
							"SCAN_MODE_SELECTED_GROUPID Plugin scanModeSelectedGroupId = "
									+ scanModeSelectedGroupId);
					groupsDelegator.scanModeSelectedGroupId(
							scanModeSelectedGroupId);
					// OK is sent after the delegator call returns and carries no payload.
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK));
					return true;
				}
				else{
					// Logs and falls through to the ERROR result at the end.
					ccfLogger.logDebug(TAG,"SCAN_MODE_SELECTED_GROUPID data == null");
				}
			} else if (action.equals(NOTIFY_ABDG)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED NOTIFY_ABDG Plugin");
				// Here args[0] is the object itself, not a nested array; no result is sent.
				groupsDelegator.notifyABDG(args.getJSONObject(0));
				return true;
			} else if (action.equals(CATO_TO_SPEAK_GROUP_NAME)) {
				// Passes the whole inner array and sends no result.
				groupsDelegator.catoToSpeakGroupName(args.getJSONArray(0));
				return true;
			} else if (action.equals(GET_GROUP_STATUS_MESSAGES)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED GET_NUM_OF_GROUP_STATUS_MESSAGES Plugin");

				 // args[0] must be an object with a "groupId" string, read before the thread
				 // starts so a bad argument gives ERROR at once.
				 data = args.getJSONObject(0);
				final  String groupId = data.getString("groupId");
				Runnable runnable = new Runnable() {
					public void run() {
						JSONObject msgJson = groupsDelegator
								.getGroupStatusMessageValues(groupId);
						ccfLogger.logDebug(TAG, "Group Status Messages :"
								+ CCFGeneralUtilAccessor
										.sanitizeJsonObject(msgJson));
						// An empty JSONObject is sent as ERROR, so a group with no status messages
						// reaches the JavaScript error callback.
						if (msgJson.length() > 0) {
							callbackContext.sendPluginResult(new PluginResult(
									PluginResult.Status.OK, msgJson));
						} else {
							callbackContext.sendPluginResult(new PluginResult(
									PluginResult.Status.ERROR));
						}

					}
				};
				// Each call starts a new thread instead of using the Cordova thread pool.
				new Thread(runnable).start();
				return true;
			}

			else if (action.equals(SET_SELECTED_FREQUENCY)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED SET_SELECTED_FREQUENCY Plugin");
				final JSONObject frequency = args.getJSONObject(0);
				Runnable runnable = new Runnable() {
					public void run() {
						groupsDelegator.setSelectedFrequency(frequency);
					}
				};
				// The frequency is applied on a new thread, and no result is sent.
				new Thread(runnable).start();
				return true;

			}else if (action.equals(SET_ZONE_SUCCESS_TO_PLT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED SET_ZONE_SUCCESS_TO_PLT Plugin");
				final JSONObject zoneObj = args.getJSONObject(0);
				ccfLogger.logDebug(TAG,"Zones = "+zoneObj.toString());
				// Runs on the calling thread, and no result is sent.
				CCFAPIDerivedLedDisplayLibrary.getInstance().setDeviceOptions(zoneObj);
				return true;
			}

		} catch (Exception e) {
			// Logs only the exception text at info level; control then continues to the ERROR
			// result.
			ccfLogger.logInfo(TAG,
					"Exception in GroupMgmtPlugin execute() : " + e);
		}
		// Reached by unmatched actions, by guarded branches with null args and after any caught
		// exception.
		callbackContext.sendPluginResult(new PluginResult(
				PluginResult.Status.ERROR));
		// Returning false tells Cordova that this call did not handle the action.
		return false;
	}

	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering GroupMgmtPlugin pluginInitialize");
		// Only the first initialized plugin is kept; later ones do not replace it.
		if (instance == null) {
			instance = this;
		}

	}

}
