/*
 * Abstract base for an external video camera that keeps one process-wide instance, relays
 * connection, stream, telemetry and media callbacks to a single Listener, and runs a small call
 * state machine. Subclasses supply the network connection, the live stream and the camera name,
 * while start() and stop() toggle the running flag shared with the connectivity manager. Call
 * setup goes through initiateVideoCall, which picks the external or internal camera, asking the
 * user in a dialog when needed. It then advances mCallState through changeCallState as
 * VideoCallHandler status events arrive. A TimeoutTimer forces FAILED when TRYING or INITIATED
 * last too long, and connection changes republish presence through the telemetry manager.
 */
package com.fenmezo.mcvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylenor.enums.EnumCallDisconnectReason;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.interfaces.ICallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.mcvideo.videosource.VideoSource;
import com.fenmezo.mcvideo.videosource.VideoSourceManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * External Camera Abstraction. External camera presence management is defined by {@link ConnectionState}.
 */
public abstract class ExternalCamera {

	final String TAG = "ExternalCamera";
	/**
	 * Most recently constructed camera; each construction releases the previous one and replaces
	 * it, and release() sets it back to null.
	 */
	static ExternalCamera instance;
	/**
	 * Set by start() and cleared by stop(); onCallConnected starts the live stream only while this
	 * is true.
	 */
	private boolean isRunning;
	private final ExternalCameraConnectivityManager mConnectivityManager;
	private final BWCPresenceAndTelemetryManager mBwcPresenceAndTelemetryManager;
	/**
	 * Starts DISCONNECTED and is written only by changeCallState and handleIncomingVideoCall;
	 * FAILED is never stored here because changeCallState turns it into DISCONNECTED.
	 */
	private CallState mCallState = CallState.DISCONNECTED;
	/**
	 * Id of the tracked call, set on INITIATED or when a CONNECTED event adopts a call; incoming
	 * ids are compared with it so events for other calls are ignored.
	 */
	private Long mCallId;
	/**
	 * While EXTERNAL, a call started with the camera unconnected asks the user through the dialog;
	 * once the phone camera is chosen it becomes INTERNAL and later calls skip the question.
	 */
	private DefaultCamera mDefaultCamera = DefaultCamera.EXTERNAL;
	/**
	 * Text used when the dialog is built; onConnectionStateChanged swaps an open dialog's text
	 * between this and the re-connected message.
	 */
	String cameraDisconnectedAlertDialogMessage = "No body camera detected. Do you want to use the phone's camera?";
	private String cameraReconnectedAlertDialogMessage = "Camera re-connected. Do you still want to place the call?";
	/**
	 * Non-null only while the dialog exists: it is assigned on the UI thread when shown and
	 * cleared by the dialog's dismiss listener, so other methods treat it as a pending user
	 * choice.
	 */
	AlertDialog cameraDisconnectedAlertDialog;
	final TimeoutTimer mTimeoutTimer;

	/**
	 * Builds both managers before publishing this object as the instance; an earlier instance is
	 * released first and the new telemetry manager's cache cleared.
	 */
	public ExternalCamera() {
		mConnectivityManager = new ExternalCameraConnectivityManager(this);
		mBwcPresenceAndTelemetryManager = new BWCPresenceAndTelemetryManager();

		mTimeoutTimer = new TimeoutTimer();

		if (instance != null) {
			// Release previous instance
			instance.release();

			mBwcPresenceAndTelemetryManager.clearCache();
		}
		instance = this;
	}

	public static ExternalCamera getInstance() {
		return instance;
	}

	public enum DefaultCamera {
		INTERNAL,
		EXTERNAL,
	}

	private Listener mListener;

	/**
	 * Wraps java.util.Timer so the call timeout can be replaced: a cancelled Timer accepts no new
	 * tasks, so reset() discards it and makes a fresh one. A fired task runs
	 * changeCallState(FAILED) on the timer's own thread.
	 */
	public final class TimeoutTimer{
		public Timer timer;

		private TimeoutTimer() {
			timer = new Timer();
		}

		public void reset(){
			timer.cancel();
			timer = new Timer();
		}

		public void restartWithTimeout(int timeoutMilliseconds){
			reset();
			scheduleTimeout(timeoutMilliseconds);
		}

