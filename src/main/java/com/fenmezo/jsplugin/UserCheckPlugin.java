/*
 * Forwards three user-check actions from the JavaScript side to the user-check delegator
 * singleton. Each action passes the first element of the argument array as a JSON object and
 * replies OK once the delegator call returns. An unknown action, or any exception from reading
 * data or from the delegator, ends in an ERROR result and a return value of false.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.ccfLogger;
import com.sylenor.apis.CCFUserCheckDerivedAPIDelegator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class UserCheckPlugin extends CordovaPlugin
{
    private static final String TAG="com.fenmezo.jsplugin.UserCheckPlugin";
    /**
     * The JavaScript side must pass exactly these action strings, since matching uses
     * String.equals.
     */
    private static final String SET_TU_SERVICE_STATE = "setTargetUserState";
    private static final String SET_TU_DISCRETE_LISTENING = "setDiscreteListening";
    private static final String FETCH_UC_INFO = "fetchUCInfo";

    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) {

        final CCFUserCheckDerivedAPIDelegator userCheckManager = CCFUserCheckDerivedAPIDelegator.getInstance();

        try {
            // The null check covers only the log line. Null data in any branch throws, and the
            // outer catch turns that into ERROR.
            if (data != null) {
                ccfLogger.debug(TAG, "UserCheckPlugin UI -> Platform JSON = " + data.toString() + " ACTION: " + action);
            }

            if (action.equals(SET_TU_SERVICE_STATE)) {

                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,"CALLED SET_TU_SERVICE_STATE Plugin");
                ccfLogger.debug(TAG, "SET_TU_SERVICE_STATE Plugin");
                // getJSONObject(0) throws if element 0 is absent or not an object. OK is then
                // never sent, and the catch below sends ERROR instead.
                userCheckManager.setServiceState(data.getJSONObject(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;

            } else if (action.equals(SET_TU_DISCRETE_LISTENING)) {

                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,"CALLED SET_TU_DISCRETE_LISTENING Plugin");
                ccfLogger.debug(TAG, "SET_TU_DISCRETE_LISTENING Plugin");
                // Same argument rule as above: element 0 must be a JSON object, which is passed
                // unchanged.
                userCheckManager.setTuDiscreteListening(data.getJSONObject(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;

            } else if (action.equals(FETCH_UC_INFO)) {

                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,"CALLED FETCH_UC_INFO Plugin");
                ccfLogger.debug(TAG, "FETCH_UC_INFO Plugin");
                // OK only says the delegator call returned. Any fetched information is not put
                // into this plugin result.
                userCheckManager.fetchUCInfo(data.getJSONObject(0));
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }

        } catch (Exception e) {
            ccfLogger.debug(TAG, "Exception in UserCheckPlugin execute() : " + e);
        }

        // A shared fallback, reached for unmatched actions and caught exceptions alike.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        return false;
    }
}
