/*
 * Forwards request and event payloads to the registration listener of the UIController event
 * dispatcher, through one lazily created shared instance. The three request methods use the
 * dispatcher captured at construction and do nothing when no listener is set. dispatchEvent and
 * dispatchCallbackEvent fetch the dispatcher anew on each call and expect a listener to be
 * present.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestFacade {
    public static RequestFacade instance = null;
    public UIController manager = null;

    public RequestFacade() {
        // Captured once, so the request methods keep using this dispatcher even if
        // getEventDispatcher later returns another.
        this.manager = UIController.getEventDispatcher();
    }

    public static RequestFacade getInstance() {
        if (instance == null) {
            instance = new RequestFacade();
        }
        return instance;
    }

    public void dispatchRequest(MediaFileDownloadStatus mediaFileDownloadStatus, JSONObject reqData) {
        if (this.manager.getRegistrationListener() != null) {
            this.manager.getRegistrationListener().dispatchRequest(mediaFileDownloadStatus, reqData);
        }
    }

    public void dispatchEvent(JSONObject jsonEvent) {
        UIController.getEventDispatcher().getRegistrationListener().dispatchEvent(jsonEvent);
    }

    public void dispatchCallbackEvent(JSONObject jsonEvent, DataMsgReceiptType type) {
        UIController.getEventDispatcher().getRegistrationListener().dispatchCallbackEvent(jsonEvent, type);
    }

    public void dispatchArrayRequest(JSONObject entryData, JSONArray data, DataMsgReceiptType msgCorrelationId, DataMsgCommType continuationToken) {
        if (this.manager.getRegistrationListener() != null) {
            this.manager.getRegistrationListener().dispatchArrayRequest(entryData, data, msgCorrelationId, continuationToken);
        }
    }

    public void dispatchMultiRequest(JSONObject meta, JSONObject ta, JSONObject data, DataMsgReceiptType report, JSONArray msgId) {
        if (this.manager.getRegistrationListener() != null) {
            this.manager.getRegistrationListener().dispatchMultiRequest(meta, ta, data, report, msgId);
        }
    }
}
