/*
 * One eagerly built CCFPTXImpls, reached only through the nested helper because the constructor is
 * private, hands PTX callback listeners to the UIController singleton.
 */
package com.sylenor.apis;

import com.fenmezo.ui.controller.UIController;

public class CCFPTXImpls {

    private CCFPTXImpls() {

    }

    public void addCallbackListener(ICCFPTXCallbackListener cBListener) {
    	UIController.getInstance().setPTXCallbackListener(cBListener);
    }
    
    public static class FenmezoAPIImplsHelper {
        public static final CCFPTXImpls instance = new CCFPTXImpls();
        
        public static CCFPTXImpls getInstance() {
            return instance;
        }
    }
}
