/*
 * Relays network and transport callbacks to the auth manager exposed by UIController's event
 * dispatcher. Each method skips the call when that manager is null. A lazily created singleton
 * captures the controller once, at construction, while onTransportInProgress looks the controller
 * up again on each call. The notify methods also require flagUpperY to be off and cast the manager
 * to NetworkListener for list, array, stop and reset events.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards network and transport events to the listener held by the UI controller.
 */
public class NetworkEventDispatcher {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static NetworkEventDispatcher instance = null;
    public UIController coreController = null;

    /**
     * The controller is captured once. If getEventDispatcher later returns a different controller,
     * this instance keeps the old one.
     */
    public NetworkEventDispatcher() {
        coreController = UIController.getEventDispatcher();
    }

    public static NetworkEventDispatcher getInstance() {
        if (instance == null) {
            instance = new NetworkEventDispatcher();
        }
        return instance;
    }

    /**
     * Passes the array unchanged. Nothing happens when flagUpperY is on or no auth manager exists,
     * and the same holds for notifyStop, notifyArrayEvent and notifyReset.
     */
    public void notifyListUpdate(JSONArray jsonArray) {
        if (!FeatureFlags.flagUpperY && coreController.getAuthManager() != null) {
            ((NetworkListener) coreController.getAuthManager()).onListUpdate(jsonArray);
        }
    }

    public void onNetworkDown(JSONObject jsonObject) {
        Logger2.e(Logger2.LEVEL_INFO, Logger2.LEVEL_DEBUG, Logger2.SUBCATEGORY_EVENT, "RECEIVED onNetworkDownCallback");

        if (coreController.getAuthManager() != null) {
            coreController.getAuthManager().onNetworkDown(jsonObject);
        }
    }

    public void notifyStop() {
        if (!FeatureFlags.flagUpperY && coreController.getAuthManager() != null) {
            ((NetworkListener) coreController.getAuthManager()).onStop();
        }
    }

    public void notifyArrayEvent(JSONArray jsonArray) {
        if (!FeatureFlags.flagUpperY && coreController.getAuthManager() != null) {
            ((NetworkListener) coreController.getAuthManager()).onArrayEvent(jsonArray);
        }
    }

    /**
     * Unlike the other methods, this one reads the controller from UIController on every call
     * instead of using coreController.
     */
    public void onTransportInProgress(JSONObject jsonObject) {
        Logger2.e(Logger2.LEVEL_INFO, Logger2.LEVEL_DEBUG, Logger2.SUBCATEGORY_EVENT, "RECEIVED onTransportInProgressCallback");

        if (UIController.getEventDispatcher().getAuthManager() != null) {
            UIController.getEventDispatcher().getAuthManager().onTransportInProgress(jsonObject);
        }
    }

    public void onNetworkUp() {
        Logger2.e(Logger2.LEVEL_INFO, Logger2.LEVEL_DEBUG, Logger2.SUBCATEGORY_EVENT, "RECEIVED onNetworkUPCallback");

        if (coreController.getAuthManager() != null) {
            coreController.getAuthManager().onNetworkUp();
        }
    }

    public void onTransportSuccess(JSONObject jsonObject) {
        Logger2.e(Logger2.LEVEL_INFO, Logger2.LEVEL_DEBUG, Logger2.SUBCATEGORY_EVENT, "RECEIVED onTransportSuccessCallback");

        if (coreController.getAuthManager() != null) {
            coreController.getAuthManager().onTransportSuccess(jsonObject);
        }
    }

    public void notifyReset() {
        if (!FeatureFlags.flagUpperY && coreController.getAuthManager() != null) {
            ((NetworkListener) coreController.getAuthManager()).onReset();
        }
    }
}
