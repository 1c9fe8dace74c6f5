/*
 * Connects the app's media screens to recording, playback, video compression and attachment
 * hand-off, through one shared singleton. A video attachment goes in through compressVideoFile,
 * which picks one of two paths. One is the Media3 Transformer path (compressNewVideo, with
 * transformerListener reporting the result). The other is the older VideoCompress path
 * (scheduleOrSendVideo), which is also the fallback whenever the Transformer path fails. The
 * transformer, pendingMessage, captureFile and attachmentResult fields carry state between these
 * calls, so a second compression started before the first finishes overwrites what the first one's
 * callbacks will read. The class also keeps connection details (client address, IP family), checks
 * Play Services and clears temporary files.
 */
package com.fenmezo.MultimediaOpearations;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.FileProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.effect.Presentation;
import androidx.media3.effect.ScaleAndRotateTransformation;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumResourceId;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.collect.ImmutableList;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.ptx.AudioPlayer;
import com.fenmezo.ptx.PTXUtils;
import com.fenmezo.ptx.ProcessVideo;
import com.fenmezo.ptx.PtxVideoMessage;
import com.fenmezo.ptx.VideoCompress;
import com.fenmezo.ptx.VideoRecording;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultimediaOpearations {
    public final String tag = "com.fenmezo.MultimediaOperations";
    /**
     * Lazily created by getInstance; every caller is expected to share this one object.
     */
    public static MultimediaOpearations instance;
    /**
     * Non-null only while a Transformer export is running. compressNewVideo sets it, and the
     * listener callbacks, the failure catch and cancelNewCompression clear it. isTransmitting
     * reads it.
     */
    public Transformer transformer = null;

    /**
     * Recorder/player used by stopRecording. It may stay null until setAudioPlayer is called, or
     * until stopRecording falls back to the AudioPlayer singleton.
     */
    public AudioPlayer audioPlayer = null;

    /**
     * Synchronized so two threads calling it at the same moment cannot each create an instance.
     */
    public static synchronized MultimediaOpearations getInstance() {
        if (instance == null) {
            instance = new MultimediaOpearations();
        }
        return instance;
    }

    /**
     * Returns null when neither MCData feature bit (FD or SDS) is on, so callers must check for
     * null. Otherwise it always returns a result, but a JSON failure leaves the fields that were
     * not reached as null.
     */
    public final AttachmentResult parseAttachment(JSONArray uiData) {
        if (!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) &&
                !POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS)) return null;

        Logger.logInfo(tag, "---getAttachmentFile From UIdata---");
        File file = null;
        String type = null;
        try {
            // Only the first element of the array is read; any further entries are ignored.
            JSONObject obj = uiData.getJSONObject(0);
            String filePath = obj.getString("filePath");
            String fileName = obj.getString("fileName");
            // The path is plain string concatenation, so filePath must already end with a
            // separator. For example, "/data/x/" + "a.aac" gives "/data/x/a.aac", but "/data/x"
            // would give "/data/xa.aac".
            file = new File(filePath + fileName);
            type = obj.getString("attachmentType");
        } catch (JSONException exp) {
            Logger.logInfo(tag, "Exception getAttachmentFileFromUIdata: " + exp.getMessage());
        }
        return new AttachmentResult(file, type);
    }

    /**
     * Immutable pair of the resolved attachment file and its attachmentType string, as returned by
     * parseAttachment.
     */
    public final class AttachmentResult {
        public final File file;
        public final String type;

        public AttachmentResult(File file, String type) {
            this.file = file;
            this.type = type;
        }

        public File getFile() {
            return file;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Stops playback on the AudioPlayer singleton, then tells the registered activity observer, if
     * any, by reporting two codes in a fixed order (102, then 101).
     */
    public void stopAudioAndNotifyObservers(Activity activity) {
        AudioPlayer.getInstance().stopPlayback();
        //Notify UI through callback
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            IActivityObserver activityObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver();
            activityObserver.onError(102);
            activityObserver.onError(101);
        }
    }

    /**
     * The activity the media screens run in, set when the app comes back from a PTX
     * notification.
     */
    public Activity activity = null;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * True while a voice message is being recorded or played back.
     */
    public boolean isActive() {
        return POCMisc.getInstance().isPtxAudioRecordingStarted() || POCMisc.getInstance().isPtxAudioPreviewStarted();
    }

    /**
     * True while a video is being compressed for sending, by either pipeline.
     */
    public boolean isTransmitting() {
        return transformer != null || !VideoCompress.getQueue(VideoCompress.getInstance()).isEmpty();
    }

    /**
     * Stops what is playing or recording and any compression in progress.
     */
    public void stopMultimedia() {
        // Playback is stopped unconditionally. Recording is stopped only if the recording flag is
        // set, so stopRecording is not asked to stop a recorder that never started.
        AudioPlayer.getInstance().stopPlayback();
        if (POCMisc.getInstance().isPtxAudioRecordingStarted()) {
            stopRecording();
        }
        stopVideoCompression();
    }

    /**
     * Ends the capture sessions still open: the in-app video recording and the camera.
     */
    public void terminateCalls() {
        stopVideoRecording();
        closeCamera(true);
    }

    /**
     * Forgets the client address handed to the sync (XCAP couch) side; setClientIpAddress sets it
     * again on the next connection.
     */
    public void stopXcap() {
        // Clearing the address here means getClientIpAddress returns null until setClientIpAddress
        // is called again.
        setClientIpAddress(null);
    }

    /**
     * The player given here is the one stopRecording stops. Passing null makes stopRecording fall
     * back to AudioPlayer.getInstance() while recording is flagged.
     */
    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        Logger.logInfo(tag, "------ setAudioRecorder: audioPlayer is Set --------");
    }

    /**
     * Output file for the Transformer path. It is recreated on each compressVideoFile call, even
     * when that call then aborts.
     */
    public File captureFile = null;
    /**
     * Message for the current Transformer-path job. The listener and the failure catch in
     * compressNewVideo read its attachment info and source path, either to save the result or to
     * fall back to the older pipeline.
     */
    public PtxVideoMessage pendingMessage = null;

    /**
     * Entry point for compressing a picked video. A missing "isCompressionPossible" counts as
     * false, which sends the original file straight to the UI flagged as an error. When
     * compression is allowed, the new-compression setting chooses the Transformer path or the
     * VideoCompress path. All failures are only logged.
     */
    public void compressVideoFile(JSONObject objFileInfo) {
        try {
            Logger.logInfo(tag, "compressVideoFile() >> Entered");

            // Created before the null check, so an aborted call still produces a fresh capture
            // file.
            captureFile = GlobalSettingsAgent.createCaptureFile(1);

            if (objFileInfo == null) {
                Logger.logInfo(tag, "compressVideoFile() >> Aborting! attachmnet info object is null");
                return;
            }

            final String filePath = objFileInfo.getString("filePath") + objFileInfo.getString("fileName");
            // Defaults to false so that a missing or non-boolean key takes the no-compression
            // branch instead of throwing out of the method.
            boolean isCompressionPossible = false;
            try {
                isCompressionPossible = objFileInfo.getBoolean("isCompressionPossible");
            } catch (Exception e) {
                Logger.logInfo(tag, "isCompressionPossible ?" + PTXUtils.getStackTraceString(e));
            }

            File attachmentFile = new File(filePath);
            if (!isCompressionPossible) {
                Logger.logInfo(tag, "----------Cant Compress give the same data to UI");
                // errorAtCompressionTime is true and videoCompressionStart is false here. In
                // in-app camera mode that combination makes sendAttachmentToUi return without
                // storing anything.
                sendAttachmentToUi(objFileInfo, true, false);
                return;

            } else {
                Logger.logInfo(tag, "compressVideoFile() >> Scheduling video compression");


                if (GlobalSettingsAgent.getInstance().isNewVideoCompressionEnabled()) {
                    // Must be filled before the runnable is posted, because both the fallback in
                    // compressNewVideo and the listener read pendingMessage when the export ends.
                    pendingMessage = new PtxVideoMessage();
                    pendingMessage.setOutputPath(captureFile.getAbsolutePath());

                    pendingMessage.setSourcePath(filePath);
                    pendingMessage.setAttachmentInfo(objFileInfo);
                    final String outPath = captureFile.getAbsolutePath();

                    // Compression runs on the API handler looper, not the caller's thread. Media3
                    // Transformer must be driven from the looper it was built on, and
                    // cancelNewCompression posts to this same looper for that reason. The output
                    // path is taken when the runnable is posted, not when it runs.
                    new Handler(APIAgent.getOrCreateInstance().getHandlerLooper()).postDelayed(new Runnable() {
                        public void run() {

                            Logger.logInfo(tag, "new compression inside looper");

                            compressNewVideo(filePath, outPath);
                        }
                    }, 0);


                } else {
                    scheduleOrSendVideo(objFileInfo, filePath);
                }
            }

        } catch (Exception e) {
            Logger.logInfo(tag, "compressVideoFile() >> Error! " + e.getMessage());
        }
        Logger.logInfo(tag, "compressVideoFile() >> Exited");
    }

    /**
     * Older compression path, also used as the fallback after a Transformer failure.
     * ProcessVideo.analyze decides whether compression is possible, and its measured width,
     * height, bitrate, frame rate, rotation, duration and audio values are copied into the message
     * for VideoCompress. If analysis says no and the non-MP4 override does not apply, the method
     * returns without scheduling anything.
     */
    public void scheduleOrSendVideo(JSONObject objFileInfo, String filePath) {
        File attachmentFile = new File(filePath);
        ProcessVideo pVideo = new ProcessVideo();
        boolean compressionPossible = pVideo.analyze(filePath);
        // The ".mp4" test is a case-sensitive substring test on the file name. With the device
        // override on, "clip.MP4" or "clip.mov" is forced to compress, while "clip.mp4" keeps the
        // analyze result.
        if ((DeviceSpecificConfiguration.isNonMp4CompressionForced() && !attachmentFile.getName().contains(".mp4"))) {
            compressionPossible = true;
        }
        if (compressionPossible) {
            // A separate output file from captureFile, so the Transformer path's output is not
            // reused here.
            File compressedFile = GlobalSettingsAgent.createCaptureFile(1);

            PtxVideoMessage vidMsg = new PtxVideoMessage();

            vidMsg.setOutputPath(compressedFile.getAbsolutePath());

            vidMsg.setSourcePath(pVideo.getSourcePath());
            vidMsg.setWidth(pVideo.getWidth());
            vidMsg.setHeight(pVideo.getHeight());
            vidMsg.setBitrate(pVideo.getBitrate());
            vidMsg.setFrameRate(pVideo.getFrameRate());
            vidMsg.setRotation(pVideo.getRotation());
            vidMsg.setDuration(pVideo.getDuration());
            vidMsg.setAudioBitrate(pVideo.getAudioBitrate());
            vidMsg.setSampleRate(pVideo.getSampleRate());
            vidMsg.setAttachmentInfo(objFileInfo);

            Logger.logInfo(tag, "compressVideoFile() >> compresses video file path=> " + compressedFile.getAbsolutePath());

            // Cleared before scheduling. sendAttachmentToUi sets it to true again in in-app camera
            // mode once the compressed file is handed over.
            GlobalSettingsAgent.getInstance().setCompressionCompleted(false);

            VideoCompress.getInstance().scheduleConvert(vidMsg);
        }
    }

    /**
     * Delegates to the video recorder's closeCamera, always passing true whatever isbackground
     * holds.
     */
    public void closeCamera(boolean isbackground) {
        VideoRecording.getInstance().closeCamera(true);
    }

    /**
     * Passes attachment info back to the UI.
     */
    public boolean sendAttachmentToUi(final JSONObject objAttachmentFile, boolean errorAtCompressionTime, boolean videoCompressionStart) {
        // Stays false when the info is null, when an exception is thrown, or when in-app camera
        // mode skips the completion message. It becomes true once the UI callback runs, or on the
        // early in-app error return.
        boolean result = false;

        try {

            if (objAttachmentFile != null) {
                String filePath = objAttachmentFile.getString("filePath") + objAttachmentFile.getString("fileName");
                File attachMentFile = new File(filePath);
                long compressFileLength = attachMentFile.length();
                Logger.logInfo(tag, "Compress File Length: " + compressFileLength);
                // Megabytes by integer division, used only in the toast. For example, 10485760
                // bytes gives 10, and 15000000 bytes gives 14. The check below compares in bytes.
                long maxLimit = ((GlobalSettingsAgent.getInstance().getMaxMessageSize() / 1024) / 1024);
                Logger.logInfo(tag, "attachMentFile.length(): " + compressFileLength);
                if (compressFileLength > GlobalSettingsAgent.getInstance().getMaxMessageSize()) {
                    Logger.logInfo(tag, "file is more than server configured after compress");
                    if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver().showSizeLimitToast(EnumResourceId.ENUM_MAX_MSG_SIZE, maxLimit);
                    }
                    // In in-app camera mode an oversized file only shows the toast and is not
                    // marked as an error, so it still goes on to be stored below.
                    if (PoCMacro.isInAppCameraSupported) {//Its In app camera
                        Logger.logInfo(tag, "Not setting error as true on file size more");
                    } else {
                        errorAtCompressionTime = true;
                    }
                }
                JSONArray errorObj = new JSONArray();
                // The reported size is replaced by the file's length on disk, which after
                // compression differs from the size the caller passed in.
                objAttachmentFile.remove("fileSize");
                objAttachmentFile.put("fileSize", compressFileLength);


                // 9005 is the error code the UI receives for a failed or oversized attachment.
                if (errorAtCompressionTime) {
                    objAttachmentFile.put("errorCode", 9005);
                }
                errorObj.put(objAttachmentFile);
                Logger.logInfo(tag, "CouchBaseLiteManager.saveAttachmentDoc() >> " + "Passing attachment in to UI");
                Logger.logInfo(tag, "CouchBaseLiteManager.saveAttachmentDoc() >> PoCMacro.isInAppCameraSupported" + PoCMacro.isInAppCameraSupported);
                // Without the in-app camera, the result is pushed straight to the receiver, either
                // as an error or as ready.
                if (!PoCMacro.isInAppCameraSupported) {
                    if (errorAtCompressionTime) {
                        UIController.getInstance().getPtxReceiver().onAttachmentError(errorObj);
                    } else {
                        UIController.getInstance().getPtxReceiver().onAttachmentReady(errorObj);
                    }
                    result = true;
                } else {
                    // An error that did not come from a started compression ends here. Nothing is
                    // stored and the completion flag stays as it was.
                    if (errorAtCompressionTime && !videoCompressionStart) {
                        return true;
                    }
                    Logger.logInfo(tag, "no error in compression");
                    // Stores the info and marks compression complete before the optional message,
                    // so a screen that opens later can still find the result.
                    GlobalSettingsAgent.getInstance().setCompressedAttachmentInfo(objAttachmentFile);
                    GlobalSettingsAgent.getInstance().setCompressionCompleted(true);
                    try {
                        // getBoolean throws if "isCompressionPossible" is missing. The inner catch
                        // then only logs, and result stays false even though the info was stored.
                        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null && objAttachmentFile.getBoolean("isCompressionPossible")) {
                            Logger.logInfo(tag, "Calling showCompressionCompletedMessage()");
                            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().showCompressionCompleted();
                            result = true;
                        }
                    } catch (Exception e) {
                        Logger.logInfo(tag, "Exception in showCompressionCompletedMessage: " + e.getMessage());
                    }
                }
            } else {
                Logger.logInfo(tag, "CouchBaseLiteManager.saveAttachmentDoc() >> " + "Could not pass attachment info to UI");
            }


        } catch (Exception e) {
            Logger.logInfo(tag, "CouchBaseLiteManager.saveAttachmentDoc() Exception >> " + "Could not pass attachment info to UI");
        }

        return result;
    }

    /**
     * Picks a fixed 16:9 output size from the source height alone; the width only appears in the
     * log. For rotation 0 and 1920x1080, 1080 >= 480 gives 854x480. With rotation 90 the pair is
     * swapped to 480x854. A height below 144 matches no branch and returns {0, 0}.
     */
    public final int[] calculateScaledSize(int originalVideoWidth, int originalVideoHeight, int rotation) {
        int[] outputResolution = new int[2];
        try {
            // For 90 and 270 the stored frame is shown rotated, so the first element (width) gets
            // the smaller value.
            if (rotation == 90 || rotation == 270) {
                if (originalVideoHeight >= 480) {
                    outputResolution[0] = 480;
                    outputResolution[1] = 854;
                } else if (originalVideoHeight >= 360) {
                    outputResolution[0] = 360;
                    outputResolution[1] = 640;
                } else if (originalVideoHeight >= 240) {
                    outputResolution[0] = 240;
                    outputResolution[1] = 426;
                } else if (originalVideoHeight >= 144) {
                    outputResolution[0] = 144;
                    outputResolution[1] = 256;
                }
            } else {
                if (originalVideoHeight >= 480) {
                    outputResolution[0] = 854;
                    outputResolution[1] = 480;
                } else if (originalVideoHeight >= 360) {
                    outputResolution[0] = 640;
                    outputResolution[1] = 360;
                } else if (originalVideoHeight >= 240) {
                    outputResolution[0] = 426;
                    outputResolution[1] = 240;
                } else if (originalVideoHeight >= 144) {
                    outputResolution[0] = 256;
                    outputResolution[1] = 144;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        Logger.logInfo(tag, "new compression for result video width : " + originalVideoWidth + ", height : " + originalVideoHeight);
        return outputResolution;
    }

    /**
     * Runs on the API handler looper. It reads size and rotation with MediaMetadataRetriever,
     * builds an EditedMediaItem whose effect depends on the source size, then starts the
     * Transformer asynchronously. The result arrives later in transformerListener; a synchronous
     * failure falls back to scheduleOrSendVideo at once.
     */
    public void compressNewVideo(String lFilePath, String outFile) {

        try {
            Logger.logInfo(tag, "new compression before conversion lFilePath : " + lFilePath+ ", destination : "+outFile);

            // MediaItem.fromUri is given the raw file path string.
            MediaItem mediaItem = MediaItem.fromUri(lFilePath);

            int originalVideoWidth;
            int originalVideoHeight;
            int rotation;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(lFilePath);
            // A file without video height, width or rotation metadata makes Integer.valueOf throw
            // here. Control then goes to the catch, the transformer is never started and the
            // catch falls back to scheduleOrSendVideo, as the listener's onError does.
            originalVideoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            originalVideoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } finally {
                retriever.release();
            }

            Logger.logInfo(tag, "new compression getWidthHeightForCompression originalVideoWidth : " + originalVideoWidth + "originalVideoHeight : " + originalVideoHeight+", rotation : "+rotation);
            EditedMediaItem editedMediaItem = null;

            int outputHeight = 0;
            int outputWidth = 0;
            int bitrate = 0;
            // Both sides under 1080 means the frame is halved in each direction. For example,
            // 640x480 becomes 320x240, and the encoder uses its default settings. If either side
            // is 1080 or more, calculateScaledSize gives a fixed target instead.
            if(originalVideoWidth < 1080 && originalVideoHeight < 1080) {
                editedMediaItem = new EditedMediaItem.Builder(mediaItem)
                    .setEffects(new Effects(
                        /* audioProcessors= */ ImmutableList.of(),

                        /* videoEffects= */ ImmutableList.of(new ScaleAndRotateTransformation.Builder().setScale(0.5f, 0.5f)
                            .build()))).build();
                transformer = new Transformer.Builder(DroidApiManager.getAppContext()).addListener(transformerListener).build();
            }else {
                // Element 0 is the width and element 1 the height, already swapped for rotated
                // sources.
                int[] calculated = calculateScaledSize(originalVideoWidth, originalVideoHeight, rotation);
                outputWidth = calculated[0];
                outputHeight = calculated[1];
                // The X320 model gets a fixed 1500000. Other models leave the bitrate unset so the
                // encoder picks one for the output size.
                if(Build.MODEL.equals("X320")) {
                    bitrate = 1500000;
                }else {
                    bitrate = VideoEncoderSettings.NO_VALUE;
                }
                Logger.logInfo(tag, "new compression calculated width : " + outputWidth + ", height : " + outputHeight + " bitrate : "+bitrate);

                editedMediaItem = new EditedMediaItem.Builder(mediaItem)
                    .setEffects(new Effects(
                        /* audioProcessors= */ ImmutableList.of(),

                        /* videoEffects= */ ImmutableList.of(Presentation.createForWidthAndHeight(outputWidth,outputHeight, 0))
                        )).build();


                // Only this branch sets a custom encoder factory, carrying the chosen bitrate or
                // NO_VALUE.
                transformer = new Transformer.Builder(DroidApiManager.getAppContext()).addListener(transformerListener)
                    .setEncoderFactory(new DefaultEncoderFactory.Builder(DroidApiManager.getAppContext())
                    .setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(bitrate).build()).build()).build();
            }


            Logger.logInfo(tag, "new compression transformer : " + transformer);

            // start returns at once and the export runs in the background, so the transformer
            // field stays set until a listener callback or cancelNewCompression clears it.
            transformer.start(editedMediaItem, outFile);


            Logger.logInfo(tag, "new compression after conversion lFilePath : " + lFilePath);


        }catch(Exception exp) {
            // Reached when metadata is missing or unparseable, or when building or starting fails.
            // Clearing transformer first lets isTransmitting drop to the older pipeline's queue
            // state.
            Logger.logInfo(tag, "new compression exception : " + exp.getMessage());
            exp.printStackTrace();
            transformer = null;
            // Uses the pendingMessage set in compressVideoFile, so the same attachment is retried
            // through VideoCompress.
            scheduleOrSendVideo(pendingMessage.getAttachmentInfo(), pendingMessage.getSourcePath());
        }
    }

    /**
     * Posts the cancel to the API handler looper, the same looper the Transformer was built on, so
     * the cancel runs after any compression runnable already queued there. When no export is
     * active, the runnable does nothing.
     */
    public final void cancelNewCompression() {
        new Handler(APIAgent.getOrCreateInstance().getHandlerLooper()).postDelayed(new Runnable() {
            public void run() {

                Logger.logInfo(tag, "cancelNewCompression transformer : " + transformer);
                if (transformer != null) {
                    Logger.logInfo(tag, "cancelNewCompression start");
                    transformer.cancel();
                    // Cleared here so isTransmitting reports false and a later call does not
                    // cancel the same object twice.
                    transformer = null;
                    Logger.logInfo(tag, "cancelNewCompression end");
                }
            }
        }, 0);
    }

    /**
     * Shared by every Transformer built in compressNewVideo. Both callbacks clear transformer
     * first, then act on pendingMessage.
     */
    public Transformer.Listener transformerListener=new Transformer.Listener() {

        @Override
        public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
            // An export failure after start ends up in the same fallback as a synchronous failure:
            // the older VideoCompress pipeline.
            Logger.logInfo(tag, "new compression is failed exception : " + exportException.getMessage());
            Logger.logInfo(tag, "new compression is failed result : " + exportResult);
            transformer = null;
            scheduleOrSendVideo(pendingMessage.getAttachmentInfo(), pendingMessage.getSourcePath());
        }

        @Override
        public void onCompleted(Composition composition, ExportResult exportResult) {
            Logger.logInfo(tag, "new compression is success");
            transformer = null;
            // The output already sits at pendingMessage's output path (captureFile). VideoCompress
            // then saves it as the compressed attachment.
            VideoCompress.getInstance().saveCompressedAttachment(pendingMessage, false, false);

        }
    };

    /**
     * Set by connection code through setClientIpAddress; stopXcap clears it to null.
     */
    public String clientIpAddress = null;

    public String getClientIpAddress() {
        Logger.logInfo(tag, "getClientIpaddress:=" + clientIpAddress);
        return clientIpAddress;
    }

    /***
     * Set Ip Address
     *
     * @param clientIpAddress Ip Address
     */
    public void setClientIpAddress(String clientIpAddress) {
        Logger.logInfo(tag, "setClientIpaddress:=" + clientIpAddress);
        this.clientIpAddress = clientIpAddress;
    }


    /**
     * Opens the attachment in an external viewer. The file is turned into a content URI through
     * this package's ".fileprovider" authority and sent with ACTION_VIEW and read permission. Any
     * failure, including a null result from parseAttachment, is caught and printed.
     */
    public void playAudio(JSONArray uiData) {

        try {
            // Unused apart from the read itself, which still throws, and so aborts playback, when
            // "attachmentId" is missing.
            String attachmentId = uiData.getJSONObject(0).getString("attachmentId");

            // Kept in the field so deleteTempFile can remove this file later.
            attachmentResult = parseAttachment(uiData);
            Logger.logInfo(tag, "---------playAudio attachmentResult.getAFile() : " + attachmentResult.getFile());
            Uri photoURI = FileProvider.getUriForFile(DroidApiManager.getAppContext(),
                    DroidApiManager.getAppContext().getPackageName() + ".fileprovider",
                    attachmentResult.getFile());
            Intent intentPlay = new Intent();
            intentPlay.setAction(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so the read grant is set first and NEW_TASK is added to
            // it. Reversing the two calls would drop NEW_TASK.
            intentPlay.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentPlay.setData(photoURI);
            intentPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both flags are set before launching so the app treats the coming move to the
            // background as caused by its own viewer intent.
            GlobalSettingsAgent.ptxIntentLaunched = true;
            POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
            AppInitMgr.getInstance().startActivitySafely(intentPlay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the Play Services error dialog shown by checkPlayServices shuts down the app
     * service.
     */
    public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            AppInitMgr.getInstance().killAppService();
        }
    };

    /**
     * The attachment last opened by playAudio; deleteTempFile deletes it and resets this to null.
     */
    public AttachmentResult attachmentResult = null;

    /**
     * Returns true only for SUCCESS or when an exception is thrown. SERVICE_MISSING and
     * SERVICE_INVALID turn the device GPS flag off. Any other code returns false, after either
     * showing Google's resolution dialog when the error is user-resolvable or turning the GPS flag
     * off.
     */
    public boolean checkPlayServices() {
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(DroidApiManager.getAppContext());
            Logger.logInfo(tag, "checkPlayServices resultCode: " + resultCode);
            boolean isUserRecoverableError = GoogleApiAvailability.getInstance().isUserResolvableError(resultCode);
            Logger.logInfo(tag, "isUserRecoverableError: " + isUserRecoverableError);
            switch (resultCode) {
                case ConnectionResult.SUCCESS:
                    break;
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_INVALID:
                    POCMisc.getInstance().setDeviceGpsEnabled(false);
                    return false;
                default:
                    Logger.logInfo(tag, "This device supports Play Services APK but not up to date or enabled??");
                    if (isUserRecoverableError) {
                        if (UIController.getInstance().isUiVisible()) {
                            // Marked only when the UI is visible, yet the dialog below is shown
                            // either way.
                            UIController.getInstance().setShowingPlayServicesDialog(true);
                        }
                        // Request code 1000, with cancelListener, so backing out of the dialog
                        // kills the service.
                        GoogleApiAvailability.getInstance().getErrorDialog(
                                APIAgent.getOrCreateInstance().getCurrentActivity(),
                                resultCode,
                                1000,
                                cancelListener).show();
                    } else {
                        POCMisc.getInstance().setDeviceGpsEnabled(false);
                        Logger.logInfo(tag, "This device does not support Play Services APK.");

                    }
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies the parsed attachment into the gallery with its attachment type. A null parse (both
     * feature bits off) or any exception shows toast 1009 instead.
     */
    public void saveToGallery(JSONArray uiData) {
        try {
            AttachmentResult attachResult = parseAttachment(uiData);
            if (attachResult != null) {
                PTXUtils.addMediaToGallery(attachResult.getFile(), attachResult.getType());
            } else {
                UIController.getInstance().getPtxReceiver().showToast(1009);

            }
        } catch (Exception exp) {
            Logger.logInfo(tag, "-----Error in saveToGallery------" + PTXUtils.getStackTraceString(exp));
            UIController.getInstance().getPtxReceiver().showToast(1009);

        }
    }

    /**
     * Starts as IPv4 until setIpFamily is called.
     */
    public IP_family_e ipFamily = IP_family_e.IPV4_CLASS;

    public void setIpFamily(IP_family_e ipFamily) {
        Logger.logInfo(tag, "setIpFamily :" + ipFamily);
        this.ipFamily = ipFamily;
    }

    public IP_family_e getIpFamily() {
        Logger.logInfo(tag, "getIpFamily :" + ipFamily);
        return this.ipFamily;
    }

    /**
     * Hands cleanup to VideoCompress; the Transformer path's state is not touched here.
     */
    public void cleanupVideoCompression() {
        VideoCompress.getInstance().cleanup();
    }

    /**
     * Deletes the file last opened by playAudio, if it still exists, and forgets it. If the stored
     * result has a null file, the exception is logged and attachmentResult stays set.
     */
    public void deleteTempFile() {
        try {
            if (attachmentResult != null) {
                final File tempFile = attachmentResult.getFile();
                if (tempFile.exists()) {
                    Logger.logInfo(tag, "Temp file exists. path:" + tempFile.getAbsolutePath() + " Deleting now");
                    tempFile.delete();
                }
                attachmentResult = null;
            }
        } catch (Exception exp) {
            Logger.logInfo(tag, "Temp file exists. path:" + exp.getMessage());
        }
    }

    /**
     * Reads the flag kept by VideoCompress, so it reflects only the older pipeline.
     */
    public boolean isCompressionFailed() {
        return VideoCompress.getInstance().compressionFailed;
    }

    /**
     * Stops an active voice recording and reports it to the UI as an "audio/aac" attachment with
     * its size and duration. If recording was never flagged, the mode becomes "voicemsgfallback"
     * and nothing is sent.
     */
    public void stopRecorder() {
        try {
            Logger.logInfo(tag, "stopAudioRecorderAndSendDataToUI() >>  Entered");
            if (POCMisc.getInstance().isPtxAudioRecordingStarted()) {
                // Headset handling runs before stopping, so a wired headset is dealt with while
                // the recorder is still active.
                if (DroidApiManager.getInstance().getWiredHeadsetState().equals(EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                    WiredHeadsetplugReciever.getInstance().handleHeadsetConnected();
                }
                // A null path makes new File throw on the next line. The outer catch only prints
                // it, so the mode is not reset to "none".
                String audioPath = stopRecording();
                File attachmentFile = new File(audioPath);
                int duration = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(DroidApiManager.getAppContext(), Uri.fromFile(attachmentFile));
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Duration in milliseconds from the file's metadata. A missing value makes
                    // parseInt throw, which deletes the recording in the catch below.
                    duration = Integer.parseInt(time);
                    JSONArray jsonParam = new JSONArray();
                    JSONObject json = new JSONObject();
                    json.put("fileName", attachmentFile.getName());
                    json.put("mimeType", "audio/aac");
                    json.put("attachmentType", "audio");
                    // A trailing "/" is added so that parseAttachment's filePath + fileName
                    // concatenation rebuilds the full path.
                    json.put("filePath", attachmentFile.getParent() + "/");
                    json.put("fileSize", attachmentFile.length());
                    json.put("fileSize", attachmentFile.length());
                    json.put("duration", duration);
                    json.put("feature", POCMisc.getInstance().getCurrentMode());
                    jsonParam.put(json);
                    UIController.getInstance().getPtxReceiver().onAudioRecorded(jsonParam);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logInfo(tag, "stopAudioRecorderAndSendDataToUI() >> " + "Aborting!  Recorder never started" + e.getMessage());
                    attachmentFile.delete();
                } finally {
                    retriever.release();
                }
                // Reset only after the attempt to report, whether it succeeded or the file was
                // deleted.
                POCMisc.getInstance().setCurrentMode("none");
            } else {
                Logger.logInfo(tag, "stopAudioRecorderAndSendDataToUI() >> " + "Aborting!  Recorder never started");
                POCMisc.getInstance().setCurrentMode("voicemsgfallback");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo(tag, "stopAudioRecorderAndSendDataToUI() >>  Exited");
    }

    /**
     * Returns the recorded file path from the stored player. If none is stored, it takes the
     * AudioPlayer singleton and keeps it, but only while the recording flag is set. Otherwise it
     * returns null.
     */
    public String stopRecording() {
        Logger.logInfo(tag, "stopRecording audioPlayer " + audioPlayer);
        if (audioPlayer != null) {
            Logger.logInfo(tag, "------ stopRecording called --------");
            return audioPlayer.stopRecording();
        } else if (audioPlayer == null && POCMisc.getInstance().isPtxAudioRecordingStarted()) {
            Logger.logInfo(tag, "------ stopRecording called and audio Player is null --------");
            audioPlayer = AudioPlayer.getInstance();
            return audioPlayer.stopRecording();
        }
        return null;
    }

    public void stopVideoRecording() {
        VideoRecording.getInstance().stopRecordingVideo();
    }

    /**
     * The same new-compression setting that chose the pipeline in compressVideoFile decides which
     * one is cancelled. The Transformer cancel is posted and runs later on the handler looper.
     */
    public void stopVideoCompression() {
        Logger.logInfo(tag, "stopVideoCompression()");
        if (GlobalSettingsAgent.getInstance().isNewVideoCompressionEnabled()) {
            cancelNewCompression();
        } else {
            VideoCompress.getInstance().cancelCompression();
        }
    }

    /**
     * Delegates to PTXUtils to clear all of its temporary files. Any exception is only logged.
     */
    public void cleanupTempFiles() {
        Logger.logInfo(tag, "tempFilesCleanup() >>  Enter");
        try {

            PTXUtils.getInstance().clearAllFiles();

        } catch (Exception e) {
            Logger.logInfo(tag, "tempFilesCleanup()" + PTXUtils.getStackTraceString(e));
        }
        Logger.logInfo(tag, "tempFilesCleanup() >>  Exited");
    }
}
