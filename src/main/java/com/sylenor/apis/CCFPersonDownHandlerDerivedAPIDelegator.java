package com.sylenor.apis;

import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.util.GlobalSettingsAgent;

/**
 * A separate singleton: getDerivedInstance keeps its own instance5, so the base getInstance()
 * returns a different object.
 */
public class CCFPersonDownHandlerDerivedAPIDelegator extends CCFPersonDownHandlerAPIDelegator
{

    public  PersonDownDetectionService derivedDetectionService = null;
    public static CCFPersonDownHandlerDerivedAPIDelegator instance5;

    public  CCFPersonDownHandlerDerivedAPIDelegator(boolean flag) {
        super(flag);
        // Reads the same service again, so both fields hold what GlobalSettingsAgent returned at
        // construction time.
        derivedDetectionService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
    }

    public static synchronized CCFPersonDownHandlerDerivedAPIDelegator getDerivedInstance() {
        if(instance5 == null) {
            instance5 = new CCFPersonDownHandlerDerivedAPIDelegator(true);
        }
        return instance5;
    }

}
