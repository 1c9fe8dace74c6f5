/*
 * Drives one camera through Camera2 for video calls and hands each frame to the engine. Start
 * resolves the camera for deviceIndex, creates a dedicated handler thread and a two-image YUV
 * reader, marks the instance running and requests the open; the open completes asynchronously, and
 * onOpened then builds the capture session through restartPreview. Each reader callback on that
 * thread repacks the image into I420 and pushes it with userData. Stop tears everything down in
 * reverse order, and callbacks from an earlier start are recognised by their captured handler and
 * discarded. Size, device and surface settings take effect at the next Start or restartPreview.
 */
package com.fenmezo.mcvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceView;

import com.fenmezo.api.interfaces.IKodCamera;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.jni.KodCameraInterface;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;
import com.sylenor.enums.EnumOrientation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone camera of video calls (Camera2): frames are read as YUV 4:2:0, packed as I420 and
 * pushed to the engine through KodCameraInterface, tagged with the call's user data. Device index
 * 0 is the back camera and 1 the front one.
 */
public class KodCamera2 implements IKodCamera {

    public static final String TAG = "KodCamera2";
    public static KodCamera2 instance = null;
    public static EnumOrientation currentOrientation = EnumOrientation.ENUM_UNKNOWN;

    /**
     * -1 until the activity reports an angle, which maps to unknown orientation.
     */
    public int cameraAngle = -1;
    /**
     * Frame size used when Start creates the reader; changing it has no effect on a running
     * camera.
     */
    public int width = 640;
    public int height = 480;
    public int fps = 15;
    public int kbps = 0;
    /**
     * 1 selects the front lens, any other value the back lens.
     */
    public int deviceIndex = 0;
    public int aspectWidth = 0;
    public int aspectHeight = 0;
    public long userData = 0;
    public SurfaceView surfaceView;
    public KodCameraInterface kodCameraInterface;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /**
     * True from the point Start requests the open until Stop; guards against double starts and
     * stale callbacks.
     */
    public boolean isRunning = false;

    public static synchronized KodCamera2 getInstance() {
        if (instance == null) {
            instance = new KodCamera2();
        }
        return instance;
    }

    /**
     * Stops the camera before dropping the singleton, so the next getInstance gets a fresh object
     * with default settings.
     */
    public synchronized void setInstanceToNull() {
        Stop();
        instance = null;
    }

