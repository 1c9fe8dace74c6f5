package com.sylenor.apis;

import android.graphics.Bitmap;
import android.net.Uri;

import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/***************************************************************************
 * File        : CCFGenericAPIDelegator.java                               *
 * Type        : Information hiding                                        *
 * Description : Defines various generic CCF API interfaces                *
 *                                                                         *
 ***************************************************************************/
public class CCFGenericAPIDelegator
{
    /** Impl instance */
    public GenericAPIImpls apiImpls = null;

    /** CCFGenericAPIDelegator instance */
    public static CCFGenericAPIDelegator instance  = null;

    /** Constructor */
    public CCFGenericAPIDelegator()
    {
        // apiImpls is filled once here, and every method below forwards to it without a null
        // check, so the helper must return a usable impl.
        apiImpls = GenericAPIImpls.GenericAPIIImplsHelper.getInstance();
    }

    /** Constructor used by derived delegators */
    public CCFGenericAPIDelegator(boolean isDerived)
    {
        // The flag only selects this overload for subclasses. apiImpls is set exactly as in the
        // no-argument constructor.
        apiImpls = GenericAPIImpls.GenericAPIIImplsHelper.getInstance();
    }
    
    /**
     * Public static API to get the instance of CCFGenericAPIDelegator.
     * @return reference instance.
     */
    public synchronized static CCFGenericAPIDelegator getInstance()
    {
        // Synchronized lazy creation, so concurrent first callers all get a single instance. A
        // subclass reaching this method gets a base-class object, not its own type.
        if(null == instance)
        {
            instance = new CCFGenericAPIDelegator();
        }

        return instance;
    }

    /**
     * API to set the callback listener for generic CCF APIs
     * @param listener
     * @return void
     */
    public void setGenericCallbackListener(ICCFGenericCallbackObserver.ICCFGenericCallbackListener listener)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED setGenericCallbackListener");
        apiImpls.addCallbackListener(listener);
    }

    /**
     * API to get the software rendered bitmap from imageUri
     * @param imageUri
     * @return Bitmap
     */
    public Bitmap decodeBitmap(Uri imageUri)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED getSoftwareRenderedBitmap");
       return  apiImpls.decodeBitmapFromUri(imageUri);
    }
    
    /**
     * API to set the emergency mode
     * @param doEnable
     * @return void
     */
     public void setDeviceEmergencyMode(boolean doEnable)
     {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib,
                Logger.tagExtlibPlt, "CALLED setDeviceEmergencyMode");
        apiImpls.setAgentFlag(doEnable);
     }

    /**
     * Frees the sound resources so the camera or the recorder can take the audio.
     */
    public void prepareForMediaCapture()
    {
        PlayToneManager.getInstance().releaseSoundResources();
    }

    /**
     * Releases the floor held for a PTX session.
     */
    public void releaseFloor()
    {
        CCFCallAPIDelegator.getInstance().releaseFloor(new JSONObject());
    }
}
