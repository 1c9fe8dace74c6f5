/*
 * Defines what an activity-side object must provide to the rest of the app: lifecycle and
 * page-state hooks, web content loading, camera and video preview control, layout and scaling, and
 * user feedback such as toasts, dialogs and status text. No member has a default body, so an
 * implementing class supplies every one. Most members return void and act as commands or event
 * hooks. The exceptions hand back a ViewGroup, FrameLayout, AutoFitTextureView, SurfaceTexture or
 * DisplayMetrics, or answer a boolean check (isReady, isActive, isFinishing). The interface itself
 * keeps no state.
 */
package com.sylenor.apis;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fenmezo.api.EnumVideoWindowType;
import com.fenmezo.mcvideo.AutoFitTextureView;

import org.json.JSONArray;

public interface IActivityObserver {
	void onPageStateChanged(int pageState);

	void onBackPressed();

	void showSettings(Context c);

	void showMessage(String message);

	void onResumeActivity();

	void onPauseActivity();

	void openUri(Uri uri, boolean b);

	void onSizeChanged(int w, int h);

	void onStartActivity();

	void onStopActivity();

	void setTitleText(String title);

	void hideKeyboard();

	void updateProgress(int position, int toolBarProgress, boolean b);

	void onNamedDataReceived(String data, JSONArray requestUrls);

	void onCreateView();

	void onSettingsClicked();

	void showLoading();

	void activatePttService();

	void onCameraOpened();

	void onCameraClosed();

	void setCameraPreviewVisible(boolean b);

	ViewGroup getPreviewContainer();

	void startPreview();

	void setMuted(boolean b);

	void setVideoWindowType(EnumVideoWindowType windowType);

	void stopPreview();

	void onOrientationChanged(int videoRotation);

	void setCameraFacing(int cameraFacing);

	SurfaceTexture getSurfaceTexture();

	void setVideoRotation(int videoRotation);

	DisplayMetrics getDisplayMetrics(Context c);

	void onVideoStarted();

	void onError(int result);

	void onVideoStopped();

	void setFullScreen(boolean b);

	void setSurfaceWidth(int i);

	/**
	 * Takes seven int arguments that are told apart only by position, so callers and implementers
	 * must agree on the declared order; swapping two still compiles.
	 */
	void layoutViews(int width, int height, int i, int i1, int requestId, int left, int right);

	/**
	 * The public modifier is redundant here, as every interface method is implicitly public and
	 * abstract.
	 */
	public void onCameraReady();

	public void onConfigurationChanged();

	AutoFitTextureView getTextureView();

	boolean isReady();

	void setScale(float f);

	FrameLayout getFrameLayout();

	void onSurfaceDestroyed();

	void onSurfaceCreated();

	void showToast(Context mActivity, int duration);

	boolean isActive();

	void releaseCamera();

	void setEnabled(boolean focused);

	void openCamera();

	void setStatusText(String text);

	void setRecording(boolean b);

	void onFinish();

	void setControlsVisible(boolean b);

	void onActivityResultReceived(int requestCode, Intent data);

	void onRequestPermissions();

	/**
	 * Receives the mutable camera2 builder rather than a built CaptureRequest, so an
	 * implementation can still set capture keys on it.
	 */
	void applyCaptureRequest(CaptureRequest.Builder captureRequest);

	void setWebView(WebView mWebView);

	void setLoadingVisible(boolean b);

	void onRefresh();

	void showDialogMessage(String className, boolean b);

	void setSwipeEnabled(boolean b);

	void loadUrl(String url);

	boolean isFinishing();

	void onLowMemory();

	void bringAppToForeground(int requestType);

	void bringAppToForegroundWithIntent(int requestType, Intent requestIntent);

	void startPttCallService();

	void setScrollViewEnabled(boolean b);

	void addToWhitelist(String tel);
}