    @Override
    public synchronized int Start() {
        // Returns -10 here, when no camera matches, or when setup throws; 0 means the open was
        // requested, not that frames are flowing.
        if (isRunning) {
            Logger.logInfo(TAG, "Camera is already running");
            return -10;
        }
        try {
            CameraManager manager = (CameraManager) DroidApiManager.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            String cameraId = findCameraId(manager);
            if (cameraId == null) {
                Logger.logInfo(TAG, "No camera for device index " + deviceIndex);
                return -10;
            }
            cameraThread = new HandlerThread("KodCamera2");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
            // Two images at most; pushImage takes the latest and closes it, so a slow consumer
            // skips frames rather than stalling the reader.
            imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    pushImage(reader);
                }
            }, cameraHandler);
            // Set before opening so onOpened, which checks this flag, accepts the camera.
            isRunning = true;
            openCamera(manager, cameraId);
            return 0;
        } catch (Exception e) {
            Logger.logInfo(TAG, "Start failed: " + e.getMessage());
            Stop();
            return -10;
        }
    }

    public final String findCameraId(CameraManager manager) throws CameraAccessException {
        int wanted = deviceIndex == 1 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        // The first id whose lens faces the wanted way wins; null when none does, e.g. a device
        // with no front camera.
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == wanted) {
                return id;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public final void openCamera(CameraManager manager, String cameraId) throws CameraAccessException {
        // The handler of this start; a callback that sees a different handler belongs to a camera
        // since stopped or restarted.
        final Handler handler = cameraHandler;
        manager.openCamera(cameraId, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                synchronized (KodCamera2.this) {
                    // A late open after Stop or a restart closes the device instead of keeping it.
                    if (!isRunning || cameraHandler != handler) {
                        camera.close();
                        return;
                    }
                    cameraDevice = camera;
                    restartPreview();
                }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                Logger.logInfo(TAG, "camera disconnected");
                // The device is closed first; Stop runs only for the current start, so a
                // disconnect of an old camera does not stop a newer one.
                camera.close();
                synchronized (KodCamera2.this) {
                    if (isRunning && cameraHandler == handler) {
                        Stop();
                    }
                }
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                Logger.logInfo(TAG, "camera error " + error);
                camera.close();
                synchronized (KodCamera2.this) {
                    if (isRunning && cameraHandler == handler) {
                        Stop();
                    }
                }
            }
        }, cameraHandler);
    }

    /**
     * Packs the image's Y, U and V planes, row by row, into one I420 buffer and pushes it.
     */
    public final void pushImage(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            int w = image.getWidth();
            int h = image.getHeight();
            // I420 size is w*h for Y plus a quarter of that for each of U and V: 640x480 gives
            // 307200 + 76800 + 76800 = 460800 bytes.
            byte[] buffer = new byte[w * h * 3 / 2];
            int offset = 0;
            Image.Plane[] planes = image.getPlanes();
            for (int p = 0; p < 3; p++) {
                int planeWidth = p == 0 ? w : w / 2;
                int planeHeight = p == 0 ? h : h / 2;
                ByteBuffer data = planes[p].getBuffer();
                int rowStride = planes[p].getRowStride();
                int pixelStride = planes[p].getPixelStride();
                for (int row = 0; row < planeHeight; row++) {
                    for (int col = 0; col < planeWidth; col++) {
                        // Reads by absolute index using row and pixel strides, so padded rows and
                        // interleaved chroma (pixel stride 2) are both unpacked into tight planes.
                        buffer[offset++] = data.get(row * rowStride + col * pixelStride);
                    }
                }
            }
            // Without an engine interface the frame is still read and then discarded.
            if (kodCameraInterface != null) {
                kodCameraInterface.PushFrame(buffer, buffer.length, userData);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "pushImage failed: " + e.getMessage());
        } finally {
            // Closing returns the image slot to the reader; without it the two slots fill and no
            // further frames arrive.
            image.close();
        }
    }

    @Override
    public synchronized void Stop() {
        // Cleared first so callbacks already queued see the camera as stopped.
        isRunning = false;
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (cameraThread != null) {
            // quitSafely lets queued messages finish; clearing cameraHandler makes callbacks
            // holding the old handler treat themselves as stale.
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }

    @Override
    public synchronized int SwitchDevice(int deviceIndex) {
        this.deviceIndex = deviceIndex;
        // When stopped, the new index is only stored and used by the next Start; the result is
        // always 0.
        if (isRunning) {
            restartCamera();
        }
        return 0;
    }

    @Override
    public int setParameters(int cameraWidth, int cameraHeight, int cameraFps, int kbps) {
        // Not synchronized and not applied to a running camera; the new size is used by the next
        // Start.
        this.width = cameraWidth;
        this.height = cameraHeight;
        this.fps = cameraFps;
        this.kbps = kbps;
        return 0;
    }

    @Override
    public void setKodCameraInterfaceInstance(KodCameraInterface kodCameraInterface) {
        this.kodCameraInterface = kodCameraInterface;
        // Besides storing the interface, enables video and hands the same interface to the call
        // handler.
        VideoCallHandler.getInstance().setVideoEnabled(true);
        VideoCallHandler.getInstance().setCameraInterface(this.kodCameraInterface);
    }

    @Override
    public void unsetSurfaceView() {
        surfaceView = null;
    }

    @Override
    public void setCameraSpecificData(int format, int resolution, int fps, int kbps, int rotFactor, long userData, SurfaceView view) {
        this.fps = fps;
        this.kbps = kbps;
        this.userData = userData;
        this.surfaceView = view;
        // Registers this camera with the call handler; the view is used at the next
        // restartPreview.
        VideoCallHandler.getInstance().setCamera(this);
    }

    @Override
    public synchronized void restartCamera() {
        // Reopens with the current deviceIndex and size; any Start error code is ignored here.
        Stop();
        Start();
    }

    /**
     * (Re)creates the capture session: the frame reader, plus the preview view when it has a
     * surface.
     */
    @Override
    public synchronized void restartPreview() {
        if (cameraDevice == null || imageReader == null) {
            return;
        }
        try {
            // Only one session exists at a time; the old one is closed before a new one is
            // requested.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            final List<Surface> targets = new ArrayList<>();
            targets.add(imageReader.getSurface());
            // The preview is added only when its surface is ready; otherwise frames still flow to
            // the reader, and a later restartPreview can add it.
            if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
                targets.add(surfaceView.getHolder().getSurface());
            }
            cameraDevice.createCaptureSession(targets, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    synchronized (KodCamera2.this) {
                        // Stop ran while the session was being configured, so the new session is
                        // closed.
                        if (cameraDevice == null) {
                            session.close();
                            return;
                        }
                        captureSession = session;
                        try {
                            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                            for (Surface target : targets) {
                                builder.addTarget(target);
                            }
                            session.setRepeatingRequest(builder.build(), null, cameraHandler);
                        } catch (Exception e) {
                            Logger.logInfo(TAG, "setRepeatingRequest failed: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Failure is only logged; no frames flow until restartPreview or a restart
                    // succeeds.
                    Logger.logInfo(TAG, "capture session configuration failed");
                }
            }, cameraHandler);
        } catch (Exception e) {
            Logger.logInfo(TAG, "restartPreview failed: " + e.getMessage());
        }
    }

    /**
     * Sets the current orientation from the last device angle reported by the activity.
     */
    @Override
    public void setDisplayOrientation() {
        setOrientationChange(cameraAngle);
    }

    /**
     * Angles from 45 to 134 mean the device is turned to the right, 225 to 314 to the left; other
     * angles and -1 (lying flat) leave the orientation unknown.
     */
    public void setOrientationChange(int angle) {
        cameraAngle = angle;
        // Example: 90 gives right, 270 left, while 135, 0 and 315 give unknown.
        if (angle >= 45 && angle < 135) {
            currentOrientation = EnumOrientation.ENUM_RIGHT;
        } else if (angle >= 225 && angle < 315) {
            currentOrientation = EnumOrientation.ENUM_LEFT;
        } else {
            currentOrientation = EnumOrientation.ENUM_UNKNOWN;
        }
    }

    public synchronized void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAspectRatio(int width, int height) {
        this.aspectWidth = width;
        this.aspectHeight = height;
    }
}
