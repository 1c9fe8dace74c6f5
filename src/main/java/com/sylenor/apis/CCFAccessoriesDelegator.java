/*
 * Connects an accessories listener to the UI controller through the shared CCFAccessoriesImpls. A
 * delegator exists from class load. refresh replaces it and caches the helper's implementation in
 * accessoriesImpls. setAccessoryObserver registers the listener and, when
 * PoCMacro.accessoriesEnabled is set, passes true to setAccessoriesEnabled.
 */
package com.sylenor.apis;

import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

public class CCFAccessoriesDelegator {
    public static CCFAccessoriesImpls accessoriesImpls;
    public static CCFAccessoriesDelegator instance;

    static {
        CCFAccessoriesDelegator.instance = new CCFAccessoriesDelegator();
    }

    public static CCFAccessoriesDelegator refresh() {
        CCFAccessoriesDelegator.accessoriesImpls = CCFAccessoriesImpls.FenmezoAPIImplsHelper.getInstance();
        CCFAccessoriesDelegator.instance = new CCFAccessoriesDelegator();
        return CCFAccessoriesDelegator.instance;
    }

    public void setAccessoryObserver(ICCFAccessoriesListener listener) {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setAccessoryObserver");
        // Uses the helper directly rather than accessoriesImpls, so it works even if refresh never
        // ran.
        CCFAccessoriesImpls.FenmezoAPIImplsHelper.getInstance().registerListener(listener);
        if(PoCMacro.accessoriesEnabled) {
            CCFAccessoriesImpls.FenmezoAPIImplsHelper.getInstance().setAccessoriesEnabled(true);
        }
    }
}
