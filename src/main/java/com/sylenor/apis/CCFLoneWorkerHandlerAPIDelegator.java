/*
 * Exposes a lazily created delegator whose only operation logs the call and registers a lone
 * worker callback listener on the LoneWorkerHandler from LoneWorkerHandlerHelper.
 */
package com.sylenor.apis;

import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.util.Logger;

public class CCFLoneWorkerHandlerAPIDelegator
{
    public LoneWorkerHandler handler = null;
    public static CCFLoneWorkerHandlerAPIDelegator instance = null;
    public CCFLoneWorkerHandlerAPIDelegator()
    {
        handler = LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
    }

    /**
     * The flag is ignored: this does the same as the no-argument constructor, and the derived
     * class reaches it through super.
     */
    public CCFLoneWorkerHandlerAPIDelegator(boolean isDelegateClass)
    {
        handler = LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
    }

    /**
     * Synchronized lazy creation, separate from the subclass's derivedInstance.
     */
    public static synchronized CCFLoneWorkerHandlerAPIDelegator getInstance()
    {
        if (instance == null)
        {
            instance = new CCFLoneWorkerHandlerAPIDelegator();
        }
        return instance;
    }

    public void setLoneWorkerHandlerCallbackListener(ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener listener)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED setLoneWorkerHandlerCallbackListener");
        // handler is public and set only by the constructors; this call assumes it is not null.
        handler.setCallbackListener(listener);
    }

}
