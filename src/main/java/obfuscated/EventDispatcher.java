/*
 * Lazily created singleton that forwards roster events to the roster manager held by UIController,
 * cast to DataListener. Each notify method drops its event when FeatureFlags.suppressUiEvents is
 * set or when no roster manager exists. Otherwise it calls the matching listener method with the
 * given JSON unchanged.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDispatcher {
    public static EventDispatcher _instance;
    public UIController service;

    /**
     * The UIController is captured once here, and most notify methods use this saved reference.
     */
    public EventDispatcher() {
        this.service = null;
        this.service = UIController.getInstance();
    }

    public static EventDispatcher getInstance() {
        // Created on the first call and reused afterwards.
        if(EventDispatcher._instance == null) {
            EventDispatcher._instance = new EventDispatcher();
        }

        return EventDispatcher._instance;
    }

    /**
     * The cast throws ClassCastException if the roster manager does not implement DataListener.
     */
    public void notifyContactsChanged(JSONArray array) {
        // The empty branch is what makes the flag discard the event instead of delivering it.
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(this.service.getRosterManager() != null) {
            ((DataListener)this.service.getRosterManager()).onContactsUpdated(array);
        }
    }

    public void notifyGroupsChanged(JSONArray array) {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(this.service.getRosterManager() != null) {
            ((DataListener)this.service.getRosterManager()).onGroupsUpdated(array);
        }
    }

    /**
     * This method and notifyStatusChanged look up UIController.getInstance() on each call instead
     * of using the service field.
     */
    public void notifyMembersChanged(JSONArray array) {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(UIController.getInstance().getRosterManager() != null) {
            ((DataListener)UIController.getInstance().getRosterManager()).onMembersUpdated(array);
        }
    }

    public void notifyStatusChanged(JSONObject object) {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(UIController.getInstance().getRosterManager() != null) {
            ((DataListener)UIController.getInstance().getRosterManager()).onStatusChanged(object);
        }
    }

    public void notifyConnected() {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(this.service.getRosterManager() != null) {
            ((DataListener)this.service.getRosterManager()).onConnected();
        }
    }

    public void notifyDisconnected() {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(this.service.getRosterManager() != null) {
            ((DataListener)this.service.getRosterManager()).onDisconnected();
        }
    }

    public void notifyReset() {
        if(FeatureFlags.suppressUiEvents) {
        }
        else if(this.service.getRosterManager() != null) {
            ((DataListener)this.service.getRosterManager()).onReset();
        }
    }
}
