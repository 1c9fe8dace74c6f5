package com.fenmezo.mcvideo.edesix;

import android.content.Context;
import android.util.Size;

import com.fenmezo.mcvideo.ExternalCamera;
import com.fenmezo.mcvideo.IsoStreamParser;
import com.fenmezo.mcvideo.edesix.client.CompanionAppClient;
import com.fenmezo.mcvideo.edesix.client.CompanionAppClientListener;
import com.fenmezo.mcvideo.edesix.client.CompanionAppError;
import com.fenmezo.mcvideo.edesix.client.CompanionAppLiveStreamController;
import com.fenmezo.mcvideo.edesix.client.CompanionAppLiveStreamListener;
import com.fenmezo.mcvideo.edesix.client.CompanionAppLogger;
import com.fenmezo.mcvideo.edesix.client.data.CompanionAppLiveStreamMeta;
import com.fenmezo.ui.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.function.Consumer;

/**
 * Edesix body worn camera, reached through the Edesix companion app. The app's bound service
 * reports the service, device and network state and the camera's telemetry; the live stream is a
 * fragmented MP4 stream over a web socket, turned into H.264 frames by IsoStreamParser.
 */
public class EdesixCamera extends ExternalCamera {

    private static final String TAG = "EdesixCamera";
    private static final String CAMERA_NAME = "Edesix";

    private final CompanionAppLogger mLogger = new CompanionAppLogger() {
        @Override
        public void log(int priority, String tag, String message) {
            Logger.logInfo(tag, message);
        }

        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {
            Logger.error(tag, message, throwable);
        }
    };

    /**
     * Companion app events arrive on the main thread and are handed to the connectivity manager
     * and the telemetry hooks.
     */
    private final CompanionAppClientListener mClientListener = new CompanionAppClientListener() {
        @Override
        public void batteryStatusChanged(int level) {
            onBatteryStatusChanged(level);
            publishTelemetry();
        }

        @Override
        public void deviceStatusChanged(boolean connected) {
            getConnectivityManager().deviceStatusChanged(toState(connected));
        }

        @Override
        public void networkStatusChanged(boolean connected) {
            getConnectivityManager().networkStatusChanged(toState(connected));
        }

        @Override
        public void operatorChanged(String operatorName) {
            onOfficerInfoReceived(null, operatorName);
            publishPresence();
        }

        @Override
        public void recordingStatusChanged(boolean recording) {
            onRecordingStatusChanged(recording);
            publishTelemetry();
        }

        @Override
        public void serviceStatusChanged(boolean connected) {
            getConnectivityManager().serviceStatusChanged(toState(connected));
        }
    };

    private final CompanionAppClient mClient;
    /**
     * The live stream being started or running; null when there is none.
     */
    private LiveStream mLiveStream;

    /**
     * Binds the companion app service; its state arrives later through the client listener.
     */
    public EdesixCamera(Context context) {
        super();
        mClient = new CompanionAppClient(context, mLogger);
        mClient.addListener(mClientListener);
        getConnectivityManager().serviceStatusChanged(ConnectionState.CONNECTING);
        try {
            mClient.setServiceConnected(true);
        } catch (IOException e) {
            Logger.logInfo(TAG, "Companion app service not available: " + e.getMessage());
            getConnectivityManager().serviceStatusChanged(ConnectionState.DISCONNECTED);
        }
    }

