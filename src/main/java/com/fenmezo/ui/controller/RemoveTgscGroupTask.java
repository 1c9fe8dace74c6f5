package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * Runnable that hands tgscGroup to IGroupsManager.saveGroup. Any result other than ENUM_SUCCESS
 * calls controller.onNotice("REMOVE"). Unlike the sibling tasks, it catches exceptions and logs
 * only their message, with no stack trace. Because the whole body sits inside the try, a failure
 * anywhere ends the task silently apart from that log line.
 */
class RemoveTgscGroupTask
        implements Runnable {
    public JSONObject tgscGroup;
    public UIController controller;

    public void run() {
        try {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------removeTGScGroup------- ");
            Thread.currentThread().setName("removeTGScGroup Thread");
            EnumErrorType result =
                    ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).saveGroup(this.tgscGroup);
            if (result != EnumErrorType.ENUM_SUCCESS) {
                this.controller.onNotice("REMOVE");
            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------removeTGScGroup------- " + e.getMessage());
        }
    }
}
