package com.fenmezo.videotrimmer.interfaces;

import org.json.JSONArray;

/**
 * Callbacks of ImagePreview, implemented by StartupActivity: the preview was cancelled (its
 * pending file info is dropped) or the image is to be sent.
 */
public interface ImagePreviewListener {
    void onPendingData(JSONArray pendingData);

    void onSendButtonClicked(boolean isFromCamera, JSONArray fileInfoArray);
}
