/*
 * Sends four kinds of tracking payload to the session state of the UIController event dispatcher,
 * which is cast to TrackingEventListener, through one shared instance. Each send method does
 * nothing while FeatureFlags.trackingDisabled is set or no session state exists.
 */
package obfuscated;

import org.json.JSONObject;

public class TrackingFacade {
    public static TrackingFacade instance = null;
    public UIController manager = null;

    public TrackingFacade() {
        this.manager = UIController.getEventDispatcher();
    }

    public static TrackingFacade getInstance() {
        if (instance == null) {
            instance = new TrackingFacade();
        }
        return instance;
    }

    public void sendPrimary(JSONObject primaryInfo) {
        // The flag is read on every call, so changing it takes effect at once. getSessionState is
        // called twice, once for the null check and once for the send.
        if (!FeatureFlags.trackingDisabled && this.manager.getSessionState() != null) {
            ((TrackingEventListener) this.manager.getSessionState()).trackPrimary(primaryInfo);
        }
    }

    public void sendSecondary(JSONObject secondaryInfo) {
        if (!FeatureFlags.trackingDisabled && this.manager.getSessionState() != null) {
            ((TrackingEventListener) this.manager.getSessionState()).trackSecondary(secondaryInfo);
        }
    }

    public void sendTertiary(JSONObject tertiaryInfo) {
        if (!FeatureFlags.trackingDisabled && this.manager.getSessionState() != null) {
            ((TrackingEventListener) this.manager.getSessionState()).trackTertiary(tertiaryInfo);
        }
    }

    public void sendQuaternary(JSONObject quaternaryInfo) {
        if (!FeatureFlags.trackingDisabled && this.manager.getSessionState() != null) {
            ((TrackingEventListener) this.manager.getSessionState()).trackQuaternary(quaternaryInfo);
        }
    }
}
