/*
 * Java-side bridge between native video code and a pluggable IKodCamera implementation. The
 * constructor picks either the external or the built-in camera interface from the app factory,
 * registers itself with it, and passes on the capture settings. After that, native code drives
 * Start, Stop, SwitchDevice and setParameters, and preview frames come back through onPreviewFrame
 * into the native PushFrame. Start, SwitchDevice and setParameters also tell the activity
 * observer, when one exists, to resume.
 */
package com.fenmezo.jni;

import android.view.SurfaceView;

import com.sylenor.apis.LifecycleAPIImpls;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IKodCamera;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

public class KodCameraInterface
{
    public final String tag = "KodCameraInterface";

    /**
     * Stays null when the factory has no implementation. Every method except Start and Stop then
     * dereferences it without a check and throws NullPointerException. SwitchDevice is the
     * exception: it catches that and returns 0.
     */
    public IKodCamera camera = null;

    /* native interface */
    public native void PushFrame(byte[] buf, int length, long tvSec) ;
    /**
     * Declared alongside PushFrame but never called from this class.
     */
    public native void PushFramePassthrough(byte[] buf, int length, long tvSec);

    public KodCameraInterface(int cameraType, int width, int height, int format, int fps, long timeBase,
                              SurfaceView surfaceview)
    {

        Logger.logInfo(tag, "Entering constructor of KodCameraInterface " +
                "width is %d and height is %d and fps is %d and format is %d", width, height, fps, format);

        // Camera type 99 selects the external camera interface. Any other value selects the
        // standard one.
        EnumAppInterface cameraInterface = (cameraType == 99)?EnumAppInterface.ENUM_EXT_CAMERA_INTERFACE:
                                                              EnumAppInterface.ENUM_CAMERA_INTERFACE;

        /* Getting the object of IKodCamera type */
        camera = (IKodCamera) AppInterfaceFactory.getInstance().getInterface(cameraInterface);

        if (camera != null)
        {
            // Registers this wrapper with the camera before its settings are applied.
            camera.setKodCameraInterfaceInstance(this);

            camera.setCameraSpecificData(cameraType, width, height, format, fps, timeBase, surfaceview);
        }
        else
            Logger.logInfo(tag, "KodCamera object not found");
    }

    /**
     * Calls the decoder resolution change API for updating the changes
     */
    public static int onDecoderResolutionChange(int width, int height)
    {
        // The height argument goes to setPreviewRotation and the width argument to setCallSlot.
        // The method always returns 1, whatever the transmission state.
        Logger.logInfo("KodCameraInterface", "Entering onDecoderResolutionChange. width and height is " +
                "%d and %d", width, height);

        POCMisc.getInstance().setPreviewRotation(height);
        POCMisc.getInstance().setCallSlot(width);

        KN_VIDEO_TRANSMISSION_STATUS stat = POCMisc.getInstance().getTransmissionStatus ();
        // The activity observer is resumed only while receive transmission is initialising or has
        // started. In any other state only the two setters run.
        if((stat == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_INIT) ||
                (stat == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_STARTED))
        {
            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onResumeActivity();
        }

        return 1;
    }

    /**
     * Calls the start API of the camera
     */
    public int Start()
    {
        // The method returns 0 if no video call is active, if there is no camera, or if the
        // camera's Start throws.
        int retval = 0;

        Logger.logInfo(tag, "Inside start");

        if(!POCMisc.getInstance().isVideoCallActive())
        {
            Logger.logInfo(tag, "Video call is not active.. So returning");
            return retval;
        }

        try
        {
            if(camera != null)
                retval = camera.Start();
        }
        catch(Exception e)
        {
            Logger.logInfo(tag, "Exception in Strat:" + e.getMessage());
        }

        // This runs even when the camera start failed or threw, though not when the call was
        // inactive.
        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onResumeActivity();

        return retval;
    }

    /**
     * Calls the Stop API for stopping the camera
     */
    public void Stop()
    {
        Logger.logInfo(tag, "Entering stop camera");

        if(camera != null)
            camera.Stop();
    }

    /**
     * To swich the device on twin camera devices
     */
    public int SwitchDevice(int frontDevice)
    {
        try{
            // A null camera throws here, and the catch turns that into a return value of 0 with no
            // observer resume.
            int ret =  camera.SwitchDevice(frontDevice);
            if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onResumeActivity();
            return ret;

        }catch (Exception e)
        {
            Logger.logInfo(tag, "Exception in SwitchDevice: %s", e.getMessage());
            return 0;
        }
    }

    /**
     * Gets the simple class name of the IKodCamera implementation
     */
    public String getCameraClassName()
    {
        return camera.getClass().getSimpleName();
    }

    /**
     * onPreviewFrame callback on receiving the camera frame
     */
    public void onPreviewFrame(byte[] data, int length, long timestamp)
    {
        // Passes each preview frame, unchanged, to native code along with its timestamp.
        PushFrame(data, length, timestamp);
    }

    /**
     * Restart the camera
     */
    public void restartCamera()
    {
        camera.restartCamera();
    }

    /**
     * Restart the camera preview.
     */
    public void restartPreview()
    {
        camera.restartPreview();
    }

    /**
     * Set the camera parameters like preview format, dim and fps
     */
    public int setParameters(int previewFormat, int width, int height,
                             int fps)
    {
        Logger.logInfo(tag, "Entering setParameters width is %d and height is %d and fps is %d",
                width, height, fps);

        // This call has no try/catch, so any exception from the camera reaches the caller and the
        // observer is not resumed.
        int ret =  camera.setParameters(previewFormat, width, height, fps);

        if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null)
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onResumeActivity();

        return ret;
    }

    /**
     * Set the orientation of the preview
     */
    public void setPreviewOrientation()
    {
        camera.setDisplayOrientation();
    }

    /**
     * UnSet the surfaceview for the camera preview
     */
    public void unsetSurfaceView()
    {
        camera.unsetSurfaceView();
    }

}
