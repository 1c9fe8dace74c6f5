/*
 * Runnable that asks the groups interface to create a Tgsc list from tgscList. A null return from
 * createTgscList counts as failure: it is logged and controller.onNotice("CREATE") is called. Any
 * non-null return counts as success. Exceptions are only printed.
 */
package com.fenmezo.ui.controller;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;

class CreateTgscListTask
        implements Runnable {
    public JSONArray tgscList;
    public UIController controller;

    public void run() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createNewTGScList ---");
        Thread.currentThread().setName("createNewTGScList");
        try {
            if (((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).createTgscList(this.tgscList) != null) {
                return;
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createNewTGScList Failed---");
            this.controller.onNotice("CREATE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
