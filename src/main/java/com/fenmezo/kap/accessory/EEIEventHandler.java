/*
 * Turns semicolon-separated EEI event strings into accessory-event JSON for UIController's
 * accessories receiver. onEEIEvent appends each string to a blocking queue and starts a worker
 * thread if none is running. The worker handles the head, then removes it, until the queue drains,
 * and releaseWorker restarts a worker if more arrived meanwhile. handleEvent parses the event id,
 * asks validateEvent to check the fields and login state, and adds per-event data for the few
 * events that carry extra fields. The handler's monitor guards the worker reference, so onEEIEvent
 * and releaseWorker agree on whether a thread must start.
 */
package com.fenmezo.kap.accessory;

import com.sylenor.apis.InterfaceEEIEventHandler;
import com.sylenor.enums.EnumEEIEvents;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues incoming EEI event strings and dispatches them as accessory events on a worker thread.
 */
public class EEIEventHandler implements InterfaceEEIEventHandler {
    private static final String TAG = "com.fenmezo.kap.accessory.EEIEventHandler";

    /**
     * Created lazily by the first onEEIEvent; the worker and releaseWorker only run after that, so
     * they treat it as non-null.
     */
    private LinkedBlockingQueue<String> xxxEventsQueue;
    /**
     * Non-null while a worker owns the queue; set and cleared only under the handler's monitor.
     */
    private XXXEventThread xxxEventThread = null;

    private static EEIEventHandler eeiEventHandler;

    /**
     * Shared result of validateEvent, reset to true on each call and only cleared by the checks
     * after that.
     */
    private boolean status;

    /**
     * Lazily creates the shared instance on first call and returns that same object afterwards.
     */
    public static EEIEventHandler getInstance(){
        if(eeiEventHandler == null){
            eeiEventHandler = new EEIEventHandler();
        }
        return eeiEventHandler;
    }

