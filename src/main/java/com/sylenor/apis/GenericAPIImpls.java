/*
 * Bridges calls made into the app, with arguments in JSON or primitive form, to platform
 * singletons such as the factory's CDE interface, APIAgent, DroidApiManager, UIController,
 * AppInitMgr and GlobalSettingsAgent, and returns a value or nothing. Many methods catch
 * exceptions and only log or print them, so callers get a default such as null, false or an empty
 * JSONObject instead of an error. State shared across calls lives in static fields here and in
 * GlobalSettingsAgent, such as the toast on screen and the UI-ready, EULA and web view touch
 * flags. The call order that matters is kept inside single methods, such as traversal modes set
 * one after another, or alerts cleared before the dialog-removed callback.
 */
package com.sylenor.apis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylenor.enums.EnumAppEvent;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.EnumTraversal;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.R;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.File;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAPIImpls {
    private static final String TAG = "com.sylenor.apis.GenericAPIImpls";

    /**
     * Not read or written anywhere in this class.
     */
    public static Toast pendingToast;
    /**
     * Holds the toast now on screen, shared by all instances, so that a newer custom toast can
     * cancel the older one before it shows.
     */
    public static Toast currentToast;
    /**
     * The class has no instance fields, so this shared instance and any other instance behave the
     * same.
     */
    public static final GenericAPIImpls instance = new GenericAPIImpls();

    /**
     * Passes a request to the CDE engine and returns its result.
     */
    public JSONObject requestCdeData(JSONObject requestData) {
        // The CDE interface is looked up on each call and cast with no null check, so a missing or
        // differently typed interface throws to the caller.
        CdeLifecycleManager engineInterface = (CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return engineInterface.requestCdeData(requestData);
    }


    /**
     * Forwards a request to the CDE engine.
     */
    public void forwardCdeRequest(JSONObject engineRequestWithParamsObject) {
        CdeLifecycleManager engineInterface = (CdeLifecycleManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        engineInterface.forwardCdeRequest(engineRequestWithParamsObject);
    }

    public void setAgentString(String agentString) {
        // The string goes to the clipboard through APIAgent; getAgentString reads it back from
        // there.
        APIAgent.getOrCreateInstance().copyToClipboard(agentString);
    }

    public void setAgentFlag(boolean flag) {
        // The flag is passed on as the device emergency mode.
        APIAgent.getOrCreateInstance().setDeviceEmergencyMode(flag);
    }

    public void addCallbackListener(ICCFGenericCallbackObserver.ICCFGenericCallbackListener listener) {
        UIController.getInstance().setGenericListener(listener);
    }

    public void applyLocationWatcher(int value) {
        JSONObjectData.setLocationWatcher(value);
    }

    public void applyJsonSettingInt(int value) {
        JSONObjectData.setPrivilegeType(value);
    }

    public void applyJsonSettingString(String value) {
        JSONObjectData.setVideoTalkerInfo(value);
    }

    public static GenericAPIImpls getInstance() {
        return instance;
    }

    /**
     * Holds its own GenericAPIImpls, which is a separate object from the outer static instance;
     * with no instance state, either can be used.
     */
    public static class GenericAPIIImplsHelper {
        public static final GenericAPIImpls instance = new GenericAPIImpls();

        public static GenericAPIImpls getInstance() {
            return GenericAPIIImplsHelper.instance;
        }
    }

    /**
     * Always false, whatever array is given.
     */
    public boolean canHandleArray(JSONArray list) {
        // No array to be handled.
        return false;
    }

    public boolean canHandleObject(JSONObject args) {
        return false;
    }

    /**
     * Only two event codes are acted on: 21 reports a text send success and 22 a text send failure
     * to DroidApiManager; any other code is only logged.
     */
    public void handleMetricoPtxEvent(int eventType) {
        try {
            Logger.logIfTraceEnabled(TAG, "METRICO PTX EventType from UI:" + eventType);
            if (eventType == 21) {
                DroidApiManager.getInstance().onPtxTextSendSuccess();
                return;
            }
            if (eventType == 22) {
                DroidApiManager.getInstance().onPtxTextSendFailure();
                return;
            }
            Logger.logIfTraceEnabled(TAG, "Received Unsupported METRICO PTX EventType from UI:" + eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAppInit() {
        try {
            // Despite the method name, this only shows the soft keyboard through AppInitMgr;
            // failures are logged and swallowed.
            AppInitMgr.getInstance().showSoftKeyboard();
        }catch(Exception ex){
            Logger.logInfo(TAG,"---"+ex.getMessage());
        }
    }

    public void showCustomToast(JSONObject resultObj) {
        try {
            // displayString, duration and position must all be present; a missing key throws
            // JSONException, which is caught, so no toast is shown.
            String displayString = resultObj.getString("displayString");
            Logger.logInfo(TAG, "displayString"+ CustomLogPrinter.formatTag("Tag Name", displayString));
            long duration = resultObj.getLong("duration");
            String position = resultObj.getString("position");

            // Cancelling the previous toast first keeps a fast run of toasts from stacking up
            // behind each other.
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = new Toast(DroidApiManager.getAppContext());
            LayoutInflater inflate = (LayoutInflater) DroidApiManager.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the custom toast layout with the app context and styles its text view with
            // a drawable found by name through ReadResourceFromThirdParty.
            View v = View.inflate(inflate.getContext(), R.layout.custom_toast, null);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setBackgroundResource(ReadResourceFromThirdParty.getInstance().getDrawableId("bg_rounded"));
            tv.setText(displayString);
            // Only "top", in any letter case, places the toast at the top; any other value, such
            // as "center", falls through to the bottom branch.
            if (position.equalsIgnoreCase("top")) {
                currentToast.setView(v);
                currentToast.setGravity(Gravity.TOP, 1, Gravity.TOP);
                // The vertical margin is a fraction of the screen height, so 0.075 keeps the toast
                // 7.5 percent in from the edge.
                currentToast.setMargin(0, (float) 0.075);
                // The long duration is narrowed to int and handed to Toast, which takes
                // LENGTH_SHORT or LENGTH_LONG.
                currentToast.setDuration((int) duration);
                currentToast.show();

            } else {
                currentToast.setView(v);
                currentToast.setGravity(Gravity.BOTTOM, 1, Gravity.BOTTOM);
                currentToast.setMargin(0, (float) 0.075);
                currentToast.setDuration((int) duration);
                currentToast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleAppNotification(String message) {
        // The whole method is skipped while PoCMacro.skipAppNotification is set.
        if (!PoCMacro.skipAppNotification) {
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver() != null) {
                // The secondary display, when its observer is registered, gets the message even
                // when it is empty.
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver().showStatusText(message);
            }
            // Only a non-empty message marks a notification as pending and wakes the device.
            if (!message.isEmpty()) {
                GlobalSettingsAgent.isAppNotificationPending = true;
                PowerManager powerManager = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        , "pttApp:com.fenmezo.stub.AppNotificationMgr");

                if (!wakeLock.isHeld()) {
                    // The timed acquire releases the partial wake lock by itself after 10000 ms,
                    // so no release call is needed here.
                    wakeLock.acquire(10000);
                }
            }
        }
    }

    public void selectTab (JSONArray args) {
        try {
            // Expects an array whose first element is an object with an int tabScreen, for example
            // [{"tabScreen":2}] leads to traverseTabScreen(2); an empty array throws and is
            // caught.
            JSONObject screenTabName = args.getJSONObject(0);
            int tabScreen = screenTabName.getInt("tabScreen");
            UIController.getInstance().traverseTabScreen(tabScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void traverseAllScreens () {
        try {
            IPocEngineManager ipocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            if(ipocEngine!=null){
                // Sets the callable screen traversal first and then the tab traversal; a null
                // engine skips both.
                ipocEngine.setTraversal(EnumTraversal.ENUM_CALLABLE_SCREEN_TRAVERSAL);
                ipocEngine.setTraversal(EnumTraversal.ENUM_TAB_TRAVERSAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppEvent (int appEventValue) {
        try {
            // Any value other than the UI_READY ordinal falls back to the network wait event.
            EnumAppEvent appEvent = EnumAppEvent.ENUM_EVENT_APP_NTWK_WAIT;
            if (appEventValue == EnumAppEvent.ENUM_EVENT_APP_UI_READY.ordinal())
                appEvent = EnumAppEvent.ENUM_EVENT_APP_UI_READY;
            if(appEvent == EnumAppEvent.ENUM_EVENT_APP_UI_READY){
                // The UI-ready flag is only ever set to true here, never cleared, and it is set
                // before the event is tracked.
                GlobalSettingsAgent.isUiReady = true;
            }
            UIController.getInstance().trackAppEvent2(appEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logHtml5Kpi (String htmlKpiLog) {
        Logger.logUi("[HTML5KPILOG]", htmlKpiLog);
    }

    public void processText(String htmlLog) {
        Logger.logUi("[HTML5LOG]", htmlLog);
    }

    public void traverseTabs () {
        try {
            IPocEngineManager ipocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            if(ipocEngine!=null){
                ipocEngine.setTraversal(EnumTraversal.ENUM_TAB_TRAVERSAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logAuditEntry (JSONObject args) {
        try {
            if(args.has("auditLogStr")){
                // Logged with an empty tag; an object without auditLogStr logs nothing.
                Logger.logUi("",args.getString("auditLogStr"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void traverseCallableScreens () {
        try {
            IPocEngineManager ipocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            if(ipocEngine!=null){
                ipocEngine.setTraversal(EnumTraversal.ENUM_CALLABLE_SCREEN_TRAVERSAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyContactSelected (JSONArray args) {
        try {
            IPocEngineManager ipocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            if(ipocEngine!=null){
                // The whole args array is passed on with the contact selected traversal mode;
                // nothing in it is checked here.
                ipocEngine.setTraversalList(EnumTraversal.ENUM_CALLABLE_CONTACT_SELECTED,args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearIpaQueue(JSONArray args) {
        // Stays false when args is null, when the first element or its call key is missing, or
        // when the value is not "true"; for example "TRUE" gives true and "yes" gives false.
        boolean call = false;
        if (args != null) {
            try {
                call = Boolean.parseBoolean(args.getJSONObject(0).getString("call"));
                Logger.logInfo(TAG, "----------CLEAR_IPA_QUEUE isCall---"+call);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        try {
            // Non-emergency alerts are cleared before AppInitMgr is told the dialog was removed;
            // this runs even if parsing args failed.
            PoCAlertQueue.getInstance().clearNonEmergencyAlerts();
            AppInitMgr.getInstance().onAlertDialogRemoved(call,true);
        }catch(Exception ex){
            Logger.logInfo(TAG,"---"+ex.getMessage());
        }
    }

    public void registerForWebViewTouch () {
        Logger.logInfo(TAG, "-----------------called REGISTER_FOR_WEBVIEWTOUCH-------------");
        // Only a global flag is set; whatever reads it decides what a touch does.
        GlobalSettingsAgent.isWebViewTouchRegistered = true;
    }

    public void deRegisterForWebViewTouch () {
        Logger.logInfo(TAG, "-----------------called DE_REGISTER_FOR_WEBVIEWTOUCH-------------");
        GlobalSettingsAgent.isWebViewTouchRegistered = false;
    }

    public void deleteTempDataOnAppKill () {
        try {
            Context context = APIAgent.getOrCreateInstance().getContext2();
            Logger.logInfo(TAG, "deleteTempDataOnAppKill() Entry... " + context.getFilesDir().getAbsolutePath());
            // Scans the top level of the app's files directory for a directory named after the app
            // name resource plus "_temp", for example "Foo_temp" for an app name of "Foo".
            File dir = new File(context.getFilesDir().getAbsolutePath());
            ReadResourceFromThirdParty app = ReadResourceFromThirdParty.getInstance();
            String appName = app.getString("str_app_name");
            // If listFiles returns null, the loop throws and the exception is logged, so nothing
            // is deleted.
            for (File dirs : dir.listFiles()) {
                Logger.logInfo(TAG, "deleteTempDataOnAppKill :: childFile name is:===== " + dirs.getName());
                Logger.logInfo(TAG, "deleteTempDataOnAppKill :: appName + _temp is=== " + appName + "_temp");
                if (dirs.isDirectory() && dirs.getName().equals(appName + "_temp")) {
                    dirs.listFiles();
                    // Children must go first because File.delete fails on a directory that still
                    // has entries.
                    deleteFilesRecursively(dirs);
                    dirs.delete();
                    Logger.logInfo(TAG,"deleteTempDataOnAppKill :: File got deleted... "+dirs.getName());
                }
            }
        }catch (Exception ex){
            Logger.logInfo(TAG, "deleteTempDataOnAppKill() Exception: " + ex.getMessage());
        }
    }

    /**
     * Deletes depth first: each child, directory or file, is removed before its parent, and the
     * given directory itself is removed last; a failing delete returns false and is not reported.
     */
    public final void deleteFilesRecursively(File dir) {
        try {
            if (dir.isDirectory()) {
                for (File child : dir.listFiles()) {
                    deleteFilesRecursively(child);
                }
            }
            dir.delete();
        }catch (Exception ex){
            Logger.logInfo(TAG, "deleteFilesRecurssively() Exception: " + ex.getMessage());
        }
    }

    public void dispatchKeyAction (int action) {
        // With no notification observer registered the action is dropped.
        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()!=null){
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().cancelNotification(action);
        }
    }

    public void recoverAppInit() {
        try {
            // Despite the method name, this only hides the soft keyboard through AppInitMgr.
            AppInitMgr.getInstance().hideSoftKeyboard();
        }catch(Exception ex){
            Logger.logInfo(TAG,"---"+ex.getMessage());
        }
    }

    public JSONObject getAppVersion () {
        // Created before the try so that, on failure, the caller gets an empty or partly filled
        // object instead of null.
        JSONObject result = new JSONObject();
        try
        {
            Logger.logInfo(TAG,"getAppVersion()");
            Logger.logInfo(TAG, "GET_APP_VERSION Plugin");
            APIAgent agent = APIAgent.getOrCreateInstance();
            Logger.logInfo(TAG, "platform :: " + agent.getPlatformVersionTag());
            Logger.logInfo(TAG, "engine :: " + agent.getPocEngineString());
            Logger.logInfo(TAG, "version :: " + agent.getAppVersion());
            // The keys platform, engine and version are what the caller reads; each getter is
            // called twice, once to log and once to store.
            result.put("platform", agent.getPlatformVersionTag());
            result.put("engine", agent.getPocEngineString());
            result.put("version", agent.getAppVersion());
        }catch (Exception ex){
            Logger.logInfo(TAG,"getAppVersion() from exception"+ex.getMessage());
            ex.printStackTrace();
        }
        return result;

    }

    public String getAgentString() {
        return APIAgent.getOrCreateInstance().getClipBoardText();

    }

    public String getMnc() {
        String mnc = null;
        try
        {
            Logger.logInfo(TAG,"getMnc()");
            // Returns the MAC address from DroidApiManager, or null if the call throws.
            mnc = DroidApiManager.getInstance().getMacAddress();
        }catch (Exception ex){
            Logger.logInfo(TAG,"getMnc() from exception"+ex.getMessage());
            ex.printStackTrace();
        }

        return mnc;
    }

    public String getMcc() {
        String mcc = null;
        try
        {
            Logger.logInfo(TAG,"getMcc()");
            // Returns the SIM state string from DroidApiManager, or null if the call throws.
            mcc = DroidApiManager.getInstance().getSimState();
        }catch (Exception ex){
            Logger.logInfo(TAG,"getMcc() from exception"+ex.getMessage());
            ex.printStackTrace();
        }

        return mcc;

    }

    public boolean getNetworkState() {
        boolean isNetwork = false;
        try
        {
            Logger.logInfo(TAG,"getNetworkState()");
            // False both when no valid network is reported and when the check throws.
            isNetwork = DroidApiManager.getInstance().hasValidNetwork();
        }catch (Exception ex){
            Logger.logInfo(TAG,"getNetworkState() from exception"+ex.getMessage());
            ex.printStackTrace();
        }

        return isNetwork;
    }

    public Bitmap decodeBitmapFromUri (Uri uri) {
        try
        {
            // The software allocator gives a bitmap whose pixels live in normal memory, so it can
            // be read and copied, unlike a hardware bitmap; any failure returns null.
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(DroidApiManager.getAppContext().getContentResolver(),uri),
                    (decoder, info, source) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
        }catch (Exception ex){
            return null;
        }
    }

    public UUID createUuidFromString (String mId) {
        // Builds a name-based UUID from the string's bytes in the default charset, so the same
        // string always gives the same UUID.
        return UUID.nameUUIDFromBytes(mId.getBytes());
    }

    public void eulaChange (boolean hasAccepted) {
        try {
            Logger.logInfo(TAG, "-----------------called EULA_CHANGE-------------");
            // The flag is set before presence is sent, and it stays set even if sendPresence
            // throws.
            GlobalSettingsAgent.eulaAccepted = hasAccepted;
            UIController.getInstance().sendPresence();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void resumeAppIfNeeded(boolean isRequired) {
        if(isRequired) {
            try {
                // Despite the method name, a true argument moves the app to the background; false
                // does nothing.
                AppInitMgr.getInstance().moveAppToBackground();
            } catch (Exception ex) {
                Logger.logInfo(TAG, "---" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    public void launchThirdpartyMapApp (String googleMapUri) {
        Logger.logInfo(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Launching thirdparty Map application.");

        // A null URI stops here; a malformed one reaches startActivity and any failure there, such
        // as no app to handle it, is logged.
        if (googleMapUri == null) {
            Logger.logInfo(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Aborting! Geo address URI is null");
            return;
        }
        try {
            Uri uri = Uri.parse(googleMapUri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            DroidApiManager.getInstance().getContext().startActivity(mapIntent);
        }
        catch(Exception ex) {
            Logger.logIfTraceEnabled(TAG, "GenericPlugin.launchThirdpartyMapApp() >> Exception" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Has no try block, so an exception from either call reaches the caller; the app is moved to
     * the background before the resource is released.
     */
    public void resetAppState() {

        AppInitMgr.getInstance().moveAppToBackground();
        DroidApiManager.getInstance().releaseMcifResource();
    }


    public void launchAppIfNeeded() {
        try {
            // Login state 14 is checked together with the explicit login switch
            if(GlobalSettingsAgent.getInstance().isSwitchToExplicitLoginInProgress()|| GlobalSettingsAgent.getInstance().getLoginState()== 14){
                Logger.logInfo(TAG,"Switch to explicit login is in progress.. So ignore: Open PTT");
                return;
            }
            // With PKA mode on, the screen locked and the PTT key not set to open PTT, the app is
            // brought forward with argument 1.
            if(POCMisc.getInstance().isPkaModeSet()
                    && KeyGaurdManager.getInstance().isKeyguardLocked()
                    && GlobalSettingsAgent.pttKeyFeatureAction!=EnumPTTKeyFeatureAction.ENUM_ACTION_OPEN_PTT){
                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(1);
                }
            }
            else if(!DroidApiManager.getInstance().isAppReady() && !KeyGaurdManager.getInstance().isKeyguardLocked()){
                Logger.logInfo(TAG,"-----------------Application in Backgroud and Not Locked Launching the app -------------");
                if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringAppToForeground(21);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
