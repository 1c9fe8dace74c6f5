package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

/**
 * Runnable that saves the whole tgscList through IGroupsManager.saveGroups. It reports a
 * non-success result with controller.onNotice("UPDATE"), the same code UpdateTgscGroupTask sends,
 * so the notice alone does not tell which task failed. Exceptions are not caught.
 */
class UpdateTgscListTask
        implements Runnable {
    public JSONArray tgscList;
    public UIController controller;

    public void run() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateTGScList ---");
        Thread.currentThread().setName("updateTGScList Thread");
        EnumErrorType result =
                ((IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).saveGroups(this.tgscList);
        if (result != EnumErrorType.ENUM_SUCCESS) {
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- updateTGScList Failed---");
            this.controller.onNotice("UPDATE");
        }
    }
}
