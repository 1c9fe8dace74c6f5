/*
 * Runnable that asks the groups interface to add tgscGroup to the Tgsc list. Any result other than
 * ENUM_SUCCESS triggers controller.onNotice("ADD") on the thread running the task. Both fields
 * must be set before run. Exceptions, including a failed cast of the interface, are only printed.
 */
package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

class AddTgscGroupTask
        implements Runnable {
    public JSONObject tgscGroup;
    public UIController controller;

    public void run() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- addTGScGroup ---");
        Thread.currentThread().setName("addTGScGroup Thread");
        try {
            EnumErrorType result = ((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).addGroupsToTgscList(this.tgscGroup);
            if (result == EnumErrorType.ENUM_SUCCESS) {
                return;
            }
            this.controller.onNotice("ADD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
