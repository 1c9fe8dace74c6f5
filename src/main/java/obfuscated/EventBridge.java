/*
 * Forwards UI events to the listener of the UIController that was captured when the EventBridge
 * instance was created. Each notify method asks the controller for its current listener and
 * returns silently if none is registered. Otherwise it calls the matching callback with the same
 * arguments, and most methods also do nothing while FeatureFlags.suppressUiEvents is true. Most
 * calls cast the listener to UiEventListener, while notifyUserCheckUpdate and notifyDetail call it
 * through the controller's own listener type.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBridge {

    public static EventBridge instance;
    /**
     * Set once in the constructor. A listener change on this controller is still seen, because
     * every notify asks getUiListener() again.
     */
    public UIController controller = null;
    public EventBridge() {
        controller = UIController.getEventDispatcher();
    }

    /**
     * Lazy creation without a lock; the first call builds the instance and with it fixes the
     * controller that every notify uses.
     */
    public static EventBridge getInstance() {
        if(instance == null)
            instance = new EventBridge();
        return instance;
    }

    public void notifyStop() {
        // These two guards repeat in the methods below: a true suppressUiEvents drops the event,
        // and so does a missing listener, so events sent before a listener registers are lost, not
        // queued.
        if (!FeatureFlags.suppressUiEvents) {
            // getUiListener() is called again for the callback itself, and the cast needs the
            // listener to be a UiEventListener, or ClassCastException reaches the caller.
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onStop();
            }
        }
    }

    public void notifyStart() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onStart();
            }
        }
    }

    public void notifyResume() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onResume();
            }
        }
    }

    public void notifyPause() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onPause();
            }
        }
    }

    public void notifyDestroy() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onDestroy();
            }
        }
    }

    public void notifyCreate() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onCreate();
            }
        }
    }

    public void notifyUpdate() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onUpdate();
            }
        }
    }

    /**
     * Unlike most notify methods, this one ignores suppressUiEvents, so sync callbacks reach the
     * listener even while other UI events are suppressed.
     */
    public void notifySync() {
        if (controller.getUiListener() != null) {
            ((UiEventListener) controller.getUiListener()).onSync();
        }
    }

    public void notifyReset() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onReset();
            }
        }
    }

    /**
     * The caller's JSONObject reference is passed straight through; no copy is made here.
     */
    public void notifyEvent(JSONObject event) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onEvent(event);
            }
        }
    }

    public void notifyObjectUpdate(JSONObject object) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onObjectUpdate(object);
            }
        }
    }

    public void notifyArrayUpdate(JSONArray array) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onArrayUpdate(array);
            }
        }
    }

    /**
     * Checks only for a listener, not suppressUiEvents, and logs a tagged event line before
     * calling onUserCheckUpdate without a cast.
     */
    public void notifyUserCheckUpdate(JSONObject object) {
        final String TAG = Logger2.MODULE_TAG;
        final String METHOD = Logger2.METHOD_TAG;
        final String MSG = "RECEIVED onFetchUserCheckUpdateCallBack";
        if (controller.getUiListener() != null) {
            Logger2.logTagged(TAG,METHOD, Logger2.EVENT_TAG,MSG);
            controller.getUiListener().onUserCheckUpdate(object);
        }
    }

    public void notifyListChange(JSONArray array) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onListChange(array);
            }
        }
    }

    public void notifyItems(JSONArray array) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onItems(array);
            }
        }
    }

    public void notifyObjectAdd(JSONObject object) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onObjectAdd(object);
            }
        }
    }

    public void notifyObjectChange(JSONObject object) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onObjectChange(object);
            }
        }
    }

    public void notifyObjectSelect(JSONObject object) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onObjectSelect(object);
            }
        }
    }

    public void notifyObjectRemove(JSONObject object) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onObjectRemove(object);
            }
        }
    }

    /**
     * Delivered whatever the value of suppressUiEvents, as with notifySync, notifyDetail,
     * notifyBatch and notifyUserCheckUpdate.
     */
    public void notifyCollection(JSONArray array) {
        if (controller.getUiListener() != null) {
            ((UiEventListener) controller.getUiListener()).onCollection(array);
        }
    }

    public void notifyCommand(JSONObject command) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onCommand(command);
            }
        }
    }

    /**
     * Called without the UiEventListener cast, so it needs only the controller's declared listener
     * type; suppressUiEvents is not checked.
     */
    public void notifyDetail(JSONObject detail) {
        if (controller.getUiListener() != null) {
            controller.getUiListener().onDetail(detail);
        }
    }

    /**
     * Batches bypass suppressUiEvents as well and always reach a registered listener.
     */
    public void notifyBatch(JSONArray batch) {
        if (controller.getUiListener() != null) {
            ((UiEventListener) controller.getUiListener()).onBatch(batch);
        }
    }

    public void notifyPayload(JSONObject payload) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onPayload(payload);
            }
        }
    }

    public void notifyText(String text) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onText(text);
            }
        }
    }

    public void notifyMessage(String message) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onMessage(message);
            }
        }
    }

    public void notifyTitle(String title) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onTitle(title);
            }
        }
    }

    public void notifyName(String name) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onName(name);
            }
        }
    }

    /**
     * The index is forwarded unchanged, with no range check here.
     */
    public void notifyIndex(int index) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onIndex(index);
            }
        }
    }

    public void notifyEmpty() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onEmpty();
            }
        }
    }

    /**
     * Both objects go to onPair in the same order, and a null in either is passed through, since
     * neither is read here.
     */
    public void notifyPair(JSONObject pair, JSONObject isinvited) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onPair(pair, isinvited);
            }
        }
    }

    public void notifyAlertList(JSONArray alertList) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onAlertList(alertList);
            }
        }
    }

    public void notifyToggle(boolean value) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onToggle(value);
            }
        }
    }

    public void notifyFlag(boolean isOn) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onFlag(isOn);
            }
        }
    }

    public void notifyPoll() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onPoll();
            }
        }
    }

    public void notifyRetry() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onRetry();
            }
        }
    }

    /**
     * The two flags keep their order: the first argument arrives as isOn and the second as
     * secondary.
     */
    public void notifyDualFlags(boolean isOn, boolean secondary) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onDualFlags(isOn, secondary);
            }
        }
    }

    /**
     * Delivers a flag and an array together in one callback.
     */
    public void notifyFlagArray(boolean isOn, JSONArray array) {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onFlagArray(isOn, array);
            }
        }
    }

    /**
     * Closing is guarded like the other notices, so with suppressUiEvents true the listener never
     * hears it.
     */
    public void notifyClose() {
        if (!FeatureFlags.suppressUiEvents) {
            if (controller.getUiListener() != null) {
                ((UiEventListener) controller.getUiListener()).onClose();
            }
        }
    }

}
