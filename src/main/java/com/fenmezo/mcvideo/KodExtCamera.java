/*
 * Takes an external camera's stream and passes it into the call pipeline, while also drawing it on
 * the activity's TextureView. Start() wraps the view's SurfaceTexture in a Surface, blanks it,
 * attaches audio and starts ExternalCamera with mListener, which then receives stream states,
 * codec config and frames. Each accepted video frame goes to kodCameraInterface with userData,
 * with SPS and PPS pushed ahead of key frames. Once a key frame arrives while SPS, PPS and the
 * Surface are all present, a MediaDecoder also renders the stream onto that Surface. Audio config
 * and frames go to the shared ExternalAudioDecoder. Stop(), or a DISCONNECTED stream state, stops
 * the decoder, blanks the Surface and releases it; setCameraSpecificData and
 * setKodCameraInterfaceInstance must run before frames arrive.
 */
package com.fenmezo.mcvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.api.interfaces.IKodCamera;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.jni.KodCameraInterface;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class KodExtCamera implements SurfaceHolder.Callback, IKodCamera {

    private static final String TAG = "KodExtCamera";

    /**
     * Created on the first getInstance() call and then reused for every later call.
     */
    private static KodExtCamera mCamera = null;
    private KodCameraInterface kodCameraInterface = null;
    /**
     * Opaque value taken from setCameraSpecificData and handed back unchanged with every
     * PushFramePassthrough call.
     */
    private long userData;
    private Size mVideoSize = new Size(FRAME_WIDTH, FRAME_HEIGHT);

    // Prevent multiple calls to start()/stop()
    private boolean isRunning = false;

    /**
     * One overlay reused for every status text; its view is added to the preview container and
     * removed again as the stream state changes.
     */
    private final CanvasMessage canvasMessage = new CanvasMessage();

    /**
     * Holds a full-size, centered, white TextView that is added to and removed from the preview
     * container; every view change is posted through AndroidUtilities.post instead of running
     * inline.
     */
    public static class CanvasMessage {
        public TextView messageView;

        public CanvasMessage() {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            DroidApiManager.getInstance();
            Context context = DroidApiManager.getAppContext();
            messageView = new TextView(context);
            messageView.setLayoutParams(params);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(32.0f);
        }

        /**
         * The parent check runs on the calling thread, so a view that is already detached posts
         * nothing.
         */
        public void detachView() {
            if (messageView.getParent() != null) {
                Logger.logInfo(TAG, "CanvasMessage clear: " + messageView.getText());
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                                .getActivityObserver().getPreviewContainer().removeView(messageView);
                    }
                });
            }
        }

        /**
         * The text is set and the view attached in the same posted task, so the view never appears
         * showing a stale text.
         */
        public void showMessage(final String text) {
            Logger.logInfo(TAG, "CanvasMessage post: " + text);
            AndroidUtilities.post(new Runnable() {
                @Override
                public void run() {
                    messageView.setText(text);
                    attachView();
                }
            });
        }

        public void attachView() {
            if (messageView.getParent() == null) {
                Logger.logInfo(TAG, "CanvasMessage draw: " + messageView.getText());
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is checked again inside the task because another attach
                        // posted earlier may already have added the view; adding a view that
                        // already has a parent throws IllegalStateException.
                        if (messageView.getParent() == null) {
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                                    .getActivityObserver().getPreviewContainer().addView(messageView);
                        }
                    }
                });
            }
        }

    }

    /**
     * Default buffer size given to the SurfaceTexture in Start(), and the starting value of
     * mVideoSize.
     */
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 360;

    private TextureView mTextureView;
    private MediaDecoder mediaDecoder;
    private ByteBuffer mSps;
    /**
     * mSps and mPps hold the latest codec config from onSpsPpsReceived; a decoder can be built
     * only after both are set, and both are pushed again ahead of each key frame.
     */
    private ByteBuffer mPps;
    /**
     * The TextureView's matrix captured in Start(); Stop() and a stream disconnect set it back as
     * the view's transform.
     */
    private Matrix mMatrix;

    private final ExternalAudioDecoder mAudioDec = ExternalAudioDecoder.getInstance();

    /**
     * Installed only when the stream reaches CONNECTED and removed in Stop(); only size changes
     * have an effect.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public synchronized void onSurfaceTextureAvailable(SurfaceTexture arg0, int width, int height) {
            Logger.logInfo(TAG, "onSurfaceTextureAvailable w:" + width + " h:" + height);

        }

        @Override
        public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
            Logger.logInfo(TAG, "onSurfaceTextureDestroyed");
            // Returning false leaves releasing the SurfaceTexture to the app rather than to the
            // TextureView, so the Surface built on it stays valid until this class releases it.
            return false;
        }

        @Override
        public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            Logger.logInfo(TAG, "onSurfaceTextureSizeChanged w:" + width + " h:" + height);

            adjustView(new Size(width, height));
        }

        @Override
        public synchronized void onSurfaceTextureUpdated(SurfaceTexture arg0) {
            Logger.logInfo(TAG, "onSurfaceTextureUpdated");
        }

    };

    /**
     * Swaps the axes when storing into POCMisc: for example, 1280x720 stores a preview width of
     * 720 and a preview height of 1280.
     */
    private void adjustView(Size videoSize) {
        POCMisc.getInstance().setPreviewWidth(videoSize.getHeight());
        POCMisc.getInstance().setPreviewHeight(videoSize.getWidth());
    }

    /**
     * Wraps the TextureView's SurfaceTexture; it is created in Start(), cleared and released on
     * stop or disconnect, and serves as the render target for both clearSurface and MediaDecoder.
     */
    private Surface surface;

    /**
     * Paints the Surface opaque black with a temporary EGL context, then tears the context down
     * again; it does nothing while no Surface exists.
     */
    private void clearSurface() {
        if (surface == null) {
            return;
        }

        Logger.logInfo(TAG, "MATRIX CLEAR SURFACE BEGIN");

        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();

            EGLDisplay display = egl
                    .eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, null);

            int[] attr = {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE, 0, EGL10.EGL_NONE };

            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Only one matching config is requested, and configs[0] is used as is.
            egl.eglChooseConfig(display, attr, configs, 1, numConfigs);
            EGLConfig config = configs[0];
            EGLContext context = egl.eglCreateContext(display, config,
                    EGL10.EGL_NO_CONTEXT, new int[]{
                            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                            EGL14.EGL_NONE});
            EGLSurface eglSurface = egl.eglCreateWindowSurface(display,
                    config, surface, new int[]{EGL10.EGL_NONE});

            egl.eglMakeCurrent(display, eglSurface, eglSurface, context);

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The swap is what puts the black frame on screen; the tear-down below then runs in
            // reverse order of creation.
            egl.eglSwapBuffers(display, eglSurface);
            // Destroying the EGL window surface disconnects EGL from the Surface, so a decoder can
            // attach to the same Surface afterwards.
            egl.eglDestroySurface(display, eglSurface);
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);


        } catch (Exception ex) {
            // Any EGL failure is only logged, and callers carry on as if the Surface had been
            // cleared.
            Logger.logInfo(TAG, "MATRIX: " + ex);
        }

        Logger.logInfo(TAG, "MATRIX CLEAR SURFACE END");
    }

    /**
     * synchronized on these callbacks locks this listener object, not KodExtCamera, so they do not
     * exclude Start() and Stop(); Stop() takes this listener's lock only to stop the decoder.
     */
    private final ExternalCamera.Listener mListener = new ExternalCamera.Listener() {

        @Override
        public synchronized void onNetworkStateChanged(ExternalCamera.ConnectionState networkState) {
            Logger.logInfo(TAG, "onNetworkStateChanged: " + networkState);

            // The connecting text is shown only when the external camera is the default one; other
            // network states are just logged.
            if (networkState == ExternalCamera.ConnectionState.CONNECTING
                    && getCamera().getDefaultCamera() == ExternalCamera.DefaultCamera.EXTERNAL) {
                canvasMessage.showMessage("Connecting to camera...");
            }
        }

        @Override
        public synchronized void onServiceStateChanged(ExternalCamera.ConnectionState serviceState) {
        }

        @Override
        public synchronized void onStreamStateChanged(ExternalCamera.ConnectionState streamState) {
            Logger.logInfo(TAG, "onStreamStateChanged: " + streamState);

            switch (streamState) {

                case CONNECTING:
                    canvasMessage.showMessage("Starting stream...");

                    break;

                case CONNECTED:
                    // From here on, size changes of the TextureView reach adjustView.
                    mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
                    break;

                // Order matters: the decoder is stopped before clearSurface so that EGL can attach
                // to the Surface. The Surface is then released and set to null, so no decoder is
                // built again until the next Start().
                case DISCONNECTED:
                    // Disable canvas
                    canvasMessage.detachView();

                    if (mediaDecoder != null) {
                        mediaDecoder.stop();
                        mediaDecoder = null;
                    }

                    clearSurface();

                    mTextureView.setTransform(mMatrix);

                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    ExternalAudio.startSilence();
                    break;
            }
        }

        @Override
        public synchronized void onConnectionStateChanged(ExternalCamera.ConnectionState connectionState) {
        }

        @Override
        public synchronized void onSpsPpsReceived(ByteBuffer sps, ByteBuffer pps) {
            Logger.logInfo(TAG, "onSpsPpsReceived");
            mSps = sps;
            mPps = pps;
        }


        @Override
        public synchronized void onVideoMetadataReceived(Size videoSize, String codecName) {
            mVideoSize = videoSize;
            adjustView(videoSize);
        }

        @Override
        public synchronized void onVideoFrameReceived(byte[] content, boolean isKeyFrame) {
            // Hide "connecting" message
            canvasMessage.detachView();

            // Frames are dropped unless Start() has run and the call is CONNECTED; the overlay is
            // still detached for dropped frames.
            if (!isRunning || getCamera() == null || getCamera().getCallState() != ExternalCamera.CallState.CONNECTED) {
                Logger.logInfo(TAG, "Not running, skipping frame");
                return;
            }

            Logger.logInfo(TAG, "onVideoFrameReceived: len=" + content.length + ", key=" + isKeyFrame);

            // The decoder is built lazily on the first key frame that has SPS, PPS and a live
            // Surface. SPS and PPS are pushed up the stack before every key frame, even when no
            // decoder is built.
            if (isKeyFrame && mSps != null && mPps != null) {
                if (mediaDecoder == null && surface != null) {
                    mediaDecoder = new MediaDecoder(surface, mSps, mPps);
                }

                kodCameraInterface.PushFramePassthrough(mSps.array(), mSps.remaining(), userData);
                kodCameraInterface.PushFramePassthrough(mPps.array(), mPps.remaining(), userData);
            }

            // Frames that arrive before the first usable key frame are not decoded, but they are
            // still passed up below.
            if (mediaDecoder != null) {
                mediaDecoder.input(content);
            }

            // Pass stream data up the stack
            kodCameraInterface.PushFramePassthrough(content, content.length, userData);
        }

        @Override
        public synchronized void onAudioCsdReceived(byte[] csd) {
            Logger.logInfo(TAG, "onAudioCsdReceived");
            mAudioDec.setCodecData(csd);
        }

        @Override
        public synchronized void onAudioMetadataReceived(String codecName, int sampleRate, int channelCount) {
            Logger.logInfo(TAG, "onAudioMetadataReceived");
            mAudioDec.setMetaData(codecName, sampleRate, channelCount);
        }

        @Override
        public synchronized void onAudioFrameReceived(byte[] content) {
            Logger.logInfo(TAG, "onAudioFrameReceived");
            mAudioDec.onFrameReceived(content);
        }
    };


    /**
     * Returns -10 when already running or when no ExternalCamera instance exists, and 0 once the
     * stream has been started. isRunning is set before camera start so that frames arriving at
     * once pass the check in onVideoFrameReceived.
     */
    @Override
    public synchronized int Start() {
        Logger.logInfo(TAG, "Entering start camera");

        if (isRunning) {
            Logger.logInfo(TAG, "Camera is already running. return");
            return -10;
        }

        // Load instance of Camera singleton
        if (getCamera() == null) {
            Logger.logInfo(TAG, "Camera instance not available, unable to start stream");
            return -10;
        }

        mTextureView = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getTextureView();
        mMatrix = mTextureView.getMatrix();
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        // The buffer size is set before the Surface is created, so the Surface starts at 640x360.
        surfaceTexture.setDefaultBufferSize(FRAME_WIDTH, FRAME_HEIGHT);
        surface = new Surface(surfaceTexture);
        clearSurface();

        isRunning = true;
        ExternalAudio.attach();
        Logger.logInfo(TAG, "Starting camera");

        getCamera().start(mListener);

        return 0;
    }

    /**
     * Looked up on every call instead of being cached, so each null check sees the current
     * ExternalCamera instance.
     */
    private ExternalCamera getCamera() {
        return ExternalCamera.getInstance();
    }

    public static KodExtCamera getInstance() {
        // Return instance of KodExtCamera
        if (mCamera == null) {
            mCamera = new KodExtCamera();
        }

        return mCamera;
    }

    /**
     * The camera is stopped first so that no new callbacks start. The decoder is stopped under
     * mListener's lock so that it cannot stop while onVideoFrameReceived is feeding it.
     * clearSurface runs only after the decoder has let go of the Surface, and only then is the
     * Surface released.
     */
    @Override
    public synchronized void Stop() {
        Logger.logInfo(TAG, "Entering stop camera");

        canvasMessage.detachView();

        if (isRunning) {
            isRunning = false;

            // Stop camera listener and media
            getCamera().stop();

            // Stop rendering to screen
            mTextureView.setSurfaceTextureListener(null);

            mTextureView.setTransform(mMatrix);

            synchronized (mListener) {
                if (mediaDecoder != null) {
                    mediaDecoder.stop();
                    mediaDecoder = null;
                }
            }

            clearSurface();

            if (surface != null) {
                surface.release();
                surface = null;
            }
            mAudioDec.stop();
            ExternalAudio.detach();
            Logger.logInfo(TAG, "Camera stopped");
        } else {
            Logger.logInfo(TAG, "Already stopped");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void restartCamera() {

    }

    /**
     * All four arguments are ignored and 1 is always returned.
     */
    @Override
    public int setParameters(int kccc0_cameraWidth, int kccc0_cameraHeight, int kccc0_cameraFps, int kccc0_kbps) {
        return 1;
    }

    @Override
    public int SwitchDevice(int deviceIndex) {
        return 0;
    }

    @Override
    public void unsetSurfaceView() {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int frmt, int w, int h) {
    }

    @Override
    public void restartPreview() {
    }

    @Override
    public void setDisplayOrientation() {
    }

    /**
     * Of these arguments only userData is kept; this object is also registered as the call
     * handler's camera.
     */
    @Override
    public void setCameraSpecificData(int format, int resolution, int fps, int kbps, int rotFactor, long userData, SurfaceView view) {
        this.userData = userData;
        VideoCallHandler.getInstance().setCamera(this);
    }

    /**
     * Stores the interface used for every frame push, turns video on in the call handler and hands
     * the same interface to it.
     */
    @Override
    public void setKodCameraInterfaceInstance(KodCameraInterface kodCameraInterface) {
        this.kodCameraInterface = kodCameraInterface;
        VideoCallHandler.getInstance().setVideoEnabled(true);
        VideoCallHandler.getInstance().setCameraInterface(this.kodCameraInterface);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

}
