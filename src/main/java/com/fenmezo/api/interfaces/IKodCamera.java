/*
 * Declares camera control: start and stop, switching by device index, setting capture parameters,
 * and attaching to a KodCameraInterface and a SurfaceView. Start, SwitchDevice and setParameters
 * return int codes, while the other methods return nothing.
 */
package com.fenmezo.api.interfaces;

import android.view.SurfaceView;

import com.fenmezo.jni.KodCameraInterface;

public abstract interface IKodCamera
{
  public abstract int Start();
  
  public abstract void Stop();
  
  /**
   * Takes a plain int device index and returns an int code.
   */
  public abstract int SwitchDevice(int deviceIndex);
  
  public abstract int setParameters(int cameraWidth, int cameraHeight, int cameraFps, int kbps);
  
  public abstract void setKodCameraInterfaceInstance(KodCameraInterface kodCameraInterface);
  
  public abstract void unsetSurfaceView();
  
  /**
   * Sets format, resolution, frame rate, bitrate, rotation, a long userData and the target
   * SurfaceView in one call.
   */
  public abstract void setCameraSpecificData(int format, int resolution, int fps, int kbps, int rotFactor, long userData, SurfaceView view);
  
  public abstract void restartCamera();
  
  public abstract void restartPreview();
  
  public abstract void setDisplayOrientation();
}
