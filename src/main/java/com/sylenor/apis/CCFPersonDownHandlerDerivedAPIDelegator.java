/*
 * Adds derivedDetectionService, filled with the same GlobalSettingsAgent lookup right after
 * super(flag) has set the base field, and a synchronized lazy getter that builds through the
 * boolean constructor. Static methods are not overridden, so getInstance() called on this class
 * still yields the base type.
 */
package com.sylenor.apis;

import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.util.GlobalSettingsAgent;

/**
 * A separate singleton: getDerivedInstance keeps its own derivedInstance, so the base getInstance()
 * returns a different object.
 */
public class CCFPersonDownHandlerDerivedAPIDelegator extends CCFPersonDownHandlerAPIDelegator
{

    public  PersonDownDetectionService derivedDetectionService = null;
    public static CCFPersonDownHandlerDerivedAPIDelegator derivedInstance;

    public  CCFPersonDownHandlerDerivedAPIDelegator(boolean flag) {
        super(flag);
        derivedDetectionService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
    }

    public static synchronized CCFPersonDownHandlerDerivedAPIDelegator getDerivedInstance() {
        if(derivedInstance == null) {
            derivedInstance = new CCFPersonDownHandlerDerivedAPIDelegator(true);
        }
        return derivedInstance;
    }

}
