/*
 * Lazily created singleton; registerObserver logs the call through Logger before passing the
 * observer to UIController.
 */
package com.sylenor.apis;

import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;

/**
 * Registers the speed dial observer with UIController, which hands it the speed dial list.
 */
public class SpeedDialAPIDelegator
{
    public static SpeedDialAPIDelegator instance = null;

    /**
     * Synchronized, so two threads calling this first at the same time cannot each create an
     * instance.
     */
    public static synchronized SpeedDialAPIDelegator getInstance()
    {
        if (instance == null)
        {
            instance = new SpeedDialAPIDelegator();
        }
        return instance;
    }

    public void registerObserver(ISpeedDialCallbackObserver observer)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED registerObserver");
        UIController.getInstance().setSpeedDialObserver(observer);
    }

}
