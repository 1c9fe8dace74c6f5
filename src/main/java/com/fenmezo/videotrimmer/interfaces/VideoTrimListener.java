package com.fenmezo.videotrimmer.interfaces;

import android.content.Intent;
import android.net.Uri;

/**
 * Trimming callbacks of VideoTrimmer, implemented by StartupActivity: the trim has started (the
 * progress dialog is shown), the trim screen was closed, compression is still running, the user
 * cancelled, or the trimmed file is ready.
 */
public interface VideoTrimListener {
    void showProgressDialog();

    void onTrimViewClosed(boolean isFromCamera, boolean isImageBriefcase);

    void showCompressionToast();

    void resetCaptureState();

    void onVideoTrimmed(Uri uri, boolean isFromCamera);

    void previewVideo(String filePath, Intent intent, boolean isRecording, boolean isVideoTrimmerClosed);

    void showPreviewDialog(String filePath, boolean isBtnPressAction, boolean isOpenPicker);
}
