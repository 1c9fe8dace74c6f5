/*
 * Routes history actions from the web view to the history delegator. The three delete actions read
 * their arguments on the calling thread, then run the delegator call on the Cordova thread pool
 * and later send OK with an echo of the request or ERROR with the delegator's error code. execute
 * returns true before that result arrives. HISTORY_DATA forwards its array without a reply, and
 * unmatched actions or exceptions end in ERROR and false.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFHistoryDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumErrorType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMgmtPlugin extends CordovaPlugin {

	/**
	 * Constant values are compared with equals against the action string from JavaScript.
	 */
	public static final String HISTORY_DATA = "historyData";
	/**
	 * Delete History Thread threadId
	 */
	public static final String DELETE_HISTORY_THREAD = "deleteHistoryThread";
	/**
	 * Delete Specific History thread
	 */
	public static final String DELETE_HISTORY_THREAD_RECORD = "deleteHistoryThreadRecord";
	/**
	 * Delete Entire History threads
	 */
	public static final String DELETE_ALL_HISTORY_THREADS = "deleteAllThreads";

	private static final String GET_HISTORY_THREADS = "getHistoryThreads";
	private static final String GET_HISTORY_THREAD_DETAIL = "getHistoryThreadDetail";

	private final static String TAG = "com.fenmezo.jsplugin.HistoryMgmtPlugin";

	/**
	 * Set by the first pluginInitialize call; getInstance returns null before then.
	 */
	private static HistoryMgmtPlugin instance = null;

	EnumErrorType errorType = null;

	public static HistoryMgmtPlugin getInstance() {
		return instance;
	}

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

		/*
		 * send the json data to class which dals with history and messstatus
		 * using the reference ..
		 */

		final CCFHistoryDerivedAPIDelegator historyDelegator = CCFHistoryDerivedAPIDelegator.getInstance();
		try {
			if (args != null) {
				ccfLogger.logDebug(TAG,
						"HistoryMgmtPlugin UI -> Platform JSON ");
			}

			if (action.equals(GET_HISTORY_THREADS)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag, "CALLED GET_HISTORY_THREADS Plugin");
				ccfLogger.logDebug(TAG, "GET_HISTORY_THREADS Plugin");

				// Returns true without calling the delegator or sending a result.
				return true;
			} else if (action.equals(GET_HISTORY_THREAD_DETAIL)) {

			} else if (action.equals(DELETE_HISTORY_THREAD)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.csk2Tag,
						ccfLogger.uiPltTag, "CALLED DELETE_HISTORY_THREAD Plugin");
				ccfLogger.logDebug(TAG, "DELETE_HISTORY_THREAD Plugin");
				if (args != null) {
					// Read before the pool task starts, so a missing argument throws and ends in
					// ERROR.
					final String threadId = args.getString(0);
                    // When args is null, no task is queued, but the branch still returns true, so
                    // no result is sent.
                    cordova.getThreadPool().execute(new Runnable() {
			            public void run() {
                    final EnumErrorType errorType = historyDelegator
							.deleteCallHistoryThread(threadId);
					if (errorType == EnumErrorType.ENUM_SUCCESS) {
						// The threadId is echoed back so the JavaScript side knows which thread
						// was deleted.
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.OK, threadId));
					} else {
						// The failure payload is the numeric code from the returned EnumErrorType.
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.ERROR, errorType.getErrorCode()));
					}
			            }
                    });
				}
				return true;
			} else if (action.equals(DELETE_HISTORY_THREAD_RECORD)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED DELETE_HISTORY_THREAD_RECORD Plugin");
				ccfLogger.logDebug(TAG, "DELETE_HISTORY_THREAD_RECORD Plugin");
				if (args != null) {
				// args[0] must be an array whose first object holds "threadId" and "threadRecId".
				final	JSONArray jsonArray = args.getJSONArray(0);
				cordova.getThreadPool().execute(new Runnable() {
		            public void run() {
				JSONObject threadRecJson = null;

				// Each read is in its own try block, and a failed read sends ERROR without
				// calling deleteThreadRecord.
				try {
					threadRecJson = jsonArray.getJSONObject(0);
				} catch (JSONException e) {
					e.printStackTrace();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return;
				}

				String threadId = null;
				try {
					threadId = threadRecJson.getString("threadId");
				} catch (JSONException e) {
					e.printStackTrace();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return;
				}

				String threadRecId = null;
				try {
					threadRecId = threadRecJson.getString("threadRecId");
				} catch (JSONException e) {
					e.printStackTrace();
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR));
					return;
				}

				final EnumErrorType errorType = historyDelegator.deleteThreadRecord(threadId,
						threadRecId);
				if (errorType == EnumErrorType.ENUM_SUCCESS) {
					// On success the whole request object is echoed back.
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.OK, threadRecJson));
				} else {
					callbackContext.sendPluginResult(new PluginResult(
							PluginResult.Status.ERROR, errorType.getErrorCode()));
				}
		            }
				});
				}
				return true;
			} else if (action.equals(DELETE_ALL_HISTORY_THREADS)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag,
						ccfLogger.uiPltTag,
						"CALLED DELETE_ALL_HISTORY_THREADS Plugin");
				ccfLogger.logDebug(TAG, "DELETE_ALL_HISTORY_THREADS Plugin");

				// args is checked but not read; null args returns true and sends nothing.
				if (args != null) {
					cordova.getThreadPool().execute(new Runnable() {
			            public void run() {
					final EnumErrorType errorType = historyDelegator.deleteCallHistory();
					if (errorType == EnumErrorType.ENUM_SUCCESS) {
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.OK));
						// Runs only after success and only after OK has been sent.
						CCFHistoryDerivedAPIDelegator.getInstance().notifyLifecycleStop();
					} else {
						callbackContext.sendPluginResult(new PluginResult(
								PluginResult.Status.ERROR, errorType.getErrorCode()));
					}
			            }
					});
				}
				return true;
			} else if(action.equals(HISTORY_DATA)){
				 // The inner array is forwarded and no result is sent.
				 historyDelegator.sortedHistoryData(args.getJSONArray(0));
				 return true;
			}
		}
		catch(Exception e){
			// Only logs; control continues to the ERROR result below.
			ccfLogger.logInfo(TAG,"Exception in HistoryMgmtPlugin execute() : "+e);
		}

		callbackContext.sendPluginResult(new PluginResult(
				PluginResult.Status.ERROR));
		return false;

	}

	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG,
				"Entering VideoCallHandlerPlugin pluginInitialize");
		// The first initialized plugin stays the stored instance.
		if (instance == null) {
			instance = this;
		}

	}

}
