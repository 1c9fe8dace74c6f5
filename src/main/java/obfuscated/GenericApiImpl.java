/*
 * Carries requests from the UI layer to the app's services, mostly one call per request. Some
 * methods pass JSON to the engine service from ServiceRegistry, set traversal modes or dispatch
 * events; others show toasts, set shared flags in GlobalSettings, or report device, network and
 * version data. Most calls are wrapped so that an exception is logged or printed rather than
 * passed back to the caller. The only state the class keeps is the two static toast references,
 * which let a new toast cancel the previous one of the same kind.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericApiImpl {

    /**
     * Eagerly created shared instance; SingletonHolder below holds a separate, second instance.
     */
    public static final GenericApiImpl INSTANCE = new GenericApiImpl();
    /**
     * Last toasts shown by showToast; one is kept for each API-level branch so the next call can
     * cancel it before showing another.
     */
    public static Toast legacyToast;
    public static Toast customToast;

    /**
     * Always answers false, for any input.
     */
    public boolean canHandleObject(JSONObject jsonObject){
        return false;
    }

    public boolean canHandleArray(JSONArray jsonArray){
        return false;
    }

    /**
     * Casts the registered engine service to CdeLifecycleManager and returns its reply; a missing
     * service is not checked here, so the failure reaches the caller.
     */
    public JSONObject processCdeRequest(JSONObject jsonObj){
        return ((CdeLifecycleManager)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).executeGenericAPI(jsonObj);
    }

    /**
     * Passes the event to the engine service; like processCdeRequest, this does not check for a
     * missing service.
     */
    public void forwardToCde(JSONObject jsonO) {
        CdeLifecycleManager cdeIft = (CdeLifecycleManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
        cdeIft.handleKapEvent(jsonO);
    }

    /**
     * Forwards the string to the agent without changes.
     */
    public void sendStringToApp(String str) {
        APIAgent.getInstance().sendStringToAgent(str);
    }

    /**
     * The flag is passed straight to the agent's emergency-mode setter.
     */
    public void setAppFlag(boolean boolVal) {
        APIAgent.getInstance().setDeviceEmergencyMode(boolVal);
    }

    /**
     * Hands the event to the UI event dispatcher's listener setter.
     */
    public void dispatchEvent(EventData event) {
        UIController.getEventDispatcher().setUiListener(event);
    }

    /**
     * This setter and the two below each store their value through one JSONObjectData static
     * setter, under the setter names as they stand.
     */
    public void setStatusCode(int statusCode){
        JSONObjectData.setLocationWatcher(statusCode);
    }

    public void setErrorCode(int errorCode){
        JSONObjectData.setPrivilegeType(errorCode);
    }

    public void setStatusMessage(String statusMessage){
        JSONObjectData.setVideoTalkerInfo(statusMessage);
    }

    /**
     * Reads "displayString", "duration" and "position" from the JSON; if any key is missing, a
     * JSONException is thrown, caught and printed, and no toast appears.
     */
    public void showToast(JSONObject jsonO) {
        try {
            // From API level 30 (R) the toast uses a view inflated from the custom layout; older
            // levels use the plain text toast.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                String displayStringTag = jsonO.getString("displayString");
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "displayStringTag-NAME:("+displayStringTag+")");
                long durationEvent = jsonO.getLong("duration");
                String pos = jsonO.getString("position");
                View viewB;
                // Cancelling the previous custom toast first means a burst of requests shows only
                // the newest message.
                if(customToast != null)
                    customToast.cancel();
                customToast = new Toast(DroidApiManager.getContext());
                LayoutInflater inflater = (LayoutInflater) DroidApiManager.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                viewB = View.inflate(inflater.getContext(), LayoutIds.custom_toast, null);
                // Custom  view for a Custom Toast
                TextView text2 = (TextView)viewB.findViewById(ViewIds.tv);
                text2.setBackgroundResource(AppConfig2.getInstance().getDrawableId("bg_rounded"));
                text2.setText(displayStringTag);

                // Only "top", in any letter case, places the toast at the top; any other value,
                // including an empty one, places it at the bottom.
                if(pos.equalsIgnoreCase("top")){
                    customToast.setView(viewB);
                    customToast.setGravity(Gravity.TOP, 1, Gravity.TOP);
                    // The vertical margin is 0.075, a fraction of the screen height, so the toast
                    // sits 7.5% in from the chosen edge.
                    customToast.setMargin( 0, 0.075f );
                    // The long duration is cast to int and passed on unchanged.
                    customToast.setDuration((int) durationEvent);
                    customToast.show();
                }
                else{
                    customToast.setView(viewB);
                    customToast.setGravity(Gravity.BOTTOM,1,Gravity.BOTTOM);
                    customToast.setMargin( 0, 0.075f );
                    customToast.setDuration((int) durationEvent);
                    customToast.show();
                }

            }else{
                String displayStringTag = jsonO.getString("displayString");
                Log.d("com.sylenor.apis.GenericAPIImpls" ,  "displayStringTag-NAME:("+displayStringTag+")");
                long durationEvent = jsonO.getLong("duration");
                String pos = jsonO.getString("position");
                int duration = (int) durationEvent;

                // Same single-toast rule as the custom branch, tracked in its own field.
                if(legacyToast != null)
                    legacyToast.cancel();
                legacyToast = Toast.makeText(DroidApiManager.getContext(),displayStringTag, duration);
                if(pos.equalsIgnoreCase("top")) {
                    legacyToast.setGravity(Gravity.TOP, 1, Gravity.TOP);
                    legacyToast.setMargin(0,0.075f);
                    legacyToast.show();
                }else{
                    legacyToast.setGravity(Gravity.BOTTOM,1,Gravity.BOTTOM);
                    legacyToast.setMargin( 0, 0.075f );
                    legacyToast.show();
                }

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the event only when FeatureFlags.flagUpperY is off and an analytics hub is registered;
     * otherwise it does nothing.
     */
    public void sendMessageToScreen(String msg) {
        if(!FeatureFlags.flagUpperY){
            if (AnalyticsHubHolder.getInstance().getHub() != null) {
                AnalyticsHubHolder.getInstance().getHub().sendEvent(msg);
            }
        }
    }

    /**
     * Reads "tabScreen" from the first element of the array; an empty array or a missing key is
     * caught, and no traversal happens.
     */
    public void setTabScreen(JSONArray jsonData) {
        try {
            JSONObject reference = jsonData.getJSONObject(0);
            int screen = reference.getInt("tabScreen");
            UIController.getEventDispatcher().traverseTabScreen(screen);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Turns on both callable-screen and tab traversal, and does nothing if the engine service is
     * absent.
     */
    public void enableScreenTraversal() {
        try {
            CdeInterface cdeInt = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            if (cdeInt != null) {
                cdeInt.setTraversalEnabled(Event.ENUM_CALLABLE_SCREEN_TRAVERSAL);
                cdeInt.setTraversalEnabled(Event.ENUM_TAB_TRAVERSAL);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Every id other than the UI-ready ordinal falls back to the network-wait event; for example,
     * any other ordinal sends ENUM_EVENT_APP_NTWK_WAIT.
     */
    public void dispatchAppEvent(int appEventId) {
        try {
            AppEventType appEvent = AppEventType.ENUM_EVENT_APP_NTWK_WAIT;
            if(appEventId == AppEventType.ENUM_EVENT_APP_UI_READY.ordinal()) {
                // The receiver flag is set only on the UI-ready path.
                GlobalSettings.receiverRegistered = true;
                appEvent = AppEventType.ENUM_EVENT_APP_UI_READY;
            }
            UIController.getEventDispatcher().sendAppEvent(appEvent);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void logKpi(String msg) {
        Logger2.logInfo("[HTML5KPILOG]", msg);
    }

    public void logHtml5(String msg) {
        Logger2.logInfo("[HTML5LOG]", msg);
    }

    public void enableTabTraversal() {
        try {
            CdeInterface cdeInt = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            if (cdeInt != null) {
                cdeInt.setTraversalEnabled(Event.ENUM_TAB_TRAVERSAL);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Deletes depth-first because File.delete cannot remove a directory that still has entries.
     */
    public final void deleteRecursively(File childFile){
        if (childFile.isDirectory())
        {
            // listFiles returns null for a directory it cannot read; the resulting exception is
            // not caught here.
            for (File child : childFile.listFiles())
                deleteRecursively(child);
        }
        childFile.delete();
    }
    /**
     * Scans the top level of the app's files directory and removes only the directories named
     * after the app name from the string resource plus "_temp"; for a name "Demo", that is
     * "Demo_temp".
     */
    public void deleteTempDataOnAppKill2(){
        Context ctx = APIAgent.getInstance().getAppContext();
        Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "deleteTempDataOnAppKill() Entry... "+ ctx.getFilesDir().getAbsolutePath());
        File resArray = new File(ctx.getFilesDir().getAbsolutePath());
        String appName = AppConfig2.getInstance().getString("str_app_name");
        File[] fileArray = resArray.listFiles();
        File childFile;
        for (int i = 0; i < fileArray.length; i++)
        {
            childFile = fileArray[i];
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "deleteTempDataOnAppKill :: childFile name is:===== " + childFile.getName());
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "deleteTempDataOnAppKill :: appName + _temp is=== " + appName + "_temp");
            // Plain files with that name, and directories deeper down, are left alone.
            if (childFile.isDirectory() && childFile.getName().equals(appName + "_temp") ) {
                childFile.listFiles();
                deleteRecursively(childFile);
                childFile.delete();
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "deleteTempDataOnAppKill :: File got deleted... " + childFile.getName());
            }

        }
    }
    /**
     * Builds a name-based (version 3, MD5) UUID from the string's bytes in the platform default
     * charset, so the same string always gives the same UUID.
     */
    public UUID nameUuidFromString(final String str) {
        return UUID.nameUUIDFromBytes(str.getBytes());
    }


    /**
     * Reports the manager's network check, and false if that check throws.
     */
    public boolean isNetworkAvailable() {
        try {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getNetworkState()");
            return DroidApiManager.getInstance().hasValidNetwork() ? true : false;
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getNetworkState() from exception" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the manager's getSsid value, or null if the call throws.
     */
    public String getMnc2() {
        try {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getMnc()");
            return DroidApiManager.getInstance().getSsid();
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getMnc() from exception" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the manager's getSubscriberId value, or null if the call throws.
     */
    public String getMcc2() {
        try {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getMcc()");
            return DroidApiManager.getInstance().getSubscriberId();
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getMcc() from exception" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the agent's phone number value.
     */
    public String getAppId() {
        return  APIAgent.getInstance().getPhoneNumberValue();

    }

    /**
     * Never returns null: if a getter throws partway through, the object holds only the keys put
     * before the failure.
     */
    public JSONObject getAppVersion2() {
        JSONObject mAppVersionJsonObj = null;
        mAppVersionJsonObj = new JSONObject();
        try {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "getAppVersion()");
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "GET_APP_VERSION Plugin");
            APIAgent agent=APIAgent.getInstance();
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "platform :: "+agent.getPlatformVersionTag());
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "engine :: "+agent.getCdeInterfaceInfo());
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "version :: "+agent.getVersion());
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "cblversion :: "+agent.getCblTag());

            // The keys are "platform", "engine", "version" and "cblversion", each filled from the
            // matching agent getter.
            mAppVersionJsonObj.put("platform", agent.getPlatformVersionTag());
            mAppVersionJsonObj.put("engine", agent.getCdeInterfaceInfo());
            mAppVersionJsonObj.put("version", agent.getVersion());
            mAppVersionJsonObj.put("cblversion", agent.getCblTag());
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "getAppVersion() from exception" + e.getMessage());
            e.printStackTrace();
        }
        return mAppVersionJsonObj;
    }

    /**
     * Opens the given URI with ACTION_VIEW from the agent's context, so the system picks a
     * handling app; a parse or launch failure is logged.
     */
    public void launchThirdPartyMapApp(String thirdPartyMapUrlStr){
        Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "GenericPlugin.launchThirdpartyMapApp() >> Launching thirdparty Map application.");

        // A null URI is rejected before parsing.
        if(thirdPartyMapUrlStr == null){
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "GenericPlugin.launchThirdpartyMapApp() >> Aborting! Geo address URI is null");
            return;
        }
        try{
            Uri webpage = Uri.parse(thirdPartyMapUrlStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            Context ctx = DroidApiManager.getInstance().getAgentContext();
            ctx.startActivity(intent);
        }catch(Exception e){
            Logger2.logError("com.sylenor.apis.GenericAPIImpls" , "GenericPlugin.launchThirdpartyMapApp() >> Exception" + e);
            e.printStackTrace();
        }
    }

    /**
     * Stores the status in the shared GlobalSettings field first, so the presence update that
     * follows sees the new value.
     */
    public void onEulaChanged(boolean eulaStatus) {
        try {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "-----------------called EULA_CHANGE-------------");
            GlobalSettings.eulaStatus = eulaStatus;
            UIController.getEventDispatcher().updatePresence2();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs the "auditLogStr" value with an empty tag when present; otherwise it logs nothing.
     */
    public void logAuditLog(JSONObject jsonObj) {
        try {
            if(jsonObj.has("auditLogStr")) {
                Logger2.logInfo("", jsonObj.getString("auditLogStr"));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Acts only on explicit logins; other logins do nothing here.
     */
    public void handleLoginChange(boolean isExplicitLogin) {
        if(isExplicitLogin) {
            try {
                AppInitManager.getInstance().isForeGroundLocationGranted();
            } catch (Exception ex) {
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls", "---" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }
    /**
     * Hides the soft keyboard; failures are logged.
     */
    public void resetCallState() {
        try {
            AppInitManager.getInstance().hideSoftKeyboard2();
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "---" + e.getMessage());
        }
    }

    /**
     * Always clears the alerts and the queue, even when the parameters are null or unreadable.
     */
    public void clearIpaQueue(JSONArray jsonParams) {
        boolean isCall = false;
        if (jsonParams != null) {
            try {
                // parseBoolean gives true only for "true" in any letter case; any other text, or a
                // failed read, leaves isCall false.
                isCall = Boolean.parseBoolean(jsonParams.getJSONObject(0).getString("call"));
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,"----------CLEAR_IPA_QUEUE isCall---" + isCall);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        try {
            AlertService.getInstance().clearAlerts();
            AppInitManager.getInstance().clearQueue(isCall , true);
        } catch (Exception e) {
            Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,  "---" + e.getMessage());
        }
    }
    public void openPttIfNeeded() {
        try {
            // Returns early while a login is in progress or the switch state is 14.
            if(GlobalSettings.getInstance().isLoginInProgress() || (GlobalSettings.getInstance().getSwitchState() == 14)) {
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" ,"Switch to explicit login is in progress.. So ignore: Open PTT");
                return;
            }
            // First case: the mode flag from PttAppState is set, the screen is on, and the landing
            // action is not already open-PTT; it opens with code 1.
            if (PttAppState.getInstance().isPkaModeSet() && AppState.getInstance().isScreenOn() && (GlobalSettings.landingPageAction != ActionType.ENUM_ACTION_OPEN_PTT)) {
                if (AnalyticsHubHolder.getInstance().getHub3() != null) {
                    AnalyticsHubHolder.getInstance().getHub3().openPtt(1);
                }
            } else if (!DroidApiManager.getInstance().isPhoneIdle() && !AppState.getInstance().isScreenOn()) {
                // Second case: the phone is not idle and the screen is off; it opens with code 21.
                // In any other state nothing is opened.
                Logger2.logDebug("com.sylenor.apis.GenericAPIImpls", "-----------------Application in Backgroud and Not Locked Launching the app -------------");
                if (AnalyticsHubHolder.getInstance().getHub3() != null) {
                    AnalyticsHubHolder.getInstance().getHub3().openPtt(21);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Unlike most methods here, it has no try block, so an exception from either call reaches the
     * caller; the radio resource is released after the first call.
     */
    public void shutdownApp() {
        AppInitManager.getInstance().isForeGroundLocationGranted();
        DroidApiManager.getInstance().releaseRadioResource();
    }

    /**
     * Forwards the screen id only when the second analytics hub is registered.
     */
    public void sendScreenEvent(int screen) {
        if (AnalyticsHubHolder.getInstance().getHub2() != null) {
            AnalyticsHubHolder.getInstance().getHub2().sendScreenEvent(screen);
        }
    }
    /**
     * Type 21 reports a text send success and type 22 a failure; every other type is only logged
     * as unsupported.
     */
    public void handleMetricoEvent(int type) {
        try{
            Logger2.logError("com.sylenor.apis.GenericAPIImpls" ,"METRICO PTX EventType from UI:" +type);
            if(type == 21){
                DroidApiManager.getInstance().handlePtxTextSendSuccess();
            }else if(type == 22){
                DroidApiManager.getInstance().handlePtxTextSendFailure();
            }
            else{
                Logger2.logError("com.sylenor.apis.GenericAPIImpls" ,"Received Unsupported METRICO PTX EventType from UI:" +type);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches the contact-selected event with the array unchanged, and does nothing if the
     * engine service is absent.
     */
    public void sendContactSelected(JSONArray jsonArray) {
        try {
            CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            if(cdeInterface != null) {
                cdeInterface.dispatchScreenEvent(Event.ENUM_CALLABLE_CONTACT_SELECTED, jsonArray);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sets the shared GlobalSettings flag; deregisterWebViewTouch clears it.
     */
    public void registerForWebViewTouch() {
        Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "-----------------called REGISTER_FOR_WEBVIEWTOUCH-------------");
        GlobalSettings.webViewTouchRegistered = true;
    }
    public void deregisterWebViewTouch() {
        Logger2.logDebug("com.sylenor.apis.GenericAPIImpls" , "-----------------called DE_REGISTER_FOR_WEBVIEWTOUCH-------------");
        GlobalSettings.webViewTouchRegistered = false;
    }
    /**
     * Enables only callable-screen traversal; enableScreenTraversal enables it together with tab
     * traversal.
     */
    public void enableCallableScreenTraversal() {
        try {
            CdeInterface cdeInt = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
            if (cdeInt != null) {
                cdeInt.setTraversalEnabled(Event.ENUM_CALLABLE_SCREEN_TRAVERSAL);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Holder-style access to a GenericApiImpl; getInstance returns this holder's own instance, not
     * INSTANCE.
     */
    public static class SingletonHolder {
        public static final GenericApiImpl instance = new GenericApiImpl();

        public static GenericApiImpl getInstance() {
            return instance;
        }
    }
}
