package com.sylenor.apis;

import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.controller.UIController;

import org.json.JSONObject;

/**
 * User check (TU) requests of CCFUserCheckDerivedAPIDelegator, carried out by UserCheckManager.
 */
public class UserCheckAPIImpls {

    private UserCheckAPIImpls() {

    }

    /**
     * Sends the user check info asked for; "source" identifies the request to the engine. The
     * location follows once the location listener has a fix.
     */
    public void sendCheckRequest(JSONObject checkInfo) {
        UserCheckManager.getInstance().sendUserCheckInfo(checkInfo.optString("source"), checkInfo, false);
    }

    /**
     * Sets the user check service of the target user "uri" on or off as given by "state".
     */
    public void startUserCheck(JSONObject status) {
        UIController.getInstance().setUserServiceState(status);
    }

    /**
     * Discrete listening of the TU goes to the call layer.
     */
    public void stopUserCheck(JSONObject status) {
        CCFCallAPIDelegator.getInstance().setDiscreteListening(status);
    }

    public static class UserCheckAPIImplsHelper {
        public static final UserCheckAPIImpls instance = new UserCheckAPIImpls();

        public static UserCheckAPIImpls getInstance() {
            return instance;
        }
    }
}
