package com.fenmezo.api.interfaces;

import android.view.SurfaceView;

import com.fenmezo.jni.KodCameraInterface;

/**
 * Start, SwitchDevice and setParameters report results as int codes. Stop returns nothing.
 */
public abstract interface IKodCamera
{
  public abstract int Start();
  
  public abstract void Stop();
  
  public abstract int SwitchDevice(int paramInt);
  
  public abstract int setParameters(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public abstract void setKodCameraInterfaceInstance(KodCameraInterface paramKodCameraInterface);
  
  public abstract void unsetSurfaceView();
  
  /**
   * Takes five ints, then a long, then the SurfaceView. Argument order matters because the ints
   * are positional.
   */
  public abstract void setCameraSpecificData(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, long paramLong, SurfaceView paramSurfaceView);
  
  public abstract void restartCamera();
  
  public abstract void restartPreview();
  
  public abstract void setDisplayOrientation();
}
