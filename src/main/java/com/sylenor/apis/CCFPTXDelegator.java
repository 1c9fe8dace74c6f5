/*
 * Gives callers one facade over the camera recorder, video trimmer, PTX audio player and CDE
 * lifecycle singletons, with most methods forwarding a single call to VideoRecording,
 * VideoTrimUtil or PTXUtils. The delegator keeps only the captureFromCamera and videoMode flags
 * itself. The recording file, flash mode and camera session live in the VideoRecording singleton,
 * so all callers read and change the same state.
 */
package com.sylenor.apis;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;

import com.googlecode.mp4parser.authoring.Track;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ptx.VideoRecording;
import com.fenmezo.ptx.videotrimmer.util.VideoTrimUtil;

import java.io.File;
import java.util.List;

public class CCFPTXDelegator {

	public static CCFPTXDelegator delegator_instance = null;
	/**
	 * Static yet assigned in the constructor, so it is null until the first delegator is built;
	 * each construction stores the same CCFPTXImpls object that the helper always returns.
	 */
	public static CCFPTXImpls impls = null;
	
	public CCFPTXDelegator() {
		impls = CCFPTXImpls.FenmezoAPIImplsHelper.getInstance();
	}
	
	public static CCFPTXDelegator getInstance() {
		if ( null == delegator_instance )  {
			delegator_instance = new CCFPTXDelegator();
		}
		return delegator_instance;
	}
	
	/**
	 * Static, so it works without a delegator; the URI goes into PTXUtils' shared cachedUri field.
	 */
	public static void setMediaUri(Uri uri) {
		PTXUtils.cachedUri = uri;
	}
	
	/**
	 * Only stops the PTXUtils audio player, while startPtxUtils below clears PTXUtils' files
	 * instead of starting anything.
	 */
	public void stopPtxUtils() {
		PTXUtils.getInstance().stopAudioPlayer();
	}
	
	public void setCdeEnabled(boolean flag) {
		CdeLifecycleManager.getInstance().setCdeEnabled(flag);
	}
	
	public void captureImage() {
		VideoRecording.getInstance().takePicture();
	}
	
	public String formatSeconds(double seconds) {
		return VideoTrimUtil.formatTimeMs(seconds);
	}
	
	public void refreshFlashState() {
		VideoRecording.getInstance().updateFlashView();
	}
	
	/**
	 * With trimInMemory set, every other argument goes to trimWithinSizeLimit; otherwise only the
	 * files, tracks and the two times reach adjustTimeFrame, and isAference, the camera-selection
	 * flag and both duration limits are not used.
	 */
	public Pair trimVideo(File originalFile, File trimmedFile, List tracks, double startTime, double endTime, int container, boolean trimInMemory, boolean isAference, boolean isBufferBasedCameraSeletion, double durationLimit, double durationLimit2) {
		if(trimInMemory)
			return VideoTrimUtil.trimWithinSizeLimit(originalFile, trimmedFile, tracks, startTime, endTime, container, isAference, isBufferBasedCameraSeletion, durationLimit, durationLimit2);
		else {
			// reset the trim settings before a plain trim
			VideoTrimUtil.adjustedStartTime = 0.0;
			VideoTrimUtil.adjustedEndTime = 0.0;
			// The adjusted times go back to 0.0 and minDuration to 2.0, whatever an earlier trim
			// left in these static fields, so this path always starts from the same settings.
			VideoTrimUtil.minDuration = 2.0;
			return VideoTrimUtil.adjustTimeFrame(originalFile, trimmedFile, tracks, startTime, endTime);
		}
	}
	
	public void startPtxUtils() {
		PTXUtils.getInstance().clearAllFiles();
	}
	
	/**
	 * Passes the flag to VideoRecording.closeCamera; closeCamera() below makes the same call with
	 * true.
	 */
	public void setAudioEnabled(boolean flag) {
		VideoRecording.getInstance().closeCamera(flag);
	}
	
	public void releaseRecording() {
		VideoRecording.getInstance().deleteFile();
	}
	
	/**
	 * This getter and those like it below return VideoRecording's own fields, so callers share the
	 * handler, builder, session and file with the recorder.
	 */
	public Handler getHandler() {
		return VideoRecording.getInstance().mBackgroundHandler;
	} 

	public CaptureRequest.Builder getCaptureRequestBuilder() {
		return VideoRecording.getInstance().mPreviewBuilder;
	}
	
	public CameraCharacteristics getCameraCharacteristics() {
		return VideoRecording.getInstance().mCharacteristics;
	}
	
	public String getRecordedVideoPath() {
		return VideoRecording.getInstance().mNextVideoAbsolutePath;
	}
	
	public double getTrackDuration(Track track) {
		return VideoTrimUtil.getLastSyncTime(track);
	}

