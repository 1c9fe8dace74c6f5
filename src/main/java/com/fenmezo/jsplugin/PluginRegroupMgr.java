/*
 * Bridges three regroup actions from JavaScript to native delegators in a Cordova plugin. execute
 * matches the action name, hands the work to Cordova's thread pool and returns at once. Each
 * background task reads its argument from args, calls a delegator and answers the same
 * CallbackContext with success or error. The two delegators are set in the constructor and shared
 * by every task this instance starts. The server action does not call a regroup method directly:
 * it wraps the URI in a request object for the generic API.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGroupsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.ui.util.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginRegroupMgr extends CordovaPlugin {
    private static final String TAG = "com.fenmezo.jsplugin.PluginRegroupMgr";
    /**
     * These three names are compared with action in execute; the value of
     * KN_FETCH_USER_REGROUP_INFO is not an action but the apiName sent to the generic API.
     */
    public static final String CREATE_REGROUP = "getReGroupUri";
    public static final String GET_REGROUP_INFO = "getReGroupInfo";
    public static final String KN_FETCH_USER_REGROUP_INFO = "fetchUserRegroupInfo";  // regroup api call
    public static final String GET_REGROUP_INFO_FROM_SERVER = "getReGroupInfoFromServer";

    /**
     * Both delegators are fetched once here and reused by every background task, which can run at
     * the same time on pool threads.
     */
    public final CCFGenericDerivedAPIDelegator ccfGenericDerivedAPIDelegator;
    public CCFGroupsAPIDelegator groupsAPIDelegator;

    public PluginRegroupMgr() {
        groupsAPIDelegator = CCFGroupsAPIDelegator.getInstance();
        ccfGenericDerivedAPIDelegator = CCFGenericDerivedAPIDelegator.getDerivedInstance();
    }

    /**
     * This method returns true for every known action. An unknown action returns false, so Cordova
     * answers it as invalid. The outer catch answers with ERROR only for exceptions thrown while
     * dispatching, not for failures inside the tasks.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {

        // A null args array returns false before logging, so even a known action name is then
        // reported to Cordova as invalid.
        if (args == null) {
            return false;
        }
        try {
            ccfLogger.log(TAG, "action : " + action);
            // A null action throws here, lands in the outer catch and gets an ERROR result, after
            // which execute still returns true.
            if (action.equals(CREATE_REGROUP)) {
                // Running on the thread pool keeps the delegator call off the calling thread; the
                // callback is answered later from a pool thread, after execute has already
                // returned true.
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // If args is empty or its first entry is not an object, this throws
                            // JSONException, and the catch below sends that message as the error.
                            JSONObject jsonObject = args.getJSONObject(0);
                            JSONObject data = groupsAPIDelegator.createRegroup(jsonObject);
                            // A null result from the delegator is answered with an error, so the
                            // JavaScript side always gets a reply.
                            if(data != null) {
                                callbackContext.success(data);
                            } else {
                                callbackContext.error("No data for CREATE_REGROUP");
                            }
                        } catch (Exception e) {
                            ccfLogger.log(TAG, "Exception in CREATE_REGROUP : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }  else if (action.equals(GET_REGROUP_INFO)) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            // An empty args array makes this throw, which is answered with an
                            // error by the catch below.
                            String regroupURI = args.getString(0);
                            JSONObject data = groupsAPIDelegator.getRegroupInfo(regroupURI);
                            if(data != null) {
                                callbackContext.success(data);
                            } else {
                                callbackContext.error("No data for GET_REGROUP_INFO");
                            }
                        } catch (Exception e) {
                            ccfLogger.log(TAG, "Exception in CREATE_REGROUP : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }  else if (action.equals(GET_REGROUP_INFO_FROM_SERVER)) {
                cordova.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            final String regroupURI = args.getString(0);
                            // With URI u the request becomes
                            // {"apiName":"fetchUserRegroupInfo","regroupURI":u}.
                            final JSONObject data = new JSONObject();
                            ccfLogger.log(TAG, " GET_REGROUP_INFO_FROM_SERVER data from UI: " + regroupURI);
                            try {
                                data.put("apiName", KN_FETCH_USER_REGROUP_INFO);
                                data.put("regroupURI", regroupURI);
                                final JSONObject responseObj = ccfGenericDerivedAPIDelegator.executeGenericApi(data);
                                // The response is sent as success without any check. Both catches
                                // below log and answer the callback with an error.
                                callbackContext.success(responseObj);
                            } catch (final JSONException e) {
                                ccfLogger.log(TAG, "JSONException GET_REGROUP_INFO_FROM_SERVER: " + e.getMessage());
                                callbackContext.error(e.getMessage());
                            }
                        } catch (Exception e) {
                            ccfLogger.log(TAG, "Exception in GET_REGROUP_INFO_FROM_SERVER : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception in PluginRegroupMgr execute() : " + e.getMessage());
            PluginResult result = new PluginResult(PluginResult.Status.ERROR);
            callbackContext.sendPluginResult(result);
        }
        // Reached after a task was queued or after the outer catch already sent an error result.
        return true;
    }
}
