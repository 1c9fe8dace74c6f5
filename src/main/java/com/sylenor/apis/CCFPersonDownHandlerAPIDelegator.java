/*
 * Forwards person-down detection resets to the PersonDownDetectionService that GlobalSettingsAgent
 * holds, and resetTimer logs the call first. Both constructors cache that service in
 * detectionService. Each reset, however, looks the service up again and skips the call when it is
 * null, so it also reaches a service started after this object was built.
 */
package com.sylenor.apis;

import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class CCFPersonDownHandlerAPIDelegator {

    public  PersonDownDetectionService detectionService = null;
    public static CCFPersonDownHandlerAPIDelegator instance;

    public  CCFPersonDownHandlerAPIDelegator() {
        detectionService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
    }

    /**
     * The flag is not used; the derived delegator reaches this constructor through super(flag).
     */
    public  CCFPersonDownHandlerAPIDelegator(boolean flag) {
        detectionService = GlobalSettingsAgent.getInstance().getPersonDownDetectionService();
    }

    public static synchronized CCFPersonDownHandlerAPIDelegator getInstance() {
        if(instance == null) {
            instance = new CCFPersonDownHandlerAPIDelegator();
        }
    return instance;

    }

    /**
     * Returns the service's Class rather than the cached detectionService object.
     */
    public Class getServiceClass() {
       return PersonDownDetectionService.class;
    }

        public void resetTimer(){
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED resetPersonDownNoMotionCount");
         if(GlobalSettingsAgent.getInstance().getPersonDownDetectionService() != null) {
             GlobalSettingsAgent.getInstance().getPersonDownDetectionService().resetNoMotionCount();
        }
    }

    /**
     * Clears the tilt alert count of the person down detection, when the service runs.
     */
    public void resetAlarm(){
        if(GlobalSettingsAgent.getInstance().getPersonDownDetectionService() != null) {
            GlobalSettingsAgent.getInstance().getPersonDownDetectionService().resetAngleAlertCount();
        }
    }
}