	public Size getVideoSize() {
		return VideoRecording.getInstance().getCurrentPreviewSize();
	} 
	
	public CameraCaptureSession getCaptureSession() {
		return VideoRecording.getInstance().mPreviewSession;
	}
	
	/**
	 * Any exception is only printed and null is returned, so callers must check for null before
	 * using the list.
	 */
	public List readTracks(File file) {
		List tracks = null;
		try {
			tracks = VideoTrimUtil.readTracks(file);
		} catch(Exception e){
			e.printStackTrace();
		}
		return tracks;
	}
	
	public String formatMillis(long millis) {
		return VideoTrimUtil.getInstance().formatDuration(millis);
	}
	
	public File getMediaFile() {
		return VideoRecording.getInstance().mFile;
	}
	
	public boolean isRecording() {
		return VideoRecording.sIsRecordingVideo;
	}
	
	public void setPreviewSize(int width, int height) {
		VideoRecording.getInstance().openCamera(width, height);
	}
	
	/**
	 * A failure is not thrown to the caller but handed straight to the default uncaught-exception
	 * handler of the current thread.
	 */
	public void writeTracks(File destFile, boolean isArefrence) {
		try {
			VideoTrimUtil.getInstance().openVideo(destFile, isArefrence);
		} catch(Exception e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	
	public void startPreview() {
		VideoRecording.getInstance().setDefaultFlashValue();
	}
	
	public void stopPreview() {
		VideoRecording.getInstance().closePreviewSession();
	}

    /**
     * Goes through FenmezoAPIImplsHelper rather than the impls field, so it works before any
     * delegator is constructed.
     */
    public void setCallbackListener(ICCFPTXCallbackListener aCCFPTXCallbackListener) {
        CCFPTXImpls.FenmezoAPIImplsHelper.getInstance().addCallbackListener(aCCFPTXCallbackListener);
    }
    
    public void clearMediaFile() {
    	VideoRecording.getInstance().mFile = null;
    }
    
    /**
     * Starts VideoRecording's background thread, which resumeRecording below stops.
     */
    public void resetRecording() {
    	VideoRecording.getInstance().startBackgroundThread();
    }
    
    public void startRecording() {
    	VideoRecording.getInstance().startRecordingVideo();
    }
    
    public void resumeRecording() {
    	VideoRecording.getInstance().stopBackgroundThread();
    }

	/**
	 * True when the file being handled comes from the in-app camera rather than from a picker.
	 */
	public boolean captureFromCamera = false;

	public void setCaptureFromCamera(boolean fromCamera) {
		captureFromCamera = fromCamera;
	}

	/**
	 * True while the recording view shows video rather than photo capture.
	 */
	public boolean videoMode = false;

	public void setVideoMode(boolean videoMode) {
		this.videoMode = videoMode;
	}

	/**
	 * Leaving the preview closes its capture session.
	 */
	public void setPreviewActive(boolean active) {
		if (!active) {
			VideoRecording.getInstance().closePreviewSession();
		}
	}

	/**
	 * Stops recording and keeps the file, as stopRecording(true) does.
	 */
	public void stopVideoRecording() {
		VideoRecording.getInstance().stopRecordingVideo();
	}

	/**
	 * Stops the video recording; the recorded file is removed unless it is to be kept.
	 */
	public void stopRecording(boolean keepFile) {
		VideoRecording.getInstance().stopRecordingVideo();
		if (!keepFile) {
			VideoRecording.getInstance().deleteFile();
		}
	}

	public void closeCamera() {
		VideoRecording.getInstance().closeCamera(true);
	}

	/**
	 * Clears the shared media file as clearMediaFile does and resets captureFromCamera, while
	 * videoMode keeps its value.
	 */
	public void clearCaptureState() {
		VideoRecording.getInstance().mFile = null;
		captureFromCamera = false;
	}

	/**
	 * Starts the preview of the camera again after a captured item was shown.
	 */
	public void handlePreviewAction() {
		VideoRecording.getInstance().startPreview();
	}

	/**
	 * The app task is gone: the PTX audio player stops and the camera is closed.
	 */
	public void onTaskRemoved(int reason) {
		PTXUtils.getInstance().stopAudioPlayer();
		VideoRecording.getInstance().closeCamera(true);
	}

	/**
	 * Steps the flash mode off, on, auto and back to off, and updates the button.
	 */
	public void toggleFlash() {
		// With mFlash at 2 the next value is (2 + 1) % 3 = 0, so the cycle wraps to off; a value
		// from 0 to 2 always stays in that range.
		VideoRecording.getInstance().mFlash = (VideoRecording.getInstance().mFlash + 1) % 3;
		VideoRecording.getInstance().updateFlashView();
	}
}
