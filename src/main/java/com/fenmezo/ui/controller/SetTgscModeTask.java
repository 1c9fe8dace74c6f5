package com.fenmezo.ui.controller;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.ui.util.Logger;

/**
 * Runnable that asks the groups interface to switch Tgsc mode to tgscMode. A result other than
 * ENUM_SUCCESS is logged and controller.onNotice("TGSC_MODE") is called. Exceptions are printed
 * only, so a thrown failure is never reported to the controller.
 */
class SetTgscModeTask
        implements Runnable {
    public boolean tgscMode;
    public UIController controller;

    public void run() {
        Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- setTGScMode ---");
        Thread.currentThread().setName("setTGScMode Thread");
        try {
            EnumErrorType result = ((GroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE)).setTgscMode(this.tgscMode);
            if (result == EnumErrorType.ENUM_SUCCESS) {
                return;
            }
            Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- setTGScMode Failed---");
            this.controller.onNotice("TGSC_MODE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
