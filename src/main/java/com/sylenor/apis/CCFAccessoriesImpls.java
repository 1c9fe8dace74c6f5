package com.sylenor.apis;

import android.app.Activity;

import com.fenmezo.ui.controller.UIController;

public class CCFAccessoriesImpls {
    public Activity activity;
    public UIController uiController;

    /**
     * Only FenmezoAPIImplsHelper constructs this, so there is one instance. The activity stays
     * null. uiController is fixed at creation.
     */
    private CCFAccessoriesImpls() {
        super();
        this.activity = null;
        this.uiController = null;
        this.uiController = UIController.getInstance();
    }

    public void registerListener(ICCFAccessoriesListener listener) {
        this.uiController.setAccessoriesListener(listener);
    }

    public void setAccessoriesEnabled(boolean enabled) {
        this.uiController.setPendingLogout(enabled);
    }

    // Holds the shared instance, created when this holder class is first loaded.
    public static class FenmezoAPIImplsHelper {
        /**
         * Created once, when the JVM first initializes this holder class.
         */
        public static final CCFAccessoriesImpls INSTANCE = new CCFAccessoriesImpls();

        public static CCFAccessoriesImpls getInstance() {
            return INSTANCE;
        }
    }
}