    /**
     * Fields are read by position: [0] event id, [1] accessory type, [2] time stamp, [3] last
     * record id, and [4] and [5] hold per-event values. Only the text after '=' is used; the key
     * is never checked.
     */
    private void handleEvent(String str) {
        JSONObject jsonObject = null;
        try {
            String events[] = str.split(";");

            //eventType calculation
            String[] eventType = events[0].split("=");
            // A non-numeric id, or a first field with no '=', throws here and is caught below,
            // leaving jsonObject null.
            Integer eventID = Integer.valueOf(eventType[1]);
            Logger.logInfo(TAG, "----eventID()--- " + eventID);

            JSONObject eventData = new JSONObject();
            EnumEEIEvents event = EnumEEIEvents.fromValue(eventID);

            // Rejected events return before the accessory receiver is called, so nothing is
            // forwarded for them.
            if(!validateEvent(event, str)) {
                //Return since the event is null or invalid
                Logger.logInfo(TAG, "----eventID is null || Invalid--- ");
                return;
            }
            switch (event) {
                case HIDE_OFFLINE:{
                    Logger.logInfo(TAG, "HIDE_OFFLINE");
                    break;
                }
                case SHOW_OFFLINE:{
                    Logger.logInfo(TAG, "SHOW_OFFLINE");
                    break;
                }
                case BACKGROUND_MODE_ENABLE:{
                    Logger.logInfo(TAG, "BACKGROUND_MODE_ENABLE");
                    break;
                }
                case BACKGROUND_MODE_DISABLE:{
                    Logger.logInfo(TAG, "BACKGROUND_MODE_DISABLE");
                    break;
                }
                case USE_WIFI_SETTINGS_ENABLE:{
                    Logger.logInfo(TAG, "USE_WIFI_SETTINGS_ENABLE");
                    break;
                }
                case USE_WIFI_SETTINGS_DISABLE:{
                    Logger.logInfo(TAG, "USE_WIFI_SETTINGS_DISABLE");
                    break;
                }
                case ENABLE_TONES_SETTINGS:{
                    Logger.logInfo(TAG, "ENABLE_TONES_SETTINGS");
                    break;
                }
                case DISABLE_TONES_SETTINGS:{
                    Logger.logInfo(TAG, "DISABLE_TONES_SETTINGS");
                    break;
                }
                case PROFILE_SELECT:{
                    Logger.logInfo(TAG, "PROFILE_SELECT");
                    // Uses the fifth field: if it is 'p=4', profileValue becomes 4. A string with
                    // only four fields throws and is caught below.
                    String[] profileTypeStr = events[4].split("=");
                    Integer profileValue = Integer.valueOf(profileTypeStr[1]);

                    try {
                        eventData.put("profileValue", profileValue);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                }
                case CONSOLE_LOGS_ENABLE:{
                    Logger.logInfo(TAG, "CONSOLE_LOGS_ENABLE");
                    break;
                }
                case CONSOLE_LOGS_DISABLE:{
                    Logger.logInfo(TAG, "CONSOLE_LOGS_DISABLE");
                    break;
                }
                case WEB_CONTENT_DEBUG_ENABLE:{
                    Logger.logInfo(TAG, "WEB_CONTENT_DEBUG_ENABLE");
                    break;
                }
                case WEB_CONTENT_DEBUG_DISABLE:{
                    Logger.logInfo(TAG, "WEB_CONTENT_DEBUG_DISABLE");
                    break;
                }
                case ENG_MENU_DIAL_CODES:{
                    Logger.logInfo(TAG, "ENG_MENU_DIAL_CODES");
                    //Corresponds to engMenuSelection
                    String[] lastRecordIDStr = events[4].split("=");
                    Integer lastRecordIDVal = Integer.valueOf(lastRecordIDStr[1]);
                    //Corresponds to engCode
                    String[] sanEventTypeStr = events[5].split("=");
                    Integer sanEventTypeVal = Integer.valueOf(sanEventTypeStr[1]);

                    try {
                        eventData.put("engCode", sanEventTypeVal);
                        eventData.put("engMenuSelection", lastRecordIDVal);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                }
                case SCREEN_NAVIGATION:{
                    Logger.logInfo(TAG, "SCREEN_NAVIGATION");
                    //Corresponds to screenValue
                    String[] screenValueStr = events[4].split("=");
                    Integer screenValue = Integer.valueOf(screenValueStr[1]);

                    try {
                        eventData.put("screenValue", screenValue);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    break;
                }
                // An event that validates but has no case here throws. The outer catch then leads
                // to a null jsonObject being forwarded.
                default:{
                    throw new IllegalStateException("Unexpected value: " + eventID);
                }
            }

            jsonObject = new JSONObject();
            // accessoryType is always 2 in the output, whatever the input's accessory field held.
            jsonObject.put("accessoryType", 2);
            jsonObject.put("isPhoneScreenLocked",KeyGaurdManager.getInstance().isScreenLocked());
            jsonObject.put("eventType", eventID);
            // eventData is attached only for events that filled it: PROFILE_SELECT,
            // ENG_MENU_DIAL_CODES and SCREEN_NAVIGATION.
            if(eventData.length() > 0) {
                jsonObject.put("eventData", eventData);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "exception at handleEvent " + e.getStackTrace());
        }
        // This runs even after a caught exception, so the receiver may get null or an object built
        // only part way.
        UIController.getInstance().getAccessoriesReceiver().handleAccessoryEvent(jsonObject);
    }

    /**
     * Every check runs even after one fails, because each only clears status; any failure
     * therefore yields false.
     */
    private boolean validateEvent(EnumEEIEvents event, String stringEvent){
        Logger.logInfo(TAG, "validateEvent");
        try {
            if(event == null) {
                Logger.logInfo(TAG, "event is null return false");
                return false;
            }
            status = true;

            String events[] = stringEvent.split(";");

            //AccessoryType calculation
            String[] accessoryTypeStr = events[1].split("=");
            int accessoryTypeVal =  Integer.parseInt(accessoryTypeStr[1]);

            // Accessory values below 3 are rejected: a second field of 'a=2' fails, while 'a=3'
            // passes.
            if(accessoryTypeVal < 3) {
                status = false;
            }

            //Time stamp calculation
            String[] timeStampStr = events[2].split("=");
            // A value written as 'key=' never reaches this test: split drops the trailing empty
            // piece, index 1 throws, and the catch returns false.
            if(timeStampStr[1].isEmpty()) {
                status = false;
            }

            //lastRecordID calculation
            String[] lastRecordIDStr = events[3].split("=");
            if(lastRecordIDStr[1].isEmpty()) {
                status = false;
            }

            // When logged out, the five events listed below are refused; other events pass this
            // check.
            boolean isLoggedIn = GlobalSettingsAgent.getInstance().isLoggedIn();
            if(!isLoggedIn) {
                Logger.logInfo(TAG, "isLoggedIn is false");
                if(event == EnumEEIEvents.BACKGROUND_MODE_ENABLE ||
                        event == EnumEEIEvents.BACKGROUND_MODE_DISABLE||
                        event == EnumEEIEvents.HIDE_OFFLINE||
                        event == EnumEEIEvents.SHOW_OFFLINE ||
                        event == EnumEEIEvents.SCREEN_NAVIGATION){
                    Logger.logInfo(TAG, "isLoggedIn is false");
                    status = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "Exception " + e.getMessage());
            status = false;
        }
        return status;
    }

    @Override
    public synchronized void onEEIEvent(String str) {
        Logger.logInfo(TAG, "----onEEIEvent()--- 3XXX " + str);

        if (xxxEventsQueue == null) {
            xxxEventsQueue = new LinkedBlockingQueue<>();
        }

        try {
            xxxEventsQueue.add(str);
            Logger.logInfo(TAG,
                    "added an element to xxxEventsQueue and size is " +
                            xxxEventsQueue.size());
        } catch (Exception e){
            e.printStackTrace();
            Logger.logInfo(TAG,
                    "exception while xxxEventsQueue.add(str) getMessage " +
                            e.getMessage());
        }

        // A worker that is already running will reach the new item, because it loops until the
        // queue is empty.
        if((!xxxEventsQueue.isEmpty()) && (xxxEventThread == null)) {
            Logger.logInfo(TAG,
                    "calling xxxEventThread .start since xxxEventsQueue size: " +
                            xxxEventsQueue.size());
            xxxEventThread = new XXXEventThread();
            xxxEventThread.start();
        }
    }

    /**
     * Holds the same lock as onEEIEvent, so clearing the worker reference and checking the queue
     * happen as one step relative to new arrivals.
     */
    private synchronized void releaseWorker() {
        xxxEventThread = null;
        if (!xxxEventsQueue.isEmpty()) {
            xxxEventThread = new XXXEventThread();
            xxxEventThread.start();
        }
    }

    public class XXXEventThread extends Thread {
        private XXXEventThread() {
        }

        @Override
        public void run() {
            super.run();
            setName("xxxEventsThread");
            try {
                while (!xxxEventsQueue.isEmpty()) {
                    // This locks the thread object, not the handler, so onEEIEvent can still
                    // enqueue while an event is being handled.
                    synchronized(this) {
                        Logger.logInfo(TAG, " xxxEventsQueue isEmpty ? " + xxxEventsQueue.isEmpty());
                        // The head is only peeked here and is polled after handleEvent returns, so
                        // it leaves the queue only once it has been processed.
                        String xxxEvent_3XXX = xxxEventsQueue.peek();
                        Logger.logInfo(TAG, "3xx peekEvent " + xxxEvent_3XXX);
                        handleEvent(xxxEvent_3XXX);
                        xxxEvent_3XXX = xxxEventsQueue.poll();
                        Logger.logInfo(TAG, "3xx poolEvent " + xxxEvent_3XXX);
                    }
                }

                Logger.logInfo(TAG, "xxxEventsQueue.isEmpty() " + xxxEventsQueue.isEmpty());
                Logger.logInfo(TAG,"calling XXXEventThread.interrupt and nullifying it");
                // This only sets the thread's interrupt flag; the thread itself ends when run
                // returns.
                XXXEventThread.currentThread().interrupt();
                // Clearing the reference lets the next onEEIEvent start a fresh worker; one starts
                // here instead if an event arrived meanwhile.
                releaseWorker();
            } catch (Exception e){
                XXXEventThread xxxEventThread = EEIEventHandler.this.xxxEventThread;
                Logger.logInfo(TAG, "exception at xxxEventThread " + Thread.getAllStackTraces());
                // If an exception escapes handleEvent, for example from the accessory receiver,
                // the head is polled here. The failed event is then dropped rather than retried,
                // and releaseWorker carries on with the rest.
                xxxEventsQueue.poll();
                releaseWorker();
            }
        }
    }
}
