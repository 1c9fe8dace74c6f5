/*
 * Drives a camera2 device for still photos and MP4 video through one shared instance reached by
 * getInstance. openCamera picks a camera and sizes the preview, video and JPEG outputs, then asks
 * CameraManager to open it. mStateCallback.onOpened calls startPreview, which builds a capture
 * session on the texture surface, adding the ImageReader surface in photo mode. A photo runs
 * takePicture, captureStillPicture, the ImageReader listener and then ImageSaver, which writes the
 * JPEG, closes the camera and hands the path on; a video runs startRecordingVideo, which rebuilds
 * the session with the MediaRecorder surface, and ends in stopRecordingVideo.
 * startBackgroundThread must run before the camera is opened, because session callbacks and
 * results run on its handler, and mState, mFlash, mPreviewBuilder and mPreviewSession are shared
 * by all these paths.
 */
package com.fenmezo.ptx;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.LifecycleAPIImpls.FenmezoAPIImplsHelper;
import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.fenmezo.AppInitMgr;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.PtxEventStateMachine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class VideoRecording {
    public static String TAG = "Video_Recording";
    /**
     * Created on the first getInstance call and then reused, so every caller reads and writes the
     * same camera fields.
     */
    public static VideoRecording sInstance;
    /**
     * Set by setUpMediaRecorder to the file the recorder writes for the current recording.
     */
    public static File sVideoFile;
    /**
     * Set true only after MediaRecorder.start succeeds in startRecordingVideo. It is cleared by
     * the max-file-size listener, by stopRecordingVideo and by the failed-start paths, and
     * stopRecordingVideo calls stop() only while it is true.
     */
    public static boolean sIsRecordingVideo;

    /**
     * Target file of the current photo. takePicture creates it before capturing, the image
     * listener passes it to ImageSaver, and deleteFile and getCurrentImageAbsPath read it in photo
     * mode.
     */
    public File mFile;
    /**
     * Copy of mAeState taken when takePicture starts. takePicture and captureStillPicture compare
     * it with FLASH_REQUIRED to decide whether auto flash turns on the torch. It keeps its earlier
     * value when mAeState is still null.
     */
    public int captureTimeAEState;
    /**
     * Chosen in openCamera. It sizes the texture buffer and, while the app is visible, the
     * recorded video.
     */
    public Size mPreviewSize;
    /**
     * Chosen by chooseVideoSize from the recorder's output sizes. It is used for recording, and
     * for the JPEG reader, while the app is not visible.
     */
    public Size mVideoSize;
    /**
     * Created by startBackgroundThread and set to null by stopBackgroundThread, together with
     * mBackgroundHandler.
     */
    public HandlerThread mBackgroundThread;
    /**
     * Handler on the background thread. Camera open callbacks, session callbacks (through
     * HandlerExecutor), capture results and ImageSaver all run on it.
     */
    public Handler mBackgroundHandler;
    /**
     * Holds one permit. openCamera takes it, and the device callbacks give it back: onOpened,
     * onDisconnected, and onError through closeCameraOnError; openCamera itself gives it back when
     * opening fails. closeCamera takes it for the
     * teardown and returns it in finally, so a close waits for an open still in flight.
     */
    public Semaphore mCameraOpenCloseLock = new Semaphore(1);
    // true while the back camera is the opened one
    public boolean mIsBackCamera = false;
    /**
     * JPEG reader created in openCamera with maxImages 1, so it can hold one image until
     * ImageSaver closes it.
     */
    public ImageReader mImageReader;
    /**
     * Created in openCamera or setUpMediaRecorder. It is set to null after release by
     * stopRecordingVideo, closeCamera, closeCameraOnError and the failed-start paths.
     */
    public MediaRecorder mMediaRecorder;
    /**
     * Last repeating request built for the photo preview. takePicture and switchFlashMode rebuild
     * it after changing flash keys.
     */
    public CaptureRequest mPreviewRequest;
    /**
     * SENSOR_ORIENTATION in degrees. It selects the orientation table in setUpMediaRecorder and
     * feeds getJpegOrientation.
     */
    public Integer mSensorOrientation;
    /**
     * Path of the current or last recording, as set by updateNextVideoPath.
     */
    public String mNextVideoAbsolutePath;
    /**
     * Set in onOpened and set to null on disconnect, error or closeCamera. startPreview,
     * updatePreview and captureStillPicture check it for null before using it.
     */
    public CameraDevice mCameraDevice;
    /**
     * Current session. Each onConfigured replaces it, and closePreviewSession closes it and sets
     * it to null.
     */
    public CameraCaptureSession mPreviewSession;
    public boolean mActive = true;
    /**
     * Shared request builder. startPreview fills it from TEMPLATE_PREVIEW and startRecordingVideo
     * from TEMPLATE_RECORD, and runPrecaptureSequence, resetCaptureTriggers, takePicture and
     * switchFlashMode change its keys in place.
     */
    public CaptureRequest.Builder mPreviewBuilder;
    /**
     * Upper bound for the display size in getPreviewOutputSize: longerSide 1920, shorterSide 1080,
     * whatever the orientation.
     */
    public SmartSize mMaxPreviewSize = new SmartSize(1920, 1080);
    /**
     * Characteristics of the camera chosen by openCamera. When the scan finds no match, they
     * belong to the last camera in the list.
     */
    public CameraCharacteristics mCharacteristics;
    public Surface mSurface;
    /**
     * Flash setting: 0 off, 1 torch, 2 auto, as applyFlashMode and updateFlashView read it. Any
     * other value makes both of them throw IllegalStateException.
     */
    public int mFlash = 0;
    public int mFlashModeIndex = 0;
    public int mPhotoFlashModes = 3;
    public int mVideoFlashModes = 2;
    /**
     * Step of the still-capture state machine in mCaptureCallback.process. Results change nothing
     * while it holds STATE_PREVIEW or STATE_PICTURE_TAKEN.
     */
    public int mState = STATE_PREVIEW;
    /**
     * Latest AE state from each preview result handled by mCaptureCallback. It stays null until
     * such a result arrives.
     */
    public Integer mAeState;
    /**
     * Holds the saved camera id that openCamera prefers over scanning.
     */
    public GlobalSettingsAgent mSettings = GlobalSettingsAgent.getInstance();


    /**
     * Device callbacks registered by openCamera. They run on mBackgroundHandler and give back the
     * permit that openCamera took.
     */
    public CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            Logger.logInfo(getLogTag() , "mStateCallback onOpened : " + cameraDevice);
            // The device must be stored before startPreview, because startPreview returns at once
            // while mCameraDevice is null.
            VideoRecording.this.mCameraDevice = cameraDevice;
            startPreview();
            // The permit is returned only after startPreview has asked for the session, so a
            // closeCamera waiting on the lock cannot close the device first.
            VideoRecording.this.mCameraOpenCloseLock.release();
            FenmezoAPIImplsHelper.getInstance().configureTransform(0,0, true);
            // The aspect ratio is applied on the UI thread through runOnUiThread, and mPreviewSize
            // is read when the runnable runs there.
            Activity act = (Activity) DroidApiManager.getInstance().getContext();
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FenmezoAPIImplsHelper.getInstance().setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                }
            });
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            Logger.logInfo(getLogTag() , "mStateCallback onDisconnected");
            // Disconnect gives back the open permit, closes the device and clears the reference.
            // The reader and recorder stay as they are.
            VideoRecording.this.mCameraOpenCloseLock.release();
            cameraDevice.close();
            VideoRecording.this.mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            Logger.logInfo(getLogTag() , "mStateCallback onError"+ "error code " + error);
            try {
                // Any exception from the teardown is only logged, so the callback never throws
                // back to the camera framework.
                closeCameraOnError(cameraDevice, error);
            } catch (Exception e) {
                Logger.logInfo(getLogTag() , "Exception onError" + e.getMessage());
            }
        }

    };


    /**
     * Still-capture steps. Starting from STATE_LOCK_AF, process may move through
     * STATE_WAITING_PRECAPTURE and STATE_WAITING_NON_PRECAPTURE before setting
     * STATE_PICTURE_TAKEN, just before it calls captureStillPicture.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_LOCK_AF = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;

    /**
     * Attached to the repeating photo-preview request and to the precapture capture, so partial
     * and final results both go through process.
     */
    public CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        // Stores the AE state, then moves the still-capture state machine along according to
        // mState. Each branch sets STATE_PICTURE_TAKEN before it calls captureStillPicture, so
        // later results for frames already queued do not start a second capture.
        private void process(CaptureResult result) {

            try {
                mAeState = result.get(CaptureResult.CONTROL_AE_STATE);
            } catch (Exception e) {
                Logger.logInfo(getLogTag(),  "mCaptureCallback exception: " + e.getMessage());
                e.printStackTrace();
            }
            // No case handles STATE_PREVIEW or STATE_PICTURE_TAKEN, so in those states a result
            // only refreshes mAeState.
            switch (mState) {
                case STATE_LOCK_AF: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    Integer localAeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Logger.logInfo(getLogTag() ,"afState: " + afState);
                    Logger.logInfo(getLogTag() ,"localAeState: " + localAeState);
                    // A null AF state means the result carries no AF information, so the picture
                    // is taken without waiting.
                    if (afState == null) {
                        mState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    } else if (afState == CameraMetadata.CONTROL_AF_STATE_INACTIVE) {
                        runPrecaptureSequence();
                    } else if (CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        Logger.logInfo(getLogTag() ,"aeState in STATE_WAITING_LOCK: " + aeState);
                        if (aeState != null && aeState != CaptureRequest.CONTROL_AE_STATE_CONVERGED) {
                            runPrecaptureSequence();
                        } else {
                            mState = STATE_PICTURE_TAKEN;
                            captureStillPicture();
                        }
                    }
                    Logger.logInfo(getLogTag() ,"STATE_WAITING_LOCK");
                    break;
                }
                case STATE_WAITING_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    Logger.logInfo(getLogTag() ,"aeState in STATE_WAITING_PRECAPTURE: " + aeState + ", afState : " + afState);
                    // AE in PRECAPTURE or FLASH_REQUIRED, or null, means precapture has begun, so
                    // the machine waits for it to end. AE CONVERGED skips that wait and captures.
                    // Any other AE state waits for the next result.
                    if (aeState == null || aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE ||
                            aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        mState = STATE_WAITING_NON_PRECAPTURE;
                    } else if (aeState == CameraMetadata.CONTROL_AE_STATE_CONVERGED) {
                        mState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                    Logger.logInfo(getLogTag() ,  "STATE_WAITING_PRECAPTURE");
                    break;
                }
                case STATE_WAITING_NON_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Logger.logInfo(getLogTag() ,  "aeState in STATE_WAITING_NON_PRECAPTURE: " + aeState);
                    // Captures as soon as AE is no longer PRECAPTURE, or reports null.
                    if (aeState == null || aeState != CaptureRequest.CONTROL_AE_STATE_PRECAPTURE) {
                        mState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                    Logger.logInfo(getLogTag() ,  "STATE_WAITING_NON_PRECAPTURE");
                    break;
                }
            }
        }


        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            // Partial results are handled too, so a step can advance before the whole frame result
            // arrives.
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            process(result);
        }

    };

    /**
     * Registered in openCamera on mBackgroundHandler. It takes the single image and posts an
     * ImageSaver to the same handler, pairing it with mFile as it is when posted. Any exception
     * while acquiring or posting is only printed.
     */
    public final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                mBackgroundHandler.post(new ImageSaver(reader.acquireNextImage(), mFile));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Map display rotation to degrees. ORIENTATIONS serves a sensor mounted at 90 degrees and
     * INVERSE_ORIENTATIONS one mounted at 270. For example, ROTATION_0 gives a hint of 90 with the
     * first table and 270 with the second.
     */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    public static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    static
    {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270,180);

        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180,90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270,0);
    }

    /**
     * The two sensor orientations that setUpMediaRecorder handles. A sensor at 0 or 180 degrees
     * gets no orientation hint.
     */
    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;

    /**
     * True when any of the global setting flags tested here is set. startRecordingVideo checks it
     * on the UI thread right before MediaRecorder.start, and when it is true recording is
     * abandoned.
     */
    public final boolean isRecordingDisabled() {
        return (CCFGlobalSettingsAPIDelegator.getInstance().isPocX1() && !CCFGlobalSettingsAPIDelegator.isPocFlagM0())
                || CCFGlobalSettingsAPIDelegator.isD0Active() || CCFGlobalSettingsAPIDelegator.getInstance().isPocE1()
                || CCFGlobalSettingsAPIDelegator.getInstance().isPocFlagM();
    }

    /**
     * Drops the camera, reader and recorder references after the device has failed. The reader is
     * closed and the recorder released before both are set to null. The error code is passed
     * unchanged to the activity observer's onOrientationChanged.
     */
    public void closeCameraOnError(CameraDevice cameraDevice, int error) {
        try {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            if (null != mImageReader) {
                mImageReader.close();
            }
            mImageReader = null;
            if (null != mMediaRecorder) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception in closeCameraOnError" + e.getMessage());
        }

        try {
            // Stopping the background thread here means startBackgroundThread has to run again
            // before the next openCamera, since startPreview reads the handler's looper.
            stopBackgroundThread();
            IActivityObserver obs = FenmezoAPIImplsHelper.getInstance().getActivityObserver();
            if (obs != null) {
                obs.onOrientationChanged(error);
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "Exception in closeInAppCameraOnError" + e.getMessage());
        }

    }

    /**
     * Lazy singleton. The first call creates the instance, and later calls return the same object
     * with all its camera state.
     */
    public static VideoRecording getInstance() {
        if (sInstance == null) {
            sInstance = new VideoRecording();
        }
        return sInstance;

    }

    /**
     * Does nothing when no session exists, and sets the field to null after closing, so repeated
     * calls are harmless.
     */
    public final void closePreviewSession() {

        Logger.logInfo(TAG, "closePreviewSession mPreviewSession : " + mPreviewSession);
        if (mPreviewSession != null) {
            Logger.logInfo(TAG, "closePreviewSession");
            mPreviewSession.close();
            mPreviewSession = null;
        }

    }

    /**
     * In photo mode it deletes mFile and sets it to null only when the file existed. In video mode
     * it deletes the file at mNextVideoAbsolutePath and keeps the path. A null mFile or path
     * throws inside the try, and the exception is logged.
     */
    public void deleteFile() {
        try {
            if (GlobalSettingsAgent.isPhotoMode) {
                if (mFile.exists()) {
                    boolean isDeleted = mFile.delete();
                    mFile = null;
                    Logger.logInfo(TAG, "isFileDeleted=>  " + isDeleted);
                }
                else
                {
                    Logger.logInfo(TAG, "deleteFile => File is not exist");
                }


            } else {
                File dFile = new File(mNextVideoAbsolutePath);
                if (dFile.exists()) {
                    boolean isFileDeleted = dFile.delete();
                    Logger.logInfo(TAG, "isFileDeleted=>  " + isFileDeleted);
                } else {
                    Logger.logInfo(TAG, "deleteFile => File is not exist");

                }
            }
        } catch (Exception e) {
            Logger.logInfo(TAG, "error in deleteFile " + e.getMessage());

        }
    }

    /**
     * Photo mode returns mFile's absolute path, or null before any photo. Video mode returns
     * mNextVideoAbsolutePath, which is null until setUpMediaRecorder has run.
     */
    public String getCurrentImageAbsPath() {
        if (GlobalSettingsAgent.isPhotoMode) {
            String path =null;
            if (mFile != null) {
                path = mFile.getAbsolutePath();
            }
            return path;
        }
        return mNextVideoAbsolutePath;
    }

    /**
     * Names the file after System.currentTimeMillis with an .mp4 suffix in the temp directory, so
     * two calls within the same millisecond give the same path. The path is also stored as the
     * current media path in settings.
     */
    public final void updateNextVideoPath() {
        mNextVideoAbsolutePath = new File(GlobalSettingsAgent.getTempDirectory(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        GlobalSettingsAgent.getInstance().setCurrentMediaPath(mNextVideoAbsolutePath);
    }

    public Size getCurrentPreviewSize() {
        return mPreviewSize;
    }

    /**
     * mState is set to STATE_WAITING_PRECAPTURE before the one-shot capture, so results of that
     * capture are read in the new state. The START trigger stays in mPreviewBuilder until
     * resetCaptureTriggers replaces it with CANCEL.
     */
    public final void runPrecaptureSequence() {
        try {
            Logger.logInfo(getLogTag() , "runPrecaptureSequence entry");
            mPreviewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            mState = STATE_WAITING_PRECAPTURE;
            mPreviewSession.capture(mPreviewBuilder.build(), mCaptureCallback, mBackgroundHandler);
            Logger.logInfo(getLogTag() , "runPrecaptureSequence exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns flash 2 into 1 and leaves 1 as it is. For 0, or any other value, it returns without a
     * change.
     */
    public void setDefaultFlashValue() {
        Logger.logInfo(getLogTag(), "setDefaultFlashValue");
        if (mFlash != 1 && mFlash != 2) {
            return;
        }
        mFlash = 1;
    }

    /**
     * Writes CANCEL triggers into mPreviewBuilder without sending a request and returns the state
     * machine to STATE_PREVIEW. ImageSaver calls it after each photo.
     */
    public final void resetCaptureTriggers() {
        try {
            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            mState = STATE_PREVIEW;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Creates a recorder if none exists and configures it in the order MediaRecorder requires:
     * sources, then output format, then file, encoders and limits, with prepare last. Any
     * exception is printed and logged, and the recorder is left unprepared. startRecordingVideo
     * carries on afterwards in either case.
     */
    public final void setUpMediaRecorder() {
        try {
            Logger.logInfo(getLogTag() , "Setup Media recorder");
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder(DroidApiManager.getAppContext());
            }
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            updateNextVideoPath();
            Logger.logInfo(getLogTag() , "setUpMediaRecorder() mNextVideoAbsolutePath : " + mNextVideoAbsolutePath);
            // The new path is made before setOutputFile, so sVideoFile, the recorder and the
            // settings' current media path all name the same file.
            sVideoFile = new File(mNextVideoAbsolutePath);
            mMediaRecorder.setOutputFile(mNextVideoAbsolutePath);
            // Video is encoded at 1,000,000 bits per second and 30 frames per second. Audio, set
            // below, is AAC at 128,000 bits per second and 22,050 Hz.
            mMediaRecorder.setVideoEncodingBitRate(1000000);
            mMediaRecorder.setVideoFrameRate(30);

            // Uses the video size while the app is not visible and the preview size while it is.
            // startRecordingVideo sizes the texture buffer by the same test.
            if (!CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            } else {
                mMediaRecorder.setVideoSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }

            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(128000);
            mMediaRecorder.setAudioSamplingRate(22050);
            // The size cap applies only on non-touch-screen devices. When it is reached, the info
            // listener below stops the recording.
            if (!DeviceSpecificConfiguration.isTouchScreenDevice()) {
                Logger.logInfo(getLogTag() , "Setting maximum file size");
                mMediaRecorder.setMaxFileSize(GlobalSettingsAgent.getInstance().getMaxMessageSize());
            } else {
                Logger.logInfo(getLogTag(), "Not Setting maximum file size");
            }


            Activity act = (Activity) DroidApiManager.getInstance().getContext();
            int rotation = act.getDisplay().getRotation();
            // mSensorOrientation is unboxed here, so a null value throws and lands in the catch.
            // Example: a sensor at 270 with display ROTATION_90 takes INVERSE_ORIENTATIONS and
            // gives a hint of 180.
            switch (mSensorOrientation) {
                case SENSOR_ORIENTATION_DEFAULT_DEGREES:
                    mMediaRecorder.setOrientationHint(ORIENTATIONS.get(rotation));
                    break;
                case SENSOR_ORIENTATION_INVERSE_DEGREES:
                    mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
                    break;
            }
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // sIsRecordingVideo is cleared before the helper is asked to stop the
                    // recording. Other info codes are ignored.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        try {
                            Logger.logInfo(getLogTag(), "Maximum size reached :" + mMediaRecorder);
                            sIsRecordingVideo = false;
                            FenmezoAPIImplsHelper.getInstance().stopVideoRecording();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mMediaRecorder.prepare();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(getLogTag() , "Exception in setUpMediaRecorder : " + e.getMessage());
        }
    }

    /**
     * Each call creates and starts a new thread and handler. An earlier thread is not stopped
     * here, so calls should pair with stopBackgroundThread.
     */
    public void startBackgroundThread() {
        Logger.logInfo(getLogTag() , "startBackgroundThread entry");
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        Logger.logInfo(getLogTag() , "startBackgroundThread exit");
    }

    /**
     * Orders sizes by pixel count. The products are computed in long before subtracting so they
     * cannot overflow int, and signum reduces the result to -1, 0 or 1.
     */
    public static class  CompareSizesByArea implements Comparator<Size>
    {
        @Override
        public int compare(Size size1,Size size2)
        {

            return Long.signum((long) size1.getWidth() * size1.getHeight() - (long) size2.getWidth() * size2.getHeight());
        }
    }

    /**
     * Size that ignores orientation: 1920x1080 and 1080x1920 both give longerSide 1920 and
     * shorterSide 1080, so display and camera sizes compare the same way.
     */
    public class SmartSize
    {
        public Size size;
        public int longerSide;
        public int shorterSide;

        public SmartSize(int width,int height)
        {
            this.size = new Size(width, height);
            this.longerSide = Math.max(size.getWidth(),size.getHeight());
            this.shorterSide = Math.min(size.getWidth(),size.getHeight());
        }

        @Override
        public String toString()
        {
            return "SmartSize(" + this.longerSide + "x" + this.shorterSide + ")";
        }
    }

    /**
     * Sorts the supported sizes by area, smallest first, and returns the first one that passes the
     * aspect tests for the device type. If none passes, API 33 and later return the smallest size
     * that fits inside the capped display size; older versions return 1920x1080.
     */
    public Size getPreviewOutputSize(WindowManager wm,CameraCharacteristics characteristics,Class<?> targetKlass,Integer format) {
        SmartSize sz = getDisplaySize(wm);
        // The display size is capped when either side reaches the cap. For example, a 2400x1080
        // window has longerSide 2400, which is at least 1920, so sz becomes 1920x1080.
        if (sz.longerSide >= mMaxPreviewSize.longerSide || sz.shorterSide >= mMaxPreviewSize.shorterSide) {
            sz = mMaxPreviewSize;
        }
        StreamConfigurationMap map = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        );

        // Java assert statements run only when assertions are enabled, so these checks do not stop
        // execution otherwise.
        if (format == null) {
            assert(StreamConfigurationMap.isOutputSupportedFor(targetKlass));
        } else {
            assert (map.isOutputSupportedFor(format));
        }

        // With a null format, sizes are looked up by class; openCamera passes
        // SurfaceTexture.class.
        Size[] sizes = format == null
                ? map.getOutputSizes(targetKlass)
                : map.getOutputSizes(format);

        // Sorting by width times height, smallest first, makes every later first-match return the
        // smallest qualifying size.
        List<SmartSize> sizeList = Arrays.stream(sizes).map(size -> {
            return new SmartSize(size.getWidth(), size.getHeight());
        }).sorted(Comparator.comparingInt(smartSize -> smartSize.size.getHeight() * smartSize.size.getWidth())).collect(Collectors.toList());

        Logger.logInfo(TAG, "validSizes:" + sizeList);
        for (SmartSize smartSize : sizeList
             ) {
            if (!DeviceSpecificConfiguration.isTablet()) {
                // Phones with a fixed smart size accept only 16:9, compared by integer division,
                // with width at most 1280 or height at most 1920, and both sides above 256. For
                // example, 640x360 gives 40 == 40 and passes; 320x240 gives 20 against 26 and
                // fails.
                if (DeviceSpecificConfiguration.isSmartSizeFixed()) {
                    if ((smartSize.size.getWidth() / 16 == smartSize.size.getHeight() / 9  && (smartSize.size.getWidth() <= 1280 || smartSize.size.getHeight() <= 1920) && smartSize.size.getWidth() > 256 && smartSize.size.getHeight() > 256)) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "16:9");
                        return smartSize.size;
                    }
                } else {
                    // Other phones try 16:9 with width above 256, then 18:9, 18.5:9, 19:9 and
                    // 19.5:9 within 3840 or 2160. The 18.5 and 19.5 tests divide as double, the
                    // others as int. For example, 2160x1080 fails 16:9 (135 against 120) but
                    // passes 18:9 (120 == 120).
                    if (smartSize.size.getWidth() / 16 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 1280 || smartSize.size.getHeight() <= 1920) && smartSize.size.getWidth() > 256) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "16:9");
                        return smartSize.size;
                    } else if ((smartSize.size.getWidth() / 18 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160))) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "18:9");
                        return smartSize.size;

                    } else if (smartSize.size.getWidth() / 18.5 == smartSize.size.getHeight() / 9.0 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "18.5:9");
                        return smartSize.size;

                    } else if (smartSize.size.getWidth() / 19 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "19:9");
                        return smartSize.size;

                    } else if (smartSize.size.getWidth() / 19.5 == smartSize.size.getHeight() / 9.0 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "19.5:9");
                        return smartSize.size;

                    }
                }
            }
            else
            {
                // Tablets use the same chain, except that 16:9 needs width above 640. So 640x360
                // is skipped and the next 16:9 size in area order, such as 1280x720, is taken.
                if (smartSize.size.getWidth() / 16 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 1280 || smartSize.size.getHeight() <= 1920) && smartSize.size.getWidth() > 640) {
                    Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "16:9");
                    return smartSize.size;
                } else if ((smartSize.size.getWidth() / 18 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160))) {
                    Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "18:9");
                    return smartSize.size;

                } else if (smartSize.size.getWidth() / 18.5 == smartSize.size.getHeight() / 9.0 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                    Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "18.5:9");
                    return smartSize.size;

                } else if (smartSize.size.getWidth() / 19 == smartSize.size.getHeight() / 9 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                    Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "19:9");
                    return smartSize.size;

                } else if (smartSize.size.getWidth() / 19.5 == smartSize.size.getHeight() / 9.0 && (smartSize.size.getWidth() <= 3840 || smartSize.size.getHeight() <= 2160)) {
                        Logger.logInfo(TAG, "chooseOptimalSize:" + smartSize + "-" + "19.5:9");
                        return smartSize.size;

                }
            }
        }
        // Keeps the smallest size whose longer and shorter sides both fit within sz. If no size
        // fits, get() throws NoSuchElementException.
        if (Build.VERSION.SDK_INT >= 33) {
            Logger.logInfo(TAG, "not matched any resolution entering >t block");
            SmartSize finalSz = sz;
            return sizeList.stream().filter(it -> it.longerSide <= finalSz.longerSide && it.shorterSide <= finalSz.shorterSide).findFirst().get().size;}
        else{
            // Below API 33, 1920x1080 is returned without checking it against the supported sizes.
            Logger.logInfo(TAG, "not matched any resolution returning default");
            return new Size(1920, 1080);
                }



    }

    /**
     * Returns the first size, in the array's order, whose width equals height*4/3 in int
     * arithmetic and whose sides are both at most 1080. For example, 1024x768 passes since 768*4/3
     * is 1024, while 1440x1080 fails the width limit. With no match it returns the last element,
     * and an empty array throws.
     */
    public static Size chooseVideoSize(Size[] choices)
    {
        for (Size size : choices)
        {
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080 && size.getWidth() <= 1920 && size.getHeight() <=1080)
            {
                return size;
            }
        }

        Logger.logInfo(TAG, "Couldn't find any suitable video size");
        return choices[choices.length - 1];
    }

    /**
     * Collects sizes with the same aspect as aspectRatio (height equals width*h/w in int
     * arithmetic) that are at least width by height, and returns the smallest by area. For
     * example, with aspect 1024x768 and a request of 640x480, both 800x600 and 640x480 qualify and
     * 640x480 wins. With none, it returns choices[0].
     */
    public static Size chooseOptimalPreviewSize(Size[] choices,int width,int height,Size aspectRatio)
    {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();

        for (Size size : choices)
        {
            if (size.getHeight() == size.getWidth() * h / w && size.getWidth() >= width && size.getHeight() >= height)
            {
                bigEnough.add(size);
            }
        }

        if (bigEnough.size() > 0)
        {
            return Collections.min(bigEnough,new CompareSizesByArea());
        }
        else
        {
            Log.e(TAG, "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    /**
     * Does nothing unless the device is open, a preview size exists and the helper reports the
     * texture ready. onOpened calls it once, so a texture that is not yet ready leaves no session
     * started here.
     */
    public final void startPreview() {
        Logger.logInfo(getLogTag() , "Inside start preview");
        if (null != mCameraDevice && null != mPreviewSize && FenmezoAPIImplsHelper.getInstance().isTextureReady()) {
            try {
                // Video mode closes the old session first. Photo mode relies on camera2 closing
                // the previous session when a new one is created.
                if (!GlobalSettingsAgent.isPhotoMode) {
                    closePreviewSession();
                }
                SurfaceTexture texture = FenmezoAPIImplsHelper.getInstance().getSurfaceTexture();

                assert texture != null;
                // The texture buffer is sized to mPreviewSize so the camera stream matches the
                // chosen output size.
                texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

                if (mCameraDevice != null) {
                    mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

                    // A new Surface wraps the texture on every call and becomes the preview
                    // request's only target.
                    mSurface = new Surface(texture);
                    mPreviewBuilder.addTarget(mSurface);
                    if (GlobalSettingsAgent.isPhotoMode) {
                        Logger.logInfo(TAG, "Inside startPreview for photo mCameraDevice : " + mCameraDevice);
                        // The photo session also carries the ImageReader surface, because
                        // captureStillPicture targets that surface and a request can only target
                        // outputs of its session. mImageReader must therefore be non-null at this
                        // point.
                        OutputConfiguration previewConfiguration = new OutputConfiguration(mSurface);
                        OutputConfiguration captureConfig = new OutputConfiguration(mImageReader.getSurface());
                        SessionConfiguration sessionConfiguration =
                                new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                                        Arrays.asList(previewConfiguration, captureConfig),
                                        new HandlerExecutor(mBackgroundHandler.getLooper()),
                                        new CameraCaptureSession.StateCallback() {
                                            @Override
                                            public void onConfigured(CameraCaptureSession session) {
                                                Logger.logInfo(getLogTag(), "Start photo preview onConfigured");
                                                // The device can be closed between the session
                                                // request and this callback, so configuration stops
                                                // when it is null.
                                                if (null == mCameraDevice) {
                                                    Logger.logInfo(getLogTag(), "Start preview camera device is null");
                                                    return;
                                                }


                                                try {
                                                    mPreviewSession = session;

                                                    // The preview uses continuous-picture AF. Only auto
                                                    // flash is written into the fresh preview request
                                                    // here, setting AE mode ON_AUTO_FLASH.
                                                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                                                    if (mFlash == 2) {
                                                        applyFlashMode(mPreviewBuilder, true);
                                                    }

                                                    mPreviewRequest = mPreviewBuilder.build();

                                                    // The repeating request uses mCaptureCallback, so
                                                    // each preview frame refreshes mAeState and gives
                                                    // the still-capture state machine a chance to
                                                    // advance.
                                                    mPreviewSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);
                                                    FenmezoAPIImplsHelper.getInstance().updateCameraOpened();
                                                    Logger.logInfo(getLogTag(), "Exiting onConfigured");
                                                } catch (CameraAccessException e) {
                                                    Logger.logInfo(getLogTag(), "Exception in createCaptureSession onConfigured : " + e.getMessage());
                                                    e.printStackTrace();
                                                } catch (IllegalStateException | NullPointerException | IllegalArgumentException e) {
                                                    Logger.logInfo(getLogTag(), "Exception in createCaptureSession onConfigured: " + e.getMessage());
                                                    closeCameraOnError(mCameraDevice, 1001);
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onConfigureFailed(CameraCaptureSession session) {
                                                // Failure is only logged: no session or preview
                                                // follows, and the device stays open.
                                                Logger.logInfo(getLogTag(), "createCaptureSession onConfigureFailed");
                                            }
                                        }
                                );
                        mCameraDevice.createCaptureSession(sessionConfiguration);

                    } else {
                        // The video preview session has only the texture output.
                        // updatePreview(true) starts its repeating request and reports the camera
                        // as opened.
                        OutputConfiguration previewConfiguration = new OutputConfiguration(mSurface);
                        SessionConfiguration sessionConfiguration =
                                new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                                        Collections.singletonList(previewConfiguration),
                                        new HandlerExecutor(mBackgroundHandler.getLooper()),
                                        new CameraCaptureSession.StateCallback() {
                                            @Override
                                            public void onConfigured(CameraCaptureSession session) {
                                                Logger.logInfo(getLogTag(), "Start video preview onConfigured");
                                                mPreviewSession = session;
                                                updatePreview(true);
                                            }

                                            @Override
                                            public void onConfigureFailed(CameraCaptureSession session) {
                                                Logger.logInfo(getLogTag(), "Start video preview onConfigureFailed");
                                            }
                                        }
                                );
                        mCameraDevice.createCaptureSession(sessionConfiguration);
                    }


                }
            } catch (CameraAccessException e) {
                Logger.logInfo(getLogTag() , "start preview exception : " + e.getMessage());
                e.printStackTrace();
                // Failing to reach the device while building the session is reported as
                // ERROR_CAMERA_DEVICE through closeCameraOnError.
                closeCameraOnError(mCameraDevice, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
            }
            return;
        } else {
            Logger.logInfo(getLogTag() , "startPreview return");
        }
    }

    /**
     * Replaces the preview session with one that streams TEMPLATE_RECORD frames to both the
     * texture and the recorder surface, then starts the recorder on the UI thread once the session
     * is configured. An exception before createCaptureSession, for example from getSurface on a
     * recorder that failed to prepare, is only printed, and sIsRecordingVideo stays false.
     */
    public void startRecordingVideo() {
        try {
            closePreviewSession();
            setUpMediaRecorder();
            SurfaceTexture texture = FenmezoAPIImplsHelper.getInstance().getSurfaceTexture();

            assert texture != null;
            // While the app is visible the buffer uses the preview size. While it is hidden the
            // video size is used, except on special models, which keep the preview size.
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                if(DeviceSpecificConfiguration.isSpecialModel()) {
                    texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                }
                else {
                    texture.setDefaultBufferSize(mVideoSize.getWidth(), mVideoSize.getHeight());
                }

            }

            // mPreviewBuilder is rebuilt from the record template, so the photo-preview keys and
            // triggers from earlier requests are dropped.
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<OutputConfiguration> sessionOutputConfigurations = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            sessionOutputConfigurations.add(new OutputConfiguration(previewSurface));
            mPreviewBuilder.addTarget(previewSurface);
            Surface recorderSurface = mMediaRecorder.getSurface();
            sessionOutputConfigurations.add(new OutputConfiguration(recorderSurface));
            mPreviewBuilder.addTarget(recorderSurface);
            // Zoom is copied into the record request on every device model except the one matched
            // by this contains check.
            if (!DeviceSpecificConfiguration.getDeviceModel().contains("E7110")) {
                Logger.logInfo(TAG, "setting zoom on video record start");
                FenmezoAPIImplsHelper.getInstance().applyZoomToCapture(mPreviewBuilder);
            } else {
                Logger.logInfo(TAG, "Not setting zoom on video record start");
            }
            // Flash follows mFlash: 1 lights the torch for the whole recording, 0 keeps it off,
            // and 2 sets auto-flash AE.
            applyFlashMode(mPreviewBuilder, false);
            SessionConfiguration sessionConfiguration =
                    new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                            sessionOutputConfigurations,
                            new HandlerExecutor(mBackgroundHandler.getLooper()),
                            new CameraCaptureSession.StateCallback() {
                                @Override
                                public void onConfigured(CameraCaptureSession session) {

                                    // updatePreview(false) sets the repeating request without a
                                    // capture callback and without reporting the camera as opened.
                                    mPreviewSession = session;
                                    updatePreview(false);
                                    Activity act = (Activity) DroidApiManager.getInstance().getContext();
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Both the disabled branch and the catch do the same
                                                // teardown: clear sIsRecordingVideo and
                                                // keep-screen-on, mark recording inactive, report
                                                // the failure and release the recorder.
                                                if (!isRecordingDisabled()) {
                                                    // start runs only after the repeating request is
                                                    // streaming into the recorder surface. On success
                                                    // the flag, event state, started setting, record
                                                    // button and keep-screen-on are all updated.
                                                    mMediaRecorder.start();
                                                    sIsRecordingVideo = true;
                                                    PtxEventStateMachine.getInstance().setState(3);
                                                    Logger.logInfo(getLogTag(), "video recording started");
                                                    CCFGlobalSettingsAPIDelegator.getInstance().setPtxVideoRecordingStarted(true);
                                                    FenmezoAPIImplsHelper.getInstance().updateVideoRecordBtn(true);
                                                    AppInitMgr.getInstance().keepScreenOn();
                                                }
                                                else
                                                {
                                                    PtxEventStateMachine.getInstance().setState(5);
                                                    sIsRecordingVideo = false;
                                                    AppInitMgr.getInstance().clearScreenOn();
                                                    CdeLifecycleManager.getInstance().setVideoRecordingActive(false);

                                                    FenmezoAPIImplsHelper.getInstance().handleVideoRecordFailedToStart();

                                                    if (null != mMediaRecorder) {
                                                        mMediaRecorder.reset();
                                                        mMediaRecorder.release();
                                                        mMediaRecorder = null;
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Logger.logInfo(getLogTag(), "failed to start video record : " + e.getMessage());
                                                PtxEventStateMachine.getInstance().setState(5);
                                                sIsRecordingVideo = false;
                                                AppInitMgr.getInstance().clearScreenOn();
                                                CdeLifecycleManager.getInstance().setVideoRecordingActive(false);

                                                FenmezoAPIImplsHelper.getInstance().handleVideoRecordFailedToStart();

                                                if (null != mMediaRecorder) {
                                                    mMediaRecorder.reset();
                                                    mMediaRecorder.release();
                                                    mMediaRecorder = null;
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onConfigureFailed(CameraCaptureSession session) {
                                    // Failure is only logged: the prepared recorder is never
                                    // started and sIsRecordingVideo stays false.
                                    Logger.logInfo(getLogTag(), "Start recording video onConfigureFailed");
                                }
                            }
                    );
            mCameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * quitSafely lets messages that are already due finish, then ends the looper. This method does
     * not wait for the thread to end, and it clears both references whether or not a thread
     * existed.
     */
    public void stopBackgroundThread() {
        try {
            Logger.logInfo(getLogTag() , "stopBackgroundThread entry");
            if (mBackgroundThread != null) {
                mBackgroundThread.quitSafely();
            }
            mBackgroundThread = null;
            mBackgroundHandler = null;
            Logger.logInfo(getLogTag() , "stopBackgroundThread exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop() is called only when recording actually started. The recorder is then reset, released
     * and dropped, so the next setUpMediaRecorder creates a new one. sIsRecordingVideo ends false on
     * every path.
     */
    public void stopRecordingVideo() {
        try {
            Logger.logInfo(getLogTag() , "stopRecordingVideo : mIsRecordingVideo" + sIsRecordingVideo);
            // Keep-screen-on is cleared and the stopped flag is set before stop(), so both happen
            // even if stopping the recorder throws.
            AppInitMgr.getInstance().clearScreenOn();
            GlobalSettingsAgent.getInstance().setRecordingStopped(true);
            if (sIsRecordingVideo) {
                // If stop() throws, the catch clears sIsRecordingVideo but skips reset and
                // release, so the recorder stays in mMediaRecorder and setUpMediaRecorder reuses
                // it.
                mMediaRecorder.stop();
            }
            if (null != mMediaRecorder) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            sIsRecordingVideo = false;
        } catch (Exception e) {
            Logger.logInfo(getLogTag() , "Exception while stopRecordingVideo : " + e.getMessage());
            sIsRecordingVideo = false;
        }
    }

    /**
     * Prepares flash, creates the photo file and calls captureStillPicture directly, without the
     * precapture steps of mCaptureCallback. With no session it asks the helper to update the
     * record options with 0 and returns.
     */
    public void takePicture() {
        try {
            Logger.logInfo(getLogTag() , "takePicture entry AE_STATE : " + mAeState);
            if (mAeState != null) {
                // A null mAeState keeps the previous snapshot in captureTimeAEState.
                captureTimeAEState = mAeState;
            }
            if (mPreviewSession != null) {
                // For flash off or on, the preview is re-sent with that flash mode, so mode 1
                // lights the torch before the still capture.
                if (mFlash != 2) {
                    applyFlashMode(mPreviewBuilder,true);
                    mPreviewRequest = mPreviewBuilder.build();
                    mPreviewSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);

                }
                Logger.logInfo(getLogTag() , "takePicture mFlash : " + mFlash + ", captureTimeAEState : " + captureTimeAEState);
                // For auto flash, the torch is forced only when AE last reported FLASH_REQUIRED;
                // otherwise the preview keeps auto-flash AE.
                if (mFlash == 2 && captureTimeAEState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    mPreviewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    mPreviewRequest = mPreviewBuilder.build();
                    mPreviewSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);
                }
                // The file exists before the capture is sent, so the image listener passes a valid
                // target to ImageSaver. Its path becomes the current media path.
                mFile = GlobalSettingsAgent.createCaptureFile(0);
                GlobalSettingsAgent.getInstance().setCurrentMediaPath(mFile.getAbsolutePath());
                captureStillPicture();
            } else {
                Logger.logInfo(getLogTag(), "takePicture mPreviewSession is null");
                FenmezoAPIImplsHelper.getInstance().updateRecordOptionsVisibility(0);
            }
            Logger.logInfo(getLogTag(), "takePicture exit");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(getLogTag(), "takePicture exception : " + e.getMessage());
        }

    }

    /**
     * Builds a single JPEG capture into the ImageReader with the same flash rules as takePicture,
     * plus zoom and orientation, then stops the repeating preview and sends it. Any failure is
     * logged, and no new preview is started here.
     */
    public final void captureStillPicture() {
        try {
            Logger.logInfo(getLogTag() , "captureStillPicture entry mFlash : " + mFlash);
            // With flash 1 or 2 the calling thread sleeps 1000 ms before the request is built.
            // That thread may be the background handler, which then handles no results meanwhile.
            if (mFlash != 0) {
                Thread.sleep(1000);
            }
            if (null == mCameraDevice) {
                Logger.logInfo(getLogTag(), "mCameraDevice is null");
                return;
            }

            final CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader surface is targeted, so the still frame goes to the JPEG reader and
            // not to the preview.
            captureBuilder.addTarget(mImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            if (mFlash != 2) {
                applyFlashMode(captureBuilder,false);
            }
            Logger.logInfo(getLogTag(), "captureStillPicture mFlash : " + mFlash + ", captureTimeAEState : " + captureTimeAEState);
            if (mFlash == 2 && captureTimeAEState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }
            FenmezoAPIImplsHelper.getInstance().applyZoomToCapture(captureBuilder);
            Activity act = (Activity) DroidApiManager.getInstance().getContext();
            int rotation = act.getDisplay().getRotation();
            // The orientation is computed from the display rotation at capture time by
            // getJpegOrientation.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(rotation));
            // This callback only logs; the image itself arrives through mOnImageAvailableListener.
            CameraCaptureSession.CaptureCallback co = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
                    super.onCaptureBufferLost(session, request, target, frameNumber);
                    Logger.logInfo(getLogTag(), "onCaptureBufferLost");
                }

                @Override
                public void onCaptureCompleted(
                        CameraCaptureSession session,
                        CaptureRequest request,
                        TotalCaptureResult result) {
                    if (null != mFile) {
                        Logger.logInfo(getLogTag(), "onCaptureCompleted  : " + mFile.toString());
                    } else {
                        Logger.logInfo(getLogTag(), "onCaptureCompleted mFile is null.");
                    }
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    Logger.logInfo(getLogTag(), "capture failed");
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                    super.onCaptureProgressed(session, request, partialResult);
                    Logger.logInfo(getLogTag(), "capture progressed");
                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                    super.onCaptureSequenceAborted(session, sequenceId);
                    Logger.logInfo(getLogTag(), "onCaptureSequenceAborted");
                }

                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
                    super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                    Logger.logInfo(getLogTag(), "onCaptureSequenceCompleted");
                }

                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                    Logger.logInfo(getLogTag(), "capture started");
                }
            };

            // The repeating preview is stopped before the still request is queued. It stays
            // stopped, and ImageSaver later closes the camera.
            mPreviewSession.stopRepeating();
            mPreviewSession.capture(captureBuilder.build(), co, mBackgroundHandler);
        } catch (Exception e) {
            Logger.logInfo(getLogTag() , "CameraAccessException : " + e.getMessage());
            e.printStackTrace();
        }
        Logger.logInfo(getLogTag() , "captureStillPicture exit");
    }


    /**
     * Shows OFF, ON or AUTO for mFlash 0, 1 or 2, and throws for any other value.
     */
    public void updateFlashView() {
        switch (mFlash) {
            case 0:
                FenmezoAPIImplsHelper.getInstance().updateFlashButton("OFF");
                break;
            case 1:
                FenmezoAPIImplsHelper.getInstance().updateFlashButton("ON");
                break;
            case 2:
                FenmezoAPIImplsHelper.getInstance().updateFlashButton("AUTO");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFlash);
        }
    }

    /**
     * Sets CONTROL_MODE_AUTO so the template's 3A routines run on the request.
     */
    public final void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        Logger.logInfo(getLogTag() , "setUpCaptureRequestBuilder");
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
    }


    /**
     * Sends mPreviewBuilder as the repeating request with no capture callback, so mAeState and
     * mState are not updated during video preview or recording. Returns early when the device is
     * null; other failures are logged.
     */
    public final void updatePreview(boolean showView) {
        Logger.logInfo(getLogTag() , "updatePreview");
        if (null == mCameraDevice) {
            Logger.logInfo(getLogTag() , "updatePreview camera device null");
            return;
        }
        try {

            setUpCaptureRequestBuilder(mPreviewBuilder);
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
            if (showView) {
                FenmezoAPIImplsHelper.getInstance().updateCameraOpened();
            } else {
                Logger.logInfo(getLogTag() ,  "Not updating the view.");
            }
        } catch (Exception e) {
            Logger.logInfo(getLogTag() , "updatePreview exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Adds the rotation's ORIENTATIONS value, the sensor orientation and 270, modulo 360. Example:
     * ROTATION_0 and sensor 90 give (90 + 90 + 270) % 360 = 90. A rotation missing from the table
     * reads as 0, and a null mSensorOrientation throws when unboxed.
     */
    public final int getJpegOrientation(int rotation) {

        return (ORIENTATIONS.get(rotation) + mSensorOrientation + 270) % 360;
    }

    /**
     * Reads the current window bounds and wraps them in a SmartSize, so portrait and landscape
     * windows compare the same way.
     */
    public SmartSize getDisplaySize(WindowManager windowManager) {
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        int windowWidth = bounds.width();
        int windowHeight = bounds.height();
        return new SmartSize(windowWidth, windowHeight);
    }

    public void openCamera(int width, int height) {
        // Records whether tryAcquire succeeded, so the catch blocks return a permit only when this
        // call holds one.
        boolean lockHeld = false;
        try
        {
            Logger.logInfo(getLogTag() , "Inside openCamera");
            CameraManager cameraManager = (CameraManager) DroidApiManager.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            // Waits up to 2.5 s for a close or an earlier open to finish. The permit is handed
            // back by mStateCallback, or here when opening fails with an exception.
            if (!this.mCameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                Logger.logInfo(getLogTag() , "Time out exception.");
                throw new RuntimeException( "Time out waiting to lock camera opening.");
            }
            lockHeld = true;

            String cameraId = null;

            IActivityObserver activityObserver = FenmezoAPIImplsHelper.getInstance().getActivityObserver();

            // A saved camera id is used directly. Its lens facing sets full screen (on for front,
            // off for back) and mIsBackCamera. A null LENS_FACING fails the int unboxing and ends
            // in the NullPointerException catch.
            if ( mSettings.getCameraId() != null) {
                cameraId = mSettings.getCameraId();
                mCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                int lensOrientation = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensOrientation == CameraCharacteristics.LENS_FACING_FRONT) {
                    if(activityObserver!=null)
                    {
                        activityObserver.setFullScreen(true);
                    }
                    mIsBackCamera = false;
                }else{
                    if(activityObserver!=null)
                    {
                        activityObserver.setFullScreen(false);
                    }
                    mIsBackCamera=true;
                }
            }
            else {
                // Without a saved id, the list is scanned for the camera facing away from the
                // current one. If no camera matches, the loop ends with the last camera's id and
                // characteristics, and mIsBackCamera unchanged.
                for (int count = 0; count < cameraManager.getCameraIdList().length; count++) {
                    cameraId = cameraManager.getCameraIdList()[count];

                    mCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

                    Integer lensOrientation = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (lensOrientation == null) {
                        Logger.logInfo(getLogTag(), "Lens facing is null");
                        // A camera reporting no lens facing ends openCamera here without opening
                        // anything.
                        return;
                    }
                    // While mIsBackCamera is true the scan looks for the front camera and clears
                    // the flag; otherwise it looks for a back camera and sets it. Example: ids "0"
                    // back and "1" front with the flag false pick "0" and set the flag true.
                    if (mIsBackCamera) {
                        if(activityObserver!=null)
                        {
                            activityObserver.setFullScreen(true);
                        }
                        if (lensOrientation == CameraCharacteristics.LENS_FACING_FRONT) {
                            Logger.logInfo(getLogTag() , "Front camera opened.");
                            mIsBackCamera = false;
                            break;
                        } else {

                            Logger.logInfo(getLogTag() , "Not opening front camera");
                        }
                    } else {
                        if(activityObserver!=null)
                        {
                            activityObserver.setFullScreen(false);
                        }
                        if (lensOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                            Logger.logInfo(getLogTag() , "Back camera opened.");
                            mIsBackCamera = true;
                            break;
                        } else {

                            Logger.logInfo(getLogTag() , "Not opening back camera");
                        }
                    }
                }
            }


            // The camera's maximum digital zoom, when reported, becomes the helper's zoom limit.
            Float maxZoom =  mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

            Logger.logInfo(getLogTag() , "zoom values : maxZoom" + maxZoom);
            if (maxZoom != null) {
                FenmezoAPIImplsHelper.getInstance().setMaximumZoomLevel(maxZoom);
            } else {
                Logger.logInfo(getLogTag() ,  "Error while reading zooming from characterstics.");
            }

            FenmezoAPIImplsHelper.getInstance().updateFlashIcon(isFlashSupported());

            StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            // mSensorOrientation is read before the stream map check, so it reflects this camera
            // even if the method then throws.
            mSensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (map == null) {
                Logger.logInfo(TAG, "StreamConfigurationMap is null");
                throw new RuntimeException("Cannot get available preview/video sizes");
            }
            // The video size is picked from the MediaRecorder outputs before the preview size,
            // because the hidden-app preview path matches its aspect ratio.
            mVideoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            // A visible app sizes the preview from the window. A hidden app uses the width and
            // height passed in, with the video size as the aspect ratio.
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible()) {
                mPreviewSize = getPreviewOutputSize(((Activity) DroidApiManager.getInstance().getContext()).getWindowManager(),mCharacteristics,SurfaceTexture.class, null);

            } else {
                mPreviewSize = chooseOptimalPreviewSize(map.getOutputSizes(SurfaceTexture.class), width, height, mVideoSize);
            }
            Logger.logInfo(TAG, "preview width : " + mPreviewSize.getWidth() + ", height : " + mPreviewSize.getHeight());
            Logger.logInfo(TAG, "mVideoSize width : " + mVideoSize.getWidth() + ", height : " + mVideoSize.getHeight());
            // The display metrics only go to the log.
            DisplayMetrics metrics = new DisplayMetrics();
            if (FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                metrics = FenmezoAPIImplsHelper.getInstance().getActivityObserver().getDisplayMetrics(DroidApiManager.getAppContext());
            }
            Logger.logInfo(getLogTag(), "screen width : " + metrics.widthPixels + ", height : " + metrics.heightPixels);
            if (CCFActivityLifeCycleAPIDelegator.getInstance().isAppVisible())
            {
                // The JPEG reader is 1920x1080 while the app is visible and the video size
                // otherwise. maxImages 1 means the next image waits until ImageSaver closes the
                // current one.
                mImageReader = ImageReader.newInstance(1920, 1080, ImageFormat.JPEG, /*maxImages*/1);
            }
            else
                {
                    mImageReader = ImageReader.newInstance(mVideoSize.getWidth(), mVideoSize.getHeight(), ImageFormat.JPEG, /*maxImages*/1);
            }

            // The listener runs on the background handler, the same handler that ImageSaver is
            // posted to.
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener,mBackgroundHandler);
            FenmezoAPIImplsHelper.getInstance().configureTransform(width, height,false);
            mMediaRecorder = new MediaRecorder(DroidApiManager.getAppContext());

            // The chosen id is saved, so later opens use it directly instead of scanning.
            mSettings.setCameraId(cameraId);

            // Opening completes asynchronously in mStateCallback on the background handler, and
            // the permit stays taken until that callback gives it back.
            cameraManager.openCamera(cameraId, mStateCallback, mBackgroundHandler);
        } catch (final CameraAccessException e) {
            Logger.logInfo(getLogTag() , "openCamera CameraAccessException : " + e.getMessage());
            if (lockHeld) {
                mCameraOpenCloseLock.release();
            }
        } catch (final NullPointerException e) {
            Logger.logInfo(getLogTag() , "openCamera NullPointerException : " + e.getMessage());
            if (lockHeld) {
                mCameraOpenCloseLock.release();
            }
        } catch (final InterruptedException e) {
            Logger.logInfo(getLogTag() , "openCamera InterruptedException : " + e.getMessage());
            // Interruption is rethrown unchecked; the other caught exceptions are logged and give
            // back the permit.
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
    }



    /**
     * Sets AE mode ON_AUTO_FLASH, which lets the camera decide when to fire the flash.
     */
    public final void setAutoFlash(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
    }

    /**
     * Writes mFlash into the builder. 0 gives AE ON with the flash off; 1 gives AE ON with the
     * torch, in photo and video mode alike; 2 gives auto-flash AE. Any other value throws
     * IllegalStateException.
     */
    public void applyFlashMode(CaptureRequest.Builder builder,boolean canSetRepeating) {
        switch (mFlash) {
            case 0: {
                Logger.logInfo(getLogTag(), "set flash off");
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            }

            case 1: {
                Logger.logInfo(getLogTag(), "set flash on");
                if(GlobalSettingsAgent.isPhotoMode) {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                }
                else {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                }


                break;
            }
            case 2: {
                Logger.logInfo(getLogTag(), "set flash auto");
                setAutoFlash(builder);
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + mFlash);
        }
    }

    /**
     * Photo mode cycles 0, 1, 2, 0 and video mode toggles 0 and 1; a 2 in video mode is only
     * logged. In photo mode only mFlash 2 rewrites the flash keys before the preview request is
     * rebuilt, so for 0 and 1 it resends whatever keys the builder already holds. Any exception,
     * such as null AE modes or no session, is printed.
     */
    public void switchFlashMode() {
        try {
            Logger.logInfo(getLogTag(), "current flash value : " + mFlash);
            int[] aeModes = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            Logger.logInfo(getLogTag(), "flash modes : " + aeModes.length);

            if (GlobalSettingsAgent.isPhotoMode) {
                if (mFlash == 0) {
                    mFlash = 1;
                } else if (mFlash == 1) {
                    mFlash = 2;
                } else if (mFlash == 2) {
                    mFlash = 0;
                }
            } else {
                if (mFlash == 0) {
                    mFlash = 1;
                } else if (mFlash == 1) {
                    mFlash = 0;
                }else
                {
                    Logger.logInfo(getLogTag(), "flash setting is invalid");
                }
            }
                updateFlashView();

                if(GlobalSettingsAgent.isPhotoMode)
                {
                    if(mFlash == 2)
                    { applyFlashMode(mPreviewBuilder,true); }
                    mPreviewRequest = mPreviewBuilder.build();
                    mPreviewSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);
                }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on the permit until any open still in progress has finished, then closes the session,
     * device, recorder and reader in that order. Passing true also clears mIsBackCamera, so the
     * next scanning openCamera picks the back camera.
     */
    public void closeCamera(boolean cameraClose) {
        try {
            Logger.logInfo(getLogTag(), "closeCamera needToResetCameraFlag : " + cameraClose);
            // The zoom level is reset before the lock is taken, so it happens even if the wait is
            // interrupted.
            FenmezoAPIImplsHelper.getInstance().resetZoomLevel();
            if (cameraClose) {
                mIsBackCamera = false;
            }
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            if (null != mCameraDevice) {
                Logger.logInfo(getLogTag() , "close mCameraDevice");
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (null != mMediaRecorder) {
                Logger.logInfo(getLogTag() , "release mMediaRecorder");
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            if (null != mImageReader) {
                Logger.logInfo(getLogTag() , "close mImageReader");
                mImageReader.close();
                mImageReader = null;
            }
        } catch (final InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Runs on the background handler for each JPEG. It copies the bytes, closes the image, writes
     * the file and then closes the camera whether or not the write succeeded.
     */
    public class ImageSaver implements Runnable {


        public final Image image;
        public final File file;

        public ImageSaver(Image image, File file) {
            this.image = image;
            this.file = file;
        }

        @Override
        public void run() {

            Logger.logInfo(getLogTag(), "ImageSaver called :");
            // A JPEG Image has a single plane that holds the compressed bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // The image is closed as soon as its bytes are copied, which frees the reader's only
            // slot.
            image.close();

            FileOutputStream output = null;
            try {
                output = new FileOutputStream(file);
                output.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // In finally, triggers are reset, the camera is closed with mIsBackCamera cleared,
                // the event state is set and the path is sent, even if writing failed.
                resetCaptureTriggers();
                closeCamera(true);
                PtxEventStateMachine.getInstance().setState(4);
                FenmezoAPIImplsHelper.getInstance().sendImage(file.getAbsolutePath(),true);
                if (null != output) {
                    try {
                        output.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Reports FLASH_INFO_AVAILABLE for the chosen camera and treats a missing value as no flash.
     */
    public  boolean isFlashSupported() {
        Boolean flashAvailable = mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashAvailable == null) {
            return false;
        } else {
            return flashAvailable;
        }
    }


    /**
     * Gives the callbacks and inner classes the shared TAG for log output.
     */
    public static String getLogTag() {
        return TAG;
    }

}
