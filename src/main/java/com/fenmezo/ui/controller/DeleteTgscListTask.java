/*
 * Runnable that asks the groups interface to delete the Tgsc list with id tgscId. Any result other
 * than ENUM_SUCCESS, including null, calls controller.onNotice("DELETE"). Exceptions are printed
 * and not reported to the controller.
 */
package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.ui.util.Logger;

class DeleteTgscListTask
        implements Runnable {
    public String tgscId;
    public UIController controller;

    public void run() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- deleteTGScList ---");
        Thread.currentThread().setName("deleteTGScList");
        try {
            EnumErrorType result = ((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).deleteTgscList(this.tgscId);
            if (result == EnumErrorType.ENUM_SUCCESS) {
                return;
            }
            this.controller.onNotice("DELETE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
