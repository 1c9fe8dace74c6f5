package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * Runnable that passes tgscGroup to IGroupsManager.leaveGroup. Any result other than ENUM_SUCCESS
 * is logged and controller.onNotice("UPDATE") is called. There is no try block, so an exception
 * ends the task without a notice.
 */
class UpdateTgscGroupTask
        implements Runnable {
    public JSONObject tgscGroup;
    public UIController controller;

    public void run() {
        Thread.currentThread().setName("updateTGScGroup");
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateTGScGroup ---");
        EnumErrorType result =
                ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).leaveGroup(this.tgscGroup);
        // A null result also takes this branch, since it is not ENUM_SUCCESS.
        if (result != EnumErrorType.ENUM_SUCCESS) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- updateTGScGroup Failed---");
            this.controller.onNotice("UPDATE");
        }
    }
}