    private static ConnectionState toState(boolean connected) {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    /**
     * The connectivity manager passes true to bring the camera's network up and false to take it
     * down; the companion app does both.
     */
    @Override
    public void connectNetwork(boolean connected) {
        Logger.logInfo(TAG, "connectNetwork: " + connected);
        if (getServiceState() != ConnectionState.CONNECTED) {
            Logger.logInfo(TAG, "Companion app service not connected");
            return;
        }
        mClient.setNetworkConnected(connected);
    }

    @Override
    public synchronized void startLiveStream() {
        if (mLiveStream != null) {
            Logger.logInfo(TAG, "Live stream already started");
            return;
        }
        Logger.logInfo(TAG, "Starting live stream");
        final LiveStream liveStream = new LiveStream();
        mLiveStream = liveStream;
        getConnectivityManager().streamStatusChanged(ConnectionState.CONNECTING);
        mClient.connectToLiveStream(liveStream, new Consumer<CompanionAppError>() {
            @Override
            public void accept(CompanionAppError error) {
                Logger.logInfo(TAG, "Live stream failed: " + error);
                // NOT_CONNECTED means the camera's network is down, so the manager reconnects it
                // rather than retrying the stream at once.
                if (error == CompanionAppError.NOT_CONNECTED) {
                    getConnectivityManager().networkStatusChanged(ConnectionState.DISCONNECTED);
                }
                liveStream.closed();
            }
        });
    }

    /**
     * The stream is dropped at once; events still coming from its socket are ignored.
     */
    @Override
    public synchronized void stopLiveStream() {
        if (mLiveStream != null) {
            Logger.logInfo(TAG, "Stopping live stream");
            mLiveStream.close();
            mLiveStream = null;
            getConnectivityManager().streamStatusChanged(ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public String getCameraName() {
        return CAMERA_NAME;
    }

    /**
     * Stops the camera and unbinds the companion app service; the service disconnection still
     * reaches the connectivity manager, which removes the video source.
     */
    @Override
    public void release() {
        Logger.logInfo(TAG, "Releasing camera");
        stop();
        try {
            mClient.setServiceConnected(false);
        } catch (IOException e) {
            Logger.logInfo(TAG, "Companion app service disconnect failed: " + e.getMessage());
        }
        mClient.close();
        super.release();
    }

    /**
     * One web socket connection of the live stream, with its own parser since every connection
     * starts with a new MP4 header.
     */
    private final class LiveStream implements CompanionAppLiveStreamListener {
        private final IsoStreamParser mParser = new IsoStreamParser();
        private CompanionAppLiveStreamController mController;
        private boolean mSpsPpsSent;

        @Override
        public void connectionInitiated() {
            Logger.logInfo(TAG, "Live stream connection initiated");
        }

        @Override
        public void connectionOpened(CompanionAppLiveStreamController controller) {
            synchronized (EdesixCamera.this) {
                mController = controller;
                if (mLiveStream != this) {
                    // Stopped before the socket opened
                    close();
                    return;
                }
                Logger.logInfo(TAG, "Live stream connection opened");
                getConnectivityManager().streamStatusChanged(ConnectionState.CONNECTED);
            }
        }

        @Override
        public void metadataReceived(CompanionAppLiveStreamMeta meta) {
            synchronized (EdesixCamera.this) {
                if (mLiveStream != this) {
                    return;
                }
                if (meta.videoSet) {
                    onVideoMetadataReceived(new Size(meta.videoWidth, meta.videoHeight), meta.videoCodec);
                }
                if (meta.audioSet) {
                    onAudioMetadataReceived(meta.audioCodec, meta.audioSampleRate, meta.audioChannels);
                }
            }
        }

        /**
         * SPS and PPS are handed on once, after the chunk carrying the movie header; every frame
         * the chunk yields follows.
         */
        @Override
        public void frameReceived(byte[] frame) {
            synchronized (EdesixCamera.this) {
                if (mLiveStream != this) {
                    return;
                }
                mParser.setData(ByteBuffer.wrap(frame));
                if (!mSpsPpsSent && mParser.isSpsAndPpsAvailable()) {
                    mSpsPpsSent = true;
                    onSpsPpsReceived(mParser.getSPS(), mParser.getPPS());
                }
                IsoStreamParser.Frame videoFrame;
                while ((videoFrame = mParser.getFrame()) != null) {
                    onVideoFrameReceived(videoFrame.mData.array(), videoFrame.mIsKey);
                }
            }
        }

        @Override
        public void connectionClosed() {
            Logger.logInfo(TAG, "Live stream connection closed");
            closed();
        }

        /**
         * The socket is gone: the stream reports DISCONNECTED if it is still the current one.
         */
        void closed() {
            synchronized (EdesixCamera.this) {
                mController = null;
                if (mLiveStream == this) {
                    mLiveStream = null;
                    getConnectivityManager().streamStatusChanged(ConnectionState.DISCONNECTED);
                }
            }
        }

        void close() {
            if (mController != null) {
                mController.close();
                mController = null;
            }
        }
    }
}
