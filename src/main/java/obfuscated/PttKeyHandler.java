/*
 * Decides what a push-to-talk key press does: ignore it, launch the main activity, send
 * analytics-hub event 1, or request the floor with a JSON description of the accessory.
 * handlePttKeyEvent is the entry point. It skips MOC clients and initializes runtime and display
 * when the init tracker reports -1. It then branches on interop mode, on screen lock or wired
 * headset, and on whether the phone is idle. Floor requests refresh settings, call acquireFloor on
 * the group handler and may place a call when logged in with a valid token.
 * acquireFloorFromKeyguard runs the same floor steps in a different order. All state is read from
 * shared singletons and static flags.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PttKeyHandler {
    /**
     * Log tag used for every message this class writes.
     */
    public final String TAG = "com.fenmezo.ui.pttkeyhandler.PTTKeyAppEventHandler";
    /**
     * Shared instance, created lazily by getInstance; being public and non-final, it can also be
     * read or replaced directly.
     */
    public static PttKeyHandler instance = null;


    public PttKeyHandler() {
    }

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static PttKeyHandler getInstance() {
        if (instance == null) {
            instance = new PttKeyHandler();
        }
        return instance;
    }


    /**
     * accessoryType is only ever compared with 1, which the code treats as a wired accessory. Any
     * exception raised inside is caught and logged, so callers never see a failure.
     */
    public void handlePttKeyEvent(Context context, int accessoryType) {

        try {
            // MOC clients return before any initialization or key handling takes place.
            if (AppSettings.getInstance().isMocClient()) {
                Logger2.log(TAG, "returning without handling as this is MOC client");
                return;
            }

            // Init state -1 means runtime and display manager get the application context here,
            // before isScreenLocked and the other runtime checks below are read.
            if (AppInitTracker.getInstance().getState() == -1) {
                AppRuntime.getInstance().onContextAttached(context.getApplicationContext());
                DisplayManager.getInstance().init(context.getApplicationContext());
            }

            // Donor-radio mode never requests the floor. It returns when the service is running,
            // and otherwise sends hub event 1 only if the phone is not idle and app launch is not
            // suppressed.
            if (AppSettings.getInstance().getInterOpMode() == InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
                Logger2.log(TAG, "-----------------PDR Client-------------");
                if (AppRuntime.getInstance().isServiceRunning()) {
                    return;
                }
                if (!AppRuntime.getInstance().isPhoneIdle()) {
                    if(!FeatureFlags.suppressAppLaunch && AnalyticsHubHolder.Companion.getInstance().getHub()!=null){
                        AnalyticsHubHolder.Companion.getInstance().getHub().sendEvent(1);
                    }
                }
            } else {

                Logger2.log(TAG, "-----------------knHandlePTTKeyEvent & Not a ENUM_INTER_OP_DONOR_RADIO-------------");

                // The press is ignored only when all four conditions hold together; if any one is
                // false, handling continues.
                if (AppRuntime.getInstance().isServiceRunning() && AppState.getInstance().isRecordingFlag() && AppInitTracker.getInstance().getState() == 5 && AppSettings.keyStoreError) {
                    Logger2.log(TAG, "Ignoring key pressed. Either device is on call or Sync is in progress or Call activity is already launched");
                    return;
                } else {
                    // Locked screen or wired headset: these presses go to the floor request and
                    // the activity launch below.
                    if (DisplayManager.getInstance().isScreenLocked() || AppSettings.wiredHeadset) {
                        CallsInterface callsService2 = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
                        // An empty call history ends handling here unless imsRestricted is set, in
                        // which case the press goes on.
                        if (callsService2.getHistorySize() == 0) {
                            if (!AppSettings.imsRestricted) {
                                Logger2.log(TAG, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                                return;
                            }
                        }

                        // A non-idle phone marks the call flag and never requests the floor; only
                        // accessoryType 1 with imsRestricted set and launch not suppressed starts
                        // the activity.
                        if (!AppRuntime.getInstance().isPhoneIdle()) {
                            Logger2.log(TAG, "Keyguard is ON. App is in Background");
                            AppState.getInstance().setCallFlag(true);

                            if (accessoryType == 1) {
                                Logger2.log(TAG, "Bring app to foreground always in case of Wired accessory");

                                if(!FeatureFlags.suppressAppLaunch && AppSettings.imsRestricted){
                                    Intent i = new Intent(context, AppSettings.getMainActivityClass());
                                    i.setAction(Intent.ACTION_MAIN);
                                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // flag_activity 1 is passed to the main activity; NEW_TASK is
                                    // needed because the start comes from the application context
                                    // rather than from an activity.
                                    i.putExtra("flag_activity", 1);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    context.getApplicationContext().startActivity(i);


                                    // The hub event is sent only when bring-to-front is enabled,
                                    // the app is not already in the foreground and a hub exists.
                                    if ((FeatureFlags.bringToFrontEnabled) && !APIAgent.getInstance().isPocAppOnForeground2()) {
                                        if(AnalyticsHubHolder.Companion.getInstance().getHub()!=null){
                                            AnalyticsHubHolder.Companion.getInstance().getHub().sendEvent(1);
                                        }

                                    }

                                }


                            }
                        } else {

                            // With the phone idle, accessory restricted mode skips the floor
                            // request entirely, but the launch logic after this block still runs.
                            if(!FeatureFlags.accessoryRestrictedMode){
                                Logger2.log(TAG, "----------Inside acquireFloor()------");
                                JSONArray accessoryPayload = null;
                                try {
                                    accessoryPayload = new JSONArray();
                                    JSONObject obj = new JSONObject();
                                    // The screen is always reported as locked here, while
                                    // acquireFloorFromKeyguard reads the real value from the
                                    // display manager.
                                    obj.put("isPhoneScreenLocked", true);
                                    obj.put("accessoryType", 1);
                                    // ignoreMakeCall is added only when the user is logged in and
                                    // settings ask for it.
                                    if (AppSettings.loggedInFlag && AppSettings.shouldIgnoreMakeCall()) {
                                        obj.put("ignoreMakeCall", true);
                                    }
                                    if (FeatureFlags.sensorIndexEnabled) {
                                        if (AppSettings.sensorEnabled) {
                                            obj.put("index", "");
                                        }
                                    }
                                    accessoryPayload.put(obj);
                                    Logger2.log(TAG, " JSON array data = " + accessoryPayload);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Logger2.error(Logger2.logModule, Logger2.logFunction, Logger2.logLevel, "CALLED acquireFloor");

                                // Settings are refreshed just before the floor request and before
                                // the logged-in and token checks that read them.
                                AppSettings.getInstance().refreshSettings();

                                // Here the floor is requested before makeCall;
                                // acquireFloorFromKeyguard uses the reverse order.
                                ServiceLocator.getEventDispatcher().getGroupHandler().acquireFloor(accessoryPayload);
                                if (AppSettings.loggedInFlag) {
                                    if (AppSettings.isTokenValid()) {
                                        CallManagerUtil.makeCall(null);
                                    }
                                }

                            AppState.getInstance().logKodPerf();
                            }

                        }


                        // This point is reached after both the idle and the non-idle branch, so a
                        // locked or headset press can also launch the main activity here.
                        Intent i = new Intent(context,  AppSettings.getMainActivityClass());
                        try {
                            // With the capability present, flag_activity is set to 0, then
                            // overwritten with 1 if the launch below goes ahead. Exceptions from
                            // the capability check are only logged.
                            if (DeviceUtils.hasCapability()) {
                                CapabilityFlags.getInstance().enableFlag();
                                i.putExtra("flag_activity", 0);
                            }
                        } catch (Exception e) {
                            Logger2.log(TAG, "----" + e.getMessage());
                        }

                        // Example: with restricted mode off, this block is always entered. With it
                        // on, init state 5 and the network up, it is entered; with state 2 or the
                        // network down, it is skipped.
                        if (!FeatureFlags.accessoryRestrictedMode || (FeatureFlags.accessoryRestrictedMode && AppInitTracker.getInstance().getState() != 2 && AppRuntime.getInstance().isNetworkUp())) {
                            // In restricted mode, init state -1 returns without launching
                            // anything.
                            if (FeatureFlags.accessoryRestrictedMode && AppInitTracker.getInstance().getState() == -1) {
                                return;
                            }
                            if (!FeatureFlags.suppressAppLaunch) {
                                i.setAction(Intent.ACTION_MAIN);
                                i.putExtra("flag_activity", 1);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);


                                context.getApplicationContext().startActivity(i);
                                if ((FeatureFlags.bringToFrontEnabled) && !APIAgent.getInstance().isPocAppOnForeground2()) {
                                    if(AnalyticsHubHolder.Companion.getInstance().getHub()!=null){
                                        AnalyticsHubHolder.Companion.getInstance().getHub().sendEvent(1);
                                    }

                                }

                            }
                        }
                    } else {
                        // Neither locked nor using a wired headset: an idle phone may request the
                        // floor, and a busy phone may raise the app through the hub.
                        if (AppRuntime.getInstance().isPhoneIdle()) {
                            Logger2.log(TAG, "Keyguard is OFF. App is in Foreground");
                            if (AppSettings.wiredHeadset) {
                                acquireFloorFromKeyguard();
                            }
                        } else {
                            // Restricted mode handles background presses only from accessoryType
                            // 1; in all other modes, every accessory type gets through.
                            if (!FeatureFlags.accessoryRestrictedMode || (FeatureFlags.accessoryRestrictedMode && (accessoryType == 1))) {
                                Logger2.log(TAG, "Keyguard is OFF. App is in Background");
                                AppState.getInstance().setCallFlag(true);
                                if (!FeatureFlags.suppressAppLaunch) {

                                    if(AnalyticsHubHolder.Companion.getInstance().getHub()!=null){
                                        // This branch never starts the activity itself; it hands
                                        // the context to the hub with event 1.
                                        AnalyticsHubHolder.Companion.getInstance().getHub().sendEventWithContext(context, 1);
                                    }


                                    if ((FeatureFlags.bringToFrontEnabled) && !APIAgent.getInstance().isPocAppOnForeground2()) {
                                        if(AnalyticsHubHolder.Companion.getInstance().getHub()!=null){
                                            AnalyticsHubHolder.Companion.getInstance().getHub().sendEvent(1);
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e2) {
            Logger2.log(TAG, "Exception on knHandlePTTKeyEvent" + e2.getMessage());
        }

    }

    /**
     * Requests the floor with the real lock state. It places a call first when logged in with a
     * valid token, and returns early if the call history is empty.
     */
    public void acquireFloorFromKeyguard() {


        CallsInterface callsService2 = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
        // An empty history returns before any payload is built or any settings are refreshed.
        if (callsService2.getHistorySize() == 0) {

            Logger2.log(TAG, "---------mHeadSetPTTPressedReceiver -----------History is NULL");
            return;
        }
        Logger2.log(TAG, "Keyguard is ON. App is in Foreground and Screen display is OFF");


        Logger2.log(TAG, "----------Inside acquireFloor()------");
        JSONArray accessoryPayload = null;
        try {
            accessoryPayload = new JSONArray();
            JSONObject obj = new JSONObject();
            // Unlike the locked-screen path in handlePttKeyEvent, the lock flag here comes from
            // the display manager.
            obj.put("isPhoneScreenLocked",DisplayManager.getInstance().isScreenLocked());
            obj.put("accessoryType", 1);
            if (AppSettings.loggedInFlag&&AppSettings.shouldIgnoreMakeCall()) {
                obj.put("ignoreMakeCall", true);
            }
            if ((FeatureFlags.sensorIndexEnabled)&&AppSettings.sensorEnabled) {
                obj.put("index", "");
            }
            accessoryPayload.put(obj);
            Logger2.log(TAG, " JSON array data = " + accessoryPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.error(Logger2.logModule, Logger2.logFunction, Logger2.logLevel, "CALLED acquireFloor");

        AppSettings.getInstance().refreshSettings();

        // makeCall runs before acquireFloor here, the reverse of the order in handlePttKeyEvent.
        if (AppSettings.loggedInFlag) {
            if (AppSettings.isTokenValid()) {
                CallManagerUtil.makeCall(null);

            }
        }

        ServiceLocator.getEventDispatcher().getGroupHandler().acquireFloor(accessoryPayload);
        // The performance log is written after the floor request, the same as in the other floor
        // path.
        AppState.getInstance().logKodPerf();

    }
}