		/**
		 * Schedules a one-shot FAILED transition after the delay; Timer.schedule throws
		 * IllegalStateException on a cancelled Timer, which is logged and swallowed, leaving no
		 * timeout armed.
		 */
		public void scheduleTimeout(int timeoutMilliseconds) {
			try {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						changeCallState(CallState.FAILED, null);
					}
				}, timeoutMilliseconds);
				Logger.logInfo(TAG, "Timer scheduled, timeout - " + timeoutMilliseconds);
			} catch (IllegalStateException e) {
				Logger.logIfTraceEnabled(TAG, "Timer already scheduled, ignore");
			}
		}
	}

	/**
	 * Start camera connection.
	 * @param listener state listener
	 */
	public void start(Listener listener) {
		// The listener is stored and the running flag set before the network check so the
		// forwarded callbacks have a target. CONNECTED starts streaming at once, CONNECTING just
		// waits, and DISCONNECTED asks the connectivity manager to bring the network up.
		mListener = listener;
		isRunning = true;
		getConnectivityManager().setRunning(true);
		switch (getNetworkState()) {
			case CONNECTED:
				startLiveStream();
				break;
			case CONNECTING:
				Logger.logInfo(TAG, "Network is being connected");
				break;
			case DISCONNECTED:
				getConnectivityManager().setNetworkConnected(true);
				break;
		}
	}

	public abstract void connectNetwork(boolean bluetoothOnly);

	/**
	 * Stop camera connection.
	 */
	public void stop() {
		// Clears the running flag before stopping the stream so a later onCallConnected does not
		// restart it.
		isRunning = false;
		getConnectivityManager().setRunning(false);
		stopLiveStream();
	}

	/**
	 * Only clears the static instance; the constructor calls this on the previous camera.
	 */
	public void release(){
		instance = null;
	}

	/**
	 * Query network state.
	 *
	 * @return network state
	 */
	public final ConnectionState getNetworkState() {
		return mConnectivityManager.getNetworkState();
	}

	/**
	 * Query connection state.
	 *
	 * @return connection state
	 */
	public final ConnectionState getConnectionState() {
		return mConnectivityManager.getConnectionState();
	}

	/**
	 * Query stream state.
	 *
	 * @return stream state
	 */
	public final ConnectionState getStreamState() {
		return mConnectivityManager.getStreamState();
	}

	public final ConnectionState getServiceState() {
		return mConnectivityManager.getServiceState();
	}

	public abstract void startLiveStream();

	public abstract void stopLiveStream();

	/**
	 * Streams only if the network is up, no stream is running yet and start() was called without a
	 * later stop().
	 */
	public void onCallConnected() {
		Logger.logInfo(TAG, "On call connected");
		if (getNetworkState() == ConnectionState.CONNECTED
				&& getStreamState() == ConnectionState.DISCONNECTED
				&& isRunning) {
			startLiveStream();
		}
	}

	/**
	 * Drops any parked call-acceptor thread and requests the network, since the call now needs the
	 * camera link.
	 */
	public void onCallInitiated() {
		Logger.logInfo(TAG, "On call initiated");
		getConnectivityManager().setCallAcceptor(null);
		getConnectivityManager().setNetworkConnected(true);
	}

	/**
	 * Requests the network down when a tracked call ends or fails.
	 */
	public void onCallDisconnected() {
		Logger.logInfo(TAG, "On call disconnected");
		getConnectivityManager().setNetworkConnected(false);
	}

	/**
	 * Network state changed callback.
	 *
	 * @param networkState network state
	 */
	public synchronized void onNetworkStateChanged(ConnectionState networkState) {
		if (mListener != null) {
			mListener.onNetworkStateChanged(networkState);
		}
	}

	/**
	 * Connection state changed callback.
	 *
	 * @param connectionState connection state
	 */
	public synchronized void onConnectionStateChanged(ConnectionState connectionState) {
		// Maps the three-valued state onto VideoSource's two values, so CONNECTING counts as
		// DISCONNECTED. Presence is republished on every change, and an open dialog's message is
		// switched to tell the user whether the camera came back.
		VideoSource.ConnectionState state = ConnectionState.CONNECTED == connectionState ? VideoSource.ConnectionState.CONNECTED : VideoSource.ConnectionState.DISCONNECTED;
		VideoSourceManager.getInstance().updateVideoSourceConnectionState(getCameraName(), state);
		publishPresence();
		if (mListener != null) {
			mListener.onConnectionStateChanged(connectionState);
		}
		if (cameraDisconnectedAlertDialog != null) {
			setCameraDisconnectedAlertDialogMessage(connectionState == ConnectionState.CONNECTED ?
					cameraReconnectedAlertDialogMessage :
					cameraDisconnectedAlertDialogMessage);
		}
	}

	/**
	 * Stream state changed callback.
	 *
	 * @param streamState stream state
	 */
	public synchronized void onStreamStateChanged(ConnectionState streamState) {
		if (mListener != null) {
			mListener.onStreamStateChanged(streamState);
		}
	}

	/**
	 * CONNECTED registers this camera as a video source under getCameraName() with its link still
	 * DISCONNECTED, for onConnectionStateChanged to update later; CONNECTING or DISCONNECTED
	 * removes the source.
	 */
	public synchronized void onServiceStateChanged(ConnectionState state){
		String sourceId = getCameraName();
		if (state == ConnectionState.CONNECTED) {
			VideoSource videoSource = new VideoSource(sourceId, VideoSource.ConnectionState.DISCONNECTED);
			VideoSourceManager.getInstance().registerSource(videoSource);
		} else {
			VideoSourceManager.getInstance().removeSource(sourceId);
		}
		if (mListener != null) {
			mListener.onServiceStateChanged(state);
		}
	}

	//region camera telemetry callbacks

	public synchronized void onBatteryStatusChanged(int batteryLevel) {
		Logger.logInfo(TAG, "onBatteryStatusChanged: " + batteryLevel);
		mBwcPresenceAndTelemetryManager.setBatteryLevel(batteryLevel);
	}


	public synchronized void onMemoryStatusChanged(String memoryMessage) {
		Logger.logInfo(TAG, "onMemoryStatusChanged: " + memoryMessage);
		mBwcPresenceAndTelemetryManager.setRemainingAvailableMemory(memoryMessage);
	}


	public synchronized void onRecordingStatusChanged(boolean isRecording) {
		Logger.logInfo(TAG, "onRecordingStatusChanged: " + isRecording);
		if (isRecording) {
			mBwcPresenceAndTelemetryManager.setRecordingStatus(BWCTelemetryInfo.RecordingState.RECORDING);
		} else {
			mBwcPresenceAndTelemetryManager.setRecordingStatus(BWCTelemetryInfo.RecordingState.NOT_RECORDING);
		}
	}


	/**
	 * Forwards the raw metadata, then formats the size as width x height for presence, e.g. 1280
	 * by 720 becomes "1280x720"; Locale.US keeps the digits ASCII.
	 */
	public synchronized void onVideoMetadataReceived(Size resolution, String codecInformation) {
		if (mListener != null) {
			mListener.onVideoMetadataReceived(resolution, codecInformation);
		}
		onVideoStreamDetailsUpdated(String.format(Locale.US,"%dx%d", resolution.getWidth(), resolution.getHeight()), codecInformation);
	}

	/*
	 * Supplied in onVideoMetadataReceived( Size resolution, String codecInformation)
	 */
	public synchronized void onVideoStreamDetailsUpdated(@Nullable String videoResolution, @Nullable String videoCodec) {
		Logger.logInfo(TAG, "onVideoStreamDetailsUpdated: " + videoResolution + " " + videoCodec);
		mBwcPresenceAndTelemetryManager.setVideoDetails(videoResolution, videoCodec);
		publishPresence();
	}


	// BWC Presence details
	public synchronized void onDeviceInfoReceived(@NonNull String deviceId, @Nullable String deviceName) {
		Logger.logInfo(TAG, String.format("onDeviceInfoReceived: deviceId %s, deviceName %s", deviceId, deviceName));
		mBwcPresenceAndTelemetryManager.updateDeviceId(deviceId);
		mBwcPresenceAndTelemetryManager.setDeviceName(deviceName);
	}

	public synchronized void onMakeModelReceived(@Nullable String makeModel) {
		Logger.logInfo(TAG, "onMakeModelReceived: " + makeModel);
		mBwcPresenceAndTelemetryManager.setMakeModel(makeModel);
	}

	public synchronized void onAgencyInfoReceived(@Nullable String agencyDetails) {
		Logger.logInfo(TAG, "onAgencyInfoReceived: " + agencyDetails);
		mBwcPresenceAndTelemetryManager.setAgencyId(agencyDetails);
	}

	public synchronized void onOfficerInfoReceived(@Nullable String officerId, @Nullable String officerName) {
		Logger.logInfo(TAG, String.format("onOfficerInfoReceived: officerId %s, officerName %s", officerId, officerName));
		mBwcPresenceAndTelemetryManager.setOfficerName(officerName);
		mBwcPresenceAndTelemetryManager.setOfficerId(officerId);
	}
	// BWC Presence and details

	public synchronized void publishPresence() {
		// ONLINE only when the camera link is CONNECTED; CONNECTING and DISCONNECTED both publish
		// OFFLINE.
		BWCPresenceAndCapabilityInfo.PresenceStatus presenceStatus = getConnectionState() == ConnectionState.CONNECTED ? BWCPresenceAndCapabilityInfo.PresenceStatus.ONLINE : BWCPresenceAndCapabilityInfo.PresenceStatus.OFFLINE;
		mBwcPresenceAndTelemetryManager.setPresenceState(presenceStatus);
		mBwcPresenceAndTelemetryManager.publishPresence();
	}

	public synchronized void publishTelemetry() {
		// Retry a failed presence publish before publishing telemetry.
		if (mBwcPresenceAndTelemetryManager.lastPresencePublishState == BWCPresenceAndTelemetryManager.PublishState.Failed) {
			publishPresence();
		}
		mBwcPresenceAndTelemetryManager.publishTelemetry();
	}

	/**
	 * With the network connected, the thread starts immediately and any parked acceptor is
	 * cleared; otherwise the thread is parked in the connectivity manager, replacing an earlier
	 * one.
	 */
	public void acceptIncomingPullRequest(final Thread thread) {
		if (getNetworkState() != ConnectionState.CONNECTED) {
			mConnectivityManager.setCallAcceptor(thread);
		} else {
			mConnectivityManager.setCallAcceptor(null);
			thread.start();
		}
	}

	/**
	 * Like every callback here, media callbacks are synchronized on this camera, so listener calls
	 * never overlap with each other or with state callbacks.
	 */
	public synchronized void onAudioMetadataReceived(String codec, int sampleRate, int channels) {
		if (mListener != null) {
			mListener.onAudioMetadataReceived(codec, sampleRate, channels);
		}
	}

	public synchronized void onAudioCsdReceived(byte[] csd) {
		if (mListener != null) {
			mListener.onAudioCsdReceived(csd);
		}
	}

	public synchronized void onAudioFrameReceived(byte[] audioFrame) {
		if (mListener != null) {
			mListener.onAudioFrameReceived(audioFrame);
		}
	}

	public synchronized void onSpsPpsReceived(ByteBuffer sps, ByteBuffer pps) {
		if (mListener != null) {
			mListener.onSpsPpsReceived(sps, pps);
		}
	}

	public synchronized void onVideoFrameReceived(byte[] frame, boolean isKeyFrame) {
		if (mListener != null) {
			mListener.onVideoFrameReceived(frame, isKeyFrame);
		}
	}

	public abstract String getCameraName();

	public final CallState getCallState() {
		return mCallState;
	}

	/**
	 * Applies a transition only when it fits the current state; any other request falls through to
	 * the trace log and leaves state alone. TRYING always applies and arms 2000 ms; INITIATED
	 * needs TRYING, stores the id and rearms 30000 ms; CONNECTED needs INITIATED with the same id,
	 * or adopts a call from DISCONNECTED; DISCONNECTED needs the tracked id; FAILED always resets.
	 * Example: TRYING with no INITIATED within 2 s lets the timer send FAILED, ending at
	 * DISCONNECTED.
	 */
	public final void changeCallState(CallState callState, Long callId) {
		Logger.logInfo(TAG, String.format(Locale.US, "Call state update: %s -> %s, callId %d", this.mCallState.toString(), callState.toString(), callId));
		switch (callState) {
			case TRYING:
				mCallState = callState;
				// Resetting first keeps a timeout from an earlier attempt from firing into this
				// one.
				mTimeoutTimer.reset();
				mTimeoutTimer.scheduleTimeout(2000);
				return;
			case INITIATED:
				if (mCallState == CallState.TRYING) {
					mCallState = callState;
					mCallId = callId;
					mTimeoutTimer.restartWithTimeout(30000);
					onCallInitiated();
					return;
				}
				break;
			case CONNECTED:
				if (mCallState == CallState.INITIATED && callId.equals(mCallId)) {
					mCallState = callState;
					mTimeoutTimer.reset();
					onCallConnected();
					return;
				}
				if (mCallState == CallState.CONNECTED) {
					// Already connected, ignore
					return;
				}
				// Adopts a call that reached CONNECTED without passing TRYING here; no timer is
				// touched and onCallConnected is not called for it.
				if (mCallState == CallState.DISCONNECTED) {
					// New external call
					mCallState = callState;
					mCallId = callId;
					return;
				}
				break;
			case DISCONNECTED:
				// Only the tracked call can end it; a DISCONNECTED for another id, or while
				// already DISCONNECTED, is logged and ignored.
				if (mCallState != CallState.DISCONNECTED && callId.equals(mCallId)) {
					mCallState = CallState.DISCONNECTED;
					mTimeoutTimer.reset();
					onCallDisconnected();
					return;
				}
				break;
			case FAILED:
				// Clears the call like a disconnect but without an id check, since the timer
				// passes null.
				mCallState = CallState.DISCONNECTED;
				mTimeoutTimer.reset();
				onCallDisconnected();
				return;
		}
		Logger.logIfTraceEnabled(TAG, String.format(Locale.US, "Unexpected state %s for callId %d", callState.toString(), callId));
	}

	/**
	 * Acts only from DISCONNECTED. The \Z delimiter makes next() return the whole file, which gets
	 * a fixed prefix and is passed to POCMisc and forwarded as an accessory message; then TRYING
	 * arms the 2000 ms timeout. A missing file marks the call FAILED.
	 */
	public final void startVideoCall() {
		if (mCallState == CallState.DISCONNECTED) {
			Logger.logInfo(TAG, "Starting video call");
			String path;
			path = Environment.getExternalStorageDirectory().getPath()+"/PTT/bodycamtarget.txt";
			try {
				Scanner in = new Scanner(new File(path));
				String target = in.useDelimiter("\\Z").next();
				target = "ET=113;CT=3;UR=" + target;
				POCMisc.getInstance().setCellularFlag(true);
				POCMisc.getInstance().setEeiPttData(target);
				UIController.getInstance().forwardAccessoryMessage();
				changeCallState(ExternalCamera.CallState.TRYING, null);
			} catch (FileNotFoundException e) {
				Logger.logIfTraceEnabled(TAG, "File not found: " + path);
				changeCallState(ExternalCamera.CallState.FAILED, null);
				return;
			}
		} else {
			Logger.logIfTraceEnabled(TAG, "Wrong call state: " + mCallState.toString());
		}
	}

	/**
	 * Ends the handler's current call only if the calls interface exists and the id is not -1;
	 * mCallState is left for the status events to update.
	 */
	public final void endVideoCall() {
		Logger.logInfo(TAG, "End video call requested");
		ICallsManager callsManager = (ICallsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CALLS_INTERFACE);
		long callId = VideoCallHandler.getInstance().getCurrentCallId();
		if (callsManager != null && callId != -1L) {
			callsManager.endCall(Long.toString(callId));
		}
	}

	/**
	 * Reason follows the camera link: NORMAL when connected, otherwise the camera-unavailable
	 * reason.
	 */
	final void cancelVideoCall() {
		cancelVideoCall(getConnectionState() == ConnectionState.CONNECTED ?
				EnumCallDisconnectReason.DISCONNECT_REASON_NORMAL :
				EnumCallDisconnectReason.DISCONNECT_REASON_CAMRERA_UNAVAILABLE);
	}

	/**
	 * Sends the disconnect notice for the handler's current call on a new thread, so the caller,
	 * the UI thread when reached from the dialog, does not wait on it.
	 */
	public final void cancelVideoCall(EnumCallDisconnectReason disconnectReason) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				VideoCallHandler.getInstance().notifyDisconnectToUi(VideoCallHandler.getInstance().getCurrentCallId(),
						disconnectReason.getValue());
			}
		}).start();
	}

	/**
	 * Acts only while the dialog exists; dismiss() leads to its dismiss listener clearing the
	 * field, and the pending call is cancelled.
	 */
	public void dismissPendingVideoCall() {
		if (cameraDisconnectedAlertDialog != null) {
			cameraDisconnectedAlertDialog.dismiss();
			cancelVideoCall();
		}
	}

	/**
	 * Posts to the UI thread and rechecks the field there, because the dialog may be dismissed in
	 * between; with no live activity the message is dropped.
	 */
	public void setCameraDisconnectedAlertDialogMessage(String message) {
		Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (cameraDisconnectedAlertDialog != null) {
						cameraDisconnectedAlertDialog.setMessage(message);
					}
				}
			});
		}
	}

	/**
	 * Yes rechecks the link at click time, so a camera that reconnected while the dialog was open
	 * is used; otherwise the phone camera is used and becomes the default. No and a cancel both
	 * cancel the call. With no live activity the internal camera is chosen without asking.
	 */
	private void showCameraDisconnectedAlertDialog(final Consumer<Boolean> consumer) {
		Activity activity = APIAgent.getOrCreateInstance().getCurrentActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(DroidApiManager.getInstance().getContext());
					builder.setMessage(cameraDisconnectedAlertDialogMessage)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									if (getConnectionState() == ExternalCamera.ConnectionState.CONNECTED) {
										initiateVideoCallUsingExternalCamera(consumer);
									} else {
										initiateVideoCallUsingInternalCamera(consumer, false);
									}
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									cancelVideoCall();
								}
							})
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									cameraDisconnectedAlertDialog = null;
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									cancelVideoCall();
								}
							});
					cameraDisconnectedAlertDialog = builder.create();
					cameraDisconnectedAlertDialog.show();
				}
			});
		} else {
			Logger.logInfo(TAG, "Activity not available, will use internal camera");
			consumer.accept(false);
		}
	}

	/**
	 * The predicate receives whether the external camera was chosen and returns whether the call
	 * went ahead. For external, state goes TRYING then INITIATED with the handler's current id,
	 * the status listener is attached and this camera becomes the active source; false marks
	 * FAILED. For internal, only the listener is attached, and state stays DISCONNECTED until a
	 * CONNECTED event adopts the call.
	 */
	public final void initiateVideoCall(final Predicate<Boolean> predicate) {
		Logger.logInfo(TAG, "Initiating video call");
		Consumer<Boolean> callback = new Consumer<Boolean>() {
			@Override
			public void accept(Boolean external) {
				if (external) {
					changeCallState(ExternalCamera.CallState.TRYING, null);
					if (predicate.test(true)) {
						Long callId = VideoCallHandler.getInstance().getCurrentCallId();
						changeCallState(ExternalCamera.CallState.INITIATED, callId);
						subscribeOnVideoCallStatus();
						VideoSourceManager.getInstance().setActiveSource(ExternalCamera.this.getCameraName());
					} else {
						changeCallState(ExternalCamera.CallState.FAILED, null);
					}
				} else {
					if (predicate.test(false)) {
						subscribeOnVideoCallStatus();
					}
				}
			}
		};
		// A connected camera is used directly; otherwise the user is asked only while the default
		// is EXTERNAL.
		if (getConnectionState() == ConnectionState.CONNECTED) {
			initiateVideoCallUsingExternalCamera(callback);
		} else {
			initiateVideoCallUsingInternalCamera(callback,  mDefaultCamera == DefaultCamera.EXTERNAL);
		}
	}

	public void initiateVideoCallUsingExternalCamera(Consumer<Boolean> consumer) {
		Logger.logInfo(TAG, "Camera connected, starting now");
		setDefaultCamera(ExternalCamera.DefaultCamera.EXTERNAL);
		consumer.accept(true);
	}

	public void initiateVideoCallUsingInternalCamera(Consumer<Boolean> consumer, Boolean askUser) {
		if (askUser) {
			Logger.logInfo(TAG, "Camera disconnected, asking user");
			showCameraDisconnectedAlertDialog(consumer);
		} else {
			Logger.logInfo(TAG, "Camera disconnected, using internal one");
			setDefaultCamera(ExternalCamera.DefaultCamera.INTERNAL);
			consumer.accept(false);
		}

	}

	public long getCallId() {
		return mCallId;
	}

	/**
	 * Puts an incoming call straight into INITIATED without going through changeCallState, so no
	 * timeout is armed; does nothing unless the camera link is CONNECTED.
	 */
	public void handleIncomingVideoCall(Long callId, boolean callInitiatedNotificationNeeded) {
		if (getConnectionState() == ConnectionState.CONNECTED) {
			mCallState = CallState.INITIATED;
			mCallId = callId;
			subscribeOnVideoCallStatus();
			VideoSourceManager.getInstance().setActiveSource(getCameraName());
			if (callInitiatedNotificationNeeded) {
				onCallInitiated();
			}
		} else {
			Logger.logInfo(TAG, "External camera is not connected");
		}
	}

	/**
	 * Replaces any earlier status listener on VideoCallHandler. Connected and floor-change both
	 * map to CONNECTED, and changeCallState ignores repeats. DISCONNECTED also detaches the
	 * listener, and other statuses are ignored.
	 */
	public void subscribeOnVideoCallStatus() {
		VideoCallHandler.getInstance().setStatusListener(new VideoCallHandler.VideoCallStatusListener() {
			@Override
			public void onCallStatusChanged(Long callId, EnumCallStatus status) {
				Logger.logInfo(TAG, "onCallStatusChanged: " + status);
				switch (status) {
					case ENUM_CONNECTED:
					case ENUM_FLOOR_CHANGE:
						changeCallState(CallState.CONNECTED, callId);
						break;
					case ENUM_DISCONNECTED:
						changeCallState(CallState.DISCONNECTED, callId);
						VideoCallHandler.getInstance().setStatusListener(null);
						break;
				}
			}
		});
	}

	public DefaultCamera getDefaultCamera() {
		return mDefaultCamera;
	}

	public void setDefaultCamera(DefaultCamera mDefaultCamera) {
		this.mDefaultCamera = mDefaultCamera;
	}

	/**
	 * Shared by the network, connection, stream and service states.
	 */
	public enum ConnectionState {
		DISCONNECTED,
		CONNECTING,
		CONNECTED
	}


		public enum Reason {
		UNKNOWN,
		BLUETOOTH_DISABLED,
		WIFI_UNAVAILABLE,
		WIFI_DISABLED
	}

	/**
	 * FAILED is only an input to changeCallState; getCallState never returns it.
	 */
	public enum CallState {
		DISCONNECTED,
		TRYING,
		INITIATED,
		CONNECTED,
		FAILED
	}

	public ExternalCameraConnectivityManager getConnectivityManager() {
		return mConnectivityManager;
	}

	public BWCPresenceAndTelemetryManager getBwcPresenceAndTelemetryManager() {
		return mBwcPresenceAndTelemetryManager;
	}

	public Listener getListener() {
		return mListener;
	}

	/**
	 * Each method is called from a synchronized callback while this camera's monitor is held, so a
	 * listener that blocks delays every other callback.
	 */
	public interface Listener {

		void onNetworkStateChanged(ConnectionState networkState);

		void onConnectionStateChanged(ConnectionState connectionState);

		void onServiceStateChanged(ConnectionState connectionState);

		void onStreamStateChanged(ConnectionState streamState);

		void onVideoMetadataReceived(Size videoSize, String videoCodecInformation);

		void onAudioMetadataReceived(String audioCodec, int sampleRate, int channelCount);

		void onAudioCsdReceived(byte[] csd);

		void onAudioFrameReceived(byte[] audioFrame);

		void onSpsPpsReceived(ByteBuffer sps, ByteBuffer pps);

		void onVideoFrameReceived(byte[] frame, boolean isKeyFrame);
	}

}
