/*
 * Stand-in for LedDisplay of the device platform's PTT extensions library (the system shared
 * library com.fenmezo.pttExtensions): the LED display of LED devices, which no registry serves.
 * The display is there only where the system lists that library, as on an LED device; elsewhere
 * getInstance gives null, as on a phone without it. It keeps what it was last given to show and
 * logs each call; it draws nothing.
 */
package com.fenmezo.pttExtensions;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public final class LedDisplay {
    private static final String TAG = "LedDisplay";
    private static LedDisplay instance;

    private JSONObject shown;

    /** The device's LED display, or null where the system does not list the library. */
    public static synchronized LedDisplay getInstance(Context context) {
        String[] libs = context.getPackageManager().getSystemSharedLibraryNames();
        if (instance == null && libs != null && Arrays.asList(libs).contains("com.fenmezo.pttExtensions")) {
            instance = new LedDisplay();
        }
        return instance;
    }

    public void drawMsgText(JSONObject message) {
        show("drawMsgText", message);
    }

    public void drawPicture(JSONObject picture) {
        show("drawPicture", picture);
    }

    public void displayInput(JSONObject input) {
        show("displayInput", input);
    }

    public void setDeviceOptions(JSONObject options) {
        Log.i(TAG, "setDeviceOptions " + options);
    }

    public void reqStatus(JSONObject status) {
        Log.i(TAG, "reqStatus " + status);
    }

    public void emergencyConfig(JSONObject config) {
        Log.i(TAG, "emergencyConfig " + config);
    }

    public void exit(int value) {
        Log.i(TAG, "exit " + value + ", showing " + shown);
    }

    public void resumePowerDown() {
        Log.i(TAG, "resumePowerDown, showing " + shown);
    }

    private void show(String call, JSONObject data) {
        shown = data;
        Log.i(TAG, call + " " + data);
    }
}
