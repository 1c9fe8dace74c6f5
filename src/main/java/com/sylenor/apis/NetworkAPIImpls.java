package com.sylenor.apis;

import com.fenmezo.ui.controller.UIController;

/**
 * The constructor is private; NetworkAPIImplsHelper.instance, created when the helper loads, is
 * the only instance.
 */
public class NetworkAPIImpls {

    private NetworkAPIImpls() {

    }

    /**
     * Registers the network callback listener with the UI controller.
     *
     * @param iccfNetworkCallbackListener ICCF network callback listener implementation
     */
    public void registerNetworkListener(ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener iccfNetworkCallbackListener) {
        UIController.getInstance().setNetworkCallbackListener(iccfNetworkCallbackListener);
    }

    public static class NetworkAPIImplsHelper {
        public static final NetworkAPIImpls instance = new NetworkAPIImpls();

        public static NetworkAPIImpls getInstance() {
            return instance;
        }
    }
}
